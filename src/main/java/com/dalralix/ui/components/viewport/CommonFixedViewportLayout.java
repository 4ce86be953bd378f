package com.dalralix.ui.components.viewport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.ViewportLayout;

/**
 * Keeps the view of a {@link CommonFixedViewport} to the viewport's width (FIXED_H) or height
 * (FIXED_V); the other side takes the larger of the view's preferred size and the extent.
 */
public class CommonFixedViewportLayout extends ViewportLayout {

    @Override
    public void layoutContainer(Container parent) {
        CommonFixedViewport viewport = (CommonFixedViewport) parent;
        Component view = viewport.getView();
        if (view == null) {
            return;
        }
        Dimension preferred = view.getPreferredSize();
        Dimension extent = viewport.getExtentSize();
        Dimension viewSize = viewport.getFixedState() == CommonFixedViewport.FIXED_H
                ? new Dimension(extent.width, Math.max(preferred.height, extent.height))
                : new Dimension(Math.max(preferred.width, extent.width), extent.height);
        Point position = viewport.getViewPosition();
        position.x = Math.max(0, Math.min(position.x, viewSize.width - extent.width));
        position.y = Math.max(0, Math.min(position.y, viewSize.height - extent.height));
        viewport.setViewPosition(position);
        viewport.setViewSize(viewSize);
    }
}
