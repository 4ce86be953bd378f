/*
 * A Swing menu bar that follows the application's appearance theme. It takes its font from the
 * theme manager when built and on zoom changes, and installs a fresh CommonMenuBarUI whenever a
 * new theme is applied.
 */
package com.dalralix.ui.components.popup;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.ComponentOrientation;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public class CommonMenuBar extends JMenuBar implements IAppearanceThemeObservable {

	private static final long	serialVersionUID	= 1L;

	public CommonMenuBar() {
		setComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));
		decorateFonts();
	}

	@Override
	public void updateUI() {
		// Bypasses the look-and-feel's UI lookup, so every update, including each theme change,
		// installs a new CommonMenuBarUI.
		setUI(CommonMenuBarUI.createUI(this));
	}

	@Override
	public void applyNewTheme() {
		updateUI();
	}

	@Override
	public void applyZoomMode() {
		decorateFonts();
	}
	
	private void decorateFonts() {
		setFont(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonMenu.font"));		
	}
}
