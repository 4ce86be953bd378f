/*
 * Checks the common text field family. The plain, password and smart password fields are tested
 * for size and border colour. The smart password is tested for its encoded state, and the date
 * formatter for returning null on bad text. Two listener helpers are also tested: one follows
 * document swaps and the other reacts only to typed keys. Border colours are found by sampling the
 * top-left pixel after calling focus listeners directly, so no window needs real keyboard focus.
 */
package com.dalralix.ui.components.textfield;

import static com.dalralix.TestSupport.onEdt;
import static com.dalralix.ui.components.textfield.CleanableTextFieldTest.key;
import static com.dalralix.ui.components.textfield.CleanableTextFieldTest.pixel;
import static com.dalralix.ui.components.textfield.CleanableTextFieldTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class CommonTextFieldsTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void disposeWindows() throws Exception {
        TestSupport.disposeAllWindows();
    }

    static int cornerPixel(JComponent c) {
        // Alpha is masked off so the pixel can be compared with UIManager colours reduced the same
        // way.
        return pixel(c, 0, 0) & 0xFFFFFF;
    }

    /**
     * Each registered focus listener is called with a synthetic event instead of requesting focus.
     * The id decides whether focusGained or focusLost is called.
     */
    static void focus(JComponent c, int id) {
        for (FocusListener l : c.getFocusListeners()) {
            if (id == FocusEvent.FOCUS_GAINED) {
                l.focusGained(new FocusEvent(c, id));
            } else {
                l.focusLost(new FocusEvent(c, id));
            }
        }
    }

    @Test
    void fieldsAre140x20WithThemedFocusBorder() throws Exception {
        onEdt(() -> {
            // Both border colours are reduced to 24-bit RGB to match cornerPixel.
            int line = UIManager.getColor("CommonBorder.lineColor").getRGB() & 0xFFFFFF;
            int focused = UIManager.getColor("CommonBorder.focusedColor").getRGB() & 0xFFFFFF;
            for (JComponent f : new JComponent[] {new CommonTextField("x"), new CommonPasswordField("x"), new SmartCommonPasswordField()}) {
                assertEquals(new Dimension(140, 20), f.getPreferredSize());
                // The size is expected to equal the preferred 140x20 right after construction,
                // without any layout by a parent.
                assertEquals(new Dimension(140, 20), f.getSize());
                assertEquals(line, cornerPixel(f));
                focus(f, FocusEvent.FOCUS_GAINED);
                assertEquals(focused, cornerPixel(f));
                focus(f, FocusEvent.FOCUS_LOST);
                assertEquals(line, cornerPixel(f));
            }
        });
    }

    @Test
    void smartPasswordStaysEncodedUntilEdited() throws Exception {
        onEdt(() -> {
            SmartCommonPasswordField f = shown(new SmartCommonPasswordField());
            // Before a password is set, an empty encoded password and a setText call with text are
            // both rejected with IllegalStateException.
            assertThrows(IllegalStateException.class, () -> f.setPassword("", true));
            assertThrows(IllegalStateException.class, () -> f.setText("secret"));
            f.setPassword("abc", true);
            assertTrue(f.isPasswordEncoded());
            // A typed key turns the stored password into plain text and appends to it: "abc" plus
            // 'd' gives "abcd", and the encoded flag drops to false.
            key(f, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'd');
            assertEquals("abcd", new String(f.getPassword()));
            assertFalse(f.isPasswordEncoded());
            f.setPassword("abc", false);
            assertFalse(f.isPasswordEncoded());
            // Unlike setText("secret") above, setText(null) is accepted and empties the password.
            f.setText(null);
            assertEquals(0, f.getPassword().length);
        });
    }

    @Test
    void dateFormatterGivesNullForBadText() throws Exception {
        CommonDateFormatter formatter = new CommonDateFormatter(new SimpleDateFormat("yyyy-MM-dd"));
        Date date = (Date) formatter.stringToValue("2024-03-05");
        assertEquals("2024-03-05", formatter.valueToString(date));
        // A lenient SimpleDateFormat accepts month 13 and day 45 by rolling them over, but the
        // result formats back to a different string, so the formatter returns null instead of a
        // shifted date.
        assertNull(formatter.stringToValue("2024-13-45"), "lenient parse that does not round-trip");
        assertNull(formatter.stringToValue("abc"));
        // Empty text parses to null, and a null value formats to an empty string.
        assertNull(formatter.stringToValue(""));
        assertEquals("", formatter.valueToString(null));
    }

    @Test
    void textFieldActionListenerFollowsDocumentSwap() throws Exception {
        onEdt(() -> {
            JTextField f = new CommonTextField();
            AtomicInteger calls = new AtomicInteger();
            // The instance is not kept anywhere; the test counts on the TextFieldActionListener
            // constructor hooking it onto f.
            new TextFieldActionListener(f) {
                @Override
                public void doAction() {
                    calls.incrementAndGet();
                }
            };
            f.setText("a");
            // Setting "a" into an empty document counts as one action.
            assertEquals(1, calls.get());
            PlainDocument old = (PlainDocument) f.getDocument();
            // Replacing the document counts as one action, and the listener moves to the new
            // document.
            f.setDocument(new PlainDocument());
            assertEquals(2, calls.get());
            // Edits to the old document no longer reach the listener.
            old.insertString(0, "x", null);
            assertEquals(2, calls.get());
            f.setText("b");
            assertEquals(3, calls.get());
            return null;
        });
    }

    @Test
    void keyTypedAdapterRunsOncePerTypedKeyOnly() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        CommonTextField f = onEdt(() -> {
            CommonTextField field = shown(new CommonTextField());
            // The adapter is registered both as a key listener and as a document listener so that
            // it can tell typed changes from programmatic ones.
            KeyTypedOnlyDocumentUpdateAdapter adapter = new KeyTypedOnlyDocumentUpdateAdapter() {
                @Override
                public void doAction() {
                    calls.incrementAndGet();
                }
            };
            field.addKeyListener(adapter);
            field.getDocument().addDocumentListener(adapter);
            key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'a');
            return field;
        });
        // The count is read only after flushEdt drains queued EDT work, as the action may be
        // posted instead of run inside the key event.
        TestSupport.flushEdt();
        assertEquals(1, calls.get());
        // A document change with no typed key before it leaves the count at 1.
        onEdt(() -> f.setText("programmatic"));
        TestSupport.flushEdt();
        assertEquals(1, calls.get());
        onEdt(() -> key(f, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'b'));
        TestSupport.flushEdt();
        assertEquals(2, calls.get());
        // The typed 'b' lands after the programmatic text, giving "programmaticb".
        assertEquals("programmaticb", f.getText());
    }
}
