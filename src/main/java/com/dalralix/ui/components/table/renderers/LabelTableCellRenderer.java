/*
 * Table cell renderer that returns the same label for every cell. The cell value, selection and
 * focus are ignored, so each cell shows whatever text and icon the label holds. The no-argument
 * constructor creates a centered label, and the other uses the caller's label unchanged.
 */
package com.dalralix.ui.components.table.renderers;

import com.dalralix.ui.components.label.CommonLabel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class LabelTableCellRenderer implements TableCellRenderer {

    private CommonLabel nameLabel;

    public LabelTableCellRenderer() {
        nameLabel = new CommonLabel();
        nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * The supplied label is shared with the caller, so changes made to it later show in every
     * cell.
     */
    public LabelTableCellRenderer(CommonLabel label) {
        nameLabel = label;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {

        return nameLabel;
    }

}
