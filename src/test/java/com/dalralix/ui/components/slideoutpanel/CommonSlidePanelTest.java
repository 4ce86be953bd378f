/*
 * Slides a CommonSlidePanel out under a container placed at (60, 20) with size 150 by 30 in a
 * null-layout frame, then back in. It checks the panel's position, its final size, the trigger
 * button's enabled state and the events fired. Both slides are animated on a timer, so the test
 * uses waitFor until the button is enabled again.
 */
package com.dalralix.ui.components.slideoutpanel;

import static com.dalralix.TestSupport.waitFor;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class CommonSlidePanelTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void panelSlidesOutBelowTheContainerAtItsXAndBackFiringSlideOutAndSlideIn() throws Exception {
        JButton button = new JButton("slide");
        JPanel container = new JPanel();
        JFrame frame = onEdt(() -> {
            JFrame f = new JFrame();
            f.getContentPane().setLayout(null);
            f.getContentPane().add(container);
            container.add(button);
            container.setBounds(60, 20, 150, 30);
            f.setBounds(100, 100, 400, 300);
            f.setVisible(true);
            return f;
        });
        CommonSlidePanel panel = onEdt(() -> new CommonSlidePanel(container, button));
        List<Object> events = new ArrayList<>();
        panel.addPropertyListener(e -> events.add(e.getNewValue()));
        // Small step and timer values keep the animation short, and the maximum size is the size
        // the panel has once fully out.
        panel.setSlideStep(20);
        panel.setTimerStep(5);
        panel.setMaximumSize(new Dimension(150, 60));

        // The first slide returns false and moves the panel into the frame's layered pane, right
        // under the container: x 60 and y 20 + 30 = 50 in content pane coordinates, converted to
        // the layered pane.
        assertFalse(onEdt(panel::slide));
        assertSame(frame.getLayeredPane(), panel.getParent());
        Point expected = onEdt(() -> SwingUtilities.convertPoint(frame.getContentPane(), 60, 50, frame.getLayeredPane()));
        assertEquals(expected, panel.getLocation());
        // The button is disabled while the animation runs and enabled again when it ends.
        assertFalse(button.isEnabled());
        waitFor(() -> button.isEnabled());
        assertEquals(new Dimension(150, 60), panel.getSize());

        // The second slide returns true. When it finishes, the panel has no parent and the
        // listener has seen SLIDE_OUT and then SLIDE_IN as new values.
        assertTrue(onEdt(panel::slide));
        waitFor(() -> panel.getParent() == null && button.isEnabled());
        assertNull(panel.getParent());
        assertEquals(List.of(CommonSlidePanel.SLIDE_OUT, CommonSlidePanel.SLIDE_IN), events);
    }
}
