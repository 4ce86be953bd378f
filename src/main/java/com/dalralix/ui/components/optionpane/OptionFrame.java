/*
 * A frame that keeps the same last-in first-out stack of ticket data strings, disposing itself
 * when the last one is closed and calling builder.update(this) otherwise. When the builder's owner
 * is a Window, the constructor attaches a listener to that owner that keeps this frame always on
 * top while the owner is active and brings it to the front when the owner deactivates. A second
 * listener on this frame removes that owner listener once the frame closes. Adding data also
 * un-minimizes the frame.
 */
package com.dalralix.ui.components.optionpane;

import com.dalralix.ui.components.dialog.CommonFrame;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

public class OptionFrame extends CommonFrame implements IOptionWindow {

    private static final long serialVersionUID = -7404142043103616801L;
    private final OptionFrameBuilder builder;
    private final LinkedList<String> ticketDataList = new LinkedList<String>();

    public OptionFrame(OptionFrameBuilder builder, String ticketData) {
        super();

        this.builder = builder;
        ticketDataList.add(ticketData);

        Window window = getWindow();

        if (window != null) {
            OwnerWindowListener ownerWindowsListener = new OwnerWindowListener();

            window.addWindowListener(ownerWindowsListener);

            addWindowListener(new OptionFrameWindowListener(ownerWindowsListener));
        }
    }

    @Override
    public void addTicketData(String ticketData) {
        ticketDataList.add(ticketData);
        builder.update(this);
        restore();
    }

    @Override
    public void closeTicket() {
        if (!ticketDataList.isEmpty()) {
            ticketDataList.removeLast();
        }

        if (ticketDataList.isEmpty()) {
            dispose();
        } else {
            builder.update(this);
        }
    }

    @Override
    public int getTicketsCount() {
        return ticketDataList.size();
    }

    @Override
    public String getLastTicketData() {
        String ticketData = null;
        if (!ticketDataList.isEmpty()) {
            ticketData = ticketDataList.getLast();
        }
        return ticketData;
    }

    @Override
    public OptionFrameBuilder getBuilder() {
        return builder;
    }

    private void restore() {
        int state = getExtendedState();
        if ((state & Frame.ICONIFIED) != 0) {
            // Masks out only the ICONIFIED bit, so other bits survive; ICONIFIED|MAXIMIZED_BOTH
            // becomes MAXIMIZED_BOTH.
            setExtendedState(state & ~Frame.ICONIFIED);
        }
    }

    private Window getWindow() {
        Window window = null;
        if (builder.owner instanceof Window) {
            // Any other owner type, including null, yields null, and then no owner listeners are
            // attached.
            window = Window.class.cast(builder.owner);
        }

        return window;
    }

    private class OwnerWindowListener extends WindowAdapter {

        @Override
        public void windowActivated(WindowEvent e) {
            setAlwaysOnTop(true);
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
            setAlwaysOnTop(false);
            int state = getExtendedState();
            // Skips toFront while this frame is minimized, so a minimized frame is left alone when
            // the owner loses focus.
            if ((state & Frame.ICONIFIED) == 0) {
                toFront();
            }
        }
    }

    private class OptionFrameWindowListener extends WindowAdapter {

        private final OwnerWindowListener ownerWindowsListener;

        OptionFrameWindowListener(OwnerWindowListener ownerWindowsListener) {
            this.ownerWindowsListener = ownerWindowsListener;
        }

        @Override
        public void windowClosed(WindowEvent e) {
            Window window = getWindow();
            if (window != null) {
                // Detaching here stops the owner from toggling always-on-top on a frame that has
                // already been closed.
                window.removeWindowListener(ownerWindowsListener);
            }
        }

    }
}
