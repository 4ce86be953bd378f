/*
 * Provides a flat Swing button whose border, background and size follow the application's
 * appearance theme and zoom ratio. Mouse events set the entered and pressed flags, updateBorder
 * picks one of three compound borders from them, and paintBackground picks a matching fill colour
 * and offset. Colours, fonts and sizes are read from UIManager keys held in the lafProperty fields
 * and from the theme manager. applyNewTheme and applyZoomMode read them again, and a change of
 * text, icon or height re-runs decorateSizes. One shared CommonButtonUI instance installs the
 * default colours and margin and draws the text.
 */
package com.dalralix.ui.components.button;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.tooltip.CommonToolTip;
import com.dalralix.ui.l10n.components.JLocalizableButton;
import com.dalralix.ui.laf.ArabicFlipIcon;
import com.dalralix.ui.laf.ResizableIcon;
import com.dalralix.util.ImageFactory;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.basic.BasicButtonUI;

public abstract class AbstractCommonButton extends JLocalizableButton implements CommonUIComponent, IAppearanceThemeObservable {

	/**
	 * Keys looked up in UIManager and the theme manager; the foreground and background keys stay
	 * null until set, and the UI then falls back to the toolbar keys.
	 */
	private String lafPropertyFont = "CommonButton.font";
	private String lafPropertyForeground;
	private String lafPropertyBackground;
	private String lafPropertyDisabledBackground = "CommonButton.toolbarDisabledBG";
	private String lafPropertyHoverBackground = "CommonButton.toolbarHoverBG";
    private String lafPropertyPressedBackground = "CommonButton.toolbarPressedBG";
    private String resizableIconName;
    /**
     * Unscaled height; decorateSizes multiplies it by the zoom ratio into preferredHeight, which
     * getPreferredSize then forces on every call.
     */
    private Integer origPreferredHeight;
    private Integer preferredHeight;
    /**
     * When set, decorateSizes widens the stored size so the content fits, and passes the new width
     * on to the rest of the button group.
     */
    private boolean adjustWidth = false;
    
    /**
     * Mouse state kept by the listener added in init and read by updateBorder and paintBackground;
     * pressed stays true while the mouse is dragged outside, until release.
     */
    boolean entered = false;
    boolean pressed = false;   
    
	Border regularBorder;
	Border hoverBorder;	
	Border pressedBorder;
	
	protected Color disabledBg;    
    protected Color hoverBg;
    protected Color pressedBg;
    
    /**
     * Unscaled width and height set through setAllSizes; while null, decorateSizes fixes no size
     * unless adjustWidth is on.
     */
    protected Dimension originalSize; 
    
    public AbstractCommonButton() {
    	init();
    }
    
    /**
     * The text is set before init, so decorateSizes runs once before the theme font is applied and
     * again at the end of init.
     */
    public AbstractCommonButton(String text) {
    	setText(text);
    	init();
    }
    
    public AbstractCommonButton(Icon regularIcon) {
    	if (regularIcon != null) {
    		setIcon(regularIcon);
    	}
    	init();
    }
    
    @Override
	public void updateUI() {
		// Every button gets the same UI instance that CommonButtonUI.createUI returns.
		setUI(CommonButtonUI.createUI(this));
	}
    
	private void init () {
		removeMouseListener(highlightListener);
		removeHierarchyListener(highlightListener);
		updateUI();
		setComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));
		setContentAreaFilled(false);
		// Focus is turned off so clicking the button never takes focus from other components.
		setFocusable(false);
		setFocusPainted(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				pressed = true;
				updateBorder();
			}

			public void mouseReleased(MouseEvent e) {
				pressed = false;
				updateBorder();
			}

			public void mouseEntered(MouseEvent e) {
				entered = true;
				updateBorder();
			}

			public void mouseExited(MouseEvent e) {
				entered = false;
				updateBorder();
			}
		});		
		// Built only here and holds no colours, so decorateColorsAndBorders does not rebuild it on
		// theme change.
		regularBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 0, 0),	new BasicBorders.MarginBorder());
		// Sizes come last because the measured preferred width depends on the font set just
		// before.
		decorateColorsAndBorders();
		decorateFonts();
		decorateSizes();
	}	
	
	protected void decorateColorsAndBorders() {		
        disabledBg = UIManager.getColor(lafPropertyDisabledBackground);
		hoverBg = UIManager.getColor(lafPropertyHoverBackground);
		pressedBg = UIManager.getColor(lafPropertyPressedBackground);
		Color light = UIManager.getColor("CommonButton.borderLight");
		Color dark = UIManager.getColor("CommonButton.borderDark");
		// Light on top-left and dark on bottom-right gives a raised edge for hover; the pressed
		// edge swaps the two to look sunken.
		Border hoverLineBorder = BorderFactory.createCompoundBorder( 
    			BorderFactory.createMatteBorder(1, 1, 0, 0, light), 
    			BorderFactory.createMatteBorder(0, 0, 1, 1, dark));
    	Border pressedLineBorder = BorderFactory.createCompoundBorder(             		
    			BorderFactory.createMatteBorder(0, 0, 1, 1, light), 
    			BorderFactory.createMatteBorder(1, 1, 0, 0, dark));
    	// Leaving the margin aside, the regular border takes 1 pixel at top and left only, the
    	// hover border 1 at top and left and 2 at bottom and right, and the pressed border 2 at
    	// top and left and 1 at bottom and right, so pressed content moves one pixel down and
    	// right.
    	hoverBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 1, 1), hoverLineBorder), new BasicBorders.MarginBorder());
    	pressedBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 0, 0), pressedLineBorder), new BasicBorders.MarginBorder());
    	// Applied at once so a theme change also refreshes the border in use.
    	updateBorder();
	}

	void updateBorder() {	
		// A selected button shows the pressed border whatever the mouse does. An enabled button
		// pressed inside gets the pressed border, pressed but dragged outside or merely hovered
		// gets the hover border, and neither gets the regular one.
		if (isSelected()) {
			setBorder(pressedBorder); 			 
		} else if (isEnabled()) {				
			setBorder(pressed ? (entered ? pressedBorder : hoverBorder) : (entered ? hoverBorder : regularBorder));
		} else {			
			setBorder(regularBorder);
		}                      
    }		

	private void decorateFonts() {
		Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont(lafPropertyFont);
		setFont(font);
	}

	private void decorateSizes() {
		// Example: ratio 1.25 with origPreferredHeight 28 and originalSize 30x28 gives a fixed
		// size of 37x35; the int casts truncate.
		float ratio = UICoreServiceProvider.getAppearanceThemeManager().getCurrentZoomMode().getRatio();

		if (origPreferredHeight != null) {
			preferredHeight = (int) (origPreferredHeight * ratio);
		}

		Dimension prefSize = null;
		if (adjustWidth) {
			// Clearing the fixed preferred size first lets getPreferredSize measure the current
			// text, icon and font; 10 pixels of slack are then added.
			setPreferredSize(null);
			prefSize = getPreferredSize();			
			prefSize.width += 10;
		} 
		 
		if (originalSize != null) {
			Dimension newSize = new Dimension((int) (originalSize.width * ratio), preferredHeight);
			// If the scaled width is too narrow, the unscaled width is rebuilt from the measured
			// one: a measured 60 at ratio 1.25 gives 60 / 1.25 + 1 = 49, which scales back to 61.
			if (adjustWidth && newSize.width < prefSize.width) {
				originalSize = new Dimension((int) (prefSize.getWidth() / ratio + 1), origPreferredHeight);				 		
				decorateSizesOfNeighbourButtons();
				newSize = new Dimension((int) (originalSize.width * ratio), preferredHeight);
			}					
			prefSize = newSize; 				
		}
		
		// All four sizes are set alike so layouts can neither stretch nor shrink the button; when
		// prefSize stays null, the sizes fixed earlier are left as they are.
		if (prefSize != null) {
			setSize(prefSize);
			setPreferredSize(prefSize);
			setMinimumSize(prefSize);
			setMaximumSize(prefSize);
		}
	}

	private void decorateSizesOfNeighbourButtons() {
		// Every member of the group must be an AbstractCommonButton. The group holds this button,
		// so the do-while always has a first element. originalSize is read on each pass, since a
		// member that widens further sets its larger size back on this button.
		ButtonGroup group = ((DefaultButtonModel)getModel()).getGroup();
		if (group != null) {
			Enumeration<AbstractButton> elements = group.getElements();			
			do {
				AbstractCommonButton button = (AbstractCommonButton)elements.nextElement();
				if (button != this) {					
					button.setAllSizes(originalSize);
				}
			} while (elements.hasMoreElements());
		}
	}

	public static class CommonButtonUI extends BasicButtonUI {

		/**
		 * Created on first use and shared by every button; the component passed to createUI is
		 * ignored.
		 */
		private static ButtonUI buttonUI;

		public static ComponentUI createUI(JComponent c) {
			if (buttonUI == null) {
				buttonUI = new CommonButtonUI();
			}
			return buttonUI;
		}

		@Override
		protected void installDefaults(AbstractButton button) {
			// The cast means this UI can only be installed on AbstractCommonButton instances.
			AbstractCommonButton acb = (AbstractCommonButton) button;
			defaultTextShiftOffset = UIManager.getInt(getPropertyPrefix() + "textShiftOffset");
			acb.setOpaque(false);

			// A margin the caller set is kept; only a missing one or a look-and-feel default is
			// replaced by 5 pixels left and right.
			if (acb.getMargin() == null || acb.getMargin() instanceof UIResource) {
				acb.setMargin(new Insets(0, 5, 0, 5));
			}

			// Null keys fall back to the toolbar colours.
			String lafPropertyBg  = (acb.getLafPropertyBackground() == null) ? "CommonButton.toolbarBG" : acb.getLafPropertyBackground();
			String lafPropertyFg = (acb.getLafPropertyForeground() == null) ? "CommonButton.toolbarFG" : acb.getLafPropertyForeground();
			acb.setBackground(UIManager.getColor(lafPropertyBg));
			acb.setForeground(UIManager.getColor(lafPropertyFg));

			acb.setIconTextGap(4);
		}

		@Override
		protected void uninstallDefaults(AbstractButton button) {
		}

		@Override
		protected void paintText(Graphics g, AbstractButton button, Rectangle textRect, String text) {
			// Draws on a copy of the Graphics so the colour change does not carry over to later
			// painting; the baseline is the text rectangle's top plus the font ascent, both
			// shifted by the text shift offset.
			Graphics2D g2d = (Graphics2D) g.create();
			FontMetrics fm = g2d.getFontMetrics();
			int x = textRect.x + getTextShiftOffset();
			int y = textRect.y + fm.getAscent() + getTextShiftOffset();
			g2d.setColor(button.isEnabled() ? button.getForeground() : UIManager.getColor("CommonButton.defaultDisabledFG"));
			g2d.drawString(text, x, y);
			g2d.dispose();
		}
	}

	@Override
	public void setAllSizes(Dimension size) {
		// The height becomes the base for preferredHeight, so a later setPreferredHeight replaces
		// it.
		this.origPreferredHeight = size.height;
		this.originalSize = size;
		decorateSizes();
	}

	@Override
	public void applyNewTheme() {
		// updateUI installs the chosen or fallback foreground and background again before the
		// borders are rebuilt from the new theme's colours.
		updateUI();
		decorateColorsAndBorders();
	}

	@Override
	public void applyZoomMode() {
		// Fonts go first, since decorateSizes measures the content with the current font.
		decorateFonts();
		decorateSizes();
	}

	public Dimension getPreferredSize() {		
		// Only the height is replaced by the scaled preferredHeight; the width still comes from
		// the content, which decorateSizes relies on when adjustWidth is set.
		Dimension size = super.getPreferredSize();
		if (preferredHeight != null) {
			size.height = preferredHeight.intValue();
		}
		return size; 
	}
	
	public void setPreferredHeight(int height) {
		origPreferredHeight = Integer.valueOf(height);		
		decorateSizes();
	}	
	
	@Override
	public void setText(String key) {
		super.setText(key);
		decorateSizes();
	}

	@Override
	public void setText(String text, boolean translate) {
		super.setText(text, translate);
		decorateSizes();
	}

	@Override
	public void setTranslatedText(String text) {
		super.setTranslatedText(text);
		decorateSizes();
	}

	public void setLafPropertyFont(String lafPropertyFont) {
		this.lafPropertyFont = lafPropertyFont;
		decorateFonts();
	}

	public String getLafPropertyFont() {
		return lafPropertyFont;
	}

	public void setLafPropertyForeground(String lafPropertyForeground) {
		this.lafPropertyForeground = lafPropertyForeground;		
		super.setForeground(UIManager.getColor(lafPropertyForeground));
	}

	public String getLafPropertyForeground() {
		return lafPropertyForeground;
	}

	public void setLafPropertyBackground(String lafPropertyBackground) {
		this.lafPropertyBackground = lafPropertyBackground;
		setBackground(UIManager.getColor(lafPropertyBackground));
	}

	public String getLafPropertyBackground() {
		return lafPropertyBackground;
	}	
	
	/**
	 * These three setters update only the cached fill colours; the hover and pressed borders keep
	 * their colours.
	 */
	public void setLafPropertyDisabledBackground(String lafPropertyDisabledBackground) {
		this.lafPropertyDisabledBackground = lafPropertyDisabledBackground;
		disabledBg = UIManager.getColor(lafPropertyDisabledBackground);
	}

	public void setLafPropertyHoverBackground(String lafPropertyHoverBackground) {
		this.lafPropertyHoverBackground = lafPropertyHoverBackground;
		hoverBg = UIManager.getColor(lafPropertyHoverBackground);
	}
	
	public void setLafPropertyPressedBackground(String lafPropertyPressedBackground) {
		this.lafPropertyPressedBackground = lafPropertyPressedBackground;
		pressedBg = UIManager.getColor(lafPropertyPressedBackground);
	}
	
	public void setResizableIcon(String resizableIconName, boolean withHover) {
		setResizableIcon(resizableIconName, ImageFactory.ImageType.PLATFORM_THEME_APPLICABLE, withHover, ImageFactory.DEFAULT_IMAGE_RATIO);
	}
	
	public void setResizableIcon(String resizableIconName, ImageFactory.ImageType imageType, boolean withHover, float initImageRatio) {
		setResizableIcon(resizableIconName, imageType, null, withHover, initImageRatio);
	}
	
	/**
	 * The disabled and hover icons come from the same name with their own image types; a null name
	 * clears the stored name but keeps the current icons.
	 */
	public void setResizableIcon(String resizableIconName, ImageFactory.ImageType imageType, Object arg, boolean withHover, float initImageRatio) {
		this.resizableIconName = resizableIconName;		
		if (resizableIconName != null) {
			setIcon(new ResizableIcon(resizableIconName, imageType, arg, initImageRatio));
			setDisabledIcon(new ResizableIcon(resizableIconName, ImageFactory.ImageType.DISABLED, null, initImageRatio));
			if (withHover) {
				setRolloverIcon(new ResizableIcon(resizableIconName, ImageFactory.ImageType.HOVER, null, initImageRatio));
			}
		} 		
		decorateSizes();			
	}

	/**
	 * Wraps whatever icons are set at the time of the call; the rollover icon is wrapped only when
	 * one exists.
	 */
	public  void applyArabicFlipIcon() { 
		setIcon(new ArabicFlipIcon(getIcon()));
		setDisabledIcon(new ArabicFlipIcon(getDisabledIcon()));
		if (getRolloverIcon() != null) {
			setRolloverIcon(new ArabicFlipIcon(getRolloverIcon()));
		}
	}
	
	public String getResizableIconName() {
		return resizableIconName;
	}
		
	/**
	 * Takes effect at the next decorateSizes call, for example from setText or setAllSizes.
	 */
	public void setAdjustWidth(boolean adjustWidth) {
		this.adjustWidth = adjustWidth;
	}
	
	@Override
	public void setBorder(Border border) {
		// Borders are dropped while border painting is off, so updateBorder then leaves the border
		// unchanged.
		if (isBorderPainted()) {
			super.setBorder(border);
		}
	}
	
	protected void paintBackground(Graphics g) {
			Color prevColor = g.getColor();
			// A disabled button uses disabledBg, pressed inside uses pressedBg, hovered or dragged
			// outside uses hoverBg, and otherwise the component background.
			g.setColor(!isEnabled() ? disabledBg : (pressed && entered ? pressedBg : (entered || pressed ? hoverBg : getBackground())));
			// The fill follows the border: with exactly one of entered and pressed, the hover
			// border is in use and its extra space is at bottom-right, so the fill starts at 0,0;
			// otherwise it starts at 1,1.
			if (isEnabled() && (entered ^ pressed)) {
				g.fillRect(0, 0, getWidth() - 2, getHeight() - 2);
			} else {
				g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
			}
			g.setColor(prevColor);		
	}
	
	public JToolTip createToolTip() {
	    return new CommonToolTip(this);
	  }
}
