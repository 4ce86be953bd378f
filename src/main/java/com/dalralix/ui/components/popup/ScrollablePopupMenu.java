package com.dalralix.ui.components.popup;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JMenuItem;

/**
 * Routes item changes and item queries through the helper, which lays the items out for scrolling.
 * The helper field is null while the superclass constructor runs. While the helper reports
 * adjusting, calls go straight to the container.
 */
public class ScrollablePopupMenu extends CommonPopup {

    /** The helper class used to actually implement the scrollable menu. */
    private ScrollableMenuHelper scrollableMenuHelper;

    /**
     * Constructs a new scrollable popup menu with 15 visible rows and 3
     * columns.
     */
    public ScrollablePopupMenu() {
        // Defaults are 15 visible rows and 3 columns.
        this(ScrollableMenuHelper.DEFAULT_ROW_COUNT, ScrollableMenuHelper.DEFAULT_COL_COUNT);
    }

    /**
     * Constructs a new scrollable popup menu with the given number of visible
     * rows and 3 columns.
     *
     * @param rowsVisible
     *            the number of rows visible in the menu before scrolling is
     *            required
     */
    public ScrollablePopupMenu(final int rowsVisible) {
        this(rowsVisible, ScrollableMenuHelper.DEFAULT_COL_COUNT);
    }

    /**
     * Constructs a new scrollable popup menu with the given number of visible
     * rows and columns.
     *
     * @param rowsVisible
     *            the number of rows visible in the menu before scrolling is
     *            required
     * @param colCount
     *            the column count passed to the helper
     */
    public ScrollablePopupMenu(final int rowsVisible, final int colCount) {
        // Neither value is checked here; both go to the helper unchanged.
        this.scrollableMenuHelper = new ScrollableMenuHelper(this, rowsVisible, colCount);
    }

    /**
     * Appends the specified component to the end of this container.
     *
     * @param comp
     *            the component to be added.
     * @return the component argument.
     */
    @Override
    public Component add(final Component comp) {
        // While the helper is adjusting, it is placing components into this popup itself. Sending
        // those calls back to the helper would route them into it a second time.
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            return this.scrollableMenuHelper.add(comp);
        }
        return super.add(comp);
    }

    /**
     * Adds a menu item to the menu.
     *
     * @param menuItem
     *            the menu item to be added
     * @return the menuItem argument.
     */
    @Override
    public JMenuItem add(final JMenuItem menuItem) {
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            // The cast holds as long as the helper returns the item it was given.
            return (JMenuItem)this.scrollableMenuHelper.add(menuItem);
        }
        return super.add(menuItem);
    }

    /**
     * Adds the specified component to this container at the given position.
     *
     * @param comp
     *            the component to be added.
     * @param index
     *            the position at which to insert the component
     * @see #getComponentCount
     */
    @Override
    public Component add(final Component comp, final int index) {
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            return this.scrollableMenuHelper.add(comp, index);
        }
        return super.add(comp, index);
    }

    /**
     * Adds the specific component to the end of the menu. This is a
     * convenience for calling {@link #add(java.awt.Component)}; the
     * constraints are ignored.
     *
     * @param comp
     *            the component to be added
     * @param constraints
     *            ignored
     */
    @Override
    public void add(final Component comp, final Object constraints) {
        // The constraints are dropped. The call goes through add(Component) so that the helper
        // routing applies.
        this.add(comp);
    }

    /**
     * Appends the specified component to the end of this container. This is a
     * convenience for calling {@link #add(java.awt.Component)}; the name is
     * ignored.
     *
     * @param s
     *            ignored
     * @param comp
     *            component to be added to the menu.
     * @return {@link Component} the component added.
     */
    @Override
    public Component add(final String s, final Component comp) {
        return this.add(comp);
    }

    /**
     * Adds the specified component to this container at the specified index.
     * This is a convenience method for {@link #add(Component, int)} ignoring the
     * additional <tt>constraints</tt>.
     *
     * @param comp
     *            the component to be added.
     * @param constraints
     *            ignored
     * @param index
     *            the position in the container's list at which to insert the
     *            component
     * @see #add(java.awt.Component, int)
     */
    @Override
    public void add(final Component comp, final Object constraints, final int index) {
        // The constraints are dropped. The index form keeps the helper routing.
        this.add(comp, index);
    }

    /**
     * Removes the component, through the helper unless it is adjusting.
     *
     * @param comp
     *            the component to be removed
     * @see #add(JMenuItem)
     */
    @Override
    public void remove(final Component comp) {
        // The same helper-or-container rule as add applies, so removals undo what add placed.
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            this.scrollableMenuHelper.remove(comp);
        } else {
            super.remove(comp);
        }
    }

    /**
     * Removes the component at the given index, through the helper unless it
     * is adjusting.
     *
     * @param pos
     *            the index of the component to be removed
     * @see #add(JMenuItem)
     */
    @Override
    public void remove(final int pos) {
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            this.scrollableMenuHelper.remove(pos);
        } else {
            super.remove(pos);
        }
    }

    /**
     * Inserts the component at the given index, through the helper unless it is adjusting. The
     * inherited insert would read the popup's real children, which are only the scroll pane.
     *
     * @param component
     *            the component to be inserted
     * @param index
     *            the position in the menu's list of items
     */
    @Override
    public void insert(final Component component, final int index) {
        // The index form keeps the helper routing.
        this.add(component, index);
    }

    /**
     * Removes all components, through the helper unless it is adjusting.
     *
     * @see #add(JMenuItem)
     */
    @Override
    public void removeAll() {
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            this.scrollableMenuHelper.removeAll();
        } else {
            super.removeAll();
        }
    }

    /**
     * Returns the menu components, from the helper unless it is adjusting.
     */
    public Component[] getMenuComponents() {
        // Only these getMenu* methods consult the helper. getComponents() and getComponentCount()
        // are not overridden and still return what the popup container itself holds.
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            return this.scrollableMenuHelper.getComponents();
        }
        return super.getComponents();
    }

    /**
     * Returns the number of menu components, from the helper unless it is
     * adjusting.
     */
    public int getMenuComponentCount() {
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            return this.scrollableMenuHelper.getComponentCount();
        }
        return super.getComponentCount();
    }

    /**
     * Returns the menu component at the given index, from the helper unless it
     * is adjusting.
     */
    public Component getMenuComponent(final int index) {
        if ((this.scrollableMenuHelper != null) && !this.scrollableMenuHelper.isAdjusting()) {
            return this.scrollableMenuHelper.getComponent(index);
        }
        return super.getComponent(index);
    }

    /**
     * Displays the popup menu at the position x,y in the coordinate space of
     * the component invoker.
     */
    @Override
    public void show(final Component invoker, final int x, final int y) {
        // The helper refreshes before super.show so that the popup is sized from the refreshed
        // content. The helper is always set by the constructors, so no null check is needed here.
        this.scrollableMenuHelper.refresh();
        super.show(invoker, x, y);
    }

    /**
     * Applies the component orientation to the popup menu.
     *
     * @param orientation
     *            the component orientation
     */
    @Override
    public void applyComponentOrientation(final ComponentOrientation orientation) {
        // The helper gets the orientation first, then super applies it to this popup's own
        // hierarchy.
        this.scrollableMenuHelper.applyComponentOrientation(orientation);
        super.applyComponentOrientation(orientation);
    }
}
