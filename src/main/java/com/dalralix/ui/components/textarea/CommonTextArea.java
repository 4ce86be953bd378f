package com.dalralix.ui.components.textarea;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Used as the common text area in the application.
 */
public class CommonTextArea extends JTextArea implements CommonUIComponent, IAppearanceThemeObservable {

	/**
	 * Built once, from the colour current when the instance is created. decorateThemeSpecific does
	 * not rebuild it, so later theme changes leave the focused border unchanged.
	 */
	private Border focusedBorder = BorderFactory.createCompoundBorder(
		    BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.focusedColor")),
		    BorderFactory.createEmptyBorder(0, 3, 0, 0));
	
	private String themePropertyBackground = "TextField.background";
	private String themePropertyForeground = "CommonTextField.foreground";

	private String themePropertyDisabledBackground = "TextField.disabledBackground";
	private String themePropertyDisabledForeground = "CommonTextField.disabledForeground";
	
	private String themePropertyFont = "CommonTextField.font";
	
	private IBorderCreator customBorderCreator;
	
	/**
	 * Creates common text area.
	 */
	public CommonTextArea() {
	    // Registered before init so that later theme and font-mode changes reach applyNewTheme and
	    // applyFontMode.
	    UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
		init();
		addFocusListener(new FocusAdapter() {

			private Border unfocusedBorder;
			
			@Override
			public void focusGained(FocusEvent e) {
				// Saves whatever border is current when focus arrives, and focusLost puts that
				// exact border back, even if the theme or border creator changed in between.
				unfocusedBorder = getBorder();
				setBorder(focusedBorder);
			}

			@Override
			public void focusLost(FocusEvent e) {
				setBorder(unfocusedBorder);
			}
		});
	}
	
	/**
	 * Initializes SO independent properties and applies first look&feel properties.
	 */
	private void init() {
		setMargin(CommonUIConstants.DEFAULT_COMPONENT_INSETS);
		setOpaque(true);
		
		decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
	}
	
	/**
	 * Applies look&feel properties.
	 */
	private void decorateThemeSpecific() {
        Border border;	    
	    // With no creator, the default is a themed line border plus 3 px of left padding inside
	    // it.
	    if (customBorderCreator == null) {
	        border = BorderFactory.createCompoundBorder(
	                BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")),
	                BorderFactory.createEmptyBorder(0, 3, 0, 0));
	    } else {
	        border = customBorderCreator.createBorder();
	    }	    
	    setBorder(border);	    
	    setForeground(UIManager.getColor(themePropertyForeground));
	    
	    // Background follows the enabled state. setEnabled makes the same choice, so the two must
	    // stay in step.
	    if (isEnabled()) {
	    	setBackground(UIManager.getColor(themePropertyBackground));
	    } else {
	    	setBackground(UIManager.getColor(themePropertyDisabledBackground));
	    }
	    setDisabledTextColor(UIManager.getColor(themePropertyDisabledForeground));
	    setSelectionColor(UIManager.getColor("CommonTextField.selectionBackground"));
	    setSelectedTextColor(UIManager.getColor("CommonTextField.selectionForeground"));
	}
	
	/**
	 * The font is looked up by property name and mode, so the same key gives different fonts per
	 * mode.
	 */
	private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
		Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont(themePropertyFont, fontMode);
		setFont(font);
	}
	
	@Override
	public CommonToolTip createToolTip() {
		return new CommonToolTip(this);
	}
	
	@Override
	public void setBorder(Border border) {
		super.setBorder(border);
	}
	
	@Override
	public String getName() {
		// Always returns this fixed name; a value passed to setName is not reported here.
		return "COMMON_TEXT_AREA";
	}

	@Override
	public void setAllSizes(Dimension size) {
		setMinimumSize(size);
		setPreferredSize(size);
		setSize(size);
		setMaximumSize(size);
	}

	@Override
	public void applyNewTheme() {
		decorateThemeSpecific();
	}
	
	@Override
	public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
		decorateFonts(fontMode);
	}
	
	/**
	 * By default, the component uses {@code TextField.background} theme property as a background color.
	 * With this method developer can specify his own color property in theme configuration.
	 *
	 * @param themeProperty name of background property 
	 */
	public void setThemePropertyBackground(String themeProperty) {
		this.themePropertyBackground = themeProperty;
		decorateThemeSpecific();
	}
	
	/**
	 * By default, the component uses {@code CommonTextField.foreground} theme property as a foreground color.
	 * With this method developer can specify his own color property in theme configuration.
	 *
	 * @param themeProperty name of foreground property 
	 */
	public void setThemePropertyForeground(String themeProperty) {
		this.themePropertyForeground = themeProperty;
		decorateThemeSpecific();
	}
	
	/**
	 * By default, the component uses {@code TextField.disabledBackground} theme property as a background color when component is disabled.
	 * With this method developer can specify his own color property in theme configuration.
	 *
	 * @param themeProperty name of disabled background property 
	 */
	public void setThemePropertyDisabledBackground(String themeProperty) {
		this.themePropertyDisabledBackground = themeProperty;
		decorateThemeSpecific();
	}
	
	/**
	 * By default, the component uses {@code CommonTextField.disabledForeground} theme property as a foreground color when component is disabled.
	 * With this method developer can specify his own color property in theme configuration.
	 *
	 * @param themeProperty name of disabled foreground property 
	 */
	public void setThemePropertyDisabledForeground(String themeProperty) {
		this.themePropertyDisabledForeground = themeProperty;
		decorateThemeSpecific();
	}

    /**
     * Sets custom border creator. Border creator is used to create border for the component.
     * A non-null creator immediately updates the border by the new one. A {@code null} creator makes
     * the component use its default proprietary border the next time the theme is applied.
     *
     * @param borderCreator custom border creator to use
     */
    public void setCustomBorderCreator(IBorderCreator borderCreator) {
        // If this is called while focused, the new border shows only until focus is lost. Then the
        // border saved at focus gain comes back.
        this.customBorderCreator = borderCreator;
        if (borderCreator != null) {
            super.setBorder(borderCreator.createBorder());
        }
    }
    
    @Override
    public void setEnabled(boolean enabled) {
    	// super runs first so isEnabled already reports the new state. The disabled text colour is
    	// not set here; it comes from decorateThemeSpecific.
    	super.setEnabled(enabled);
    	if (enabled) {
    		setBackground(UIManager.getColor(themePropertyBackground));
    	} else {
    		setBackground(UIManager.getColor(themePropertyDisabledBackground));
    	}
    }
}
