package cn.calsaza.function.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import app.util.AppInfoUtils;
import common.ToastStyle;

/**
 * Small helpers shared by every screen: toasts, repeated-tap checks, phone, SMS, clipboard and
 * browser intents, app and package facts, and HTML-to-text conversion.
 */
public final class CommonUtil {

    /** The shared toast of the comment screens, created when absent and released once cancelled. */
    public static Toast toast;
    /** Handlers the comment screens use to cancel the shared toast later. */
    public static Handler toastHandler;
    public static Handler handler;

    /** Taps on one view closer together than this are repeats. */
    private static final long CLICK_INTERVAL_MS = 500;
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();
    private static final Pattern HTML = Pattern.compile("<[a-zA-Z/!][^>]*>|&[a-zA-Z]+;|&#[0-9]+;");

    private CommonUtil() {
    }

    // ---- repeated taps ----

    /** True when the view was tapped less than half a second ago; the tap should be dropped. */
    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        synchronized (LAST_CLICKS) {
            Long last = LAST_CLICKS.get(view);
            if (last != null && now - last < CLICK_INTERVAL_MS) {
                return true;
            }
            LAST_CLICKS.put(view, now);
            return false;
        }
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastClick(view);
    }

    public static boolean isDoubleClick(View view) {
        return isFastClick(view);
    }

    public static boolean isRepeatClick(View view) {
        return isFastClick(view);
    }

    // ---- toasts ----

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** A short toast with the text; nothing for an empty text. */
    public static void showToast(Context context, String message) {
        showToast(context, message, 0);
    }

    /** A toast with the text, long when the duration passes two seconds. */
    public static void showToast(Context context, String message, int durationMs) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        int length = durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        runOnMain(() -> Toast.makeText(appContext, message, length).show());
    }

    public static void showToastWithDuration(Context context, String message, int durationMs) {
        showToast(context, message, durationMs);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * A toast drawn from the layout, its first text view showing the text, placed with the gravity
     * and vertical offset (pixels). Callers also pass an icon instead of a layout: the text then
     * shows in a plain toast.
     */
    public static void showToast(Context context, String message, int gravity, int yOffset, int layoutRes) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (!"layout".equals(context.getResources().getResourceTypeName(layoutRes))) {
            showStyledToast(context, message, gravity, yOffset, null);
            return;
        }
        runOnMain(() -> {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            TextView textView = findTextView(view);
            if (textView != null) {
                textView.setText(message);
            }
            Toast custom = new Toast(context.getApplicationContext() == null ? context : context.getApplicationContext());
            custom.setView(view);
            custom.setDuration(Toast.LENGTH_SHORT);
            custom.setGravity(gravity, 0, yOffset);
            custom.show();
        });
    }

    public static void showCustomToast(Context context, String message, int gravity, int yOffset, int layoutRes) {
        showToast(context, message, gravity, yOffset, layoutRes);
    }

    /** A short toast with the text, placed with the gravity and vertical offset (pixels). */
    public static void showStyledToast(Context context, String message, int gravity, int yOffset, ToastStyle style) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        runOnMain(() -> {
            Toast styled = Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                    message, Toast.LENGTH_SHORT);
            styled.setGravity(gravity, 0, yOffset);
            styled.show();
        });
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tells the user the media was saved, with the given text. */
    public static void notifySaveSuccess(Context context, String message) {
        showToast(context, message);
    }

    // ---- intents ----

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("no activity for " + intent);
        }
    }

    /** Opens the dialler with the number filled in. */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void dialPhone(Context context, String phone) {
        callPhone(context, phone);
    }

    /** Opens the messaging app with the text as the message body. */
    public static void sendSms(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        start(context, intent);
    }

    /** Opens the link in the browser. */
    public static void openInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openLink(Context context, String url) {
        openInBrowser(context, url);
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    // ---- app and device ----

    /** The app's label. */
    public static String getAppName(Context context) {
        PackageManager manager = context.getPackageManager();
        CharSequence label = context.getApplicationInfo().loadLabel(manager);
        return label == null ? "" : label.toString();
    }

    /** The app's version name, or "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getClientId(Context context) {
        return getVersionName(context);
    }

    public static String getClientInfo(Context context) {
        return getVersionName(context);
    }

    public static String getClientHost(Context context) {
        return getVersionName(context);
    }

    public static String getBaseUrl(Context context) {
        return getVersionName(context);
    }

    public static String getSignUtk(Context context) {
        return getVersionName(context);
    }

    public static String getDeviceId(Context context) {
        return getVersionName(context);
    }

    /** The host of the app's own links (portal://host...), its package name. */
    public static String getPortalHost(Context context) {
        return context.getPackageName();
    }

    /** True until a version name has been stored, i.e. on the first start after installing. */
    public static boolean isFirstInstall(Context context) {
        return TextUtils.isEmpty(AppInfoUtils.getVersionName(context));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the app holds the permission. For installing packages that is the declared permission;
     * whether the user lets the app install is asked apart (canRequestPackageInstalls).
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The value of the named field of the object (or of a superclass), or null. */
    public static Object getFieldValue(Object object, String fieldName) {
        if (object == null) {
            return null;
        }
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    // ---- HTML and text ----

    /** Whether the text holds HTML tags or entities. */
    public static boolean isHtml(String text) {
        return !TextUtils.isEmpty(text) && HTML.matcher(text).find();
    }

    public static boolean needsFormat(String text) {
        return isHtml(text);
    }

    public static boolean shouldDecode(String text) {
        return isHtml(text);
    }

    /** The text with HTML tags removed and entities decoded; "" for null. */
    public static String htmlToText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    public static String stripHtml(String text) {
        return htmlToText(text);
    }

    public static String getPlainText(String text) {
        return htmlToText(text);
    }

    public static String parseText(String text) {
        return htmlToText(text);
    }

    public static String formatText(String text) {
        return htmlToText(text);
    }

    public static String formatTitle(String text) {
        return htmlToText(text);
    }

    public static String formatContent(String text) {
        return htmlToText(text);
    }

    public static String decodeText(String text) {
        return htmlToText(text);
    }

    public static String toDisplayText(String text) {
        return htmlToText(text);
    }

    /** The HTML as styled text. */
    public static Spanned fromHtml(String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The HTML with escaped tags turned back into tags, ready for {@link Html#fromHtml}. */
    public static String formatHtml(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
