/*
 * Opens a URI in a browser or the platform's default handler by trying three routes in turn and
 * returning true on the first that reports success. The String and URL overloads convert their
 * argument to a URI and delegate, logging and returning false if that conversion or anything after
 * it throws. The URI overload tries the JNLP BasicService, then java.awt.Desktop, then an
 * operating-system command run as a child process.
 */
package com.dalralix.util;

import java.awt.Desktop;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DesktopApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(DesktopApi.class);

    public static boolean browse(String url) {
        URI uri = null;
        try {
            uri = new URI(url);
            return browse(uri);
        } catch (Exception ex) {
            // uri is still null in this message when the URI constructor itself rejects the
            // string, for example one containing a space.
            LOGGER.error("Error opening URI: " + uri, ex);
            return false;
        }
    }

    public static boolean browse(URL url) {
        URI uri = null;
        try {
            // toURI throws URISyntaxException for URLs that are not valid URIs, and the catch
            // turns that into false.
            uri = url.toURI();
            return browse(uri);
        } catch (Exception ex) {
            LOGGER.error("Error opening URI: " + uri, ex);
            return false;
        }
    }

    public static boolean browse(URI uri) {
        if (showDocument(uri)) {
            return true;
        }

        if (browseDesktop(uri)) {
            return true;
        }

        // Reached only when both earlier routes returned false, so a JNLP launch takes precedence
        // over the Desktop API.
        if (openSystemSpecific(uri.toString())) {
            return true;
        }

        return false;
    }

    private static boolean showDocument(URI uri) {
        try {
            // Outside a Java Web Start launch, lookup throws UnavailableServiceException, which is
            // logged only at debug level and yields false.
            BasicService basicService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
            LOGGER.debug("Launching through JNLP. Use \"javax.jnlp.BasicService.showDocument(url)\" to open uri: {}", uri);
            // A false result here still lets browse fall through to the next route.
            return basicService.showDocument(uri.toURL());
        } catch (UnavailableServiceException e) {
            LOGGER.debug("Launching through IDE. \"javax.jnlp.BasicService\" unavailable.");
        } catch (MalformedURLException e) {
            LOGGER.error("Unable to show document with spec: " + uri);
        }
        return false;
    }

    private static boolean browseDesktop(URI uri) {
        LOGGER.debug("Trying to use Desktop.getDesktop().browse() with URI: {}", uri.toString());
        try {
            if (!Desktop.isDesktopSupported()) {
                LOGGER.warn("Platform is not supported Desktop API.");
                return false;
            }

            if (!Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                LOGGER.warn("Desktop.getDesktop().browse() is not supported.");
                return false;
            }

            Desktop.getDesktop().browse(uri);
            return true;
        } catch (Throwable t) {
            LOGGER.error("Error using desktop browse.", t);
            return false;
        }
    }

    private static boolean openSystemSpecific(String what) {
        // Each opener is started and waited on in order, and a command that is not installed makes
        // start throw, which runCommand reports as false.
        if (OperatingSystemType.LINUX) {
            if (runCommand("kde-open", what)) {
                return true;
            } else if (runCommand("gnome-open", what)) {
                return true;
            } else if (runCommand("xdg-open", what)) {
                return true;
            }
        } else if (OperatingSystemType.MACOSX) {
            if (runCommand("open", what)) {
                return true;
            }
        } else { // assume Windows
            if (runCommand("explorer", what)) {
                return true;
            }
        }

        return false;
    }

    private static boolean runCommand(String command, String file) {
        List<String> commands = new ArrayList<String>();
        commands.add(command);
        commands.add(file);

        LOGGER.debug("Process command: {}", commands);

        try {
            ProcessBuilder pb = new ProcessBuilder(commands);
            Process process = pb.start();

            // This blocks until the child exits, and success is judged only by exit code 0.
            int exitValue = process.waitFor();

            LOGGER.info("Exit value of Process: {}", exitValue);

            return exitValue == 0;
        } catch (Exception e) {
            LOGGER.error("Error running command: " + commands);
            return false;
        }
    }
}
