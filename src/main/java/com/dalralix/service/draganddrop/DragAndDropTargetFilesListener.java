/*
 * Receives AWT drop events for one component and forwards the dropped content to the service's
 * listeners. Only drop does any work; the drag callbacks are empty. Each flavor the transferable
 * offers is handled on its own. File lists go to processNewFiles, and serialized-object flavors
 * pass the whole transferable to processNewData, so one drop can reach a listener more than once.
 */
package com.dalralix.service.draganddrop;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Drop target listener that passes dropped files and data to the registered listeners
 * 
 */
public class DragAndDropTargetFilesListener implements DropTargetListener {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(DragAndDropTargetFilesListener.class);
    
    /**
     * The service passes its own list instance here, not a copy, so listeners it adds or removes
     * are seen at the next drop.
     */
    private List<IDragAndDropFilesListener> listeners;
    
    public DragAndDropTargetFilesListener(List<IDragAndDropFilesListener> listeners) {
        super();
        
        this.listeners = listeners;
    }

    @Override
    public void dragEnter(final DropTargetDragEvent event) {
    }

    @Override
    public void dragOver(final DropTargetDragEvent event) {
    }

    @Override
    public void dropActionChanged(final DropTargetDragEvent event) {
    }

    /**
     * Accepts every drop as a copy and hands it to the listeners for each supported flavor it
     * carries; failures are logged and never rethrown.
     */
    @Override
    public void drop(final DropTargetDropEvent event) {
        try {
            
            // Accepted before reading the transferable, because the drop protocol requires
            // acceptance before getTransferData.
            event.acceptDrop(DnDConstants.ACTION_COPY);
            Component component = event.getDropTargetContext().getComponent();
            Transferable transferable = event.getTransferable();
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            boolean success = true;
            
            for (DataFlavor flavor : flavors) {
                try {
                    
                    // A flavor that is neither a file list nor a serialized object is skipped
                    // without notice.
                    if (flavor.isFlavorJavaFileListType()) {
                        List<File> files = (List<File>) transferable.getTransferData(flavor);
                        
                        for (IDragAndDropFilesListener listener : listeners) {
                            listener.processNewFiles(files, component);
                        }
                    } else if (flavor.isMimeTypeSerializedObject()) {
                    	
                        for (IDragAndDropFilesListener listener : listeners) {
                            listener.processNewData(transferable, component);
                        }
                    }
                    
                } catch (Throwable e) {
                    // Caught per flavor, so a failing flavor or listener does not stop the
                    // remaining flavors from being delivered.
                    LOGGER.error(e.getMessage(), e);
                    success = false;
                }
            }
            
            // Reported as failed when any flavor failed above.
            event.dropComplete(success);
        } catch (Throwable e) {
            // Reached when the steps before the loop throw, in which case dropComplete is never
            // called, or when dropComplete itself throws.
            LOGGER.error(e.getMessage(), e);
        }
    }

    @Override
    public void dragExit(final DropTargetEvent event) {
    }
}
