package callback;

/**
 * Callback that hands back one value, most often whether something holds.
 */
public interface BooleanCallback<T> {

    void onResult(T result);
}
