/*
 * No-op progress listener, so subclasses override only the callbacks they need.
 */
package com.dalralix.ui.components.lazytree;

public class LazyLoadingProgressAdapter implements ILazyLoadingProgressListener {

    @Override
    public void loadingStarted()  {}

    @Override
    public void loadingFinished() {}

}
