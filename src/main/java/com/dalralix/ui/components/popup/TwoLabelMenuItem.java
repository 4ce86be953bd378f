package com.dalralix.ui.components.popup;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * The parent text is part1, two spaces, then part2. Painting ignores that text and draws part1 at
 * the text rectangle and part2 at the item width minus rightOffset, in italic. The enclosing menu
 * may replace rightOffset so that right labels line up across items.
 */
public class TwoLabelMenuItem extends CommonMenuItem {

    /**
     * The separator between the two labels.
     */
    private static final String SPACE = "  ";

    /**
     * The text of the first label.
     */
    private String part1;

    /**
     * The text of the second label.
     */
    private String part2;

    /**
     * The offset from the right side of the menu item to the beginning of the
     * right label.
     */
    private int rightOffset;

    /**
     * Create a two-label menu item.
     * 
     * @param part1 The text of the first label
     * @param part2 The text of the second label
     */
    public TwoLabelMenuItem(String part1, String part2) {

        // Let the parent create the menu item first. Use the separator between
        // the two parts as the menu item label.
        super(part1 + SPACE + part2);

        // Remember the two labels.
        this.part1 = part1;
        // The initial offset uses the font and insets present at construction. A TwoLabelMenu
        // overwrites it through setRightOffset after each add.
        this.part2 = part2;

        // Compute the right offset for this menu item.
        rightOffset = getPreferredRightOffset();
    }

    /**
     * Creates the UI for this menu item.
     */
    @Override
    protected CommonMenuItem.CommonMenuItemUI createUI() {
        // This UI supplies the two-label painting in paintText.
        return new TwoLabelMenuItemUI();
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public void setComponentOrientation(ComponentOrientation orientation) {

        // Call the parent and set the component orientation to LEFT_TO_RIGHT
        // for this menu item.
        super.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    }

    /**
     * Get the preferred offset from the right side of the menu item where the
     * beginning of the right label should start at.
     */
    public int getPreferredRightOffset() {

        // The menu item width.
        int offset = 0;

        // Determine the width of the right label.
        offset += getFontMetrics(getFont().deriveFont(Font.ITALIC)).stringWidth(
                part2);

        // Add to the result the right inset.
        offset += getInsets().right;

        // Return the result.
        return offset;
    }

    /**
     * Set the offset from the right side of the menu item where the beginning
     * of the right label should start.
     * 
     * @param rightOffset
     *            The preferred offset from the right side of the menu item where
     *            the beginning of the right label should start at
     */
    public void setRightOffset(int rightOffset) {
        // This neither revalidates nor repaints. The new value shows on the next layout and paint.
        this.rightOffset = rightOffset;
    }

    /**
     * Width is the left inset, plus part1 measured in italic, plus MenuItem.minimumTextOffset when
     * it is an Integer, plus the icon-text gap, plus 10, plus rightOffset. For example, 2 + 60 + 5
     * + 4 + 10 + 40 = 121. Height comes from the parent. The width grows with rightOffset, so a
     * shared offset widens every item equally.
     */
    @Override
    public Dimension getPreferredSize() {

        // Start with zero as the preferred width.
        int preferredWidth = 0;

        // Add the width of the left label.
        preferredWidth += getFontMetrics(getFont().deriveFont(Font.ITALIC))
                .stringWidth(part1);

        // Get the value of the menu item minimum text offset.
        Object minTextOffset = UIManager.get("MenuItem.minimumTextOffset");

        // Check if there is one, and it is an integer.
        if ((minTextOffset != null) && (minTextOffset instanceof Integer)) {

            // Cast that value to integer and add it to the preferred width.
            preferredWidth += ((Integer) minTextOffset).intValue();
        }

        // Add the gap between the icon and the text.
        preferredWidth += getIconTextGap();

        // Sometimes when icons are present there is an extra space before the
        // text. Add some extra just to be sure there is enough space.
        preferredWidth += 10;

        // Build the preferred dimension of this menu item.
        Dimension preferredDimension = new Dimension(getInsets().left
                + preferredWidth + rightOffset, super.getPreferredSize().height);

        // Return the preferred dimension.
        return preferredDimension;
    }

    /**
     * Custom UI for the {@link TwoLabelMenuItem}.
     */
    class TwoLabelMenuItemUI extends CommonMenuItem.CommonMenuItemUI {

        /**
         * An empty constructor.
         */
        TwoLabelMenuItemUI() {

        }

        /**
         * @{@inheritDoc}
         */
        @Override
        protected void installDefaults() {

            // Let the parent install the default values.
            super.installDefaults();

            // Update the text color for two label menu items.
            acceleratorSelectionForeground = selectionForeground;
        };

        /**
         * The text argument is not used. part1 and part2 are drawn separately with the same
         * baseline.
         */
        @Override
        protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect,
                String text) {
            ButtonModel model = menuItem.getModel();
            FontMetrics fm = menuItem.getFontMetrics(g.getFont());
            int mnemIndex = menuItem.getDisplayedMnemonicIndex();

            // Compute the offset from the left size of the menu item where
            // the right label should start from.
            int x2 = menuItem.getWidth() - rightOffset;

            // The right label starts at x2, which is the current width minus rightOffset. A 200 px
            // item with offset 55 puts part2 at x = 145.
            if (!model.isEnabled()) {

                // *** paint the text disabled

                // Check if there is a disable text color specified in
                // the UI defaults.
                if (UIManager.get("MenuItem.disabledForeground") instanceof Color) {
                    // The key is tested with instanceof first, so this branch runs only when the
                    // default is a Color.
                    g.setColor(UIManager.getColor("MenuItem.disabledForeground"));

                    // Draw the first label.
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part1, mnemIndex, textRect.x, textRect.y
                                    + fm.getAscent());

                    // Draw the second label.
                    g.setFont(getFont().deriveFont(Font.ITALIC));
                    // The italic font is set only after part1 is drawn, so part1 uses whatever
                    // font g already had.
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part2, mnemIndex, x2, textRect.y + fm.getAscent());
                } else {

                    // *** paint the text disabled in a different way
                    // Disable the first label.
                    g.setColor(menuItem.getBackground().brighter());
                    // These two draws give an etched look: a brighter pass at (x, y), then a
                    // darker pass one pixel up and left.
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part1, mnemIndex, textRect.x, textRect.y
                                    + fm.getAscent());
                    g.setColor(menuItem.getBackground().darker());
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part1, mnemIndex, textRect.x - 1, textRect.y
                                    + fm.getAscent() - 1);

                    // Disable the second label, with the same brighter then darker passes.
                    g.setFont(getFont().deriveFont(Font.ITALIC));
                    g.setColor(menuItem.getBackground().brighter());
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part2, mnemIndex, x2, textRect.y + fm.getAscent());
                    g.setColor(menuItem.getBackground().darker());
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part2, mnemIndex, x2, textRect.y + fm.getAscent()
                                    - 1);
                }
            } else {

                // *** paint the text normally
                // Check if the menu item is not armed and is not a selected
                // JMenu.
                if (!model.isArmed()
                        && (!(menuItem instanceof JMenu) || !model
                                .isSelected())) {
                    // If not highlighted, simply draw the text.

                    // Draw the first label.
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part1, mnemIndex, textRect.x, textRect.y
                                    + fm.getAscent());

                    // Draw the second label.
                    g.setColor(acceleratorForeground);
                    // The accelerator colour distinguishes the right label when the item is not
                    // highlighted.
                    g.setFont(getFont().deriveFont(Font.ITALIC));
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part2, mnemIndex, x2, textRect.y + fm.getAscent());
                } else {
                    // Draw the first label.
                    g.setColor(selectionForeground); // Uses protected field.
                    // This branch covers an armed item or a selected JMenu. installDefaults sets
                    // acceleratorSelectionForeground to selectionForeground, so both labels share
                    // one colour here.
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part1, mnemIndex, textRect.x, textRect.y
                                    + fm.getAscent());

                    // Draw the second label.
                    g.setColor(acceleratorSelectionForeground);
                    g.setFont(getFont().deriveFont(Font.ITALIC));
                    BasicGraphicsUtils.drawStringUnderlineCharAt(menuItem, (Graphics2D) g,
                            part2, mnemIndex, x2, textRect.y + fm.getAscent());
                }
            }
        }
    }
}
