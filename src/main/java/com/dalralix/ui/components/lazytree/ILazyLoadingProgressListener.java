package com.dalralix.ui.components.lazytree;

/**
 * Extend this interface to be notified about lazy loading events.
 *
 */
public interface ILazyLoadingProgressListener {

    /**
     * Call to notify SwingWorker started calculation background.
     */
    void loadingStarted();

    /**
     * Call to notify SwingWorker finished calculation background.
     */
    void loadingFinished();

}
