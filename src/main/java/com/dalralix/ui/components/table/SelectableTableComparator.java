/*
 * Tracks a sort direction for each column of a selectable table, for subclasses whose compare
 * reads sortingColumn and its direction in sortingMap. initSortingMap must run first to seed every
 * column as ascending; each later setSortingColumn call flips the stored direction of the clicked
 * column.
 */
package com.dalralix.ui.components.table;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableColumn;

public abstract class SelectableTableComparator<Info, ColumnEnum extends Enum<ColumnEnum>> implements Comparator<Info> {
    private static final int SORT_ASC = 1;//ascending = 1
    private static final int SORT_DESC = -1;//descending = -1
    protected Map<TableColumn, Integer> sortingMap = new HashMap<>();
    protected TableColumn sortingColumn;
    protected SelectableTableColumnModel<Info, ColumnEnum> columnModel;

    @Override
    public abstract int compare(Info info1, Info info2);

    public void setSortingColumn(TableColumn column) {
        sortingColumn = column;
        // The stored Integer is unboxed for the comparison, so the column must already be in the
        // map from initSortingMap. Example: the first click on a column turns its seeded 1 into
        // -1, and the next click turns it back to 1. Other columns keep their own stored
        // direction.
        sortingMap.put(column, SORT_ASC == sortingMap.get(sortingColumn) ? SORT_DESC : SORT_ASC);
    }

    public void initSortingMap(SelectableTableColumnModel<Info, ColumnEnum> columnModel) {
        this.columnModel = columnModel;
        Enumeration<TableColumn> columns = columnModel.getColumns();
        while (columns.hasMoreElements()) {
            TableColumn column = columns.nextElement();
            sortingMap.put(column, SORT_ASC);
        }
    }
}
