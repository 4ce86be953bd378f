/*
 * Shows information, warning and error messages grouped by a string id: the first message for an
 * id opens a new non-modal OptionFrame, and later messages with the same id are appended to that
 * open frame instead of opening another. Two static fields shared by every call track the open
 * frames: a map from group id to frame, and the most recently opened frame, which new frames are
 * cascaded from. A window listener put on each new frame removes its map entry on close, so the
 * next message for that id opens a fresh frame.
 */
package com.dalralix.ui.components.optionpane;

import com.dalralix.util.AWTThreadExecutor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class GroupedOptionWindowController {

    /**
     * Group id to its open frame; being a HashMap, a null group id is also accepted as one group.
     */
    private static Map<String, OptionFrame> windowsByStereotype = new HashMap<String, OptionFrame>();
    /**
     * Frame opened most recently; cleared when that frame closes, after which placement falls back
     * to any frame still in the map.
     */
    private static OptionFrame lastWindow;
    
    public static void showInformationMessage(Component owner, String message, String groupId) {
        showInformationMessage(owner, null, message, null, groupId);
    }

    public static void showInformationMessage(Component owner, String title, String message, ImageIcon icon, String groupId) {
        show(owner, title, icon, title, message, OptionWindowType.INFO, true, groupId);
    }
    
    public static void showWarningMessage(Component owner, String message, String groupId) {
        showWarningMessage(owner, null, message, null, groupId);
    }
    
    public static void showWarningMessage(Component owner, String warning, String message, ImageIcon icon, String groupId) {
        show(owner, warning, icon, warning, message, OptionWindowType.WARNING, true, groupId);
    }
    
    public static void showErrorMessage(Component owner, String message, String groupId) {
        showErrorMessage(owner, null, message, null, groupId);
    }

    public static void showErrorMessage(Component owner, String title, String message, ImageIcon icon, String groupId) {
        show(owner, title, icon, title, message, OptionWindowType.ERROR, true, groupId);
    }
    
    public static void show(final Component owner, final String title, final ImageIcon titleTopIcon, final String titleSide,
            final String message, final OptionWindowType type, final boolean showCloseButton, final String groupId) {
        // All lookups, window creation and map updates happen inside invoke(), which is handed to
        // AWTThreadExecutor.execute().
        new AWTThreadExecutor() {
            @Override
            public void invoke() {
                OptionFrame window        = windowsByStereotype.get(groupId);
                final boolean newWindow   = window == null;
                if (newWindow) {
                    // Passing modal false makes CommonOptionPane create an OptionFrameBuilder,
                    // which is why the cast to OptionFrame holds.
                    window = (OptionFrame) CommonOptionPane.createOptionWindow(owner, title, titleTopIcon,
                            titleSide, message, null, null, null, type, showCloseButton, false);
                    Point lastPoint = getLastFrameLocation();
                    if (lastPoint != null) {
                        // Cascade example: a previous frame at (100, 200) places this one at (130,
                        // 230); with no frame open, the position set by createOptionWindow is
                        // kept.
                        window.setLocation((lastPoint.x + 30), lastPoint.y + 30); // little x, y gap for each new frame
                    }
                    lastWindow = window;
                    windowsByStereotype.put(groupId, window);    
                } else {
                    // For a group that already has a frame, only the message is used; the title,
                    // icon and type of this call are ignored.
                    window.addTicketData(message);
                }

                if (newWindow) {
                    // The listener is added only when the frame is created, so each frame gets
                    // exactly one and removes its entry once.
                    window.addWindowListener(new DialogWindowListener(groupId));
                    window.setVisible(true);
                }
            }
        }.execute();
    }
    
    public static Point getLastFrameLocation() {
        Point lastPoint = null;
        if (lastWindow != null) {
            lastPoint = lastWindow.getLocation();
        } else if (!windowsByStereotype.isEmpty()) {
            // HashMap iteration order is unspecified, so any remaining frame may serve as the
            // reference point.
            lastPoint = windowsByStereotype.values().iterator().next().getLocation();
        }
        return lastPoint;
    }

    private static class DialogWindowListener extends WindowAdapter {

        private String stereotype;

        public DialogWindowListener(String stereotype) {
            this.stereotype = stereotype;
        }

        @Override
        public void windowClosed(WindowEvent e) {
            // windowClosed follows disposal of the frame; removing the entry lets the next message
            // for this group open a new frame.
            IOptionWindow frame = windowsByStereotype.remove(stereotype);
            if (frame == lastWindow) {
                lastWindow = null;
            }
        }
    }
}
