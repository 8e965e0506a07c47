package error;

/**
 * A failed request: the server's state code (or HTTP status, or -1) and its message.
 * The callers read the two values under several names; each name returns the same value.
 */
public class ApiError extends ErrorInfo {

    public ApiError(int code, String message) {
        super(code, message);
    }

    public int getErrCode() {
        return getCode();
    }

    public int getErrorCode() {
        return getCode();
    }

    public int getState() {
        return getCode();
    }

    public String getErrMsg() {
        return getMessage();
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getMsg() {
        return getMessage();
    }

    public String getInfo() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "ApiError{code=" + getCode() + ", message=" + getMessage() + "}";
    }
}
