/*
 * Covers small utilities: the three ways AWTThreadExecutor runs invoke on the EDT,
 * ClassUtils.getConstants, ColorUtils.isVisible, the reuse of the vertical gradient image, and
 * CSSLoader. The executor test records each name with the result of the EDT check in a shared list
 * and compares the final order.
 */
package com.dalralix.util;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class UtilsTest {

    /**
     * Holds one public static constant of its own type and one int constant, for getConstants to
     * pick from.
     */
    public static class Size {
        public static final Size SMALL = new Size();
        public static final int COUNT = 1;
    }

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    /** On the EDT execute() runs at once and execute(true) queues behind; off it executeAndWait runs on the EDT. */
    @Test
    void awtThreadExecutorRunsOnTheEdt() throws Exception {
        List<String> order = new ArrayList<>();
        onEdt(() -> {
            // Queued, so it runs only after this EDT task has finished.
            executor(order, "fair").execute(true);
            // Already on the EDT, so it runs at once, before "after" is added.
            executor(order, "inline").execute();
            order.add("after");
        });
        // Called off the EDT, it waits until invoke has run there, so the list is complete on
        // return.
        executor(order, "wait").executeAndWait();
        assertEquals(List.of("inline true", "after", "fair true", "wait true"), order);
    }

    @Test
    void classUtilsGiveTheConstants() {
        assertArrayEquals(Thread.State.values(), ClassUtils.getConstants(Thread.State.class));
        // Works for plain classes too: the static Size constant is among those returned.
        assertTrue(Arrays.asList(ClassUtils.getConstants(Size.class)).contains(Size.SMALL));
    }

    @Test
    void colorsGradientsAndCss() {
        assertTrue(ColorUtils.isVisible(Color.BLACK, Color.WHITE));
        // White on light grey has too little contrast to count as visible.
        assertFalse(ColorUtils.isVisible(Color.WHITE, Color.LIGHT_GRAY));

        BufferedImage image = GradientImageUtils.checkOrGetVerticalGradientImage(null, 20, Color.RED, Color.BLUE);
        assertEquals(Color.RED.getRGB(), image.getRGB(0, 0));
        // Same height: the passed image is returned although the colour differs; a new height
        // builds a new image.
        assertSame(image, GradientImageUtils.checkOrGetVerticalGradientImage(image, 20, Color.GREEN, Color.BLUE));
        assertNotSame(image, GradientImageUtils.checkOrGetVerticalGradientImage(image, 30, Color.RED, Color.BLUE));

        // A missing resource gives null.
        assertNull(CSSLoader.getCSS("missing/style.css"));
        // For an existing resource the returned text ends with the resource path.
        assertTrue(CSSLoader.getCSS("com/dalralix/ui/l10n/messages.properties").endsWith("com/dalralix/ui/l10n/messages.properties"));
    }

    private static AWTThreadExecutor executor(List<String> order, String name) {
        return new AWTThreadExecutor() {
            @Override
            protected void invoke() {
                order.add(name + " " + SwingUtilities.isEventDispatchThread());
            }
        };
    }
}
