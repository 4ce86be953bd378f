/*
 * Rounded button with a localizable label and a tooltip that may take format arguments.
 * Constructors store whichever keys they receive and register with LocalizationManager; localize()
 * replays the non-null keys through the overridden setText and setToolTipText, each of which
 * stores the key and shows its translation. The setters for text key, tooltip key and tooltip
 * parameters each call localize(), so changing any one refreshes both label and tooltip.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.button.CommonRoundedButton;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;
import com.dalralix.ui.swing.LookAndFeelSpecific;

import java.awt.Dimension;

import javax.swing.Icon;

public class JLocalizableRoundedButton extends CommonRoundedButton implements ILocalizable, LookAndFeelSpecific {
    
    private static final long serialVersionUID = 1L;
    
    private String textKey;
    private String toolTipKey;
    
    /**
     * Arguments for the tooltip message: while null the tooltip is the plain key text, otherwise
     * LocalizationManager.getTextWithArguments fills them in.
     */
    private Object[] toolTipParams;

    public JLocalizableRoundedButton() {
        LocalizationManager.addLocalizable(this);
    }

    public JLocalizableRoundedButton(Icon icon) {
        super(icon);
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableRoundedButton(Icon icon, String toolTipText) {
        super(icon);
        this.toolTipKey = toolTipText;
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableRoundedButton(Icon icon, Icon disabledIcon) {
        super(icon, disabledIcon);
        LocalizationManager.addLocalizable(this);
    }

    public JLocalizableRoundedButton(Icon icon, Icon disabledIcon, Dimension roundedPaintSize) {
        super(icon, disabledIcon, roundedPaintSize);
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableRoundedButton(String text) {
        this.textKey = text;
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableRoundedButton(String text, String toolTipText) {
        this.textKey = text;
        this.toolTipKey = toolTipText;
        LocalizationManager.addLocalizable(this);
    }
    
    @Override
    public void localize() {
        // Null keys are skipped, so icon-only buttons keep their current label and buttons without
        // a tooltip key keep whatever tooltip they have.
        if (textKey != null) {
            setText(textKey);
        }
        if (toolTipKey != null) {
            setToolTipText(toolTipKey);
        }
    }
    
    @Override
    public void setText(String key) {
        this.textKey = key;
        
        super.setText(LocalizationManager.getText(textKey));
    }
    
    @Override
    public void setToolTipText(String key) {
        this.toolTipKey = key;
        
        // Blank or null keys are stored but do not change the shown tooltip.
        if (toolTipKey != null && !"".equals(toolTipKey.trim())) {
            String toolTipText;
            
            // For example, with key K and params {5} the tooltip becomes getTextWithArguments(K,
            // {5}); with params null it is getText(K).
            if (toolTipParams == null) {
                toolTipText = LocalizationManager.getText(toolTipKey);
            } else{
                toolTipText = LocalizationManager.getTextWithArguments(toolTipKey, toolTipParams);
            }
            
            super.setToolTipText(toolTipText);
        }
    }

    public String getTextKey() {
        return textKey;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
        
        localize();
    }

    public String getToolTipKey() {
        return toolTipKey;
    }

    public void setToolTipKey(String toolTipKey) {
        this.toolTipKey = toolTipKey;
        
        localize();
    }
    
    public Object[] getToolTipParams() {
        return toolTipParams;
    }

    /**
     * Re-localizing right away makes the new arguments show in the tooltip; passing null returns
     * it to the plain translation.
     */
    public void setToolTipParams(Object[] toolTipParams) {
        this.toolTipParams = toolTipParams;
        
        localize();
    }
}
