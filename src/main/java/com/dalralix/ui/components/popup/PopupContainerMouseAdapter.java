package com.dalralix.ui.components.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the popup of an {@link IPopupContainer} at the mouse on the platform's popup trigger.
 */
public class PopupContainerMouseAdapter extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger() && e.getComponent() instanceof IPopupContainer) {
            CommonPopup popup = ((IPopupContainer) e.getComponent()).getPopup();
            if (popup != null) {
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
