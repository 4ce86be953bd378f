/*
 * Checks toggle buttons by painting them into ARGB images and sampling pixels at fixed points. For
 * the toolbar toggle it covers size, the pressed look, zoom scaling and silent selection that
 * fires no listeners. For the rounded toggle it covers the one-pixel shift when selected, and it
 * also checks the colour marker's swatch and selection frame. The zoom mode lives in the shared
 * appearance theme manager, so it is reset to 100% after each test.
 */
package com.dalralix.ui.components.togglebutton;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.button.ColorMarkerButton;

class CommonToolbarToggleButtonTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_100));
    }

    private static BufferedImage paint(JComponent c) {
        // The image takes the component's current size, so the component must already have a
        // non-zero width and height, since BufferedImage rejects zero.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    @Test
    void selectedToolbarToggleLooksPressedFollowsZoomAndSelectsSilently() throws Exception {
        onEdt(() -> {
            CommonToolbarToggleButton button = new CommonToolbarToggleButton();
            List<Object> events = new ArrayList<>();
            // Action and item events go into one list, so a single size check catches either kind.
            button.addActionListener(events::add);
            button.addItemListener(events::add);
            assertEquals(new Dimension(30, 28), button.getPreferredSize());

            // setSelectedSilently changes the state without adding any event to the list.
            button.setSelectedSilently(true);
            assertTrue(button.isSelected());
            assertEquals(List.of(), events);
            // The uneven insets (2, 2, 1, 1) push the content down and right while selected.
            assertEquals(new Insets(2, 2, 1, 1), button.getInsets());
            button.setSize(button.getPreferredSize());
            // (15, 14) is the centre of the 30x28 button.
            assertEquals(UIManager.getColor("CommonButton.toolbarToggleSelectedBG").getRGB(), paint(button).getRGB(15, 14));
            button.setSelected(false);
            // A normal setSelected, unlike the silent one, adds exactly one event.
            assertEquals(1, events.size());

            UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_150);
            // applyZoomMode must be called after changing the mode; at 150%, 30x28 becomes 45x42.
            button.applyZoomMode();
            assertEquals(new Dimension(45, 42), button.getPreferredSize());
        });
    }

    @Test
    void roundedToggleShiftsWhenSelectedAndColorMarkerShowsItsSwatch() throws Exception {
        onEdt(() -> {
            CommonRoundedToggleButton rounded = new CommonRoundedToggleButton(null);
            int outer = UIManager.getColor("CommonBorder.outerColor").getRGB();
            assertEquals(UIManager.getColor("CommonButton.background").getRGB(), paint(rounded).getRGB(13, 12));
            // Unselected, the outer border sits on row 0; once selected it is found on row 1, one
            // pixel lower.
            assertEquals(outer, paint(rounded).getRGB(13, 0));
            rounded.setSelected(true);
            assertEquals(UIManager.getColor("CommonButton.background2").getRGB(), paint(rounded).getRGB(13, 12));
            assertEquals(outer, paint(rounded).getRGB(13, 1));

            ColorMarkerButton marker = new ColorMarkerButton();
            marker.setColor(Color.RED);
            marker.setSize(24, 24);
            // The centre of the 24x24 marker shows the swatch colour.
            assertEquals(Color.RED.getRGB(), paint(marker).getRGB(12, 12));
            // The top-left corner is fully transparent (alpha 0) while unselected.
            assertEquals(0, paint(marker).getRGB(0, 0) >>> 24);
            marker.setSelected(true);
            BufferedImage selected = paint(marker);
            // Selected, the corner turns black, while (3, 0) on the same top row is expected not
            // to be black.
            assertEquals(Color.BLACK.getRGB(), selected.getRGB(0, 0));
            assertNotEquals(Color.BLACK.getRGB(), selected.getRGB(3, 0));
        });
    }
}
