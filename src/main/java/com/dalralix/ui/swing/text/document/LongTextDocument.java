/*
 * Validates text as a long inside optional borders, rejecting it by throwing: parse failures throw
 * NumberFormatException and border violations throw IllegalArgumentException.
 */
package com.dalralix.ui.swing.text.document;

public class LongTextDocument extends AbstractNumberDocument {

    private static final long serialVersionUID = 1L;
    private Long leftBorder;
    private Boolean includeLeft;
    private Long rightBorder;
    private Boolean includeRight;

	public LongTextDocument(final Long leftBorder, final Boolean includeLeft, final Long rightBorder, final Boolean includeRight) {
        this.leftBorder = leftBorder;
        this.includeLeft = includeLeft;
        this.rightBorder = rightBorder;
        this.includeRight = includeRight;
    }

	public LongTextDocument() {
        this(null, null, null, null);
    }

	@Override
	protected void parseNumber(final String value) {
		// Out-of-range text fails here, before any border check.
		Long number = Long.parseLong(value);
        // A side is inclusive only when its flag is Boolean.TRUE: with left 5, "5" is rejected
        // unless includeLeft is TRUE, and "4" is rejected either way.
        if (leftBorder != null && (!Boolean.TRUE.equals(includeLeft) || leftBorder > number) && leftBorder >= number) {
        	throw new IllegalArgumentException();
        }
        if (rightBorder != null && (!Boolean.TRUE.equals(includeRight) || number > rightBorder) && number >= rightBorder) {
        	throw new IllegalArgumentException();
        }
	}
}
