package com.dalralix.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple util class to hide boilerplate AWT calls
 * 
 */
public abstract class AWTThreadExecutor {

	final static Logger LOGGER = LoggerFactory.getLogger(AWTThreadExecutor.class);

	/**
	 * Override this method and put your code there
	 */
	protected abstract void invoke();

	/**
	 * Execute invoke() method in AWT thread
	 */
	public void execute() {
		execute(false);
	}
	
	/**
	 * Execute invoke() method in AWT thread
	 * 
	 * @param fair if true call SwingUtilities.invokeLater even if it's called from AWT thread. 
	 */
	public void execute(boolean fair) {
		// On the event dispatch thread, unless fair is set, invoke() runs inline before execute
		// returns; fair always queues it behind pending events.
		if (SwingUtilities.isEventDispatchThread() && !fair) {
			invoke();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					invoke();
				}
			});
		}
	}

	/**
	 * Execute invoke() method in AWT thread and wait for execution results
	 */
	public void executeAndWait() {
		// Runs inline on the event dispatch thread, because invokeAndWait throws an Error when
		// called from that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			invoke();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						invoke();
					}
				});
			} catch (InvocationTargetException e) {
				AWTThreadExecutor.LOGGER.error("Invocation error", e);
				// Rethrows what invoke() threw, wrapped unchecked; an interrupt only logs and
				// returns.
				throw new RuntimeException(e.getTargetException());
			} catch (InterruptedException e) {
				// Just log this.
				AWTThreadExecutor.LOGGER.debug("AWT thread interrupted", e);
			}
		}
	}

}
