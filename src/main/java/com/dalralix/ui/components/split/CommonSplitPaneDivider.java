/*
 * A Swing split-pane divider that acts like the basic one but drops input events already consumed
 * elsewhere, so the divider's own listeners never see them.
 */
package com.dalralix.ui.components.split;

import java.awt.AWTEvent;
import java.awt.event.InputEvent;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * JSplitPaneDivider-like component.
 * 
 */
public class CommonSplitPaneDivider extends BasicSplitPaneDivider {

    public CommonSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }

    /**
     * {@inheritDoc}
     * 
     * <p>Input events that are already consumed are skipped.</p>
     */
    @Override
    protected void processEvent(AWTEvent e) {
        // Events that are not input events, such as focus or component events, are always
        // forwarded.
        if (e instanceof InputEvent && ((InputEvent)e).isConsumed()) {
            return;
        }
        super.processEvent(e);
    }
    
}
