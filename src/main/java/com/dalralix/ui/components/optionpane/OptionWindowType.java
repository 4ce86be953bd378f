package com.dalralix.ui.components.optionpane;

import com.dalralix.ui.components.CommonUIConstants;

import javax.swing.ImageIcon;

/**
 * Each type pairs a localization key with a small header icon and a large content icon.
 */
public enum OptionWindowType {

    /** Shows error icon and title */
    ERROR("error.title", CommonUIConstants.OPTION_PANE_TITLE_ICON_ERROR, CommonUIConstants.OPTION_PANE_TITLE_ICON_WARNING_BIG),
    
    /** Shows information icon and title */
    INFO("information.title", CommonUIConstants.OPTION_PANE_TITLE_ICON_INFORMATION, CommonUIConstants.OPTION_PANE_TITLE_ICON_WARNING_BIG),
    
    /** Shows warning icon and title */
    WARNING("warning.title", CommonUIConstants.OPTION_PANE_TITLE_ICON_WARNING, CommonUIConstants.OPTION_PANE_TITLE_ICON_WARNING_BIG),
    
    /** Shows question icon, title and two buttons Yes and Cancel */
    CONFIRM_YES_CANCEL("confirmation.title", CommonUIConstants.OPTION_PANE_TITLE_ICON_CONFIRMATION, CommonUIConstants.OPTION_PANE_TITLE_ICON_CONFIRMATION_BIG),
    
    /** Shows question icon, title and three buttons Yes, No and Cancel */
    CONFIRM_YES_NO_CANCEL("confirmation.title", CommonUIConstants.OPTION_PANE_TITLE_ICON_CONFIRMATION, CommonUIConstants.OPTION_PANE_TITLE_ICON_CONFIRMATION_BIG),
    
    /** Shows question icon, title and two buttons Yes, No */
    CONFIRM_YES_NO("confirmation.title", CommonUIConstants.OPTION_PANE_TITLE_ICON_CONFIRMATION, CommonUIConstants.OPTION_PANE_TITLE_ICON_CONFIRMATION_BIG);

    private final String titleKey;
    private final ImageIcon titleIcon;
    /**
     * ERROR, INFO and WARNING share the big warning icon here. All confirmation types share one
     * key and the same icons.
     */
    private final ImageIcon contentIcon;

    private OptionWindowType(String titleKey, ImageIcon titleIcon, ImageIcon contentIcon) {
        this.titleKey = titleKey;
        this.titleIcon = titleIcon;
        this.contentIcon = contentIcon;
    }

    /**
     * The builders pass this key to LocalizationManager.getText and upper-case the result.
     */
    public String getTitleKey() {
        return titleKey;
    }

    public ImageIcon getTitleIcon() {
        return titleIcon;
    }

    public ImageIcon getContentIcon() {
        return contentIcon;
    }

    
}
