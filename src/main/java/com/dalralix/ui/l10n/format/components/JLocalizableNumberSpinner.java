/*
 * A spinner that registers with JLocalizableNumberFormatManager when constructed and reapplies the
 * current number format to its editor whenever the manager reports a change.
 */
package com.dalralix.ui.l10n.format.components;

import com.dalralix.ui.l10n.components.JLocalizableSpinner;
import com.dalralix.ui.l10n.format.INumberFormatLocalizable;
import com.dalralix.ui.l10n.format.JLocalizableNumberFormatManager;

import javax.swing.SpinnerModel;

public class JLocalizableNumberSpinner extends JLocalizableSpinner implements INumberFormatLocalizable {

    private static final long serialVersionUID = -3323104217306701787L;

    public JLocalizableNumberSpinner() {
        // add immediately calls localizeFormat, so the editor must already be a
        // JSpinner.NumberEditor at this point.
        JLocalizableNumberFormatManager.add(this);
    }

    public JLocalizableNumberSpinner(SpinnerModel model) {
        super(model);
        JLocalizableNumberFormatManager.add(this);
    }

    @Override
    public void localizeFormat() {
        JLocalizableNumberFormatManager.setSpinnerNumberFormat(this);
    }
}
