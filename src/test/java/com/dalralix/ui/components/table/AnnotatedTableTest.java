/*
 * Tests for the annotation-driven table classes. The enum Col carries a ColumnDescriptor on each
 * constant (title, content class, widths, sortability) plus a static ValueGetter; Model binds Col
 * and Row to AnnotatedTableModel, and Columns adapts the same enum to SelectableTableColumnModel.
 * Helpers build a three-row table, optionally show it in a 400x150 scroll pane, dispatch header
 * mouse events near a column's left edge, and read the rendered header's label text and sort icon.
 * Every test body runs on the event thread, and windows are disposed after each test.
 */
package com.dalralix.ui.components.table;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.ui.components.table.renderers.CheckBoxTableHeaderCellRenderer;
import com.dalralix.ui.components.table.renderers.SmartTableHeaderCellRenderer;
import com.dalralix.ui.components.table.renderers.TableHeaderCellRenderer;
import com.dalralix.ui.components.table.renderers.TableHeaderSortCellRenderer;

class AnnotatedTableTest {

    record Row(String name, int qty, String note) {
    }

    /**
     * The annotation values here are what the first test reads back: Name 120 px and Qty 60 px
     * preferred, Note min 30 and max 200, and Note not sortable.
     */
    enum Col {
        @ColumnDescriptor(title = "Name", preferredWidth = 120)
        NAME,
        @ColumnDescriptor(title = "Qty", contentClass = Integer.class, preferredWidth = 60)
        QTY,
        @ColumnDescriptor(title = "Note", sortable = false, minWidth = 30, maxWidth = 200)
        NOTE;

        /**
         * Returns the Row field for the given column; any column other than NAME or QTY yields the
         * note.
         */
        @ColumnDescriptor.ValueGetter
        public static Object value(Col column, Row row) {
            return column == NAME ? row.name() : column == QTY ? (Object) row.qty() : row.note();
        }
    }

    static class Model extends AnnotatedTableModel<Col, Row> {
        Model() {
            // The enum and row classes are handed to the base constructor, which builds the
            // columns from them.
            super(Col.class, Row.class);
        }
    }

    static class Columns extends SelectableTableColumnModel<Row, Col> {
        Columns() {
            // NOTE is passed as the selection column. The test later expects that column to have
            // header value "Note" and no header renderer, while all three columns stay visible.
            super(Col.NOTE, List.of(Col.values()));
        }

        @Override
        public Object getValue(Col column, Row row) {
            return Col.value(column, row);
        }

        @Override
        public TableCellRenderer getColumnRenderer(Col column) {
            // A null renderer is returned for every column.
            return null;
        }
    }

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void disposeWindows() throws Exception {
        TestSupport.disposeAllWindows();
    }

    static AnnotatedTable<Col, Row, Model> table() {
        Model model = new Model();
        // The rows are deliberately out of order by both name and quantity (b/3, a/1, c/2), so
        // every sort has a visible effect.
        model.set(new ArrayList<>(List.of(new Row("b", 3, "x"), new Row("a", 1, "y"), new Row("c", 2, "z"))));
        return new AnnotatedTable<>(model);
    }

    static <T extends JTable> T shown(T table) {
        JScrollPane pane = new JScrollPane(table);
        pane.setPreferredSize(new Dimension(400, 150));
        JFrame frame = new JFrame();
        frame.add(pane);
        // Packing and showing the frame gives the header real column rectangles for the mouse
        // events.
        frame.pack();
        frame.setVisible(true);
        return table;
    }

    static void click(JTableHeader header, int viewColumn, int id) {
        // The point sits 5 px right of the column's left edge and 5 px down, so it lands inside
        // that column's header cell.
        int x = header.getHeaderRect(viewColumn).x + 5;
        header.dispatchEvent(new MouseEvent(header, id, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
    }

    static Component header(JTable table, int viewColumn) {
        TableColumn column = table.getColumnModel().getColumn(viewColumn);
        // When the column has no renderer of its own, this falls back to the header's default
        // renderer, mirroring how JTableHeader chooses one.
        TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : table.getTableHeader().getDefaultRenderer();
        // A row of -1 asks the renderer for a header cell.
        return renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, viewColumn);
    }

    static Icon sortIcon(JTable table, int viewColumn) {
        // The rendered header is expected to be a container of JLabels; the first label with an
        // icon is taken as the sort arrow. Null means no arrow is shown.
        for (Component c : ((Container) header(table, viewColumn)).getComponents()) {
            if (((JLabel) c).getIcon() != null) {
                return ((JLabel) c).getIcon();
            }
        }
        return null;
    }

    static String headerText(JTable table, int viewColumn) {
        // Returns the first label with non-empty text, skipping any icon-only label; null if there
        // is none.
        for (Component c : ((Container) header(table, viewColumn)).getComponents()) {
            if (((JLabel) c).getText() != null && !((JLabel) c).getText().isEmpty()) {
                return ((JLabel) c).getText();
            }
        }
        return null;
    }

    @Test
    void columnsFollowAnnotationsAndSetRefreshWorkWithSorter() throws Exception {
        onEdt(() -> {
            AnnotatedTable<Col, Row, Model> table = table();
            assertEquals(List.of("Name", "Qty", "Note"), List.of(headerText(table, 0), headerText(table, 1), headerText(table, 2)));
            TableColumn note = table.getColumn("Note");
            assertEquals(120, table.getColumn("Name").getPreferredWidth());
            assertEquals(60, table.getColumn("Qty").getPreferredWidth());
            assertEquals(30, note.getMinWidth());
            assertEquals(200, note.getMaxWidth());
            // Note is model column 2, and its sortable=false flag must reach the row sorter.
            assertFalse(((javax.swing.DefaultRowSorter<?, ?>) table.getRowSorter()).isSortable(2));
            assertEquals(3, table.getRowCount());

            // set replaces all rows and the sorter follows, going from 3 rows to 1. refresh keeps
            // the count, and removeAll empties the table.
            table.getModel().set(new ArrayList<>(List.of(new Row("d", 9, "w"))));
            assertEquals(1, table.getRowCount());
            assertEquals("d", table.getValueAt(0, 0));
            table.getModel().refresh();
            assertEquals(1, table.getRowCount());
            table.getModel().removeAll();
            assertEquals(0, table.getRowCount());
        });
    }

    @Test
    void headerClickSortsAndArrowStaysOnSortedColumnAfterMove() throws Exception {
        onEdt(() -> {
            AnnotatedTable<Col, Row, Model> table = shown(table());
            JTableHeader header = table.getTableHeader();
            // The sort renderer is installed as the header default before clicking, so the header
            // shows sort icons.
            header.setDefaultRenderer(new TableHeaderSortCellRenderer(false, true, true, true));
            // Clicking Qty (view column 1) sorts ascending, so the rows read 1, 2, 3.
            click(header, 1, MouseEvent.MOUSE_CLICKED);
            assertEquals(List.of(1, 2, 3), List.of(table.getValueAt(0, 1), table.getValueAt(1, 1), table.getValueAt(2, 1)));
            assertEquals(CommonUIConstants.PRIMARY_SORTED, sortIcon(table, 1));

            // The arrow is tied to the sorted model column, so after the move it must appear at
            // Qty's new view index 0 and nowhere else.
            table.moveColumn(0, 2); // view order: Qty, Note, Name
            assertEquals(CommonUIConstants.PRIMARY_SORTED, sortIcon(table, 0));
            assertNull(sortIcon(table, 1));
            assertNull(sortIcon(table, 2));
            // A second click on the same column reverses the order, so view column 0 (Qty) now
            // starts with 3.
            click(header, 0, MouseEvent.MOUSE_CLICKED);
            assertEquals(CommonUIConstants.PRIMARY_SORTED_REVERSE, sortIcon(table, 0));
            assertEquals(3, table.getValueAt(0, 0));
        });
    }

    @Test
    void saveAndLoadRestoreOrderWidthsAndSortAfterLayout() throws Exception {
        onEdt(() -> {
            AnnotatedTable<Col, Row, Model> first = shown(table());
            first.getColumn("Name").setPreferredWidth(200);
            first.moveColumn(2, 0);
            first.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(1, SortOrder.DESCENDING)));
            // The scroll pane (the table's grandparent, above the viewport) is validated and the
            // table laid out, so the saved widths are the real ones and not just the preferred
            // widths.
            first.getParent().getParent().validate();
            first.doLayout();
            Properties properties = new Properties();
            first.save("orders", properties);
            // The key is the prefix passed to save followed by ".table.columns".
            String saved = properties.getProperty("orders.table.columns");
            // a column saved by an older version that the model no longer has
            properties.setProperty("orders.table.columns", "Gone:40," + saved);

            AnnotatedTable<Col, Row, Model> second = shown(table());
            // load must skip the unknown "Gone" entry and still restore the three real columns.
            second.load("orders", properties);
            second.doLayout();
            List<Object> order = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                order.add(second.getColumnModel().getColumn(i).getIdentifier());
                assertEquals(first.getColumnModel().getColumn(i).getWidth(), second.getColumnModel().getColumn(i).getWidth());
            }
            // moveColumn(2, 0) on Name, Qty, Note puts Note first, and load reproduces that order.
            assertEquals(List.of("Note", "Name", "Qty"), order);
            assertEquals(first.getRowSorter().getSortKeys(), second.getRowSorter().getSortKeys());
            // The restored descending Qty sort puts 3 on top; after the reorder Qty sits at view
            // column 2.
            assertEquals(3, second.getValueAt(0, 2));
        });
    }

    @Test
    void selectableColumnModelHidesAndShowsAnnotatedColumns() throws Exception {
        onEdt(() -> {
            Columns columns = new Columns();
            CommonTable table = shown(new CommonTable(new Model(), columns));
            assertEquals(3, table.getColumnCount());
            TableColumn name = columns.getColumn(0);
            // The non-selection columns get a TableHeaderCellRenderer, whereas the selection
            // column keeps none.
            assertInstanceOf(TableHeaderCellRenderer.class, name.getHeaderRenderer());
            assertEquals("Qty", headerText(table, 1));
            assertNull(columns.getSelectionColumn().getHeaderRenderer());
            assertEquals("Note", columns.getSelectionColumn().getHeaderValue());
            // The lowercase "qty" matches the annotated title "Qty".
            assertTrue(columns.hasTitle(Col.QTY, "qty"));

            // Removing Name shifts Qty to view column 0, and adding Name back appends it at view
            // column 2.
            columns.removeColumn(name);
            assertEquals(2, table.getColumnCount());
            assertEquals("Qty", headerText(table, 0));
            columns.addColumn(name);
            assertEquals("Name", headerText(table, 2));
            // The TableColumn overload resolves through Col.value, so the Name column yields the
            // row's name.
            assertEquals("b", columns.getValue(name, new Row("b", 1, "")));
        });
    }

    @Test
    void comparatorFlipsDirectionPerColumn() throws Exception {
        onEdt(() -> {
            Columns columns = new Columns();
            // compare multiplies the name order by the factor stored in sortingMap for the current
            // sorting column, so the sign of that factor sets the direction.
            SelectableTableComparator<Row, Col> comparator = new SelectableTableComparator<>() {
                @Override
                public int compare(Row a, Row b) {
                    return sortingMap.get(sortingColumn) * a.name().compareTo(b.name());
                }
            };
            comparator.initSortingMap(columns);
            List<Row> rows = new ArrayList<>(List.of(new Row("a", 1, ""), new Row("c", 2, ""), new Row("b", 3, "")));
            comparator.setSortingColumn(columns.getColumn(0));
            // Choosing column 0 for the first time sorts descending, with "c" first.
            Collections.sort(rows, comparator);
            assertEquals("c", rows.get(0).name());
            comparator.setSortingColumn(columns.getColumn(1));
            // Choosing another column and then column 0 again sorts ascending. The direction
            // stored for column 0 therefore toggles each time it is chosen and is kept while
            // another column is active.
            comparator.setSortingColumn(columns.getColumn(0));
            Collections.sort(rows, comparator);
            assertEquals("a", rows.get(0).name());
        });
    }

    @Test
    void smartHeaderDrawsLeftLineOnlyOnFirstColumn() throws Exception {
        onEdt(() -> {
            AnnotatedTable<Col, Row, Model> table = table();
            table.getTableHeader().setDefaultRenderer(new SmartTableHeaderCellRenderer(true, true, false, true));
            for (int column = 0; column < 3; column++) {
                JComponent cell = (JComponent) header(table, column);
                // Every cell gets a 1 px bottom and right line, and only column 0 gets a left
                // line; neighbouring cells already supply the line between them.
                assertEquals(new Insets(0, column == 0 ? 1 : 0, 1, 1), cell.getBorder().getBorderInsets(cell));
            }
        });
    }

    @Test
    void checkBoxHeaderPressTogglesAndSelectsAllRows() throws Exception {
        onEdt(() -> {
            AnnotatedTable<Col, Row, Model> table = shown(table());
            // Multiple-interval selection is needed for selectAll to select all three rows.
            table.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            CommonCheckBox checkBox = new CommonCheckBox();
            checkBox.addActionListener(e -> {
                if (checkBox.isSelected()) {
                    table.selectAll();
                } else {
                    table.clearSelection();
                }
            });
            // The renderer is bound to the "Note" column, so header presses on other columns must
            // leave it unchanged.
            CheckBoxTableHeaderCellRenderer renderer = new CheckBoxTableHeaderCellRenderer(table, checkBox, "Note", false, true, true, true);
            table.getColumn("Note").setHeaderRenderer(renderer);
            JTableHeader header = table.getTableHeader();
            click(header, 0, MouseEvent.MOUSE_PRESSED);
            assertFalse(renderer.isSelected());
            // A press on Note (view 2) toggles the check box on, and its listener selects all
            // three rows; a second press toggles it off and clears the selection.
            click(header, 2, MouseEvent.MOUSE_PRESSED);
            assertTrue(renderer.isSelected());
            assertEquals(3, table.getSelectedRowCount());
            click(header, 2, MouseEvent.MOUSE_PRESSED);
            assertEquals(0, table.getSelectedRowCount());
        });
    }
}
