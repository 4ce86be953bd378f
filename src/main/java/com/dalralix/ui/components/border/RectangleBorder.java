package com.dalralix.ui.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

/**
 * Draws any subset of four 1-pixel edges in one colour. The no-argument form draws all four in
 * red.
 */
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
			g.drawLine(0, 0, 0, height);
		if (drawRightLine)
			g.drawLine(width - 1, 0, width - 1, height - 1);
		if (drawTopLine)
			g.drawLine(0, 0, width, 0);
		if (drawBottomLine)
			g.drawLine(0, height - 1, width, height - 1);
	}
}
