/*
 * Renders every cell with the same long number, given at construction, centered and in the table's
 * selection or normal colors. Selected cells get the supplied border, and others get an empty one.
 */
package com.dalralix.ui.components.table.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class LongValueTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * The field is what gets shown. The value parameter of the render method hides it, which is
     * why that method reads this.value.
     */
    private long value;

    private Border selectionBorder;

    public LongValueTableCellRenderer(long value, Border selectionBorder) {

        this.value = value;
        this.selectionBorder = selectionBorder;

    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // The superclass call returns this renderer as a JLabel and sets its own border, so the
        // border chosen below must come after this call to take effect.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // Every cell shows the same number: with 42 passed in, each cell reads "42" whatever its
        // model value.
        label.setText(String.valueOf(this.value));

        if (isSelected) {
            label.setBackground(table.getSelectionBackground());
            label.setForeground(table.getSelectionForeground());
            setBorder(selectionBorder);
        } else {
            label.setBackground(table.getBackground());
            label.setForeground(table.getForeground());
            setBorder(BorderFactory.createEmptyBorder());
        }

        return label;
    }
}
