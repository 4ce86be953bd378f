/*
 * Lays out a menu's visible items in a grid of up to maxColCount columns inside a vertically
 * scrolling pane. The constructor adds that pane to the parent once, and refresh fills it. The
 * items stay in the helper's own list. refresh empties the grid panel, re-adds the visible items,
 * sizes the scroll pane from the largest preferred width and height, and then packs the popup. The
 * adjusting flag is set while the helper touches the parent, so the owning menu lets those calls
 * reach Swing instead of the list.
 */
package com.dalralix.ui.components.popup;

import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.scrollbar.CommonScrollPane;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Helper class used by ScrollableMenu to imlement scrolling and multiple
 * columns for the menu.
 */
public class ScrollableMenuHelper {
    public static final int DEFAULT_ROW_COUNT = 15;
    public static final int DEFAULT_COL_COUNT = 3;

    private int visibleRowCount;
    private int maxColCount;
    private Container parent;
    private List<Component> children;
    /**
     * Grid panel shown in the scroll pane's viewport; after each refresh it holds exactly the
     * visible items.
     */
    private JComponent menuPanel;
    private JScrollPane scrollPane;
    private boolean adjusting = false;

    /**
     * Binds the helper to a parent container where the children array should be
     * added.
     * 
     * @param parent is the parent container.
     * @param rowCount the maximum number of visible items.
     * @param colCount the maximum number of columns.
     */
    ScrollableMenuHelper(final Container parent, final int rowCount, final int colCount) {
        this.visibleRowCount = rowCount;
        this.maxColCount = colCount;
        this.parent = parent;
        this.children = new ArrayList<Component>(rowCount);

        this.menuPanel = new CommonPanel() {
            protected void paintComponent(Graphics g) {
                g.setColor(UIManager.getColor("CommonMenu.background"));
                // Paints only the menu background colour, over a rectangle that reaches 8 pixels
                // past the panel's top and bottom edges.
                g.fillRect(0, -8, getWidth(), getHeight() + 16);
            }
        };
        this.scrollPane = new CommonScrollPane();
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setViewportView(menuPanel);
        // Set so that the owning menu's add sends the scroll pane to the real container rather
        // than into the list.
        adjusting = true;
        parent.add(scrollPane);
        adjusting = false;
    }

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

    /**
     * Rebuilds the menu.
     */
    public void refresh() {
        boolean oldAdjusting = this.adjusting;
        this.adjusting = true;

        menuPanel.removeAll();

        int itemCount = 0;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).isVisible()) itemCount++;
        }
        // One more column is added per visibleRowCount items, up to maxColCount. With 15 rows and
        // 3 columns, 15 items give 1 column, 16 give 2 and 50 give 3. With no visible items,
        // (0-1)/15 is 0 in integer division, giving one column.
        int colCount = Math.min(1 + (itemCount - 1) / visibleRowCount, maxColCount);
        // A row count of zero lets GridLayout add as many rows as the fixed column count needs.
        menuPanel.setLayout(new GridLayout(0, colCount));

        // Add the visible items to the panel
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).isVisible()) {
                menuPanel.add(children.get(i));
            }
        }

        // Cells are sized from the widest and tallest preferred sizes, because GridLayout gives
        // every cell the same size.
        int colWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < menuPanel.getComponentCount(); i++) {
            Component comp = menuPanel.getComponent(i);
            colWidth = Math.max(comp.getPreferredSize().width, colWidth);
            rowHeight = Math.max(comp.getPreferredSize().height, rowHeight);
        }

        // With 50 items in 3 columns this is 17 rows, which exceeds 15. The pane is then limited
        // to 15 row heights and widened by the scroll bar's width.
        int rowCount = 1 + (menuPanel.getComponentCount() - 1)/colCount;
        if (rowCount > visibleRowCount) {
            int scrollBarWidth = scrollPane.getVerticalScrollBar().getPreferredSize().width;
            scrollPane.setPreferredSize(new Dimension(
                    colWidth * colCount + scrollBarWidth, rowHeight * visibleRowCount));
        } else {
            scrollPane.setPreferredSize(new Dimension(
                    colWidth * colCount, rowHeight * rowCount));
        }

        // Packing makes the popup take the scroll pane's new preferred size.
        if (parent instanceof JPopupMenu) {
            ((JPopupMenu) parent).pack();
        } else if (parent instanceof JMenu) {
            ((JMenu) parent).getPopupMenu().pack();
        }
        parent.revalidate();
        this.adjusting = oldAdjusting;
    }

    public boolean isAdjusting() {
        return this.adjusting;
    }
}
