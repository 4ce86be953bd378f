/*
 * Stand-in for the JNLP API of Java Web Start, which no registry serves and no client runs here.
 * No Web Start client is present, so every lookup fails and callers go on to their fallback.
 */
package javax.jnlp;

public final class ServiceManager {

    private ServiceManager() {
    }

    public static Object lookup(String name) throws UnavailableServiceException {
        throw new UnavailableServiceException("No JNLP client runs: " + name);
    }
}
