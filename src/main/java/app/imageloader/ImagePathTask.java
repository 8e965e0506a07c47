/*
 * Resolves a content Uri to an image file path on a background thread. doInBackground queries the
 * content resolver for the media DATA column and reads the first row. onPostExecute, on the main
 * thread, passes the path to the callback, or reports a failure with code -1 when no path was
 * found.
 */
package app.imageloader;

import error.ApiError;
import error.ApiException;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import callback.ResultCallback;

public class ImagePathTask extends AsyncTask<Void, Void, String> {

    private ResultCallback<String, ApiError> callback;
    private WeakReference<Context> contextRef;
    private Uri uri;

    public ImagePathTask(Context context, Uri uri, ResultCallback<String, ApiError> callback) {
        // Only the application context is stored, and only weakly, so the task holds no strong
        // reference to the caller's context.
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.uri = uri;
        this.callback = callback;
    }

    /**
     * 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
     */
    @Override
    protected String doInBackground(Void... params) {
        Context context = contextRef.get();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        // A null cursor or a cursor with no rows both give a null result, which onPostExecute
        // reports as a failure.
        if (cursor == null) return null;
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        int column_index = cursor.getColumnIndex(proj[0]);
        // getColumnIndex returns -1 when the column is absent, and that case also becomes a null
        // path.
        String path = column_index < 0 ? null : cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * 耗时方法结束后执行该方法，主要是异步操作过程中在主线程中更新UI，运行在UI线程，可以更新UI
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (callback == null) {
            return;
        }
        // isEmpty treats null and "" alike, so every missing path ends in onFail.
        if (TextUtils.isEmpty(result)) {
            callback.onFail(new ApiException(-1, "imagePath is empty"));
        } else {
            callback.onSuccess(result);
        }

    }

}
