/*
 * Gives the table header a fixed 25 pixel preferred height. Its default cell renderer is a
 * TableHeaderCellRenderer drawn with right, top and bottom borders and no left border, so
 * neighbouring cells are separated by their right edges.
 */
package com.dalralix.ui.components.table;

import com.dalralix.ui.components.table.renderers.TableHeaderCellRenderer;

import java.awt.Dimension;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class CommonTableHeader extends JTableHeader {


    public CommonTableHeader(TableColumnModel columnModel) {
        super(columnModel);
        setPreferredSize(new Dimension(0, 25));
    }

    @Override
    protected TableCellRenderer createDefaultRenderer() {
        return new TableHeaderCellRenderer(false, true, true, true);
    }
}
