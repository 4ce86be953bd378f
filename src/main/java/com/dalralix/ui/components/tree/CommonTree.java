/*
 * Tree that takes its background, font and border from theme keys held in fields, so applyNewTheme
 * and applyFontMode can rebuild them for the current theme. Border setters store keys or insets
 * and then call updateBorder to compose the Swing border; a custom border creator overrides all
 * keys. setPopup attaches a CommonPopup and keeps one popup-container mouse listener installed
 * only while a popup is set. Cells are drawn by a CommonTreeCellRenderer, and the tree itself is
 * not opaque.
 */
package com.dalralix.ui.components.tree;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.popup.CommonPopup;
import com.dalralix.ui.components.popup.IPopupContainer;
import com.dalralix.ui.components.popup.PopupContainerMouseAdapter;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeModel;

public class CommonTree extends JTree implements IAppearanceThemeObservable, CommonUIComponent, IPopupContainer {

    private static final long serialVersionUID = 1L;

    /**
     * Font key read by decorateFonts until setThemePropertyFont replaces it.
     */
    private String themePropertyFont = "CommonList.font";
    private String themePropertyBackground = null;
    /**
     * Inner border key; it only has an effect while a line border key is also set.
     */
    private String themePropertyInnerBorderColor = null;
    private String themePropertyLineBorderColor = null;
    /**
     * Padding placed inside any line border. setInsets stores it without rebuilding the border, so
     * it takes effect at the next updateBorder.
     */
    private Insets insets = null;
    private IBorderCreator customBorderCreator = null;
    
    /**
     * Null while no popup is attached; addMouseListenerIfNeed relies on this to decide whether to
     * add or remove the listener.
     */
    protected CommonPopup componentPopup;

    public CommonTree() {
        super();
        init();
    }

    public CommonTree(TreeModel treeModel) {
        super(treeModel);
        init();
    }

    private void init() {
        setOpaque(false);
        setCellRenderer(new CommonTreeCellRenderer());
        this.decorateThemeSpecific();
        this.decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }
    
    /**
     * Sets specific properties for current theme.
     */
    private void decorateThemeSpecific() {
        // The background is touched only when a key is set, so a tree without one keeps its
        // default.
        if (themePropertyBackground != null) {
            super.setBackground(UIManager.getColor(this.themePropertyBackground));
        }
        this.updateBorder();
    }

    /**
     * Sets specific fonts for current font mode.
     * 
     * @param fontMode
     */
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont(this.themePropertyFont, fontMode);
        setFont(font);
    }

    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    public void applyNewTheme() {
        this.decorateThemeSpecific();
    }

    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        this.decorateFonts(fontMode);
    }
    
    /**
     * Updates border.
     */
    public void updateBorder() {
        // A custom creator takes precedence, and the key and inset fields are then ignored.
        if (customBorderCreator != null) {
            super.setBorder(customBorderCreator.createBorder());
        } else {
            Border border = null;
            // Example: line key, inner key and insets 2,4,2,4 give a compound of the outer and
            // inner lines wrapped around a 2,4,2,4 empty border. With only insets set, the result
            // is just the empty border.
            if (this.themePropertyLineBorderColor != null) {
                if (themePropertyInnerBorderColor == null) {
                    border = BorderFactory.createLineBorder(UIManager.getColor(this.themePropertyLineBorderColor)); 
                } else {
                    border = BorderFactory.createCompoundBorder(
                                    BorderFactory.createLineBorder(UIManager.getColor(this.themePropertyLineBorderColor)),
                                        BorderFactory.createLineBorder(UIManager.getColor(this.themePropertyInnerBorderColor)));
                }
            }
            if (insets != null) {
                if (border == null) {
                    border = BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
                } else {
                    border = BorderFactory.createCompoundBorder(border,
                            BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
                }
            }
            // With no keys and no insets, the current border is left in place rather than cleared.
            if (border != null) {
                super.setBorder(border);
            }
        }
    }
    
    /**
     * Sets theme key for background.
     * 
     * @param themePropertyBackground
     */
    public void setThemePropertyBackground(String themePropertyBackground) {
        this.themePropertyBackground = themePropertyBackground;
        super.setBackground(UIManager.getColor(this.themePropertyBackground));
    }
    
    /**
     * Setter for themePropertyFont.
     * 
     * @param themePropertyFont
     */
    public void setThemePropertyFont(String themePropertyFont) {
        this.themePropertyFont = themePropertyFont;
        this.decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }
    
    public void setAllSizes(Dimension size) {
        this.setPreferredSize(size);
        this.setSize(size);
        this.setMinimumSize(size);
        this.setMaximumSize(size);
    }
    
    public void setThemePropertyLineBorderColor(String themePropertyLineBorderColor) {
        this.themePropertyLineBorderColor = themePropertyLineBorderColor;
        this.updateBorder();
    }
    
    public void setThemePropertiesDoubleBorderColors(String themePropertyOuterBorderColor, String themePropertyInnerBorderColor) {
        // The outer colour is stored as the line border key, so it is drawn outside the inner
        // line.
        this.themePropertyLineBorderColor = themePropertyOuterBorderColor;
        this.themePropertyInnerBorderColor = themePropertyInnerBorderColor;
        this.updateBorder();
    }
    
    public void setDefaultDoubleBorder() {
        this.setThemePropertiesDoubleBorderColors("CommonBorder.outerColor", "CommonBorder.innerColor");
    }
    
    public void setCustomBorderCreator(IBorderCreator customBorderCreator) {
        this.customBorderCreator = customBorderCreator;
        // The creator runs now and again on each updateBorder, so every theme change gets a newly
        // created border.
        super.setBorder(this.customBorderCreator.createBorder());
    }
    
    public void setInsets(int top, int left, int bottom, int right) {
        this.insets = new Insets(top, left, bottom, right);
    }
    
    public CommonPopup getPopup() {
        return componentPopup;
    }
    
    public void setPopup(CommonPopup commonPopup) {
        // This must run before the field changes, because it compares the old popup with the new
        // one.
        addMouseListenerIfNeed(commonPopup);
        this.componentPopup = commonPopup;
    }
    
    protected void addMouseListenerIfNeed(CommonPopup commonPopup) {
        // Replacing one popup with another matches neither branch, so the installed listener is
        // kept.
        if (componentPopup == null && commonPopup != null) {
            //a popup is being added, so install the popup container mouse listener
            addMouseListener(createPopupContainerMouseListener());
        } else if (componentPopup != null && commonPopup == null) {
            //the popup is being removed, so remove the popup container mouse listener
            MouseListener[] listeners = this.getMouseListeners();
            // Only the first PopupContainerMouseAdapter found is removed, matching the single one
            // added.
            for (int i = 0; i < listeners.length; i++) {
                MouseListener listener = listeners[i];
                if (listener instanceof PopupContainerMouseAdapter) {
                    removeMouseListener(listener);
                    break;
                }
            }
        }
    }
    
    /**
     * A subclass can override this; removal still finds the listener as long as it is a
     * PopupContainerMouseAdapter.
     */
    protected PopupContainerMouseAdapter createPopupContainerMouseListener() {
        return new PopupContainerMouseAdapter();
    }
}
