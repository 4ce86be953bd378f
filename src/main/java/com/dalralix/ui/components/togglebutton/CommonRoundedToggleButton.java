/*
 * Draws a toggle button with a hand-painted rounded background under the normal button content,
 * taking its colours and an optional double rounded border from UIManager theme keys. The
 * constructor sizes and themes the button, then adds a mouse listener that keeps the entered flag
 * current. paint reads that flag and the selection state to pick the fill colour. applyNewTheme
 * rebuilds the border and background from the current keys, and setSelectedSilently changes the
 * selection while the action and item listeners are detached.
 */
package com.dalralix.ui.components.togglebutton;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.border.DoubleRoundedBorder;
import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class CommonRoundedToggleButton extends JToggleButton implements CommonUIComponent, IAppearanceThemeObservable {

    private static final long serialVersionUID = -2416942008848007704L;

    /**
     * Corner arc size in pixels, shared by the fill in paint and the border from
     * decorateThemeSpecific so their curves match.
     */
    private int archHeight = 7;
    /**
     * True while the pointer is over the button; paint uses it for the hover colour.
     */
    private boolean entered = false;

    /**
     * UIManager key for the background colour; while it is null, theme updates leave the
     * background alone.
     */
    private String themePropertyBackground = null;

    /**
     * Constructor.
     * 
     * @param imageIcon
     */
    public CommonRoundedToggleButton(ImageIcon imageIcon) {
        super(imageIcon);
        this.init();

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                entered = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                entered = false;
                repaint();
            }
        });
    }

    /**
      * Constructor of rounded toggle button.
      * @param imageIcon
      * @param size
      */
    public CommonRoundedToggleButton(ImageIcon imageIcon, Dimension size) {
        // Only the preferred size is replaced; the minimum, maximum and current sizes keep the
        // values set in init.
        this(imageIcon);
        // set size
        this.setPreferredSize(size);
    }

    /**
     * Initiate component.
     */
    private void init() {
        //set common properties
        this.setFocusable(false);
        this.setContentAreaFilled(false);
        // All four sizes are fixed one pixel larger in each direction than the default button
        // size.
        this.setAllSizes(new Dimension(CommonButton.DEFAULT_SIZE.width + 1, CommonButton.DEFAULT_SIZE.height + 1));

        this.decorateThemeSpecific();
        this.decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    /**
     * Sets selected field to the specific value without firing any
     * action events.
     * @param selected
     */
    public void setSelectedSilently(boolean selected) {
        // The arrays are captured first so exactly these listeners can be put back; change
        // listeners stay registered and still see the change.
        ActionListener[] actionListeners = getActionListeners();
        for (ActionListener l : actionListeners) {
            removeActionListener(l);
        }

        ItemListener[] itemListeners = getItemListeners();
        for (ItemListener l : itemListeners) {
            removeItemListener(l);
        }

        super.setSelected(selected);

        for (ActionListener l : actionListeners) {
            addActionListener(l);
        }
        for (ItemListener l : itemListeners) {
            addItemListener(l);
        }
    }

    /**
     * Painting component.
     */
    public void paint(Graphics g) {
        // Works on a copy, so the translation and rendering hints below do not leak into the
        // caller's graphics.
        Graphics2D g2d = (Graphics2D) g.create();

        //setting colors
        if (this.isSelected()) {
            g2d.setColor(UIManager.getColor("CommonButton.background2"));
            // A selected button shifts both its fill and the content that super.paint draws one
            // pixel right and down.
            g2d.translate(1, 1);
        } else {
            g2d.setColor(UIManager.getColor("CommonButton.background"));
        }
        // The hover colour applies only to an enabled, unselected button.
        if (entered && !this.isSelected() && isEnabled()) {
            g2d.setColor(UIManager.getColor("CommonButton.background2"));
        }
        //paint background
        int offset = 0;
        // With no border the fill is anti-aliased and reaches the edges; with a border it is inset
        // one pixel. Example: a 30 by 30 button with a border fills from (1,1) at 27 by 27, and
        // without one from (0,0) at 29 by 29.
        if (getBorder() == null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        } else {
            offset = 1;
        }
        g2d.fillRoundRect(offset, offset, this.getWidth() - 2 * offset - 1,
                this.getHeight() - 2 * offset - 1, archHeight, archHeight);

        //paint other
        super.paint(g2d);

        g2d.dispose();
    }

    /* (non-Javadoc)
     * @see com.dalralix.ui.components.CommonUIComponent#setAllSizes(java.awt.Dimension)
     */
    public void setAllSizes(Dimension size) {

        this.setSize(size);
        this.setPreferredSize(size);
        this.setMinimumSize(size);
        this.setMaximumSize(size);
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#createToolTip()
     */
    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    /**
     * Sets specific properties for current theme.
     */
    private void decorateThemeSpecific() {
        if (themePropertyBackground != null) {
            super.setBackground(UIManager.getColor(this.themePropertyBackground));
        }

        // When the theme gives buttons borders, a double rounded border with the shared arc is
        // installed; otherwise the border is cleared, which also switches paint to the unbordered,
        // anti-aliased fill.
        if (UIManager.getBoolean("CommonButton.hasBorders")) {
            Color outerColor = UIManager.getColor("CommonBorder.outerColor");
            Color innerColor = UIManager.getColor("CommonBorder.innerColor");
            Border border = new DoubleRoundedBorder(outerColor, innerColor, this.archHeight) {
                @Override
                public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                    // The border is drawn one pixel narrower and shorter, matching the minus-one
                    // extent of the background fill.
                    super.paintBorder(c, g, x, y, width - 1, height - 1);
                }
            };
            this.setBorder(border);
        } else {
            this.setBorder(null);
        }
    }

    /**
     * Sets specific fonts for current font mode.
     * 
     * @param fontMode
     */
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {}

    /* (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyNewTheme()
     */
    public void applyNewTheme() {
        this.decorateThemeSpecific();
    }

    /* (non-Javadoc)
     * @see com.dalralix.ui.components.IAppearanceThemeObservable#applyFontMode(com.dalralix.service.IAppearanceThemeManager.ThemeFontMode)
     */
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        this.decorateFonts(fontMode);
    }

    /**
     * Sets theme key for background.
     * 
     * @param themePropertyBackground
     */
    public void setThemePropertyBackground(String themePropertyBackground) {
        this.themePropertyBackground = themePropertyBackground;
        // The colour is applied now and read again on each applyNewTheme.
        super.setBackground(UIManager.getColor(this.themePropertyBackground));
    }

}
