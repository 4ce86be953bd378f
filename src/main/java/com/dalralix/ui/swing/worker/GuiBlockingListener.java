/*
 * Hooks called around a blocking task, before blocking and after release.
 */
package com.dalralix.ui.swing.worker;

public interface GuiBlockingListener {

    void beforeBlocking();

    void afterUnblocked();
}
