package com.dalralix.ui.l10n;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * Gives the library's texts in the current locale and re-localizes the registered components when the locale changes.
 * Components are held through weak references, so a component that is never removed can still be garbage collected.
 */
public final class LocalizationManager {

    private static final String BUNDLE_NAME = "com.dalralix.ui.l10n.messages";

    private static final List<WeakReference<ILocalizable>> CACHE = new ArrayList<>();
    private static Locale locale = Locale.ENGLISH;
    private static ResourceBundle bundle = loadBundle(locale);

    private LocalizationManager() {
    }

    /**
     * Registers the localizable and applies the current texts at once.
     */
    public static synchronized void addLocalizable(ILocalizable localizable) {
        CACHE.add(new WeakReference<>(localizable));
        localizable.localize();
    }

    public static synchronized void removeLocalizable(ILocalizable localizable) {
        for (Iterator<WeakReference<ILocalizable>> iter = CACHE.iterator(); iter.hasNext();) {
            if (iter.next().get() == localizable) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Returns the text of the key, or the key itself when the bundle has no such key, so plain text passes through.
     */
    public static String getText(String key) {
        if (key == null) {
            return null;
        }
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getTextWithArguments(String key, Object... args) {
        return MessageFormat.format(getText(key), args);
    }

    /**
     * Arguments are keys too: each is translated before it is put into the text.
     */
    public static String getTextWithArgumentKeys(String key, Object... argKeys) {
        Object[] args = new Object[argKeys.length];
        for (int i = 0; i < argKeys.length; i++) {
            args[i] = getText(String.valueOf(argKeys[i]));
        }
        return getTextWithArguments(key, args);
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Loads the texts of the locale, then re-localizes the registered components on the event thread.
     */
    public static synchronized void setLocale(Locale newLocale) {
        locale = newLocale;
        bundle = loadBundle(newLocale);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireLocaleChanged();
            }
        });
    }

    private static ResourceBundle loadBundle(Locale locale) {
        return ResourceBundle.getBundle(BUNDLE_NAME, locale, ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }

    private static synchronized void fireLocaleChanged() {
        for (Iterator<WeakReference<ILocalizable>> iter = CACHE.iterator(); iter.hasNext();) {
            ILocalizable item = iter.next().get();
            if (item != null) {
                item.localize();
            } else {
                iter.remove();
            }
        }
    }
}
