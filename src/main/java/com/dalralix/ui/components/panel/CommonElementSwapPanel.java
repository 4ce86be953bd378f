/*
 * Transparent card-layout panel that shows either an element card or a filler card, each
 * registered under its own fixed key, and switches between them through setElementVisible.
 */
package com.dalralix.ui.components.panel;

import java.awt.Component;

public class CommonElementSwapPanel extends CommonCardLayoutPanel {
	private static final long serialVersionUID = 1L;

	private static final String ELEMENT = "ELEMENT";
	private static final String FILLER = "FILLER";

	private Component element;
	private Component filler;

	public CommonElementSwapPanel() {
		super();
		setOpaque(false);
	}
	
	public CommonElementSwapPanel(Component element, Component filler) {
		super();
		setOpaque(false);
		this.element = element;
		this.filler = filler;
		// A null component is not added, so no card is registered under its key.
		if (element != null) {
			add(element, ELEMENT);
		}
		if (filler != null) {
			add(filler, FILLER);
		}
	}
	
	public void setElementVisible(boolean visible) {
		if (visible) {
			show(ELEMENT);
		} else {
			show(FILLER);
		}
	}

	public Component getElement() {
		return element;
	}

	public void setElement(Component element) {
		// Only the stored reference changes; nothing is added to or removed from the panel, so the
		// card registered in the constructor stays in place.
		this.element = element;
	}

	public Component getFiller() {
		return filler;
	}

	public void setFiller(Component filler) {
		this.filler = filler;
	}
	
	
}
