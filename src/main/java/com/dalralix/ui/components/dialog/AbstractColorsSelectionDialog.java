/*
 * Builds a fixed-size, undecorated color-picking dialog with three areas: a header holding the
 * uppercase title and a close button, a vertical title strip beside a main panel that the subclass
 * supplies, and a centered OK/Cancel row with an optional Default button. Subclasses supply the
 * listeners, the main panel and the color selection model. The constructors only call super, so a
 * subclass must call init() itself to assemble the content pane. The OK button and the color
 * chooser are created on first access and cached, so getOkButtonListener and
 * getColorSelectionModel are each consulted once.
 */
package com.dalralix.ui.components.dialog;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.ComponentMover;
import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.components.button.CommonDarkButton;
import com.dalralix.ui.components.button.CommonTransparentButton;
import com.dalralix.ui.components.colorchooser.CommonColorChooser;
import com.dalralix.ui.components.label.CommonLabel;
import com.dalralix.ui.components.label.VerticalTextLabel;
import com.dalralix.ui.components.panel.CommonHeaderPanel;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.l10n.components.JLocalizableLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.colorchooser.ColorSelectionModel;

public abstract class AbstractColorsSelectionDialog extends CommonDialog {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Created by getColorChooser on first call from the subclass's selection model, then reused
     * for the dialog's lifetime.
     */
    private CommonColorChooser colorChooser;
    /**
     * Created by getBtnOk on first call, so one OK button is shared by the button row and any
     * subclass code.
     */
    private CommonButton btnOk;
    
    public AbstractColorsSelectionDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    public AbstractColorsSelectionDialog(Dialog parent, boolean modal) {
        super(parent, modal);
    }
    
    protected abstract ActionListener getOkButtonListener();
    protected abstract ActionListener getCancelButtonListener();
    
    /**
     * Returning null, as here, leaves the Default button out of the row; returning a listener
     * makes init add the button after Cancel.
     */
    protected ActionListener getDefaultButtonListener() {
        return null;
    }

    protected abstract JPanel buildMainPanel();
    protected abstract ColorSelectionModel getColorSelectionModel(); 
    
    /**
     * getTitle() is read here twice, once for the vertical strip and once for the header, so the
     * title must be set before this call. Later title changes do not update either label.
     */
    protected void init() {
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        
        CommonPanel centralPanel = new CommonPanel(new BorderLayout());
        centralPanel.add(buildVerticalTitleLabelPanel(getTitle()), BorderLayout.WEST);
        // buildMainPanel runs before the button row is built, so a subclass may call getBtnOk or
        // getColorChooser from inside it and receive the same cached instances that init uses.
        centralPanel.add(buildMainPanel(), BorderLayout.CENTER);
        
        CommonButton btnCancel = new CommonDarkButton("button.cancel", CommonUIConstants.BUTTON_CANCEL); //$NON-NLS-1$
        btnCancel.setAllSizes(new Dimension(90, 24));
        btnCancel.addActionListener(getCancelButtonListener());
        
        ActionListener btnDefaultListener = getDefaultButtonListener();
        
        JPanel buttonPanel = new CommonPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 15));
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // Glue on both ends keeps the OK, Cancel and Default buttons centered, with 20-pixel
        // struts between them.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(getBtnOk());
        buttonPanel.add(Box.createHorizontalStrut(20));
        buttonPanel.add(btnCancel);
        if (btnDefaultListener != null) {
            CommonButton btnDefault = new CommonDarkButton("button.default", CommonUIConstants.BUTTON_DEFAULT);
            btnDefault.setAllSizes(new Dimension(90, 24));
            btnDefault.addActionListener(btnDefaultListener);
            buttonPanel.add(Box.createHorizontalStrut(20));
            buttonPanel.add(btnDefault);
        }
        buttonPanel.add(Box.createHorizontalGlue());

        CommonPanel contentPane = new CommonPanel(new BorderLayout());
        contentPane.setDefaultLineBorder();
        contentPane.add(buildHeaderPanel(this), BorderLayout.NORTH);
        contentPane.add(centralPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        this.setContentPane(contentPane);
    }
    
    /**
     * If a subclass first calls this before init, the OK listener is fetched at that moment and
     * never re-read.
     */
    protected JButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new CommonDarkButton("button.ok", CommonUIConstants.BUTTON_OK); //$NON-NLS-1$
            btnOk.setAllSizes(new Dimension(90, 24));
            btnOk.addActionListener(getOkButtonListener());
        }
        return btnOk;
    }
    
    private CommonPanel buildHeaderPanel(final CommonDialog dialog) {
        CommonHeaderPanel headerPanel = new CommonHeaderPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));

        // The title is upper-cased here, so a null title throws a NullPointerException while the
        // header is built.
        CommonLabel titleLabel = new JLocalizableLabel(dialog.getTitle().toUpperCase());
        titleLabel.setForeground(new Color(0xCA, 0xCA, 0xCA));

        CommonButton closeButton = buildCloseButton(dialog);

        headerPanel.add(Box.createHorizontalGlue());
        headerPanel.add(titleLabel);
        headerPanel.add(Box.createHorizontalStrut(10));
        headerPanel.add(closeButton);

        // The mover is created with the dialog's class and the header panel as arguments, and no
        // reference to it is kept.
        new ComponentMover(dialog.getClass(), headerPanel);
        return headerPanel;
    }
    
    private CommonButton buildCloseButton(CommonDialog dialog) {
        CommonButton closeButton = new CommonTransparentButton(CommonUIConstants.OPTION_PANE_CLOSE_ICON);
        closeButton.setRolloverIcon(CommonUIConstants.OPTION_PANE_CLOSE_HOVER_ICON);
        // The close button shares the Cancel listener, so closing from the header and pressing
        // Cancel behave the same.
        closeButton.addActionListener(getCancelButtonListener());
        // The button is sized exactly to the close icon's width and height so that no padding
        // appears around it.
        Dimension size = new Dimension(CommonUIConstants.OPTION_PANE_CLOSE_ICON.getIconWidth(),
                CommonUIConstants.OPTION_PANE_CLOSE_ICON.getIconHeight());
        closeButton.setAllSizes(size);
        return closeButton;
    }
    
    private CommonPanel buildVerticalTitleLabelPanel(String title) {
        CommonPanel verticalTitleLabelPanel = new CommonPanel();
        verticalTitleLabelPanel.setLayout(new BoxLayout(verticalTitleLabelPanel, BoxLayout.Y_AXIS));
        VerticalTextLabel verticalTitleLabel = new VerticalTextLabel();
        verticalTitleLabel.setText(title);
        // A 30-pixel top strut offsets the rotated title, and the glue below keeps it pinned near
        // the top.
        verticalTitleLabelPanel.add(Box.createVerticalStrut(30));
        verticalTitleLabelPanel.add(verticalTitleLabel);
        verticalTitleLabelPanel.add(Box.createVerticalGlue());
        return verticalTitleLabelPanel;
    }
    
    /**
     * The chooser sits inside a themed panel with a double border, which is wrapped in an outer
     * panel that adds 5 pixels of space above and below and 10 pixels on the right.
     */
    protected CommonPanel buildColorChooserPanel() {
        CommonPanel panel = new CommonPanel(new BorderLayout());
        panel.setDefaultDoubleBorder();
        panel.setThemePropertyBackground("CommonPanel.background2");
        panel.add(getColorChooser(), BorderLayout.CENTER);
        
        CommonPanel borderPanel = new CommonPanel(new BorderLayout());
        borderPanel.add(panel, BorderLayout.CENTER);
        borderPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 10));
        return borderPanel;
    }
    
    protected CommonColorChooser getColorChooser() {
        if (colorChooser == null) {
            colorChooser = new CommonColorChooser(getColorSelectionModel());
        }
        return colorChooser;
    }
}
