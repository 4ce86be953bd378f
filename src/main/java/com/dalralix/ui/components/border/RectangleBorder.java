/*
 * Draws one-pixel straight lines in a single color on any chosen subset of the four edges, red on
 * all four by default. It keeps AbstractBorder's zero insets, so the lines are drawn over the
 * component's edge pixels rather than reserving space for themselves.
 */
package com.dalralix.ui.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class RectangleBorder extends AbstractBorder {

	private Color borderColor;
	
	private boolean drawLeftLine = true;
	private boolean drawRightLine = true;
	private boolean drawTopLine = true;
	private boolean drawBottomLine = true;
	
	public RectangleBorder() {
		this(Color.RED, true, true, true, true);
	}
	
	public RectangleBorder(Color borderColor, boolean left, boolean right, boolean top, boolean bottom) {
		this.borderColor = borderColor;
		this.drawLeftLine = left;
		this.drawRightLine = right;
		this.drawTopLine = top;
		this.drawBottomLine = bottom;
	}
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(borderColor);
		if (drawLeftLine)
			g.drawLine(x, y, x, y + height);
		if (drawRightLine)
			g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		if (drawTopLine)
			g.drawLine(x, y, x + width, y);
		if (drawBottomLine)
			g.drawLine(x, y + height - 1, x + width, y + height - 1);
	}
}
