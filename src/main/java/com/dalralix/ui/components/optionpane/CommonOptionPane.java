package com.dalralix.ui.components.optionpane;

import com.dalralix.ui.components.FrameResizer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Static entry points for the option windows. Every show method blocks until the window closes and
 * returns a JOptionPane result code. The one exception is showTextInputDialog, which returns text.
 */
public class CommonOptionPane {

    /** Return code if OK option is chosen */
    public static final int OK_OPTION = JOptionPane.YES_OPTION;
    /** Return code if No option is chosen */
    public static final int NO_OPTION = JOptionPane.NO_OPTION;
    /** Return code if Cancel option is chosen */
    public static final int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;
    /** Return code if close button is pressed */
    public static final int CLOSE_OPTION = JOptionPane.CLOSED_OPTION;
    /** Return code in case of undefined option */
    public static final int UNDEFINED_OPTION = -2;
    /** Return value in the case when check box is selected */
    public static final int CHECK_BOX_SELECTED = 8;

    /**Shows confirmation message*/
    public static int showConfirmationMessage(Component owner, String message) {
        return showConfirmationMessage(owner, null, message);
    }

    /**Shows confirmation message with title*/
    public static int showConfirmationMessage(Component owner, String confirmationTitle, String message) {
        return showConfirmationMessage(owner, confirmationTitle, null, message);
    }

    /**Shows confirmation message with title and icon*/
    public static int showConfirmationMessage(Component owner, String title, ImageIcon icon, String message) {
        // The title is used both as the top header text and as the side title.
        return showConfirmationMessage(owner, title, icon, title, message, OptionWindowType.CONFIRM_YES_NO);
    }

    /**Shows confirmation message with title and icon*/
    public static int showConfirmationMessage(Component owner, String title, ImageIcon icon, String sideTitle,
            String message, OptionWindowType type) {
        return showConfirmationMessage(owner, title, icon, sideTitle, message, type, null, null, null);
    }
    /** Shows confirmation message with title and icon and custom buttons*/
    public static int showConfirmationMessage(Component owner, String title, ImageIcon icon, String sideTitle,
            String message, OptionWindowType type, String yesButton, String noButton, String cancelButton) {
        return showConfirmationMessage(owner, title, icon, sideTitle, message, type, yesButton, noButton, cancelButton, true);
    }

    /**
     * Passing showCloseButton as false hides the header close button. The buttons of the given
     * type are still shown.
     */
    public static int showConfirmationMessage(Component owner, String title, ImageIcon icon, String sideTitle,
            String message, OptionWindowType type, String yesButton, String noButton, String cancelButton, boolean showCloseButton) {
        return showOptionDialog(owner, title, icon, sideTitle, message, yesButton, noButton, cancelButton, type, showCloseButton);
    }

    /**  Shows information message */
    public static int showInformationMessage(Component owner, String message) {
        return showInformationMessage(owner, null, message, null);
    }

    /** Shows information message with title and icon */
    public static int showInformationMessage(Component owner, String informationTitle, String message, ImageIcon icon) {
        return showOptionDialog(owner, informationTitle, icon, informationTitle, message, null, null, null, OptionWindowType.INFO, true);
    }

    /** shows error message */
    public static int showErrorMessage(Component owner, String message) {
        return showErrorMessage(owner, null, message, null);
    }

    /** shows error message with title and icon*/
    public static int showErrorMessage(Component owner, String errorTitle, String message, ImageIcon icon) {
        return showOptionDialog(owner, errorTitle, icon, errorTitle, message, null, null, null, OptionWindowType.ERROR, true);
    }

    /** Shows dialog with specified parameters */
    public static int showOptionDialog(Component owner, String confirmationTitle, ImageIcon titleTopIcon, String titleSide,
            String message, String yesButton, String noButton, String cancelButton, OptionWindowType type, boolean showCloseButton) {
        // The last argument, modal true, selects OptionDialogBuilder, so setVisible below blocks
        // until the user answers.
        IOptionWindow dialog = createOptionWindow(owner, confirmationTitle, titleTopIcon, titleSide, message,
                yesButton, noButton, cancelButton, type, showCloseButton, true);
        dialog.setVisible(true);
        // The window is disposed before the result is read. The result comes from the builder,
        // which keeps the selection after the window is gone.
        dialog.dispose();
        return dialog.getBuilder().getSelectedValue();
    }

    /** shows dialog with possibility to ask for user input */
    public static String showTextInputDialog(Component owner, String title, String sideTitle, String message, String defaultValue) {
        IOptionWindowBuilder builder = createBuilder(owner, title, null, sideTitle, message, null, null, null,
                OptionWindowType.CONFIRM_YES_CANCEL, true, true);
        builder.setWantsInput(true);
        builder.setInitialSelectionValue(defaultValue);
        IOptionWindow dialog = builder.build();
        // Position is set before setVisible because setVisible blocks for a modal dialog.
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        dialog.dispose();
        // Only OK returns text. Cancel, No and the close button all give null.
        if (builder.getSelectedValue() == OK_OPTION) {
            return builder.getInputText();
        }
        return null;
    }

    public static int showCustomPanelDialog(Component owner, JPanel customPanel, String title, ImageIcon titleTopIcon, String sideTitle,
            OptionWindowType type, boolean showCloseButton) {
        return showCustomPanelDialog(owner, customPanel, title, titleTopIcon, sideTitle, type, showCloseButton, false);
    }

    public static int showCustomPanelDialog(Component owner, JPanel customPanel, String title, ImageIcon titleTopIcon, String sideTitle,
            OptionWindowType type, boolean showCloseButton, boolean resizable) {
        return showCustomPanelDialog(owner, customPanel, title, titleTopIcon, sideTitle, null, null, null, type, showCloseButton, resizable);
    }

    /**
     * The message is null here because the custom panel replaces the usual content. Any button
     * text left null falls back to the builder's default.
     */
    public static int showCustomPanelDialog(Component owner, JPanel customPanel, String title, ImageIcon titleTopIcon, String sideTitle,
            String yesButton, String noButton, String cancelButton, OptionWindowType type, boolean showCloseButton, boolean resizable) {
        // show option pane with a form
        IOptionWindowBuilder builder = createBuilder(owner, title, titleTopIcon, sideTitle, null, yesButton, noButton, cancelButton, type, showCloseButton, true);
        builder.setCustomMainPanel(customPanel); // set form's main panel as the content panel of window
        IOptionWindow dialog = builder.build();
        dialog.setLocationRelativeTo(owner);
        // The resizer has to be attached before setVisible, since setVisible does not return until
        // the dialog is closed.
        if (resizable) {
            new FrameResizer(dialog);
        }
        dialog.setVisible(true);
        dialog.dispose();
        return builder.getSelectedValue();
    }

    /** Show dialog with check box*/
    public static int showCheckBoxDialog(Component owner, String title, String sideTitle, String message, String checkBoxText) {
        IOptionWindowBuilder builder = createBuilder(owner, title, null, sideTitle, message, null, null, null,
                OptionWindowType.CONFIRM_YES_NO, true, true);
        builder.setWantsCheckBox(true);
        builder.setCheckBoxText(checkBoxText);
        IOptionWindow dialog = builder.build();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        dialog.dispose();
        // Other results shift the same way. For example, No (1) becomes 9 and the close button
        // (-1) becomes 7.
        if (builder.isCheckBoxSelected()) {
            // increment result value on 8
            // for example if result is "Yes" = 0 and checkbox is selected the result will be 8
            builder.setSelectedValue(builder.getSelectedValue() + CHECK_BOX_SELECTED);
        }
        return builder.getSelectedValue();
    }

    /**
     * Creates option window with specified parameters.
     */
    static IOptionWindow createOptionWindow(Component owner, String confirmationTitle, ImageIcon titleTopIcon,
            String titleSide, String message, String yesButton, String noButton, String cancelButton, OptionWindowType type,
            boolean showCloseButton, boolean modal) {
        IOptionWindowBuilder builder = createBuilder(owner, confirmationTitle, titleTopIcon, titleSide, message, yesButton,
                noButton, cancelButton, type, showCloseButton, modal);
        IOptionWindow window = builder.build();
        window.setLocationRelativeTo(owner);
        return window;
    }
    
    /**
     * Creates Option window builder. Builder can be Dialog or Frame builder depending on modal parameter
     */
    private static IOptionWindowBuilder createBuilder(Component owner, String titleTopText, ImageIcon titleTopIcon, String titleSide,
            String ticketData, String yesButton, String noButton, String cancelButton, OptionWindowType type,
            boolean showCloseButton, boolean modal) {
        // The message text travels as ticketData. The modal flag is also handed to the builder.
        return modal
                ? new OptionDialogBuilder(owner, titleTopText, titleTopIcon, titleSide, ticketData,
                        yesButton, noButton, cancelButton, type, showCloseButton, modal)
                : new OptionFrameBuilder(owner, titleTopText, titleTopIcon, titleSide, ticketData,
                        yesButton, noButton, cancelButton, type, showCloseButton, modal);
    }
}
