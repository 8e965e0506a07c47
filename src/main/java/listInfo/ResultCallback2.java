package listInfo;

/**
 * Single-outcome callback that hands back one value.
 */
public interface ResultCallback2<T> {

    void onResult(T result);
}
