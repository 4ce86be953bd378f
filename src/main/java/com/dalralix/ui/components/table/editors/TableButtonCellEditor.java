/*
 * Table cell editor that shows a shared panel holding a close button and deletes the selected row
 * when the button is clicked. The panel's first child must be a JButton and the table's model a
 * DefaultTableModel, or the casts fail. shouldSelectCell returns true, so clicking the button
 * selects its row first, and that selected row is the one removed.
 */
package com.dalralix.ui.components.table.editors;

import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.table.CommonTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class TableButtonCellEditor extends AbstractCellEditor
        implements TableCellEditor, ActionListener {

    private CommonTable table;
    private CommonPanel closeButtonPanel;

    public TableButtonCellEditor(CommonTable table, CommonPanel closeButtonPanel) {

        this.table = table;
        this.closeButtonPanel = closeButtonPanel;

        // The same button and listener serve every row, because the editor hands out the one panel
        // for all cells.
        JButton closeButton = (JButton) closeButtonPanel.getComponent(0);
        closeButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        // Editing is ended before the row is removed, so the table takes the editor down before
        // its row leaves the model.
        stopCellEditing();

        DefaultTableModel tableModel = (DefaultTableModel)table.getModel();

        // getSelectedRow returns -1 when nothing is selected, and removeRow fails on that index.
        tableModel.removeRow(table.getSelectedRow());

        JButton closeButton = (JButton) closeButtonPanel.getComponent(0);
        // Resets the pressed state so the shared button is not drawn pressed the next time the
        // panel is shown.
        closeButton.getModel().setPressed(false);
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {

        return closeButtonPanel;
    }

    /**
     * The button's icon is what the table stores back into the edited cell.
     */
    public Object getCellEditorValue() {
        JButton closeButton = (JButton) closeButtonPanel.getComponent(0);
        return closeButton.getIcon();
    }

    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    public void cancelCellEditing() {
        super.cancelCellEditing();
    }
}
