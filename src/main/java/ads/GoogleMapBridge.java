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
       View mapToStoreView = null;
        // Returns null when the context is null, the Google map key is empty, or any reflective
        // step fails. The View methods below return early on null, so a null view just makes them
        // do nothing.
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                // getDeclaredConstructor finds the (Context) constructor whatever its visibility,
                // which is why setAccessible follows.
                Constructor<?> googleMapConstructor = googleMapClass.getDeclaredConstructor(Context.class);
                googleMapConstructor.setAccessible(true);
                // An exception thrown inside the constructor arrives wrapped in
                // InvocationTargetException. It is only printed, and the result stays null.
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
        Object googleMapLocationHelper = null;
        // Same gate as the View factory: a missing key or a failed lookup yields null, and the
        // helper methods below ignore null.
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // getConstructor sees only a public (Context) constructor, unlike the View factory
                // above. A non-public one would raise NoSuchMethodException and give null.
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
        // Every entry point in this class checks the same key, so with an empty key init is
        // skipped and all of them stay inert together.
        if (context != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapInit");
                // The signature must match exactly (Context, String). A renamed or retyped init
                // surfaces as NoSuchMethodException and is skipped after printing.
                Method googleMapInitMethod = googleMapClass.getDeclaredMethod("init", Context.class, String.class);
                googleMapInitMethod.setAccessible(true);
                // For a static method the receiver argument is ignored. If init were an instance
                // method, this call would throw IllegalArgumentException, which none of the catch
                // blocks handle.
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
    public static void releaseLocationHelper(Object obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            // Matches the exact runtime class name, so a subclass is rejected silently.
            // getDeclaredMethod below would not find inherited methods anyway.
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                Method releaseMethod = googleMapClass.getDeclaredMethod("release");
                releaseMethod.setAccessible(true);
                releaseMethod.invoke(obj);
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
    public static void searchNearby(Object obj, String city, double lat, double lng, int radius, listInfo.ResultCallback2<List<Location>> callback1) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // The primitive double and int types must match the declared parameters exactly. A
                // target declared with Double or Integer would not be found.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("searchNearby", String.class, double.class, double.class, int.class, listInfo.ResultCallback2.class);
                searchNearbyMethod.setAccessible(true);
                // The callback is passed through untouched. If any step fails it is never invoked,
                // so the caller gets neither a result nor an error.
                searchNearbyMethod.invoke(obj, city, lat, lng, radius, callback1);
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
    public static void searchRelated(Object obj, String city, double lat, double lng, String queryKey, listInfo.ResultCallback2<List<Location>> callback1) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("searchRelated", String.class, double.class, double.class, String.class, listInfo.ResultCallback2.class);
                searchNearbyMethod.setAccessible(true);
                // As in searchNearby, the callback is never called when any step fails.
                searchNearbyMethod.invoke(obj, city, lat, lng, queryKey, callback1);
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
     * @param callback1 获取位置信息
     * @param callback2 获取城市站信息
     */
    public static void startLocate(Object obj, boolean needBD, callback.ResultCallback<LocationInfo, error.ApiError> callback1, callback.ResultCallback<SiteCity, error.ApiError> callback2) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // Both callbacks are matched by the raw ResultCallback class, since generic type
                // arguments are erased at runtime.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("startLocate", boolean.class,callback.ResultCallback.class, callback.ResultCallback.class);
                searchNearbyMethod.setAccessible(true);
                // needBD is boxed by invoke and unboxed to the boolean parameter. On failure
                // neither callback is called.
                searchNearbyMethod.invoke(obj, needBD, callback1, callback2);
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
    public static void startRealtimeLocate(Object obj, callback.ResultCallback<SiteCity, error.ApiError> callback) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                // Continuous and takeout locating call different helper methods, and each method
                // name string must match its target exactly.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("startRealtimeLocate", callback.ResultCallback.class);
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj, callback);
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
    public static void startRealtimeTakeoutLocate(Object obj, callback.ResultCallback<SiteCity, error.ApiError> callback) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationHelper");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("startRealtimeTakeoutLocate", callback.ResultCallback.class);
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj, callback);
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
    public static void focusCurrentLocation(View obj, LocationInfo locationInfo) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                // The target name focusCurrentLoc differs from this bridge method's name. Renaming
                // either side means updating the string.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("focusCurrentLoc", LocationInfo.class);
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj, locationInfo);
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

    public static void queryVisibleArea(View obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                // Any return value of the target is discarded.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("getVisibleAreaInGoogleMap");
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj);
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
     * Answers true, read as "no bounds yet", when the key is empty, obj is null or not the map
     * view, or any reflective step fails. Only a successful call gives a real answer.
     */
    public static boolean checkLatLngBoundsNull(View obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return true;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("isLatLngBoundsNull");
                searchNearbyMethod.setAccessible(true);
                // The target must return a boolean. A primitive result arrives boxed, and any
                // other type throws ClassCastException, which none of the catch blocks handle.
                Boolean isLatLngBoundsNull = (Boolean) searchNearbyMethod.invoke(obj);
                // A null result from the target counts as false, not as the true given on failure.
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
            return true;
        }
        return true;
    }

    /**
     * Unlike checkLatLngBoundsNull, every failure path here answers false, so a failure reads as
     * "point outside the bounds".
     */
    public static boolean checkLatLngBoundsContains(View obj, double latitude, double longitude) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return false;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("latlngBoundsContains", double.class, double.class);
                searchNearbyMethod.setAccessible(true);
                // Both doubles are boxed by invoke and unboxed to the target's double parameters.
                // Latitude comes first, matching the parameter order of this method.
                Boolean latlngBoundsContains = (Boolean) searchNearbyMethod.invoke(obj, latitude, longitude);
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
            return false;
        }
        return false;
    }

    /**
     * This and the lifecycle forwards below each call one no-argument method on the map view. Each
     * is skipped silently under the same conditions as the other View methods.
     */
    public static void destroyStoreView(View obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("onDestroy");
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj);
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

    public static void lowMemoryStoreView(View obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("onLowMemory");
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj);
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

    public static void pauseStoreView(View obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("onPause");
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj);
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

    public static void resumeStoreView(View obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("onResume");
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj);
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

    public static void saveStoreViewState(View obj, Bundle savedInstanceState) {
        // Unlike the other lifecycle forwards, a null Bundle also skips the call, so no map state
        // is saved.
        if (obj != null && savedInstanceState != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("onSaveInstanceState", Bundle.class);
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj, savedInstanceState);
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

    public static void startStoreView(View obj) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("onStart");
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj);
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

    public static void refreshStorePoints(View obj, List<MallMapStoreResp> points, MallMapStoreResp clickingPoint) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                // List.class matches any List parameter because element types are erased, so the
                // element type is not checked here.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("refreshStoreLocPointsInGoogleMap", List.class, MallMapStoreResp.class);
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj, points, clickingPoint);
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

    public static void setStoreMapClickListener(View obj, callback.BooleanCallback<Boolean> onMapReady, callback.BooleanCallback<Boolean> onMarkerClick) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                // Both listeners are matched by the raw BooleanCallback type. Either may be null
                // and is passed through unchanged.
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("setOnClickMallToStoreMapListener", callback.BooleanCallback.class, callback.BooleanCallback.class);
                searchNearbyMethod.setAccessible(true);
                searchNearbyMethod.invoke(obj, onMapReady, onMarkerClick);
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

    public static void bindActivity(View obj, BaseActivity activity) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("setPossessActivity", BaseActivity.class);
                searchNearbyMethod.setAccessible(true);
                // Only obj is checked. A null activity is passed through to the view.
                searchNearbyMethod.invoke(obj, activity);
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

    public static void showStoreMap(View obj, Bundle savedInstanceState) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("showMap", Bundle.class);
                searchNearbyMethod.setAccessible(true);
                // savedInstanceState may be null here and is passed through as is. Only
                // saveStoreViewState rejects a null Bundle.
                searchNearbyMethod.invoke(obj, savedInstanceState);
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

    public static void showSearchResults(View obj, List<MallMapStoreResp> result, MallMapStoreResp destination, boolean isFocusTargetResult) {
        if (obj != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            if (!obj.getClass().getName().equals("cn.calsaza.uikit.googlemap.GoogleMapToStoreView")) {
                return;
            }
            try {
                Class<?> googleMapClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapToStoreView");
                Method searchNearbyMethod = googleMapClass.getDeclaredMethod("showSearchMapStoreResults", List.class, MallMapStoreResp.class, boolean.class);
                searchNearbyMethod.setAccessible(true);
                // isFocusTargetResult is boxed by invoke and unboxed to the target's boolean
                // parameter.
                searchNearbyMethod.invoke(obj, result, destination, isFocusTargetResult);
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

    public static void openLocationActivity(Activity activity, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleMapLocActClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleMapLocationActivity");
                int defaultValue = GoogleMapLocationActivity.DEFAULT_VALUE;
                Method openMethod = googleMapLocActClass.getDeclaredMethod("open", Activity.class, int.class);
                openMethod.setAccessible(true);
                // As with init, the receiver argument only works if open is static. requestCode is
                // passed through as given.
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

    public static void openSendLocationActivity(Activity activity, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(AppConfig.getInstance().getGoogleMapKey())) {
            try {
                Class<?> googleSendLocActClass = Class.forName("cn.calsaza.uikit.googlemap.GoogleSendLocationActivity");
                int defaultValue = GoogleSendLocationActivity.DEFAULT_VALUE;
                Method openMethod = googleSendLocActClass.getDeclaredMethod("open", Activity.class, int.class);
                openMethod.setAccessible(true);
                // Same rule as openLocationActivity: open must be static for this receiver
                // argument to be ignored.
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
