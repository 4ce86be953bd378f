/*
 * Lays out its children in a horizontal row capped at 70 pixels tall. It paints a vertical
 * gradient from the theme's dark to light menu colors behind them, reusing one cached image until
 * the theme changes.
 */
package com.dalralix.ui.components.panel;

import com.dalralix.util.GradientImageUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.UIManager;

/**
 * Common panel with gradient background. Like menu in the so called modal dialogs.
 * 
 */
public class CommonDialogMenuPanel extends CommonPanel {
	
	private static final long serialVersionUID = 1L; 
	
    private BufferedImage gradientImage = null;

    public CommonDialogMenuPanel() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setMaximumSize(new Dimension(Short.MAX_VALUE, 70));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        gradientImage = GradientImageUtils.checkOrGetVerticalGradientImage(gradientImage, getHeight(),
                UIManager.getColor("CommonMenuItem.backgroundGradientDark"), UIManager.getColor("CommonMenuItem.backgroundGradientLight"));
        g.drawImage(gradientImage, 0, 0, getWidth(), getHeight(), null);
    }
    
    @Override
    public void applyNewTheme() {
    	super.applyNewTheme();
    	// Clearing the cache makes the next paint hand null to the gradient helper instead of the
    	// image built from the previous theme's colors.
    	gradientImage = null;
    }

}
