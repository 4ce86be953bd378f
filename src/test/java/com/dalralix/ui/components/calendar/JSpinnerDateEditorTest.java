/*
 * Tests JSpinnerDateEditor used as the editor of a JDateChooser. It checks that dates set through
 * the chooser reach the editor and come back, and that a date outside the chooser's selectable
 * range turns the border and text red and shows a tooltip while the editor has focus. It also
 * checks that losing focus restores the last valid date, and that a new pattern or locale
 * reformats the text. The shownTip helpers find the visible tooltip's label by walking the
 * component tree of every open window.
 */
package com.dalralix.ui.components.calendar;

import static com.dalralix.TestSupport.waitFor;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.spinner.CommonSpinnerToolTip;
import com.dalralix.ui.l10n.LocalizationManager;
import com.toedter.calendar.JDateChooser;

class JSpinnerDateEditorTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void close() throws Exception {
        TestSupport.disposeAllWindows();
    }

    /**
     * clear() resets every field, including the time of day, so two calls with the same arguments
     * give equal Dates. The month is zero-based, so date(2020, 4, 12) is 12 May 2020.
     */
    static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    /** The label of the spinner tooltip showing in any window, or null. */
    static JLabel shownTip(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof CommonSpinnerToolTip && k.isShowing()) {
                // Takes the label at the tooltip's first child's first child. The search is
                // depth-first and returns the first showing tooltip it meets.
                return (JLabel) ((Container) ((Container) k).getComponent(0)).getComponent(0);
            }
            JLabel l = k instanceof Container ? shownTip((Container) k) : null;
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    static JLabel shownTip() {
        // Checks every window the application has open, so a tooltip shown in its own popup window
        // is found too.
        for (Window w : Window.getWindows()) {
            JLabel l = shownTip(w);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    static Object lineColor(JSpinnerDateEditor e) {
        return ((LineBorder) e.getBorder()).getLineColor();
    }

    @Test
    void dateChooserEditorSetsReadsAndFlagsOutOfRangeDates() throws Exception {
        // Collects each new value of the chooser's "date" property. The first assertion expects
        // exactly one entry, which comes from setDate, so setting the range fires no date event.
        List<Object> events = new ArrayList<>();
        JSpinnerDateEditor e = onEdt(() -> new JSpinnerDateEditor());
        JFrame frame = onEdt(() -> {
            JDateChooser chooser = new JDateChooser(e);
            chooser.addPropertyChangeListener("date", ev -> events.add(ev.getNewValue()));
            // The selectable range is 1 Jan 2020 to 31 Dec 2020, since month 11 is December.
            chooser.setSelectableDateRange(date(2020, 0, 1), date(2020, 11, 31));
            chooser.setDate(date(2020, 4, 12));
            // before the frame shows, as the editor may take the focus as soon as it does
            assertEquals(UIManager.getColor("CommonBorder.lineColor"), lineColor(e));
            JFrame f = new JFrame();
            f.add(chooser, BorderLayout.NORTH);
            // The second field gives the test somewhere to move the focus to later.
            f.add(new JTextField(), BorderLayout.SOUTH);
            f.setSize(300, 120);
            f.setVisible(true);
            return f;
        });
        // The chooser is component 0 because it was added first. The text field is component 1.
        JDateChooser chooser = (JDateChooser) frame.getContentPane().getComponent(0);
        onEdt(() -> {
            assertEquals(date(2020, 4, 12), chooser.getDate());
            assertEquals(List.of(date(2020, 4, 12)), events);
        });

        // Focus is granted asynchronously. Each poll brings the frame to the front and asks again
        // until the editor's field owns the focus.
        waitFor(() -> {
            if (!e.getEditor().isFocusOwner()) {
                frame.toFront();
                e.getEditor().requestFocusInWindow();
            }
            return e.getEditor().isFocusOwner();
        });
        // 1 Feb 2021 lies after the range's end. flushEdt lets the updates queued by this change
        // run before the colours and tooltip are read.
        onEdt(() -> chooser.setDate(date(2021, 1, 1)));
        TestSupport.flushEdt();
        onEdt(() -> {
            assertEquals(UIManager.getColor("CommonButton.redBG"), lineColor(e));
            assertEquals(UIManager.getColor("CommonButton.redBG"), e.getEditor().getForeground());
            // The tooltip must begin with the localised max label followed by a space. On failure
            // the actual text is reported.
            assertTrue(shownTip().getText().startsWith(LocalizationManager.getText("tooltip.max.colon") + " "),
                    shownTip().getText());
        });

        // focus loss hides the tooltip and brings back the last valid date
        onEdt(() -> frame.getContentPane().getComponent(1).requestFocusInWindow());
        // Waits for the tooltip to disappear and for the chooser's date to be back at 12 May 2020.
        // The out-of-range 2021 date is dropped.
        waitFor(() -> shownTip() == null && date(2020, 4, 12).equals(chooser.getDate()));
        onEdt(() -> assertEquals(UIManager.getColor("CommonBorder.lineColor"), lineColor(e)));
    }

    @Test
    void patternAndLocaleChangesReachTheField() throws Exception {
        JSpinnerDateEditor e = onEdt(() -> new JSpinnerDateEditor());
        onEdt(() -> {
            // the chooser's constructor leaves the editor on its fallback formatter
            JDateChooser chooser = new JDateChooser(e);
            // With the pattern dd.MM.yyyy, 12 May 2020 is shown as 12.05.2020.
            chooser.setDateFormatString("dd.MM.yyyy");
            chooser.setDate(date(2020, 4, 12));
            assertEquals("12.05.2020", e.getEditor().getText());
            ((AbstractDocument) e.getEditor().getDocument()).replace(0, 2, "13", null);
            e.getEditor().commitEdit();
            return null;
        });
        // The committed value reaches the editor through queued updates, so the queue is drained
        // before getDate is read.
        TestSupport.flushEdt();
        assertEquals(date(2020, 4, 13), onEdt(e::getDate));
        onEdt(() -> e.setLocale(Locale.FRANCE));
        // After the French locale is set, the text is expected in the French long form rather than
        // the dd.MM.yyyy pattern.
        assertEquals("13 mai 2020", onEdt(() -> e.getEditor().getText()));
    }
}
