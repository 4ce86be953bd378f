/*
 * Draws a toggle button as a colour swatch. The colour lives in a ColorMarkerButtonModel, and
 * paintComponent fills the button with it, then adds a dashed black outline when selected or a
 * bezel when not. Swing paints neither border nor content area here, so the swatch is the whole
 * look.
 */
package com.dalralix.ui.components.button;

import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class ColorMarkerButton extends JToggleButton {

    private static final long serialVersionUID = 1L;

    /**
     * One-pixel line dashed 2 on, 2 off, drawn around the edge when selected.
     */
    private static final Stroke SELECTED_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
            BasicStroke.JOIN_MITER, 10f, new float[]{2f}, 0f);

    private final Color highlight;
    private final Color lightHighlight;
    private final Color shadow;
    private final Color darkShadow;

    public ColorMarkerButton() {
        setModel(new ColorMarkerButtonModel());
        setContentAreaFilled(false);
        setFocusPainted(false);
        setBorderPainted(false);
        setBorder(null);

        // The bezel colours are read once from the look and feel in place at construction.
        UIDefaults table = UIManager.getLookAndFeelDefaults();
        shadow = table.getColor("ToggleButton.shadow");
        darkShadow = table.getColor("ToggleButton.darkShadow");
        lightHighlight = table.getColor("ToggleButton.light");
        highlight = table.getColor("ToggleButton.highlight");

    }

    protected void paintBorder(Graphics g) {
        super.paintBorder(g);
    }

    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(((ColorMarkerButtonModel)getModel()).getColor());
        // A 2-pixel gap is left on every side so the selection outline at the edge does not cover
        // the colour.
        g2d.fillRect(2, 2, getWidth() - 4, getHeight() - 4);

        if (isSelected()) {
            g2d.setColor(Color.BLACK);
            Stroke oldStroke = g2d.getStroke();
            g2d.setStroke(SELECTED_STROKE);
            g2d.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g2d.setStroke(oldStroke);
        } else {
	        // isPressed is passed as true, so an unselected swatch always gets the pressed bezel
	        // style.
	        BasicGraphicsUtils.drawBezel(g, 2, 2, getWidth()-4, getHeight()-4,
	                true, false, shadow, darkShadow, highlight, lightHighlight);
        }
        g2d.dispose();
    }

    public void setColor(Color color) {
        ((ColorMarkerButtonModel)getModel()).setColor(color);
    }

    public Color getColor() {
        return ((ColorMarkerButtonModel)getModel()).getColor();
    }

    public class ColorMarkerButtonModel extends ToggleButtonModel {

        private static final long serialVersionUID = 1L;

        /**
         * Starts white, so a new button shows white until setColor is called.
         */
        private Color color = Color.white;

        public void setColor(Color color) {
            this.color = color;
            // Firing a state change makes the button repaint with the new colour.
            fireStateChanged();
        }

        public Color getColor() {
            return this.color;
        }
    }
}
