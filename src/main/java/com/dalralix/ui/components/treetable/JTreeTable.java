package com.dalralix.ui.components.treetable;

import com.dalralix.ui.components.table.CommonTable;

import java.awt.Dimension;

import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * {@link JTreeTable} is a table that displays a {@link TreeTableModel}; columns of the
 * {@link TreeTableModel} class are rendered and edited by a tree.
 *
 * @see TreeTableModel
 * @see TreeTableModelAdapter
 */

public class JTreeTable extends CommonTable {

    private static final long serialVersionUID = 1L;

    /**
     * The tree used to render and edit the tree column.
     */
    protected TreeTableCellRenderer tree;

    /**
     * Constructs a {@link JTreeTable} instance with the specified {@link TreeTableModel}.
     * @param treeTableModel  TreeTableModel used in this table.
     */
    public JTreeTable(TreeTableModel treeTableModel) {
        super();

        // Creates the tree which will be used to render the tree column
        tree = new TreeTableCellRenderer(this, treeTableModel);
        // With the root hidden, table row 0 is the root's first visible child.
        tree.setRootVisible(false);

        // Installs the TreeTableModelAdapter as the main model of the JTable.
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // The table uses the list selection model of the tree's selection model, so both share the selection.
        tree.setSelectionModel(new DefaultTreeSelectionModel() {
            private static final long serialVersionUID = 1L;
            {
                setSelectionModel(listSelectionModel);
            }
        });

        // Tree and table rows have the same height
        tree.setRowHeight(getRowHeight());

        // The tree renders and edits cells of the TreeTableModel column class
        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor(tree, this));
        // Zero spacing lets the tree drawn in its column run from row to row without gaps.
        setIntercellSpacing(new Dimension(0, 0));
    }

    @Override
    public int getEditingRow() {
        // While the tree column is being edited, this reports no editing row, so the table UI
        // keeps painting the tree renderer there instead of the editor component. Other columns
        // report the real row.
        return (getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
    }
}
