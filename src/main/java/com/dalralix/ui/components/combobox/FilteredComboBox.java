/*
 * Provides an editable combobox whose popup narrows to the items matching the typed text and
 * highlights the match in each row. A key handler takes a snapshot of the items when it is
 * created. After each typed key it rebuilds the model from that snapshot with the filter
 * condition, sorts the matches with the filter comparator and stores the text in filterText, which
 * the renderer reads to paint the highlight. Right arrow completes the text from the first item
 * with that prefix, Enter and Escape keep the popup closed, and losing focus brings the text back
 * in line with the selection.
 */
package com.dalralix.ui.components.combobox;

import com.dalralix.util.ClassUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class FilteredComboBox<T> extends CommonComboBox<T> {
    
    /**
     * Listens on the editor's text field. Every filtered model is built from the snapshot in list,
     * so narrowing the filter never loses items.
     */
    class ComboKeyHandler extends KeyAdapter {

        private final Vector<T> list = new Vector<T>();
        private final JComboBox<T> comboBox;

        public ComboKeyHandler(JComboBox<T> combo) {
            this.comboBox = combo;
            for (int i = 0; i < comboBox.getModel().getSize(); i++) {
                this.list.addElement(comboBox.getItemAt(i));
            }
        }

        private boolean shouldHide = false;

        @Override
        public void keyTyped(final KeyEvent e) {

            // Deferred because keyTyped arrives before the text field has inserted the character;
            // when run later, getText sees the updated text.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    String text = ((JTextField) e.getSource()).getText();

                    // Empty text brings back the full snapshot and closes the popup.
                    if (text.length() == 0) {
                        setFilteredModel(comboBox, new DefaultComboBoxModel<T>(list), "");
                        comboBox.hidePopup();
                    } else {
                        ComboBoxModel<T> filteredModel = getFilteredModel(list, text);
                        // shouldHide, set by Enter or Escape in keyPressed, keeps the popup closed
                        // instead of showing matches.
                        if (filteredModel.getSize() == 0 || shouldHide) {
                            comboBox.hidePopup();
                        } else {
                            setFilteredModel(comboBox, filteredModel, text);
                            comboBox.showPopup();
                        }
                    }
                }
            });
        }

        @Override
        public void keyPressed(KeyEvent e) {

            final JTextField textField = (JTextField) e.getSource();
            String text = textField.getText();
            // Exact match against the text as it stood before this key took effect.
            T t = findValue(text, list);
            // Cleared on every key press, so only Enter or Escape can suppress the popup for the
            // keyTyped that follows.
            shouldHide = false;

            switch (e.getKeyCode()) {
            case KeyEvent.VK_RIGHT:
                for (T item : list) {
                    // Completion uses case-sensitive prefix matching, unlike the case-insensitive
                    // filter. The first match in snapshot order wins. Null items, such as the
                    // empty slots of ClassUtils.getConstants, are passed over.
                    if (item != null && item.toString() != null && item.toString().startsWith(text)) {
                        textField.setText(item.toString());
                        return;
                    }
                }
                break;

            case KeyEvent.VK_ENTER:
                if (t != null && !list.contains(t)) {
                    list.addElement(t);
                    setFilteredModel(comboBox, getFilteredModel(list, text), text);
                }
                // Enter and Escape both stop the next filtering step from reopening the popup.
                shouldHide = true;
                break;
            
            case KeyEvent.VK_ESCAPE:
                shouldHide = true;
                break;
            }

        }

        /**
         * Returns the first value whose toString equals text exactly, with case, or null; null
         * values and null strings are skipped.
         */
        private T findValue(String text, List<T> values) {
            for (T t : values) {
                if (t != null && t.toString() != null && t.toString().equals(text)) {
                    return t;
                }
            }
            return null;
        }

        /**
         * Swapping the model and clearing the selection can rewrite the editor, so the typed text
         * is put back afterwards. setSelectedIndex(-1) drops whatever item the new model would
         * preselect.
         */
        private void setFilteredModel(JComboBox<T> comboBox, ComboBoxModel<T> model, String text) {
            comboBox.setModel(model);
            comboBox.setSelectedIndex(-1);
            ((JTextField) comboBox.getEditor().getEditorComponent()).setText(text);
        }

        private ComboBoxModel<T> getFilteredModel(Vector<T> list, String text) {
            // Side effect: the renderer highlights this text, so filterText follows the latest
            // filtering.
            filterText = text;
            DefaultComboBoxModel<T> filteredModel = new DefaultComboBoxModel<T>();
            List<T> selected = new ArrayList<>();
            for (T item : list) {
                if (condition.select(item, text)) {
                    selected.add(item);
                }

            }
            // Matches are ordered by the comparator that FilterComparator.getComparator builds for
            // this text. With the defaults, text "an" puts "Andes" (index 0) before "Banana"
            // (index 1), and because Collections.sort is stable, ties keep snapshot order.
            Collections.sort(selected, FilterComparator.getComparator(text, filterComparator));
            for (T item : selected) {
                filteredModel.addElement(item);
            }
            return filteredModel;
        }

    }

    public FilteredComboBox(Class<T> clazz, T defaultValue) {
        this(ClassUtils.getConstants(clazz), defaultValue);
    }

    public FilteredComboBox(T[] values, T defaultValue) {
        this(values, defaultValue, null);
    }

    public FilteredComboBox(Class<T> clazz, T defaultValue, Comparator<T> comparator) {
        this(ClassUtils.getConstants(clazz), defaultValue, comparator);
    }

    public FilteredComboBox(T[] values, T defaultValue, Comparator<T> comparator) {
        this(values, defaultValue, comparator, new IFilterCondition<T>() {
            @Override
            public boolean select(T t, String text) {
                // Default filter: a case-insensitive substring match that rejects nulls, so "RE"
                // selects both "Green" and "Red".
                return t != null && t.toString() != null && t.toString().toUpperCase().contains(text.toUpperCase());
            }
        }, new FilterComparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // Default ranking: null items or null strings sort first, and the others sort by
                // where getText() first occurs in their upper-cased string.
                if (o1 == null || o1.toString() == null) {
                    if (o2 == null || o2.toString() == null) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    if (o2 == null || o2.toString() == null) {
                        return 1;
                    } else {
                        return Integer.compare(o1.toString().toUpperCase().indexOf(getText().toUpperCase()), o2.toString().toUpperCase().indexOf(getText().toUpperCase()));
                    }
                }
            }
        });
    }

    public FilteredComboBox(Class<T> clazz, T defaultValue, Comparator<T> comparator, IFilterCondition<T> condition, FilterComparator<T> filterComparator) {
        this(ClassUtils.getConstants(clazz), defaultValue, comparator, condition, filterComparator);
    }

    public FilteredComboBox(T[] values, T defaultValue, Comparator<T> comparator, IFilterCondition<T> condition, FilterComparator<T> filterComparator) {

        // An empty array is rejected, so at construction the model always holds at least one item.
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Value list can't be null or empty!");
        }

        this.condition = condition;
        this.filterComparator = filterComparator;
        // Arrays.asList is backed by values, so the sort below also reorders this list, and
        // indexOf then matches the model's order.
        this.values = Arrays.asList(values);

        DefaultComboBoxModel<T> model = new DefaultComboBoxModel<T>();
        if (comparator != null) {
            Arrays.sort(values, comparator);
        }
        for (T value : values) {
            model.addElement(value);
        }
        setModel(model);

        final JTextField field = (JTextField) getEditor().getEditorComponent();
        // The default's text is shown even when the default is not among the values; indexOf then
        // gives -1 and nothing is selected.
        field.setText(defaultValue == null ? "" : defaultValue.toString());
        setSelectedIndex(defaultValue == null ? -1 : this.values.indexOf(defaultValue));
        // The handler snapshots the model here, after it has been filled and sorted.
        field.addKeyListener(new ComboKeyHandler(this));
        setFocusable(true);
        setEditable(true);
        setRenderer(new HighlightComboBoxRenderer());
        // Focus can move here without the current focus owner's InputVerifier being run first.
        setVerifyInputWhenFocusTarget(false);
        getEditor().getEditorComponent().addFocusListener(new FocusListener() {
            
            @Override
            public void focusGained(FocusEvent event) {
            }
            
            @Override
            public void focusLost(FocusEvent event) {
                
                Object selectedItem = FilteredComboBox.this.getSelectedItem();
                int selectedIndex = FilteredComboBox.this.getSelectedIndex();
                JTextField textField = (JTextField) FilteredComboBox.this.getEditor().getEditorComponent();
                String selectedText = textField.getText();
                
                // A selection with index -1 is not in the current model, such as typed text
                // committed as a string, and is cleared together with the text. A listed selection
                // whose text was edited, such as "Gr" left while "Green" is selected, gets its
                // full text back. With no selection the typed text stays.
                if (selectedItem != null && selectedIndex == -1) {
                    FilteredComboBox.this.setSelectedItem(null);
                    textField.setText(null);
                } else if (selectedItem != null && !selectedText.equals(selectedItem.toString())) {
                    textField.setText(selectedItem.toString());
                }
            }
        });
    }

    /**
     * Decides whether an item is shown for the typed filter text.
     */
    public interface IFilterCondition<T> {
        boolean select(T t, String filter);
    }

    private final IFilterCondition<T> condition;
    private final List<T> values;
    private final FilterComparator<T> filterComparator;

    /**
     * Last text passed to getFilteredModel, read by the renderer; null until the first filtering.
     */
    private String filterText;

    /**
     * Renders items like BasicComboBoxRenderer but paints a highlight behind the first
     * case-insensitive occurrence of filterText in rows that are not selected.
     */
    class HighlightComboBoxRenderer extends BasicComboBoxRenderer {
        private static final long serialVersionUID = 1L;
        private boolean isSelected = false;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Kept for paintComponent, which receives no selection flag; the same component is
            // configured and then painted for each row.
            this.isSelected = isSelected;
            return this;
        }

        @Override
        protected void paintComponent(Graphics g) {
            if (getText() != null && filterText != null && getText().toUpperCase().contains(filterText.toUpperCase()) && !isSelected) {
                // For text "Banana" and filter "an", startIdx is 1, so the highlight starts at the
                // width of "B" and is as wide as "an".
                int startIdx = getText().toUpperCase().indexOf(filterText.toUpperCase());
                FontMetrics metrics = g.getFontMetrics();
                String start = getText().substring(0, startIdx);
                String text = getText().substring(startIdx, startIdx + filterText.length());

                int startX = metrics.stringWidth(start);
                int startY = 0;
                int length = metrics.stringWidth(text);
                int height = metrics.getHeight();

                Color orig = g.getColor();
                boolean isOpaqueOrig = this.isOpaque();

                // first paint background
                g.setColor(UIManager.getColor("ComboBox.background"));
                // The background is filled by hand, then the component is made non-opaque while
                // super paints, so the label does not paint over the highlight; opacity is
                // restored afterwards.
                g.fillRect(0, 0, getWidth(), getHeight());

                g.setColor(UIManager.getColor("FilteredComboBox.listFilterHighlight"));
                g.fillRect(startX, startY, length, height);

                g.setColor(orig);
                if (isOpaqueOrig) {
                    this.setOpaque(false);
                }
                super.paintComponent(g);
                this.setOpaque(isOpaqueOrig);
            } else {
                super.paintComponent(g);
            }
        }
    }
}
