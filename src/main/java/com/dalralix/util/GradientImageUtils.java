/*
 * Builds a one-pixel-wide vertical gradient image, or reuses the given one.
 */
package com.dalralix.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class GradientImageUtils {

	public static BufferedImage checkOrGetVerticalGradientImage(BufferedImage oldImage, int height, Color upColor, Color bottomColor) {
		// Only the height is checked, so a reused image keeps its old colours even if upColor or
		// bottomColor differ.
		if (oldImage == null || oldImage.getHeight() != height) {
			oldImage = new BufferedImage(1, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = oldImage.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			// The paint runs from upColor at y=0 to bottomColor at y=height down the single
			// column.
			GradientPaint paint = new GradientPaint(0, 0, upColor, 0, height, bottomColor);
			g2d.setPaint(paint);
			g2d.fillRect(0, 0, 1, height);
			g2d.dispose();

		}
		return oldImage;
	}
}
