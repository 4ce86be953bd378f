package com.dalralix.ui.components.textfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Must be registered as both key listener and document listener on the same component. doAction
 * runs only after a typed key that coincides with a document change.
 */
public abstract class KeyTypedOnlyDocumentUpdateAdapter extends KeyAdapter implements DocumentListener {

    private boolean pendingChange = false;
    private boolean keyTyped = false;
    private boolean documentModified = false;

    final public void changedUpdate(DocumentEvent e) {
        // An attribute change also sets pendingChange, so the next typed key fires doAction even if the
        // text did not change.
        pendingChange = true;
    }

    final public void insertUpdate(DocumentEvent e) {
        if (keyTyped) { // text inserted while a key is typed
            documentModified = true;
        }
        // Queued after keyTyped's own deferred task, so that task has normally already cleared
        // keyTyped by the time this runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (keyTyped) {
                    pendingChange = true;
                    keyTyped = false;
                }
            }
        });
    }

    final public void removeUpdate(DocumentEvent e) {
        if (keyTyped) { // text removed while a key is typed
            documentModified = true;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (keyTyped) {
                    pendingChange = true;
                    keyTyped = false;
                }
            }
        });
    }

    final public void keyTyped(KeyEvent e) {
        keyTyped = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (pendingChange || documentModified) { // update performed on key typed: character insert, text set programatically
                    doAction();
                    pendingChange = false;
                    documentModified = false;
                } // else -> navigation key pressed
                keyTyped = false; // if no modification occurred due to pressing key -> alt, shift etc...
            }
        });
    }

    /**
     * Runs on the event dispatch thread from a deferred task, at most once per typed key.
     */
    abstract public void doAction();

}
