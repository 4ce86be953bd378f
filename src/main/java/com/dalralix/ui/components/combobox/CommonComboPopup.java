/*
 * Replaces the scroller that BasicComboPopup builds around its list.
 */
package com.dalralix.ui.components.combobox;

import com.dalralix.ui.components.scrollbar.CommonScrollPane;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo popup whose list scrolls in a themed, non-focusable scroll pane.
 */
public class CommonComboPopup extends BasicComboPopup {

    private static final long serialVersionUID = 1L;

    public CommonComboPopup(JComboBox combo) {
        super(combo);
    }

    @Override
    protected JScrollPane createScroller() {
        // The vertical bar appears only when the list overflows, and there is never a horizontal
        // one.
        JScrollPane scroller = new CommonScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Not focusable, so clicking the scroll pane does not take focus away from the combo box.
        scroller.setFocusable(false);
        return scroller;
    }
}
