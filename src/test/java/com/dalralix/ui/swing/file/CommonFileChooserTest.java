/*
 * Tests that CommonFileChooser styles the JFileChooser children it builds with the library's
 * look-and-feel keys, and that it shows itself in a modal CommonDialog. Each chooser is an empty
 * anonymous subclass created on the EDT. The styling test sets the zoom to 150 % first, so the
 * preferred heights come out zoomed, and tearDown restores 100 % before disposing windows. The
 * open-dialog test calls showOpenDialog from a queued EDT task, polls the window list for the
 * shown CommonDialog, then cancels it and reads the result that the task completed.
 */
package com.dalralix.ui.swing.file;

import static com.dalralix.TestSupport.find;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.combobox.CommonComboBoxUI;
import com.dalralix.ui.components.dialog.CommonDialog;

class CommonFileChooserTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_100));
        TestSupport.disposeAllWindows();
    }

    @Test
    void childrenTakeThemeColoursFontsAndZoomedHeights() throws Exception {
        // Set before the chooser is built, so its children are sized for this zoom.
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_150));
        CommonFileChooser chooser = onEdt(() -> new CommonFileChooser() {
        });
        assertEquals(UIManager.getColor("CommonPanel.background"), chooser.getBackground());

        JComboBox<?> combo = onEdt(() -> find(chooser, JComboBox.class).get(0));
        assertTrue(combo.getUI() instanceof CommonComboBoxUI);
        // 33 here, and 37 for the button below, are heights at zoom 150 %, so they change with the
        // zoom mode.
        assertEquals(33, combo.getPreferredSize().height);

        // The combo box's editor is a text field as well; dropping fields inside a JComboBox
        // leaves the file name field.
        JTextField name = onEdt(() -> find(chooser, JTextField.class).stream()
                .filter(f -> !(SwingUtilities.getAncestorOfClass(JComboBox.class, f) instanceof JComboBox)).findFirst().get());
        assertEquals(UIManager.getColor("CommonTextField.background"), name.getBackground());
        assertEquals(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonTextField.font"), name.getFont());
        assertEquals(33, name.getPreferredSize().height);

        JButton open = onEdt(() -> find(chooser, JButton.class).stream()
                .filter(b -> UIManager.getString("FileChooser.openButtonText").equals(b.getText())).findFirst().get());
        assertEquals(UIManager.getColor("CommonButton.greenBG"), open.getBackground());
        assertEquals(UIManager.getColor("CommonButton.defaultFG"), open.getForeground());
        assertEquals(37, open.getPreferredSize().height);
    }

    @Test
    void showOpenDialogOpensAModalCommonDialogHoldingTheChooser() throws Exception {
        CommonFileChooser chooser = onEdt(() -> new CommonFileChooser() {
        });
        CompletableFuture<Integer> result = new CompletableFuture<>();
        // showOpenDialog returns only when the dialog closes, so it runs in a queued task that
        // completes the future with its answer.
        SwingUtilities.invokeLater(() -> result.complete(chooser.showOpenDialog(null)));
        CommonDialog dialog = null;
        long end = System.currentTimeMillis() + 5000;
        // Polls the open windows for up to 5 s until a showing CommonDialog appears.
        while (dialog == null && System.currentTimeMillis() < end) {
            for (Window window : onEdt(Window::getWindows)) {
                if (window instanceof CommonDialog && window.isShowing()) {
                    dialog = (CommonDialog) window;
                }
            }
            Thread.sleep(20);
        }
        CommonDialog shown = dialog;
        assertTrue(shown.isModal());
        // The chooser itself sits inside the dialog's component tree.
        assertTrue(onEdt(() -> SwingUtilities.isDescendingFrom(chooser, shown)));
        // Cancelling closes the dialog, so showOpenDialog returns CANCEL_OPTION to the waiting
        // task.
        onEdt(chooser::cancelSelection);
        assertEquals(JFileChooser.CANCEL_OPTION, result.get(5, TimeUnit.SECONDS));
    }

    /** A window that is neither a Frame nor a Dialog cannot own the dialog, so its owner frame does. */
    @Test
    void dialogForAComponentInAPlainWindowIsOwnedByThatWindowsFrame() throws Exception {
        JFrame frame = onEdt(() -> new JFrame());
        JWindow window = onEdt(() -> new JWindow(frame));
        CommonFileChooser chooser = onEdt(() -> new CommonFileChooser() {
        });
        // createDialog is called directly, so nothing is shown and only ownership and modality are
        // checked.
        JDialog dialog = onEdt(() -> chooser.createDialog(window.getContentPane()));
        assertSame(frame, dialog.getOwner());
        assertTrue(dialog.isModal());
    }
}
