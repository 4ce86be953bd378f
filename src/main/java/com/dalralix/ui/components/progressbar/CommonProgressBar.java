/*
 * Progress bar that takes its background, a two-line border and its label font from shared theme
 * constants and the appearance manager, and re-reads the font whenever applyFontMode supplies a
 * new font mode.
 */
package com.dalralix.ui.components.progressbar;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;

/**
 * A common progress bar.
 */
public class CommonProgressBar extends JProgressBar implements CommonUIComponent, IAppearanceThemeObservable {
    
    public CommonProgressBar() {
        super();
        setBackground(CommonUIConstants.PANEL_BACKGROUND_COLOR);
        // Two line borders of the same colour nest inside each other, giving a border two pixels
        // thick.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(CommonUIConstants.TOOLBAR_OUTER_BORDER_COLOR),
                BorderFactory.createLineBorder(CommonUIConstants.TOOLBAR_OUTER_BORDER_COLOR)));
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    private void decorateThemeSpecific() {

    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        // Uses the label font key, so the bar's text matches labels in the same font mode.
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonLabel.font", fontMode);
        setFont(font);
    }

    @Override
    public void setAllSizes(Dimension size) {
        // Setting all four sizes to one value keeps layout managers from stretching or shrinking
        // the bar.
        setSize(size);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }    

}
