package com.dalralix.ui.components;

import javax.swing.border.Border;

/**
 * Allows to create new borders for components which implements this interface.
 */
public interface IBorderCreator {

    /**
     * Creates a new border for the component.
     * 
     * @return new border instance
     */
    public Border createBorder();
}
