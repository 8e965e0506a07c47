/*
 * Keeps every Google Map feature behind a non-empty map key from AppConfig and reaches the map
 * classes only by name, through reflection. createMapToStoreView and createLocationHelper build
 * the two objects that callers then hold as a plain View or Object. Each later call takes one of
 * them back, checks that its runtime class name is exactly the expected one, looks up the named
 * method and invokes it with the caller's arguments and callbacks. The key is read again on every
 * call, so an empty key turns each method into a no-op or a fixed default answer. Reflective
 * failures are printed and swallowed, never rethrown.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.googlemap.GoogleMapInit;
import cn.calsaza.uikit.googlemap.GoogleMapLocationActivity;
import cn.calsaza.uikit.googlemap.GoogleSendLocationActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;

import config.AppConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 需要用到google地图类的指定入口，反射调用
 */
public class GoogleMapBridge {

    /**
     * google地图 商城使用的门店View
     */
   public static View createMapToStoreView(Context context) {
       // Stays null, and is returned as null, when context is null, the key is empty, or any
       // caught reflective step fails. Callers must null-check it before adding it to a layout;
       // the store-view methods below accept null and do nothing.
       View mapToStoreView = null;
        // This gate is shared by every method here. The key is read from AppConfig on each call
        // rather than cached, so a key set after start-up takes effect on the next call.
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                // getDeclaredConstructor finds the (Context) constructor whatever its access
                // level, and setAccessible below lets newInstance call it even when it is not
                // public.
                Constructor<?> googleMapConstructor = googleMapClass.getDeclaredConstructor(Context.class);
                googleMapConstructor.setAccessible(true);
                // newInstance runs the view's constructor. If that constructor throws, the error
                // arrives wrapped in InvocationTargetException and is only printed, so the result
                // stays null.
                mapToStoreView = (View) googleMapConstructor.newInstance(context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
       return mapToStoreView;
    }

    /**
     * google 地图 位置相关辅助类
     * @return 返回的需要使用Object接收
     */
    public static Object createLocationHelper(Context context) {
        // Returned as Object so callers need no compile-time type for the helper. Pass it
        // unchanged to the location methods below, which match it by class name.
        Object googleMapLocationHelper = null;
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // Unlike createMapToStoreView, this uses getConstructor, which finds only a public
                // (Context) constructor. A non-public one ends in NoSuchMethodException and a null
                // result.
                Constructor<?> googleMapConstructor = googleMapClass.getConstructor(Context.class);
                googleMapConstructor.setAccessible(true);
                googleMapLocationHelper = googleMapConstructor.newInstance(context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return googleMapLocationHelper;
    }

    /**
     * 初始化GoogleMap Sdk
     */
    public static void initGoogleMap(Context context) {
        // No-op when context is null or the key is empty, so the map SDK is not initialised
        // without a key.
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapInit");
                // Looks up an init(Context, String) declared on the class itself. The key read
                // from AppConfig becomes the second argument.
                Method googleMapInitMethod = googleMapClass.getDeclaredMethod("init", Context.class, String.class);
                googleMapInitMethod.setAccessible(true);
                // For a static method, Method.invoke ignores its first argument, so
                // GoogleMapInit.class here does not affect the call. The key is read from
                // AppConfig a second time for the argument.
                googleMapInitMethod.invoke(GoogleMapInit.class, context, AppConfig.getInstance().getGoogleMapKey());
            }  catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放地图定位辅助类
     */
    public static void releaseLocationHelper(Object locationHelper) {
        // Both guards return silently: a null helper, an empty key, or an object of another class
        // all skip release.
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            // The comparison is on exact class names, so a subclass of the helper is rejected too.
            // The same check opens every method that takes the helper or the store view.
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // getDeclaredMethod finds only methods declared on this class itself, not
                // inherited ones. With no parameter types, release must be a no-argument method of
                // the helper class.
                Method releaseMethod = googleMapClass.getDeclaredMethod("release");
                releaseMethod.setAccessible(true);
                releaseMethod.invoke(locationHelper);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 搜索附近位置POI点
     * @param city 搜索区域城市
     * @param lat 纬度
     * @param lng 经度
     * @param radius 半径范围
     */
    public static void searchNearby(Object locationHelper, String city, double lat, double lng, int radius, listInfo.ResultCallback2<List<Location>> callback) {
        // callback is handed to the helper and is never called from here. If a guard fails or a
        // reflective step throws, the caller gets no result at all and must not wait on it.
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // The parameter list must match the declared method exactly, with primitive double
                // and int rather than their wrappers. For invoke, lat, lng and radius are boxed
                // and then unboxed back to match.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("searchNearby", String.class, double.class, double.class, int.class, listInfo.ResultCallback2.class);
                searchNearbyMethod.setAccessible(true);
                // For example, radius 500 travels as Integer 500 and reaches the helper as int
                // 500. The city string and the callback pass through unchanged, including null.
                searchNearbyMethod.invoke(locationHelper, city, lat, lng, radius, callback);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定位置附近的相关POI点
     * @param city 搜索区域城市
     * @param lat 纬度
     * @param lng 经度
     * @param queryKey 搜索关键词
     */
    public static void searchRelated(Object locationHelper, String city, double lat, double lng, String queryKey, listInfo.ResultCallback2<List<Location>> callback) {
        // Same path as searchNearby, with a query string in place of the radius. Again, the
        // callback is reached only if the helper's method actually runs.
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // ResultCallback2's type argument is erased, so the lookup names the raw class,
                // and the helper receives the callback without its List<Location> element type.
                Method method = googleMapClass.getDeclaredMethod("searchRelated", String.class, double.class, double.class, String.class, listInfo.ResultCallback2.class);
                method.setAccessible(true);
                method.invoke(locationHelper, city, lat, lng, queryKey, callback);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 一次定位
     * @param needBD 是否需要百度地图定位
     * @param locationCallback 获取位置信息
     * @param cityCallback 获取城市站信息
     */
    public static void startLocate(Object locationHelper, boolean needBD, callback.ResultCallback<LocationInfo, error.ApiError> locationCallback, callback.ResultCallback<SiteCity, error.ApiError> cityCallback) {
        // Both callbacks go to the helper. On a guard miss or a reflective failure, neither one is
        // called here.
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // Generic types are erased, so both callbacks, though their type arguments differ,
                // match ResultCallback.class. Only their order in the invoke call decides which
                // one receives location data and which receives city data.
                Method method = googleMapClass.getDeclaredMethod("startLocate", boolean.class,callback.ResultCallback.class, callback.ResultCallback.class);
                method.setAccessible(true);
                // needBD is boxed to Boolean for invoke and unboxed back to the declared boolean
                // parameter.
                method.invoke(locationHelper, needBD, locationCallback, cityCallback);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连续定位，正常用于非外卖定位
     */
    public static void startRealtimeLocate(Object locationHelper, callback.ResultCallback<SiteCity, error.ApiError> callback) {
        // Same guards and lookup pattern as startLocate, but only a single city callback is
        // forwarded.
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // The signature is one raw ResultCallback, so the SiteCity type argument is not
                // checked at lookup.
                Method method = googleMapClass.getDeclaredMethod("startRealtimeLocate", callback.ResultCallback.class);
                method.setAccessible(true);
                method.invoke(locationHelper, callback);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始外卖定位服务
     */
    public static void startRealtimeTakeoutLocate(Object locationHelper, callback.ResultCallback<SiteCity, error.ApiError> callback) {
        // Same guards and single-callback forwarding as startRealtimeLocate; only the invoked
        // method name differs.
        if (locationHelper != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!locationHelper.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                Method method = googleMapClass.getDeclaredMethod("startRealtimeTakeoutLocate", callback.ResultCallback.class);
                method.setAccessible(true);
                method.invoke(locationHelper, callback);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 聚焦中心点定位
     */
    public static void focusCurrentLocation(View storeView, LocationInfo locationInfo) {
        // Every store-view method from here on checks the view's exact class name before
        // Class.forName. A View from any other class is ignored rather than reflected on.
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("focusCurrentLoc", LocationInfo.class);
                method.setAccessible(true);
                // locationInfo is forwarded without a null check.
                method.invoke(storeView, locationInfo);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Whatever getVisibleAreaInGoogleMap returns is discarded here; the bridge gives the caller
     * nothing back.
     */
    public static void queryVisibleArea(View storeView) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("getVisibleAreaInGoogleMap");
                method.setAccessible(true);
                method.invoke(storeView);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers true, read as "no bounds yet", when the key is empty, storeView is null or not the map
     * view, or any reflective step fails. Only a successful call gives a real answer.
     */
    public static boolean checkLatLngBoundsNull(View storeView) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return true;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("isLatLngBoundsNull");
                method.setAccessible(true);
                // Method.invoke boxes a primitive boolean return into Boolean, so the cast holds
                // for a boolean-returning method. A null result is read as false here, while a
                // thrown failure falls through to true below. Example: a TRUE reply gives true, a
                // null reply gives false, and a missing method gives true.
                Boolean isLatLngBoundsNull = (Boolean) method.invoke(storeView);
                return isLatLngBoundsNull != null && isLatLngBoundsNull.equals(true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached only after a caught exception. Together with the outer return, it makes
            // every path without a successful call answer true.
            return true;
        }
        return true;
    }

    /**
     * Mirror of checkLatLngBoundsNull with the opposite default: each guard miss or reflective
     * failure answers false, meaning not contained.
     */
    public static boolean checkLatLngBoundsContains(View storeView, double latitude, double longitude) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return false;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("latlngBoundsContains", double.class, double.class);
                method.setAccessible(true);
                // For example, (31.23, 121.47) is boxed to two Doubles and unboxed back to the
                // declared doubles. A TRUE reply gives true, while FALSE or null both give false.
                Boolean latlngBoundsContains = (Boolean) method.invoke(storeView, latitude, longitude);
                return latlngBoundsContains != null && latlngBoundsContains.equals(true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached only after a caught exception, so a failed lookup reads the same as a point
            // outside the bounds.
            return false;
        }
        return false;
    }

    /**
     * Forwards onDestroy to the view. This method and the low-memory, pause, resume, save-state
     * and start methods below each pass one host lifecycle event to the view. Nothing here calls
     * them, so the caller must.
     */
    public static void destroyStoreView(View storeView) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("onDestroy");
                method.setAccessible(true);
                method.invoke(storeView);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards onLowMemory with no arguments, under the same class-name guard.
     */
    public static void lowMemoryStoreView(View storeView) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("onLowMemory");
                method.setAccessible(true);
                method.invoke(storeView);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards onPause with no arguments. No state is kept in the bridge, so it does not track
     * which lifecycle events were already sent.
     */
    public static void pauseStoreView(View storeView) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("onPause");
                method.setAccessible(true);
                method.invoke(storeView);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards onResume. An out-of-order call, such as resume after destroy, is not detected here
     * and goes straight to the view.
     */
    public static void resumeStoreView(View storeView) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("onResume");
                method.setAccessible(true);
                method.invoke(storeView);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike showStoreMap, this method also requires a non-null Bundle. With a null bundle,
     * onSaveInstanceState is not called at all.
     */
    public static void saveStoreViewState(View storeView, Bundle savedInstanceState) {
        if (storeView != null && savedInstanceState != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("onSaveInstanceState", Bundle.class);
                method.setAccessible(true);
                method.invoke(storeView, savedInstanceState);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards onStart with no arguments, under the same guards as the other lifecycle forwarders.
     */
    public static void startStoreView(View storeView) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("onStart");
                method.setAccessible(true);
                method.invoke(storeView);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * points and clickingPoint go to the view as given. The bridge does not check or copy the list
     * or its entries, and a null clickingPoint is passed through.
     */
    public static void refreshStorePoints(View storeView, List<MallMapStoreResp> points, MallMapStoreResp clickingPoint) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                // List.class matches the raw parameter type. The MallMapStoreResp element type is
                // erased and not checked at lookup.
                Method method = googleMapClass.getDeclaredMethod("refreshStoreLocPointsInGoogleMap", List.class, MallMapStoreResp.class);
                method.setAccessible(true);
                method.invoke(storeView, points, clickingPoint);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers both callbacks on the view in one call. A null for either one is forwarded as is.
     */
    public static void setStoreMapClickListener(View storeView, callback.BooleanCallback<Boolean> onMapReady, callback.BooleanCallback<Boolean> onMarkerClick) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("setOnClickMallToStoreMapListener", callback.BooleanCallback.class, callback.BooleanCallback.class);
                method.setAccessible(true);
                method.invoke(storeView, onMapReady, onMarkerClick);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void bindActivity(View storeView, BaseActivity activity) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("setPossessActivity", BaseActivity.class);
                method.setAccessible(true);
                // Only storeView is checked. A null activity is passed through to the view.
                method.invoke(storeView, activity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Bundle is forwarded even when null, so a first show with no saved state passes null
     * through to showMap.
     */
    public static void showStoreMap(View storeView, Bundle savedInstanceState) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("showMap", Bundle.class);
                method.setAccessible(true);
                method.invoke(storeView, savedInstanceState);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isFocusTargetResult is boxed and then unboxed back to the declared boolean. result and
     * destination are forwarded as given.
     */
    public static void showSearchResults(View storeView, List<MallMapStoreResp> result, MallMapStoreResp destination, boolean isFocusTargetResult) {
        if (storeView != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!storeView.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method method = googleMapClass.getDeclaredMethod("showSearchMapStoreResults", List.class, MallMapStoreResp.class, boolean.class);
                method.setAccessible(true);
                method.invoke(storeView, result, destination, isFocusTargetResult);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the location screen through a static open(Activity, int). requestCode is forwarded
     * unchanged for open to use.
     */
    public static void openLocationActivity(Activity activity, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapLocActClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationActivity");
                int defaultValue = GoogleMapLocationActivity.DEFAULT_VALUE;
                Method openMethod = googleMapLocActClass.getDeclaredMethod("open", Activity.class, int.class);
                openMethod.setAccessible(true);
                // Static call: invoke ignores the GoogleMapLocationActivity.class receiver and
                // passes only activity and requestCode.
                openMethod.invoke(GoogleMapLocationActivity.class,activity,requestCode);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same path as openLocationActivity, but aimed at the send-location screen's own static
     * open(Activity, int).
     */
    public static void openSendLocationActivity(Activity activity, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleSendLocActClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleSendLocationActivity");
                int defaultValue = GoogleSendLocationActivity.DEFAULT_VALUE;
                Method openMethod = googleSendLocActClass.getDeclaredMethod("open", Activity.class, int.class);
                openMethod.setAccessible(true);
                openMethod.invoke(GoogleSendLocationActivity.class,activity,requestCode);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
