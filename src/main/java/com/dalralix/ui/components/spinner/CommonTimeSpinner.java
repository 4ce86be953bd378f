/*
 * A spinner that edits a time of day as text over a CommonSpinnerDateModel and colours its border
 * by focus and by the model's validity. The editor is a formatted text field whose document filter
 * keeps the text in a fixed-width, overwrite-only time layout, whose formatter turns that text
 * into a Date, and whose committed values are pushed into the model on a later event turn. In the
 * other direction, a change listener copies model values into the field and refreshes the border.
 * Theme changes rebuild the three border variants, and focus loss restores the last valid time
 * when the current one is invalid.
 */
package com.dalralix.ui.components.spinner;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.textfield.CommonFormattedTextField;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SpinnerModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonTimeSpinner extends CommonSpinner {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonTimeSpinner.class);

    private Border              focusedBorder;
    private Border              regularBorder;
    private Border              invalidBorder;

    public CommonTimeSpinner() {
        // The default model starts at the current date and time, has no lower or upper bound, and
        // steps by hour of day.
        this(new CommonSpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY,
                CommonSpinnerDateModel.getDefaultTimeFields()));
    }

    public CommonTimeSpinner(CommonSpinnerDateModel model) {
        super(model);

        addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // The field is written only when its value differs from the model's, so it is not
                // handed a value it already holds; the border is refreshed in both cases.
                Object oldValue = getFormattedTextField().getValue();
                Object newValue = getValue();

                if (oldValue == null && newValue == null || oldValue != null && newValue != null
                        && oldValue.equals(newValue)) {
                    checkBorder();
                } else {
                    getFormattedTextField().setValue(newValue);
                    checkBorder();
                }

            }
        });
    }

    @Override
    protected JComponent createEditor(SpinnerModel model) {
        // The pattern comes from getFormat, here HH:mm:ss, combined with the spinner's locale.
        DateFormat format = new SimpleDateFormat(getFormat(), getLocale());
        CommonFormattedTextField editor = new CommonFormattedTextField(new CommonTimeFormatter(format)) {
            private static final long serialVersionUID = 1L;

            @Override
            protected FocusAdapter createFocusListener() {
                return new FocusAdapter() {
                };
            }
            
            @Override
            protected Document createDefaultModel() {
                PlainDocument d = new PlainDocument();
                TimeDocumentFilter timeDocumentFilter   = new TimeDocumentFilter();
                d.setDocumentFilter(timeDocumentFilter);
                return d;
            }
            
            // Null or empty text is ignored, so the field keeps its last time text instead of
            // being emptied, for example when a null value formats to an empty string.
            public void setText(String text) {
                if (text == null || text.equals("")) {
                    return;
                }
                super.setText(text);
            };
        };

        editor.setThemePropertyBackground("CommonSpinner.background");
        editor.setMargin(new Insets(0, 5, 0, 5));
        editor.setColumns(8);

        editor.setValue(model.getValue());
        // PERSIST leaves typed text in place on focus loss without committing or reverting it;
        // restoring a valid time is left to createFocusLostListener.
        editor.setFocusLostBehavior(JFormattedTextField.PERSIST);
        editor.addFocusListener(createFocusListener());
        // When the field's value changes, the model is updated on a later event turn rather than
        // inside this property change, and a value the model rejects with IllegalArgumentException
        // is dropped.
        editor.addPropertyChangeListener("value", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            setValue(getFormattedTextField().getValue());
                        } catch (IllegalArgumentException e) {
                            // Value rejected by the model
                        }
                    }
                });
            }
        });
        editor.setCustomBorderCreator(new IBorderCreator() {
            @Override
            public Border createBorder() {
                return CommonUIConstants.BORDER_5PX;
            }
        });

        /*
         * We dont want to allow spinner keyboard arrow key actions to be
         * performed on underlying JFormattedTextField.
         */
        ActionMap ftfMap = editor.getActionMap();
        if (ftfMap != null) {
            // Mapping these keys to DISABLED_ACTION stops the field's own increment and decrement
            // bindings from acting on the text.
            ftfMap.put("increment", DISABLED_ACTION);
            ftfMap.put("decrement", DISABLED_ACTION);
        }

        String toolTipText = getToolTipText();
        if (toolTipText != null) {
            editor.setToolTipText(toolTipText);
        }

        return editor;
    }

    @Override
    public String getFormat() {
        return "HH:mm:ss";
    }

    protected FocusAdapter createFocusListener() {
        return new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                checkBorder();
            }

            @Override
            public void focusLost(FocusEvent e) {
                checkBorder();
            }
        };
    }

    @Override
    public Date getValue() {
        return (Date) getModel().getValue();
    }

    @Override
    public void setValue(Object value) {
        getModel().setValue(value);
    }

    @Override
    public CommonSpinnerDateModel getModel() {
        return (CommonSpinnerDateModel) super.getModel();
    }

    /* IAppearanceThemeObservable interface implementation */

    @Override
    public void applyNewTheme() {
        super.applyNewTheme();
        decorateThemeSpecific();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        decorateThemeSpecific();
    }

    private void decorateThemeSpecific() {
        // Colours are read from UIManager on each call, so a theme change or updateUI picks up the
        // new colours before checkBorder applies them.
        focusedBorder = BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.focusedColor"));
        regularBorder = BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor"));
        invalidBorder = BorderFactory.createLineBorder(UIManager.getColor("CommonButton.redBG"));

        checkBorder();
    }

    protected void checkBorder() {
        // Focused and valid gives focusedBorder and focused and invalid gives invalidBorder;
        // unfocused shows invalidBorder only when the value is invalid and the spinner is enabled,
        // otherwise regularBorder, so a disabled spinner holding an invalid value looks regular.
        if (isFocusOwner() || getFormattedTextField().isFocusOwner()) {
            if (isValidValue()) {
                setBorder(focusedBorder);
            } else {
                setBorder(invalidBorder);
            }
        } else if (!isValidValue() && isEnabled()) {
            setBorder(invalidBorder);
        } else {
            setBorder(regularBorder);
        }
    }
    
    public boolean isValidValue() {
        return getModel().isValidValue();
    }
    
    /**
     * May return null; createFocusLostListener checks for that before restoring.
     */
    public Calendar getLastValidValue() {
        return getModel().lastValidValue;
    }
    
    @Override
    protected ChangeListener createChangeListenerForPopup() {
        return new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Validation feedback applies only while the spinner is showing, enabled, has an
                // enabled editor and has validation on; a valid value hides the tooltip, an
                // invalid one marks the field invalid and leaves the tooltip as it is.
                if (isShowing() && isEnabled() && getEditor().isEnabled() && isValidationEnabled()) {
                    if (isValidValue()) {
                        commonSpinnerToolTip.stash();
                        if (getFormattedTextField() instanceof CommonFormattedTextField) {
                            ((CommonFormattedTextField)getFormattedTextField()).setContentValid(true);
                        }
                    } else {
                        if (getFormattedTextField() instanceof CommonFormattedTextField) {
                            ((CommonFormattedTextField)getFormattedTextField()).setContentValid(false);
                        }
                    }
                } else {
                    // Outside those conditions the tooltip is hidden, and the field counts as
                    // valid when the value is valid or validation is off.
                    commonSpinnerToolTip.stash();
                    if (getFormattedTextField() instanceof CommonFormattedTextField) {
                        ((CommonFormattedTextField)getFormattedTextField()).setContentValid(isValidValue() || ! isValidationEnabled());
                    }
                }
            }
        };
    }
    
    @Override
    protected String getMinimumValueString(boolean onlyIfValueIsLower) {
        CommonSpinnerDateModel commonSpinnerModel      = getModel();
        Comparable minimum        = commonSpinnerModel.getStart();
        
        // A null start means no lower bound, so there is no minimum text.
        if (minimum == null) {
            return null;
        }
        
        // With the flag set, the minimum text is returned only when there is no value or the value
        // is earlier than the start; e.g. start 08:00:00 with value 07:30:00 yields "08:00:00",
        // while value 09:00:00 yields null.
        if (onlyIfValueIsLower) {
            Date value  = (Date) commonSpinnerModel.getValue();
            if (value == null) {
                try {
                    return getFormattedTextField().getFormatter().valueToString(minimum);
                } catch (ParseException e) {
                    // When the formatter refuses the bound, the error is logged and the bound's
                    // toString is returned instead.
                    LOGGER.error(e.getLocalizedMessage(), e);
                    return minimum.toString();
                }
            }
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
    
    @Override
    protected String getMaximumValueString(boolean onlyIfValueIsLower) {
        CommonSpinnerDateModel commonSpinnerModel      = getModel();
        Comparable maximum        = commonSpinnerModel.getEnd();
        
        if (maximum == null) {
            return null;
        }
        
        // With the flag set, the maximum text is returned only when there is no value or the value
        // is later than the end; e.g. end 18:00:00 with value 19:15:00 yields "18:00:00".
        if (onlyIfValueIsLower) {
            Date value  = (Date) commonSpinnerModel.getValue();
            if (value == null) {
                try {
                    return getFormattedTextField().getFormatter().valueToString(maximum);
                } catch (ParseException e) {
                    LOGGER.error(e.getLocalizedMessage(), e);
                    return maximum.toString();
                }
            }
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
    
    @Override
    protected FocusListener createFocusLostListener() {
        return new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // An invalid time is replaced on focus loss by the last valid one, converted from
                // Calendar to Date for the model; without a last valid value the invalid one
                // stays.
                if (!isValidValue() && getLastValidValue() != null) {
                    setValue(getLastValidValue().getTime());
                }
            }
        };
    }
}
