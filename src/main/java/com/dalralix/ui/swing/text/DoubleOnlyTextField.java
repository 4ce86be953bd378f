/*
 * Number field for Double values whose document rejects text outside optional borders; it supplies
 * the copies, int conversion and text parsing its base class calls.
 */
package com.dalralix.ui.swing.text;

import com.dalralix.ui.swing.text.document.DoubleTextDocument;

public class DoubleOnlyTextField extends NumberOnlyAbstractTextField<Double> {
    
    private static final long serialVersionUID = 1L;

    public DoubleOnlyTextField(final Double leftBorder, final Boolean includeLeft, final Double rightBorder, final Boolean includeRight) {
        super(new DoubleTextDocument(leftBorder, includeLeft, rightBorder, includeRight));
    }

    public DoubleOnlyTextField() {
        // All nulls mean no borders, so any text Double.parseDouble accepts is allowed.
        this(null, null, null, null);
    }
    
    @Override
	protected Double getNewValue(final Double value) {
		return new Double(value.doubleValue());
	}

	@Override
	protected Double getNewValueFromInt(final int value) {
		return new Double(value);
	}

	@Override
	protected Double getOldValue(final Double value) {
		return new Double(value.doubleValue());
	}

	@Override
	protected Double parseToNumberFromText() {
		// Text that does not parse, such as an empty field or a lone minus sign, reads as 0.0.
		try {
			return parse(getText());
		} catch (NumberFormatException exception) {
			return 0.;
		}
	}

	@Override
	public Double parse(final Object value) {
		return Double.parseDouble(String.valueOf(value));
	}
}
