package com.dalralix.ui.components.panel;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.popup.CommonPopup;
import com.dalralix.ui.components.popup.IPopupContainer;
import com.dalralix.ui.components.popup.PopupContainerMouseAdapter;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * JPanel whose colors and border come from UIManager keys. The keys are re-read by applyNewTheme,
 * so keys are stored rather than colors.
 */
public class CommonPanel
                       extends JPanel
                       implements CommonUIComponent,
                       				IAppearanceThemeObservable,
                       				IPopupContainer {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * A null line-border key means no line border. The inner key is used only when the line
	 * (outer) key is set.
	 */
	private String
		themePropertyBackground = "CommonPanel.background",
		themePropertyForeground = "CommonPanel.foreground",
		themePropertyInnerBorderColor = null,
		themePropertyLineBorderColor = null;
	private Insets insets = null;
	private IBorderCreator customBorderCreator = null;
	protected CommonPopup componentPopup;
	
    public CommonPanel(){
        super();
        init();
    }
    public CommonPanel(boolean isDoubleBuffered){
        super(isDoubleBuffered);
        init();
    }
    public CommonPanel(LayoutManager layout, boolean isDoubleBuffered){
        super(layout, isDoubleBuffered);
        init();
    }
    public CommonPanel(LayoutManager layout){
        super();
        this.setLayout(layout);
        init();
    }
    /**
     * setSize lasts only until the parent's next layout. The preferred, minimum and maximum sizes
     * are what keep the size fixed.
     */
    public void setAllSizes(Dimension size){
        setMinimumSize(size);
        setSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
    }
    private void init() {
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }
    /**
     * This reaches direct children only. Deeper levels follow only if those children propagate in
     * the same way, as CommonPanel does.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Component c : this.getComponents()) {
            c.setEnabled(enabled);
        }    
    }
    private void decorateThemeSpecific() {
        this.setBackground(UIManager.getColor(themePropertyBackground));
        this.setForeground(UIManager.getColor(themePropertyForeground));
        updateBorder();
    }
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
    }
    /**
     * A custom creator takes precedence and skips line colors and insets. Otherwise the border is
     * built as outer line, optional inner line, then inset padding innermost.
     */
    public void updateBorder() {
    	if ( customBorderCreator != null ) {
    		super.setBorder(this.customBorderCreator.createBorder());
    		return;
    	}
    	Border border = null;
        if ( themePropertyLineBorderColor != null ) {
        	// Without an inner key, the result is a single line border.
        	if (	themePropertyInnerBorderColor == null ) {
        		border = BorderFactory.createLineBorder(UIManager.getColor(themePropertyLineBorderColor));
        	} else {
        		//two border line, outer line around of the inner, that have a different color
		        border = BorderFactory.createCompoundBorder(
		        		BorderFactory.createLineBorder(
		        		UIManager.getColor(themePropertyLineBorderColor))
		        ,
		        		BorderFactory.createLineBorder(
		        		UIManager.getColor(themePropertyInnerBorderColor))
        		 );
        	}
        }
        if ( insets != null ) {
        	if ( border == null ) {
        		border = BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
        	} else {
        		border = BorderFactory.createCompoundBorder(
        				border, BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
        	}
        }
        // When no keys or insets are set, the current border is left in place rather than cleared.
        if ( border != null ) {
	        super.setBorder(border);
        }
    }
    /**Used {@link IBorderCreator border creator} for set {@link Border} when present.*/
	public void applyNewTheme() {
		decorateThemeSpecific();
	}
	@Override
	public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
		decorateFonts(fontMode);
	}
	/**
	 * The value is applied now and kept, so later theme changes re-read the same key.
	 */
	public void setThemePropertyBackground(String themePropertyBackground) {
		this.themePropertyBackground = themePropertyBackground;
		this.setBackground(UIManager.getColor(themePropertyBackground));
	} 
	public void setThemePropertyForeground(String themePropertyForeground) {
		this.themePropertyForeground = themePropertyForeground;
		this.setForeground(UIManager.getColor(themePropertyForeground));
	} 
	/**@param themePropertyLineBorderColor - key in {@link javax.swing.UIDefaults} for adding line {@link Border} with it's value as color.*/
	public void setThemePropertyLineBorderColor(String themePropertyLineBorderColor) {
		this.themePropertyLineBorderColor = themePropertyLineBorderColor;
		updateBorder();
	}
	public void setThemePropertiesDoubleBorderColors(String themePropertyOuterBorderColor, String themePropertyInnerBorderColor ) {
		this.themePropertyLineBorderColor = themePropertyOuterBorderColor;
		this.themePropertyInnerBorderColor = themePropertyInnerBorderColor;
		updateBorder();
	}
	/**Set default line {@link Border} as set in {@code CommonBorder.lineColor} key in current {@link javax.swing.plaf.LookAndFeel}*/
	public void setDefaultLineBorder() {
		setThemePropertyLineBorderColor("CommonBorder.lineColor");
	}
	public void setDefaultDoubleBorder(String lafOuterColor, String lafInnerColor) {
		setThemePropertiesDoubleBorderColors(lafOuterColor, lafInnerColor);
	}
	/**Set double {@link Border} as set in keys {@code CommonBorder.outerColor, CommonBorder.innerColor} in current {@link javax.swing.plaf.LookAndFeel}*/
	public void setDefaultDoubleBorder() {
		setThemePropertiesDoubleBorderColors("CommonBorder.outerColor", "CommonBorder.innerColor");
	}
	/**If you set custom {@link Border} <b>please don't override it later by standard {@link javax.swing.JComponent#setBorder(Border) }method </b>.*/
	public void setCustomBorderCreator(IBorderCreator borderCreator) {
		// Passing null removes the creator but keeps the current border until the next
		// updateBorder.
		this.customBorderCreator = borderCreator;
		if ( borderCreator != null ) {
			super.setBorder(borderCreator.createBorder());
		}
	} 
	/**Empty {@link Border} extends - it is not binded to Look  and feel, as line borders define */
	public void setInsets(int top, int left, int bottom, int right) {
		// Stored only. The padding appears at the next updateBorder, e.g. after a border setter or
		// a theme change.
		this.insets = new Insets(top, left, bottom, right);
	}
	public JToolTip createToolTip() {
		return new CommonToolTip(this);
	}

	@Override
	public CommonPopup getPopup() {
		return this.componentPopup;
	}
	@Override
	public void setPopup(CommonPopup componentPopup) {
		// This must run before the assignment, because addMouseListenerIfNeed compares against the
		// previous popup.
		addMouseListenerIfNeed(componentPopup);
		this.componentPopup = componentPopup;
	}
	
	/**@param componentPopup - if {@code componentPopup} is null and one of existing {@link #getMouseListeners() mouse listeners} is {@link PopupContainerMouseAdapter}, it is removed
	 * otherwise (not null and not exists) added to component as {@link MouseListener}
	 */
	protected void addMouseListenerIfNeed(CommonPopup componentPopup) {
		// Only null-to-popup and popup-to-null transitions change listeners. Swapping one popup
		// for another keeps the single existing adapter.
		if (	this.componentPopup == null &&
				componentPopup != null  ) {
			addMouseListener(new PopupContainerMouseAdapter());
		} else if (	this.componentPopup != null &&
				componentPopup == null ) {
			// Only the first PopupContainerMouseAdapter found is removed.
			for ( int i = 0;i < getMouseListeners().length;i++ ) {
				MouseListener mouseListener = getMouseListeners()[i];
				if ( mouseListener instanceof PopupContainerMouseAdapter ) {
					removeMouseListener(mouseListener);
					break;
				}
			}
		}
	}
}
