/*
 * Localizable button drawn without background or border; both constructors call init() after the
 * superclass constructor to switch these off.
 */
package com.dalralix.ui.l10n.components;

import javax.swing.Icon;

public class JLocalizableTransparentButton extends JLocalizableButton {

    private static final long serialVersionUID = 1L;

    public JLocalizableTransparentButton() {
        init();
    }

    public JLocalizableTransparentButton(Icon regularIcon) {
        super(regularIcon);
        init();
    }

    private void init() {
        setNoBackground(true);
        setBorderPainted(false);
    }
}
