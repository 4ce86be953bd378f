/*
 * Checkbox cell editor that, when built without a checkbox, ends editing as soon as the checkbox
 * fires an action. The table then commits the new value without waiting for a click elsewhere.
 */
package com.dalralix.ui.components.table.editors;

import com.dalralix.ui.components.checkbox.CommonCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ExtendedCheckBoxTableCellEditor extends CheckBoxTableCellEditor {

    private static final long serialVersionUID = 1L;

    public ExtendedCheckBoxTableCellEditor() {
        super();

        ((CommonCheckBox) editorComponent).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                delegate.stopCellEditing();
            }
        });
    }

    public ExtendedCheckBoxTableCellEditor(final CommonCheckBox checkBox) {
        super(checkBox);
    }

    @Override
    public boolean stopCellEditing() {
        // Fires editingStopped, so the table commits the value and removes the editor.
        return super.stopCellEditing();
    }
}
