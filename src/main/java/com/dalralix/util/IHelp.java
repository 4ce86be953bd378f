/*
 * Single-method callback that runs a help action, taking and returning nothing.
 */
package com.dalralix.util;

public interface IHelp {
    void help();
}
