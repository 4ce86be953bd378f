package com.dalralix.ui.components.popup;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.swing.LookAndFeelSpecific;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * A menu UI that gives menus the same colours CommonMenuItemUI gives items. Disabled menus get no
 * background, and the accelerator and selection colours come from fixed constants and the theme
 * foreground. On macOS the submenu arrow becomes a triangle icon. CommonMenu installs a new
 * instance on every theme change.
 */
class CommonMenuUI extends BasicMenuUI {


    /*
     * (non-Javadoc)
     * @see javax.swing.plaf.basic.BasicMenuItemUI#paintBackground(java.awt.Graphics, javax.swing.JMenuItem, java.awt.Color)
     */
    protected void paintBackground(final Graphics g,
            final JMenuItem menuItem, final Color bgColor) {
        // Skipping the background for disabled menus lets the gradient painted behind them show
        // through.
        if (menuItem.isEnabled()) {
            super.paintBackground(g, menuItem, bgColor);
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.plaf.basic.BasicMenuItemUI#installDefaults()
     */
    protected void installDefaults() {
        // These fields are set before super.installDefaults here, whereas CommonMenuItemUI sets
        // the same fields after its super call.
        this.acceleratorForeground = CommonUIConstants.MNEMONIC_BLUE;
        this.acceleratorSelectionForeground = UIManager.getColor("CommonLabel.foreground3");
        this.selectionBackground = CommonUIConstants.PALE_BLUE;
        this.selectionForeground = UIManager.getColor("CommonLabel.foreground3");
        this.disabledForeground = CommonUIConstants.GREY_COLOR2;
        if (LookAndFeelSpecific.MACOS) {
            this.arrowIcon = CommonUIConstants.TRIANGLE_ARROW;
        }
        super.installDefaults();
    }

    @Override
    protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background,
            Color foreground, int defaultTextIconGap) {
        // Delegates unchanged to BasicMenuUI's painting.
        super.paintMenuItem(g, c, checkIcon, arrowIcon, background, foreground, defaultTextIconGap);
    }
}
