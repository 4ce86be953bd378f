/*
 * Transparent button for tab navigation whose id picks both a UIManager icon key and a fixed hover
 * icon; an unknown id throws IllegalArgumentException. On a theme change only the normal icon is
 * re-read from its key.
 */
package com.dalralix.ui.components.tabbedpane;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.button.CommonTransparentButton;

import javax.swing.Icon;
import javax.swing.UIManager;

public class CommonTabScrollButton extends CommonTransparentButton {
    /**
     * The id is also appended to "tabbedPaneButton_" to form the action key used by
     * CommonScrollableTabSupport.
     */
    public static final int TO_FIRST= 0;
    public static final int PREV = 1;
    public static final int POPUP = 2;
    public static final int NEXT = 3;
    public static final int TO_LAST= 4;

    private final int id;
    /**
     * Kept so applyNewTheme can read the same key again.
     */
    private final String themePropertyIcon;

    public CommonTabScrollButton( int id) {
        super();
        this.id = id;
        
        Icon rolloverIcon = null;
        
        switch( id) {
        case TO_FIRST:
            themePropertyIcon = "CustomIcons.gotoFirst";
            rolloverIcon = CommonUIConstants.PAGES_FIRST_HOVER;
            break;
        case PREV:
            themePropertyIcon = "CustomIcons.gotoPrevious";
            rolloverIcon = CommonUIConstants.PAGES_PREV_HOVER;
            break;
        case POPUP:
            themePropertyIcon = "CustomIcons.widgetProperties";
            rolloverIcon = CommonUIConstants.PROPERTIES_HOVER;
            break;
        case NEXT:
            themePropertyIcon = "CustomIcons.gotoNext";
            rolloverIcon = CommonUIConstants.PAGES_NEXT_HOVER;
            break;
        case TO_LAST:
            themePropertyIcon = "CustomIcons.gotoLast";
            rolloverIcon = CommonUIConstants.PAGES_LAST_HOVER;
            break;
        default:
            throw new IllegalArgumentException( "Unknown ID: " + id);
        }
        
        setIcon(UIManager.getIcon( themePropertyIcon));
        // The hover icon is a constant and is not refreshed when the theme changes.
        setRolloverIcon(rolloverIcon);
    }
    
    @Override
    public void applyNewTheme() {
        super.applyNewTheme();
        setIcon(UIManager.getIcon( themePropertyIcon));
    }


    public int getId() {
        return id;
    }
}
