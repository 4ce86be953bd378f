/*
 * Keeps a menu's items in its own list and rebuilds the parent container from that list. When
 * there are more than visibleRowCount visible items, it shows only that many, between an up arrow
 * and a down arrow. Calls on the parent reach the real container only while adjusting is true,
 * which refresh and processMouseWheelEvent set during a rebuild and restore afterwards. Scrolling
 * changes firstItemIndex and then calls refresh. Hovering an arrow starts a repeating Timer stored
 * on that arrow as a client property, and each wheel event steps one row. refresh clamps
 * firstItemIndex into range, so callers may overshoot it.
 */
package com.dalralix.ui.components.popup;

import com.dalralix.util.ImageFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.MenuItemUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * Helper class used by ScrollableJMenu and ScrollableJPopupMenu to imlement
 * scrolling for the menus.
 */
public class ScrollableJMenuHelper {
    public static final int DEFAULT_ROW_COUNT = 15; 
    /**
     * Milliseconds between scroll steps while the pointer rests on an arrow item.
     */
    private static final int DELAY = 100;
    /**
     * Client property key under which each arrow item stores the Timer for its direction;
     * MenuMouseAdapter reads it back.
     */
    private static final String PROPERTY_TIMER = "ScrollableMenuHelper.timer";

    private int visibleRowCount;
    private Container parent;
    private List<Component> children;
    private JMenuItem previousItem;
    private JMenuItem nextItem;
    /**
     * True while the helper itself changes the parent. The owning menus then pass container calls
     * straight to Swing instead of into children.
     */
    private boolean adjusting = false;
    /**
     * Each tick moves the window one visible row, up (-1) or down (+1).
     */
    private Timer previousTimer = new Timer(DELAY, new MenuScrollAction(-1));;
    private Timer nextTimer = new Timer(DELAY, new MenuScrollAction(1));;
    /**
     * Position of the first shown item, counted among visible items only, not an index into
     * children. It may leave its range between refreshes and is clamped there.
     */
    private int firstItemIndex;

    private static Icon upIcon = ImageFactory.getIcon("scroll_up.png");
    private static Icon downIcon = ImageFactory.getIcon("scroll_down.png");

    /**
     * Binds the helper to a parent container where the children array should be
     * added.
     * 
     * @param parent is the parent container.
     * @param rowCount the maximum number of visible items.
     */
    ScrollableJMenuHelper(final Container parent, final int rowCount) {
        this.visibleRowCount = rowCount;
        this.parent = parent;
        this.children = new ArrayList<Component>(rowCount);

        // One adapter serves both arrows, because each arrow finds its own timer through the event
        // source's client property.
        MenuMouseAdapter adapter = new MenuMouseAdapter();
        this.previousItem = new ArrowMenuItem(upIcon);
        previousItem.putClientProperty(PROPERTY_TIMER, previousTimer);
        previousItem.addMouseListener(adapter);
        this.nextItem = new ArrowMenuItem(downIcon);
        nextItem.putClientProperty(PROPERTY_TIMER, nextTimer);
        nextItem.addMouseListener(adapter);
    }

    /**
     * These methods change only the logical list; the parent shows the change after the next
     * refresh.
     */
    public Component add(Component comp) {
        children.add(comp);
        return comp;
    }

    public Component add(Component comp, int index) {
        children.add(index, comp);
        return comp;
    }

    public void remove(Component comp) {
        children.remove(comp);
    }

    public void remove(int pos) {
        children.remove(pos);
    }

    public void removeAll() {
        children.clear();
    }

    /**
     * Returns a new array, so a caller that changes the array does not change the list.
     */
    public Component[] getComponents() {
        return children.toArray(new Component[children.size()]);
    }

    public int getComponentCount() {
        return children.size();
    }

    public Component getComponent(int n) {
        return children.get(n);
    }

    public void applyComponentOrientation(ComponentOrientation o) {
        Iterator<Component> i = children.iterator();
        while (i.hasNext()) {
            Component c = i.next();
            c.applyComponentOrientation(o);
        }
    }

    public void processMouseWheelEvent(MouseWheelEvent e) {
        // The flag is saved and restored, not simply cleared, so a call nested inside an outer
        // rebuild leaves adjusting true.
        boolean oldAdjusting = this.adjusting;
        this.adjusting = true;
        // The up arrow sits first only when the items overflow, so the wheel scrolls nothing when
        // everything fits.
        // A JMenu keeps its rows in its popup, not among its own children.
        Container rows = parent instanceof JMenu ? ((JMenu) parent).getPopupMenu() : parent;
        if (rows.getComponentCount() > 0 && rows.getComponent(0) == previousItem) {
            // Only the sign of the rotation matters, so each event moves exactly one row. For
            // example, three units down still gives +1, and refresh clamps the result.
            int amt = (e.getUnitsToScroll() > 0) ? 1 : -1;
            this.firstItemIndex += amt;
            refresh();
        }
        this.adjusting = oldAdjusting;
    }

    /**
     * Rebuilds the menu.
     */
    public void refresh() {
        boolean oldAdjusting = this.adjusting;
        this.adjusting = true;

        // Everything, arrows included, is taken out and re-added, so the container always mirrors
        // the current list and window.
        parent.removeAll();

        int itemCount = 0;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).isVisible()) itemCount++;
        }

        // For example, 20 visible items with visibleRowCount 15 overflow, while 15 or fewer take
        // the plain branch with no arrows.
        if (itemCount > visibleRowCount) {
            // Measure the width needed by all visible items
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).isVisible()) {
                    parent.add(children.get(i));
                }
            }
            // The width is measured with every item present, so it stays fixed as wider or
            // narrower items scroll in and out.
            int w = parent.getPreferredSize().width;
            parent.removeAll();

            // Clamps the index to 0..itemCount-visibleRowCount. With 20 items and 15 rows, a
            // stored 7 becomes 5 and -1 becomes 0.
            firstItemIndex = Math.min(itemCount - visibleRowCount, firstItemIndex);
            firstItemIndex = Math.max(0, firstItemIndex);

            // Configure the components and add them
            previousItem.setEnabled(firstItemIndex > 0);
            // At 0 the up arrow is disabled, and at the maximum (5 in the example above) the down
            // arrow is disabled.
            nextItem.setEnabled(firstItemIndex < itemCount-visibleRowCount);

            parent.add(previousItem);
            // j counts visible items only, so hidden children neither take a row nor shift the
            // window, and the loop stops once j reaches the end of the window. With firstItemIndex
            // 5 and 15 rows, visible items 5 through 19 are added.
            for (int i = 0, j = 0; i < children.size() && j < firstItemIndex + visibleRowCount; i++) {
                if (children.get(i).isVisible()) {
                    if (j >= firstItemIndex) {
                        parent.add(children.get(i));
                    }
                    j++;
                }
            }
            parent.add(nextItem);

            // The height follows the new contents, while the width keeps the full-list measure
            // taken above.
            Dimension size = parent.getPreferredSize();
            size.width = w;
            parent.setSize(size);
            parent.revalidate();
            parent.repaint();
        } else {
            // Without overflow there are no arrows, and firstItemIndex is left unchanged.
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).isVisible()) {
                    parent.add(children.get(i));
                }
            }
        }
        this.adjusting = oldAdjusting;
    }

    public boolean isAdjusting() {
        return this.adjusting;
    }

    private static class ArrowMenuItem extends CommonMenuItem {
        private static final long serialVersionUID = 1L;

        public ArrowMenuItem(Icon icon) {
            super(icon);
        }

        @Override
        public void setUI(MenuItemUI ui) {
            // Replaces whatever UI is supplied with one whose painting only fills the selection
            // background colour and draws the item's icon centred.
            super.setUI(new BasicMenuItemUI() {
                @Override
                protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background, Color foreground, int defaultTextIconGap) {
                    JMenuItem mi = (JMenuItem) c;
                    background = UIManager.getColor("CommonMenu.selectionBackground");
                    paintBackground(g, mi, background);

                    // The enabled state set by refresh picks the normal or the disabled icon,
                    // which is how an arrow at the end of the range looks inactive.
                    Icon icon = (mi.getModel().isEnabled()) ? getIcon() : getDisabledIcon();
                    // For example, a 16x16 icon in a 100x20 item is drawn at (42, 2).
                    int x = (getWidth() - icon.getIconWidth()) / 2;
                    int y = (getHeight() - icon.getIconHeight()) / 2;
                    icon.paintIcon(c, g, x, y);
                }
            });
        }
    }

    private static class MenuMouseAdapter extends MouseAdapter {
        /**
         * Entering an arrow starts its repeating scroll, and leaving stops it.
         */
        public void mouseEntered(MouseEvent e) {
            JMenuItem item = (JMenuItem) e.getSource();
            Timer timer = (Timer) item.getClientProperty(PROPERTY_TIMER);
            timer.start();
        }

        public void mouseExited(MouseEvent e) {
            JMenuItem item = (JMenuItem) e.getSource();
            Timer timer = (Timer) item.getClientProperty(PROPERTY_TIMER);
            timer.stop();
        }
    }

    private class MenuScrollAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private int increment;

        public MenuScrollAction(int increment) {
            this.increment = increment;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The index may go past its limits here; refresh clamps it back before laying out.
            ScrollableJMenuHelper.this.firstItemIndex += increment;
            ScrollableJMenuHelper.this.refresh();
        }
    }
}
