/*
 * Checks the English labels of OkCancelButtonPanel's buttons and that each button runs the
 * listener passed for it. The OK listener calls closeParentWindow, so clicking OK disposes the
 * dialog that holds the panel, while Cancel only counts.
 */
package com.dalralix.ui.swing.panel;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class OkCancelButtonPanelTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void buttonsShowLocalizedTextsCallTheirListenersAndOkClosesTheWindow() throws Exception {
        AtomicInteger cancels = new AtomicInteger();
        // A one-element array lets the OK listener reach the panel, which does not exist yet when
        // the lambda is written.
        OkCancelButtonPanel[] panel = new OkCancelButtonPanel[1];
        JDialog dialog = onEdt(() -> {
            panel[0] = new OkCancelButtonPanel(e -> panel[0].closeParentWindow(), e -> cancels.incrementAndGet());
            JDialog d = new JDialog();
            d.add(panel[0]);
            d.pack();
            return d;
        });
        assertEquals("OK", panel[0].getBtnOk().getText());
        assertEquals("Cancel", panel[0].getBtnCancel().getText());

        onEdt(() -> panel[0].getBtnCancel().doClick());
        assertEquals(1, cancels.get());
        // Cancel's listener only counts, so the dialog stays open.
        assertTrue(dialog.isDisplayable());
        onEdt(() -> panel[0].getBtnOk().doClick());
        assertFalse(dialog.isDisplayable());
    }
}
