package com.dalralix.ui.components.toolbar;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Interface, defining unified behaviour of toolbar widget item.
 * 
 */
public interface IWidgetToolbarComponent {

    /**
     * Sets boolean value defining it as one, applicable to current widget.
     * Items with this field set to false should be hidden.
     * 
     * @param value
     */
    void setApplicable(boolean value);

    /**
     * Checks whether the corresponding object is enabled.
     * 
     * @return
     */
    boolean isEnabled();

    /**
     * Sets enability of the object based on his intrinsic logic.
     * 
     * @param value
     */
    void setEnabled(boolean value);

    /**
     * Returns <code>true</code> if current component is JComboBox instance.
     * 
     * @return
     */
    boolean isComboBox();

    /**
     * Returns selected index of Combo Box. Throws IllegalStateException if
     * called not on Combo Box instance. To check this use isComboBox() method.
     * 
     * @return
     */
    int getSelectedIndex();

    /**
     * Returns key for localization, associated with current element.
     * 
     * @return
     */
    String getTextKey();

    /**
     * Returns icon of this element.
     * 
     * @return
     */
    Icon getIcon();

    /**
     * Returns default width of this element.
     * 
     * @return
     */
    int getWidth();

    /**
     * Makes current component visible.
     */
    void showComponent();

    /**
     * Hides current component.
     */
    void hideComponent();

    /**
     * Performs element-specific action.
     */
    void action();

    /**
     * Returns component, corresponding to current item,
     * used to render this item's graphical element on screen.
     * 
     * @return
     */
    Component getComponent();

    /**
     * Returns list of JMenuItems which would appear
     * in the sub-menu, associated with current component on toolbar in some cases.
     * 
     * @return
     */
    List<JMenuItem> getSubMenuItems();

    /**
     * @return
     */
    boolean isApplicable();

    /**
     * Returns boolean value defining whether current component
     * can be pressed (depressed) or not.
     * 
     * @return
     */
    boolean isToggle();

    /**
     * Returns true, if current item is in the depressed state.
     * 
     * @return
     */
    boolean getToggleState();

    /**
     * Returns <code>true</code> if component is visible,
     * otherwise <code>false</code>.
     * 
     * @return
     */
    boolean isVisible();

    /**
     * Disposes this component.
     */
    void dispose();
    
    /**
     * Returns real state of component.
     * 
     * @return
     */
    boolean isComponentEnabled();

    /**
     * Returns the identifier that names this item's entry in the toolbar's "more" menu.
     * 
     * @return
     */
    String getID();

    /**
     * Returns rollover icon of this element.
     * 
     * @return
     */
    Icon getRolloverIcon();

    /**
     * Returns selected icon of this element.
     * 
     * @return
     */
    Icon getSelectedIcon();

    /**
     * Returns selected rollover icon of this element.
     * 
     * @return
     */
    Icon getSelectedRolloverIcon();

    /**
     * Returns <code>true</code> if a separator follows this element.
     * 
     * @return
     */
    boolean shouldAddSeparator();

    /**
     * Returns <code>true</code> if this element gets an entry in the "more" menu
     * when it does not fit on the toolbar.
     * 
     * @return
     */
    boolean canConvertToPopup();

}
