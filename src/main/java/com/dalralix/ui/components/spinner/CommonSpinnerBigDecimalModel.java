/*
 * Holds a spinner value as a BigDecimal next to a separate lastValidValue, so the editor can show
 * an out-of-range or validator-rejected entry while stepping carries on from the last accepted
 * number. setValue stores every BigDecimal but moves lastValidValue only when the value lies
 * within minimum and maximum and passes the optional validator. getNextValue and getPreviousValue
 * step from lastValidValue and clamp the result to the bounds. Changing a bound pulls
 * lastValidValue onto that bound when it now excludes it. The digit counts are only stored and
 * returned here, and fireStateChanged is made public so other code can notify listeners.
 */
package com.dalralix.ui.components.spinner;

import java.math.BigDecimal;

import javax.swing.SpinnerNumberModel;

public class CommonSpinnerBigDecimalModel extends SpinnerNumberModel {

    /**
     * These shadow the superclass fields; the overridden getters and setters here read and write
     * these, while the superclass keeps its own copies from the constructor.
     */
    protected BigDecimal stepSize;
    protected BigDecimal value;
    /**
     * Value that steps start from; it equals value while value is valid, otherwise it keeps the
     * last accepted number or a bound it was moved onto.
     */
    protected BigDecimal lastValidValue;
    protected BigDecimal minimum;
    protected BigDecimal maximum;
    
    /**
     * Default 0 here, but the double constructors set it to 5 unless another count is passed.
     */
    protected int maximumFractionDigits = 0;
    protected int minimumFractionDigits = 0;
    protected int maximumIntegerDigits = 100;
    protected ISpinnerModelValueValidator<BigDecimal> valueValidator;

    public CommonSpinnerBigDecimalModel() {
        // Starts at zero with no bounds and a step of 1.
        this(BigDecimal.ZERO, null, null, BigDecimal.ONE);
    }
    
    public CommonSpinnerBigDecimalModel(double value, double minimum, double maximum, double stepSize) {
        this(value, minimum, maximum, stepSize, 5);
    }
    
    public CommonSpinnerBigDecimalModel(double value, double minimum, double maximum, double stepSize, int maximumFractionDigits) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 becomes
        // exactly 0.1 rather than its long binary expansion.
        this(BigDecimal.valueOf(value), BigDecimal.valueOf(minimum), BigDecimal.valueOf(maximum), BigDecimal.valueOf(stepSize));
        setMaximumFractionDigits(maximumFractionDigits);
    }

    public CommonSpinnerBigDecimalModel(long value, long minimum, long maximum, long stepSize) {
        this(new BigDecimal(value), new BigDecimal(minimum), new BigDecimal(maximum), new BigDecimal(stepSize));
    }

    public CommonSpinnerBigDecimalModel(int value, int minimum, int maximum, int stepSize) {
        this(new BigDecimal(value), new BigDecimal(minimum), new BigDecimal(maximum), new BigDecimal(stepSize));
    }

    public CommonSpinnerBigDecimalModel(BigDecimal value, BigDecimal minimum, BigDecimal maximum, BigDecimal stepSize) {
        // The superclass constructor throws IllegalArgumentException unless minimum <= value <=
        // maximum, with null bounds allowed, so an out-of-range start value is rejected here.
        super(value, minimum, maximum, stepSize);
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
        this.lastValidValue = this.value;
    }

    /**
     * Converts the usual boxed types to BigDecimal before delegating; any other type, such as
     * Float or Byte, throws IllegalArgumentException.
     */
    public void setMinimum(Comparable min) {
        if (min == null) {
            setMinimum((BigDecimal) null);
        } else if (min instanceof BigDecimal) {
            setMinimum((BigDecimal) min);
        } else if (min instanceof Integer) {
            setMinimum(new BigDecimal((Integer) min));
        } else if (min instanceof Double) {
            setMinimum(BigDecimal.valueOf((Double) min));
        } else if (min instanceof Long) {
            setMinimum(BigDecimal.valueOf((Long) min));
        } else if (min instanceof Short) {
            setMinimum(new BigDecimal((Short) min));
        } else {
            throw new IllegalArgumentException("Unknown class: " + min.getClass());
        }
    }

    /**
     * Acts only when the minimum really changes, and equals is scale-sensitive, so 5 and 5.0 count
     * as a change. A minimum above lastValidValue becomes the new lastValidValue, with an event
     * only if isCurrentValueValid flips; e.g. value 3 and minimum moved to 5 gives lastValidValue
     * 5, so the value turns invalid and listeners are told. Otherwise lastValidValue is set back
     * to value, firing if the two differed.
     */
    protected void setMinimum(final BigDecimal min) {
        if ((min == null) ? (minimum != null) : !min.equals(minimum)) {
            minimum = min;
            if ((min != null) && ((lastValidValue == null) || (min.compareTo(lastValidValue) == 1))) {
                boolean wasValid = isCurrentValueValid();
                lastValidValue = min;
                if (wasValid != isCurrentValueValid()) {
                    fireStateChanged();
                }
            } else if ((lastValidValue == null) || !(lastValidValue.equals(value))) {
                lastValidValue = value;
                fireStateChanged();
            }
        }
    }

    public BigDecimal getMinimum() {
        return minimum;
    }

    public void setMaximum(Comparable max) {
        if (max == null) {
            setMaximum((BigDecimal) null);
        } else if (max instanceof BigDecimal) {
            setMaximum((BigDecimal) max);
        } else if (max instanceof Integer) {
            setMaximum(new BigDecimal((Integer) max));
        } else if (max instanceof Double) {
            setMaximum(BigDecimal.valueOf((Double) max));
        } else if (max instanceof Long) {
            setMaximum(BigDecimal.valueOf((Long) max));
        } else if (max instanceof Short) {
            setMaximum(new BigDecimal((Short) max));
        } else {
            throw new IllegalArgumentException("Unknown class: " + max.getClass());
        }
    }

    /**
     * Mirror of the minimum setter: e.g. with lastValidValue 10 and the maximum set to 8,
     * lastValidValue becomes 8 and the next step starts from 8.
     */
    protected void setMaximum(final BigDecimal max) {
        if ((max == null) ? (maximum != null) : !(max.equals(maximum))) {
            maximum = max;
            if ((max != null) && ((lastValidValue == null) || (max.compareTo(lastValidValue) == -1))) {
                boolean wasValid = isCurrentValueValid();
                lastValidValue = max;
                if (wasValid != isCurrentValueValid()) {
                    fireStateChanged();
                }
            } else if ((lastValidValue == null) || !(lastValidValue.equals(value))) {
                lastValidValue = value;
                fireStateChanged();
            }
        }
    }

    public BigDecimal getMaximum() {
        return maximum;
    }

    /**
     * Unlike the bound setters this fires no event and leaves lastValidValue alone; the new step
     * applies from the next call to getNextValue or getPreviousValue.
     */
    public void setStepSize(Number stepSize) {
        if (stepSize == null) {
            throw new IllegalArgumentException("Cannot be null");
        } else if (stepSize instanceof BigDecimal) {
            this.stepSize = (BigDecimal) stepSize;
        } else if (stepSize instanceof Integer) {
            this.stepSize = new BigDecimal((Integer) stepSize);
        } else if (stepSize instanceof Double) {
            this.stepSize = BigDecimal.valueOf((Double) stepSize);
        } else if (stepSize instanceof Long) {
            this.stepSize = BigDecimal.valueOf((Long) stepSize);
        } else if (stepSize instanceof Short) {
            this.stepSize = new BigDecimal((Short) stepSize);
        } else {
            throw new IllegalArgumentException("Unknown class: " + stepSize.getClass());
        }
    }

    public BigDecimal getStepSize() {
        return stepSize;
    }

    /**
     * Steps from lastValidValue rather than value, so after an invalid entry the arrows continue
     * from the last accepted number.
     */
    public BigDecimal getNextValue() {
        return incrementValue(BigDecimal.ONE);
    }

    public BigDecimal getPreviousValue() {
        return incrementValue(BigDecimal.ONE.negate());
    }

    public BigDecimal getNumber() {
        return value;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(Object value) {
        if (value instanceof BigDecimal) {
            BigDecimal newValue = (BigDecimal) value;
            // equals is scale-sensitive, so setting 1.0 after 1 still counts as new and fires an
            // event.
            if ((this.value == null) || !newValue.equals(this.value)) {
                boolean valid = true;
                // A value outside the bounds, or one the validator rejects, is still stored and
                // shown, but lastValidValue keeps its old number.
                if ((maximum != null) && (maximum.compareTo(newValue) < 0) || ((minimum != null) && (minimum.compareTo(newValue) > 0))) {
                    valid = false;
                }
                if (valueValidator != null && !valueValidator.isValidValue(newValue)) {
                    valid = false;
                }
                // Stored even when invalid so the editor keeps what was typed; isCurrentValueValid
                // then reports false.
                this.value = newValue;
                if (valid) {
                    this.lastValidValue = this.value;
                }
                fireStateChanged();
            }
        } else {
            // Any non-BigDecimal, including null and other Number types, clears value and notifies
            // listeners before throwing, leaving lastValidValue as it was.
            this.value = null;
            fireStateChanged();
            throw new IllegalArgumentException("illegal value");
        }
    }

    public BigDecimal getLastValidValue() {
        return lastValidValue;
    }

    /**
     * direction is +1 or -1; the result is lastValidValue plus step times direction, clamped to
     * the nearest bound. E.g. lastValidValue 9.5, step 1 and maximum 10 give 10.5, which exceeds
     * the maximum, so 10 is returned.
     */
    protected BigDecimal incrementValue(BigDecimal direction) {
        BigDecimal result = lastValidValue.add(stepSize.multiply(direction));
        if ((maximum != null) && (maximum.compareTo(result) < 0)) {
            return maximum;
        } else if ((minimum != null) && (minimum.compareTo(result) > 0)) {
            return minimum;
        } else {
            return result;
        }
    }

    /**
     * True only when value equals lastValidValue, that is after an accepted setValue with no bound
     * change since that moved lastValidValue.
     */
    public boolean isCurrentValueValid() {
        return ((value != null) && (lastValidValue != null) && value.equals(lastValidValue));
    }
    
    /**
     * Makes fireStateChanged publicly accessible.
     */
    @Override
    public void fireStateChanged() {
    	super.fireStateChanged();
    }

	public int getMaximumFractionDigits() {
		return maximumFractionDigits;
	}

	/**
	 * Only stored; no event fires and value is not rounded.
	 */
	public void setMaximumFractionDigits(int maximumFractionDigits) {
		this.maximumFractionDigits = maximumFractionDigits;
	}

	public int getMinimumFractionDigits() {
		return minimumFractionDigits;
	}

	public void setMinimumFractionDigits(int minimumFractionDigits) {
		this.minimumFractionDigits = minimumFractionDigits;
	}

	public int getMaximumIntegerDigits() {
		return maximumIntegerDigits;
	}

	public void setMaximumIntegerDigits(int maximumIntegerDigits) {
		this.maximumIntegerDigits = maximumIntegerDigits;
	}
	
	/**
	 * Null turns the extra check off; only setValue consults the validator, not the bound setters
	 * or stepping.
	 */
	public void setValueValidator(ISpinnerModelValueValidator<BigDecimal> valueValidator) {
		this.valueValidator = valueValidator;
	}
}
