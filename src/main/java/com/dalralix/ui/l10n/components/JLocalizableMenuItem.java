/*
 * Menu item whose label is a localization key: construction shows the key's translation and
 * registers the item, and localize() re-applies the stored key so the label follows the current
 * language. setTranslatedText shows literal text that the next localize() replaces.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.tooltip.CommonToolTip;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JToolTip;

public class JLocalizableMenuItem extends JMenuItem implements ILocalizable {

    private String textKey;
    
    public JLocalizableMenuItem(String text) {
        super(LocalizationManager.getText(text));
        this.textKey = text;
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableMenuItem(String text, Icon icon) {
    	this(text);
        setIcon(icon);
    }
    
    public JLocalizableMenuItem(String text, ActionListener actionListener) {
    	this(text);
    	addActionListener(actionListener);
    }

    @Override
    public void localize() {
        // Goes through the override below, so a null key leaves the current label in place.
        setText(textKey);
    }

    @Override
    public void setText(String text) {
        textKey = text;
        if (text != null) {
            super.setText(LocalizationManager.getText(text));
        }
    }
    
    /**
     * Bypasses translation and leaves textKey untouched, so the next localize() reverts to the
     * key's text.
     */
    public void setTranslatedText(String text) {
        if (text != null) {
            super.setText(text);
        }
    }

    public String getTextKey() {
        return textKey;
    }
    
    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }
}
