/*
 * Three named darkening causes, with no data or behaviour attached.
 */
package com.dalralix.util;

public enum DarkeningCause {
    RELOGIN, 
    MODAL_DIALOG, 
    LONG_PROCESS
}
