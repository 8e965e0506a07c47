/*
 * Copies the bundled HNVideo asset folder into the app's cache folder, then extracts each zip
 * found at the top level of that copy into the same folder. init must run first: it sets the two
 * static paths the other steps build on, then runs the copy and the extraction in that order,
 * since the extraction reads the copied files. Existing cached files and already-extracted
 * archives are left alone, so a later run fills in only what is missing.
 */
package velmenex;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.common.logger.Logger;
import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetCacheInstaller {
    private static String videoDir;
    private static String cacheRoot;

    /**
     * 解压缩功能. 将zipFile（指定压缩文件） 解压缩到folderPath（指定目录）中.
     */
    private static void unzip(String zipFile, String folderPath) throws Exception {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                // Entry names use / and a folder entry ends with it, so the last character is cut
                // off to get the folder name.
                final String fileName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    String folderName = fileName.substring(0, fileName.length() - 1);
                    File folder = new File(folderPath + File.separator + folderName);
                    folder.mkdirs();
                } else {
                    File file = new File(folderPath + File.separator + fileName);
                    // createNewFile throws if the parent folder does not exist yet, so it is
                    // created first.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    // 获取文件输出流
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // 读取压缩文件内容
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    }
                }
            }
        }
    }

    public static void init(Context context) {
        // The cache path ends with a separator so that asset-relative paths can be appended
        // directly.
        cacheRoot = StorageUtils.getCacheDirectory(context).getAbsolutePath() + File.separator;
        videoDir = cacheRoot + "HNVideo" + File.separator;
        File fileDir = new File(videoDir);
        copyAssets(context, "HNVideo");
        // The folder is created after the copy because, when the asset folder is empty or missing,
        // copyAssets makes no folder and the listing below needs one.
        fileDir.mkdirs();
        unzipAll();
    }

    /**
     * Recursive. list() returns an empty array for a plain file, so a non-empty result means a
     * folder. Cached files that already exist are skipped and never overwritten; folders are
     * always walked, so a file that a failed copy removed is copied again.
     */
    private static void copyAssets(Context context, String path) {
        try {
            String[] fileNames = context.getAssets().list(path);
            if (fileNames.length > 0) {
                File file = new File(cacheRoot + path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    if (!new File(cacheRoot + path + File.separator + fileName).isFile()) {
                        // Each recursive call catches its own IOException, so one failed file
                        // still lets its siblings be copied.
                        copyAssets(context, path + "/" + fileName);
                    }
                }
            } else {
                Logger.getDefaultLogger().d("copy...." + cacheRoot + path);
                try (OutputStream myOutput = new FileOutputStream(cacheRoot + path);
                     InputStream myInput = context.getAssets().open(path)) {
                    byte[] buffer = new byte[8192];
                    int length = myInput.read(buffer);
                    while (length > 0) {
                        myOutput.write(buffer, 0, length);
                        length = myInput.read(buffer);
                    }
                    myOutput.flush();
                } catch (IOException e) {
                    // A half-written file is removed so that the next run does not treat it as
                    // complete and skip it.
                    new File(cacheRoot + path).delete();
                    throw e;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isZipName(File dir, String name) {
        return !TextUtils.isEmpty(name) && name.endsWith(".zip");
    }

    private static void unzipAll() {
        File file = new File(cacheRoot + "HNVideo");
        File[] zipFiles = file.listFiles(AssetCacheInstaller::isZipName);
        if (zipFiles == null || zipFiles.length == 0) return;
        for (File zipFile : zipFiles) {
            // The filter guarantees a .zip ending, so a dot is always found; for
            // /cache/HNVideo/a.zip the checked path is /cache/HNVideo/a.
            int lastSep = zipFile.getAbsolutePath().lastIndexOf(".");
            String unZipFileName = zipFile.getAbsolutePath().substring(0, lastSep);
            // Extraction runs only while nothing named like the archive without .zip exists, so an
            // archive whose contents never create that name is extracted again on every run. A
            // failed archive is printed, and the remaining archives are still processed.
            if (!new File(unZipFileName).exists()) {
                try {
                    unzip(zipFile.getAbsolutePath(), cacheRoot + "HNVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
