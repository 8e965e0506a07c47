/*
 * Callback that merges two result interfaces and adds success and cancel handlers.
 */
package app.result;

public interface Callback2<TData> extends result.ItemCallback<TData>, result.ActionCallback<TData> {

    void onSuccess(TData data);

    void onCancel();
}
