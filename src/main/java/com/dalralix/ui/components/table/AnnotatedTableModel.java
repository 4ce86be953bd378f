/*
 * Table model whose columns are defined by an enum. Each public field of the enum class must carry
 * ColumnDescriptor, and one public method marked ValueGetter supplies every cell value from a
 * column constant and a row object. Column index i picks both the i-th descriptor and the i-th
 * enum constant. Rows are kept in a list of Info objects compared by equals: add puts new rows at
 * the top or replaces an equal row in place, and fires the matching table event.
 */
package com.dalralix.ui.components.table;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class AnnotatedTableModel<Column extends Enum<Column>, Info> extends AbstractTableModel {

    private final List<ColumnDescriptor> descriptors;
    private final Column[] columns;
    private final Method valueGetterMethod;
    protected List<Info> rowData = new ArrayList<Info>();

    public AnnotatedTableModel(final Class<Column> columnBeanClass, final Class<Info> infoClass) {
        super();
        descriptors = new ArrayList<ColumnDescriptor>();
        // Any public field without the annotation, not only the enum constants, makes construction
        // fail.
        for (Field field : columnBeanClass.getFields()) {
            ColumnDescriptor columnDescriptor = field.getAnnotation(ColumnDescriptor.class);
            if (columnDescriptor == null) {
                throw new IllegalArgumentException(field + " don't annotated by " + ColumnDescriptor.class);
            }
            descriptors.add(columnDescriptor);
        }
        columns = columnBeanClass.getEnumConstants();
        valueGetterMethod = getValueGetterMethod(columnBeanClass, infoClass);
    }

    @Override
    public final Class<?> getColumnClass(final int columnIndex) {
        return getColumnDescriptor(columnIndex).contentClass();
    }

    @Override
    public final int getColumnCount() {
        return descriptors.size();
    }

    @Override
    public int getRowCount() {
        // A null list, which set(null) can leave behind, counts as zero rows.
        if (rowData == null) {
            return 0;
        }
        return rowData.size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        // With no rows, null is returned instead of an index error.
        if (getRowCount() > 0) {
            return getValue(columnIndex, rowData.get(rowIndex));
        }
        return null;
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    public final void add(final Info info) {
        if (info == null) {
            throw new NullPointerException("Info");
        }
        if (rowData == null) {
            rowData = new ArrayList<Info>();
        }
        // With rows [a, b], adding an object equal to b gives [a, b'] and an update event for row
        // 1; adding a new c gives [c, a, b] and an insert event for row 0.
        int index = indexOf(info);
        if (index >= 0) {
            rowData.set(index, info);
            fireTableRowsUpdated(index, index);
        } else {
            // add at first position...
            rowData.add(0, info);
            fireTableRowsInserted(0, 0);
        }
    }

    public <T extends Info> void addAll(final List<T> infos) {
        if (infos != null) {
            // Each item goes through add, so new items end up at the top in reverse order: adding
            // a, b, c to an empty model shows c, b, a.
            for (T info : infos) {
                add(info);
            }
        }
    }

    public final void addAll(final Info... infos) {
        if (infos != null) {
            for (Info info : infos) {
                add(info);
            }
        }
    }

    public final void remove(final Info info) {
        if (info == null) {
            throw new NullPointerException("Info");
        }
        if (rowData != null) {
            int index = indexOf(info);
            if (index >= 0) {
                remove(index);
            }
        }
    }

    public final void removeAll() {
        rowData = new ArrayList<Info>();
        fireTableDataChanged();
    }

    public final void remove(final int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Illegal index : " + index);
        }
        // Indexes at or past the row count are ignored and fire no event.
        if (index < getRowCount()) {
            rowData.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }

    public final int indexOf(final Info info) {
        if (getRowCount() > 0) {
            return rowData.indexOf(info);
        }
        return -1;
    }

    public void set(List<Info> rowData) {
        // Keeps the given list itself, not a copy, and fires a full data change.
        this.rowData = rowData;
        refresh();
    }

    public Info get(int index) {
        return rowData.get(index);
    }

    public final void clear() {
        rowData.clear();
        fireTableDataChanged();
    }

    public ColumnDescriptor getColumnDescriptor(final int columnIndex) {
        return descriptors.get(columnIndex);
    }

    @Override
    public String getColumnName(final int columnIndex) {
        return getColumnDescriptor(columnIndex).title();
    }

    public final void refresh() {
        fireTableDataChanged();
    }

    private Object getValue(final int columnIndex, final Info info) {
        try {
            if (info == null) {
                return null;
            }
            // The method is invoked with no receiver, so the value getter must be static; any
            // failure is printed and thrown again as a RuntimeException.
            return valueGetterMethod.invoke(null, columns[columnIndex], info);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    private Method getValueGetterMethod(final Class<Column> columnBeanClass, final Class<Info> infoClass) {
        // The first annotated public method found decides the result: a wrong parameter count or
        // wrong types throw instead of moving on to another method. The types must equal the enum
        // class and the Info class exactly, so a parameter declared as a supertype is rejected.
        for (Method method : columnBeanClass.getMethods()) {
            if (method.isAnnotationPresent(ColumnDescriptor.ValueGetter.class)) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length != 2) {
                    throw new IllegalArgumentException("Method with @ValueGetter annotation must have 2 parameters");
                }
                if (parameterTypes[0].equals(columnBeanClass) && parameterTypes[1].equals(infoClass)) {
                    method.setAccessible(true);
                    return method;
                }
                throw new IllegalArgumentException("Method with @ValueGetter annotation must have 2 parameters with types : "
                    + columnBeanClass.getName() + " & " + infoClass.getName() + " / " + parameterTypes[0].getName() + " & "
                    + parameterTypes[1].getName());

            }
        }
        throw new IllegalArgumentException("No method with @ValueGetter annotation found");
    }

}
