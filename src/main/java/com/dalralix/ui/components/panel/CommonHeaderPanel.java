package com.dalralix.ui.components.panel;

import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.util.GradientImageUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**Common Panel for use in the header of the modal dialogs.  
 * <br>Has drawn gradient background, line border at the bottom and empty border at the top/left/right. 
 *  
 */
public class CommonHeaderPanel extends CommonPanel {

	private static final long serialVersionUID = 1L;
	
	/**The height of the header. */
	private static final int HEIGHT = 30;
	
	private BufferedImage gradientImage = null;
	
	public CommonHeaderPanel() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// A custom border creator makes updateBorder rebuild this border from current UIManager
		// colors on every theme change, ignoring line-color keys and insets.
		setCustomBorderCreator(
				new IBorderCreator() {
					@Override
					public Border createBorder() {
						// Outer 1px bottom line, then 4px top and 5px right padding inside it.
						return BorderFactory.createCompoundBorder(
								BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("CommonBorder.lineColor2")
								)
								,
								BorderFactory.createEmptyBorder(4, 0, 0, 5));
					}
				});
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The gradient runs light to dark from the top, the reverse of CommonDialogMenuPanel.
		gradientImage = GradientImageUtils.checkOrGetVerticalGradientImage(gradientImage, 
				this.getHeight(), UIManager.getColor("CommonMenuItem.backgroundGradientLight"), UIManager.getColor("CommonMenuItem.backgroundGradientDark"));
		g.drawImage(gradientImage, 0, 0, this.getWidth(), this.getHeight(), null);
	}
	
	
	@Override
	public void applyNewTheme() {
		super.applyNewTheme();
		gradientImage = null;
	}
	
	
	
	@Override
	public Dimension getPreferredSize() {
		// Preferred, minimum and maximum heights are all 30 by default, so box layouts never
		// stretch or squeeze the header. Width still comes from the superclass.
		return new Dimension(super.getPreferredSize().width, getPreferredHeight());
	}
	
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(super.getMinimumSize().width, getMinimumHeight());
	}
	
	@Override
	public Dimension getMaximumSize() {
		return new Dimension(super.getMaximumSize().width, getMaximumHeight());
	}
	
	/**@return {@code HEIGHT} constant by default for preferred height.*/
	protected int getPreferredHeight() {
		return HEIGHT;
	}
	/**@return {@code HEIGHT} constant by default. */
	protected int getMinimumHeight() {
		return HEIGHT;
	}
	/**@return {@code HEIGHT} constant by default. */
	protected int getMaximumHeight() {
		return HEIGHT;
	}
}
