package com.dalralix.ui.components;

/**
 * Shows a disclaimer dialog and reports whether the user accepted it.
 */
public interface IDisclaimer {

    /**
     * Shows the disclaimer dialog
     */
    public void showDialog();
    
    /**
     * Check whether it was accepted or not
     * 
     * @return {@code true} if accepted, {@code false} otherwise
     */
    public boolean isAccepted();
}
