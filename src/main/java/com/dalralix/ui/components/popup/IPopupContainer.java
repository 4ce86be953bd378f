package com.dalralix.ui.components.popup;

/**
 * A component that shows a popup menu on the platform's popup trigger.
 */
public interface IPopupContainer {

    CommonPopup getPopup();

    void setPopup(CommonPopup popup);
}
