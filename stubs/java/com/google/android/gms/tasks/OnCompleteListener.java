// Stands in for Google Play services' OnCompleteListener (tasks); Play services are not served.
package com.google.android.gms.tasks;

/** Hears a task finish. */
public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
