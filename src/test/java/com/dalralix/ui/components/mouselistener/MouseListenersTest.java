/*
 * Tests the listeners in the mouselistener package with synthetic MouseEvents on the event thread.
 * HoverBorderMouseListener swaps a border and HoverTextChangeMouseListener swaps a label's text on
 * enter and exit. HighlightComponentMouseListener sets the background from UIManager keys.
 * MouseEventRedispatcher forwards events to another component with their points converted.
 * ToolTipMouseEventDispatcher passes only the chosen event type on to the component's parent.
 */
package com.dalralix.ui.components.mouselistener;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class MouseListenersTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    private static void mouse(JComponent c, int id) {
        // Every event is at (10, 10) relative to the component, with no modifiers and a click
        // count of 1.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 10, 10, 1, false));
    }

    @Test
    void hoverSwapsBorderTextAndBackgroundKey() throws Exception {
        onEdt(() -> {
            JToggleButton toggle = new JToggleButton();
            Border hover = BorderFactory.createLineBorder(Color.RED);
            toggle.addMouseListener(new HoverBorderMouseListener(toggle, hover));
            JLabel label = new JLabel("original");
            toggle.addMouseListener(new HoverTextChangeMouseListener("original", "hovered", label));
            mouse(toggle, MouseEvent.MOUSE_ENTERED);
            assertSame(hover, toggle.getBorder());
            assertEquals("hovered", label.getText());
            mouse(toggle, MouseEvent.MOUSE_EXITED);
            // After exit the border has zero insets on every side, not the hover border.
            assertEquals(new Insets(0, 0, 0, 0), toggle.getBorder().getBorderInsets(toggle));
            assertEquals("original", label.getText());
            // Once the toggle is selected, exiting keeps the hover border in place.
            toggle.setSelected(true);
            mouse(toggle, MouseEvent.MOUSE_ENTERED);
            mouse(toggle, MouseEvent.MOUSE_EXITED);
            assertSame(hover, toggle.getBorder());

            JButton button = new JButton();
            button.addMouseListener(new HighlightComponentMouseListener(button, "CommonButton.hoverBackground", "CommonButton.background"));
            mouse(button, MouseEvent.MOUSE_ENTERED);
            assertEquals(UIManager.getColor("CommonButton.hoverBackground"), button.getBackground());
            mouse(button, MouseEvent.MOUSE_EXITED);
            assertEquals(UIManager.getColor("CommonButton.background"), button.getBackground());
            toggle.addMouseListener(new HighlightComponentMouseListener(toggle, "CommonButton.hoverBackground", "CommonButton.background"));
            mouse(toggle, MouseEvent.MOUSE_ENTERED);
            // The toggle is still selected, so entering leaves the normal background colour
            // instead of the hover one.
            assertEquals(UIManager.getColor("CommonButton.background"), toggle.getBackground());
        });
    }

    @Test
    void eventsAreForwardedWithConvertedPoints() throws Exception {
        onEdt(() -> {
            JPanel destination = new JPanel(null);
            JLabel source = new JLabel("source");
            // The source sits at (5, 5) inside the destination, so the event point (10, 10)
            // arrives there as (15, 15).
            source.setBounds(5, 5, 50, 20);
            destination.add(source);
            List<String> received = new ArrayList<>();
            destination.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    received.add("pressed " + e.getPoint());
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    received.add("clicked " + e.getPoint());
                }
            });
            source.addMouseListener(new MouseEventRedispatcher(source, destination, false));
            mouse(source, MouseEvent.MOUSE_PRESSED);
            assertEquals(List.of("pressed " + new Point(15, 15)), received);

            JLabel tipLabel = new JLabel("tip");
            // The tip label sits at (20, 0), so (10, 10) becomes (30, 10) in the parent.
            tipLabel.setBounds(20, 0, 30, 20);
            destination.add(tipLabel);
            tipLabel.addMouseListener(new ToolTipMouseEventDispatcher(MouseEvent.MOUSE_CLICKED));
            received.clear();
            mouse(tipLabel, MouseEvent.MOUSE_PRESSED);
            mouse(tipLabel, MouseEvent.MOUSE_CLICKED);
            // Only the click reaches the parent; the press on the tip label is not forwarded.
            assertEquals(List.of("clicked " + new Point(30, 10)), received);
        });
    }
}
