package com.dalralix.service;

import java.awt.Container;
import java.awt.Font;

import com.dalralix.ui.components.IAppearanceThemeObservable;

/**
 * Provides the appearance theme of the components: their colours, fonts and icons, the font mode and the zoom mode.
 * Components read it through {@link UICoreServiceProvider#getAppearanceThemeManager()}.
 */
public interface IAppearanceThemeManager {

    enum ThemeFontMode {
        NORMAL, LARGE
    }

    enum AppearanceTheme {
        LIGHT, DARK
    }

    enum ZoomMode {
        ZOOM_100(1f), ZOOM_125(1.25f), ZOOM_150(1.5f);

        private final float ratio;

        ZoomMode(float ratio) {
            this.ratio = ratio;
        }

        /**
         * Unzoomed pixels are multiplied by this ratio, 1 being the normal size.
         */
        public float getRatio() {
            return ratio;
        }
    }

    /**
     * Returns the theme font of the key in the given font mode, scaled by the zoom ratio. Never null.
     */
    Font getFont(String key, ThemeFontMode mode);

    Font getFont(String key);

    ThemeFontMode getCurrentFontMode();

    ZoomMode getCurrentZoomMode();

    AppearanceTheme getCurrentTheme();

    /**
     * The listener is held weakly; components that are not in a window's tree register here to be notified.
     */
    void addAppearanceThemeChangeListener(IAppearanceThemeObservable listener);

    /**
     * Notifies the observables in the container's tree, for containers that are not in a window at the moment.
     */
    void processContainerRecursively(Container container, boolean applyNewTheme, boolean applyZoomMode);

    /**
     * @param appearanceThemeNameOrPath the name of a built-in {@link AppearanceTheme} or the path of a theme file.
     */
    void setAppearanceTheme(String appearanceThemeNameOrPath);

    void setFontMode(ThemeFontMode fontMode);

    void setZoomMode(ZoomMode zoomMode);
}
