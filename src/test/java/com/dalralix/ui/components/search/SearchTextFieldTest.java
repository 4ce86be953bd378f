/*
 * Drives a search field backed by a DefaultSearchTextFieldModel with typed text and letter
 * buttons, recording each result list the model reports to its change listener. The listener
 * stores results.toString(), so the assertions compare the printed order of the Item terms, with
 * the item that has no term printed as null.
 */
package com.dalralix.ui.components.search;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class SearchTextFieldTest {

    /**
     * A minimal search bean whose search term and printed form are the same string, which may be
     * null.
     */
    static class Item extends SearchBean {
        private final String term;

        Item(String term) {
            this.term = term;
        }

        @Override
        public String getSearchTerm() {
            return term;
        }

        @Override
        public String toString() {
            return term;
        }
    }

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @Test
    void typedTextReportsMatchingBeansAndEnablesOnlyLettersThatStillMatch() throws Exception {
        Item euro = new Item("Euro");
        Item nameless = new Item(null);
        List<String> found = new ArrayList<>();
        DefaultSearchTextFieldModel<Item> model = new DefaultSearchTextFieldModel<>();
        model.setData(new ArrayList<>(List.of(euro, new Item("Pound"), nameless)));
        model.addModelChangeListener(results -> found.add(results.toString()));
        SearchTextField<Item, DefaultSearchTextFieldModel<Item>> field = onEdt(() -> new SearchTextField<>(model));
        LetterButton<Item, DefaultSearchTextFieldModel<Item>> r = onEdt(() -> new LetterButton<>("R", field));
        LetterButton<Item, DefaultSearchTextFieldModel<Item>> x = onEdt(() -> new LetterButton<>("X", field));

        // "EU" matches "Euro" despite the difference in case and is recorded as its found text. R
        // stays enabled because "EUR" still matches; X does not.
        onEdt(() -> field.setText("EU"));
        assertEquals("[Euro]", found.get(found.size() - 1));
        assertEquals("EU", euro.getFoundText());
        assertTrue(r.isEnabled());
        assertFalse(x.isEnabled());

        // Clicking a letter button appends its letter to the field text, and the new text is
        // searched again.
        onEdt(() -> r.doClick());
        assertEquals("EUR", field.getText());
        assertEquals("[Euro]", found.get(found.size() - 1));

        // Text with no match reports an empty list and disables R.
        onEdt(() -> field.setText("zz"));
        assertEquals("[]", found.get(found.size() - 1));
        assertFalse(r.isEnabled());
        // Empty text reports all the data in insertion order, including the item without a term.
        onEdt(() -> field.setText(""));
        assertEquals("[Euro, Pound, null]", found.get(found.size() - 1));
    }
}
