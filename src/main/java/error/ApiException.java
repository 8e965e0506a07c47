package error;

/**
 * An {@link ApiError} made from a state code and message, or from the exception that stopped
 * the request (code -1, the exception's message).
 */
public class ApiException extends ApiError {

    /** A failure with no cause given: code -1 and no message. */
    public ApiException() {
        this(-1, null);
    }

    public ApiException(int code, String message) {
        super(code, message);
    }

    public ApiException(Throwable cause) {
        super(-1, cause == null ? null : cause.getMessage());
    }
}
