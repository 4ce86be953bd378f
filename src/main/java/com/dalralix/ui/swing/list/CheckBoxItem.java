/*
 * Pairs a list value with a checked flag and tells a listener, fixed at construction, about each
 * setSelected call.
 */
package com.dalralix.ui.swing.list;

class CheckBoxItem<V> {
    
    public interface SelectionListener<V> {
        
        void selectionChanged(CheckBoxItem<V> item);
    }

    private final V value;
    private boolean selected;
    private final SelectionListener<V> selectionListener;

    public CheckBoxItem(final V value, final boolean selected, final SelectionListener<V> listener) {
        this.value = value;
        this.selected = selected;
        selectionListener = listener;
    }
    
    public boolean isSelected() {
        return selected;
    }

    /**
     * Stores the flag before notifying, so isSelected in the callback sees the new state; it
     * notifies even when the flag is unchanged.
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
        selectionListener.selectionChanged(CheckBoxItem.this);
    }

    public V getValue() {
        return value;
    }
    
    @Override
    public String toString() {
        return getClass().getName() + "[" + value + "/" + selected + "]";
    }
}
