/*
 * Callbacks that receive dropped files, or the raw transferable for other data, together with the
 * component that took the drop.
 */
package com.dalralix.service.draganddrop;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

/**
 * Listener interface for drag and drop
 * 
 */
public interface IDragAndDropFilesListener {
    
    public void processNewFiles(List<File> newFiles, Component dropTarget);
    
    public void processNewData(Transferable newData, Component dropTarget);

}
