package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.event.FocusAdapter;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * Used as the common text field in the application.
 */
public class CommonFormattedTextField extends JFormattedTextField {

	public CommonFormattedTextField() {
		super();
		addFocusListener(createFocusListener());
	}
	
	public CommonFormattedTextField(JFormattedTextField.AbstractFormatter abstractFormatter) {
		super(abstractFormatter);
		addFocusListener(createFocusListener());
	}

	/**
	 * Runs during the constructor; the default listener does nothing.
	 */
	protected FocusAdapter createFocusListener() {
		return new FocusAdapter() {
		};
	}

	public void setThemePropertyBackground(String themeProperty) {
		setBackground(UIManager.getColor(themeProperty));
	}

	/**
	 * A non-null creator replaces the border at once.
	 */
	public void setCustomBorderCreator(IBorderCreator borderCreator) {
		if (borderCreator != null) {
			setBorder(borderCreator.createBorder());
		}
	}

	/**
	 * Invalid content is shown in the theme's red.
	 */
	public void setContentValid(boolean valid) {
		setForeground(UIManager.getColor(valid ? "CommonTextField.foreground" : "CommonButton.redBG"));
	}
	
	/**
	 * Only the tooltip is customised; no theme colours, borders or fonts are applied.
	 */
	@Override
	public JToolTip createToolTip() {
		return new CommonToolTip(this);
	}
}
