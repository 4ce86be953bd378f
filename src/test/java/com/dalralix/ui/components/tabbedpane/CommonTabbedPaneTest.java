/*
 * Tests for CommonTabbedPane, each building a pane of CommonTab tabs inside a visible frame on the
 * event thread and then checking its behaviour. They cover when the scroll buttons appear,
 * stepping through tabs with NEXT, the tab-list popup, selecting a tab with a mouse press, and tab
 * heights at two zoom levels. Every Swing call goes through onEdt, and flushEdt waits for queued
 * layout before reading bounds. tearDown restores 100% zoom before disposing the frames, so a
 * zoomed test cannot change the heights that later tests see.
 */
package com.dalralix.ui.components.tabbedpane;

import static com.dalralix.TestSupport.flushEdt;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.popup.CommonMenuItem;
import com.dalralix.ui.components.popup.CommonPopup;

class CommonTabbedPaneTest {

    /**
     * Holds the frame most recently built by showPane. The click test converts tab coordinates
     * into this frame. Earlier frames are left to disposeAllWindows.
     */
    private JFrame frame;

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        // The zoom lives in the shared theme manager, not in the frames, so disposing windows
        // alone would leave ZOOM_150 in effect after the zoom test.
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_100));
        TestSupport.disposeAllWindows();
    }

    /**
     * A pane with tabs "Tab 0" .. "Tab n-1", shown in a frame of the given width.
     */
    private CommonTabbedPane showPane(int tabs, int width) throws Exception {
        CommonTabbedPane pane = onEdt(() -> {
            CommonTabbedPane p = new CommonTabbedPane();
            for (int i = 0; i < tabs; i++) {
                p.addTab("t" + i, new JLabel("content " + i));
                // The CommonTab text "Tab i", not the tab title "ti", is what the popup test
                // expects to see listed.
                p.setTabComponentAt(i, new CommonTab("Tab " + i));
            }
            frame = new JFrame();
            frame.add(p);
            frame.setBounds(100, 100, width, 200);
            frame.setVisible(true);
            return p;
        });
        // Queued layout must run first, otherwise the tab bounds and button visibility read below
        // would still be stale.
        flushEdt();
        return pane;
    }

    private static CommonTabScrollButton button(CommonTabbedPane pane, int id) {
        for (Component c : pane.getComponents()) {
            if (c instanceof CommonScrollableTabSupport.CommonTabButtonsPanel) {
                for (Component b : ((Container) c).getComponents()) {
                    // Every child of the buttons panel is cast to CommonTabScrollButton, so a
                    // child of any other type would throw ClassCastException here.
                    if (((CommonTabScrollButton) b).getId() == id) {
                        return (CommonTabScrollButton) b;
                    }
                }
            }
        }
        // Reaching this line fails the test, both when no buttons panel exists and when no button
        // carries the id.
        throw new AssertionError("no button " + id);
    }

    @Test
    void tabsStayInOneTopRowAndScrollWithTheButtonsOnlyWhileTheyOverflow() throws Exception {
        CommonTabbedPane wide = showPane(2, 600);
        // Two tabs fit in 600 px, so the buttons panel stays hidden.
        assertFalse(wide.getUI().isScrollButtonsPanelVisible());

        CommonTabbedPane pane = showPane(8, 300);
        // Only top placement is accepted; LEFT must throw.
        assertThrows(IllegalArgumentException.class, () -> pane.setTabPlacement(JTabbedPane.LEFT));
        assertEquals(1, (int) onEdt(() -> pane.getTabRunCount()));
        assertTrue(pane.getUI().isScrollButtonsPanelVisible());
        // Starting at tab 0, seven NEXT clicks should end on tab 7, the last of eight, so each
        // click is expected to advance the selection by one.
        for (int i = 0; i < 7; i++) {
            onEdt(() -> button(pane, CommonTabScrollButton.NEXT).doClick());
        }
        flushEdt();
        assertEquals(7, pane.getSelectedIndex());
        Rectangle last = onEdt(() -> pane.getUI().getTabBounds(pane, 7));
        // The last tab must lie wholly inside the pane and left of a 48 px strip at the right
        // edge, which is where the buttons sit. Meanwhile tab 0 has scrolled off to a negative x,
        // and the row stays at y 0.
        assertTrue(last.x > 0 && last.x + last.width <= pane.getWidth() - 48, last.toString());
        assertTrue(onEdt(() -> pane.getUI().getTabBounds(pane, 0)).x < 0);
        assertEquals(0, (int) onEdt(() -> pane.getUI().getTabBounds(pane, 0)).y);
        Component content = pane.getComponentAt(7);
        // The selected content must be visible and start below the tab row.
        assertTrue(content.isVisible() && content.getY() >= pane.getTabComponentAt(7).getHeight());
    }

    @Test
    void clearingTheSelectionAfterRemovingAllTabsHidesTheScrollButtons() throws Exception {
        CommonTabbedPane pane = showPane(8, 300);
        assertTrue(pane.getUI().isScrollButtonsPanelVisible());
        onEdt(() -> {
            pane.removeAll();
            // The selection is cleared explicitly after removeAll; the test expects the buttons to
            // hide once both steps have run.
            pane.setSelectedIndex(-1);
        });
        flushEdt();
        assertFalse(pane.getUI().isScrollButtonsPanelVisible());
    }

    @Test
    void tabListPopupNamesEveryTabAndSelectsTheChosenOne() throws Exception {
        CommonTabbedPane pane = showPane(5, 200);
        onEdt(() -> button(pane, CommonTabScrollButton.POPUP).doClick());
        // After the POPUP click, the popup is expected as the first element of the menu selection
        // path.
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        CommonPopup popup = (CommonPopup) path[0];
        List<String> names = new ArrayList<>();
        for (Component item : popup.getComponents()) {
            names.add(((CommonMenuItem) item).getText());
        }
        assertEquals(List.of("Tab 0", "Tab 1", "Tab 2", "Tab 3", "Tab 4"), names);
        // Item 3 is the fourth entry, "Tab 3", so clicking it should select tab index 3.
        onEdt(() -> ((CommonMenuItem) popup.getComponent(3)).doClick());
        flushEdt();
        assertEquals(3, pane.getSelectedIndex());
    }

    @Test
    void selectedTabIsTallerWithZoomAndAClickOnATabSelectsIt() throws Exception {
        CommonTabbedPane pane = showPane(3, 400);
        // Tab 0 starts selected and is 27 px tall, while unselected tabs are 25 px.
        assertEquals(27, pane.getTabComponentAt(0).getHeight());
        assertEquals(25, pane.getTabComponentAt(1).getHeight());

        Component tab = pane.getTabComponentAt(2);
        onEdt(() -> {
            // The press is converted to frame coordinates at the tab's centre and dispatched to
            // the frame. This sends it through normal AWT routing to whatever component lies under
            // that point.
            Point p = SwingUtilities.convertPoint(tab, tab.getWidth() / 2, tab.getHeight() / 2, frame);
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        });
        flushEdt();
        assertEquals(2, pane.getSelectedIndex());
        // Once the selection has moved to tab 2, the heights swap: tab 0 drops to 25 and tab 2
        // rises to 27.
        assertEquals(25, pane.getTabComponentAt(0).getPreferredSize().height);
        assertEquals(27, tab.getPreferredSize().height);

        // At 150%, 27 becomes 40 and 25 becomes 37, which is 1.5 times each height with the half
        // dropped (40.5 and 37.5).
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_150));
        assertEquals(40, tab.getPreferredSize().height);
        assertEquals(37, pane.getTabComponentAt(0).getPreferredSize().height);
    }
}
