/*
 * Tests for CommonTable over a two-column DefaultTableModel. They check the theme colours and
 * font, a 25 px header with a TableHeaderCellRenderer, and the clearing rule of
 * TableMultiselectionMouseListener. They also cover the check-box and fixed-value renderers, the
 * button editor that removes its row, and three check-box editors committing a click. The tables
 * are never shown; each test runs on the event thread.
 */
package com.dalralix.ui.components.table;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.table.editors.CheckBoxTableCellEditor;
import com.dalralix.ui.components.table.editors.ExtendedCheckBoxTableCellEditor;
import com.dalralix.ui.components.table.editors.TableButtonCellEditor;
import com.dalralix.ui.components.table.renderers.CheckBoxCellRenderer;
import com.dalralix.ui.components.table.renderers.LongValueTableCellRenderer;
import com.dalralix.ui.components.table.renderers.StringValueTableCellRenderer;
import com.dalralix.ui.components.table.renderers.TableHeaderCellRenderer;
import com.dalralix.ui.components.table.renderers.TimeValueTableCellRenderer;

class CommonTableTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    static CommonTable table(Object[][] rows) {
        CommonTable table = new CommonTable(new DefaultTableModel(rows, new Object[] {"A", "B"}));
        // No frame lays the table out, so it gets a fixed size here. The mouse test relies on y
        // 150 lying below the last of three rows.
        table.setSize(200, 200);
        return table;
    }

    static void mouse(CommonTable table, int id, int y) {
        // Events are dispatched straight to the table at x 10; the caller chooses the row through
        // y.
        table.dispatchEvent(new MouseEvent(table, id, 0, 0, 10, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void tableIsThemedWith25pxHeader() throws Exception {
        onEdt(() -> {
            CommonTable table = table(new Object[][] {{"a", "b"}});
            // Background, selection and grid colours come from the CommonTable UIManager keys, and
            // the font from the appearance manager.
            assertEquals(UIManager.getColor("CommonTable.plainBackground"), table.getBackground());
            assertEquals(UIManager.getColor("CommonTable.selectionBackground"), table.getSelectionBackground());
            assertEquals(UIManager.getColor("CommonTable.gridColor"), table.getGridColor());
            assertEquals(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonTable.font"), table.getFont());
            assertEquals(25, table.getTableHeader().getPreferredSize().height);
            assertInstanceOf(TableHeaderCellRenderer.class, table.getTableHeader().getDefaultRenderer());
        });
    }

    @Test
    void releaseBelowRowsClearsSelectionOnlyAfterPressThere() throws Exception {
        onEdt(() -> {
            CommonTable table = table(new Object[][] {{"a", "1"}, {"b", "2"}, {"c", "3"}});
            table.addMouseListener(new TableMultiselectionMouseListener());
            // Rows 1 and 2 are selected first. Pressing at y 5 (row 0) selects only row 0, and
            // releasing below the rows keeps it because the press was not below them.
            table.setRowSelectionInterval(1, 2);
            mouse(table, MouseEvent.MOUSE_PRESSED, 5);
            mouse(table, MouseEvent.MOUSE_RELEASED, 150);
            assertEquals(1, table.getSelectedRowCount(), "press on row 0 selects it; release below keeps it");

            // The selection is cleared only when both the press and the release fall below the
            // rows.
            mouse(table, MouseEvent.MOUSE_PRESSED, 150);
            mouse(table, MouseEvent.MOUSE_RELEASED, 150);
            assertEquals(0, table.getSelectedRowCount());
        });
    }

    @Test
    void checkBoxRendererUsesSelectedIconsAndFollowsZoom() throws Exception {
        onEdt(() -> {
            CommonTable table = table(new Object[][] {{true, "1"}});
            CheckBoxCellRenderer<Boolean> renderer = new CheckBoxCellRenderer<>();
            // A Boolean true renders as a selected JCheckBox.
            JCheckBox plain = (JCheckBox) renderer.getTableCellRendererComponent(table, true, false, false, 0, 0);
            assertTrue(plain.isSelected());
            Object regularIcon = plain.getSelectedIcon();
            renderer.getTableCellRendererComponent(table, true, true, false, 0, 0);
            // Rendering with isSelected true must swap in a different selected-icon instance from
            // the plain one.
            assertNotSame(regularIcon, renderer.getSelectedIcon(), "selected rows get the tinted icon");
            // A value that is not a Boolean renders unchecked.
            assertFalse(((JCheckBox) renderer.getTableCellRendererComponent(table, "text", false, false, 0, 0)).isSelected());
            assertEquals(16, renderer.getIcon().getIconWidth());
            // There is no AfterEach in this class, so the finally block restores 100% zoom even
            // when the 24 px check fails. At 150%, 16 px becomes 24.
            try {
                UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_150);
                renderer.getTableCellRendererComponent(table, false, false, false, 0, 0);
                assertEquals(24, renderer.getIcon().getIconWidth());
            } finally {
                UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_100);
            }
        });
    }

    @Test
    void valueRenderersShowTheirFixedValueWithSelectionColours() throws Exception {
        onEdt(() -> {
            CommonTable table = table(new Object[][] {{"cell", "1"}});
            Border selection = BorderFactory.createLineBorder(Color.RED);
            // Each renderer shows its own fixed value (42, "fixed", time 0) and ignores the cell
            // value "cell".
            DefaultTableCellRenderer[] renderers = {new LongValueTableCellRenderer(42, selection),
                new StringValueTableCellRenderer("fixed", selection), new TimeValueTableCellRenderer(0, selection)};
            // The expected text is Date(0) formatted with this pattern in the JVM's default time
            // zone.
            String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0));
            String[] texts = {"42", "fixed", time};
            for (int i = 0; i < renderers.length; i++) {
                JLabel label = (JLabel) renderers[i].getTableCellRendererComponent(table, "cell", true, false, 0, 0);
                assertEquals(texts[i], label.getText());
                assertEquals(JLabel.CENTER, label.getHorizontalAlignment());
                assertEquals(table.getSelectionBackground(), label.getBackground());
                // A selected cell uses the table's selection background and exactly the given
                // border instance; an unselected cell uses the table's own colours.
                assertSame(selection, label.getBorder());
                label = (JLabel) renderers[i].getTableCellRendererComponent(table, "cell", false, false, 0, 0);
                assertEquals(table.getBackground(), label.getBackground());
                assertEquals(table.getForeground(), label.getForeground());
            }
        });
    }

    @Test
    void buttonEditorRemovesItsRow() throws Exception {
        onEdt(() -> {
            CommonTable table = table(new Object[][] {{"a", "x"}, {"b", "x"}, {"c", "x"}});
            CommonPanel panel = new CommonPanel();
            JButton close = new JButton("x");
            panel.add(close);
            // The editor wraps a panel holding the close button; clicking that button must end
            // editing and delete the edited row.
            table.getColumnModel().getColumn(1).setCellEditor(new TableButtonCellEditor(table, panel));
            table.setRowSelectionInterval(1, 1);
            assertTrue(table.editCellAt(1, 1));
            close.doClick();
            assertFalse(table.isEditing());
            assertEquals(2, table.getRowCount());
            // Row 1 ("b") is removed, so "c" moves up to row 1 and two rows remain.
            assertEquals("c", table.getValueAt(1, 0));
        });
    }

    @Test
    void checkBoxEditorsCommitAClick() throws Exception {
        onEdt(() -> {
            // The editors are CheckBoxTableCellEditor and ExtendedCheckBoxTableCellEditor, both
            // with its own check box and with a supplied CommonCheckBox. Each gets a fresh table,
            // because a committed click leaves the cell true.
            for (TableCellEditor editor : new TableCellEditor[] {new CheckBoxTableCellEditor(), new ExtendedCheckBoxTableCellEditor(),
                new ExtendedCheckBoxTableCellEditor(new CommonCheckBox())}) {
                CommonTable table = table(new Object[][] {{false, "x"}});
                table.getColumnModel().getColumn(0).setCellEditor(editor);
                assertTrue(table.editCellAt(0, 0));
                ((JCheckBox) table.getEditorComponent()).doClick();
                assertFalse(table.isEditing());
                assertEquals(true, table.getValueAt(0, 0));
            }
        });
    }
}
