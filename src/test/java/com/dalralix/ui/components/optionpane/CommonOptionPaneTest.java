/*
 * Tests the static show methods of CommonOptionPane and the grouping of messages by
 * GroupedOptionWindowController. Each blocking show call goes through open, which runs it from
 * invokeLater and completes a future with its return value. The test thread then finds the
 * OptionDialog with waitForDialog, reads and clicks its buttons through onEdt, and reads the
 * returned code from the future with a 5 second timeout. Answer buttons are compared by their text
 * only. Helpers skip components with empty text and check boxes, so the close button and the check
 * box text do not appear in those lists.
 */
package com.dalralix.ui.components.optionpane;

import static com.dalralix.TestSupport.find;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.FrameResizer;
import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.ui.components.label.VerticalTextLabel;

class CommonOptionPaneTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void errorInformationAndWarningShowOneOkButtonAndLocalizedTitles() throws Exception {
        // Each pair holds the header label text and the side title expected for the matching show
        // call.
        String[][] expected = { { "ERROR", "Error" }, { "INFORMATION", "Information" }, { "WARNING", "Warning" } };
        // The third call reaches a warning through showOptionDialog, with most arguments null.
        List<Callable<Integer>> shows = List.of(() -> CommonOptionPane.showErrorMessage(null, "Disk full"),
                () -> CommonOptionPane.showInformationMessage(null, "Saved"),
                () -> CommonOptionPane.showOptionDialog(null, null, null, null, "Careful", null, null, null,
                        OptionWindowType.WARNING, true));
        for (int i = 0; i < shows.size(); i++) {
            CompletableFuture<Integer> result = open(shows.get(i));
            OptionDialog dialog = waitForDialog();
            assertEquals(List.of("OK"), onEdt(() -> answerButtons(dialog)));
            String header = expected[i][0];
            // The header text must be among the dialog's label texts.
            assertTrue(onEdt(() -> texts(dialog, JLabel.class).contains(header)));
            // The side VerticalTextLabel carries the localized title.
            VerticalTextLabel side = onEdt(() -> find(dialog, VerticalTextLabel.class).get(0));
            assertEquals(expected[i][1], side.getText());
            click(dialog, "OK");
            assertEquals(CommonOptionPane.OK_OPTION, result.get(5, TimeUnit.SECONDS));
        }
    }

    @Test
    void confirmationReturnsTheCodeOfTheClickedButtonOrCloseOption() throws Exception {
        String[] buttons = { "Yes", "No", "Cancel" };
        // The returned code equals the clicked button's position: Yes 0, No 1, Cancel 2.
        for (int code = 0; code < buttons.length; code++) {
            CompletableFuture<Integer> result = open(() -> CommonOptionPane.showConfirmationMessage(null, null, null,
                    "Keep it?", "Keep changes?", OptionWindowType.CONFIRM_YES_NO_CANCEL));
            OptionDialog dialog = waitForDialog();
            assertEquals(List.of(buttons), onEdt(() -> answerButtons(dialog)));
            click(dialog, buttons[code]);
            assertEquals(code, result.get(5, TimeUnit.SECONDS));
        }

        // The two-argument form shows only Yes and No.
        CompletableFuture<Integer> closed = open(() -> CommonOptionPane.showConfirmationMessage(null, "Quit?"));
        OptionDialog dialog = waitForDialog();
        assertEquals(List.of("Yes", "No"), onEdt(() -> answerButtons(dialog)));
        // The close control is the first button with null or empty text, and clicking it must
        // return CLOSE_OPTION.
        onEdt(() -> find(dialog, AbstractButton.class).stream().filter(b -> b.getText() == null || b.getText().isEmpty())
                .findFirst().get().doClick());
        assertEquals(CommonOptionPane.CLOSE_OPTION, closed.get(5, TimeUnit.SECONDS));
    }

    @Test
    void textInputReturnsTheTypedTextOnOkAndNullOnCancel() throws Exception {
        CompletableFuture<String> typed = open(() -> CommonOptionPane.showTextInputDialog(null, "Name", "Name", "Your name", "Ann"));
        OptionDialog dialog = waitForDialog();
        assertEquals(List.of("OK", "Cancel"), onEdt(() -> answerButtons(dialog)));
        JTextField field = onEdt(() -> find(dialog, JTextField.class).get(0));
        // The field starts with the default text passed as the last argument.
        assertEquals("Ann", field.getText());
        onEdt(() -> field.setText("Bob"));
        click(dialog, "OK");
        assertEquals("Bob", typed.get(5, TimeUnit.SECONDS));

        CompletableFuture<String> cancelled = open(() -> CommonOptionPane.showTextInputDialog(null, "Name", "Name", "Your name", "Ann"));
        // Cancel returns null instead of the field's text.
        click(waitForDialog(), "Cancel");
        assertNull(cancelled.get(5, TimeUnit.SECONDS));
    }

    @Test
    void checkBoxDialogAddsEightWhenTickedAndCustomPanelDialogCanBeResizable() throws Exception {
        CompletableFuture<Integer> ticked = open(() -> CommonOptionPane.showCheckBoxDialog(null, "Delete", "Delete", "Delete file?", "Don't ask again"));
        OptionDialog dialog = waitForDialog();
        CommonCheckBox box = onEdt(() -> find(dialog, CommonCheckBox.class).get(0));
        assertEquals("Don't ask again", box.getText());
        // With the box ticked, clicking No returns NO_OPTION with CHECK_BOX_SELECTED added to it.
        onEdt(() -> box.setSelected(true));
        click(dialog, "No");
        assertEquals(CommonOptionPane.NO_OPTION + CommonOptionPane.CHECK_BOX_SELECTED, ticked.get(5, TimeUnit.SECONDS));

        JPanel form = onEdt(() -> {
            JPanel panel = new JPanel();
            panel.add(new JLabel("My form"));
            return panel;
        });
        CompletableFuture<Integer> custom = open(() -> CommonOptionPane.showCustomPanelDialog(null, form, "Form", null, "Form",
                OptionWindowType.CONFIRM_YES_NO, true, true));
        OptionDialog formDialog = waitForDialog();
        // The custom panel itself must be placed inside the dialog.
        assertTrue(onEdt(() -> SwingUtilities.isDescendingFrom(form, formDialog)));
        // Resizing is detected by a mouse motion listener on the root pane whose class is nested
        // inside FrameResizer.
        assertTrue(onEdt(() -> List.of(formDialog.getRootPane().getMouseMotionListeners()).stream()
                .anyMatch(l -> l.getClass().getEnclosingClass() == FrameResizer.class)));
        click(formDialog, "Yes");
        assertEquals(CommonOptionPane.OK_OPTION, custom.get(5, TimeUnit.SECONDS));
    }

    @Test
    void groupedMessagesStackAsTicketsAndNewGroupsOpenOffsetFrames() throws Exception {
        // Two warnings share the group "disk" and one error has the group "net". These calls
        // return without blocking, and flushEdt lets the frames appear before they are counted.
        GroupedOptionWindowController.showWarningMessage(null, "First", "disk");
        GroupedOptionWindowController.showWarningMessage(null, "Second", "disk");
        GroupedOptionWindowController.showErrorMessage(null, "Other", "net");
        TestSupport.flushEdt();
        List<OptionFrame> frames = onEdt(() -> shownWindows(OptionFrame.class));
        assertEquals(2, frames.size());
        // The "disk" frame is the one holding 2 tickets; frame order from Window.getWindows is not
        // relied on.
        OptionFrame disk = frames.get(0).getTicketsCount() == 2 ? frames.get(0) : frames.get(1);
        OptionFrame net = disk == frames.get(0) ? frames.get(1) : frames.get(0);
        // The last ticket's data is the most recent message of the group.
        assertEquals("Second", disk.getLastTicketData());
        assertEquals(List.of("OK", "Close all"), onEdt(() -> answerButtons(disk)));
        // The ticket counter label reads "2 of 2".
        assertTrue(onEdt(() -> texts(disk, JLabel.class).contains("2 of 2")));
        // The second group's frame opens 30 pixels right of and 30 pixels below the first group's
        // frame.
        assertEquals(disk.getX() + 30, net.getX());
        assertEquals(disk.getY() + 30, net.getY());

        // OK on a group of two removes one ticket and keeps the frame. OK on the single "net"
        // ticket disposes that frame.
        onEdt(() -> button(disk, "OK").doClick());
        assertEquals(1, disk.getTicketsCount());
        assertTrue(disk.isDisplayable());
        onEdt(() -> button(net, "OK").doClick());
        assertFalse(net.isDisplayable());
        // A new message with an existing group joins that frame instead of opening another,
        // bringing it back to 2 tickets.
        GroupedOptionWindowController.showWarningMessage(null, "Third", "disk");
        TestSupport.flushEdt();
        assertEquals(2, disk.getTicketsCount());
    }

    private static <T> CompletableFuture<T> open(Callable<T> show) {
        // The show call runs on the event thread. A thrown exception completes the future
        // exceptionally, so get rethrows it wrapped in an ExecutionException.
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(show.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }

    private static OptionDialog waitForDialog() throws Exception {
        // Polls every 20 ms for up to 5 seconds and returns the first showing OptionDialog in
        // Window.getWindows order, or throws AssertionError when none appears.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<OptionDialog> shown = onEdt(() -> shownWindows(OptionDialog.class));
            if (!shown.isEmpty()) {
                return shown.get(0);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no option dialog shown");
    }

    private static void click(Window window, String text) throws Exception {
        onEdt(() -> button(window, text).doClick());
    }

    private static AbstractButton button(Window window, String text) {
        // Returns the first button whose text matches exactly; get throws NoSuchElementException
        // when there is none.
        return find(window, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** Texts of the buttons that carry text, in layout order. */
    private static List<String> answerButtons(Window window) {
        // Delegates to texts, which drops empty texts and check boxes, so only the answer buttons
        // remain.
        return texts(window, AbstractButton.class);
    }

    private static List<String> texts(Window window, Class<? extends Component> type) {
        List<String> texts = new ArrayList<>();
        for (Component c : find(window, type)) {
            // Any component that is not an AbstractButton is cast to JLabel, so the type must be a
            // JLabel or button type.
            String text = c instanceof AbstractButton ? ((AbstractButton) c).getText() : ((JLabel) c).getText();
            if (text != null && !text.isEmpty() && !(c instanceof CommonCheckBox)) {
                texts.add(text);
            }
        }
        return texts;
    }

    /** The showing windows of the type. */
    private static <T> List<T> shownWindows(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Hidden and disposed windows can still be listed by Window.getWindows, so only showing
        // ones are kept.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && type.isInstance(w)) {
                found.add(type.cast(w));
            }
        }
        return found;
    }
}
