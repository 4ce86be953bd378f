package com.dalralix.ui.components.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * BeanInfo class for <code>JYearChooser</code> component.<br>
 * This object lets you show the default icons of the different components when they are shown in the GUI builder
 * design surface.
 */
public class JYearChooserBeanInfo extends GenericBeanInfo {

    /**
     * Registers under "JYearChooser". This is the only one of these BeanInfo classes passing
     * false.
     */
    public JYearChooserBeanInfo() {
        super("JYearChooser", false);
    }
}
