package com.dalralix.util;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import com.dalralix.service.UICoreServiceProvider;

/**
 * Loads the library's images from {@code /images/} on the class path and keeps them cached.
 */
public final class ImageFactory {

    /**
     * The zoom ratio at which the pixels of the image files have their intended size.
     */
    public static final float DEFAULT_IMAGE_RATIO = 1f;
    public static final float PREV_DEFAULT_IMAGE_RATIO = 1f;

    public enum ImageType {
        /** The image as it is. */
        PLATFORM_THEME_APPLICABLE,
        /** The image greyed out. */
        DISABLED,
        /** The opaque pixels tinted with the colour of a UIManager key, by default {@code CommonButton.hoverForeground}. */
        HOVER
    }

    private static final Map<String, ImageIcon> CACHE = new HashMap<>();

    private ImageFactory() {
    }

    public static synchronized ImageIcon getIcon(String path) {
        ImageIcon icon = CACHE.get(path);
        if (icon == null) {
            URL url = ImageFactory.class.getResource("/images/" + path);
            if (url == null) {
                throw new IllegalArgumentException("No image: " + path);
            }
            icon = new ImageIcon(url);
            CACHE.put(path, icon);
        }
        return icon;
    }

    /**
     * Returns the processed image scaled by the current zoom ratio; callers ask again when the zoom changes.
     */
    public static Icon getResizedIcon(String path, ImageType type, Object arg) {
        Image image = getImage(path, type, arg);
        float scale = UICoreServiceProvider.getAppearanceThemeManager().getCurrentZoomMode().getRatio() / DEFAULT_IMAGE_RATIO;
        int width = Math.max(1, Math.round(image.getWidth(null) * scale));
        int height = Math.max(1, Math.round(image.getHeight(null) * scale));
        return new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

    /**
     * Returns the image of the path processed for the type.
     */
    public static Image getImage(String path, ImageType type, Object arg) {
        Image image = getIcon(path).getImage();
        if (type == ImageType.DISABLED) {
            return GrayFilter.createDisabledImage(image);
        } else if (type == ImageType.HOVER) {
            Color tint = UIManager.getColor(arg == null ? "CommonButton.hoverForeground" : (String) arg);
            return tint == null ? image : tint(image, tint);
        }
        return image;
    }

    private static Image tint(Image image, Color tint) {
        ImageIcon loaded = new ImageIcon(image);
        BufferedImage tinted = new BufferedImage(loaded.getIconWidth(), loaded.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        tinted.getGraphics().drawImage(loaded.getImage(), 0, 0, null);
        for (int x = 0; x < tinted.getWidth(); x++) {
            for (int y = 0; y < tinted.getHeight(); y++) {
                int alpha = tinted.getRGB(x, y) >>> 24;
                if (alpha > 0) {
                    tinted.setRGB(x, y, (alpha << 24) | (tint.getRGB() & 0xFFFFFF));
                }
            }
        }
        return tinted;
    }
}
