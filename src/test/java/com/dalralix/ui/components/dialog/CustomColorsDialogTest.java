/*
 * Tests CustomColorsDialog against a real CustomColorsManagerImpl. Editing a slot and pressing OK
 * stores it and notifies change listeners. Default then Cancel keeps the stored palette, and
 * Default then OK stores the default palette. The title follows the locale, and dragging the
 * header moves the dialog. getResult is called inside invokeLater and completes a future.
 * Meanwhile the test thread finds the showing dialog through Window.getWindows and drives its
 * buttons through onEdt. The AfterEach hook restores English and disposes all windows.
 */
package com.dalralix.ui.components.dialog;

import static com.dalralix.TestSupport.find;
import static com.dalralix.TestSupport.onEdt;
import static com.dalralix.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.button.ColorMarkerButton;
import com.dalralix.ui.components.colorchooser.CommonColorChooser;
import com.dalralix.ui.components.panel.CommonHeaderPanel;
import com.dalralix.ui.controllers.colors.CustomColorsManagerImpl;
import com.dalralix.ui.controllers.colors.ICustomColorsManager;
import com.dalralix.ui.l10n.LocalizationManager;
import com.dalralix.ui.swing.worker.ICallBackable;

class CustomColorsDialogTest {

    /**
     * JUnit creates a new test instance for each test method by default, so each test gets its own
     * manager and notes list.
     */
    private final CustomColorsManagerImpl manager = new CustomColorsManagerImpl();
    private final List<String> notes = new ArrayList<>();
    /**
     * Adds one "changed" entry per notification; the test counts entries to check how many change
     * events fired.
     */
    private final ICallBackable<Void, Void> listener = nothing -> {
        notes.add("changed");
        return null;
    };

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void close() throws Exception {
        LocalizationManager.setLocale(Locale.ENGLISH);
        TestSupport.disposeAllWindows();
    }

    /**
     * Opens the dialog with WHITE as the starting colour. The future completes only when getResult
     * returns, which happens after a button closes the dialog; the method waits until the dialog
     * is showing before returning.
     */
    private CompletableFuture<Color> open() throws Exception {
        CompletableFuture<Color> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> result.complete(new CustomColorsDialog((Frame) null, manager, Color.WHITE).getResult()));
        waitFor(() -> dialog() != null);
        return result;
    }

    /**
     * Only a showing window counts, because dialogs closed by earlier opens can still be listed by
     * Window.getWindows.
     */
    private static CustomColorsDialog dialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof CustomColorsDialog && window.isShowing()) {
                return (CustomColorsDialog) window;
            }
        }
        return null;
    }

    /**
     * Clicks every button whose text matches exactly, so if several share the text, all of them
     * are clicked.
     */
    private static void click(String text) throws Exception {
        onEdt(() -> {
            for (AbstractButton button : find(dialog(), AbstractButton.class)) {
                if (text.equals(button.getText())) {
                    button.doClick();
                }
            }
        });
    }

    @Test
    void okStoresEditedPaletteDefaultResetsAndCancelGivesNull() throws Exception {
        manager.addColorsChangeListener(listener);
        CompletableFuture<Color> result = open();
        onEdt(() -> {
            // Selects the third marker (index 2) and sets the chooser to orange, so slot 2 is
            // expected to become orange.
            find(dialog(), ColorMarkerButton.class).get(2).doClick();
            find(dialog(), CommonColorChooser.class).get(0).setColor(Color.ORANGE);
        });
        click("OK");
        // The 10 second timeout makes a dialog that never closes fail the test instead of hanging
        // it.
        assertEquals(Color.ORANGE, result.get(10, TimeUnit.SECONDS));
        assertEquals(Color.ORANGE, manager.getCustomColors()[2]);
        waitFor(() -> notes.size() == 1);

        result = open();
        // Default followed by Cancel must return null and leave slot 2 orange.
        click("Default");
        click("Cancel");
        assertNull(result.get(10, TimeUnit.SECONDS));
        assertEquals(Color.ORANGE, manager.getCustomColors()[2]);

        result = open();
        click("Default");
        click("OK");
        result.get(10, TimeUnit.SECONDS);
        // Default followed by OK stores the whole default palette and raises the second
        // notification.
        assertArrayEquals(ICustomColorsManager.DEFAULT_CUSTOM_COLORS, manager.getCustomColors());
        waitFor(() -> notes.size() == 2);

        // Restoring defaults on the manager also notifies, even though the palette is already the
        // default one, giving the third note.
        manager.restoreDefaultColors();
        waitFor(() -> notes.size() == 3);
    }

    @Test
    void titleIsLocalizedAndHeaderDragMovesTheDialog() throws Exception {
        // The returned future is ignored; the AfterEach hook disposes the open dialog.
        open();
        assertEquals("Custom colors", onEdt(() -> dialog().getTitle()));
        LocalizationManager.setLocale(Locale.FRENCH);
        // Lets any title update queued by the locale change run before the title is read.
        TestSupport.flushEdt();
        assertEquals("Couleurs personnalis\u00e9es", onEdt(() -> dialog().getTitle()));

        Point moved = onEdt(() -> {
            CustomColorsDialog dialog = dialog();
            Point start = dialog.getLocation();
            CommonHeaderPanel header = find(dialog, CommonHeaderPanel.class).get(0);
            // The press is at (10, 5) in the header at screen point (500, 300), and the drag is at
            // (40, 25) at screen point (530, 320). Both points move by (30, 20), so the dialog
            // must move by that much.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 5,
                    500, 300, 1, false, MouseEvent.BUTTON1));
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 40, 25,
                    530, 320, 0, false, MouseEvent.BUTTON1));
            return new Point(start.x + 30, start.y + 20);
        });
        waitFor(() -> dialog().getLocation().equals(moved));
    }
}
