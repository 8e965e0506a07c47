package app.util;

/**
 * Checks a picked video before it is uploaded.
 */
public final class VideoUtil {

    private VideoUtil() {
    }

    /** Whether the video can be uploaded, as {@link VideoValidator#isSizeValid} decides. */
    public static boolean isValidVideo(String path) {
        return VideoValidator.isSizeValid(path);
    }
}
