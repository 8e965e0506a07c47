/*
 * Gathers the device's videos and images from the media store into Album entries and returns them
 * through ResultCallback on the main thread. loadPhotosAndVideos runs the two loads one after the
 * other: the image query starts only from the video load's callback, and the two lists are then
 * merged and ordered newest first. Each load runs its query on AsyncTask's thread pool and wraps
 * the outcome in a ResultHolder, which onPostExecute turns into onSuccess or onFail. filterAlbums
 * and mergeAndSortByTime share the same descending sort by take time.
 */
package app.helper;

import error.ApiException;
import error.ErrorInfo;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import app.result.Result;
import app.result.ResultHolder;

import cn.calsaza.uikit.model.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

public class AlbumLoader {

    /**
     * If one load fails and the other succeeds, the caller does not see the failure. onFail
     * reaches the caller only when both loads fail, and then it carries the image load's error. A
     * video success followed by an image failure returns the videos alone, in the query's
     * ascending take-time order rather than newest first.
     */
    public static void loadPhotosAndVideos(final Context context, @NonNull final ResultCallback<List<Album>, ErrorInfo> callback) {
        loadVideos(context, new ResultCallback<List<Album>, ErrorInfo>() {

            @Override
            public void onSuccess(final List<Album> videos) {
                loadImages(context, new ResultCallback<List<Album>, ErrorInfo>() {

                    @Override
                    public void onSuccess(List<Album> images) {
                        // Videos come first in the merged list, so when a video and an image have
                        // equal take times the video stays ahead.
                        List<Album> albumList = mergeAndSortByTime(videos, images);
                        callback.onSuccess(albumList);
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        callback.onSuccess(videos);
                    }
                });
            }

            @Override
            public void onFail(ErrorInfo error) {
                loadImages(context, new ResultCallback<List<Album>, ErrorInfo>() {

                    @Override
                    public void onSuccess(List<Album> images) {
                        // Images alone, in the query's ascending take-time order, not re-sorted
                        // newest first.
                        callback.onSuccess(images);
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        callback.onFail(error);
                    }
                });
            }
        });
    }

    private static void loadVideos(final Context context, final ResultCallback<List<Album>, ErrorInfo> callback) {
        // doInBackground runs off the main thread and onPostExecute runs on it, so the callback
        // may touch UI. The thread-pool executor lets this task run alongside other AsyncTasks
        // instead of queuing behind them.
        new AsyncTask<Void, Void, ResultHolder<List<Album>, ErrorInfo>>() {

            @Override
            protected ResultHolder<List<Album>, ErrorInfo> doInBackground(Void... params) {
                ArrayList<Album> list = new ArrayList<>();

                ResultHolder<List<Album>, ErrorInfo> holder = new ResultHolder<List<Album>, ErrorInfo>();

                // A DATE_TAKEN sort order with no direction gives ascending order. A null cursor
                // means the query could not run; it becomes an ApiException error rather than an
                // empty list.
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_TAKEN);
                if (cursor == null) {
                    holder.setError(new ApiException());
                    return holder;
                }

                // moveToNext starts from the position before the first row, so every row is
                // visited. An empty cursor skips the loop and still gives a successful empty list.
                while (cursor.moveToNext()) {
                    Album album = new Album();
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    File parent = path == null ? null : new File(path).getParentFile();
                    // Rows with no path, or with a path that has no parent directory, are dropped;
                    // the parent folder's name becomes the entry's directory.
                    if (parent == null) {
                        continue;
                    }
                    String name = parent.getName();
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long takeTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    // Type 1 marks a video here, and loadImages uses 2 for images; only videos get
                    // a duration.
                    album.setType(1);
                    album.setSize(size);
                    album.setVideoDuration(duration);
                    album.setDirectory(name);
                    album.setPath(path);
                    album.setTakeTime(takeTime);
                    list.add(album);
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }

                // Reaching this point means success even when there were zero rows; only a null
                // cursor produces an error.
                holder.setData(list);

                return holder;
            }

            @Override
            protected void onPostExecute(ResultHolder<List<Album>, ErrorInfo> result) {
                if (!result.isSuccess()) {
                    callback.onFail(result.getError());
                } else {
                    callback.onSuccess(result.data());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void loadImages(final Context context, final ResultCallback<List<Album>, ErrorInfo> callback) {
        new AsyncTask<Void, Void, ResultHolder<List<Album>, ErrorInfo>>() {

            @Override
            protected ResultHolder<List<Album>, ErrorInfo> doInBackground(Void... params) {
                ResultHolder<List<Album>, ErrorInfo> holder = new ResultHolder<List<Album>, ErrorInfo>();

                ArrayList<Album> list = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_TAKEN);
                if (cursor == null) {
                    holder.setError(new ApiException());
                    return holder;
                }

                // moveToFirst returns false on an empty cursor, so the body never runs when there
                // are no rows. A continue inside a do-while jumps to the moveToNext condition, so
                // a skipped row still advances the cursor.
                if (cursor.moveToFirst()) {
                    do {
                        // 获取图片的路径
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        File parent = path == null ? null : new File(path).getParentFile();
                        if (parent == null) {
                            continue;
                        }
                        String name = parent.getName();

                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                        long takeTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        Album album = new Album();
                        album.setType(2);
                        album.setSize(size);
                        album.setDirectory(name);
                        album.setPath(path);
                        album.setTakeTime(takeTime);
                        list.add(album);
                    } while (cursor.moveToNext());
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }

                holder.setData(list);

                return holder;
            }

            @Override
            protected void onPostExecute(ResultHolder<List<Album>, ErrorInfo> result) {
                if (!result.isSuccess()) {
                    callback.onFail(result.getError());
                } else {
                    callback.onSuccess(result.data());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns a new list ordered by take time, newest first, and leaves oldList untouched. Each
     * element at i is swapped leftward past earlier elements with a smaller take time; the prefix
     * is already descending, so once an equal or larger time is met no further swaps happen.
     * Example with times 5, 9, 7: at i=1, 9 moves ahead of 5, giving 9, 5, 7; at i=2, 7 moves
     * ahead of 5, giving 9, 7, 5, and 7 is not greater than 9. Equal times keep their input order,
     * and the cost grows with the square of the size.
     */
    public static List<Album> filterAlbums(List<Album> oldList) {
        List<Album> newList = new ArrayList<>();
        newList.addAll(oldList);
        for (int i = 1; i < newList.size(); i++) {
            Album album = newList.get(i);
            for (int j = i - 1; j >= 0; j--) {
                if (album.getTakeTime() > newList.get(j).getTakeTime()) {
                    newList.set(j + 1, newList.get(j));
                    newList.set(j, album);
                }
            }
        }

        return newList;
    }

    /**
     * Concatenates list1 and then list2 into a fresh list and applies the same newest-first
     * ordering as filterAlbums, so neither input is modified.
     */
    private static List<Album> mergeAndSortByTime(List<Album> list1, List<Album> list2) {
        List<Album> newList = new ArrayList<>();
        newList.addAll(list1);
        newList.addAll(list2);
        for (int i = 1; i < newList.size(); i++) {
            Album album = newList.get(i);
            for (int j = i - 1; j >= 0; j--) {
                if (album.getTakeTime() > newList.get(j).getTakeTime()) {
                    newList.set(j + 1, newList.get(j));
                    newList.set(j, album);
                }
            }
        }

        return newList;
    }
}
