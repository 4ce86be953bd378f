package com.dalralix.ui.components.button;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.swing.LookAndFeelSpecific;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Button that minimizes the window when clicked.
 */
public class MinimizeWindowButton extends CommonTransparentButton {

    private static final long serialVersionUID = -24984187539890726L;

    /** Window object. */
    private JFrame window = null;

    /**
     * Constructor. <code>MinimizeButton</code> has a pointer to the window to be minimized.
     * 
     * @param window
     *            <code>window</code> to be minimized
     */
    public MinimizeWindowButton(JFrame window) {
        super();

        this.window = window;

        this.setIcon(CommonUIConstants.MINIMIZE_ICON);
        this.setRolloverIcon(CommonUIConstants.MINIMIZE_ICON_HOVER);

        // The button is 2 px larger than the icon in each direction. For example, a 16x16 icon
        // gives an 18x18 button.
        Dimension size = new Dimension(CommonUIConstants.MINIMIZE_ICON.getIconWidth() + 2,
                CommonUIConstants.MINIMIZE_ICON.getIconHeight() + 2);
        setAllSizes(size);

        // add the action listener to invoke minimization.
        super.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                perform();
            }
        });
    }

    /**
     * The method to be invoked if the <code>window</code> is to be minimized.
     */
    public void perform() {
        // ICONIFIED is OR-ed into the current state so the maximized bits are kept and the window
        // comes back maximized when de-iconified.
        int extendedState = JFrame.ICONIFIED | window.getExtendedState();
        if (LookAndFeelSpecific.MACOS) {
            // On macOS only ICONIFIED is passed, which drops any maximized bits.
            extendedState = JFrame.ICONIFIED; // kind of hack
        }
        window.setExtendedState(extendedState);
    }
}
