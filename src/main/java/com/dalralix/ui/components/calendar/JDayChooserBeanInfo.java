package com.dalralix.ui.components.calendar;

import com.toedter.components.GenericBeanInfo;

/**
 * BeanInfo class for <code>JDayChooser</code> component.<br>
 * This object lets you show the default icons of the different components when they are shown in the GUI builder
 * design surface.
 */
public class JDayChooserBeanInfo extends GenericBeanInfo {

    /**
     * Registers under "JDayChooser". The second argument is true, as for JCalendarBeanInfo.
     */
    public JDayChooserBeanInfo() {
        super("JDayChooser", true);
    }
}
