/*
 * Checks the themed spinner, its number, BigDecimal and date models, typed input, the time
 * spinner's fixed-shape editor and the editor tool tip. The models keep stepping from the last
 * valid value and clamp each step to their bounds. The spinner flags invalid values through its
 * editor's foreground and restores the last valid value on focus loss. Helpers call focus
 * listeners directly, show a spinner above a second text field, and wait for real keyboard focus.
 * restore resets the theme to LIGHT and disposes windows after each test.
 */
package com.dalralix.ui.components.spinner;

import static com.dalralix.TestSupport.waitFor;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;

class CommonSpinnerTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
        TestSupport.disposeAllWindows();
    }

    /**
     * Calls every focus listener with a synthetic FOCUS_LOST event, so the spinner's restore logic
     * runs without a real focus change.
     */
    static void focusLost(Component c) {
        for (FocusListener l : c.getFocusListeners()) {
            l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
        }
    }

    /**
     * The text field in the south is a second focus target, which the tool tip test reaches as the
     * content pane's component 1.
     */
    static JFrame frame(Component north) {
        JFrame f = new JFrame();
        f.add(north, BorderLayout.NORTH);
        f.add(new JTextField(), BorderLayout.SOUTH);
        f.setSize(300, 120);
        f.setVisible(true);
        return f;
    }

    @Test
    void themedFieldFlagsInvalidValueAndFocusLossRestoresLastValid() throws Exception {
        onEdt(() -> {
            CommonSpinner s = new CommonSpinner(new CommonSpinnerNumberModel(5, 0, 10, 1));
            new JFrame().add(s);
            UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK");
            JFormattedTextField f = s.getFormattedTextField();
            assertEquals(UIManager.getColor("CommonSpinner.background"), f.getBackground());
            assertEquals(UIManager.getColor("CommonTextField.foreground"), f.getForeground());

            // 20 lies outside 0..10, so the value is marked invalid and the editor text turns to
            // the red button colour.
            s.setValue(20);
            assertFalse(s.isValidValue());
            assertEquals(UIManager.getColor("CommonButton.redBG"), f.getForeground());
            // the arrow action steps from the last valid value
            s.getActionMap().get("increment").actionPerformed(new ActionEvent(s, ActionEvent.ACTION_PERFORMED, ""));
            assertEquals(6, s.getValue());

            // -3 is also invalid. Losing focus puts back the last valid value 6 and restores the
            // normal foreground.
            s.setValue(-3);
            focusLost(f);
            assertEquals(6, s.getValue());
            assertEquals(UIManager.getColor("CommonTextField.foreground"), f.getForeground());

            // With validation off, the out-of-range 30 is taken without being flagged.
            s.setValidationEnabled(false);
            s.setValue(30);
            assertEquals(UIManager.getColor("CommonTextField.foreground"), f.getForeground(), "not flagged without validation");
        });
    }

    @Test
    void modelsStepFromLastValidValueClampedToBounds() {
        CommonSpinnerNumberModel i = new CommonSpinnerNumberModel(5, 0, 10, 3);
        // A step of 3 from the last valid 5 gives 8 and ignores the invalid 20. From 9, the result
        // 12 is clamped to the maximum 10.
        i.setValue(20);
        assertEquals(8, i.getNextValue());
        i.setValue(9);
        assertEquals(10, i.getNextValue());
        // 1 - 2 = -1 is clamped to 0 and keeps the Long type. 1.5 + 1 = 2.5 is clamped to the
        // maximum, returned as the Double 2.0.
        assertEquals(0L, new CommonSpinnerNumberModel(1L, 0L, 10L, 2L).getPreviousValue());
        assertEquals(2.0, new CommonSpinnerNumberModel(1.5, 0, 2, 1).getNextValue());
        CommonSpinnerBigDecimalModel b = new CommonSpinnerBigDecimalModel(new BigDecimal("1.5"), BigDecimal.ZERO,
                BigDecimal.TEN, new BigDecimal("0.25"));
        // 11 is above the maximum 10, so the next value comes from the last valid 1.5 plus 0.25.
        b.setValue(new BigDecimal("11"));
        assertFalse(b.isCurrentValueValid());
        assertEquals(new BigDecimal("1.75"), b.getNextValue());
        // at -infinity with no finite minimum the fallback is -100500
        CommonSpinnerNumberModel d = new CommonSpinnerNumberModel(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, 0d, 1d);
        assertEquals(-100_500d, d.getNextValue());
        // a step within one day is taken
        Calendar c = Calendar.getInstance();
        c.set(2024, 0, 1, 12, 0, 0);
        // With HOUR_OF_DAY as the step field, one step from 12:00 gives 13:00.
        CommonSpinnerDateModel h = new CommonSpinnerDateModel(c.getTime(), null, null, Calendar.HOUR_OF_DAY);
        h.setValue(h.getNextValue());
        c.setTime(h.getDate());
        assertEquals(13, c.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    void numberSpinnerTakesTypedValue() throws Exception {
        CommonSpinner s = onEdt(() -> new CommonSpinner(new CommonSpinnerNumberModel(5, 0, 10, 1)));
        onEdt(() -> frame(s));
        onEdt(() -> {
            JFormattedTextField f = s.getFormattedTextField();
            // Selecting all first makes the typed 7 replace the 5, and the value is committed
            // within the same EDT task.
            f.selectAll();
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '7'));
            assertEquals(7, s.getValue());
        });
    }

    @Test
    void timeSpinnerKeepsShapeIgnoresBadPasteAndGivesDate() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2024, 0, 1, 12, 34, 56);
        CommonTimeSpinner s = onEdt(() -> new CommonTimeSpinner(new CommonSpinnerDateModel(c.getTime(), null, null,
                Calendar.HOUR_OF_DAY, CommonSpinnerDateModel.getDefaultTimeFields())));
        JFormattedTextField f = s.getFormattedTextField();
        onEdt(() -> {
            AbstractDocument d = (AbstractDocument) f.getDocument();
            assertEquals("12:34:56", f.getText());
            // Removing the hour digits keeps the shape of the text, and the 9 inserted at index 1
            // gives 09, as the assertion shows.
            d.remove(0, 2);
            d.insertString(1, "9", null);
            assertEquals("09:34:56", f.getText());
            // Inserting extra digits and replacing with a non-digit are both ignored, so the text
            // stays 09:34:56.
            d.replace(6, 0, "789", null);
            d.replace(0, 3, "1a:", null);
            assertEquals("09:34:56", f.getText());
            // Minute 99 is out of range, so commitEdit leaves the field value null.
            d.replace(3, 2, "99", null);
            f.commitEdit();
            assertEquals(null, f.getValue(), "09:99:56 is rejected");
            d.replace(3, 2, "15", null);
            f.commitEdit();
            return null;
        });
        // the field passes its value to the model later on the EDT
        Date value = onEdt(s::getValue);
        c.setTime(value);
        // After minute 15 is committed, the model holds 09:15, which is 9 * 60 + 15 = 555 minutes.
        assertEquals(9 * 60 + 15, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
    }

    @Test
    void toolTipShowsOnlyWhileEditorFocusedAndHidesOnMoveOrFocusLoss() throws Exception {
        CommonSpinner s = onEdt(() -> new CommonSpinner(new CommonSpinnerNumberModel(5, 0, 10, 1)));
        JFrame frame = onEdt(() -> frame(s));
        CommonSpinnerToolTip tip = s.commonSpinnerToolTip;
        // Asks the tip to appear below the spinner, as wide as the spinner and 30 px high.
        Runnable show = () -> tip.show("hint", 0, s.getHeight(), s.getWidth(), 30);
        onEdt(show);
        // While the editor does not have focus, show does nothing.
        assertFalse(onEdt(tip::isVisible), "editor not focused");

        focus(frame, s.getFormattedTextField());
        onEdt(show);
        assertTrue(onEdt(tip::isVisible));
        assertEquals(s.getWidth(), tip.getWidth());
        assertEquals(30, tip.getHeight());
        // Moving the spinner by 1 px hides the tip. The hiding happens later, so the test waits
        // for it.
        onEdt(() -> s.setLocation(s.getX() + 1, s.getY()));
        waitFor(() -> !tip.isVisible());

        onEdt(show);
        assertTrue(onEdt(tip::isVisible));
        // Moving focus to the south text field hides the tip as well.
        focus(frame, frame.getContentPane().getComponent(1));
        waitFor(() -> !tip.isVisible());
    }

    /**
     * Focus changes are asynchronous and the window may not be in front, so this repeats toFront
     * and requestFocusInWindow until the component owns focus.
     */
    static void focus(JFrame frame, Component c) throws Exception {
        waitFor(() -> {
            if (!c.isFocusOwner()) {
                frame.toFront();
                c.requestFocusInWindow();
            }
            return c.isFocusOwner();
        });
    }
}
