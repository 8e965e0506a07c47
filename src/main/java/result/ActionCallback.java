package result;

/**
 * Two-outcome callback of a list item's action: the item on success, or a cancel.
 */
public interface ActionCallback<T> {

    void onSuccess(T data);

    void onCancel();
}
