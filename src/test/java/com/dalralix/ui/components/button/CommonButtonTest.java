/*
 * Tests the button family against the theme. It checks the default colours, font and two-line
 * border taken from UIManager, the hover colour on mouse entry, and a hand-set border surviving a
 * theme change while a custom border creator runs again. It also checks each variant's own looks.
 * A second test checks that buttons built from localization keys are translated again when the
 * locale changes. Both tests restore LIGHT and English afterwards.
 */
package com.dalralix.ui.components.button;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.border.RoundedBorder;
import com.dalralix.ui.l10n.LocalizationManager;
import com.dalralix.ui.l10n.components.JLocalizableRoundedButton;

class CommonButtonTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
        LocalizationManager.setLocale(Locale.ENGLISH);
        // Waits for any work queued on the event dispatch thread by setLocale to finish, so it
        // cannot leak into the next test.
        TestSupport.flushEdt();
    }

    /**
     * Paints at the component's current size, so callers must set a size first, because
     * BufferedImage rejects a zero width or height.
     */
    static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    static void mouse(JComponent c, int id) {
        // Dispatching the event directly runs the button's mouse listeners at once, at point
        // (5,5), with no real pointer.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 0, false));
    }

    @Test
    void buttonFamilyTakesThemeHoverAndOwnLooks() throws Exception {
        onEdt(() -> {
            CommonButton button = new CommonButton("text");
            assertEquals(UIManager.getColor("CommonButton.background"), button.getBackground());
            assertEquals(UIManager.getColor("CommonButton.foreground"), button.getForeground());
            assertEquals(UIManager.getFont("CommonButton.font").getSize(), button.getFont().getSize());
            // The default border is a CompoundBorder with an outer and an inner LineBorder, each
            // coloured from its own UIManager key.
            CompoundBorder lines = (CompoundBorder) button.getBorder();
            assertEquals(UIManager.getColor("CommonBorder.outerColor"), ((LineBorder) lines.getOutsideBorder()).getLineColor());
            assertEquals(UIManager.getColor("CommonBorder.innerColor"), ((LineBorder) lines.getInsideBorder()).getLineColor());
            mouse(button, MouseEvent.MOUSE_ENTERED);
            assertEquals(UIManager.getColor("CommonButton.hoverBackground"), button.getBackground());

            Border custom = BorderFactory.createEmptyBorder(3, 3, 3, 3);
            button.setBorder(custom);
            CommonButton created = new CommonButton("text");
            // The creator reads UIManager when it runs, so each theme change can give a border in
            // the new colour.
            created.setCustomBorderCreator(() -> BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.innerColor")));
            UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK");
            button.applyNewTheme();
            created.applyNewTheme();
            // A border set by hand stays the exact same object after applyNewTheme. The created
            // button instead rebuilds its border through the creator, now in the DARK inner
            // colour.
            assertSame(custom, button.getBorder());
            assertEquals(UIManager.getColor("CommonBorder.innerColor"), assertInstanceOf(LineBorder.class, created.getBorder()).getLineColor());
            assertEquals(UIManager.getColor("CommonButton.foreground"), button.getForeground());
            UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT");

            assertEquals("Go", new CommonRoundedButton("Go").getText());

            CommonTransparentButton transparent = new CommonTransparentButton();
            transparent.setSize(30, 24);
            // An alpha of 0 at the centre shows the transparent button paints nothing there.
            assertEquals(0, paint(transparent).getRGB(15, 12) >>> 24);

            // The key is translated at construction, giving "Cancel" in English.
            CommonDarkButton dark = new CommonDarkButton("button.cancel");
            assertEquals("Cancel", dark.getText());
            assertInstanceOf(RoundedBorder.class, dark.getBorder());
            dark.setSize(90, 24);
            BufferedImage image = paint(dark);
            Color top = new Color(image.getRGB(4, 2));
            Color bottom = new Color(image.getRGB(4, 21));
            // The red channel falls from top to bottom, so the fill is a vertical gradient rather
            // than a flat colour.
            assertTrue(top.getRed() > bottom.getRed(), top + " over " + bottom);

            CommonManagerMenuButton tile = new CommonManagerMenuButton(null, "button.ok", "panel");
            // The tile has a fixed preferred size of 100×70, and its key is translated to "OK".
            assertEquals(new Dimension(100, 70), tile.getPreferredSize());
            assertEquals("OK", tile.getText());
        });
    }

    @Test
    void keyedButtonsAreTranslatedAgainOnLocaleSwitch() throws Exception {
        Object[] buttons = onEdt(() -> {
            JLocalizableRoundedButton rounded = new JLocalizableRoundedButton(null, null, new Dimension(60, 24));
            // Text set after construction is still treated as a key, since it becomes "Annuler" in
            // French.
            rounded.setText("button.cancel");
            CommonToolbarButton toolbar = new CommonToolbarButton("button.default");
            // setTranslatedText shows its text as given. Yet after the locale switch, the toolbar
            // shows the translation of its constructor key, so that key is kept.
            toolbar.setTranslatedText("plain");
            assertEquals("plain", toolbar.getText());
            return new Object[] {new CommonDarkButton("button.cancel"), rounded, toolbar};
        });

        // Called off the event dispatch thread. flushEdt then waits for the queued updates before
        // the texts are read.
        LocalizationManager.setLocale(Locale.FRENCH);
        TestSupport.flushEdt();

        assertEquals("Annuler", ((CommonDarkButton) buttons[0]).getText());
        assertEquals("Annuler", ((JLocalizableRoundedButton) buttons[1]).getText());
        assertEquals("Par d\u00e9faut", ((CommonToolbarButton) buttons[2]).getText());
    }
}
