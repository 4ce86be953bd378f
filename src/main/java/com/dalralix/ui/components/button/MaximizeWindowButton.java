/*
 * A borderless button that toggles a JFrame between its normal and maximized states, showing the
 * icon for the action a click would perform. It remembers the frame's normal size and location so
 * that restoring puts the frame back there. It turns the frame resizer off while the frame is
 * maximized and back on after restoring. setFrameResizer must be called before the first click,
 * since perform uses the resizer in both directions.
 */
package com.dalralix.ui.components.button;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.FrameResizer;
import com.dalralix.util.GuiUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MaximizeWindowButton extends CommonTransparentButton {
	
	private static final long serialVersionUID = -9041803037475852186L;
	
	private ImageIcon maximizedIcon;
	private ImageIcon maximizedIconHover;
	
	private ImageIcon normalIcon;
	private ImageIcon normalIconHover;
	
	protected JFrame window = null;
	
	private Dimension oldSize = null;
	private Point oldLocation = null;
	
	private FrameResizer frameResizer;
	
	public MaximizeWindowButton(JFrame window) {
		this(window, CommonUIConstants.MAXIMIZED_ICON, CommonUIConstants.MAXIMIZED_ICON_HOVER, 
				CommonUIConstants.NORMAL_ICON, CommonUIConstants.NORMAL_ICON_HOVER);
	}
	
	public MaximizeWindowButton(JFrame window, ImageIcon maximizedIcon, ImageIcon maximizedIconHover,
			ImageIcon normalIcon, ImageIcon normalIconHover) {
		this.window = window;
		this.maximizedIcon = maximizedIcon;
		this.maximizedIconHover = maximizedIconHover;
		this.normalIcon = normalIcon;
		this.normalIconHover = normalIconHover;
		init();
		decorate();
	}
	
	private void init() {
		// A normal frame shows the maximize icons; any other state shows the restore icons.
		if(window.getExtendedState()==JFrame.NORMAL) {
			setIcon(maximizedIcon);
			setRolloverIcon(maximizedIconHover);
		} else {
			setIcon(normalIcon);
			setRolloverIcon(normalIconHover);
		}
		
		// The button takes the maximize icon's dimensions whichever icon is showing.
		Dimension size = new Dimension(maximizedIcon.getIconWidth(), maximizedIcon.getIconHeight());
		setAllSizes(size);
		
		// Only a frame that already has a width is recorded, so an unsized frame has no size to
		// restore until the button first maximizes it.
		if (window.getSize() != null && window.getSize().width > 0) {
			oldSize = window.getSize();
		}
		if (window.getLocation() != null) {
			oldLocation = window.getLocation();
		}
	}
	
	private void decorate() {
		addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				perform();
			}
		});
		
	}

	public void perform() {
		// Only NORMAL and MAXIMIZED_BOTH are handled; in any other extended state, such as
		// iconified, a click does nothing.
		if(window.getExtendedState()==JFrame.NORMAL) {
			frameResizer.disable();
			GuiUtils.setMaximizedBounds(window);
			// Saved before maximizing so they hold the normal-state bounds that the restore branch
			// puts back.
			oldSize = window.getSize();
			oldLocation = window.getLocation();
			setIcon(normalIcon);
			setRolloverIcon(normalIconHover);
			window.setExtendedState(JFrame.MAXIMIZED_BOTH);
		} else if(window.getExtendedState()==JFrame.MAXIMIZED_BOTH) {
			setIcon(maximizedIcon);
			setRolloverIcon(maximizedIconHover);
			window.setExtendedState(JFrame.NORMAL);
			window.setSize(oldSize);
			window.setLocation(oldLocation);
			frameResizer.enable();
		}
	}
	
	public ImageIcon getMaximizedIcon() {
		return maximizedIcon;
	}

	public ImageIcon getMaximizedIconHover() {
		return maximizedIconHover;
	}

	public ImageIcon getNormalIcon() {
		return normalIcon;
	}

	public ImageIcon getNormalIconHover() {
		return normalIconHover;
	}
	
	public void setFrameResizer(FrameResizer frameResizer){
		this.frameResizer = frameResizer;
	}
}
