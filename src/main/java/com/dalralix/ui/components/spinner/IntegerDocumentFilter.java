/*
 * Filters edits to a text field so its content stays an optionally negative run of digits and
 * apostrophes. Replacements are checked against the full resulting text, read from the document
 * passed to the constructor, while inserts are checked on their own.
 */
package com.dalralix.ui.components.spinner;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class IntegerDocumentFilter extends DocumentFilter {

    private Document document;
    private Pattern pattern;

    private int maximumIntegerDigits = 100;

    public IntegerDocumentFilter(Document document) {
        this.document = document;
        pattern = Pattern.compile("([-]?)([0-9']+)");
    }

    protected void buildPattern() {
        String leadingPart = "[0-9']{0,10}";
        // The built pattern allows no minus sign, accepts empty text, and allows at most 10 plus
        // maximumIntegerDigits digits or apostrophes, e.g. 110 with the default of 100.
        String integerPart = "([0-9']{0," + maximumIntegerDigits + "})";

        StringBuilder sb = new StringBuilder();

        sb.append(leadingPart).append(integerPart);

        pattern = Pattern.compile(sb.toString());
    }

    @Override
    public void insertString(FilterBypass fb, int offset,
            String string, AttributeSet attr) throws BadLocationException {

        if (string == null) {
            return;
        } else if (pattern != null) {
            // Only the inserted piece is tested, not the resulting text, so a lone "-" is refused
            // while "5" is accepted at any offset.
            if (!pattern.matcher(string).matches()) {
                return;
            }
        }

        super.insertString(fb, offset, string, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        if (text == null) {
            return;
        }
        String original = document.getText(0, document.getLength());

        String test = original.substring(0, offset);
        test += text;
        test += original.substring(offset + length);

        if (pattern != null) {
            if (!pattern.matcher(test).matches()) {
                return;
            }
        }

        super.replace(fb, offset, length, text, attrs);
    }

}
