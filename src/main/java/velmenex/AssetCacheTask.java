/*
 * Runs the asset cache setup off the main thread and reports completion to a callback on the main
 * thread.
 */
package velmenex;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import error.ApiError;
import callback.ResultCallback;

public class AssetCacheTask extends AsyncTask<Void, Void, Boolean> {
    private final ResultCallback<Void, ApiError> callback;
    private final WeakReference<Context> contextRef;

    public AssetCacheTask(Context context, ResultCallback<Void, ApiError> callback) {
        // Only the application context is kept, and weakly, so the task holds no activity.
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        AssetCacheInstaller.init(contextRef.get());
        // Copy and unzip failures are caught and printed inside the setup, so the task still
        // reports true afterwards.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (callback == null) return;
        if (success) {
            // The callback receives null because the task produces no result value.
            callback.onSuccess(null);
        } else {
            callback.onFail(null);
        }
    }
}
