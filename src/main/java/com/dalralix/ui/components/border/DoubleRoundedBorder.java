/*
 * Paints a two-pixel rounded border on a copy of the graphics context, with antialiasing. The
 * outer rounded outline uses one color and a second outline one pixel inside it uses another. Only
 * the outer color can be changed after construction, and the change shows on the next paint.
 */
package com.dalralix.ui.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

public class DoubleRoundedBorder extends AbstractBorder {
	
	private Color outerColor = null;
	private Color innerColor = null;
	private int arcHeight = 0;
	
	public DoubleRoundedBorder(Color outerColor, Color innerColor) {
		this(outerColor, innerColor, 7);
	}
	
	public DoubleRoundedBorder(Color outerColor, Color innerColor, int archeight) {
		this.outerColor = outerColor;
		this.innerColor = innerColor;
		this.arcHeight = archeight;
	}
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		g2d.setColor(outerColor);
		// drawRoundRect covers width + 1 pixels, so width - 1 keeps the outline inside the bounds.
		// For width 26 the outer line spans x to x+25 and the inner line spans x+1 to x+24.
		g2d.drawRoundRect(x, y, width - 1, height - 1, arcHeight - 1, arcHeight - 1);
		g2d.setColor(innerColor);
		g2d.drawRoundRect(x + 1, y + 1, width - 3, height - 3, arcHeight - 1, arcHeight - 1);
		g2d.dispose();
	}

	public Color getOuterColor() {
		return outerColor;
	}

	public void setOuterColor(Color outerColor) {
		this.outerColor = outerColor;
	}
}
