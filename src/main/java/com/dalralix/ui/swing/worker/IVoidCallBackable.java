/*
 * Callback whose return type is Void, so it can only return null.
 */
package com.dalralix.ui.swing.worker;

public interface IVoidCallBackable<T> extends ICallBackable<Void, T> {

}
