package com.dalralix.ui.components.popup;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Every add overload lets the parent insert first and then calls recalculateRightOffsets. Theme
 * and zoom changes do the same after the parent, because fonts and insets may have changed. The
 * recalculation scans all components in the popup menu. It takes the largest value among each
 * TwoLabelMenuItem's preferred right offset and each other component's full preferred width. It
 * then assigns that value to every TwoLabelMenuItem, so all right labels start the same distance
 * from the right edge. For example, if two-label items prefer 40 and 55 and there are no other
 * components, both get 55. A plain item 120 wide in the same menu raises both to 120. Components
 * that are not TwoLabelMenuItem are measured but never changed. An empty popup leaves the offset
 * at 0 and assigns nothing.
 */
public class TwoLabelMenu extends CommonMenu {

    /**
     * Creates a new menu with the supplied string as its text.
     * 
     * @param s the text for the menu label
     */
    public TwoLabelMenu(String s) {
        // Nothing is aligned here. Offsets are first computed on the first add.
        super(s);
    }

    /**
     * Appends a {@link Component} to the end of the menu.
     *
     * @param c    the <code>Component</code> to add
     */
    @Override
    public Component add(Component c) {

        // Let the parent add the component first.
        Component component = super.add(c);

        // Set the right offset for all the menu items in this top level menu.
        recalculateRightOffsets();

        // Return the component.
        return component;
    }
    
    /**
     * Inserts a {@link Component} to the receiver at
     * the zero-relative <code>index</code> position.
     *
     * @param c    the <code>Component</code> to add
     * @param index  an integer specifying the position a which to add the
     *   component, with 0 specifying the start of the array.
     */
    @Override
    public Component add(Component c, int index) {

        // Let the parent add the component first.
        Component component = super.add(c, index);

        // Set the right offset for all the menu items in this top level menu.
        recalculateRightOffsets();

        // Return the component.
        return component;
    }

    /**
     * Adds a named {@link Component} to the menu.
     *
     * @param name the name of the component
     * @param c    the <code>Component</code> to add
     */
    @Override
    public Component add(String name, Component c) {
        
        // Let the parent add the component first.
        Component component = super.add(name, c);

        // Set the right offset for all the menu items in this top level menu.
        recalculateRightOffsets();

        // Return the component.
        return component;
    }
    
    /**
     * Add a new {@link JMenuItem} built from the action provided.
     *
     * @param action the <code>Action</code> to add to the menu
     * @return the newly constructed <code>JMenuItem</code>
     */
    @Override
    public JMenuItem add(Action action) {

        // Let the parent add the menu item first.
        JMenuItem menuItem = super.add(action);

        // Set the right offset for all the menu items in this top level menu.
        recalculateRightOffsets();

        // Return the menu item.
        return menuItem;
    }
    
    /**
     * Appends a {@link JMenuItem} to end of the menu.
     * 
     * @param menuItem the <code>JMenuItem</code> to be added
     * @return the <code>JMenuItem</code> added
     */
    @Override
    public JMenuItem add(JMenuItem menuItem) {

        // Let the parent add the menu item first.
        JMenuItem addedItem = super.add(menuItem);

        // Set the right offset for all the menu items in this top level menu.
        recalculateRightOffsets();

        // Return the menu item.
        return addedItem;
    }

    /**
     * Creates a menu item with the specified text 
     * and appends it to the end of this menu.
     * 
     * @param menuItemText  the string for the menu item to be added
     * @see #add(javax.swing.JMenuItem)
     * @see #add(Component)
     */
    @Override
    public JMenuItem add(String menuItemText) {
        
        // Let the parent add the menu item first.
        JMenuItem menuItem = super.add(menuItemText);

        // Set the right offset for all the menu items in this top level menu.
        recalculateRightOffsets();

        // Return the menu item.
        return menuItem;
    }

    /**
     * Sets the offset between the left and the right label in a menu item. This
     * setting applies to all the menu items in the top level menu.
     */
    protected void recalculateRightOffsets() {

        // Set the offset to zero.
        int rightOffset = 0;

        // Iterate over all the components in the underlaying popup menu of this
        // menu.
        for (Component component : getPopupMenu().getComponents()) {

            // Check if the current component is not a two label menu item.
            // Exclude the menu items that are a single label to the rules
            // of applying a constant right offset for all the menu items.
            if (!(component instanceof TwoLabelMenuItem)) {

                // It is not. Any subsequent right offset must be greater or
                // equal to the width of the single label menu item.
                rightOffset = Math.max(component.getPreferredSize().width,
                        rightOffset);
            }

            // All the other two label menu items.
            else {

                // Cast the component to a two label menu item.
                TwoLabelMenuItem menuItem = (TwoLabelMenuItem) component;

                // Compute the preferred right offset for this menu item. Any
                // subsequent right offset must be greater or equal to the
                // preferred right offset.
                rightOffset = Math.max(menuItem.getPreferredRightOffset(),
                        rightOffset);
            }
        }

        // Apply the current right offset to all the menu items in the top
        // level menu.
        for (Component component : getPopupMenu().getComponents()) {

            // Do not apply the right offset to the components that are not
            // two label menu items.
            if (component instanceof TwoLabelMenuItem) {
                // Cast the component to a two label menu item.
                TwoLabelMenuItem menuItem = (TwoLabelMenuItem) component;

                // Set the right offset of the two label menu item to the
                // currently computed right offset.
                menuItem.setRightOffset(rightOffset);
            }
        }
    }

    /**
     * Apply the new theme.
     */
    @Override
    public void applyNewTheme() {

        // Let the parent apply the theme first.
        super.applyNewTheme();

        // Set the right offset for all the menu items of this top level menu.
        recalculateRightOffsets();
    }

    /**
     * Apply the zoom mode.
     */
    @Override
    public void applyZoomMode() {

        // Let the parent apply the zoom mode first.
        super.applyZoomMode();

        // Set the right offset for all the menu items of this top level menu.
        recalculateRightOffsets();
    }
}
