/*
 * Holds the current custom color array and tells registered listeners when it changes. Setting or
 * restoring colors swaps the shared array reference, then queues a notification on the Swing event
 * thread, where collected listeners are pruned. The listener list is locked both when adding and
 * while notifying.
 */
package com.dalralix.ui.controllers.colors;

import com.dalralix.ui.swing.worker.ICallBackable;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class CustomColorsManagerImpl implements ICustomColorsManager{
    /**
     * Starts as the interface's default array; the getter returns this same reference.
     */
    Color[] customColors = DEFAULT_CUSTOM_COLORS;
    /**
     * Weak references, so registering does not keep a listener reachable.
     */
    List<WeakReference<ICallBackable<Void, Void>>> colorsChangeListeners = new ArrayList<WeakReference<ICallBackable<Void, Void>>>();
    
    @Override
    public Color[] getCustomColors() {
        return customColors;
    }

    @Override
    public void setCustomColors(Color[] colors) {
        // Null or empty input is ignored, with no notification.
        if (colors != null && colors.length > 0) {
            customColors = colors;
            fireColorsChanged();
        }
    }

    @Override
    public void addColorsChangeListener(ICallBackable<Void, Void> listener) {
        synchronized (colorsChangeListeners) {
            colorsChangeListeners.add(new WeakReference<ICallBackable<Void,Void>>(listener));
        }
    }

    @Override
    public void restoreDefaultColors() {
        customColors = DEFAULT_CUSTOM_COLORS;
        fireColorsChanged();
    }
    
    private void fireColorsChanged(){
        // Callbacks run later on the event dispatch thread, not in the caller.
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                synchronized (colorsChangeListeners) {
                    Iterator<WeakReference<ICallBackable<Void, Void>>> iter = colorsChangeListeners.iterator();
                    while (iter.hasNext()) {
                        WeakReference<ICallBackable<Void, Void>> colorsChangeListener = iter.next();
                        ICallBackable<Void, Void> listener = colorsChangeListener.get();
                        // drop listeners that have been garbage collected
                        if (listener == null) {
                            // Removing through the iterator avoids
                            // ConcurrentModificationException.
                            iter.remove();
                        } else {
                            // Null is passed because the argument type is Void.
                            listener.callBack(null);
                        }
                    }
                }                
            }
        });
    }
}
