/*
 * Shows one fixed instant, given as epoch milliseconds at construction, in every cell it renders,
 * formatted as date and 24-hour time and centred. The superclass prepares the label, then text,
 * table colours and borders are applied on top.
 */
package com.dalralix.ui.components.table.renderers;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class TimeValueTableCellRenderer extends DefaultTableCellRenderer {
    
    /** Date format */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** Value */
    private Date value;
    /** Background color */
    private Color backgroundColor;
    /** Foreground color */
    private Color foregroundColor;
    private Border selectionBorder;

    /**
     * The long is converted to a Date once here; 0 shows the epoch in the default time zone.
     */
    public TimeValueTableCellRenderer(long value, Border selectionBorder) {
        this.value = new Date(value);
        this.selectionBorder = selectionBorder;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
            boolean hasFocus, int row, int column) {

        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, 
                hasFocus, row, column);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // The cell value argument is ignored and the stored instant is reformatted on each render.
        label.setText(dateFormat.format(this.value));
        if (isSelected) {
            label.setBackground(table.getSelectionBackground());
            label.setForeground(table.getSelectionForeground());
            setBorder(selectionBorder);
        } else {
            label.setBackground(table.getBackground());
            label.setForeground(table.getForeground());
            // Cells share this one component, so the empty border clears any selection border left
            // by an earlier selected cell.
            setBorder(BorderFactory.createEmptyBorder());
        }
        return label;
    }
}
