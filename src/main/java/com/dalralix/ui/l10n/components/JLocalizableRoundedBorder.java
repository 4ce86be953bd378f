/*
 * Rounded border whose header text comes from a localization key. Each constructor registers the
 * border with LocalizationManager; localize() sets the translated header through
 * performLocalization() and then revalidates and repaints the parent so its layout and painting
 * pick up the new header. setTextKey swaps the key and re-localizes at once.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import javax.swing.JComponent;

public class JLocalizableRoundedBorder extends CommonRoundedBorder implements ILocalizable {
    
    private String textKey;
    

    public JLocalizableRoundedBorder(JComponent parent, String text, int tmargin, int lmargin, int bmargin, int rmargin) {
        super(parent, text, tmargin, lmargin, bmargin, rmargin);
        this.textKey = text;
        LocalizationManager.addLocalizable(this);
    }
    
    public JLocalizableRoundedBorder(JComponent parent, String text) {
        super(parent, text);
        this.textKey = text;
        LocalizationManager.addLocalizable(this);
    }
    
    /**
     * No key is stored here; setTextKey supplies one and localizes immediately.
     */
    public JLocalizableRoundedBorder(JComponent parent) {
        super(parent);
        LocalizationManager.addLocalizable(this);
    }

    @Override
    public void localize() {
        performLocalization();
        if (parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }
    
    /**
     * Protected so subclasses can change how the header is produced while localize() keeps the
     * parent refresh.
     */
    protected void performLocalization() {
        setHeaderText(LocalizationManager.getText(textKey));
    }

    public String getTextKey() {
        return textKey;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
        localize();
    }
}
