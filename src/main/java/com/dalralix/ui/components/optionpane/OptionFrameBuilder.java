/*
 * Builds the non-modal variant used for grouped messages: an OptionFrame with no owner that stays
 * above other windows and cannot be resized. Its header always shows the type's localized title
 * and icon, adds a minimize button where the platform can iconify frames, always adds a close
 * button, and copies the title into the frame's own title.
 */
package com.dalralix.ui.components.optionpane;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.components.button.CommonTransparentButton;
import com.dalralix.ui.components.label.CommonLabel;
import com.dalralix.ui.components.panel.CommonHeaderPanel;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.l10n.LocalizationManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class OptionFrameBuilder extends AbstractOptionWindowBuilder<OptionFrame> {

    protected OptionFrameBuilder(Component owner, String titleTopText, ImageIcon titleTopIcon, String titleSide, String ticketData,
            String yesButton, String noButton, String cancelButton, OptionWindowType type, boolean showCloseButton, boolean modal) {
        super(owner, titleTopText, titleTopIcon, titleSide, ticketData, yesButton, noButton, cancelButton, type, showCloseButton, modal);
    }

    @Override
    protected OptionFrame createOptionWindow() {
        // The owner field is not passed to the frame, unlike in OptionDialogBuilder; always-on-top
        // keeps grouped messages above the application's windows.
        OptionFrame frame = new OptionFrame(this, ticketData);
        frame.setAlwaysOnTop(true);
        frame.setResizable(false);
        return frame;
    }

    /** Builds header panel for given window */
    @Override
    protected CommonPanel buildHeader(final OptionFrame window) {
        CommonHeaderPanel headerPanel = new CommonHeaderPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));

        // titleTopText and titleTopIcon are not used here, so frames from
        // GroupedOptionWindowController show the type's caption even when a title was given.
        final String text = LocalizationManager.getText(type.getTitleKey()).toUpperCase();
        CommonLabel titleLabel = new CommonLabel(text, type.getTitleIcon(), SwingConstants.CENTER);
        titleLabel.setIconTextGap(10);
        titleLabel.setThemePropertyForeground("CommonLabel.foreground3");

        headerPanel.add(Box.createHorizontalGlue());
        headerPanel.add(titleLabel);
        final Toolkit tk = window.getToolkit();
        // Without iconify support the header holds only the title and the close button.
        if (tk.isFrameStateSupported(JFrame.ICONIFIED)) {
            final CommonButton minimizeButton = buildMinimizeButton(window);
            headerPanel.add(Box.createHorizontalStrut(10));
            headerPanel.add(minimizeButton);
        }

        // showCloseButton is not checked here, so every frame gets a close button in its header.
        final CommonButton closeButton = buildCloseButton(window);
        headerPanel.add(Box.createHorizontalStrut(10));
        headerPanel.add(closeButton);

        // The frame title then matches the header label, e.g. the uppercased warning title for
        // WARNING.
        window.setTitle(titleLabel.getText());

        return headerPanel;
    }

    protected CommonButton buildMinimizeButton(final OptionFrame frame) {
        final CommonButton minimizeButton = new CommonTransparentButton(CommonUIConstants.MINIMIZE_ICON);
        minimizeButton.setRolloverIcon(CommonUIConstants.MINIMIZE_ICON_HOVER);
        // The button is sized exactly to the icon's width and height.
        final Dimension size = new Dimension(CommonUIConstants.MINIMIZE_ICON.getIconWidth(), CommonUIConstants.MINIMIZE_ICON.getIconHeight());
        minimizeButton.setAllSizes(size);
        minimizeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                int state = frame.getExtendedState();
                // OR-ing keeps the other state bits: a maximized frame (MAXIMIZED_BOTH, 6) becomes
                // 7, iconified with its maximized bits kept.
                state |= JFrame.ICONIFIED;
                frame.setExtendedState(state);
            }
        });
        return minimizeButton;
    }
}
