/*
 * Declares one callback that is handed a Container in which to generate a submenu.
 */
package com.dalralix.ui.components.toolbar;

import java.awt.Container;

public interface IWidgetToolbarSubMenuGenerator {
    public void generateSubMenu(Container c);
}
