package app.util;

/**
 * Path helpers.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /** The last part of the path, after its last "/"; "" for null. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
