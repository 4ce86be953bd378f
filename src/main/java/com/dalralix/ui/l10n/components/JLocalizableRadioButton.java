/*
 * Radio button whose label and tooltip are localization keys. The main constructor stores both
 * keys, applies selection and listener, and registers with LocalizationManager; it sets no text or
 * tooltip itself, so both are applied through localize(). setText and setToolTipText record the
 * key and show its translation.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.radiobutton.CommonRadioButton;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.event.ActionListener;

public class JLocalizableRadioButton extends CommonRadioButton implements ILocalizable {

    private String textKey;
    private String toolTipKey;
    

    public JLocalizableRadioButton(String key) {
        this(key, null, false, null);
    }
    
    public JLocalizableRadioButton(String key, String toolTipKey) {
        this(key, toolTipKey, false, null);
    }
    
    public JLocalizableRadioButton(String key, String toolTipKey, boolean selected) {
        this(key, toolTipKey, selected, null);
    }
    
    public JLocalizableRadioButton(String key, String toolTipKey, boolean selected, ActionListener actionListener) {
        this.textKey = key;
        this.toolTipKey = toolTipKey;
        
        // Only true is passed on, so a false flag leaves the default state as it is.
        if (selected) {
            setSelected(selected);
        }
        if (actionListener != null) {
            addActionListener(actionListener);
        }
        
        LocalizationManager.addLocalizable(this);
    }
    
    @Override
    public void localize() {
        setText(textKey);
        // A null tooltip key is skipped here, but setToolTipText translates any key it is given,
        // blank ones included.
        if (toolTipKey != null) {
            setToolTipText(toolTipKey);
        }
    }

    @Override
    public void setText(String key) {
        // Stored before translating so the next localize() repeats the same key; a null key is not
        // skipped here.
        this.textKey = key;
        
        super.setText(LocalizationManager.getText(key));
    }
    
    @Override
    public void setToolTipText(String key) {
        toolTipKey = key;
        super.setToolTipText(LocalizationManager.getText(toolTipKey));
    }
}
