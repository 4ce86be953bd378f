package com.dalralix.ui.components;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Moves a destination component, usually a window, while one of the given components is dragged with the first mouse
 * button. The destination is the dragged component itself when it is of the destination class, else its ancestor of
 * that class.
 */
public class ComponentMover extends MouseAdapter {

    private final Class<?> destinationClass;
    private Component destination;
    private Point pressedOnScreen;
    private Point locationAtPress;

    public ComponentMover(Class<?> destinationClass, Component... components) {
        this.destinationClass = destinationClass;
        for (Component component : components) {
            component.addMouseListener(this);
            component.addMouseMotionListener(this);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        Component source = e.getComponent();
        destination = destinationClass.isInstance(source) ? source : SwingUtilities.getAncestorOfClass(destinationClass, source);
        if (destination != null) {
            pressedOnScreen = e.getLocationOnScreen();
            locationAtPress = destination.getLocation();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (destination != null && pressedOnScreen != null) {
            Point now = e.getLocationOnScreen();
            destination.setLocation(locationAtPress.x + now.x - pressedOnScreen.x, locationAtPress.y + now.y - pressedOnScreen.y);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        destination = null;
        pressedOnScreen = null;
    }
}
