/*
 * Colour chooser restyled to the theme by walking its whole child tree, once on construction and
 * again on each theme change, with no font handling. A single recursive pass recolours labels,
 * radio buttons, spinners and text fields, swaps the tab pane and spinner UIs and restyles the
 * preview's titled border. It also sets the background of every other container it descends into.
 * A flag passed down the recursion decides whether text fields get an outer line border.
 */
package com.dalralix.ui.components.colorchooser;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.spinner.CommonSpinner;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class CommonColorChooser extends JColorChooser implements IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;

    public CommonColorChooser() {
        super();
        init();
    }

    public CommonColorChooser(ColorSelectionModel model) {
        super(model);
        init();
    }


    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    private void init() {
        // Text colour comes from the table theme key and background from the second panel
        // background key; applyNewTheme repeats exactly this pass.
        Color fontColor = UIManager.getColor("CommonTable.foreground");
        Color backgroundColor = UIManager.getColor("CommonPanel.background2");
        
        decorateChildComponents(this, fontColor, backgroundColor, true);
    }

    @Override
    public void applyNewTheme() {
        Color fontColor = UIManager.getColor("CommonTable.foreground");
        Color backgroundColor = UIManager.getColor("CommonPanel.background2");
        
        decorateChildComponents(this, fontColor, backgroundColor, true);
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        // nothing
    }
    
    /**
     * withBorders starts true and is passed as false only beneath a spinner, so text fields inside
     * a spinner get only inner padding while the spinner itself carries the line border.
     */
    private void decorateChildComponents(Container container, Color fontColor, Color backgroundColor, boolean withBorders) {
        for (Component comp : container.getComponents()) {
            // Components are matched here by name; this check is separate from the type chain
            // below, so a matched component still goes through that chain afterwards.
            if ("ColorChooser.previewPanelHolder".equals(comp.getName()) && ((JComponent)comp).getBorder() instanceof TitledBorder) {
                ((TitledBorder)((JComponent)comp).getBorder()).setTitleColor(fontColor);
                ((TitledBorder)((JComponent)comp).getBorder()).setBorder(
                        BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
            } else if ("ColorChooser.tabPane".equals(comp.getName())) {
                ((JTabbedPane) comp).setUI(new BasicTabbedPaneUI() {
                    @Override
                    protected void installDefaults() {
                        super.installDefaults();
                        // The anonymous UI's installDefaults runs when setUI installs it; after
                        // the base defaults it narrows the content border to 1 pixel on each side
                        // and gives all four edge colours the theme line colour, producing a
                        // single-colour outline.
                        contentBorderInsets = new Insets(1, 1, 1, 1);
                        Color lineColor = UIManager.getColor("CommonBorder.lineColor");
                        highlight = lineColor;
                        lightHighlight = lineColor;
                        shadow = lineColor;
                        darkShadow = lineColor;
                    }
                });
                ((JTabbedPane) comp).setOpaque(true);
                comp.setForeground(fontColor);
                comp.setBackground(UIManager.getColor("CommonPanel.background"));
            }
            
            // The order of these checks matters: labels, radio buttons and text fields are
            // themselves containers, so testing them first keeps them out of the generic container
            // branch, which would recurse into them and overwrite their background.
            if (comp instanceof JLabel) {
                comp.setForeground(fontColor);
            } else if (comp instanceof JRadioButton) {
                JRadioButton radio = (JRadioButton)comp;
                radio.setForeground(UIManager.getColor("CommonRadioButton.foreground"));
                radio.setBackground(backgroundColor);
                radio.setIcon(UIManager.getIcon("CommonRadioButton.radiobuttonUnchecked"));
                radio.setSelectedIcon(UIManager.getIcon("CommonRadioButton.radiobuttonChecked"));
                radio.setRolloverIcon(UIManager.getIcon("CommonRadioButton.radiobuttonUncheckedHover"));
                radio.setRolloverSelectedIcon(UIManager.getIcon("CommonRadioButton.radiobuttonCheckedHover"));
            } else if (comp instanceof JSpinner) {
                ((JSpinner)comp).setUI(new CommonSpinner.CommonSpinnerUI());
                ((JComponent)comp).setBorder(BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
                // Recursing into the spinner restyles its editor text field without the outer
                // line.
                decorateChildComponents((Container) comp, fontColor, backgroundColor, false);
            } else if (comp instanceof JTextField) {
                JTextField textField = (JTextField) comp;
                if (withBorders) {
                    textField.setBorder(
                            BorderFactory.createCompoundBorder(
                                    BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")),
                                    CommonUIConstants.BORDER_3PX));
                } else {
                    textField.setBorder(
                            CommonUIConstants.BORDER_3PX);
                }
                // Selection colours borrow the combo box list and spinner theme keys.
                textField.setSelectionColor(UIManager.getColor("CommonComboBox.listForeground"));
                textField.setSelectedTextColor(UIManager.getColor("CommonSpinner.selectionForeground"));
                textField.setForeground(UIManager.getColor("CommonTextField.foreground"));
                
            } else if (comp instanceof Container) {
                // Any other container is descended into first and then given the background
                // colour.
                decorateChildComponents((Container) comp, fontColor, backgroundColor, withBorders);
                comp.setBackground(backgroundColor);
            }
            
        }
    }
 
}
