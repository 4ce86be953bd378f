/*
 * A popup menu whose items live in a ScrollableJMenuHelper's logical list rather than directly in
 * the popup. Adds, inserts, removals and the getMenu* queries go to that list. The exception is
 * while the helper is rebuilding (isAdjusting) or before it is assigned in the constructor; those
 * calls then act on the real popup. show() rebuilds the window of rows first, and wheel events
 * over the popup step the window by one row.
 */
package com.dalralix.ui.components.popup;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.event.MouseWheelEvent;

import javax.swing.JMenuItem;

/**
 * Popup menu that can have a limited number of visible items. The visible items
 * can be scrolled using arrow items or the mouse wheel.
 */
public class ScrollableJPopupMenu extends CommonPopup {
    private static final long serialVersionUID = 1L;

    /**
     * Still null while the superclass constructor runs; every override below then falls back to
     * the inherited popup behaviour.
     */
    private ScrollableJMenuHelper scrollableJMenuHelper;


    /**
     * Creates a menu with the default number of visible items.
     */
    public ScrollableJPopupMenu() {
        this(ScrollableJMenuHelper.DEFAULT_ROW_COUNT);
    }

    /**
     * Creates a menu with a limited number of visible item.
     *
     * @param rowCount the maximum number of visible items.
     */
    public ScrollableJPopupMenu(int rowCount) {
        super();
        scrollableJMenuHelper = new ScrollableJMenuHelper(this, rowCount);
        // Enables wheel events on the popup, so processMouseWheelEvent below is called without a
        // registered listener.
        enableEvents(AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    }

    @Override
    public Component add(Component comp) {
        // Outside a rebuild, the component only joins the logical list and shows up at the next
        // show(). During refresh, the helper's own add calls must reach the real popup.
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

    @Override
    public void remove(Component comp) {
        // Removal only edits the logical list, so an open popup keeps its rows until it is shown
        // again.
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            super.remove(comp);
        } else {
            scrollableJMenuHelper.remove(comp);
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

    /**
     * The position is an index into the logical list, hidden items included. The inherited insert
     * would read the container's actual children instead.
     */
    @Override
    public void insert(Component component, int index) {
        add(component, index);
    }

    @Override
    public void removeAll() {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            super.removeAll();
        } else {
            scrollableJMenuHelper.removeAll();
        }
    }

    /**
     * During a rebuild these report the popup's actual children, which can include the arrow
     * items; otherwise they report the logical list, hidden items included.
     */
    public Component[] getMenuComponents() {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.getComponents();
        }
        return scrollableJMenuHelper.getComponents();
    }

    public int getMenuComponentCount() {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.getComponentCount();
        }
        return scrollableJMenuHelper.getComponentCount();
    }

    public Component getMenuComponent(int n) {
        if (scrollableJMenuHelper == null || scrollableJMenuHelper.isAdjusting()) {
            return super.getComponent(n);
        }
        return scrollableJMenuHelper.getComponent(n);
    }

    @Override
    public void show(Component invoker, int x, int y) {
        // Rebuilding before super.show lets the popup be sized from the current window when it
        // appears.
        scrollableJMenuHelper.refresh();
        super.show(invoker, x, y);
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
