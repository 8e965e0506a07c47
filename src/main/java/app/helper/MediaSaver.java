/*
 * Static helpers that move media between the network, app cache files, content URIs and the device
 * gallery. Images go one way: base64 text or a downloaded file is decoded to a Bitmap, and
 * saveBitmapToGallery writes it, reporting through an optional ResultCallback and a save notice.
 * Downloaded videos are written to a file, and on API 29+ they are inserted into the video
 * collection through buildVideoValues and copyToMediaStore. resolveFile turns a content or file
 * URI into a File, and for content it copies the data into cache when no readable path column
 * exists.
 */
package app.helper;

import error.ApiError;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import api2.DownloadApi;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import callback.ResultCallback;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import app.util.StreamUtil;

public class MediaSaver {

    /**
     * Acts only on API 29+ with a target SDK of at least 29: it streams the file into the
     * MediaStore row at insert and then deletes the source file. In any other case it does
     * nothing, and the file stays where it is.
     */
    private static void copyToMediaStore(Context context, ContentResolver cr, File file, Uri insert) throws IOException {
        if (Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29) {
            try (OutputStream openOutputStream = cr.openOutputStream(insert)) {
                Files.copy(file.toPath(), openOutputStream);
            }
            file.delete();
        }
    }


    /**
     * Copies the stream into the app cache dir and returns the new file, or returns null when ins
     * is null. The stream is left open for the caller, who owns it.
     */
    private static File copyStreamToCache(Context context, InputStream ins, String name) throws IOException {
        File file;
        OutputStream os = null;
        if (null != ins) {

            byte[] buffer = new byte[8 * 1024];
            File cacheDir = context.getCacheDir();
            // getName strips directories, so a name of "a/b/c.jpg" becomes cacheDir/c.jpg.
            file = new File(cacheDir, new File(name).getName());
            // Rejects any name whose canonical path falls outside the cache dir, such as "..",
            // which getName leaves unchanged.
            if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + name);
            }
            // An existing file with the same name is replaced, so two copies with equal display
            // names overwrite each other.
            if (file.exists()) {
                file.delete();
            }
            os = new FileOutputStream(file);
            try {
                int bytesRead = 0;
                // read returns -1 at end of stream, and each chunk of up to 8 KiB is written with
                // only the number of bytes actually read.
                while ((bytesRead = ins.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                }
                os.flush();
            } finally {
                // A failure to close is only printed, and the file is still returned.
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            file = null;
        }
        return file;
    }

    /**
     * Returns true for a null or empty path and for a file that does not exist; otherwise it
     * returns the result of delete. The scan-file broadcast for the path is sent whether or not
     * the delete succeeded.
     */
    public static boolean deleteFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        boolean deleted = true;
        File file = null;
        if (!TextUtils.isEmpty(path) && (file = new File(path)).exists()) {
            deleted = file.delete();
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
        return deleted;
    }


    /**
     * Resolves a content URI to a File. It tries the DATA column first. If that column is blank,
     * or names a missing or zero-length file, it copies the content to cache under DISPLAY_NAME.
     * Returns null when the query gives no cursor or both routes fail.
     */
    private static File getFileFromUri(Context context, @NonNull Uri uri) {
        File file = null;
        String path = "";
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            int index = cursor.getColumnIndex(projection[0]);
            int fileNameIdx = cursor.getColumnIndex(projection[1]);

            // A missing column (index -1) or an empty result leaves the path blank, which forces
            // the copy fallback below.
            if (index < 0 || !hasRow) {
                path = "";
            } else {
                path = cursor.getString(index);
            }
            String fileName = (fileNameIdx < 0 || !hasRow) ? "" : cursor.getString(fileNameIdx);
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }
            if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(path)) {
                path = getPathFromInputStream(context, uri, fileName);
            }
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }
        }
        return file;
    }


    /**
     * Opens the URI's stream, copies it to cache and returns the path of the copy. It returns null
     * when the URI has no authority or when any step throws; the exception is only logged. Any
     * stream that was opened is closed here.
     */
    private static String getPathFromInputStream(Context context, Uri uri, String displayName) {
        InputStream is = null;
        String path = null;
        if ((uri.getAuthority() != null)) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                File file = copyStreamToCache(context, is, displayName);

                path = file.getPath();
            } catch (Exception e) {
                Logger.e("getPathFromInputStreamUri err=" + e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    Logger.e("getPathFromInputStreamUri err=" + e);
                }
            }
        }
        return path;
    }


    /**
     * Reads the DATA column of the first row for the URI. saveBitmapToGallery uses it after
     * insertImage to find the file to scan.
     */
    private static String getDataColumnPath(Uri uri, Context context) {
        String[] projection = new String[1];
        projection[0] = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * Builds the values for a MediaStore video row from the file's name and size, with MIME type
     * video/mp4. The taken, modified and added dates all get the same dateTaken. On API 29+ it
     * also sets RELATIVE_PATH to DCIM/ followed by the package name.
     */
    public static ContentValues buildVideoValues(Context context, File videoFile, long dateTaken) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken);
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }


    /**
     * Writes the bitmap as JPEG at quality 100 into cache/circle/image and returns the file's
     * path. It returns null if no output stream opens and an empty string if the file cannot be
     * created. createTempFile inserts a random part between prefix and suffix, which gives names
     * like <millis>.jpg<random>.jpg.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        File cacheFile = new File(context.getCacheDir().getPath() + File.separator + "circle" + File.separator + "image");
        String cacheImagePath = "";
        try {
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            File destFile = File.createTempFile(fileName, ".jpg", cacheFile);
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            /** --------  start write cache --------  */
            Uri uri = Uri.fromFile(destFile);
            try {
                OutputStream os = context.getContentResolver().openOutputStream(uri);
                if (null == os) {
                    return null;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            cacheImagePath = destFile.getPath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheImagePath;
    }

    /**
     * 保存base64图片到媒体库
     *
     * @param context
     * @param base64Data
     */
    public static void saveBase64Image(final Context context, final String base64Data, String siteDescription, ResultCallback<Boolean, ApiError> resultCallback) {
        // Null, empty, malformed or undecodable input returns without calling resultCallback, so
        // the caller gets no result in those cases.
        if (null == base64Data || TextUtils.isEmpty(base64Data)) {
            return;
        }

        byte[] imgData = null;
        // Data-URI form, for example "data:image/jpeg;base64,<payload>": only the text after the
        // first comma is decoded. Base64.decode throws IllegalArgumentException on bad input, and
        // that exception is not caught here.
        if (base64Data.contains("base64,")) {
            String[] baseStr = base64Data.split(",");
            if (baseStr.length < 2)
                return;
            imgData = Base64.decode(baseStr[1], Base64.DEFAULT);
        } else {
            imgData = Base64.decode(base64Data, Base64.DEFAULT);
        }


        // decodeByteArray returns null when the bytes are not an image format it can decode.
        Bitmap finalBitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        if (finalBitmap == null)
            return;

        MediaSaver.saveBitmapToGallery(context, finalBitmap, siteDescription, resultCallback);

    }


    /**
     * Saves the bitmap to the shared image collection as JPEG_<millis>.jpg. Below API 29 it uses
     * insertImage and then sends a media scan for the row's file path. On 29+ it inserts a row
     * under Pictures/ and compresses straight into it. resultCallback may be null, and a
     * successful save also triggers notifySaveSuccess.
     */
    public static void saveBitmapToGallery(final Context context, final Bitmap bitmap, String siteDescription, ResultCallback<Boolean, ApiError> resultCallback) {
        String displayName = "JPEG_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT < 29) {
            String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, displayName, null);
            // insertImage returns the new row's URI as a string, or null if the insert failed.
            if (inserted == null) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(false);
                }
                return;
            }
            Uri uri = Uri.parse(inserted);
            String path = getDataColumnPath(uri, context);
            // An empty DATA path ends the call with neither a callback nor a save notice.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
                context.sendBroadcast(intent);

                if (resultCallback != null) {
                    resultCallback.onSuccess(true);
                }

                CommonUtil.notifySaveSuccess(context, siteDescription);

            }
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DESCRIPTION, "");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.TITLE, displayName);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");  //update item path, setting DATA automatically
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri insert = context.getContentResolver().insert(external, values);

            OutputStream outputStream = null;
            try {
                outputStream = context.getContentResolver().openOutputStream(insert);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                // Closing before onSuccess means the JPEG is fully written before the caller hears
                // of it. The close in finally repeats this quietly.
                StreamUtil.closeQuietly(outputStream);

                if (resultCallback != null) {
                    resultCallback.onSuccess(true);
                }
                CommonUtil.notifySaveSuccess(context, siteDescription);

            } catch (Exception e) {
                e.printStackTrace();
                if (resultCallback != null) {
                    resultCallback.onSuccess(false);
                }
            } finally {
                StreamUtil.closeQuietly(outputStream);
            }
        }

    }


    /**
     * Downloads fileUrl and writes the body to a JPEG_<millis>_<random>.jpg temp file in external
     * cache. It then requests a scan of that file, decodes it and saves the Bitmap to the gallery
     * with no result callback. Progress updates and download failures are ignored.
     */
    public static void downloadImage(final Context context, String fileUrl, String siteDescription) {
        if (null == context || null == fileUrl || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        DownloadApi downloadApi = new DownloadApi((mProgress, mTotal, done) -> {

        });


        downloadApi.downloadFile(fileUrl, new ResultCallback<ResponseBody, ApiError>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {

                BufferedSink sink = null;
                try {
                    File file = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_",
                            ".jpg", context.getExternalCacheDir());

                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(responseBody.source());
                    // Closed explicitly before decoding so that the file is complete on disk,
                    // while the close in finally covers the exception paths.
                    sink.close();
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    context.sendBroadcast(intent);

                    Bitmap finalBitmap = BitmapFactory.decodeFile(file.getPath());
                    MediaSaver.saveBitmapToGallery(context, finalBitmap, siteDescription, null);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (null != sink) {
                            sink.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        });

    }

    /**
     * Downloads an MP4. Below API 29 it writes straight into the public DCIM folder and requests a
     * media scan. On 29+ it writes to external cache and inserts the file into the video
     * collection, and it shows the save notice only if that insert succeeds. Progress and failures
     * are ignored.
     */
    public static void downloadVideo(final Context context, String fileUrl, String siteDescription) {
        if (null == context || null == fileUrl || TextUtils.isEmpty(fileUrl)) {
            return;
        }

        DownloadApi downloadApi = new DownloadApi((bytesRead, contentLength, done) -> {

        });


        downloadApi.downloadFile(fileUrl, new ResultCallback<ResponseBody, ApiError>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {

                BufferedSink sink = null;
                try {
                    String fileName = "VIDEO_" + System.currentTimeMillis() + "_";

                    File directory = null;
                    if (Build.VERSION.SDK_INT < 29) {
                        directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    } else {
                        directory = context.getExternalCacheDir();
                    }
                    // createTempFile adds a random part, which gives names like
                    // VIDEO_<millis>_<random>.mp4.
                    File file = File.createTempFile(fileName, ".mp4", directory);

                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(responseBody.source());
                    sink.close();

                    if (Build.VERSION.SDK_INT < 29) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                        context.sendBroadcast(intent);
                    } else {
                        String path = file.getPath();

                        if (insertVideoToMediaStore(context, path)) {
                            CommonUtil.notifySaveSuccess(context, siteDescription);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (null != sink) {
                            sink.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        });

    }

    /**
     * Inserts a video row built by buildVideoValues, copies the file into it, sets IS_PENDING to 0
     * and then broadcasts a scan of the row's URI. Any exception is printed and makes the method
     * return false.
     */
    private static boolean insertVideoToMediaStore(Context context, String videoPath) {
        boolean insertSuccess;
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            File videoFile = new File(videoPath);
            long dateTaken = System.currentTimeMillis();
            ContentValues contentValues = buildVideoValues(context, videoFile, dateTaken);

            Uri insertVideoUri = resolver.insert(url, contentValues);

            copyToMediaStore(context, resolver, videoFile, insertVideoUri);

            // The values are cleared so that the update changes only IS_PENDING.
            contentValues.clear();
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(insertVideoUri, contentValues, null, null);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertVideoUri));

            insertSuccess = true;
        } catch (Exception e) {
            insertSuccess = false;
            e.printStackTrace();
        }
        return insertSuccess;
    }

    /**
     * Maps a URI to a File: content URIs go through getFileFromUri and file URIs use their path. A
     * null URI, a missing scheme or any other scheme gives null.
     */
    public static File resolveFile(final Context context, Uri fileUri) {
        if (fileUri == null) {
            return null;
        }
        File file = null;
        String scheme = fileUri.getScheme();

        if (scheme != null && !TextUtils.isEmpty(scheme)) {
            if (scheme.equals("content")) {
                file = getFileFromUri(context, fileUri);
            } else if (scheme.equals("file")) {
                file = new File(fileUri.getPath());
            }
        }
        return file;
    }


}
