/*
 * Base for tabbed panes that register with LocalizationManager; subclasses supply translate() to
 * relabel tabs, and localize() runs it then revalidates and repaints so new titles are laid out.
 */
package com.dalralix.ui.l10n.components;

import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import javax.swing.JTabbedPane;

public abstract class JLocalizableTabbedPane extends JTabbedPane implements ILocalizable {
    
    public JLocalizableTabbedPane() {
        LocalizationManager.addLocalizable(this);
    }
    
    @Override
    public void localize() {
        translate();
        
        revalidate();
        repaint();
    }
    
    public abstract void translate();
}
