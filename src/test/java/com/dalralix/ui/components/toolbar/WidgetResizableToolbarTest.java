/*
 * Puts a button, a strut, a toggle and a combo box into a toolbar inside a shown frame, then
 * shrinks the toolbar so that items overflow into a "more" dropdown. It checks where the more
 * button sits at each width and how overflowing items are listed, as name:text with "|" for
 * separators. It also checks that clicking an entry runs the item's action or changes the combo's
 * selection. Swing calls run on the EDT, and flushEdt is called before positions set by layout are
 * read.
 */
package com.dalralix.ui.components.toolbar;

import static com.dalralix.TestSupport.flushEdt;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class WidgetResizableToolbarTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    /**
     * A toolbar item that has an entry in the "more" menu.
     */
    private static WidgetToolbarComponent item(Component c, String id, String key, List<String> actions) {
        // The anonymous subclass wraps c under id, and the text key becomes the menu label:
        // "button.cancel" is expected to show as "Cancel".
        return new WidgetToolbarComponent(c, id) {
            @Override
            public String getTextKey() {
                return key;
            }

            @Override
            public boolean isToggle() {
                // Only JToggleButton items count as toggles, which keeps the cast in
                // getToggleState valid.
                return c instanceof JToggleButton;
            }

            @Override
            public boolean getToggleState() {
                return ((JToggleButton) c).isSelected();
            }

            @Override
            public void action() {
                // Records the id so the test can tell which items ran their action.
                actions.add(id);
            }

            @Override
            public boolean shouldAddSeparator() {
                // Toggle items ask for a separator, which shows up as "|" after "b:Cancel" in the
                // dropdown.
                return isToggle();
            }

            @Override
            public boolean canConvertToPopup() {
                return true;
            }
        };
    }

    @Test
    void itemsThatDoNotFitMoveIntoTheMoreMenuWhichActsOnThem() throws Exception {
        List<String> actions = new ArrayList<>();
        JToggleButton toggle = new JToggleButton("Toggle B", true);
        // The id "c" and the key "button.default" give the "c:Default" submenu seen later.
        WidgetToolbarComboBox<String> combo = new WidgetToolbarComboBox<>(null, "c", "button.default");
        WidgetResizableToolbar toolbar = onEdt(() -> {
            WidgetResizableToolbar t = new WidgetResizableToolbar();
            t.addComponent(item(new JButton("A"), "a", "button.ok", actions));
            t.addComponent(new ToolbarHorizontalStrut(10));
            t.addComponent(item(toggle, "b", "button.cancel", actions));
            List.of("x", "y", "z").forEach(combo::addItem);
            combo.setSelectedIndex(1);
            t.addComponent(combo);
            // With a null layout, the holder keeps the bounds given by setBounds.
            JPanel holder = new JPanel(null);
            holder.add(t);
            JFrame frame = new JFrame();
            frame.add(holder);
            frame.setBounds(100, 100, 800, 200);
            frame.setVisible(true);
            // A width of 700 fits every item, so the more button is placed at or past the right
            // edge, out of view.
            t.setBounds(0, 0, 700, 30);
            t.validate();
            return t;
        });
        flushEdt();
        assertTrue(toolbar.moreButton.getX() >= toolbar.getWidth());
        assertTrue(combo.getX() + combo.getWidth() <= toolbar.getWidth() && !combo.isInMenuItemMode());
        assertEquals("More", toolbar.moreButton.getText());

        // The first item is expected to stay at x 0 after shrinking.
        Component first = toolbar.getComponent(0);
        // One pixel short of all items: the more button takes the place of the toggle and the combo.
        int width = toolbar.getPreferredSize().width - 1;
        onEdt(() -> {
            toolbar.setSize(width, 30);
            toolbar.validate();
        });
        flushEdt();
        assertEquals(0, first.getX());
        // The more button is right-aligned and ends exactly at the new width.
        assertEquals(width, toolbar.moreButton.getX() + toolbar.moreButton.getWidth());
        // The toggle sits inside a parent container, which is pushed to x = width, just past the
        // visible area, while keeping the full toolbar height of 30.
        assertEquals(width, toggle.getParent().getX());
        // An overflowing combo switches to menu-item mode so it can appear as a submenu.
        assertTrue(combo.isInMenuItemMode());
        assertEquals(30, toggle.getParent().getHeight());

        onEdt(() -> toolbar.moreButton.doClick());
        JPopupMenu menu = toolbar.getDropdownMenu();
        assertTrue(menu.isVisible());
        List<String> entries = new ArrayList<>();
        for (Component entry : menu.getComponents()) {
            entries.add(entry instanceof JMenuItem ? entry.getName() + ":" + ((JMenuItem) entry).getText() : "|");
        }
        assertEquals(List.of("b:Cancel", "|", "c:Default"), entries);
        JMenuItem toggleEntry = (JMenuItem) menu.getComponent(0);
        // The dropdown entry mirrors the toggle, which was created selected.
        assertTrue(toggleEntry.isSelected());
        JMenu comboMenu = (JMenu) menu.getComponent(2);
        // The submenu items mirror the combo's selected index 1, which is "y".
        assertEquals(List.of(false, true, false), List.of(comboMenu.getItem(0).isSelected(),
                comboMenu.getItem(1).isSelected(), comboMenu.getItem(2).isSelected()));

        // Clicking the toggle entry calls action(), which records "b". Clicking the third combo
        // item selects index 2.
        onEdt(() -> toggleEntry.doClick());
        onEdt(() -> comboMenu.getItem(2).doClick());
        flushEdt();
        assertEquals(List.of("b"), actions);
        assertEquals(2, combo.getSelectedIndex());
    }
}
