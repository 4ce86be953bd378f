/*
 * Tests CommonDialog and CommonFrame in three areas: key bindings on an undecorated dialog (F1
 * asks a help provider, Escape and Alt+F4 dispose), a ShadowWindow that follows its owner's bounds
 * and visibility, and a progress overlay that puts a CommonProgressBar into the layered pane. Key
 * presses are handed straight to the root pane's key bindings instead of being posted as system
 * input. The AfterEach hook disposes every window, so one test's windows don't leak into the next.
 */
package com.dalralix.ui.components.dialog;

import static com.dalralix.TestSupport.waitFor;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.progressbar.CommonProgressBar;

class CommonDialogTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void close() throws Exception {
        // Runs after each test so that dialogs and frames left open are not found or shown by
        // later tests.
        TestSupport.disposeAllWindows();
    }

    /**
     * Builds a non-modal dialog with no owner at (100, 100), sized 300x200, on the event thread.
     * It waits for isShowing before returning, so callers always start from a dialog on screen.
     */
    private static CommonDialog showDialog() throws Exception {
        CommonDialog dialog = onEdt(() -> {
            CommonDialog d = new CommonDialog((Frame) null, false);
            d.setBounds(100, 100, 300, 200);
            d.setVisible(true);
            return d;
        });
        waitFor(dialog::isShowing);
        return dialog;
    }

    private static void press(Window window, int key, int modifiers) throws Exception {
        // Builds a KEY_PRESSED event whose source is the window's root pane, with no key char and
        // the given modifier mask, and runs it against the key bindings; Alt+F4, for example, is
        // VK_F4 with ALT_DOWN_MASK.
        onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(SwingUtilities.getRootPane(window), KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED)));
    }

    /**
     * Depth-first search that returns the first CommonProgressBar in the tree, or null if there is
     * none. Every Swing component is a Container, so nested panels are searched too.
     */
    private static CommonProgressBar bar(Container container) {
        for (Component c : container.getComponents()) {
            CommonProgressBar found = c instanceof CommonProgressBar ? (CommonProgressBar) c
                    : c instanceof Container ? bar((Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void undecoratedDialogClosesOnEscapeAndAltF4AndAsksForHelpOnF1() throws Exception {
        CommonDialog dialog = showDialog();
        // showDialog sets no decoration, so the dialog must come out undecorated by default.
        assertTrue(dialog.isUndecorated());
        List<String> asked = new ArrayList<>();
        // The provider records each key it is asked for and returns null; F1 must call it exactly
        // once with the registered key.
        dialog.setHelpKeyAndProvider("help.key", key -> {
            asked.add(key);
            return null;
        });
        press(dialog, KeyEvent.VK_F1, 0);
        assertEquals(List.of("help.key"), asked);
        press(dialog, KeyEvent.VK_ESCAPE, 0);
        // isDisplayable false means the dialog was disposed, not just hidden.
        assertFalse(dialog.isDisplayable());

        // A second dialog is needed because Escape disposed the first one.
        CommonDialog other = showDialog();
        press(other, KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK);
        assertFalse(other.isDisplayable());
    }

    /**
     * The expected shadow bounds are the window's bounds grown by 10 on each side, checked at the
     * start, after a move, and after hiding.
     */
    @Test
    void shadowFollowsAndHidesWithDialogAndFrame() throws Exception {
        CommonDialog dialog = showDialog();
        CommonFrame frame = onEdt(() -> {
            // The dialog is moved after its shadow is installed, so the shadow has to react to a
            // move and not only copy its initial bounds.
            dialog.setShadow(new ShadowWindow(dialog));
            dialog.setLocation(120, 110);
            CommonFrame f = new CommonFrame();
            f.setShadow(new ShadowWindow(f));
            f.setBounds(400, 100, 300, 200);
            f.setVisible(true);
            return f;
        });
        for (Window window : new Window[] {dialog, frame}) {
            ShadowWindow shadow = window instanceof CommonDialog ? dialog.getShadow() : frame.getShadow();
            // For the dialog at (120, 110) sized 300x200, grown gives (110, 100) sized 320x220.
            waitFor(() -> shadow.isVisible() && shadow.getBounds().equals(grown(window)));
            // Moves the window by 30 and 20; the shadow must follow to the new grown bounds.
            onEdt(() -> window.setLocation(window.getX() + 30, window.getY() + 20));
            waitFor(() -> shadow.getBounds().equals(grown(window)));
            onEdt(() -> window.setVisible(false));
            // Read once with no polling, so the shadow must already be hidden when this later
            // event-thread task runs.
            assertFalse(onEdt(shadow::isVisible));
        }
    }

    private static Rectangle grown(Window window) {
        // getBounds returns a new Rectangle, so growing it leaves the window's bounds untouched;
        // grow adds 10 to each side, so width and height both gain 20.
        Rectangle bounds = window.getBounds();
        bounds.grow(10, 10);
        return bounds;
    }

    @Test
    void progressOverlayShowsABarWhileATaskRuns() throws Exception {
        CommonDialog dialog = showDialog();
        Object task = new Object();
        onEdt(() -> dialog.startProgress(task));
        // Lets anything that startProgress queued on the event thread run before the overlay is
        // inspected.
        TestSupport.flushEdt();
        onEdt(() -> {
            CommonProgressBar bar = bar(dialog.getLayeredPane());
            assertTrue(bar.isShowing());
            assertTrue(bar.isIndeterminate());
            // The bar's centre in dialog coordinates adds its parent's x to its own, and must sit
            // at half the dialog width (150 for 300) within 1 pixel, which allows for integer
            // halving.
            assertEquals(dialog.getWidth() / 2, bar.getParent().getX() + bar.getX() + bar.getWidth() / 2, 1);
            // A fraction of 0.5 gives a value of 50, so the bar works on a 0 to 100 scale and
            // leaves indeterminate mode once a value is set.
            dialog.setProgress(task, 0.5);
            assertFalse(bar.isIndeterminate());
            assertEquals(50, bar.getValue());
            dialog.stopProgress(task);
            assertFalse(bar.isShowing());

            // A frame runs the same overlay, and its glass pane is visible only while the task is
            // running.
            CommonFrame frame = new CommonFrame();
            frame.setBounds(400, 100, 300, 200);
            frame.setVisible(true);
            frame.startProgress(task);
            assertTrue(bar(frame.getLayeredPane()).isShowing());
            assertTrue(frame.getGlassPane().isVisible());
            frame.stopProgress(task);
            assertFalse(frame.getGlassPane().isVisible());
        });
    }
}
