/*
 * A localizable button painted with a vertical gradient, a rounded outline border and a dashed
 * focus ring. Its text color switches between a hover color and a normal themed color as the mouse
 * enters and leaves. The constructor applies the background key, text, optional icon and hover
 * listener, then does the first theme and font pass. applyNewTheme re-reads every themed color and
 * drops the cached gradient so the next paint rebuilds it.
 */
package com.dalralix.ui.components.button;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.border.RoundedBorder;
import com.dalralix.ui.l10n.components.JLocalizableButton;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class CommonDarkButton extends JLocalizableButton {

	private static final long serialVersionUID = 1L;
	
	protected int archHeight = 7;
	protected Color gradientLight;
	protected Color gradientDark;
	private GradientPaint gradient;
	private Color themeFocusStrokeColor;
	/**
	 * A width of 1 with the dash array {1} gives alternating one-pixel dashes and gaps for the
	 * focus ring.
	 */
	private Stroke drawingStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[] { 1 }, 0);
	
	public CommonDarkButton(String textKey) {
		this(textKey, null);
	}
	
	public CommonDarkButton(String textKey, ImageIcon icon) {
		setThemePropertyBackground("CommonButton.background3");
		setText(textKey);
		if (icon != null) {
			setIcon(icon);
		}
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				CommonDarkButton.this.setForeground(UIManager.getColor("CommonButton.hoverForeground"));
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				CommonDarkButton.this.setForeground(UIManager.getColor("CommonButton.foreground2"));
			}
		});
		
		decorateThemeSpecific();
		decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
	}
	
	private void decorateThemeSpecific() {
		// Clearing the cached gradient forces paintBackground to rebuild it from the newly read
		// colors.
		gradient = null;
		gradientLight = UIManager.getColor("CommonButton.background3"); 
		gradientDark = UIManager.getColor("CommonButton.background4");
		themeFocusStrokeColor = UIManager.getColor("CommonButton.focusedBorderColor");
		// Resets the text to the non-hover color. A theme change while the pointer is over the
		// button therefore shows the normal color until the mouse leaves and re-enters.
		setForeground(UIManager.getColor("CommonButton.foreground2"));
		setFocusPainted(false);
		setBorder(new RoundedBorder(UIManager.getColor("CommonBorder.outerColor")));
	}
	
	private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
		Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonButton.font", fontMode);
		setFont(font);
	}

	@Override
	public void applyNewTheme() {
		decorateThemeSpecific();
	}

	@Override
	public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
		decorateFonts(fontMode);
	}
	
	@Override
	public void paintBackground(Graphics g) {
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		if (gradient == null) {
			// Built once from the height at the first paint, light at the top and dark at the
			// bottom, then reused until the next theme pass clears it.
			gradient = new GradientPaint(0, 0, gradientLight, 0, getHeight(), gradientDark);
		}
		g2d.setPaint(gradient);
		g2d.fillRoundRect(0, 0, this.getWidth(), this.getHeight(), archHeight, archHeight);		
		if (isFocusOwner()) {
			g2d.setStroke(drawingStroke);
			g2d.setColor(themeFocusStrokeColor);
			// The ring is drawn two pixels inside the edges. On a 100x30 button it spans x 2 to 97
			// and y 2 to 27.
			g2d.drawRoundRect(2, 2, this.getWidth() - 5, this.getHeight() - 5, archHeight, archHeight);
		}
		g2d.dispose();
	}
}
