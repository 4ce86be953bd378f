/*
 * A Swing label whose foreground color and font come from theme keys and are reapplied when
 * applyNewTheme or applyFontMode is called, unless a font was set explicitly through setFont.
 * Every constructor ends in init, which installs one shared UI delegate and then applies the theme
 * color and font. During layout that delegate copies the full text into the tooltip when the text
 * is wider than its area and no tooltip is set, and attaches ToolTipMouseEventDispatcher listeners
 * built from the stored mouse event ids. setInvisible keeps the label in the layout but paints it
 * with zero alpha.
 */
package com.dalralix.ui.components.label;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.mouselistener.ToolTipMouseEventDispatcher;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

public class CommonLabel extends JLabel implements CommonUIComponent, IAppearanceThemeObservable {

    public static final Dimension DEFAULT_SIZE = new Dimension(75, 20);

    private boolean invisible = false;
    private String themePropertyFont = "CommonLabel.font";
    private String themePropertyForeground = "CommonLabel.defaultForeground";
    /**
     * Font last passed to setFont; while non-null, decorateFonts leaves the font alone, so
     * font-mode changes do not override it. setThemePropertyFont and setFont(null) reset it to
     * null.
     */
    private Font customFont;
    /**
     * MouseEvent ids read by the UI delegate when it assigns an overflow tooltip; null or an empty
     * array means no dispatcher listeners are added.
     */
    private int[] mouseEventsToDispatchOnToolTipSet;
    /**
     * When false, layoutCL does not assign the overflow tooltip; init sets it to true.
     */
    private boolean shouldSetToolTipText;

    public CommonLabel() {
        super();
        init();
    }

    public CommonLabel(String text) {
        super(text);
        init();
    }

    public CommonLabel(Icon image) {
        super(image);
        init();
    }

    public CommonLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        init();
    }

    public CommonLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
        init();
    }

    @Override
    public void setAllSizes(Dimension size) {
        setMinimumSize(size);
        setSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
    }

    private void init() {
        setUI(CommonLabelUI.createUI(this));
        // Installing a Basic UI delegate can call setFont with a look-and-feel default font, which
        // the override records as customFont; clearing it here lets decorateFonts apply the theme
        // font.
        customFont = null;
        shouldSetToolTipText = true;
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    /**
     * <p>
     * Disables the label and its children and paints them fully transparent.
     * </p>
     *
     * @param invisible - flags that the label is disabled and invisible now
     */
    public void setInvisible(boolean invisible) {
        // Only direct children are hidden; the label itself stays visible and keeps its layout
        // space, and its transparency comes from paint instead.
        Component[] comps = this.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            comp.setVisible(!invisible);
            comp.setEnabled(!invisible);
            comp.setFocusable(!invisible);
        }
        setEnabled(!invisible);
        // Read by paint, so the label turns transparent on the next repaint; setEnabled above also
        // disables it.
        this.invisible = invisible;
    }

    @Override
    public void paint(Graphics g) {
        if (invisible) {
            // Works on a copy so the zero-alpha composite does not leak into the caller's
            // Graphics; the copy is disposed after painting.
            Graphics2D g2d = ((Graphics2D) g.create());
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                    0.0f));
            super.paint(g2d);
            g2d.dispose();
        } else {
            super.paint(g);
        }
    }

    /**
     * A null key skips the update and keeps the current color; an unknown key yields null, which
     * makes the component inherit its parent's foreground.
     */
    private void decorateThemeSpecific() {
        if (themePropertyForeground != null) {
            setForeground(UIManager.getColor(themePropertyForeground));
        }
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        if (customFont == null) {
            Font font = UICoreServiceProvider.getAppearanceThemeManager().
                    getFont(themePropertyFont, fontMode);
            // Calls super.setFont to bypass the override, so the theme font is not recorded as
            // customFont and later font-mode changes still apply.
            super.setFont(font);
        }
    }

    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // Any non-null font becomes sticky against theme font changes; passing null hands font
        // control back to the theme on the next decorateFonts.
        this.customFont = font;
    }

    public void setThemePropertyFont(String themePropertyFont) {
        this.customFont = null;
        // customFont is cleared first so the new key takes effect at once, using the manager's
        // current font mode.
        this.themePropertyFont = themePropertyFont;
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().
                getCurrentFontMode());
    }

    public void setThemePropertyForeground(String themePropertyForeground) {
        // A null key keeps the current color and also makes later applyNewTheme calls leave the
        // foreground unchanged.
        this.themePropertyForeground = themePropertyForeground;
        if (themePropertyForeground != null) {
            super.setForeground(UIManager.getColor(themePropertyForeground));
        }
    }

    public void setMouseEventsToDispatchOnToolTipSet(int... mouseEventsToDispatchOnToolTipSet) {
        // The array is stored as given; calling with no arguments stores an empty array, for which
        // both check methods return false.
        this.mouseEventsToDispatchOnToolTipSet = mouseEventsToDispatchOnToolTipSet;
    }

    public int[] getMouseEventsToDispatchOnToolTipSet() {
        return mouseEventsToDispatchOnToolTipSet;
    }

    /**
     * True when at least one stored id is a mouse-button or enter/exit id. False when nothing was
     * set.
     */
    public boolean isMouseEventsToDispatchOnToolTipSet() {
        if (mouseEventsToDispatchOnToolTipSet == null) {
            return false;
        }
        // Example: ids {MOUSE_MOVED, MOUSE_CLICKED} return true here and also in the motion check
        // below, so layoutCL attaches both a mouse and a motion dispatcher.
        for (int evId : mouseEventsToDispatchOnToolTipSet) {
            if (evId == MouseEvent.MOUSE_CLICKED
                    || evId == MouseEvent.MOUSE_PRESSED
                    || evId == MouseEvent.MOUSE_RELEASED
                    || evId == MouseEvent.MOUSE_ENTERED
                    || evId == MouseEvent.MOUSE_EXITED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counterpart of the method above for drag and move ids; null or no match gives false.
     */
    public boolean isMouseMotionEventsToDispatchOnToolTipSet() {
        if (mouseEventsToDispatchOnToolTipSet == null) {
            return false;
        }
        for (int evId : mouseEventsToDispatchOnToolTipSet) {
            if (evId == MouseEvent.MOUSE_DRAGGED
                    || evId == MouseEvent.MOUSE_MOVED) {
                return true;
            }
        }
        return false;
    }

    public boolean isShouldSetToolTipText() {
        return shouldSetToolTipText;
    }

    public void setShouldSetToolTipText(boolean shouldSetToolTipText) {
        this.shouldSetToolTipText = shouldSetToolTipText;
    }

    /**
     * Default UI implementation for <code>CommonLabel</code>.
     */
    private static class CommonLabelUI extends BasicLabelUI {

        /**
         * One delegate instance is returned for every label; it keeps no per-label state and reads
         * everything from the label passed to layoutCL.
         */
        protected static BasicLabelUI labelUI;

        static {
            labelUI = new CommonLabelUI();
        }

        /**
         * Returns an instance of the BasicLabelUI
         *
         * @return An instance of the BasicLabelUI
         */
        public static ComponentUI createUI(JComponent c) {
            // Ignores the component argument and always returns the shared instance.
            return labelUI;
        }

        // Uses the full text as tooltip when it does not fit into the label.
        @Override
        protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text,
                Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR) {
            // The superclass fills iconR and textR and returns the possibly clipped display
            // string, which is still what gets painted.
            String res = super.layoutCL(label, fontMetrics, text, icon, viewR,
                    iconR, textR);
            // Example: full text measuring 120 pixels against a textR 80 wide gets a tooltip; HTML
            // text and labels that already have a tooltip are skipped, so later layouts do not
            // repeat this block while the tooltip stays set.
            if (text != null && label.getToolTipText() == null
                    && fontMetrics.stringWidth(text) > textR.width
                    && !text.contains("<html>")) {
                boolean shouldSetToolTip;
                // Non-CommonLabel components using this delegate always get the tooltip but never
                // the dispatcher listeners.
                if (!(label instanceof CommonLabel)) {
                    shouldSetToolTip = true;
                } else {
                    if (((CommonLabel) label).isShouldSetToolTipText()) {
                        shouldSetToolTip = true;
                    } else {
                        shouldSetToolTip = false;
                    }
                }
                if (shouldSetToolTip) {
                    label.setToolTipText(text);
                    // Listeners are added alongside the tooltip; since the tooltip is now
                    // non-null, the check above stops later layouts from adding them again.
                    if (label instanceof CommonLabel) {
                        CommonLabel commLabel = (CommonLabel) label;
                        if (commLabel.isMouseEventsToDispatchOnToolTipSet()) {
                            commLabel.addMouseListener(new ToolTipMouseEventDispatcher(commLabel.getMouseEventsToDispatchOnToolTipSet()));
                        }
                        if (commLabel.isMouseMotionEventsToDispatchOnToolTipSet()) {
                            commLabel.addMouseMotionListener(new ToolTipMouseEventDispatcher(commLabel.getMouseEventsToDispatchOnToolTipSet()));
                        }
                    }
                }
            }
            return res;
        }
    }
}
