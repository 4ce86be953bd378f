/*
 * Swaps a label's text to one string while the mouse is over the listened component and to another
 * when it leaves.
 */
package com.dalralix.ui.components.mouselistener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class HoverTextChangeMouseListener extends MouseAdapter {

	private String originalText;
	private String changeText;
	private JLabel changeLabel;
	
	public HoverTextChangeMouseListener(String originalText, String changeText, JLabel changeLabel) {
		this.originalText = originalText;
		this.changeText = changeText;
		this.changeLabel = changeLabel;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		changeLabel.setText(changeText);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Always restores the text given to the constructor, so any text set on the label while
		// hovering is overwritten.
		changeLabel.setText(originalText);
	}	
}
