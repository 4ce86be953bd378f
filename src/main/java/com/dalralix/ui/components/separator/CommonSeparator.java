/*
 * Builds a vertical divider line STRUT_WIDTH pixels wide and of the given height, with an empty
 * strut of the same width on each side. The line colour comes from the theme background of the
 * inner panel. Sizing is fixed by the struts and the constructor height, so setAllSizes throws.
 */
package com.dalralix.ui.components.separator;

import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.panel.CommonPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class CommonSeparator extends JComponent implements CommonUIComponent {

    private static final int STRUT_WIDTH = 2;

    public CommonSeparator(final int height) {
        setLayout(new BorderLayout());
        CommonPanel verticalSplitter = new CommonPanel();
        verticalSplitter.setLayout(new BoxLayout(verticalSplitter, BoxLayout.X_AXIS));
        // The rigid area sets the line's width and height; the panel's themed background behind it
        // is what shows.
        verticalSplitter.add(Box.createRigidArea(new Dimension(STRUT_WIDTH, height)));
        verticalSplitter.setThemePropertyBackground("CommonBorder.lineColor");

        // Equal struts west and east leave a gap on both sides of the line.
        add(Box.createHorizontalStrut(STRUT_WIDTH), BorderLayout.WEST);
        add(verticalSplitter, BorderLayout.CENTER);
        add(Box.createHorizontalStrut(STRUT_WIDTH), BorderLayout.EAST);
    }

    @Override
    public void setAllSizes(Dimension size) {
        throw new UnsupportedOperationException();
    }

}
