/*
 * Paints a gradient tooltip and compares a pixel near its top right with the theme's dark gradient
 * colour. It then switches to the dark theme and checks again, so the tooltip must pick up the new
 * UIManager colours itself. The theme is set back to light after the test.
 */
package com.dalralix.ui.components.tooltip;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;

class CommonToolTipTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
    }

    static void assertGradientTop(CommonToolTip tip) {
        BufferedImage image = new BufferedImage(tip.getWidth(), tip.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        tip.paint(g);
        g.dispose();
        // The sample is taken 3 pixels in from the right edge and 2 from the top. Red and blue are
        // compared with a tolerance of 3 to allow for gradient blending.
        Color top = new Color(image.getRGB(tip.getWidth() - 3, 2));
        Color dark = UIManager.getColor("CommonMenuItem.backgroundGradientDark");
        assertEquals(dark.getRed(), top.getRed(), 3.0);
        assertEquals(dark.getBlue(), top.getBlue(), 3.0);
        // The foreground must match the theme colour exactly, not within a tolerance.
        assertEquals(UIManager.getColor("CommonLabel.foreground3"), tip.getForeground());
    }

    @Test
    void gradientTooltipIsRestyledOnThemeSwitch() throws Exception {
        onEdt(() -> {
            CommonToolTip tip = new CommonToolTip(new JLabel());
            tip.setTipText("hello");
            tip.setSize(tip.getPreferredSize());
            assertGradientTop(tip);
            UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK");
            assertGradientTop(tip);
        });
    }
}
