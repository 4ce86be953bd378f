/*
 * Runs the subclass's doAction whenever text in a JTextField is inserted, removed or changed, or
 * when the field is given a new Document. Each instance listens both to the field's current
 * document and to the field's own property changes.
 */
package com.dalralix.ui.components.textfield;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public abstract class TextFieldActionListener implements DocumentListener, PropertyChangeListener {

    private JTextField textField;
    private Document document;

    public TextFieldActionListener(JTextField field) {
        textField = field;
        document = textField.getDocument();
        registerListeners();
    }

    public void insertUpdate(DocumentEvent e) {
        doAction();
    }

    public void removeUpdate(DocumentEvent e) {
        doAction();
    }

    public void changedUpdate(DocumentEvent e) {
        doAction();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // The old document is detached before the field is read again, and the field listener is
        // removed and re-added, so each stays registered once; doAction then runs for the new
        // content.
        if ("document" == evt.getPropertyName()) {
            deregisterListeners();
            document = textField.getDocument();
            registerListeners();
            doAction();
        }
    }

    private void registerListeners() {
        document.addDocumentListener(this);
        if (textField != null) {
            textField.addPropertyChangeListener(this);
        }
    }

    private void deregisterListeners() {
        document.removeDocumentListener(this);
        if (textField != null) {
            textField.removePropertyChangeListener(this);
        }
    }

    public abstract void doAction();
}
