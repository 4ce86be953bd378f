package com.dalralix.ui.components.lazytree;

import javax.swing.SwingWorker;

public interface SwingWorkerFactory<T, V> {
    /**
     * Wraps a plain IWorker into a SwingWorker, which the controller then executes.
     */
    SwingWorker<T, V> getInstance(IWorker<T> worker);
}
