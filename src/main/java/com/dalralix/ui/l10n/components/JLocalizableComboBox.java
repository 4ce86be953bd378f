package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.combobox.CommonComboBox;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * Localizable version of {@link JComboBox}
 * 
 * @param <T> - item type
 */
public class JLocalizableComboBox<T> extends CommonComboBox<T> implements ILocalizable {

    private String toolTipKey;

    public JLocalizableComboBox(T[] items) {
        super(items);
        LocalizationManager.addLocalizable(this);
    }

    protected JLocalizableComboBox(ComboBoxModel<T> comboBoxModel) {
        super(comboBoxModel);
        LocalizationManager.addLocalizable(this);
    }

    protected JLocalizableComboBox(Vector<T> items) {
        super(items);
        LocalizationManager.addLocalizable(this);
    }

    /**
     * @see JComboBox#JComboBox()
     */
    public JLocalizableComboBox() {
        LocalizationManager.addLocalizable(this);
    }

    /**
     * @see ILocalizable#localize()
     */
    @Override
    public void localize() {
        translate();
        // Passing the stored key back through the override re-translates it. A null key clears the
        // tool tip.
        setToolTipText(toolTipKey);
    }

    /**
     * Translates the shown items; by default only repaints. Subclasses may override.
     */
    public void translate() {
        // By default items are only redrawn. Subclasses holding translatable items override this.
        repaint();
    }

    /**
     * @see JComponent#setToolTipText(String)
     * @param stringKey
     *            to be set
     */
    @Override
    public void setToolTipText(final String stringKey) {
        this.toolTipKey = stringKey;
        // A null key clears the tool tip here rather than leaving the old text.
        super.setToolTipText(stringKey == null ? null : LocalizationManager.getText(toolTipKey));
    }

        
}
