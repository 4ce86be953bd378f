package com.dalralix.ui.controllers.colors;

import com.dalralix.ui.swing.worker.ICallBackable;

import java.awt.Color;

/**
 * Keeps the palette of custom colours that the colour combo boxes offer.
 */
public interface ICustomColorsManager {

    Color[] DEFAULT_CUSTOM_COLORS = new Color[] {
            Color.WHITE, Color.LIGHT_GRAY, Color.GRAY, Color.DARK_GRAY,
            Color.BLACK, Color.RED, Color.PINK, Color.ORANGE,
            Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN,
            Color.BLUE, new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128)};

    Color[] getCustomColors();

    void setCustomColors(Color[] colors);

    /**
     * The listener is called on the event dispatch thread after each change of the palette.
     */
    void addColorsChangeListener(ICallBackable<Void, Void> listener);

    void restoreDefaultColors();
}
