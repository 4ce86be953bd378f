/*
 * Lets the user resize a JFrame or JDialog by dragging near the edges of its root pane. A single
 * listener asks getResizer which edge zone the pointer is in and shows that zone's cursor. On
 * press it stores that Resizer and an anchor point. Each drag event then applies the pointer's
 * offset to the window bounds and moves the anchor to match. enable and disable attach and detach
 * that one listener.
 */
package com.dalralix.ui.components;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Can be used with {@link JFrame} or {@link JDialog} components. Resizes undecorated 
 * components and components with custom decorations by dragging their edges and corners.
 *
 * usage:
 * 
 * import com.dalralix.ui.components.FrameResizer;
 * ...
 * ...
 * public MyFrame extends JFrame {
 *     ...
 *     FrameResizer fr = new FrameResizer(this);
 *     ...
 * }
 * 
 *
 */
public class FrameResizer {
    /**
     * The same instance serves as both mouse and motion listener, and enable and disable add and
     * remove this exact object.
     */
    private MyMouseInputListener mouseInputListener = new MyMouseInputListener();
    private RootPaneContainer frame;
    
    /**
     * getResizer doubles each side value, so with 5 the edge band is 10 pixels wide.
     */
    private Insets insets = new Insets(5, 5, 5, 5);
    private boolean enabled = false;

    
    /**
     * Creates the resizer and enables it right away
     */
    public FrameResizer(RootPaneContainer frame) {
        super();
        this.frame = frame;

        // Later code casts frame to Component everywhere, so any other RootPaneContainer type is
        // rejected here.
        if (!(frame instanceof JDialog || frame instanceof JFrame)) {
            throw new IllegalArgumentException("Only JFrame and JDialog instances could be resized by FrameResizer! Current frame: " + frame.getClass());
        }
        
        enable();
    }
    
    /**
     * Could be used for removing mouse listener from the frame.
     */
    public MyMouseInputListener getMouseInputListener() {
        return mouseInputListener;
    }

    /**
     * Enable resizing frame
     */
    public void enable() {
        boolean enableListener = true;
        // Scans the existing listeners so that calling enable twice does not attach the listener
        // again, which would make each event be handled twice.
        for (MouseListener l : frame.getRootPane().getMouseListeners()) {
            if (l.equals(mouseInputListener)) {
                enableListener = false;
                break;
            }
        }
        
        if (enableListener) {
            frame.getRootPane().addMouseListener(mouseInputListener);
        }
        
        enableListener = true;
        for (MouseMotionListener l : frame.getRootPane().getMouseMotionListeners()) {
            if (l.equals(mouseInputListener)) {
                enableListener = false;
                break;
            }
        }
        
        if (enableListener) {
            frame.getRootPane().addMouseMotionListener(mouseInputListener);
        }
        
        enabled = true;
    }
    
    /**
     * Disable resizing frame
     */
    public void disable() {
        frame.getRootPane().removeMouseListener(mouseInputListener);
        frame.getRootPane().removeMouseMotionListener(mouseInputListener);
        
        // Resets the cursor, because a resize cursor set by mouseMoved would otherwise stay after
        // the listener is gone.
        frame.getRootPane().setCursor(Cursor.getDefaultCursor());
        
        enabled = false;
    }
    
    /**
     * Whether frame resizer is enabled or not
     */
    public boolean isEnabled() {
        return enabled;
    }

    private class MyMouseInputListener extends MouseInputAdapter {
        /**
         * Chosen on press and kept for the whole drag; null means no drag is in progress.
         */
        private Resizer resizer = null;
        /**
         * Anchor point in root pane coordinates, moved after each accepted resize so that the next
         * delta is measured from the new position.
         */
        private int x;
        private int y;

        public void mouseEntered(MouseEvent ev) {
            // Event coordinates are relative to the root pane, which matches the width and height
            // that getResizer measures.
            frame.getRootPane().setCursor(getResizer(ev.getX(), ev.getY()).getCursor());
        }

        public void mouseMoved(MouseEvent ev) {
            frame.getRootPane().setCursor(getResizer(ev.getX(), ev.getY()).getCursor());
        }

        public void mousePressed(MouseEvent ev) {
            x = ev.getX();
            y = ev.getY();
            // Fixing the resizer here means that moving the pointer into another zone during the
            // drag does not change the direction.
            resizer = getResizer(x, y);
        }

        public void mouseDragged(MouseEvent ev) {
            if (resizer != null) {
                int deltaX = ev.getX() - x;
                int deltaY = ev.getY() - y;
                int oldX = ((Component)frame).getX();
                int oldY = ((Component)frame).getY();
                // A rejected resize leaves the anchor where it was, so the delta keeps growing
                // until the pointer returns far enough for the size to exceed the minimum.
                if (resizer.resize((Component)frame, deltaX, deltaY)) {
                    // Subtracts how far the window moved, because resizes that move the top or
                    // left edge shift the root pane under the pointer. Example for a west drag:
                    // anchor x is 2 and the pointer is at -8, so deltaX is -10. The window moves
                    // left by 10, and the new anchor is -8 - (-10) = 2.
                    x = ev.getX() - (((Component)frame).getX() - oldX);
                    y = ev.getY() - (((Component)frame).getY() - oldY);
                    // Revalidate and repaint are queued to run after the current event rather than
                    // inside it.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ((Component)frame).revalidate();
                            ((Component)frame).repaint();
                        }
                    });
                }
            }
        }

        public void mouseReleased(MouseEvent ev) {
            resizer = null;
            frame.getRootPane().setCursor(Cursor.getDefaultCursor());
        }

        public void mouseExited(MouseEvent ev) {
            // During a drag the resize cursor is kept, even when the pointer leaves the pane.
            if (resizer == null) {
                frame.getRootPane().setCursor(Cursor.getDefaultCursor());
            }
        }
    }
    
    /**
     * Used for index 0, the pane's interior. It shows the default cursor, and its resize changes
     * nothing but reports success, so a drag there still updates the anchor and queues a repaint.
     */
    private class Resizer {
        public Cursor getCursor() {
            return Cursor.getDefaultCursor();
        }

        public boolean resize(Component c, int deltaX, int deltaY) {
            return true;
        }

        /**
         * The check is strictly greater, so a size equal to the component's minimum is rejected
         * and the window stops one pixel above it.
         */
        protected boolean isValidSize(Component c, int width, int height) {
            return width > (int) c.getMinimumSize().getWidth()
                && height > (int) c.getMinimumSize().getHeight();
        }

        protected boolean isValidWidth(Component c, int width) {
            return width > (int) c.getMinimumSize().getWidth();
        }

        protected boolean isValidHeight(Component c, int height) {
            return height > (int) c.getMinimumSize().getHeight();
        }
    }

    private class NorthResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
        }

        /**
         * Dragging up gives a negative deltaY, so the top edge rises by that amount and the height
         * grows by the same amount, which keeps the bottom edge still.
         */
        public boolean resize(Component c, int deltaX, int deltaY) {
            int newHeight = c.getHeight() - deltaY;
            if (isValidHeight(c, newHeight)) {
                c.setBounds(c.getX(), c.getY() + deltaY, c.getWidth(), c.getHeight() - deltaY);
                return true;
            }
            return false;
        }
    }

    private class SouthResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
        }

        public boolean resize(Component c, int deltaX, int deltaY) {
            int newHeight = c.getHeight() + deltaY;
            if (isValidHeight(c, newHeight)) {
                c.setBounds(c.getX(), c.getY(), c.getWidth(), newHeight);
                return true;
            }
            return false;
        }
    }

    private class WestResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
        }

        /**
         * Mirrors the north case horizontally: x shifts by deltaX while the width changes by the
         * opposite amount, so the right edge stays put.
         */
        public boolean resize(Component c, int deltaX, int deltaY) {
            int newWidth = c.getWidth() - deltaX;
            if (isValidWidth(c, newWidth)) {
                c.setBounds(c.getX() + deltaX, c.getY(), newWidth, c.getHeight());
                return true;
            }
            return false;
        }
    }

    private class NorthWestResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
        }

        public boolean resize(Component c, int deltaX, int deltaY) {
            int newWidth = c.getWidth() - deltaX;
            int newHeight = c.getHeight() - deltaY;
            if (isValidSize(c, newWidth, newHeight)) {
                c.setBounds(c.getX() + deltaX, c.getY() + deltaY, newWidth, newHeight);
                return true;
            }
            return false;
        }
    }

    private class SouthWestResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
        }

        /**
         * The left edge follows deltaX as in the west case, and the bottom follows deltaY as in
         * the south case; both sizes must pass.
         */
        public boolean resize(Component c, int deltaX, int deltaY) {
            int newWidth = c.getWidth() - deltaX;
            int newHeight = c.getHeight() + deltaY;
            if (isValidSize(c, newWidth, newHeight)) {
                c.setBounds(c.getX() + deltaX, c.getY(), newWidth, newHeight);
                return true;
            }
            return false;
        }
    }

    private class EastResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
        }

        public boolean resize(Component c, int deltaX, int deltaY) {
            int newWidth = c.getWidth() + deltaX;
            if (isValidWidth(c, newWidth)) {
                c.setBounds(c.getX(), c.getY(), newWidth, c.getHeight());
                return true;
            }
            return false;
        }
    }

    private class NorthEastResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
        }

        public boolean resize(Component c, int deltaX, int deltaY) {
            int newWidth = c.getWidth() + deltaX;
            int newHeight = c.getHeight() - deltaY;
            if (isValidSize(c, newWidth, newHeight)) {
                c.setBounds(c.getX(), c.getY() + deltaY, newWidth, newHeight);
                return true;
            }
            return false;
        }
    }

    private class SouthEastResizer extends Resizer {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
        }

        public boolean resize(Component c, int deltaX, int deltaY) {
            int newWidth = c.getWidth() + deltaX;
            int newHeight = c.getHeight() + deltaY;
            if (isValidSize(c, newWidth, newHeight)) {
                c.setBounds(c.getX(), c.getY(), newWidth, newHeight);
                return true;
            }
            return false;
        }
    }

    /**
     * These values make each edge and each corner pair sum to a distinct index into resizers:
     * N+W=4, S+W=5, N+E=7, S+E=8.
     */
    private static final int NORTH = 1;
    private static final int SOUTH = 2;
    private static final int WEST = 3;
    private static final int EAST = 6;

    // Indexed by the sum of the NORTH/SOUTH/WEST/EAST edge values
    private Resizer[] resizers = {
        new Resizer(), 
        new NorthResizer(), 
        new SouthResizer(), 
        new WestResizer(), 
        new NorthWestResizer(),
        new SouthWestResizer(), 
        new EastResizer(), 
        new NorthEastResizer(), 
        new SouthEastResizer() 
    };

    /**
     * Checked first, the bottom-right corner gets a larger zone of 18 pixels from each side with
     * the default insets. Otherwise, each edge within 10 pixels adds its value. Example in a 400
     * by 300 pane: (395, 150) passes only the east test, giving 6 and EastResizer; (3, 3) gives 1
     * + 3 = 4, which selects NorthWestResizer.
     */
    protected Resizer getResizer(int x, int y) {
        int width = frame.getRootPane().getWidth();
        int height = frame.getRootPane().getHeight();
        if (y >= height - insets.bottom * 2 - 8 && x >= width - insets.right * 2 - 8) {
            return resizers[8];
        }
        
        int index = 0;
        if (y <= insets.top * 2) {
            index += NORTH;
        }
        if (y >= height - insets.bottom * 2) {
            index += SOUTH;
        }
        if (x <= insets.left * 2) {
            index += WEST;
        }
        if (x >= width - insets.right * 2) {
            index += EAST;
        }
        // Sums of 9 or more, such as west plus east on a pane 20 pixels wide or narrower, fall
        // back to the plain Resizer.
        if (index >= resizers.length) {
            index = 0;
        }
            
        return resizers[index];
    }

}
