/*
 * Converts between numbers and field text, adding a left-to-right embedding mark to each non-null
 * formatted string and stripping it before parsing. stringToValue keeps a parsed value only when
 * formatting it back gives the same text or, per equalNumericValue, the same number; otherwise, or
 * on any thrown error, it returns null.
 */
package com.dalralix.ui.components.spinner;

import com.dalralix.ui.l10n.format.JLocalizableNumberFormatManager;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

public class CommonNumberFormatter extends NumberFormatter {
	
	protected DocumentFilter documentFilter;

	public CommonNumberFormatter(NumberFormat format) {
		super(format);
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		try {
			// Empty text or a lone mark holds no number, so it maps to null.
			if (text == null || text.isEmpty() || text.equals("\u202A")) {
				return null;
			}
			
			if (text.startsWith("\u202A")) {
				text = text.substring(1);
			}
						
			Object value = super.stringToValue(text);
						
			String test = valueToString(value);
			
			// remove format char before comparison
			if (test.startsWith("\u202A")) {
				test = test.substring(1);
			}
			
			if (text.equals(test) || equalNumericValue(text, test)) {
				return value;
			} else {
				return null;
			}
			
		} catch (Throwable err) {
		}
		
		return null;
	}

	/**
	 * Grouping separators are removed first, then one text must equal the other followed only by a
	 * separator and zeros, or by zeros after a shared separator. So 12 matches 12.00 and 12.5
	 * matches 12.50, but 12 does not match 120.
	 */
	protected boolean equalNumericValue(String s1, String s2) {
		char decimalSeparator = JLocalizableNumberFormatManager.getNumberFormat().getDecimalFormatInstance().getDecimalFormatSymbols().getDecimalSeparator();
		
		String groupSeparatorPattern = JLocalizableNumberFormatManager.getGroupingSeparatorsPattern();
		
		s1 = s1.replaceAll(groupSeparatorPattern, "");
		s2 = s2.replaceAll(groupSeparatorPattern, "");
		
		if (s1 != null && s2 != null) {
			char[] c1 = s1.toCharArray();
			char[] c2 = s2.toCharArray();
			
			boolean hasDecimalSeparator = false;
			int i = 0;
			
			for (int n = Math.min(s1.length(), s2.length()); i < n; i++) {
				if (c1[i] == decimalSeparator) {
					hasDecimalSeparator = true;
				}
							
				if (c1[i] != c2[i]) {
					return false;
				}
			}
			// Without a separator in the common prefix, the longer text must continue with one,
			// which j then skips; equal lengths return true.
			int j = i;
			if (!hasDecimalSeparator)
				if (c1.length > i)
					if (c1[j] == decimalSeparator) {
						j++;
					}
					else {
						return false;
					} 
				else if (c2.length > i)
					if (c2[j] == decimalSeparator) {
						j++;
					}
					else {
						return false;
					}
				else {
					return true;
				}
	
			// Any remaining digits in the longer string must be zeros
			if (c1.length > i) {
				while (j < c1.length) {
					if (c1[j++] == '0') {
						continue;
					} else {
						return false;
					}
				}
			} else if (c2.length > i) {
					while (j < c2.length) {
						if (c2[j++] == '0') {
							continue;
						} else {
							return false;
						}
					}
			} else {
				return true;
			}
		} else {
			return (s1 == null) && (s2 == null);
		}
		return true;
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
        if (value == null) {
            return "";
        }
        String string = super.valueToString(value);
        // The check keeps a single mark when the parent formatter's string already starts with
        // one.
        if (!string.startsWith("\u202A")){
        	string = "\u202A" + string;
        }
        return string;
    }

	@Override
	protected DocumentFilter getDocumentFilter() {
		// Swing's DefaultFormatter installs the filter returned here on the field's document, so
		// setDocumentFilter has to be called before the formatter is installed.
		return documentFilter;
	}

	public void setDocumentFilter(DocumentFilter documentFilter) {
		this.documentFilter = documentFilter;
	}
}
