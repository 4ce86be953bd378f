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
	 * One UI instance is shared by every menu bar.
	 */
	private static final ComponentUI ui = new CommonMenuBarUI();

	public static ComponentUI createUI(JComponent x) {
		return ui;
	}

	@Override
	protected void installDefaults() {
		// A layout set by the application is kept. Only a missing or UI-installed layout is
		// replaced.
		if (menuBar.getLayout() == null || menuBar.getLayout() instanceof UIResource) {
			menuBar.setLayout(new DefaultMenuLayout(menuBar, BoxLayout.LINE_AXIS));
		}
        menuBar.setOpaque(true);
        menuBar.setBackground(UIManager.getColor("CommonPanel.background4"));
        menuBar.setForeground(UIManager.getColor("CommonLabel.defaultForeground"));
	}
	
	@Override
	protected void uninstallDefaults() {
	}
}
