/*
 * Tracks the application-wide number format and pushes changes to registered components.
 * Components register through add, which formats them once right away; the list keeps only weak
 * references, so collected components drop out on the next change. changeNumberFormat defers both
 * the switch and the notification to the Swing event thread, where fireFormatChanged calls
 * localizeFormat on each live component. The conversion and pattern helpers build regexes from
 * each format's separators as hex escapes, so a separator with regex meaning, such as '.', matches
 * literally.
 */
package com.dalralix.ui.l10n.format;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.text.NumberFormatter;

public class JLocalizableNumberFormatManager {

    /**
     * Weak references let registered components be garbage collected without a call to remove;
     * cleared entries are pruned in fireFormatChanged.
     */
    private static final List<WeakReference<INumberFormatLocalizable>> CACHE;
    /**
     * Starts as getDefault (ENGLISH) and is reassigned only on the Swing event thread.
     */
    private static JLocalizableNumberFormat currentNumberFormat;
    
    static {
        CACHE = new ArrayList<>();
        currentNumberFormat = getDefault();
    }

    /**
     * Calls localizeFormat on the caller's thread before returning, so the component picks up the
     * current format immediately.
     */
    public static synchronized void add(INumberFormatLocalizable localizable) {
        CACHE.add(new WeakReference<>(localizable));
        localizable.localizeFormat();
    }

    public static synchronized void remove(INumberFormatLocalizable localizable) {
        for (Iterator<WeakReference<INumberFormatLocalizable>> iter = CACHE.iterator(); iter.hasNext();) {
            final WeakReference<INumberFormatLocalizable> ref = iter.next();
            final INumberFormatLocalizable item = ref.get();
            // Compares by identity and removes only the first matching entry, so a component added
            // twice stays registered once.
            if (item == localizable) {
                iter.remove();
                break;
            }
        }
    }

    public static JLocalizableNumberFormat getNumberFormat() {
        return currentNumberFormat;
    }

    public static void changeNumberFormat(final JLocalizableNumberFormat numberFormat) {
        // Compared against the value at call time, so two quick calls can both pass this check and
        // then run in order on the event thread.
        if (currentNumberFormat != numberFormat) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    currentNumberFormat = numberFormat;
                    fireFormatChanged();
                }
            });
        }
    }
    
    public static void clearCache() {
        CACHE.clear();
    }
    
    /**
     * Rewrites every other format's decimal separator to the current one; with FRENCH current,
     * "1.5" becomes "1,5" because ENGLISH's '.' is turned into ','.
     */
    public static String convertDecimalSeparatorToCurrentFormat(String value) {
        String currentDecimalSeparator = String.valueOf(getNumberFormat().getDecimalFormatSymbolsInstance().getDecimalSeparator());
        
        for (JLocalizableNumberFormat format : JLocalizableNumberFormat.values()) {
            char decimalSeparator = format.getDecimalFormatSymbolsInstance().getDecimalSeparator();
            if (!currentDecimalSeparator.equals(String.valueOf(decimalSeparator))) {
                value = value.replaceAll("\\x" + Integer.toHexString(decimalSeparator), currentDecimalSeparator);
            }
        }
        
        return value;
    }
    
    /**
     * Works like the conversion above, but always targets the ENGLISH separator, so "1,5" becomes
     * "1.5".
     */
    public static String convertDecimalSeparatorToDefaultFormat(String value) {
        String defaultDecimalSeparator = String.valueOf(getDefault().getDecimalFormatSymbolsInstance().getDecimalSeparator());
        
        for (JLocalizableNumberFormat format : JLocalizableNumberFormat.values()) {
            char decimalSeparator = format.getDecimalFormatSymbolsInstance().getDecimalSeparator();
            if (!defaultDecimalSeparator.equals(String.valueOf(decimalSeparator))) {
                value = value.replaceAll("\\x" + Integer.toHexString(decimalSeparator), defaultDecimalSeparator);
            }
        }
        
        return value;
    }

    /**
     * Regex escape of the current format's decimal separator, for example "\x2e".
     */
    public static String getDecimalSeparatorPattern() {
        return getNumberFormat().getDecimalSeparatorPattern();
    }

    /**
     * Character class of the current format's grouping separator, for example "[\x{2c}]". It works alone and inside
     * another class.
     */
    public static String getGroupingSeparatorsPattern() {
        char groupingSeparator = getNumberFormat().getDecimalFormatSymbolsInstance().getGroupingSeparator();
        return "[\\x{" + Integer.toHexString(groupingSeparator) + "}]";
    }

    public static JLocalizableNumberFormat getDefault(){
        return JLocalizableNumberFormat.ENGLISH;
    }
    
    /**
     * With the two constants this builds "[\x2e\x2c]", which matches either '.' or ','.
     */
    public static String getAllDecimalSeparatorsPatternGroup() {
        StringBuilder pattern = new StringBuilder("[");
        for (JLocalizableNumberFormat format : JLocalizableNumberFormat.values()) {
            pattern.append(format.getDecimalSeparatorPattern());
        }
        pattern.append("]");
        return pattern.toString();
    }
    
    public static JSpinner setSpinnerNumberFormat(JSpinner spinner) {
        // Throws ClassCastException unless the spinner's editor is a JSpinner.NumberEditor whose
        // field uses a NumberFormatter.
        JSpinner.NumberEditor numberEditor = JSpinner.NumberEditor.class.cast(spinner.getEditor());
        JFormattedTextField textField = numberEditor.getTextField();
        NumberFormatter formatter = (NumberFormatter) textField.getFormatter();
        formatter.setFormat(getNumberFormat().getDecimalFormatInstance());
        // Reinstalling makes the field redisplay its value with the new format.
        formatter.install(textField);
        return spinner;
    }
    
    public static JSpinner.NumberEditor setSpinnerNumberFormat(JSpinner.NumberEditor numberEditor) {
        JFormattedTextField textField = numberEditor.getTextField();
        NumberFormatter formatter = (NumberFormatter) textField.getFormatter();
        formatter.setFormat(getNumberFormat().getDecimalFormatInstance());
        formatter.install(textField);
        return numberEditor;
    }

    private static synchronized void fireFormatChanged() {
        WeakReference<INumberFormatLocalizable> ref;
        INumberFormatLocalizable item;
        for (Iterator<WeakReference<INumberFormatLocalizable>> iter = CACHE.iterator(); iter.hasNext();) {
            ref = iter.next();
            item = ref.get();
            if (item != null) {
                item.localizeFormat();
            } else {
                iter.remove();
            }
        }
    }
}
