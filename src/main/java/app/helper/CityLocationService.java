/*
 * Fronts three map providers' location and place-search helpers, and adds a server check that
 * reports whether the located city differs from the stored selected city. The constructor asks
 * each bridge for a helper and keeps it. Every location or search method switches on the provider
 * string "amap", "baidu" or "google" and hands the matching helper and callbacks to that bridge,
 * so results arrive only through the callbacks. Any other provider string does nothing and calls
 * no callback, and a null one throws from the switch. release() passes each helper back to its
 * bridge and belongs after the last call.
 */
package app.helper;

import android.content.Context;

import app.util.SiteCityUtils;

import ads.AmapReflectionBridge;
import ads.BaiduMapReflector;
import ads.GoogleMapBridge;

import error.ApiError;
import error.ApiException;

import api2.ServerApiClient;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import callback.ResultCallback;
import listInfo.ResultCallback2;

public class CityLocationService {
    private final String tag = CityLocationService.class.getSimpleName();
    /**
     * Application context, so the long-lived service does not hold onto whichever component
     * created it; it is used to read and write the stored city id and check time.
     */
    private final Context appContext;
    /**
     * Opaque helper objects made by the bridges; the service never inspects them and passes each
     * one back to its own bridge on every call and in release().
     */
    private Object amapService;
    private Object baiduService;
    private Object googleService;
    private ServerApiClient client;

    /**
     * The client gets the caller's context as passed, while only the application context is
     * stored.
     */
    public CityLocationService(Context context) {
        this.appContext = context.getApplicationContext();
        this.client = new ServerApiClient(context);
        this.amapService = AmapReflectionBridge.newLocationHelper(context);
        this.baiduService = BaiduMapReflector.createLocationHelper(context);
        this.googleService = GoogleMapBridge.createLocationHelper(context);
    }

    public void release() {
        AmapReflectionBridge.releaseLocationHelper(amapService);
        BaiduMapReflector.releaseLocationHelper(baiduService);
        GoogleMapBridge.releaseLocationHelper(googleService);
    }

    /**
     * 检查自动切换的城市信息
     */
    public void checkToggleCity(String province, String city, String district, String town,
                             ResultCallback<SiteCityResp, ApiError> callback) {

        // Read before the request so the elapsed time below is measured from the last recorded
        // successful check.
        long startTime = SiteCityUtils.getLastCheckCityTime(appContext);
        client.verifyCityInfo(province, city, district, town, "", new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", checkToggleCity failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMessage());
                if (callback != null){
                    callback.onFail(error);
                }
            }

            @Override
            public void onSuccess(JsonObject result) {
                // 在JSON里同时要检查state字段和info字段
                int state = result.get("state").getAsInt();
                // Any state other than 100 is treated as an error: info is read as a string
                // message and wrapped with the state as its code.
                if (state != 100) {
                    // state不为100时,info类型为String
                    String info = result.get("info").getAsString();
                    if (callback != null) callback.onFail(new ApiException(state, info));
                } else {
                    // With state 100, info is an object, which Gson maps onto SiteCityResp.
                    JsonElement element =  result.getAsJsonObject("info");
                    Logger.i(tag + ", checkToggleCity currentLocCity=" + element.toString() + ", selectCityId="+ SiteCityUtils.getCityId(appContext));
                    SiteCityResp resp = new Gson().fromJson(element.toString(), SiteCityResp.class);
                    String currentId = resp.getCityId();
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    // Success is reported only when the returned city id differs from the selected
                    // one and the stored check time is not later than now. For example, a stored
                    // time of 1000 and a current time of 5000 give 4000, which passes, while a
                    // stored time ahead of the clock gives a negative value and takes the failure
                    // branch.
                    if (!currentId.equals(SiteCityUtils.getCityId(appContext)) && elapsedTime >= 0) {
                        // The check time is updated only on this path, so a same-city answer
                        // leaves it unchanged.
                        SiteCityUtils.setLastCheckCityTime(appContext,System.currentTimeMillis());
                        if (callback != null) callback.onSuccess(resp);
                    } else if (callback != null) {
                        // A matching city is reported through onFail with state 100, so callers
                        // must not treat every onFail as a network error.
                        callback.onFail(new ApiException(state, "与当前定位城市一致"));
                    }
                }
            }
        });
    }

    /**
     * Forwards onceLocation and both callbacks unchanged; which callbacks fire, and how often, is
     * decided by the bridge.
     */
    public void getCurrentLocation(boolean onceLocation,  String provider, ResultCallback<LocationInfo, ApiError> onLocationInfoGot, ResultCallback<SiteCity, ApiError> onCityGot) {
        switch (provider) {
            case "amap":
                AmapReflectionBridge.invokeStartLocate(amapService, onceLocation, onLocationInfoGot, onCityGot);
                break;
            case "baidu":
                BaiduMapReflector.startLocate(baiduService, onceLocation, onLocationInfoGot, onCityGot);
                break;
            case "google":
                GoogleMapBridge.startLocate(googleService, onceLocation, onLocationInfoGot, onCityGot);
                break;
        }
    }

    public void getCurrentCity(String provider, ResultCallback<SiteCity, ApiError> callback) {
        switch (provider) {
            case "amap":
                AmapReflectionBridge.invokeStartRealtimeLocate(amapService, callback);
                break;
            case "baidu":
                BaiduMapReflector.startRealtimeLocate(baiduService, callback);
                break;
            case "google":
                GoogleMapBridge.startRealtimeLocate(googleService, callback);
                break;
        }
    }

    /**
     * Dispatches to each bridge's realtime takeout locate call, whose callback yields a single
     * SiteCity, not a list.
     */
    public void getCityList(String provider, ResultCallback<SiteCity, ApiError> callback) {
        switch (provider) {
            case "amap":
                AmapReflectionBridge.invokeStartRealtimeTakeoutLocate(amapService, callback);
                break;
            case "baidu":
                BaiduMapReflector.startRealtimeTakeoutLocate(baiduService, callback);
                break;
            case "google":
                GoogleMapBridge.startRealtimeTakeoutLocate(googleService, callback);
                break;
        }
    }

    /**
     * 搜索附近位置
     * @param provider 地图类型
     * @param query 搜索关键字
     * @param currentLat 当前纬度
     * @param currentLng 当前经度
     * @param zoomLevel 缩放级别
     * @param callback 搜索结果回调
     */
    public void searchNearbyLocations(String provider, String query, double currentLat, double currentLng, int zoomLevel, ResultCallback2<List<Location>> callback) {
        // Coordinates and zoom level pass through unchanged, and results come back as a list of
        // Location through the ResultCallback2.
        switch (provider) {
            case "baidu":
                BaiduMapReflector.searchNearby(baiduService, query, currentLat, currentLng, zoomLevel, callback);
                break;
            case "amap":
                AmapReflectionBridge.invokeSearchNearby(amapService, query, currentLat, currentLng, zoomLevel, callback);
                break;
            case "google":
                GoogleMapBridge.searchNearby(googleService, query, currentLat, currentLng, zoomLevel, callback);
                break;
        }
    }

    /**
     * 根据输入关键字搜索地点
     * @param provider 地图类型
     * @param keyword 搜索关键字
     * @param lat 当前纬度
     * @param lng 当前经度
     * @param currentCityName 当前城市名称
     * @param callback 搜索结果回调
     */
    public void searchLocationsByKeyword(String provider, String keyword, double lat, double lng, String currentCityName, ResultCallback2<List<Location>> callback) {
        // Same dispatch as the nearby search, but it passes a keyword and the current city name in
        // place of a zoom level.
        switch (provider) {
            case "baidu":
                BaiduMapReflector.searchRelated(baiduService, keyword, lat, lng, currentCityName, callback);
                break;
            case "amap":
                AmapReflectionBridge.invokeSearchRelated(amapService, keyword, lat, lng, currentCityName, callback);
                break;
            case "google":
                GoogleMapBridge.searchRelated(googleService, keyword, lat, lng, currentCityName, callback);
                break;
        }
    }
}
