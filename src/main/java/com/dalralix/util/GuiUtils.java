package com.dalralix.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.dalralix.ui.swing.worker.GuiBlockingSwingWorker;

public final class GuiUtils {

    private GuiUtils() {
    }

    /**
     * Tells whether {@code comp} lies inside {@code c}. Mode 0 (component only) always answers false, mode 1 checks
     * the component hierarchy, mode 2 also accepts windows that {@code c} owns, directly or through other windows.
     */
    public static boolean isAncestorOrOwnerOf(Container c, Component comp, int mode) {
        if (mode == GuiBlockingSwingWorker.COMPONENT_ONLY || comp == null) {
            return false;
        }
        if (SwingUtilities.isDescendingFrom(comp, c)) {
            return true;
        }
        if (mode == GuiBlockingSwingWorker.ANCESTORS_AND_OWNERS && c instanceof Window) {
            Window window = getWindowAncestor(comp);
            while (window != null) {
                if (window.getOwner() == c) {
                    return true;
                }
                window = window.getOwner();
            }
        }
        return false;
    }

    public static Window getWindowAncestor(Component c) {
        if (c instanceof Window) {
            return (Window) c;
        }
        return SwingUtilities.getWindowAncestor(c);
    }

    /**
     * Returns the configuration of the screen that holds the centre of the component, or of the default screen.
     */
    public static GraphicsConfiguration getGraphicsConfigurationForComponent(Component c) {
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        if (c != null && c.isShowing()) {
            Point location = c.getLocationOnScreen();
            Point centre = new Point(location.x + c.getWidth() / 2, location.y + c.getHeight() / 2);
            for (GraphicsDevice device : environment.getScreenDevices()) {
                GraphicsConfiguration configuration = device.getDefaultConfiguration();
                if (configuration.getBounds().contains(centre)) {
                    return configuration;
                }
            }
        }
        return environment.getDefaultScreenDevice().getDefaultConfiguration();
    }

    /**
     * Limits the maximized frame to the usable part of its screen, without the task bars.
     */
    public static void setMaximizedBounds(JFrame f) {
        GraphicsConfiguration configuration = getGraphicsConfigurationForComponent(f);
        Rectangle bounds = configuration.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration);
        f.setMaximizedBounds(new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
                bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom));
    }

    /**
     * Lays out the component and all its children, also when it is not showing.
     */
    public static void layoutComponent(Component c) {
        synchronized (c.getTreeLock()) {
            c.doLayout();
            if (c instanceof Container) {
                for (Component child : ((Container) c).getComponents()) {
                    layoutComponent(child);
                }
            }
        }
    }
}
