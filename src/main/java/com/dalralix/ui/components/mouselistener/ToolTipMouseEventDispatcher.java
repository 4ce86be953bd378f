/*
 * Forwards chosen kinds of mouse events from a component to its nearest ancestor that has
 * listeners able to handle them. The constructor fixes which event IDs pass, and each handler
 * filters by that set. Button, crossing and wheel events look for an ancestor with mouse
 * listeners; drag and move events look for one with motion listeners.
 */
package com.dalralix.ui.components.mouselistener;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

public class ToolTipMouseEventDispatcher extends MouseAdapter {

	/**
	 * Event IDs to forward, such as MouseEvent.MOUSE_PRESSED; if none are given, nothing is
	 * forwarded.
	 */
	private int[] meIDs;
	
	public ToolTipMouseEventDispatcher(int... meIDs) {
		this.meIDs = meIDs;
	}
	
	private boolean shouldDispatchMouseEvent(MouseEvent e) {
		// Linear scan, so a repeated ID in the list changes nothing.
		for (int meID : meIDs) {
			if (meID == e.getID()) {
				return true;
			} 
		}
		
		return false;
	}
	
	private void dispatchMouseEvent(MouseEvent e) {
        Component source = e.getComponent();
        // The search starts at the parent, so the source's own listeners are never called again by
        // this forwarding.
        Component parent = source.getParent();
        
        // Ancestors with no mouse listeners are skipped; if no ancestor has one, the event is
        // dropped.
        while (parent!=null && parent.getMouseListeners().length <= 0){
            parent = parent.getParent();
        }

        if (parent!=null) {
        	// The event is converted into the parent's coordinates and retargeted to the parent.
        	parent.dispatchEvent(SwingUtilities.convertMouseEvent(source, e, parent));
        }
	}
	
	private void dispatchMouseMotionEvent(MouseEvent e) {
        Component source = e.getComponent();
        Component parent = source.getParent();
        
        while (parent!=null && parent.getMouseMotionListeners().length <= 0){
            parent = parent.getParent();
        }

        if (parent!=null) {
        	parent.dispatchEvent(SwingUtilities.convertMouseEvent(source, e, parent));
        }
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseEvent(e);
		}
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseEvent(e);
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseEvent(e);
		}
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseEvent(e);
		}
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseEvent(e);
		}
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Wheel events go through the mouse-listener search, not a search for wheel listeners.
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseEvent(e);
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseMotionEvent(e);
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {
		if (shouldDispatchMouseEvent(e)) {
			dispatchMouseMotionEvent(e);
		}
	}
}
