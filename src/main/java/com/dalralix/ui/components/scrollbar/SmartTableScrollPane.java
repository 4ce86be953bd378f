/*
 * Draws thin divider lines around a scroll pane's content: a bottom line on the viewport border
 * and, when the view is a JTable, left and right lines on the table itself. The borders are
 * rebuilt at construction, whenever the vertical scroll bar is shown or hidden, and after a theme
 * change, so they track both layout and colors.
 */
package com.dalralix.ui.components.scrollbar;

import com.dalralix.ui.components.IBorderCreator;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class SmartTableScrollPane extends CommonScrollPane {

    public SmartTableScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
        init();
    }

    public SmartTableScrollPane(Component view) {
        super(view);
        init();
    }

    private void init() {
        decorateViewport();
        // Scroll bar visibility changes arrive as component events, so the table's right edge is
        // recomputed each time it appears or disappears.
        getVerticalScrollBar().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                decorateViewport();
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                decorateViewport();
            }
        });
    }

    @Override
    public void applyNewTheme() {
        super.applyNewTheme();
        // Runs after the superclass theme update; the line color is read from UIManager again, so
        // both borders pick up the new theme's value.
        decorateViewport();
    }

    private void decorateViewport() {
        setCustomViewportBorderCreator(new IBorderCreator() {
            @Override
            public Border createBorder() {
                return BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("CommonBorder.lineColor"));
            }
        });

        // The table's right border is only needed while the vertical scroll bar is hidden
        if (getViewport().getView() instanceof JTable) {
            JTable table = (JTable) getViewport().getView();
            // With the scroll bar visible the insets are (0,1,0,0); with it hidden they are
            // (0,1,0,1).
            table.setBorder(BorderFactory.createMatteBorder(0, 1, 0, getVerticalScrollBar().isVisible() ? 0 : 1,
                    UIManager.getColor("CommonBorder.lineColor")));
        }
    }
}
