/*
 * Builds one TableColumn per enum value, taking the title, widths and resizability from
 * ColumnDescriptor annotations on the enum's public fields, and maps each column back to its enum
 * value. Subclasses supply cell values and renderers per enum value. The TableColumn overloads
 * look up the enum value and delegate, returning null for columns this model did not create. One
 * enum value marks the selection column, which gets no header renderer here.
 */
package com.dalralix.ui.components.table;

import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.ui.components.table.renderers.TableHeaderCellRenderer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public abstract class SelectableTableColumnModel<Info, ColumnEnum extends Enum<ColumnEnum>> extends DefaultTableColumnModel {
 

    /**
     * Static, so each constructor call refills the single list that all instances share.
     */
    private static ArrayList<ColumnDescriptor> descriptors;
    private Map<ColumnEnum, ColumnDescriptor> descriptorMap = new HashMap<ColumnEnum, ColumnDescriptor>();
    /**
     * Reverse lookup used by the TableColumn overloads of getColumnRenderer and getValue.
     */
    private Map<TableColumn, ColumnEnum> columnMap = new HashMap<TableColumn, ColumnEnum>();
    private ColumnEnum selectionColumnEnum;
    private TableColumn selectionTableColumn;
       
    
    public SelectableTableColumnModel(ColumnEnum selectionColumnEnum, Collection<ColumnEnum> columnEnumValues) {
        this.selectionColumnEnum = selectionColumnEnum;           
        loadColumnDescriptors();       
        int counter = 0;
        // The n-th value in the collection is paired with the n-th descriptor and gets model index
        // n, so the collection must follow the order in which the descriptors are read.
        for (ColumnEnum columnEnum : columnEnumValues) {
            ColumnDescriptor descriptor = getColumnDescriptor(counter);
            TableColumn column = new TableColumn(counter);

            descriptorMap.put(columnEnum, descriptor);
            columnMap.put(column, columnEnum);

            column.setIdentifier(descriptor.title());
            // A value of zero or less keeps the TableColumn default. Example: minWidth 20,
            // preferredWidth 0 and maxWidth 0 give a minimum of 20, the default preferred width of
            // 75 and the default maximum of Integer.MAX_VALUE.
            int width = descriptor.minWidth();
            if (width > 0) {
                column.setMinWidth(width);
            }
            width = descriptor.preferredWidth();
            if (width > 0) {
                column.setPreferredWidth(width);
            }
            width = descriptor.maxWidth();
            if (width > 0) {
                column.setMaxWidth(width);
            }

            column.setIdentifier(descriptor.title());
            column.setResizable(descriptor.resizable());
            // Identity comparison works for enum constants. If the selection value is not in the
            // collection, getSelectionColumn returns null.
            if (columnEnum == selectionColumnEnum) {
                selectionTableColumn = column;
                CommonCheckBox checkBox = new CommonCheckBox();
                checkBox.setHorizontalAlignment(JCheckBox.CENTER);
                checkBox.setSelected(false);
            } else {
                // Every other column gets its own renderer instance with right, top and bottom
                // borders.
                column.setHeaderRenderer(new TableHeaderCellRenderer(false, true, true, true));
            }
            column.setHeaderValue(descriptor.title());

            addColumn(column);
            counter++;
        }     
    }

    public TableColumn getSelectionColumn() {
        return selectionTableColumn;
    }

    public TableCellRenderer getColumnRenderer(TableColumn tableColumn) {
        ColumnEnum columnEnum = columnMap.get(tableColumn);
        return columnEnum == null ? null : getColumnRenderer(columnEnum);
    }

    public Object getValue(TableColumn tableColumn, Info info) {
        ColumnEnum columnEnum = columnMap.get(tableColumn);
        return columnEnum == null ? null : getValue(columnEnum, info);
    }
    
    public abstract Object getValue(ColumnEnum columnEnum, Info info);
    
    public abstract TableCellRenderer getColumnRenderer(ColumnEnum columnEnum);

    /**
     * Compares without regard to case against title.toString(), so title must not be null; an enum
     * value with no descriptor gives false.
     */
    public boolean hasTitle(ColumnEnum column, Object title) {
        return descriptorMap.get(column) == null ? false : descriptorMap.get(column).title().equalsIgnoreCase(title.toString());
    }

    /**
     * Every public field of the selection enum's class must carry ColumnDescriptor; otherwise
     * construction fails with an IllegalArgumentException that names the field.
     */
    private void loadColumnDescriptors() {
        descriptors = new ArrayList<ColumnDescriptor>();
        for (Field field : selectionColumnEnum.getClass().getFields()) {
            ColumnDescriptor columnDescriptor = field.getAnnotation(ColumnDescriptor.class);
            if (columnDescriptor == null) {
                throw new IllegalArgumentException(field + " not annotated by " + ColumnDescriptor.class);
            }
            descriptors.add(columnDescriptor);
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the collection holds more values than there are
     * annotated fields.
     */
    private static ColumnDescriptor getColumnDescriptor(int columnIndex) {
        return descriptors.get(columnIndex);
    }

   
}
