/*
 * Shows the start-up order the library expects. The service provider and the appearance theme
 * manager are set up on the main thread before any component exists. The frame and its button are
 * then built and shown on the event dispatch thread.
 */
package com.dalralix.example;

import java.awt.FlowLayout;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.dalralix.service.AppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.components.dialog.CommonFrame;
import com.dalralix.ui.components.dialog.DarkenedWindowController;
import com.dalralix.ui.components.optionpane.CommonOptionPane;

/**
 * Starts the library as an application does: the services first, then a frame with a button that asks for a
 * confirmation and prints the answer.
 */
public final class ExampleApplication {

    private ExampleApplication() {
    }

    public static void main(String[] args) {
        UICoreServiceProvider.init(new DarkenedWindowController());
        UICoreServiceProvider.initAppearanceThemeManager(new AppearanceThemeManager(null));
        // Components are created only after both services exist, and on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            CommonFrame frame = new CommonFrame();
            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            frame.setLayout(new FlowLayout());
            CommonButton button = new CommonButton("Ask");
            // The dialog opens from the action listener, so it runs on the event dispatch thread
            // with the frame as its parent, and the printed answer is whatever
            // showConfirmationMessage returns.
            button.addActionListener(e -> System.out.println("Answer: "
                    + CommonOptionPane.showConfirmationMessage(frame, "Do you want to continue?")));
            frame.add(button);
            frame.setSize(300, 150);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
