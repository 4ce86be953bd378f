/*
 * A dialog that keeps a stack of ticket data strings, beginning with the one passed to its
 * constructor, and stays open while any remain. Adding data pushes an entry and calls
 * builder.update(this). Closing a ticket pops the newest entry, then disposes the dialog if none
 * are left or calls the builder's update again otherwise.
 */
package com.dalralix.ui.components.optionpane;

import com.dalralix.ui.components.dialog.DarkenedDialog;

import java.awt.Frame;
import java.awt.Window;
import java.util.LinkedList;

public class OptionDialog extends DarkenedDialog implements IOptionWindow {

    private static final long serialVersionUID = 8617255021847939657L;
    private final OptionDialogBuilder builder;
    /**
     * The newest entry sits at the end, and getLastTicketData and closeTicket both use that end,
     * so entries are handled last-in first-out.
     */
    private final LinkedList<String> ticketDataList = new LinkedList<String>();

    public OptionDialog(Frame owner, boolean modal, OptionDialogBuilder builder, String ticketData) {
        super(owner, modal);
        this.builder = builder;
        ticketDataList.add(ticketData);
    }

    public OptionDialog(Window owner, boolean modal, OptionDialogBuilder builder, String ticketData) {
        super(owner, modal);
        this.builder = builder;
        ticketDataList.add(ticketData);
    }

    public OptionDialog(Window owner, OptionDialogBuilder builder, String ticketData, String headerTextKey,
            Object... headerTextParams) {
        super(owner, headerTextKey, headerTextParams);
        this.builder = builder;
        ticketDataList.add(ticketData);
    }

    @Override
    public void addTicketData(String ticketData) {
        ticketDataList.add(ticketData);
        builder.update(this);
    }

    @Override
    public void closeTicket() {
        // Because of this guard, calling closeTicket on an already empty list skips the removal
        // and goes straight to dispose instead of throwing.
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
    public OptionDialogBuilder getBuilder() {
        return builder;
    }
}
