/*
 * Pairs a tree node's value with a checked flag and reports each setSelected call to the listener
 * given at construction.
 */
package com.dalralix.ui.swing.tree;

public class CheckBoxNode<V> {
	
	public interface SelectionListener<V> {
		
		void selectionChanged(CheckBoxNode<V> item);
	}
    
    private final V value;
    private boolean selected;
    private final SelectionListener<V> selectionListener;

    public CheckBoxNode(final V value, final boolean selected, final SelectionListener<V> listener) {
        this.value = value;
        this.selected = selected;
        selectionListener = listener;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The callback runs after the field is written, so it reads the new state, and setting an
     * unchanged value still notifies.
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
        selectionListener.selectionChanged(CheckBoxNode.this);
    }

    public V getValue() {
        return value;
    }
    
    @Override
    public String toString() {
        return this.getClass().getName() + "[" + value + "/" + selected + "]";
    }
    
}
