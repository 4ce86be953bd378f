/*
 * Number field for BigDecimal values: it installs a BigDecimalTextDocument and supplies the
 * copies, conversions and parsing its base class calls.
 */
package com.dalralix.ui.swing.text;

import com.dalralix.ui.swing.text.document.BigDecimalTextDocument;

import java.math.BigDecimal;

public class BigDecimalOnlyTextField extends NumberOnlyAbstractTextField<BigDecimal> {
    
    private static final long serialVersionUID = 1L;

    public BigDecimalOnlyTextField() {
        super(new BigDecimalTextDocument());
    }
    
    @Override
	protected BigDecimal getNewValue(final BigDecimal value) {
		// Rebuilding from the unscaled value and scale keeps the scale in the copy, so 1.50 stays
		// 1.50 rather than 1.5.
		return new BigDecimal(value.unscaledValue(), value.scale());
	}

	@Override
	protected BigDecimal getNewValueFromInt(final int value) {
		return new BigDecimal(value);
	}

	@Override
	protected BigDecimal getOldValue(final BigDecimal value) {
		return new BigDecimal(value.unscaledValue(), value.scale());
	}

	@Override
	public BigDecimal parse(final Object value) {
		return new BigDecimal(String.valueOf(value));
	}

	@Override
	protected BigDecimal parseToNumberFromText() {
		// Unparsable text, including an empty field, reads as zero.
		try {
			return parse(getText());
		} catch (NumberFormatException exception) {
			return BigDecimal.ZERO;
		}
	}
}
