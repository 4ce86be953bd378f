/*
 * Restricts a text document to unsigned decimal numbers with at most a set number of fraction
 * digits. setPrecision compiles the accepted pattern. insertString splices each insert into the
 * originator field's current text and checks the whole result against that pattern. Only a match
 * is passed to the superclass; anything else beeps.
 */
package com.dalralix.ui.components.spinner;

import com.dalralix.ui.l10n.format.JLocalizableNumberFormatManager;

import java.awt.Toolkit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class CommonDocument extends PrecisionDocument {

	protected Pattern pattern;
	protected JFormattedTextField originator;	
	
	
	public CommonDocument(JFormattedTextField originator, int precision) {
		super(precision);
		
		this.originator = originator;		
		
		// The null-pattern check in setPrecision makes this call compile the pattern even when the
		// superclass has already stored the same precision.
		setPrecision(precision);
				
	}

	@Override
	public void setPrecision(int aPrecision) {
		if (this.precision != aPrecision || this.pattern == null) {
			this.precision = aPrecision;
						
			String pattern = "\\d+";
						
	        if (this.precision > 0) {
	        	String decimalSeparatorsPattern = JLocalizableNumberFormatManager.getAllDecimalSeparatorsPatternGroup();
	        	// With precision 2 and . as separator, the pattern accepts one or more digits,
	        	// optionally followed by one separator and up to two digits. So 12, 12. and 12.34
	        	// pass, while 12.345 and a lone separator do not.
	        	pattern += "(" + decimalSeparatorsPattern + "\\d{0," + this.precision + "})?";		
	        }
	        
			setPattern(Pattern.compile(pattern));
		}
	}	
	
	
	@Override
	public void insertString(int index, String string, AttributeSet attributeSet) throws BadLocationException {
		
		string = JLocalizableNumberFormatManager.convertDecimalSeparatorToCurrentFormat(string);
		
		String text = this.originator.getText();
		
		String temp = text.substring(0, index) + string + text.substring(index);
		
		Matcher matcher = this.pattern.matcher(temp);
		
		if (matcher.matches()) {
			
			/*
			 *  Fix mask issue in case front symbol is decimal separator and index more zero
			 */
			if (text.startsWith(String.valueOf(JLocalizableNumberFormatManager.getNumberFormat().getDecimalFormatSymbolsInstance().getDecimalSeparator())) && index > 0) {
				/*
				 * Prepend a leading zero, then insert at the shifted index
				 */
				super.insertString(0, "0", attributeSet);		
				super.insertString(index + 1, string, attributeSet);		
				
			} else {
		        super.insertString(index, string, attributeSet);	
			}
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}	
		
	protected void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}

}
