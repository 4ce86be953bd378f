package com.dalralix.service;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.JMenu;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.util.ImageFactory;

/**
 * The library's appearance theme manager. It installs the values of the current theme into {@link UIManager}, so it
 * must be set with {@link UICoreServiceProvider#initAppearanceThemeManager(IAppearanceThemeManager)} before any
 * component is built. A theme is one of the built-in {@link IAppearanceThemeManager.AppearanceTheme}s or a theme file
 * of the same format, whose values override those of LIGHT. Changes are stored through the application's settings
 * storage and reach every observable in the windows' component trees and every registered listener.
 */
public class AppearanceThemeManager implements IAppearanceThemeManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppearanceThemeManager.class);

    private static final float LARGE_FONT_INCREMENT = 2f;

    private final IAppearanceThemesSettingsStorage storage;
    private final List<WeakReference<IAppearanceThemeObservable>> listeners = new ArrayList<>();

    private AppearanceTheme currentTheme;
    private ThemeFontMode currentFontMode = ThemeFontMode.NORMAL;
    private ZoomMode currentZoomMode = ZoomMode.ZOOM_100;

    private final Consumer<IAppearanceThemeObservable> applyNewTheme = new Consumer<IAppearanceThemeObservable>() {
        @Override
        public void accept(IAppearanceThemeObservable observable) {
            observable.applyNewTheme();
        }
    };

    /**
     * The font mode goes first, so the zoom hooks of subclasses win over the font mode they inherit.
     */
    private final Consumer<IAppearanceThemeObservable> applyFontAndZoomMode = new Consumer<IAppearanceThemeObservable>() {
        @Override
        public void accept(IAppearanceThemeObservable observable) {
            observable.applyFontMode(currentFontMode);
            observable.applyZoomMode();
        }
    };

    /**
     * @param storage the application's settings storage, or null for the defaults with nothing stored.
     */
    public AppearanceThemeManager(IAppearanceThemesSettingsStorage storage) {
        this.storage = storage;
        String nameOrPath = storage == null ? null : storage.loadAppearanceThemeNameOrPath();
        ThemeFontMode fontMode = storage == null ? null : storage.loadFontMode();
        if (fontMode != null) {
            currentFontMode = fontMode;
        }
        installTheme(nameOrPath);
    }

    @Override
    public Font getFont(String key, ThemeFontMode mode) {
        Font font = UIManager.getFont(key);
        if (font == null) {
            font = UIManager.getFont("Label.font");
        }
        float size = font.getSize2D() + (mode == ThemeFontMode.LARGE ? LARGE_FONT_INCREMENT : 0f);
        return font.deriveFont(size * currentZoomMode.getRatio());
    }

    @Override
    public Font getFont(String key) {
        return getFont(key, getCurrentFontMode());
    }

    @Override
    public ThemeFontMode getCurrentFontMode() {
        return currentFontMode;
    }

    @Override
    public ZoomMode getCurrentZoomMode() {
        return currentZoomMode;
    }

    @Override
    public AppearanceTheme getCurrentTheme() {
        return currentTheme;
    }

    @Override
    public synchronized void addAppearanceThemeChangeListener(IAppearanceThemeObservable listener) {
        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public void processContainerRecursively(Container container, boolean applyNewTheme, boolean applyZoomMode) {
        if (applyNewTheme) {
            process(container, this.applyNewTheme);
        }
        if (applyZoomMode) {
            process(container, applyFontAndZoomMode);
        }
    }

    @Override
    public void setAppearanceTheme(String appearanceThemeNameOrPath) {
        installTheme(appearanceThemeNameOrPath);
        if (storage != null) {
            storage.putAppearanceThemeNameOrPath(appearanceThemeNameOrPath);
        }
        notifyObservables(applyNewTheme);
        for (Window window : Window.getWindows()) {
            window.repaint();
        }
    }

    @Override
    public void setFontMode(ThemeFontMode fontMode) {
        currentFontMode = fontMode;
        if (storage != null) {
            storage.putFontMode(fontMode);
        }
        notifyObservables(applyFontAndZoomMode);
    }

    @Override
    public void setZoomMode(ZoomMode zoomMode) {
        currentZoomMode = zoomMode;
        notifyObservables(applyFontAndZoomMode);
    }

    /**
     * Reaches the observables of every window's tree, then the live registered listeners. An observable reached both
     * ways is called twice.
     */
    private void notifyObservables(Consumer<IAppearanceThemeObservable> action) {
        for (Window window : Window.getWindows()) {
            process(window, action);
        }
        List<IAppearanceThemeObservable> live = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<IAppearanceThemeObservable>> iter = listeners.iterator(); iter.hasNext();) {
                IAppearanceThemeObservable listener = iter.next().get();
                if (listener == null) {
                    iter.remove();
                } else {
                    live.add(listener);
                }
            }
        }
        live.forEach(action);
    }

    /**
     * Applies the action to the component and to every observable below it, menus' popups included.
     */
    private void process(Component component, Consumer<IAppearanceThemeObservable> action) {
        if (component instanceof IAppearanceThemeObservable) {
            action.accept((IAppearanceThemeObservable) component);
        }
        if (component instanceof JMenu) {
            process(((JMenu) component).getPopupMenu(), action);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                process(child, action);
            }
        }
    }

    /**
     * A theme name selects the built-in theme; any other value is the path of a theme file whose values override
     * LIGHT. A file that cannot be read is logged and LIGHT is used.
     */
    private void installTheme(String nameOrPath) {
        AppearanceTheme theme = AppearanceTheme.LIGHT;
        Properties values = new Properties();
        boolean builtIn = false;
        for (AppearanceTheme candidate : AppearanceTheme.values()) {
            if (candidate.name().equals(nameOrPath)) {
                theme = candidate;
                builtIn = true;
            }
        }
        loadBuiltIn(theme, values);
        if (nameOrPath != null && !builtIn) {
            try (InputStream in = new FileInputStream(nameOrPath)) {
                values.load(in);
            } catch (IOException e) {
                LOGGER.error("Unable to read the appearance theme file {}, LIGHT is used", nameOrPath, e);
                values.clear();
                loadBuiltIn(theme, values);
            }
        }
        currentTheme = theme;
        for (String key : values.stringPropertyNames()) {
            UIManager.put(key, parseValue(key, values.getProperty(key).trim()));
        }
    }

    private static void loadBuiltIn(AppearanceTheme theme, Properties values) {
        try (InputStream in = AppearanceThemeManager.class.getResourceAsStream(theme.name() + ".properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read the built-in appearance theme " + theme, e);
        }
    }

    private static Object parseValue(String key, String value) {
        if (value.startsWith("#")) {
            return new Color((int) Long.parseLong(value.substring(1), 16), value.length() == 9);
        } else if (key.substring(key.lastIndexOf('.') + 1).startsWith("font")) {
            return Font.decode(value);
        } else if (value.endsWith(".png") || value.endsWith(".gif")) {
            return ImageFactory.getIcon(value);
        } else if ("true".equals(value) || "false".equals(value)) {
            return Boolean.valueOf(value);
        } else if (value.matches("\\d+,\\d+,\\d+,\\d+")) {
            String[] parts = value.split(",");
            return new Insets(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        }
        return value;
    }
}
