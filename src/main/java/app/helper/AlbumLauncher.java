package app.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import cn.calsaza.function.util.Logger;

/**
 * Opens the system album, file picker or camera for a result. The camera writes to a new file
 * in the app's cache folder, whose path is handed to the caller before the camera opens.
 */
public final class AlbumLauncher {

    /** Receives the path the camera will write to. */
    public interface OnPathListener {
        void onPath(String path);
    }

    private AlbumLauncher() {
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.e("AlbumLauncher | nothing handles " + intent.getAction());
        }
    }

    /** The album, to pick one image. */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, requestCode);
    }

    public static void pickImage(Activity activity, int requestCode) {
        openAlbum(activity, requestCode);
    }

    public static void pickSingleImage(Activity activity, int requestCode) {
        openAlbum(activity, requestCode);
    }

    /** The file picker, to pick one image file. */
    public static void pickImageFile(Activity activity, int requestCode) {
        pickFile(activity, requestCode, "image/*");
    }

    /** The file picker, to pick one video file. */
    public static void pickVideoFile(Activity activity, int requestCode) {
        pickFile(activity, requestCode, "video/*");
    }

    private static void pickFile(Activity activity, int requestCode, String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        start(activity, intent, requestCode);
    }

    /** The camera, to take a photo into a new file. */
    public static void captureImage(Activity activity, int requestCode, OnPathListener listener) {
        capture(activity, requestCode, listener, MediaStore.ACTION_IMAGE_CAPTURE, ".jpg");
    }

    public static void takePhoto(Activity activity, int requestCode, OnPathListener listener) {
        captureImage(activity, requestCode, listener);
    }

    public static void startCapture(Activity activity, int requestCode, OnPathListener listener) {
        captureImage(activity, requestCode, listener);
    }

    public static void launchCamera(Activity activity, int requestCode, OnPathListener listener) {
        captureImage(activity, requestCode, listener);
    }

    /** The camera, to record a video into a new file. */
    public static void captureVideo(Activity activity, int requestCode, OnPathListener listener) {
        capture(activity, requestCode, listener, MediaStore.ACTION_VIDEO_CAPTURE, ".mp4");
    }

    public static void recordVideo(Activity activity, int requestCode, OnPathListener listener) {
        captureVideo(activity, requestCode, listener);
    }

    private static void capture(Activity activity, int requestCode, OnPathListener listener, String action, String suffix) {
        if (activity == null) {
            return;
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "capture_" + System.currentTimeMillis() + suffix);
        if (listener != null) {
            listener.onPath(file.getAbsolutePath());
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, requestCode);
    }
}
