package com.dalralix.ui.components.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * BeanInfo class for <code>JCalendar</code> component.<br>
 * This object lets you show the default icons of the different components when they are shown in the GUI builder
 * design surface.
 */
public class JCalendarBeanInfo extends GenericBeanInfo {

    /**
     * Registers under "JCalendar" with a second argument of true, like the other choosers except
     * JYearChooserBeanInfo.
     */
    public JCalendarBeanInfo() {
        super("JCalendar", true);
    }
}
