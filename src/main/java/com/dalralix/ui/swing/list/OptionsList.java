/*
 * Shows an array of items supplied by a subclass as a multi-select list, kept in step with a
 * collection the subclass also supplies. Items already in the collection start out selected, and
 * each selection change rewrites the collection. Both abstract methods are called from the
 * constructor, before the subclass's own fields are initialized.
 */
package com.dalralix.ui.swing.list;

import java.util.Collection;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class OptionsList<I> extends JList {

    public OptionsList() {
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        build();
    }

    private void build() {
        setModel(new AbstractListModel() {

            public int getSize() {
                // getItems is called again on every access, so the model follows whatever array
                // the subclass currently returns.
                return getItems().length;
            }

            public Object getElementAt(int index) {
                int itemIndex = 0;
                for (I item : getItems()) {
                    if (itemIndex++ == index) {
                        return item;
                    }
                }
                // Reached for an index outside the array; lookups are a linear scan.
                return null;
            }
        });

        int itemIndex = 0;
        for (I item : getItems()) {

            // contains uses the collection's equality, so items are matched by equals.
            if (getSelectedItems().contains(item)) {
                getSelectionModel().addSelectionInterval(itemIndex, itemIndex);
            }

            itemIndex++;
        }

        // Registered after preselection, so the initial selection does not rewrite the collection.
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                Collection<I> selectedItems = getSelectedItems();
                // The same collection is cleared and refilled in item order, so it must be
                // mutable. Example: items [A, B, C] with rows 0 and 2 selected leave it as [A, C].
                selectedItems.clear();

                int itemIndex = 0;
                for (I item : getItems()) {
                    if (isSelectedIndex(itemIndex++)) {
                        selectedItems.add(item);
                    }
                }
            }
        });
    }

    protected abstract I[] getItems();

    protected abstract Collection<I> getSelectedItems();

}
