/*
 * A CommonButton that paints neither background nor border, so only its icon and text are visible.
 */
package com.dalralix.ui.components.button;

import javax.swing.Icon;

public class CommonTransparentButton extends CommonButton {
	
	private static final long serialVersionUID = 1L;
	
	public CommonTransparentButton() {
		init();
	}
	
	public CommonTransparentButton(Icon regulaIcon) {
		super(regulaIcon);
		init();
	}
	
	private void init() {
		setNoBackground(true);
		setBorderPainted(false);
		setBorder(null);
	}
}
