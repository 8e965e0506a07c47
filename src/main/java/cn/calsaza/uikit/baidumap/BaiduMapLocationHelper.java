/*
 * Wraps Baidu's location SDK and search services to get the device position, nearby places,
 * keyword suggestions and a reverse geocode, and checks the located city against the server. The
 * three start methods store their callbacks and the verify flag in fields, then initBaidu runs a
 * one-shot fix. Its listener saves the position, reports it, and hands off to verifyLocationCity,
 * which reports null or asks the server and stores the matched city. searchNearby and
 * searchRelated store a listener and send a request on the shared GeoCoder or SuggestionSearch,
 * which release destroys. Callbacks live in fields, so each new call replaces the listener of an
 * earlier call still in flight.
 */
package cn.calsaza.uikit.baidumap;

import error.ApiError;
import error.ApiException;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.RestrictTo;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.GeocodeLocationInfo;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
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
 * Not thread-confined by design: all callback fields are plain, unsynchronized references that the
 * SDK and server listeners read when their results arrive.
 */
public class BaiduMapLocationHelper {
    private final Context context;
    private final String TAG = BaiduMapLocationHelper.class.getSimpleName();
    private final ServerApiClient clientFactory;
    private final GeoCoder baiduGeoCoderSearch;
    private final SuggestionSearch baiduSuggestionSearch;

    /**
     * Each callback field is overwritten by the public method that uses it and never cleared, so a
     * later call replaces the receiver of any earlier pending result.
     */
    private ResultCallback<LocationInfo, ApiError> locationCallback = null;
    private ResultCallback<SiteCity, ApiError> siteCityCallback = null;
    private ResultCallback<SiteCity, ApiError> locateCityCallback = null;
    private ResultCallback2<List<Location>> nearbyLocationCallback = null;
    private ResultCallback2<List<Location>> relatedLocationCallback = null;
    private final Handler handler = new Handler();
    /**
     * Decides whether verifyLocationCity queries the server and whether a failed fix is passed on
     * to locateCityCallback.
     */
    private boolean isNeedVerifyLocationCity;
    private Object baiduMapLocationHelper;

    /**
     * Set to TYPE_LOCATE by every start method; the constants below are the values the
     * LocationType annotation accepts.
     */
    private int locationType = 0;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_LOCATE = 1;
    private static final int TYPE_CITY_TOGGLE = TYPE_LOCATE + 1;

    /**
     * Source-retention IntDef, so it only lets tooling check int values assigned to locationType
     * and has no runtime effect.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_NONE, TYPE_LOCATE, TYPE_CITY_TOGGLE})
    private @interface LocationType {
    }

    public BaiduMapLocationHelper(Context context) {
        // The application context is kept, not the caller's, so a long-lived helper does not hold
        // an Activity alive.
        this.context = context.getApplicationContext();
        clientFactory = new ServerApiClient(context);
        // One GeoCoder and one SuggestionSearch serve every nearby and related search for the
        // helper's lifetime; release destroys them.
        baiduGeoCoderSearch = GeoCoder.newInstance();
        baiduSuggestionSearch = SuggestionSearch.newInstance();
    }

    /**
     * Builds a fresh LocationService for each start call, so several overlapping starts each run
     * their own client but report into the same callback fields.
     */
    private void initBaidu() {
        LocationService locationService = new LocationService(context);

        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping and unregistering on the first delivery makes each start a single fix
                // rather than continuous updates.
                locationService.stop();
                locationService.unregisterListener(this); //注销掉监听
                // 61、161 视为定位成功
                if (location != null && (location.getLocType() == 61 || location.getLocType() == 161)) {
                    Logger.i(TAG + ", onReceiveLocation locType=" + location.getLocType() + " msg=" + location.getLocTypeDescription());
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    String address = location.getAddrStr();
                    List<Poi> poiList = location.getPoiList();
                    // The place name is the first POI's name, or an empty string when the SDK
                    // returned no POIs.
                    String name = poiList != null && !poiList.isEmpty() ? poiList.get(0).getName() : "";
                    String province = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();
                    String towns = location.getTown();
                    LocationInfo locationInfo = new LocationInfo(province, city, district, address, name, longitude, latitude);
                    locationInfo.setTown(towns);

                    Logger.i(TAG + ",百度 latitude=" + latitude + "   longitude=" + longitude + "  address=" + address + "  name=" + name);
                    // The fix is persisted before any callback runs, and it is saved even when no
                    // callback is registered.
                    LocationPrefs.saveLocation(context, latitude, longitude, address, name, province, city, district, towns);
                    if (locationCallback != null) {
                        locationCallback.onSuccess(locationInfo);
                    }
                    // City verification runs only after a successful fix, after locationCallback
                    // has already received the position.
                    verifyLocationCity(province, city, district, towns);
                } else {
                    if (locationCallback != null) {
                        locationCallback.onFail(new ApiException(-1, "location is null"));
                    }
                    if (isNeedVerifyLocationCity && locateCityCallback != null) {
                        locateCityCallback.onFail(new ApiException(-1, "定位失败"));
                    }
                }
            }

        });
        locationService.start();
    }

    private void searchBaiduNearby(String city, double latitude, double longitude, int distance) {
        // Replacing the listener on the shared GeoCoder means results of an earlier, unfinished
        // nearby search are delivered to this listener and the current nearbyLocationCallback.
        baiduGeoCoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Logger.i(TAG + ", onGetReverseGeoCodeResult 查询无结果");
                    if (nearbyLocationCallback != null) {
                        nearbyLocationCallback.onResult(null);
                    }
                } else {
                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                    List<Location> nearbyList = new ArrayList<>();

                    String distanceStr;
                    // A null PoiInfo still yields an entry, with empty name and address, zero
                    // coordinates and distance "0m".
                    for (PoiInfo poiInfo : poiList) {
                        Location info = new Location();
                        info.setLocationName(poiInfo == null ? "" : poiInfo.name);
                        info.setAddress(poiInfo == null ? "" : poiInfo.address);
                        info.setLatitude(poiInfo == null || poiInfo.location == null ? 0 : poiInfo.location.latitude);
                        info.setLongitude(poiInfo == null || poiInfo.location == null ? 0 : poiInfo.location.longitude);

                        int poiDistance = poiInfo == null ? 0 : poiInfo.getDistance();
                        // Distance is the SDK's integer metres: 999 gives "999m", 1000 gives
                        // "1.0km", 1500 gives "1.5km" through plain double concatenation.
                        if (poiDistance >= 1000) {
                            distanceStr = poiDistance / 1000.0 + "km";
                        } else {
                            distanceStr = poiDistance + "m";
                        }
                        info.setDistance(distanceStr);
                        nearbyList.add(info);
                    }

                    if (nearbyLocationCallback != null) {
                        nearbyLocationCallback.onResult(nearbyList);
                    }
                }
            }
        });
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        // Asks for up to 30 POIs within the given radius around the point; the city argument plays
        // no part in this request.
        option.radius(distance)
                .location(new LatLng(latitude, longitude))
                .pageSize(30);
        baiduGeoCoderSearch.reverseGeoCode(option);
    }

    private void searchBaiduRelated(String city, double latitude, double longitude, String keyword) {
        // The ".0" pattern keeps one fractional digit with the default half-even rounding, so
        // 2345.6 m becomes 2.3456 and is shown as "2.3km".
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        // As with the nearby search, resetting the listener on the shared SuggestionSearch routes
        // any pending suggestion result here.
        baiduSuggestionSearch.setOnGetSuggestionResultListener(sugResult -> {
            if (sugResult == null || sugResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Logger.i(TAG + ", onGetSuggestionResult，查询无结果");
                if (relatedLocationCallback != null) {
                    relatedLocationCallback.onResult(null);
                }
            } else {
                List<SuggestionResult.SuggestionInfo> allSuggestions = sugResult.getAllSuggestions();
                List<Location> relatedList = new ArrayList<>();
                for (SuggestionResult.SuggestionInfo suggestionInfo : allSuggestions) {
                    // Suggestions without a point are dropped here, unlike the nearby search,
                    // which keeps null entries; the later pt null checks therefore never take
                    // their fallback.
                    if (suggestionInfo == null || suggestionInfo.getPt() == null) {
                        continue;
                    }

                    Location location = new Location();
                    location.setLocationName(suggestionInfo.key);
                    // Hyphens are stripped from the suggestion address before it is stored.
                    location.setAddress(suggestionInfo.getAddress().replaceAll("-", ""));
                    location.setLatitude(suggestionInfo.pt == null ? 0 : suggestionInfo.pt.latitude);
                    location.setLongitude(suggestionInfo.pt == null ? 0 : suggestionInfo.pt.longitude);
                    // Straight-line distance from the caller's coordinates to the suggestion.
                    double distance = DistanceUtil.getDistance(new LatLng(latitude, longitude),
                            new LatLng(suggestionInfo.pt == null ? 0 : suggestionInfo.pt.latitude,
                                    suggestionInfo.pt == null ? 0 : suggestionInfo.pt.longitude));
                    String distanceStr;
                    if (distance >= 1000) {
                        distanceStr = decimalFormat.format(distance / 1000) + "km";
                    } else {
                        // Under one kilometre the raw double is concatenated without formatting,
                        // so 523.4712 m shows as "523.4712m".
                        distanceStr = distance + "m";
                    }
                    location.setDistance(distanceStr);
                    relatedList.add(location);
                }
                if (relatedLocationCallback != null) {
                    relatedLocationCallback.onResult(relatedList);
                }
            }
        });
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.keyword(keyword);
        option.city(city);
        // Results are limited to the city only when a non-empty city name is given; otherwise the
        // search is unrestricted.
        option.citylimit(!TextUtils.isEmpty(city));
        baiduSuggestionSearch.requestSuggestion(option);
    }

    private void verifyLocationCity(String province, String city, String district, String town){
        // Without verification locateCityCallback receives success with a null SiteCity, which is
        // what startRealtimeTakeoutLocate's caller gets after a good fix.
        if (!isNeedVerifyLocationCity) {
            if (locateCityCallback != null) {
                locateCityCallback.onSuccess(null);
            }
            return;
        }
        clientFactory.verifyCityInfo(province, city, district, town, "", new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // A request failure is reported to locateCityCallback and siteCityCallback.
                Logger.i(TAG + ", verifyLocationCity failed, errCode:" + apiError.getCode() + "  errMsg:" + apiError.getMsg());
                if (locateCityCallback != null) {
                    locateCityCallback.onFail(apiError);
                }
                if (siteCityCallback != null) {
                    siteCityCallback.onFail(apiError);
                }
            }

            @Override
            public void onSuccess(JsonObject response) {
                Logger.i(TAG + ", verifyLocationCity body=" + response.toString());
                // A state of 100 is the only value treated as a matched city; any other state goes
                // to the clearing branch.
                final int state = response.get("state").getAsInt();
                if (state == 100) {
                    final JsonObject info = response.getAsJsonObject("info");
                    final String cityName = info.get("name").getAsString();
                    final String cityId = info.get("cityid").getAsString();
                    final String domain = info.get("domain").getAsString();

                    if (locateCityCallback != null) {
                        SiteCity siteCity = new SiteCity(cityId, domain, cityName);
                        locateCityCallback.onSuccess(siteCity);
                    }
                    // A city already stored in SiteCityUtils is kept; the located city only fills
                    // an empty slot. Example: stored name "A", server returns "B", stored stays
                    // "A" while locateCityCallback still gets "B".
                    if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
                        SiteCityUtils.setCityName(context, cityName);
                        SiteCityUtils.setCityId(context, cityId);
                        SiteCityUtils.setDomain(context, domain);
                    }
                    // The whole info object is cached as the current city, the last city, and the
                    // city for the current domain, regardless of whether SiteCityUtils was
                    // updated.
                    String cityInfo = info.toString();
                    //存储当前城市
                    CityCache.saveCurrentCity(context, cityInfo);
                    //存储最后切换城市
                    CityPrefs.saveLastCity(context, cityInfo);
                    //存储当前域名对应最后一次切换过的城市
                    String currentDomain = CityCache.getCurrentDomain();
                    CityPrefs.saveDomainCity(context, currentDomain, cityInfo);
                } else {
                    // A non-matching state clears the stored site city, and locateCityCallback
                    // fails with the state as code and the server's info text as message.
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setDomain(context, "");
                    if (locateCityCallback != null) {
                        String msg = response.get("info").getAsString();
                        locateCityCallback.onFail(new ApiException(state, msg));
                    }
                }

                // siteCityCallback gets success in both branches with whatever SiteCityUtils now
                // holds: empty strings after a non-100 state, or an earlier stored city that was
                // not replaced.
                if (siteCityCallback != null) {
                    SiteCity siteCity = new SiteCity(SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
                    siteCityCallback.onSuccess(siteCity);
                }
                Logger.i(TAG + ", verifyLocationCity currentCityId=" + SiteCityUtils.getCityId(context) + "  cityName=" + SiteCityUtils.getCityName(context));
            }
        });
    }

    /**
     * The two search objects are final and never recreated here, so release ends this helper's
     * nearby and related searches.
     */
    public void release() {
        if (baiduGeoCoderSearch != null) {
            baiduGeoCoderSearch.destroy();
        }

        if (baiduSuggestionSearch != null) {
            baiduSuggestionSearch.destroy();
        }
    }

    public void searchNearby(String city, double lat, double lng, int distance, ResultCallback2<List<Location>> listener) {
        // When maps can't be used the method returns without calling the listener, so the caller
        // receives no result at all; the same holds for every public entry point below.
        if (!AppInfoUtils.canUseMap(context)) {
            return;
        }

        nearbyLocationCallback = listener;

        searchBaiduNearby(city, lat, lng, distance);
    }

    /**
     * Parameter order differs from the private method, keyword first and city last, so callers
     * must not swap city and keyword.
     */
    public void searchRelated(String keyword, double lat, double lng, String city, ResultCallback2<List<Location>> listener) {
        if (!AppInfoUtils.canUseMap(context)) {
            return;
        }

        relatedLocationCallback = listener;

        searchBaiduRelated(city, lat, lng, keyword);
    }

    /**
     * enableSetCity turns on server verification; locateCityCallback is not touched here and keeps
     * whatever an earlier realtime call stored.
     */
    public void startLocate(boolean enableSetCity, ResultCallback<LocationInfo, ApiError> locationCallback, ResultCallback<SiteCity, ApiError> cityCallback){
        if (!AppInfoUtils.canUseMap(context)) {
            return;
        }
        this.locationCallback = locationCallback;
        this.siteCityCallback = cityCallback;
        this.isNeedVerifyLocationCity = enableSetCity;
        locationType = TYPE_LOCATE;
        initBaidu();
    }

    public void startRealtimeLocate(ResultCallback<SiteCity, ApiError> cityCallback) {
        if (!AppInfoUtils.canUseMap(context)) {
            return;
        }
        // locationCallback and siteCityCallback are not reset here, so those set by an earlier
        // startLocate also fire for this fix.
        isNeedVerifyLocationCity = true;
        locationType = TYPE_LOCATE;
        locateCityCallback = cityCallback;
        initBaidu();
    }

    public void startRealtimeTakeoutLocate(ResultCallback<SiteCity, ApiError> cityCallback) {
        if (!AppInfoUtils.canUseMap(context)) {
            return;
        }
        // Verification is off, so after a good fix locateCityCallback gets a null SiteCity and the
        // server is not queried.
        isNeedVerifyLocationCity = false;
        locationType = TYPE_LOCATE;
        locateCityCallback = cityCallback;
        initBaidu();
    }

    /**
     * 通过坐标查询反地址编码
     */
    public void getLocationByGeocode(final double latitude, final double longitude, final ResultCallback2<GeocodeLocationInfo> resultCallback) {
        if (!AppInfoUtils.canUseMap(context)) {
            return;
        }
        // A separate GeoCoder per call keeps this lookup's listener from replacing the shared one
        // used by searchNearby.
        GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                //获取反向地理编码结果
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null
                        && !reverseGeoCodeResult.getPoiList().isEmpty()) {
                    // Only the first POI is used; a missing list, an empty list or a null first
                    // entry all deliver a null result.
                    PoiInfo poiInfo = reverseGeoCodeResult.getPoiList().get(0);
                    if (poiInfo != null) {
                        GeocodeLocationInfo locationInfo = new GeocodeLocationInfo();
                        // Coordinates become strings, with an empty string when the POI has no
                        // location.
                        locationInfo.setLatitude((poiInfo.location == null) ? "" : String.valueOf(poiInfo.location.latitude));
                        locationInfo.setLongitude((poiInfo.location == null) ? "" : String.valueOf(poiInfo.location.longitude));
                        locationInfo.setName(poiInfo.getName());
                        locationInfo.setAddress(poiInfo.getAddress());
                        locationInfo.setProvince(poiInfo.getProvince());
                        locationInfo.setCity(poiInfo.getCity());
                        locationInfo.setDistrict(poiInfo.getArea());
                        if (resultCallback != null) {
                            resultCallback.onResult(locationInfo);
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onResult(null);
                        }
                    }

                } else {
                    if (resultCallback != null) {
                        resultCallback.onResult(null);
                    }
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                //获取地理编码结果
            }
        });
        // The request asks for a single POI within 500 around the given point.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(latitude, longitude))
                .pageSize(1).newVersion(1).radius(500));
    }
}
