package com.dalralix.ui.components.dialog;

/**
 * Darkens the application windows while a modal dialog is shown.
 */
public interface IDarkenedWindowController {

    void showDarkenedWindows();

    void hideDarkenedWindows();
}
