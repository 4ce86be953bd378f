/*
 * Checks that the check box, radio button, separator and slider take their look from UIManager
 * theme keys. The separator and slider are painted into images, and the test counts pixels of
 * given theme colours. paint sizes a component to its preferred size and lays it out before
 * painting. count compares full ARGB values, so a pixel's alpha must match the key colour's alpha
 * as well.
 */
package com.dalralix.ui.components.slider;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.ui.components.radiobutton.CommonRadioButton;
import com.dalralix.ui.components.separator.CommonSeparator;

class CommonSliderTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    private static BufferedImage paint(JComponent c) {
        c.setSize(c.getPreferredSize());
        c.doLayout();
        // An ARGB image keeps transparency, which lets the separator check find unpainted pixels
        // by their alpha of 0.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    /**
     * Counts matching pixels in the columns from fromX inclusive to toX exclusive, over the full
     * image height.
     */
    private static int count(BufferedImage image, String colorKey, int fromX, int toX) {
        int rgb = UIManager.getColor(colorKey).getRGB();
        int count = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                count += image.getRGB(x, y) == rgb ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    void controlsTakeThemeAndSliderIsPaintedByCommonSliderUI() throws Exception {
        onEdt(() -> {
            CommonCheckBox box = new CommonCheckBox("check");
            assertEquals(UIManager.getColor("CommonCheckBox.foreground"), box.getForeground());
            assertEquals(UIManager.getInsets("CommonCheckBox.insets"), box.getMargin());
            CommonRadioButton radio = new CommonRadioButton("radio");
            assertEquals(UIManager.getColor("CommonRadioButton.foreground"), radio.getForeground());
            assertEquals(UIManager.getInsets("CommonRadioButton.insets"), radio.getMargin());

            BufferedImage separator = paint(new CommonSeparator(20));
            // Built with 20, the separator is 6 px wide, holds 40 line-coloured pixels and leaves
            // pixel (1, 10) fully transparent.
            assertEquals(6, separator.getWidth());
            assertEquals(40, count(separator, "CommonBorder.lineColor", 0, 6));
            assertEquals(0, separator.getRGB(1, 10) >>> 24);

            CommonSlider slider = new CommonSlider();
            assertInstanceOf(CommonSliderUI.class, slider.getUI());
            // Each slider gets its own UI instance rather than a shared one.
            assertNotSame(slider.getUI(), new CommonSlider().getUI());
            slider.setMajorTickSpacing(50);
            slider.setPaintTicks(true);
            BufferedImage image = paint(slider);
            int middle = image.getWidth() / 2;
            // With ticks every 50, the track colour must cover more than middle / 2 pixels left of
            // middle - 10. More than 10 pixels of the middle column must carry the thumb colour,
            // and more than 5 pixels the tick foreground.
            assertTrue(count(image, "CommonScrollBar.thumbBackground", 0, middle - 10) > middle / 2, "track");
            assertTrue(count(image, "CommonScrollBar.thumbBackground", middle, middle + 1) > 10, "thumb");
            assertTrue(count(image, "CommonLabel.defaultForeground", 0, image.getWidth()) > 5, "ticks");
        });
    }
}
