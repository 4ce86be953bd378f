/*
 * Tests the right-click popup of the file selection field on the event dispatch thread. A
 * synthetic right click opens the popup, and the popup is then read back from the menu selection
 * manager. Each menu item is clicked and the system clipboard is read to see what it received. One
 * test covers the plain Copy entry on blank text, whole text and selected text, together with
 * read-only mode. The other test covers the extra entry that copies a log file's content.
 */
package com.dalralix.ui.components.textfield;

import static com.dalralix.TestSupport.onEdt;
import static com.dalralix.ui.components.textfield.CleanableTextFieldTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dalralix.TestSupport;

class CommonFileSelectionFieldTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void closeAll() throws Exception {
        // The opened popup stays on the menu selection manager's selected path, and rightClick
        // reads element 0 of that path. Clearing it here stops a popup left over from one test
        // from being picked up in the next one.
        onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        TestSupport.disposeAllWindows();
    }

    /**
     * Right-clicks the path field and returns the popup that opens.
     */
    static JPopupMenu rightClick(CommonFileSelectionField field) {
        CommonTextField text = field.getTextField();
        // A MOUSE_CLICKED event at (5, 5) with the popup-trigger flag set and BUTTON3 lets the
        // field's own popup handling open the menu without a real mouse.
        text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
        // Element 0 of the selected path is the root popup; the cast fails if the click opened
        // nothing.
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    static String clipboard() throws Exception {
        // The clipboard is read as plain text, so a non-string clipboard content makes getData
        // throw.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    void popupCopiesPathOrSelectionAndReadOnlyKeepsIt() throws Exception {
        onEdt(() -> {
            CommonFileSelectionField field = shown(new CommonFileSelectionField(FileSelectionFieldDescriptor.WORKSPACE));
            assertEquals(" ... ", field.getButton().getText());
            JPopupMenu popup = rightClick(field);
            assertEquals(1, popup.getComponentCount());
            JMenuItem copy = (JMenuItem) popup.getComponent(0);
            assertEquals("Copy", copy.getText());
            // With an empty path the menu holds only the Copy entry, and it is disabled.
            assertFalse(copy.isEnabled(), "blank path");
            // The popup is hidden before the next right click so that a fresh one becomes element
            // 0 of the path.
            popup.setVisible(false);

            field.setText("/tmp/some/path");
            // Read-only turns off editing and the browse button, but the Copy entry still works on
            // the text.
            field.setReadOnly(true);
            assertFalse(field.getTextField().isEditable());
            assertFalse(field.getButton().isEnabled());
            copy = (JMenuItem) rightClick(field).getComponent(0);
            assertTrue(copy.isEnabled());
            copy.doClick();
            assertEquals("/tmp/some/path", clipboard());

            // In "/tmp/some/path", "/tmp/" takes indices 0 to 4, so select(5, 9) covers "some".
            // Copy then takes only the selection.
            field.getTextField().select(5, 9);
            ((JMenuItem) rightClick(field).getComponent(0)).doClick();
            assertEquals("some", clipboard());
            return null;
        });
    }

    @Test
    void logFileFieldCopiesFileContent(@TempDir Path dir) throws Exception {
        Path log = Files.writeString(dir.resolve("app.log"), "line 1\nline 2\n");
        onEdt(() -> {
            CommonFileSelectionField field = shown(new CommonFileSelectionField(FileSelectionFieldDescriptor.LOG_FILE));
            // The path is padded with spaces, and the content entry is still expected to find and
            // read the file.
            field.setText(" " + log + " ");
            JPopupMenu popup = rightClick(field);
            // Index 1 is the entry added after Copy for log file fields.
            JMenuItem content = (JMenuItem) popup.getComponent(1);
            assertEquals("Copy log file content", content.getText());
            content.doClick();
            assertEquals("line 1\nline 2\n", clipboard());
            return null;
        });
    }
}
