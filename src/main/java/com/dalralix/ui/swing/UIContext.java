/*
 * Classifies the installed Swing look and feel by matching fixed substrings of its ID and class
 * name, in a fixed order. For Windows looks running on Windows, it also reads the OS version.
 */
package com.dalralix.ui.swing;

import java.util.Locale;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Tells which kind of look and feel is installed.
 */
public final class UIContext {

    public enum LookAndFeelType {
        CLASSIC, WINXP, VISTA, WIN7, MACOS, METAL, OTHER
    }

    private UIContext() {
    }

    public static LookAndFeelType getLookAndFeelType() {
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        // Joining the ID and the class name lets either one match. With no look and feel
        // installed, the empty string matches nothing and ends at OTHER.
        String id = lookAndFeel == null ? "" : lookAndFeel.getID() + " " + lookAndFeel.getClass().getName();
        String osName = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        if (id.contains("Aqua") || id.contains("Mac")) {
            return LookAndFeelType.MACOS;
        } else if (id.contains("Metal")) {
            return LookAndFeelType.METAL;
        } else if (id.contains("WindowsClassic")) {
            return LookAndFeelType.CLASSIC;
        } else if (id.contains("Windows") && osName.startsWith("windows")) {
            String version = System.getProperty("os.version", "");
            if (version.startsWith("5.")) {
                return LookAndFeelType.WINXP;
            }
            // Any other version, such as one starting with 10, gives WIN7.
            return version.startsWith("6.0") ? LookAndFeelType.VISTA : LookAndFeelType.WIN7;
        }
        return LookAndFeelType.OTHER;
    }
}
