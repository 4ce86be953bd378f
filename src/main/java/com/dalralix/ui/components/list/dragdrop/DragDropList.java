/*
 * Single-selection list backed by a DefaultListModel, with dragging enabled, insert-mode drops and
 * a DragDropListHandler as transfer handler. The constructor fills the model, and setValues,
 * getValueAt and getValuesCount then read and replace that same model.
 */
package com.dalralix.ui.components.list.dragdrop;

import com.dalralix.ui.components.list.CommonList;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.ListSelectionModel;

public class DragDropList<T> extends CommonList {
    private static final long serialVersionUID = 1L;

    private DefaultListModel model;

	public DragDropList(Object[] items) {
	    super(new DefaultListModel());
		// The cast holds because the model passed to super is a DefaultListModel.
		model = (DefaultListModel) getModel();
		for (T item : (T[])items) {
			model.addElement(item);
		}

		setDragEnabled(true);
		setDropMode(DropMode.INSERT);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setTransferHandler(new DragDropListHandler(this));

		new DragDropListListener(this);
	}

	public void setValues(T[] values) {
		model.removeAllElements();
		for (T value : values) {
			model.addElement(value);
		}
	}

    public T getValueAt(int index) {
        return (T) model.get(index);
    }

    public int getValuesCount() {
        return model.getSize();
    }
}
