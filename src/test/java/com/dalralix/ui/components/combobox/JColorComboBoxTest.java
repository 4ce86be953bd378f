/*
 * Tests colour combos. Selecting by colour must pick the item whose colour is equal. Confirming
 * the custom colours dialog opened from one editable combo must update every editable combo built
 * on the same CustomColorsManagerImpl. The dialog opens as a side effect of a selection, so it is
 * found by polling the open windows.
 */
package com.dalralix.ui.components.combobox;

import static com.dalralix.TestSupport.find;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.button.ColorMarkerButton;
import com.dalralix.ui.components.dialog.CustomColorsDialog;
import com.dalralix.ui.controllers.colors.CustomColorsManagerImpl;

class JColorComboBoxTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void setSelectedColorSelectsTheItemOfThatColour() throws Exception {
        JColorComboBox combo = onEdt(() -> new JColorComboBox(new Color[] { Color.RED, Color.GREEN, Color.BLUE }));
        // Color.equals compares RGB values, so a new (0,255,0) matches Color.GREEN at index 1.
        onEdt(() -> combo.setSelectedColor(new Color(0, 255, 0)));
        assertEquals(1, combo.getSelectedIndex());
        assertEquals(Color.GREEN, combo.getSelectedColor());

        EditableJColorCombobox editable = onEdt(() -> new EditableJColorCombobox(new CustomColorsManagerImpl()));
        onEdt(() -> editable.setSelectedColor(new Color(0, 255, 0)));
        // The editable combo is expected to hold green at index 9 in its own palette.
        assertEquals(9, editable.getSelectedIndex());
    }

    @Test
    void okInTheCustomColoursDialogGivesEveryEditableComboTheNewPalette() throws Exception {
        // One manager is shared by both combos, and that sharing is what must carry the new
        // palette across.
        CustomColorsManagerImpl manager = new CustomColorsManagerImpl();
        Color picked = new Color(10, 20, 30);
        EditableJColorCombobox[] combos = onEdt(() -> {
            EditableJColorCombobox first = new EditableJColorCombobox(manager);
            EditableJColorCombobox second = new EditableJColorCombobox(manager);
            JFrame frame = new JFrame();
            frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
            frame.add(first);
            frame.add(second);
            frame.pack();
            frame.setVisible(true);
            return new EditableJColorCombobox[] { first, second };
        });
        // the last row is the "edit custom colors" entry, which opens the dialog
        onEdt(() -> combos[0].setSelectedIndex(combos[0].getItemCount() - 1));
        CustomColorsDialog dialog = waitForDialog();
        onEdt(() -> {
            // Clicks the marker at index 1, gives the chooser the picked colour, then presses the
            // button labelled OK.
            find(dialog, ColorMarkerButton.class).get(1).doClick();
            find(dialog, JColorChooser.class).get(0).setColor(picked);
            find(dialog, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
        });
        // Polls for up to 5 seconds until the second combo, which did not open the dialog, reports
        // the picked colour at index 1. The loop ends quietly on timeout and leaves the failure to
        // the assertions below.
        long end = System.currentTimeMillis() + 5000;
        while (!picked.equals(onEdt(() -> combos[1].getColorAt(1))) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (EditableJColorCombobox combo : combos) {
            // Entry 0 is expected to stay white, so only the edited slot changes.
            assertEquals(Color.WHITE, onEdt(() -> combo.getColorAt(0)));
            assertEquals(picked, onEdt(() -> combo.getColorAt(1)));
        }
    }

    /**
     * Every 20 ms for up to 5 seconds, reads the window list on the event thread and returns the
     * first showing CustomColorsDialog. It fails with an AssertionError if none appears.
     */
    private static CustomColorsDialog waitForDialog() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Window window : onEdt(Window::getWindows)) {
                if (window instanceof CustomColorsDialog && window.isShowing()) {
                    return (CustomColorsDialog) window;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no custom colours dialog");
    }
}
