/*
 * Spinner model built straight on AbstractSpinnerModel that keeps BigDecimal value, bounds and
 * step, plus a lastValidValue that setValue updates only for values inside minimum and maximum.
 * Stepping adds or subtracts the step with no clamping, and precision is applied as a scale only
 * when updateModel replaces all settings at once.
 */
package com.dalralix.ui.components.spinner;

import java.math.BigDecimal;

import javax.swing.AbstractSpinnerModel;

public class CommonSpinnerModel extends AbstractSpinnerModel {

	protected BigDecimal value;
	protected BigDecimal minimum;
	protected BigDecimal maximum;
	protected BigDecimal stepSize;
	protected int precision;
	protected BigDecimal lastValidValue;

	public CommonSpinnerModel() {
		// Value 1, bounds 0 to Integer.MAX_VALUE, step 1, precision 0.
		this(1d, 0d, Integer.MAX_VALUE, 1d, 0);
	}

	public CommonSpinnerModel(double value, double minimum, double maximum, double stepSize, int precision) {

		// stripTrailingZeros normalises the scale, e.g. 2.50 becomes 2.5 and 100 becomes 1E+2.
		this.value = BigDecimal.valueOf(value).stripTrailingZeros();
		this.minimum = BigDecimal.valueOf(minimum).stripTrailingZeros();
		this.maximum = BigDecimal.valueOf(maximum).stripTrailingZeros();
		this.stepSize = BigDecimal.valueOf(stepSize).stripTrailingZeros();
		this.precision = precision;
		this.lastValidValue = this.value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {

		if ((value == null) || !(value instanceof BigDecimal)) {
			this.value = null;
			fireStateChanged();
			throw new IllegalArgumentException("Number is null or not a BigDecimal");
		} else {
			BigDecimal newValue = (BigDecimal) value;
			// compareTo ignores scale, so 2.5 and 2.50 count as the same value and fire nothing.
			if ((this.value == null) || (newValue.compareTo(this.value) != 0)) {

				boolean valid = true;
				// Outside the bounds the value is still stored and fires an event, but
				// lastValidValue stays as it was.
				if ((newValue.compareTo(maximum) > 0) || (newValue.compareTo(this.minimum) < 0)) {
					valid = false;
				}
				this.value = newValue;
				if (valid) {
					this.lastValidValue = this.value;
				}
				fireStateChanged();
			}
		}
	}

	public Object getNextValue() {
		// After an illegal setValue value is null; this getter restores it from lastValidValue,
		// without firing an event.
		if (value == null) {
			value = lastValidValue;
		}
		return value.add(stepSize);
	}

	public Object getPreviousValue() {
		if (value == null) {
			value = lastValidValue;
		}
		return value.subtract(stepSize);
	}

	public BigDecimal getMinimum() {
		return minimum.stripTrailingZeros();
	}

	public void setMinimum(BigDecimal minimum) {
		this.minimum = minimum;
	}

	public BigDecimal getMaximum() {
		return maximum.stripTrailingZeros();
	}

	public void setMaximum(BigDecimal maximum) {
		this.maximum = maximum;
	}

	public BigDecimal getStepSize() {
		return stepSize;
	}

	public void setStepSize(BigDecimal stepSize) {
		this.stepSize = stepSize;
	}

	public void setPrecision(int precision) {
		if (precision != this.precision) {
			this.precision = precision;
			fireStateChanged();
		}
	}

	/**
	 * setScale without a rounding mode throws ArithmeticException when a value has more decimals
	 * than precision, e.g. 1.25 at precision 1. stepSize keeps its scale, and value is taken as
	 * lastValidValue directly.
	 */
	public void updateModel(BigDecimal value, BigDecimal minimum, BigDecimal maximum, BigDecimal stepSize, int precision) {
		if (value != null) {
			value = value.setScale(precision);
		}

		if (minimum != null) {
			minimum = minimum.setScale(precision);
		}

		if (maximum != null) {
			maximum = maximum.setScale(precision);
		}

		this.value = value;
		this.lastValidValue = value;
		this.minimum = minimum;
		this.maximum = maximum;
		this.stepSize = stepSize;
		this.precision = precision;

		fireStateChanged();
	}

	/**
	 * Uses compareTo, so values differing only in scale still count as valid.
	 */
	public boolean isValidValue() {
		return ((value != null) && (lastValidValue != null) && (value.compareTo(lastValidValue) == 0));
	}

	/**
	 * Returns the last value that was within the bounds.
	 */
	public Object getLastValidValue() {
		return lastValidValue;
	}
}
