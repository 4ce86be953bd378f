/*
 * List cell renderer for the combo boxes that indents each cell's text with a fixed empty border,
 * 8 pixels on the left by default.
 */
package com.dalralix.ui.components.combobox;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

public class CommonComboboxCellRenderer extends DefaultListCellRenderer {

    private EmptyBorder offsetBorder;
    
    public CommonComboboxCellRenderer() {
        this(new EmptyBorder(0, 8, 0, 0));
    }
    
    public CommonComboboxCellRenderer(EmptyBorder offset) {
        offsetBorder = offset;
    }
    
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JComponent cellComponent = (JComponent)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // DefaultListCellRenderer sets its own border on every call, so the offset border is put
        // back each time; one border instance is shared by all cells.
        cellComponent.setBorder(offsetBorder);
        return cellComponent;
    }
    
}
