package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.common.FileResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import executor.TaskExecutor;

/**
 * Shrinks photos before upload: each is decoded at most {@value #MAX_SIDE} pixels on its longer
 * side and written as a JPEG to the app's cache folder. A file that is no image is handed on as
 * it is.
 */
public final class ImageCompressUtil {

    /** Receives the path of the result file. */
    public interface OnPathListener {
        void onPath(String path);
    }

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private ImageCompressUtil() {
    }

    private static void deliver(OnPathListener listener, String path) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPath(path));
        }
    }

    /** Compresses the photo in the background; the listener gets the new path on the main thread. */
    public static void compressImage(Context context, String path, OnPathListener listener) {
        TaskExecutor.getInstance().schedule(() -> {
            String out = compressFile(context, path);
            deliver(listener, out == null ? path : out);
        }, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Compresses the photo the URI names; the listener gets the new path on the main thread. */
    public static void compressImage(Context context, Uri uri, OnPathListener listener) {
        TaskExecutor.getInstance().schedule(() -> {
            String out = compressUri(context, uri);
            deliver(listener, out == null ? (uri == null ? null : uri.getPath()) : out);
        }, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Compresses each photo now; one result per path, with a null out file for a failure. */
    public static List<FileResult> compressImages(Context context, List<String> paths) {
        List<FileResult> results = new ArrayList<>();
        if (paths == null) {
            return results;
        }
        for (String path : paths) {
            results.add(result(compressFile(context, path)));
        }
        return results;
    }

    /** Compresses each photo now; one result per URI, with a null out file for a failure. */
    public static List<FileResult> compressUris(Context context, List<Uri> uris) {
        List<FileResult> results = new ArrayList<>();
        if (uris == null) {
            return results;
        }
        for (Uri uri : uris) {
            results.add(result(compressUri(context, uri)));
        }
        return results;
    }

    /** Writes the bitmap as a JPEG in the background; the listener gets its path (null on failure). */
    public static void saveBitmap(Context context, Bitmap bitmap, OnPathListener listener) {
        TaskExecutor.getInstance().schedule(() -> deliver(listener, write(context, bitmap)),
                0, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static FileResult result(String outfile) {
        FileResult result = new FileResult();
        result.success = outfile != null;
        result.outfile = outfile;
        return result;
    }

    private static String compressFile(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return write(context, BitmapFactory.decodeFile(path, options));
    }

    private static String compressUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return write(context, BitmapFactory.decodeStream(in, null, options));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static int sampleSize(int width, int height) {
        int size = 1;
        while (width / size > MAX_SIDE || height / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    private static String write(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
