/*
 * Builds a tree table over a small file tree. It checks that the table's rows follow tree
 * expansion and that a double click in the tree column expands a node. It also checks that the
 * table and its embedded tree share selection and row height. FilesModel has two columns: the tree
 * itself and the length of each node's name.
 */
package com.dalralix.ui.components.treetable;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class JTreeTableTest {

    /** Files with sizes: column 0 is the tree, column 1 the size. */
    static class FilesModel extends DefaultTreeModel implements TreeTableModel {
        FilesModel(DefaultMutableTreeNode root) {
            super(root);
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : "Size";
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Reporting TreeTableModel.class for column 0 makes the table use the tree as renderer
            // and editor there.
            return column == 0 ? TreeTableModel.class : Integer.class;
        }

        @Override
        public Object getValueAt(Object node, int column) {
            // The "size" is the name's length, for example "docs" gives 4 and "notes.md" gives 8.
            return column == 0 ? node : ((String) ((DefaultMutableTreeNode) node).getUserObject()).length();
        }

        @Override
        public boolean isCellEditable(Object node, int column) {
            // Only the tree column is editable, so clicks there go through the cell editor, which
            // passes them on to the tree.
            return column == 0;
        }

        @Override
        public void setValueAt(Object aValue, Object node, int column) {
        }
    }

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void rowsFollowExpansionAndTreeSharesSelectionAndRowHeight() throws Exception {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode docs = new DefaultMutableTreeNode("docs");
        docs.add(new DefaultMutableTreeNode("a.txt"));
        docs.add(new DefaultMutableTreeNode("notes.md"));
        root.add(docs);
        root.add(new DefaultMutableTreeNode("bin"));
        JTreeTable table = onEdt(() -> {
            JTreeTable t = new JTreeTable(new FilesModel(root));
            JFrame frame = new JFrame();
            frame.add(t);
            frame.setSize(300, 200);
            frame.setVisible(true);
            return t;
        });
        // With two rows, "docs" and "bin", the root is not shown as a row.
        assertEquals(2, table.getRowCount());
        assertEquals("Size", table.getColumnName(1));
        assertEquals(4, table.getValueAt(0, 1));
        // In the tree column, the prepared renderer is the embedded tree itself.
        assertSame(table.tree, onEdt(() -> table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)));

        // a double click on "docs" reaches the tree through the cell editor and expands it
        onEdt(() -> {
            // The press and release are sent at x + 30, inside the cell, first with click count 1
            // and then with count 2, to form a double click.
            Rectangle cell = table.getCellRect(0, 0, false);
            for (int clicks = 1; clicks <= 2; clicks++) {
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, cell.x + 30, cell.y + cell.height / 2, clicks, false, MouseEvent.BUTTON1));
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                        0, cell.x + 30, cell.y + cell.height / 2, clicks, false, MouseEvent.BUTTON1));
            }
        });
        TestSupport.flushEdt();
        // Once expanded, the rows are docs, a.txt, notes.md and bin; row 2 is "notes.md", whose
        // size is 8.
        assertEquals(4, table.getRowCount());
        assertEquals(8, table.getValueAt(2, 1));
        assertEquals("bin", table.getValueAt(3, 0).toString());

        // Selecting row 2 in the tree selects row 2 of the table, and the tree cell is then
        // painted with the table's selection background.
        onEdt(() -> table.tree.setSelectionRow(2));
        assertEquals(2, table.getSelectedRow());
        assertEquals(table.getSelectionBackground(),
                onEdt(() -> table.prepareRenderer(table.getCellRenderer(2, 0), 2, 0)).getBackground());
        assertEquals(table.getRowHeight(), table.tree.getRowHeight());
        // Collapsing "docs" takes the table back to its two top-level rows.
        onEdt(() -> table.tree.collapseRow(0));
        assertEquals(2, table.getRowCount());
    }
}
