/*
 * Offers a combobox of color swatches. Each color is wrapped in a ColorIcon that paints a bordered
 * rectangle, and the renderer shows only that icon, or a localized edit custom colors label for a
 * null item. Colors are found by comparing color values rather than icons, since ColorIcon defines
 * no equality of its own.
 */
package com.dalralix.ui.components.combobox;

import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class JColorComboBox extends CommonComboBox<JColorComboBox.ColorIcon> {
    
    protected class ColorCellRenderer extends DefaultListCellRenderer {
        
        public ColorCellRenderer() {
            setIconTextGap(0);
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            
            // Passing an empty string instead of the value makes the default renderer clear its
            // icon and text, so each row starts blank and a ColorIcon is never shown as text.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
            
            if (value == null) {
                
                // A null item stands for the edit custom colors entry.
                label.setText(LocalizationManager.getText("label.edit.custom.colors"));
                
            } else if(value instanceof ColorIcon) {
                label.setIcon((ColorIcon) value);
            }
            
            return label;
        }
    }
    
    public static class ColorIcon implements Icon {

        private static final int HEIGHT = 15;

        private static final int MARGIN = 5;

        private final Color color;
        private final int fixedIconWidth;
        
        public ColorIcon(Color color, int fixedIconWidth) {
            this.color = color;
            this.fixedIconWidth = fixedIconWidth;
        }
        
        @Override
        public int getIconHeight() {
            return HEIGHT;
        }

        @Override
        public int getIconWidth() {
            // A nominal width only; paintIcon ignores it and sizes the swatch itself.
            return 10;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {

            // Without a fixed width the swatch spans the component: at width 100 it is drawn from
            // x 5, whatever the x argument, with width 90 and height 12, one pixel below y.
            int width = fixedIconWidth > 0 ? fixedIconWidth : c.getWidth();

            g.setColor(color);
            g.fillRect(MARGIN, y + 1, width - MARGIN * 2, HEIGHT - 3);
            g.setColor(Color.BLACK);
            g.drawRect(MARGIN, y + 1, width - MARGIN * 2, HEIGHT - 3);
        }

        public Color getColor() {
            return color;
        }

    }
    
    private static final long serialVersionUID = 1L;
    protected final int fixedIconWidth;

    public JColorComboBox(Color[] items) {
        this(items, -1, -1);
    }
    
    public JColorComboBox(Color[] items, int fixedIconWidth, int maxRowCount) {
        // The renderer and fixedIconWidth are set before fillWithData because each icon copies the
        // width and a subclass override of fillWithData runs from here.
        setRenderer(new ColorCellRenderer());
        this.fixedIconWidth = fixedIconWidth;
        fillWithData(items, maxRowCount);
    }
    
    protected void fillWithData(Color[] items, int maxRowCount) {
        
        for (Color color : items) {
            addItem(new ColorIcon(color, fixedIconWidth));
        }
        
        // -1 sizes the popup to show every item without scrolling, so 8 colors give 8 rows.
        setMaximumRowCount(maxRowCount == -1 ? items.length : maxRowCount);
    }
    
    public Color getSelectedColor() {
        ColorIcon icon = (ColorIcon) getSelectedItem();
        return icon == null ? null : icon.getColor();
    }
    
    public Color getColorAt(int  rowIndex) {
        ColorIcon icon = getItemAt(rowIndex);
        return icon == null ? null : icon.getColor();
    }
    
    /**
     * The first matching item wins, and when no item has the color the selection stays unchanged.
     */
    public void setSelectedColor(Color selectedColor) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getColorAt(i) != null && getColorAt(i).equals(selectedColor)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

}
