/*
 * Tests GuiBlockingSwingWorker.call, which runs a Callable off the EDT, hands the result or
 * failure to a callback on the EDT, and meanwhile blocks input to part of the UI. The task helper
 * records its thread and waits on release; the callback helper records its thread and what it got,
 * then counts down finished; finish() opens the first latch and waits on the second. press clicks
 * the second row of a JList and returns -1 when the click was blocked and 1 when it got through.
 * tearDown always releases the task and waits, so a failing test leaves no worker blocking later
 * tests.
 */
package com.dalralix.ui.swing.worker;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class GuiBlockingSwingWorkerTest {

    /**
     * Kept shut until finish or tearDown, which keeps the task, and so the blocking, active while
     * inputs are tested.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counted down by the callback on either a result or an exception.
     */
    private final CountDownLatch finished = new CountDownLatch(1);
    /**
     * Null until the task or the callback has run and recorded whether it was on the EDT.
     */
    private final AtomicReference<Boolean> taskOnEdt = new AtomicReference<>();
    private final AtomicReference<Boolean> callbackOnEdt = new AtomicReference<>();
    /**
     * The task's result, or the exception passed to handleException.
     */
    private final AtomicReference<Object> received = new AtomicReference<>();

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        release.countDown();
        finished.await(10, TimeUnit.SECONDS);
        TestSupport.flushEdt();
        TestSupport.disposeAllWindows();
    }

    @Test
    void taskRunsOffTheEdtWhileOnlyTheAllowedPanelTakesInput() throws Exception {
        JFrame frame = onEdt(() -> new JFrame());
        JList<String> blocked = list();
        JList<String> allowed = list();
        JPanel panel = onEdt(() -> {
            JPanel p = new JPanel();
            p.add(allowed);
            frame.add(blocked, "North");
            frame.add(p);
            frame.pack();
            return p;
        });

        // EXCEPTIONS with the panel blocks everything except that panel; the listener puts the
        // wait cursor on the frame.
        GuiBlockingSwingWorker.call(task("result"), callback(), new DefaultGuiBlockingListener(frame),
                GuiBlockingSwingWorker.EXCEPTIONS, panel);
        // Lets the queued start of the blocking run before inputs are checked.
        TestSupport.flushEdt();
        assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
        assertEquals(-1, press(blocked));
        assertEquals(1, press(allowed));

        finish();
        // The task ran off the EDT and the callback ran on it.
        assertEquals(false, taskOnEdt.get());
        assertEquals(true, callbackOnEdt.get());
        assertEquals("result", received.get());
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        // Once the callback has run, the cursor and input are restored.
        assertEquals(1, press(blocked));
    }

    /** COMPONENT_ONLY lets only the component itself through, ANCESTORS_AND_OWNERS also the windows it owns. */
    @Test
    void modesDecideWhichRelatedComponentsStayUsable() throws Exception {
        JList<String> inPanel = list();
        JList<String> inOwnedDialog = list();
        JPanel panel = onEdt(() -> {
            JPanel p = new JPanel();
            p.add(inPanel);
            return p;
        });
        JFrame owner = onEdt(() -> {
            JFrame f = new JFrame();
            new JDialog(f).add(inOwnedDialog);
            return f;
        });

        // Each component is paired with the mode at the same index in the second list.
        GuiBlockingSwingWorker.call(task("done"), callback(), null, GuiBlockingSwingWorker.EXCEPTIONS, List.of(panel, owner),
                List.of(GuiBlockingSwingWorker.COMPONENT_ONLY, GuiBlockingSwingWorker.ANCESTORS_AND_OWNERS));
        // COMPONENT_ONLY exempts only the panel itself, not the list inside it;
        // ANCESTORS_AND_OWNERS on the frame also exempts the dialog it owns.
        assertEquals(-1, press(inPanel));
        assertEquals(1, press(inOwnedDialog));
        finish();
    }

    @Test
    void inclusionsBlockOnlyTheirComponentsAndFailuresReachHandleExceptionOnTheEdt() throws Exception {
        JList<String> included = list();
        JList<String> free = list();
        JPanel panel = onEdt(() -> {
            JPanel p = new JPanel();
            p.add(included);
            return p;
        });

        // INCLUSIONS reverses the meaning, so only the panel's content is blocked; task(null)
        // throws, so the callback receives the failure.
        GuiBlockingSwingWorker.call(task(null), callback(), null, GuiBlockingSwingWorker.INCLUSIONS, panel);
        assertEquals(-1, press(included));
        assertEquals(1, press(free));

        finish();
        assertEquals(true, callbackOnEdt.get());
        // The failure arrives as an ExecutionException whose cause is the task's
        // IllegalStateException.
        ExecutionException failure = assertInstanceOf(ExecutionException.class, received.get());
        assertEquals("task failed", failure.getCause().getMessage());
        assertEquals(1, press(included));
    }

    /** Each call releases its own components when done, and the last to finish ends the first one's blocking. */
    @Test
    void overlappingCallsReleaseTheirComponentsAndTheBlocking() throws Exception {
        JList<String> first = list();
        CountDownLatch firstRelease = new CountDownLatch(1);
        CountDownLatch firstDone = new CountDownLatch(1);
        // The first call exempts only the first list and has its own latch and callback, so it can
        // end before the shared task does.
        GuiBlockingSwingWorker.call(() -> firstRelease.await(10, TimeUnit.SECONDS), new CallbackableAdapter() {
            @Override
            public Void callBack(Object result) {
                firstDone.countDown();
                return null;
            }
        }, null, GuiBlockingSwingWorker.EXCEPTIONS, first);
        // The second call, started while the first runs, blocks only a fresh list, so the first
        // list stays usable.
        GuiBlockingSwingWorker.call(task("second"), callback(), null, GuiBlockingSwingWorker.INCLUSIONS, list());
        assertEquals(1, press(first));

        firstRelease.countDown();
        assertTrue(firstDone.await(10, TimeUnit.SECONDS));
        TestSupport.flushEdt();
        // The first call has ended, but the blocking lasts until the last call finishes, and the
        // first list has lost its exemption.
        assertEquals(-1, press(first));

        finish();
        // Finishing the second call lifts all blocking.
        assertEquals(1, press(first));
    }

    /** Waits off the EDT until the test lets it go; a null result makes it fail. */
    private Callable<Object> task(Object result) {
        return () -> {
            taskOnEdt.set(SwingUtilities.isEventDispatchThread());
            // Gives up after 10 s, so a test that never releases still ends.
            release.await(10, TimeUnit.SECONDS);
            if (result == null) {
                throw new IllegalStateException("task failed");
            }
            return result;
        };
    }

    /**
     * Both outcomes go through done, so every call records its thread and value the same way and
     * counts down finished.
     */
    private ICallBackableWithError<Object> callback() {
        return new ICallBackableWithError<Object>() {
            @Override
            public Void callBack(Object result) {
                done(result);
                return null;
            }

            @Override
            public void handleException(Throwable exception) {
                done(exception);
            }

            private void done(Object result) {
                callbackOnEdt.set(SwingUtilities.isEventDispatchThread());
                received.set(result);
                finished.countDown();
            }
        };
    }

    private void finish() throws Exception {
        release.countDown();
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        TestSupport.flushEdt();
        // Flushed twice, so EDT tasks queued by the tasks of the first flush also run before the
        // next assertions.
        TestSupport.flushEdt();
    }

    private static JList<String> list() throws Exception {
        return onEdt(() -> {
            JList<String> list = new JList<>(new String[] { "zero", "one" });
            // Sized without a layout, so getCellBounds gives a real row for the click to land in.
            list.setSize(list.getPreferredSize());
            return list;
        });
    }

    /** Clicks the second row and returns the selected index. */
    private static int press(JList<String> list) throws Exception {
        return onEdt(() -> {
            // Cleared first, so a blocked click leaves the selected index at -1.
            list.clearSelection();
            // Row 1 is "one"; the click lands 2 px inside it.
            Rectangle row = list.getCellBounds(1, 1);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    row.x + 2, row.y + 2, 1, false, MouseEvent.BUTTON1));
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    row.x + 2, row.y + 2, 1, false, MouseEvent.BUTTON1));
            return list.getSelectedIndex();
        });
    }
}
