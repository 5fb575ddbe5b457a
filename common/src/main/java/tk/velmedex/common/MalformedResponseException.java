/*
 * Unchecked exception with a message and an optional cause, so methods that throw it need not
 * declare it.
 */
package tk.velmedex.common;

public class MalformedResponseException extends RuntimeException {
    public MalformedResponseException(String message) {
        super(message);
    }

    public MalformedResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
