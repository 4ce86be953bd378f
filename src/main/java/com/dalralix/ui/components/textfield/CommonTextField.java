package com.dalralix.ui.components.textfield;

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
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Used as general purposes text field in the application.
 */
public class CommonTextField extends JTextField implements CommonUIComponent, IAppearanceThemeObservable {

    /**
     * Default size of CommonTextField.
     */
    public static final Dimension DEFAULT_SIZE = new Dimension(140, 20);

    /**
     * Rebuilt by each decorateThemeSpecific call. It is null until init runs, which is why the
     * focus listener is added after init.
     */
    private Border focusedBorder;


    private String themePropertyBackground = "TextField.background";
    private String themePropertyForeground = "CommonTextField.foreground";

    private String themePropertyDisabledBackground = "TextField.disabledBackground";
    private String themePropertyDisabledForeground = "CommonTextField.disabledForeground";

    /**
     * When non-null, its border replaces the default unfocused border on every theme application.
     * It never affects the focused border.
     */
    protected IBorderCreator customBorderCreator;

    /**
     * Creates a new <code>CommonTextField</code> with empty text.
     */
    public CommonTextField() {
        this("");
    }

    /**
     * Constructs a new <code>TextField</code>.  A default model is created,
     * the initial string is null, and the number of columns is set to the
     * argument value.
     *
     * @param columns the number of columns to use to calculate
     *                the preferred width.  If columns is set to zero, the
     *                preferred width will be whatever naturally results from
     *                the component implementation.
     */
    public CommonTextField(int columns) {
        // JTextField treats null text as empty.
        this(null, columns);
    }

    /**
     * Constructs a new <code>TextField</code> initialized with the
     * specified text. A default model is created and the number of
     * columns is 0.
     *
     * @param text the text to be displayed, or <code>null</code>
     */
    public CommonTextField(String text) {
        this(text, 0);
    }

    /**
     * Constructs a new <code>TextField</code> initialized with the
     * specified text and columns.  A default model is created.
     *
     * @param text    the text to be displayed, or <code>null</code>
     * @param columns the number of columns to use to calculate
     *                the preferred width; if columns is set to zero, the
     *                preferred width will be whatever naturally results from
     *                the component implementation
     */
    public CommonTextField(String text, int columns) {
        super(text, columns);
        // Registered before sizing and init, so theme and font-mode changes reach applyNewTheme
        // and applyFontMode.
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
        // Setting the preferred size explicitly means the columns argument no longer affects
        // preferred width. The field stays 140 x 20 unless setAllSizes is called again, for
        // example with null.
        setAllSizes(DEFAULT_SIZE);
        init();
        // createFocusListener is overridable and runs during this constructor. A subclass override
        // therefore executes before that subclass's own fields are initialised.
        addFocusListener(createFocusListener());
    }

    /**
     * Default behaviour: swap in focusedBorder on focus gain, and restore the border saved at that
     * moment on focus loss.
     */
    protected FocusAdapter createFocusListener() {
        return new FocusAdapter() {

            private Border unfocusedBorder;

            @Override
            public void focusGained(FocusEvent e) {
                // This saved border is what focusLost restores, even if the theme or border
                // creator changed while focused.
                unfocusedBorder = getBorder();
                setBorder(focusedBorder);
            }

            @Override
            public void focusLost(FocusEvent e) {
                setBorder(unfocusedBorder);
            }
        };
    }

    @Override
    public String getName() {
        // Always returns this fixed name; a value passed to setName is not reported here.
        return "COMMON_TEXT_FIELD";
    }

    @Override
    public void setAllSizes(Dimension size) {
        setMinimumSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
        // setSize needs a non-null Dimension. For null, minimum, preferred and maximum revert to
        // computed values and the current bounds are kept.
        if (size != null) {
            setSize(size);
        }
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
        // The focused border always uses the default style; customBorderCreator applies only to
        // the unfocused border.
        focusedBorder = BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.focusedColor")),
            BorderFactory.createEmptyBorder(0, 3, 0, 0));

        Border border;
        if (customBorderCreator == null) {
            border = BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")),
                    BorderFactory.createEmptyBorder(0, 3, 0, 0));
        } else {
            border = customBorderCreator.createBorder();
        }
        setBorder(border);

        setForeground(UIManager.getColor(themePropertyForeground));

        // Background follows the enabled state; setEnabled makes the same choice and must stay in
        // step.
        if (isEnabled()) {
            setBackground(UIManager.getColor(themePropertyBackground));
        } else {
            setBackground(UIManager.getColor(themePropertyDisabledBackground));
        }
        setDisabledTextColor(UIManager.getColor(themePropertyDisabledForeground));
        setSelectionColor(UIManager.getColor("CommonTextField.selectionBackground"));
        setSelectedTextColor(UIManager.getColor("CommonTextField.selectionForeground"));
        setCaretColor(UIManager.getColor("CommonTextField.caretColor"));
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        // The font key is fixed here; unlike the other components there is no field to change it.
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonTextField.font", fontMode);
        setFont(font);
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

    public String getLafPropertyBackground() {
        return themePropertyBackground;
    }

    public String getLafPropertyBorderFocusedColor() {
        return "CommonBorder.focusedColor";
    }

    public String getLafPropertyBorderLineColor() {
        return "CommonBorder.lineColor";
    }

    /**
     * Sets custom border creator. Border creator is used to create border for the component.
     * A non-null creator immediately updates the border by the new one. A {@code null} creator makes
     * the component use its default proprietary border the next time the theme is applied.
     *
     * @param borderCreator custom border creator to use
     */
    public void setCustomBorderCreator(IBorderCreator borderCreator) {
        this.customBorderCreator = borderCreator;
        // A null creator leaves the current border in place; the default returns on the next theme
        // application.
        if (borderCreator != null) {
            super.setBorder(borderCreator.createBorder());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super runs first so isEnabled already reports the new state when decorateThemeSpecific
        // later reads it.
        super.setEnabled(enabled);
        if (enabled) {
            setBackground(UIManager.getColor(themePropertyBackground));
        } else {
            setBackground(UIManager.getColor(themePropertyDisabledBackground));
        }
    }
}
