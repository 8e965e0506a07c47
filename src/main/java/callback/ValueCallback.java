package callback;

/**
 * Callback that receives one value.
 */
public interface ValueCallback<T> {

    void onResult(T result);
}
