/*
 * Draws a plain progress bar: a bordered box whose inner area is filled in proportion to the
 * percentage, with optional text and percentage centered over it. The text is drawn twice, once in
 * the foreground color and once clipped to the filled part in a second color, so it stays readable
 * on both sides of the fill edge. Text comes either from a localization key, which registers the
 * bar with LocalizationManager so localize() can refresh it, or from already translated text,
 * which drops that registration. The font is read from the appearance theme when the bar is built
 * and again on each zoom change.
 */
package com.dalralix.ui.components.progressbar;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.l10n.ILocalizable;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.UIManager;

/**
 * By default 0% progress. Use {@link #setProgress(int)} to update display.
 * 
 */
public class CommonPlainProgressBar extends CommonPanel implements ILocalizable {

	private static final long serialVersionUID = 1L;
	public static int DEFAULT_PROGRESS_BAR_HEIGHT = 18;
	private int percent = 0;
	private String textKey;
	private String text;
	private Font font;
	private boolean showPercentText = false;
	
	public CommonPlainProgressBar () {
		decorateFonts();
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D)g.create();
    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    	g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
		
		g2d.setColor(getBackground());
    	g2d.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
    	
    	g2d.setColor(UIManager.getColor("CommonButton.blueBG"));
    	g2d.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    	
    	
    	// The inner area leaves a 1px border and a 1px gap on each side; for example, a width of
    	// 104 gives fullWidth 100, and at 40% amountFull is 40.
    	int fullWidth = getWidth() - 4;
    	int fullHeight = getHeight() - 4;
    	
    	// Multiplying before dividing keeps integer precision: 100 * 37 / 100 is 37, whereas
    	// dividing first would give 0.
    	int amountFull = fullWidth * percent / 100;
    	g2d.fillRect(2, 2, amountFull, fullHeight);
    	
    	// shorten the text until it fits into the bar
    	int len = (text != null) ? text.length() : 0;
    	g2d.setFont(font);
    	
    	String shownText;
    	Rectangle2D bounds;
    	// The first pass uses the full text because len equals its length; each later pass keeps
    	// one character fewer plus "...", until the text fits or len reaches 0. With null text
    	// there is one pass with only the optional percentage.
    	do {
    		StringBuilder sb = new StringBuilder();
    		if (text != null) {
	    		if (len < text.length()) {
	    			sb.append(text.substring(0, len)).append("...");
	    		} else {
	    			sb.append(text);
	    		}
    		} 
    		if (showPercentText) {
    			sb.append(" ").append(percent).append("%");
    		}
    		shownText = sb.toString();
        	bounds = g2d.getFontMetrics().getStringBounds(shownText, g2d);
    		len--;
    	} while (bounds.getWidth() > fullWidth && len > 0);
    	
    	// center centering
    	int stringX = 2 + (fullWidth - (int)bounds.getWidth()) / 2;
    	// bounds.getY() is the negative ascent, so subtracting it turns the top of the centered
    	// box into a baseline for drawString.
    	int stringY = 2 + (fullHeight - (int)bounds.getHeight()) / 2 - (int)bounds.getY();
    	
		g2d.setColor(getForeground());
		g2d.drawString(shownText, stringX, stringY);
		
		// The clip limits the second draw to the filled part, so text over the fill is repainted
		// in the contrasting color while the rest keeps the first draw.
		g2d.clipRect(2, 2, amountFull, fullHeight);
		g2d.setColor(UIManager.getColor("CommonButton.defaultFG"));
		g2d.drawString(shownText, stringX, stringY);
		g2d.dispose();
	}
	
	public void setShowPercentText (boolean show) {
		this.showPercentText = show;
	}
	
	public void setProgress (int percent) {
		this.percent = percent;
		repaint();
	}
	
	public void setText(String key) {
		
		// The bar registers only when it goes from no key to a key and unregisters only when it
		// goes back, so switching from one key to another keeps a single registration.
		if (this.textKey == null && key != null) {
			LocalizationManager.addLocalizable(this);
		} else if (this.textKey != null && key == null) {
			LocalizationManager.removeLocalizable(this);
		}
		
		this.textKey = key;
		this.text = LocalizationManager.getText(textKey);
		repaint();
	}
	
	/**
	 * The text is shown as given; dropping the key and the registration stops localize() from
	 * overwriting it.
	 */
	public void setTranslatedText(String text) {
		if (this.textKey != null) {
			LocalizationManager.removeLocalizable(this);
		}
		this.textKey = null;
		this.text = text;
		repaint();
	}
	
	@Override
	public void localize() {
		text = LocalizationManager.getText(textKey);
		repaint();
	}
	
	@Override
	public void applyZoomMode() {
		super.applyZoomMode();
		decorateFonts();
	}
	
	private void decorateFonts(){
		this.font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonLabel.font");
	}
}
