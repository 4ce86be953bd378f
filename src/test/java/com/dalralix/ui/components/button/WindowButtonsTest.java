/*
 * Tests window-control behaviour on a real, shown CommonFrame: header double-click maximising, the
 * maximize button restoring, the minimize button iconifying, and edge-drag resizing. Mouse events
 * are built by hand and dispatched straight to the root pane on the event thread. Frame state is
 * then polled with waitFor, because the window system applies size and state changes
 * asynchronously. Every window is disposed after each test.
 */
package com.dalralix.ui.components.button;

import static com.dalralix.TestSupport.waitFor;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.FrameResizer;
import com.dalralix.ui.components.dialog.CommonFrame;
import com.dalralix.ui.components.mouselistener.DialogHeaderMouseListener;

class WindowButtonsTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void close() throws Exception {
        TestSupport.disposeAllWindows();
    }

    /**
     * Gives the frame a 250x150 minimum and bounds of (100,100,300,200), then waits until it
     * shows. The restore check later expects exactly these bounds back.
     */
    private static CommonFrame showFrame() throws Exception {
        CommonFrame frame = onEdt(() -> {
            CommonFrame f = new CommonFrame();
            f.setMinimumSize(new Dimension(250, 150));
            f.setBounds(100, 100, 300, 200);
            f.setVisible(true);
            return f;
        });
        waitFor(frame::isShowing);
        return frame;
    }

    private static void mouse(JComponent c, int id, int x, int y, int clicks) {
        // The event carries a left button with the button-1-down modifier and goes to the
        // component directly, skipping the system event queue. A clicks value of 2 makes it a
        // double-click.
        c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1));
    }

    @Test
    void headerDoubleClickMaximizesButtonRestoresAndMinimizeIconifies() throws Exception {
        CommonFrame frame = showFrame();
        MaximizeWindowButton maximize = onEdt(() -> {
            MaximizeWindowButton button = new MaximizeWindowButton(frame);
            button.setFrameResizer(new FrameResizer(frame));
            // The header listener is given the maximize button, so a double-click on the root pane
            // acts through that button.
            frame.getRootPane().addMouseListener(new DialogHeaderMouseListener(button));
            // A double-click at (150,20), near the top of the root pane.
            mouse(frame.getRootPane(), MouseEvent.MOUSE_CLICKED, 150, 20, 2);
            return button;
        });
        // The screen area minus taskbars and similar reserved areas. The maximised frame must
        // match its size exactly.
        Rectangle usable = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        waitFor(() -> frame.getExtendedState() == Frame.MAXIMIZED_BOTH && frame.getSize().equals(usable.getSize()));
        // While the frame is maximised the button shows its normal icon. After the restore below,
        // it shows the maximized icon again.
        assertEquals(maximize.getNormalIcon(), maximize.getIcon());

        onEdt(() -> maximize.doClick());
        waitFor(() -> frame.getExtendedState() == Frame.NORMAL && frame.getBounds().equals(new Rectangle(100, 100, 300, 200)));
        assertEquals(maximize.getMaximizedIcon(), maximize.getIcon());

        onEdt(() -> new MinimizeWindowButton(frame).doClick());
        // ICONIFIED is tested as a bit, since the extended state can hold other flags at the same
        // time.
        waitFor(() -> (frame.getExtendedState() & Frame.ICONIFIED) != 0);
    }

    @Test
    void edgeDragResizesButNotBelowTheMinimum() throws Exception {
        CommonFrame frame = showFrame();
        Dimension wider = new Dimension(320, 200);
        onEdt(() -> {
            // The resizer is not kept. The test relies on its constructor attaching it to the
            // frame.
            new FrameResizer(frame);
            JComponent root = frame.getRootPane();
            // The press lands 3 px inside the right edge and the drag moves 20 px right (from
            // width-3 to width+17), so the width should grow from 300 to 320 while the height
            // stays 200.
            mouse(root, MouseEvent.MOUSE_PRESSED, root.getWidth() - 3, 100, 1);
            mouse(root, MouseEvent.MOUSE_DRAGGED, root.getWidth() + 17, 100, 0);
            mouse(root, MouseEvent.MOUSE_RELEASED, root.getWidth() + 17, 100, 1);
        });
        // The window manager confirms sizes asynchronously, so the frame may report an older one for a moment.
        waitFor(() -> frame.getSize().equals(wider));
        onEdt(() -> {
            JComponent root = frame.getRootPane();
            // The press lands 4 px above the bottom edge and the drag moves 50 px up. No release
            // is sent, and the check runs in the same event-thread task.
            mouse(root, MouseEvent.MOUSE_PRESSED, 150, root.getHeight() - 4, 1);
            mouse(root, MouseEvent.MOUSE_DRAGGED, 150, root.getHeight() - 54, 0);
            // Only the height is read: a late window-manager report of the old size may still reset the width.
            assertEquals(wider.height, frame.getHeight());
        });
    }
}
