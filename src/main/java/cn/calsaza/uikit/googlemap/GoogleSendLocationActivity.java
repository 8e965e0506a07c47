/*
 * Lets the user pick a place on a Google map and send it as a location message. Once the map is
 * ready, getCurrentLocation asks the Places API for the device position, adjusts it with
 * CoordinateRectifier, falls back to saved coordinates when the result is 0,0, centres the map
 * there and loads a nearby-places list through searchLocation. Typing in the search field runs
 * searchPoi and shows its results in an overlay list. Tapping a row in either list stores
 * mSelectLocation, which the send button turns into a static-map URL and passes to
 * KumanMsgKit.sendLocation before closing. Every activity lifecycle callback is forwarded to the
 * MapView.
 */
package cn.calsaza.uikit.googlemap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import coordinate.CoordinateRectifier;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.googlemap.adapter.SendLocationAdapter;
import cn.calsaza.uikit.googlemap.server.GoogleMapClientFactory;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;

import callback.ResultCallback;

/**
 * 谷歌地图发送地理位置
 * */
public class GoogleSendLocationActivity extends BaseActivity implements OnMapReadyCallback {

    private final String TAG = GoogleSendLocationActivity.class.getSimpleName();

    // 地图
    private MapView mMapView;
    /**
     * Stays null until onMapReady runs, so locCurrentLocation does nothing before then.
     */
    private GoogleMap mGoogleMap;

    // 附近地址列表
    private RecyclerView mLocationRV;
    private SendLocationAdapter mLocationAdapter;
    // 关键词搜索地址
    private RecyclerView mSearchRV;
    /**
     * Overlay holding the keyword-search list; afterTextChanged shows it while the search text is
     * non-empty and hides it when the text is empty.
     */
    private FrameLayout mSearchLocationLayout;
    private SendLocationAdapter mLocationSearchAdapter;

    private EditText mSearchET;
    private TextView mCancelTV, mTitleTV, mSendTV;

    /**
     * Read from the launch intent and passed unchanged to sendLocation; it is DEFAULT_VALUE (0)
     * when the extra is absent.
     */
    private int mRelativePosition;
    public static final int DEFAULT_VALUE = 0;

    private static final String EXTRA_RELATIVE_POSITION = "GoogleSendLocationActivity.relativePosition";
    /**
     * Key of the nested bundle in which the MapView keeps its own saved state, written in
     * onSaveInstanceState and read in initView.
     */
    private static final String BUNDLE_GOOGLE_MAPVIEW = "GoogleSendLocationActivity.googleMapview";

    /**
     * Application context, used for prefs, the Places client, the adapters and the divider paint.
     */
    private Context context;

    /**
     * Both coordinates are 0 until getCurrentLocation succeeds; locCurrentLocation and
     * searchLocation read them.
     */
    private double mCurrentLatitude;
    private double mCurrentLongitude;

    /**
     * Last row tapped in either list; while it is null the send button does nothing.
     */
    private Location mSelectLocation;

    /**
     * Reused for every keyword search, whereas searchLocation builds its own factory on each call.
     */
    private final GoogleMapClientFactory hnClientFactory = new GoogleMapClientFactory();

    /**
     * Backing lists for the two adapters, cleared and refilled on each successful response with
     * status OK.
     */
    private final List<Location> mLocationSearchList = new ArrayList<>();
    private final List<Location> mLocationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById there depends on this layout.
        setContentView(R.layout.activity_send_location_google);
        context = getApplicationContext();
        mRelativePosition = getIntent() != null ? getIntent().getIntExtra(
                EXTRA_RELATIVE_POSITION,
                DEFAULT_VALUE)
                : DEFAULT_VALUE;
        // refreshText runs after initView because it writes into the views found there; its null
        // checks only matter if a view is missing from the layout.
        initView(savedInstanceState);
        refreshText();
    }

    private void initView(Bundle savedInstanceState) {
        LinearLayout layoutRoot = findViewById(R.id.layout_root);
        // 顶部留出状态栏高度
        layoutRoot.setPadding(0, super.getStatusBarHeight(), 0, 0);

        mCancelTV = findViewById(R.id.tv_cancel);
        mCancelTV.setOnClickListener(view -> finish());
        mTitleTV = findViewById(R.id.tv_title);
        mSendTV = findViewById(R.id.tv_send);
        mSendTV.setOnClickListener(view -> {
            // Nothing selected yet, so the tap is ignored.
            if(mSelectLocation == null) return;
            String apiKey = "";
            try {
                // The key comes from the manifest meta-data; if the package lookup fails, only the
                // stack trace is printed and the URL is built with apiKey's initial value.
                ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = app.metaData;
                apiKey = bundle.getString("com.google.android.geo.API_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The marker is placed at latitude then longitude; for example 22.5 and 114.1 give
            // markers=22.5,114.1.
            String imgUrl = "https://maps.googleapis.com/maps/api/staticmap?zoom=16&size=300x100&maptype=roadmap&markers=" + mSelectLocation.getLatitude() + "," + mSelectLocation.getLongitude() + "&key=" + apiKey;
            // Longitude is passed before latitude, both converted to strings, together with the
            // static map URL, name, address and the relative position from the intent.
            KumanMsgKit.sendLocation(String.valueOf(mSelectLocation.getLongitude()), String.valueOf(mSelectLocation.getLatitude()), imgUrl, mSelectLocation.getLocationName(), mSelectLocation.getAddress(), mRelativePosition, false);
            finish();
        });

        mSearchET = findViewById(R.id.et_search);
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                // Each edit that leaves text runs a new search, so typing "abc" sends three
                // requests ("a", "ab", "abc"), and whichever reply arrives last fills the list.
                if (TextUtils.isEmpty(inputText)) {
                    mSearchLocationLayout.setVisibility(View.GONE);
                } else {
                    mSearchLocationLayout.setVisibility(View.VISIBLE);
                    searchPoi(editable.toString());
                }
            }
        });

        // 设置MapView
        mMapView = findViewById(R.id.mapView);
        // On first launch there is no saved state, so the MapView is created with null.
        Bundle savedMapViewState = null;
        if (savedInstanceState != null) {
            savedMapViewState = savedInstanceState.getBundle(BUNDLE_GOOGLE_MAPVIEW);
        }
        mMapView.onCreate(savedMapViewState);
        // The map loads asynchronously; onMapReady is called back once it is available.
        mMapView.getMapAsync(this);

        ImageView currentLoc = findViewById(R.id.iv_current_loc);
        // Recentres on the coordinates already stored and does not request a new fix.
        currentLoc.setOnClickListener(view -> locCurrentLocation());


        Paint paint = new Paint();
        paint.setColor(DrawableUtil.getColor(context, R.color.color_eeeeee));
        // The 0.5dp divider thickness is converted to pixels for the current screen density.
        paint.setStrokeWidth(DensityUtil.dp2px(context, 0.5f));

        // 附近地址列表
        mLocationRV = findViewById(R.id.recycler_location);
        mLocationRV.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The same divider instance is added to both lists, so the two look alike.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context).paint(paint).build();
        mLocationRV.addItemDecoration(divider);
        mLocationAdapter = new SendLocationAdapter(context);
        mLocationRV.setAdapter(mLocationAdapter);
        // A tap only records the selection; it does not move the map camera.
        mLocationAdapter.setOnClickItemListener((position, event, location) -> mSelectLocation = location);

        // 地址搜索列表
        mSearchRV = findViewById(R.id.recycler_location_search);
        mSearchRV.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mSearchRV.addItemDecoration(divider);
        mLocationSearchAdapter = new SendLocationAdapter(context);
        mSearchRV.setAdapter(mLocationSearchAdapter);
        mLocationSearchAdapter.setOnClickItemListener((position, event, location) -> mSelectLocation = location);
        // Found last, but afterTextChanged only reads it when the text changes, and that happens
        // after initView has returned.
        mSearchLocationLayout = findViewById(R.id.layout_search_location);
    }

    /**
     * 定位到当前位置
     */
    private void locCurrentLocation() {
        // The map is not ready yet, so there is nothing to move.
        if (mGoogleMap == null) {
            return;
        }
        Logger.i(TAG + ", locCurrentLocation=" + mCurrentLatitude + "," + mCurrentLongitude);
        // Zoom level 15 around the current coordinates.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLatitude, mCurrentLongitude), 15));
        MarkerOptions makerOptions = new MarkerOptions();
        makerOptions.position(new LatLng(mCurrentLatitude, mCurrentLongitude));
        // A new marker is added on each call; markers from earlier calls are not removed here.
        mGoogleMap.addMarker(makerOptions);
    }

    /**
     * 打开
     */
    public static void open(Activity activity, int relativePosition) {
        // Does nothing for a null or destroyed activity, so callers need no check of their own.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, GoogleSendLocationActivity.class);
        intent.putExtra(EXTRA_RELATIVE_POSITION, relativePosition);
        activity.startActivity(intent);
    }

    /**
     * 更新文本显示
     */
    private void refreshText() {
        // Site-config texts replace the built-in strings when a config is stored; without one each
        // view falls back to its string resource.
        TextSiteConfigResp info = LanguagePrefs.getSiteConfig(context);
        if (mTitleTV != null) {
            mTitleTV.setText(info == null ? getString(R.string.send_location) : info.getTextSendLocation());
        }
        if (mCancelTV != null) {
            mCancelTV.setText(info == null ? getString(R.string.cancel) : info.getTextCancel());
        }
        if (mSendTV != null) {
            mSendTV.setText(info == null ? getString(R.string.send) : info.getTextSend());
        }
        if (mSearchET != null) {
            mSearchET.setHint(info == null ? getString(R.string.hint_search_location) : info.getTextSearchLocation());
        }
    }

    /**
     * Asks Places for the current place with only LAT_LNG requested. A failed task, a null
     * response or an empty likelihood list changes nothing, so the previous coordinates and lists
     * stay. It runs from onMapReady and from every onStart.
     */
    private void getCurrentLocation() {
        List<Place.Field> placeFields = Collections.singletonList(Place.Field.LAT_LNG);
        PlacesClient placesClient = Places.createClient(context);
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(placeFields);
        Task<FindCurrentPlaceResponse> findCurrentPlaceResponseTask = placesClient.findCurrentPlace(request);
        findCurrentPlaceResponseTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Logger.i(TAG + ", find current place task success");
                FindCurrentPlaceResponse response = task.getResult();
                if (response == null) return;
                if (!response.getPlaceLikelihoods().isEmpty()) {
                    // Only the first likelihood is used; the others are ignored.
                    PlaceLikelihood placeLikelihood = response.getPlaceLikelihoods().get(0);
                    Place place = placeLikelihood.getPlace();
                    LatLng latLng = place.getLatLng();
                    // A place without coordinates is treated as 0,0, which then triggers the
                    // saved-coordinate fallback below.
                    double lat = latLng == null ? 0 : latLng.latitude;
                    double lng = latLng == null ? 0 : latLng.longitude;
                    // 开始偏转
                    double[] latLngDouble = CoordinateRectifier.rectify(lat, lng);
                    // The rectified array holds latitude at index 0 and longitude at index 1.
                    Logger.i(TAG + ", rectifyLatLng=" + latLngDouble[0] + "," + latLngDouble[1]);
                    mCurrentLatitude = latLngDouble[0];
                    mCurrentLongitude = latLngDouble[1];

                    // 定位结果为0时改用已保存的经纬度
                    if (mCurrentLongitude == 0.0 && mCurrentLatitude == 0.0) {
                        // An empty saved value gives 0; a saved "31.2" gives latitude 31.2.
                        mCurrentLatitude = TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context));
                        mCurrentLongitude = TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context));
                    }
                    // Both calls read the fields just set, so they must come after them. If this
                    // runs before onMapReady, the camera move is skipped but the nearby search
                    // still runs.
                    locCurrentLocation();

                    searchLocation();
                }
            }
        });
    }

    /**
     * Nearby search around the current coordinates with a 2000 radius sent as the string "2000",
     * an empty city and the key from AppConfig.
     */
    private void searchLocation() {
        int radius = 2000;
        double currentLatitude = mCurrentLatitude;
        double currentLongitude = mCurrentLongitude;
        String city = "";
        String key = config.AppConfig.getInstance().getGoogleMapKey();
        GoogleMapClientFactory googleMapUtils = new GoogleMapClientFactory();
        googleMapUtils.getGoogleNearbyLocationList(currentLatitude, currentLongitude, radius + "", city, key, new ResultCallback<JsonObject, error.ApiError>() {
            @Override
            public void onSuccess(JsonObject value) {
                JsonObject json = value;
                // Any status other than OK returns early and leaves the current list and adapter
                // untouched.
                String status = json.get("status").getAsString();
                if (!"OK".equals(status)) {
                    return;
                }
                // Cleared only after a valid status, so a failed reply never blanks the list.
                mLocationList.clear();
                // 解析附近地址，跳过第一条结果
                JsonArray results = json.getAsJsonArray("results");
                // The loop starts at 1, so the first result is never listed. With a single result
                // the list is refreshed empty. Name, vicinity and, when present, the coordinates
                // are copied.
                for (int i = 1; i < results.size(); i++) {
                    JsonObject item = results.get(i).getAsJsonObject();
                    String vicinity = item.get("vicinity").getAsString();
                    String name = item.get("name").getAsString();
                    Location location = new Location();
                    location.setLocationName(name);
                    location.setAddress(vicinity);
                    // Results without geometry.location are still listed, keeping the default
                    // coordinates of a new Location.
                    if (item.has("geometry")) {
                        JsonObject geometry = item.getAsJsonObject("geometry");
                        if (geometry.has("location")) {
                            JsonObject locationObj = geometry.getAsJsonObject("location");
                            location.setLatitude(locationObj.get("lat").getAsDouble());
                            location.setLongitude(locationObj.get("lng").getAsDouble());
                        }
                    }
                    mLocationList.add(location);
                }
                // The nearby list uses refresh, while the search list uses refreshSearch.
                mLocationAdapter.refresh(mLocationList);
            }

            // Failures are ignored, so the last list stays on screen.
            @Override
            public void onFail(error.ApiError error) {

            }
        });
    }

    private void searchPoi(String address) {
        // Text search biased by the city saved in LocationPrefs, using the same key source as the
        // nearby search.
        hnClientFactory.getGooglePoiLocationList(address, LocationPrefs.getCity(context), config.AppConfig.getInstance().getGoogleMapKey(), new ResultCallback<JsonObject, error.ApiError>() {
            @Override
            public void onSuccess(JsonObject object) {
                String status = object.get("status").getAsString();
                if (!"OK".equals(status)) {
                    return;
                }
                mLocationSearchList.clear();
                // 解析搜索地址
                JsonArray results = object.getAsJsonArray("results");
                for (JsonElement item : results) {
                    JsonObject resultJson = item.getAsJsonObject();
                    // Null entries and entries without geometry are skipped entirely, unlike the
                    // nearby search, which keeps them.
                    if (resultJson == null || resultJson.isJsonNull()) {
                        continue;
                    }
                    if (!resultJson.has("geometry")) {
                        continue;
                    }
                    String formatted_address = resultJson.get("formatted_address").getAsString();
                    String name = resultJson.get("name").getAsString();
                    Location location = new Location();
                    location.setLocationName(name);
                    location.setAddress(formatted_address);

                    // 解析经纬度
                    JsonObject geometry = resultJson.get("geometry").getAsJsonObject();
                    // If geometry lacks a location, the entry is still added with default
                    // coordinates.
                    if (geometry.has("location")) {
                        JsonObject locationObj = geometry.get("location").getAsJsonObject();
                        if (locationObj != null && !locationObj.isJsonNull()) {
                            double lat = locationObj.get("lat").getAsDouble();
                            double lng = locationObj.get("lng").getAsDouble();
                            location.setLatitude(lat);
                            location.setLongitude(lng);
                        }
                    }

                    mLocationSearchList.add(location);
                }
                // Called with the whole rebuilt list, even when it is empty.
                mLocationSearchAdapter.refreshSearch(mLocationSearchList);
            }

            // Failures are ignored, so the previous search results stay visible.
            @Override
            public void onFail(error.ApiError error) {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before getCurrentLocation so that its locCurrentLocation call can move the
        // camera.
        mGoogleMap = googleMap;
        getCurrentLocation();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // An existing nested bundle is reused; otherwise a new one is created and attached first,
        // so the MapView can write into the instance that outState holds.
        Bundle mapViewSaveState = outState.getBundle(BUNDLE_GOOGLE_MAPVIEW);
        if (mapViewSaveState == null) {
            mapViewSaveState = new Bundle();
            outState.putBundle(BUNDLE_GOOGLE_MAPVIEW, mapViewSaveState);
        }
        if (mMapView != null) {
            mMapView.onSaveInstanceState(mapViewSaveState);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) mMapView.onStart();
        // Runs on every start, so returning to the screen refreshes the position and the nearby
        // list; on first launch it runs alongside the call from onMapReady.
        getCurrentLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is passed on to the MapView, which needs them to manage its map;
        // the null checks cover callbacks that run before initView has set the field.
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) mMapView.onLowMemory();
    }
}
