package com.dalralix.ui.components.panel;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JViewport;

/**
 * Extension of the {@link CommonPanel} for using on ScrollPanes.
 * <p>
 * Always grows in width, according to ScrollPane viewport size.
 * </p>
 */
public class CommonPanelForScrollPane extends CommonPanel {

	private static final long	serialVersionUID	= 1L;





	public CommonPanelForScrollPane() {
		super();
	}

	public CommonPanelForScrollPane(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public CommonPanelForScrollPane(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CommonPanelForScrollPane(LayoutManager layout) {
		super(layout);
	}



	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// The parent must be a JViewport; any other parent fails the cast, and with no parent the
		// call fails. Width follows the visible extent, so content never scrolls horizontally,
		// while height still comes from the layout.
		int extentWidth = (int) ((JViewport) getParent()).getExtentSize().getWidth();
		dim.width = extentWidth;
		return dim;
	}
}
