/*
 * Keeps this menu's items in a ScrollableJMenuHelper's list, so the popup shows only a window of
 * rows between an up arrow and a down arrow. Every add, insert, remove and menu-component query
 * goes to that list. The exception is while the helper is rebuilding the popup (isAdjusting) or
 * before the helper exists; the call then falls through to the inherited menu, which is how the
 * helper's own additions reach the real popup. Opening the popup runs refresh to lay out the
 * current window, and wheel events on the menu or its popup move that window.
 */
package com.dalralix.ui.components.popup;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Menu that can have a limited number of visible items. The visible items can
 * be scrolled using arrow items or the mouse wheel.
 */
public class ScrollableJMenu extends CommonMenu {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the logical item list. It is still null while the superclass constructor runs, and
     * every override below then falls back to the inherited behaviour.
     */
    private ScrollableJMenuHelper scrollableJMenuHelper;


    /**
     * Creates a menu with the default number of visible items.
     */
    public ScrollableJMenu() {
        this(ScrollableJMenuHelper.DEFAULT_ROW_COUNT);
    }

    /**
     * Creates a menu with a limited number of visible item.
     *
     * @param rowCount the maximum number of visible items.
     */
    public ScrollableJMenu(int rowCount) {
        super();
        scrollableJMenuHelper = new ScrollableJMenuHelper(this, rowCount);
        // Enables wheel events on the menu itself, so processMouseWheelEvent below is called even
        // though no wheel listener is registered on the menu.
        enableEvents(AWTEvent.MOUSE_WHEEL_EVENT_MASK);
        // The rows live in the popup, so the wheel over them reaches the helper only from there.
        getPopupMenu().addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                scrollableJMenuHelper.processMouseWheelEvent(e);
            }
        });
    }

    @Override
    public Component add(Component comp) {
        // Outside a rebuild, the component only joins the logical list and appears the next time
        // the popup is refreshed. During refresh, the helper's own add calls land here and must
        // reach the real popup.
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.add(comp);
        }
        return scrollableJMenuHelper.add(comp);
    }

    @Override
    public JMenuItem add(JMenuItem menuItem) {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.add(menuItem);
        }
        return (JMenuItem) scrollableJMenuHelper.add(menuItem);
    }

    @Override
    public Component add(Component comp, int index) {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.add(comp, index);
        }
        return scrollableJMenuHelper.add(comp, index);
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
     * Removal only edits the logical list; an open popup shows the change at its next refresh.
     */
    @Override
    public void remove(Component comp) {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            super.remove(comp);
        } else {
            scrollableJMenuHelper.remove(comp);
        }
    }

    @Override
    public void remove(JMenuItem item) {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            super.remove(item);
        } else {
            scrollableJMenuHelper.remove(item);
        }
    }

    @Override
    public void remove(int pos) {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            super.remove(pos);
        } else {
            scrollableJMenuHelper.remove(pos);
        }
    }

    @Override
    public void removeAll() {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            super.removeAll();
        } else {
            scrollableJMenuHelper.removeAll();
        }
    }

    @Override
    public Component[] getMenuComponents() {
        // Outside a rebuild, callers see the logical list, hidden items included, rather than the
        // arrows and the window the popup currently holds.
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.getMenuComponents();
        }
        return scrollableJMenuHelper.getComponents();
    }

    @Override
    public int getMenuComponentCount() {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.getMenuComponentCount();
        }
        return scrollableJMenuHelper.getComponentCount();
    }

    @Override
    public Component getMenuComponent(int n) {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.getMenuComponent(n);
        }
        return scrollableJMenuHelper.getComponent(n);
    }

    @Override
    public void setPopupMenuVisible(boolean visible) {
        // The popup is rebuilt and sized for the current window of rows before it is made visible.
        if (visible) {
            scrollableJMenuHelper.refresh();
        }
        super.setPopupMenuVisible(visible);
    }

    @Override
    public void applyComponentOrientation(ComponentOrientation o) {
        // The helper reorients each item in the logical list, including items not currently placed
        // in the popup.
        scrollableJMenuHelper.applyComponentOrientation(o);
        super.applyComponentOrientation(o);
    }

    @Override
    protected void processMouseWheelEvent(MouseWheelEvent e) {
        // The helper scrolls first, and the event then continues through the normal processing.
        scrollableJMenuHelper.processMouseWheelEvent(e);
        super.processMouseWheelEvent(e);
    }
}
