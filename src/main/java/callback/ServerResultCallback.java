package callback;

/**
 * The {@link ResultCallback} of a server request.
 */
public interface ServerResultCallback<T, E> extends ResultCallback<T, E> {
}
