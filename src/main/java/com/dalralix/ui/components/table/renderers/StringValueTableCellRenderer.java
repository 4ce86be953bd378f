/*
 * Shows one fixed string, given at construction, in every cell it renders, centred, whatever the
 * cell's own value is. The superclass call sets up the label first; then text, table colours and
 * borders are applied on top.
 */
package com.dalralix.ui.components.table.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class StringValueTableCellRenderer extends DefaultTableCellRenderer {

    /** Value */
    private String value;
    /**
     * Applied only to selected cells.
     */
    private Border selectionBorder;

    /**
     * Constructor
     */
    public StringValueTableCellRenderer(String value, Border selectionBorder) {
        this.value = value;
        this.selectionBorder = selectionBorder;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
            boolean hasFocus, int row, int column) {

        // The superclass returns this renderer itself, so the setBorder calls below act on the
        // returned label.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, 
                hasFocus, row, column);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // The cell value argument is ignored; a null string leaves the cell blank.
        label.setText(this.value);
        if (isSelected) {
            label.setBackground(table.getSelectionBackground());
            label.setForeground(table.getSelectionForeground());
            setBorder(selectionBorder);
        } else {
            label.setBackground(table.getBackground());
            label.setForeground(table.getForeground());
            // Cells share this one component, so the empty border clears a selection border left
            // by an earlier selected cell.
            setBorder(BorderFactory.createEmptyBorder());
        }
        return label;
    }
}
