/*
 * Combo box with fixed theme styling. Each constructor runs init, which makes it unfocusable and
 * opaque, installs the padded cell renderer, then applies the theme UI, borders and colours and
 * the font for the current font mode. applyNewTheme and applyFontMode redo those two parts
 * separately, and a stored font key picks which theme font is read. The box can also be pinned to
 * one exact size, either directly or from a resize event, and can change its selection without
 * notifying listeners.
 */
package com.dalralix.ui.components.combobox;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.tooltip.CommonToolTip;
import com.dalralix.ui.events.ResizeComponentEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * Combobox implementation that works with instance of {@link CommonComboboxCellRenderer}
 */
public class CommonComboBox<T> extends JComboBox<T> implements CommonUIComponent, IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;
    
    private String themePropertyFont = "CommonComboBox.font";

    public CommonComboBox() {
        super();
        init();
    }
 
    public CommonComboBox(Vector<T> items) {
        super(items);
        init();
    }

    public CommonComboBox(T[] values) {
        super(values);
        init();
    }

    public CommonComboBox(ComboBoxModel<T> comboBoxModel) {
        super(comboBoxModel);
        init();
    }

    
    public void onResizeComponentEvent(ResizeComponentEvent event) {
        setAllSizes(event.getSize());
    } 
    
    @Override
    public void setAllSizes(Dimension size) {
        // Giving minimum, preferred, current and maximum the same size keeps layout managers that
        // honour minimum and maximum from stretching or shrinking the box.
        setMinimumSize(size);
        setPreferredSize(size);
        setSize(size);
        setMaximumSize(size);
    }
    
    
    private void init() {
        setFocusable(false);
        setOpaque(true);
        setRenderer(new CommonComboboxCellRenderer());
        
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // This can run while a different UI is installed, so the cast is guarded; with the themed
        // UI the arrow button is made unfocusable whatever value is passed.
        if (getUI() instanceof CommonComboBoxUI) {
            ((CommonComboBoxUI) getUI()).getArrowButton().setFocusable(false);
        }
    }
    
    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }
    
    /**
     * All action and item listeners are detached, the selection is set, and then the same
     * listeners are re-attached, so none of them receives events for this change.
     */
    public void setSelectedItemSilently(Object item) {
        ActionListener[] actionListeners = getActionListeners();
        for (ActionListener l : actionListeners) {
            removeActionListener(l);
        }
        
        ItemListener[] itemListeners = getItemListeners();
        for (ItemListener l : itemListeners) {
            removeItemListener(l);
        }
        
        super.setSelectedItem(item);
        
        for (ActionListener l : actionListeners) {
            addActionListener(l);
        }
        for (ItemListener l : itemListeners) {
            addItemListener(l);
        }
    }
    
    
    private void decorateThemeSpecific() {
        // The UI is set first so the border and colours below override the defaults that the new
        // UI installs.
        setUI(new CommonComboBoxUI());
        
        setBorder(BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
        Color foreground = UIManager.getColor("CommonComboBox.editorForeground");
        setForeground(foreground);
        // The editor component is coloured separately because it is what shows the value when the
        // box is editable.
        getEditor().getEditorComponent().setForeground(foreground);
        
        if (getEditor().getEditorComponent() instanceof JTextField) {
            JTextField editor = (JTextField)getEditor().getEditorComponent();
            editor.setDisabledTextColor(UIManager.getColor("ComboBox.disabledForeground"));
            editor.setCaretColor(UIManager.getColor("CommonTextField.caretColor"));
        }
        
        ((JComponent)getEditor().getEditorComponent()).setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
        setBackground(UIManager.getColor("CommonComboBox.editorBackground"));
    }
    
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont(themePropertyFont, fontMode);
        setFont(font);
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }
    
    
    /**
     * Changing the key re-reads the font at once for the current font mode.
     */
    public void setThemePropertyFont(String themePropertyFont) {
        this.themePropertyFont = themePropertyFont;
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }
    
}
