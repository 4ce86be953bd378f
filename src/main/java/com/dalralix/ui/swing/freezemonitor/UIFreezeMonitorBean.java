/*
 * Holds the freeze-monitor settings: trace and stack-trace flags, the freeze threshold and the
 * check frequency. They are read from system properties when the bean is constructed and can be
 * changed later through setters. The fields are volatile, so a value set on one thread is seen by
 * a monitor thread reading it.
 */
package com.dalralix.ui.swing.freezemonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIFreezeMonitorBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(UIFreezeMonitorBean.class);
	
	public static String TRACE             = "jnlp.AWTFreeze.trace";
	public static String STACK_TRACES      = "jnlp.AWTFreeze.stackTraces";
	public static String CHECK_FREQUENCY   = "jnlp.AWTFreeze.checkFrequency";
	public static String FREEZE_VALUE      = "jnlp.AWTFreeze.freezeValue";

	private volatile boolean trace       = false;
	private volatile boolean stackTraces = false;
	/**
	 * Defaults are used when a property is absent. validate treats freezeValue as milliseconds.
	 */
	private volatile long freezeValue    = 1500;
	private volatile long checkFrequency = 2000;
	
	public UIFreezeMonitorBean() {
		try {
			trace = Boolean.getBoolean(TRACE);
			stackTraces = Boolean.getBoolean(STACK_TRACES);
			if (System.getProperty(CHECK_FREQUENCY) != null) {
				// Long.getLong gives null for a value that is not a number. Unboxing it then
				// throws, the catch logs the error, and the field keeps its default while earlier
				// assignments stay.
				checkFrequency = Long.getLong(CHECK_FREQUENCY);
			}
			if (System.getProperty(FREEZE_VALUE) != null) {
				freezeValue = Long.getLong(FREEZE_VALUE);
			}
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
		}
	}//UIFreezeMonitorBean
	
	public boolean validate() {
		// Example: a freezeValue of 50 is logged and rejected, while 100 passes. checkFrequency is
		// not checked.
		if (freezeValue < 100) {
			LOGGER.error("The 'freezeValue' cannot be less than '100ms'");
			return false;
		}
		return true;
	}//validate
	
	public boolean isTrace() {
		return trace;
	}//isTrace

	public void setTrace(boolean trace) {
		this.trace = trace;
	}//setTrace

	public long getCheckFrequency() {
		return checkFrequency;
	}//getCheckFrequency

	public void setCheckFrequency(long checkFrequency) {
		this.checkFrequency = checkFrequency;
	}//setCheckFrequency

	public long getFreezeValue() {
		return freezeValue;
	}//getFreezeValue

	public void setFreezeValue(long freezeValue) {
		this.freezeValue = freezeValue;
	}//setFreezeValue

	public boolean isStackTraces() {
		return stackTraces;
	}//isStackTraces

	public void setStackTraces(boolean stackTraces) {
		this.stackTraces = stackTraces;
	}//setStackTraces
	
}//UIFreezeMonitorBean
