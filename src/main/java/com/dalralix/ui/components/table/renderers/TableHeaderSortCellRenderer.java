/*
 * Extends the header renderer to show an ascending or descending icon in the sort label of the
 * column that holds the table's primary sort key. The table must have a RowSorter.
 */
package com.dalralix.ui.components.table.renderers;

import com.dalralix.ui.components.CommonUIConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;

/**
 * Table header cell renderer
 */
public class TableHeaderSortCellRenderer extends TableHeaderCellRenderer {

    public TableHeaderSortCellRenderer(boolean leftBorder, boolean rightBorder, boolean topBorder, boolean bottomBorder) {
        super(leftBorder, rightBorder, topBorder, bottomBorder);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        align.setForeground(table.getForeground());

        headerComponent.setForeground(table.getForeground());
        headerComponent.setHorizontalAlignment(SwingConstants.CENTER);
        headerComponent.setHorizontalTextPosition(SwingConstants.LEADING);

        sort.setForeground(table.getForeground());

        // Sort keys hold model indexes while column is a view index, so the index is converted
        // first. Example: with model column 2 dragged to view position 0, rendering view column 0
        // converts to 2 and matches a primary key on column 2. Only the first key shows an icon.
        if (table.getRowSorter().getSortKeys().size() > 0 && table.getRowSorter().getSortKeys().get(0).getColumn() == table.convertColumnIndexToModel(column)) {
            switch (table.getRowSorter().getSortKeys().get(0).getSortOrder()) {
                case ASCENDING:
                    sort.setIcon(CommonUIConstants.PRIMARY_SORTED);
                    break;
                case DESCENDING:
                    sort.setIcon(CommonUIConstants.PRIMARY_SORTED_REVERSE);
                    break;
                case UNSORTED:
                    sort.setIcon(null);
                    break;
            }
        } else {
            // The sort label is shared by all cells, so every branch sets the icon; otherwise the
            // previous cell's icon would show here.
            sort.setIcon(null);
        }

        headerComponent.setText((String) value);
        return componentPanel;
    }
}
