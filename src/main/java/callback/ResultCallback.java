package callback;

/**
 * Result of an asynchronous request: a value on success, an error on failure.
 */
public interface ResultCallback<T, E> {

    void onSuccess(T result);

    void onFail(E error);
}
