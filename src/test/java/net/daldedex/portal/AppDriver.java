package net.daldedex.portal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api2.ServerApiClient;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import callback.ResultCallback;
import config.AppConfig;
import error.ApiError;
import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in portal server: starts a page, lets the main
 * looper run while the server answers, and starts each page the app opens, as Android would.
 */
public final class AppDriver implements Closeable {

    private final PortalServer server;
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    /** Starts the stand-in portal server with the given data folder and points the app at it. */
    public AppDriver(File dataDir) throws IOException {
        server = PortalServer.start(dataDir, 0);
        AppConfig.getInstance().setBaseUrl(server.getBaseUrl());
    }

    /**
     * Fetches the app config and the server's texts and stores them as the splash does, for pages
     * started without the splash; returns whether both were stored.
     */
    public boolean storeAppConfig() {
        Context context = RuntimeEnvironment.getApplication();
        ServerApiClient client = new ServerApiClient(context);
        client.getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel model) {
                AppInfoUtils.setAppConfig(context, model);
                AppInfoUtils.setLanguage(context, model.getLanguage());
                client.getMultiLanguageText(model.getLanguage(), new ResultCallback<MultiLanguageTextResp, ApiError>() {
                    @Override
                    public void onSuccess(MultiLanguageTextResp texts) {
                        LanguagePrefs.saveMultiLanguageJson(context, new Gson().toJson(texts));
                    }

                    @Override
                    public void onFail(ApiError error) {
                    }
                });
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
        return runUntil(() -> AppInfoUtils.getAppConfig(context) != null && LanguagePrefs.getSiteConfig(context) != null, 5000);
    }

    public String baseUrl() {
        return server.getBaseUrl();
    }

    /** Starts a page the way Android does (create, start, resume, visible). */
    public <T extends Activity> T start(Class<T> page, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), page);
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper, starting the pages the app opens, until the condition holds or the
     * time is up; returns whether it held.
     */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                startNext(next);
                continue;
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the app run for the given time. */
    public void run(long millis) {
        runUntil(() -> false, millis);
    }

    @SuppressWarnings("unchecked")
    private void startNext(Intent intent) {
        try {
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            pages.add(Robolectric.buildActivity(page, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No page " + intent.getComponent().getClassName(), e);
        }
    }

    /** The page in front: the last one started that is not finishing. */
    public Activity front() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity page = pages.get(i).get();
            if (!page.isFinishing() && !page.isDestroyed()) {
                return page;
            }
        }
        return null;
    }

    /** The texts the front page and the dialogs over it show, in screen order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        Activity page = front();
        if (page != null) {
            collect(page.getWindow().getDecorView(), texts);
            if (page instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        collect(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), texts);
                    }
                }
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /**
     * Taps the first shown view whose text is the given one (or the view around it that takes the
     * tap); returns whether there was one.
     */
    public boolean click(String text) {
        List<View> roots = new ArrayList<>();
        Activity page = front();
        if (page != null) {
            roots.add(page.getWindow().getDecorView());
            if (page instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                    }
                }
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                // a tap on a text that takes no taps itself lands on the nearest view around it that does
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with the given id on the front page or a dialog over it (dialogs first), or null. */
    public View view(int id) {
        List<View> roots = new ArrayList<>();
        Activity page = front();
        if (page != null) {
            roots.add(page.getWindow().getDecorView());
            if (page instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                    }
                }
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The dialog fragment of the given class shown over the front page, or null. */
    public <T extends DialogFragment> T shownDialog(Class<T> type) {
        Activity page = front();
        if (!(page instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0 && !texts.contains(text.toString().trim())) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    @Override
    public void close() {
        for (ActivityController<? extends Activity> page : pages) {
            try {
                page.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a page that already finished itself
            }
        }
        server.stop();
    }
}
