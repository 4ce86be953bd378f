package com.dalralix.ui.components.panel;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**Transparent panel designed for use as {@link javax.swing.JFrame#setGlassPane(java.awt.Component) glass pane}
 * for darkening of the {@link javax.swing.JFrame}
 *
 */
public class DarkenedGlassPane  extends JPanel {

private static final long serialVersionUID = 1L;
	
	public DarkenedGlassPane() {
		// Non-opaque, so Swing paints the frame content underneath first and this pane only
		// overlays it.
		this.setOpaque(false);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		// The curtain color is blended at 20% over whatever is already painted, which darkens the
		// frame without hiding it.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
		g2d.setColor(UIManager.getColor("CommonPanel.modalDialogCurtain"));
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.dispose();
	}

}
