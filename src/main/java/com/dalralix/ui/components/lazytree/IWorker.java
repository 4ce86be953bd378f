/*
 * Callback pair that splits a background computation from its completion step.
 */
package com.dalralix.ui.components.lazytree;

public interface IWorker<T> {
    void done(T result);
    T doInBackground();
}
