/*
 * Radio button whose text colour, margin, state icons and font come from theme keys looked up in
 * UIManager and the appearance theme manager. Each constructor stores the two colour keys before
 * calling init, because init's decoration reads them; applyNewTheme and applyFontMode repeat the
 * same steps later. Text is drawn by an inner UI delegate that picks the enabled or disabled
 * colour at paint time, and tooltips use the shared CommonToolTip.
 */
package com.dalralix.ui.components.radiobutton;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class CommonRadioButton extends JRadioButton implements CommonUIComponent, IAppearanceThemeObservable {

    
    /**
     * These hold UIManager keys, not colours, so each theme change re-reads the current values for
     * them.
     */
    private String themePropertyForeground;
    private String themePropertyDisabledForeground;
    
    
    public CommonRadioButton() {
        this.themePropertyForeground = "CommonRadioButton.foreground";
        this.themePropertyDisabledForeground = "CommonButton.disabledForeground";
        init();
    }

    public CommonRadioButton(String text) {
        super(text);
        this.themePropertyForeground = "CommonRadioButton.foreground";
        this.themePropertyDisabledForeground = "CommonButton.disabledForeground";
        init();
    }
    
    public CommonRadioButton(String text, boolean selected) {
        super(text, selected);
        this.themePropertyForeground = "CommonRadioButton.foreground";
        this.themePropertyDisabledForeground = "CommonButton.disabledForeground";
        init();
    }
    
    /**
     * Not allowed.
     */
    @Override
    public void setAllSizes(Dimension size) {
        // Sizing is left to the layout, and callers get an exception instead.
        throw new UnsupportedOperationException();
    }
    
    private void init() {
        // Not focusable, so keyboard focus traversal skips it; not opaque, so the parent's
        // background shows around the icon and text.
        setFocusable(false);
        setOpaque(false);
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }
    
    private void decorateThemeSpecific() {
        // setUI runs first so that the margin, colour and icons set afterwards are the values kept
        // on the button.
        setUI(new CommonRadioButtonUI());
        setMargin(UIManager.getInsets("CommonRadioButton.insets"));
        setForeground(UIManager.getColor(themePropertyForeground));
        setIcon(UIManager.getIcon("CommonRadioButton.radiobuttonUnchecked"));
        setSelectedIcon(UIManager.getIcon("CommonRadioButton.radiobuttonChecked"));
        setRolloverIcon(UIManager.getIcon("CommonRadioButton.radiobuttonUncheckedHover"));
        setRolloverSelectedIcon(UIManager.getIcon("CommonRadioButton.radiobuttonCheckedHover"));
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonRadioButton.font", fontMode);
        setFont(font);
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }
    
    
    public void setThemePropertyForeground(String themePropertyForeground) {
        // Applies the new colour at once and keeps the key so later theme changes use it.
        this.themePropertyForeground = themePropertyForeground;
        setForeground(UIManager.getColor(themePropertyForeground));
    }
    
    
    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    private class CommonRadioButtonUI extends BasicToggleButtonUI {
        
        @Override
        protected void paintText(Graphics g, AbstractButton b, Rectangle textRect,
                String text) {
            // Works on a copy of the Graphics, so the hints and colour set here do not reach other
            // painting; the copy is disposed at the end.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
            FontMetrics fm = g2d.getFontMetrics();
            int x = textRect.x + getTextShiftOffset();
            // Baseline is the top of textRect plus the font ascent, plus any pressed-state shift;
            // a rect at y 2 with ascent 11 and no shift draws at y 13.
            int y = textRect.y + fm.getAscent() + getTextShiftOffset();
            // The disabled colour is looked up by key at each paint, so
            // setThemePropertyDisabledForeground shows on the next repaint.
            g2d.setColor(b.isEnabled() ? b.getForeground() : UIManager.getColor(themePropertyDisabledForeground));
            g2d.drawString(text, x, y);
            g2d.dispose();
        }
     }

    
    public void setThemePropertyDisabledForeground(String themePropertyDisabledForeground) {
        this.themePropertyDisabledForeground = themePropertyDisabledForeground;
    }
    
}
