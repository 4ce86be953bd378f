/*
 * Switches a Swing component's background between two UIManager colour keys as the mouse enters,
 * leaves, presses and releases over it, and resets the background when the component is detached
 * from a container. Colours are looked up by key on every event, so a key changed through a setter
 * takes effect at the next event. For a selected toggle button the two colours are swapped on
 * entry, exit, release and detachment. The mouse handlers leave disabled components untouched, but
 * the hierarchy handler does not check enabled state.
 */
package com.dalralix.ui.components.mouselistener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class HighlightComponentMouseListener extends MouseAdapter implements HierarchyListener {

    /**
     * UIManager key, not a colour, used while the pointer is over the component.
     */
    private String highlightColor;

    /**
     * UIManager key for the resting colour, also shown while the button is held down.
     */
    private String backGroundColor;

    private final JComponent component;

    public HighlightComponentMouseListener(JComponent component, String highlightColor, String backgroundColor) {
        this.highlightColor = highlightColor;
        this.backGroundColor = backgroundColor;
        this.component = component;
    }

    /**
     * Pressing always drops to the resting colour, even for a selected toggle; mouseReleased then
     * picks the final colour.
     */
    public void mousePressed(MouseEvent e) {
        if (component.isEnabled()) {
            component.setBackground(UIManager.getColor(backGroundColor));
        }
    }

    /**
     * A release over the component restores the highlight, and a release after dragging off it
     * restores the resting colour; a selected toggle ends on the resting colour either way.
     */
    public void mouseReleased(MouseEvent e) {
        if (component.isEnabled()) {
            if (isOnComponent(e)) {
                component.setBackground(UIManager.getColor(highlightColor));
            } else {
                component.setBackground(UIManager.getColor(backGroundColor));
            }
            if (component instanceof JToggleButton) {
                if (((JToggleButton) component).isSelected()) {
                    component.setBackground(UIManager.getColor(backGroundColor));
                }
            }
        }
    }

    /**
     * Hit-tests through the window rather than the component's bounds, so a child or overlapping
     * component at the release point counts as off the component, and a component with no window
     * ancestor always counts as off.
     */
    private boolean isOnComponent(MouseEvent e) {
        Window window = SwingUtilities.getWindowAncestor(component);
        if (window == null) {
            return false;
        }
        // The event point is relative to the component, so it is converted to window coordinates
        // before the deepest-component lookup.
        Point p = SwingUtilities.convertPoint(component, e.getPoint(), window);
        Component check = SwingUtilities.getDeepestComponentAt(window, p.x, p.y);
        return component.equals(check);
    }

    /**
     * Entering shows the highlight, or the resting colour for a selected toggle.
     */
    public void mouseEntered(MouseEvent e) {
        if (component.isEnabled()) {
            component.setBackground(UIManager.getColor(highlightColor));
            if (component instanceof JToggleButton) {
                if (((JToggleButton) component).isSelected()) {
                    component.setBackground(UIManager.getColor(backGroundColor));
                }
            }
        }
    }

    /**
     * Leaving restores the resting colour, or the highlight colour for a selected toggle.
     */
    public void mouseExited(MouseEvent e) {
        if (component.isEnabled()) {
            component.setBackground(UIManager.getColor(backGroundColor));
            if (component instanceof JToggleButton) {
                if (((JToggleButton) component).isSelected()) {
                    component.setBackground(UIManager.getColor(highlightColor));
                }
            }
        }
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backGroundColor = backgroundColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * Only parent changes matter; events carrying other hierarchy flags alone return at once.
     */
    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != HierarchyEvent.PARENT_CHANGED) {
            return;
        }

        Container changedParent = e.getChangedParent();

        // Walks up the component's current ancestors; if the container that changed is not among
        // them, the component was detached from it, so any hover colour is replaced by the resting
        // colour (highlight for a selected toggle).
        Component parent = component.getParent();
        boolean isStillAncestor = false;
        while (parent != null) {
            if (changedParent == parent) {
                isStillAncestor = true;
                break;
            }
            parent = parent.getParent();
        }

        if (!isStillAncestor) {
            component.setBackground(UIManager.getColor(backGroundColor));
            if (component instanceof JToggleButton) {
                if (((JToggleButton) component).isSelected()) {
                    component.setBackground(UIManager.getColor(highlightColor));
                }
            }
        }
    }

}
