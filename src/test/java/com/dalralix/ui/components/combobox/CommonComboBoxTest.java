/*
 * Tests CommonComboBox. It checks the editor colours, border line colour and arrow icon taken from
 * UIManager, and the popup's line border and its non-focusable CommonScrollPane that never scrolls
 * horizontally. It checks that the dark theme's colours reach the list and the editable text
 * field. It also checks that a silent selection fires no events, and that a resize event fixes all
 * three sizes. The theme is global, so after each test it is set back to LIGHT, since one test
 * switches to DARK.
 */
package com.dalralix.ui.components.combobox;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.scrollbar.CommonScrollPane;
import com.dalralix.ui.events.ResizeComponentEvent;

class CommonComboBoxTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restore() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
    }

    @Test
    void comboIsThemedAndItsPopupScrollsInALineBorderedCommonScrollPane() throws Exception {
        CommonComboBox<String> combo = onEdt(() -> new CommonComboBox<>(new String[] { "a", "b", "c" }));
        assertEquals(UIManager.getColor("CommonComboBox.editorBackground"), combo.getBackground());
        assertEquals(UIManager.getColor("CommonComboBox.editorForeground"), combo.getForeground());
        assertEquals(UIManager.getColor("CommonBorder.lineColor"), ((LineBorder) combo.getBorder()).getLineColor());
        // assertSame requires the arrow button to hold the very icon object from UIManager, not a
        // copy.
        assertSame(UIManager.getIcon("CommonComboBox.dropdownIcon"),
                ((CommonComboBoxUI) combo.getUI()).getArrowButton().getIcon());

        // Child 0 of the combo's UI is expected to be its popup, which must be a CommonComboPopup.
        CommonComboPopup popup = onEdt(() -> (CommonComboPopup) combo.getUI().getAccessibleChild(combo, 0));
        assertEquals(UIManager.getColor("CommonBorder.lineColor"), ((LineBorder) popup.getBorder()).getLineColor());
        // Finds the scroll pane that holds the popup list by walking up its ancestors.
        JScrollPane scroller = onEdt(() -> (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, popup.getList()));
        assertTrue(scroller instanceof CommonScrollPane);
        assertFalse(scroller.isFocusable());
        assertEquals(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER, scroller.getHorizontalScrollBarPolicy());
    }

    @Test
    void darkThemeGivesTheValueAreaListAndDisabledTextDarkColours() throws Exception {
        onEdt(() -> {
            // The theme is switched before the combo is built, so the combo reads the dark colours
            // when it is constructed.
            UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK");
            CommonComboBox<String> combo = new CommonComboBox<>(new String[] { "a", "b" });
            // Made editable so its editor component is the JTextField whose disabled colour is
            // checked.
            combo.setEditable(true);
            CommonComboPopup popup = (CommonComboPopup) combo.getUI().getAccessibleChild(combo, 0);
            assertEquals(UIManager.getColor("CommonComboBox.editorBackground"), popup.getList().getBackground());
            assertEquals(UIManager.getColor("CommonComboBox.listForeground"), popup.getList().getForeground());
            assertEquals(UIManager.getColor("CommonTextField.disabledForeground"),
                    ((JTextField) combo.getEditor().getEditorComponent()).getDisabledTextColor());
        });
    }

    @Test
    void silentSelectionFiresNothingAndResizeEventPinsTheSize() throws Exception {
        CommonComboBox<String> combo = onEdt(() -> new CommonComboBox<>(new String[] { "a", "b", "c" }));
        AtomicInteger events = new AtomicInteger();
        onEdt(() -> {
            combo.addActionListener(e -> events.incrementAndGet());
            combo.addItemListener(e -> events.incrementAndGet());
            // The selection changes to "b", yet neither listener may count an event.
            combo.setSelectedItemSilently("b");
        });
        assertEquals("b", combo.getSelectedItem());
        assertEquals(0, events.get());
        onEdt(() -> combo.setSelectedItem("c"));
        // A normal selection fires three events: an item event for deselecting "b", an item event
        // for selecting "c", and an action event.
        assertEquals(3, events.get());

        Dimension size = new Dimension(120, 30);
        // The source is the test itself. The combo must pin its preferred, minimum and maximum
        // sizes to the given 120x30.
        onEdt(() -> combo.onResizeComponentEvent(new ResizeComponentEvent(this, size)));
        assertEquals(size, combo.getPreferredSize());
        assertEquals(size, combo.getMinimumSize());
        assertEquals(size, combo.getMaximumSize());
    }
}
