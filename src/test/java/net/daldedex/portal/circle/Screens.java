package net.daldedex.portal.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import net.daldedex.portal.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import app.util.UserManager;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import res.IdRes;

import static org.junit.Assert.assertTrue;

/**
 * What the circle, forum, chat and live tests share: the signed-in user as the sign-in page leaves
 * it, and views looked up by id on the page in front and the dialogs over it.
 */
final class Screens {

    private Screens() {
    }

    /** Stores the sample user (10001) the way the sign-in page does on success. */
    static void signIn(AppDriver app) {
        Context context = RuntimeEnvironment.getApplication();
        LoginUserInfoResp user = new Gson().fromJson(
                "{\"userId\":\"10001\",\"accessToken\":\"sample-access-token\",\"refreshToken\":\"sample-refresh-token\"}",
                LoginUserInfoResp.class);
        AppInfoUtils.saveAccessToken(context, user.getAccessToken());
        AppInfoUtils.saveRefreshToken(context, user.getRefreshToken());
        UserManager.saveLoginUser(context, user);
        waitForAccount(app, true);
    }

    /** Stores the sample city (1, 示例市) as the city page does when it is chosen. */
    static void chooseCity(AppDriver app) {
        SiteCityUtils.saveSiteCity(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"cityId\":\"1\",\"chineseName\":\"示例市\",\"domain\":\"" + app.baseUrl() + "\",\"pinyin\":\"shili\"}",
                SiteCityResp.class));
    }

    /** Signs out as the app does (the store outlives a test, so each test starts signed out). */
    static void signOut(AppDriver app) {
        UserManager.clearUser(RuntimeEnvironment.getApplication());
        waitForAccount(app, false);
    }

    private static void waitForAccount(AppDriver app, boolean present) {
        Boolean[] exists = {null};
        UserManager.getInstance().queryUserExists(result -> exists[0] = result);
        app.runUntil(() -> exists[0] != null && exists[0] == present, 5000);
    }

    /** The shown views with the given id, on the page in front and in the dialogs over it. */
    static List<View> views(AppDriver app, int id) {
        List<View> found = new ArrayList<>();
        for (View root : roots(app)) {
            collect(root, id, found);
        }
        return found;
    }

    /** The first shown view with the given id; fails when there is none. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(AppDriver app, int id) {
        List<View> found = views(app, id);
        if (found.isEmpty()) {
            throw new AssertionError("No shown view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                    + " on " + app.front() + "; texts " + app.visibleTexts());
        }
        return (T) found.get(0);
    }

    /**
     * Holds the voice record button as a finger does, through its window at the button's centre,
     * until its take has started, then the given time, and lets go.
     */
    static void holdRecordButton(AppDriver app, long millis) {
        View button = view(app, IdRes.iv_hold_record);
        Rect shown = new Rect();
        assertTrue("a finger cannot touch iv_hold_record " + button.getWidth() + "x" + button.getHeight(),
                button.getGlobalVisibleRect(shown) && !shown.isEmpty());
        View window = button.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        View idleTip = ((View) button.getParent()).findViewById(IdRes.tv_record_tip);
        assertTrue(app.runUntil(() -> idleTip.getVisibility() == View.INVISIBLE, 2000));
        app.run(millis);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                shown.exactCenterX(), shown.exactCenterY(), 0));
    }

    /** The dialog fragment of the given class anywhere on the page in front (child managers too). */
    static <T extends DialogFragment> T dialog(AppDriver app, Class<T> type) {
        Activity page = app.front();
        return page instanceof FragmentActivity ? find(((FragmentActivity) page).getSupportFragmentManager(), type) : null;
    }

    /** The view with the given id in the shown dialog of the given dialog fragment, or null. */
    static View inDialog(AppDriver app, Class<? extends DialogFragment> type, int id) {
        DialogFragment fragment = dialog(app, type);
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing()
                ? null : fragment.getDialog().findViewById(id);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static List<View> roots(AppDriver app) {
        List<View> roots = new ArrayList<>();
        Activity page = app.front();
        if (page != null) {
            roots.add(page.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }
}
