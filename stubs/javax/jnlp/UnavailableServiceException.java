/*
 * Stand-in for the JNLP API of Java Web Start, which no registry serves and no client runs here.
 */
package javax.jnlp;

public class UnavailableServiceException extends Exception {

    public UnavailableServiceException() {
        super();
    }

    public UnavailableServiceException(String message) {
        super(message);
    }
}
