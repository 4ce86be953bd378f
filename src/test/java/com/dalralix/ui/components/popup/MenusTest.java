/*
 * Checks the popup and menu classes by building them in shown frames, sending synthetic mouse and
 * key events, and comparing text, icons, positions and painted pixels. Components are built and
 * events are dispatched inside onEdt calls, through the helpers showFrame, paint and mouse;
 * ScrollableMenusTest reuses these helpers. After each test the zoom is set back to ZOOM_100,
 * because one test raises it to ZOOM_150, and all windows are disposed.
 */
package com.dalralix.ui.components.popup;

import static com.dalralix.TestSupport.flushEdt;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.table.CommonTable;
import com.dalralix.ui.components.tree.CommonTree;
import com.dalralix.ui.l10n.LocalizationManager;
import com.dalralix.util.ImageFactory;

class MenusTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        // The zoom reset comes before disposal, so a test that changed the zoom cannot leave a
        // larger menu font for the next test.
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_100));
        TestSupport.disposeAllWindows();
    }

    /**
     * Package-visible so ScrollableMenusTest can reuse it; the frame is placed at 100,100 with a
     * size of 400 by 300 and is shown, so its content has a location on screen.
     */
    static JFrame showFrame(Component content) {
        JFrame frame = new JFrame();
        frame.add(content);
        frame.setBounds(100, 100, 400, 300);
        frame.setVisible(true);
        return frame;
    }

    static BufferedImage paint(JComponent c) {
        // The image takes the component's current size, so the component must already be laid out:
        // BufferedImage throws for a width or height of 0.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image;
    }

    static void mouse(Component c, int id, int x, int y, boolean popupTrigger, int button) {
        // The event has no modifiers and a click count of 1, and dispatchEvent delivers it
        // synchronously to the component; popupTrigger and button choose which kind of press it
        // is.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, popupTrigger, button));
    }

    @Test
    void popupPaintsGradientPaddingAndSeparatorAndOpensAboveYNearTheScreenBottom() throws Exception {
        JLabel invoker = new JLabel("invoker");
        CommonPopup popup = onEdt(() -> {
            showFrame(invoker);
            CommonPopup p = new CommonPopup();
            p.add(new CommonMenuItem("a"));
            p.addSeparator();
            p.add(new CommonMenuItem("b"));
            return p;
        });
        // On its first show the popup would end 40 px above the screen bottom, so it shows its height above that point.
        int[] expectedAndTop = onEdt(() -> {
            // For example, with a 1080 px screen and the invoker at y = 130, y is 910, the target
            // point is 1040, and a 60 px popup is expected to start at 980.
            int y = Toolkit.getDefaultToolkit().getScreenSize().height - invoker.getLocationOnScreen().y - 40;
            int expected = invoker.getLocationOnScreen().y + y - popup.getPreferredSize().height;
            popup.show(invoker, 0, y);
            return new int[] {expected, popup.getLocationOnScreen().y};
        });
        assertEquals(expectedAndTop[0], expectedAndTop[1]);

        // The popup has 8 px of padding at top and bottom and none at the sides.
        assertEquals(new Insets(8, 0, 8, 0), popup.getInsets());
        BufferedImage image = onEdt(() -> paint(popup));
        // The top-left pixel has the light gradient colour and the bottom row differs from it, so
        // the background is a gradient and not a flat fill.
        assertEquals(UIManager.getColor("CommonMenuItem.backgroundGradientLight").getRGB(), image.getRGB(0, 0));
        assertNotEquals(image.getRGB(0, 0), image.getRGB(0, image.getHeight() - 1));
        Component separator = popup.getComponent(1);
        assertTrue(separator instanceof PopupSeparator);
        // Sampled at x = 5 on the separator's middle row, the line must be painted in the border
        // line colour.
        assertEquals(UIManager.getColor("CommonBorder.lineColor").getRGB(),
                image.getRGB(5, separator.getY() + separator.getHeight() / 2));
    }

    @Test
    void menuItemsAreLocalizedFramedOnHoverSwapIconsAndCheckItemsKeepThePopupOpen() throws Exception {
        Icon rollover = ImageFactory.getIcon("filter.png");
        // "button.cancel" is resolved to "Cancel", and the text must follow a locale change made
        // later.
        CommonMenuItem item = onEdt(() -> new CommonMenuItem("button.cancel", CommonUIConstants.COMMON_MENU_CHECKED));
        assertEquals("Cancel", item.getText());
        try {
            onEdt(() -> LocalizationManager.setLocale(Locale.FRENCH));
            flushEdt();
            assertEquals("Annuler", item.getText());
        } finally {
            onEdt(() -> LocalizationManager.setLocale(Locale.ENGLISH));
            flushEdt();
        }

        CommonCheckBoxMenuItem check = new CommonCheckBoxMenuItem("check");
        CommonRadioButtonMenuItem radio = new CommonRadioButtonMenuItem("radio");
        GroupRadioButtonMenuItem group = new GroupRadioButtonMenuItem("group");
        CommonPopup popup = onEdt(() -> {
            item.setRolloverIcon(rollover);
            group.setGroupIcon(CommonUIConstants.COMMON_MENU_CHECKED);
            CommonPopup p = new CommonPopup();
            Arrays.asList(item, check, radio, group).forEach(p::add);
            p.show(showFrame(new JLabel()).getContentPane(), 0, 0);
            return p;
        });
        // Entering the item swaps in its rollover icon and paints a frame whose column at x = 1 is
        // MNEMONIC_BLUE; leaving restores the icon given at construction.
        onEdt(() -> mouse(item, MouseEvent.MOUSE_ENTERED, 5, 5, false, MouseEvent.NOBUTTON));
        assertSame(rollover, item.getIcon());
        assertEquals(CommonUIConstants.MNEMONIC_BLUE.getRGB(), onEdt(() -> paint(item)).getRGB(1, item.getHeight() / 2));
        onEdt(() -> mouse(item, MouseEvent.MOUSE_EXITED, 5, 5, false, MouseEvent.NOBUTTON));
        assertSame(CommonUIConstants.COMMON_MENU_CHECKED, item.getIcon());

        // The loop variable's type accepts all three items, so radio and group are
        // CommonCheckBoxMenuItem subtypes; releasing button 1 over each one selects it while the
        // popup stays visible.
        for (CommonCheckBoxMenuItem toggle : Arrays.asList(check, radio, group)) {
            onEdt(() -> mouse(toggle, MouseEvent.MOUSE_RELEASED, 5, 5, false, MouseEvent.BUTTON1));
            assertTrue(toggle.isSelected());
            assertTrue(popup.isVisible());
        }
        // Even the silent setter swaps the icon to COMMON_MENU_UNCHECKED.
        onEdt(() -> check.setSelectedSilently(false));
        assertSame(CommonUIConstants.COMMON_MENU_UNCHECKED, check.getIcon());
        List<String> commands = new ArrayList<>();
        item.addActionListener(e -> commands.add(e.getActionCommand()));
        // A plain item fires its action with the localized text as the command, and the release
        // closes the popup.
        onEdt(() -> mouse(item, MouseEvent.MOUSE_RELEASED, 5, 5, false, MouseEvent.BUTTON1));
        assertEquals(List.of("Cancel"), commands);
        assertFalse(popup.isVisible());
    }

    @Test
    void menuTellsListenersBeforeShowingAndHidingAndCheckBoxMenuToggles() throws Exception {
        CommonMenu menu = new CommonMenu("button.ok");
        CommonMenuBar bar = onEdt(() -> {
            CommonMenuBar b = new CommonMenuBar();
            menu.add(new CommonMenuItem("a"));
            b.add(menu);
            showFrame(new JLabel()).setJMenuBar(b);
            return b;
        });
        assertEquals("OK", menu.getText());
        List<String> seen = new ArrayList<>();
        // v is the requested visibility and isVisible is read during the call, so the listener
        // hears of a show while the popup is still hidden and of a hide while it is still shown.
        menu.addMenuWillBecomeVisibleListener(v -> seen.add(v + " while shown " + menu.getPopupMenu().isVisible()));
        onEdt(() -> menu.setPopupMenuVisible(true));
        onEdt(() -> menu.setPopupMenuVisible(false));
        assertEquals(List.of("true while shown false", "false while shown true"), seen);

        CommonCheckBoxMenu checkMenu = new CommonCheckBoxMenu("check");
        List<String> commands = new ArrayList<>();
        onEdt(() -> {
            bar.add(checkMenu);
            checkMenu.addActionListener(e -> commands.add(e.getActionCommand()));
            // The click turns the check menu on and fires exactly one action that carries the new
            // state; the later setChecked(false) adds no command but still swaps the icon.
            mouse(checkMenu, MouseEvent.MOUSE_CLICKED, 2, 2, false, MouseEvent.BUTTON1);
            checkMenu.setChecked(false);
        });
        assertEquals(List.of("CommonCheckBoxMenu_checkedStatus: true"), commands);
        assertFalse(checkMenu.isChecked());
        assertSame(CommonUIConstants.COMMON_MENU_UNCHECKED, checkMenu.getIcon());
    }

    @Test
    void menuBarTakesThemeColoursAndTheZoomedMenuFont() throws Exception {
        CommonMenuBar bar = onEdt(() -> {
            CommonMenuBar b = new CommonMenuBar();
            b.add(new CommonMenu("m"));
            showFrame(new JLabel()).setJMenuBar(b);
            return b;
        });
        // The bar takes the background4 panel colour and the size of the CommonMenu font.
        assertEquals(UIManager.getColor("CommonPanel.background4"), bar.getBackground());
        float size = UIManager.getFont("CommonMenu.font").getSize2D();
        assertEquals(size, bar.getFont().getSize2D());
        // At ZOOM_150 the bar font grows to 1.5 times its size; for example, 12 becomes 18.
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setZoomMode(ZoomMode.ZOOM_150));
        assertEquals(size * 1.5f, bar.getFont().getSize2D());

        // A theme change re-themes every bar; the one re-themed first keeps its F10 key.
        onEdt(() -> {
            CommonMenuBar other = new CommonMenuBar();
            bar.applyNewTheme();
            other.applyNewTheme();
            // F10 goes through processKeyBindings with the bar as the source, so the bindings the
            // bar or its window hold decide whether the first menu is selected.
            SwingUtilities.processKeyBindings(new KeyEvent(bar, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F10, KeyEvent.CHAR_UNDEFINED));
        });
        assertTrue(bar.getMenu(0).isSelected());
    }

    @Test
    void twoLabelMenuLinesUpTheRightLabelsOfItsItems() throws Exception {
        TwoLabelMenuItem shortItem = new TwoLabelMenuItem("Open", "Ctrl+O");
        TwoLabelMenuItem longItem = new TwoLabelMenuItem("Open", "Ctrl+Shift+Alt+O");
        // The item is measured alone, before it joins a menu, as a baseline.
        int aloneStart = onEdt(() -> rightLabelStart(shortItem));
        onEdt(() -> {
            TwoLabelMenu menu = new TwoLabelMenu("menu");
            menu.add(shortItem);
            menu.add(longItem);
        });
        // Once both items are in one TwoLabelMenu, their right labels start at the same column,
        // further left than the lone start, to make room for the longer shortcut.
        int shortStart = onEdt(() -> rightLabelStart(shortItem));
        assertEquals(shortStart, (int) onEdt(() -> rightLabelStart(longItem)));
        assertTrue(shortStart < aloneStart);
    }

    /**
     * Paints the item 300 px wide and returns the first column with text right of x = 150.
     */
    private static int rightLabelStart(TwoLabelMenuItem item) {
        // The height comes from the preferred size, and the fixed 300 px width keeps columns
        // comparable across items.
        item.setSize(300, item.getPreferredSize().height);
        BufferedImage image = new BufferedImage(300, item.getHeight(), BufferedImage.TYPE_INT_RGB);
        item.paint(image.getGraphics());
        // The top-right pixel is taken as the background; the scan goes column by column from x =
        // 150, so the first differing pixel gives the leftmost text column.
        int background = image.getRGB(299, 0);
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) != background) {
                    return x;
                }
            }
        }
        // A result of -1 means no pixel right of x = 150 differed from the background.
        return -1;
    }

    @Test
    void popupTriggerShowsThePopupOfPanelTableAndTreeAtTheMouseUntilItIsSetToNull() throws Exception {
        // The same checks run for a panel, a table and a tree; each one is cast to IPopupContainer
        // to attach its popup.
        for (JComponent container : onEdt(() -> List.of(new CommonPanel(), new CommonTable(), new CommonTree()))) {
            Point[] offset = new Point[1];
            CommonPopup popup = onEdt(() -> {
                showFrame(container);
                CommonPopup p = new CommonPopup();
                p.add(new CommonMenuItem("a"));
                ((IPopupContainer) container).setPopup(p);
                // A press with popupTrigger true and button 3 at (10, 12) must open the popup at
                // that point, relative to the container.
                mouse(container, MouseEvent.MOUSE_PRESSED, 10, 12, true, MouseEvent.BUTTON3);
                // Read in the same event, so a later move of the frame by the window manager cannot come between.
                Point shown = p.getLocationOnScreen();
                Point origin = container.getLocationOnScreen();
                offset[0] = new Point(shown.x - origin.x, shown.y - origin.y);
                return p;
            });
            assertTrue(popup.isVisible());
            assertEquals(new Point(10, 12), offset[0]);
            onEdt(() -> {
                // The popup is hidden before being set to null, so no visible popup is left
                // without an owner when the listeners are checked.
                popup.setVisible(false);
                ((IPopupContainer) container).setPopup(null);
            });
            // Setting the popup to null must remove the PopupContainerMouseAdapter; the class name
            // labels any failure with the container that kept it.
            assertFalse(Arrays.stream(container.getMouseListeners()).anyMatch(l -> l instanceof PopupContainerMouseAdapter),
                    container.getClass().getSimpleName());
        }
    }
}
