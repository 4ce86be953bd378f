/*
 * Tests AbstractDialog's keyboard handling and its static centring helper. The first test builds a
 * dialog on the EDT with a text field in the main panel and a button inside a nested panel,
 * installs the key listeners, shows the dialog and sends key presses straight to the children. The
 * second test sizes a JWindow smaller and then larger than the screen and reads the location that
 * componentToCenter gives each time.
 */
package com.dalralix.ui.swing.dialog;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class AbstractDialogTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void enterCallsEnterPressedAndEscapeDisposes() throws Exception {
        AtomicInteger enters = new AtomicInteger();
        JTextField field = onEdt(() -> new JTextField(10));
        JButton button = onEdt(() -> new JButton("b"));
        AbstractDialog dialog = onEdt(() -> {
            AbstractDialog d = new AbstractDialog(null, "information.title") {
                @Override
                protected void enterPressed() {
                    enters.incrementAndGet();
                }
            };
            JPanel nested = new JPanel();
            nested.add(button);
            d.getMainPanel().add(field, "North");
            d.getMainPanel().add(nested);
            // Runs after the children are added; the test relies on the nested button reacting to
            // Escape as well.
            d.setupKeyListeners();
            d.pack();
            return d;
        });
        // Shown from a queued task and polled for up to 10 s, so the key presses only start once
        // the dialog is on screen.
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        for (long end = System.currentTimeMillis() + 10_000; !dialog.isShowing() && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
        }

        onEdt(() -> press(field, KeyEvent.VK_ENTER));
        assertEquals(1, enters.get());
        // Enter only calls enterPressed and leaves the dialog open.
        assertTrue(dialog.isDisplayable());
        onEdt(() -> press(button, KeyEvent.VK_ESCAPE));
        // Escape disposes the dialog, which makes it no longer displayable.
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void componentToCenterCentresAndPinsOversizedWindowsToTheCorner() throws Exception {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Point[] locations = onEdt(() -> {
            JWindow window = new JWindow();
            window.setSize(200, 100);
            AbstractDialog.componentToCenter(window);
            Point centred = window.getLocation();
            window.setSize(screen.width + 50, screen.height + 50);
            AbstractDialog.componentToCenter(window);
            return new Point[] { centred, window.getLocation() };
        });
        // On a 1920x1080 screen, for example, the 200x100 window goes to ((1920-200)/2,
        // (1080-100)/2) = (860, 490).
        assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), locations[0]);
        // A window larger than the screen is placed at the origin instead of a negative position.
        assertEquals(new Point(0, 0), locations[1]);
    }

    private static void press(Component c, int keyCode) {
        // Dispatched directly to the component, so no focus or real keyboard is needed.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }
}
