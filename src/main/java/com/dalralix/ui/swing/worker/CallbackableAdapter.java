package com.dalralix.ui.swing.worker;

/**
 * Adapter which could be used with {@link com.dalralix.ui.swing.worker.GuiBlockingSwingWorker} class for implementation only needed callback functions
 * 
 *
 */
public abstract class CallbackableAdapter implements ICallBackableWithError<Object> {
    
    /**
     * No-op default. Void as return type allows only null.
     */
    @Override
    public Void callBack(Object t) {
        return null;
    }

    @Override
    public void handleException(Throwable e) {
        
    }

}
