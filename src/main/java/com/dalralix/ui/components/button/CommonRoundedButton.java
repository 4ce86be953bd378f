/*
 * A CommonButton with a rounded filled background and, when the theme enables borders, a
 * DoubleRoundedBorder whose colors follow the enabled state, optionally padded by caller-given
 * insets. Its theme pass runs after the base class's, so its border is the one that remains.
 * Because it sets the border through setBorder, the base class then treats it as custom.
 * setEnabled swaps the border colors and the background key only when the state actually changes.
 */
package com.dalralix.ui.components.button;

import com.dalralix.ui.components.border.DoubleRoundedBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CommonRoundedButton extends CommonButton {

	private static final long serialVersionUID = 1L;
	
	protected int archHeight;
	protected Color outerColorEnabled;
	protected Color innerColorEnabled;
	protected Color outerColorDisabled;
	/**
	 * All four colors are cached by each theme pass so setEnabled can rebuild the border without
	 * rereading UIManager.
	 */
	protected Color innerColorDisabled;
	
	private Insets insets;
	
	public CommonRoundedButton() {
		this(null, null, null);
	}
	
	public CommonRoundedButton(String text) {
		this(null, null, null);
		setText(text);
	}
	
	public CommonRoundedButton(Icon regularIcon) {
		// Icon constructors fix the size at DEFAULT_SIZE; the text and no-argument constructors
		// pass null and leave sizing to the layout.
		this(regularIcon, null, DEFAULT_SIZE);
	}
	
	public CommonRoundedButton(Icon regularIcon, Icon disabledIcon) {
		this(regularIcon, disabledIcon, DEFAULT_SIZE);
	}
	
	public CommonRoundedButton(Icon regularIcon, Icon disabledIcon, Dimension size) {
		super(regularIcon, disabledIcon);
		setHorizontalAlignment(SwingConstants.CENTER);
		if (size != null) {
			setAllSizes(size);
		}
		// Runs after the base constructor's own theme pass, so this class's border is the one left
		// in place.
		decorateThemeSpecific();
	}
	
	private void decorateThemeSpecific() {
		archHeight = 7;
		// if UI manager has borders
		if (UIManager.getBoolean("CommonButton.hasBorders")) {
			outerColorEnabled = UIManager.getColor("CommonBorder.outerColor");
			innerColorEnabled = UIManager.getColor("CommonBorder.innerColor");
			outerColorDisabled = UIManager.getColor("CommonBorder.outerColorDisabled");
			innerColorDisabled = UIManager.getColor("CommonBorder.innerColorDisabled");
			if (isEnabled()) {
				setBorder(new DoubleRoundedBorder(outerColorEnabled, innerColorEnabled, archHeight));
			} else {
				setBorder(new DoubleRoundedBorder(outerColorDisabled, innerColorDisabled, archHeight));
			}
		} else {
			setBorder(null);	
		}
		if (insets != null) {
			// The padding is nested inside the rounded border, so insets of 2 on all sides push
			// the content two more pixels in from the outline.
			setBorder(BorderFactory.createCompoundBorder(getBorder(), 
					BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right)));
		}
	}
	
	@Override
	public void applyNewTheme() {
		super.applyNewTheme();
		// Order matters: the base pass may reset the border, and this pass then installs the
		// rounded one over it.
		decorateThemeSpecific();
	}
	
	@Override
	public void paintBackground(Graphics g) {
		Graphics2D g2d;
		int borderOffset;
		// Without a border the whole area is filled on an antialiased copy. With a border, the
		// fill is inset one pixel so it stays within the outer outline; a 26x24 button gets a
		// 24x22 rounded fill at (1,1).
		if (getBorder() == null) {
			borderOffset = 0;
			g2d = (Graphics2D)g.create();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		} else {
			g2d = (Graphics2D)g;
			borderOffset = 1;
		}
		
		g2d.setColor(this.getBackground());
		g2d.fillRoundRect(borderOffset, borderOffset, getWidth() - 2 * borderOffset, getHeight() - 2 * borderOffset, archHeight, archHeight);
		if (getBorder() == null) {
			g2d.dispose();
		}
	}
	
	public void setInsets(Insets insets) {
		this.insets = insets;
		decorateThemeSpecific();
	}
	
	@Override
	public void setEnabled(boolean b) {
		boolean prevStatus = isEnabled();
		super.setEnabled(b);
		
		// Returning early means repeated calls with the same value rebuild neither border nor
		// background.
		if (prevStatus == b) {
			return;
		}
		
		// Uses the colors cached by the last theme pass. With borders off, only the background key
		// changes.
		boolean hasBorders = UIManager.getBoolean("CommonButton.hasBorders");
		if (b) {
			if (hasBorders) {
				setBorder(new DoubleRoundedBorder(outerColorEnabled, innerColorEnabled, archHeight));
				if (insets != null) {
					setBorder(BorderFactory.createCompoundBorder(getBorder(), 
							BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right)));
				}
			}
			setThemePropertyBackground("CommonButton.background");
		} else {
			if (hasBorders) {
				setBorder(new DoubleRoundedBorder(outerColorDisabled, innerColorDisabled, archHeight));
				if (insets != null) {
					setBorder(BorderFactory.createCompoundBorder(getBorder(), 
							BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right)));
				}
			}
			setThemePropertyBackground("CommonButton.disabledBackground");
		}
	}
}
