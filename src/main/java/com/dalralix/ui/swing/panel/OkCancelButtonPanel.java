/*
 * Shows an OK and a Cancel button, right-aligned by default, and wires each to a listener supplied
 * by the caller. The buttons are created lazily by their getters, which init calls from the
 * constructor, adding OK before Cancel. onOk and onCancel invoke the same listeners directly,
 * without a button click.
 */
package com.dalralix.ui.swing.panel;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.button.CommonDarkButton;
import com.dalralix.ui.l10n.components.JLocalizableButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class OkCancelButtonPanel extends AbstractJFXPanel {

    private static final long serialVersionUID = 1L;

    private final ActionListener okActionListener;
    private final ActionListener cancelActionListener;
    /**
     * Kept in a field so that init can apply it after the constructor has stored it.
     */
    private final LayoutManager layout;

    private JLocalizableButton btnOk;
    private JLocalizableButton btnCancel;

    public OkCancelButtonPanel(ActionListener okActionListener, ActionListener cancelActionListener) {
        this(okActionListener, cancelActionListener, new FlowLayout(FlowLayout.RIGHT));
    }

    public OkCancelButtonPanel(ActionListener okActionListener, ActionListener cancelActionListener,
            LayoutManager layout) {
        this.okActionListener = okActionListener;
        this.cancelActionListener = cancelActionListener;
        this.layout = layout;

        // Runs after the listeners are stored, so the getters attach them. An init override in a
        // subclass runs before that subclass's own fields are initialized.
        init();
    }

    protected void init() {
        setLayout(layout);
        
        add(getBtnOk());
        add(getBtnCancel());
    }

    public JButton getBtnOk() {
        if (btnOk == null) {
            // Created once; later calls return the same button, so the listener is attached only
            // once.
            btnOk = new CommonDarkButton("ok.option", CommonUIConstants.BUTTON_OK);
            // Both buttons get the same fixed 90x24 size, so they line up.
            btnOk.setAllSizes(new Dimension(90,24));
            btnOk.addActionListener(okActionListener);
        }
        return btnOk;
    }

    public JButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new CommonDarkButton("cancel.button.text", CommonUIConstants.BUTTON_CANCEL);
            btnCancel.setAllSizes(new Dimension(90,24));
            btnCancel.addActionListener(cancelActionListener);
        }
        return btnCancel;
    }

    /**
     * Passes the caller's event straight to the listener, so cancelActionListener must not be
     * null.
     */
    public void onCancel(ActionEvent e) {
        cancelActionListener.actionPerformed(e);
    }

    /**
     * Same as onCancel, but for the OK listener.
     */
    public void onOk(ActionEvent e) {
        okActionListener.actionPerformed(e);
    }
}
