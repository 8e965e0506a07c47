package net.daldedex.portal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import api2.ServerApiClient;
import app.helper.AudioRecorder;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;
import callback.ResultCallback;
import config.AppConfig;
import error.ApiError;
import portal.PortalServer;
import util.SiteConfigUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in portal server: starts a page, lets the main
 * looper run while the server answers, and starts each page the app opens, as Android would
 * (covered pages are paused and stopped, finished ones destroyed, results handed back, the page in
 * front resumed and focused, a page kept by its launch mode given the new intent).
 */
public final class AppDriver implements Closeable {

    private final PortalServer server;
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();
    private ActivityController<? extends Activity> focused;
    /** Pages paused (1) or stopped (2) because another page came in front of them. */
    private final Map<ActivityController<? extends Activity>, Integer> covered = new HashMap<>();
    /** The page each page was started from. */
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers = new HashMap<>();
    private final List<Intent> started = new ArrayList<>();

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
        // this call's own replies: a config stored earlier (by the test's set-up) does not count
        AtomicBoolean stored = new AtomicBoolean();
        client.getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel model) {
                AppInfoUtils.setAppConfig(context, model);
                AppInfoUtils.setLanguage(context, model.getLanguage());
                client.getMultiLanguageText(model.getLanguage(), new ResultCallback<MultiLanguageTextResp, ApiError>() {
                    @Override
                    public void onSuccess(MultiLanguageTextResp texts) {
                        LanguagePrefs.saveMultiLanguageJson(context, new Gson().toJson(texts));
                        stored.set(true);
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
        return runUntil(() -> stored.get() && AppInfoUtils.getAppConfig(context) != null && LanguagePrefs.getSiteConfig(context) != null, 5000);
    }

    /**
     * Stores a signed-in user as the sign-in page stores it; returns whether the app sees it within
     * five seconds.
     */
    public boolean signIn(String userId) {
        Context context = RuntimeEnvironment.getApplication();
        LoginUserInfoResp user = new Gson().fromJson("{\"userId\":\"" + userId
                + "\",\"accessToken\":\"t\",\"refreshToken\":\"r\"}", LoginUserInfoResp.class);
        AppInfoUtils.saveAccessToken(context, user.getAccessToken());
        UserManager.saveLoginUser(context, user);
        AtomicBoolean in = new AtomicBoolean();
        return runUntil(() -> {
            UserManager.getInstance().queryUserExists(in::set);
            return in.get();
        }, 5000);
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
     * time is up; returns whether it held. The app's clock moves on with the time that passes, so
     * what the app posts for later (timers, polls, layout frames) runs as on a device.
     */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        // counted in steps of 20 ms, which hold whether or not the app's clock is read here
        long steps = millis / 20;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
                if (next.getComponent() != null) {
                    startNext(next);
                }
                continue;
            }
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (steps-- <= 0) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // a stray interrupt of the main thread (library code) does not end the wait
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Moves the app's clock on by the given time, running what falls due (delayed work, timers);
     * the clock stands still otherwise.
     */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets real time pass while the app's clock stands still, then until the replies under way have
     * arrived: server replies and background work arrive, animations and delayed work wait. Returns
     * whether all replies arrived within five seconds after the given time.
     */
    public boolean hold(long millis) {
        // frames due would otherwise move the clock on
        ShadowChoreographer.setPaused(true);
        try {
            long end = System.currentTimeMillis() + millis;
            do {
                shadowOf(Looper.getMainLooper()).idle();
            } while (pause(end));
            return answerRequests();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Lets the app run for the given time. */
    public void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** Every intent the app started (pages, and others such as dialling or settings), in order. */
    public List<Intent> startedIntents() {
        return started;
    }

    @SuppressWarnings("unchecked")
    private void startNext(Intent intent) {
        Class<? extends Activity> page;
        try {
            page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No page " + intent.getComponent().getClassName(), e);
        }
        ActivityController<? extends Activity> caller = frontPage();
        ActivityController<? extends Activity> reused = reusable(page, intent, caller);
        if (reused != null && reorders(intent) && reused != caller) {
            // REORDER_TO_FRONT: it moves in front of the pages above it, which stay, and gets the intent
            pages.remove(reused);
            pages.add(reused);
            if (caller != null && !covered.containsKey(caller)) {
                caller.pause();
                covered.put(caller, 1);
            }
            reused.newIntent(intent);
            return;
        }
        if (reused != null) {
            // singleTask, singleTop or CLEAR_TOP: the pages above it close and it gets the intent
            for (int i = pages.indexOf(reused) + 1; i < pages.size(); i++) {
                pages.get(i).get().finish();
            }
            reused.newIntent(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> old : pages) {
                old.get().finish();
            }
        } else if (caller != null && !covered.containsKey(caller)) {
            caller.pause();
            covered.put(caller, 1);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        if (caller != null) {
            callers.put(controller, caller);
        }
    }

    /** The live page that takes the intent instead of a new one, by the page's launch mode and the intent's flags. */
    private ActivityController<? extends Activity> reusable(Class<? extends Activity> page, Intent intent,
                                                            ActivityController<? extends Activity> top) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            return null;
        }
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (singleTop && top != null && top.get().getClass() == page) {
            return top;
        }
        if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || reorders(intent)) {
            for (int i = pages.size() - 1; i >= 0; i--) {
                Activity activity = pages.get(i).get();
                if (activity.getClass() == page && !activity.isFinishing() && !activity.isDestroyed()) {
                    return pages.get(i);
                }
            }
        }
        return null;
    }

    /** Whether the intent brings a live page of its class to the front (REORDER_TO_FRONT, ignored with CLEAR_TOP). */
    private static boolean reorders(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0;
    }

    /**
     * Moves the pages through their lifecycle as Android does: a page covered by another is
     * paused and stopped, a finished page is destroyed and its result handed to the page that
     * started it for one, and the page in front again is resumed and gets the window focus.
     */
    private void settle() {
        for (ActivityController<? extends Activity> page : pages) {
            if (page.get().isFinishing() && !page.get().isDestroyed()) {
                // a closing page's replies under way reach it before it is destroyed: the app
                // does not guard against a reply that finds its page gone
                answerRequests();
                break;
            }
        }
        ActivityController<? extends Activity> top = frontPage();
        for (ActivityController<? extends Activity> page : new ArrayList<>(pages)) {
            Activity activity = page.get();
            if (activity.isDestroyed()) {
                continue;
            }
            Integer state = covered.remove(page);
            if (activity.isFinishing()) {
                if (state == null) {
                    page.pause();
                }
                if (state == null || state == 1) {
                    page.stop();
                }
                page.destroy();
                ActivityController<? extends Activity> caller = callers.remove(page);
                if (caller != null && !caller.get().isDestroyed()) {
                    try {
                        shadowOf(caller.get()).receiveResult(activity.getIntent(),
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started with startActivity: no result to hand back
                    }
                }
            } else if (page != top) {
                if (state == null) {
                    page.pause();
                }
                if (state == null || state == 1) {
                    page.stop();
                }
                covered.put(page, 2);
            } else if (state != null) {
                if (state == 2) {
                    page.restart();
                }
                page.resume();
            }
        }
        moveFocus();
    }

    /** The page in front: the last one started that is not finishing. */
    public Activity front() {
        ActivityController<? extends Activity> page = frontPage();
        return page == null ? null : page.get();
    }

    private ActivityController<? extends Activity> frontPage() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity page = pages.get(i).get();
            if (!page.isFinishing() && !page.isDestroyed()) {
                return pages.get(i);
            }
        }
        return null;
    }

    /** The last page of the given class the app started that is still alive, or null. */
    public <T extends Activity> T page(Class<T> type) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity page = pages.get(i).get();
            if (type.isInstance(page) && !page.isFinishing() && !page.isDestroyed()) {
                return type.cast(page);
            }
        }
        return null;
    }

    /** Gives the window focus to the page in front and takes it from the one before, as Android does. */
    private void moveFocus() {
        ActivityController<? extends Activity> page = frontPage();
        if (page == focused) {
            return;
        }
        if (focused != null && !focused.get().isDestroyed()) {
            focused.windowFocusChanged(false);
        }
        if (page != null) {
            page.windowFocusChanged(true);
        }
        focused = page;
    }

    /** The texts the front page and the dialogs over it show, in screen order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    /**
     * Taps the first shown view whose text is the given one (or its nearest ancestor that listens
     * for taps, as a finger on the text would); returns whether there was one.
     */
    public boolean click(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), View.NO_ID, text);
            if (view != null) {
                tap(view);
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the view as a finger does: a down/up touch through its window at the centre of its shown
     * part, which Android's touch dispatch hands to the view that takes it. The touch is the view's
     * own where the view or a view inside it takes the down, or an ancestor that listens for clicks
     * with no clickable view between the two (a finger on a plain text of a listening row). Fails,
     * naming the taker, where any other view takes the down: one outside the view, or an ancestor
     * that takes it as its own (a list or scroll view stopping its scroll or starting a drag, a
     * group intercepting it from a clickable child), as the click is then lost. Fails too where
     * the view or an ancestor is shown but 0 px wide or high once the page has laid out. A view
     * outside the window (below the fold, reached by scrolling) gets its nearest listening
     * ancestor's (or its own) click.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            for (View at = view; view.isShown() && at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.getWidth() == 0 || at.getHeight() == 0) {
                    throw new AssertionError("a finger cannot touch " + describe(view) + ": "
                            + (at == view ? "it is" : describe(at) + " holding it is") + " 0 px wide or high");
                }
            }
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            (target.hasOnClickListeners() ? target : view).performClick();
            return;
        }
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        boolean taken = root.dispatchTouchEvent(down);
        down.recycle();
        View taker = taken ? taker(root) : null;
        boolean own = taker == null || isWithin(taker, view) || isWithin(view, taker) && clicksFor(taker, view);
        MotionEvent up = MotionEvent.obtain(time, time + 50, own ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL,
                shown.exactCenterX(), shown.exactCenterY(), 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        if (!own) {
            throw new AssertionError("a finger on " + describe(view) + " at " + shown.centerX() + "," + shown.centerY()
                    + " touches " + describe(taker));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that took the last down touch: the end of the window's chain of touch targets. */
    private static View taker(View root) {
        View view = root;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (view instanceof ViewGroup) {
                Object target = first.get(view);
                if (target == null) {
                    return view;
                }
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                view = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return view;
    }

    /** Whether the ancestor takes a finger on the view as its click: it listens, nothing between. */
    private static boolean clicksFor(View ancestor, View view) {
        for (View at = view; at != ancestor; at = (View) at.getParent()) {
            if (at.isClickable() || at.isLongClickable()) {
                return false;
            }
        }
        return ancestor.isClickable() || ancestor.isLongClickable();
    }

    /**
     * Whether a finger may tap the view: it and the views holding it are laid out with no layout
     * pending, and no list holding it is scrolling, animating its rows or holding changes not yet
     * laid out.
     */
    public static boolean atRest(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (!at.isLaidOut() || at.isLayoutRequested()) {
                return false;
            }
            if (at instanceof RecyclerView && (((RecyclerView) at).getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    || ((RecyclerView) at).isAnimating() || ((RecyclerView) at).hasPendingAdapterUpdates())) {
                return false;
            }
        }
        return true;
    }

    /** Whether the view is the group itself or lies inside it. */
    private static boolean isWithin(View view, View group) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        return view.getClass().getSimpleName() + id + text + " " + at.toShortString();
    }

    /** The windows of the front page and the dialogs over it, bottom first. */
    private List<View> roots() {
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
            View root = dialog.getWindow() == null ? null : dialog.getWindow().getDecorView();
            if (dialog.isShowing() && root != null && !roots.contains(root) && owner(dialog.getContext()) == page) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The first shown text view inside the view with the given id (any for NO_ID) and text, or null. */
    private static View find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (id == View.NO_ID || view.getId() == id) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with the given id on the front page or the dialogs over it, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        return null;
    }

    /** The shown text view with the given id and text on the front page or the dialogs over it, or null. */
    @SuppressWarnings("unchecked")
    public <T extends TextView> T view(int id, String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), id, text);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** The first shown view of the given class on the front page or the dialogs over it, or null. */
    public <T extends View> T view(Class<T> type) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            T view = find(roots.get(i), type);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Serves a list file as two pages, by their page parameter: its rows and one more on the first,
     * one row on the second, the added rows titled by the given text and their page.
     */
    public static void inTwoPages(File data, String file, String list, String title) throws Exception {
        File json = new File(data, file);
        JsonObject page = JsonParser.parseString(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject info = page.getAsJsonObject("info");
        info.getAsJsonObject("pageInfo").addProperty("totalPage", 2);
        JsonObject row = info.getAsJsonArray(list).get(0).getAsJsonObject();
        String name = file.replaceAll("(@.*)?\\.json$", "");
        for (int number = 1; number <= 2; number++) {
            info.getAsJsonObject("pageInfo").addProperty("currentPage", number);
            JsonArray rows = number == 1 ? info.getAsJsonArray(list) : new JsonArray();
            rows.add(row.deepCopy());
            rows.get(rows.size() - 1).getAsJsonObject().addProperty("title", title + number);
            info.add(list, rows);
            Files.write(new File(data, name + "@page=" + number + ".json").toPath(), page.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A copy of the data folder in a new temporary folder, for a test that changes some replies. */
    public static File copyOf(File dataDir) throws IOException {
        Path from = dataDir.toPath();
        Path to = Files.createTempDirectory("portal");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        return to.toFile();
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

    /** Adds the texts the view and its shown children show, trimmed, each once, in screen order. */
    public static void collect(View view, List<String> texts) {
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
        // The main looper outlives the test: a reply still under way would reach its page in the
        // next test, destroyed by then. So the replies are let arrive while the pages live, and
        // what the closing pages still ask is called off before the next test clears the looper.
        answerRequests();
        for (ActivityController<? extends Activity> page : pages) {
            if (page.get().isDestroyed()) {
                continue;
            }
            try {
                Integer state = covered.get(page);
                if (state == null) {
                    page.pause();
                }
                if (state == null || state == 1) {
                    page.stop();
                }
                page.destroy();
            } catch (RuntimeException ignored) {
                // a page that failed while closing
            }
        }
        // Flags and lists the app keeps in static fields for the life of its process (the first
        // resume, the one update check, a city page on its way, the recruitment home's last lists,
        // the recorder that keeps the first test's cache folder)
        // would carry into the next test, which a new process would start with them fresh.
        fresh(ModuleActivity.class, "isFirstResume", true);
        fresh(HomeActivity.class, "firstResume", true);
        fresh(HomeActivity.class, "updateChecked", false);
        fresh(HomeModuleActivity.class, "firstResume", true);
        fresh(HomeModuleActivity.class, "updateChecked", false);
        fresh(CitySelectActivity.class, "launched", false);
        fresh(SiteConfigUtil.class, "instance", null);
        fresh(AudioRecorder.class, "instance", null);
        server.stop();
        Dispatcher calls = requests();
        BaseServerClient.cancelAllRequest();
        long end = System.currentTimeMillis() + 2000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && pause(end)) {
            // their answers wait in the looper, which the next test starts empty
        }
    }

    /**
     * Lets the replies to the app's requests under way arrive and reach the pages, with the app's
     * clock standing still; returns whether all arrived within five seconds.
     */
    public boolean answerRequests() {
        Dispatcher calls = requests();
        long end = System.currentTimeMillis() + 5000;
        boolean waiting;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            waiting = calls.runningCallsCount() + calls.queuedCallsCount() > 0;
        } while (waiting && pause(end));
        shadowOf(Looper.getMainLooper()).idle();
        if (waiting) {
            for (okhttp3.Call call : calls.runningCalls()) {
                System.err.println("answerRequests: still under way after 5 s: " + call.request().url());
            }
        }
        return !waiting;
    }

    /** The app's requests under way (BaseServerClient keeps them in one static dispatcher). */
    private static Dispatcher requests() {
        try {
            Field field = BaseServerClient.class.getDeclaredField("dispatcher");
            field.setAccessible(true);
            return (Dispatcher) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fresh(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits a little; false once the given time has come. */
    private static boolean pause(long end) {
        if (System.currentTimeMillis() >= end) {
            return false;
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // a stray interrupt of the main thread does not end the wait
        }
        return true;
    }
}
