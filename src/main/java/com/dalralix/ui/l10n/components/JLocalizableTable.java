/*
 * Base for tables that register with LocalizationManager; subclasses implement translate(), and
 * localize() runs it and then refreshes the table header so translated column titles show.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.table.CommonTable;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public abstract class JLocalizableTable extends CommonTable implements ILocalizable {
    
    public JLocalizableTable(AbstractTableModel model) {
        this(model, null);
    }

    public JLocalizableTable(AbstractTableModel model, TableColumnModel colModel) {
        super(model, colModel);
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableTable() {
        LocalizationManager.addLocalizable(this);
    }
    
    @Override
    public void localize() {
        translate();
        // JTable allows the header to be removed, leaving getTableHeader() null, in which case the
        // refresh is skipped.
        if (getTableHeader() == null) return;
        getTableHeader().revalidate();
        getTableHeader().repaint();
    }
    
    public abstract void translate();
    
    /**
     * Derived from the runtime class, so unless overridden every instance of one subclass shares
     * the id; a subclass named OrdersTable yields "OrdersTable".
     */
    public String getTableId() {
        return getClass().getSimpleName();
    }
}
