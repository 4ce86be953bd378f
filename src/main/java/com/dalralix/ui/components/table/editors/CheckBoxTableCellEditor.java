/*
 * Edits table cells through a centred CommonCheckBox. The no-argument constructor builds its own
 * box and registers it for theme change notices. The other constructor uses the caller's box as it
 * is, without registering it or changing its alignment.
 */
package com.dalralix.ui.components.table.editors;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.checkbox.CommonCheckBox;

import javax.swing.DefaultCellEditor;

public class CheckBoxTableCellEditor extends DefaultCellEditor {

    public CheckBoxTableCellEditor() {
        super(new CommonCheckBox() {                
            {
                setHorizontalAlignment(CENTER);
            }
        });

        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener((CommonCheckBox) getComponent());
    }

    public CheckBoxTableCellEditor(CommonCheckBox checkBox) {
        super(checkBox);
    }
}
