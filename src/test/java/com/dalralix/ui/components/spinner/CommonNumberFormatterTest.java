/*
 * Checks that the number document filter and formatter follow the application's number format when
 * it switches from ENGLISH to FRENCH. It also checks that the date filter keeps its shape of two
 * digits, dot, two digits, dot, four digits. restore switches back to ENGLISH and flushes the EDT,
 * so updates queued by the switch run before the next test.
 */
package com.dalralix.ui.components.spinner;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JFormattedTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.textfield.CommonFormattedTextField;
import com.dalralix.ui.l10n.format.JLocalizableNumberFormat;
import com.dalralix.ui.l10n.format.JLocalizableNumberFormatManager;

class CommonNumberFormatterTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        JLocalizableNumberFormatManager.changeNumberFormat(JLocalizableNumberFormat.ENGLISH);
        TestSupport.flushEdt();
    }

    @Test
    void numberFilterAndFormatterFollowNumberFormatSwitch() throws Exception {
        JFormattedTextField f = onEdt(() -> {
            JFormattedTextField field = new CommonFormattedTextField();
            CommonNumberFormatter formatter = new CommonNumberFormatter(JLocalizableNumberFormat.ENGLISH.getDecimalFormatInstance());
            formatter.setDocumentFilter(new CommonNumberDocumentFilter(field));
            field.setFormatterFactory(new DefaultFormatterFactory(formatter));
            // The inserted number is reformatted with grouping and a leading U+202A left-to-right
            // embedding character. A letter typed at the end is rejected, so the text stays
            // unchanged.
            field.getDocument().insertString(0, "1234.5", null);
            assertEquals("\u202A1,234.5", field.getText());
            field.getDocument().insertString(7, "x", null);
            assertEquals("\u202A1,234.5", field.getText());
            // A whole number parses to a Long even with zero decimals, while trailing garbage
            // yields null rather than a number.
            assertEquals(12L, formatter.stringToValue("12"));
            assertEquals(12L, formatter.stringToValue("12.00"));
            assertNull(formatter.stringToValue("12.5x"));
            return field;
        });
        // The switch is made off the EDT, and flushEdt lets the field pick up the FRENCH format
        // before the next check.
        JLocalizableNumberFormatManager.changeNumberFormat(JLocalizableNumberFormat.FRENCH);
        TestSupport.flushEdt();
        onEdt(() -> {
            f.getDocument().remove(0, f.getDocument().getLength());
            f.getDocument().insertString(0, "1234,5", null);
            // In FRENCH the grouping separator is U+202F and the decimal separator is a comma. A
            // separate French formatter parses 1 234,50 to the Double 1234.5.
            assertEquals("\u202A1\u202F234,5", f.getText());
            CommonNumberFormatter french = new CommonNumberFormatter(JLocalizableNumberFormat.FRENCH.getDecimalFormatInstance());
            assertEquals(1234.5, french.stringToValue("1\u202F234,50"));
            return null;
        });
    }

    @Test
    void dateFilterKeepsItsShape() throws Exception {
        AbstractDocument d = new PlainDocument();
        d.insertString(0, "12.05.2020", null);
        // The filter is set after the seed text is inserted, so the seed itself is not filtered.
        d.setDocumentFilter(new DateDocumentFilter());
        // A digit typed over the dot at index 2 lands in the next digit slot, index 3, turning 05
        // into 75.
        d.replace(2, 1, "7", null);
        assertEquals("12.75.2020", d.getText(0, d.getLength()));
        // A paste that would lengthen the text is rejected, and so are non-digits. Removing
        // everything leaves zeros in every digit slot with the dots kept.
        d.replace(8, 0, "345", null);
        d.insertString(0, "ab", null);
        assertEquals("12.75.2020", d.getText(0, d.getLength()));
        d.remove(0, 10);
        assertEquals("00.00.0000", d.getText(0, d.getLength()));
    }
}
