/*
 * Contract for windows that can be darkened and undarkened, with the cause passed on each call.
 */
package com.dalralix.ui.components.dialog;

import com.dalralix.util.DarkeningCause;

public interface IDarkenableWindow {

    void applyDarkness(DarkeningCause darkeningCause);

    void stopDarkness(DarkeningCause darkeningCause);
}
