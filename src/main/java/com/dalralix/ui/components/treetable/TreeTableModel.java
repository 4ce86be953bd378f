package com.dalralix.ui.components.treetable;

import javax.swing.tree.TreeModel;

/**
 * Generic TreeTableModel interface. By implementing this interface, the represented TreeModel will
 * be able to be displayed in a JTable using the TreeTableModelAdapter. The model must implement the
 * TreeModel interface for its data to be displayed in the tree-like layout of the JTreeTable, and
 * this interface to specify the columns used to display aspects of its nodes.
 * 
 */

public interface TreeTableModel extends TreeModel {
    /**
     * @return  count of columns.
     */
    int getColumnCount();
    
    /**
     * @return a string representation of a column title.
     * @param column index of column to retrieve a name for
     */
    String getColumnName(int column);
    
    /**
     * @return  the class of objects represented in the column.
     * @param column index of column to retrieve a class for
     */
    Class<?> getColumnClass(int column);

    /**
     * @return  a suitable value that represents that column's aspect of the specified node.
     * @param node TreeTable's node to get value from
     * @param column index of column to retrieve a value for
     */
    Object getValueAt(Object node, int column);

    /**
     * @return  a boolean indicating the editability of the cells specified by <code>node</code> and <code>column</code>.
     * @param  node TreeTable's node to be edited
     * @param  column index of column to be edited
     */
    boolean isCellEditable(Object node, int column);

    /**
     * Sets the newly entered <code>aValue</code> for the given <code>node</code> in the given <code>column</code>.
     * 
     * @param  aValue new value of edited cell
     * @param  node TreeTable's node to update
     * @param  column index of the column to be updated
     */
    void setValueAt(Object aValue, Object node, int column);
}
