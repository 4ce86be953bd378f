package com.dalralix.ui.components.textfield;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Styled like CommonTextField but takes no border creator and does not register itself with the
 * theme manager. applyNewTheme and applyFontMode run only when a caller invokes them.
 */
@SuppressWarnings("serial")
public class CommonPasswordField extends JPasswordField implements CommonUIComponent, IAppearanceThemeObservable {
	
	/**
	 * 140 x 20, pinned as minimum, preferred and maximum by the constructor.
	 */
	public static final Dimension DEFAULT_SIZE = new Dimension(140, 20);
	
	private Border focusedBorder;
	
	private String themePropertyBackground = "TextField.background";
	private String themePropertyForeground = "CommonTextField.foreground";

	private String themePropertyDisabledBackground = "TextField.disabledBackground";
	private String themePropertyDisabledForeground = "CommonTextField.disabledForeground";
		
	private String themePropertyFont = "CommonTextField.font";
	
	public CommonPasswordField() {
		this("");
	}
	
	public CommonPasswordField(String text) {
		super(text);
		// Sizes are pinned before init. To change them after construction, call setAllSizes again.
		setAllSizes(DEFAULT_SIZE);
		init();
	}
	
	@Override
	public String getName() {
		return "COMMON_PASSWORD_FIELD";
	}
	
	@Override
	public void setAllSizes(Dimension size) {
		setMinimumSize(size);
		setPreferredSize(size);
		setSize(size);
		setMaximumSize(size);
	}
	
	/**
	 * Initializes SO independent properties and applies first look&feel properties.
	 */
	private void init() {
		setMargin(CommonUIConstants.DEFAULT_COMPONENT_INSETS);
		setOpaque(true);
		decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
        // Added after decorateThemeSpecific so focusedBorder is already set when focus first
        // arrives.
        addFocusListener(new FocusAdapter() {

			private Border unfocusedBorder;
			
			@Override
			public void focusGained(FocusEvent e) {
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
	 * Applies look&feel properties.
	 */
	private void decorateThemeSpecific() {
		// Rebuilt on every theme application, so the focused border follows the current theme
		// colour.
		focusedBorder = BorderFactory.createCompoundBorder(
		         BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.focusedColor")),
		         BorderFactory.createEmptyBorder(0, 3, 0, 0));

	    Border border = BorderFactory.createCompoundBorder(
	                BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")),
	                BorderFactory.createEmptyBorder(0, 3, 0, 0));	    
	    setBorder(border);	    
	    setForeground(UIManager.getColor(themePropertyForeground));
	    
	    if (isEnabled()) {
	    	setBackground(UIManager.getColor(themePropertyBackground));
	    } else {
	    	setBackground(UIManager.getColor(themePropertyDisabledBackground));
	    }
	    setDisabledTextColor(UIManager.getColor(themePropertyDisabledForeground));
	    // Selection colours use the CommonPasswordField keys, while the caret colour uses the
	    // CommonTextField key.
	    setSelectionColor(UIManager.getColor("CommonPasswordField.selectionBackground"));
	    setSelectedTextColor(UIManager.getColor("CommonPasswordField.selectionForeground"));
	    
	    setCaretColor(UIManager.getColor("CommonTextField.caretColor"));
	}
	
	/**
	 * themePropertyFont has no setter, so this always resolves CommonTextField.font.
	 */
	private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
		Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont(themePropertyFont, fontMode);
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

	@Override
	public JToolTip createToolTip() {
		return new CommonToolTip(this);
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
	
	@Override
    public void setEnabled(boolean enabled) {
    	// super runs first so isEnabled agrees with the background chosen in
    	// decorateThemeSpecific.
    	super.setEnabled(enabled);
    	if (enabled) {
    		setBackground(UIManager.getColor(themePropertyBackground));
    	} else {
    		setBackground(UIManager.getColor(themePropertyDisabledBackground));
    	}
    }
}
