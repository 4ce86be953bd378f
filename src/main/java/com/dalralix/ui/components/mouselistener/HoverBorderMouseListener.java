/*
 * Shows a given border while the mouse is over a component and clears it on exit. A toggle button
 * that is currently selected keeps the hover border after the mouse leaves.
 */
package com.dalralix.ui.components.mouselistener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

public class HoverBorderMouseListener extends MouseAdapter {

    private Border hoverBorder;
    private JComponent component;
    
    public HoverBorderMouseListener(JComponent component, Border hoverBorder) {
        this.hoverBorder = hoverBorder;
        this.component = component;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    	// Replaces whatever border the component had, and that earlier border is not saved.
    	component.setBorder(hoverBorder);
    }

    @Override
    public void mouseExited(MouseEvent e) {
    	// On exit the border is cleared first and then reapplied only in the selected-toggle case,
    	// so the component never ends up with its original border.
    	component.setBorder(BorderFactory.createEmptyBorder());
    	// selected toggle buttons keep the hover border
    	if (component instanceof JToggleButton && ((JToggleButton)component).isSelected()) {
    		component.setBorder(hoverBorder);
    	}
    }
}
