/*
 * Checks that a CommonColorChooser colours every label with the table foreground, and that each
 * radio button takes its icons from the CommonRadioButton keys in UIManager. It swaps the four
 * icon keys for fresh blank images so assertSame can tell them apart, then restores the previous
 * values in a finally block so other tests see the original defaults.
 */
package com.dalralix.ui.components.colorchooser;

import static com.dalralix.TestSupport.find;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class CommonColorChooserTest {

    /**
     * The test refers to these keys by index: 0 is unchecked, 1 checked, 2 unchecked hover and 3
     * checked hover.
     */
    private static final String[] ICON_KEYS = {"CommonRadioButton.radiobuttonUnchecked", "CommonRadioButton.radiobuttonChecked",
        "CommonRadioButton.radiobuttonUncheckedHover", "CommonRadioButton.radiobuttonCheckedHover"};

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @Test
    void partsAreThemedAndUnselectedRadioStaysUncheckedOnHover() throws Exception {
        Object[] previous = new Object[ICON_KEYS.length];
        Icon[] icons = new Icon[ICON_KEYS.length];
        try {
            onEdt(() -> {
                for (int i = 0; i < ICON_KEYS.length; i++) {
                    previous[i] = UIManager.get(ICON_KEYS[i]);
                    // Each icon is a separate 12x12 transparent image, so only object identity
                    // distinguishes them.
                    icons[i] = new ImageIcon(new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB));
                    UIManager.put(ICON_KEYS[i], icons[i]);
                }
                CommonColorChooser chooser = new CommonColorChooser();
                for (JLabel label : find(chooser, JLabel.class)) {
                    assertEquals(UIManager.getColor("CommonTable.foreground"), label.getForeground());
                }
                List<JRadioButton> radios = find(chooser, JRadioButton.class);
                // Guards against the loop below passing with no radio buttons to check.
                assertFalse(radios.isEmpty());
                for (JRadioButton radio : radios) {
                    assertSame(icons[0], radio.getIcon());
                    // Hovering an unselected radio must use the unchecked-hover icon (index 2), so
                    // it does not look checked.
                    assertSame(icons[2], radio.getRolloverIcon());
                    assertSame(icons[3], radio.getRolloverSelectedIcon());
                }
            });
        } finally {
            onEdt(() -> {
                for (int i = 0; i < ICON_KEYS.length; i++) {
                    // UIDefaults removes a key when it is given a null value, so keys that had no
                    // previous value end up absent again.
                    UIManager.put(ICON_KEYS[i], previous[i]);
                }
            });
        }
    }
}
