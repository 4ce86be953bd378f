package com.dalralix.ui.components.calendar;

import java.awt.Color;
import java.util.Date;

/**
 * <p>
 * This date evaluator allows you to highlight distinguished dates and mark invalid ones.
 * </p>
 */
public interface IDateEvaluator {

    /**
     * Checks whether a date is distinguished one.
     * 
     * @param showDate
     *            is a date to be checked
     * @return true if the date is found, false otherwise.
     */
    public boolean isSpecial(Date showDate);

    /**
     * Returns foreground color.
     * 
     * @return color to be used as the foreground color for drawing a distinguished cell
     */
    public Color getSpecialForegroundColor();

    /**
     * Returns background color.
     * 
     * @return color to be used as the background color for drawing a distinguished cell
     */
    public Color getSpecialBackroundColor();

    /**
     * Returns tooltip text if any.
     * 
     * @return tooltip text to be set as tooltip text for a distinguished cell; null is possible
     */
    public String getSpecialTooltip();

    /**
     * Checks if the given date is selectable.
     * 
     * @param date
     * @return true if date is not selectable
     */
    public boolean isInvalid(Date date);

    /**
     * Returns foreground color for invalid cells.
     */
    public Color getInvalidForegroundColor();

    /**
     * Returns background color for invalid cells.
     */
    public Color getInvalidBackroundColor();

    /**
     * Returns tooltip text for invalid cells.
     */
    public String getInvalidTooltip();
}
