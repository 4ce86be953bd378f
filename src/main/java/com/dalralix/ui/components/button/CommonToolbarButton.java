/*
 * Toolbar button with a 30 by 28 base size, scaled by the zoom ratio, that can add empty insets
 * around whatever border the parent class picks.
 */
package com.dalralix.ui.components.button;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class CommonToolbarButton extends AbstractCommonButton {
	private static final long serialVersionUID = 1L;	
	public static final Dimension DEFAULT_SIZE = new Dimension(30, 28);

	private Insets insets;

	public CommonToolbarButton() {
		this((Icon)null);
	}
	
	public CommonToolbarButton(String text) {
		// The default size is applied before the text, so the text change resizes from that base.
		this((Icon)null);
		setText(text);
	}

	public CommonToolbarButton(Icon regularIcon) {
		super(regularIcon); 		
		setAllSizes(DEFAULT_SIZE);
	    decorateThemeSpecific();
	}
	
	private void decorateThemeSpecific() {
		// Does nothing until setInsets is given a non-null value.
		if (insets != null) {
			setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right)));
		}
	}
	
	/**
	 * The border is replaced on every mouse event and theme change, so the insets are wrapped
	 * around each new one.
	 */
	@Override
	void updateBorder() {
		super.updateBorder();
		decorateThemeSpecific();
	}
		
	public void setInsets(Insets insets) {
		this.insets = insets;
		updateBorder();
	}
	
	
}
