/*
 * The constructor registers the list as a drag source for move gestures. dragGestureRecognized
 * packs the selected index into a StringSelection, which DragDropListHandler reads back as the
 * source row.
 */
package com.dalralix.ui.components.list.dragdrop;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

/**
 * Starts a move drag of the selected row; the drag carries the row index as text.
 */
public class DragDropListListener implements DragGestureListener, DragSourceListener {

    private final DragDropList<?> list;

    public DragDropListListener(DragDropList<?> list) {
        this.list = list;
        new DragSource().createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_MOVE, this);
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent dge) {
        // A null cursor lets the platform choose the drag cursor. With no selection, the index
        // sent is -1.
        dge.startDrag(null, new StringSelection(String.valueOf(list.getSelectedIndex())), this);
    }

    /**
     * The source callbacks are left empty, because the whole move is done on the drop side.
     */
    @Override
    public void dragEnter(DragSourceDragEvent dsde) {}

    @Override
    public void dragOver(DragSourceDragEvent dsde) {}

    @Override
    public void dropActionChanged(DragSourceDragEvent dsde) {}

    @Override
    public void dragExit(DragSourceEvent dse) {}

    @Override
    public void dragDropEnd(DragSourceDropEvent dsde) {}
}
