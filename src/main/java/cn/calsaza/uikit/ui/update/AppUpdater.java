/*
 * Checks the server for a newer app version, offers it in an UpdateDialogFragment, downloads the
 * APK while showing a progress notification, and starts the system installer. checkUpdate fetches
 * the version and hands it to checkVersion, which compares dotted version names and shows the
 * dialog. Confirming either starts downloadApk or opens the unknown-sources settings screen.
 * Progress and the outcome are posted to UpdateHandler as codes 101 (progress), 102 (file written)
 * and 103 (failed), so notification changes run on the looper of the thread that built the
 * updater. The static fields isDownloading, pendingInstall and downloadProgress are shared by
 * every instance.
 */
package cn.calsaza.uikit.ui.update;

import error.ApiError;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cn.calsaza.business.model.AppVersion;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.splash.SplashActivity;

import api2.DownloadApi;
import api2.ServerApiClient;

import callback.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import res.AppIconRes;
import res.StringIds;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

public class AppUpdater {

    private final String tag = AppUpdater.class.getSimpleName();
    /**
     * Host activity, used for context, strings, the fragment manager and starting the installer.
     */
    private BaseActivity activity;
    private NotificationManager notificationManager;
    /**
     * Kept so that progress updates reuse one builder; it is set to null when the notification is
     * cancelled, which makes later 101 messages do nothing.
     */
    private NotificationCompat.Builder notificationBuilder;
    private UpdateHandler handler;

    /**
     * Last whole percent that was posted; it is reset to 0 when a download succeeds or fails.
     */
    private static int downloadProgress = 0;

    /**
     * Set to true when a download finishes on Android 10+ while the app is not in the foreground,
     * instead of calling installApk; this class never clears it.
     */
    public static boolean pendingInstall = false;

    /**
     * True from the start of downloadApk until the handler processes 102 or 103; onConfirm checks
     * it so that it does not start a second download.
     */
    public static boolean isDownloading = false;

    /**
     * The app's external "apk" directory plus packageName + ".apk", so every download overwrites
     * the same file.
     */
    private String apkPath;

    /**
     * These texts are read once in the constructor, from the site config when one exists,
     * otherwise from string resources.
     */
    private String completeText;
    private String failedText;
    private String notificationText;
    private String startText;
    private String progressText;

    /**
     * 将字符串转成数字型的
     */
    private int parseVersionPart(String part) {
        // A null or empty part counts as 0.
        if (TextUtils.isEmpty(part)) {
            return 0;
        }
        // Non-digits are stripped, so "3-beta2" becomes 32 and "rc" becomes 0.
        String digits = TextUtils.isDigitsOnly(part) ? part : part.replaceAll("\\D", "");
        // A digit run beyond int range makes parseInt throw NumberFormatException.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * 将空字符串的部位补上指定的字符串
     *
     * @param parts 待补全的字符串数组
     * @param fill  填空位的字符
     * @return 根据字符串数量补全的字符串列表
     */
    private String[] fillEmptyParts(String[] parts, String fill) {
        // Null input returns null rather than an empty array.
        if (parts == null) {
            return null;
        }

        int length = parts.length;

        String[] newParts = new String[length];

        for (int i = 0; i < length; i++) {
            // This catches both the null slots added by Arrays.copyOf and empty tokens, such as
            // the middle one in "1..2".
            if (parts[i] == null || TextUtils.isEmpty(parts[i])) {
                newParts[i] = fill;
            } else {
                newParts[i] = parts[i];
            }
        }

        return newParts;
    }

    /**
     * 新版本名称大于当前版本名称则返回true
     */
    private boolean isNewerVersion(@NonNull String newVerName, @NonNull String curVerName) {
        // Tokens are compared from the left and the first unequal pair decides; equal versions
        // give false.
        boolean hasNew = false;

        String[] newVerTokens = newVerName.split("\\.");
        String[] curVerTokens = curVerName.split("\\.");

        int newVerSize = newVerTokens.length;
        int curVerSize = curVerTokens.length;

        int maxSize = Math.max(newVerSize, curVerSize);

        //补齐位数，使得可以循环比较大小
        String[] newToken = Arrays.copyOf(newVerTokens, maxSize);
        String[] curToken = Arrays.copyOf(curVerTokens, maxSize);

        // Padding makes "1.2" against "1.2.1" compare 1.2.0 with 1.2.1, which returns true.
        newToken = fillEmptyParts(newToken, "0");
        curToken = fillEmptyParts(curToken, "0");

        for (int i = 0; i < maxSize; i++) {
            int newVersion = parseVersionPart(newToken[i]);
            int curVersion = parseVersionPart(curToken[i]);

            // Example: "2.0" against "1.9" returns true on the first token, 2 > 1.
            if (newVersion > curVersion) {
                hasNew = true;
                break;
            } else if (newVersion < curVersion) {
                // A smaller earlier token ends the loop with false whatever follows, e.g. "1.10"
                // against "2.0".
                break;
            }
        }

        return hasNew;
    }

    /**
     * Handler messages run on Looper.myLooper(), so the updater has to be built on a thread that
     * has a looper.
     */
    public AppUpdater(BaseActivity activity) {
        this.activity = activity;
        handler = new UpdateHandler(Looper.myLooper(), this);
        loadTexts();
    }

    /**
     * Because the texts are loaded only here, a language change after construction is not picked
     * up.
     */
    private void loadTexts() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(activity);
        completeText = textSiteConfigResp == null ? activity.getString(StringIds.download_success_click_to_install) : textSiteConfigResp.getTextDownloadSuccessAndClickToInstall();
        failedText = textSiteConfigResp == null ? activity.getString(StringIds.download_failed) : textSiteConfigResp.getTextDownloadFailed();
        notificationText = textSiteConfigResp == null ? activity.getString(StringIds.download_notification) : textSiteConfigResp.getTextDownloadNotification();
        startText = textSiteConfigResp == null ? activity.getString(StringIds.start_download) : textSiteConfigResp.getTextStartDownload();
        progressText = textSiteConfigResp == null ? activity.getString(StringIds.download_in_progress) : textSiteConfigResp.getTextDownloadInProgress();
    }

    /**
     * A null version, an empty remote version name or a version that is not strictly newer only
     * logs and returns, with no dialog.
     */
    private void checkVersion(AppVersion appVersion) {
        if (null == appVersion) {
            Logger.i(tag + ", " + "已经是最新版本");
            return;
        }
        PackageInfo packageInfo;
        try {
            Context context = activity.getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String localVersionName = packageInfo.versionName;
            if (TextUtils.isEmpty(appVersion.getVersionName())) {
                Logger.i(tag + ", " + "已经是最新版本");
                return;
            }
            if (!isNewerVersion(appVersion.getVersionName(), localVersionName)) {
                Logger.i(tag + ", " + "已经是最新版本");
                return;
            }

            UpdateDialogFragment updateDialog = UpdateDialogFragment.newInstance(appVersion);
            updateDialog.setListener(new UpdateDialogFragment.UpdateListener() {
                @Override
                public void onConfirm() {
                    // Pressing confirm again during a download only shows progressText.
                    if (!isDownloading) {
                        File externalApkFile = activity.getExternalFilesDir("apk");
                        if (null == externalApkFile) return;
                        // apkPath is set before the download, or before the settings detour, so
                        // that installApk can find the file later.
                        String externalApkPath = externalApkFile.getAbsolutePath() + "/";
                        String apkName = activity.getPackageName() + ".apk";
                        apkPath = externalApkPath + apkName;

                        // From Android 8 the install permission is per app; without it the user is
                        // sent to this package's unknown-sources screen, no download starts here,
                        // and the activity receives the result with request code 200.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            PackageManager pm = activity.getPackageManager();
                            boolean haveInstallPermission = pm.canRequestPackageInstalls();
                            if (haveInstallPermission) {
                                downloadApk(appVersion);
                            } else {
                                Logger.i("打开未知来源页面");
                                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                activity.startActivityForResult(intent, 200);
                            }
                        } else {
                            downloadApk(appVersion);
                        }
                    } else {
                        CommonUtil.showToast(activity, progressText);
                    }

                    // For a forced update the dialog stays open after confirm; it is also
                    // non-cancelable and its close button is hidden.
                    if (!appVersion.isForceUpdate()) {
                        updateDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onCancel() {
                    updateDialog.dismissAllowingStateLoss();
                }
            });

            // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
            // the activity state is saved.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(updateDialog, "")
                    .commitAllowingStateLoss();

        } catch (PackageManager.NameNotFoundException e) {
            Logger.i(tag + e.getMessage());
        }
    }

    // 显示下载进度的通知
    private void showProgressNotification() {
        String progressTitle = activity.getString(StringIds.download_progress_title);

        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channel id "update" matches the channel created below on Android 8+.
        notificationBuilder = new NotificationCompat.Builder(activity, "update");

        //点击进度条通知跳转到首页
        Intent intentApp = new Intent(Intent.ACTION_MAIN);
        intentApp.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit component, so tapping the notification opens SplashActivity.
        intentApp.setComponent(new ComponentName(activity.getBaseContext(), SplashActivity.class));
        intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Android 12+ requires an explicit mutability flag
        PendingIntent pIntentApp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntentApp = PendingIntent.getActivity(activity.getBaseContext(), 0, intentApp, PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Below Android 12, FLAG_ONE_SHOT lets the content intent fire only once.
            pIntentApp = PendingIntent.getActivity(activity.getBaseContext(), 0, intentApp, PendingIntent.FLAG_ONE_SHOT);
        }

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance with the sound turned off, so the progress shows prominently without
            // a sound on each update.
            NotificationChannel notificationChannel = new NotificationChannel("update", notificationText, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            // The notification is ongoing and not auto-cancelled, so it stays until it is
            // cancelled in code; the bar starts at 0 of 100.
            notification = notificationBuilder
                    .setContentTitle(progressTitle)
                    .setContentText("0%")
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(AppIconRes.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), AppIconRes.app_icon))
                    .setProgress(100, 0, false)
                    .setContentIntent(pIntentApp).build();
        } else {
            // Before Android 8 there are no channels, so the priority is set on the builder
            // instead.
            notification = notificationBuilder
                    .setContentTitle(progressTitle)
                    .setContentText("0%")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(AppIconRes.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), AppIconRes.app_icon))
                    .setProgress(100, 0, false)
                    .setContentIntent(pIntentApp).build();
        }

        // Id 2 is the one notification id that the handler and refreshUpdateState update and
        // cancel.
        notificationManager.notify(2, notification);
    }

    /**
     * DownloadApi calls this with bytes received and total bytes. The integer percent (e.g. 512 of
     * 2048 gives 25) is posted as 101 only when it changes, which limits notification updates to
     * about 101 per download.
     */
    private void onDownloadProgress(long downloadSize, long totalSize, boolean downloading) {
        int downloadPercent = (int) (downloadSize * 100 / totalSize);
        if (downloadPercent == downloadProgress) {
            return;
        }
        // The value is stored before posting so the handler reads the latest percent.
        downloadProgress = downloadPercent;
        handler.sendEmptyMessage(101);
    }

    private void startInstallIntent(Context context, String apkPath) {

        if (null == context) {
            return;
        }

        // With no recorded path, it rebuilds the same location that the download writes to.
        if (TextUtils.isEmpty(apkPath)) {
            File externalApkFile = activity.getExternalFilesDir("apk");
            if (null == externalApkFile) return;
            String externalApkPath = externalApkFile.getAbsolutePath() + "/";
            String apkName = activity.getPackageName() + ".apk";
            this.apkPath = externalApkPath + apkName;
            apkPath = this.apkPath;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判读版本是否在7.0以上
            //临时授权Android N版本的Intent使用文件，Intent使用完成后，授权自动清除
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // setFlags replaces the earlier read-grant flag, so addFlags on the next line adds it
            // back next to NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Called by downloadApk after the file is written, and available to callers that install
     * later, e.g. when pendingInstall is set.
     */
    public void installApk() {
        startInstallIntent(activity, apkPath);
    }

    /**
     * Returns quietly when there is no activity, no network, or when CommonUtil.hasPermission
     * reports that REQUEST_INSTALL_PACKAGES is not granted.
     */
    public void checkUpdate() {
        if (null == activity) {
            return;
        }

        Context context = activity.getApplicationContext();
        if (!CommonUtil.isNetworkAvailable(context)) {
            return;
        }

        if (!CommonUtil.hasPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            return;
        }

        new ServerApiClient(activity).getAppVersion(new ResultCallback<AppVersion, ApiError>() {
            @Override
            public void onSuccess(AppVersion appVersion) {
                // The fetched version is stored through AppInfoUtils before it is checked.
                AppInfoUtils.setAppVersion(activity, appVersion);
                checkVersion(appVersion);
            }

            @Override
            public void onFail(ApiError err) {
                Logger.i(tag + ",getAppConfigInfo failed, errCode:" + err.getErrorCode() + "  errMsg:" + err.getErrorMsg());
            }
        });
    }

    /**
     * Cancels notification 2 if a manager already exists, otherwise only obtains the manager; in
     * both cases the builder is dropped so that later 101 messages change nothing.
     */
    public void refreshUpdateState() {
        if (notificationManager != null) {
            notificationManager.cancel(2);
        } else if (activity != null) {
            notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationBuilder = null;
    }

    public void downloadApk(AppVersion appVersion) {
        // A null version or an empty URL returns before any state changes.
        if (null == appVersion) return;
        if (TextUtils.isEmpty(appVersion.getApkUrl())) {
            return;
        }
        CommonUtil.showToast(activity, startText);
        // Set before the request so that a second confirm sees the download as running.
        isDownloading = true;
        showProgressNotification();
        String url = appVersion.getApkUrl();

        // 开始下载
        new DownloadApi(this::onDownloadProgress).downloadFile(url, new ResultCallback<ResponseBody, ApiError>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                BufferedSink sink = null;
                try {
                    File externalApkFile = activity.getExternalFilesDir("apk");
                    // With no external directory the download is reported as failed (103).
                    if (null == externalApkFile) {
                        handler.sendEmptyMessage(103);
                        return;
                    }
                    String externalApkPath = externalApkFile.getAbsolutePath() + "/";
                    String apkName = activity.getPackageName() + ".apk";
                    apkPath = externalApkPath + apkName;
                    sink = Okio.buffer(Okio.sink(new File(apkPath)));

                    // Code 102 is posted only after the whole body is written.
                    sink.writeAll(responseBody.source());
                    handler.sendEmptyMessage(102);

                    // Makes the file readable for everyone; the process is started but not waited
                    // for, and a failure is only logged.
                    String[] mCommand = {"chmod", "644", apkPath};
                    try {
                        new ProcessBuilder(mCommand).start();
                    } catch (Exception e) {
                        Logger.i(tag + ", 安装失败, error=" + e.getMessage());
                    }

                    // On Android 10+ the installer is launched only while the app is in the
                    // foreground; otherwise pendingInstall is set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (AppInfoUtils.isOnForeground(activity)) {
                            installApk();
                        } else {
                            pendingInstall = true;
                        }
                    } else {
                        installApk();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while writing posts 103, which resets the download state.
                    handler.sendEmptyMessage(103);
                } finally {
                    // The sink and the response body are closed on every path, including the early
                    // return.
                    if (sink != null) {
                        try {
                            sink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    responseBody.close();
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A request failure takes the same 103 path as a write failure.
                handler.sendEmptyMessage(103);
            }
        });
    }


    /**
     * Handles codes 101, 102 and 103 on the looper given at construction; handleMessage receives
     * the AppUpdater as ref.
     */
    static class UpdateHandler extends MessageHandler<AppUpdater> {

        UpdateHandler(Looper looper, AppUpdater ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(AppUpdater ref, Message msg) {
            // The manager may not exist yet, e.g. after a fresh updater, so it is obtained on
            // demand.
            if (null == ref.notificationManager) {
                ref.notificationManager = (NotificationManager) ref.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (101 == msg.what) {
                // Once the builder is null (cancelled or refreshed), progress messages are
                // ignored.
                if (null != ref.notificationBuilder) {
                    ref.notificationBuilder.setContentText(downloadProgress + "%")
                            .setProgress(100, downloadProgress, false);
                    ref.notificationManager.notify(2, ref.notificationBuilder.build());
                }
            } else if (102 == msg.what) {
                // Code 102 on Android 10+ in the background keeps the notification and sets its
                // title to completeText; otherwise the notification is removed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (AppInfoUtils.isOnForeground(ref.activity)) {
                        ref.notificationManager.cancel(2);
                        ref.notificationBuilder = null;
                    } else {
                        ref.notificationBuilder.setContentTitle(ref.completeText);
                        ref.notificationManager.notify(2, ref.notificationBuilder.build());
                    }
                } else {
                    ref.notificationManager.cancel(2);
                    ref.notificationBuilder = null;
                }

                // Resetting the state here lets a new download start.
                downloadProgress = 0;
                isDownloading = false;
            } else if (103 == msg.what) {
                // Code 103 shows failedText, removes the notification and resets the download
                // state.
                CommonUtil.showToast(ref.activity, ref.failedText);
                ref.notificationManager.cancel(2);
                ref.notificationBuilder = null;
                downloadProgress = 0;
                isDownloading = false;
            }
        }
    }
}
