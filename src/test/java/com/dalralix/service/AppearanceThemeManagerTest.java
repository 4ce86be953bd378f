/*
 * Tests the shared appearance theme manager against live components. Switching theme, font mode
 * and zoom must restyle labels already shown, a label inside a switched-off HidablePanel, and
 * registered listeners. A manager built on a storage must save its choices and load them again,
 * including a theme given as a properties file path. Each test restores LIGHT, NORMAL and 100%
 * zoom and closes its windows, because the manager is shared by every test.
 */
package com.dalralix.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dalralix.TestSupport;
import com.dalralix.service.IAppearanceThemeManager.AppearanceTheme;
import com.dalralix.service.IAppearanceThemeManager.ThemeFontMode;
import com.dalralix.service.IAppearanceThemeManager.ZoomMode;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.dialog.CommonFrame;
import com.dalralix.ui.components.label.CommonLabel;
import com.dalralix.ui.components.panel.HidablePanel;

class AppearanceThemeManagerTest {

    /**
     * Expected label foregrounds under LIGHT and DARK, compared both with label colours and with
     * UIManager entries.
     */
    private static final Color LIGHT_LABEL = new Color(0x20, 0x20, 0x20);
    private static final Color DARK_LABEL = new Color(0xE6, 0xE6, 0xE6);

    /**
     * This is the manager installed by TestSupport.initLibrary, so any change to it must be undone
     * after each test.
     */
    private static IAppearanceThemeManager manager;

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
        manager = UICoreServiceProvider.getAppearanceThemeManager();
    }

    @AfterEach
    void restore() throws Exception {
        // The reset runs on the event dispatch thread, like the changes it undoes.
        TestSupport.onEdt(() -> {
            manager.setAppearanceTheme("LIGHT");
            manager.setFontMode(ThemeFontMode.NORMAL);
            manager.setZoomMode(ZoomMode.ZOOM_100);
        });
        TestSupport.disposeAllWindows();
    }

    @Test
    void switchingToDarkRestylesShownComponentsAndListeners() throws Exception {
        List<String> calls = new ArrayList<>();
        // Records every notification, so the assertion can check that one theme switch calls the
        // listener exactly once.
        IAppearanceThemeObservable listener = () -> calls.add("theme");
        CommonLabel label = TestSupport.onEdt(() -> {
            CommonFrame frame = new CommonFrame();
            CommonLabel shown = new CommonLabel("text");
            frame.add(shown);
            frame.pack();
            frame.setVisible(true);
            manager.addAppearanceThemeChangeListener(listener);
            return shown;
        });
        assertEquals(AppearanceTheme.LIGHT, manager.getCurrentTheme());
        assertEquals(LIGHT_LABEL, label.getForeground());

        // onEdt waits for the switch to finish, so the assertions below see the restyled label.
        TestSupport.onEdt(() -> manager.setAppearanceTheme("DARK"));

        assertEquals(AppearanceTheme.DARK, manager.getCurrentTheme());
        assertEquals(DARK_LABEL, label.getForeground());
        assertEquals(List.of("theme"), calls);
    }

    @Test
    void fontModeAndZoomReachShownAndDetachedComponents() throws Exception {
        CommonLabel[] labels = TestSupport.onEdt(() -> {
            CommonFrame frame = new CommonFrame();
            CommonLabel shown = new CommonLabel("shown");
            CommonLabel detached = new CommonLabel("detached");
            // The label is wrapped in a switched-off HidablePanel, and the test still expects it
            // to follow the zoom like the shown label.
            HidablePanel hidable = new HidablePanel(detached);
            hidable.switchState(false);
            frame.add(shown);
            frame.add(hidable);
            frame.pack();
            frame.setVisible(true);
            return new CommonLabel[] {shown, detached};
        });
        // Worked sizes: 12 at NORMAL and 14 at LARGE. ZOOM_150 then gives 14 × 1.5 = 21, so the
        // zoom scales the font-mode size instead of replacing it.
        assertEquals(12, labels[0].getFont().getSize());

        TestSupport.onEdt(() -> manager.setFontMode(ThemeFontMode.LARGE));
        assertEquals(14, labels[0].getFont().getSize());

        TestSupport.onEdt(() -> manager.setZoomMode(ZoomMode.ZOOM_150));
        assertEquals(21, labels[0].getFont().getSize());
        assertEquals(21, labels[1].getFont().getSize());
    }

    @Test
    void themeAndFontModeAreStoredAndLoadedAgain(@TempDir Path dir) throws Exception {
        // The in-memory storage lets each new manager read back exactly what the previous one
        // wrote.
        MemoryStorage storage = new MemoryStorage();
        IAppearanceThemeManager stored = new AppearanceThemeManager(storage);
        stored.setAppearanceTheme("DARK");
        stored.setFontMode(ThemeFontMode.LARGE);
        // Each setter on a manager with a storage writes its value there straight away.
        assertEquals("DARK", storage.theme);
        assertSame(ThemeFontMode.LARGE, storage.fontMode);

        // A second manager on the same storage loads both values and also installs the DARK
        // colours into UIManager.
        IAppearanceThemeManager loaded = new AppearanceThemeManager(storage);
        assertEquals(AppearanceTheme.DARK, loaded.getCurrentTheme());
        assertEquals(ThemeFontMode.LARGE, loaded.getCurrentFontMode());
        assertEquals(DARK_LABEL, UIManager.getColor("CommonLabel.defaultForeground"));

        Path themeFile = dir.resolve("custom.properties");
        // The file names only two keys. The font is written as family-style-size.
        Files.writeString(themeFile, "CommonLabel.defaultForeground=#123456\nCommonLabel.font=Dialog-BOLD-20\n");
        storage.theme = themeFile.toString();
        IAppearanceThemeManager fromFile = new AppearanceThemeManager(storage);
        // A theme given as a file path reports LIGHT. Keys missing from the file, such as
        // CommonPanel.background, keep their LIGHT values.
        assertEquals(AppearanceTheme.LIGHT, fromFile.getCurrentTheme());
        assertEquals(new Color(0x123456), UIManager.getColor("CommonLabel.defaultForeground"));
        assertEquals(new Color(0xF0, 0xF0, 0xF0), UIManager.getColor("CommonPanel.background"));
        Font font = fromFile.getFont("CommonLabel.font", ThemeFontMode.NORMAL);
        assertEquals(Font.BOLD, font.getStyle());
        assertEquals(20, font.getSize());

        // A path to a missing file still builds a manager, and the label colour falls back to the
        // LIGHT value.
        storage.theme = dir.resolve("missing.properties").toString();
        new AppearanceThemeManager(storage);
        assertEquals(LIGHT_LABEL, UIManager.getColor("CommonLabel.defaultForeground"));
    }

    @Test
    void unknownFontKeyFallsBackToTheLabelFont() {
        // An unknown key yields a font with the size of Swing's Label.font entry, not a failure.
        Font font = manager.getFont("No.such.font");
        assertEquals(UIManager.getFont("Label.font").getSize(), font.getSize());
    }

    /**
     * Keeps only the theme and the font mode, the two values these tests check. The chart theme
     * methods do nothing.
     */
    private static final class MemoryStorage implements IAppearanceThemesSettingsStorage {
        private String theme;
        private ThemeFontMode fontMode;

        @Override
        public String loadAppearanceThemeNameOrPath() {
            return theme;
        }

        @Override
        public void putAppearanceThemeNameOrPath(String appearanceThemeName) {
            theme = appearanceThemeName;
        }

        @Override
        public ThemeFontMode loadFontMode() {
            return fontMode;
        }

        @Override
        public void putFontMode(ThemeFontMode mode) {
            fontMode = mode;
        }

        @Override
        public void saveDefaultChartTheme(String chartTheme) {
        }

        @Override
        public String loadDefaultChartTheme() {
            return null;
        }
    }
}
