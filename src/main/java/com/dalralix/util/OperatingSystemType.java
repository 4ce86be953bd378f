package com.dalralix.util;

import java.util.Locale;

/**
 * Flags telling which operating system the application runs on, read once from {@code os.name}.
 */
public final class OperatingSystemType {

    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

    public static final boolean LINUX = OS_NAME.contains("linux");

    public static final boolean MACOSX = OS_NAME.startsWith("mac");

    private OperatingSystemType() {
    }
}
