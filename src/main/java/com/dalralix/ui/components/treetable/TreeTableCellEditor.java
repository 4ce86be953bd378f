package com.dalralix.ui.components.treetable;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits the tree column with the tree itself, so clicks reach its expand handles. The edited value
 * is always null.
 */
public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    private final TreeTableCellRenderer tree;

    public TreeTableCellEditor(TreeTableCellRenderer tree, JTreeTable table) {
        this.tree = tree;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return tree;
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }
}
