package com.dalralix.ui.components.tabbedpane;

import com.dalralix.ui.components.button.CommonButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * UI of {@link CommonTabbedPane}: one row of tabs in a scrollable tab panel, with the scroll and
 * tab-list buttons of {@link CommonScrollableTabSupport} at the right. The tab panel and the pane's
 * border do all the painting.
 */
public class CommonTabbedPaneUI extends BasicTabbedPaneUI {

    private final CommonTabbedPane commonTabbedPane;

    private CommonScrollableTabSupport tabSupport;

    /**
     * Holds every tab component; it is child 0 of the tab panel, which stretches it over itself.
     */
    private JPanel tabComponents;

    private final TabComponentsHandler tabComponentsHandler = new TabComponentsHandler();

    public CommonTabbedPaneUI(CommonTabbedPane commonTabbedPane) {
        this.commonTabbedPane = commonTabbedPane;
    }

    @Override
    protected LayoutManager createLayoutManager() {
        return new CommonTabbedPaneScrollLayout();
    }

    @Override
    protected void installComponents() {
        tabSupport = new CommonScrollableTabSupport(commonTabbedPane);
        tabPane.add(tabSupport.getViewport());
        tabComponents = new JPanel(null);
        tabComponents.setOpaque(false);
        tabSupport.getTabPanel().add(tabComponents);
        installTabComponents();
    }

    @Override
    protected void uninstallComponents() {
        tabSupport.uninstallButtons();
        tabPane.remove(tabSupport.getViewport());
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        tabPane.addChangeListener(tabComponentsHandler);
        tabPane.addPropertyChangeListener(tabComponentsHandler);
    }

    @Override
    protected void uninstallListeners() {
        tabPane.removeChangeListener(tabComponentsHandler);
        tabPane.removePropertyChangeListener(tabComponentsHandler);
        super.uninstallListeners();
    }

    /**
     * The scroll buttons look their actions up by "tabbedPaneButton_" and their id.
     */
    @Override
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        ActionMap map = tabPane.getActionMap();
        map.put("tabbedPaneButton_" + CommonTabScrollButton.TO_FIRST, createButtonAction(CommonTabScrollButton.TO_FIRST));
        map.put("tabbedPaneButton_" + CommonTabScrollButton.PREV, createButtonAction(CommonTabScrollButton.PREV));
        map.put("tabbedPaneButton_" + CommonTabScrollButton.POPUP, createButtonAction(CommonTabScrollButton.POPUP));
        map.put("tabbedPaneButton_" + CommonTabScrollButton.NEXT, createButtonAction(CommonTabScrollButton.NEXT));
        map.put("tabbedPaneButton_" + CommonTabScrollButton.TO_LAST, createButtonAction(CommonTabScrollButton.TO_LAST));
    }

    private Action createButtonAction(final int id) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                switch (id) {
                case CommonTabScrollButton.TO_FIRST:
                    tabSupport.scrollToFirst();
                    break;
                case CommonTabScrollButton.PREV:
                    tabSupport.scrollBackward();
                    break;
                case CommonTabScrollButton.POPUP:
                    tabSupport.showPopupTabs();
                    break;
                case CommonTabScrollButton.NEXT:
                    tabSupport.scrollForward();
                    break;
                case CommonTabScrollButton.TO_LAST:
                    tabSupport.scrollToLast();
                    break;
                }
            }
        };
    }

    /**
     * Puts the current tab components into the tab-components container and marks the selected
     * one.
     */
    private void installTabComponents() {
        tabComponents.removeAll();
        for (int i = 0; i < tabPane.getTabCount(); i++) {
            Component tabComponent = tabPane.getTabComponentAt(i);
            if (tabComponent != null) {
                tabComponents.add(tabComponent);
            }
        }
        selectTabComponents();
    }

    /**
     * A CommonTab renders itself only when told whether it is selected.
     */
    private void selectTabComponents() {
        int selected = tabPane.getSelectedIndex();
        for (int i = 0; i < tabPane.getTabCount(); i++) {
            Component tabComponent = tabPane.getTabComponentAt(i);
            if (tabComponent instanceof CommonTab) {
                ((CommonTab) tabComponent).setSelected(i == selected);
            }
        }
    }

    public boolean isScrollButtonsPanelVisible() {
        return tabSupport.getButtonsPanel().isVisible();
    }

    public Dimension getScrollButtonsPanelSize() {
        return tabSupport.getButtonsPanel().getPreferredSize();
    }

    public void setLeadingTabIndex(int index) {
        tabSupport.setLeadingTabIndex(index);
    }

    protected CommonButton createScrollButton(int id) {
        return new CommonTabScrollButton(id);
    }

    /**
     * The tab rectangles, in tab panel coordinates.
     */
    public Rectangle[] getRects() {
        return rects;
    }

    /**
     * Overridden so that CommonScrollableTabPanel, in this package, can call it.
     */
    @Override
    protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
        super.paintTabArea(g, tabPlacement, selectedIndex);
    }

    /**
     * The tab panel paints the tabs and CommonTabbedBorder the frame, so nothing is painted here.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        g.setColor(commonTabbedPane.getTabBackground(tabIndex, isSelected));
        g.fillRect(x, y, w, h);
    }

    /**
     * Left, top and right edges; the bottom stays open towards the content.
     */
    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        g.setColor(commonTabbedPane.getPaneBorderColor());
        g.drawPolyline(new int[] {x, x, x + w - 1, x + w - 1}, new int[] {y + h - 1, y, y, y + h - 1}, 4);
    }

    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
            Rectangle iconRect, Rectangle textRect, boolean isSelected) {
    }

    /**
     * Returns the tab bounds in the pane's coordinates.
     */
    @Override
    protected Rectangle getTabBounds(int tabIndex, Rectangle dest) {
        dest.setBounds(rects[tabIndex]);
        dest.translate(tabSupport.getViewport().getX() - tabSupport.getViewport().getViewPosition().x,
                tabSupport.getViewport().getY() - tabSupport.getViewport().getViewPosition().y);
        return dest;
    }

    /**
     * Translates the pane point into the tab panel, where the tab rectangles live.
     */
    @Override
    public int tabForCoordinate(JTabbedPane pane, int x, int y) {
        Point p = new Point(x - tabSupport.getViewport().getX() + tabSupport.getViewport().getViewPosition().x,
                y - tabSupport.getViewport().getY() + tabSupport.getViewport().getViewPosition().y);
        for (int i = 0; i < Math.min(rects.length, pane.getTabCount()); i++) {
            if (rects[i].contains(p)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lays the tabs out in one row inside the scrollable tab panel, the buttons at the right of the
     * tab area and the contents below it.
     */
    public class CommonTabbedPaneScrollLayout extends TabbedPaneLayout {

        /**
         * One row of tabs, however narrow the pane.
         */
        @Override
        protected int preferredTabAreaHeight(int tabPlacement, int width) {
            return calculateMaxTabHeight(tabPlacement);
        }

        /**
         * Each tab is as high as its tab component, so a selected CommonTab stands taller.
         */
        @Override
        protected void calculateTabRects(int tabPlacement, int tabCount) {
            FontMetrics metrics = getFontMetrics();
            maxTabHeight = calculateMaxTabHeight(tabPlacement);
            runCount = 1;
            selectedRun = 0;
            tabRuns[0] = 0;
            int x = 0;
            for (int i = 0; i < tabCount; i++) {
                Component tabComponent = tabPane.getTabComponentAt(i);
                rects[i].setBounds(x, 0, calculateTabWidth(tabPlacement, i, metrics),
                        tabComponent != null ? tabComponent.getPreferredSize().height : maxTabHeight);
                x += rects[i].width;
            }
        }

        @Override
        public void layoutContainer(Container parent) {
            calculateLayoutInfo();
            int tabCount = tabPane.getTabCount();
            Insets insets = tabPane.getInsets();
            int tabAreaWidth = tabPane.getWidth() - insets.left - insets.right;
            Dimension buttonsSize = getScrollButtonsPanelSize();
            tabSupport.getTabPanel().setPreferredSize(
                    new Dimension(tabCount == 0 ? 0 : rects[tabCount - 1].x + rects[tabCount - 1].width, maxTabHeight));
            tabSupport.getTabPanel().invalidate();
            tabSupport.getViewport().setBounds(insets.left, insets.top,
                    tabAreaWidth - (isScrollButtonsPanelVisible() ? buttonsSize.width : 0), maxTabHeight);
            tabSupport.getButtonsPanel().setBounds(insets.left + tabAreaWidth - buttonsSize.width,
                    insets.top + maxTabHeight - buttonsSize.height, buttonsSize.width, buttonsSize.height);
            for (int i = 0; i < tabCount; i++) {
                Component tabComponent = tabPane.getTabComponentAt(i);
                if (tabComponent != null) {
                    tabComponent.setBounds(rects[i]);
                }
            }
            for (Component child : tabPane.getComponents()) {
                if (child != tabSupport.getViewport() && child != tabSupport.getButtonsPanel()) {
                    layoutTabContent(child);
                }
            }
        }

        /**
         * Gives c the content area: below the tabs and inside the content border insets.
         */
        public void layoutTabContent(Component c) {
            Insets insets = tabPane.getInsets();
            Insets contentInsets = getContentBorderInsets(tabPane.getTabPlacement());
            int y = insets.top + maxTabHeight + contentInsets.top;
            c.setBounds(insets.left + contentInsets.left, y,
                    tabPane.getWidth() - insets.left - insets.right - contentInsets.left - contentInsets.right,
                    tabPane.getHeight() - y - insets.bottom - contentInsets.bottom);
        }
    }

    /**
     * CommonTabbedPane fires tab-component changes as "indexForTabComponentImpl", which the basic
     * UI does not see.
     */
    private class TabComponentsHandler implements ChangeListener, PropertyChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            selectTabComponents();
        }

        @Override
        public void propertyChange(PropertyChangeEvent e) {
            if ("indexForTabComponentImpl".equals(e.getPropertyName())) {
                installTabComponents();
                tabPane.revalidate();
                tabPane.repaint();
            }
        }
    }
}
