/*
 * Makes a window's status bar transparent, with content laid out beneath it, and picks dark or
 * light status-bar icons where the platform supports it. The steps depend on the SDK level: a
 * translucent flag below Lollipop, a transparent bar colour from Lollipop, icon colour from M, and
 * a reflective change from N.
 */
package app.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtil {

    public static void applyStatusBarForActivity(Activity activity, boolean isDarkFont) {
        // Destroyed activities are skipped, so no window flags change on a window being torn down.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Window win = activity.getWindow();
        applyStatusBarStyle(win, isDarkFont);
    }

    public static void makeStatusBarTransparent(Window win) {
        // Always requests dark icons.
        applyStatusBarStyle(win, true);
    }

    public static void applyStatusBarStyle(Window win, boolean isDarkFont) {
        if (win == null) {
            return;
        }
        final int sdkInt = Build.VERSION.SDK_INT;
        // 半透明状态栏，布局内容扩展到状态栏
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Set first for every level; on M and above the calls below overwrite the whole value, so
        // LAYOUT_STABLE is kept only below M.
        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag added above is cleared here so that the transparent bar colour
            // takes effect instead of a tinted translucent bar.
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setStatusBarColor(Color.TRANSPARENT);//改变颜色
        }
        // 改变字体颜色
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (isDarkFont) {
                //黑色字体
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                //白色字体
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // 去掉状态栏的半透明背景
        if (sdkInt >= Build.VERSION_CODES.N) {
            // Sets the internal DecorView field that holds the semi-transparent bar colour to
            // transparent. If the class or field is missing or inaccessible, the stack trace is
            // printed and the style applied above stays in place.
            try {
                @SuppressLint("PrivateApi")
                Class<?> decorViewClass = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClass.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(win.getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        } else if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attributes = win.getAttributes();
            attributes.flags = (attributes.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setAttributes(attributes);
        }
    }
}
