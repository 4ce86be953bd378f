/*
 * A viewport that holds one fixed-state flag, validated whenever it is set, and installs a
 * CommonFixedViewportLayout on construction.
 */
package com.dalralix.ui.components.viewport;

import javax.swing.JViewport;

public class CommonFixedViewport extends JViewport {

    public static int FIXED_H = 0x1;
    public static int FIXED_V = 0x2;

    private int fixedState;

    public CommonFixedViewport(int fixedState) {
        super();
        setFixedState(fixedState);
        setLayout(new CommonFixedViewportLayout());
    }

    public void setFixedState(int fixedState) {
        // Only exactly 1 or 2 passes; 3, both flags combined, throws.
        if (fixedState != FIXED_H && fixedState != FIXED_V) {
            throw new IllegalArgumentException("Illegal fixedState value: " + fixedState);
        }
        this.fixedState = fixedState;
    }

    public int getFixedState() {
        return fixedState;
    }

}
