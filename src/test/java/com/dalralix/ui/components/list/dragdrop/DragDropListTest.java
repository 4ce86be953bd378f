/*
 * Drives a DragDropList in a real JFrame with java.awt.Robot. Pressing on "a", moving down in
 * 2-pixel steps to just inside the top of "d" and releasing must give the order b, c, a, d with
 * the moved item selected. It needs a display that Robot can drive with real mouse input.
 */
package com.dalralix.ui.components.list.dragdrop;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class DragDropListTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void draggedItemMovesToWhereItIsDroppedAndStaysSelected() throws Exception {
        DragDropList<String> list = onEdt(() -> {
            DragDropList<String> l = new DragDropList<>(new String[] { "a", "b", "c", "d" });
            JFrame frame = new JFrame();
            frame.add(l);
            frame.setSize(200, 200);
            frame.setLocation(100, 100);
            frame.setVisible(true);
            return l;
        });
        // Polls for up to 5 seconds until the list is showing, then pauses 300 ms before reading
        // its screen position.
        long end = System.currentTimeMillis() + 5000;
        while (!onEdt(list::isShowing) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // The list's screen origin plus cell bounds turns row positions into screen coordinates
        // for the Robot.
        Point origin = onEdt(list::getLocationOnScreen);
        Rectangle first = onEdt(() -> list.getCellBounds(0, 0));
        Rectangle fourth = onEdt(() -> list.getCellBounds(3, 3));

        Robot robot = new Robot();
        robot.setAutoDelay(20);
        // Starts 20 pixels in from the left, at the vertical middle of row 0.
        robot.mouseMove(origin.x + 20, origin.y + first.y + first.height / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // drop on the upper half of "d": inserted before it
        for (int y = first.y + first.height / 2; y <= fourth.y + 2; y += 2) {
            // Each step moves 2 pixels down and ends at 2 pixels below the top of the fourth row,
            // so the pointer passes through every row between.
            robot.mouseMove(origin.x + 20, origin.y + y);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

        end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds until "a" reaches index 2, since the drop is processed after
        // the release.
        while (!"a".equals(onEdt(() -> list.getValueAt(2))) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("b,c,a,d", onEdt(() -> list.getValueAt(0) + "," + list.getValueAt(1) + "," + list.getValueAt(2)
                + "," + list.getValueAt(3)));
        assertEquals(2, list.getSelectedIndex());
    }
}
