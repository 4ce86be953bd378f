/*
 * Lays a 1000x1000 view into a 200x100 fixed viewport, once for each fixed mode. It checks that
 * the view is fitted to the viewport's width or height and that the requested position (950, 950)
 * is clamped inside the view.
 */
package com.dalralix.ui.components.viewport;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class CommonFixedViewportTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    /**
     * Lays a 1000x1000 view out in a 200x100 viewport scrolled to (950, 950).
     */
    private static CommonFixedViewport layOut(int fixedState) throws Exception {
        return onEdt(() -> {
            CommonFixedViewport viewport = new CommonFixedViewport(fixedState);
            JPanel view = new JPanel();
            view.setPreferredSize(new Dimension(1000, 1000));
            viewport.setView(view);
            viewport.setSize(200, 100);
            viewport.setViewPosition(new Point(950, 950));
            // The size fitting and the clamping are expected after doLayout.
            viewport.doLayout();
            return viewport;
        });
    }

    @Test
    void fixedViewportKeepsTheViewToItsWidthOrHeightAndTheViewPositionInside() throws Exception {
        CommonFixedViewport fixedWidth = layOut(CommonFixedViewport.FIXED_H);
        assertEquals(new Dimension(200, 1000), fixedWidth.getViewSize());
        // FIXED_H fits the view to a width of 200, so x can only be 0. y is clamped to 1000 - 100
        // = 900.
        assertEquals(new Point(0, 900), fixedWidth.getViewPosition());

        CommonFixedViewport fixedHeight = layOut(CommonFixedViewport.FIXED_V);
        assertEquals(new Dimension(1000, 100), fixedHeight.getViewSize());
        // FIXED_V fits the view to a height of 100, so y is 0. x is clamped to 1000 - 200 = 800.
        assertEquals(new Point(800, 0), fixedHeight.getViewPosition());
    }
}
