/*
 * Validates text as a double inside optional left and right borders, rejecting it by throwing; a
 * null border leaves that side open.
 */
package com.dalralix.ui.swing.text.document;

public class DoubleTextDocument extends AbstractNumberDocument {

	private static final long serialVersionUID = 1L;
    private Double leftBorder;
    private Boolean includeLeft;
    private Double rightBorder;
    private Boolean includeRight;

	public DoubleTextDocument(final Double leftBorder, final Boolean includeLeft, final Double rightBorder, final Boolean includeRight) {
        this.leftBorder = leftBorder;
        this.includeLeft = includeLeft;
        this.rightBorder = rightBorder;
        this.includeRight = includeRight;
    }

	public DoubleTextDocument() {
        this(null, null, null, null);
    }

	@Override
	protected void parseNumber(final String value) {
		Double number = Double.parseDouble(value);
        // Each side is inclusive only when its flag is Boolean.TRUE, with null or false meaning
        // exclusive: with left 0, "0" passes only if includeLeft is TRUE. NaN fails any set border
        // because every comparison with it is false.
        if (leftBorder != null && (!Boolean.TRUE.equals(includeLeft) || !(leftBorder <= number)) && !(leftBorder < number)) {
        	throw new IllegalArgumentException();
        }
        if (rightBorder != null && (!Boolean.TRUE.equals(includeRight) || !(number <= rightBorder)) && !(number < rightBorder)) {
        	throw new IllegalArgumentException();
        }
	}
}
