/*
 * Checks that the outer line of CommonTextArea's compound border follows focus and theme. It also
 * checks that enabling, disabling and the DARK theme take colours from the CommonTextField
 * UIManager keys, for the area and for CommonTextField and CommonPasswordField. restore switches
 * back to LIGHT after each test, so the DARK palette cannot carry into later tests.
 */
package com.dalralix.ui.components.textarea;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.textfield.CommonPasswordField;
import com.dalralix.ui.components.textfield.CommonTextField;

class CommonTextAreaTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
    }

    static Color line(CommonTextArea a) {
        // The border is expected to be a CompoundBorder with a LineBorder outside; any other
        // border fails here with ClassCastException.
        return ((LineBorder) ((CompoundBorder) a.getBorder()).getOutsideBorder()).getLineColor();
    }

    static void focus(CommonTextArea a, int id) {
        // The area is never shown, so focus events are handed directly to its registered listeners
        // instead of being dispatched.
        for (FocusListener l : a.getFocusListeners()) {
            if (id == FocusEvent.FOCUS_GAINED) {
                l.focusGained(new FocusEvent(a, id));
            } else {
                l.focusLost(new FocusEvent(a, id));
            }
        }
    }

    @Test
    void focusBorderEnabledStateBackgroundAndThemeSwitch() throws Exception {
        onEdt(() -> {
            CommonTextArea a = new CommonTextArea();
            // Unfocused uses the line colour, focused uses the focused colour, and losing focus
            // brings the line colour back.
            assertEquals(UIManager.getColor("CommonBorder.lineColor"), line(a));
            focus(a, FocusEvent.FOCUS_GAINED);
            assertEquals(UIManager.getColor("CommonBorder.focusedColor"), line(a));
            focus(a, FocusEvent.FOCUS_LOST);
            assertEquals(UIManager.getColor("CommonBorder.lineColor"), line(a));

            a.setEnabled(false);
            assertEquals(UIManager.getColor("CommonTextField.disabledBackground"), a.getBackground());
            a.setEnabled(true);
            assertEquals(UIManager.getColor("CommonTextField.background"), a.getBackground());

            UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK");
            // The key is read again after the switch, so a match shows that the border picked up
            // the DARK value.
            assertEquals(UIManager.getColor("CommonBorder.lineColor"), line(a));
            // The text components take the DARK palette, not Metal's light defaults.
            for (JComponent c : new JComponent[] {a, new CommonTextField(), new CommonPasswordField()}) {
                assertEquals(UIManager.getColor("CommonTextField.foreground"), c.getForeground());
                assertEquals(UIManager.getColor("CommonTextField.background"), c.getBackground());
                // Disabling must switch each component to the disabled background in the DARK
                // palette too.
                c.setEnabled(false);
                assertEquals(UIManager.getColor("CommonTextField.disabledBackground"), c.getBackground());
            }
        });
    }
}
