/*
 * Renders a header cell as a centred checkbox over a vertical gradient, and toggles the box when
 * the header is pressed over the column with the given identifier. The same panel is returned for
 * every cell, so the checkbox keeps its state between paints and isSelected reports it. The colors
 * and the border come from UIManager keys and are loaded again when the theme manager reports a
 * change.
 */
package com.dalralix.ui.components.table.renderers;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.border.RectangleBorder;
import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.util.GradientImageUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CheckBoxTableHeaderCellRenderer extends CommonPanel implements TableCellRenderer {

    /**
     * Bottom and top gradient colors; the cached image built from them is cleared whenever they
     * are reloaded.
     */
    private Color darkColor;
    private Color lightColor;
    private BufferedImage gradientImage;
    private CommonCheckBox checkBox;
    private String checkBoxColumnIdentifier;
    private boolean leftBorder = false;
    private boolean rightBorder = false;
    private boolean topBorder = false;
    private boolean bottomBorder = false;

    public CheckBoxTableHeaderCellRenderer(JTable table, CommonCheckBox checkBox, String checkboxColumnIdentifier, boolean leftBorder, boolean rightBorder, boolean topBorder, boolean bottomBorder) {
        this.leftBorder = leftBorder;
        this.rightBorder = rightBorder;
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;

        this.checkBox = checkBox;
        this.checkBoxColumnIdentifier = checkboxColumnIdentifier;

        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        checkBox.setOpaque(false);
        // Glue on both sides centres the checkbox horizontally in the header cell.
        add(Box.createHorizontalGlue());
        add(checkBox);
        add(Box.createHorizontalGlue());

        // Registered at construction time, so the table must already have its header.
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                JTableHeader header = (JTableHeader) e.getSource();
                JTable table = header.getTable();
                TableColumnModel columnModel = table.getColumnModel();
                int columnIndex = columnModel.getColumnIndexAtX(e.getX());
                // getColumnIndexAtX returns -1 when the press lies past the last column.
                if (columnIndex == -1) {
                    return;
                }
                TableColumn column = columnModel.getColumn(columnIndex);
                // The identifier must not be null because equals is called on it; matching by
                // identifier rather than by view position keeps this working after columns are
                // reordered.
                if (CheckBoxTableHeaderCellRenderer.this.checkBoxColumnIdentifier.equals(column.getIdentifier())) {
                    // doClick(0) toggles the box and fires its action listeners without the usual
                    // pressed delay.
                    checkBox.doClick(0);
                }
            }
        });

        decorateThemeSpecific();
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return this;
    }

    @Override
    public void paint(Graphics g) {
        // The gradient is drawn first, stretched to the cell size, and the children paint on top
        // of it; the panel is not opaque, so its own background does not cover the gradient.
        gradientImage = GradientImageUtils.checkOrGetVerticalGradientImage(gradientImage, getHeight(), lightColor, darkColor);
        g.drawImage(gradientImage, 0, 0, getWidth(), getHeight(), null);
        super.paint(g);
    }

    public boolean isSelected() {
        return checkBox.isSelected();
    }

    private void decorateThemeSpecific() {
        darkColor = UIManager.getColor("CommonTable.headerGradientBottom");
        lightColor = UIManager.getColor("CommonTable.headerGradientTop");
        gradientImage = null;
        setBorder(new RectangleBorder(UIManager.getColor("CommonBorder.lineColor"), leftBorder, rightBorder, topBorder, bottomBorder));
    }

    /**
     * The parent's styling runs first, then this panel's gradient colors and border are loaded
     * again.
     */
    @Override
    public void applyNewTheme() {
        super.applyNewTheme();
        decorateThemeSpecific();
    }
}
