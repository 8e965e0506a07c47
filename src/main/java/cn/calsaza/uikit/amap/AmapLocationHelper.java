/*
 * Gets the device position once through the AMap location SDK, adds a town from the server, stores
 * it, and can then check the city against the server. It also runs AMap POI searches around a
 * point and keyword input-tip searches. Public entry points first check
 * AppInfoUtils.isPrivacyShown and return silently if it is false, so no callback fires. Listeners
 * are stored in fields and read only when SDK or server results arrive, so a later call changes
 * where a pending result goes. The location client is built once and reused, and nearby and
 * geocode searches share the amapQuery and amapPoiSearch fields.
 */
package cn.calsaza.uikit.amap;

import error.ApiError;
import error.ApiException;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.GeocodeLocationInfo;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonObject;

import api2.ServerApiClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;

import callback.ResultCallback;
import listInfo.ResultCallback2;

/**
 * 通过高德 location sdk 和 高德 poisearch sdk 实现相应的定位和搜索功能
 * 定位类型：一般定位  选择位置定位  切换城市定位
 * <p>
 * 搜索类型：附近位置 相关位置
 */
public class AmapLocationHelper {

    private static final int TYPE_NONE = 0; // 定位类型：未定位

    private static final int TYPE_LOCATE = 1; // 定位类型：定位

    private static final int TYPE_CITY_TOGGLE = 2; // 定位类型：切换城市

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    private @interface LocationType {

    }

    private final String TAG = AmapLocationHelper.class.getSimpleName();
    private final Context context;

    private final ServerApiClient clientFactory;
    /**
     * Read by verifyLocationCity when a fix arrives and set by every start method, so the most
     * recent start decides whether the server city check runs.
     */
    private boolean isNeedVerifyLocationCity;

    /**
     * Set only by startLocate; the realtime starts leave it as it is, so a listener from an
     * earlier startLocate also receives their fixes.
     */
    private ResultCallback<LocationInfo, ApiError> locationCallback = null; // 获取地址信息回调监听

    /**
     * Called only from the server verify path, after the request itself succeeds, with whatever
     * site city is stored at that moment.
     */
    private ResultCallback<SiteCity, ApiError> siteCityCallback = null; // 本地存储的站点城市信息 回调监听

    /**
     * Set by the realtime starts; receives the verified city, null when verification is off, or
     * the verify error.
     */
    private ResultCallback<SiteCity, ApiError> locateCityCallback = null; // 获取/验证用户当前定位的城市 回调监听

    private ResultCallback2<List<Location>> nearbyLocationCallback = null; // 附近位置 回调监听

    private ResultCallback2<List<Location>> relatedLocationCallback = null; // 相关位置 回调监听

    private final Handler handler = new Handler();

    private AMapLocationClient gaodeLocationClient; //高德定位

    private PoiSearch.Query amapQuery;

    private PoiSearch amapPoiSearch;

    /**
     * Starts as TYPE_NONE; every start method sets it to TYPE_LOCATE.
     */
    @LocationType
    private int locationType = TYPE_NONE;


    /**
     * Keeps the application context, which outlives any Activity passed in; ServerApiClient
     * receives the context as passed.
     */
    public AmapLocationHelper(Context context) {
        this.context = context.getApplicationContext();
        this.clientFactory = new ServerApiClient(context);
    }

    /**
     * 初始化 使用 高德 定位
     */
    private void initAmap() {
        // Builds the client, listener and options only on the first call; later calls just start
        // another fix. Any exception from building or starting goes to locationCallback as code -1
        // with its message.
        try {
            if (gaodeLocationClient == null) {
                gaodeLocationClient = new AMapLocationClient(context);
                gaodeLocationClient.setLocationListener(location -> { //定位监听
                    // A null fix is reported as failure code -1. verifyLocationCity is not
                    // reached, so locateCityCallback hears nothing.
                    if (location == null) {
                        if (locationCallback != null) {
                            locationCallback.onFail(new ApiException(-1, "location is null"));
                        }
                        return;
                    }
                    // Error code 0 is success; any other code goes to onFail with the SDK's code
                    // and text.
                    if (location.getErrorCode() == 0) {
                        try {
                            String latitude = String.valueOf(location.getLatitude());
                            String longitude = String.valueOf(location.getLongitude());
                            String address = location.getAddress();
                            String poiName = location.getAoiName();
                            String province = location.getProvince();
                            String city = location.getCity();
                            String district = location.getDistrict();

                            LocationInfo locationInfo = new LocationInfo(province, city, district, address, poiName, longitude, latitude);

                            // The fix is reported only after the server geocode call returns with
                            // the town. Both outcomes save to LocationPrefs, report success and
                            // then verify the city, in that order.
                            clientFactory.getGeocodeLocation(location.getLatitude(), location.getLongitude(), new ResultCallback<GeocodeLocationInfo, ApiError>() {
                                @Override
                                public void onFail(ApiError error) {
                                    locationInfo.setTown("");
                                    // 保存地址信息
                                    LocationPrefs.saveLocation(context, latitude, longitude, address, poiName, province, city, district, "");
                                    if (locationCallback != null) {
                                        locationCallback.onSuccess(locationInfo);
                                    }
                                    // A geocode failure still counts as a successful fix, with an
                                    // empty town.
                                    verifyLocationCity(province, city, district, "");
                                }

                                @Override
                                public void onSuccess(GeocodeLocationInfo info) {
                                    // A null body is treated like a missing town.
                                    locationInfo.setTown(info == null ? "" : info.getTown());
                                    // 保存地址信息
                                    LocationPrefs.saveLocation(context, latitude, longitude, address, poiName, province, city, district, info == null ? "" : info.getTown());
                                    if (locationCallback != null) {
                                        locationCallback.onSuccess(locationInfo);
                                    }
                                    verifyLocationCity(province, city, district, info == null ? "" : info.getTown());
                                }
                            });

                            Logger.i(TAG + ", 高德 name:" + poiName + "  address=" + address);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 定位失败
                        if (locationCallback != null) {
                            locationCallback.onFail(new ApiException(location.getErrorCode(), location.getErrorInfo()));
                        }
                        Logger.e(TAG + ", 高德 location Error  ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                });

                //初始化定位参数
                AMapLocationClientOption option = new AMapLocationClientOption();
                //设置定位模式为高精度模式
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置返回地址信息
                option.setNeedAddress(true);
                //设置只定位一次
                option.setOnceLocation(true);
                //设置超时时间
                option.setHttpTimeOut(20000);
                // Once-location mode makes each startLocation deliver a single fix, which is why
                // initAmap starts the client again for every request.
                gaodeLocationClient.setLocationOption(option);
            }
            gaodeLocationClient.startLocation(); //启动定位
        } catch (Exception e) {
            e.printStackTrace();
            if (locationCallback != null) {
                locationCallback.onFail(new ApiException(-1, String.valueOf(e.getMessage())));
            }
        }
    }

    /**
     * 通过 高德 sdk 周边搜索 此时 keyword 为空 用来获取周边信息
     * <p>
     * setBound 设置以查询中心点为圆心的 POI 搜索范围
     */
    private void searchAmapNearby(String cityCode, double latitude, double longitude, int radius) {
        // An empty keyword and type, with a city code and a circle bound, give a plain area
        // search: at most 30 results, from page 1.
        amapQuery = new PoiSearch.Query("", "", cityCode);
        amapQuery.setPageSize(30);// 设置每页最多返回多少条poiItem
        amapQuery.setPageNum(1);// 设置查询页码

        try {
            amapPoiSearch = new PoiSearch(context, amapQuery);
            amapPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // A null result is passed on as null, not as an empty list.
                    if (poiResult == null) {
                        if (nearbyLocationCallback != null) nearbyLocationCallback.onResult(null);
                        return;
                    }
                    List<PoiItem> pois = poiResult.getPois(); // 取得 poiItem 数据
                    List<Location> locations = new ArrayList<>();
                    for (PoiItem poiItem : pois) {
                        Location location = new Location();
                        location.setLocationName(poiItem == null ? "" : poiItem.getTitle());
                        location.setAddress(poiItem == null ? "" : poiItem.getSnippet());
                        location.setLatitude(poiItem == null ? 0 : poiItem == null ? 0 : poiItem.getLatLonPoint() == null ? 0 : poiItem.getLatLonPoint().getLatitude());
                        location.setLongitude(poiItem == null ? 0 : poiItem == null ? 0 : poiItem.getLatLonPoint() == null ? 0 : poiItem.getLatLonPoint().getLongitude());
                        int distance = poiItem == null ? 0 : poiItem.getDistance();
                        // Whole metres under 1000, otherwise kilometres without rounding: 850
                        // gives 850m, 1234 gives 1.234km and 2000 gives 2.0km.
                        location.setDistance(distance >= 1000 ? ((double) distance / 1000) + "km" : distance + "m");
                        locations.add(location);
                    }
                    if (nearbyLocationCallback != null) nearbyLocationCallback.onResult(locations);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {

                }
            });
            // Circle of the given radius in metres, centred on the caller's point.
            amapPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), radius, true)); //设置搜索的中心点
            amapPoiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // A construction failure is only printed, and nearbyLocationCallback is not called.
            e.printStackTrace();
        }
    }


    /**
     * 通过高德 相关位置（输入提示 tip） 来获取相关位置信息
     */
    private void searchAmapRelated(String cityCode, double latitude, double longitude, String keyword) {
        // The pattern keeps one decimal for the kilometre text.
        DecimalFormat df = new DecimalFormat(".0");
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, cityCode);
        // Results are limited to the city only when a code is given; an empty code searches
        // without that limit.
        inputtipsQuery.setCityLimit(!TextUtils.isEmpty(cityCode)); // 限制在当前城市

        Inputtips inputTips = new Inputtips(context, inputtipsQuery);// 初始化 keyword, city
        inputTips.setInputtipsListener((list, rCode) -> {
            if (rCode == 1000) {// 正确返回
                List<Location> relatedLocations = new ArrayList<>();
                for (Tip tipItem : list) {
                    // Tips without a point or a POI id are dropped, so the list can be shorter
                    // than the SDK's list, or empty.
                    if (tipItem != null && tipItem.getPoint() != null && !TextUtils.isEmpty(tipItem.getPoiID())) {
                        Location relatedLocation = new Location();
                        relatedLocation.setLocationName(tipItem.getName());
                        relatedLocation.setAddress(tipItem.getDistrict() + tipItem.getAddress());
                        relatedLocation.setLatitude(tipItem.getPoint() == null ? 0 : tipItem.getPoint().getLatitude());
                        relatedLocation.setLongitude(tipItem.getPoint() == null ? 0 : tipItem.getPoint().getLongitude());
                        // Straight-line distance in metres from the caller's position to the tip.
                        float distance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(tipItem.getPoint() == null ? 0 : tipItem.getPoint().getLatitude(), tipItem.getPoint() == null ? 0 : tipItem.getPoint().getLongitude()));
                        // At 1000 m or more the text is km with one decimal, otherwise the raw
                        // float in m: 1234.5 becomes 1.2km and 523.4 stays 523.4m.
                        relatedLocation.setDistance(distance >= 1000 ? df.format(distance / 1000) + "km" : distance + "m");
                        relatedLocations.add(relatedLocation);
                    }
                }
                if (relatedLocationCallback != null) relatedLocationCallback.onResult(relatedLocations);
            } else {
                // Any code other than 1000 gives null instead of a list.
                if (relatedLocationCallback != null) relatedLocationCallback.onResult(null);
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 验证定位城市信息
     *
     * @param province 省
     * @param city     市
     * @param district 区
     * @param town     街道/乡镇
     */
    private void verifyLocationCity(String province, String city, String district, String town) {
        // With verification off, locateCityCallback gets success with null and siteCityCallback is
        // not called.
        if (!isNeedVerifyLocationCity) {
            if (locateCityCallback != null) locateCityCallback.onSuccess(null);
            return;
        }
        clientFactory.verifyCityInfo(province, city, district, town, "", new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A request failure goes to both city listeners.
                Logger.i(TAG + ", verifyLocationCity failed, errCode:" + error.getCode() + "  errMsg:" + error.getMsg());
                if (siteCityCallback != null) siteCityCallback.onFail(error);
                if (locateCityCallback != null) locateCityCallback.onFail(error);
            }

            @Override
            public void onSuccess(JsonObject body) {
                Logger.i(TAG + ", verifyLocationCity body=" + body.toString());
                int state = body.get("state").getAsInt();
                if (state == 100) {// 验证城市信息成功
                    JsonObject cityInfo = body.getAsJsonObject("info");
                    String cityName = cityInfo.get("name").getAsString();
                    String cityId = cityInfo.get("cityid").getAsString();
                    String domain = cityInfo.get("domain").getAsString();
                    if (locateCityCallback != null) {
                        locateCityCallback.onSuccess(new SiteCity(cityId, domain, cityName));
                    }
                    // 本地没有城市信息时保存当前定位城市
                    if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
                        SiteCityUtils.setCityName(context, cityName);
                        SiteCityUtils.setCityId(context, cityId);
                        SiteCityUtils.setCityDomain(context, domain);
                    }
                    // The info object is written unchanged to CityCache, and twice to CityPrefs:
                    // once plainly and once under CityCache's key.
                    String cacheCityInfo = cityInfo.toString();
                    // 保存当前定位城市信息
                    CityCache.save(context, cacheCityInfo);
                    CityPrefs.saveJson(context, cacheCityInfo);
                    CityPrefs.saveWithKey(context, CityCache.getKey(), cacheCityInfo);
                } else {
                    // A refused city clears the stored site city, so siteCityCallback below reads
                    // the cleared values.
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setCityDomain(context, "");
                    if (locateCityCallback != null) {
                        String msg = body.get("info").getAsString();
                        locateCityCallback.onFail(new ApiException(state, msg));
                    }
                }
                // Runs after either branch, so it reports the stored city: the earlier one if it
                // existed, the located one if none did, or the cleared values after a refusal.
                if (siteCityCallback != null) {
                    // 将已存在的 本地存储的 城市信息回调
                    siteCityCallback.onSuccess(new SiteCity(
                            SiteCityUtils.getCityId(context),
                            SiteCityUtils.getCityDomain(context),
                            SiteCityUtils.getCityName(context)
                    ));
                }
                Logger.i(TAG + ", verifyLocationCity currentCityId=" + SiteCityUtils.getCityId(context) + "  cityName=" + SiteCityUtils.getCityName(context));
            }
        });
    }

    /**
     * 获取指定位置 500 米范围内第一个 POI 的名称和地址信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void getLocationByGeocode(double latitude, double longitude, ResultCallback2<GeocodeLocationInfo> callback) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        // Replaces the same shared fields that searchAmapNearby uses.
        amapQuery = new PoiSearch.Query("", "", "");
        amapQuery.setPageSize(1);// 设置每页最多返回多少条poiitem
        try {
            amapPoiSearch = new PoiSearch(context, amapQuery);
            amapPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Only the first POI within 500 m is used; no POI gives null.
                    if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                        PoiItem poiItem = poiResult.getPois().get(0);
                        GeocodeLocationInfo geocodeLocationInfo = new GeocodeLocationInfo();
                        // A missing point gives empty strings; otherwise the coordinate becomes
                        // its decimal text.
                        geocodeLocationInfo.setLatitude(poiItem == null ? "" : String.valueOf(poiItem.getLatLonPoint() == null ? "" : poiItem.getLatLonPoint().getLatitude()));
                        geocodeLocationInfo.setLongitude(poiItem == null ? "" : String.valueOf(poiItem.getLatLonPoint() == null ? "" : poiItem.getLatLonPoint().getLongitude()));
                        geocodeLocationInfo.setName(poiItem == null ? "" : poiItem.getTitle());
                        geocodeLocationInfo.setAddress(poiItem == null ? "" : poiItem.getSnippet());
                        geocodeLocationInfo.setProvince(poiItem == null ? "" : poiItem.getProvinceName());
                        geocodeLocationInfo.setCity(poiItem == null ? "" : poiItem.getCityName());
                        geocodeLocationInfo.setDistrict(poiItem == null ? "" : poiItem.getAdName());
                        if (callback != null) callback.onResult(geocodeLocationInfo);
                    } else {
                        if (callback != null) callback.onResult(null);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {

                }
            });
            amapPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 500, true)); //设置搜索的中心点(500米范围)
            amapPoiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // A failure is only printed, and the callback is not called.
            e.printStackTrace();
        }
    }


    /**
     * 释放高德搜索相关
     */
    public void release() {
        // Only drops the search references; the location client and stored listeners stay.
        amapQuery = null;
        amapPoiSearch = null;
    }


    /**
     * 搜索附近
     * 高德周边搜索
     *
     * @param cityCode  城市编码
     * @param latitude  纬度
     * @param longitude 经度
     * @param radius    半径
     */
    public void searchNearby(String cityCode, double latitude, double longitude, int radius, ResultCallback2<List<Location>> nearbyLocationCallback) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        // Replaces any earlier nearby listener, so a result still pending from an earlier call is
        // delivered to this one.
        this.nearbyLocationCallback = nearbyLocationCallback;
        searchAmapNearby(cityCode, latitude, longitude, radius);
    }

    /**
     * 搜索关键字相关的 POI 位置列表
     * 高德搜索相关提示
     *
     * @param cityCode  城市编码
     * @param latitude  当前用户定位纬度
     * @param longitude 当前用户定位经度
     * @param keyword   关键字
     */
    public void searchRelated(String keyword, double latitude, double longitude, String cityCode, ResultCallback2<List<Location>> relatedLocationCallback) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        // Replaces any earlier related listener, so a pending tip result is delivered to this one.
        this.relatedLocationCallback = relatedLocationCallback;
        searchAmapRelated(cityCode, latitude, longitude, keyword);
    }

    /**
     * 开始定位
     *
     * @param isNeedVerifyLocationCity 是否需要验证当前城市信息
     * @param locationListener         获取地址信息回调监听
     * @param siteCityListener         siteCity 城市信息回调监听
     */
    public void startLocate(boolean isNeedVerifyLocationCity, ResultCallback<LocationInfo, ApiError> locationListener, ResultCallback<SiteCity, ApiError> siteCityListener) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        // All three settings are stored before initAmap, because the listener reads them when the
        // fix arrives.
        this.locationCallback = locationListener;
        this.siteCityCallback = siteCityListener;
        this.isNeedVerifyLocationCity = isNeedVerifyLocationCity;
        this.locationType = TYPE_LOCATE;
        initAmap();
    }

    /**
     * 重新定位 并验证当前定位城市
     *
     * @param locateCityListener 当前定位城市回调监听
     */
    public void startRealtimeLocate(ResultCallback<SiteCity, ApiError> locateCityListener) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        // Forces the server city check; locateCityListener receives the verified SiteCity or the
        // error.
        this.isNeedVerifyLocationCity = true;
        this.locationType = TYPE_LOCATE;
        this.locateCityCallback = locateCityListener;
        initAmap();
    }


    /**
     * 外卖重新定位 不验证当前定位城市
     *
     * @param locateCityListener 当前定位城市回调监听
     */
    public void startRealtimeTakeoutLocate(ResultCallback<SiteCity, ApiError> locateCityListener) {
        if (!AppInfoUtils.isPrivacyShown(context)) {
            return;
        }
        // Skips the server check, so after a good fix locateCityListener gets onSuccess with null;
        // a failed fix reaches only locationCallback.
        this.isNeedVerifyLocationCity = false;
        this.locationType = TYPE_LOCATE;
        this.locateCityCallback = locateCityListener;
        initAmap();
    }

}
