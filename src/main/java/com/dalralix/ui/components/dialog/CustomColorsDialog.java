/*
 * Modal dialog for editing the row of custom colors held by an ICustomColorsManager, with the base
 * class's color chooser working on whichever color button is selected. The constructor sizes and
 * centers the dialog, runs the base class init, gives the chooser its starting color and finally
 * shows the dialog. The custom ColorSelectionModel passes chooser reads and writes through to the
 * selected button's model, or to a fallback color when no button is selected. OK saves every
 * button color to the manager and stores the chooser color as the result. Cancel and close save
 * nothing and leave the result null.
 */
package com.dalralix.ui.components.dialog;

import com.dalralix.ui.components.button.ColorMarkerButton;
import com.dalralix.ui.components.label.CommonLabel;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.controllers.colors.ICustomColorsManager;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog to select custom user color of custom colors manager
 */
public class CustomColorsDialog extends AbstractColorsSelectionDialog {
    
    /** serial version UID */
    private static final long serialVersionUID = 1L;
    
    /** custom colors manager */
    private final ICustomColorsManager customColorsManager;
    /**
     * Created lazily by getColorSelectionModel and reused on every later call.
     */
    private ColorSelectionModel model;
    /**
     * Holds the one listener the chooser registered on the model, so button selections and color
     * writes can tell the chooser to refresh.
     */
    private ChangeListener chooserPanelChangeListener;
    /**
     * Allows at most one selected color button; its selection decides where the model reads and
     * writes colors.
     */
    private ButtonGroup group;
    /**
     * One button per manager color, in the manager's order, so index i maps back to entry i when
     * saving.
     */
    private ColorMarkerButton[] colorButtons;
    /**
     * Stays null unless OK is pressed.
     */
    private Color result;

    /**
     * Creates new dialog
     */
    public CustomColorsDialog(final Frame parent, final ICustomColorsManager customColorsManager, final Color selectedColor) {
        super(parent, true);
        this.customColorsManager = customColorsManager;
        
        // The manager is assigned before initialization because buildUserCustomColorsPanel reads
        // the colors from it.
        this.initCustomColorsDialog(parent, selectedColor);
    }

    /**
     * Creates new dialog
     */
    public CustomColorsDialog(final Dialog parent, final ICustomColorsManager customColorsManager, final Color selectedColor) {
        super(parent, true);
        this.customColorsManager = customColorsManager;
        
        this.initCustomColorsDialog(parent, selectedColor);
    }
    
    /**
     * Initialize dialog components
     */
    private void initCustomColorsDialog(final Window parent, final Color selectedColor) {
        setSize(new Dimension(670, 500));
        setLocationRelativeTo(parent);
        setTitle("title.custom.colors");
        init();
        // Applied after init so the chooser already exists when its starting color is set.
        getColorChooser().setColor(selectedColor);
        // Showing the dialog is the last step, so every component is built and colored before it
        // appears.
        setVisible(true);
    }
    
    /**
     * Returns selected color 
     */
    public Color getResult() {
        return result;
    }

    /**
     * @see com.dalralix.ui.components.dialog.AbstractColorsSelectionDialog#getOkButtonListener()
     */
    @Override
    protected ActionListener getOkButtonListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Copies all button colors, edited or not, into a new array, so the manager gets
                // the whole set in one call.
                Color[] colorsToApply = new Color[colorButtons.length];
                for (int i = 0; i < colorButtons.length; i++) {
                    colorsToApply[i] = colorButtons[i].getColor();
                }
                // The chooser reads through the selection model, so this is the selected button's
                // color, or the fallback color when no button is selected.
                result = getColorChooser().getColor();
                customColorsManager.setCustomColors(colorsToApply);
                dispose();
            }
        };
    }
    
    /**
     * @see com.dalralix.ui.components.dialog.AbstractColorsSelectionDialog#getCancelButtonListener()
     */
    @Override
    protected ActionListener getCancelButtonListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Closing without saving discards button edits and leaves result null.
                dispose();
            }
        };
    }
    
    /**
     * @see com.dalralix.ui.components.dialog.AbstractColorsSelectionDialog#getDefaultButtonListener()
     */
    @Override
    protected ActionListener getDefaultButtonListener() {
        return new ActionListener(){
            @Override
            public void actionPerformed(final ActionEvent e){
                // Only the buttons are reset; the manager keeps its colors until OK copies these
                // defaults into it.
                Color[] colors = ICustomColorsManager.DEFAULT_CUSTOM_COLORS;
                assert colors.length == colorButtons.length;
                for (int i = 0; i < colors.length; i++) {
                    colorButtons[i].setColor(colors[i]);
                }
            }
        };
    }

    /**
     * @see com.dalralix.ui.components.dialog.AbstractColorsSelectionDialog#buildMainPanel()
     */
    protected JPanel buildMainPanel() {
        // Stacks the button row above the color chooser.
        CommonPanel mainPanel = new CommonPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(buildUserCustomColorsPanel());
        mainPanel.add(buildColorChooserPanel());
        return mainPanel;
    }
    
    /**
     * Builds panel with custom color buttons.
     * @return built panel
     */
    private CommonPanel buildUserCustomColorsPanel() {
        CommonPanel innerPanel = new CommonPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        innerPanel.setOpaque(false);
        
        // A new group is created each time the row is built, so the model always sees the current
        // buttons.
        group = new ButtonGroup();

        Color[] colors = customColorsManager.getCustomColors();
        // The manager's array length decides the button count; an empty array gives an empty row.
        colorButtons = new ColorMarkerButton[colors.length];

        for (int i = 0; i < colors.length; i++) {
            final ColorMarkerButton colorButton = new ColorMarkerButton();

           
            group.add(colorButton);
            colorButton.setPreferredSize(new Dimension(24, 24));
            innerPanel.add(colorButton);
            colorButton.setColor(colors[i]);
            colorButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Deselect events are ignored; on selection the chooser is told to reread the
                    // model, so it shows the newly selected button's color.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        chooserPanelChangeListener.stateChanged(new ChangeEvent(getColorSelectionModel()));
                    }
                }
            });
            colorButtons[i] = colorButton;
        }
        
        
        CommonPanel outerPanel = new CommonPanel(new BorderLayout());
        outerPanel.setDefaultDoubleBorder();
        outerPanel.setThemePropertyBackground("CommonPanel.background2");
        
        JLabel customColorsLabel = new CommonLabel(LocalizationManager.getText("label.custom.colors"));
        customColorsLabel.setBorder(BorderFactory.createEmptyBorder(5, 7, 0, 0));
        outerPanel.add(customColorsLabel, BorderLayout.NORTH);
        outerPanel.add(innerPanel, BorderLayout.CENTER);
        CommonPanel borderPanel = new CommonPanel(new BorderLayout());
        borderPanel.add(outerPanel, BorderLayout.CENTER);
        borderPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 10));
        return borderPanel;
    }

    @Override
    protected ColorSelectionModel getColorSelectionModel() {
        if (model == null) {
            // An anonymous model with no color state of its own beyond the fallback; the selected
            // button's model stores the color.
            model = new ColorSelectionModel() {
                private Color unselectedColor = Color.WHITE;
                @Override
                public void setSelectedColor(Color color) {
                    ButtonModel selectedModel = group.getSelection();
                    // The cast relies on ColorMarkerButton using ColorMarkerButtonModel as its
                    // button model.
                    if (selectedModel != null) {
                        ((ColorMarkerButton.ColorMarkerButtonModel) selectedModel).setColor(color);
                    } else {
                        // With no button selected, for example for the starting color set before
                        // any click, the color is kept here and returned by getSelectedColor.
                        this.unselectedColor = color;  // if no button was selected
                    }
                    // Each write notifies the chooser, even if the color is unchanged.
                    chooserPanelChangeListener.stateChanged(new ChangeEvent(this));
                }
                
                @Override
                public Color getSelectedColor() {
                    ButtonModel selectedModel = group.getSelection();
                    if (selectedModel != null) {
                        return ((ColorMarkerButton.ColorMarkerButtonModel) selectedModel).getColor();
                    }
                    return this.unselectedColor;
                }
                
                @Override
                public void addChangeListener(ChangeListener listener) {
                    // Only one listener is kept; a second registration replaces the first.
                    chooserPanelChangeListener = listener;
                }
                
                @Override
                public void removeChangeListener(ChangeListener listener) {
                    // Clears the listener no matter which one is passed.
                    chooserPanelChangeListener = null;
                }
            };
        }
        return model;
    }
}
