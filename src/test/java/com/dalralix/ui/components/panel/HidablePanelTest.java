/*
 * Drives HidablePanel and CommonStackPanel in visible frames and checks heights while animated and
 * instant hides run. An animated switch is started through onEdt and then polled with waitFor,
 * because it finishes later, either on the panel state or on the headers becoming enabled again.
 * Heights are read only after flushEdt, so layout queued by the library has run first. showInFrame
 * wraps a sized content panel in a HidablePanel inside a 300 by 300 frame. showSections builds two
 * stack sections that know each other through setElements.
 */
package com.dalralix.ui.components.panel;

import static com.dalralix.TestSupport.waitFor;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.ui.components.button.CommonButton;

class HidablePanelTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void tearDown() throws Exception {
        TestSupport.disposeAllWindows();
    }

    @Test
    void animatedHideAndShowChangeTheHeightWithinAboutTheAnimationTime() throws Exception {
        JPanel content = new JPanel();
        HidablePanel hidable = showInFrame(content, 100, BorderLayout.NORTH);
        // The clock starts before the switch, so the 1500 ms bound covers the whole hide
        // animation.
        long start = System.currentTimeMillis();
        // switchState(true) animates, so the panel must report inProgress right after the call
        // returns.
        onEdt(() -> hidable.switchState(true));
        assertTrue(onEdt(hidable::inProgress));
        waitFor(() -> hidable.getState() == HideAnimationPerformer.HIDDEN);
        assertTrue(System.currentTimeMillis() - start < 1500);
        // In the NORTH slot a hidden panel collapses to zero height.
        assertEquals(0, heightAfterLayout(hidable));

        onEdt(() -> hidable.switchState(true));
        waitFor(hidable::isShownState);
        assertEquals(100, heightAfterLayout(hidable));
        // After showing, the original content is back as the first child, not some other component
        // in its place.
        assertSame(content, hidable.getComponent(0));
    }

    @Test
    void hideWithoutAnimationAfterAnAnimatedShowCollapsesOnScreenAndShowBringsTheContentBack() throws Exception {
        JPanel content = new JPanel();
        HidablePanel hidable = showInFrame(content, 100, BorderLayout.NORTH);
        onEdt(() -> hidable.switchState(true));
        waitFor(() -> hidable.getState() == HideAnimationPerformer.HIDDEN);
        onEdt(() -> hidable.switchState(true));
        waitFor(hidable::isShownState);

        // switchState(false) switches without animation, so the state is already not shown when
        // the call returns.
        onEdt(() -> hidable.switchState(false));
        assertFalse(hidable.isShownState());
        assertEquals(0, heightAfterLayout(hidable));

        // A second false call toggles back to shown at once and restores the 100 px height.
        onEdt(() -> hidable.switchState(false));
        assertEquals(100, heightAfterLayout(hidable));
        assertSame(content, hidable.getComponent(0));
    }

    @Test
    void hideWithoutAnimationLeavesNoSnapshotInAPanelThatKeepsItsHeight() throws Exception {
        // In CENTER the frame stretches the panel, so the panel keeps a height while its first
        // child must be 0 px high.
        HidablePanel hidable = showInFrame(new JPanel(), 100, BorderLayout.CENTER);
        onEdt(() -> hidable.switchState(false));
        assertTrue(heightAfterLayout(hidable) > 0);
        assertEquals(0, (int) onEdt(() -> hidable.getComponent(0).getHeight()));
    }

    @Test
    void contentWithoutHeightHidesAndShowsAgain() throws Exception {
        // Content with a preferred height of 0 must still reach HIDDEN and then shown, through
        // both animations.
        HidablePanel hidable = showInFrame(new JPanel(), 0, BorderLayout.NORTH);
        onEdt(() -> hidable.switchState(true));
        waitFor(() -> hidable.getState() == HideAnimationPerformer.HIDDEN);
        onEdt(() -> hidable.switchState(true));
        waitFor(hidable::isShownState);
    }

    @Test
    void openingOneStackSectionCollapsesTheOpenSibling() throws Exception {
        List<CommonStackPanel> sections = showSections();
        CommonStackPanel first = sections.get(0);
        CommonStackPanel second = sections.get(1);
        // Waiting for the header to be enabled again marks the end of the opening; the content
        // then has its full 20 px.
        onEdt(() -> first.getHeader().doClick());
        waitFor(() -> first.getHeader().isEnabled());
        assertEquals(20, first.getContent().getHeight());

        // Opening the second section while the first is fully open must close the first.
        onEdt(() -> second.getHeader().doClick());
        waitFor(() -> first.getHeader().isEnabled() && second.getHeader().isEnabled());
        assertFalse(first.getContent().isVisible());
        assertEquals(20, second.getContent().getHeight());
    }

    @Test
    void openingASectionWhileAnotherStillOpensClosesTheOtherFromItsHeight() throws Exception {
        List<CommonStackPanel> sections = showSections();
        CommonStackPanel first = sections.get(0);
        CommonStackPanel second = sections.get(1);
        List<Integer> heights = new ArrayList<>();
        onEdt(() -> {
            // Records each maximumSize height the first content passes through; the fifth value (5
            // px) clicks the second header in mid-opening.
            first.getContent().addPropertyChangeListener("maximumSize", e -> {
                heights.add(((Dimension) e.getNewValue()).height);
                if (heights.size() == 5) {
                    second.getHeader().doClick(0);
                }
            });
            first.getHeader().doClick(0);
        });
        waitFor(() -> first.getHeader().isEnabled() && second.getHeader().isEnabled());
        // Heights 1 to 5 while opening, then 4 down to 0, so the first section closes from the
        // height it had reached instead of from its full 20 px.
        assertEquals(List.of(1, 2, 3, 4, 5, 4, 3, 2, 1, 0), heights);
        assertFalse(first.getContent().isVisible());
        assertEquals(20, second.getContent().getHeight());
    }

    private static List<CommonStackPanel> showSections() throws Exception {
        return onEdt(() -> {
            JFrame frame = new JFrame();
            List<CommonStackPanel> list = List.of(section(frame), section(frame));
            // Every section gets the full list, itself included, so opening one can reach and
            // close the other.
            list.forEach(s -> s.setElements(list));
            list.forEach(frame.getContentPane()::add);
            // The BoxLayout along Y_AXIS stacks the sections vertically; it is set before pack, so
            // the packed size uses the stacked layout.
            frame.getContentPane().setLayout(new javax.swing.BoxLayout(frame.getContentPane(), javax.swing.BoxLayout.Y_AXIS));
            frame.pack();
            frame.setVisible(true);
            return list;
        });
    }

    private static CommonStackPanel section(JFrame frame) {
        // Uses a plain CommonButton as the header and a 100 by 20 CommonPanel as the content; the
        // 1 and 20 given here match the 1 px steps and the 20 px final height the tests expect.
        return new CommonStackPanel(frame.getContentPane(), 1, 20) {
            @Override
            public CommonButton createHeader() {
                return new CommonButton();
            }

            @Override
            public CommonPanel createContent() {
                CommonPanel content = new CommonPanel();
                content.setPreferredSize(new Dimension(100, 20));
                return content;
            }
        };
    }

    private static HidablePanel showInFrame(JPanel content, int height, String constraint) throws Exception {
        return onEdt(() -> {
            // Only the height differs between tests; a width of 200 fits inside the 300 px frame.
            content.setPreferredSize(new Dimension(200, height));
            HidablePanel hidable = new HidablePanel(content);
            JFrame frame = new JFrame();
            frame.add(hidable, constraint);
            frame.setSize(300, 300);
            frame.setVisible(true);
            // validate lays out the frame right away, so the first height read does not depend on
            // a layout that is still queued.
            frame.validate();
            return hidable;
        });
    }

    /** Reads the height once the layout that the library's own calls queued has run. */
    private static int heightAfterLayout(HidablePanel hidable) throws Exception {
        TestSupport.flushEdt();
        return onEdt(hidable::getHeight);
    }
}
