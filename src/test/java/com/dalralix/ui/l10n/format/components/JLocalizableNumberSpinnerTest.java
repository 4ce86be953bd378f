/*
 * Checks that a number spinner formats its value with the current JLocalizableNumberFormat and
 * reformats it when JLocalizableNumberFormatManager changes the format. restore() switches back to
 * English afterwards, so other tests see the default.
 */
package com.dalralix.ui.l10n.format.components;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SpinnerNumberModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.l10n.format.JLocalizableNumberFormat;
import com.dalralix.ui.l10n.format.JLocalizableNumberFormatManager;

class JLocalizableNumberSpinnerTest {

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
    void registeredSpinnerFollowsNumberFormatChange() throws Exception {
        JLocalizableNumberSpinner s = onEdt(() -> new JLocalizableNumberSpinner(new SpinnerNumberModel(1234.5, 0d, 1e6, 1d)));
        assertEquals("1,234.5", onEdt(() -> s.getFormattedTextField().getText()));
        JLocalizableNumberFormatManager.changeNumberFormat(JLocalizableNumberFormat.FRENCH);
        // Waits for the reformatting that the format change queued on the EDT.
        TestSupport.flushEdt();
        // French groups digits with a narrow no-break space (U+202F) and uses a comma as decimal
        // separator, so 1234.5 becomes 1 234,5.
        assertEquals("1\u202F234,5", onEdt(() -> s.getFormattedTextField().getText()));
    }
}
