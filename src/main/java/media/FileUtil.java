package media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads files and bitmaps as bytes for upload.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(String path) {
        File file = getFile(path);
        if (file == null) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileBytes(String path) {
        return readBytes(path);
    }

    public static byte[] fileToBytes(String path) {
        return readBytes(path);
    }

    /** The file at the path, or null when there is none. */
    public static File getFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** The bitmap as JPEG bytes, or null for no bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The photo re-encoded as JPEG bytes, or null when it is no image. */
    public static byte[] compressImage(String path) {
        return bitmapToBytes(path == null ? null : BitmapFactory.decodeFile(path));
    }
}
