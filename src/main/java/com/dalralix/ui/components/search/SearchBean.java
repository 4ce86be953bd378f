package com.dalralix.ui.components.search;

/**
 * An item the search field can find. A null search term never matches; the found text stays null
 * until the model sets it.
 */
public abstract class SearchBean {

    private String foundText;

    public abstract String getSearchTerm();

    public String getFoundText() {
        return foundText;
    }

    public void setFoundText(String foundText) {
        this.foundText = foundText;
    }
}
