/*
 * Renders tree cells with folder icons and selection colours read from table theme keys. It
 * registers itself with the theme manager, so each theme change makes it read those colours again.
 */
package com.dalralix.ui.components.tree;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CommonTreeCellRenderer extends DefaultTreeCellRenderer implements IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;

    public CommonTreeCellRenderer() {
        setOpenIcon(CommonUIConstants.OPEN_FOLDER_ICON);
        setClosedIcon(CommonUIConstants.FOLDER_ICON);
        // Leaves use the same closed-folder icon as collapsed nodes.
        setLeafIcon(CommonUIConstants.FOLDER_ICON);

        // Each new renderer subscribes itself here; the tree that creates it does not register it.
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
        this.decorateThemeSpecific();
    }

    private void decorateThemeSpecific() {
        setTextNonSelectionColor(UIManager.getColor("CommonTable.foreground"));
        setTextSelectionColor(UIManager.getColor("CommonTable.selectionForeground"));
        setBackgroundSelectionColor(UIManager.getColor("CommonTable.selectionBackground"));
        // The selection border uses the selection background colour, so it blends into the
        // selection fill.
        setBorderSelectionColor(UIManager.getColor("CommonTable.selectionBackground"));
    }

    @Override
    public void applyNewTheme() {
        this.decorateThemeSpecific();
    }
    
    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
    }
    
    // no background of its own, so the tree's background shows through
    
    @Override
    public Color getBackgroundNonSelectionColor() {
        return null;
    }
    
    public Color getBackground() {
        return null;
    }

}
