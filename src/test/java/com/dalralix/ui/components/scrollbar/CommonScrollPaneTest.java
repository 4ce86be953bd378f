/*
 * Checks that the scroll pane classes install themed scroll bar UIs, a corner, a viewport
 * background and a viewport border, and that these match again after a switch to DARK. It also
 * checks that a drag below a table's rows clears the table's selection. Each test builds its pane
 * on the EDT and shows it in a 300 by 300 frame where needed. tearDown restores LIGHT and disposes
 * all windows.
 */
package com.dalralix.ui.components.scrollbar;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.table.CommonTable;

class CommonScrollPaneTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
        TestSupport.disposeAllWindows();
    }

    /**
     * Showing the frame lays the pane out at a real size, and the drag test derives its y
     * coordinate from that height.
     */
    private static void show(JScrollPane pane) {
        JFrame frame = new JFrame();
        frame.add(pane);
        frame.setBounds(100, 100, 300, 300);
        frame.setVisible(true);
    }

    @Test
    void scrollPanesHaveThemedBarsCornerAndViewportLineAgainAfterAThemeChange() throws Exception {
        SmartTableScrollPane smart = onEdt(() -> new SmartTableScrollPane(new CommonTable(new Object[][] {{"a"}}, new String[] {"c"})));
        assertTrue(smart.getVerticalScrollBar().getUI() instanceof CommonScrollBarUI);
        assertTrue(smart.getHorizontalScrollBar().getUI() instanceof CommonScrollBarUI);
        assertTrue(smart.getCorner(JScrollPane.UPPER_RIGHT_CORNER) instanceof ScrollBarCorner);
        assertEquals(UIManager.getColor("CommonPanel.background5"), smart.getViewport().getBackground());
        MatteBorder line = (MatteBorder) smart.getViewportBorder();
        assertEquals(new Insets(0, 0, 1, 0), line.getBorderInsets());
        assertEquals(UIManager.getColor("CommonBorder.lineColor"), line.getMatteColor());

        CommonScrollPane pane = onEdt(() -> {
            CommonScrollPane p = new CommonScrollPane(new JLabel("view"));
            // The creator builds the border from the current UIManager colour. The assertion after
            // the theme switch therefore holds only if the pane calls the creator again when the
            // theme changes.
            p.setCustomViewportBorderCreator(() -> BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
            show(p);
            return p;
        });
        // The switch runs on the EDT as one task, and the assertions that follow read the DARK
        // values from UIManager after it has finished.
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK"));
        assertEquals(UIManager.getColor("CommonBorder.lineColor"), ((LineBorder) pane.getViewportBorder()).getLineColor());
        assertEquals(UIManager.getColor("CommonPanel.background5"), pane.getViewport().getBackground());
    }

    @Test
    void dragBelowTheRowsAfterAPressThereClearsTheSelectionAlsoWithOneRow() throws Exception {
        CommonTable table = onEdt(() -> new CommonTable(new Object[][] {{"a"}}, new String[] {"c"}));
        CommonScrollPane pane = onEdt(() -> {
            CommonScrollPane p = new CommonScrollPane(table);
            show(p);
            table.setRowSelectionInterval(0, 0);
            return p;
        });
        // 20 px above the bottom of the pane lies below the single table row, in the empty part of
        // the viewport.
        int y = pane.getHeight() - 20;
        onEdt(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, 10, y, 1, false, MouseEvent.BUTTON1)));
        // A press alone keeps the selection; only the drag that follows clears it.
        assertEquals(0, table.getSelectedRow());
        onEdt(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, 20, y, 0, false, MouseEvent.NOBUTTON)));
        assertFalse(table.getSelectionModel().isSelectedIndex(0));
    }
}
