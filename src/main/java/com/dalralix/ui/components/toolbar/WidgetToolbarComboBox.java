/*
 * Adapts a combo box to the toolbar component contract so that a WidgetResizableToolbar can host
 * it, show or hide it, and re-render it when its applicability changes. The icon, id, tooltip text
 * key and separator flag are fixed at construction. getSubMenuItems builds check-box menu items
 * from the model once and caches them, and choosing one sets the combo box's selected index.
 * isInMenuItemMode reports whether the box lies past the toolbar's width.
 */
package com.dalralix.ui.components.toolbar;

import com.dalralix.ui.components.combobox.CommonComboBox;
import com.dalralix.ui.components.popup.CommonCheckBoxMenuItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class WidgetToolbarComboBox<T> extends CommonComboBox<T> implements IWidgetToolbarComponent {

    protected Icon icon;

    protected String id;

    protected String textKey;

    protected IWidgetToolbarSubMenuGenerator subMenuGenerator;

    /**
     * Stays null until the first getSubMenuItems call and is reused after that.
     */
    protected List<JMenuItem> subMenuItems = null;

    protected boolean applicable = true;
    protected boolean dynamicSubMenu = false;

    protected boolean shouldAddSeparator;

    /**
     * Creates new tool bar combo box
     *
     * @param regularIcon regular icon
     * @param id id
     * @param tooltipTextKey tooltip text key
     */
    public WidgetToolbarComboBox(Icon regularIcon, String id, String tooltipTextKey) {
        this(regularIcon, id, tooltipTextKey, false);
    }

    /**
     * Creates new tool bar combo box
     *
     * @param regularIcon regular icon
     * @param id id
     * @param tooltipTextKey tooltip text key
     * @param shouldAddSeparator indicates that separator should be added to the right of the element or not
     */
    public WidgetToolbarComboBox(Icon regularIcon, String id, String tooltipTextKey, boolean shouldAddSeparator) {
        this.icon = regularIcon;
        this.id = id;
        this.textKey = tooltipTextKey;
        this.shouldAddSeparator = shouldAddSeparator;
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
            throw new IllegalStateException("This button should be added on WidgetResizableToolbar only! Current parent: "
                    + parent.getClass());
        }
        return (WidgetResizableToolbar) parent;
    }

    @Override
    public boolean isComboBox() {
        return true;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getTextKey() {
        return textKey;
    }

    @Override
    public Icon getIcon() {
        return icon;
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
        if (subMenuItems == null) {
            subMenuItems = new ArrayList<>();
            ButtonGroup buttonGroup = new ButtonGroup();
            for (int i = 0; i < getModel().getSize(); i++) {
                // The listener captures this copy because the loop variable changes on each pass.
                final int finalI = i;
                JMenuItem menuItem = getSubMenuItem(i);
                subMenuItems.add(menuItem);
                buttonGroup.add(menuItem);
                menuItem.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Defers setSelectedIndex to a later event-dispatch pass, after the menu
                        // item's own action handling finishes.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                setSelectedIndex(finalI);
                            }
                        });
                    }
                });
            }
        }

        return subMenuItems;
    }

    /**
     * The item is checked only when i equals the current selected index. With no selection that
     * index is -1, so no item is checked.
     */
    public JMenuItem getSubMenuItem(int i) {
        CommonCheckBoxMenuItem result = new CommonCheckBoxMenuItem(getTextKeyOfElement(i));
        if (i == getSelectedIndex()) {
            result.setSelected(true);
        }

        return result;
    }

    /**
     * A null element becomes an empty label instead of causing a toString failure.
     */
    protected String getTextKeyOfElement(int i) {
        return getModel().getElementAt(i) == null ? "" : getModel().getElementAt(i).toString();
    }

    public void setDynamicSubMenu(boolean dynamicSubMenu) {
        this.dynamicSubMenu = dynamicSubMenu;
    }

    public boolean isDynamicSubMenu() {
        return dynamicSubMenu;
    }

    /**
     * Does nothing until a generator has been set with setSubMenuGenerator.
     */
    public void generateSubMenu(Container c) {
        if (subMenuGenerator == null) {
            return;
        }
        subMenuGenerator.generateSubMenu(c);
    }

    public void setSubMenuGenerator(IWidgetToolbarSubMenuGenerator subMenuGenerator) {
        this.subMenuGenerator = subMenuGenerator;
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

    /**
     * True when the box's x position is at or beyond the toolbar's width, which is outside the
     * toolbar's visible area. For example, with a toolbar width of 300, x = 320 gives true and x =
     * 120 gives false. It is false when there is no parent.
     */
    public boolean isInMenuItemMode() {
        return getParent() != null && getX() >= getParent().getWidth();
    }

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
    }

    @Override
    public boolean shouldAddSeparator() {
        return shouldAddSeparator;
    }

    @Override
    public boolean canConvertToPopup (){
        return true;
    }
}
