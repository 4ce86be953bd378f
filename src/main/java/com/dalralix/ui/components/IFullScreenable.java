package com.dalralix.ui.components;

/**
 * Containers that can be fullscreened implement this interface to provide support for
 * fullscreen actions.
 */
public interface IFullScreenable {
    /**
     * Toggle full screen mode. If component not in full screen mode - changes to full screen, if vice versa - returns
     * to normal state.
     */
    public void toggleFullScreen();
    
    /**
     * @return <code>true</code> if component in full screen mode, <code>false</code> otherwise.
     */
    public boolean isFullscreened();
}
