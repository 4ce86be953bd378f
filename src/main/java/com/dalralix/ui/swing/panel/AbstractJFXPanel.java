/*
 * Base panel that defaults to BorderLayout and can dispose the window that contains it.
 */
package com.dalralix.ui.swing.panel;

import com.dalralix.ui.components.panel.CommonPanel;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.Window;

public abstract class AbstractJFXPanel extends CommonPanel {

    private static final long serialVersionUID = 1L;

    public AbstractJFXPanel() {
        this(new BorderLayout());
    }

    public AbstractJFXPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Valid only once the panel is inside a Window; a detached panel has no top-level ancestor.
     */
    protected void closeParentWindow() {
       ((Window) getTopLevelAncestor()).dispose();
    }

}
