package com.dalralix.ui.swing.worker;

/**
 * Interface have additional method which can be called in case of any exception, which will occur during the GUI blocking operation.
 * 
 * @param <T>
 */
public interface ICallBackableWithError<T> extends IVoidCallBackable<T> {

    /**
     * Receives the Throwable caught in done(), including the ExecutionException wrapping a task
     * failure.
     */
    void handleException(Throwable exception);
}
