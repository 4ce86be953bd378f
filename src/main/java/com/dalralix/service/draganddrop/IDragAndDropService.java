/*
 * Contract for attaching drop handling to components and for managing the listeners that receive
 * what is dropped on them.
 */
package com.dalralix.service.draganddrop;

import java.awt.Component;

/**
 * Drag and drop service
 * 
 */
public interface IDragAndDropService {
    
    public void addDragAndDropFilesListener(IDragAndDropFilesListener dragAndDropFilesListener);
    
    public void removeDragAndDropFilesListener(IDragAndDropFilesListener dragAndDropFilesListener);
    
    public void register(Component component);
    
    public void unregister(Component component);
    
    public void unregisterAll();

}
