package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zxy.tiny.common.FileResult;

import java.util.List;

/**
 * Shrinks media before upload, as {@link ImageCompressUtil} does. Videos are uploaded as they
 * are: the listener gets the same path.
 */
public final class FileCompressor {

    private FileCompressor() {
    }

    public static List<FileResult> compressImages(Context context, List<String> paths) {
        return ImageCompressUtil.compressImages(context, paths);
    }

    public static List<FileResult> compressImageUris(Context context, List<Uri> uris) {
        return ImageCompressUtil.compressUris(context, uris);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, ImageCompressUtil.OnPathListener listener) {
        ImageCompressUtil.saveBitmap(context, bitmap, listener);
    }

    public static void compressVideo(Context context, String path, ImageCompressUtil.OnPathListener listener) {
        if (listener != null) {
            listener.onPath(path);
        }
    }
}
