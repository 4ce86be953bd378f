/*
 * A fixed 100x70 button that shows its icon above its text, aligned to the bottom with eight
 * pixels of bottom padding. It carries a caller-supplied key that getPanelKey returns unchanged.
 */
package com.dalralix.ui.components.button;

import com.dalralix.ui.l10n.components.JLocalizableButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CommonManagerMenuButton extends JLocalizableButton {

	private static final long serialVersionUID = 7990183489211712013L;
	
	protected Object panelKey;
	
	public CommonManagerMenuButton(Icon icon, String textKey, Object panelKey) {
		this.panelKey = panelKey;
		this.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.setHorizontalTextPosition(SwingConstants.CENTER);
		this.setVerticalAlignment(SwingConstants.BOTTOM);
		setAllSizes(new Dimension(100, 70));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
		setIconTextGap(1);
		setIcon(icon);
		setText(textKey);
		
		setThemePropertyForeground("CommonLabel.foreground2");
	}
	
	public Object getPanelKey() {
		return this.panelKey;
	}
	
	@Override
	public void paintBackground(Graphics g) {
		// Only a selected button gets a background, a solid fill over its whole area. Unselected
		// buttons paint no background here.
		if (isSelected()) {
			Color prevColor = g.getColor();
			g.setColor(UIManager.getColor("CommonMenuItem.backgroundGradientDark"));
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(prevColor);
		}
	}
}
