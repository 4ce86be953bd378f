package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;
import com.dalralix.ui.swing.LookAndFeelSpecific;

import javax.swing.Icon;

/**
 * Class that provides localization capabilities for locale change.
 * 
 */
public class JLocalizableButton extends CommonButton implements ILocalizable, LookAndFeelSpecific {

    private static final long serialVersionUID = 1L;

    /** Localization key of string to be shown */
    private String textKey;

    /** Localization key of string to be shown in tool tip */
    private String toolTipKey;

    /** Arguments used when translating the tool tip */
    private Object[] toolTipParams;

    /**
     * @see JButton#JButton()
     */
    public JLocalizableButton() {
        // Every constructor registers the button so the localization manager can call localize()
        // when the locale changes.
        LocalizationManager.addLocalizable(this);
    }

    /**
     * @see JButton#JButton(Icon)
     */
    public JLocalizableButton(final Icon icon) {
        super(icon);
        LocalizationManager.addLocalizable(this);
    }

    /**
     * @see JButton#JButton(String)
     * @param stringKey
     *            localization key of string to be shown;
     */
    public JLocalizableButton(final String stringKey) {
        this.textKey = stringKey;
        LocalizationManager.addLocalizable(this);
    }

    /**
     * @see JButton#JButton(String)
     * @param stringKey
     *            localization key of string to be shown;
     * @param toolTipKey
     *            localization key of string to be shown in tool tip
     */
    public JLocalizableButton(final String stringKey, final String toolTipKey) {
        this.textKey = stringKey;
        this.toolTipKey = toolTipKey;
        LocalizationManager.addLocalizable(this);
    }

    /**
     * @see ILocalizable#localize()
     */
    @Override
    public void localize() {
        setText(textKey);
        if (toolTipKey != null) {
            setToolTipText(toolTipKey);
        }
    }

    /**
     * @param text
     *            localization key, or plain text when not translated
     * @param isNeedTranslate
     *            whether text is a localization key to be translated
     */
    public void setText(String text, boolean isNeedTranslate) {
        // The translating branch goes through the override below, which stores the key. Plain text
        // bypasses it and leaves textKey unchanged, so a later localize() replaces that text with
        // the stored key's translation.
        if (isNeedTranslate) {
            setText(text);
        } else {
            super.setText(text);
        }
    }

    /**
     * @see AbstractButton#setText(String)
     * @param stringKey
     *            to be set
     */
    @Override
    public void setText(final String stringKey) {
        // The key is stored before translating so localize() can repeat the translation after a
        // locale change.
        this.textKey = stringKey;
        super.setText(LocalizationManager.getText(textKey));
    }

    /**
     * Shows already translated text and leaves the stored key alone, so the next localize call
     * replaces this text.
     */
    public void setTranslatedText(String text) {
        if (text != null) {
            super.setText(text);
        }
    }

    /**
     * @see JComponent#setToolTipText(String)
     * @param stringKey
     *            to be set
     */
    @Override
    public void setToolTipText(final String stringKey) {
        this.toolTipKey = stringKey;
        String toolTipText;
        // A null, empty or whitespace-only key only updates the stored key. The tool tip already
        // shown is not cleared.
        if (toolTipKey != null && !"".equals(toolTipKey.trim())) {
            // When parameters are set, they are substituted into the translated tool tip.
            if (toolTipParams == null) {
                toolTipText = LocalizationManager.getText(toolTipKey);
            } else {
                toolTipText = LocalizationManager.getTextWithArguments(toolTipKey, toolTipParams);
            }
            super.setToolTipText(toolTipText);
        }

    }

    /**
     * @return the textKey
     */
    public String getTextKey() {
        return textKey;
    }

    /**
     * @param stringKey
     *            the textKey to set
     */
    public void setTextKey(String stringKey) {
        this.textKey = stringKey;
        localize();
    }

    /**
     * @return the toolTipKey
     */
    public String getToolTipKey() {
        return toolTipKey;
    }

    /**
     * @param stringKey
     *            the toolTipKey to set
     */
    public void setToolTipKey(String stringKey) {
        this.toolTipKey = stringKey;
        localize();
    }

    public Object[] getToolTipParams() {
        return toolTipParams;
    }

    /**
     * Re-localizes at once so the new parameters show immediately. The tool tip is only rebuilt
     * when a tool tip key is set.
     */
    public void setToolTipParams(Object[] toolTipParams) {
        this.toolTipParams = toolTipParams;
        localize();
    }

}
