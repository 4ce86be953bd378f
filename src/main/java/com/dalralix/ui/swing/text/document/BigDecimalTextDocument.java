/*
 * Checks text by constructing a BigDecimal, whose NumberFormatException rejects it; the value
 * itself is discarded.
 */
package com.dalralix.ui.swing.text.document;

import java.math.BigDecimal;

public class BigDecimalTextDocument extends AbstractNumberDocument {
	
    private static final long serialVersionUID = 1L;

    @Override
	protected void parseNumber(final String value) {
		new BigDecimal(value);
	}
}
