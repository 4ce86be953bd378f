package com.dalralix.ui.components.mouselistener;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Forwards every mouse and motion event from source to destination; wheel events are not forwarded
 * because mouseWheelMoved is not overridden.
 */
public class MouseEventRedispatcher extends MouseInputAdapter {
    protected final Component sourceComponent;
    protected final Component destinationComponent;
    
    protected final boolean checkConsume;
    
    /**
     * Constructs a new listener to redispatch mouse events from one component to another.
     * 
     * @param sourceComponent      The component the events come from
     * @param destinationComponent The component the events are redispatched to
     * @param checkConsume         true if consumed events should not be redispatched
     */
    public MouseEventRedispatcher(Component sourceComponent, Component destinationComponent, boolean checkConsume) {
        this.sourceComponent= sourceComponent;
        this.destinationComponent= destinationComponent;
        this.checkConsume= checkConsume;        
    }
    
    public void mouseMoved(MouseEvent e) {
    	// With checkConsume false every event is forwarded; with true, an event already consumed
    	// by an earlier listener is dropped.
    	if (!e.isConsumed() || !checkConsume) {
    		redispatchMouseEvent(e);
    	}
    }
    
    public void mouseDragged(MouseEvent e) {
    	if (!e.isConsumed() || !checkConsume) {
    		redispatchMouseEvent(e);
    	}
    }

    public void mouseClicked(MouseEvent e) {
    	if (!e.isConsumed() || !checkConsume) {
    		redispatchMouseEvent(e);
    	}
    }

    public void mouseEntered(MouseEvent e) {
    	if (!e.isConsumed() || !checkConsume) {
    		redispatchMouseEvent(e);
    	}
    }

    public void mouseExited(MouseEvent e) {
    	if (!e.isConsumed() || !checkConsume) {
    		redispatchMouseEvent(e);
    	}
    }

    public void mousePressed(MouseEvent e) {
    	if (!e.isConsumed() || !checkConsume) {
    		redispatchMouseEvent(e);
    	}
    }

    public void mouseReleased(MouseEvent e) {
    	if (!e.isConsumed() || !checkConsume) {
    		redispatchMouseEvent(e);
    	}
    }

    /**
     * Dispatches a copy of the event to the destination component, with its point
     * converted into the destination's coordinates.
     * 
     * @param e         The mouse event to redispatch
     */
    private void redispatchMouseEvent(MouseEvent e) {
        Point sourcePoint= e.getPoint();
        // Maps the point into destination coordinates, e.g. (10,10) in a source located at (5,5)
        // inside the destination becomes (15,15).
        Point containerPoint= SwingUtilities.convertPoint(sourceComponent, sourcePoint, destinationComponent);
        Component component;
        Point componentPoint;
        
        // With no destination nothing is dispatched.
        if(destinationComponent != null
            ) {
            component= destinationComponent;
            componentPoint= containerPoint;

        
        	// A new event is built with the destination as its source so the destination's
        	// listeners see it as their own; time, modifiers, click count and popup flag are
        	// copied, and the copy starts unconsumed.
        	component.dispatchEvent(new MouseEvent(
        				component, e.getID(), e.getWhen(),
        				e.getModifiers(), componentPoint.x, componentPoint.y,
        				e.getClickCount(), e.isPopupTrigger()));
        }
    }        
}
