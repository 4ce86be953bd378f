/*
 * Converts between text and dates through a given DateFormat, mapping empty text to a null value
 * and back, and rejecting text that does not survive a round trip.
 */
package com.dalralix.ui.components.spinner;

import java.text.DateFormat;
import java.text.ParseException;

import javax.swing.text.DocumentFilter;
import javax.swing.text.InternationalFormatter;

public class CommonTimeFormatter extends InternationalFormatter {

    protected DocumentFilter     documentFilter;

    public CommonTimeFormatter(DateFormat format) {
        super(format);
    }

    @Override
    public Object stringToValue(String text) throws ParseException {
        try {
            if (text == null || text.equals("")) {
                return null;
            }
            Object value;
            value = getFormat().parseObject(text);
            // Formatting the parsed value back and requiring identical text rejects input a
            // lenient format would shift, e.g. "25:00:00" parsing to 01:00 of the next day and
            // reformatting to "01:00:00".
            String test = valueToString(value);
            if (text.equals(test)) {
                return value;
            }
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        if (value == null) {
            return "";
        }
        return getFormat().format(value);
    }
    
    protected DocumentFilter getDocumentFilter() {
        if (documentFilter == null) {
            documentFilter  = new TimeDocumentFilter();
        }
        return documentFilter;
    }

}
