package error;

/**
 * An {@link ApiError} made from a state code and message, or from the exception that stopped
 * the request (code -1, the exception's message).
 */
public class ApiException extends ApiError {

    private final Throwable cause;

    public ApiException(int code, String message) {
        super(code, message);
        this.cause = null;
    }

    public ApiException(Throwable cause) {
        super(-1, cause == null ? null : cause.getMessage());
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
