package com.dalralix.ui.events;

import java.awt.Dimension;
import java.util.EventObject;

/**
 * Asks a component to pin itself to the carried size.
 */
public class ResizeComponentEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Dimension size;

    public ResizeComponentEvent(Object source, Dimension size) {
        super(source);
        this.size = size;
    }

    public Dimension getSize() {
        return size;
    }
}
