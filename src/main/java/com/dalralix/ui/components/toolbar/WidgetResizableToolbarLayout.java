package com.dalralix.ui.components.toolbar;

import com.dalralix.ui.components.popup.CommonCheckBoxMenuItem;
import com.dalralix.ui.components.popup.CommonMenu;
import com.dalralix.ui.components.popup.CommonMenuItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Lays the toolbar items out left to right at full height. Items that do not fit are moved to the
 * toolbar's right edge, out of view, and the more button takes the last place; the dropdown menu
 * gets one entry per item that can be converted to a popup entry.
 */
public class WidgetResizableToolbarLayout implements LayoutManager2 {

	private final WidgetResizableToolbar toolbar;

	public WidgetResizableToolbarLayout(WidgetResizableToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int height = parent.getHeight() - insets.top - insets.bottom;
		int right = parent.getWidth() - insets.right;
		int moreWidth = toolbar.moreButton.getPreferredSize().width;
		boolean overflow = preferredLayoutSize(parent).width > parent.getWidth();
		// On overflow the items end where the more button begins.
		int limit = overflow ? right - moreWidth : right;
		int x = insets.left;
		boolean fits = true;
		for (IWidgetToolbarComponent item : toolbar.components) {
			Component component = item.getComponent();
			if (!item.isApplicable() || !item.isVisible()) {
				component.setBounds(0, 0, 0, 0);
				continue;
			}
			int width = component.getPreferredSize().width;
			// Once one item does not fit, every later item goes out of view too.
			fits = fits && x + width <= limit;
			component.setBounds(fits ? x : parent.getWidth(), insets.top, width, height);
			if (fits) {
				x += width;
			}
		}
		toolbar.moreButton.setBounds(overflow ? right - moreWidth : parent.getWidth(), insets.top, moreWidth, height);
		if (!toolbar.dropdownMenu.isVisible()) {
			fillDropdownMenu();
		}
	}

	/**
	 * One entry per item that can be converted, named by the item's ID; the more button's click
	 * handler later drops the entries of the items in view.
	 */
	private void fillDropdownMenu() {
		toolbar.dropdownMenu.removeAll();
		for (final IWidgetToolbarComponent item : toolbar.components) {
			if (item.canConvertToPopup()) {
				JMenuItem entry;
				if (item.isComboBox()) {
					entry = new CommonMenu(item.getTextKey(), item.getIcon());
					for (JMenuItem subMenuItem : item.getSubMenuItems()) {
						entry.add(subMenuItem);
					}
				} else {
					entry = item.isToggle() ? new CommonCheckBoxMenuItem(item.getTextKey())
							: new CommonMenuItem(item.getTextKey(), item.getIcon());
					entry.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							item.action();
						}
					});
				}
				entry.setName(item.getID());
				toolbar.dropdownMenu.add(entry);
			}
			if (item.shouldAddSeparator()) {
				toolbar.dropdownMenu.addSeparator();
			}
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		Dimension size = new Dimension(0, 0);
		for (IWidgetToolbarComponent item : toolbar.components) {
			if (item.isApplicable() && item.isVisible()) {
				Dimension preferred = item.getComponent().getPreferredSize();
				size.width += preferred.width;
				size.height = Math.max(size.height, preferred.height);
			}
		}
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		return size;
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		Dimension size = toolbar.moreButton.getPreferredSize();
		return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}
