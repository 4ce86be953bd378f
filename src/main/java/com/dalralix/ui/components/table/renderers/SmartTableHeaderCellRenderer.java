/*
 * Header renderer that gives each header cell a matte border in the theme's line color. The outer
 * left line is drawn only on the first column, and the outer right line only on the last. The
 * constructor turns the four flags into one-pixel or zero widths and builds all four borders. Each
 * render picks one of them by column position, and a theme change rebuilds them.
 */
package com.dalralix.ui.components.table.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class SmartTableHeaderCellRenderer extends TableHeaderCellRenderer {
    private Border commonBorder;
    private Border leftEdgeBorder;
    private Border rightEdgeBorder;
    private Border bothEdgesBorder;

    private boolean leftBorderExist;
    private boolean rightBorderExist;

    private int topBorder, leftBorder, bottomBorder, rightBorder;

    public SmartTableHeaderCellRenderer(boolean leftBorder,
            boolean rightBorder,
            boolean topBorder,
            boolean bottomBorder) {
        super(leftBorder, rightBorder, topBorder, bottomBorder);

        leftBorderExist     = leftBorder;
        rightBorderExist    = rightBorder;
        // Each true flag becomes a width of 1 pixel and each false flag a width of 0.
        this.topBorder = topBorder ? 1 : 0;
        this.leftBorder = leftBorder ? 1 : 0;
        this.bottomBorder = bottomBorder ? 1 : 0;
        this.rightBorder = rightBorder ? 1 : 0;
        initBorders();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        JComponent component = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
        // A column counts as an edge only when the matching outer line was requested. Example:
        // with left and right set in a single-column header, column 0 is both edges and gets
        // bothEdgesBorder.
        component.setBorder(adjustBorder(column == 0 && leftBorderExist, column == table.getColumnCount() - 1 && rightBorderExist));

        return component;
    }

    private Border adjustBorder(boolean isLeftEdge, boolean isRightEdge) {
        // The order of checks covers all four combinations, so the final return is reached only
        // when the cell is both the left and the right edge.
        if (!isLeftEdge && !isRightEdge) {
            return commonBorder;
        }

        if (isLeftEdge && !isRightEdge) {
            return leftEdgeBorder;
        }

        // Reached only when isRightEdge is true.
        if (!isLeftEdge) {
            return rightEdgeBorder;
        }

        return bothEdgesBorder;
    }

    @Override
    public void applyNewTheme() {
        super.applyNewTheme();

        // The line color is read from UIManager when the borders are built, so they are rebuilt
        // for the new theme's color.
        initBorders();
    }

    private void initBorders() {
        // Every column keeps its right line, so neighbours share a single divider; only the
        // left-edge borders add a left line. Example: with left, right and bottom set and top not
        // set, column 0 gets widths (0,1,1,1) and the other columns get (0,0,1,1).
        commonBorder = BorderFactory.createMatteBorder(topBorder, 0,
                bottomBorder, rightBorder,
                UIManager.getColor("CommonBorder.lineColor"));
        leftEdgeBorder = BorderFactory.createMatteBorder(topBorder, leftBorder,
                bottomBorder, rightBorder,
                UIManager.getColor("CommonBorder.lineColor"));
        rightEdgeBorder = BorderFactory.createMatteBorder(topBorder, 0, bottomBorder, rightBorder,
                UIManager.getColor("CommonBorder.lineColor"));
        bothEdgesBorder = BorderFactory.createMatteBorder(topBorder, leftBorder,
                bottomBorder, rightBorder,
                UIManager.getColor("CommonBorder.lineColor"));
    }
}
