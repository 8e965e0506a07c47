/*
 * Immutable pair of a data value and the Callback2 that handles it; both fields are set once, and
 * either may be null.
 */
package app.result;

public class Result<TData> {

    private final TData data;
    private final Callback2<TData> callback;

    public Result(TData data, Callback2<TData> callback) {
        this.data = data;
        this.callback = callback;
    }

    public Callback2<TData> getCallback() {
        return callback;
    }

    public TData getData() {
        return data;
    }
}
