package com.dalralix.ui.components.slider;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Flat slider UI: thumb and track are filled with the slider's background, ticks are drawn in its foreground (the
 * standard labels follow the foreground by themselves), and no focus rectangle is painted.
 */
public class CommonSliderUI extends BasicSliderUI {

	public CommonSliderUI(JSlider slider) {
		super(slider);
	}

	/**
	 * BasicSliderUI keeps per-slider state, so every slider gets its own instance.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new CommonSliderUI((JSlider) c);
	}

	@Override
	public void paintThumb(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(slider.getBackground());
		g2d.fillRoundRect(thumbRect.x, thumbRect.y, thumbRect.width - 1, thumbRect.height - 1, 4, 4);
		g2d.dispose();
	}

	/**
	 * A 2 px line along the middle of the track.
	 */
	@Override
	public void paintTrack(Graphics g) {
		g.setColor(slider.getBackground());
		if (slider.getOrientation() == JSlider.HORIZONTAL) {
			g.fillRect(trackRect.x, trackRect.y + trackRect.height / 2 - 1, trackRect.width, 2);
		} else {
			g.fillRect(trackRect.x + trackRect.width / 2 - 1, trackRect.y, 2, trackRect.height);
		}
	}

	@Override
	public void paintFocus(Graphics g) {
	}

	@Override
	protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
		g.setColor(slider.getForeground());
		super.paintMinorTickForHorizSlider(g, tickBounds, x);
	}

	@Override
	protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
		g.setColor(slider.getForeground());
		super.paintMajorTickForHorizSlider(g, tickBounds, x);
	}

	@Override
	protected void paintMinorTickForVertSlider(Graphics g, Rectangle tickBounds, int y) {
		g.setColor(slider.getForeground());
		super.paintMinorTickForVertSlider(g, tickBounds, y);
	}

	@Override
	protected void paintMajorTickForVertSlider(Graphics g, Rectangle tickBounds, int y) {
		g.setColor(slider.getForeground());
		super.paintMajorTickForVertSlider(g, tickBounds, y);
	}
}
