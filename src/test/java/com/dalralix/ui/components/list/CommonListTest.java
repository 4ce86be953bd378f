/*
 * Checks CommonList drag selection: pressing on one row and dragging to another selects every row
 * in between. It is tested on a list built from an array and on one built with the no-argument
 * constructor, a DefaultListModel and setDragSelectioEnabled(true). The events are dispatched
 * directly to a list that has been sized but never shown.
 */
package com.dalralix.ui.components.list;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class CommonListTest {

    private static final String[] ITEMS = { "a", "b", "c", "d" };

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @Test
    void pressAndDragSelectsTheRangeWhicheverConstructorBuiltTheList() throws Exception {
        CommonList<String> fromArray = onEdt(() -> new CommonList<>(ITEMS, true));
        // Dragging upward from row 3 to row 1 still yields the indices in ascending order: 1, 2,
        // 3.
        assertArrayEquals(new int[] { 1, 2, 3 }, dragSelect(fromArray, 3, 1));

        CommonList<String> plain = onEdt(() -> {
            CommonList<String> list = new CommonList<>();
            DefaultListModel<String> model = new DefaultListModel<>();
            for (String item : ITEMS) {
                model.addElement(item);
            }
            list.setModel(model);
            list.setDragSelectioEnabled(true);
            return list;
        });
        // A downward drag from row 0 to row 2 selects rows 0, 1 and 2.
        assertArrayEquals(new int[] { 0, 1, 2 }, dragSelect(plain, 0, 2));
    }

    /** Presses on one row, drags to another and returns the selected rows. */
    private static int[] dragSelect(CommonList<String> list, int from, int to) throws Exception {
        return onEdt(() -> {
            // Gives the list a size, so the cell bounds for the four rows sit inside it before
            // event points are taken from them.
            list.setSize(100, 200);
            Rectangle start = list.getCellBounds(from, from);
            Rectangle end = list.getCellBounds(to, to);
            long now = System.currentTimeMillis();
            // Presses 5 pixels right and 2 pixels down from the start cell's corner, so the point
            // falls inside that row.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK,
                    start.x + 5, start.y + 2, 1, false, MouseEvent.BUTTON1));
            // A drag event carries no button of its own but keeps BUTTON1_DOWN_MASK in its
            // modifiers, matching how a real left-button drag is reported.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_DRAGGED, now + 10, InputEvent.BUTTON1_DOWN_MASK,
                    end.x + 5, end.y + 2, 0, false, MouseEvent.NOBUTTON));
            return list.getSelectedIndices();
        });
    }
}
