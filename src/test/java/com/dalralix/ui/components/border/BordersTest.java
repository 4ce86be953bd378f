/*
 * Paints borders and the square colour icon into offscreen ARGB images and checks single pixels.
 * It checks where each border draws its lines or arcs, which spots stay unpainted, and that the
 * icon takes its size from the label font and its colours from the theme at paint time.
 */
package com.dalralix.ui.components.border;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.SquareColorIcon;

class BordersTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
    }

    /**
     * Uses a fresh 40×20 transparent image, so any pixel the border leaves untouched reads 0.
     */
    private static BufferedImage paint(Border border) {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        border.paintBorder(new JPanel(), g, 0, 0, 40, 20);
        g.dispose();
        return image;
    }

    @Test
    void bordersDrawTheirLinesAndArcs() throws Exception {
        BufferedImage rounded = paint(new RoundedBorder(Color.RED));
        assertEquals(Color.RED.getRGB(), rounded.getRGB(20, 0));
        assertEquals(Color.RED.getRGB(), rounded.getRGB(39, 10));
        // The rounded corner keeps (0,0) off the line, while the mid-edge points (20,0) and
        // (39,10) are on it, and the centre stays empty.
        assertNotEquals(Color.RED.getRGB(), rounded.getRGB(0, 0));
        assertEquals(0, rounded.getRGB(20, 10));
        // Zero insets mean the rounded border takes no layout space.
        assertEquals(new Insets(0, 0, 0, 0), new RoundedBorder(Color.RED).getBorderInsets(new JPanel()));

        BufferedImage twoLines = paint(new DoubleRoundedBorder(Color.RED, Color.BLUE));
        // The first colour lies on the bottom row 19, and the second lies one row inside, at 18.
        assertEquals(Color.RED.getRGB(), twoLines.getRGB(20, 19));
        assertEquals(Color.BLUE.getRGB(), twoLines.getRGB(20, 18));

        // With these flags only the left and top edges are drawn. Column 39 and row 19 stay empty.
        BufferedImage leftTop = paint(new RectangleBorder(Color.RED, true, false, true, false));
        assertEquals(Color.RED.getRGB(), leftTop.getRGB(0, 10));
        assertEquals(Color.RED.getRGB(), leftTop.getRGB(20, 0));
        assertEquals(0, leftTop.getRGB(39, 10));
        assertEquals(0, leftTop.getRGB(20, 19));
    }

    @Test
    void squareIconIsThemeColouredAndSizedByTheLabelFont() throws Exception {
        onEdt(() -> {
            SquareColorIcon icon = new SquareColorIcon("CommonButton.blueBG");
            int size = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonLabel.font").getSize();
            assertEquals(size, icon.getIconWidth());
            assertEquals(size, icon.getIconHeight());
            // The theme changes after the icon is built, so a pixel that matches the DARK
            // UIManager colour shows the colour is looked up when painting.
            UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK");
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            icon.paintIcon(new JPanel(), g, 0, 0);
            g.dispose();
            assertEquals(UIManager.getColor("CommonButton.blueBG").getRGB(), image.getRGB(size / 2, size / 2));
            // The bottom-left pixel belongs to the icon's outline, drawn in the theme's border
            // line colour.
            assertEquals(UIManager.getColor("CommonBorder.lineColor").getRGB(), image.getRGB(0, size - 1));
        });
    }
}
