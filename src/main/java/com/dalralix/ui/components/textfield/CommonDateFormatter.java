/*
 * Converts between text and Date through a DateFormat. Empty, unparsable or inexact text becomes
 * null in place of throwing, and edits go through a DateDocumentFilter that is created on first
 * use.
 */
package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.spinner.DateDocumentFilter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.text.DocumentFilter;
import javax.swing.text.InternationalFormatter;

public class CommonDateFormatter extends InternationalFormatter {
    protected DocumentFilter documentFilter;

    public CommonDateFormatter(DateFormat format) {
        super(format);
    }

    @Override
    public Object stringToValue(String text) throws ParseException {
        try {
            if (text == null || text.equals("")) {
                return null;
            }
            Object result = getFormat().parseObject(text);
            // Reject input that does not round-trip exactly through the format
            if (!text.equals(valueToString(result))) {
                return null;
            }
            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        if (value == null) {
            return "";
        }
        // A non-Date value fails this cast with a ClassCastException.
        Date date = (Date) value;
        return getFormat().format(date);
    }

    @Override
    protected DocumentFilter getDocumentFilter() {
        // Created on first request and reused afterwards.
        if (documentFilter == null) {
            documentFilter = new DateDocumentFilter();
        }

        return documentFilter;
    }
}
