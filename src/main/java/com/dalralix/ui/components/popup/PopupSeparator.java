package com.dalralix.ui.components.popup;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * Popup separator drawn as one 1-pixel line of the theme's line colour across its width.
 */
public class PopupSeparator extends JPopupMenu.Separator {

    public PopupSeparator() {
        setOpaque(false);
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(UIManager.getColor("CommonBorder.lineColor"));
        g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(0, 3);
    }
}
