/*
 * Wraps any AWT component in a transparent BorderLayout panel so that a WidgetResizableToolbar can
 * manage it by id like its other entries. The wrapper has no icon, text key, submenu, selection or
 * separator, and reports that it cannot be converted to a popup. The only state it keeps is the
 * applicability flag, which triggers a toolbar re-render, and a dynamic-submenu flag.
 */
package com.dalralix.ui.components.toolbar;

import com.dalralix.ui.components.panel.TransparentPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class WidgetToolbarComponent extends TransparentPanel implements IWidgetToolbarComponent {

    protected Component component;

    protected String id;

    private boolean applicable = true;

    private boolean dynamicSubMenu = false;

    public WidgetToolbarComponent(Component component, String id) {
        this.component = component;
        this.id = id;
        // The wrapped component fills the whole panel because it is placed in the center region.
        this.setLayout(new BorderLayout());
        this.add(component, BorderLayout.CENTER);
    }

    @Override
    public void setApplicable(boolean value) {
        applicable = value;
        getParent().render();
    }

    @Override
    public WidgetResizableToolbar getParent() {
        Component parent = super.getParent();
        if (!(parent instanceof WidgetResizableToolbar) && parent != null) {
            throw new IllegalStateException("This component should be added on WidgetResizableToolbar only! Current parent: "
                    + parent.getClass());
        }
        return (WidgetResizableToolbar) parent;
    }

    @Override
    public boolean isComboBox() {
        return false;
    }

    @Override
    public int getSelectedIndex() {
        return -1;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getTextKey() {
        return null;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public Icon getRolloverIcon() {
        return null;
    }

    @Override
    public Icon getSelectedIcon() {
        return null;
    }

    @Override
    public Icon getSelectedRolloverIcon() {
        return null;
    }

    @Override
    public void showComponent() {
        setVisible(true);
    }

    @Override
    public void hideComponent() {
        setVisible(false);
    }

    @Override
    public void action() {
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public List<JMenuItem> getSubMenuItems() {
        return null;
    }

    public void setDynamicSubMenu(boolean dynamicSubMenu) {
        this.dynamicSubMenu = dynamicSubMenu;
    }

    public boolean isDynamicSubMenu() {
        return dynamicSubMenu;
    }

    public void generateSubMenu(final Container c) {

    }

    @Override
    public boolean isApplicable() {
        return applicable;
    }

    @Override
    public boolean isToggle() {
        return false;
    }

    @Override
    public boolean getToggleState() {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isComponentEnabled() {
        return isEnabled();
    }

    @Override
    public boolean shouldAddSeparator() {
        return false;
    }

    @Override
    public boolean canConvertToPopup (){
        return false;
    }
}
