/*
 * Tests FilteredComboBox, an editable combo whose list narrows to the items that match the typed
 * text. Each test builds a combo in a shown frame and keeps its editor text field in a field. It
 * drives the field by dispatching key events to it directly, then drains the event queue so
 * deferred filtering has run before the items are read. The tests cover match-position ordering
 * and highlighting, right-arrow completion, Enter on unmatched text, and completion over a class
 * of constants with a null slot.
 */
package com.dalralix.ui.components.combobox;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class FilteredComboBoxTest {

    /**
     * Set by show(). The third test sets only field.
     */
    private FilteredComboBox<String> combo;
    private JTextField field;

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void typingFiltersByMatchPositionAndHighlightsTheMatch() throws Exception {
        show();
        // Sets "ap" and then types 'p', giving "app". Apple matches at position 0 and Pineapple at
        // position 4, so they come in that order and Banana and Grape drop out.
        type("ap", 'p');
        assertEquals(List.of("Apple", "Pineapple"), items());
        assertTrue(onEdt(combo::isPopupVisible));

        // Pixels in the rendered cell's top row are counted against this colour.
        int highlight = UIManager.getColor("FilteredComboBox.listFilterHighlight").getRGB();
        BufferedImage image = onEdt(() -> {
            @SuppressWarnings("unchecked")
            ListCellRenderer<String> renderer = (ListCellRenderer<String>) combo.getRenderer();
            // Renders "Pineapple" at row 1, unselected and unfocused, while the filter text "app"
            // is still active, so its matching part is expected to carry the highlight.
            Component cell = renderer.getListCellRendererComponent(new JList<>(), "Pineapple", 1, false, false);
            cell.setSize(150, 20);
            // This image type has no alpha channel, so getRGB reports every pixel as opaque, in
            // the same form as Color.getRGB for an opaque colour.
            BufferedImage img = new BufferedImage(150, 20, BufferedImage.TYPE_INT_RGB);
            cell.paint(img.getGraphics());
            return img;
        });
        int highlighted = 0;
        for (int x = 0; x < 150; x++) {
            highlighted += image.getRGB(x, 0) == highlight ? 1 : 0;
        }
        assertTrue(highlighted > 5, "the match is highlighted");
    }

    @Test
    void rightArrowCompletesAndEnterOnUnmatchedTextAddsNoBlankRow() throws Exception {
        show();
        onEdt(() -> field.setText("Ban"));
        // Right arrow completes "Ban" to the only item that starts with it.
        press(KeyEvent.VK_RIGHT);
        assertEquals("Banana", field.getText());

        onEdt(() -> field.setText("Kiwi"));
        press(KeyEvent.VK_ENTER);
        // A backspace on an empty field re-runs the filter with no text, so the full list is read.
        // It must hold only the four original items, with no "Kiwi" and no blank row.
        type("", '\b');
        assertEquals(List.of("Apple", "Banana", "Grape", "Pineapple"), items());
    }

    /**
     * A constants class with two static instances and one instance field. The third test builds a
     * combo over it.
     */
    public static class Size {
        public static final Size SMALL = new Size("Small");
        public static final Size LARGE = new Size("Large");
        public final String label;

        Size(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    @Test
    void rightArrowWithNoMatchPassesOverTheEmptySlotsOfAConstantsClass() throws Exception {
        onEdt(() -> {
            // the instance field "label" leaves a null slot among the constants
            FilteredComboBox<Size> sizes = new FilteredComboBox<>(Size.class, Size.SMALL);
            field = (JTextField) sizes.getEditor().getEditorComponent();
            JFrame frame = new JFrame();
            frame.add(sizes);
            frame.pack();
            frame.setVisible(true);
            field.setText("Medium");
        });
        // "Medium" matches no constant, so right arrow must leave the text as it is.
        press(KeyEvent.VK_RIGHT);
        assertEquals("Medium", onEdt(() -> field.getText()));
    }

    private void show() throws Exception {
        onEdt(() -> {
            combo = new FilteredComboBox<>(new String[] { "Apple", "Banana", "Grape", "Pineapple" }, null);
            field = (JTextField) combo.getEditor().getEditorComponent();
            JFrame frame = new JFrame();
            frame.add(combo);
            frame.pack();
            frame.setVisible(true);
        });
    }

    /** Puts the text before the caret and types the last character, as a user does. */
    private void type(String before, char typed) throws Exception {
        onEdt(() -> {
            field.setText(before);
            // Key-typed events carry the character and VK_UNDEFINED as their key code.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, typed));
        });
        TestSupport.flushEdt();
    }

    private void press(int keyCode) throws Exception {
        // Key-pressed events carry the key code and CHAR_UNDEFINED as their character.
        onEdt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                keyCode, KeyEvent.CHAR_UNDEFINED)));
        TestSupport.flushEdt();
    }

    /**
     * Copies the combo's current items on the event thread, in model order.
     */
    private List<String> items() throws Exception {
        return onEdt(() -> {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < combo.getItemCount(); i++) {
                items.add(combo.getItemAt(i));
            }
            return items;
        });
    }
}
