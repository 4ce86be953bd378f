package com.dalralix.ui.events;

import java.util.EventObject;

/**
 * Tells a component that the appearance theme has changed.
 */
public class ThemeChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ThemeChangedEvent(Object source) {
        super(source);
    }
}
