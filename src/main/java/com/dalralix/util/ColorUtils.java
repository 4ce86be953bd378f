/*
 * Decides whether one colour stands out against a background.
 */
package com.dalralix.util;

import java.awt.Color;

public final class ColorUtils {
	private ColorUtils() {
	}

	/**
	 * Color - is it visible on given background color?
	 */
	public static boolean isVisible(Color color, Color background) {
		if (color == null) {
			return false;
		}
		if (background == null) {
			return true;
		}
		// Sums the per-channel differences: grey 128 on grey 200 gives 72*3=216, so not visible,
		// while black on white gives 765.
		return Math.abs(color.getRed() - background.getRed()) + Math.abs(color.getGreen() - background.getGreen()) + Math.abs(color.getBlue() - background.getBlue()) > 255;
	}
}
