/*
 * Carries a display message and an optional HTTP status for failed API calls; as an IOException it
 * can be caught together with network errors.
 */
package app.data;

import java.io.IOException;
import java.util.Map;

public final class ApiException extends IOException {
    public final Integer code;
    public final String message;

    public ApiException(String message, Integer statusCode, String code, Map details, int flags) {
        super(message);
        // The flag value 2 (bit 1) means the status code was left at its default
        if ((flags & 2) != 0) {
            statusCode = null;
        }
        this.message = message;
        this.code = statusCode;
    }

    public ApiException(String message, Integer statusCode, String code, Map details) {
        this(message, statusCode, code, details, 0);
    }

    @Override  // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
