/*
 * Checks the progress bar components by painting them into off-screen images and reading pixel
 * colours while the theme manager switches between LIGHT and DARK and between font modes. The
 * shared manager is fetched once after the library is initialised. restore puts the theme and font
 * mode back after each test, so one test's theme does not leak into the next. paint, the two rgb
 * helpers and firstColumn turn a component or a UIManager key into 24-bit colours, which the
 * assertions compare against theme colours or fixed values.
 */
package com.dalralix.ui.components.progressbar;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.IAppearanceThemeManager.ThemeFontMode;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.l10n.LocalizationManager;

class ProgressBarsTest {

    private static IAppearanceThemeManager manager;

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
        manager = UICoreServiceProvider.getAppearanceThemeManager();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> {
            manager.setAppearanceTheme("LIGHT");
            manager.setFontMode(ThemeFontMode.NORMAL);
        });
        TestSupport.disposeAllWindows();
    }

    static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A fresh image graphics starts without a clip, so this gives painting code that reads the
        // clip bounds the component area to work with.
        g.setClip(0, 0, c.getWidth(), c.getHeight());
        c.paint(g);
        g.dispose();
        return image;
    }

    static int rgb(BufferedImage image, int x, int y) {
        // Masks off alpha so results compare equal to six-digit constants and to rgb(String),
        // which masks the same way.
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    static int rgb(String key) {
        return UIManager.getColor(key).getRGB() & 0xFFFFFF;
    }

    /** First column of the middle row painted in the given colour. */
    static int firstColumn(JComponent c, int rgb) {
        BufferedImage image = paint(c);
        // Scans the row at half the height from left to right. A result of -1 means the colour is
        // absent, and the polling loop treats that like a column below 20.
        for (int x = 0; x < image.getWidth(); x++) {
            if (rgb(image, x, c.getHeight() / 2) == rgb) {
                return x;
            }
        }
        return -1;
    }

    @Test
    void simpleBarFillsPerValueInThemeColourAndBouncesWhenIndeterminate() throws Exception {
        SimpleProgressBar bar = onEdt(() -> {
            SimpleProgressBar b = new SimpleProgressBar(0, 100);
            new JFrame().add(b);
            b.setSize(200, 10);
            // With range 0..100 and width 200, value 30 fills 200 * 30 / 100 = 60 px. Column 59 is
            // therefore the last filled one, and column 61 must match the unfilled column 100.
            b.setValue(30);
            BufferedImage image = paint(b);
            assertEquals(0x647EA1, rgb(image, 59, 5));
            assertEquals(rgb(image, 100, 5), rgb(image, 61, 5), "60 of 200 px filled");

            // The same bar repaints in the DARK fill colour without being recreated, and in DARK
            // the border line colour sits at column 0.
            manager.setAppearanceTheme("DARK");
            image = paint(b);
            assertEquals(0x99B0D0, rgb(image, 59, 5));
            assertEquals(rgb("CommonBorder.lineColor"), rgb(image, 0, 5));
            b.setIndeterminate(true);
            return b;
        });
        // The indeterminate animation runs on a timer, so this polls up to 100 times every 50 ms,
        // about five seconds at most, until the ball's leftmost column reaches 20.
        for (int i = 0; i < 100 && onEdt(() -> firstColumn(bar, 0x99B0D0)) < 20; i++) {
            Thread.sleep(50);
        }
        onEdt(() -> {
            assertTrue(firstColumn(bar, 0x99B0D0) >= 20, "the ball moves right");
            // Indeterminate mode leaves the value at 0, and turning it off with value 0 hides the
            // bar.
            assertEquals(0, bar.getValue());
            bar.setIndeterminate(false);
            assertFalse(bar.isVisible(), "value 0 hides the bar");
        });
    }

    @Test
    void plainBarCentresLocalizedTextWithPercentOverItsFill() throws Exception {
        onEdt(() -> {
            CommonPlainProgressBar bar = new CommonPlainProgressBar();
            bar.setSize(300, 18);
            bar.setText("tooltip.invalid.value");
            bar.setShowPercentText(true);
            bar.setProgress(37);
            BufferedImage image = paint(bar);
            int background = bar.getBackground().getRGB() & 0xFFFFFF;
            int left = 300;
            int right = 0;
            // Scans the inside of the bar, skipping a 2 px margin, and records the leftmost and
            // rightmost pixels that are neither background nor fill; these pixels are the text.
            for (int x = 2; x < 298; x++) {
                for (int y = 2; y < 16; y++) {
                    if (rgb(image, x, y) != background && rgb(image, x, y) != rgb("CommonButton.blueBG")) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            Font font = manager.getFont("CommonLabel.font");
            int width = bar.getFontMetrics(font).stringWidth(LocalizationManager.getText("tooltip.invalid.value") + " 37%");
            // The text extent must match the measured width of the localized string plus " 37%"
            // within 4 px of antialiasing. The margins measured from column 2 and up to column 297
            // must differ by at most 3 px.
            assertEquals(width, right - left + 1, 4.0);
            assertEquals(left - 2, 297 - right, 3.0, "centred");
            // 37 % of the inner 296 px are filled
            assertEquals(rgb("CommonButton.blueBG"), rgb(image, 10, 9));
            // From column 2, 37 % of 296 px is about 109.5 px, so the fill reaches column 110 in
            // the top inner row and column 112 is background.
            assertEquals(rgb("CommonButton.blueBG"), rgb(image, 110, 2));
            assertEquals(background, rgb(image, 112, 2));
        });
    }

    @Test
    void commonProgressBarFontFollowsFontMode() throws Exception {
        onEdt(() -> {
            CommonProgressBar bar = new CommonProgressBar();
            new JFrame().add(bar);
            float normal = bar.getFont().getSize2D();
            manager.setFontMode(ThemeFontMode.LARGE);
            // LARGE font mode makes the bar's font exactly 2 points larger than in NORMAL.
            assertEquals(normal + 2, bar.getFont().getSize2D());
        });
    }
}
