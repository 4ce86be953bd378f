/*
 * Checks the scrollable popups and menus. The single-column kinds show a fixed number of item rows
 * between two arrow rows and scroll by wheel or by hovering an arrow. The grid kinds place their
 * items in a JScrollPane view whose viewport shows a fixed number of rows. fill adds numbered
 * CommonMenuItems, rows reads each child's text, and wheel sends one notch of scrolling; the
 * frames and mouse events come from the MenusTest helpers.
 */
package com.dalralix.ui.components.popup;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class ScrollableMenusTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    private static <T extends Container> T fill(T menu, int count) {
        // Items are named i0, i1 and so on, so the scroll position can be read from the row texts.
        for (int i = 0; i < count; i++) {
            menu.add(new CommonMenuItem("i" + i));
        }
        return menu;
    }

    /**
     * The texts of the popup's rows; an arrow row has none.
     */
    private static List<String> rows(JPopupMenu popup) throws Exception {
        return onEdt(() -> {
            List<String> rows = new ArrayList<>();
            for (Component c : popup.getComponents()) {
                // Every child is cast to JMenuItem, so the arrow rows must be JMenuItems as well;
                // the tests expect their text to be empty.
                rows.add(((JMenuItem) c).getText());
            }
            return rows;
        });
    }

    private static void wheel(Component c) {
        // The trailing arguments give a click count of 0, a scrollAmount of 1 and a wheelRotation
        // of 1, so this is one notch downward at (2, 2).
        c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 2, 2, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
    }

    @Test
    void scrollableMenusShowRowsBetweenArrowsAndScrollOnArrowHoverAndWheel() throws Exception {
        ScrollableJPopupMenu popup = onEdt(() -> {
            // Six items with three visible rows leave room to scroll by three.
            ScrollableJPopupMenu p = fill(new ScrollableJPopupMenu(3), 6);
            p.show(MenusTest.showFrame(new JLabel()).getContentPane(), 0, 0);
            return p;
        });
        // The rows are the up arrow, three items and the down arrow; one wheel notch on the first
        // item row moves the window down by one.
        assertEquals(List.of("", "i0", "i1", "i2", ""), rows(popup));
        onEdt(() -> wheel(popup.getComponent(1)));
        assertEquals(List.of("", "i1", "i2", "i3", ""), rows(popup));

        Component down = popup.getComponent(4);
        onEdt(() -> MenusTest.mouse(down, MouseEvent.MOUSE_ENTERED, 2, 2, false, MouseEvent.NOBUTTON));
        // Hovering scrolls over time, so the loop polls for up to 5 s until i3 is at the top, then
        // the mouse leaves the arrow.
        long end = System.currentTimeMillis() + 5000;
        while (!rows(popup).get(1).equals("i3") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        onEdt(() -> MenusTest.mouse(down, MouseEvent.MOUSE_EXITED, 2, 2, false, MouseEvent.NOBUTTON));
        // With i3 at the top, the last three of the six items are shown.
        assertEquals(List.of("", "i3", "i4", "i5", ""), rows(popup));

        ScrollableJMenu menu = fill(new ScrollableJMenu(3), 6);
        onEdt(() -> {
            CommonMenuBar bar = new CommonMenuBar();
            bar.add(menu);
            MenusTest.showFrame(new JLabel()).setJMenuBar(bar);
            menu.setPopupMenuVisible(true);
        });
        assertEquals(List.of("", "i0", "i1", "i2", ""), rows(menu.getPopupMenu()));
        // A wheel notch on index 2 (i1) also moves the window by one, so the wheel works from any
        // item row.
        onEdt(() -> wheel(menu.getPopupMenu().getComponent(2)));
        assertEquals(List.of("", "i1", "i2", "i3", ""), rows(menu.getPopupMenu()));
    }

    @Test
    void itemsInsertedAtAnIndexShowThereAfterTheNextShow() throws Exception {
        // Three items after the insert fill exactly three rows, so no arrow rows are expected in
        // the result.
        ScrollableJPopupMenu popup = fill(new ScrollableJPopupMenu(3), 2);
        ScrollablePopupMenu grid = fill(new ScrollablePopupMenu(3, 2), 2);
        onEdt(() -> {
            Component invoker = MenusTest.showFrame(new JLabel()).getContentPane();
            for (JPopupMenu p : List.of(popup, grid)) {
                // The popup is shown, an item is inserted at index 0, and then it is shown again;
                // x is checked only after that second show.
                p.show(invoker, 0, 0);
                p.insert(new CommonMenuItem("x"), 0);
                p.show(invoker, 0, 0);
            }
        });
        assertEquals(List.of("x", "i0", "i1"), rows(popup));
        // The grid keeps its items in the scroll pane's view, not as direct children of the popup.
        Container cells = (Container) ((JScrollPane) grid.getComponent(0)).getViewport().getView();
        assertEquals(List.of("x", "i0", "i1"), onEdt(() -> Arrays.stream(cells.getComponents()).map(c -> ((JMenuItem) c).getText()).toList()));
    }

    @Test
    void scrollableGridMenusFillUpToTheirColumnsAndScrollOnlyRowsBeyondTheVisibleOnes() throws Exception {
        ScrollablePopupMenu popup = onEdt(() -> {
            ScrollablePopupMenu p = fill(new ScrollablePopupMenu(3, 2), 10);
            p.show(MenusTest.showFrame(new JLabel()).getContentPane(), 0, 0);
            return p;
        });
        ScrollableMenu menu = fill(new ScrollableMenu(3, 4), 5);
        onEdt(() -> {
            CommonMenuBar bar = new CommonMenuBar();
            bar.add(menu);
            MenusTest.showFrame(new JLabel()).setJMenuBar(bar);
            menu.setPopupMenuVisible(true);
        });
        for (JPopupMenu p : List.of(popup, menu.getPopupMenu())) {
            JScrollPane scrollPane = (JScrollPane) p.getComponent(0);
            // validate runs first, so the grid's children have their bounds before their positions
            // are read.
            onEdt(() -> p.validate());
            Container grid = (Container) scrollPane.getViewport().getView();
            assertEquals(p == popup ? 10 : 5, grid.getComponentCount());
            int rowHeight = grid.getComponent(0).getHeight();
            // For both menus, the second item lies right of the first and the third starts a new
            // row at x = 0.
            assertTrue(grid.getComponent(1).getX() > 0);
            assertEquals(0, grid.getComponent(2).getX());
            // The viewport is three rows high; for example, 20 px rows give 60 px.
            assertEquals(3 * rowHeight, scrollPane.getViewport().getHeight());
            // Only the popup, which holds 10 items, shows a vertical scroll bar; the menu, with 5
            // items, does not.
            assertEquals(p == popup, scrollPane.getVerticalScrollBar().isVisible());
        }
    }
}
