/*
 * A JPanel rather than a CommonPanel, so it gets no theme colors or borders. setAllSizes pins all
 * four of its sizes to one dimension.
 */
package com.dalralix.ui.components.panel;

import com.dalralix.ui.components.CommonUIComponent;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Designated for holding toolbar component and other
 * 
 */
public class CommonToolbarPanel extends JPanel implements CommonUIComponent {

	@Override
	public void setAllSizes(Dimension size) {
		this.setMinimumSize(size);
		this.setPreferredSize(size);
		this.setSize(size);
		this.setMaximumSize(size);
	}

}
