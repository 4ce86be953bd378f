/*
 * Table that takes its column setup from an AnnotatedTableModel's ColumnDescriptor annotations and
 * can store its column layout in Properties. The constructor turns off automatic column rebuilding
 * and turns on a row sorter before init, which sets widths, identifiers, resizability and
 * sortability for each model column and adds the mouse listeners. Cell mouse events are handed to
 * the cell renderer's component and header clicks to the header renderer's component, so renderers
 * can react to the mouse. save writes column order, widths and sort keys under one key, and load
 * reads that format back to reorder columns and restore widths and sort keys.
 */
package com.dalralix.ui.components.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnnotatedTable<Column extends Enum<Column>, Info, ATM extends AnnotatedTableModel<Column, Info>> extends CommonTable {

    private static final long serialVersionUID = 8859481033457827508L;

    private static final Logger LOGGER = LoggerFactory.getLogger(AnnotatedTable.class);

    private static final String SEPARATOR = ",";

    public AnnotatedTable(final ATM model) {
        this(model, null);
    }

    public AnnotatedTable(final ATM model, final TableColumnModel columnModel) {
        super(model, columnModel);
        // Columns made by the base constructor keep the setup init gives them, because later model
        // structure changes no longer rebuild them.
        setAutoCreateColumnsFromModel(false);
        setFillsViewportHeight(true);
        // This creates a TableRowSorter now, which init and save cast to that type.
        setAutoCreateRowSorter(true);
        init();
    }

    @SuppressWarnings("unchecked")
    public ATM getModel() {
        return (ATM) super.getModel();
    }

    /**
     * The stored value is one line of comma-separated entries in current view order, each written
     * by ColumnInfo.toString; for example Name:120:ASCENDING:0,Size:80 for a table sorted only by
     * Name.
     */
    public void save(String prefix, Properties properties) {
        TableRowSorter<ATM> rowSorter = (TableRowSorter<ATM>) getRowSorter();
        List<? extends RowSorter.SortKey> sortKeys = rowSorter.getSortKeys();
        List<ColumnInfo> modelColumnSequence = new ArrayList<ColumnInfo>();
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            ColumnInfo columnInfo = new ColumnInfo(column);
            // The sorter and its keys count columns in model indexes, not in view order.
            if (rowSorter.isSortable(column.getModelIndex())) {
                // sortIndex is the column's position in the sort key list, its sort priority, so
                // load can rebuild the keys in the same order.
                for (int j = 0; j < sortKeys.size(); j++) {
                    RowSorter.SortKey sortKey = sortKeys.get(j);
                    if (sortKey.getColumn() == column.getModelIndex()) {
                        columnInfo.sortOrder = sortKey.getSortOrder();
                        columnInfo.sortIndex = j;
                        break;
                    }
                }
            }
            modelColumnSequence.add(columnInfo);
        }
        StringBuffer modelColumnSequenceString = new StringBuffer();
        int index = 0;
        for (ColumnInfo columnInfo : modelColumnSequence) {
            modelColumnSequenceString.append(columnInfo.toString());
            // The separator goes only between entries, never after the last one.
            if (++index < modelColumnSequence.size()) {
                modelColumnSequenceString.append(SEPARATOR);
            }
        }
        properties.setProperty(getKey(prefix), modelColumnSequenceString.toString());
    }

    /**
     * Does nothing when no value is stored under the key. Entries that fail to parse are logged
     * and skipped. Entries naming a column the table no longer has are skipped too.
     */
    public void load(String prefix, Properties properties) {
        Enumeration<TableColumn> columns = getColumnModel().getColumns();
        List<TableColumn> columnsSequence = new Vector<TableColumn>(getColumnCount());
        String value = properties.getProperty(getKey(prefix));
        if (value != null) {
            List<ColumnInfo> infoList = new ArrayList<ColumnInfo>();
            Map<Integer, RowSorter.SortKey> sortKeysMap = new TreeMap<Integer, RowSorter.SortKey>();
            for (String columnInfoString : value.split(SEPARATOR)) {
                try {
                    // A part with a missing or non-numeric width makes the ColumnInfo constructor
                    // throw, and the catch keeps the remaining parts.
                    infoList.add(new ColumnInfo(columnInfoString));
                } catch (Exception ex) {
                    LOGGER.warn("Unable to restore table column : " + columnInfoString, ex);
                }
            }
            // Step 1 get columns sequence
            for (ColumnInfo columnInfo : infoList) {
                TableColumn tableColumn = null;
                try {
                    // Stored identifiers are strings, and they match because init sets each
                    // column's identifier to its title.
                    tableColumn = getColumn(columnInfo.identifier);
                } catch (IllegalArgumentException ex) {
                    // The table no longer has a column of this title, so the entry is left out.
                }
                if (tableColumn != null) {
                    columnsSequence.add(tableColumn);
                }
            }
            // Restored columns move to the end in stored order, and columns absent from the stored
            // value keep their place before them. With view order A, B, C and stored C then A, the
            // result is B, C, A.
            setColumns(columnsSequence);
            // Step 2 set columns width
            while (columns.hasMoreElements()) {
                TableColumn column = columns.nextElement();
                Object columnIdentifier = column.getIdentifier();
                // The first stored entry with a matching identifier wins.
                for (int i = 0; i < infoList.size(); i++) {
                    ColumnInfo columnInfo = infoList.get(i);
                    if (columnInfo.identifier.equals(columnIdentifier)) {

                        if (columnInfo.sortOrder != null) {
                            // Keys are collected in a TreeMap keyed by stored sort index, so the
                            // rebuilt list keeps the saved priority; the model index comes from
                            // the live column.
                            sortKeysMap.put(Integer.valueOf(columnInfo.sortIndex), new RowSorter.SortKey(column.getModelIndex(), columnInfo.sortOrder));
                        }
                        // The stored width was the actual width, and it comes back as the
                        // preferred width.
                        column.setPreferredWidth(columnInfo.width);
                        break;
                    }
                }
            }
            // When a stored value exists but has no sort orders, an empty list is set and sorting
            // is cleared.
            getRowSorter().setSortKeys(new ArrayList<RowSorter.SortKey>(sortKeysMap.values()));
        }
    }

    private void init() {
        ATM tableModel = getModel();
        getTableHeader().setReorderingAllowed(true);
        setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // Index i is a model index: it picks the descriptor and the sortable flag directly, and it
        // is converted to a view index to find the TableColumn.
        for (int i = 0; i < getColumnCount(); i++) {
            ColumnDescriptor columnDescriptor = tableModel.getColumnDescriptor(i);
            TableColumn column = getColumnModel().getColumn(convertColumnIndexToView(i));
            int minWidth = columnDescriptor.minWidth();
            // A zero width, the annotation default, leaves the column's own value in place; only
            // positive values are applied.
            if (minWidth > 0) {
                column.setMinWidth(minWidth);
            }
            int preferredWidth = columnDescriptor.preferredWidth();
            if (preferredWidth > 0) {
                column.setPreferredWidth(preferredWidth);
            }
            int maxWidth = columnDescriptor.maxWidth();
            if (maxWidth > 0) {
                column.setMaxWidth(maxWidth);
            }
            // The title becomes the identifier, which save, load and getColumn lookups depend on.
            column.setIdentifier(columnDescriptor.title());
            column.setResizable(columnDescriptor.resizable());
            ((TableRowSorter<?>)getRowSorter()).setSortable(i, columnDescriptor.sortable());
        }
        // Presses, releases, clicks, entries and exits each go to handleEvent with coordinate
        // conversion.
        addMouseListener(new TableMouseListener());
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                // Each move resets the table cursor to the default before the renderer gets the
                // event.
                setCursor(Cursor.getDefaultCursor());
                handleEvent(e, false);
            }
        });

        getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Header clicks go to the header renderer of the column under the pointer.
                forwardEventToHeader(e);
            }
        });

    }

    /**
     * The enum ordinal is used as the model column index, which matches because the model maps
     * column index i to the i-th enum constant. Any existing sort keys are replaced by this single
     * one.
     */
    protected void setDefaultSortColumn(Column column, SortOrder sortOrder) {
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(column.ordinal(), sortOrder));
        getRowSorter().setSortKeys(sortKeys);
    }

    /**
     * For prefix main the key is main.table.columns.
     */
    private String getKey(final String prefix) {
        return prefix + ".table.columns";
    }

    /**
     * Removing all the given columns first and then adding them back puts them at the end of the
     * column model in list order.
     */
    private void setColumns(final List<TableColumn> columns) {
        for (TableColumn column : columns) {
            removeColumn(column);
        }
        for (TableColumn column : columns) {
            addColumn(column);
        }
    }

    private class TableMouseListener implements MouseListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            handleEvent(e, true);
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            handleEvent(e, true);
        }

        @Override
        public void mouseExited(MouseEvent e) {
            handleEvent(e, true);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            handleEvent(e, true);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            handleEvent(e, true);
        }
    }

    private void forwardEventToHeader(MouseEvent mouseEvent) {
        int columnIndex = columnAtPoint(mouseEvent.getPoint());
        if (columnIndex < 0 || columnIndex >= getColumnCount()) {
            return;
        }
        TableColumn tableColumn = getColumnModel().getColumn(columnIndex);
        // Only columns with their own header renderer get the event; the renderer component is
        // requested with a null value and row -1, as for a header cell.
        if (tableColumn != null && tableColumn.getHeaderRenderer() != null) {
            Component rendererComponent = tableColumn.getHeaderRenderer().getTableCellRendererComponent(this, null, false, false,
                -1, columnIndex);
            rendererComponent.dispatchEvent(SwingUtilities.convertMouseEvent(this, mouseEvent, rendererComponent));
        }
    }

    private void handleEvent(MouseEvent mouseEvent, boolean convert) {
        Point point = mouseEvent.getPoint();
        int column = columnAtPoint(point);
        int row = rowAtPoint(point);
        // Points outside any cell are ignored, including the empty area that
        // setFillsViewportHeight fills below the rows.
        if (row >= getRowCount() || row < 0 || column >= getColumnCount() || column < 0) {
            return;
        }
        if (mouseEvent.isPopupTrigger()) {
            // A popup trigger goes to showPopup first; the renderer gets the event too only when
            // showPopup returns false.
            if (showPopup(point, row, column)) {
                return;
            }
        }
        // delegates an event to a cell renderer
        Component rendererComponent = getCellRenderer(row, column).getTableCellRendererComponent(this, getValueAt(row, column),
            false, false, row, column);
        // Converted events carry coordinates relative to the renderer component, while mouse moves
        // are passed on in table coordinates.
        if (convert) {
            rendererComponent.dispatchEvent(SwingUtilities.convertMouseEvent(this, mouseEvent, rendererComponent));
        } else {
            rendererComponent.dispatchEvent(mouseEvent);
        }
    }

    /**
     * Returning true here consumes the popup trigger; the default returns false and shows nothing.
     */
    protected boolean showPopup(Point point, int row, int column) {
        return false;
    }

    /**
     * One stored column entry, joined by colons: identifier, width, an optional hidden flag, and
     * an optional sort order followed by its priority.
     */
    private class ColumnInfo {

        private static final String SEPARATOR = ":";
        private static final String HIDDEN = "hidden";

        final Object identifier;
        final int width;
        boolean isHidden = false;
        SortOrder sortOrder = null;
        int sortIndex = 0;

        public ColumnInfo(TableColumn tableColumn) {
            identifier = tableColumn.getIdentifier();
            width = tableColumn.getWidth();
        }

        /**
         * The first two parts are read by position, the rest by keyword: hidden and the ASCENDING
         * or DESCENDING names match without regard to case, and any other part is read as the sort
         * index. For example, Size:80:DESCENDING:1 gives width 80, descending order and sort index
         * 1.
         */
        public ColumnInfo(String string) {
            String[] attributes = string.split(SEPARATOR);
            identifier = attributes[0];
            // Throws NumberFormatException for a non-numeric width and
            // ArrayIndexOutOfBoundsException when the width is missing; load catches both.
            width = Integer.valueOf(attributes[1]);
            if (attributes.length > 2) {
                for (int i = 2; i < attributes.length; i++) {
                    String attributeValue = attributes[i];
                    if (attributeValue.equalsIgnoreCase(HIDDEN)) {
                        isHidden = true;
                    } else if (attributeValue.equalsIgnoreCase(SortOrder.ASCENDING.toString())) {
                        sortOrder = SortOrder.ASCENDING;
                    } else if (attributeValue.equalsIgnoreCase(SortOrder.DESCENDING.toString())) {
                        sortOrder = SortOrder.DESCENDING;
                    } else {
                        sortIndex = Integer.valueOf(attributeValue);
                    }
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder(String.valueOf(identifier));
            result.append(SEPARATOR);
            result.append(width);
            if (isHidden) {
                result.append(SEPARATOR).append(HIDDEN);
            }
            // The sort index is written only together with a sort order, since load restores only
            // keys that have an order.
            if (sortOrder != null) {
                result.append(SEPARATOR).append(sortOrder);
                result.append(SEPARATOR).append(sortIndex);
            }
            return result.toString();
        }
    }
}
