/*
 * Finds the device position and turns it into a saved address and site city, and also runs Google
 * Places web searches for nearby places and for places matching a keyword. A locate call stores
 * its callbacks and flags in fields, then tries the platform location first and falls back to the
 * Places current-place lookup. Either coordinate goes through uploadAndSaveGGLocation, which
 * geocodes it on the app server, saves it and passes it on to verifyLocationCity. Searches also
 * keep their callback in a field, so a later call of the same kind replaces the earlier callback.
 * Every public entry point returns silently, with no callback, when AppInfoUtils.canLocate is
 * false.
 */
package cn.calsaza.uikit.googlemap;

import error.ApiError;
import error.ApiException;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import helper.AreaRepository;
import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;

import api2.ServerApiClient;

import coordinate.CoordinateRectifier;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.GeocodeLocationInfo;
import cn.calsaza.uikit.googlemap.server.GoogleMapClientFactory;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AppConfig;

import callback.ResultCallback;
import listInfo.ResultCallback2;

/**
 * Google地图定位辅助类
 */
public class GoogleMapLocationHelper {

    private final String TAG = GoogleMapLocationHelper.class.getSimpleName();

    /**
     * Holds the application context rather than the one passed in, so a helper that outlives an
     * Activity does not keep that Activity alive.
     */
    private final Context context;

    private ResultCallback<LocationInfo, ApiError> locationCallback; // 定位结果回调
    private ResultCallback<SiteCity, ApiError> siteCityCallback; // 自动匹配城市结果回调
    private ResultCallback<SiteCity, ApiError> locateCityCallback; // 当前定位城市回调
    private boolean isNeedVerifyLocationCity; // 主动定位是否需要验证和切换城市
    /**
     * Set by searchNearby and called once per search, with a copy of googleNearbyLocationList, on
     * failure, on a non-OK status or after the last page that is fetched.
     */
    private ResultCallback2<List<Location>> nearbyLocationCallback;
    private ResultCallback2<List<Location>> relatedLocationCallback;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the helper has to
     * be created on a thread that has one, typically the main thread.
     */
    private final Handler handler = new Handler();

    private final ServerApiClient clientFactory;
    private final GoogleMapClientFactory googleMapClientFactory;

    /**
     * Collects results across nearby pages. Only searchNearby clears it, and
     * nearbyLocationCallback receives a copy of it.
     */
    private final List<Location> googleNearbyLocationList = new ArrayList<>();
    /**
     * Incremented on each searchNearby call; a page response whose captured id no longer matches
     * belongs to a replaced search and is dropped.
     */
    private int nearbySearchId;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    private @interface LocationType {}

    private int locationType = TYPE_NONE;

    private static final int TYPE_NONE = 0;
    private static final int TYPE_LOCATE = 1;
    private static final int TYPE_CITY_TOGGLE = 2;

    /**
     * The server and Google clients are created once here and reused by every request this helper
     * makes.
     */
    public GoogleMapLocationHelper(Context context) {
        this.context = context.getApplicationContext();

        clientFactory = new ServerApiClient(context);
        googleMapClientFactory = new GoogleMapClientFactory();
    }

    /**
     * Builds the Places client and request up front so they are ready if the fallback runs; only
     * ADDRESS, NAME and LAT_LNG are asked for, and only LAT_LNG is read later.
     */
    private void getGoogleAddressAndSave() {
        PlacesClient placesClient = Places.createClient(context);
        // Use fields to define the data types to return.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG);
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(placeFields);

        // 先尝试使用原生方法定位，如果定位不成功则用google地图的定位
        AreaRepository.requestBestLocation(context, handler, location -> {
            // A non-null platform fix wins, and the Places lookup is never made in that case.
            if (location != null) { // 使用原生定位成功
                Logger.i(TAG + ", 原生定位 find best location, lat：" + location.getLatitude() + " lon:" + location.getLongitude());
                uploadAndSaveGGLocation(location.getLatitude(), location.getLongitude());
            } else { // 原生定位失败，则使用谷歌地图定位
                // Reached only when the platform location returned null.
                locateWithGoogleApiAndUpload(placesClient, request);
            }
        });
    }

    private void initGoogle() {
        getGoogleAddressAndSave();
    }

    /**
     * 按照google地图定位
     */
    private void locateWithGoogleApiAndUpload(PlacesClient placesClient, FindCurrentPlaceRequest request) {
        // Runs asynchronously; a failed task is only logged, so no callback of this helper fires
        // on that path.
        placesClient.findCurrentPlace(request).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Logger.i(TAG + ", find current place task success with google API");
                FindCurrentPlaceResponse response = task.getResult();
                if (response == null) {
                    return;
                }
                // An empty likelihood list, a null first entry or a place without coordinates all
                // end the flow silently. Only the first likelihood in the returned list is used.
                if (!response.getPlaceLikelihoods().isEmpty()) {
                    PlaceLikelihood placeLikelihood = response.getPlaceLikelihoods().get(0);
                    if (placeLikelihood == null) {
                        return;
                    }
                    LatLng latLng = placeLikelihood.getPlace().getLatLng();
                    if (latLng == null) {
                        return;
                    }
                    uploadAndSaveGGLocation(latLng.latitude, latLng.longitude);
                }
            } else {
                Logger.i(TAG + ", find current place task failed with google API");
            }
        });
    }

    /**
     * 获取google地图附近位置
     *
     * @param latitude       纬度
     * @param longitude      经度
     * @param pageToken      分页标识
     */
    private void searchGoogleNearby(final String city, final double latitude, final double longitude,
                                    final int radius, String pageToken) {
        // Captures the id of the search that issued this page, for comparison when the response
        // arrives.
        final int searchId = nearbySearchId;
        googleMapClientFactory.getGoogleNearbyLocationList(latitude, longitude, String.valueOf(radius),
                pageToken, AppConfig.getInstance().getMapKey(),
                new ResultCallback<JsonObject, ApiError>() {
                    @Override
                    public void onFail(ApiError e) {
                        // A failure still delivers whatever earlier pages collected, which is an
                        // empty list when the first page fails.
                        if (searchId != nearbySearchId) {
                            return;
                        }
                        if (nearbyLocationCallback != null) {
                            nearbyLocationCallback.onResult(new ArrayList<>(googleNearbyLocationList));
                        }
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        if (searchId != nearbySearchId) {
                            return;
                        }
                        // Any status other than "OK" ends the search and delivers the pages
                        // collected so far.
                        String status = body.get("status").getAsString();
                        if (!"OK".equals(status)) {
                            if (nearbyLocationCallback != null) {
                                nearbyLocationCallback.onResult(new ArrayList<>(googleNearbyLocationList));
                            }
                            return;
                        }
                        JsonArray array = body.getAsJsonArray("results");
                        int size = array.size();
                        List<Location> list = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            JsonObject object = array.get(i).getAsJsonObject();
                            Location item = new Location();
                            // Nearby results are read from "vicinity" and "name"; a result missing
                            // either key makes getAsString fail on a null element.
                            String address = object.get("vicinity").getAsString();// 地址

                            // 获取名字
                            String name = object.get("name").getAsString();
                            // 获取纬度和经度
                            if (object.has("geometry")) {
                                // Results without geometry or location are still kept, just
                                // without coordinates, unlike in searchGoogleRelated.
                                JsonObject geometry = object.get("geometry").getAsJsonObject();
                                if (geometry.has("location")) {
                                    JsonObject location = geometry.get("location").getAsJsonObject();
                                    if (location != null && !location.isJsonNull()) {
                                        double lat = location.get("lat").getAsDouble();
                                        double lng = location.get("lng").getAsDouble();
                                        item.setLatitude(lat);
                                        item.setLongitude(lng);
                                    }
                                }
                            }

                            item.setLocationName(name);
                            item.setAddress(address);
                            // Distance is left empty because it is not computed here.
                            item.setDistance("");
                            list.add(item);
                        }
                        // Fetches at most two non-empty pages. For example, page one has 20
                        // results and a next token, so the list is empty, gets 20 and page two is
                        // requested; page two has 20 and a token, so the list reaches 40 and is
                        // delivered without a third request. A first page with no results leaves
                        // the list empty, so the following page is requested in the same way.
                        if (body.has("next_page_token")) { // 还有下一页
                            if (googleNearbyLocationList.isEmpty()) {
                                googleNearbyLocationList.addAll(list);
                            } else {
                                googleNearbyLocationList.addAll(list);
                                if (nearbyLocationCallback != null) {
                                    nearbyLocationCallback.onResult(new ArrayList<>(googleNearbyLocationList));
                                }
                                return;
                            }
                            // The token from this response is passed as pageToken of the next
                            // request, with the same position and radius.
                            String nextPageToken = body.get("next_page_token").getAsString();
                            searchGoogleNearby(city, latitude, longitude, radius, nextPageToken);
                        } else {
                            // No next token means this is the last page, so the collected results
                            // are delivered.
                            googleNearbyLocationList.addAll(list);
                            if (nearbyLocationCallback != null) {
                                nearbyLocationCallback.onResult(new ArrayList<>(googleNearbyLocationList));
                            }
                        }
                    }
                });

    }

    /**
     * 获取google地图Related位置
     */
    private void searchGoogleRelated(String searchKey, String city) {

        // Results go only to relatedLocationCallback; a failed request or a non-OK status delivers
        // nothing, so the caller gets no answer at all.
        googleMapClientFactory.getGooglePoiLocationList(searchKey, city, AppConfig.getInstance().getMapKey(),
                new ResultCallback<JsonObject, ApiError>() {
                    @Override
                    public void onSuccess(JsonObject body) {

                        String status = body.get("status").getAsString();
                        if (!"OK".equals(status)) {
                            return;
                        }
                        JsonArray array = body.getAsJsonArray("results");
                        List<Location> locationList = new ArrayList<>();
                        for (JsonElement jsonElement : array) {
                            JsonObject object = jsonElement.getAsJsonObject();
                            // Entries that are null or have no geometry are skipped, so every
                            // returned item had geometry in the response.
                            if (object == null || object.isJsonNull()) {
                                continue;
                            }
                            if (!object.has("geometry")) {
                                continue;
                            }
                            // Related results use "formatted_address" instead of the nearby
                            // "vicinity" field.
                            String address = object.get("formatted_address").getAsString();// 地址
                            // 获取名字
                            String name = object.get("name").getAsString();

                            Location item = new Location();
                            item.setLocationName(name);
                            item.setAddress(address);
                            // 获取纬度和经度
                            JsonObject geometry = object.get("geometry").getAsJsonObject();
                            // Geometry without a "location" object still yields an item, just
                            // without coordinates.
                            if (geometry.has("location")) {
                                JsonObject location = geometry.get("location").getAsJsonObject();
                                if (location != null && !location.isJsonNull()) {
                                    double lat = location.get("lat").getAsDouble();
                                    double lng = location.get("lng").getAsDouble();
                                    item.setLatitude(lat);
                                    item.setLongitude(lng);
                                }
                            }
                            locationList.add(item);
                        }

                        // A fresh list is built per response, so each call receives only this
                        // request's results.
                        if (relatedLocationCallback != null) {
                            relatedLocationCallback.onResult(locationList);
                        }
                    }

                    @Override
                    public void onFail(ApiError e) {
                    }
                });
    }

    /**
     * 上传地址信息给服务器解析保存
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void uploadAndSaveGGLocation(double lat, double lon) {
        final LocationInfo location = new LocationInfo();
        // The corrected pair comes back as an array with latitude at index 0 and longitude at
        // index 1, and only the corrected values are sent to the server.
        double[] rectifyLatLng = CoordinateRectifier.rectify(lat, lon);
        Logger.i(TAG + ", 谷歌 rectifyLatLng=" + rectifyLatLng[0] + "," + rectifyLatLng[1]);
        // Runs asynchronously; a failed geocode is ignored, so nothing is saved and no locate
        // callback fires.
        clientFactory.getGeocodeLocation(rectifyLatLng[0], rectifyLatLng[1],
                new ResultCallback<GeocodeLocationInfo, ApiError>() {
                    @Override
                    public void onSuccess(GeocodeLocationInfo data) {
                        // A null body ends the flow before any save or callback.
                        if (data == null) {
                            return;
                        }
                        location.setLatitude(data.getLatitude());
                        location.setLongitude(data.getLongitude());

                        location.setAddress(data.getAddress());
                        location.setLocationName(data.getName());
                        location.setProvince(data.getProvince());
                        location.setCity(data.getCity());
                        location.setDistrict(data.getDistrict());
                        location.setTown(data.getTown());

                        // The location fields come from the server reply, not from the raw fix, so
                        // the saved coordinates are the ones the server returned.
                        Logger.i(TAG + ", 谷歌 name=" + location.getLocationName() + ", address=" + location.getAddress()
                                + ", latitude=" + location.getLatitude() + ", longitude=" + location.getLongitude()
                                + ", province=" + location.getProvince()
                                + ", city=" + location.getCity()
                                + ", district=" + location.getDistrict()
                        );
                        // 更新定位信息
                        LocationPrefs.saveLocation(context, location.getLatitude(), location.getLongitude(),
                                location.getAddress(), location.getLocationName(), location.getProvince(),
                                location.getCity(), location.getDistrict(), data.getTown());

                        // Reports the location before the city check runs, so the location
                        // callback always fires before any city callback.
                        if (locationCallback != null) {
                            locationCallback.onSuccess(location);
                        }
                        // Passes the district as the area argument of the city check.
                        verifyLocationCity(location.getProvince(), location.getCity(), location.getDistrict(), data.getTown());

                    }

                    @Override
                    public void onFail(ApiError e) {
                    }
                });
    }

    /**
     * 验证定位所在城市
     */
    private void verifyLocationCity(String province, String city, String area, String town) {
        // Without verification, locateCityCallback receives a null city as success and
        // siteCityCallback is not called.
        if (!isNeedVerifyLocationCity) {
            if (locateCityCallback != null) {
                locateCityCallback.onSuccess(null);
            }
            return;
        }
        // Asks the server which site city the address falls in; only the state field decides which
        // branch runs.
        clientFactory.verifyCityInfo(province,
                city, area, town, "",
                new ResultCallback<JsonObject, ApiError>() {

                    @Override
                    public void onFail(ApiError e) {
                        Logger.i(TAG + ", verifyLocationCity failed, errCode:" + e.getCode() + "  errMsg:"
                                + e.getMsg());
                        // Only siteCityCallback hears about a failed request; locateCityCallback
                        // gets nothing on this path.
                        if (siteCityCallback != null) {
                            siteCityCallback.onFail(e);
                        }
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        Logger.i(TAG + ", verifyLocationCity body=" + body.toString());
                        // State 100 takes the success branch and needs "info" to be an object with
                        // name, cityid and domain. Any other state clears the saved site city and
                        // expects "info" to be a string message.
                        int code = body.get("state").getAsInt();
                        if (code == 100) {
                            JsonObject data = body.getAsJsonObject("info");
                            String cityName = data.get("name").getAsString();
                            String cityId = data.get("cityid").getAsString();
                            String cityDomain = data.get("domain").getAsString();
                            // The located city is reported from the response even when it differs
                            // from the saved site city.
                            if (locateCityCallback != null) {
                                SiteCity siteCity = new SiteCity(cityId, cityDomain, cityName);
                                locateCityCallback.onSuccess(siteCity);
                            }
                            // The saved site city is written only when no name is stored yet, so
                            // an existing choice is kept.
                            if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
                                SiteCityUtils.setCityName(context, cityName);
                                SiteCityUtils.setCityId(context, cityId);
                                SiteCityUtils.setCityDomain(context, cityDomain);

                            }

                            // The raw info object is written to three stores: the city cache, the
                            // city prefs and the prefs entry under CityCache's key.
                            String rawInfo = data.toString();
                            CityCache.save(context, rawInfo);
                            CityPrefs.saveInfo(context, rawInfo);
                            CityPrefs.saveInfoForKey(context, CityCache.getKey(), rawInfo);
                        } else {
                            // 清空之前保存的站点信息
                            SiteCityUtils.setCityName(context, "");
                            SiteCityUtils.setCityId(context, "");
                            SiteCityUtils.setCityDomain(context, "");

                            // The server's info text becomes the failure message, with the state
                            // as the code.
                            if (locateCityCallback != null) {
                                String msg = body.get("info").getAsString();
                                locateCityCallback.onFail(new ApiException(code, msg));
                            }

                        }

                        // Built from the saved values after either branch, so after a non-100
                        // state it carries the empty strings just written.
                        if (siteCityCallback != null) {
                            SiteCity siteCity = new SiteCity(
                                    SiteCityUtils.getCityId(context),
                                    SiteCityUtils.getCityDomain(context),
                                    SiteCityUtils.getCityName(context));
                            siteCityCallback.onSuccess(siteCity);
                        }
                        Logger.i(TAG + ", verifyLocationCity currentCityId=" + SiteCityUtils.getCityId(context)
                                + "  cityName=" + SiteCityUtils.getCityName(context));
                    }
                });
    }

    /**
     * 反地理编码
     */
    public void getLocationByGeocode(double latitude, double longitude,
                                     final ResultCallback2<GeocodeLocationInfo> callback) {
        // Unlike uploadAndSaveGGLocation, the coordinates are sent without rectifying, and nothing
        // is saved.
        if (!AppInfoUtils.canLocate(context)) {
            return;
        }

        clientFactory.getGeocodeLocation(latitude, longitude,
                new ResultCallback<GeocodeLocationInfo, ApiError>() {
                    @Override
                    public void onSuccess(GeocodeLocationInfo data) {
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }

                    @Override
                    public void onFail(ApiError e) {
                        // A failure is reported as a null result rather than an error.
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }

    /**
     * 搜索附近位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void searchNearby(final String city, final double latitude, final double longitude,
                             final int radius, final ResultCallback2<List<Location>> callback) {
        // Returns without invoking the callback when locating is not allowed.
        if (!AppInfoUtils.canLocate(context)) {
            return;
        }
        // The callback and the list are shared fields. A new search replaces the callback and
        // clears the list, and responses of an earlier paged search are then ignored.
        nearbySearchId++;
        nearbyLocationCallback = callback;

        googleNearbyLocationList.clear();
        // An empty pageToken asks for the first page.
        searchGoogleNearby(city, latitude, longitude, radius, "");
    }

    /**
     * 搜索Related位置
     *
     * @param searchKey 搜索内容
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void searchRelated(final String searchKey,
                              final double latitude, final double longitude, String city,
                              final ResultCallback2<List<Location>> callback) {
        if (!AppInfoUtils.canLocate(context)) {
            return;
        }
        // Replaces the callback of any earlier related search, so an earlier response still in
        // flight is delivered to this caller.
        relatedLocationCallback = callback;
        searchGoogleRelated(searchKey, city);
    }

    /**
     * 开始定位
     *
     * @param isNeedVerifyLocationCity 是否需要验证和切换城市
     * @param locationCallback         定位结果回调
     * @param siteCityCallback         city切换结果回调
     */
    public void startLocate(final boolean isNeedVerifyLocationCity,
                            final ResultCallback<LocationInfo, ApiError> locationCallback,
                            final ResultCallback<SiteCity, ApiError> siteCityCallback) {
        if (!AppInfoUtils.canLocate(context)) {
            return;
        }
        // Sets the callbacks that the whole locate flow reads later; a null callback simply skips
        // that notification.
        this.locationCallback = locationCallback;
        this.siteCityCallback = siteCityCallback;
        this.isNeedVerifyLocationCity = isNeedVerifyLocationCity;
        // Every locate entry point sets this same value.
        this.locationType = TYPE_LOCATE;
        // 定位
        initGoogle();
    }

    /**
     * 定位并实时获取当前所在城市
     */
    public void startRealtimeLocate(ResultCallback<SiteCity, ApiError> callback) {
        if (!AppInfoUtils.canLocate(context)) {
            return;
        }
        // Leaves locationCallback and siteCityCallback as an earlier startLocate set them, so
        // those can also fire for this locate.
        this.isNeedVerifyLocationCity = true;
        this.locationType = TYPE_LOCATE;
        // This callback receives the server-verified city or a failure built from the server's
        // message.
        this.locateCityCallback = callback;

        initGoogle();
    }

    /**
     * 定位，不验证所在城市
     */
    public void startRealtimeTakeoutLocate(ResultCallback<SiteCity, ApiError> callback) {
        if (!AppInfoUtils.canLocate(context)) {
            return;
        }
        // With verification off, the callback receives success with a null city after the location
        // is saved.
        this.isNeedVerifyLocationCity = false;
        this.locationType = TYPE_LOCATE;
        this.locateCityCallback = callback;

        initGoogle();
    }

    /**
     * Holds no resources and clears no callbacks.
     */
    public void release() {

    }

}
