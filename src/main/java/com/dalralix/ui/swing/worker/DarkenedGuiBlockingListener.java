/*
 * Darkens windows while a blocking task runs and lifts the darkness afterwards, with both steps
 * using the long-process cause. When no windows were given, each window that Window.getWindows
 * returns and that is darkenable is affected, looked up at the moment each hook runs.
 */
package com.dalralix.ui.swing.worker;

import com.dalralix.ui.components.dialog.IDarkenableWindow;
import com.dalralix.util.DarkeningCause;

import java.awt.Window;

public class DarkenedGuiBlockingListener implements GuiBlockingListener {

    private IDarkenableWindow[] windows;

    /**
     * Leaving the array null makes both hooks look up windows at call time instead of using a
     * fixed set.
     */
    public DarkenedGuiBlockingListener() {
        windows = null;
    }

    /**
     * Passing null here also selects the look-up mode, while an empty array darkens nothing.
     */
    public DarkenedGuiBlockingListener(IDarkenableWindow... windows) {
        this.windows = windows;
    }

    @Override
    public void beforeBlocking() {
        if (windows != null) {
            for (IDarkenableWindow window : windows) {
                window.applyDarkness(DarkeningCause.LONG_PROCESS);
            }
        } else {
            for (Window w : Window.getWindows()) {
                if (w instanceof IDarkenableWindow) {
                    ((IDarkenableWindow) w).applyDarkness(DarkeningCause.LONG_PROCESS);
                }
            }
        }

    }

    @Override
    public void afterUnblocked() {
        if (windows != null) {
            for (IDarkenableWindow window : windows) {
                window.stopDarkness(DarkeningCause.LONG_PROCESS);
            }
        } else {
            for (Window w : Window.getWindows()) {
                if (w instanceof IDarkenableWindow) {
                    ((IDarkenableWindow) w).stopDarkness(DarkeningCause.LONG_PROCESS);
                }
            }
        }

    }
}
