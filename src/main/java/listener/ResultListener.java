package listener;

/**
 * Listener that receives one result value.
 */
public interface ResultListener<T> {

    void onResult(T result);
}
