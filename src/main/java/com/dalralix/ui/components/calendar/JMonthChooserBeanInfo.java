package com.dalralix.ui.components.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * BeanInfo class for <code>JMonthChooser</code> component.<br>
 * This object lets you show the default icons of the different components when they are shown in the GUI builder
 * design surface.
 */
public class JMonthChooserBeanInfo extends GenericBeanInfo {

    /**
     * Registers under "JMonthChooser". The second argument is true, as for JCalendarBeanInfo.
     */
    public JMonthChooserBeanInfo() {
        super("JMonthChooser", true);
    }
}
