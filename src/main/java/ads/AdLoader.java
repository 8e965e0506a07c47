/*
 * Forwards ad calls to an ad module that is reached only by class and method names at run time, so
 * a missing module shows up as a caught ClassNotFoundException rather than a link error. Every
 * public method first checks the shared config and does nothing when ads are off or no ad app id
 * is set. initAd starts the module, and createExpressAd returns a helper object that must later be
 * passed to loadExpressAd. renderAd, isAdValid and destroyAd act on any ad view by looking up a
 * method on its own class. The fetch, create, init and load calls print and swallow lookup
 * failures, but the three view calls rethrow them unchecked.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import callback.BooleanCallback;
import config.AppConfig;
import app.util.AppInfoUtils;

/**
 * Calls the Tencent ad module through reflection. Nothing is done when ads are
 * disabled or no ad app id is configured.
 */
public class AdLoader {
    /**
     * getDeclaredMethod searches only the view's own runtime class, not its superclasses, so
     * destroy must be declared there. A missing method or a failure inside destroy is rethrown
     * unchecked and reaches the caller.
     */
    public static void destroyAd(View adView) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            return;
        }
        if (adView == null) {
            return;
        }
        try {
            Method destroyMethod = adView.getClass().getDeclaredMethod("destroy");
            destroyMethod.setAccessible(true);
            destroyMethod.invoke(adView);
        } catch (NoSuchMethodException | IllegalAccessException |
                InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The callbacks are handed to the module unchanged. When ads are gated off, only onFinished is
     * called, with true, so a caller waiting for the flow to end still moves on. A failed lookup
     * is only printed, and then no callback fires.
     */
    public static void fetchRewardVideo(Context context, String posId, String orderNum, BooleanCallback<Boolean> onLoaded, BooleanCallback<Boolean> onError, BooleanCallback<Boolean> onFinished) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            if (onFinished != null) {
                onFinished.onResult(true);
            }
            return;
        }
        try {
            Class<?> js = Class.forName("cn.calsaza.uikit.tencentadv.TencentRewardVideoAd");
            // Class.newInstance needs an accessible no-argument constructor, and each call creates
            // a fresh module object.
            Object instance = js.newInstance();
            Method initMethod = js.getDeclaredMethod("fetchRewardVideoAD", Context.class, String.class, String.class, BooleanCallback.class, BooleanCallback.class, BooleanCallback.class);
            initMethod.setAccessible(true);
            initMethod.invoke(instance, context, posId, orderNum, onLoaded, onError, onFinished);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException |
                NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike fetchRewardVideo, nothing is called back when ads are gated off or when the lookup
     * fails. A caller must not rely on onFinished to leave the splash screen in those cases.
     */
    public static void fetchSplashAd(Activity activity, ViewGroup container, String posId, int timeout, BooleanCallback<Boolean> onLoaded, BooleanCallback<Boolean> onFinished) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            return;
        }
        try {
            Class<?> js = Class.forName("cn.calsaza.uikit.tencentadv.TencentSplashAd");
            Object instance = js.newInstance();
            // timeout is declared as a primitive int, so it must be looked up with int.class;
            // Integer.class would not match this signature.
            Method initMethod = js.getDeclaredMethod("fetchSplashAD", Activity.class, ViewGroup.class, String.class, int.class, BooleanCallback.class, BooleanCallback.class);
            initMethod.setAccessible(true);
            initMethod.invoke(instance, activity, container, posId, timeout, onLoaded, onFinished);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the helper object for loadExpressAd, or null when ads are gated off, the privacy
     * screen has not been shown, or the lookup fails, so callers must handle null.
     */
    public static Object createExpressAd(Context context, String posId, BooleanCallback<View> onLoaded, BooleanCallback<View> onFetchFailed) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            return null;
        }
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return null;
        }
        try {
            Class<?> js = Class.forName("cn.calsaza.uikit.tencentadv.TencentExpressAdHelper");
            // getConstructor finds only public constructors with exactly these four parameter
            // types.
            final Constructor<?> constructor = js.getConstructor(Context.class, String.class, BooleanCallback.class, BooleanCallback.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, posId, onLoaded, onFetchFailed);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The module is started with the appId argument; the configured ad app id only decides whether
     * anything runs.
     */
    public static void initAd(Context context, String appId) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            return;
        }
        try {
            Class<?> adClass = Class.forName("cn.calsaza.uikit.tencentadv.TencentAdInit");
            Method initMethod = adClass.getDeclaredMethod("init", Context.class, String.class);
            // The class object stands in as the receiver; Method.invoke ignores the receiver when
            // the method is static.
            initMethod.invoke(adClass, context, appId);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yields true only when the view's own class declares isValid and it returns a non-null true.
     * Gating off or a null view gives false, and a lookup failure is rethrown unchecked.
     */
    public static boolean isAdValid(View adView) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            return false;
        }
        if (adView == null) {
            return false;
        }
        try {
            Method isValid = adView.getClass().getDeclaredMethod("isValid");
            isValid.setAccessible(true);
            Object ret = isValid.invoke(adView);
            return ret != null && (boolean) ret;
        } catch (NoSuchMethodException | IllegalAccessException |
                InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * adInstance must be an object returned by createExpressAd, because loadAd is looked up on the
     * helper class and invoked on it; null is ignored. An object of another type makes invoke
     * throw IllegalArgumentException, which this catch does not cover.
     */
    public static void loadExpressAd(Object adInstance, int position) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            return;
        }
        if (adInstance == null) {
            return;
        }
        try {
            Class<?> js = Class.forName("cn.calsaza.uikit.tencentadv.TencentExpressAdHelper");
            final Method loadMethod = js.getDeclaredMethod("loadAd", int.class);
            loadMethod.setAccessible(true);
            loadMethod.invoke(adInstance, position);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same lookup rule as destroyAd: render must be declared on the view's own class,
     * and failures surface as a RuntimeException.
     */
    public static void renderAd(View adView) {
        if (AppConfig.getInstance().isAdDisabled() || TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            return;
        }
        if (adView == null) {
            return;
        }
        try {
            Method render = adView.getClass().getDeclaredMethod("render");
            render.setAccessible(true);
            render.invoke(adView);
        } catch (NoSuchMethodException | IllegalAccessException |
                InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
