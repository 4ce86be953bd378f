package com.dalralix.ui.components.optionpane;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.RootPaneContainer;

/**
 * This implementing class if responsible for how tickets and close buttons are handled
 */
public interface IOptionWindow extends RootPaneContainer {

    /** Adds string line to text area - so called ticket */
    void addTicketData(String ticketData);

    /** Removes first ticket data from the list and shows next or closes window if there are no more tickets*/
    void closeTicket();

    /** Return ticket count */
    int getTicketsCount();

    /** Return most recent ticket text */
    String getLastTicketData();

    /** Returns builder reference*/
    IOptionWindowBuilder getBuilder();

    // Recreating Window methods to be compatible with JFrame and OptionDialog classes
    void setDefaultCloseOperation(int operation);

    void revalidate();

    void repaint();

    /**
     * The show methods call dispose right after setVisible(true) returns, then read the result
     * through getBuilder.
     */
    void dispose();

    void setSize(int width, int height);

    void setMinimumSize(Dimension windowMinimumSize);

    void pack();

    /**
     * For modal dialogs this call blocks until the window closes.
     */
    void setVisible(boolean visible);

    void setLocationRelativeTo(Component owner);
}
