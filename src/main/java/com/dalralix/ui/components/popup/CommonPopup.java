/*
 * A themed popup menu that paints a cached vertical gradient instead of an opaque background. It
 * registers with the theme manager so that a theme change drops the cache. When it would run past
 * the bottom of the screen, it opens upward instead. Separators added through addSeparator are
 * PopupSeparator instances. Whether the closing click is consumed starts from the look-and-feel
 * default and can be changed.
 */
package com.dalralix.ui.components.popup;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.util.GradientImageUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * <code>CommonPopup</code> class implementation.
 */
public class CommonPopup extends JPopupMenu implements CommonUIComponent, IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;
    private BufferedImage gradientImage = null;
    /**
     * Starts from UIManager's "PopupMenu.consumeEventOnClose"; getBoolean yields false when the
     * key is absent.
     */
    private boolean consumeEventOnClose;

    /**
     * Default constructor.
     */
    public CommonPopup() {
        setOpaque(false);
        // createBorder is called from the constructor, so an override runs before the subclass's
        // field initializers.
        setBorder(createBorder());
        // Registration lets applyNewTheme run on theme changes, so the gradient is rebuilt with
        // the new colours.
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
        consumeEventOnClose = UIManager.getBoolean("PopupMenu.consumeEventOnClose");
    }

    /**
     * Called by the constructor; the default pads the items 8 px above and below.
     */
    protected Border createBorder() {
        return BorderFactory.createEmptyBorder(8, 0, 8, 0);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    protected void paintComponent(final Graphics g) {
        // super.paintComponent is not called; the gradient is the whole background. The cached
        // image and the current height go to the helper, and its result is kept for the next
        // paint.
        gradientImage = GradientImageUtils.checkOrGetVerticalGradientImage(gradientImage,
                getHeight(),
                UIManager.getColor("CommonMenuItem.backgroundGradientLight"),
                UIManager.getColor("CommonMenuItem.backgroundGradientDark"));
        g.drawImage(gradientImage, 0, 0, getWidth(), getHeight(), null);
    }

    @Override
    public void setAllSizes(final Dimension size) {
        // All four sizes are set together so layouts that honour the minimum, preferred or maximum
        // size all agree.
        setSize(size);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JPopupMenu#addSeparator()
     */
    public void addSeparator() {
        add(new PopupSeparator());
    }

    /*
     * (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyNewTheme()
     */
    public void applyNewTheme() {
        // The next paint rebuilds the gradient from the new theme colours; fonts are left to the
        // items.
        gradientImage = null;
    }

    /*
     * (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyFontMode(com.dalralix.service.IAppearanceThemeManager.ThemeFontMode)
     */
    public void applyFontMode(final IAppearanceThemeManager.ThemeFontMode fontMode) {
        // not implemented
    }

    /**
     * @return whether the event is consumed when the popup closes
     */
    public boolean isConsumeEventOnClose() {
        return consumeEventOnClose;
    }

    /**
     * @param consumeEventOnClose whether the event is consumed when the popup closes
     */
    public void setConsumeEventOnClose(boolean consumeEventOnClose) {
        this.consumeEventOnClose = consumeEventOnClose;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JPopupMenu#show(java.awt.Component, int, int)
     */
    @Override
    public void show(final Component invoker, final int x, final int y) {
        int yy = y;
        int height = getPreferredSize().height;
        // Flips the popup above the point when its bottom would pass the screen height. With the
        // invoker at screen y 700, y 30, height 200 and a screen height of 800, 930 > 800, so yy
        // becomes -170.
        if (invoker.getLocationOnScreen().y + y + height > Toolkit.getDefaultToolkit().getScreenSize().height) {
            yy = y - height;
            if (invoker instanceof JTextField) {
                // For a text field, the field's height is also subtracted so the popup sits above
                // the field instead of covering it; a 25 px field makes -170 into -195.
                yy -= invoker.getHeight();
            }
        }
        super.show(invoker, x, yy);
    }
}
