package com.dalralix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import com.dalralix.service.AppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.dialog.DarkenedWindowController;

/**
 * Starts the library as an application does, once per test run, and runs code on the event dispatch thread.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static synchronized void initLibrary() {
        if (!UICoreServiceProvider.initialized()) {
            UICoreServiceProvider.init(new DarkenedWindowController());
            UICoreServiceProvider.initAppearanceThemeManager(new AppearanceThemeManager(null));
        }
    }

    /**
     * Runs the callable on the event dispatch thread, waits for it and returns its result; failures are rethrown.
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            });
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void onEdt(Runnable runnable) throws Exception {
        onEdt(() -> {
            runnable.run();
            return null;
        });
    }

    /**
     * Waits until the events queued so far have been processed.
     */
    public static void flushEdt() throws Exception {
        onEdt(() -> { });
    }

    /**
     * Returns the root's descendants of the type, depth first.
     */
    public static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Polls the condition on the event dispatch thread until it holds, and fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Disposes every window left open by a test.
     */
    public static void disposeAllWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }
}
