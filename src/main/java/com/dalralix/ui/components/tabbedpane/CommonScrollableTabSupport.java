/*
 * Scrolls a tab strip that is wider than its space: the tab panel is the view of a viewport, and a
 * panel of three buttons (previous, popup list, next) is added to the tabbed pane and shown only
 * while the tabs overflow. leadingTabIndex names the tab to keep in view. fireChangeView turns the
 * UI's tab rectangles into a viewport position, then updateView shows or hides the buttons.
 * Recalculation is triggered by resizes of the pane, by viewport change events and by
 * setLeadingTabIndex; runsCount keeps the viewport's own change event from re-entering. Button
 * clicks are routed to ActionMap actions keyed by the button id.
 */
package com.dalralix.ui.components.tabbedpane;

import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.popup.CommonMenuItem;
import com.dalralix.ui.components.popup.CommonPopup;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;

public class CommonScrollableTabSupport implements ActionListener, ChangeListener {

    /**
     * Width times buttonsCount gives the buttons panel width: 3 × 16 = 48.
     */
    private static final Dimension BUTTON_SIZE = new Dimension(16, 16);
    
    protected CommonTabbedPane tabbedPane;

    protected CommonScrollableTabViewport viewport;
    protected CommonScrollableTabPanel tabPanel;

    protected CommonPanel buttonsPanel;
    protected CommonButton scrollLeftButton, showPopupButton, scrollRightButton;
    
    protected final int buttonsCount;

    /**
     * Tab kept in view; -1 means no tab is selected.
     */
    protected int leadingTabIndex;
    /**
     * Reused Point handed to setViewPosition and reset to x 0 whenever the buttons are hidden.
     */
    protected Point tabViewPosition = new Point(0, 0);

    /**
     * Non-zero only while fireChangeView is calling setViewPosition, which marks the resulting
     * change event as self-caused.
     */
    private volatile int runsCount = 0;

    /**
     * createButtons runs last and calls tabbedPane.getUI(), so the pane's UI must already be
     * installed when this is constructed.
     */
    CommonScrollableTabSupport( CommonTabbedPane tabbedPane) {

        this.tabbedPane = tabbedPane;
        this.buttonsCount = 3;

        viewport = createViewport();
        tabPanel = createTabPanel();
        viewport.setView( tabPanel );
        viewport.addChangeListener(this);
        

        leadingTabIndex = tabbedPane.getSelectedIndex();

        tabbedPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // If no tab was selected at construction, the current selection is picked up on
                // the first resize.
                if (leadingTabIndex == -1) {
                    leadingTabIndex = CommonScrollableTabSupport.this.tabbedPane.getSelectedIndex();
                }
                fireChangeView();
            }
        });


        createButtons();
    }

    protected CommonScrollableTabViewport createViewport() {
        return new CommonScrollableTabViewport(tabbedPane);
    }

    protected CommonScrollableTabPanel createTabPanel() {
        return new CommonScrollableTabPanel(tabbedPane);
    }

    /**
     * Can be called again to rebuild: old buttons are detached and removed before the new panel is
     * added to the tabbed pane.
     */
    protected void createButtons() {

        uninstallButtons();

        initButtonsPanel();
        installButtons();

        tabbedPane.add(buttonsPanel);
    }

    protected void uninstallButtons() {
        // Nothing to undo on the first call, when no panel exists yet.
        if (buttonsPanel != null) {
            buttonsPanel.remove(scrollLeftButton);
            scrollLeftButton.removeActionListener(this);

            buttonsPanel.remove(showPopupButton);
            showPopupButton.removeActionListener(this);

            buttonsPanel.remove(scrollRightButton);
            scrollRightButton.removeActionListener(this);

            tabbedPane.remove(buttonsPanel);
        }
    }

    protected void initButtonsPanel() {
        buttonsPanel = new CommonTabButtonsPanel();
        buttonsPanel.setOpaque(true);
        buttonsPanel.setThemePropertyBackground( "CommonTabbedPane.background");
        // Starts hidden; updateView shows it once the tabs no longer fit.
        buttonsPanel.setVisible(false);

        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

        // Height is fixed at 20 pixels.
        buttonsPanel.setAllSizes( new Dimension( buttonsCount*BUTTON_SIZE.width, 20));
    }

    protected void installButtons() {
        scrollLeftButton = tabbedPane.getUI().createScrollButton(CommonTabScrollButton.PREV);
        scrollLeftButton.addActionListener(this);
        buttonsPanel.add(scrollLeftButton);

        showPopupButton = tabbedPane.getUI().createScrollButton( CommonTabScrollButton.POPUP);
        showPopupButton.addActionListener(this);
        buttonsPanel.add(showPopupButton);

        scrollRightButton = tabbedPane.getUI().createScrollButton(CommonTabScrollButton.NEXT);
        scrollRightButton.addActionListener(this);
        buttonsPanel.add(scrollRightButton);
    }

    /**
     * Scrolls by changing the selection, not the viewport; at the last tab this does nothing, and
     * with no leading tab it selects tab 0.
     */
    public void scrollForward() {
        if (leadingTabIndex == tabbedPane.getTabCount() - 1) {
            return;
        }

        tabbedPane.setSelectedIndex(leadingTabIndex + 1);
    }

    public void scrollBackward() {
        if (leadingTabIndex == 0) {
            return;
        }

        tabbedPane.setSelectedIndex(leadingTabIndex - 1);
    }

    public void scrollToFirst() {
        tabbedPane.setSelectedIndex(0);
    }

    public void scrollToLast() {
        tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
    }

    /**
     * Builds a fresh popup on each call, with one item per tab, labeled with the tab component's
     * name and marked with a 9×9 swatch of the tab's unselected background. Each tab must
     * therefore have a tab component.
     */
    public void showPopupTabs() {

        JPopupMenu popup = new CommonPopup();

        for (int i = 0; i < tabbedPane.getTabCount(); i++) {

            final int index = i;
            ActionListener listener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The selection change is deferred until the current event has been handled.
                    SwingUtilities.invokeLater( new Runnable() {
                        @Override
                        public void run() {
                            tabbedPane.setSelectedIndex(index);
                        }
                    });
                }
            };

            BufferedImage image = new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = image.createGraphics();

            g2.setColor(tabbedPane.getTabBackground(i, false));
            g2.fillRect(0, 0, 12, 12);

            CommonMenuItem menuItem = new CommonTabPopupMenuItem(tabbedPane.getTabComponentAt(i),
            		tabbedPane.getTabComponentAt(i).getName(), new ImageIcon(image));

            menuItem.addActionListener(listener);
            popup.add(menuItem);
        }

        // Opens directly below the popup button.
        popup.show(showPopupButton, 0, showPopupButton.getHeight());
    }

    /**
     * Returns early when the view has no size yet or the leading index is past the last tab
     * rectangle. For top or bottom tabs there are three cases. A tab starting at or left of the
     * view is aligned to the view's left edge. A tab starting inside the view but ending past it
     * is scrolled just far enough to show its end; for example, a tab at x 300 with width 100 in a
     * view at x 0 with width 350 moves the view by 400 − 0 − 350 = 50. A tab starting past the
     * view is scrolled the same way.
     */
    protected void fireChangeView() {

        Dimension viewSize = viewport.getViewSize();
        if ((viewSize.width == 0) && (viewSize.height == 0)) {
            return;
        }

        Rectangle viewRect = viewport.getViewRect();
        int tabPlacement = tabbedPane.getTabPlacement();
        tabViewPosition = viewport.getViewPosition();

        Rectangle[] rects = tabbedPane.getUI().getRects();

        if ((rects.length - 1) < leadingTabIndex) {
            return;
        }
        // With no tab selected there is no tab to align, and updateView resets the view once no
        // tabs are left.
        if (leadingTabIndex < 0) {
            updateView();
            return;
        }

        switch (tabPlacement) {
        case SwingConstants.TOP:
        case SwingConstants.BOTTOM:
            if (rects[leadingTabIndex].x <= tabViewPosition.x) {
                tabViewPosition.x = rects[leadingTabIndex].x;
            } else if (rects[leadingTabIndex].x < ((tabViewPosition.x) + viewRect.width)) {
                if ((rects[leadingTabIndex].x + rects[leadingTabIndex].width) > ((tabViewPosition.x) + viewRect.width)) {
                    tabViewPosition.x += (rects[leadingTabIndex].x + rects[leadingTabIndex].width) - (tabViewPosition.x) - viewRect.width;
                }
            } else {
                tabViewPosition.x += (rects[leadingTabIndex].x + rects[leadingTabIndex].width) - (tabViewPosition.x) - viewRect.width;
            }

            // Stops here when the buttons are hidden, or when the view does not run past its right
            // edge and the buttons panel starts within the viewport width.
            if (((((viewport.getViewSize().width - viewport.getViewRect().x) - viewport.getViewRect().width) >= 0) && (((buttonsPanel.getBounds().x - viewport
                    .getViewRect().width) <= 0) || (viewport.getViewRect().width <= 0)))
                    || (buttonsPanel.isVisible() == false)) {
                break;
            }

            // Re-reads the current viewport position, dropping the alignment above, and shifts it
            // left by how far the buttons panel's x exceeds the viewport width, never below 0. For
            // example, position 120, buttons at 400 and width 350 give 70.
            tabViewPosition = viewport.getViewPosition();
            if (((tabViewPosition.x) + buttonsPanel.getBounds().x - viewport.getViewRect().width) > 0) {
                tabViewPosition.x = (tabViewPosition.x) - ((buttonsPanel.getBounds().x) - viewport.getViewRect().width);
            }
            if (tabViewPosition.x < 0) {
                tabViewPosition.x = 0;
            }
            break;
        case SwingConstants.LEFT:
        case SwingConstants.RIGHT:
            // Aligns the leading tab's top with the view, using 0 for the first tab. If less than
            // a viewport height of view remains, the extent shrinks to fit; for example, view
            // height 500, y 400 and viewport height 200 give an extent height of 100.
            tabViewPosition.y = leadingTabIndex == 0 ? 0 : rects[leadingTabIndex].y;

            if ((viewSize.height - tabViewPosition.y) < viewRect.height) {
                Dimension extentSize = new Dimension(viewRect.width, viewSize.height - tabViewPosition.y);
                viewport.setExtentSize(extentSize);
            }
        }

        // Without this counter, the change event fired by setViewPosition would call
        // fireChangeView again through stateChanged.
        runsCount++;
        viewport.setViewPosition(tabViewPosition);
        runsCount--;

        updateView();
    }

    public void setLeadingTabIndex( int index) {
        leadingTabIndex = index;
        fireChangeView();
    }
    
    /**
     * Reacts only to viewport changes caused outside fireChangeView.
     */
    public void stateChanged(ChangeEvent e) {
        if ( runsCount == 0 ) {
            fireChangeView();
        }
    }

    /**
     * The tabs count as fitting when the first tab starts no more than 10 pixels left of the view
     * and the last tab ends no more than 10 pixels past it. For example, a first tab at x 5 and a
     * last tab ending at 410 fit a view spanning 0 to 400. The buttons are hidden only once the
     * view is back at x 0. While the tabs do not fit, the buttons are enabled by position and
     * shown. When there are no tabs at all, the buttons are hidden and the view is reset.
     */
    protected void updateView() {
        Rectangle[] rects = tabbedPane.getUI().getRects();
        int tabCount = rects.length;
        Rectangle viewRect = viewport.getViewRect();

        // With leadingTabIndex -1, left is disabled and right is enabled.
        boolean enabledLeft = leadingTabIndex > 0;
        boolean enabledRight = leadingTabIndex < (tabCount - 1);

        if (tabCount > 0) {
            if (((rects[0].x + 10) >= viewRect.x) && (((rects[tabCount - 1].x + rects[tabCount - 1].width) - 10) <= (viewRect.x + viewRect.width))) {
                if (buttonsPanel.isVisible() && (viewport.getViewPosition().x == 0)) {
                    buttonsPanel.setVisible(false);

                    tabViewPosition.x = 0;
                    viewport.setViewPosition(tabViewPosition);
                }
            } else {

                scrollLeftButton.setEnabled(enabledLeft);
                scrollRightButton.setEnabled(enabledRight);

                if (buttonsPanel.isVisible() == false) {
                    buttonsPanel.setVisible(true);
                }
            }
        } else {
            if (buttonsPanel.isVisible() == true) {
                buttonsPanel.setVisible(false);
                tabViewPosition.x = 0;
                viewport.setViewPosition(tabViewPosition);
            }
        }
    }

    /**
     * Builds the action key from the clicked button's id; for example, PREV gives
     * "tabbedPaneButton_1". A source that is not a CommonTabScrollButton throws
     * IllegalStateException. Nothing happens when the pane has no ActionMap, or when the action is
     * missing or disabled. The forwarded event keeps the source, time and modifiers but has a null
     * command.
     */
    public void actionPerformed(ActionEvent e) {
        ActionMap map = tabbedPane.getActionMap();
        String actionKey = null;
        if (map != null) {
            for (int i = 0; i < buttonsCount; i++) {
            	
                if (e.getSource() instanceof CommonTabScrollButton ) {
                	CommonTabScrollButton button = (CommonTabScrollButton) e.getSource();
                	actionKey = "tabbedPaneButton_" + button.getId();
                	break;
                }
            }

            if (actionKey == null) {
                throw new IllegalStateException();
            }

            Action action = map.get(actionKey);
            if (action != null && action.isEnabled()) {
                action.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null, e.getWhen(), e.getModifiers()));
            }
        }
    }

    protected CommonPanel getButtonsPanel() {
        return buttonsPanel;
    }

    protected JViewport getViewport() {
        return viewport;
    }

    protected CommonPanel getTabPanel() {
        return tabPanel;
    }

    protected int getButtonsCount() {
        return buttonsCount;
    }

    protected Dimension getButtonSize() {
        return BUTTON_SIZE;
    }
    
    /**
     * Marks the buttons panel as a UIResource.
     */
    protected class CommonTabButtonsPanel extends CommonPanel implements UIResource {    
    }

}
