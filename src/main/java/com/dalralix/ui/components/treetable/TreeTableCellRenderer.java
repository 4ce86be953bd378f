package com.dalralix.ui.components.treetable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;

/**
 * The tree that paints the tree column of a {@link JTreeTable}. It is as tall as the whole table,
 * and each cell paints the slice of it that belongs to the cell's row.
 */
public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final JTreeTable table;

    /**
     * Row of the cell being painted.
     */
    protected int visibleRow;

    public TreeTableCellRenderer(JTreeTable table, TreeTableModel model) {
        super(model);
        this.table = table;
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, 0, w, table.getHeight());
    }

    @Override
    public void paint(Graphics g) {
        g.translate(0, -visibleRow * getRowHeight());
        super.paint(g);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        visibleRow = row;
        return this;
    }
}
