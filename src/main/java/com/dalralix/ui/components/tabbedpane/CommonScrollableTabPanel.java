/*
 * A panel that serves as the scrolling view of the tab strip: it paints the tabs by calling the
 * tabbed pane UI's paintTabArea and stretches its first child over its whole area.
 */
package com.dalralix.ui.components.tabbedpane;

import com.dalralix.ui.components.panel.CommonPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

public class CommonScrollableTabPanel extends CommonPanel implements UIResource {
	
	private CommonTabbedPane tabbedPane;
	
	public CommonScrollableTabPanel(CommonTabbedPane tabbedPane) {
		super(null);
		this.tabbedPane = tabbedPane;
		setOpaque(tabbedPane.isOpaque());
		// Falls back to the tabbed pane's own background when the look and feel defines no
		// tab-area color.
		Color bgColor = UIManager.getColor("TabbedPane.tabAreaBackground");
		if (bgColor == null) {
			bgColor = tabbedPane.getBackground();
		}
		setBackground(bgColor);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		tabbedPane.getUI().paintTabArea(g, tabbedPane.getTabPlacement(), tabbedPane.getSelectedIndex());
	}

    @Override
    public void doLayout() {
        // Only the first child is sized; any further children keep the bounds they already have.
        if( this.getComponentCount() > 0) {
            final Component child = this.getComponent( 0 );
            child.setBounds( 0, 0, getWidth(), getHeight() );
        }
    }

}
