/*
 * Checks the panel classes by building them, changing the theme or the enabled state, and reading
 * back colours, visibility and painted pixels. Each test builds its components inside onEdt. The
 * shared paint helper renders a component into an image over white, so single pixels can be
 * compared with UIManager colours. The theme is set back to LIGHT after every test, so the dark
 * switch in the first test cannot change the colours that later tests expect.
 */
package com.dalralix.ui.components.panel;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;

class CommonPanelTest {

    @BeforeAll
    static void init() {
        // Runs once for the whole class, before any panel is built or any theme key is read.
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        // The LIGHT reset comes before the windows are disposed; without it, the DARK theme set in
        // the first test would stay in place for the next test.
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
        TestSupport.disposeAllWindows();
    }

    @Test
    void panelTakesThemeColoursAndBorderAgainOnThemeChangeAndPassesEnabledToChildren() throws Exception {
        JButton child = new JButton("child");
        // The panel is added to a frame so it has a parent when the theme changes; the frame is
        // never shown and is left for disposeAllWindows in tearDown.
        CommonPanel panel = onEdt(() -> {
            CommonPanel p = new CommonPanel();
            p.setDefaultLineBorder();
            p.add(child);
            JFrame frame = new JFrame();
            frame.add(p);
            return p;
        });
        assertEquals(UIManager.getColor("CommonPanel.background"), panel.getBackground());
        // Kept so the DARK check can prove that the colour really changed, and not only that it
        // matches the key.
        Color light = panel.getBackground();

        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK"));
        assertNotEquals(light, panel.getBackground());
        assertEquals(UIManager.getColor("CommonPanel.background"), panel.getBackground());
        // The cast holds because setDefaultLineBorder was called; matching the DARK line colour
        // shows that the border is also rebuilt on a theme change.
        assertEquals(UIManager.getColor("CommonBorder.lineColor"), ((LineBorder) panel.getBorder()).getLineColor());

        // Disabling the panel must also disable the button that was added to it earlier.
        onEdt(() -> panel.setEnabled(false));
        assertFalse(child.isEnabled());
    }

    @Test
    void cardPanelShowsTheCardOfTheKeyAndSwapPanelSwapsElementAndFiller() throws Exception {
        JLabel a = new JLabel("a");
        JLabel b = new JLabel("b");
        CommonCardLayoutPanel cards = onEdt(() -> {
            CommonCardLayoutPanel p = new CommonCardLayoutPanel();
            p.add(a, "A");
            p.add(b, "B");
            return p;
        });
        // After show("B") only b is visible, and a, the first card added, is hidden.
        onEdt(() -> cards.show("B"));
        assertTrue(b.isVisible());
        assertFalse(a.isVisible());

        JLabel element = new JLabel("element");
        JLabel filler = new JLabel("filler");
        CommonElementSwapPanel swap = onEdt(() -> new CommonElementSwapPanel(element, filler));
        // With the element hidden, the filler is shown in its place; setting the element visible
        // again makes it visible.
        onEdt(() -> swap.setElementVisible(false));
        assertTrue(filler.isVisible());
        assertFalse(element.isVisible());
        onEdt(() -> swap.setElementVisible(true));
        assertTrue(element.isVisible());
    }

    @Test
    void headerAndDialogMenuPaintGradientsAndGlassPaneDarkensByTwentyPercent() throws Exception {
        // Painted at 100 by 40, the top row (y = 0) must hold the light gradient colour and the
        // bottom row (y = 39) the second border line colour.
        BufferedImage header = paint(new CommonHeaderPanel(), 100, 40);
        // A fresh header reports a preferred height of 30 px, separate from the 40 px height used
        // for painting above.
        assertEquals(30, onEdt(() -> new CommonHeaderPanel().getPreferredSize().height));
        assertEquals(UIManager.getColor("CommonMenuItem.backgroundGradientLight").getRGB(), header.getRGB(50, 0));
        assertEquals(UIManager.getColor("CommonBorder.lineColor2").getRGB(), header.getRGB(50, 39));

        BufferedImage menu = paint(new CommonDialogMenuPanel(), 100, 40);
        // The dialog menu panel starts from the dark gradient colour at its top row, unlike the
        // header.
        assertEquals(UIManager.getColor("CommonMenuItem.backgroundGradientDark").getRGB(), menu.getRGB(50, 0));

        BufferedImage curtain = paint(new DarkenedGlassPane(), 10, 10);
        // The pane is painted over white (red 255), so darkening by 20 percent gives a red of 255
        // * 0.8 = 204, with a tolerance of 1.
        assertEquals(255 * 0.8, new Color(curtain.getRGB(5, 5)).getRed(), 1);
    }

    /** Paints the component over white, as it would show on screen. */
    private static BufferedImage paint(javax.swing.JComponent component, int width, int height) throws Exception {
        return onEdt(() -> {
            // TYPE_INT_RGB has no alpha, so wherever the component leaves pixels unpainted, the
            // white fill below shows through.
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            // Size and layout are set by hand because these components are not in a shown frame;
            // without setSize they would paint into a zero-sized area.
            component.setSize(width, height);
            component.doLayout();
            component.paint(g);
            g.dispose();
            return image;
        });
    }
}
