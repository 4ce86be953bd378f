/*
 * Adapts a tree-table model to Swing's table model API by resolving each table row to the node the
 * JTree shows there. Column names, classes and count pass straight through, while value reads,
 * writes and editability look up the row's node first.
 */
package com.dalralix.ui.components.treetable;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Shows a {@link TreeTableModel} as a table: one row per row the tree shows, so the rows follow
 * expansion and collapse.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final TreeTableModel treeTableModel;
    private final JTree tree;

    public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
        this.treeTableModel = treeTableModel;
        this.tree = tree;
        // getRowCount reads the tree's visible rows, so without this listener the table would keep
        // a stale row count; a full data change makes it query every row again.
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            @Override
            public void treeExpanded(TreeExpansionEvent event) {
                fireTableDataChanged();
            }

            @Override
            public void treeCollapsed(TreeExpansionEvent event) {
                fireTableDataChanged();
            }
        });
    }

    @Override
    public int getColumnCount() {
        return treeTableModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return treeTableModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return treeTableModel.getColumnClass(column);
    }

    @Override
    public int getRowCount() {
        return tree.getRowCount();
    }

    /**
     * The row must lie between 0 and getRowCount() - 1, since getPathForRow returns null outside
     * that range. When the root is shown, row 0 maps to the root node.
     */
    private Object nodeForRow(int row) {
        return tree.getPathForRow(row).getLastPathComponent();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return treeTableModel.getValueAt(nodeForRow(row), column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return treeTableModel.isCellEditable(nodeForRow(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        treeTableModel.setValueAt(value, nodeForRow(row), column);
    }
}
