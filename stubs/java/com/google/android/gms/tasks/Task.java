// Stands in for Google Play services' Task; Play services are not served.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that is already done: it holds a result, or failed. */
public class Task<T> {

    private final boolean successful;
    private final T result;

    private Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(true, result);
    }

    public static <T> Task<T> forFailure() {
        return new Task<>(false, null);
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The result; a failed task has none to give. */
    public T getResult() {
        if (!successful) {
            throw new IllegalStateException("the task failed");
        }
        return result;
    }

    /** Tells the listener, on the main thread, that the task is done. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
