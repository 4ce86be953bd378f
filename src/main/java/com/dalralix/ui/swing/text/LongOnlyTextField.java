/*
 * Number field for Long values with optional border checks in its LongTextDocument; it supplies
 * the copies, int conversion and text parsing its base class calls.
 */
package com.dalralix.ui.swing.text;

import com.dalralix.ui.swing.text.document.LongTextDocument;

public class LongOnlyTextField extends NumberOnlyAbstractTextField<Long> {

	private static final long serialVersionUID = 1L;

	public LongOnlyTextField(final Long leftBorder, final Boolean includeLeft, final Long rightBorder, final Boolean includeRight) {
        super(new LongTextDocument(leftBorder, includeLeft, rightBorder, includeRight));
    }

    public LongOnlyTextField() {
        this(null, null, null, null);
    }
    
    @Override
	protected Long getNewValue(final Long value) {
		return new Long(value.longValue());
	}

	@Override
	protected Long getNewValueFromInt(final int value) {
		return new Long(value);
	}

	@Override
	protected Long getOldValue(final Long value) {
		return new Long(value.longValue());
	}

	@Override
	protected Long parseToNumberFromText() {
		try {
			return parse(getText());
		} catch (NumberFormatException exception) {
			// Empty or malformed text, and values past the long range such as 9223372036854775808,
			// read as 0.
			return 0L;
		}
	}

	@Override
	public Long parse(final Object value) {
		// String.valueOf turns null into "null", so a null argument fails with
		// NumberFormatException.
		return Long.parseLong(String.valueOf(value));
	}
}
