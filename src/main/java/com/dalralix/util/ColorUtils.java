package com.dalralix.util;

import java.awt.Color;

public final class ColorUtils {
	private ColorUtils() {
	}

	/**
	 * Color - is it visible on given background color?
	 */
	public static boolean isVisible(Color colorX, Color colorY) {
		if (colorX == null) {
			return false;
		}
		if (colorY == null) {
			return true;
		}
		// The channel differences must add up to more than 255; black on white gives 765, so it
		// counts as visible.
		return Math.abs(colorX.getRed() - colorY.getRed()) + Math.abs(colorX.getGreen() - colorY.getGreen()) + Math.abs(colorX.getBlue() - colorY.getBlue()) > 255;
	}
}
