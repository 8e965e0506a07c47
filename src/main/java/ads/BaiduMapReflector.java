/*
 * Forwards calls from the rest of the app to the Baidu map UI classes through Java reflection, so
 * callers hold the location helper as a plain Object and the map as a plain View. Every method
 * first reads the Baidu map key from the AppConfig singleton. Methods given a helper or view then
 * compare that object's exact runtime class name with the expected map class. After these checks
 * the method looks up its target, makes it accessible and invokes it. Caught reflection failures
 * are printed and swallowed, so void methods do nothing and boolean methods return a fixed
 * fallback.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.baidumap.BaiduMapInit;
import cn.calsaza.uikit.baidumap.BaiduMapLocationActivity;
import cn.calsaza.uikit.baidumap.BaiduMapLocationHelper;
import cn.calsaza.uikit.baidumap.BaiduMapSendLocationActivity;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import config.AppConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflection bridge to the Baidu map classes.
 * Every call is skipped when the configured Baidu map key is empty.
 */
public class BaiduMapReflector {

    // ==================== View Creation ====================

    public static View createMapView(Context ctx) {
        // The key is read from AppConfig on every call, not cached, so a key set later takes
        // effect on the next call.
        if (ctx == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            // A null return covers both a null context and an empty key, and callers cannot tell
            // which happened.
            return null;
        }
        try {
            // The view class is loaded by its name string, here and in every map-view method
            // below, so a missing class becomes a caught ClassNotFoundException and a null return.
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            // getDeclaredConstructor finds a constructor of any visibility that takes exactly one
            // Context, and setAccessible lets a non-public one be called.
            Constructor<?> c = cls.getDeclaredConstructor(Context.class);
            c.setAccessible(true);
            // An exception thrown inside the view's constructor arrives wrapped in
            // InvocationTargetException and is swallowed below, so a failed construction also ends
            // in null.
            return (View) c.newInstance(ctx);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            // printStackTrace only writes to standard error, so the caller sees the same null as
            // for an empty key.
            e.printStackTrace();
        }
        return null;
    }

    // ==================== LocationHelper ====================

    public static Object createLocationHelper(Context ctx) {
        if (ctx == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return null;
        }
        try {
            // getConstructor only finds public constructors, so a helper whose Context constructor
            // is not public yields NoSuchMethodException and a null return.
            Constructor<BaiduMapLocationHelper> c = BaiduMapLocationHelper.class.getConstructor(Context.class);
            c.setAccessible(true);
            // The helper is returned typed as Object. The helper methods below accept only an
            // object whose runtime class name equals BaiduMapLocationHelper exactly, and an
            // instance made here passes that check.
            return c.newInstance(ctx);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls BaiduMapInit.init(Context). With an empty key nothing is initialised, and the later
     * map calls return early for the same reason.
     */
    public static void initBaiduMap(Context ctx) {
        if (ctx == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        try {
            Method m = BaiduMapInit.class.getDeclaredMethod("init", Context.class);
            m.setAccessible(true);
            // invoke ignores its receiver argument when the target method is static, so passing
            // the Class object here works only in that case.
            m.invoke(BaiduMapInit.class, ctx);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes release on the helper. This class keeps no record of released helpers, so it still
     * forwards later calls made on the same object.
     */
    public static void releaseLocationHelper(Object locationHelper) {
        if (locationHelper == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        // The exact name comparison means a subclass of BaiduMapLocationHelper fails this test,
        // and the call is dropped without any message.
        if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapLocationHelper")) {
            return;
        }
        try {
            // getDeclaredMethod searches only methods declared on BaiduMapLocationHelper itself,
            // not inherited ones, so release must be declared on that class.
            Method m = BaiduMapLocationHelper.class.getDeclaredMethod("release");
            m.setAccessible(true);
            m.invoke(locationHelper);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up searchNearby(String, double, double, int, ResultCallback2) and hands it every
     * argument. When the call is skipped or reflection fails, the callback is never invoked.
     */
    public static void searchNearby(Object locationHelper, String city, double lat, double lng, int radius, listInfo.ResultCallback2<List<Location>> callback) {
        if (locationHelper == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapLocationHelper")) {
            return;
        }
        try {
            // Parameter types must match exactly: the primitive double.class and int.class rather
            // than Double or Integer, and the raw ResultCallback2 class, because generic type
            // arguments are erased.
            Method m = BaiduMapLocationHelper.class.getDeclaredMethod("searchNearby", String.class, double.class, double.class, int.class, listInfo.ResultCallback2.class);
            m.setAccessible(true);
            // lat, lng and radius are autoboxed for invoke and unboxed by reflection. For example,
            // a radius of 500 travels as Integer 500 and arrives as int 500.
            m.invoke(locationHelper, city, lat, lng, radius, callback);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks as searchNearby; city is passed on unchanged, null included.
     */
    public static void searchRelated(Object locationHelper, String keyword, double lat, double lng, String city, listInfo.ResultCallback2<List<Location>> callback) {
        if (locationHelper == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapLocationHelper")) {
            return;
        }
        try {
            // The argument order differs from searchNearby: keyword comes first and city fourth,
            // matching the (String, double, double, String, callback) signature looked up here.
            Method m = BaiduMapLocationHelper.class.getDeclaredMethod("searchRelated", String.class, double.class, double.class, String.class, listInfo.ResultCallback2.class);
            m.setAccessible(true);
            m.invoke(locationHelper, keyword, lat, lng, city, callback);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * enableSetCity and both callbacks are forwarded as given. No callback fires when the call is
     * skipped or reflection fails.
     */
    public static void startLocate(Object locationHelper, boolean enableSetCity, callback.ResultCallback<LocationInfo, error.ApiError> locationCallback, callback.ResultCallback<SiteCity, error.ApiError> cityCallback) {
        if (locationHelper == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapLocationHelper")) {
            return;
        }
        try {
            // Both callback parameters are looked up as the same raw ResultCallback class, since
            // the LocationInfo and SiteCity type arguments do not exist at runtime.
            Method m = BaiduMapLocationHelper.class.getDeclaredMethod("startLocate", boolean.class, callback.ResultCallback.class, callback.ResultCallback.class);
            m.setAccessible(true);
            // enableSetCity is boxed to Boolean for invoke and unboxed back into the boolean
            // parameter.
            m.invoke(locationHelper, enableSetCity, locationCallback, cityCallback);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * No callback fires when the key is empty or the helper is of another class, so callers
     * waiting on callback get no reply.
     */
    public static void startRealtimeLocate(Object locationHelper, callback.ResultCallback<SiteCity, error.ApiError> callback) {
        if (locationHelper == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapLocationHelper")) {
            return;
        }
        try {
            // This single-argument lookup is the only difference between this method and
            // startRealtimeTakeoutLocate, apart from the target name.
            Method m = BaiduMapLocationHelper.class.getDeclaredMethod("startRealtimeLocate", callback.ResultCallback.class);
            m.setAccessible(true);
            m.invoke(locationHelper, callback);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same path as startRealtimeLocate but invokes startRealtimeTakeoutLocate. The
     * callback is likewise never called when the call is skipped or reflection fails.
     */
    public static void startRealtimeTakeoutLocate(Object locationHelper, callback.ResultCallback<SiteCity, error.ApiError> callback) {
        if (locationHelper == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapLocationHelper")) {
            return;
        }
        try {
            Method m = BaiduMapLocationHelper.class.getDeclaredMethod("startRealtimeTakeoutLocate", callback.ResultCallback.class);
            m.setAccessible(true);
            m.invoke(locationHelper, callback);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    // ==================== Map View Methods ====================

    public static void focusCurrentLoc(View mapView, LocationInfo loc) {
        // loc is forwarded as is, null included, and the target alone decides what a null location
        // means.
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        // Map-view methods accept only a view whose runtime class is exactly BaiduMapToStoreView,
        // such as one made by createMapView. A subclass or wrapping view is ignored.
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            // Looked up on the class loaded by name, so focusCurrentLoc must be declared directly
            // on BaiduMapToStoreView with a single LocationInfo parameter.
            Method m = cls.getDeclaredMethod("focusCurrentLoc", LocationInfo.class);
            m.setAccessible(true);
            m.invoke(mapView, loc);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes getVisibleAreaInBaiduMap and discards any return value, so this wrapper only
     * triggers the call.
     */
    public static void fetchVisibleArea(View mapView) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("getVisibleAreaInBaiduMap");
            m.setAccessible(true);
            m.invoke(mapView);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers true whenever no answer can be obtained: a null view, an empty key, a wrong class or
     * a caught reflection failure all report the bounds as null.
     */
    public static boolean checkLatLngBoundsNull(View mapView) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return true;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return true;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("isLatLngBoundsNull");
            m.setAccessible(true);
            Boolean result = (Boolean) m.invoke(mapView);
            // Boolean.TRUE.equals maps a null result to false and a true result to true without
            // unboxing, so a null return cannot throw here.
            return Boolean.TRUE.equals(result);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Falls back the opposite way from checkLatLngBoundsNull: every early exit and caught failure
     * returns false, so a missing map reports the point as outside the bounds.
     */
    public static boolean checkLatLngBoundsContains(View mapView, double lat, double lng) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return false;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return false;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("latlngBoundsContains", double.class, double.class);
            m.setAccessible(true);
            // lat and lng are boxed as Double and passed in that order to
            // latlngBoundsContains(double, double). For example, (31.2, 121.5) arrives as lat 31.2
            // and lng 121.5.
            Boolean result = (Boolean) m.invoke(mapView, lat, lng);
            return Boolean.TRUE.equals(result);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    // ==================== Map View Lifecycle ====================

    public static void destroyMapView(View mapView) {
        // Forwards to onDestroy. Like the other lifecycle wrappers this keeps no state, so calling
        // it twice invokes onDestroy twice.
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("onDestroy");
            m.setAccessible(true);
            m.invoke(mapView);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to onLowMemory with no arguments. Deciding when to call it is left to the host
     * screen.
     */
    public static void handleLowMemory(View mapView) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("onLowMemory");
            m.setAccessible(true);
            m.invoke(mapView);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to onPause. Neither this method nor resumeMapView checks whether the other was
     * called first.
     */
    public static void pauseMapView(View mapView) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("onPause");
            m.setAccessible(true);
            m.invoke(mapView);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to onResume under the same checks. Pause and resume are not tracked, so repeated
     * calls all reach the view.
     */
    public static void resumeMapView(View mapView) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("onResume");
            m.setAccessible(true);
            m.invoke(mapView);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * outState is passed through unchanged, so the view writes into the caller's own Bundle. A
     * null Bundle is forwarded as well.
     */
    public static void saveMapState(View mapView, Bundle outState) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("onSaveInstanceState", Bundle.class);
            m.setAccessible(true);
            m.invoke(mapView, outState);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    // ==================== Map Interactions ====================

    public static void refreshStorePoints(View mapView, List<MallMapStoreResp> stores, MallMapStoreResp selected, boolean zoomInViewWindow) {
        // stores, selected and zoomInViewWindow go to refreshStoreLocPointsInBaiduMap unchanged;
        // empty or null lists are left to the target.
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            // The signature must be (List, MallMapStoreResp, boolean). The list's element type is
            // erased, so reflection accepts any List here.
            Method m = cls.getDeclaredMethod("refreshStoreLocPointsInBaiduMap", List.class, MallMapStoreResp.class, boolean.class);
            m.setAccessible(true);
            m.invoke(mapView, stores, selected, zoomInViewWindow);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers both listeners through setOnClickMallToStoreMapListener in the given order,
     * map-moved first and zoom-click second, so swapping the arguments swaps their roles.
     */
    public static void setMallStoreClickListener(View mapView, callback.BooleanCallback<Boolean> mapMovedListener, callback.BooleanCallback<Boolean> userClickZoomListener) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("setOnClickMallToStoreMapListener", callback.BooleanCallback.class, callback.BooleanCallback.class);
            m.setAccessible(true);
            m.invoke(mapView, mapMovedListener, userClickZoomListener);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the owning activity to the view's setPossessActivity. The lookup succeeds only if that
     * parameter is declared exactly as BaseActivity.
     */
    public static void bindActivity(View mapView, BaseActivity activity) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("setPossessActivity", BaseActivity.class);
            m.setAccessible(true);
            m.invoke(mapView, activity);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes showMap with savedState forwarded as given, null included.
     */
    public static void showMap(View mapView, Bundle savedState) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("showMap", Bundle.class);
            m.setAccessible(true);
            m.invoke(mapView, savedState);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same arguments as refreshStorePoints but targets showSearchMapStoreResults,
     * passing the list and selection through unchanged.
     */
    public static void showSearchResults(View mapView, List<MallMapStoreResp> stores, MallMapStoreResp selected, boolean zoomInViewWindow) {
        if (mapView == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        if (!mapView.getClass().getName().equals("cn.calsaza.uikit.baidumap.BaiduMapToStoreView")) {
            return;
        }
        try {
            Class<?> cls = Class.forName("cn.calsaza.uikit.baidumap.BaiduMapToStoreView");
            Method m = cls.getDeclaredMethod("showSearchMapStoreResults", List.class, MallMapStoreResp.class, boolean.class);
            m.setAccessible(true);
            m.invoke(mapView, stores, selected, zoomInViewWindow);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    // ==================== Activity Launch ====================

    public static void openLocationActivity(Activity activity, int requestCode) {
        // Calls BaiduMapLocationActivity.open(Activity, int) with requestCode passed through
        // unchanged.
        if (activity == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        try {
            int zero = BaiduMapLocationActivity.ZERO;
            Method m = BaiduMapLocationActivity.class.getDeclaredMethod("open", Activity.class, int.class);
            m.setAccessible(true);
            // As with init, the Class object passed as receiver is only valid if open is static.
            m.invoke(BaiduMapLocationActivity.class, activity, requestCode);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as openLocationActivity, targeting BaiduMapSendLocationActivity.open(Activity,
     * int).
     */
    public static void openSendLocationActivity(Activity activity, int requestCode) {
        if (activity == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        try {
            int defaultRelativePosition = BaiduMapSendLocationActivity.DEFAULT_RELATIVE_POSITION;
            Method m = BaiduMapSendLocationActivity.class.getDeclaredMethod("open", Activity.class, int.class);
            m.setAccessible(true);
            m.invoke(BaiduMapSendLocationActivity.class, activity, requestCode);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    // ==================== Privacy ====================

    public static void setPrivacyAgreed(Context ctx, boolean agreed) {
        // The key check also gates privacy consent: with an empty key the agreed flag never
        // reaches BaiduMapInit.setAgreePrivacy.
        if (ctx == null || TextUtils.isEmpty(AppConfig.getInstance().getBaiduMapKey())) {
            return;
        }
        try {
            Method m = BaiduMapInit.class.getDeclaredMethod("setAgreePrivacy", Context.class, boolean.class);
            m.setAccessible(true);
            // agreed is boxed to Boolean for invoke. False is forwarded just as true is, so both
            // settings reach the target.
            m.invoke(BaiduMapInit.class, ctx, agreed);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
