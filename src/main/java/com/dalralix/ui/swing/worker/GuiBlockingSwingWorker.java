package com.dalralix.ui.swing.worker;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper for blocking GUI during some operations.
 *
 */
public class GuiBlockingSwingWorker {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(GuiBlockingSwingWorker.class);

    /**
     * One shared instance, so every call shares a single counter and a single set of registered
     * components.
     */
    private static final BlockingWorker GUI_WORKER = new BlockingWorker();
    
    /**
     * Flag values. Any value other than EXCEPTIONS acts as inclusions.
     */
    public static final int EXCEPTIONS = 0;
    
    public static final int INCLUSIONS = 2;

    /**
     * Mode values passed to GuiUtils.isAncestorOrOwnerOf. They share numbers with the flags (0 and
     * 2), so do not mix the two kinds of constants.
     */
    public static final int COMPONENT_ONLY = 0;

    public static final int ANCESTORS_ONLY = 1;

    public static final int ANCESTORS_AND_OWNERS = 2;

    /**
     * Call task without callback and block all GUI during its execution
     * 
     * @param task
     */
    public static <T> void call(final Runnable task) {
        call(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                task.run();
                // The callback receives null as the result.
                return null;
            }
        }, new CallbackableAdapter() {
            @Override
            public void handleException(Throwable t) {
                // Task failures arrive here wrapped in the ExecutionException from
                // SwingWorker.get.
                LOGGER.error(t.getLocalizedMessage(), t);
            }
        });
    }

    /**
     * Call task and execute callbacker when task is done.
     * 
     * @param task
     * @param callbacker
     */
    public static void call(final Runnable task, final ICallBackableWithError<Object> callbacker) {
        call(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                task.run();
                return null;
            }
        }, callbacker);
    }

    /**
     * Call task and execute callbacker when task is done.
     * 
     * @param task
     * @param callbacker
     */
    public static <T> void call(Callable<T> task, ICallBackableWithError<T> callbacker) {
        // Blocks every component except those registered through addException.
        GUI_WORKER.call(task, callbacker);
    }

    /**
     * Call task and execute callbacker when task is done
     * 
     * @param task
     * @param callbacker
     * @param guiBlockingListener
     */
    public static void call(final Runnable task, final ICallBackableWithError<Object> callbacker, final GuiBlockingListener guiBlockingListener) {
        call(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                task.run();
                return null;
            }
        }, callbacker, guiBlockingListener);
    }

    /**
     * Call task and execute callbacker when task is done. Before task GUI will blocked.
     * 
     * @param <T>
     * @param task
     * @param callbacker
     * @param guiBlockingListener
     */
    public static <T> void call(Callable<T> task, ICallBackableWithError<T> callbacker, GuiBlockingListener guiBlockingListener) {
        GUI_WORKER.call(task, callbacker, guiBlockingListener);

    }

    /**
     * Call task and execute callbacker when task is done. Before task GUI will blocked. Unblock GUI for specified Components and GUI events
     * 
     * @param task
     * @param callbacker
     * @param guiBlockingListener
     * @param exceptionsOrInclusionsFlag {@link #EXCEPTIONS}, {@link #INCLUSIONS}
     * @param exceptionsOrInclusions
     */
    public static <T> void call(Callable<T> task, ICallBackableWithError<T> callbacker, GuiBlockingListener guiBlockingListener, int exceptionsOrInclusionsFlag, Component... exceptionsOrInclusions) {
        // A null varargs array registers no components for this call.
        GUI_WORKER.call(task, callbacker, guiBlockingListener, exceptionsOrInclusionsFlag, exceptionsOrInclusions);
    }

    /**
     * Call task and execute callbacker when task is done. Before task GUI will blocked. Unblock GUI for specified Components and GUI events
     * 
     * @param task
     * @param callbacker
     * @param guiBlockingListener
     * @param exceptionsOrInclusionsFlag {@link #EXCEPTIONS}, {@link #INCLUSIONS}
     * @param keys
     */
    public static <T> void call(Callable<T> task, ICallBackableWithError<T> callbacker, GuiBlockingListener guiBlockingListener, int exceptionsOrInclusionsFlag, List<? extends Component> keys, List<Integer> values) {
        // Values give the mode for the key at the same index and must be at least as long as keys.
        GUI_WORKER.call(task, callbacker, guiBlockingListener, exceptionsOrInclusionsFlag, keys, values);
    }

    /**
     * Add GUI Component which interaction will be not blocked even if it will be in other container. Use this method only with SwingWorker! Don't forget remove Component in
     * case it is not used anymore!
     * 
     * @param exception
     * @param unlockContainer {@link #COMPONENT_ONLY, #ANCESTORS_ONLY, #ANCESTORS_AND_OWNERS}
     */
    public static void addException(Component exception, int unlockContainer) {
        GUI_WORKER.addException(exception, unlockContainer);
    }

    /**
     * Remove GUI Component from Exceptions
     * 
     * @param exception
     */
    public static void removeException(Component exception) {
        GUI_WORKER.removeException(exception);
    }

    /**
     * Add GUI Component Inclusion - block its and its children interaction.
     * Use this method only with SwingWorker! Don't forget remove Component in case it is not used anymore!
     * 
     * @param inclusion
     * @param unlockContainer {@link #COMPONENT_ONLY, #ANCESTORS_ONLY, #ANCESTORS_AND_OWNERS}
     */
    public static void addInclusion(Component inclusion, int unlockContainer) {
        // The mode parameter is stored as is. The inclusions listener uses it to decide which
        // related components are blocked.
        GUI_WORKER.addInclusion(inclusion, unlockContainer);
    }
    
    /**
     * Remove GUI Component from Inclusions
     * 
     * @param inclusion
     */
    public static void removeInclusion(Component inclusion) {
        GUI_WORKER.removeInclusion(inclusion);
    }
}
