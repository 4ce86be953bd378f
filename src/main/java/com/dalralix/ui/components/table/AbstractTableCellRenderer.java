/*
 * Base for table cell renderers that right-align their content by default.
 */
package com.dalralix.ui.components.table;

import javax.swing.table.DefaultTableCellRenderer;

public abstract class AbstractTableCellRenderer extends DefaultTableCellRenderer {

    public AbstractTableCellRenderer() {
        super();
        setHorizontalAlignment(RIGHT);
    }

}
