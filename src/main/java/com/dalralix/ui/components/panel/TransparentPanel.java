/*
 * A non-opaque container, so whatever lies behind it shows through. It uses a FlowLayout unless a
 * layout is given, orders children by the default locale's orientation and shows CommonToolTip
 * tooltips.
 */
package com.dalralix.ui.components.panel;

import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class TransparentPanel extends JComponent {
    private static final long serialVersionUID = 1L;
    
    public TransparentPanel() {
        setLayout(new FlowLayout());
        setOpaque(false);
        setComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));
    }
    
    public TransparentPanel(LayoutManager layout) {
        setLayout(layout);
        setOpaque(false);
        setComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));
    }

    /**
     * Swing calls this to build the tooltip each time one is shown for this component.
     */
    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }
}
