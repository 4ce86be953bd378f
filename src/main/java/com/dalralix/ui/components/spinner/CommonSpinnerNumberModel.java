/*
 * Spinner model for boxed numbers that separates the shown value from lastValidValue, the last
 * value inside minimum and maximum, so out-of-range input can stay visible while the arrows step
 * from the last good number. setValue stores any Number but updates lastValidValue only within the
 * bounds. The bound setters move lastValidValue onto a new bound that excludes it. incrementValue
 * steps Integer, Long and Double values and clamps the result to the bounds. The MAXIMUM_*
 * constants are only declared here.
 */
package com.dalralix.ui.components.spinner;

import javax.swing.SpinnerNumberModel;

public class CommonSpinnerNumberModel extends SpinnerNumberModel {

    public static final int MAXIMUM_INT_VALUE = 1_000_000_000;
    public static final long MAXIMUM_LONG_VALUE = 1_000_000_000_000_000L;
    public static final double MAXIMUM_DOUBLE_VALUE = 1E12;

    /**
     * These shadow the superclass fields, so the overridden getters and setters here are the ones
     * that act.
     */
    protected Number stepSize;
    protected Number value;
    protected Comparable minimum;
    protected Comparable maximum;
    protected Number lastValidValue;

    public CommonSpinnerNumberModel() {
        // The superclass keeps its own copies; its constructors reject a value outside the bounds.
        super(0, null, null, 1);
        this.value = 0;
        this.minimum = null;
        this.maximum = null;
        this.stepSize = 1;
        this.lastValidValue = this.value;
    }
    
    /**
     * Autoboxing makes these Double objects, so stepping takes the Double branch.
     */
    public CommonSpinnerNumberModel(double value, double minimum, double maximum, double stepSize) {
        super(value, minimum, maximum, stepSize);
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
        this.lastValidValue = this.value;
    }

    public CommonSpinnerNumberModel(long value, long minimum, long maximum, long stepSize) {
        super(Long.valueOf(value), Long.valueOf(minimum), Long.valueOf(maximum), Long.valueOf(stepSize));
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
        this.lastValidValue = this.value;
    }

    public CommonSpinnerNumberModel(int value, int minimum, int maximum, int stepSize) {
        super(value, minimum, maximum, stepSize);
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
        this.lastValidValue = this.value;
    }

    /**
     * The boxed type of the value decides how incrementValue steps; anything other than Integer,
     * Long or Double, such as Float, makes stepping throw IllegalStateException.
     */
    public CommonSpinnerNumberModel(Number value, Comparable minimum, Comparable maximum, Number stepSize) {
        super(value, minimum, maximum, stepSize);
        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.stepSize = stepSize;
        this.lastValidValue = this.value;
    }

    /**
     * Same rule as the BigDecimal model: a minimum above lastValidValue becomes the new
     * lastValidValue, firing only if isCurrentValueValid flips; otherwise lastValidValue snaps
     * back to value. The minimum must be the same boxed type as the values, since
     * Integer.compareTo and the like cast their argument.
     */
    @Override
    public void setMinimum(Comparable minimum) {
        if ((minimum == null) ? (this.minimum != null) : (!minimum.equals(this.minimum))) {
            this.minimum = minimum;
            if ((minimum != null) && ((this.lastValidValue == null) || (minimum.compareTo(this.lastValidValue) == 1))) {
                boolean wasValid = isCurrentValueValid();
                this.lastValidValue = (Number) minimum;
                if (wasValid != isCurrentValueValid()) {
                    fireStateChanged();
                }
            } else if ((this.lastValidValue == null) || !(this.lastValidValue.equals(this.value))) {
                this.lastValidValue = this.value;
                fireStateChanged();
            }
        }
    }

    @Override
    public Comparable getMinimum() {
        return minimum;
    }

    /**
     * Mirror of setMinimum: e.g. lastValidValue 10 and a new maximum 8 make 8 the value steps
     * start from.
     */
    @Override
    public void setMaximum(Comparable maximum) {
        if ((maximum == null) ? (this.maximum != null) : (!maximum.equals(this.maximum))) {
            this.maximum = maximum;
            if ((maximum != null) && ((this.lastValidValue == null) || (maximum.compareTo(this.lastValidValue) == -1))) {
                boolean wasValid = isCurrentValueValid();
                this.lastValidValue = (Number) maximum;
                if (wasValid != isCurrentValueValid()) {
                    fireStateChanged();
                }
            } else {
                if ((this.lastValidValue == null) || !(this.lastValidValue.equals(this.value))) {
                    this.lastValidValue = this.value;
                    fireStateChanged();
                }
            }
        }
    }

    @Override
    public Comparable getMaximum() {
        return maximum;
    }

    /**
     * Takes effect on the next step and fires no event.
     */
    @Override
    public void setStepSize(Number stepSize) {
        this.stepSize = stepSize;
    }

    @Override
    public Number getStepSize() {
        return stepSize;
    }

    /**
     * Steps from lastValidValue, not value, so after invalid input the arrows continue from the
     * last accepted number.
     */
    @Override
    public Object getNextValue() {
        return incrementValue(1);
    }

    @Override
    public Object getPreviousValue() {
        return incrementValue(-1);
    }

    @Override
    public Number getNumber() {
        return value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * Null or a non-Number clears value and fires before throwing; lastValidValue is left as it
     * was.
     */
    @Override
    public void setValue(Object value) {
        if ((value == null) || !(value instanceof Number)) {
            this.value = null;
            fireStateChanged();
            throw new IllegalArgumentException("illegal value");
        } else {
            Number newValue = (Number) value;
            // equals is type-sensitive, so an Integer 5 replacing a Long 5 counts as a change.
            if ((this.value == null) || !(newValue.equals(this.value))) {
                boolean valid = true;
                // Out-of-range numbers are still stored and shown but do not become
                // lastValidValue.
                if (((maximum != null) && (maximum.compareTo(newValue) < 0)) || ((minimum != null) && (minimum.compareTo(newValue) > 0))) {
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

    public Number getLastValidValue() {
        return this.lastValidValue;
    }

    /**
     * dir is +1 or -1. An infinite Double is replaced by the finite bound on that side, or by
     * 100_500 of that sign when that bound is absent or itself infinite.
     */
    protected Number incrementValue(int dir) {

        Number newValue;
        if (this.lastValidValue instanceof Double) {

            if (this.lastValidValue.equals(Double.POSITIVE_INFINITY)) {

                if (getMaximum() == null) {
                    newValue = 100_500d;
                } else if (getMaximum().equals(Double.POSITIVE_INFINITY)) {
                    newValue = 100_500d;
                } else {
                    newValue = (Number) getMaximum();
                }
            } else if (this.lastValidValue.equals(Double.NEGATIVE_INFINITY)) {

                if (getMinimum() == null) {
                    newValue = -100_500d;
                } else if (getMinimum().equals(Double.NEGATIVE_INFINITY)) {
                    newValue = -100_500d;
                } else {
                    newValue = (Number) getMinimum();
                }
            } else {
                double v = (this.lastValidValue.doubleValue() + (stepSize.doubleValue() * dir));
                if (this.lastValidValue instanceof Double) {
                    newValue = Double.valueOf(v);
                } else {
                    newValue = Float.valueOf((float) v);
                }
            }
        } else if (this.lastValidValue instanceof Long) {

            // At Long.MAX_VALUE or Long.MIN_VALUE, stepping further outward returns the value
            // unchanged instead of adding.
            if (this.lastValidValue.equals(Long.MAX_VALUE) && dir == 1) {
                newValue = this.lastValidValue;
            } else if (this.lastValidValue.equals(Long.MIN_VALUE) && dir == -1) {
                newValue = this.lastValidValue;
            } else {
                newValue = this.lastValidValue.longValue() + (stepSize.longValue() * dir);
            }
        } else if (this.lastValidValue instanceof Integer) {

            if (this.lastValidValue.equals(Integer.MAX_VALUE) && dir == 1) {
                newValue = this.lastValidValue;
            } else if (this.lastValidValue.equals(Integer.MIN_VALUE) && dir == -1) {
                newValue = this.lastValidValue;
            } else {
                // The step is converted with intValue, so a Double step of 2.7 moves an Integer by
                // 2.
                newValue = this.lastValidValue.intValue() + (stepSize.intValue() * dir);
            }
        } else {
            throw new IllegalStateException("");
        }

        // Clamps to the bounds: e.g. lastValidValue 9, step 5 and maximum 10 give 14, so 10 is
        // returned.
        if ((maximum != null) && (maximum.compareTo(newValue) < 0)) {
            return (Number) maximum;
        } else if ((minimum != null) && (minimum.compareTo(newValue) > 0)) {
            return (Number) minimum;
        } else {
            return newValue;
        }
    }

    /**
     * True only while value equals lastValidValue, so an out-of-range setValue or a bound that
     * moved lastValidValue makes it false.
     */
    public boolean isCurrentValueValid() {
        return ((this.value != null) && (this.lastValidValue != null) && this.value.equals(this.lastValidValue));
    }

    /**
     * Makes fireStateChanged publicly accessible.
     */
    @Override
    public void fireStateChanged() {
        super.fireStateChanged();
    }
}
