/*
 * A themed JSpinner that installs its own UI with icon arrow buttons, editors whose text field is
 * a CommonFormattedTextField, and colours and fonts taken from UIManager and the theme manager.
 * For the Common* spinner models it also tracks validity. A change listener marks the field valid
 * or invalid. On focus loss an invalid value is reset to the model's last valid value. Theme and
 * font mode changes arrive through applyNewTheme and applyFontMode, and setEditor re-themes each
 * new editor.
 */
package com.dalralix.ui.components.spinner;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.button.CommonTransparentButton;
import com.dalralix.ui.components.textfield.CommonDateFormatter;
import com.dalralix.ui.components.textfield.CommonFormattedTextField;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.Format;
import java.text.SimpleDateFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JToolTip;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSpinnerUI;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class CommonSpinner extends JSpinner implements CommonUIComponent, IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;

    /**
     * A disabled action that does nothing; editors bind it to keys the spinner must not act on.
     */
    protected static final Action DISABLED_ACTION = new AbstractAction() {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    };

    /**
     * Built in init; the change listener stashes it on every value change.
     */
    protected CommonSpinnerToolTip commonSpinnerToolTip;

    /**
     * When false, the field is shown as valid whatever the model reports; the reset on focus loss
     * does not read this flag.
     */
    private boolean validationEnabled = true;

    public CommonSpinner() {
        init();
    }

    public CommonSpinner(SpinnerModel model) {
        super(model);
        init();
    }

    public CommonSpinner(final SpinnerModel model, final Dimension size) {
        super(model);
        // Sizes are fixed before init, which only themes the spinner and adds listeners.
        setAllSizes(size);
        init();
    }

    @Override
    public void setAllSizes(final Dimension size) {
        setMinimumSize(size);
        setPreferredSize(size);
        setSize(size);
        setMaximumSize(size);
    }

    private void init() {
        setOpaque(true);
        decorateThemeSpecific();
        // Uses the theme manager's current font mode, so a spinner made after a mode switch starts
        // in that mode.
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
        // The tooltip must exist before the change listener that stashes it is added.
        commonSpinnerToolTip = new CommonSpinnerToolTip(this);
        addChangeListener(createChangeListenerForPopup());
        // The listener goes on the current editor's field; an editor that is neither a
        // JFormattedTextField nor a DefaultEditor fails the cast in getFormattedTextField.
        getFormattedTextField().addFocusListener(createFocusLostListener());
    }

    /**
     * The editor itself when it is a formatted field, otherwise the text field of the DefaultEditor.
     */
    public JFormattedTextField getFormattedTextField() {
        if ( getEditor() instanceof JFormattedTextField )
            return (JFormattedTextField)getEditor();
        return ((DefaultEditor)getEditor()).getTextField();
    }

    public boolean isValidationEnabled() {
        return validationEnabled;
    }

    public void setValidationEnabled(boolean validationEnabled) {
        this.validationEnabled = validationEnabled;
    }

    /**
     * Asks the Common* model whether its value is valid; any other model counts as valid.
     */
    public boolean isValidValue() {
        SpinnerModel model = getModel();
        // The first matching type in this order decides; number and BigDecimal models answer
        // through isCurrentValueValid.
        if ( model instanceof CommonSpinnerDateModel )
            return ((CommonSpinnerDateModel)model).isValidValue();
        else if ( model instanceof CommonSpinnerModel )
            return ((CommonSpinnerModel)model).isValidValue();
        else if ( model instanceof CommonSpinnerNumberModel )
            return ((CommonSpinnerNumberModel)model).isCurrentValueValid();
        else if ( model instanceof CommonSpinnerBigDecimalModel )
            return ((CommonSpinnerBigDecimalModel)model).isCurrentValueValid();
        return true;
    }

    /**
     * The Common* model's last valid value, or null for any other model.
     */
    public Object getLastValidValue() {
        SpinnerModel model = getModel();
        if ( model instanceof CommonSpinnerDateModel )
            return ((CommonSpinnerDateModel)model).getLastValidValue();
        else if ( model instanceof CommonSpinnerModel )
            return ((CommonSpinnerModel)model).getLastValidValue();
        else if ( model instanceof CommonSpinnerNumberModel )
            return ((CommonSpinnerNumberModel)model).getLastValidValue();
        else if ( model instanceof CommonSpinnerBigDecimalModel )
            return ((CommonSpinnerBigDecimalModel)model).getLastValidValue();
        return null;
    }

    /**
     * On each change the tooltip is hidden and the field shows whether the value is valid.
     */
    protected ChangeListener createChangeListenerForPopup() {
        return new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Runs on every model change, even when the value stays valid.
                commonSpinnerToolTip.stash();
                if ( getFormattedTextField() instanceof CommonFormattedTextField )
                    ((CommonFormattedTextField)getFormattedTextField()).setContentValid(isValidValue() || !isValidationEnabled());
            }
        };
    }

    /**
     * Both bound strings are null in this class; subclasses can override them.
     */
    protected String getMinimumValueString(boolean onlyIfValueIsLower) {
        return null;
    }

    protected String getMaximumValueString(boolean onlyIfValueIsLower) {
        return null;
    }

    /**
     * On focus loss an invalid value is replaced by the last valid one, if there is one.
     */
    protected FocusListener createFocusLostListener() {
        return new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Other models are always valid and have a null last value, so only Common* models
                // are ever reset here.
                if ( !isValidValue() && getLastValidValue() != null )
                    setValue(getLastValidValue());
            }
        };
    }

    public String getFormat() {
        // A fixed day, month, year pattern, read by the date formatter factory and by createEditor
        // for a CommonSpinnerDateModel.
        return "dd.MM.yyyy";
    }

    /**
     * The editor of a CommonSpinnerDateModel.
     */
    protected JFormattedTextField createTextField(Format format) {
        // The formatter comes from createDefaultFormatterFactory, and the field starts with the
        // spinner's current value.
        JFormattedTextField ftf = new CommonFormattedTextField();
        ftf.setFormatterFactory(createDefaultFormatterFactory(ftf));
        ftf.setValue(getValue());
        return ftf;
    }

    protected JFormattedTextField.AbstractFormatterFactory createDefaultFormatterFactory(JFormattedTextField formattedTextField) {
        // A new SimpleDateFormat in the spinner's locale is built per call, and the
        // CommonDateFormatter serves as the default formatter for every field state.
        return new DefaultFormatterFactory(new CommonDateFormatter(new SimpleDateFormat(getFormat(), getLocale())));
    }

    public void clear() {
        // An editor that is itself a formatted field, as for a CommonSpinnerDateModel, has its
        // text emptied.
        if ( getEditor() instanceof JFormattedTextField ) {
            ((JFormattedTextField)getEditor()).setText("");
        } else if ( getEditor() instanceof DefaultEditor ) {
            DefaultEditor editor = (DefaultEditor)getEditor();
        }
    }

    private void decorateThemeSpecific() {
        // Installing CommonSpinnerUI first means the arrow buttons are the themed ones before the
        // colours are set.
        setUI(new CommonSpinnerUI());
        setBorder(BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
        setBackground(UIManager.getColor("CommonSpinner.background"));
        setForeground(UIManager.getColor("CommonSpinner.foreground"));
        JFormattedTextField textField = null;
        if ( getEditor() instanceof JFormattedTextField )
            textField = (JFormattedTextField)getEditor();
        else if ( getEditor() instanceof DefaultEditor ) {
            DefaultEditor editor = (DefaultEditor)getEditor();
            textField = editor.getTextField();
        }
        if ( textField != null ) {
            textField.setBackground(UIManager.getColor("CommonSpinner.background"));
            textField.setSelectionColor(UIManager.getColor("CommonTextField.selectionBackground"));
            textField.setSelectedTextColor(UIManager.getColor("CommonSpinner.selectionForeground"));
            textField.setBorder(CommonUIConstants.BORDER_5PX);
            textField.updateUI();
            // Foreground and caret colour are set after updateUI, which reinstalls look and feel
            // defaults on properties still holding UI resources.
            textField.setForeground(UIManager.getColor("CommonTextField.foreground"));
            textField.setCaretColor(UIManager.getColor("CommonTextField.caretColor"));
            // Non-date DefaultFormatters commit on each valid keystroke, so the model and the
            // validity listener see typed values at once; date formatters keep their default
            // commit behaviour.
            if ( (textField.getFormatter() instanceof DefaultFormatter) && (!DateFormatter.class.isAssignableFrom(textField.getFormatter().getClass())) ) {
                DefaultFormatter formatter = (DefaultFormatter)textField.getFormatter();
                formatter.setCommitsOnValidEdit(true);
            }
        }
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        // The font is looked up by key for the given mode and set on both the spinner and its text
        // field.
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonSpinner.font", fontMode);
        setFont(font);
        JFormattedTextField textField = null;
        if ( getEditor() instanceof JFormattedTextField )
            textField = (JFormattedTextField)getEditor();
        else if ( getEditor() instanceof DefaultEditor ) {
            DefaultEditor editor = (DefaultEditor)getEditor();
            textField = editor.getTextField();
        }
        // With no recognised text field only the spinner itself gets the font.
        if ( textField != null )
            textField.setFont(font);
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
    public void setEditor(JComponent c) {
        super.setEditor(c);
        // Each replacement editor is themed, because decorateThemeSpecific styles the editor's
        // text field as it stands after super.setEditor.
        decorateThemeSpecific();
    }

    /**
     * Replaces the basic arrow buttons with borderless transparent icon buttons and fills the
     * background itself before the basic painting.
     */
    public static class CommonSpinnerUI extends BasicSpinnerUI {

        @Override
        protected Component createPreviousButton() {
            JButton previousButton = new CommonTransparentButton(UIManager.getIcon("CommonSpinner.spinnerDownIcon"));
            previousButton.setBorder(null);
            previousButton.setRolloverIcon(UIManager.getIcon("CommonSpinner.spinnerDownIconHover"));
            previousButton.setDisabledIcon(UIManager.getIcon("CommonSpinner.spinnerDownIconDisabled"));
            // The same name BasicSpinnerUI gives its own previous button.
            previousButton.setName("Spinner.previousButton");
            // Without these listeners clicking the button would not step the value down.
            installPreviousButtonListeners(previousButton);
            return previousButton;
        }

        @Override
        protected Component createNextButton() {
            JButton nextButton = new CommonTransparentButton(UIManager.getIcon("CommonSpinner.spinnerUpIcon"));
            nextButton.setBorder(null);
            nextButton.setRolloverIcon(UIManager.getIcon("CommonSpinner.spinnerUpIconHover"));
            nextButton.setDisabledIcon(UIManager.getIcon("CommonSpinner.spinnerUpIconDisabled"));
            nextButton.setName("Spinner.nextButton");
            installNextButtonListeners(nextButton);
            return nextButton;
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            Color oldColor = g.getColor();
            // A disabled spinner is filled with the text field's disabled background, an enabled
            // one with the spinner background.
            g.setColor(UIManager.getColor(c.isEnabled() ? "CommonSpinner.background" : "TextField.disabledBackground" ));
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            g.setColor(oldColor);
            super.paint(g, c);
        }
    }

    @Override
    protected JComponent createEditor(SpinnerModel model) {
        // Each model type gets its matching themed editor; any other model falls back to
        // CommonDefaultEditor. A CommonSpinnerDateModel gets a bare formatted field.
        if ( model instanceof CommonSpinnerDateModel )
            return createTextField(new SimpleDateFormat(getFormat(), getLocale()));
        else if ( model instanceof SpinnerDateModel )
            return new CommonDateEditor(this);
        else if ( model instanceof SpinnerListModel )
            return new CommonListEditor(this);
        else if ( model instanceof SpinnerNumberModel )
            return new CommonNumberEditor(this);
        else
            return new CommonDefaultEditor(this);
    }

    class CommonDateEditor extends DateEditor {
        public CommonDateEditor(JSpinner spinner) {
            super(spinner);
            // The superclass editor's own text field is removed here and installTextField adds the
            // themed one in its place.
            remove(getComponent(0));
            installTextField(this, spinner);
        }
    }

    class CommonListEditor extends ListEditor {
        public CommonListEditor(JSpinner spinner) {
            super(spinner);
            remove(getComponent(0));
            installTextField(this, spinner);
        }
    }

    class CommonNumberEditor extends NumberEditor {
        public CommonNumberEditor(JSpinner spinner) {
            super(spinner);
            remove(getComponent(0));
            installTextField(this, spinner);
        }
    }

    class CommonDefaultEditor extends DefaultEditor {
        public CommonDefaultEditor(JSpinner spinner) {
            super(spinner);
            remove(getComponent(0));
            installTextField(this, spinner);
        }
    }

    // puts a themed text field in place of the editor's removed default one
    void installTextField(DefaultEditor editor, JSpinner spinner) {
        JFormattedTextField ftf = new CommonFormattedTextField();
        ftf.setName("Spinner.formattedTextField");
        ftf.setValue(spinner.getValue());
        // The editor listens to the field, so a committed value is passed on to the spinner.
        ftf.addPropertyChangeListener(editor);
        // Editable like the field of the superclass editor: only a plain DefaultEditor's is not.
        ftf.setEditable(!(editor instanceof CommonDefaultEditor));
        // The field shows the spinner's context menu when it has none of its own.
        ftf.setInheritsPopupMenu(true);
        String toolTipText = spinner.getToolTipText();
        // A null spinner tooltip leaves the field's own tooltip untouched.
        if ( toolTipText != null )
            ftf.setToolTipText(toolTipText);
        // Index 0 puts it where the removed field was, which is where DefaultEditor.getTextField
        // looks.
        editor.add(ftf, 0);
    }
}
