/*
 * Runs the maximize button's action when the dialog header is double-clicked with the left mouse
 * button, then consumes the click.
 */
package com.dalralix.ui.components.mouselistener;

import com.dalralix.ui.components.button.MaximizeWindowButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class DialogHeaderMouseListener extends MouseAdapter {

	private MaximizeWindowButton button;
	
	public DialogHeaderMouseListener(MaximizeWindowButton button) {
		this.button = button;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Any even click count qualifies: clicks 2 and 4 trigger the action, while clicks 1 and 3
		// do nothing.
		if (e.getClickCount() % 2 == 0 && e.getButton() == MouseEvent.BUTTON1) {
			button.perform();
			e.consume();
		}
	}	
}
