/*
 * A themed Swing menu that takes its colours from UIManager keys and its font from the theme
 * manager, and paints its popup with a vertical gradient. Each constructor runs init, which
 * applies the theme decoration and then the font for the current mode. applyNewTheme redoes only
 * the decoration, applyFontMode only the font, and a theme-changed event reruns both. The menu
 * also keeps its own listeners, which setPopupMenuVisible tells whether the popup is about to show
 * or hide before Swing changes it.
 */
package com.dalralix.ui.components.popup;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.tooltip.CommonToolTip;
import com.dalralix.ui.events.ThemeChangedEvent;
import com.dalralix.ui.l10n.components.JLocalizableMenu;
import com.dalralix.util.GradientImageUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.PopupMenuUI;

/**
 * <code>CommonMenu</code> class implementation.
 */
public class CommonMenu extends JLocalizableMenu implements CommonUIComponent, IAppearanceThemeObservable {

    protected BufferedImage gradientImage;
    /**
     * Plain list, so the same listener can be added twice and is then notified twice; removal
     * drops only the first match.
     */
    private List<MenuWillBecomeVisibleListener> menuWillBecomeVisibleListeners = new ArrayList<>();

    /**
     * Default constructor.
     */
    public CommonMenu() {
        init();
    }

    /**
     * Constructor with Action.
     * @param action the Action
     */
    public CommonMenu(final Action action) {
        super(action);
        init();
    }

    /**
     * Constructor with localizationKey key.
     * @param localizationKey the key
     */
    public CommonMenu(final String localizationKey) {
        super(localizationKey);
        init();
    }

    /**
     * Constructor with localizationKey key and Icon.
     * @param localizationKey the localizationKey key
     * @param icon the Icon
     */
    public CommonMenu(final String localizationKey, final Icon icon) {
        super(localizationKey, icon);
        init();
    }

    public void onThemeChangedEvent(final ThemeChangedEvent eventObject) {
        init();
    }

    @Override
    public void setAllSizes(final Dimension size) {
        // Fixed sizing is not supported for menus; every call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    private void init() {
        setOpaque(false);
        IAppearanceThemeManager appThemeManager = UICoreServiceProvider.getAppearanceThemeManager();
        decorateThemeSpecific();
        decorateFonts(appThemeManager.getCurrentFontMode());
    }

    private void decorateThemeSpecific() {
        // A fresh UI is installed on every call, so colours read in its installDefaults come from
        // the current theme. The border is the same 2 px empty border CommonMenuItem uses.
        setUI(new CommonMenuUI());
        setBorder(CommonMenuItem.MENU_ITEM_BORDER);
        setForeground(UIManager.getColor("CommonLabel.foreground3"));
        // Dropping the cached gradient makes the popup painter rebuild it with the new theme
        // colours on its next paint.
        gradientImage = null;
        getPopupMenu().setUI(new PopupMenuUI() {
            @Override
            public void paint(final Graphics g, final JComponent c) {
                // The image is stored back into gradientImage so later paints can reuse it; it is
                // drawn stretched to the popup's full size, and super.paint then draws on top of
                // it.
                gradientImage = GradientImageUtils.checkOrGetVerticalGradientImage(gradientImage,
                        c.getHeight(),
                        UIManager.getColor("CommonMenuItem.backgroundGradientLight"),
                        UIManager.getColor("CommonMenuItem.backgroundGradientDark"));
                g.drawImage(gradientImage, 0, 0, c.getWidth(), c.getHeight(), null);
                super.paint(g,c);
            }
        });
        // Pads the popup's items 8 px above and below, the same as CommonPopup's default border.
        getPopupMenu().setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        // Uses the same "CommonMenuItem.font" key as the items, so a menu and its items change
        // size together for each font mode.
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonMenuItem.font", fontMode);
        setFont(font);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#createToolTip()
     */
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    /*
     * (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyNewTheme()
     */
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    /*
     * (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyFontMode(com.dalralix.service.IAppearanceThemeManager.ThemeFontMode)
     */
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }

    public void addMenuWillBecomeVisibleListener(MenuWillBecomeVisibleListener menuWillBecomeVisibleListener) {
        menuWillBecomeVisibleListeners.add(menuWillBecomeVisibleListener);
    }

    public void removeMenuWillBecomeVisibleListener(MenuWillBecomeVisibleListener menuWillBecomeVisibleListener) {
        menuWillBecomeVisibleListeners.remove(menuWillBecomeVisibleListener);
    }

    public List<MenuWillBecomeVisibleListener> getMenuWillBecomeVisibleListeners() {
        // Returns the live list, so changes made by callers affect which listeners fire.
        return menuWillBecomeVisibleListeners;
    }

    protected void fireMenuWillBecomeVisibleListener(boolean b) {
        for (MenuWillBecomeVisibleListener menuWillBecomeVisibleListener : menuWillBecomeVisibleListeners) {
            menuWillBecomeVisibleListener.menuWillBecomeVisible(b);
        }
    }

    @Override
    public void setPopupMenuVisible(boolean b) {
        // Listeners run before Swing shows or hides the popup, so on true they can still change
        // the menu's contents; b is false when the popup is closing.
        fireMenuWillBecomeVisibleListener(b);
        super.setPopupMenuVisible(b);
    }
}
