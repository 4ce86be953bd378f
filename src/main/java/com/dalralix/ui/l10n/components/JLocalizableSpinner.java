/*
 * Spinner with a localizable tooltip: it registers with LocalizationManager on construction,
 * setToolTipText stores the key and shows its translation, and localize() replays the stored key.
 * setToolTipKey stores a key and localizes at once.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.spinner.CommonSpinner;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import javax.swing.SpinnerModel;

public class JLocalizableSpinner extends CommonSpinner implements ILocalizable {

    private static final long serialVersionUID = 1L;
    
    private String toolTipKey;
    
    public JLocalizableSpinner() {
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableSpinner(SpinnerModel model) {
        super(model);
        LocalizationManager.addLocalizable(this);
    }

    @Override
    public void localize() {
        // A null key leaves the current tooltip as it is.
        if (toolTipKey != null) {
            setToolTipText(toolTipKey);
        }
    }
    
    @Override
    public void setToolTipText(String key) {
        this.toolTipKey = key;
        
        // Whitespace-only keys such as " " are kept but leave the shown tooltip unchanged.
        if (toolTipKey != null && !"".equals(toolTipKey.trim())) {
            super.setToolTipText(LocalizationManager.getText(toolTipKey));
        }
    }

    public String getToolTipKey() {
        return toolTipKey;
    }

    public void setToolTipKey(String toolTipKey) {
        this.toolTipKey = toolTipKey;
        
        localize();
    }
}
