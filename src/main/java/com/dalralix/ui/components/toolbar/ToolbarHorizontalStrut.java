/*
 * Leaves a fixed-width horizontal gap on a toolbar by wrapping a Box strut in the toolbar item
 * interface. Apart from visibility and width, every query returns a constant. The strut is always
 * applicable and enabled, never toggles, and has no icons, text, sub-menu or menu entry. Its
 * setters, action and dispose do nothing.
 */
package com.dalralix.ui.components.toolbar;

import java.awt.Component;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Some dummy implementation of IWidgetToolbarComponent, aimed to implement
 * some visual empty areas between different widgets on toolbar.
 * 
 */
public class ToolbarHorizontalStrut implements IWidgetToolbarComponent {
    private final Component component;
    private final int width;

    /**
     * Constructor.
     * @param width
     */
    public ToolbarHorizontalStrut(int width) {
        // The strut is created once, and this same component is shown, hidden and returned on
        // every call.
        this.component = Box.createHorizontalStrut(width);
        this.width = width;
    }

    public String getTextKey() {
        return null;
    }

    public Icon getIcon() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public void showComponent() {
        component.setVisible(true);
    }

    public void hideComponent() {
        component.setVisible(false);
    }

    public void action() {
    }

    public Component getComponent() {
        return component;
    }

    public List<JMenuItem> getSubMenuItems() {
        return null;
    }

    public boolean isApplicable() {
        return true;
    }

    public void setApplicable(boolean value) {
    }

    public boolean isEnabled() {
        return true;
    }

    public void setEnabled(boolean value) {
    }

    public boolean isComboBox() {
        return false;
    }

    public int getSelectedIndex() {
        // A strut is never a combo box, so this follows the interface rule that non-combo items
        // throw here.
        throw new IllegalStateException("Cannot get selected index for Box");
    }

    public boolean isToggle() {
        return false;
    }

    public boolean getToggleState() {
        return false;
    }
    
    public boolean isVisible() {
        return component.isVisible();
    }

    public void dispose() {
    }

    /**
     * Always true, because isEnabled ignores setEnabled.
     */
    public boolean isComponentEnabled() {
        return isEnabled();
    }

    /**
     * Struts have no ID, so no menu entry ever matches them.
     */
    public String getID() {
        return null;
    }

    public Icon getRolloverIcon() {
        return null;
    }

    public Icon getSelectedIcon() {
        return null;
    }

    public Icon getSelectedRolloverIcon() {
        return null;
    }

    public boolean shouldAddSeparator() {
        return false;
    }

    public boolean canConvertToPopup() {
        return false;
    }
}
