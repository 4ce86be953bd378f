/*
 * Checks that CommonLabel and VerticalTextLabel take their colours and font from UIManager theme
 * keys. A VerticalTextLabel must report the size of the same text laid flat with width and height
 * swapped, and its painted text must be much taller than wide. paintedArea renders a component
 * into a transparent image and returns the bounding box of every pixel it touched.
 */
package com.dalralix.ui.components.label;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class VerticalTextLabelTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    private static Rectangle paintedArea(JComponent c) {
        // The image is the component's size, so the width and height must be above zero. Pixels
        // left fully transparent are not counted, and null comes back if nothing was painted.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        Rectangle area = null;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Alpha is the top 8 bits of the ARGB value; the unsigned shift gives 0 to 255
                // with no sign extension.
                if (image.getRGB(x, y) >>> 24 != 0) {
                    area = area == null ? new Rectangle(x, y, 1, 1) : area.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return area;
    }

    @Test
    void labelTakesThemeAndTooltipWhileVerticalLabelIsTurned() throws Exception {
        onEdt(() -> {
            CommonLabel label = new CommonLabel("A text far too long for its label");
            assertEquals(UIManager.getColor("CommonLabel.defaultForeground"), label.getForeground());
            assertEquals(UIManager.getFont("CommonLabel.font").getSize(), label.getFont().getSize());
            // The label is narrower than its text and is painted once before the tooltip is read;
            // the tooltip must then carry the full text.
            label.setSize(60, 20);
            paintedArea(label);
            assertEquals("A text far too long for its label", label.getToolTipText());

            VerticalTextLabel vertical = new VerticalTextLabel("button.cancel", 20);
            // The key "button.cancel" must resolve to "Cancel" under the English locale.
            assertEquals("Cancel", vertical.getText());
            assertEquals(UIManager.getColor("CommonLabel.foreground2"), vertical.getForeground());
            JLabel flat = new JLabel("Cancel");
            flat.setFont(vertical.getFont());
            Dimension flatSize = flat.getPreferredSize();
            // A flat label of w by h corresponds to a vertical one of h by w.
            Dimension size = new Dimension(flatSize.height, flatSize.width);
            assertEquals(size, vertical.getPreferredSize());
            // Preferred, minimum and maximum sizes are all equal, so layouts cannot stretch or
            // shrink the label.
            assertEquals(size, vertical.getMinimumSize());
            assertEquals(size, vertical.getMaximumSize());

            vertical.setSize(size);
            Rectangle text = paintedArea(vertical);
            // The painted pixels must cover more than twice as much height as width, which holds
            // only when the text runs along the vertical axis.
            assertTrue(text.height > 2 * text.width, text.toString());
        });
    }
}
