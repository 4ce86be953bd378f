package com.dalralix.ui.laf;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.Icon;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.util.ImageFactory;
import com.dalralix.util.ImageFactory.ImageType;

/**
 * Icon whose size follows the current zoom mode: the image size times the zoom ratio divided by the ratio at which the
 * image has its intended size. The size is evaluated at each call, so a zoom change needs no new icon.
 */
public class ResizableIcon implements Icon {

    private final Image image;
    private final float initImageRatio;

    public ResizableIcon(String name) {
        this(name, ImageType.PLATFORM_THEME_APPLICABLE, null, ImageFactory.DEFAULT_IMAGE_RATIO);
    }

    public ResizableIcon(String name, ImageType type, Object arg, float initImageRatio) {
        this.image = ImageFactory.getImage(name, type, arg);
        this.initImageRatio = initImageRatio;
    }

    private float getScale() {
        return UICoreServiceProvider.getAppearanceThemeManager().getCurrentZoomMode().getRatio() / initImageRatio;
    }

    @Override
    public int getIconWidth() {
        return Math.round(image.getWidth(null) * getScale());
    }

    @Override
    public int getIconHeight() {
        return Math.round(image.getHeight(null) * getScale());
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, x, y, getIconWidth(), getIconHeight(), c);
        g2.dispose();
    }
}
