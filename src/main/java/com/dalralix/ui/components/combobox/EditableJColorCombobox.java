/*
 * Turns the color combobox into an editable swatch picker whose list ends with a null entry;
 * picking that entry opens a custom colors dialog instead of keeping the entry selected. The item
 * listener catches that null selection, remembers the previous color, puts the previous item back
 * and opens the dialog through the editor. The editor also opens the dialog on a left
 * double-click. The dialog's answer is kept in dialogResult, and callBack rebuilds the list from
 * the manager's colors, reselects a color and clears dialogResult.
 */
package com.dalralix.ui.components.combobox;

import com.dalralix.ui.components.dialog.CustomColorsDialog;
import com.dalralix.ui.controllers.colors.ICustomColorsManager;
import com.dalralix.ui.swing.worker.ICallBackable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class EditableJColorCombobox extends JColorComboBox implements ICallBackable<Void, Void> {

    
    /**
     * Shows the current swatch as a JLabel rather than a text field, so nothing can be typed.
     * Action listeners and selectAll are ignored, so the editor never fires action events.
     */
    protected class ColorCellEditor implements ComboBoxEditor {
        
        private final JLabel editorComponent;
        /**
         * Color of the last ColorIcon given to setItem; null until one arrives.
         */
        private Color color;
        
        @SuppressWarnings("serial")
        public ColorCellEditor() {
            editorComponent = new JLabel("") {

                {
                    setIconTextGap(0);
                    addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // Only a left-button double-click opens the chooser, with the color
                            // currently shown preselected.
                            if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                                showColorChooser(color);
                            }
                        }
                    });
                }

            };
        }

        @Override
        public Component getEditorComponent() {
            return editorComponent;
        }

        @Override
        public void setItem(Object value) {
            // Only ColorIcons change the label, so while the null edit entry is briefly selected
            // the previous swatch stays on show.
            if (value instanceof ColorIcon) {
                ColorIcon icon = (ColorIcon) value;
                color = icon.getColor();
                editorComponent.setIcon(icon);
            }
            
        }

        @Override
        public Object getItem() {
            
            if (editorComponent.getIcon() instanceof ColorIcon) {
                return editorComponent.getIcon();
            }
            
            // Before setItem has received any ColorIcon, the label has no icon and color is null,
            // so this returns a swatch with a null color.
            return new ColorIcon(color, fixedIconWidth);
        }

        @Override
        public void selectAll() {
        }

        @Override
        public void addActionListener(ActionListener l) {
        }

        @Override
        public void removeActionListener(ActionListener l) {
        }

        public void showColorChooser(Color selectedColor) {
            
            // The dialog is owned by the window that holds the combobox, and its result goes into
            // the outer dialogResult, which callBack reads.
            Window window = SwingUtilities.getWindowAncestor(EditableJColorCombobox.this);
            
            CustomColorsDialog dialog;
            if (window instanceof Frame) {
                dialog = new CustomColorsDialog((Frame) window, EditableJColorCombobox.this.customColorsManager, selectedColor);
            } else {
                dialog = new CustomColorsDialog((Dialog) window, EditableJColorCombobox.this.customColorsManager, selectedColor);
            }
            
            dialogResult = dialog.getResult();
            
            dialog = null;
        }
        
    }
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Source of the colors for every rebuild; the combobox registers itself with it through
     * addColorsChangeListener.
     */
    private final ICustomColorsManager customColorsManager;
    /**
     * Color that was selected before the user picked the edit entry; it preselects the dialog and
     * is the last fallback in callBack.
     */
    private Color lastSelectedColor;
    /**
     * Color returned by the dialog; callBack reads it and then resets it to null.
     */
    private Color dialogResult;
    
    public EditableJColorCombobox(ICustomColorsManager customColorsManager) {
        this(customColorsManager, -1);
    }
    
    public EditableJColorCombobox(ICustomColorsManager customColorsManager, int fixedIconWidth) {
        // The super constructor already calls the overridden fillWithData, so the null edit entry
        // is appended before customColorsManager is assigned, and fillWithData must not use that
        // field.
        super(customColorsManager.getCustomColors(), fixedIconWidth, -1);
        this.customColorsManager = customColorsManager;
        customColorsManager.addColorsChangeListener(this);
        setEditor(new ColorCellEditor());
        // Editable mode lets setSelectedItem accept icons that are not in the list, which
        // setSelectedColor relies on.
        setEditable(true);
        
        addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                
                // the null item is the "edit custom colors" entry: restore the previous item and open the dialog
                if (getSelectedItem() == null) {
                    
                    // Only a DESELECTED event carries the previously selected ColorIcon; for
                    // example, picking the edit entry while red is selected stores red here.
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        lastSelectedColor = ((ColorIcon) e.getItem()).getColor();
                    }
                    
                    hidePopup();
                    final Object prevItem = e.getItem();
                    // The restore is deferred so it runs after the selection change that is still
                    // being dispatched; once prevItem is selected again the selection is non-null
                    // and this listener does nothing.
                    SwingUtilities.invokeLater(new Runnable() {
                        
                        @Override
                        public void run() {
                            setSelectedItem(prevItem);
                            showColorChooser(lastSelectedColor);
                        }
                    });
                }
                
            }
        });
    }
    
    @Override
    protected void fillWithData(Color[] items, int rowCount) {
        // The rowCount argument is ignored: the popup is sized for every color plus the edit
        // entry, so 6 colors give 7 rows.
        super.fillWithData(items, items.length + 1);
        addItem(null);
    }
    
    @Override
    public Color getSelectedColor() {
        // Gives null when nothing is selected and during the moment the edit entry is selected.
        ColorIcon icon = (ColorIcon) getSelectedItem();
        return icon == null ? null : icon.getColor();
    }
    
    @Override
    public Color getColorAt(int rowIndex) {
        ColorIcon icon = getItemAt(rowIndex);
        return icon == null ? null : icon.getColor();
    }
    
    public void showColorChooser(Color selectedColor) {
        ((ColorCellEditor) getEditor()).showColorChooser(selectedColor);
    }
    
    @Override
    public void setSelectedColor(Color selectedColor) {
        // The first item whose color equals selectedColor wins; the null edit entry is passed over
        // by the null check.
        for (int i = 0; i < getItemCount(); i++) {
            if (getColorAt(i) != null && getColorAt(i).equals(selectedColor)) {
                setSelectedIndex(i);
                return;
            }
        }
        // A color that no item has becomes a new icon, which the editable combobox takes as the
        // selection. ColorIcon keeps identity equality, so it equals no list item.
        setSelectedItem(new ColorIcon(selectedColor, fixedIconWidth));
    }

    @Override
    public Void callBack(Void param) {
        
        // All item listeners are taken off during the rebuild, because emptying the list makes the
        // selection null, which would otherwise trigger the edit entry handler and reopen the
        // dialog.
        ItemListener listeners[] = getItemListeners();
        for (ItemListener listener : listeners) {
            removeItemListener(listener);
        }
        
        // Chosen before removeAllItems clears the selection, in this order: the dialog's result,
        // then the current selection, then the color seen before the edit entry was picked.
        Color selectedColor = dialogResult;
        if (selectedColor == null) {
            selectedColor = getSelectedColor();
        }
        if (selectedColor == null) {
            selectedColor = lastSelectedColor;
        }
        
        removeAllItems();
        fillWithData(customColorsManager.getCustomColors(), customColorsManager.getCustomColors().length);
        
        // With a dialog result, the listeners return before the reselection so they are notified
        // of the new color; otherwise they return after it and the reselection stays silent.
        if (dialogResult != null) {
            for (ItemListener listener : listeners) {
                addItemListener(listener);
            }
        }
        
        if (selectedColor != null) {
            boolean found = false;
            for (int i = 0; i < getItemCount(); i++) {
                if (getColorAt(i) != null && getColorAt(i).equals(selectedColor)) {
                    setSelectedIndex(i);
                    found = true;
                    break;
                }
            }
            
            // A color that the manager's list lacks is put at the top, and the row count grows by
            // one so every row stays visible without scrolling.
            if (!found) {
                ColorIcon item = new ColorIcon(selectedColor, fixedIconWidth);
                insertItemAt(item, 0);
                setMaximumRowCount(getMaximumRowCount() + 1);
                setSelectedItem(item);
            }
        }
        
        if (dialogResult == null) {
            for (ItemListener listener : listeners) {
                addItemListener(listener);
            }
        }
        
        // Cleared so that a later call with no new dialog result falls back to the selection.
        dialogResult = null;
        
        return null;
    }
    
}
