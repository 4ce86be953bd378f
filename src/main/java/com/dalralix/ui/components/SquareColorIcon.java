/*
 * Draws a square icon of one color that follows the current appearance theme. Its fill color comes
 * from a UIManager key given at construction, its border comes from "CommonBorder.lineColor", and
 * its side length is the point size of the theme's "CommonLabel.font". The icon registers itself
 * with the theme manager, which calls it back to refresh the colors or the size.
 */
package com.dalralix.ui.components;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

public class SquareColorIcon implements Icon, IAppearanceThemeObservable {
    private final String themePropertyColor;
    private int size;
    private Color color;
    private Color borderColor;

    /**
     * UICoreServiceProvider.initAppearanceThemeManager must have run first, because every step
     * here dereferences the manager. Colors and size are filled in before the icon registers as a
     * listener, so it is never painted without them.
     */
    public SquareColorIcon (String themePropertyColor) {
        this.themePropertyColor = themePropertyColor;

        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
    }

    private void decorateThemeSpecific() {
        color = UIManager.getColor(themePropertyColor);
        borderColor = UIManager.getColor("CommonBorder.lineColor");
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonLabel.font", fontMode);
        size = font.getSize();
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color prevColor = g.getColor();
        g.setColor(color);
        // With size 12, the fill covers the 10x10 area starting at (x+1, y+1). drawRect then
        // outlines x..x+11, so the whole icon is exactly 12 px wide and tall, with a 1 px border.
        g.fillRect(x + 1, y + 1, size - 2, size - 2);
        g.setColor(borderColor);
        g.drawRect(x, y, size - 1, size - 1);
        g.setColor(prevColor);
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }

}
