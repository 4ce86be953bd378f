/*
 * Builds a popup menu for a JTextField holding a file path. The menu always has a Copy item, and
 * for LOG_FILE a second item that copies the file's whole text. The show method re-reads the field
 * each time it opens and enables the items only for non-blank text. Both actions end in
 * copyToClipboard, which puts a string on the system clipboard.
 */
package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.popup.CommonMenuItem;
import com.dalralix.ui.components.popup.CommonPopup;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileSelectionFieldPopupMenu extends CommonPopup {

    private static final long serialVersionUID = 1L;

    final static Logger LOGGER = LoggerFactory.getLogger(FileSelectionFieldPopupMenu.class);

    private JTextField textField;
    private FileSelectionFieldDescriptor fileSelectionFieldDescriptor;
    private CommonMenuItem copyPathMenuItem;
    private CommonMenuItem copyLogFileContentMenuItem;


    public FileSelectionFieldPopupMenu(JTextField textField,
            FileSelectionFieldDescriptor fileSelectionFieldDescriptor) {
        super();
        this.textField = textField;
        this.fileSelectionFieldDescriptor = fileSelectionFieldDescriptor;
        // Two pixels of empty space above and below the items, none at the sides.
        setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        addCopyMenuItem();
        // Only LOG_FILE gets the second item; for any other descriptor copyLogFileContentMenuItem
        // stays null, which is why show null-checks it.
        if (FileSelectionFieldDescriptor.LOG_FILE == this.fileSelectionFieldDescriptor) {
            addLogFileContentMenuItem();
        }
    }

    private void addCopyMenuItem() {
        copyPathMenuItem = new CommonMenuItem("Copy");
        copyPathMenuItem.setIcon(CommonUIConstants.COPY_ICON);
        copyPathMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A non-empty selection wins over the whole text: with text /tmp/a.log and a.log
                // selected, a.log is copied; with nothing selected getSelectedText returns null
                // and all of /tmp/a.log is copied, untrimmed.
                String selectedText = textField.getSelectedText();
                if (selectedText != null && selectedText.length() > 0) {
                    copyToClipboard(selectedText);
                } else {
                    String path = textField.getText();
                    copyToClipboard(path);
                }
            }
        });
        add(copyPathMenuItem);
    }

    private void addLogFileContentMenuItem() {
        copyLogFileContentMenuItem = new CommonMenuItem("Copy log file content");
        copyLogFileContentMenuItem.setIcon(CommonUIConstants.COPY_ICON);
        copyLogFileContentMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    String logFilePath = textField.getText();
                    if (logFilePath == null) {
                        return;
                    }

                    // Blanks are stripped before the path reaches File and Paths, matching the
                    // blank check in show.
                    logFilePath = logFilePath.trim();
                    if (logFilePath.length() == 0) {
                        return;
                    }

                    File logFile = new File(logFilePath);
                    // A missing path or a directory is logged, and the clipboard is left as it
                    // was.
                    if (!logFile.exists()) {
                        LOGGER.error("Cannot copy to clipboard, the " + logFilePath + " does not exist");
                        return;
                    }

                    if (logFile.isDirectory()) {
                        LOGGER.error("Cannot copy to clipboard, the " + logFilePath + " is a directory");
                        return;
                    }

                    // Reads the whole file into memory and decodes it with the platform default
                    // charset, since new String(byte[]) is given none.
                    String logContent = new String(Files.readAllBytes(Paths.get(logFilePath)));
                    copyToClipboard(logContent);
                } catch (Exception ex) {
                    LOGGER.error(ex.getMessage(), ex);
                }
            }
        });
        add(copyLogFileContentMenuItem);
    }

    @Override
    public void show(Component invoker, int x, int y) {
        // Runs on every opening, so the items follow the current text: a field holding only spaces
        // disables both, any other text enables them.
        String path = textField.getText();
        if (path == null || path.trim().length() == 0) {
            if (copyPathMenuItem != null) {
                copyPathMenuItem.setEnabled(false);
            }

            if (copyLogFileContentMenuItem != null) {
                copyLogFileContentMenuItem.setEnabled(false);
            }
        } else {
            if (copyPathMenuItem != null) {
                copyPathMenuItem.setEnabled(true);
            }

            if (copyLogFileContentMenuItem != null) {
                copyLogFileContentMenuItem.setEnabled(true);
            }

        }
        super.show(invoker, x, y);
    }

    private void copyToClipboard(String text) {
        if (text == null) {
            return;
        }

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // With a null owner, no ClipboardOwner is told when other content later replaces this
        // text.
        clipboard.setContents(new StringSelection(text), null);
    }
}
