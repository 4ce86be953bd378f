/*
 * Each constant pairs a Locale with a preferences text key, a sample string showing how that
 * locale writes numbers, and a display name filled in later by localization. Constants register
 * themselves with LocalizationManager while the enum class initializes, and hand out fresh
 * formatting objects built from their locale on request.
 */
package com.dalralix.ui.l10n.format;

import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public enum JLocalizableNumberFormat implements ILocalizable {

    ENGLISH(Locale.ENGLISH),
    FRENCH(Locale.FRENCH);

    /**
     * Set only by localize, so it stays null until LocalizationManager calls that method.
     */
    private String name;

    private final String key;
    private final Locale locale;
    private final String description;

    /**
     * Groups digits by three and allows at most five fraction digits; it is used only for the
     * sample description.
     */
    private static final String PATTERN = "###,###.#####";
    private static final double AMOUNT = 123123123.23;
    private static final double PRICE = 1.32652;

    private JLocalizableNumberFormat(Locale locale) {
        key = "preferences.general.number.format." + locale.toLanguageTag();
        this.locale = locale;

        NumberFormat nf = NumberFormat.getInstance(locale);
        DecimalFormat df = DecimalFormat.class.cast(nf);
        df.applyPattern(PATTERN);
        // For ENGLISH this yields "123,123,123.23 USD 1.32652"; the currency code always comes
        // from Locale.US, not from this constant's locale.
        description = df.format(AMOUNT) + " " + Currency.getInstance(Locale.US).getCurrencyCode() + " " + df.format(PRICE);

        LocalizationManager.addLocalizable(this);
    }

    @Override
    public void localize() {
        name = LocalizationManager.getText(key);
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getDescription() {
        return description;
    }
    
    /**
     * Returns a fresh locale default instance on each call, without PATTERN applied, so a caller
     * can change it without affecting anyone else.
     */
    public DecimalFormat getDecimalFormatInstance() {
        return DecimalFormat.class.cast(NumberFormat.getInstance(locale));
    }
    
    public DecimalFormatSymbols getDecimalFormatSymbolsInstance() {
        return new DecimalFormatSymbols(locale);
    }
    
    // Regex escape of the decimal separator as a hex character code
    public String getDecimalSeparatorPattern() {
        DecimalFormatSymbols dfs = getDecimalFormatSymbolsInstance();
        char decimalSeparator = dfs.getDecimalSeparator();
        // For '.' this returns "\x2e"; the hex digits are not padded.
        return "\\x" + Integer.toHexString(decimalSeparator);
    }
}
