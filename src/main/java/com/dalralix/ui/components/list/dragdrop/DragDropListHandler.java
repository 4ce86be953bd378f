/*
 * canImport accepts only string drags that land on a list index. importData checks this again,
 * parses the text as the source row, removes that element from the model and reinserts it at the
 * adjusted drop index, then selects it there.
 */
package com.dalralix.ui.components.list.dragdrop;

import java.awt.datatransfer.DataFlavor;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Accepts the row index dragged by {@link DragDropListListener} and moves that element to the drop
 * index.
 */
public class DragDropListHandler extends TransferHandler {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DragDropListHandler.class);

    private final DragDropList<?> list;

    public DragDropListHandler(DragDropList<?> list) {
        this.list = list;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        if (!support.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            return false;
        }
        JList.DropLocation dropLocation = (JList.DropLocation) support.getDropLocation();
        // A location with no index (-1) is refused.
        return dropLocation.getIndex() != -1;
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        int draggedIndex;
        try {
            // Any failure, including text that is not a number, is logged, and the drop is refused
            // without touching the model.
            draggedIndex = Integer.parseInt((String) support.getTransferable().getTransferData(DataFlavor.stringFlavor));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
        int dropIndex = ((JList.DropLocation) support.getDropLocation()).getIndex();
        // The element leaves its old place first, so a later drop index shifts up by one.
        if (draggedIndex < dropIndex) {
            // Example with rows A B C D E: moving row 1 to drop index 4 removes B, which puts E at
            // index 3. B is then added at 3, giving A C D B E.
            dropIndex--;
        }
        // The cast requires the list to use a DefaultListModel; any other model type throws
        // ClassCastException.
        DefaultListModel model = (DefaultListModel) list.getModel();
        Object dragged = model.remove(draggedIndex);
        model.add(dropIndex, dragged);
        list.setSelectedIndex(dropIndex);
        return true;
    }
}
