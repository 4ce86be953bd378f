/*
 * A tiny button that shows one letter and appends it to the search field's text when clicked. It
 * listens to the field's model and is enabled only while some found item could still match with
 * that letter added. The constructor registers the button as a model change listener. Each
 * itemsFound call hands the results to update, which sets the enabled state.
 */
package com.dalralix.ui.components.search;

import com.dalralix.ui.components.button.CommonRoundedButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingConstants;

public class LetterButton<E extends SearchBean, T extends DefaultSearchTextFieldModel<E>> extends CommonRoundedButton implements ISearchListener<E> {

    private String letter;

    public LetterButton(final String letter, final SearchTextField<E, T> searchField) {
        this.letter = letter;
        // Registered before any text is set, so every later search result reaches itemsFound.
        searchField.getModel().addModelChangeListener(this);
        setText(letter);
        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);
        Dimension size = new Dimension(18, 18);
        setAllSizes(size);
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String text = searchField.getText();
                // The letter always goes at the end, for example typed text "ab" and letter "c"
                // give "abc".
                text = text.concat(letter);
                searchField.setText(text);
            }
        });
        setThemePropertyForeground("CommonLabel.defaultForeground");
        setThemePropertyFont("CommonLabel.fontMini");

    }

    /**
     * Enables as soon as one bean's search term contains, ignoring case, its found text plus the
     * letter, and stops looking there; a null or empty list disables. Example: found text "Ma",
     * letter "r" and search term "Marta" give "mar", which "marta" contains, so the button is
     * enabled. If no bean matches, the last bean checked leaves it disabled.
     */
    public void update(List<E> searchBeans) {
        if ( searchBeans == null || searchBeans.isEmpty()) {
            setEnabled(false);
        } else {
            for ( E searchBean : searchBeans) {
                // A bean with no found text is tested with the letter alone.
                String possibleText = searchBean.getFoundText() == null ? letter : searchBean.getFoundText().concat(letter);
                String searchTerm = searchBean.getSearchTerm();
                // A bean whose search term is null never enables the button.
                if ( searchTerm != null && searchTerm.toLowerCase().contains(possibleText.toLowerCase())) {
                    setEnabled(true);
                    return;
                } else {
                    setEnabled(false);
                }
            }
        }
    }

    @Override
    public void itemsFound(List<E> foundItems) {
        update(foundItems);
    }
}
