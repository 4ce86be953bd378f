/*
 * Starts UIFreezeMonitor with tracing and stack traces on, a check frequency of 300 and a freeze
 * value of 500, all given as system properties. It then blocks the EDT in 1 s sleeps until
 * System.err shows an EDT-Freeze report or 30 s pass. The report must name the EDT thread and
 * contain a frame of this test class, and accept must drop Thread.sleep frames.
 */
package com.dalralix.ui.swing.freezemonitor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class UIFreezeMonitorTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    /** The monitor makes its first check 10 s after start, so this test takes that long. */
    @Test
    void edtFreezeIsPrintedWithTheStackOfOurCode() throws Exception {
        String[] keys = { UIFreezeMonitorBean.TRACE, UIFreezeMonitorBean.STACK_TRACES, UIFreezeMonitorBean.CHECK_FREQUENCY,
                UIFreezeMonitorBean.FREEZE_VALUE };
        String[] values = { "true", "true", "300", "500" };
        for (int i = 0; i < keys.length; i++) {
            System.setProperty(keys[i], values[i]);
        }
        PrintStream stderr = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        try {
            // Autoflush keeps the captured text current for the contains check in the loop.
            System.setErr(new PrintStream(captured, true));
            UIFreezeMonitor.start();
            long end = System.currentTimeMillis() + 30_000;
            while (!captured.toString().contains("EDT-Freeze") && System.currentTimeMillis() < end) {
                // Each round holds the EDT for a full second, long enough for the monitor to see
                // it frozen.
                TestSupport.onEdt(() -> {
                    Thread.sleep(1000);
                    return null;
                });
            }
        } finally {
            // Restores System.err and clears the properties even on failure, so later tests run
            // without them.
            System.setErr(stderr);
            for (String key : keys) {
                System.clearProperty(key);
            }
        }
        String printed = captured.toString();
        assertTrue(printed.contains("thread-name=AWT-EventQueue"), printed);
        assertTrue(printed.contains(UIFreezeMonitorTest.class.getName()), printed);
        // accept rejects JDK sleep frames, so the class name found above comes from this test's
        // own frame.
        assertFalse(UIFreezeMonitor.accept("at java.lang.Thread.sleep(Thread.java)"));
    }
}
