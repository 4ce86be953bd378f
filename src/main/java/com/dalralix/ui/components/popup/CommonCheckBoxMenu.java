/*
 * A menu that also acts as a check box. A left click flips a checked flag, and every change swaps
 * the icon between the checked and unchecked constants. Changes made through the public setter
 * stay silent. Clicks fire an action event whose command text carries the new state.
 */
package com.dalralix.ui.components.popup;

import com.dalralix.ui.components.CommonUIConstants;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * <code>CommonCheckBoxMenu</code> class implementation.
 */
public class CommonCheckBoxMenu extends CommonMenu {

    private boolean checked;

    /**
     * Default constructor.
     */
    public CommonCheckBoxMenu() {
        init();
    }

    /**
     * Constructor with localizationKey.
     * @param localizationKey the key
     */
    public CommonCheckBoxMenu(final String localizationKey) {
        super(localizationKey);
        init();
    }

    private void init() {
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(final MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    // Passing false for silent makes a user click notify action listeners;
                    // checking the box sends the command "CommonCheckBoxMenu_checkedStatus: true".
                    setChecked(!isChecked(), false);
                }
            }
        });
        // CommonMenu's init has already run by now through the super constructor; the menu starts
        // unchecked, matching the default false of checked.
        setIcon(CommonUIConstants.COMMON_MENU_UNCHECKED);
    }

    public void setChecked(final boolean checked) {
        setChecked(checked, true);
    }

    /**
     * The silent flag only controls whether an event fires; the field and the icon are updated
     * either way.
     */
    private  void setChecked(final boolean checked, final boolean silent) {
        this.checked = checked;
        setIcon(checked ? CommonUIConstants.COMMON_MENU_CHECKED : CommonUIConstants.COMMON_MENU_UNCHECKED);
        if (!silent) {
            fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "CommonCheckBoxMenu_checkedStatus: " + checked));
        }
    }

    /**
     * @return the status
     */
    public boolean isChecked() {
        return checked;
    }
}
