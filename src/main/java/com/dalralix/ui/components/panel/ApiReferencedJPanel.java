/*
 * Plain JPanel subclass whose two constructors only pass their arguments on to the matching JPanel
 * constructors.
 */
package com.dalralix.ui.components.panel;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Extension of the {@link JPanel}.
 */
public class ApiReferencedJPanel extends JPanel {
	private static final long	serialVersionUID	= 1L;




	public ApiReferencedJPanel() {
		super();
	}


	public ApiReferencedJPanel(LayoutManager layout) {
		super(layout);
	}

}
