/*
 * Renders table headers by returning one shared panel for every cell. The panel holds a left
 * label, a centred title label and a right label kept for a sort icon, all painted over a vertical
 * gradient built from theme colors. The border sides are fixed at construction. The renderer
 * registers with the theme manager, so a theme change rebuilds the border and clears the cached
 * gradient, and font changes reach the title label through applyFontMode.
 */
package com.dalralix.ui.components.table.renderers;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.border.RectangleBorder;
import com.dalralix.util.GradientImageUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Table header cell renderer
 */
public class TableHeaderCellRenderer extends JPanel implements TableCellRenderer, IAppearanceThemeObservable {

    /**
     * Cache shared with the inner panel's paint; applyNewTheme sets it to null so the next paint
     * asks for a new image.
     */
    private BufferedImage gradientImage;

    private boolean leftBorder  = false;
    private boolean rightBorder = false;
    private boolean topBorder   = false;
    private boolean bottomBorder = false;

    /**
     * Shared by all cells, so each call to getTableCellRendererComponent must reset every property
     * it changes.
     */
    protected JPanel componentPanel;

    protected JLabel align;
    protected JLabel headerComponent;
    protected JLabel sort;

    public TableHeaderCellRenderer(boolean leftBorder, boolean rightBorder, boolean topBorder, boolean bottomBorder) {

        this.leftBorder = leftBorder;
        this.rightBorder = rightBorder;
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;

        componentPanel = new JPanel() {
            @Override
            public void paint(Graphics g) {
                // The colors are read from UIManager on every paint, unlike
                // CheckBoxTableHeaderCellRenderer, which stores them.
                gradientImage = GradientImageUtils.checkOrGetVerticalGradientImage(gradientImage, getHeight(), UIManager.getColor("CommonTable.headerGradientTop"), UIManager.getColor("CommonTable.headerGradientBottom"));
                g.drawImage(gradientImage, 0, 0, getWidth(), getHeight(), null);
                super.paint(g);
            }
        };
        componentPanel.setOpaque(false);
        componentPanel.setLayout(new BorderLayout());

        align = new JLabel();

        componentPanel.add(align, BorderLayout.WEST);

        headerComponent = new JLabel();
        componentPanel.add(headerComponent, BorderLayout.CENTER);

        sort = new JLabel();
        // Five pixels of right padding keep the sort icon off the cell border.
        sort.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        componentPanel.add(sort, BorderLayout.EAST);

        IAppearanceThemeManager appThemeManager = UICoreServiceProvider.getAppearanceThemeManager();

        // Both steps need componentPanel and headerComponent, so they run only after the panel is
        // built.
        decorateThemeSpecific();
        decorateFonts(appThemeManager.getCurrentFontMode());

        appThemeManager.addAppearanceThemeChangeListener(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The labels take the table's foreground color rather than a theme key.
        align.setForeground(table.getForeground());

        headerComponent.setForeground(table.getForeground());
        headerComponent.setHorizontalAlignment(SwingConstants.CENTER);
        // LEADING places the text before any icon on the title label.
        headerComponent.setHorizontalTextPosition(SwingConstants.LEADING);

        sort.setForeground(table.getForeground());

        // The cast requires header values to be strings or null; any other type throws
        // ClassCastException.
        headerComponent.setText((String) value);
        return componentPanel;
    }

    private void decorateThemeSpecific() {
        componentPanel.setBorder(new RectangleBorder(UIManager.getColor("CommonBorder.lineColor"), leftBorder, rightBorder, topBorder, bottomBorder));
    }
    
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode){
        // Only the title label gets this font; align and sort keep their defaults.
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonLabel.font", fontMode);
        headerComponent.setFont(font);
    }    

    @Override
    public void applyNewTheme() {
        gradientImage = null;
        decorateThemeSpecific();
    }

    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode){
        decorateFonts(fontMode);
    }    
}
