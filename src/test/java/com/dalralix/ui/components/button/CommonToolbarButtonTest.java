/*
 * Tests CommonToolbarButton on the Swing event thread after initialising the library once. Both
 * tests share the appearance theme manager, and each test leaves it at the LIGHT theme and 100%
 * zoom so the next test starts from the same state. One test checks the button's starting size, UI
 * delegate and toolbar colours, then its painted hover colour, its transparent background and its
 * scaling at 150% zoom. The other test checks that insets added to a button stay on top of the
 * base insets through hover and a theme change.
 */
package com.dalralix.ui.components.button;

import static com.dalralix.TestSupport.onEdt;
import static com.dalralix.ui.components.button.CommonButtonTest.mouse;
import static com.dalralix.ui.components.button.CommonButtonTest.paint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.laf.ResizableIcon;

class CommonToolbarButtonTest {

    /**
     * Read once in init. Tests change the theme and zoom through it, and restore puts both back.
     */
    private static IAppearanceThemeManager manager;

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
        manager = UICoreServiceProvider.getAppearanceThemeManager();
    }

    @AfterEach
    void restore() throws Exception {
        // Runs on the event thread like the tests, so resetting the theme and zoom does not race
        // with Swing painting or layout.
        onEdt(() -> {
            manager.setAppearanceTheme("LIGHT");
            manager.setZoomMode(ZoomMode.ZOOM_100);
        });
    }

    @Test
    void toolbarButtonHasToolbarLookFromTheStartAndFollowsZoom() throws Exception {
        onEdt(() -> {
            CommonToolbarButton button = new CommonToolbarButton();
            button.setResizableIcon("dds4/open.png", true);
            // Taken at 100% zoom so the 150% check further down has a base to scale from.
            int iconWidth = button.getIcon().getIconWidth();
            // At 100% zoom the button is 30x28. The same button at 150% is expected to be 45x42,
            // which is each side times 1.5.
            assertEquals(new Dimension(30, 28), button.getPreferredSize());
            assertInstanceOf(AbstractCommonButton.CommonButtonUI.class, button.getUI());
            assertEquals(UIManager.getColor("CommonButton.toolbarBG"), button.getBackground());
            assertEquals(UIManager.getColor("CommonButton.toolbarFG"), button.getForeground());

            mouse(button, MouseEvent.MOUSE_ENTERED);
            // Hover leaves the background property at the toolbar colour. The hover colour only
            // shows up in the painted pixels.
            assertEquals(UIManager.getColor("CommonButton.toolbarBG"), button.getBackground());
            // Sized first so that pixel (3,3) lies inside the painted area.
            button.setSize(button.getPreferredSize());
            assertEquals(UIManager.getColor("CommonButton.toolbarHoverBG").getRGB(), paint(button).getRGB(3, 3));
            button.setNoBackground(true);
            // The unsigned shift keeps only the alpha byte, so 0 means that pixel is fully
            // transparent once the background is switched off. A signed shift would give -1 for an
            // opaque pixel instead of 255.
            assertEquals(0, paint(button).getRGB(3, 3) >>> 24);

            manager.setZoomMode(ZoomMode.ZOOM_150);
            // Changing the zoom mode on the manager is not relied on to reach the button, so the
            // button is told to re-apply the zoom.
            button.applyZoomMode();
            assertEquals(new Dimension(45, 42), button.getPreferredSize());
            // Math.round fixes the rounding of half pixels. For example, an icon 21 wide gives
            // 31.5, which rounds to 32.
            assertEquals(Math.round(iconWidth * 1.5f), button.getIcon().getIconWidth());
            assertInstanceOf(ResizableIcon.class, button.getRolloverIcon());
        });
    }

    @Test
    void insetsPaddingSurvivesHoverAndThemeChange() throws Exception {
        onEdt(() -> {
            CommonToolbarButton plain = new CommonToolbarButton();
            CommonToolbarButton padded = new CommonToolbarButton();
            padded.setInsets(new Insets(5, 5, 5, 5));
            assertPadded(plain, padded);

            mouse(plain, MouseEvent.MOUSE_ENTERED);
            mouse(padded, MouseEvent.MOUSE_ENTERED);
            assertPadded(plain, padded);

            manager.setAppearanceTheme("DARK");
            plain.applyNewTheme();
            padded.applyNewTheme();
            assertPadded(plain, padded);
        });
    }

    /**
     * Padded insets must equal the plain button's insets plus 5 on every side, so the padding adds
     * to the base insets rather than replacing them. For example, plain (2,4,2,4) means padded
     * (7,9,7,9).
     */
    private static void assertPadded(CommonToolbarButton plain, CommonToolbarButton padded) {
        Insets p = plain.getInsets();
        assertEquals(new Insets(p.top + 5, p.left + 5, p.bottom + 5, p.right + 5), padded.getInsets());
    }
}
