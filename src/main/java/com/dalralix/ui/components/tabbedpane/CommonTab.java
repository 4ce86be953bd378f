/*
 * A tab header panel that shows a localizable title label, sizes itself from the current zoom
 * ratio and its selected state, and paints its own background. The constructors only build the
 * label. It is put into the panel by render(), which setSelected and applyZoomMode both call.
 * render() sets the tab height with a vertical strut, then resetPreferredSize() sets the preferred
 * size: a zoom-scaled fixed width and height when a strong width is set, otherwise the layout's
 * own size. paintComponent picks the background colour by selection and keeps the label's
 * foreground in line with the theme.
 */
package com.dalralix.ui.components.tabbedpane;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.l10n.components.JLocalizableLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Tab component, which can be set as the tab header of a tabbed pane
 */
public class CommonTab
        extends CommonPanel {
    /**
     * Common tab label
     */
    protected JLabel label;
    /**
     * Is tab selected or not
     */
    private boolean selected;
    /**
     * Preferred width
     */
    private int strongPreferredWidth = -1;

    /**
     * Constructor
     */
    public CommonTab() {
        // Registers this tab with the theme manager's appearance-theme change listeners.
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
        this.label = createLabel("");
        // The label gets 4 px of padding on top and 3 px on the other sides.
        this.label.setBorder(BorderFactory.createEmptyBorder(4, 3, 3, 3));
        this.label.setHorizontalAlignment(SwingUtilities.CENTER);
    }

    /**
     * Constructor
     */
    public CommonTab(final String titleKey) {
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
        // The tab-list popup names its entries by the tab's name.
        setName(titleKey);
        this.label = createLabel(titleKey);
        this.label.setBorder(BorderFactory.createEmptyBorder(4, 3, 3, 3));
        this.label.setHorizontalAlignment(SwingUtilities.CENTER);
    }

    /**
     * Create label
     * 
     * @param titleKey
     * @return
     */
    protected JLabel createLabel(final String titleKey) {
        return new JLocalizableLabel(titleKey);
    }

    /**
     * @return the label
     */
    public JLabel getLabel() {
        return label;
    }

    /**
     * Render component
     */
    public void render() {
        // Clears earlier children so that repeated renders don't stack labels or struts.
        removeAll();
        setOpaque(false);
        setLayout(new BorderLayout());
        add(label, BorderLayout.CENTER);
        // The strut's height fixes the tab height, for example 27 * 1.5 = 40 px when selected and
        // (int) 37.5 = 37 px when not, at ratio 1.5.
        final float ratio = UICoreServiceProvider.getAppearanceThemeManager().getCurrentZoomMode().getRatio();
        if (isSelected()) {
            add(Box.createVerticalStrut((int) (27 * ratio)), BorderLayout.EAST);
        } else {
            add(Box.createVerticalStrut((int) (25 * ratio)), BorderLayout.EAST);
        }
        resetPreferredSize();
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
        // Re-renders because the tab's height depends on the selection.
        render();
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Reset preferred width to strong preferred width.
     * 
     */
    protected void resetPreferredSize() {
        if (strongPreferredWidth != -1) {
            // With the preferred size cleared, getPreferredSize below reports the size the layout
            // wants instead of the last fixed value.
            setPreferredSize(null); // to get layout preferred size
            final int tabHeight;
            if (isSelected()) {
                tabHeight = 27;
            } else {
                tabHeight = 25;
            }

            final float ratio = UICoreServiceProvider.getAppearanceThemeManager().getCurrentZoomMode().getRatio();
            // For example, width 100 at ratio 1.25 gives 125; if the content needs 140, the tab is
            // 140 wide and (int) (27 * 1.25) = 33 high when selected.
            final int scaledFixedWidth = (int) (strongPreferredWidth * ratio);
            final int contentWidth = getPreferredSize().width + getInsets().left + getInsets().right;
            setPreferredSize(new Dimension(Math.max(scaledFixedWidth, contentWidth), (int) (tabHeight * ratio)));
        } else {
            // Without a strong width, BoxLayout's cached sizes are dropped first, so the preferred
            // size reflects the current children.
            if (getLayout() instanceof BoxLayout) {
                ((BoxLayout) getLayout()).invalidateLayout(this);
            }
            setPreferredSize(getLayout().preferredLayoutSize(this));
        }
    }

    @Override
    public void applyZoomMode() {
        // Re-renders so the struts and the fixed size use the new ratio.
        render();
    }

    /**
     * Define preffered tab width.
     * 
     * @param strongPreferredWidth
     */
    public void setStrongPreferredSize(final int strongPreferredWidth) {
        // A value of -1 restores the size the layout computes.
        this.strongPreferredWidth = strongPreferredWidth;
        resetPreferredSize();
    }

    @Override
    protected void paintComponent(final Graphics g) {
        // The default painting is not called; the background is filled here instead.
        final Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        final Color newTitleForeground;
        if (isSelected()) {
            g2d.setColor(UIManager.getColor("CommonTabbedPane.background"));
            newTitleForeground = UIManager.getColor("CommonTabbedPane.foreground");
        } else {
            g2d.setColor(UIManager.getColor("CommonTabbedPane.unselectedBackground"));
            newTitleForeground = UIManager.getColor("CommonTabbedPane.foreground");
        }
        // The fill leaves 2 px at the top and 1 px at the bottom, and it runs 5 px past the right
        // edge.
        g2d.fillRect(0, 2, getWidth() + 5, getHeight() - 3);
        // The label is only updated when its colour differs, so that painting does not re-set it
        // every time.
        if (label.getForeground() == null || !label.getForeground().equals(newTitleForeground)) {
            label.setForeground(newTitleForeground);
        }
    }

    /**
     * Paints the component with the inherited implementation.
     */
    protected void superPaintComponent(final Graphics g) {
        // Lets subclasses reach the inherited painting, which the override above skips.
        super.paintComponent(g);
    }
}
