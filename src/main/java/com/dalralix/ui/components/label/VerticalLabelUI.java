package com.dalralix.ui.components.label;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that paints the text turned by 90 degrees, clockwise (top to bottom) or counter-clockwise (bottom to
 * top). It keeps the rectangles of the last paint, so each label needs its own instance.
 */
public class VerticalLabelUI extends BasicLabelUI {

    private final boolean clockwise;

    private final Rectangle paintIconR = new Rectangle();
    private final Rectangle paintTextR = new Rectangle();
    private final Rectangle paintViewR = new Rectangle();
    private Insets paintViewInsets = new Insets(0, 0, 0, 0);

    public VerticalLabelUI(boolean clockwise) {
        this.clockwise = clockwise;
    }

    /**
     * The horizontal size with width and height swapped. BasicLabelUI derives the minimum and maximum sizes from
     * this one, so they are swapped too.
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension dim = super.getPreferredSize(c);
        return new Dimension(dim.height, dim.width);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        JLabel label = (JLabel) c;
        String text = label.getText();
        Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
        if (icon == null && text == null) {
            return;
        }

        // Lays out in the turned rectangle: the label's height is the length along the text.
        FontMetrics fm = g.getFontMetrics();
        paintViewInsets = c.getInsets(paintViewInsets);
        paintViewR.x = clockwise ? paintViewInsets.top : paintViewInsets.bottom;
        paintViewR.y = clockwise ? paintViewInsets.right : paintViewInsets.left;
        paintViewR.width = c.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);
        paintViewR.height = c.getWidth() - (paintViewInsets.left + paintViewInsets.right);
        paintIconR.setBounds(0, 0, 0, 0);
        paintTextR.setBounds(0, 0, 0, 0);
        String clippedText = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

        Graphics2D g2 = (Graphics2D) g;
        AffineTransform oldTransform = g2.getTransform();
        if (clockwise) {
            g2.rotate(Math.PI / 2);
            g2.translate(0, -c.getWidth());
        } else {
            g2.rotate(-Math.PI / 2);
            g2.translate(-c.getHeight(), 0);
        }

        if (icon != null) {
            icon.paintIcon(c, g2, paintIconR.x, paintIconR.y);
        }
        if (text != null) {
            int textX = paintTextR.x;
            int textY = paintTextR.y + fm.getAscent();
            if (label.isEnabled()) {
                paintEnabledText(label, g2, clippedText, textX, textY);
            } else {
                paintDisabledText(label, g2, clippedText, textX, textY);
            }
        }
        g2.setTransform(oldTransform);
    }
}
