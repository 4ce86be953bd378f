package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.tooltip.CommonToolTip;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;

/**
 * Used as the common text field in the application.
 */
public class CommonFormattedTextField extends JFormattedTextField {

	public CommonFormattedTextField() {
		super();
	}
	
	public CommonFormattedTextField(JFormattedTextField.AbstractFormatter abstractFormatter) {
		super(abstractFormatter);
	}
	
	/**
	 * Only the tooltip is customised; no theme colours, borders or fonts are applied.
	 */
	@Override
	public JToolTip createToolTip() {
		return new CommonToolTip(this);
	}
}
