package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.label.CommonLabel;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

/**
 * Label whose text is kept as a localization key, with optional arguments, and resolved again each time
 * LocalizationManager calls localize.
 */
public class JLocalizableLabel extends CommonLabel implements ILocalizable {

    private String textKey;
    private Object[] params;

    public JLocalizableLabel() {
        LocalizationManager.addLocalizable(this);
    }

    public JLocalizableLabel(String textKey) {
        this.textKey = textKey;
        LocalizationManager.addLocalizable(this);
    }

    public JLocalizableLabel(String textKey, Object... params) {
        this.textKey = textKey;
        this.params = params;
        LocalizationManager.addLocalizable(this);
    }

    @Override
    public void localize() {
        if (textKey != null) {
            setText(textKey);
        }
    }

    /**
     * Takes a key, not display text.
     */
    @Override
    public void setText(String key) {
        textKey = key;
        if (params == null) {
            super.setText(LocalizationManager.getText(key));
        } else {
            super.setText(LocalizationManager.getTextWithArguments(key, params));
        }
    }

    public String getTextKey() {
        return textKey;
    }
}
