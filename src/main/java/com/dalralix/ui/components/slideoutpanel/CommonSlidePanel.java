/*
 * Animates a panel that opens below a control container and closes back up. On opening it adds
 * itself to the enclosing JLayeredPane's palette layer, and a Swing Timer then grows or shrinks
 * its height by a fixed step toward its maximum height or zero. The control button is disabled
 * while a run is in progress and re-enabled at the end according to a one-shot flag. While the
 * panel is open, a resize listener on the container keeps it aligned beneath it and adopts its
 * size as the new maximum. Listeners receive a property change for each direction, and paint fades
 * opacity with the height ratio.
 */
package com.dalralix.ui.components.slideoutpanel;

import com.dalralix.ui.components.panel.CommonPanel;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractButton;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class CommonSlidePanel extends CommonPanel {

	public static final String SLIDE_ACTION = "SlideAction";
	public static final String SLIDE_IN = "SlideIn";
	public static final String SLIDE_OUT = "SlideOut";

	protected Container controlContainer;
	private AbstractButton controlButton;
	/**
	 * Pixels added or removed per tick; a run only ends once the height reaches the maximum or
	 * zero, so this needs a positive value before sliding.
	 */
	private int slideStep = 0;
	/**
	 * True means the next slide() opens the panel.
	 */
	protected boolean slideOut = true;
	private boolean enableTransparency = true;
	/**
	 * Applies to the next finished run only; each run resets it to true.
	 */
	private boolean enableButtonAtTheEnd = true;

	private Timer slideTimer;
	private SlideListener slideListener;
	private ResizeListener resizeListener;

	private final PropertyChangeSupport propertyChangeSupport;

	public CommonSlidePanel(final Container controlContainer

			, AbstractButton controlButton
	) {
		super();
		this.controlContainer = controlContainer;
		this.controlButton = controlButton;

		slideListener = new SlideListener();
		resizeListener = new ResizeListener();

		propertyChangeSupport = new PropertyChangeSupport(this);

		// Fires with no delay until setTimerStep is called.
		slideTimer = new Timer(0, slideListener);

	}

	/**
	 * Returns the new state, so the first call opens the panel and returns false.
	 */
	public boolean slide() {
		if(slideOut) {
			slideOut();
		} else {
			slideIn();
		}

		slideOut = !slideOut;
		return slideOut;
	}

	public void setEnableButtonAtTheEnd(boolean enableButtonAtTheEnd) {
		this.enableButtonAtTheEnd = enableButtonAtTheEnd;
	}

	public void setSlideStep(int slideStep) {
		this.slideStep = slideStep;
	}

	/**
	 * Setting both values gives the first tick the same delay as the others.
	 */
	public void setTimerStep(int timerStep) {
		slideTimer.setDelay(timerStep);
		slideTimer.setInitialDelay(timerStep);
	}

	public void setEnableTransparency(boolean enableTransparency) {
		this.enableTransparency = enableTransparency;
	}

	public void addPropertyListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		if(enableTransparency) {
			// Opacity is height over maximum height, capped at 1; for example, 50 of 200 gives
			// 0.25.
			float relativeOPacity = (float) (getSize().getHeight() / getMaximumSize().getHeight());
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, relativeOPacity > 1 ? 1 : relativeOPacity));
		}

		super.paint(g2d);
	}

	private void slideOut() {
		// Add to layeredpane
		Container layeredPane = SwingUtilities.getAncestorOfClass(JLayeredPane.class, controlContainer);
		layeredPane.add(this, JLayeredPane.PALETTE_LAYER);

		// Make container that holds this panel visible
		controlContainer.setVisible(true);

		// Get location of the container on screen
		Point parentLocation = controlContainer.getLocationOnScreen();

		// Convert location to panel coordinates
		SwingUtilities.convertPointFromScreen(parentLocation, layeredPane);

		// Set this panel location
		setLocation((int) parentLocation.getX(), (int) (parentLocation.getY()+ controlContainer.getHeight()));

		// Make it invisible;
		setVisible(false);

		controlButton.setEnabled(false);

		slideListener.setSlideOut(true);
		slideTimer.start();

		// Fired after the timer starts, whereas slideIn fires before starting.
		propertyChangeSupport.firePropertyChange(SLIDE_ACTION, SLIDE_IN, SLIDE_OUT);
	}

	private void slideIn() {
		propertyChangeSupport.firePropertyChange(SLIDE_ACTION, SLIDE_OUT, SLIDE_IN);

		controlButton.setEnabled(false);

		slideListener.setSlideOut(false);
		slideTimer.start();
	}

	private final class SlideListener implements ActionListener {
		private boolean slideOut;
		private int currentHeight = 0;

		public void setSlideOut(boolean slideOut) {
			this.slideOut = slideOut;
			// Each run restarts from zero when opening or from the maximum height when closing.
			currentHeight = (int) (slideOut ? 0 : getMaximumSize().getHeight());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(slideOut) {
				// With a step of 30 and a maximum of 100, the height goes 30, 60, 90, 120, and the
				// run stops on the tick after it passes 100.
				if(currentHeight >= getMaximumSize().getHeight()) {
					slideTimer.stop();

					currentHeight = 0;

					controlButton.setEnabled(enableButtonAtTheEnd);
					enableButtonAtTheEnd = true;

					// Alignment tracking is attached only once the panel is fully open and is
					// removed when closing finishes.
					controlContainer.addComponentListener(resizeListener);

					return;
				} else {
					currentHeight += CommonSlidePanel.this.slideStep;
				}
			} else {
				if(currentHeight <= 0) {
					slideTimer.stop();

					currentHeight = (int) getMaximumSize().getHeight();

					Container layeredPane = SwingUtilities.getAncestorOfClass(JLayeredPane.class, controlContainer);
					layeredPane.remove(CommonSlidePanel.this);

					controlContainer.removeComponentListener(resizeListener);

					controlButton.setEnabled(enableButtonAtTheEnd);
					enableButtonAtTheEnd = true;

					return;
				} else {
					currentHeight -= CommonSlidePanel.this.slideStep;
				}
			}

			// The width follows the container on every tick.
			setSize(controlContainer.getWidth(), currentHeight);
			revalidate();

			if(!isVisible()) {
				setVisible(true);
			}
		}
	}

	private final class ResizeListener extends ComponentAdapter {
		@Override
		public void componentResized(ComponentEvent e) {
			Component component = e.getComponent();

			// Get location of the component on screen
			Point parentLocation = component.getLocationOnScreen();

			// Get parent container
			Container layeredPane = SwingUtilities.getAncestorOfClass(JLayeredPane.class, component);

			// Convert location to panel coordinates
			SwingUtilities.convertPointFromScreen(parentLocation, layeredPane);

			// Set location of this panel
			CommonSlidePanel.this.setLocation((int) parentLocation.getX(), (int) parentLocation.getY() + component.getHeight());

			CommonSlidePanel.this.setSize(component.getWidth(), CommonSlidePanel.this.getHeight());
			// getWidth and getHeight resolve to the panel, so its current size becomes the
			// maximum. Later slide-ins start from this height, and the opacity ratio uses it.
			CommonSlidePanel.this.setMaximumSize(new Dimension(getWidth(), getHeight()));

			revalidate();
		}
	}
}
