/*
 * Maps a help path to the help URL string for it.
 */
package com.dalralix.util;

public interface IHelpURLProvider {
    String getHelpURL(String helpPath);
}
