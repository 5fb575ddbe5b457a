/*
 * Unchecked exception that ApiManager.fetch throws on HTTP 429; CachingApiManager answers it with
 * a 20-second null cache entry.
 */
package tk.velmedex.common;

public class RatelimitedException extends RuntimeException {
    public RatelimitedException() {
    }

    public RatelimitedException(String message) {
        super(message);
    }

    public RatelimitedException(String message, Throwable cause) {
        super(message, cause);
    }

    public RatelimitedException(Throwable cause) {
        super(cause);
    }
}
