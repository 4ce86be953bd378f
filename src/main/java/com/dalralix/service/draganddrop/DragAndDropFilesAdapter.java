/*
 * Implements both drop callbacks as no-ops, so a subclass only overrides the one it needs.
 */
package com.dalralix.service.draganddrop;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

/**
 * Adapter
 * 
 */
public class DragAndDropFilesAdapter implements IDragAndDropFilesListener {

    @Override
    public void processNewFiles(List<File> newFiles, Component dropTarget) {
    }
    
    @Override
    public void processNewData(Transferable newData, Component dropTarget) {
    }
}
