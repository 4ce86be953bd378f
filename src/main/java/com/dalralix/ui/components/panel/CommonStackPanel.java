/*
 * Builds a collapsible section: a header button above a content panel whose height is animated by
 * two Swing timers. One timer grows the content by 1px per tick up to slideDepth, and the other
 * shrinks it back to 0 and hides it. Every step resizes the content, then revalidates and repaints
 * the given parent container so the components around it move too. Clicking the header to expand
 * walks the shared elements list to collapse expanded panels, so setElements must be called before
 * such a click. The header stays disabled while an animation runs.
 */
package com.dalralix.ui.components.panel;

import com.dalralix.ui.components.button.CommonButton;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public abstract class CommonStackPanel extends CommonPanel {

	private Timer slideInTimer;
	private SlideInListener slideInListener;
	private Timer slideOutTimer;
	private SlideOutListener slideOutListener;
	/**
	 * True while the content is collapsed or collapsing, so the next header click expands it.
	 * slideOut() and slideIn() flip it as soon as their timers start, not when they finish.
	 */
	public boolean slideOut = true;
	private List<CommonStackPanel> elements;

	private CommonButton header;
	private CommonPanel content;

	/**
	 * createHeader and createContent run here, inside the superclass constructor and before any
	 * subclass field initializers, so their implementations must not rely on subclass fields.
	 */
	public CommonStackPanel(Container parent, int delay, int slideDepth) {

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		header = createHeader();
		content = createContent();

		// Both listeners act on the same content, parent and header. Each one is handed its own
		// timer through setTimer afterwards so that it can stop itself.
		slideInListener = new SlideInListener(parent, content, slideDepth,
				header);
		slideOutListener = new SlideOutListener(parent, content, slideDepth,
				header);

		slideInTimer = new Timer(delay, slideInListener);
		slideOutTimer = new Timer(delay, slideOutListener);

		slideInListener.setTimer(slideInTimer);
		slideOutListener.setTimer(slideOutTimer);

		header.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (slideOut) {

					for (CommonStackPanel commonStackPanel : elements) {

						if (!this.equals(commonStackPanel)) {

							if (!commonStackPanel.slideOut) {
								commonStackPanel.slideIn();
							}
						}
					}

					slideOut();
				} else {

					slideIn();
				}
			}
		});

		add(header);
		add(Box.createVerticalStrut(1));
		add(content);
	}

	public abstract CommonButton createHeader();

	public abstract CommonPanel createContent();

	public CommonButton getHeader() {
		return header;
	}

	public CommonPanel getContent() {
		return content;
	}

	public void slideIn() {
		// The header stays disabled until the listener finishes, so a click cannot start the
		// opposite timer mid-slide. A sibling's click can: its expansion is stopped and the
		// collapse carries on from the height reached.
		header.setEnabled(false);
		if (slideOutTimer.isRunning()) {
			slideOutTimer.stop();
			slideInListener.slideStep = slideOutListener.slideStep;
			slideOutListener.slideStep = 0;
		}
		slideInTimer.start();
		slideOut = true;
	}

	public void slideOut() {
		header.setEnabled(false);
		slideOutTimer.start();
		slideOut = false;
	}

	public void setElements(List<CommonStackPanel> elements) {
		this.elements = elements;
	}

	/**
	 * Each tick shrinks the height by 1px, from slideDepth (or the height a stopped expansion
	 * reached) to 0, then hides the content. For example, depth 100 with delay 5ms takes about 101
	 * ticks, roughly half a second.
	 */
	private class SlideInListener implements ActionListener {

		private Timer timer;
		private Container parent;
		private JComponent component;
		private int slideStep = 0;
		private int slideDepth;
		private JButton header;

		public SlideInListener(Container parent, JComponent component,
				int slideDepth, JButton header) {
			super();
			this.parent = parent;
			this.component = component;
			this.slideDepth = slideDepth;
			this.slideStep = slideDepth;
			this.header = header;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (slideStep == 0) {
				component.setVisible(false);
				timer.stop();
				slideStep = slideDepth;
				header.setEnabled(true);
				repaint();
				return;
			}

			slideStep--;

			component.setSize(Short.MAX_VALUE, slideStep);
			component.setMaximumSize(new Dimension(Short.MAX_VALUE, slideStep));
			repaint();
		}

		public void setTimer(Timer timer) {
			this.timer = timer;
		}

		private void repaint() {
			component.revalidate();
			parent.validate();
			parent.repaint();
		}
	}

	/**
	 * Each tick grows the height by 1px from 0 to slideDepth, making the content visible on the
	 * first tick. For depth 100 that is 100 growing ticks plus one final tick that stops the
	 * timer, resets the step to 0 and re-enables the header.
	 */
	private class SlideOutListener implements ActionListener {

		private Timer timer;
		private Container parent;
		private JComponent component;
		private int slideDepth;
		private int slideStep = 0;
		private JButton header;

		public SlideOutListener(Container parent, JComponent component,
				int slideDepth, JButton header) {
			super();
			this.parent = parent;
			this.component = component;
			this.slideDepth = slideDepth;
			this.header = header;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (slideDepth == slideStep) {
				timer.stop();
				slideStep = 0;
				header.setEnabled(true);
				repaint();
				return;
			}

			slideStep++;

			component.setSize(Short.MAX_VALUE, slideStep);
			component.setMaximumSize(new Dimension(Short.MAX_VALUE, slideStep));
			repaint();
		}

		public void setTimer(Timer timer) {
			this.timer = timer;
		}

		private void repaint() {
			if (!component.isVisible()) {
				component.setVisible(true);
			}
			component.revalidate();
			parent.validate();
			parent.repaint();
		}
	}
}
