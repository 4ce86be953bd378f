/*
 * Filters edits to a formatted number field so its text stays a signed decimal number, reformatted
 * with grouping and prefixed by a left-to-right embedding mark after each accepted change. The
 * edit methods rebuild the proposed text from the field, strip the mark and shift the offset to
 * match. They then check the text against the pattern from buildPattern, parse it with the shared
 * DecimalFormat, rewrite the document through the bypass and move the caret by how much formatting
 * changed the length. localizeFormat supplies the DecimalFormat; until it has run, inserts and
 * replaces return without change.
 */
package com.dalralix.ui.components.spinner;

import com.dalralix.ui.l10n.format.INumberFormatLocalizable;
import com.dalralix.ui.l10n.format.JLocalizableNumberFormatManager;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class CommonNumberDocumentFilter extends DocumentFilter implements INumberFormatLocalizable {
	/**
	 * ZERO is prepended when an edit leaves a leading decimal separator; MINUS is the lone sign,
	 * which is written as is because it cannot be parsed on its own.
	 */
	private static final String ZERO = "0";

	private static final char MINUS = '-';

	/**
	 * When the field holds exactly one of these texts, replace tests and formats only the new text
	 * instead of splicing it in.
	 */
	private static final String PLUS_INFINITY = "\u221e";
	private static final String MINUS_INFINITY = "-\u221e";
	
	protected JFormattedTextField formattedTextField;
		
	private Pattern pattern;
	
	protected DecimalFormat decimalFormat;
	/**
	 * Fraction digit limit: zero or less drops the fraction part from the pattern, and parsed
	 * amounts with a larger scale are rejected or, in replace, cut back.
	 */
	private int maximumFractionDigits = 10;	

	public CommonNumberDocumentFilter(JFormattedTextField formattedTextField) {
		this.formattedTextField = formattedTextField;

		buildPattern();		
		JLocalizableNumberFormatManager.add(this);
	}
		
	/**
	 * Matches an optional minus, any run of digits and grouping separators, then, when fractions
	 * are allowed, one optional decimal separator and any digits. Every part may be empty, so
	 * digit counts are enforced later by scale, not here.
	 */
	private void buildPattern() {
		String decimalSeparatorPattern = JLocalizableNumberFormatManager.getDecimalSeparatorPattern();
		String groupSeparatorPattern = JLocalizableNumberFormatManager.getGroupingSeparatorsPattern();
		
		String signPart = "([-]?)";	
		String integerPart = "[\\d" + groupSeparatorPattern + "]*";	
		
		String patternString;
		if (maximumFractionDigits <= 0) {
			patternString = signPart + integerPart;
		} else {
			String fractionPart = "([" + decimalSeparatorPattern + "]?)(\\d)*";
			patternString = signPart + integerPart + fractionPart;
		}
		
		pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
	}
		
	public void setMaximumFractionDigits(int maximumFractionDigits) {
		this.maximumFractionDigits = maximumFractionDigits;
		
		buildPattern();
		// decimalFormat is assigned only in localizeFormat, so this needs that call to have
		// happened first.
		decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
	}
	
	public void setMaximumIntegerDigits(int maximumIntegerDigits) {
		buildPattern();
	}
	
	@Override
	public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		// Without a DecimalFormat there is nothing to parse with, so the insert is dropped without
		// a beep.
		if (string == null || decimalFormat == null) {
			return;
		}
		
		String text = formattedTextField.getText();
		
		// The text is prefixed with a left-to-right embedding mark
		if (text.startsWith("\u202A")) {
			text = text.substring(1);
			// The offset came from the document, which still holds the mark, so it is shifted back
			// onto the stripped text. An insert before the mark lands at the start.
			if (offset > 0) {
				offset--;
			}
		}
				
		String newText = text.substring(0, offset) + string + text.substring(offset);
		
		// The combined text is checked against the pattern, since parsing reads only its leading
		// number.
		if (pattern != null && !pattern.matcher(newText).matches()) {
			return;
		}
		
		// A lone minus cannot be parsed, so it replaces the whole text unformatted and without the
		// mark.
		if (newText.equals(String.valueOf(MINUS))) {
			super.remove(fb, 0, formattedTextField.getText().length());
			super.insertString(fb, 0, newText, null);
			
			return;
		}
				
		char decimalSeparator = JLocalizableNumberFormatManager.getNumberFormat().getDecimalFormatSymbolsInstance().getDecimalSeparator();

		// Keeps a trailing separator visible while a fraction is typed: inserting . after 12
		// parses to 12, which would otherwise format back as 12.
		decimalFormat.setDecimalSeparatorAlwaysShown(newText.indexOf(decimalSeparator) >= 0 && decimalFormat.getMaximumFractionDigits() > 0);
		
		try {
			BigDecimal amount = BigDecimal.class.cast(decimalFormat.parse(newText));
			
			if (amount.scale() <= maximumFractionDigits) {		
				// Using the parsed scale as the minimum keeps typed trailing zeros, so 1.50 stays
				// 1.50; the setting stays on the shared format until the next edit.
				decimalFormat.setMinimumFractionDigits(amount.scale());
				
				String temp = decimalFormat.format(amount);
								
				temp = "\u202A" + temp;
				
				super.remove(fb, 0, formattedTextField.getText().length());
				super.insertString(fb, 0, temp, attr);
				
				// With a comma grouping separator, typing 5 at the end of the mark plus 1,234
				// gives offset 5 and new text 1,2345. That formats to 12,345, length 7 with the
				// mark, so the caret goes to 5 + 7 - 5 = 7, the end.
				int caretPosition = offset + temp.length() - text.length();
				
				if (caretPosition >= 0 && caretPosition <= formattedTextField.getText().length()) {
					formattedTextField.setCaretPosition(caretPosition);
				}
				
				return;
			}
		} catch (ParseException e) {
		}
		
		Toolkit.getDefaultToolkit().beep();
	}
	
	@Override
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		if (text == null || decimalFormat == null) {
			return;
		}
						
		String original = formattedTextField.getText();
		
		// At offset zero the replaced span starts at the mark itself, so the length shrinks
		// instead to cover only the stripped text.
		if (original.startsWith("\u202A")) {
			original = original.substring(1);
			if (offset > 0) {
				offset--;
			} else if (length > 0) {
				length--;
			}
		}

		if (text.startsWith("\u202A")) {
			text = text.substring(1);
		}
				
		// An infinity text is discarded entirely: only the new text is tested and formatted, and a
		// scale over the limit is dropped silently.
		if (original.equals(PLUS_INFINITY) || original.equals(MINUS_INFINITY)) {
			String test = text;
			
			if (pattern != null && !pattern.matcher(test).matches()) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
						
			char decimalSeparator = JLocalizableNumberFormatManager.getNumberFormat().getDecimalFormatSymbolsInstance().getDecimalSeparator();			
			
			if (test.startsWith(String.valueOf(decimalSeparator))) {
				test = ZERO + test;
				offset++;						
			}
			
			if (test.equals(String.valueOf(MINUS))) {
				super.remove(fb, 0, formattedTextField.getText().length());
				super.insertString(fb, 0, test, attrs);
				
				return;
			}
			
			/*
			 * Handle case when last digit after decimal separator is editing during precision matches.
			 */
			if (test.indexOf(decimalSeparator) != -1
					&&
					offset == test.indexOf(decimalSeparator) + maximumFractionDigits + 1 
					&&
					text.length() == 1) {
				test = test.substring(0, test.length() - 2) + text;
				offset--;
			}
									
			decimalFormat.setDecimalSeparatorAlwaysShown(test.indexOf(decimalSeparator) >= 0 && decimalFormat.getMaximumFractionDigits() > 0);
			
			try {
				BigDecimal amount = BigDecimal.class.cast(decimalFormat.parse(test));
				
				if (amount.scale() > maximumFractionDigits) {
					return;
				}
				
				decimalFormat.setMinimumFractionDigits(amount.scale());
				String temp = decimalFormat.format(amount);
				
				temp = "\u202A" + temp;
				
				super.remove(fb, 0, formattedTextField.getText().length());
				super.insertString(fb, 0, temp, attrs);
				
				int caretPosition = offset + 1 + (temp.length() - original.length() - 1);
				
				if (caretPosition >= 0 && caretPosition <= formattedTextField.getText().length()) {
					formattedTextField.setCaretPosition(caretPosition);
				}
				
			} catch (ParseException e) {
			}
			
			return;
		}
						
		String test = original.substring(0, offset);
		test = test + text;
		test = test + original.substring(offset + length);
													
		char decimalSeparator = JLocalizableNumberFormatManager.getNumberFormat().getDecimalFormatSymbolsInstance().getDecimalSeparator();			
		
		if (test.startsWith(String.valueOf(decimalSeparator))) {
			test = ZERO + test;
			offset++;						
		}
		
		if (test.equals(String.valueOf(MINUS))) {
			super.remove(fb, 0, formattedTextField.getText().length());
			super.insertString(fb, 0, test, attrs);
			
			return;
		}
		
		/*
		 * Handle case when last digit after decimal separator is editing during precision matches.
		 */
		if (test.indexOf(decimalSeparator) != -1
				&&
				offset == test.indexOf(decimalSeparator) + maximumFractionDigits + 1 
				&&
				text.length() == 1) {
			// With a limit of 2, typing 5 at offset 4 of 1.23 gives 1.235, and the offset equals
			// separator index 1 + 2 + 1. The text becomes 1.25 and the offset 3, overwriting the
			// last digit.
			test = test.substring(0, test.length() - 2) + text;
			offset--;
		}
								
		if (pattern != null && !pattern.matcher(test).matches()) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
						
		decimalFormat.setDecimalSeparatorAlwaysShown(test.indexOf(decimalSeparator) >= 0 && decimalFormat.getMaximumFractionDigits() > 0);
		try {
			BigDecimal amount = BigDecimal.class.cast(decimalFormat.parse(test));
							
			// With a limit of 2, pasting 345 at the end of 1.2 gives 1.2345, scale 4, which is cut
			// to 1.23 and parsed again. The offset is pushed past the removed digits when the edit
			// ends beyond the last kept digit.
			if (amount.scale() > maximumFractionDigits) {
				int decimalIndex = test.indexOf(decimalSeparator);
				if ((offset + text.length() - length) > (decimalIndex + maximumFractionDigits + 1)) {					
					offset += amount.scale() - maximumFractionDigits;
				}
				test = test.substring(0, decimalIndex + maximumFractionDigits + 1);
				
				amount = BigDecimal.class.cast(decimalFormat.parse(test));
			}
			
			decimalFormat.setMinimumFractionDigits(amount.scale());
			String temp = decimalFormat.format(amount);
			
			temp = "\u202A" + temp;
			
			super.remove(fb, 0, formattedTextField.getText().length());
			super.insertString(fb, 0, temp, attrs);
			
			// With a comma grouping separator, typing 9 after 999 gives offset 3 and test 9999.
			// That formats to 9,999, length 6 with the mark, so the caret is 3 + 1 + 2 = 6.
			int caretPosition = offset + text.length() + (temp.length() - test.length());
			
			if (caretPosition >= 0 && caretPosition <= formattedTextField.getText().length()) {
				formattedTextField.setCaretPosition(caretPosition);
			}		
		} catch (ParseException e) {
			e.printStackTrace();
			
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	@Override
	public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
		String original = formattedTextField.getText();
		
		if (original.startsWith("\u202A")) {
			original = original.substring(1);
			if (offset > 0) {
				offset--;
			} else if (length > 0) {
				length--;
			}
		}
				
		String newText = original.substring(0, offset) + original.substring(offset + length);
				
		if (newText.length() == 0) {
			super.remove(fb, 0, formattedTextField.getText().length());
			return;
		}
		
		if (newText.equals(String.valueOf(MINUS))) {
			super.remove(fb, 0, formattedTextField.getText().length());
			super.insertString(fb, 0, newText, null);
			
			return;
		}
		
		if (pattern != null && !pattern.matcher(newText).matches()) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}	
		
		char decimalSeparator = JLocalizableNumberFormatManager.getNumberFormat().getDecimalFormatSymbolsInstance().getDecimalSeparator();
		
		// Deleting the 5 from the mark plus 12.5 leaves 12., which parses to 12 with scale 0 but
		// stays 12. because the separator is always shown. The caret then becomes 3 + 4 - 3 = 4,
		// the end.
		decimalFormat.setDecimalSeparatorAlwaysShown(newText.indexOf(decimalSeparator) >= 0 && decimalFormat.getMaximumFractionDigits() > 0);
		
		try {
			BigDecimal amount = BigDecimal.class.cast(decimalFormat.parse(newText));
			
			if (amount.scale() <= maximumFractionDigits) {
				decimalFormat.setMinimumFractionDigits(amount.scale());
								
				String temp = decimalFormat.format(amount);
				
				temp = "\u202A" + temp;
				
				super.remove(fb, 0, formattedTextField.getText().length());
				super.insertString(fb, 0, temp, null);
				
				int caretPosition = offset + 1 + (temp.length() - 1 - newText.length());
				
				if (caretPosition >= 0 && caretPosition <= formattedTextField.getText().length()) {
					formattedTextField.setCaretPosition(caretPosition);
				}
				
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Toolkit.getDefaultToolkit().beep();
	}
	
	@Override
	public void localizeFormat() {
		buildPattern();
		
		decimalFormat = JLocalizableNumberFormatManager.getNumberFormat().getDecimalFormatInstance();
		// BigDecimal parsing makes the casts in the edit methods succeed and keeps the scale used
		// for fraction checks; buildPattern above reran because separators come from the current
		// format.
		decimalFormat.setParseBigDecimal(true);
		decimalFormat.setGroupingUsed(true);
		decimalFormat.setMaximumFractionDigits(maximumFractionDigits);		
	}
}
