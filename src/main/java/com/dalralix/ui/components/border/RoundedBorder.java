/*
 * The outline is drawn inside the component's own bounds, and getBorderInsets reports no space for
 * it, so children can be laid out over the line.
 */
package com.dalralix.ui.components.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * Draws one anti-aliased 1-pixel rounded line around the component, without insets.
 */
public class RoundedBorder extends AbstractBorder {

	private static final int ARC = 7;

	private final Color lineColor;

	public RoundedBorder(Color lineColor) {
		this.lineColor = lineColor;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Draws on a copy, so the antialiasing hint and colour do not leak into the caller's
		// Graphics. The copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(lineColor);
		// Subtracting 1 from width and height keeps the right and bottom strokes inside the
		// bounds.
		g2.drawRoundRect(x, y, width - 1, height - 1, ARC, ARC);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(0, 0, 0, 0);
		return insets;
	}
}
