/*
 * Radio-button menu item that also paints a group icon, set with setGroupIcon, at its right edge;
 * the constructor replaces the right margin with GROUP_ICON_SIZE so the label leaves room for that
 * icon.
 */
package com.dalralix.ui.components.popup;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class GroupRadioButtonMenuItem extends CommonRadioButtonMenuItem {

    private static final long serialVersionUID = 4057580558691365932L;

    private static final int GROUP_ICON_SIZE = 15; 
    
    private ImageIcon groupIcon;
    
    public GroupRadioButtonMenuItem(String localizationKey) {
        super(localizationKey);
        setThemeBorder(BorderFactory.createEmptyBorder(
                DEFAULT_MARGIN.top, DEFAULT_MARGIN.left, DEFAULT_MARGIN.bottom, GROUP_ICON_SIZE));
    }

    public void setGroupIcon(ImageIcon groupIcon) {
        this.groupIcon = groupIcon;
    }

    public ImageIcon getGroupIcon() {
        return groupIcon;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A group icon must be set before the first paint. It is drawn 8 px in from the right edge
        // and centred vertically, so height 24 with an icon 16 high gives y 4.
        g.drawImage(groupIcon.getImage(),  getWidth() - groupIcon.getIconWidth() - 8,
                getHeight() / 2 - groupIcon.getIconHeight() / 2, this);
    }
    
}
