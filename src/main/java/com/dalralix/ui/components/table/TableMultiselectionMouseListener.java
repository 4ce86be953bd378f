/*
 * Clears a JTable's row selection when the left button is pressed and released in the empty space
 * below the last row. mousePressed records such a press in selected, which is -1 when no such
 * press is pending. mouseDragged and mouseReleased act only while that mark is set, and
 * mouseReleased resets it.
 */
package com.dalralix.ui.components.table;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class TableMultiselectionMouseListener extends MouseAdapter {
    private int selected = -1;
    
    @Override
    public void mousePressed(MouseEvent e) {
        JTable table = (JTable) e.getComponent(); 
        table.requestFocus();
        // The mark is cleared on every press, so a release only acts after a press that started
        // below the rows.
        selected = -1;
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        
        Rectangle lastRow = table.getCellRect(table.getRowCount() - 1, 0, false);
        Point p = e.getPoint();
        // The bottom edge of the last row's cell rectangle marks where the rows end; presses on or
        // above it keep normal row selection.
        if (p.getY() <= lastRow.y + lastRow.height) {
            return;
        }

        table.getSelectionModel().setLeadSelectionIndex(-1);
        table.getSelectionModel().setAnchorSelectionIndex(table.getRowCount() - 1);
        // The index stored here is at least 0, which is what tells mouseReleased to clear the
        // selection.
        selected = table.getRowCount() - 1;
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
        JTable table = (JTable) e.getComponent();
        Rectangle lastRow = table.getCellRect(table.getRowCount() - 1, 0, false);
        Point p = e.getPoint();
        
        // Requiring selected > 0 means a one-row table, where the stored index is 0, is not
        // cleared while dragging.
        if (p.getY() > lastRow.y + lastRow.height && selected > 0) {
            table.getSelectionModel().clearSelection();
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        JTable table = (JTable) e.getComponent();
        if (!SwingUtilities.isLeftMouseButton(e)) { 
            selected = -1;
            return;
        }
        Point p = e.getPoint();
        Rectangle lastRow = table.getCellRect(table.getRowCount() - 1, 0, false);
        // A release over the rows, or one not preceded by a press below them, leaves the selection
        // alone.
        if (p.getY() <= lastRow.y + lastRow.height || selected == -1) {
            return;
        }
        
        table.getSelectionModel().setLeadSelectionIndex(-1);
        table.getSelectionModel().setAnchorSelectionIndex(-1);
        table.getSelectionModel().clearSelection();
        selected = -1;
    }
}
