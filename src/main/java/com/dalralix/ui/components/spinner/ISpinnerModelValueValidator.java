/*
 * Decides whether a spinner model value of type E is acceptable.
 */
package com.dalralix.ui.components.spinner;

public interface ISpinnerModelValueValidator<E> {
    public boolean isValidValue(E value);
}
