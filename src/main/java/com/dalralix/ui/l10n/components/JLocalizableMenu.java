/*
 * Menu that registers with LocalizationManager in all four constructors, so localize runs at
 * construction and again on each locale change; localize replays setText with the stored key, and
 * setText shows that key's resolved text.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * Menu whose label is kept as a localization key and resolved again each time
 * LocalizationManager calls localize.
 */
public class JLocalizableMenu extends JMenu implements ILocalizable {

    private String textKey;

    public JLocalizableMenu() {
        LocalizationManager.addLocalizable(this);
    }

    public JLocalizableMenu(Action action) {
        super(action);
        LocalizationManager.addLocalizable(this);
    }

    public JLocalizableMenu(String text) {
        // The key must be set before registering, because addLocalizable calls localize at once.
        this.textKey = text;
        LocalizationManager.addLocalizable(this);
    }

    public JLocalizableMenu(String text, Icon icon) {
        this(text);
        setIcon(icon);
    }

    @Override
    public void localize() {
        setText(textKey);
    }

    @Override
    public void setText(String text) {
        textKey = text;
        // A null key is still stored, but the text on screen stays as it was.
        if (text != null) {
            super.setText(LocalizationManager.getText(text));
        }
    }

    public String getTextKey() {
        return textKey;
    }
}
