package com.dalralix.ui.components.popup;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * <code>CommonCheckBoxMenuItem</code> class implementation.
 */
public class CommonCheckBoxMenuItem extends CommonMenuItem implements IAppearanceThemeObservable {

    /**
     * Set once setIcon is called from outside. From then on the checked state is shown through the
     * UI's check icon, and the custom icon stays as the item icon.
     */
    boolean customIconSet = false;
    private Icon checkedIcon = CommonUIConstants.COMMON_MENU_CHECKED;
    private Icon uncheckedIcon = CommonUIConstants.COMMON_MENU_UNCHECKED;
    private String themePropertyCheckedIcon;
    private String themePropertyUncheckedIcon;

    /**
     * Constructor with localizationKey.
     * @param localizationKey the key
     */
    public CommonCheckBoxMenuItem(final String localizationKey) {
        this(localizationKey, true);
    }

    /**
     * @param localizationKey the key
     * @param enabled boolean flag
     */
    public CommonCheckBoxMenuItem(final String localizationKey, final boolean enabled) {
        super(localizationKey);
        // ToggleButtonModel flips the selected state on each click, which drives the item listener
        // below.
        this.setModel(new JToggleButton.ToggleButtonModel());
        this.setSelected(false);
        // Calls super.setIcon directly, so the initial unchecked icon does not count as a custom
        // icon.
        super.setIcon(uncheckedIcon);
        // Keeps the popup open after a click, so several items can be toggled in a row.
        this.setDoNotHideOnClick(true);
        this.setEnabled(enabled);
        addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent e) {
                boolean selected = e.getStateChange() == ItemEvent.SELECTED;
                // With a custom icon, the state goes into the UI's check icon slot. Otherwise the
                // state icon itself is the item icon.
                if (customIconSet && getUI() instanceof CommonMenuItemUI) {
                    ((CommonMenuItemUI)getUI()).setCheckIcon(selected ? checkedIcon : uncheckedIcon);
                } else {
                    CommonCheckBoxMenuItem.super.setIcon(selected ? checkedIcon : uncheckedIcon);
                }
            }
        });
    }

    /**
     * Replace icon with another one. Overrides setIcon of CommonMenuItem
     * @param icon custom menu item icon
     */
    public void setIcon(final Icon icon) {
        customIconSet = true;
        super.setIcon(icon);
        if (getUI() instanceof CommonMenuItemUI) {
            ((CommonMenuItemUI)getUI()).setCheckIcon(isSelected() ? checkedIcon : uncheckedIcon);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyNewTheme()
     */
    @Override
    public void applyNewTheme() {
        super.applyNewTheme();
        decorateThemeSpecific();
    }

    private void decorateThemeSpecific() {
        // Does nothing until setThemePropertyCheckIcons has been called. Both names are set
        // together, so only the checked one is tested.
        if (themePropertyCheckedIcon != null) {
            checkedIcon = UIManager.getIcon(themePropertyCheckedIcon);
            uncheckedIcon = UIManager.getIcon(themePropertyUncheckedIcon);
            if (customIconSet && getUI() instanceof CommonMenuItemUI) {
                ((CommonMenuItemUI)getUI()).setCheckIcon(isSelected() ? checkedIcon : uncheckedIcon);
            } else {
                CommonCheckBoxMenuItem.super.setIcon(isSelected() ? checkedIcon : uncheckedIcon);
            }
        }
    }

    /**
     * @param themePropertyCheckedIcon theme property of the checked icon
     * @param themePropertyUncheckedIcon theme property of the unchecked icon
     */
    public void setThemePropertyCheckIcons(final String themePropertyCheckedIcon, final String themePropertyUncheckedIcon) {
        this.themePropertyCheckedIcon = themePropertyCheckedIcon;
        this.themePropertyUncheckedIcon = themePropertyUncheckedIcon;
        decorateThemeSpecific();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JMenuItem#setMargin(java.awt.Insets)
     */
    @Override
    public void setMargin(final Insets margin) {
        // margins are ignored
    }

    /**
     * Sets selected status without triggering changes to any listeners.
     * @param selected the selected status
     */
    public void setSelectedSilently(final boolean selected) {
        // Every listener is detached, including the internal one that swaps the icon, so the icon
        // is set here.
        ActionListener[] actionListeners = getActionListeners();
        for (ActionListener l : actionListeners) {
            removeActionListener(l);
        }
        ItemListener[] itemListeners = getItemListeners();
        for (ItemListener l : itemListeners) {
            removeItemListener(l);
        }
        // No item or action event reaches the detached listeners. They are added back afterwards
        // in their original order.
        setSelected(selected);
        if (customIconSet && getUI() instanceof CommonMenuItemUI) {
            ((CommonMenuItemUI)getUI()).setCheckIcon(selected ? checkedIcon : uncheckedIcon);
        } else {
            super.setIcon(selected ? checkedIcon : uncheckedIcon);
        }
        for (ActionListener l : actionListeners) {
            addActionListener(l);
        }
        for (ItemListener l : itemListeners) {
            addItemListener(l);
        }

    }
}
