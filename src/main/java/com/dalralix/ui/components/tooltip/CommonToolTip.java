/*
 * Swing tooltip that paints a vertical gradient behind its text and takes its font and line border
 * from the theme. Both constructors apply the theme and the current font mode at once. The one
 * taking a component also binds the tooltip to it, which is how createToolTip in the toggle button
 * and tree builds theirs.
 */
package com.dalralix.ui.components.tooltip;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * Custom tooltip.
 * 
 */
public class CommonToolTip extends JToolTip implements IAppearanceThemeObservable {

    /**
     * Constructor.
     */
    public CommonToolTip() {
        this.applyNewTheme();
        this.applyFontMode(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }
    
    /**
     * Constructor.
     * 
     * @param comp
     */
    public CommonToolTip(JComponent comp) {
        this();
        this.setComponent(comp);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JToolTip#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Set on every paint, so this key's colour replaces the foreground chosen in applyNewTheme
        // whenever the tooltip is drawn.
        this.setForeground(UIManager.getColor("CommonLabel.foreground3"));
        Graphics2D g2d = (Graphics2D) g.create();
        // The gradient runs to twice the height, so only its dark half shows and the bottom edge
        // gets the colour midway between the two keys.
        g2d.setPaint(new GradientPaint(0, 0, UIManager.getColor("CommonMenuItem.backgroundGradientDark"), 0, this
                .getHeight() * 2, UIManager.getColor("CommonMenuItem.backgroundGradientLight")));
        g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
        g2d.dispose();
        
        // Once non-opaque, the UI delegate's update no longer fills the background, so the
        // gradient stays under the text.
        this.setOpaque(false);
        super.paintComponent(g);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension superDim = super.getPreferredSize();
        // With a left inset of 10 and a right inset of 0, these 10 extra pixels leave room after
        // the text.
        return new Dimension(superDim.width + 10, superDim.height);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#getInsets()
     */
    @Override
    public Insets getInsets() {
        // Fixed insets replace those of the line border set in applyNewTheme.
        return new Insets(5, 10, 5, 0);
    }

    /* (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyNewTheme()
     */
    public void applyNewTheme() {
        this.setForeground(CommonUIConstants.MNEMONIC_BLUE);
        this.setBorder(BorderFactory.createLineBorder(CommonUIConstants.GREY_BORDER2));
    }

    /* (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyFontMode(com.dalralix.service.IAppearanceThemeManager.ThemeFontMode)
     */
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonMenuItem.font", fontMode);
        this.setFont(font);
    }

}
