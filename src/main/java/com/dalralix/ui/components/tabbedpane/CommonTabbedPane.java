/*
 * Tabbed pane that only allows top-placed tabs, starts with a scrolling tab layout, installs
 * CommonTabbedPaneUI and paints its own outline around the content area. Colours come from
 * UIManager keys under the CommonTabbedPane prefix. decorateThemeSpecific reads them at
 * construction and again on each applyNewTheme call, each time replacing the UI delegate and the
 * border. The inner border reads the selected index and tab bounds from the pane and its UI, so
 * painting depends on state held by CommonTabbedPaneUI. Selection changes go to the UI's scroll
 * layout and leading-tab index as well as to the base class.
 */
package com.dalralix.ui.components.tabbedpane;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class CommonTabbedPane extends JTabbedPane implements CommonUIComponent, IAppearanceThemeObservable {
    
    /**
     * Colour used for every tab, whatever its index or selection; decorateThemeSpecific refreshes
     * it from UIManager.
     */
    private Color tabBackground;
    /**
     * Colour of the left, right and bottom outline lines; each theme change reads it again, so a
     * value given through setPaneBorderColor lasts only until the next applyNewTheme.
     */
    private Color paneBorderColor = UIManager.getColor("CommonTabbedPane.tabOuterBorder");
    
    protected boolean isAnimated = true;

    public CommonTabbedPane() {
        // The base constructor places tabs at TOP, which the overridden setTabPlacement accepts,
        // so construction does not throw.
        super();
        setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
        setFocusable(false);
        init();
    }
    
    /**
     * Both arguments are ignored: every tab gets the same background, which paintBorder also uses
     * to draw over the line under the selected tab.
     */
    public Color getTabBackground(int index, boolean isSelected) {
        return tabBackground;
    }
    
    public Color getPaneBorderColor() {
        return paneBorderColor;
    }
    
    public void setPaneBorderColor(Color color) {
        paneBorderColor = color;
    }
    
    private void init() {
        setOpaque(false);
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }
    
    @Override
    public void setAllSizes(Dimension dimension) {
        // Always throws UnsupportedOperationException, so this component cannot be sized through
        // the CommonUIComponent interface.
        throw new UnsupportedOperationException();
    }

    /**
     * Installs the UI delegate first, then reads the colours again and attaches a new border; a
     * missing UIManager key gives null for that colour.
     */
    private void decorateThemeSpecific() {
        setUI(new CommonTabbedPaneUI(this));
        paneBorderColor = UIManager.getColor("CommonTabbedPane.tabOuterBorder");
        tabBackground = UIManager.getColor("CommonTabbedPane.background");
        setBackground(UIManager.getColor("CommonTabbedPane.background"));
        setForeground(UIManager.getColor("CommonTabbedPane.foreground"));
        setBorder(new CommonTabbedBorder());
    }
    
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode themeFontMode) {
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode themeFontMode) {
        decorateFonts(themeFontMode);
        // Lays out again at once so tab sizes follow the new font mode.
        doLayout();
    }

    @Override
    public void updateUI() {
        setUI(new CommonTabbedPaneUI(this));
    }

    /**
     * Outline around the content area with a gap under the selected tab, so that tab reads as
     * joined to its content.
     */
    class CommonTabbedBorder extends AbstractBorder {

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            final int selectedIndex = getSelectedIndex();
            // With no tab selected nothing is drawn; the Graphics copy is still disposed.
            if (selectedIndex < 0) {
                g2d.dispose();
                return;
            }
            final Component selectedTab = getTabComponentAt(selectedIndex);
            final Rectangle selectedTabBounds = getUI().getTabBounds(CommonTabbedPane.this, getSelectedIndex());
            // The selected tab component's height is taken as the height of the tab strip, and the
            // horizontal lines are drawn at that y.
            final int tabHeight = selectedTab.getHeight();
            // draw tab outerBorder2
            g2d.setColor(UIManager.getColor("CommonTabbedPane.tabOuterBorder2"));
            g2d.drawLine(1, tabHeight, c.getWidth(), tabHeight);
            // draw outerBorder
            g2d.setColor(paneBorderColor
            );
            // left vertical line
            g2d.drawLine(0, tabHeight, 0, c.getHeight());
            // right vertical line
            g2d.drawLine(c.getWidth() - 1, tabHeight + 1, c.getWidth() - 1, c.getHeight());
            // bottom horizontal line
            g2d.drawLine(0, c.getHeight() - 1, c.getWidth(), c.getHeight() - 1);
            // draw selected border
            if (selectedTabBounds.x <= c.getBounds().width - (getUI().isScrollButtonsPanelVisible() ? getUI().getScrollButtonsPanelSize().width : 0) - 1) {
                // The segment is drawn only when the tab starts left of the scroll buttons panel,
                // and it stops before that panel. For a 400-pixel pane with a visible 60-pixel
                // panel the limit is 339: a tab at x 300 with width 100 gives a line from 300 to
                // min(398, 339) = 339.
                g2d.setColor(CommonTabbedPane.this.getTabBackground(getSelectedIndex(), true));
                g2d.drawLine(
                    Math.max(selectedTabBounds.x, 1),
                    tabHeight, 
                    Math.min(selectedTabBounds.x + selectedTabBounds.width - 2, c.getBounds().width - (getUI().isScrollButtonsPanelVisible() ? getUI().getScrollButtonsPanelSize().width : 0) - 1), 
                    tabHeight
                );
            }
            g2d.dispose();
        }

        @Override
        public Insets getBorderInsets(Component c) {
            // Zero insets: the outline is drawn over the pane's edge pixels and takes no space
            // from the content.
            return new Insets(0, 0, 0, 0);
        }
    }
    
    @Override
    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        // Int changes of these two properties are fired again under names ending in Impl, so
        // listeners for the plain names never receive them; every other property passes through
        // unchanged.
        if ("indexForTabComponent".equals(propertyName)) {
            super.firePropertyChange("indexForTabComponentImpl", oldValue, newValue);
        } else if ("tabPlacement".equals(propertyName)) {
            super.firePropertyChange("tabPlacementImpl", oldValue, newValue);
        } else {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
    
    @Override
    public void setSelectedIndex(int index) {
        // Negative indexes, such as -1 to clear the selection, skip clamping and layout. A larger
        // index is clamped to the last tab: with 3 tabs, 5 becomes 2, and that tab's content is
        // laid out before it is selected.
        if (index > -1) {
            index = Math.min(getTabCount() - 1, index);
            ((CommonTabbedPaneUI.CommonTabbedPaneScrollLayout) getLayout()).layoutTabContent(getComponentAt(index));
        }
        super.setSelectedIndex(index);
        // The UI's leading tab index follows every selection, including -1.
        getUI().setLeadingTabIndex(index);
    }

    @Override
    public CommonTabbedPaneUI getUI() {
        // Throws ClassCastException if some other UI delegate is installed.
        return (CommonTabbedPaneUI) super.getUI();
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setAnimated(boolean value) {
        // Revalidates only on a real change, so setting the same value causes no layout pass.
        if (value != isAnimated) {
            isAnimated = value;
            revalidate();
        }
    }
    
    @Override
    public void setTabPlacement(int tabPlacement) {
        // Any placement other than TOP throws IllegalArgumentException.
        if (tabPlacement == TOP) {
            super.setTabPlacement(tabPlacement);
        } else {
            // TOP placement is supported only
            throw new IllegalArgumentException("TOP placement is supported only!");
        }
    }
    
    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        // Lays out at once after every insertion.
        doLayout();
    }
}
