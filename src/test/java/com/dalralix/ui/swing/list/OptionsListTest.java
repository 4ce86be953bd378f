/*
 * Checks that OptionsList fills its model from getItems, selects the entries found in the
 * collection from getSelectedItems, and writes selection changes back into that same collection.
 */
package com.dalralix.ui.swing.list;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class OptionsListTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @Test
    void selectionFollowsTheCollectionAndFillsIt() throws Exception {
        String[] items = { "a", "b", "c" };
        // LinkedHashSet keeps insertion order, so the collection can be compared with a list after
        // the write-back.
        Set<String> selected = new LinkedHashSet<>(List.of("b"));
        OptionsList<String> list = onEdt(() -> new OptionsList<String>() {
            @Override
            protected String[] getItems() {
                return items;
            }

            @Override
            protected Collection<String> getSelectedItems() {
                return selected;
            }
        });
        assertEquals(3, list.getModel().getSize());
        // Only "b", at index 1, is in the collection at construction.
        assertArrayEquals(new int[] { 1 }, list.getSelectedIndices());

        onEdt(() -> list.setSelectedIndices(new int[] { 0, 2 }));
        // Selecting indices 0 and 2 replaces "b" with "a" and "c" in the collection.
        assertEquals(List.of("a", "c"), List.copyOf(selected));
    }
}
