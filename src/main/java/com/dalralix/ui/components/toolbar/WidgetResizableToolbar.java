/*
 * A toolbar panel holding a row of widget components and a trailing "more" button whose popup
 * lists the widgets that did not fit. Resizing, or adding or removing children, calls render,
 * which closes the popup and lays the toolbar out again. On each click, the popup, which callers
 * fill through getDropdownMenu, is pruned to entries whose widget is usable and placed at or
 * beyond the more button, and their states are copied from the widget.
 */
package com.dalralix.ui.components.toolbar;

import com.dalralix.ui.components.button.CommonToolbarButton;
import com.dalralix.ui.components.panel.TransparentPanel;
import com.dalralix.ui.components.popup.CommonPopup;
import com.dalralix.ui.l10n.components.JLocalizableMenu;
import com.dalralix.ui.l10n.components.JLocalizableMenuItem;
import com.dalralix.util.ImageFactory;
import com.dalralix.util.ImageFactory.ImageType;

import java.awt.Component;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class WidgetResizableToolbar extends TransparentPanel {	
		
	private static final long serialVersionUID = 1;
	
	/**
	 * Each widget is inserted at index size-1, just before moreButton: with two widgets they sit
	 * at 0 and 1 and moreButton at 2, so child order matches this list.
	 */
	List<IWidgetToolbarComponent> components = new ArrayList<IWidgetToolbarComponent>();
	
	CommonToolbarButton moreButton;
	JPopupMenu dropdownMenu;	
	
	public WidgetResizableToolbar() {				
		setLayout(new WidgetResizableToolbarLayout(this));						
		
		moreButton = new CommonToolbarButton("label.more");
		moreButton.setAdjustWidth(true);
		moreButton.setOpaque(false);
		moreButton.setIconTextGap(1);
		moreButton.setHorizontalTextPosition(AbstractButton.LEADING);
		moreButton.setInsets(new Insets(0, 5, 0, 0));
		moreButton.setResizableIcon("dropdown.png", ImageType.PLATFORM_THEME_APPLICABLE, true, ImageFactory.PREV_DEFAULT_IMAGE_RATIO);
		add(moreButton);	
		dropdownMenu = new CommonPopup();
		
		moreButton.addActionListener(new ActionListener() {		  		
    		@Override			
			public void actionPerformed(ActionEvent e) {
    			Component c = (Component)e.getSource();
    			if (dropdownMenu.isVisible()) {
    				dropdownMenu.setVisible(false);
    			} else {    		
    				// Entries are matched to widgets by component name. Other children, such as
    				// separators, are dropped when they come first or follow a removed entry, so
    				// no leading or doubled separators remain; i-- revisits the slot the next
    				// child shifts into.
    				boolean isPrevVisible = false;
    	    		for (int i = 0; i < dropdownMenu.getComponentCount(); i++) {
						Component component = dropdownMenu.getComponent(i);
						String key;
						if (component instanceof JLocalizableMenu) {
							key = component.getName(); 
						} else if (component instanceof JLocalizableMenuItem) {
							key = component.getName();
						} else {
							if (!isPrevVisible) {
								// separator
								dropdownMenu.remove(i--);
							}
							continue;
						}
						IWidgetToolbarComponent wtc = getComponentByKey(key);
						if (wtc != null) {
							// A widget at or right of the more button's x was placed in the
							// overflow area by the layout. Removed entries are not put back by
							// this class.
							if (wtc.isApplicable() 
									&& wtc.getComponent().getBounds().x >= moreButton.getBounds().x
									&& wtc.isVisible()) {
								component.setEnabled(wtc.isEnabled());
								if (wtc.isToggle()) {
			            			((AbstractButton) component).setSelected(wtc.getToggleState());
			            		} else if (wtc.isComboBox()) {
			            			for (int i2 = 0, iMax = ((JMenu) component).getItemCount(); i2 < iMax; i2++) {
			            				((JMenu) component).getItem(i2).setSelected(i2 == wtc.getSelectedIndex());
			            			}
			            		}    	
								isPrevVisible = true;
							} else {
								dropdownMenu.remove(i--);
								isPrevVisible = false;
							}
						} else {
							// An entry with no matching widget stays only after a kept entry, and
							// it leaves isPrevVisible unchanged.
							if (!isPrevVisible) {
								dropdownMenu.remove(i--);
							}
						}
					}
    				
    				int x = 0;    				
    				// If the popup is wider than the space from the button to the toolbar's right
    				// edge, it is shifted left so the two right edges line up: a 60-pixel button
    				// and a 150-pixel popup give x = -90.
    				int availableWidth = getLocationOnScreen().x + getWidth() - moreButton.getLocationOnScreen().x;
    				if (availableWidth < dropdownMenu.getPreferredSize().width) {    					
    					x = c.getWidth() - dropdownMenu.getPreferredSize().width;
    				}
    				dropdownMenu.show(c, x, c.getHeight() + 1);    	
    			}
    		}
		});		
		
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {				
				render();
			}			
		});
		
		addContainerListener(new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {				
				render();
			}

			@Override
			public void componentRemoved(ContainerEvent e) {				
				render();
			}			
		});
		
	}
	
	/**
	 * Linear search; with duplicate IDs the first one added wins, and null means that no widget
	 * has this ID.
	 */
	IWidgetToolbarComponent getComponentByKey(String key) {
		for (IWidgetToolbarComponent component : components) {
			if (key.equals(component.getID())) {
				return component;
			}
		}
		return null;
	}
	
	public void render() {
		if (!isVisible()) {
			return;
		}
		// An open popup would describe the old layout, so it is closed before the new layout is
		// made.
		if (dropdownMenu.isVisible()) {
			dropdownMenu.setVisible(false);
		}
    	((LayoutManager2)getLayout()).invalidateLayout(this);
    	revalidate();
    	repaint();
    }
	
	public void addComponent(IWidgetToolbarComponent component) {
		components.add(component);
		add(component.getComponent(), components.size() - 1);
	}
	
	public void addComponents(List<IWidgetToolbarComponent> components) {
		for (IWidgetToolbarComponent component : components) {
			addComponent(component);
		}
	}
	
	public JPopupMenu getDropdownMenu() {		
		return dropdownMenu;
	}
	
}
