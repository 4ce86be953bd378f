package com.dalralix.ui.components.popup;

import java.util.EventListener;

/**
 * Notified by {@link CommonMenu} before its popup is shown or hidden.
 */
public interface MenuWillBecomeVisibleListener extends EventListener {

    /**
     * @param visible true before the popup shows, false before it hides
     */
    void menuWillBecomeVisible(boolean visible);
}
