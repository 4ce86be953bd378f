/*
 * Checks that a CommonSplitPane in a shown frame keeps the theme's panel background even after
 * setBackground(Color.RED), and that its divider is 2 px wide. After a switch to DARK, both the
 * pane and the divider must take the DARK panel background. tearDown restores LIGHT and disposes
 * windows.
 */
package com.dalralix.ui.components.split;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;

class CommonSplitPaneTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
        TestSupport.disposeAllWindows();
    }

    @Test
    void splitPaneKeepsTheThemeBackgroundAndATwoPixelThemedDivider() throws Exception {
        CommonSplitPane split = onEdt(() -> {
            CommonSplitPane s = new CommonSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JLabel("left"), new JLabel("right"));
            JFrame frame = new JFrame();
            frame.add(s);
            frame.setBounds(100, 100, 300, 200);
            frame.setVisible(true);
            // The explicit red background does not stick; the assertions below expect the theme
            // colour instead.
            s.setBackground(Color.RED);
            return s;
        });
        // The divider component comes from the basic split pane UI. In a horizontal split its
        // width equals the 2 px divider size.
        Component divider = ((BasicSplitPaneUI) split.getUI()).getDivider();
        assertEquals(2, split.getDividerSize());
        assertEquals(2, divider.getWidth());
        Color light = UIManager.getColor("CommonPanel.background");
        assertEquals(light, split.getBackground());
        assertEquals(light, divider.getBackground());

        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK"));
        // The DARK panel background differs from the LIGHT one, which shows the colour really
        // changed and was not simply kept.
        assertNotEquals(light, split.getBackground());
        assertEquals(UIManager.getColor("CommonPanel.background"), split.getBackground());
        assertEquals(UIManager.getColor("CommonPanel.background"), divider.getBackground());
    }
}
