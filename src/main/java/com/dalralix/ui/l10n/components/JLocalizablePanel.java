/*
 * Panel with a localizable tooltip: setToolTipText takes a key, stores it and shows its
 * translation, and localize() re-applies the stored key. Unlike the other components here, the
 * constructors do not call LocalizationManager.addLocalizable; localize() runs from setToolTipKey
 * or from callers.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.LayoutManager;

public class JLocalizablePanel extends CommonPanel implements ILocalizable {
    
    private static final long serialVersionUID = 1L;
    
    private String toolTipKey;

    public JLocalizablePanel() {}
    
    public JLocalizablePanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public JLocalizablePanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }
    
    public JLocalizablePanel(LayoutManager layout) {
        super(layout);
    }
    
    @Override
    public void localize() {
        if (toolTipKey != null) {
            setToolTipText(toolTipKey);
        }
    }
    
    @Override
    public void setToolTipText(String key) {
        this.toolTipKey = key;
        
        // A null or whitespace-only key is still stored but leaves the shown tooltip unchanged;
        // for example "  " trims to "" and skips translation.
        if (toolTipKey != null && !"".equals(toolTipKey.trim())) {
            super.setToolTipText(LocalizationManager.getText(toolTipKey));
        }
    }

    public String getToolTipKey() {
        return toolTipKey;
    }

    /**
     * The key goes through localize() into setToolTipText, so it is translated at once.
     */
    public void setToolTipKey(String toolTipKey) {
        this.toolTipKey = toolTipKey;
        
        localize();
    }
}
