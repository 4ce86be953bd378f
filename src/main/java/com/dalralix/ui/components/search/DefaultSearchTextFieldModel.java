/*
 * Keeps a list of searchable beans and the current filter text. Each update filters the list by a
 * case-insensitive substring match on every bean's search term, stamps matches with the text, and
 * passes the results to each registered listener. The data mutators re-run the filter with the
 * stored text, so listeners always get results for the current list.
 */
package com.dalralix.ui.components.search;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultSearchTextFieldModel<E extends SearchBean> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultSearchTextFieldModel.class);

    public static final String EMPTY = "";

    protected List<E> data;
    
    protected String text;
    
    private List<ISearchListener<E>> listeners;
    
    public DefaultSearchTextFieldModel() {
        data = new ArrayList<E>();
        text = EMPTY;
        listeners = new ArrayList<ISearchListener<E>>();
    }
    
    public void update() {
        update(text);
    }
    
    /**
     * Empty text clears the found text on every bean and reports the whole list. Null text is
     * stored, then throws inside the loop when data is non-empty; the exception is caught and
     * logged, and no listener is notified.
     */
    public void update(String text) {
        this.text = text;
        List<E> foundItems = new ArrayList<E>();
        try {
            if (!EMPTY.equals(text)) {
                for (E searchBean : data) {
                    // This is the whole lowercased text, so "Ab" matches a search term of "Cab",
                    // because "cab" contains "ab".
                    CharSequence compareText = text.toLowerCase().subSequence(0, text.length());
                    String searchTerm = searchBean.getSearchTerm();
                    if (searchTerm != null && searchTerm.toLowerCase().contains(compareText)) {
                        searchBean.setFoundText(text);
                        // A bean held twice in data (by equals) is reported only once.
                        if (!foundItems.contains(searchBean)) {
                            foundItems.add(searchBean);
                        }
                    }
                }
            } else {
                for (SearchBean currSearchBean : data) {
                    currSearchBean.setFoundText(EMPTY);
                }
                // Unlike the filtered branch, this keeps the data order and any duplicates.
                foundItems.addAll(data);
            }
            fireItemsFound(foundItems);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
    
    public void addModelChangeListener(ISearchListener<E> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
    
    public void removeModelChangeListener(ISearchListener<E> listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
    
    public void addData(E item) {
        data.add(item);
        update();
    }

    public void removeData(E item) {
        data.remove(item);
        update();
    }
    
    
    public void setData(List<E> newData) {
        // Stores the caller's list itself, so the caller's later changes to it reach this model
        // without an update.
        data = newData;
        update();
    }
    
    protected List<E> getData() {
        return data;
    }
    
    protected void fireItemsFound(List<E> data) {
        for (ISearchListener<E> currListener : listeners) {
            currListener.itemsFound(data);
        }
    }
    
    public boolean contains(E item) {
        return data.contains(item);
    }

}
