/*
 * Keeps one DropTarget per registered component and one listener list shared by all of them, so
 * listeners added or removed later apply to every registered component. Unregistering a component
 * deactivates its target and detaches it from the component.
 */
package com.dalralix.service.draganddrop;

import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drag and drop service
 * 
 */
public class DragAndDropService implements IDragAndDropService {

    /**
     * Keyed by component, so registering the same component again replaces its entry and only the
     * latest DropTarget is kept here.
     */
    private Map<Component, DropTarget> dropTargets;
    private List<IDragAndDropFilesListener> listeners;
    
    public DragAndDropService() {
        super();
        
        dropTargets = new HashMap<>();
        listeners = new ArrayList<>();
    }

    @Override
    public void addDragAndDropFilesListener(IDragAndDropFilesListener dragAndDropFilesListener) {
        listeners.add(dragAndDropFilesListener);
    }

    @Override
    public void removeDragAndDropFilesListener(IDragAndDropFilesListener dragAndDropFilesListener) {
        listeners.remove(dragAndDropFilesListener);
    }
    
    @Override
    public void register(Component component) {
        DragAndDropTargetFilesListener dragAndDropFilesListener = new DragAndDropTargetFilesListener(listeners);
        DropTarget dropTarget = new DropTarget(component, dragAndDropFilesListener);
        
        dropTargets.put(component, dropTarget);
    }

    @Override
    public void unregister(Component component) {
        // For a component that was never registered, remove gives null, which deactivate ignores.
        deactivate(component, dropTargets.remove(component));
    }
    
    @Override
    public void unregisterAll() {
        for (Map.Entry<Component, DropTarget> entry : dropTargets.entrySet()) {
            deactivate(entry.getKey(), entry.getValue());
        }
        // Cleared after the loop, because removing entries while iterating the entry set would
        // fail.
        dropTargets.clear();
    }

    private void deactivate(Component component, DropTarget dropTarget) {
        if (dropTarget != null) {
            dropTarget.setActive(false);
            component.setDropTarget(null);
        }
    }
}
