/*
 * A menu whose items are kept in a ScrollableMenuHelper's list. They are shown as a grid inside a
 * scroll pane that the helper places in this menu's popup. The menu's add, insert, remove and
 * menu-component methods go to that list, except while the helper is changing containers
 * (isAdjusting) or before it exists; those calls then reach the inherited menu. Opening the popup
 * rebuilds the grid from the list, so changes made while it is closed appear the next time it
 * opens.
 */
package com.dalralix.ui.components.popup;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Menu that can have a limited number of visible items. The visible items can
 * be scrolled using a scrollbar.
 */
public class ScrollableMenu extends CommonMenu {
    /**
     * Still null while the superclass constructor runs and while the helper's constructor adds its
     * scroll pane. add then falls through to the inherited menu, so the pane lands in the real
     * popup.
     */
    private ScrollableMenuHelper scrollableMenuHelper;


    /**
     * Creates a menu with the default number of visible items.
     */
    public ScrollableMenu() {
        this(ScrollableMenuHelper.DEFAULT_ROW_COUNT, ScrollableMenuHelper.DEFAULT_COL_COUNT);
    }

    /**
     * Creates a menu with a limited number of visible item.
     *
     * @param rowCount the maximum number of visible items.
     */
    public ScrollableMenu(int rowCount) {
        this(rowCount, ScrollableMenuHelper.DEFAULT_COL_COUNT);
    }

    /**
     * Creates a menu with a limited number of visible item.
     *
     * @param rowCount the maximum number of visible items.
     * @param colCount the maximum number of columns.
     */
    public ScrollableMenu(int rowCount, int colCount) {
        super();
        scrollableMenuHelper = new ScrollableMenuHelper(this, rowCount, colCount);
    }

    @Override
    public Component add(Component comp) {
        // Outside a rebuild, the component only joins the logical list and is placed in the grid
        // the next time the popup opens.
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            return super.add(comp);
        }
        return scrollableMenuHelper.add(comp);
    }

    @Override
    public JMenuItem add(JMenuItem menuItem) {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            return super.add(menuItem);
        }
        return (JMenuItem) scrollableMenuHelper.add(menuItem);
    }

    @Override
    public Component add(Component comp, int index) {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            return super.add(comp, index);
        }
        return scrollableMenuHelper.add(comp, index);
    }

    /**
     * Constraints and names are dropped; the item goes through add(Component) and so into the
     * logical list.
     */
    @Override
    public void add(Component comp, Object constraints) {
        add(comp);
    }

    @Override
    public Component add(String name, Component comp) {
        return add(comp);
    }

    @Override
    public void add(Component comp, Object constraints, int index) {
        add(comp, index);
    }

    /**
     * The insert positions are logical-list indices that count hidden items too, because every
     * insert ends in add(Component, int).
     */
    @Override
    public JMenuItem insert(JMenuItem mi, int pos) {
        return (JMenuItem) add(mi, pos);
    }

    @Override
    public JMenuItem insert(Action a, int pos) {
        return (JMenuItem) add(new JMenuItem(a), pos);
    }

    @Override
    public void insert(String s, int pos) {
        add(new JMenuItem(s), pos);
    }

    @Override
    public void insertSeparator(int index) {
        add(new JPopupMenu.Separator(), index);
    }

    /**
     * Removal only edits the logical list; an open popup keeps its grid until the next refresh.
     */
    @Override
    public void remove(Component comp) {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            super.remove(comp);
        } else {
            scrollableMenuHelper.remove(comp);
        }
    }

    @Override
    public void remove(JMenuItem item) {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            super.remove(item);
        } else {
            scrollableMenuHelper.remove(item);
        }
    }

    @Override
    public void remove(int pos) {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            super.remove(pos);
        } else {
            scrollableMenuHelper.remove(pos);
        }
    }

    @Override
    public void removeAll() {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            super.removeAll();
        } else {
            scrollableMenuHelper.removeAll();
        }
    }

    @Override
    public Component[] getMenuComponents() {
        // Outside a rebuild, callers see the logical list rather than the scroll pane the popup
        // actually holds.
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            return super.getMenuComponents();
        }
        return scrollableMenuHelper.getComponents();
    }

    @Override
    public int getMenuComponentCount() {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            return super.getMenuComponentCount();
        }
        return scrollableMenuHelper.getComponentCount();
    }

    @Override
    public Component getMenuComponent(int n) {
        if (scrollableMenuHelper == null || scrollableMenuHelper.isAdjusting()) {
            return super.getMenuComponent(n);
        }
        return scrollableMenuHelper.getComponent(n);
    }

    @Override
    public void setPopupMenuVisible(boolean visible) {
        // The grid is rebuilt and the popup packed to the new scroll pane size before the popup is
        // shown.
        if (visible) {
            scrollableMenuHelper.refresh();
        }
        super.setPopupMenuVisible(visible);
    }

    @Override
    public void applyComponentOrientation(ComponentOrientation o) {
        // The helper reorients each item in the logical list, including items not currently in the
        // grid.
        scrollableMenuHelper.applyComponentOrientation(o);
        super.applyComponentOrientation(o);
    }
}
