/*
 * A fixed-size text field that pushes its whole document text into a search model on every insert
 * or removal. Each keystroke therefore re-filters the model and notifies its listeners. The
 * field's minimum, preferred, current and maximum sizes are all set to 100x20.
 */
package com.dalralix.ui.components.search;

import com.dalralix.ui.components.textfield.CommonTextField;
import com.dalralix.ui.swing.text.document.DocumentAdapter;

import java.awt.Dimension;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchTextField<E extends SearchBean, T extends DefaultSearchTextFieldModel<E>> extends CommonTextField {

    private static final Logger LOGGER = LoggerFactory.getLogger(SearchTextField.class);
    
    private static final Dimension DEFAULT_SIZE = new Dimension(100, 20);

    private T model;

    public SearchTextField(T model) {
        this.model = model;
        setAllSizes(DEFAULT_SIZE);
        // Only insertions and removals trigger a search; attribute changes to the document do not.
        getDocument().addDocumentListener(new DocumentAdapter() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                // The model is read from the field when the event fires, so after setModel only
                // the new model receives edits.
                SearchTextField.this.model.update(getDocumentText(e.getDocument()));
            }
            @Override
            public void removeUpdate(DocumentEvent e) {
                SearchTextField.this.model.update(getDocumentText(e.getDocument()));
            }
        });
    }
    
    @Override
    public void setAllSizes(Dimension newSize) {
        setMinimumSize(newSize);
        setPreferredSize(newSize);
        setSize(newSize);
        setMaximumSize(newSize);
    }

    public T getModel() {
        return model;
    }
    
    /**
     * Does not push the current text into the new model; it keeps its own text until the next
     * edit.
     */
    public void setModel(T newModel) {
        model = newModel;
    }

    /**
     * On BadLocationException this returns an empty string, which the model treats as a cleared
     * search that reports every item.
     */
    private String getDocumentText(Document doc) {
        String text = "";
        try {
            text = doc.getText(doc.getStartPosition().getOffset(), doc.getLength());
        } catch (BadLocationException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return text;
    }
}
