/*
 * Checks that localizable components turn their message keys into English text as soon as they are
 * built on the EDT, and change that text when LocalizationManager switches locale. The manager
 * relabels components that are registered with it, and flushEdt waits for that work before the
 * assertions. tearDown restores English and disposes all windows, so every test starts from the
 * same locale.
 */
package com.dalralix.ui.l10n;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Dimension;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.l10n.components.JLocalizableButton;
import com.dalralix.ui.l10n.components.JLocalizableDialog;
import com.dalralix.ui.l10n.components.JLocalizableRoundedButton;

class LocalizationManagerTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        // The locale is set through static calls and persists between tests, so each test resets
        // it.
        LocalizationManager.setLocale(Locale.ENGLISH);
        TestSupport.flushEdt();
        TestSupport.disposeAllWindows();
    }

    @Test
    void componentsShowTextsAtOnceAndFollowLocaleChange() throws Exception {
        JLocalizableButton cancel = onEdt(() -> new JLocalizableButton("button.cancel"));
        // A string that is not a message key is shown as given, in both locales.
        JLocalizableButton plain = onEdt(() -> new JLocalizableButton("Plain text"));
        JLocalizableRoundedButton rounded = onEdt(() -> {
            JLocalizableRoundedButton button = new JLocalizableRoundedButton(null, null, new Dimension(80, 25));
            button.setText("button.cancel");
            return button;
        });
        JLocalizableDialog tickets = onEdt(() -> new JLocalizableDialog("dialog.tickets", 2, 5));
        JLocalizableDialog answers = onEdt(() -> {
            JLocalizableDialog dialog = new JLocalizableDialog("warning.title");
            // Parameter keys are resolved too and fill the title's two placeholders, so the
            // dialog.tickets key yields "Yes of No" instead of numbers.
            dialog.setParamKeys(new Object[] { "yes.option", "no.option" });
            dialog.setTitle("dialog.tickets");
            return dialog;
        });
        JLocalizableDialog removed = onEdt(() -> new JLocalizableDialog("error.title"));
        // Once unregistered, this dialog is not relabelled, so after the switch to French it keeps
        // the English "Error".
        LocalizationManager.removeLocalizable(removed);

        assertEquals("Cancel", cancel.getText());
        assertEquals("Plain text", plain.getText());
        assertEquals("Cancel", rounded.getText());
        assertEquals("2 of 5", tickets.getTitle());
        assertEquals("Yes of No", answers.getTitle());
        assertNull(LocalizationManager.getText(null));

        LocalizationManager.setLocale(Locale.FRENCH);
        // Waits for the queued relabelling; without it the assertions below could still see
        // English texts.
        TestSupport.flushEdt();

        assertEquals(Locale.FRENCH, LocalizationManager.getLocale());
        assertEquals("Annuler", cancel.getText());
        assertEquals("Plain text", plain.getText());
        assertEquals("Annuler", rounded.getText());
        assertEquals("2 sur 5", tickets.getTitle());
        assertEquals("Oui sur Non", answers.getTitle());
        assertEquals("Error", removed.getTitle());
    }
}
