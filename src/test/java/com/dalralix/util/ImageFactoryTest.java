/*
 * Tests ImageFactory's icon cache, zoom-dependent resizing and the HOVER and DISABLED image
 * variants. A ResizableIcon reports its size from the zoom in force when it is measured, so the
 * test changes the zoom on the EDT, and restoreZoom sets it back to 100 % after each test. toImage
 * paints an icon into an ARGB image so that single pixels can be checked.
 */
package com.dalralix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.laf.ResizableIcon;
import com.dalralix.util.ImageFactory.ImageType;

class ImageFactoryTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restoreZoom() throws Exception {
        TestSupport.onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_100));
    }

    @Test
    void iconsAreCachedAndResizedIconsFollowTheZoom() throws Exception {
        ImageIcon icon = ImageFactory.getIcon("dds4/error.png");
        // The second lookup returns the cached instance.
        assertSame(icon, ImageFactory.getIcon("dds4/error.png"));
        assertEquals(16, icon.getIconWidth());
        // A missing resource throws instead of returning null.
        assertThrows(IllegalArgumentException.class, () -> ImageFactory.getIcon("no_such_image.png"));

        Icon resizable = new ResizableIcon("filter.png");
        TestSupport.onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_150));
        // Created before the zoom change yet measured after it: 16 scaled by 1.5 gives 24.
        assertEquals(24, resizable.getIconWidth());
        assertEquals(24, ImageFactory.getResizedIcon("checkbox_checked.png", ImageType.PLATFORM_THEME_APPLICABLE, null).getIconHeight());
        // With the extra factor 2f the width halves to 12 at this zoom.
        assertEquals(12, new ResizableIcon("filter.png", ImageType.PLATFORM_THEME_APPLICABLE, null, 2f).getIconWidth());
    }

    @Test
    void hoverTintsOpaquePixelsAndDisabledGreys() {
        BufferedImage tinted = toImage(new ImageIcon(ImageFactory.getImage("scrollbar_thumb.png", ImageType.HOVER, "CommonButton.redBG")));
        // HOVER paints opaque pixels in the colour named by the UIManager key.
        assertEquals(UIManager.getColor("CommonButton.redBG").getRGB(), tinted.getRGB(3, 3));
        BufferedImage transparent = toImage(new ImageIcon(ImageFactory.getImage("filter.png", ImageType.HOVER, null)));
        // A transparent pixel stays transparent; the alpha is the top byte of the ARGB value.
        assertEquals(0, transparent.getRGB(3, 3) >>> 24);

        int grey = toImage(new ImageIcon(ImageFactory.getImage("scrollbar_thumb.png", ImageType.DISABLED, null))).getRGB(3, 3);
        // DISABLED makes pixels grey, so the red and blue channels are equal.
        assertEquals((grey >> 16) & 0xFF, grey & 0xFF);
    }

    private static BufferedImage toImage(ImageIcon icon) {
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        return image;
    }
}
