/*
 * Swing scroll-bar delegate that paints the track as tiled images and the thumb as a filled, edged
 * bar with a centred grip image, and supplies borderless arrow buttons with theme icons. All
 * images and colours are read from UIManager once in the constructor, so a new theme needs a new
 * instance. paintTrack and paintThumb, called by the base class, branch on the bar's orientation
 * to vertical or horizontal helpers.
 */
package com.dalralix.ui.components.scrollbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class CommonScrollBarUI extends BasicScrollBarUI {

    /**
     * These are cast from UIManager icons, so the theme must supply ImageIcon values for these
     * keys, or construction fails with ClassCastException.
     */
    private ImageIcon trackIconVertical;
    private ImageIcon thumbIconVertical;
    private ImageIcon trackIconHorizontal;
    private ImageIcon thumbIconHorizontal;
    private final Color borderColor;
    private final Color thumbBgColor;
    /**
     * Keeps the thumb at least 15 px long, however long the content.
     */
    private static final Dimension MINIMUM_THUMB_SIZE = new Dimension(15, 15);
    
    public CommonScrollBarUI() {
        super();
        trackIconVertical = (ImageIcon) UIManager.getIcon("CommonScrollBar.backgroundVertical");
        thumbIconVertical = (ImageIcon) UIManager.getIcon("CommonScrollBar.thumbVertical");
        trackIconHorizontal = (ImageIcon) UIManager.getIcon("CommonScrollBar.backgroundHorizontal");
        thumbIconHorizontal = (ImageIcon) UIManager.getIcon("CommonScrollBar.thumbHorizontal");
        borderColor = UIManager.getColor("CommonScrollBar.thumbBorderColor");
        thumbBgColor = UIManager.getColor("CommonScrollBar.thumbBackground");
    }

    @Override
    protected JButton createDecreaseButton(int orientation) {
        // Clears the scroll bar's own border as a side effect; the base class creates the buttons
        // while installing the delegate, so the border goes at install time.
        scrollbar.setBorder(BorderFactory.createEmptyBorder());
        JButton decreaseButton = new JButton();
        decreaseButton.setBorder(BorderFactory.createEmptyBorder());
        decreaseButton.setFocusable(false);
        // The base class passes a SwingConstants direction here; NORTH and VERTICAL share the
        // value 1, so the top button of a vertical bar gets the up arrows, and WEST falls to the
        // left arrows.
        if (orientation == JScrollBar.VERTICAL) {
            decreaseButton.setIcon(UIManager.getIcon("CommonScrollBar.upArrow"));
            // The pressed icon repeats the normal one, so a click shows no separate pressed image.
            decreaseButton.setPressedIcon(UIManager.getIcon("CommonScrollBar.upArrow"));
            decreaseButton.setRolloverIcon(UIManager.getIcon("CommonScrollBar.upArrowHover"));
            decreaseButton.setDisabledIcon(UIManager.getIcon("CommonScrollBar.upArrowDisabled"));
        } else {
            decreaseButton.setIcon(UIManager.getIcon("CommonScrollBar.leftArrow"));
            decreaseButton.setPressedIcon(UIManager.getIcon("CommonScrollBar.leftArrow"));
            decreaseButton.setRolloverIcon(UIManager.getIcon("CommonScrollBar.leftArrowHover"));
            decreaseButton.setDisabledIcon(UIManager.getIcon("CommonScrollBar.leftArrowDisabled"));
        }
        return decreaseButton;
    }
    
    
    
    @Override
    protected Dimension getMinimumThumbSize() {
        return MINIMUM_THUMB_SIZE;
    }


    @Override
    protected JButton createIncreaseButton(int orientation) {
        JButton increaseButton = new JButton();
        increaseButton.setBorder(BorderFactory.createEmptyBorder());
        increaseButton.setFocusable(false);
        // SOUTH marks the bottom button of a vertical bar; EAST and any other direction get the
        // right arrows.
        if (orientation == SwingConstants.SOUTH) {
            increaseButton.setIcon(UIManager.getIcon("CommonScrollBar.downArrow"));
            increaseButton.setPressedIcon(UIManager.getIcon("CommonScrollBar.downArrow"));
            increaseButton.setRolloverIcon(UIManager.getIcon("CommonScrollBar.downArrowHover"));
            increaseButton.setDisabledIcon(UIManager.getIcon("CommonScrollBar.downArrowDisabled"));
        } else {
            increaseButton.setIcon(UIManager.getIcon("CommonScrollBar.rightArrow"));
            increaseButton.setPressedIcon(UIManager.getIcon("CommonScrollBar.rightArrow"));
            increaseButton.setRolloverIcon(UIManager.getIcon("CommonScrollBar.rightArrowHover"));
            increaseButton.setDisabledIcon(UIManager.getIcon("CommonScrollBar.rightArrowDisabled"));
        }
        return increaseButton;
    }
   

    @Override
    protected void paintTrack( Graphics g, JComponent c, Rectangle trackBounds ) {
        JScrollBar scrollBar = (JScrollBar) c;
        if (scrollBar.getOrientation() == JScrollBar.VERTICAL) {
            paintTrackVertical(g, scrollBar, trackBounds);
        } else if (scrollBar.getOrientation() == JScrollBar.HORIZONTAL) {
            paintTrackHorizontal(g, scrollBar, trackBounds);
        } else {
            // Only VERTICAL and HORIZONTAL are accepted; any other orientation value stops
            // painting with an exception.
            throw new IllegalStateException("Illegal orientation: " + scrollBar.getOrientation());
        }
    }

    
    private void paintTrackVertical(Graphics g, JComponent c, Rectangle trackBounds) {
        Graphics2D g2d = (Graphics2D) g;
        int x = 0, y;
        // Tiles the track image down the bar at x 0 while y is within the track's bottom edge, so
        // the last tile may overhang and be clipped: y 15, height 100 and image height 10 give 11
        // tiles, from 15 to 115. The image height must be positive, or y never advances.
        for (y = trackBounds.y; y <= trackBounds.height + trackBounds.y; y += trackIconVertical.getIconHeight()) {
            g2d.drawImage(trackIconVertical.getImage(), x, y, c);            
        }
    }
    
    private void paintTrackHorizontal(Graphics g, JComponent c, Rectangle trackBounds) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        int x, y = 0;
        // Same tiling across the bar at y 0, stepping by the image width; the quality hint above
        // is set on the passed Graphics itself.
        for (x = trackBounds.x; x <= trackBounds.width + trackBounds.x; x += trackIconHorizontal.getIconWidth()) {
            g2d.drawImage(trackIconHorizontal.getImage(), x, y, c);            
        }
    }
    
    @Override
    protected void paintThumb( Graphics g, JComponent c, Rectangle thumbBounds ) {
        JScrollBar scrollBar = (JScrollBar) c;
        if (scrollBar.getOrientation() == JScrollBar.VERTICAL) {
            paintThumbVertical(g, scrollBar, thumbBounds);
        } else if (scrollBar.getOrientation() == JScrollBar.HORIZONTAL) {
            paintThumbHorizontal(g, scrollBar, thumbBounds);
        } else {
            throw new IllegalStateException("Illegal orientation: " + scrollBar.getOrientation());
        }
    }
    
    
    private void paintThumbVertical(Graphics g, JScrollBar scrollBar, Rectangle thumbBounds) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(thumbBgColor);
        // The fill is inset 1 px on each side, and the border colour draws the left and right
        // edges. With x 0, width 15, y 40 and height 60, the fill covers x 1 to 13 and the edges
        // sit at x 0 and 14.
        g2d.fillRect(thumbBounds.x + 1, thumbBounds.y, thumbBounds.width - 2, thumbBounds.height);
        g2d.setColor(borderColor);
        g2d.drawLine(thumbBounds.x, thumbBounds.y, thumbBounds.x, thumbBounds.y + thumbBounds.height - 1);
        g2d.drawLine(thumbBounds.x + thumbBounds.width - 1, thumbBounds.y, thumbBounds.x + thumbBounds.width - 1, thumbBounds.y + thumbBounds.height - 1);
        // Moves the origin to the thumb centre, (7, 70) in that example, so offsetting the grip by
        // half its size centres it; the translation stays on g after this call.
        g2d.translate((int) thumbBounds.getCenterX(), (int) thumbBounds.getCenterY());
        g2d.drawImage(thumbIconVertical.getImage(), -thumbIconVertical.getIconWidth() / 2, -thumbIconVertical.getIconHeight() / 2,
                thumbIconVertical.getIconWidth(), thumbIconVertical.getIconHeight(), null);
        
        
    }
    
    private void paintThumbHorizontal(Graphics g, JScrollBar scrollBar, Rectangle thumbBounds) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(thumbBgColor);
        // Horizontal counterpart: the fill is inset 1 px top and bottom, border lines run along
        // the top and bottom edges, and the grip is centred the same way.
        g2d.fillRect(thumbBounds.x, thumbBounds.y + 1, thumbBounds.width, thumbBounds.height - 2);
        g2d.setColor(borderColor);
        g2d.drawLine(thumbBounds.x, thumbBounds.y,thumbBounds.x + thumbBounds.width - 1, thumbBounds.y);
        g2d.drawLine(thumbBounds.x, thumbBounds.y + thumbBounds.height - 1, thumbBounds.x + thumbBounds.width - 1, thumbBounds.y + thumbBounds.height - 1);
        g2d.translate((int) thumbBounds.getCenterX(), (int) thumbBounds.getCenterY());
        g2d.drawImage(thumbIconHorizontal.getImage(), -thumbIconHorizontal.getIconWidth() / 2, -thumbIconHorizontal.getIconHeight() / 2,
                thumbIconHorizontal.getIconWidth(), thumbIconHorizontal.getIconHeight(), null);
    }

}
