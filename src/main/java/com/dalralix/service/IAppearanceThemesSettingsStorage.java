package com.dalralix.service;

/**
 * Interface provides methods to read/write settings associated with {@link IAppearanceThemeManager}
 */
public interface IAppearanceThemesSettingsStorage {
    /**
     * The stored value may be either a theme name or a path; callers must handle both.
     */
    String loadAppearanceThemeNameOrPath();
    void putAppearanceThemeNameOrPath(String appearanceThemeName);

    IAppearanceThemeManager.ThemeFontMode loadFontMode();
    void putFontMode(IAppearanceThemeManager.ThemeFontMode fontMode);

    void saveDefaultChartTheme(String theme);
    String loadDefaultChartTheme();
}
