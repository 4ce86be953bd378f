/*
 * Stand-in for the JNLP API of Java Web Start, which no registry serves and no client runs here.
 * Only the members that com.dalralix.util.DesktopApi calls are declared.
 */
package javax.jnlp;

import java.net.URL;

public interface BasicService {
    boolean showDocument(URL url);
}
