/*
 * Creates an AMap store view or location helper and then drives it, opens two location screens,
 * and forwards privacy settings, all through reflective calls. The two factories return the view
 * as a plain View and the helper as an Object. Callers hand those objects back to the matching
 * invoke methods, which check the runtime class name before each call. No state is kept between
 * calls: every wrapper loads the class again, looks the member up again and reads the key from
 * AppConfig afresh. The bridge itself enforces no call order.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import callback.ResultCallback;
import listInfo.ResultCallback2;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.amap.AMapSendLocationActivity;
import cn.calsaza.uikit.amap.AmapLocationActivity;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import config.AppConfig;
import error.ApiError;
import callback.BooleanCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Bridge to the cn.calsaza.uikit.amap classes, which are reached only by their fully qualified
 * names. Every entry point does nothing when the AMap key is empty. Methods that take an instance
 * also do nothing when the object is not exactly the expected class. Reflection failures are
 * printed and never rethrown, so callers see a null, a default boolean or simply no effect.
 */
public class AmapReflectionBridge {
    /**
     * Returns a new store view built through its one-argument Context constructor. It returns null
     * when the context is null, the key is empty or construction fails, so callers must null-check
     * the result before using it.
     */
    public static View newStoreView(Context context) {
        View storeView = null;
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                // getDeclaredConstructor finds the constructor whatever its visibility, and
                // setAccessible below lets a non-public one be called.
                Constructor<?> constructor = aClass.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                // The cast expects the target class to extend View. A caught
                // InvocationTargetException here wraps whatever the constructor itself throws.
                storeView  = (View) constructor.newInstance(context);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return storeView;
    }

    /**
     * Returns the helper as a plain Object because its type is reached only by name. Keep it and
     * pass it to the search, start and release wrappers below. Null comes back on a null context,
     * an empty key or any caught failure.
     */
    public static Object newLocationHelper(Context context) {
        Object locationHelper = null;
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationHelper");
                // Unlike the store view factory, getConstructor finds only a public constructor. A
                // non-public Context constructor therefore ends in NoSuchMethodException, and null
                // is returned.
                Constructor<?> constructor = aClass.getConstructor(Context.class);
                constructor.setAccessible(true);
                locationHelper = constructor.newInstance(context);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return locationHelper;
    }

    /**
     * Releases a helper from newLocationHelper. The key is read on every call, so if it has become
     * empty since the helper was created, this call does nothing.
     */
    public static void releaseLocationHelper(Object locationHelper) {
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.amap.AmapLocationHelper")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationHelper");
                // getDeclaredMethod searches only methods declared on this class, not inherited
                // ones, and needs the exact parameter list. A release method inherited from a
                // parent class would not be found.
                Method method = aClass.getDeclaredMethod("release");
                method.setAccessible(true);
                method.invoke(locationHelper);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards a search around latitude/longitude within radius to the helper. Results can arrive
     * only through callback, and any early return or caught failure means callback is never
     * invoked. invoke boxes the primitive arguments and unboxes them again for the double and int
     * parameters.
     */
    public static void invokeSearchNearby(Object locationHelper, String cityCode, double latitude, double longitude, int radius, ResultCallback2<List<Location>> callback) {
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.amap.AmapLocationHelper")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationHelper");
                // The lookup uses erased types, so ResultCallback2.class matches the generic
                // ResultCallback2<List<Location>> parameter. Changing any target parameter, for
                // example int radius to Integer, makes this lookup fail and the search is skipped.
                Method method = aClass.getDeclaredMethod("searchNearby", String.class, double.class, double.class, int.class, ResultCallback2.class);
                method.setAccessible(true);
                method.invoke(locationHelper, cityCode, latitude, longitude, radius, callback);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as invokeSearchNearby, but the search is keyed by keyword and city name instead of
     * a city code and radius. keyword and city are passed as given, nulls included.
     */
    public static void invokeSearchRelated(Object locationHelper, String keyword, double latitude, double longitude, String city, ResultCallback2<List<Location>> callback) {
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.amap.AmapLocationHelper")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationHelper");
                Method method = aClass.getDeclaredMethod("searchRelated", String.class, double.class, double.class, String.class, ResultCallback2.class);
                method.setAccessible(true);
                method.invoke(locationHelper, keyword, latitude, longitude, city, callback);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes verifyLocationCity and both callbacks through unchanged. On a lookup failure neither
     * callback fires.
     */
    public static void invokeStartLocate(Object locationHelper, boolean verifyLocationCity, ResultCallback<LocationInfo, ApiError> locationCallback, ResultCallback<SiteCity, ApiError> cityCallback) {
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.amap.AmapLocationHelper")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationHelper");
                // Both callbacks are matched by the raw ResultCallback type, so the target's
                // second and third parameters must both be declared as ResultCallback, whatever
                // their type arguments.
                Method method = aClass.getDeclaredMethod("startLocate", boolean.class, ResultCallback.class, ResultCallback.class);
                method.setAccessible(true);
                method.invoke(locationHelper, verifyLocationCity, locationCallback, cityCallback);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the helper's startRealtimeLocate with a single SiteCity callback. Unlike
     * invokeStartLocate, no LocationInfo callback and no verification flag are passed.
     */
    public static void invokeStartRealtimeLocate(Object locationHelper, ResultCallback<SiteCity, ApiError> callback) {
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.amap.AmapLocationHelper")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationHelper");
                Method method = aClass.getDeclaredMethod("startRealtimeLocate", ResultCallback.class);
                method.setAccessible(true);
                method.invoke(locationHelper, callback);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Identical to invokeStartRealtimeLocate except for the target method name. Keep the two
     * wrappers in step when callback types change.
     */
    public static void invokeStartRealtimeTakeoutLocate(Object locationHelper, ResultCallback<SiteCity, ApiError> callback) {
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.amap.AmapLocationHelper")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationHelper");
                Method method = aClass.getDeclaredMethod("startRealtimeTakeoutLocate", ResultCallback.class);
                method.setAccessible(true);
                method.invoke(locationHelper, callback);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes locationInfo, null included, to the view's focusCurrentLoc. Nothing is returned, so
     * callers cannot tell whether the view acted.
     */
    public static void invokeFocusCurrentLoc(View view, LocationInfo locationInfo) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("focusCurrentLoc", LocationInfo.class);
                method.setAccessible(true);
                method.invoke(view, locationInfo);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any value returned by getVisibleAreaInAMap is discarded; only its effect on the view
     * remains.
     */
    public static void invokeGetVisibleAreaInAMap(View view) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("getVisibleAreaInAMap");
                method.setAccessible(true);
                method.invoke(view);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to true: a null view, an empty key, a wrong class or a caught failure all give
     * true. After a successful call the answer is true only when the target returned Boolean.TRUE,
     * so a false or null return gives false.
     */
    public static boolean invokeIsLatLngBoundsNull(View view) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return true;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("isLatLngBoundsNull");
                method.setAccessible(true);
                // invoke boxes a primitive boolean result, so this cast fits a target declared as
                // either boolean or Boolean.
                Boolean nullValue = (Boolean) method.invoke(view);
                return Boolean.TRUE.equals(nullValue);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Reached on a null view, an empty key or a caught failure.
        return true;
    }

    /**
     * Has the opposite default to invokeIsLatLngBoundsNull: every path except a successful call
     * returns false. For example, with the key empty, latitude 31.2 and longitude 121.5 yield
     * false even if the point lies inside the view's bounds.
     */
    public static boolean invokeLatlngBoundsContains(View view, double latitude, double longitude) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return false;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("latlngBoundsContains", double.class, double.class);
                method.setAccessible(true);
                Boolean isContains = (Boolean) method.invoke(view, latitude, longitude);
                // Boolean.TRUE.equals turns a null return into false instead of failing on
                // unboxing.
                return Boolean.TRUE.equals(isContains);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Forwards the destroy lifecycle event. Like the other lifecycle wrappers, it is skipped when
     * the key is empty at call time, even if the view was created while the key was set.
     */
    public static void invokeOnDestroy(View view) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                // onDestroy must be declared on AmapToStoreView itself, because getDeclaredMethod
                // does not search View or other superclasses.
                Method method = aClass.getDeclaredMethod("onDestroy");
                method.setAccessible(true);
                method.invoke(view);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same guards and lookup as invokeOnDestroy, targeting the no-argument onLowMemory.
     */
    public static void invokeOnLowMemory(View view) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("onLowMemory");
                method.setAccessible(true);
                method.invoke(view);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same guards and lookup as invokeOnDestroy, targeting the no-argument onPause.
     */
    public static void invokeOnPause(View view) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("onPause");
                method.setAccessible(true);
                method.invoke(view);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same guards and lookup as invokeOnDestroy, targeting the no-argument onResume.
     */
    public static void invokeOnResume(View view) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("onResume");
                method.setAccessible(true);
                method.invoke(view);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other view wrappers, this one also requires a non-null outState, so a null Bundle
     * never reaches the view's onSaveInstanceState.
     */
    public static void invokeOnSaveInstanceState(View view, Bundle outState) {
        if (view != null && outState != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("onSaveInstanceState", Bundle.class);
                method.setAccessible(true);
                method.invoke(view, outState);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the store list, the first store and the zoom flag to the view unchanged. Neither the
     * list nor its elements are checked here.
     */
    public static void invokeRefreshStoreLocPointsInAMap(View view, List<MallMapStoreResp> mallMapStoreRespList, MallMapStoreResp firstStore, boolean zoomInViewWindow) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                // List.class matches the erased List<MallMapStoreResp> parameter. A target
                // declared with ArrayList or any other parameter type would not be found.
                Method method = aClass.getDeclaredMethod("refreshStoreLocPointsInAMap", List.class, MallMapStoreResp.class, boolean.class);
                method.setAccessible(true);
                method.invoke(view, mallMapStoreRespList, firstStore, zoomInViewWindow);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers both BooleanCallback listeners on the view in one call; this wrapper cannot set
     * just one. A null for either listener is forwarded as is.
     */
    public static void invokeSetOnClickMallToStoreMapListener(View view, BooleanCallback<Boolean> mapMovedListener, BooleanCallback<Boolean> userClickZoomListener) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("setOnClickMallToStoreMapListener", BooleanCallback.class, BooleanCallback.class);
                method.setAccessible(true);
                method.invoke(view, mapMovedListener, userClickZoomListener);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the view its BaseActivity. baseActivity is not null-checked before being passed on.
     */
    public static void invokeSetPossessActivity(View view, BaseActivity baseActivity) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("setPossessActivity", BaseActivity.class);
                method.setAccessible(true);
                method.invoke(view, baseActivity);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * savedInstanceState is not checked, so a null Bundle, as on a fresh Activity start, is passed
     * through to showMap.
     */
    public static void invokeShowMap(View view, Bundle savedInstanceState) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("showMap", Bundle.class);
                method.setAccessible(true);
                // Passing an explicit null here still works, because invoke's varargs array holds
                // one null element for the single Bundle parameter.
                method.invoke(view, savedInstanceState);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same argument shape and lookup as invokeRefreshStoreLocPointsInAMap, but calls
     * showSearchMapStoreResults, with the selected store in the middle position.
     */
    public static void invokeShowSearchMapStoreResults(View view, List<MallMapStoreResp> searchResult, MallMapStoreResp selectedStore, boolean zoomInViewWindow) {
        if (view != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            if (!view.getClass().getName().equals("cn.calsaza.uikit.amap.AmapToStoreView")) {
                return;
            }
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapToStoreView");
                Method method = aClass.getDeclaredMethod("showSearchMapStoreResults", List.class, MallMapStoreResp.class, boolean.class);
                method.setAccessible(true);
                method.invoke(view, searchResult, selectedStore, zoomInViewWindow);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the send-location screen through its static open(Activity, int). requestCode is
     * passed unchanged for the caller's own result handling.
     */
    public static void openSendLocationActivity(Activity activity, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AMapSendLocationActivity");
                // Reading a static field makes sure the class is initialised
                int defaultRelPos = AMapSendLocationActivity.DEFAULT_RELATIVE_POSITION;
                Method open = aClass.getDeclaredMethod("open", Activity.class, int.class);
                open.setAccessible(true);
                // open is static, so invoke ignores its first argument; aClass only fills that
                // slot, and null would behave the same.
                open.invoke(aClass, activity, requestCode);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as openSendLocationActivity, aimed at the AmapLocationActivity screen.
     */
    public static void openLocationActivity(Activity activity, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapLocationActivity");
                // Reading a static field makes sure the class is initialised
                int code = AmapLocationActivity.DEFAULT_CODE;
                Method open = aClass.getDeclaredMethod("open", Activity.class, int.class);
                open.setAccessible(true);
                // Static call again: the receiver argument is ignored.
                open.invoke(aClass, activity, requestCode);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards agree with the context to the static AmapInit.updatePrivacyAgree. Nothing is sent
     * when the context is null or the key is empty.
     */
    public static void invokeUpdatePrivacyAgree(Context context, boolean agree) {
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapInit");
                Method method = aClass.getDeclaredMethod("updatePrivacyAgree", Context.class, boolean.class);
                method.setAccessible(true);
                // invoke ignores the receiver for this static method, so aClass only fills the
                // first argument.
                method.invoke(aClass, context, agree);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls AmapInit.updatePrivacyShow with both boolean arguments fixed to true. Callers cannot
     * pass other values through this wrapper.
     */
    public static void invokeUpdatePrivacyShow(Context context) {
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getAmapKey())) {
            try {
                Class<?> aClass = Class.forName("cn.calsaza.uikit.amap.AmapInit");
                // The lookup needs the target's exact (Context, boolean, boolean) signature. Any
                // other parameter list ends in a caught NoSuchMethodException, and nothing is
                // called.
                Method method = aClass.getDeclaredMethod("updatePrivacyShow", Context.class, boolean.class, boolean.class);
                method.setAccessible(true);
                method.invoke(aClass, context, true, true);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
