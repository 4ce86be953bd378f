/*
 * Checks that CheckBoxNode calls its listener on every setSelected, repeated values included,
 * passing the node with the state just set.
 */
package com.dalralix.ui.swing.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class CheckBoxNodeTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @Test
    void everySetSelectedReportsTheNodeWithItsNewState() {
        List<String> reported = new ArrayList<>();
        CheckBoxNode<String> node = new CheckBoxNode<>("v", false, item -> reported.add(item.getValue() + "=" + item.isSelected()));
        node.setSelected(true);
        // Setting the same state again still reports it, so the listener sees three calls and not
        // two.
        node.setSelected(true);
        node.setSelected(false);
        assertEquals(List.of("v=true", "v=true", "v=false"), reported);
    }
}
