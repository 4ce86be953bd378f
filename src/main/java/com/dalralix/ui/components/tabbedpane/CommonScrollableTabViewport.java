/*
 * Viewport that scrolls the tab strip. In simple scroll mode the whole view is repainted on every
 * move, and opacity and background follow the tabbed pane unless the look and feel supplies a
 * tab-area color.
 */
package com.dalralix.ui.components.tabbedpane;

import java.awt.Color;

import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

public class CommonScrollableTabViewport extends JViewport implements UIResource {
	public CommonScrollableTabViewport( CommonTabbedPane tabbedPane) {
		this.setName("TabbedPane.scrollableViewport");
		this.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		setOpaque(tabbedPane.isOpaque());
		Color bgColor = UIManager.getColor("TabbedPane.tabAreaBackground");
		if (bgColor == null) {
			bgColor = tabbedPane.getBackground();
		}
		setBackground(bgColor);
	}
}
