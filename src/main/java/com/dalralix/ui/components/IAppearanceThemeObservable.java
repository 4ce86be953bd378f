package com.dalralix.ui.components;

import com.dalralix.service.IAppearanceThemeManager;

/**
 * When implemented this interface it allows to receive update about new appearance theme.
 */
public interface IAppearanceThemeObservable {

    /**
     * Observes by {@link IAppearanceThemeManager} after theme has been changed to apply new theme to current component.
     */
    void applyNewTheme();

    /**
     * Observes by {@link IAppearanceThemeManager} after font mode has been changed to apply new font mode to current component. In some cases fonts has to be re-decorate by
     *  newFontMode.
     * @param newFontMode new font mode.
     */
    default void applyFontMode(IAppearanceThemeManager.ThemeFontMode newFontMode) {
    }

    /**
     * Observes by {@link IAppearanceThemeManager} after zoom mode has been changed, right after
     * {@link #applyFontMode(IAppearanceThemeManager.ThemeFontMode)}, to apply new sizes to current component.
     */
    default void applyZoomMode() {
    }

}
