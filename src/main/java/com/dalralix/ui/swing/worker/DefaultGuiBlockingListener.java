/*
 * Shows a wait cursor on the given windows while a blocking task runs and restores each window's
 * earlier cursor afterwards. beforeBlocking records the cursors at once but changes them later on
 * the event dispatch thread, and afterUnblocked restores them there too.
 */
package com.dalralix.ui.swing.worker;

import java.awt.Cursor;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DefaultGuiBlockingListener implements GuiBlockingListener {

    private final Window[] windows;
    private final Map<Window, Cursor> cursorMap;

    public DefaultGuiBlockingListener(Window... windows) {
        cursorMap = new HashMap<Window, Cursor>();
        // A null array becomes empty, so both hooks then do nothing.
        this.windows = windows == null ? new Window[] {} : windows;
    }

    @Override
    public void beforeBlocking() {
        for (Window window : windows) {
            // A repeated call overwrites the saved entry, so the restore uses the cursor the
            // window had at the latest call.
            cursorMap.put(window, window.getCursor());
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR), windows);
    }

    @Override
    public void afterUnblocked() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                for (Window window : windows) {
                    window.setCursor(cursorMap.get(window));
                }
            }
        });
    }
    
    /**
     * The change is queued on the event dispatch thread and may not have happened when this
     * returns.
     */
    public void setCursor(final Cursor cursor, final Window... windows) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                for (Window window : windows) {
                    window.setCursor(cursor);
                }
            }
        });
    }

}
