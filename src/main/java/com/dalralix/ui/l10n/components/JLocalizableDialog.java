package com.dalralix.ui.l10n.components;

import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Class that provides localization ability for locals change.
 * 
 */
public class JLocalizableDialog extends JDialog implements ILocalizable {

    private static final long serialVersionUID = 1L;

    /** Localization key of title string to be shown */
    private String titleKey;

    /** Parameters by which title will be translated. */
    private Object[] params;
    
    /** Parameter keys by which title will be translated. */
    private Object[] paramKeys;

    
    public JLocalizableDialog(String titleKey) {
        // Casting null to Object[] passes a null params array, not an array holding one null. The
        // title is therefore translated without arguments.
        this(null, false, titleKey, (Object[])null);
    }
    
    public JLocalizableDialog(Window owner, boolean modal, String titleKey) {
        this(owner, modal, titleKey, (Object[])null);
    }
    
    public JLocalizableDialog(String titleKey, Object... params) {
        this(null, false, titleKey, params);
    }
    
    public JLocalizableDialog(Window owner, String titleKey) {
        this(owner, false, titleKey, (Object[])null);        
    }
    
    public JLocalizableDialog(Window owner, String titleKey, Object... params) {
        this(owner, false, titleKey, params);        
    }
    
    /**
     * @see JDialog#JDialog(Window)
     */
    public JLocalizableDialog(Window owner) {
        this(owner, false, null, (Object[])null);        
    }
    
    /**
     * @see JDialog#JDialog()
     */
    public JLocalizableDialog() {
        this(null, false, null, (Object[])null);        
    }
    
    /**
     * 
     * @see JDialog#JDialog(Window)
     * @param owner
     *            owner window
     * @param modal
     *            whether the dialog is modal
     * @param titleKey
     *            localization key of title string to be shown
     * @param params
     *            parameters by which title will be translated
     */
    public JLocalizableDialog(Window owner, boolean modal, String titleKey, Object... params) {
        super(owner);
        this.titleKey = titleKey;
        this.params = params;
        setModal(modal);
        LocalizationManager.addLocalizable(this);
    }

    /**
     * @see JDialog#setTitle(String)
     * @param titleKey
     *            to be shown in title bar
     */
    @Override
    public void setTitle(final String titleKey) {
        // The argument is a localization key, not display text. Storing it lets localize() rebuild
        // the title after a locale change.
        this.titleKey = titleKey;
        // Parameter keys take precedence over params. Params are used only when no parameter keys
        // are set, and plain translation only when neither is set.
        if(paramKeys != null){
            super.setTitle(LocalizationManager.getTextWithArgumentKeys(this.titleKey, paramKeys));
        }else{
            if (params != null) {
                super.setTitle(LocalizationManager.getTextWithArguments(this.titleKey, params));
            } else {
                super.setTitle(LocalizationManager.getText(this.titleKey));
            }
        }
    }

    /**
     * @see ILocalizable#localize()
     */
    @Override
    public void localize() {
        // With no key, the title is left unchanged on a locale change.
        if(titleKey != null){
            setTitle(titleKey);
        }
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        // Only stores the key. The shown title changes on the next setTitle or localize call.
        this.titleKey = titleKey;
    }
    
    /**
     * 
     * @return param needed for translation of title.
     */
    public Object[] getParams() {
        return params;
    }

    /**
     * @param params needed for translation of title.
     */
    public void setParams(Object[] params) {
        // Takes effect on the next setTitle or localize call, and is ignored there while parameter
        // keys are set.
        this.params = params;
    }

    /**
     * @return parameter keys needed for translation of title.
     */
    public Object[] getParamKeys() {
        return paramKeys;
    }

    /**
     * @param paramKeys parameter keys needed for translation of title.
     */
    public void setParamKeys(Object[] paramKeys) {
        // Once set, parameter keys override params in every later title translation.
        this.paramKeys = paramKeys;
    }
}
