/*
 * Spinner model for dates that keeps the shown value and lastValidValue as two Calendar objects,
 * so an out-of-range date can stay visible while stepping still works. setValue stores any Date
 * but copies it into lastValidValue only when it lies within start and end. getNextValue and
 * getPreviousValue add or subtract one unit of calendarField, trying the shown value first, then
 * lastValidValue, then returning the bound itself. Dates are compared only on the fields listed in
 * calendarFieldsToCompare, so differences in other fields are ignored by setValue and
 * isValidValue.
 */
package com.dalralix.ui.components.spinner;

import java.util.Calendar;
import java.util.Date;

import javax.swing.SpinnerDateModel;

public class CommonSpinnerDateModel extends SpinnerDateModel {

	/**
	 * Bounds are compared against Date objects through compareTo; null means no bound on that
	 * side.
	 */
	protected Comparable start, end;
	protected Calendar value;
	protected Calendar lastValidValue;
	protected int calendarField;
	/**
	 * Calendar field numbers checked by equal; fields not listed never count as a difference.
	 */
	protected int[] calendarFieldsToCompare;

	/**
	 * Each call builds a new array.
	 */
	public static int[] getDefaultDateFields() {
		return new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
	}

	public static int[] getDefaultTimeFields() {
		return new int[]{Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY};
	}

	public static int[] getDefaultTimeFieldsForTicks() {
		return new int[]{Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY};
	}

	public CommonSpinnerDateModel() {
		// Current time, no bounds, stepping by day.
		this(new Date(), null, null, Calendar.DAY_OF_MONTH);
	}

	/**
	 * Compares the date fields. A step within a day, from AM_PM up in Calendar's numbering, also
	 * compares the time of day, so that setValue takes the stepped value.
	 */
	public CommonSpinnerDateModel(Date value, Comparable start, Comparable end, int calendarField) {
		// E.g. DAY_OF_MONTH is 5, below AM_PM at 9, so only the date fields are compared, while
		// MINUTE at 12 takes the longer list.
		this(value, start, end, calendarField, (calendarField < Calendar.AM_PM) ? getDefaultDateFields()
				: new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR, Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY});
	}

	public CommonSpinnerDateModel(Date value, Comparable start, Comparable end, int calendarField, int[] calendarFieldsToCompare) {

		// Unlike setValue, the constructor rejects a value outside start and end instead of
		// storing it as invalid.
		if ((value == null)) {
			throw new IllegalArgumentException("value is null");
		}
		if ((!calendarFieldOK(calendarField))) {
			throw new IllegalArgumentException("invalid calendarField");
		}
		if (((start != null) && (start.compareTo(value) > 0)) || ((end != null) && (end.compareTo(value) < 0))) {
			throw new IllegalArgumentException("(start <= value <= end) is false");
		}

		this.start = start;
		this.end = end;
		this.calendarField = calendarField;
		// The array is kept as given, not copied.
		this.calendarFieldsToCompare = calendarFieldsToCompare;

		// Two separate Calendar instances, so setTime on value later does not alter
		// lastValidValue.
		this.value = Calendar.getInstance();
		this.value.setTime(value);
		this.lastValidValue = Calendar.getInstance();
		this.lastValidValue.setTime(value);
	}

	/**
	 * Accepts only these fields; any other number, such as ZONE_OFFSET or DST_OFFSET, makes the
	 * constructor and setCalendarField throw.
	 */
	protected boolean calendarFieldOK(int calendarField) {
		switch (calendarField) {
		case Calendar.ERA:
		case Calendar.YEAR:
		case Calendar.MONTH:
		case Calendar.WEEK_OF_YEAR:
		case Calendar.WEEK_OF_MONTH:
		case Calendar.DAY_OF_MONTH:
		case Calendar.DAY_OF_YEAR:
		case Calendar.DAY_OF_WEEK:
		case Calendar.DAY_OF_WEEK_IN_MONTH:
		case Calendar.AM_PM:
		case Calendar.HOUR:
		case Calendar.HOUR_OF_DAY:
		case Calendar.MINUTE:
		case Calendar.SECOND:
		case Calendar.MILLISECOND:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Fires an event but does not recheck the current value or move lastValidValue.
	 */
	public void setStart(Comparable start) {
		if ((start == null) ? (this.start != null) : (!start.equals(this.start))) {
			this.start = start;
			fireStateChanged();
		}
	}

	public Comparable getStart() {
		return start;
	}

	public void setEnd(Comparable end) {
		if ((end == null) ? (this.end != null) : (!end.equals(this.end))) {
			this.end = end;
			fireStateChanged();
		}
	}

	public Comparable getEnd() {
		return end;
	}

	public void setCalendarField(int calendarField) {
		if (!calendarFieldOK(calendarField)) {
			throw new IllegalArgumentException("invalid calendarField");
		}
		if (calendarField != this.calendarField) {
			this.calendarField = calendarField;
			fireStateChanged();
		}
	}

	public int getCalendarField() {
		return calendarField;
	}

	/**
	 * E.g. stepping by day with end on day 10: an invalid value on day 12 gives day 13, which
	 * fails, so the step is taken from lastValidValue on day 9, giving day 10, which passes
	 * because it equals end. If both fail, end is returned, which may be null.
	 */
	public Object getNextValue() {
		Object next;
		if (value != null) {
			next = getNextValue(value);
			if (next != null) {
				return next;
			}
		}

		next = getNextValue(this.lastValidValue);
		if (next != null) {
			return next;
		}

		return end;
	}

	/**
	 * Works on a fresh Calendar so value is not changed, and Calendar.add carries into larger
	 * fields, so one day after a month's last day is the next month's first. Returns null for a
	 * result outside start and end.
	 */
	protected Object getNextValue(Calendar value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(value.getTime());

		cal.add(calendarField, 1);
		Date next = cal.getTime();

		boolean valid = true;
		if ((end != null) && (end.compareTo(next) < 0)) {
			valid = false;
		}
		if ((start != null) && (start.compareTo(next) > 0)) {
			valid = false;
		}
		return valid ? next : null;
	}

	/**
	 * Mirror of getNextValue, falling back to start when both steps fail.
	 */
	public Object getPreviousValue() {
		Object prev;
		if (value != null) {
			prev = getPreviousValue(value);
			if (prev != null) {
				return prev;
			}
		}

		prev = getPreviousValue(this.lastValidValue);
		if (prev != null) {
			return prev;
		}

		return start;
	}

	protected Object getPreviousValue(Calendar value) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(value.getTime());

		cal.add(calendarField, -1);
		Date prev = cal.getTime();

		boolean valid = true;
		if ((end != null) && (end.compareTo(prev) < 0)) {
			valid = false;
		}
		if ((start != null) && (start.compareTo(prev) > 0)) {
			valid = false;
		}
		return valid ? prev : null;
	}

	public Date getDate() {
		if (value == null) {
			return null;
		}
		return value.getTime();
	}

	public Object getValue() {
		if (value == null) {
			return null;
		}
		return value.getTime();
	}

	public void setValue(Object value) {
		// A null or non-Date clears value and fires before throwing; lastValidValue keeps the old
		// date.
		if ((value == null) || !(value instanceof Date)) {
			this.value = null;
			fireStateChanged();
			throw new IllegalArgumentException("illegal value");
		} else {
			Date date = (Date) value;
			// Dates equal on the compared fields count as unchanged, so with the date-only list a
			// new time on the same day is ignored and fires nothing.
			if ((this.value == null) || !equal(date, this.value.getTime())) {
				boolean valid = true;
				if ((start != null) && (start.compareTo(date) > 0)) {
					valid = false;
				}
				if ((end != null) && (end.compareTo(date) < 0)) {
					valid = false;
				}
				// value is null after an illegal setValue, so it is recreated before use.
				if (this.value == null) {
					this.value = Calendar.getInstance();
				}
				this.value.setTime(date);
				// An out-of-range date is still stored and fires an event, but lastValidValue
				// keeps the previous date.
				if (valid) {
					if (lastValidValue == null) {
						lastValidValue = Calendar.getInstance();
					}
					this.lastValidValue.setTime(date);
				}

				fireStateChanged();
			}
		}
	}

	protected boolean equal(Date d1, Date d2) {

		if (d1 == null || d2 == null) {
			return false;
		}

		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);

		return equal(c1, c2);
	}

	/**
	 * Checks the listed fields in array order and returns false at the first difference.
	 */
	protected boolean equal(Calendar c1, Calendar c2) {

		if (c1 == null || c2 == null) {
			return false;
		}

		for (int field : calendarFieldsToCompare) {
			if (c1.get(field) != c2.get(field)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * False after an out-of-range or illegal setValue; with the date-only list, times that differ
	 * on the same day still count as valid.
	 */
	public boolean isValidValue() {
		return ((value != null) && equal(value, lastValidValue));
	}

	/**
	 * Returns the model's own Calendar, not a copy.
	 */
	public Calendar getLastValidValue() {
		return lastValidValue;
	}
}
