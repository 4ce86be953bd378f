package com.dalralix.ui.laf;

/**
 * Custom component ui definition
 * 
 */
public class CustomUI {

    private String id;
    
    private String uiClass;

    /**
     * Mutable holder pairing an id with a UI class name; both fields stay null until their setters
     * run.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUIClass() {
        return uiClass;
    }

    public void setUIClass(String uiClass) {
        this.uiClass = uiClass;
    }

}
