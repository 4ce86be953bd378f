/*
 * Popup menu item that remembers which tab component it stands for, so a handler can find it again
 * through getLinkedComponent.
 */
package com.dalralix.ui.components.tabbedpane;

import com.dalralix.ui.components.popup.CommonMenuItem;

import java.awt.Component;

import javax.swing.Icon;

public class CommonTabPopupMenuItem extends CommonMenuItem {

	private Component linkedComponent;

	public CommonTabPopupMenuItem(Component linkedComponent,
			String localizationKey, Icon icon) {
		// The text passed here goes to the superclass as its localization key.
		super(localizationKey, icon);
		this.linkedComponent = linkedComponent; 
	}

	public Component getLinkedComponent() {
		return linkedComponent;
	}
	
}
