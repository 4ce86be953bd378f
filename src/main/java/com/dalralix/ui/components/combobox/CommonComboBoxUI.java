/*
 * Combo box UI that themes the popup list colours and the popup border, replaces the arrow with an
 * icon-only transparent button, and paints only the current value. CommonComboBox installs it and
 * reaches the arrow button through the package-private getter.
 */
package com.dalralix.ui.components.combobox;

import com.dalralix.ui.components.button.CommonTransparentButton;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class CommonComboBoxUI extends BasicComboBoxUI {

    @Override
    public void installUI(JComponent c) {
        // listBox exists only after the base installation, so its colours are set afterwards.
        super.installUI(c);

        listBox.setBackground(UIManager.getColor("ComboBox.background"));
        listBox.setForeground(UIManager.getColor("CommonComboBox.listForeground"));
        listBox.setSelectionBackground(UIManager.getColor("CommonComboBox.listSelectionBackground"));
        listBox.setSelectionForeground(UIManager.getColor("CommonComboBox.listSelectionForeground"));
    }
    
    JButton getArrowButton() {
        return arrowButton;
    }
    
    @Override
    protected ComboPopup createPopup() {
        ComboPopup popup = new CommonComboPopup(comboBox);
        if (popup instanceof BasicComboPopup) {
           ((BasicComboPopup)popup).setBorder(BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
        }
        return popup;
    }
    
    @Override
    public void paint(Graphics g, JComponent c) {
       // Only a non-editable box paints its value here; an editable one leaves that to the editor
       // component.
       hasFocus = comboBox.hasFocus();
       if ( !comboBox.isEditable() ) {
          Rectangle r = rectangleForCurrentValue();
          // The background fills the whole visible area, not just the value rectangle.
          paintCurrentValueBackground(g, comboBox.getVisibleRect(), hasFocus);
          paintCurrentValue(g, r, hasFocus);
       }
    }
    
    @Override
    protected JButton createArrowButton() {
        arrowButton = new CommonTransparentButton();
        arrowButton.setBorder(BorderFactory.createEmptyBorder());
        arrowButton.setIcon(UIManager.getIcon("CommonComboBox.dropdownIcon"));
        // The pressed state uses the normal icon so a click shows no change, while hovering swaps
        // to its own icon.
        arrowButton.setPressedIcon(UIManager.getIcon("CommonComboBox.dropdownIcon"));
        arrowButton.setRolloverIcon(UIManager.getIcon("CommonComboBox.dropdownIconHover"));
        arrowButton.setDisabledIcon(UIManager.getIcon("CommonComboBox.dropdownIconDisabled"));
        arrowButton.setName("ComboBox.arrowButton");
        return arrowButton;
    }

}
