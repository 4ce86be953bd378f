/*
 * A fixed-size header strip that shows a name in a CommonLabel, placed in a BorderLayout between a
 * 7 px left strut and right-hand glue. The default constructor uses the toolbar hover color, a
 * bold label and a full-width, 30 px tall size.
 */
package com.dalralix.ui.components.panel;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.label.CommonLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;

public class InformationToolbarPanel extends CommonPanel {
    /**
     * An unbounded width lets the strip stretch across any container while the height stays 30.
     */
    private final static Dimension DEFAULT_SIZE = new Dimension(Integer.MAX_VALUE, 30);
    
    private CommonLabel toolbarNameLabel;
    
    public InformationToolbarPanel() {
        this(CommonUIConstants.TOOLBAR_BUTTON_HOVER_COLOR, DEFAULT_SIZE, true);
    }

    public InformationToolbarPanel(String toolBarName) {
        this();
        toolbarNameLabel.setText(toolBarName);
    }
    
    /**
     * A null color keeps the inherited background. The same size is set as current, minimum,
     * preferred and maximum, so layouts cannot resize the strip.
     */
    public InformationToolbarPanel(Color backgroundColor, Dimension size, boolean useBoldFont) {
        setLayout(new BorderLayout());
        
        if (backgroundColor != null) {
            setBackground(backgroundColor);
        }

        setSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
        
        toolbarNameLabel = new CommonLabel();
        if (useBoldFont) {
            // deriveFont keeps the label's family and size and changes only the style.
            toolbarNameLabel.setFont(toolbarNameLabel.getFont().deriveFont(Font.BOLD));
        }
        
        add(Box.createHorizontalStrut(7), BorderLayout.WEST); // left margin
        add(toolbarNameLabel, BorderLayout.CENTER);
        add(Box.createHorizontalGlue(), BorderLayout.EAST); // right margin
    }
    
    public CommonLabel getToolbarNameLabel() {
        return toolbarNameLabel;
    }
}
