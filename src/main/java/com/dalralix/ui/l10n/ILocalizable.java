package com.dalralix.ui.l10n;

/**
 * Implemented by objects whose texts follow the current locale of {@link LocalizationManager}.
 */
public interface ILocalizable {

    /**
     * Applies the texts of the current locale.
     */
    void localize();
}
