/*
 * Checks that a DarkenedDialog shown over a CommonDialog owned by a CommonFrame turns the frame's
 * glass pane into a visible DarkenedGlassPane and shows the owner dialog's glass pane, and that
 * hiding the DarkenedDialog hides both again.
 */
package com.dalralix.ui.components.dialog;

import static com.dalralix.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.panel.DarkenedGlassPane;

class DarkenedDialogTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void dispose() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void modalDialogDarkensFramesAndOwnerDialogUntilClosed() throws Exception {
        CommonFrame frame = TestSupport.onEdt(() -> {
            CommonFrame shown = new CommonFrame();
            shown.setSize(300, 200);
            shown.setVisible(true);
            return shown;
        });
        CommonDialog owner = TestSupport.onEdt(() -> {
            CommonDialog dialog = new CommonDialog(frame, false);
            dialog.setSize(200, 100);
            dialog.setVisible(true);
            return dialog;
        });
        DarkenedDialog modal = TestSupport.onEdt(() -> new DarkenedDialog(owner, true));
        // Shown from invokeLater because setVisible(true) on a modal dialog blocks its caller
        // until the dialog is hidden; this keeps the test thread free to poll and assert.
        SwingUtilities.invokeLater(() -> {
            modal.setSize(100, 50);
            modal.setVisible(true);
        });

        waitFor(modal::isShowing);
        assertTrue(TestSupport.onEdt(() -> frame.getGlassPane() instanceof DarkenedGlassPane && frame.getGlassPane().isVisible()));
        assertTrue(TestSupport.onEdt(() -> owner.getGlassPane().isVisible()));

        TestSupport.onEdt(() -> modal.setVisible(false));
        // The frame's glass pane is polled until hidden, and only then is the owner's glass pane
        // checked once.
        waitFor(() -> !frame.getGlassPane().isVisible());
        assertFalse(TestSupport.onEdt(() -> owner.getGlassPane().isVisible()));
    }
}
