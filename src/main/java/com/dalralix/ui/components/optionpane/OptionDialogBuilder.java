/*
 * Builds the modal variant of the option window: an OptionDialog owned by the caller's Frame or
 * Dialog, with a header that shows a title and icon, an optional close button, and drag-to-move
 * handling. It fills in the two hooks of AbstractOptionWindowBuilder, creating the window and
 * building its header. The header panel is stored on the dialog because the drag listener reads it
 * back on each press to measure where inside the header the cursor grabbed it.
 */
package com.dalralix.ui.components.optionpane;

import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.components.dialog.CommonDialog;
import com.dalralix.ui.components.label.CommonLabel;
import com.dalralix.ui.components.panel.CommonHeaderPanel;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class OptionDialogBuilder extends AbstractOptionWindowBuilder<OptionDialog> {

    protected OptionDialogBuilder(Component owner, String titleTopText, ImageIcon titleTopIcon, String titleSide, String ticketData,
            String yesButton, String noButton, String cancelButton, OptionWindowType type, boolean showCloseButton, boolean modal) {
        super(owner, titleTopText, titleTopIcon, titleSide, ticketData, yesButton, noButton, cancelButton, type, showCloseButton, modal);
    }

    @Override
    protected OptionDialog createOptionWindow() {
        OptionDialog dialog;
        // A null owner goes to the Frame constructor, since casting null is allowed; any other
        // Component, such as a panel passed to CommonOptionPane, ends in IllegalArgumentException.
        if (owner instanceof Frame || owner == null) {
            dialog = new OptionDialog((Frame) owner, modal, this, ticketData);
        } else if (owner instanceof Dialog) {
            dialog = new OptionDialog((Dialog) owner, modal, this, ticketData);
        } else {
            throw new IllegalArgumentException("Owner should be an instance Frame or Dialog only! Current owner is: " + owner);
        }
        return dialog;
    }

    /** Builds header panel for given dialog */
    @Override
    protected CommonPanel buildHeader(final OptionDialog dialog) {
        CommonHeaderPanel headerPanel = new CommonHeaderPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
        
        // Caller text is used as given; without it the type's localized title key is uppercased,
        // and all three CONFIRM types share "confirmation.title".
        final String text = titleTopText == null 
                ? LocalizationManager.getText(type.getTitleKey()).toUpperCase() 
                : titleTopText;
        final ImageIcon icon = titleTopIcon == null ? type.getTitleIcon() : titleTopIcon;
        CommonLabel titleLabel = new CommonLabel(text, icon, SwingConstants.CENTER);
        titleLabel.setIconTextGap(10);
        titleLabel.setThemePropertyForeground("CommonLabel.foreground3");

        // The leading glue takes up the spare width, pushing the label and close button to the
        // right end with a 10-pixel gap between them.
        headerPanel.add(Box.createHorizontalGlue());
        headerPanel.add(titleLabel);
        headerPanel.add(Box.createHorizontalStrut(10));
        if (showCloseButton) {
            final CommonButton closeButton = buildCloseButton(dialog);
            headerPanel.add(closeButton);
        }
        // One adapter serves both press and drag; it must also be registered as a motion listener
        // or mouseDragged never fires.
        final MouseAdapter mouseAdapter = getDialogHeaderMouseAdapter(dialog);
        headerPanel.addMouseListener(mouseAdapter);
        headerPanel.addMouseMotionListener(mouseAdapter);
        headerPanel.addMouseWheelListener(mouseAdapter);
        // Stored on the dialog so the drag adapter can convert press points into header
        // coordinates through getHeaderPanel().
        dialog.setHeaderPanel(headerPanel);
        return headerPanel;
    }

    private MouseAdapter getDialogHeaderMouseAdapter(CommonDialog dialog) {
        return new MouseAdapter() {

            private Point mouseCursorLocation = new Point(0, 0);

            @Override
            public void mousePressed(MouseEvent mouseEvent) {
                Point locationOnScreen = mouseEvent.getLocationOnScreen();
                // Turns the screen point into the cursor's offset inside the header.
                SwingUtilities.convertPointFromScreen(locationOnScreen, dialog.getHeaderPanel());
                mouseCursorLocation = locationOnScreen;
            }

            @Override
            public void mouseDragged(MouseEvent mouseEvent) {
                // Example: pressed at header offset (40, 12), then dragged to screen point (500,
                // 300), the dialog moves to (460, 288).
                Point newLocation = new Point(0, 0);
                newLocation.x = mouseEvent.getLocationOnScreen().x - mouseCursorLocation.x;
                newLocation.y = mouseEvent.getLocationOnScreen().y - mouseCursorLocation.y;
                dialog.setLocation(newLocation);
            }
        };
    }
}
