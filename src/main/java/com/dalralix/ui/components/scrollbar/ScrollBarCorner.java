/*
 * Paints the small corner square with a vertical gradient and a one-pixel border line along its
 * bottom edge. The gradient runs from the table header's top colour to its bottom colour, and the
 * border uses the common line colour, all read from UIManager. The built gradient image is kept
 * between paints and handed back to GradientImageUtils each time. applyNewTheme rereads the
 * colours and drops the image, so the next paint builds one in the new colours.
 */
package com.dalralix.ui.components.scrollbar;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.util.GradientImageUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class ScrollBarCorner extends JComponent implements IAppearanceThemeObservable {

    private Color darkColor;
    private Color lightColor;
    private BufferedImage gradientImage;
    private Color borderColor;

    public ScrollBarCorner() {
        super();

        darkColor = UIManager.getColor("CommonTable.headerGradientBottom");
        lightColor = UIManager.getColor("CommonTable.headerGradientTop");

        borderColor = UIManager.getColor("CommonBorder.lineColor");
    }

    @Override
    protected void paintComponent(Graphics g) {
        Color oldColor = g.getColor();

        // The stored image goes back in with the current height so it can be reused; drawImage
        // then stretches it to the component's full width.
        gradientImage = GradientImageUtils.checkOrGetVerticalGradientImage(gradientImage, getHeight(), lightColor, darkColor);
        g.drawImage(gradientImage, 0, 0, getWidth(), getHeight(), null);

        g.setColor(borderColor);
        // Drawn at height minus one so the line sits on the last visible pixel row and is not
        // clipped.
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);

        // Restoring the colour leaves the Graphics as it came before super.paintComponent runs.
        g.setColor(oldColor);

        super.paintComponent(g);
    }

    @Override
    public void applyNewTheme() {
        darkColor = UIManager.getColor("CommonTable.headerGradientBottom");
        lightColor = UIManager.getColor("CommonTable.headerGradientTop");
        // Nulled so the next paint does not reuse the image drawn in the old theme's colours.
        gradientImage = null;
        borderColor = UIManager.getColor("CommonBorder.lineColor");
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
    }

}
