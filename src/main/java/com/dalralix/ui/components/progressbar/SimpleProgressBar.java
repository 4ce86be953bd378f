/*
 * Shows progress in a bordered panel, either as a filled rectangle sized by currentValue over
 * maxValue or, in indeterminate mode, as an oval that a Swing timer moves back and forth every 50
 * ms. setValue ignores values outside the minimum and maximum and hides the panel at zero, while
 * setIndeterminate starts or stops the timer and sets visibility. The border color comes from
 * UIManager and is reapplied on theme change through a LineBorder subclass whose color can be
 * replaced. The fill color is chosen from the current appearance theme on every paint.
 */
package com.dalralix.ui.components.progressbar;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.panel.CommonPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleProgressBar extends CommonPanel {
    
    private static Logger LOGGER = LoggerFactory.getLogger(SimpleProgressBar.class);

	private static final long serialVersionUID = 1L;

    private int minValue = 0;
	private int maxValue = 100;
	private boolean indeterminate = false;
	private int currentValue;

	private Timer indeterminateTimer;
	private int indeterminateModeX = 0;
	private int indeterminateModeY = 0;
	private int indeterminateBallSize = 25;
	private int indeterminateBallStep = 5;
	private int indeterminateBallPause = 50;
	private boolean indeterminateChangeDirection = false;

	private ColoredLineBorder lineBorder;

	/**
	 * currentValue starts at the maximum, so a new bar paints full. The timer is only created here
	 * and runs only after setIndeterminate(true).
	 */
	public SimpleProgressBar (int min, int max) {
	    this.maxValue = max;
	    this.minValue = min;
		this.currentValue = maxValue;
		lineBorder = new ColoredLineBorder(getBorderColor());
		setBorder(lineBorder);
		
		indeterminateTimer = new Timer(indeterminateBallPause, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent ae) {
				stepForIndeterminateMode();
			}
		});
	}
	
	

	@SuppressWarnings("synthetic-access")
    @Override
	protected void paintComponent(java.awt.Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getFillColor());
		if (!indeterminate) {
			int x = 0;
	    	int y = 0;
	    	int maxProgressBarWidth = getWidth();
	    	int widthToFill = maxProgressBarWidth;
	    	int heightToFill = getHeight();
	    	// A zero maximum gives zero width instead of dividing by it. Values at or above the
	    	// maximum keep the full width.
	    	if (maxValue == 0) {
	    		widthToFill = 0;
	    	} else if (currentValue < maxValue) {
		    	// For example, a width of 200, a maximum of 100 and a value of 30 give a step of
		    	// 2.0 and a fill 60 wide.
		    	double step = (double)maxProgressBarWidth / maxValue;
		    	widthToFill = (int)(step * currentValue);
	    	}
	
	    	Rectangle fillArea = new Rectangle(x, y, widthToFill, heightToFill);
	    	g2d.fillRect(fillArea.x, fillArea.y, fillArea.width, fillArea.height);
		} else {
			g2d.fillOval(indeterminateModeX, indeterminateModeY, indeterminateBallSize, getHeight());
		}
	}
	
	public int getValue () {
		return currentValue;
	}
	
	public void setIndeterminate (boolean indeterminate) {
		// On entering indeterminate mode, the value resets to 0, which hides the panel, and the
		// ball moves back to the left edge; the following check then makes the panel visible
		// again, so this order matters.
		if (!this.indeterminate && indeterminate) {
			setValue(0);
			indeterminateModeX = 0;
		}
		if (indeterminate) {
			setVisible(true);
		} else if (getValue() == 0) {
			setVisible(false);
		}
		this.indeterminate = indeterminate;
		if (indeterminate) {
			// An already running timer is left alone rather than restarted.
			if (indeterminateTimer.isRunning()) {
				return;
			}
			indeterminateTimer.start();
		} else {
			indeterminateTimer.stop();
			repaint();
		}
	}
	
	public boolean isIndeterminate () {
		return indeterminate;
	}

	// moves the ball one step back or forth, turning at the edges
	private void stepForIndeterminateMode() {
		// Moving forward, the ball advances while its next x stays below the width minus half the
		// ball size, and on the tick that fails it only flips direction. For example, with width
		// 100 and ball size 25 the limit is 88, so x goes 0, 5, … 85 and then turns. Moving back,
		// it steps left while x plus the step is still positive.
		if (!indeterminateChangeDirection) {
			if (indeterminateModeX + indeterminateBallStep < getWidth() - indeterminateBallSize/2) {
				indeterminateModeX += indeterminateBallStep;
			} else {
				indeterminateChangeDirection = true;
			}
		} else if (indeterminateChangeDirection) {
			if (indeterminateModeX + indeterminateBallStep > 0) {
				indeterminateModeX -= indeterminateBallStep;
			} else {
				indeterminateChangeDirection = false;
			}
		}
		repaint();
	}

	/**
	 * Out-of-range values return without changing anything. Zero hides the bar and any other
	 * accepted value shows it, even in indeterminate mode.
	 */
	public void setValue(int value) {
		if (value > maxValue) {
			return;
		}
		
		if (value < minValue) {
		    return;
		}
		
		if (value == 0) {
			setVisible(false);
		} else {
			setVisible(true);
		}
		
		this.currentValue = value;
		
		repaint();
	}
	
	/**
	 * The new maximum is not applied to currentValue and takes effect only at the next repaint.
	 */
	public void setMaximum(int max) {
		this.maxValue = max;
	}
	
	public int getMaximum() {
		return this.maxValue;
	}
	public int getMinimum() {
		return  this.minValue;
	}
	
	public void setMinimum(int min) {
		this.minValue = min;
	}
	
	public void setStringPainted (boolean painted) {
		
	}
	
	public boolean isStringPainted() {
		return false;
	}
	
	public void setString(String string) {
		
	}

	public void setProgressBarVisible(boolean visible) {
		this.setVisible(visible);
	}
	
	/**
	 * The fallback color is kept only if the UIManager lookup throws, in which case the error is
	 * logged.
	 */
	private Color getBorderColor() {
		Color color = new Color(0xE1E1E1);
		try {
			color = UIManager.getColor("CommonBorder.lineColor");
		} catch (Throwable e) {
		    LOGGER.error(e.getMessage(), e);
		}
		return color;
	}
	
	/**
	 * The color is looked up on each paint, so a theme switch changes the fill without further
	 * calls. The DARK theme gets its own shade, and any failure logs the error and keeps the
	 * default.
	 */
	private Color getFillColor() {
		Color color = new Color(0x647EA1);
		try {
			IAppearanceThemeManager appearanceThemeManager = UICoreServiceProvider.getAppearanceThemeManager();
			IAppearanceThemeManager.AppearanceTheme currentTheme = appearanceThemeManager.getCurrentTheme();
			switch(currentTheme) {
			case DARK :
				color = new Color(0x99B0D0);
				break;
			case LIGHT :
				color = new Color(0x647EA1);
				break;
			default :
				color = new Color(0x647EA1);
			}

		} catch (Throwable e) {
		    LOGGER.error(e.getMessage(), e);
		}

		
		
		return color;
	}
	
	@Override
	public void applyNewTheme() {
		super.applyNewTheme();
		
		lineBorder.setLineColor(getBorderColor());
	}
	
	@Override
	public void applyZoomMode() {
		super.applyZoomMode();
	}
	
	/**
	 * LineBorder keeps its color in a protected field; this setter lets applyNewTheme recolor the
	 * same border instance instead of installing a new one.
	 */
	private static class ColoredLineBorder extends LineBorder {
		public ColoredLineBorder (Color color) {
			super(color);
		}
		
		public void setLineColor (Color lineColor) {
			this.lineColor = lineColor;
		}
	}
}
