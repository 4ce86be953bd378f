/*
 * A slider, by default horizontal from 0 to 100 at 50, drawn without an opaque background through
 * CommonSliderUI. Its colours come from UIManager theme keys and are reapplied when the theme
 * changes; zoom changes have no effect.
 */
package com.dalralix.ui.components.slider;

import com.dalralix.ui.components.IAppearanceThemeObservable;

import javax.swing.JSlider;
import javax.swing.UIManager;

public class CommonSlider extends JSlider implements IAppearanceThemeObservable {

	private static final long serialVersionUID = 1L;

	public CommonSlider() {
		this(JSlider.HORIZONTAL, 0, 100, 50);
	}

	public CommonSlider(int orientation, int min, int max, int value) {
		super(orientation, min, max, value);
		setOpaque(false);
		decorateThemeSpecific();
	}

	@Override
	public void updateUI() {
		// Always installs CommonSliderUI in place of the look-and-feel default.
		setUI(CommonSliderUI.createUI(this));
	}

	private void decorateThemeSpecific() {
		// Installs the UI first, then reads the colours from the current UIManager defaults, so
		// calling this again after a theme switch picks up the new values.
		updateUI();
		setBackground(UIManager.getColor("CommonScrollBar.thumbBackground"));
		setForeground(UIManager.getColor("CommonLabel.defaultForeground"));
	}

	@Override
	public void applyNewTheme() {
		decorateThemeSpecific();
	}

    @Override
    public void applyZoomMode() {
    }

}
