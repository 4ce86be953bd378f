/*
 * Exercises CleanableTextField and QuickSearchTextField through synthetic key and mouse events and
 * reads the results from border insets, cursors and painted pixels. Both reserve 18 px on the left
 * for a filter icon; an 18 px clear cross on the right appears while the mouse hovers (cleanable)
 * or while there is text (quick search). A click on the cross or Escape clears the text, and quick
 * search also fires an "escape" action. Key tests show the field in a packed frame, which is
 * disposed after each test.
 */
package com.dalralix.ui.components.textfield;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class CleanableTextFieldTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    static void mouse(Component c, int id, int x) {
        // The events use y 10 and a single button-1 click; x picks the spot along the field.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, 10, 1, false, MouseEvent.BUTTON1));
    }

    static void key(Component c, int id, int code, char ch) {
        // KEY_TYPED with VK_UNDEFINED and a character inserts that character; KEY_PRESSED with
        // VK_ESCAPE triggers the Escape handling.
        c.dispatchEvent(new KeyEvent(c, id, 0, 0, code, ch));
    }

    /**
     * Key events reach only a showing component.
     */
    static <T extends Component> T shown(T c) {
        JFrame frame = new JFrame();
        frame.add(c);
        frame.pack();
        frame.setVisible(true);
        return c;
    }

    static int pixel(JComponent c, int x, int y) {
        // The component is painted into an offscreen RGB image. getRGB returns an opaque value,
        // which compares equal to Color.getRGB for an opaque colour.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image.getRGB(x, y);
    }

    static Insets insets(CleanableTextField f) {
        return f.getBorder().getBorderInsets(f);
    }

    @AfterEach
    void disposeWindows() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void typingShowsFilterAndHoverCrossWhichClearsOnClickAndEscape() throws Exception {
        onEdt(() -> {
            CleanableTextField f = shown(new CleanableTextField());
            // line 1 px + filter icon 16 + 1 on the left, no cross before typing
            assertEquals(new Insets(1, 18, 1, 1), insets(f));
            key(f, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a');
            key(f, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'b');
            assertEquals("ab", f.getText());
            // Typing alone leaves the right inset at 1.
            assertEquals(1, insets(f).right, "cross shows only while the mouse is inside");

            f.setBackground(Color.RED);
            mouse(f, MouseEvent.MOUSE_ENTERED, 10);
            // The test treats x 130 as over the cross in the packed field: the right inset grows
            // to 18 and the cursor turns to the default arrow.
            mouse(f, MouseEvent.MOUSE_MOVED, 130);
            assertEquals(18, insets(f).right);
            assertEquals(Cursor.DEFAULT_CURSOR, f.getCursor().getType());
            // Under the hover cross, pixel (137, 3) is painted with TextField.background rather
            // than the red field background; moving to x 50 restores the text cursor and red.
            assertEquals(UIManager.getColor("TextField.background").getRGB(), pixel(f, 137, 3), "hover cross strip is filled");
            mouse(f, MouseEvent.MOUSE_MOVED, 50);
            assertEquals(Cursor.TEXT_CURSOR, f.getCursor().getType());
            assertEquals(Color.RED.getRGB(), pixel(f, 137, 3));

            // The press alone must not clear the text; the release on the cross clears it and
            // hides the cross again.
            mouse(f, MouseEvent.MOUSE_PRESSED, 130);
            assertEquals("ab", f.getText());
            mouse(f, MouseEvent.MOUSE_RELEASED, 130);
            assertEquals("", f.getText());
            assertEquals(1, insets(f).right);

            f.setText("xyz");
            // Escape clears text that was set programmatically as well.
            key(f, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
            assertEquals("", f.getText());
        });
    }

    @Test
    void pressOnCrossReleasedElsewhereKeepsText() throws Exception {
        onEdt(() -> {
            // Mouse events here are dispatched straight to the field, so no frame is needed.
            CleanableTextField f = new CleanableTextField();
            f.setText("abc");
            mouse(f, MouseEvent.MOUSE_PRESSED, 130);
            // Releasing away from the cross cancels the clear that the press started.
            mouse(f, MouseEvent.MOUSE_RELEASED, 40);
            assertEquals("abc", f.getText());
        });
    }

    @Test
    void quickSearchShowsCrossWithTextAndEscapeClearsAndFiresEscape() throws Exception {
        onEdt(() -> {
            QuickSearchTextField f = shown(new QuickSearchTextField());
            List<String> commands = new ArrayList<>();
            f.addActionListener(e -> commands.add(e.getActionCommand() + "/" + f.getText()));
            assertEquals(new Insets(1, 18, 1, 1), insets(f));
            key(f, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'q');
            // Typing a character shows the cross at once, without hovering.
            assertEquals(new Insets(1, 18, 1, 18), insets(f));

            // Escape clears the text before firing, so the recorded command is "escape" with empty
            // text, and the cross then hides.
            key(f, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
            assertEquals("", f.getText());
            assertEquals(List.of("escape/"), commands);
            assertEquals(new Insets(1, 18, 1, 1), insets(f));

            f.setText("w");
            // The second recorded entry, "w/w", has the text as its command again instead of
            // "escape".
            f.postActionEvent();
            assertEquals("w/w", commands.get(1), "later events carry the text again");
        });
    }
}
