/*
 * Dialog that dims the other windows while it is showing. Before it appears it asks the shared
 * darkened-window controller to show its darkening, and it also darkens an owner that is a
 * CommonDialog. After the dialog is hidden, or once a modal dialog's blocking show returns, both
 * effects are undone.
 */
package com.dalralix.ui.components.dialog;

import com.dalralix.service.UICoreServiceProvider;

import java.awt.Frame;
import java.awt.Window;

/**
 *  Custom successor of IDarkenableDialog with implemented controller operations (show(hide)DarkenedWindows())
 */
public class DarkenedDialog extends CommonDialog {
    
    //
    //  CONSTRUCTORS
    //
    
    public DarkenedDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }
    
    public DarkenedDialog(Window owner, boolean modal) {
        super(owner, modal);
    }

    public DarkenedDialog(Window owner, String key, Object... args) {
        super(owner, key, args);
    }

    
    //
    //   DARKENING CONTROL
    //
    
    private static IDarkenedWindowController dwController = UICoreServiceProvider.getInstance().
    		getDarkenedWindowController();
    
    @Override
    public void setVisible(boolean b) {
        if(b) {
            dwController.showDarkenedWindows();
            if (getOwner() instanceof CommonDialog) {
                ((IDarkenableDialog) getOwner()).applyDarkness();
            }
        }
        super.setVisible(b);
        // For a modal dialog super.setVisible(true) blocks until the dialog closes, so darkening
        // ends right after closing; a non-modal dialog undoes it only on setVisible(false).
        if(this.isModal() || !b) {
            dwController.hideDarkenedWindows();
            if (getOwner() instanceof CommonDialog) {
                ((IDarkenableDialog) getOwner()).stopDarkness();
            }
        }
    }

}
