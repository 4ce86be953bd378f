package com.dalralix.ui.swing.text.document;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * No-op base, so subclasses override only the document events they need.
 */
public abstract class DocumentAdapter implements DocumentListener {

    @Override
    public void insertUpdate(DocumentEvent e) {}

    @Override
    public void removeUpdate(DocumentEvent e) {}

    @Override
    public void changedUpdate(DocumentEvent e) {}
}
