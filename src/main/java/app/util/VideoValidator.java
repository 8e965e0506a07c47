package app.util;

import java.io.File;

/**
 * Checks a video file before it is sent.
 */
public final class VideoValidator {

    /** Largest video that may be sent: 100 MB. */
    public static final long MAX_BYTES = 100L * 1024 * 1024;

    private VideoValidator() {
    }

    /** Whether the file exists, is not empty and is at most {@link #MAX_BYTES}. */
    public static boolean isSizeValid(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0 && file.length() <= MAX_BYTES;
    }
}
