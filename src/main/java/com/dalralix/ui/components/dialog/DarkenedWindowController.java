package com.dalralix.ui.components.dialog;

import java.awt.Window;

import com.dalralix.util.DarkeningCause;

/**
 * The library's darkened window controller: darkens every {@link IDarkenableWindow} while a modal dialog is shown.
 * The windows are looked up again on each call, so windows opened in between are undarkened too.
 */
public class DarkenedWindowController implements IDarkenedWindowController {

    @Override
    public void showDarkenedWindows() {
        for (Window w : Window.getWindows()) {
            if (w instanceof IDarkenableWindow) {
                ((IDarkenableWindow) w).applyDarkness(DarkeningCause.MODAL_DIALOG);
            }
        }
    }

    @Override
    public void hideDarkenedWindows() {
        for (Window w : Window.getWindows()) {
            if (w instanceof IDarkenableWindow) {
                ((IDarkenableWindow) w).stopDarkness(DarkeningCause.MODAL_DIALOG);
            }
        }
    }
}
