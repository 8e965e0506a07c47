package net.daldedex.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import api2.ServerApiClient;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserManager;
import callback.ResultCallback;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.ui.ModuleActivity;
import error.ApiError;

import static org.junit.Assert.assertTrue;

/**
 * What the recruitment tests share: the stand-in portal server with the test data, the app config
 * and a city stored as the splash and the city page leave them, and ways to open, wait and tap.
 */
public abstract class RecruitTestBase {

    protected AppDriver app;
    protected Context context;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver(new File("src/test/resources/portal"));
        context = RuntimeEnvironment.getApplication();
        AtomicBoolean stored = new AtomicBoolean();
        new ServerApiClient(context).getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel config) {
                AppInfoUtils.setAppConfig(context, config);
                stored.set(true);
            }

            @Override
            public void onFail(ApiError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        assertTrue(app.runUntil(stored::get, 5000));
        SiteCityUtils.setCityId(context, "1");
        SiteCityUtils.setCityName(context, "示例市");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Serves a copy of the test data in which each given file (relative to the data folder) holds
     * the reply after it (null: the file is gone), for a test that needs replies of its own; the
     * stored config stays; returns the copy.
     */
    protected File serve(String... filesAndReplies) throws IOException {
        app.close();
        File data = AppDriver.copyOf(new File("src/test/resources/portal"));
        for (int i = 0; i < filesAndReplies.length; i += 2) {
            File file = new File(data, filesAndReplies[i]);
            if (filesAndReplies[i + 1] == null) {
                Files.delete(file.toPath());
            } else {
                Files.write(file.toPath(), filesAndReplies[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        app = new AppDriver(data);
        return data;
    }

    /** A page to start the others from. */
    protected Activity host() {
        return app.start(Activity.class, new Intent());
    }

    /** The job module home, opened the way the home page's module icons open it. */
    protected void openJobHome() {
        ModuleActivity.launchModule(host(), "job", app.baseUrl() + "/job");
    }

    /** Stores the signed-in user the way the sign-in page does with the server's reply. */
    protected void signIn() {
        LoginUserInfoResp user = new Gson().fromJson("{\"userId\":\"10001\",\"username\":\"demo\","
                + "\"accessToken\":\"sample-access-token\",\"refreshToken\":\"sample-refresh-token\"}", LoginUserInfoResp.class);
        AppInfoUtils.saveAccessToken(context, user.getAccessToken());
        UserManager.saveLoginUser(context, user);
        AtomicBoolean signedIn = new AtomicBoolean();
        assertTrue(app.runUntil(() -> {
            UserManager.getInstance().queryUserExists(signedIn::set);
            return signedIn.get();
        }, 5000));
    }

    /** Waits until the page in front (and its dialogs) shows all the texts. */
    protected void assertShows(String... texts) {
        if (!app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList(texts)), 6000)) {
            throw new AssertionError("not all of " + Arrays.asList(texts) + " in " + app.visibleTexts());
        }
    }

    /**
     * Waits until the view with the id on the page in front (a list, say) shows all the texts: the
     * pager keeps its other tabs laid out, and they may show the same names.
     */
    protected void assertShowsIn(int id, String... texts) {
        if (!app.runUntil(() -> {
            View view = app.front().findViewById(id);
            return view != null && texts(view, new ArrayList<>()).containsAll(Arrays.asList(texts));
        }, 6000)) {
            throw new AssertionError("not all of " + Arrays.asList(texts) + " in the list of " + app.visibleTexts());
        }
    }

    /** Waits until the page of the given class is in front. */
    protected boolean inFront(Class<? extends Activity> page) {
        return app.runUntil(() -> page.isInstance(app.front()), 6000);
    }

    /** Waits until the text shows, then taps it. */
    protected void tap(String text) {
        if (!app.runUntil(() -> app.click(text), 6000)) {
            throw new AssertionError("no \"" + text + "\" in " + app.visibleTexts());
        }
    }

    /** Waits until a view of the given class shows on the page in front. */
    protected <T extends View> T view(Class<T> type) {
        Object[] found = new Object[1];
        assertTrue("no " + type.getSimpleName(), app.runUntil(() -> (found[0] = find(app.front().getWindow().getDecorView(), type)) != null, 6000));
        return type.cast(found[0]);
    }

    /** Taps the shown view with the text inside the given view (or its listening ancestor), once it is at rest. */
    protected void tapIn(View root, String text) {
        View[] found = new View[1];
        if (!app.runUntil(() -> (found[0] = findText(root, text)) != null && AppDriver.atRest(found[0]), 6000)) {
            throw new AssertionError((found[0] == null ? "no \"" : "not at rest: \"") + text + "\" in " + texts(root, new ArrayList<>()));
        }
        AppDriver.tap(found[0]);
    }

    /** Waits until the view with the id inside the given view (a dialog's, say) shows at rest, then taps it. */
    protected void tapIn(View root, int id) {
        assertTrue(app.runUntil(() -> root.findViewById(id).isShown() && AppDriver.atRest(root.findViewById(id)), 6000));
        AppDriver.tap(root.findViewById(id));
    }

    /**
     * Drags the view down from its top (a positive step) or up from its bottom (a negative one) and
     * lets go, as a finger pulls the refresh layout it lies in.
     */
    protected void pull(View view, int step) {
        View refresh = view;
        while (!(refresh instanceof SmartRefreshLayout)) {
            assertTrue("no refresh layout holds the view", refresh.getParent() instanceof View);
            refresh = (View) refresh.getParent();
        }
        int[] at = new int[2];
        int[] from = new int[2];
        view.getLocationInWindow(at);
        refresh.getLocationInWindow(from);
        float x = at[0] - from[0] + view.getWidth() / 2f;
        float y = at[1] - from[1] + (step > 0 ? 10 : view.getHeight() - 10);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 30; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : i == 30 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + i * step, 0));
            app.advance(30);
        }
    }

    /** Waits until the view with the id shows on the page in front, at rest, then taps it. */
    protected void tapId(int id) {
        assertTrue(app.runUntil(() -> {
            View view = app.front().findViewById(id);
            if (view == null || !view.isShown() || !view.hasOnClickListeners() || !AppDriver.atRest(view)) {
                return false;
            }
            AppDriver.tap(view);
            return true;
        }, 6000));
    }

    /** Waits until a dialog fragment of the given class shows (also one a fragment shows), and returns it. */
    protected <T extends DialogFragment> T dialog(Class<T> type) {
        Object[] found = new Object[1];
        assertTrue("no " + type.getSimpleName(), app.runUntil(() -> {
            found[0] = app.front() instanceof FragmentActivity
                    ? find(((FragmentActivity) app.front()).getSupportFragmentManager(), type) : null;
            return found[0] != null && ((DialogFragment) found[0]).getDialog() != null;
        }, 6000));
        return type.cast(found[0]);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast (a plain one or one drawn from a layout), or null. */
    protected String toast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest != null && ShadowToast.getTextOfLatestToast() == null && latest.getView() != null) {
            List<String> texts = texts(latest.getView(), new ArrayList<>());
            return texts.isEmpty() ? null : texts.get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
        return texts;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
