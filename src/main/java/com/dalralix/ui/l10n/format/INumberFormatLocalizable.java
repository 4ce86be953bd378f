/*
 * Declares one callback, localizeFormat, taking no arguments and returning nothing.
 */
package com.dalralix.ui.l10n.format;

public interface INumberFormatLocalizable {

    void localizeFormat();

}
