/*
 * Serves the device's media store to the app inside Robolectric under the "media" authority.
 * install clears the shared photo list and registers the provider; addPhoto then writes a real 8 x
 * 8 PNG into the cache's DCIM folder and records its path, byte length and taken time. query
 * answers an image URI with one row per recorded photo, in the order added, and any other URI,
 * videos included, with the same columns but no rows. insert, update and delete change nothing.
 */
package net.daldedex.portal.circle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as the album pages read it: the photos put here (real PNG files in the
 * app's cache) and no videos.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * Static so that photos added through the static addPhoto reach whichever provider instance
     * Robolectric created; each entry is {absolute path, byte length, taken time}.
     */
    private static final List<Object[]> PHOTOS = new ArrayList<>();

    /** Puts a photo taken at the given time into the media store; returns its path. */
    static String addPhoto(String name, long takenAt) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        // Result ignored: an existing folder is fine, and a failure shows up when the stream below
        // is opened.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect; the file is a real
            // decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The length is read after the stream has closed, so it is the final file size.
        PHOTOS.add(new Object[]{file.getAbsolutePath(), file.length(), takenAt});
        return file.getAbsolutePath();
    }

    /** Installs an empty media store on the device. */
    static void install() {
        PHOTOS.clear();
        // "media" is the MediaStore authority, so the app's queries on MediaStore URIs reach this
        // class.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The columns are fixed whatever projection is asked for; images get DURATION 0 since they
        // have none.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION});
        // A prefix test, so an image URI with an id appended still matches while a video URI does
        // not.
        if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            for (Object[] photo : PHOTOS) {
                // Selection, its arguments and the sort order are ignored; rows come back in the
                // order addPhoto added them.
                cursor.addRow(new Object[]{photo[0], photo[1], photo[2], 0L});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; it has nothing to set up.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
