/*
 * Watches the Swing event dispatch thread for stalls and reports them on standard error. start,
 * which acts only once per JVM and only when its bean enables tracing and validates, schedules a
 * repeating timer task that posts a timestamped task to the EDT. In plain mode the posted task
 * measures how late it ran. In stack-trace mode a one-thread pool runs a watcher that polls the
 * elapsed time while the posted EDT task tries to cancel it. If the threshold is passed first, the
 * watcher prints the stacks of the EDT threads that mention dalralix.
 */
package com.dalralix.ui.swing.freezemonitor;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIFreezeMonitor {

	private static final Logger LOGGER = LoggerFactory.getLogger(UIFreezeMonitor.class);

	/**
	 * Guarded by the synchronized start, and set only after the bean checks pass, so a rejected
	 * start can be retried later.
	 */
	private static boolean started = false;

	/**
	 * Shared between the timer thread and the EDT; volatile so the EDT's cancel reads the most
	 * recently submitted watcher.
	 */
	private static volatile Future<?> future = null;

	public synchronized static void start() {
		if (started) {
			return;
		}
		UIFreezeMonitorBean uiFreezeMonitorBean = new UIFreezeMonitorBean();

		// With tracing off or invalid settings nothing is scheduled and the monitor stays
		// unstarted.
		if (!uiFreezeMonitorBean.isTrace()) {
			return;
		}
		if (!uiFreezeMonitorBean.validate()) {
			return;
		}
		started = true;
		try {
			// The first check runs after 10 s, then every getCheckFrequency() ms. The timer and the
			// pool run on daemon threads, so they do not keep the JVM alive.
			Timer timer = new Timer("AWT EDT Freeze Monitor", true);
			if(uiFreezeMonitorBean.isStackTraces()){
				// A single thread means at most one watcher runs at a time.
				final ExecutorService executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
					@Override
					public Thread newThread(Runnable runnable) {
						Thread thread = Executors.defaultThreadFactory().newThread(runnable);
						thread.setDaemon(true);
						return thread;
					}
				});

				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						final long checkPoint = System.currentTimeMillis();
						UIFreezeWatcher uiFreezeMonitorWatcher = new UIFreezeWatcher(checkPoint, uiFreezeMonitorBean);
						if(future != null && !future.isDone()){
							//The previous check has not been cancelled by the EDT yet, skip this one.
							return;
						}else{
							// The pool thread runs the watcher's run method; cancel(true)
							// interrupts that pool thread.
							future = executor.submit(uiFreezeMonitorWatcher);
						}
						// The EDT reaches this only after the events queued before it, so a busy
						// EDT cancels late. If the cancel comes before the watcher hits the
						// threshold, the watcher stops and nothing is printed.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								future.cancel(true);
							}
						});
					}
				}, TimeUnit.SECONDS.toMillis(10), TimeUnit.MILLISECONDS.toMillis(uiFreezeMonitorBean.getCheckFrequency()));
			}else{
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						final long checkPoint = System.currentTimeMillis();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Example: posted at t=1000 and run at t=1450 gives 450 ms, which
								// is printed only if it exceeds getFreezeValue.
								final long freeze = System.currentTimeMillis() - checkPoint;
								if (freeze > uiFreezeMonitorBean.getFreezeValue()) {
									System.err.println("EDT freeze : "+freeze+" ms");
								}
							}
						});
					}
				}, TimeUnit.SECONDS.toMillis(10), TimeUnit.MILLISECONDS.toMillis(uiFreezeMonitorBean.getCheckFrequency()));
			}

		} catch (Exception e) {
			// started is already true here, so after a scheduling failure later calls to start do
			// nothing.
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Submitted to the pool as a plain Runnable; its own thread is never started.
	 */
	private static class UIFreezeWatcher extends Thread {

		private long checkPoint;
		private UIFreezeMonitorBean uiFreezeMonitorBean;

		public UIFreezeWatcher(long checkPoint, UIFreezeMonitorBean uiFreezeMonitorBean) {
			this.checkPoint = checkPoint;
			this.uiFreezeMonitorBean = uiFreezeMonitorBean;
		}

		@Override
		public void run() {
			try {
				boolean interrupted = false;
				long freeze = System.currentTimeMillis() - checkPoint;
				// Polls every 70 ms until the elapsed time reaches the threshold or the EDT's
				// cancel ends a sleep.
				while ((interrupted = isInterrupted()) == false && freeze < uiFreezeMonitorBean.getFreezeValue()) {
					try {
						// The interrupt from cancel(true) arrives here as an InterruptedException
						// on the pool thread.
						Thread.sleep(70);
						freeze = System.currentTimeMillis() - checkPoint;
					} catch (InterruptedException e) {
						interrupted = true;
						break;
					}
				}
				// Strictly greater, so an exit at exactly the threshold dumps nothing. Example:
				// with a threshold of 500 and polls at 0, 70, up to 490, the next poll gives 560
				// and triggers a dump.
				if (freeze > uiFreezeMonitorBean.getFreezeValue()) {
                    IEDTStackTraceCreator stackTraceCreator = new EDTStackTraceCreator(uiFreezeMonitorBean, freeze);
					stackTraceCreator.create();
				}
			} catch (Throwable e) {
				LOGGER.error(e.getMessage(), e);
			}
		}

	}

    private static interface IEDTStackTraceCreator {
        public void create();
    }

	private static class EDTStackTraceCreator implements IEDTStackTraceCreator {

		private UIFreezeMonitorBean uiFreezeMonitorBean = null;
		private final long freeze;
        /**
         * Reused for each thread and cleared before and after each entry.
         */
        private StringBuilder buf = new StringBuilder(2048);

		public EDTStackTraceCreator(UIFreezeMonitorBean uiFreezeMonitorBean, long freeze) {
			this.uiFreezeMonitorBean = uiFreezeMonitorBean;
			this.freeze = freeze;
		}

		public void create() {
            try {
                // A snapshot of every live thread; only those whose name contains AWT-EventQueue
                // are printed, and a JVM can have more than one.
                Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
                Set<Entry<Thread, StackTraceElement[]>> entrySet = allStackTraces.entrySet();
                for (Entry<Thread, StackTraceElement[]> entry : entrySet) {
                	buf.delete(0, buf.length());
                    Thread thread = entry.getKey();

                    String name = thread.getName();
                    if (name.contains("AWT-EventQueue")) {
                        buf.append("EDT-Freeze: ").append(freeze).append(" ms,").append(" thread-name=").append(name).append("\n");
                        // Taken again here, so the frames shown are those current at dump time
                        // rather than those in the snapshot.
                        StackTraceElement[] stackTrace = thread.getStackTrace();
                        for (StackTraceElement stackTraceElement : stackTrace) {
                            String fileName = stackTraceElement.getFileName();
                            String className = stackTraceElement.getClassName();
                            String methodName = stackTraceElement.getMethodName();
                            int lineNumber = stackTraceElement.getLineNumber();

                            buf.append("    at ").append(className).append(".").append(methodName);
                            // Frames without a source file name are printed as class.method only,
                            // with no (File:line) part.
                            if (fileName != null && !fileName.isEmpty()) {
                                buf.append("(").append(fileName).append(":").append(lineNumber).append(")");
                            }
                            buf.append("\n");
                        }
                        String trace = buf.toString();
                        if (accept(trace)) {
                            System.err.println(trace);
                        }
                        buf.delete(0, buf.length());
                    }
                }
            } catch (Throwable e) {
                LOGGER.error(e.getMessage(), e);
            }
		}
	}

    public static boolean isTrace() {
		// True only when the system property named by UIFreezeMonitorBean.TRACE equals "true",
		// ignoring case.
		return Boolean.getBoolean(UIFreezeMonitorBean.TRACE);	
    }
    
    /**
     * Only traces containing "dalralix", such as frames from this code's own packages, are
     * printed; stacks made only of library frames are dropped.
     */
    public static boolean accept(String trace) {
        if (trace.contains("dalralix")) {
            return true;
        }
        return false;
    }
}
