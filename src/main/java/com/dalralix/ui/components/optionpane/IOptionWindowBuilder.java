package com.dalralix.ui.components.optionpane;

import javax.swing.JPanel;

/**
 * Builder that creates specific option window and handles selection value
 */
public interface IOptionWindowBuilder {
    
    /**
     * Each call creates the window. The builder keeps the selection, input text and check box
     * state for reading after dispose.
     */
    public IOptionWindow build();
    
    /** Returns JOptionPane value code of currently pressed button */
    public int getSelectedValue();

    public void setWantsInput(boolean wantsInput);

    public void setInitialSelectionValue(String defaultValue);

    public String getInputText();

    public void setCustomMainPanel(JPanel panel);

    public void setWantsCheckBox(boolean wantsCheckBox);

    public void setCheckBoxText(String text);

    public boolean isCheckBoxSelected();

    /**
     * Overwrites the result; showCheckBoxDialog uses it to add CHECK_BOX_SELECTED.
     */
    public void setSelectedValue(int selectedValue);
}
