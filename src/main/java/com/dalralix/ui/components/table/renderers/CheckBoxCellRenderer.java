/*
 * Renders boolean values as a centered checkbox in both JTable cells and JList items, reusing this
 * one component for every cell. Four icons cover checked and unchecked for regular and selected
 * rows. They are loaded in the constructor and loaded again after each zoom change. The list path
 * also copies the list's selection or normal colors, while the table path only chooses icons.
 */
package com.dalralix.ui.components.table.renderers;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.util.ImageFactory;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckBoxCellRenderer<T> extends CommonCheckBox implements TableCellRenderer, ListCellRenderer<T> {

    private static final long serialVersionUID = 1L;

    private Icon regularCheckedIcon;
    private Icon regularUncheckedIcon;

    private Icon selectedCheckedIcon;
    private Icon selectedUncheckedIcon;

    public CheckBoxCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);

        // The renderer registers itself with the appearance theme manager before its icons are
        // first loaded.
        UICoreServiceProvider.getAppearanceThemeManager().
        addAppearanceThemeChangeListener(this);
        decorateIcons();
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column) {


        // Anything other than Boolean.TRUE, including null, renders as unchecked.
        return getComponent(Boolean.TRUE.equals(value), isSelected);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        return getComponent(getValue(value), isSelected);
    }

    /**
     * The list path turns items into a checked state through this method, so a subclass can
     * override it for items that are not Boolean.
     */
    public boolean getValue(T value) {
        return Boolean.TRUE.equals(value);
    }

    /**
     * setSelected decides which icon slot the button paints, so only that slot is updated.
     * Example: a checked value on a selected row sets selectedIcon to selectedCheckedIcon, and the
     * plain icon keeps its last value because it is not painted.
     */
    protected Component getComponent(boolean value, boolean isSelected) {
        setSelected(value);
        if (value) {
            setSelectedIcon(isSelected ? selectedCheckedIcon : regularCheckedIcon);
        } else {
            setIcon(isSelected ? selectedUncheckedIcon : regularUncheckedIcon);
        }

        return this;
    }

    @Override
    public void applyZoomMode() {
        // The superclass applies the zoom first, and then the icons are fetched again at the
        // resized size.
        super.applyZoomMode();

        decorateIcons();
    }

    private void decorateIcons() {
        // The selected-row variants use the HOVER type with the table selection-foreground UI key,
        // while the regular ones use the theme type with no key.
        this.regularUncheckedIcon = ImageFactory.getResizedIcon("checkbox_unchecked.png", ImageFactory.ImageType.PLATFORM_THEME_APPLICABLE, null);
        this.selectedUncheckedIcon = ImageFactory.getResizedIcon("checkbox_unchecked.png", ImageFactory.ImageType.HOVER, "CommonTable.selectionForeground");
        this.regularCheckedIcon = ImageFactory.getResizedIcon("checkbox_checked.png", ImageFactory.ImageType.PLATFORM_THEME_APPLICABLE, null);
        this.selectedCheckedIcon = ImageFactory.getResizedIcon("checkbox_checked.png", ImageFactory.ImageType.HOVER, "CommonTable.selectionForeground");
    }
}
