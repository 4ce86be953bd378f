/*
 * Edits a single date through a spinner whose model holds the date and its selectable start and
 * end, with a formatted text field that shows and parses it. A committed edit in the field fires
 * its "value" property, which queues setDate, which sets the spinner value; the spinner's change
 * event comes back through stateChanged, which copies the model value into the field only when the
 * two differ, so the round trip stops there. The shared dateFormatter drives display and parsing:
 * setLocale replaces it and then calls setDateFormatString, which rebuilds the field's formatter
 * factory around it. checkBorder recolours the outer border from focus, enabled state and model
 * validity after focus, enable, state and theme changes. The popup listener shows which bound an
 * invalid value breaks, or the last valid value.
 */
package com.dalralix.ui.components.calendar;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.spinner.CommonSpinner;
import com.dalralix.ui.components.spinner.CommonSpinnerDateModel;
import com.dalralix.ui.components.spinner.DateDocumentFilter;
import com.dalralix.ui.components.textfield.CommonDateFormatter;
import com.dalralix.ui.components.textfield.CommonFormattedTextField;
import com.dalralix.ui.l10n.LocalizationManager;
import com.toedter.calendar.DateUtil;
import com.toedter.calendar.IDateEditor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spinner based date editor backed by a {@link CommonSpinnerDateModel}.
 */
public class JSpinnerDateEditor extends CommonSpinner implements IDateEditor, FocusListener, ChangeListener {
    /**
     * Used only to record ParseExceptions raised while formatting bounds for the tooltip.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(JSpinnerDateEditor.class);
    /**
     * Built by decorateThemeSpecific from the current UIManager colours and chosen by checkBorder;
     * null until a theme or UI update has run.
     */
    private Border focusedBorder, regularBorder, invalidBorder;

    /**
     * Indicates the date format used if there is no custom format provided.
     */
    protected String dateFormatString;

    /**
     * Date formatter for the default format.
     */
    protected SimpleDateFormat dateFormatter;

    /**
     * Construct a JSpinnerDateEditor with a new {@link CommonSpinnerDateModel}.
     */
    public JSpinnerDateEditor() {
        // getEditor and getModel below cast to CommonFormattedTextField and
        // CommonSpinnerDateModel, so both casts depend on this constructor.
        super(new CommonSpinnerDateModel());
        getEditor().addFocusListener(this);
        DateUtil dateUtil = new DateUtil();
        // DateUtil supplies the default bounds, which are stored as the model's start and end.
        setMinSelectableDate(dateUtil.getMinSelectableDate());
        setMaxSelectableDate(dateUtil.getMaxSelectableDate());
        // PERSIST leaves edited text in place when focus is lost instead of reverting it, so
        // focusLost only has to handle a field left empty.
        getEditor().setFocusLostBehavior(JFormattedTextField.PERSIST);
        // Registers this editor for its own model changes so stateChanged can keep the text field
        // in step.
        this.addChangeListener(this);
    }

    public CommonFormattedTextField getEditor() {
        return (CommonFormattedTextField) super.getEditor();
    }

    public Date getDate() {
        return getModel().getDate();
    }

    public String getFormat() {
        return "dd.MM.yyyy";
    }

    @Override
    public void setDate(Date date) {
        // Read before setValue so the property event carries both the previous and the requested
        // date.
        Date oldDate = getDate();

        try {
            setValue(date);
        } catch (IllegalArgumentException e) {
            // value rejected by the model
        }
        // Fires even when the model rejected the value; Component.firePropertyChange sends nothing
        // when both dates are non-null and equal.
        firePropertyChange("date", oldDate, date);
    }

    /**
     * Updates the format used to parse and display dates.
     * 
     * @param dateFormatString
     *            A valid SimpleDateFormat format string (Example: "dd.MM.yyyy")
     */
    @Override
    public void setDateFormatString(String dateFormatString) {
        try {
            // A null pattern and an invalid pattern both throw RuntimeExceptions. Each of them ends
            // in the locale's MEDIUM fallback.
            getDateFormatter().applyPattern(dateFormatString);
        } catch (RuntimeException e) {
            // fallback
            dateFormatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM);
            // Strict parsing in the fallback, so a text such as "32.01.2024" is rejected instead
            // of rolling over into February.
            dateFormatter.setLenient(false);
        }
        // The field's formatter factory keeps the formatter it was built with, which the fallback
        // or setLocale may have replaced, so it is rebuilt around the current one.
        if (getEditor().getFormatterFactory() != null) {
            // Skipped while the field has no factory yet; the field's setValue creates one the
            // first time it gets a non-null value.
            getEditor().setFormatterFactory(createDefaultFormatterFactory(getEditor()));
        }

        // Taken from the formatter, so after the fallback this holds the locale's MEDIUM pattern
        // rather than the string that was passed in.
        this.dateFormatString = dateFormatter.toPattern();

        // The pattern in effect doubles as the tooltip, as a hint for typing.
        this.setToolTipText(this.dateFormatString);

        if (getDate() != null) {
            // Reformats the current date in the new pattern so the text matches what the formatter
            // will parse.
            String text = dateFormatter.format(getDate());
            getEditor().setText("");
            getEditor().setText(text);
        }
        // A new pattern can change how the current text parses, so validity and the border are
        // checked again.
        checkBorder();
    }

    /**
     * Returns DefaultFormatterFactory
     */
    @Override
    protected JFormattedTextField.AbstractFormatterFactory createDefaultFormatterFactory(
            JFormattedTextField formattedTextField) {
        // Built around whatever getDateFormatter returns at call time, which is why
        // setDateFormatString rebuilds the factory after the formatter is replaced.
        return new DefaultFormatterFactory(new CommonDateFormatter(getDateFormatter()));
    }

    /**
     * Creates text field for editing
     * 
     * @param format
     *            Date format
     * @return Text field
     */
    @Override
    protected CommonFormattedTextField createTextField(Format format) {
        CommonFormattedTextField ftf = new CommonFormattedTextField() {
            // Replaces the field's own focus listener with one that does nothing; the constructor
            // registers this editor's focusGained and focusLost on the field instead.
            protected java.awt.event.FocusAdapter createFocusListener() {
                return new FocusAdapter() {
                };
            };

            public void setText(String text) {
                // Null or empty text is ignored and the previous text stays.
                if (text == null || text.equals("")) {
                    return;
                }
                super.setText(text);
            };

            protected Document createDefaultModel() {
                // While the spinner has no model yet, for example when the field is built before
                // the model is set, a plain default document is returned.
                if (JSpinnerDateEditor.this.getModel() == null) {
                    return super.createDefaultModel();
                }

                PlainDocument document = new PlainDocument();
                // The filter screens each insert and replace before it reaches the document.
                DateDocumentFilter filter = new DateDocumentFilter();

                document.setDocumentFilter(filter);

                return document;
            }

            @Override
            public void setValue(Object value) {
                // The factory is created lazily on the first non-null value; a field that has only
                // ever held null keeps none.
                if (value != null && getFormatterFactory() == null) {
                    setFormatterFactory(JSpinnerDateEditor.this.createDefaultFormatterFactory(this));
                }
                super.setValue(value);
            }

        };
        // Background colour comes from the theme key rather than a fixed colour.
        ftf.setThemePropertyBackground("CommonSpinner.background");

        // Starts out showing the spinner's current value.
        ftf.setValue(getValue());
        ftf.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Only committed value changes matter here, not text edits still in progress.
                if ("value".equals(e.getPropertyName())) {
                    // Deferring setDate keeps the spinner model from changing while the field is
                    // still dispatching its own value change.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                // Reads the field's value when the task runs rather than the
                                // event's new value, so with several queued tasks the latest value
                                // is used.
                                setDate((Date) getFormattedTextField().getValue());
                            } catch (IllegalArgumentException e) {
                                // value rejected by the model
                            }
                        }

                    });
                }
            }
        });
        ftf.setInheritsPopupMenu(true);

        // The inner field keeps a fixed 5px border; the outer border is the one checkBorder
        // changes.
        ftf.setCustomBorderCreator(new IBorderCreator() {

            @Override
            public Border createBorder() {
                return CommonUIConstants.BORDER_5PX;
            }

        });

        /*
         * Add keyboard actions to disable the usual SpinnerNumberModel actions - so that they don't interfere with date
         * field navigation.
         */
        ActionMap ftfMap = ftf.getActionMap();
        if (null != ftfMap) {
            // Up and down keys no longer step the value, so they don't get in the way of moving
            // through the date text.
            ftfMap.put("increment", DISABLED_ACTION);
            ftfMap.put("decrement", DISABLED_ACTION);
        }

        // Copied only once, at creation; a tooltip set later on the spinner does not reach the
        // field this way.
        String toolTipText = this.getToolTipText();
        if (null != toolTipText) {
            ftf.setToolTipText(toolTipText);
        }
        return ftf;
    }

    /**
     * Returns the default SimpleDateFormat instance used to format dates.
     * 
     * @return the default SimpleDateFormat instance used to format dates
     */
    protected SimpleDateFormat getDateFormatter() {
        // Created with the default locale and left at DateFormat's default leniency, unlike the
        // strict fallback in setDateFormatString.
        if (dateFormatter == null) {
            dateFormatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM);
        }

        return dateFormatter;
    }

    /**
     * Return the current date format string.
     * 
     * @return The custom date format string
     * @see #setDateFormatString
     */
    @Override
    public String getDateFormatString() {
        // Null until setDateFormatString has run, including through setLocale.
        return dateFormatString;
    }


    public JComponent getUiComponent() {
        return this;
    }

    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);

        // A fresh instance drops any earlier custom pattern and any time zone set through
        // setTimeZone.
        dateFormatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

        if (getDate() != null) {
            String text = dateFormatter.format(getDate());
            getEditor().setText("");
            getEditor().setText(text);
        }
        // Re-applies the locale's own pattern, which also updates dateFormatString, the tooltip
        // and the field's formatter.
        setDateFormatString(dateFormatter.toPattern());
    }

    /**
     * Affects only the current formatter instance; a later setLocale or pattern fallback replaces
     * it.
     */
    public void setTimeZone(TimeZone timeZone) {
        // A formatter not yet created is created here by getDateFormatter.
        getDateFormatter().setTimeZone(timeZone);
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        String text = getEditor().getText();

        // An emptied field means the date was cleared; other text, even unparseable, is left in
        // place and the model keeps its value.
        if (text.length() == 0) {
            setDate(null);
        }
        checkBorder();
    }

    @Override
    public void focusGained(FocusEvent e) {
        checkBorder();
    }

    @Override
    public void setEnabled(boolean b) {
        // Captured before super.setEnabled so the border is rechecked only on a real change of
        // state.
        final boolean wasEnabled = isEnabled();
        super.setEnabled(b);
        if (!b) {
            this.getEditor().setBackground(UIManager.getColor("CommonTextField.disabledBackground"));
        }
        if ((wasEnabled != b)) {
            checkBorder();
        }
    }

    @Override
    public Date getMaxSelectableDate() {
        // The model's bounds are Comparables; these casts assume they hold Dates.
        return (Date) getModel().getEnd();
    }

    @Override
    public Date getMinSelectableDate() {
        return (Date) getModel().getStart();
    }

    @Override
    public void setMaxSelectableDate(Date max) {
        getModel().setEnd(max);
    }

    @Override
    public void setMinSelectableDate(Date min) {
        getModel().setStart(min);
    }

    @Override
    public void setSelectableDateRange(Date min, Date max) {
        setMaxSelectableDate(max);
        setMinSelectableDate(min);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Null-safe comparison of the field's value with the model's: typing 05.03.2024 sets the
        // field, the queued setDate sets the model, and this event then finds them equal, so only
        // the border is updated and nothing is pushed back.
        Object oldValue = getFormattedTextField().getValue();
        Object newValue = getValue();
        if (((oldValue == null) && (newValue == null))
                || ((oldValue != null) && (newValue != null) && oldValue.equals(newValue))) {
            checkBorder();
        } else {
            getFormattedTextField().setValue(newValue);
            checkBorder();
        }
    }

    /**
     * Creates and returns a <code>FocusAdapter</code> that updates the border on focus changes.
     * 
     * @return the default <code>FocusAdapter</code> for this editor
     */
    protected java.awt.event.FocusAdapter createFocusListener() {
        return new FocusAdapter() {

            public void focusGained(FocusEvent e) {

                checkBorder();
            }

            public void focusLost(FocusEvent e) {
                checkBorder();
            }
        };
    }

    @Override
    public CommonSpinnerDateModel getModel() {
        // Relies on the model passed in the constructor; any other model type would fail this
        // cast.
        return (CommonSpinnerDateModel) super.getModel();
    }

    @Override
    public void applyNewTheme() {
        super.applyNewTheme();
        // Borders are rebuilt after the theme change so their colours follow the new UIManager
        // values.
        decorateThemeSpecific();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        decorateThemeSpecific();
    }

    private void decorateThemeSpecific() {
        focusedBorder = BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.focusedColor"));
        regularBorder = BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor"));
        invalidBorder = BorderFactory.createLineBorder(UIManager.getColor("CommonButton.redBG"));

        checkBorder();
    }

    protected void checkBorder() {
        // Focus on either the spinner or its inner text field counts as focused.
        if (isFocusOwner() || getFormattedTextField().isFocusOwner()) {
            if (isValidValue()) {
                setBorder(focusedBorder);
            } else {
                setBorder(invalidBorder);
            }
        } else {
            // When unfocused, a disabled editor never shows the invalid border, whatever its
            // value.
            if (isValidValue() || !isEnabled()) {
                setBorder(regularBorder);
            } else {
                setBorder(invalidBorder);
            }
        }
    }

    @Override
    public boolean isValidValue() {
        return getModel().isValidValue();
    }

    @Override
    public Date getLastValidValue() {
        // Converts the model's last valid value with getTime, giving null when there is none.
        return getModel().getLastValidValue() != null ? getModel().getLastValidValue().getTime() : null;
    }

    @Override
    protected ChangeListener createChangeListenerForPopup() {
        return new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // The tooltip appears only while the editor is showing, both it and the field are
                // enabled, and validation is on.
                if (isShowing() && isEnabled() && getEditor().isEnabled() && isValidationEnabled()) {
                    if (isValidValue()) {
                        // A valid value hides the tooltip and marks the content valid before
                        // returning.
                        commonSpinnerToolTip.stash();
                        if (getFormattedTextField() instanceof CommonFormattedTextField) {
                            ((CommonFormattedTextField) getFormattedTextField()).setContentValid(true);
                        }
                        return;
                    } else if (getFormattedTextField() instanceof CommonFormattedTextField) {
                        ((CommonFormattedTextField) getFormattedTextField()).setContentValid(false);
                    }
                    StringBuilder sb = new StringBuilder();
                    // Passing true returns only bounds the value breaks: with a minimum of
                    // 01.01.2020 and a value of 15.06.2019, minimum is set and maximum is null, so
                    // only the min part is built.
                    String minimum = getMinimumValueString(true);
                    String maximum = getMaximumValueString(true);
                    if (minimum != null) {
                        sb.append(LocalizationManager.getText("tooltip.min.colon")).append(" ").append(minimum);
                    }
                    if (minimum != null && maximum != null) {
                        sb.append("   ");
                    }
                    if (maximum != null) {
                        sb.append(LocalizationManager.getText("tooltip.max.colon")).append(" ").append(maximum);
                    }
                    // An invalid value that breaks neither bound, such as text that doesn't parse,
                    // gets the last valid value in the tooltip instead.
                    if (minimum == null && maximum == null) {
                        sb.append(LocalizationManager.getText("tooltip.invalid.value")).append(" ")
                                .append(LocalizationManager.getText("tooltip.last.valid.colon")).append(" ");
                        try {
                            sb.append(getFormattedTextField().getFormatter().valueToString(getLastValidValue()));
                        } catch (ParseException e1) {
                            // Falls back to Date.toString when the field's formatter cannot format
                            // the value.
                            sb.append(String.valueOf(getLastValidValue()));
                            LOGGER.error(e1.getLocalizedMessage(), e1);
                        }
                    }
                    // Shown just below the spinner, at x 0 and y equal to its height, across its
                    // full width.
                    commonSpinnerToolTip.show(sb.toString(), 0, getHeight(), getWidth(), getHeight());
                } else {
                    // When hidden, the content counts as valid if validation is off or the value
                    // is valid.
                    commonSpinnerToolTip.stash();
                    if (getFormattedTextField() instanceof CommonFormattedTextField) {
                        ((CommonFormattedTextField) getFormattedTextField())
                                .setContentValid(isValidValue() || !isValidationEnabled());
                    }
                }
            }
        };
    }

    /**
     * Return minimum value as string. In some cases, the minimum value may depend on the current value.
     * 
     * @param onlyIfValueIsLower
     *            If <code>true</code> we should return only if the minimum value is lower than the current value. If
     *            <code>false</code> we should return the minimum string in any case.
     * @return minimum value as string or <code>null</code>
     */
    @Override
    protected String getMinimumValueString(boolean onlyIfValueIsLower) {
        CommonSpinnerDateModel commonSpinnerModel = getModel();
        Comparable minimum = commonSpinnerModel.getStart();
        // With no lower bound there is nothing to report.
        if (minimum == null) {
            return null;
        }
        if (onlyIfValueIsLower) {
            Date value = (Date) commonSpinnerModel.getValue();
            // A null value cannot be compared, so the bound is returned anyway.
            if (value == null) {
                try {
                    return getFormattedTextField().getFormatter().valueToString(minimum);
                } catch (ParseException e) {
                    LOGGER.error(e.getLocalizedMessage(), e);
                    return minimum.toString();
                }
            }
            // True only when the minimum is after the value.
            if (minimum.compareTo(value) == 1) {
                try {
                    return getFormattedTextField().getFormatter().valueToString(minimum);
                } catch (ParseException e) {
                    LOGGER.error(e.getLocalizedMessage(), e);
                    return minimum.toString();
                }
            }
            return null;
        } else {
            try {
                return getFormattedTextField().getFormatter().valueToString(minimum);
            } catch (ParseException e) {
                LOGGER.error(e.getLocalizedMessage(), e);
                return minimum.toString();
            }
        }
    }

    /**
     * Return maximum value as string. In some cases, the maximum value may depend on the current value.
     * 
     * @param onlyIfValueIsLower
     *            If <code>true</code> we should return only if the maximum value is greater than the current value. If
     *            <code>false</code> we should return the maximum string in any case.
     * @return maximum value as string or <code>null</code>
     */
    @Override
    protected String getMaximumValueString(boolean onlyIfValueIsLower) {
        CommonSpinnerDateModel commonSpinnerModel = getModel();
        Comparable maximum = commonSpinnerModel.getEnd();
        // With no upper bound there is nothing to report.
        if (maximum == null) {
            return null;
        }
        // Here the flag means report the bound only when the value is after the maximum.
        if (onlyIfValueIsLower) {
            Date value = (Date) commonSpinnerModel.getValue();
            if (value == null) {
                try {
                    return getFormattedTextField().getFormatter().valueToString(maximum);
                } catch (ParseException e) {
                    LOGGER.error(e.getLocalizedMessage(), e);
                    return maximum.toString();
                }
            }
            // True only when the maximum is before the value; a null value was already handled
            // above.
            if (maximum.compareTo(value) == -1) {
                try {
                    return getFormattedTextField().getFormatter().valueToString(maximum);
                } catch (ParseException e) {
                    LOGGER.error(e.getLocalizedMessage(), e);
                    return maximum.toString();
                }
            }
            return null;
        } else {
            try {
                return getFormattedTextField().getFormatter().valueToString(maximum);
            } catch (ParseException e) {
                LOGGER.error(e.getLocalizedMessage(), e);
                return maximum.toString();
            }
        }
    }

}
