package com.dalralix.ui.components.dialog;

/**
 * A dialog that is darkened while a dialog it owns is shown.
 */
public interface IDarkenableDialog {

    void applyDarkness();

    void stopDarkness();
}
