package com.dalralix.ui.l10n.components;

import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Toggle button whose text and tool tip are kept as localization keys and resolved again each time
 * LocalizationManager calls localize.
 */
public class JLocalizableToggleButton extends JToggleButton implements ILocalizable {

    private String textKey;
    private String toolTipKey;

    public JLocalizableToggleButton(Icon icon) {
        super(icon);
        LocalizationManager.addLocalizable(this);
    }

    @Override
    public void localize() {
        if (textKey != null) {
            setText(textKey);
        }
        if (toolTipKey != null) {
            setToolTipText(toolTipKey);
        }
    }

    /**
     * Takes a key, not display text.
     */
    @Override
    public void setText(String key) {
        textKey = key;
        super.setText(LocalizationManager.getText(key));
    }

    /**
     * Takes a key, not display text.
     */
    @Override
    public void setToolTipText(String key) {
        toolTipKey = key;
        super.setToolTipText(LocalizationManager.getText(key));
    }

    public String getTextKey() {
        return textKey;
    }

    /**
     * Sets selected field to the specific value without firing any action or item events.
     */
    public void setSelectedSilently(boolean selected) {
        ActionListener[] actionListeners = getActionListeners();
        for (ActionListener l : actionListeners) {
            removeActionListener(l);
        }

        ItemListener[] itemListeners = getItemListeners();
        for (ItemListener l : itemListeners) {
            removeItemListener(l);
        }

        super.setSelected(selected);

        for (ActionListener l : actionListeners) {
            addActionListener(l);
        }
        for (ItemListener l : itemListeners) {
            addItemListener(l);
        }
    }
}
