package app.result;

/**
 * The outcome of a background task: its data on success, or the error it ended with.
 */
public class ResultHolder<TData, TError> {

    private TData data;
    private TError error;

    public void setData(TData data) {
        this.data = data;
    }

    public void setError(TError error) {
        this.error = error;
    }

    /** True unless an error was set. */
    public boolean isSuccess() {
        return error == null;
    }

    public TData data() {
        return data;
    }

    public TError getError() {
        return error;
    }
}
