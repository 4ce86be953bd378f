/*
 * A themed JButton whose colors, border, icon and font come from UIManager keys and the appearance
 * theme manager, and which re-decorates itself when the theme or font mode changes. Construction
 * installs a private text-painting UI, a hover listener and the initial theme and font. Later,
 * applyNewTheme and applyFontMode repeat those two steps. Border choice follows a precedence: a
 * border creator is re-run on every theme pass, a border given through setBorder is kept, and
 * otherwise the theme decides. Painting fills the background unless turned off, then lets the UI
 * draw the icon and text.
 */
package com.dalralix.ui.components.button;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.mouselistener.HighlightComponentMouseListener;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicButtonUI;

public class CommonButton extends JButton implements CommonUIComponent, IAppearanceThemeObservable {
	/**
	 * The size icon-only subclasses pass to setAllSizes: 26 wide by 24 high.
	 */
	public static final Dimension DEFAULT_SIZE = new Dimension(26, 24);
	
	private String themePropertyFont = "CommonButton.font";
	private String themePropertyForeground = "CommonButton.foreground";
	private String themePropertyDisabledForeground = "CommonButton.disabledForeground";
	private String themePropertyBackground = "CommonButton.background";
	/**
	 * When set, the icon is looked up from this UIManager key on every theme pass and replaces any
	 * icon given directly.
	 */
	private String themePropertyRegularIcon = null;
	
	protected HighlightComponentMouseListener highlightListener;
	
	/**
	 * Non-null means a border was supplied through setBorder, which stops theme passes from
	 * replacing it.
	 */
	private Border customBorder = null;
	private IBorderCreator customBorderCreator = null;
	private boolean noBackground = false;
	private boolean adjustWidth = false;
	
	public CommonButton() {
		init();
	}
	
	public CommonButton(String text) {
		init();
		setText(text);
	}
	
	public CommonButton(Icon regularIcon) {
		this(regularIcon, null);
	}
	
	/**
	 * Icons are set before init, and no theme icon key exists yet, so the theme pass leaves them
	 * in place.
	 */
	public CommonButton(Icon regularIcon, Icon disabledIcon) {
		if (regularIcon != null)
			setIcon(regularIcon);
		if (disabledIcon != null)
			setDisabledIcon(disabledIcon);
		init();
	}
	
	private void init() {
		setUI(new CommonButtonUI());
		
		// setUI can install the look and feel's default border through the overridden setBorder,
		// which would record it as custom. Clearing it afterwards lets the theme choose the
		// border.
		customBorder = null;
		setContentAreaFilled(false);
		setFocusable(false);
		setFocusPainted(false);
		
		// The listener gets both the hover key and the normal background key;
		// setThemePropertyBackground later hands it any new normal key.
		highlightListener = new HighlightComponentMouseListener(this, "CommonButton.hoverBackground", themePropertyBackground);
		addMouseListener(highlightListener);
		addHierarchyListener(highlightListener);

		decorateThemeSpecific();
		decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
	}
	
	private void decorateThemeSpecific() {
		if (themePropertyRegularIcon != null) {
			setIcon(UIManager.getIcon(themePropertyRegularIcon));
		}
		super.setBackground(UIManager.getColor(themePropertyBackground));
		super.setForeground(UIManager.getColor(themePropertyForeground));
		if (customBorder == null && customBorderCreator == null) {
			// With theme borders on, the default border is a one-pixel outer line around a
			// one-pixel inner line, colored from the two CommonBorder keys. With them off, the
			// button has no border at all.
			if (UIManager.getBoolean("CommonButton.hasBorders")) {
				Color outerColor = UIManager.getColor("CommonBorder.outerColor");
				Color innerColor = UIManager.getColor("CommonBorder.innerColor");
				super.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createLineBorder(outerColor), BorderFactory.createLineBorder(innerColor)));
			} else {
				super.setBorder(null);
			}
		} else {
			// A border creator is reapplied on every theme change; without one, a border set
			// through setBorder is left in place.
			if (customBorderCreator != null) {
				super.setBorder(customBorderCreator.createBorder());
			}
		}
	}
	
	private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
		Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont(themePropertyFont, fontMode);
		setFont(font);
	}
	
	public void setAdjustWidth(boolean adjustWidth) {
		this.adjustWidth = adjustWidth;
	}
	
	@Override
	public void setAllSizes(Dimension size) {
		if (adjustWidth) {
			// Clearing the fixed preferred size makes getPreferredSize measure the current text,
			// icon and font. The width can only grow. A requested 26x24 with content needing 60
			// becomes 60x24, while content needing 20 stays 26x24.
			this.setPreferredSize(null);
			Dimension preferredSize = this.getPreferredSize();
			if(preferredSize.width > size.width) {
				size = new Dimension(preferredSize.width, size.height);
			}
		}
		// All four sizes get the same value so layouts can neither stretch nor shrink the button.
		this.setSize(size);
		this.setPreferredSize(size);
		this.setMinimumSize(size);
		this.setMaximumSize(size);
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
	public void setBorder(Border border) {
		super.setBorder(border);
		// A non-null border recorded here survives theme changes, while passing null hands the
		// border back to the theme.
		customBorder = border;
	}
	
	public void setCustomBorderCreator(IBorderCreator borderCreator) {
		this.customBorderCreator = borderCreator;
		// borderCreator must be non-null because it is called at once. Its border is rebuilt on
		// every later theme pass, taking precedence over a border set through setBorder.
		super.setBorder(borderCreator.createBorder());
	}
	
	public void setThemePropertyFont(String themePropertyFont) {
		this.themePropertyFont = themePropertyFont;
		decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
	}
	
	public void setThemePropertyForeground(String themePropertyForeground) {
		this.themePropertyForeground = themePropertyForeground;
		super.setForeground(UIManager.getColor(themePropertyForeground));
	}
	
	public void setThemePropertyDisabledForeground(String themePropertyDisabledForeground) {
		// Only stored here; the text painter reads the key each time it draws a disabled button.
		this.themePropertyDisabledForeground = themePropertyDisabledForeground;
	}
	
	public void setThemePropertyBackground(String themePropertyBackground) {
		this.themePropertyBackground = themePropertyBackground;
		highlightListener.setBackgroundColor(themePropertyBackground);
		setBackground(UIManager.getColor(themePropertyBackground));
	}
	
	public void setThemePropertyRegularIcon(String themePropertyRegularIcon) {
		this.themePropertyRegularIcon = themePropertyRegularIcon;
		if (themePropertyRegularIcon != null) {
			setIcon(UIManager.getIcon(themePropertyRegularIcon));
		}
	}
	
	public void setNoBackground(boolean noBackground) {
		this.noBackground = noBackground;
	}

	@Override
	public void paintComponent(Graphics g) {
		// With noBackground set, nothing is filled and only the UI's icon and text painting
		// happens.
		if (!noBackground) {
			paintBackground(g);
		}
		super.paintComponent(g);
	}
	
	protected void paintBackground(Graphics g) {
		Color prevColor = g.getColor();
		g.setColor(this.getBackground());
		// Leaves a one-pixel margin on every side for the border, so a 26x24 button gets a 24x22
		// fill at (1,1). The caller's color is restored afterwards so later painting is
		// unaffected.
		g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
		g.setColor(prevColor);
	}
	
	@Override
	public JToolTip createToolTip() {
		return new CommonToolTip(this);
	}
	
	/**
	 * Non-static so it can read the enclosing button's disabled-foreground key. It replaces only
	 * text drawing and leaves icon placement and layout to BasicButtonUI.
	 */
	private class CommonButtonUI extends BasicButtonUI {
		@Override
		protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
			// Drawing on a copy keeps the rendering hints and color from leaking into the caller's
			// graphics.
			Graphics2D g2d = (Graphics2D)g.create();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
			FontMetrics fm = g2d.getFontMetrics();
			
			int x = textRect.x + getTextShiftOffset();
			// drawString takes a baseline, so the font ascent is added to the text rectangle's
			// top. getTextShiftOffset adds the pressed-state shift when the look and feel applies
			// one.
			int y = textRect.y + fm.getAscent() + getTextShiftOffset();
			
			// Disabled text uses the themed disabled color instead of the button's foreground.
			g2d.setColor(b.isEnabled() ? b.getForeground() : UIManager.getColor(themePropertyDisabledForeground));
			g2d.drawString(text, x, y);
			g2d.dispose();
		}
	}
}
