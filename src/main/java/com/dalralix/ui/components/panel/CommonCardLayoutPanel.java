package com.dalralix.ui.components.panel;

import java.awt.CardLayout;

public class CommonCardLayoutPanel extends CommonPanel {

	private static final long serialVersionUID = 1L;
	
	private CardLayout layout;
	
	public CommonCardLayoutPanel() {
		layout = new CardLayout();
		setLayout(layout);
	}
	
	/**
	 * Allow view one of the components from container
	 * 
	 * @param key component key for showing from container
	 */
	public void show(String key) {
		// Keys are the names given when the cards were added. A key that matches no card leaves
		// the current card showing.
		layout.show(this, key);
	}

}
