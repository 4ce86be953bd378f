/*
 * A themed menu item that reads its foreground and font from theme property keys, draws a blue
 * outline while the pointer is over it, and can swap in a rollover icon. All constructors lead
 * into the (key, icon) one. Its init adds the mouse handler, installs a fresh UI with border and
 * colour, then applies the font for the current mode. The inner UI class skips the background for
 * disabled items, can keep the menu open after a click, and builds the selection path so items
 * placed inside a JPanel still resolve. Subclasses provide their own UI through createUI, which
 * runs on every theme change.
 */
package com.dalralix.ui.components.popup;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.l10n.components.JLocalizableMenuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * <code>CommonMenuItem</code> class implementation.
 */
public class CommonMenuItem extends JLocalizableMenuItem implements IAppearanceThemeObservable {
    private static final long serialVersionUID = 1L;

    public static final Insets DEFAULT_MARGIN = new Insets(2, 2, 2, 2);
    public static final int DEFAULT_LEFT_GAP = 20;
    public static final Border MENU_ITEM_BORDER = BorderFactory.createEmptyBorder(DEFAULT_MARGIN.top, DEFAULT_MARGIN.left, DEFAULT_MARGIN.bottom, DEFAULT_MARGIN.right);
    /**
     * Same as MENU_ITEM_BORDER except that the left inset is 20 px instead of 2.
     */
    public static final Border MENU_ITEM_LEFT_GAP_BORDER = BorderFactory.createEmptyBorder(DEFAULT_MARGIN.top, DEFAULT_LEFT_GAP, DEFAULT_MARGIN.bottom, DEFAULT_MARGIN.right);

    /**
     * Set on mouse enter and cleared on exit or release; paint reads it to decide whether to draw
     * the outline.
     */
    private boolean drawBorder = false;
    private String themePropertyForeground = "CommonLabel.foreground3";
    private String themePropertyFont = "CommonMenuItem.font";


    /**
     * Holds the icon shown when the pointer entered, so exit can put it back after the rollover
     * icon.
     */
    private Icon mainIcon;
    private Icon rolloverIcon;

    /**
     * Applied again by each theme change; setThemeBorder updates it so a custom border survives
     * theme switches.
     */
    protected Border themeBorder = MENU_ITEM_BORDER;

    /**
     * Read by CommonMenuItemUI.doClick.
     */
    private boolean doNotHideOnClick = false;

    /**
     * Constructor with localizationKey.
     * @param localizationKey the key
     */
    public CommonMenuItem(final String localizationKey) {
        this(localizationKey, true);
    }

    /**
     * Constructor with localizationKey.
     * @param localizationKey the key
     * @param enabled boolean flag
     */
    public CommonMenuItem(final String localizationKey, final boolean enabled) {
        // Passes a null icon through the main constructor, then applies the enabled flag after
        // init.
        this(localizationKey, null);
        setEnabled(enabled);
    }

    /**
     * Constructor with Icon.
     * @param icon the Icon
     */
    public CommonMenuItem(final Icon icon) {
        this(null, icon);
    }

    /**
     * Constructor with localizationKey and Icon.
     * @param localizationKey the key
     * @param icon the Icon
     */
    public CommonMenuItem(final String localizationKey, final Icon icon) {
        super(localizationKey, icon);
        init();
    }

    private void init() {
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent e) {
                drawBorder = true;
                if (rolloverIcon != null) {
                    // The icon is captured on every enter, so exit restores whatever was showing
                    // then, not the icon from construction.
                    mainIcon = getIcon();
                    setIcon(rolloverIcon);
                }
                repaint();
            }
            public void mouseExited(final MouseEvent e) {
                drawBorder = false;
                if (rolloverIcon != null) {
                    setIcon(mainIcon);
                }
                repaint();
            }
            public void mouseReleased(final MouseEvent e) {
                // Clears the outline after a click even though the pointer is still over the item.
                drawBorder = false;
                repaint();
            }
        });
        // The UI must be in place before the fonts, because decorateFonts hands the font to the
        // UI's accelerator font, and a UI installed later would start with its own default again.
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    /**
     * If item have this property item will not be hidden on click.
     * @param doNotHideOnClick true to keep the menu open on click
     */
    public void setDoNotHideOnClick(final boolean doNotHideOnClick) {
        this.doNotHideOnClick = doNotHideOnClick;
    }

    /**
     * Set theme specific border.
     * @param border the border
     */
    public void setThemeBorder(final Border border) {
        setBorder(border);
        themeBorder = border;
    }

    public void setRolloverIcon(Icon rolloverIcon) {
        this.rolloverIcon = rolloverIcon;
    }

    /**
     * Creates the UI installed on each theme change; subclasses return their own.
     */
    protected CommonMenuItem.CommonMenuItemUI createUI() {
        // Runs from the constructor through init, before a subclass's field initializers, so an
        // override must not depend on its own fields.
        return new CommonMenuItemUI();
    }

    private void decorateThemeSpecific() {
        setUI(createUI());
        // Uses themeBorder rather than a constant, so a border set through setThemeBorder is kept.
        setBorder(themeBorder);
        setForeground(UIManager.getColor(themePropertyForeground));
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont(themePropertyFont, fontMode);
        setFont(font);
        // Only CommonMenuItemUI exposes a setter for the accelerator font; any other UI keeps its
        // own.
        if (getUI() instanceof CommonMenuItemUI) {
            ((CommonMenuItemUI)getUI()).setAcceleratorFont(font);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyNewTheme()
     */
    @Override
    public void applyNewTheme() {
        // A new UI replaces the old one, so anything set on the old UI, such as the check icon, is
        // lost; CommonCheckBoxMenuItem sets its icons again after calling this.
        decorateThemeSpecific();
        // The new UI starts with the default accelerator font, so the themed one is set again.
        if (getUI() instanceof CommonMenuItemUI) {
            ((CommonMenuItemUI) getUI()).setAcceleratorFont(
                    UICoreServiceProvider.getAppearanceThemeManager().getFont(themePropertyFont));
        }
    }

    /*(non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyFontMode(com.dalralix.service.IAppearanceThemeManager.ThemeFontMode)
     */
    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }

    /**
     * @param themePropertyForeground the themePropertyForeground to set
     */
    public void setThemePropertyForeground(String themePropertyForeground) {
        this.themePropertyForeground = themePropertyForeground;
        // Applied at once and also kept, so later theme changes read the same key again.
        setForeground(UIManager.getColor(this.themePropertyForeground));
    }

    public void setThemePropertyFont(String themePropertyFont) {
        this.themePropertyFont = themePropertyFont;
        // Reapplied with the current font mode so the change shows without waiting for a mode
        // switch.
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.AbstractButton#processMouseEvent(java.awt.event.MouseEvent)
     */
    protected void processMouseEvent(final MouseEvent e) {
        // A disabled item swallows mouse releases before any listener or UI handler sees them;
        // other mouse events still pass through.
        if (!isEnabled() && (e.getID() == MouseEvent.MOUSE_RELEASED)) {
            return;
        }
        super.processMouseEvent(e);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JMenuItem#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (drawBorder) {
            // A copy of the context is used so the colour change does not leak into later
            // painting, and it is disposed afterwards.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setColor(CommonUIConstants.MNEMONIC_BLUE);
            // The rectangle is inset so its one-pixel stroke stays inside the bounds; for a 100x20
            // item it runs from (1,0) to (98,19).
            g2d.drawRect(1, 0, getWidth() - 3, getHeight() - 1);
            g2d.dispose();
        }
    }

    protected class CommonMenuItemUI extends BasicMenuItemUI {

        /*
         * (non-Javadoc)
         * @see javax.swing.plaf.basic.BasicMenuItemUI#paintBackground(java.awt.Graphics, javax.swing.JMenuItem, java.awt.Color)
         */
        protected void paintBackground(final Graphics g,
                final JMenuItem menuItem, final Color bgColor) {
            // Disabled items get no background, so whatever is painted behind the non-opaque item
            // shows through.
            if (CommonMenuItem.this.isEnabled()) {
                super.paintBackground(g, menuItem, bgColor);
            }
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.plaf.basic.BasicMenuItemUI#doClick(javax.swing.MenuSelectionManager)
         */
        protected void doClick(MenuSelectionManager msm) {
            if (doNotHideOnClick) {
                // The item's action fires without clearing the selection manager's path, so the
                // popup stays open; re-arming the model keeps it highlighted under the pointer.
                menuItem.doClick(0);
                if (menuItem != null) {
                    menuItem.getModel().setArmed(true);
                }
            } else {
                // The inherited click clears the selected path, which closes the whole menu.
                super.doClick(msm);
            }
        }

        public void setAcceleratorFont(Font acceleratorFont) {
            // Writes the protected field inherited from BasicMenuItemUI that is used when painting
            // accelerator text.
            this.acceleratorFont = acceleratorFont;
        }

        /*(non-Javadoc)
         * @see javax.swing.plaf.basic.BasicMenuItemUI#getPath()
         */
        public MenuElement[] getPath() {
            // Builds the path from the selection manager's current path; an empty current path
            // gives an empty result.
            MenuSelectionManager m = MenuSelectionManager.defaultManager();
            MenuElement[] oldPath = m.getSelectedPath();
            MenuElement[] newPath;
            int i = oldPath.length;
            if (i == 0) {
                return new MenuElement[0];
            }
            Component parent = menuItem.getParent();
            // When the last element is not this item's parent, the loop searches backward for it.
            // For a parent JPanel, it looks for an element that is the panel's nearest ancestor of
            // that element's own class. If nothing matches, j ends at -1 and the path is just this
            // item.
            if (oldPath[i-1].getComponent() != parent) {
                int j;
                for (j = oldPath.length-1; j >= 0; j--) {
                    if (parent instanceof JPanel) {
                        Component rightParent = SwingUtilities.getAncestorOfClass(oldPath[j].getComponent().getClass(), parent);
                        if (oldPath[j].getComponent() == rightParent) {
                            break;
                        }
                    } else if (oldPath[j].getComponent() == parent) {
                        break;
                    }
                }
                // The path is cut after the matching element and the item is appended: for the
                // path [bar, menu, popup, sub] with the parent popup at j=2, the result is [bar,
                // menu, popup, item].
                newPath = new MenuElement[j+2];
                System.arraycopy(oldPath, 0, newPath, 0, j+1);
                newPath[j+1] = menuItem;
                return newPath;
            } else {
                // The parent already ends the path, so the item is appended: [bar, menu, popup]
                // becomes [bar, menu, popup, item].
                newPath = new MenuElement[i+1];
                System.arraycopy(oldPath, 0, newPath, 0, i);
                newPath[i] = menuItem;
                return newPath;
            }
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.plaf.basic.BasicMenuItemUI#installDefaults()
         */
        protected void installDefaults() {
            // The super call runs first so the assignments below replace the values it reads from
            // UIManager.
            super.installDefaults();
            this.acceleratorForeground = CommonUIConstants.MNEMONIC_BLUE;
            this.acceleratorSelectionForeground = UIManager.getColor("CommonLabel.foreground3");
            this.selectionBackground = CommonUIConstants.PALE_BLUE;
            this.selectionForeground = UIManager.getColor("CommonLabel.foreground3");
            this.disabledForeground = CommonUIConstants.GREY_COLOR2;
        }

        /**
         * @param checkIcon the checkIcon to set
         */
        public void setCheckIcon(Icon checkIcon) {
            // The check box subclasses use this to swap the checked and unchecked icons on the
            // current UI.
            this.checkIcon = checkIcon;
        }

        /**
         * @param arrowIcon the arrowIcon to set
         */
        public void setArrowIcon(Icon arrowIcon) {
            this.arrowIcon = arrowIcon;
        }


    }
}
