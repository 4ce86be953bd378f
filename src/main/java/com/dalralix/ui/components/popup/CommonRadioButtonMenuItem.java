package com.dalralix.ui.components.popup;

/**
 * Menu item with radio button icons.
 */
public class CommonRadioButtonMenuItem extends CommonCheckBoxMenuItem {

    private static final long serialVersionUID = 762863206636863494L;

    /**
     * Constructor with localizationKey.
     * @param localizationKey the key
     */
    public CommonRadioButtonMenuItem(final String localizationKey) {
        super(localizationKey, true);
        // Behaves like the check box item; only the icons come from the radio-button theme
        // properties.
        setThemePropertyCheckIcons("CommonRadioButton.radiobuttonChecked", "CommonRadioButton.radiobuttonUnchecked");
    }
}
