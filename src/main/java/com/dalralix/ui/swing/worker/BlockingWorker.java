package com.dalralix.ui.swing.worker;

import com.dalralix.util.GuiUtils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.SwingWorker;

/**
 * Helper for blocking GUI during some operations.
 *
 */
class BlockingWorker {

    /**
     * One listener per mode; only the one matching the flag of the call that starts the blocking
     * is registered.
     */
    private GuiWorkerAWTEventListener_Exceptions guiWorkerAWTEventListener_exceptions = new GuiWorkerAWTEventListener_Exceptions();
    private GuiWorkerAWTEventListener_Inclusions guiWorkerAWTEventListener_inclusions = new GuiWorkerAWTEventListener_Inclusions();

    /**
     * Number of calls started and not yet done. Two overlapping calls give 2; the first to finish
     * gives 1 and keeps the UI blocked, and the second gives 0 and unblocks it.
     */
    private volatile int totalObjectBlockedUI = 0;
    private volatile boolean isUIBlocked = false;

    /**
     * Exceptions - Components which interaction doesn't blocks group of Components or Components
     */
    private final Map<Component, Integer> exceptions = new HashMap<>();

    /**
     * Inclusions - Components which interaction blocks group of Components or Components
     */
    private final Map<Component, Integer> inclusions = new HashMap<>();

    /**
     * Keys of the calls not yet done, so a finished call leaves registered the keys that a running
     * call also passed.
     */
    private final List<List<? extends Component>> runningKeys = new ArrayList<>();

    /**
     * Blocks all input except events aimed at a registered exception component or, for a
     * container, at a component related to it according to the stored mode. An empty map means
     * every mouse and key event is consumed.
     */
    private class GuiWorkerAWTEventListener_Exceptions implements AWTEventListener {

        @Override
        public void eventDispatched(AWTEvent event) {

            if (event instanceof InputEvent) {

                boolean containException = false;

                // Held while iterating because addException and removeException may run on other
                // threads.
                synchronized (exceptions) {
                    for (Component c : exceptions.keySet()) {
                        if (((InputEvent) event).getComponent().equals(c)) {
                            containException = true;
                            break;
                        } else if ((c instanceof Container)
                                && GuiUtils.isAncestorOrOwnerOf((Container) c, ((InputEvent) event).getComponent(), exceptions.get(c))) {
                            containException = true;
                            break;
                        }
                    }
                }

                // The event is only marked consumed here, not removed from the queue.
                if (!containException) {
                    ((InputEvent) event).consume();
                }
            }
        }
    }

    /**
     * The inverse of the exceptions listener: only events aimed at registered inclusions or their
     * related components are consumed. An empty map blocks nothing.
     */
    private class GuiWorkerAWTEventListener_Inclusions implements AWTEventListener {

        @Override
        public void eventDispatched(AWTEvent event) {

            if (event instanceof InputEvent) {
                boolean containsInclusion = false;

                synchronized (inclusions) {
                    for (Component c : inclusions.keySet()) {
                        if (((InputEvent) event).getComponent().equals(c)) {
                            containsInclusion = true;
                            break;
                        } else if ((c instanceof Container)
                                && GuiUtils.isAncestorOrOwnerOf((Container) c, ((InputEvent) event).getComponent(), inclusions.get(c))) {
                            containsInclusion = true;
                            break;
                        }
                    }
                }

                if (containsInclusion) {
                    ((InputEvent) event).consume();
                }
            }
        }
    }

    /**
     * Call task and execute callbacker when task is done
     * 
     * @param <T>
     * @param task
     * @param callbacker
     */
    public <T> void call(final Callable<T> task, final ICallBackableWithError<T> callbacker) {
        // A null listener skips the beforeBlocking and afterUnblocked callbacks.
        call(task, callbacker, null);
    }

    /**
     * Call task and execute callbacker when task is done
     * 
     * @param <T>
     * @param task
     * @param callbacker
     * @param guiBlockingListener
     */
    public <T> void call(Callable<T> task, ICallBackableWithError<T> callbacker, GuiBlockingListener guiBlockingListener) {
        // With no components given, only those already registered through addException stay
        // usable.
        call(task, callbacker, guiBlockingListener, GuiBlockingSwingWorker.EXCEPTIONS, (Component[]) null);

    }

    /**
     * Call task and execute callbacker when task is done. Unblock GUI for specified Components and GUI events
     * 
     * @param <T>
     * @param task
     * @param callbacker
     * @param guiBlockingListener
     * @param exceptionsOrInclusions
     *            events for this Components will be processed
     */
    public <T> void call(Callable<T> task, ICallBackableWithError<T> callbacker, GuiBlockingListener guiBlockingListener, int exceptionsOrInclusionsFlag, Component... exceptionsOrInclusions) {

        // A null array leaves the maps untouched. The one-element values list built for it is
        // never read.
        List<Component> keys = exceptionsOrInclusions == null ? null : Arrays.asList(exceptionsOrInclusions);

        // every given Component gets the same mode
        List<Integer> values = keys == null ? Arrays.asList(GuiBlockingSwingWorker.ANCESTORS_ONLY)
                : Collections.nCopies(keys.size(), GuiBlockingSwingWorker.ANCESTORS_ONLY);

        call(task, callbacker, guiBlockingListener, exceptionsOrInclusionsFlag, keys, values);
    }

    /**
     * Call task and execute callbacker when task is done. Unblock GUI for specified Components and GUI events
     * 
     * @param <T>
     * @param task
     * @param callbacker
     * @param guiBlockingListener
     * @param keys
     * @param values
     */
    public synchronized <T> void call(final Callable<T> task, final ICallBackableWithError<T> callbacker, final GuiBlockingListener guiBlockingListener, final int exceptionsOrInclusionsFlag, final List<? extends Component> keys,
            List<Integer> values) {

        // Any flag other than EXCEPTIONS, not just INCLUSIONS, is handled as inclusions. Keys and
        // values are paired by index, so values must be at least as long as keys. For a duplicate
        // key the later value wins.
        if (exceptionsOrInclusionsFlag == GuiBlockingSwingWorker.EXCEPTIONS) {
            synchronized (exceptions) {
                if (keys != null) {
                    for (int i = 0; i < keys.size(); i++) {
                        exceptions.put(keys.get(i), values.get(i));
                    }
                }
            }
        } else {
            synchronized (inclusions) {
                if (keys != null) {
                    for (int i = 0; i < keys.size(); i++) {
                        inclusions.put(keys.get(i), values.get(i));
                    }
                }
            }
        }

        synchronized (runningKeys) {
            runningKeys.add(keys);
        }

        // Components are registered before blocking, so the first intercepted event already sees
        // them.
        startUIVisibleProgress(guiBlockingListener, exceptionsOrInclusionsFlag);

        SwingWorker<T, T> worker = new SwingWorker<T, T>() {

            @Override
            protected T doInBackground() throws Exception {
                // Runs on the SwingWorker background thread. done() runs later on the event
                // dispatch thread.
                return task.call();
            }

            @Override
            protected void done() {
                try {
                    // A task failure reaches get() wrapped in an ExecutionException, and
                    // handleException receives that wrapper. An exception thrown by callBack
                    // itself also goes to handleException.
                    callbacker.callBack(get());
                } catch (Throwable t) {
                    callbacker.handleException(t);
                } finally {
                    // Runs even if handleException throws, so the counter is always decremented.
                    stopUIVisibleProgress(guiBlockingListener, exceptionsOrInclusionsFlag, keys);
                }
            }
        };

        worker.execute();
    }

    private void startUIVisibleProgress(GuiBlockingListener guiBlockingListener, int exceptionsOrInclusionsFlag) {
        totalObjectBlockedUI++;

        // Called for every call, even when the UI is already blocked by an earlier one.
        beforeBlocking(guiBlockingListener);
        // Only the first call registers a listener. A nested call with a different flag does not
        // switch the mode.
        if (totalObjectBlockedUI > 0 && !isUIBlocked) {
            blockUI(exceptionsOrInclusionsFlag);
        }
    }

    private void blockUI(int exceptionsOrInclusionsFlag) {
        isUIBlocked = true;

        if (exceptionsOrInclusionsFlag == GuiBlockingSwingWorker.EXCEPTIONS) {
            // Mouse wheel and focus events are outside these masks and are never consumed.
            Toolkit.getDefaultToolkit().addAWTEventListener(guiWorkerAWTEventListener_exceptions, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        } else {
            Toolkit.getDefaultToolkit().addAWTEventListener(guiWorkerAWTEventListener_inclusions, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        }
    }

    /**
     * Removes the keys of the finished call that no running call passed. The listener is removed
     * only when the counter reaches zero.
     */
    private void unblockUI(int exceptionsOrInclusionsFlag, List<? extends Component> keys) {

        List<Component> stillPassed = new ArrayList<>();
        synchronized (runningKeys) {
            runningKeys.remove(keys);
            for (List<? extends Component> running : runningKeys) {
                if (running != null) {
                    stillPassed.addAll(running);
                }
            }
        }

        if (exceptionsOrInclusionsFlag == GuiBlockingSwingWorker.EXCEPTIONS) {
            synchronized (exceptions) {
                if (keys != null) {
                    for (Component key : keys) {
                        if (!stillPassed.contains(key)) {
                            exceptions.remove(key);
                        }
                    }
                }
            }
        } else {
            synchronized (inclusions) {
                if (keys != null) {
                    for (Component key : keys) {
                        if (!stillPassed.contains(key)) {
                            inclusions.remove(key);
                        }
                    }
                }
            }
        }

        // The flag of the first call chose the listener, so both are removed.
        if (totalObjectBlockedUI <= 0) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(guiWorkerAWTEventListener_exceptions);
            Toolkit.getDefaultToolkit().removeAWTEventListener(guiWorkerAWTEventListener_inclusions);
            isUIBlocked = false;
        }
    }

    private void stopUIVisibleProgress(final GuiBlockingListener guiBlockingListener, final int exceptionsOrInclusionsFlag, final List<? extends Component> keys) {
        totalObjectBlockedUI--;
        unblockUI(exceptionsOrInclusionsFlag, keys);

        // Called for every finished call, even while other calls keep the UI blocked.
        afterUnblocked(guiBlockingListener);
    }

    private void afterUnblocked(final GuiBlockingListener guiBlockingListener) {
        if (guiBlockingListener != null) {
            guiBlockingListener.afterUnblocked();
        }

    }

    private void beforeBlocking(final GuiBlockingListener guiBlockingListener) {
        if (guiBlockingListener != null) {
            guiBlockingListener.beforeBlocking();
        }

    }

    /**
     * Add GUI Component whose interaction would not blocked during task execution. Use this method only with SwingWorker! Don't forget remove Component in
     * case it is not used anymore!
     * 
     * @param exception
     * @param unlockContainer
     *            {@link GuiBlockingSwingWorker#COMPONENT_ONLY, GuiBlockingSwingWorker#ANCESTORS_ONLY, GuiBlockingSwingWorker#ANCESTORS_AND_OWNERS}
     */
    public void addException(Component exception, int unlockContainer) {
        // Null is ignored. A registration lasts across calls until it is removed explicitly.
        if (exception != null) {
            synchronized (exceptions) {
                exceptions.put(exception, unlockContainer);
            }
        }
    }

    /**
     * Remove GUI Component from Exceptions
     * 
     * @param exception
     */
    public void removeException(Component exception) {
        if (exception != null) {
            synchronized (exceptions) {
                exceptions.remove(exception);
            }
        }
    }

    /**
     * Add GUI Component Inclusion - block its and its children interaction during task execution. Use this method only with SwingWorker! Don't forget remove
     * Component in case it is not used anymore!
     * 
     * @param inclusion
     */
    public void addInclusion(Component inclusion, int lockContainer) {
        // Null is ignored. A registration lasts across calls until it is removed explicitly.
        if (inclusion != null) {
            synchronized (inclusions) {
                inclusions.put(inclusion, lockContainer);
            }
        }
    }

    /**
     * Remove GUI Component from Inclusions
     * 
     * @param inclusion
     */
    public void removeInclusion(Component inclusion) {
        if (inclusion != null) {
            synchronized (inclusions) {
                inclusions.remove(inclusion);
            }
        }
    }
}
