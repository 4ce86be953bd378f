/*
 * The inset and the painted strip are both sized from the icon's current width, so the space
 * getBorderInsets reserves and the area paintBorder fills always match. The single-argument
 * constructor puts the strip on the left with no fill.
 */
package com.dalralix.ui.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.AbstractBorder;

/**
 * Reserves a strip of the icon's width plus 1 px on one side and paints the icon there, vertically
 * centred, over an optional background fill.
 */
public class IconBorder extends AbstractBorder {

	public enum Position {
		LEFT, RIGHT
	}

	private final Icon icon;
	private final Position position;
	private final Color background;

	public IconBorder(Icon icon) {
		this(icon, Position.LEFT, null);
	}

	public IconBorder(Icon icon, Position position, Color background) {
		this.icon = icon;
		this.position = position;
		this.background = background;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int stripWidth = icon.getIconWidth() + 1;
		// On the right, the strip ends at the border's right edge. For example, a 16 px icon in a
		// 100 px border at x 0 gives a 17 px strip starting at 83.
		int stripX = position == Position.LEFT ? x : x + width - stripWidth;
		if (background != null) {
			g.setColor(background);
			g.fillRect(stripX, y, stripWidth, height);
		}
		// The spare pixel always sits between the icon and the content: after the icon on the
		// left, before it on the right.
		int iconX = position == Position.LEFT ? stripX : stripX + 1;
		icon.paintIcon(c, g, iconX, y + (height - icon.getIconHeight()) / 2);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		int stripWidth = icon.getIconWidth() + 1;
		// Only the side holding the icon gets an inset. Top and bottom stay 0, so the icon is
		// centred over the border's full height.
		insets.set(0, position == Position.LEFT ? stripWidth : 0, 0, position == Position.RIGHT ? stripWidth : 0);
		return insets;
	}
}
