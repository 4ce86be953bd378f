/*
 * Colors the menu bar from UIManager entries under the application's own keys and lays its menus
 * out in a row.
 */
package com.dalralix.ui.components.popup;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicMenuBarUI;
import javax.swing.plaf.basic.DefaultMenuLayout;

public class CommonMenuBarUI extends BasicMenuBarUI {

	/**
	 * Each menu bar gets its own UI instance, since the UI keeps its menu bar and listeners.
	 */
	public static ComponentUI createUI(JComponent x) {
		return new CommonMenuBarUI();
	}

	@Override
	protected void installDefaults() {
		// A layout set by client code, which is not a UIResource, is kept. Only a missing layout
		// or one supplied by a look-and-feel is replaced.
		if (menuBar.getLayout() == null || menuBar.getLayout() instanceof UIResource) {
			menuBar.setLayout(new DefaultMenuLayout(menuBar, BoxLayout.LINE_AXIS));
		}
        menuBar.setOpaque(true);
        menuBar.setBackground(UIManager.getColor("CommonPanel.background4"));
        menuBar.setForeground(UIManager.getColor("CommonLabel.defaultForeground"));
	}
	
	/**
	 * Leaves layout and colors in place when the UI is swapped. The next installDefaults sets the
	 * colors again.
	 */
	@Override
	protected void uninstallDefaults() {
	}
}
