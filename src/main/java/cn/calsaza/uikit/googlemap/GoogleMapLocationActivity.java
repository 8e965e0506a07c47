/*
 * Lets the user pick a location and returns it to a caller that started this screen through open.
 * On each start it asks the Places SDK for the device's current place, rectifies that place's
 * coordinates and stores them. It then runs a nearby search, whose results fill
 * mLocationSearchResultList after a fixed "no location" entry at index 0. Typing in the search box
 * runs a keyword search biased to the stored coordinates and shows those results instead, and
 * clearing the box switches back to the nearby list. mIsShowNearby records which list the adapter
 * holds, so a tapped position is read from the matching list and sent back with RESULT_OK.
 */
package cn.calsaza.uikit.googlemap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;

import coordinate.CoordinateRectifier;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.googlemap.adapter.SearchLocationAdapter;
import cn.calsaza.uikit.googlemap.server.GoogleMapClientFactory;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import config.AppConfig;

import callback.ResultCallback;

import strings.KeyboardUtil;

/**
 * 搜索内容并选择地址类
 */
public class GoogleMapLocationActivity extends BaseActivity {
    private final String TAG = GoogleMapLocationActivity.class.getSimpleName();
    /**
     * Nearby list. Index 0 holds the placeholder added in onCreate, which searchNearBy keeps and
     * refreshText renames.
     */
    private final List<Location> mLocationSearchResultList = new ArrayList<>();
    /**
     * Keyword results from the latest response whose keyword still matches the box. Each accepted
     * response replaces the whole list.
     */
    private final List<Location> mSuggestionLocationList = new ArrayList<>();
    /**
     * Used by searchPoi only. searchNearBy builds its own instance on each call.
     */
    private final GoogleMapClientFactory googleMapClientFactory = new GoogleMapClientFactory();
    private EditText mSearchEditET;
    private SearchLocationAdapter mSearchNearByLocationAdapter;
    private TextView mChooseAddressTextTV;
    private ProgressBar mProgressNearBy;
    /**
     * True while the adapter shows mLocationSearchResultList and false while it shows
     * mSuggestionLocationList. The click handler uses it to choose the list a position belongs to,
     * so it must be updated on every adapter refresh.
     */
    private boolean mIsShowNearby = false;
    private Context mContext;
    /**
     * Rectified coordinates of the current place, used to bias keyword searches. Both stay 0 until
     * a current-place lookup succeeds.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Serves as the placeholder's 0 coordinates and as an index. It is the latitude slot of the
     * rectified array (longitude is DEFAULT_VALUE + 1) and the placeholder's slot in the nearby
     * list.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The picked Location comes back to onActivityResult with this requestCode under the extra
     * "location". Backing out finishes without setting a result.
     */
    public static void open(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GoogleMapLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 通过google搜索附近地址
     */
    private void getGoogleAddressAndSave() {
        // Only the first place likelihood is used. A failed task, a null response or an empty list
        // hides the progress bar without starting the nearby search.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG);
        final FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(placeFields);
        PlacesClient placesClient = Places.createClient(this);
        // When the lookup succeeds with at least one likelihood, the progress bar stays visible
        // here, and the callbacks of searchNearBy hide it later.
        placesClient.findCurrentPlace(request).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Logger.i(TAG + ", find current place task success");

                FindCurrentPlaceResponse response = task.getResult();
                if (response == null) {
                    mProgressNearBy.setVisibility(View.GONE);
                    return;
                }
                if (response.getPlaceLikelihoods().isEmpty()) {
                    mProgressNearBy.setVisibility(View.GONE);
                    return;
                }
                PlaceLikelihood placeLikelihood = response.getPlaceLikelihoods().get(0);
                Place place = placeLikelihood.getPlace();
                LatLng latLng = place.getLatLng();
                // A place without coordinates falls back to 0, 0, which is still rectified and
                // used for the nearby search.
                double rectifyLatitude = latLng == null ? 0 : latLng.latitude;
                double rectifyLongitude = latLng == null ? 0 : latLng.longitude;
                // The returned array holds latitude at index 0 and longitude at index 1, as read
                // below.
                double[] rectifyLatLng = CoordinateRectifier.rectify(rectifyLatitude, rectifyLongitude);
                Logger.i(TAG + ", rectifyLatLng=" + rectifyLatLng[DEFAULT_VALUE] + "," + rectifyLatLng[DEFAULT_VALUE + 1]);
                // Storing these before the nearby search lets a keyword typed afterwards be biased
                // to this place.
                mLatitude = rectifyLatLng[DEFAULT_VALUE];
                mLongitude = rectifyLatLng[DEFAULT_VALUE + 1];
                //搜索附近
                searchNearBy(rectifyLatLng[DEFAULT_VALUE], rectifyLatLng[DEFAULT_VALUE + 1]);
            } else {
                mProgressNearBy.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        //隐藏键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }


    /**
     * google初始化
     */
    private void initGoogle() {
        // Called from onStart, so the current-place lookup and nearby search run again each time
        // the activity starts.
        getGoogleAddressAndSave();
    }

    /**
     * 设置文字内容
     */
    private void refreshText() {
        // If the cached JSON yields no object or no site config, the method returns and the
        // layout's own texts stay.
        String multiLanguageJson = LanguagePrefs.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp response = new Gson().fromJson(multiLanguageJson, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = response == null ? null : response.getSiteConfig();
        if (siteConfig == null) {
            return;
        }
        // Null texts are shown as empty strings.
        mChooseAddressTextTV.setText(siteConfig.getTextSelectAddress() == null ? "" : siteConfig.getTextSelectAddress());
        mSearchEditET.setHint(siteConfig.getTextSearchAround() == null ? "" : siteConfig.getTextSearchAround());
        // Renames the placeholder at index 0, so onCreate must add it before this runs. The value
        // is passed as is, even when null.
        mLocationSearchResultList.get(DEFAULT_VALUE).setLocationName(siteConfig.getTextNoLocation());
    }

    /**
     * 根据经纬度搜索附件地址
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void searchNearBy(double lat, double lng) {
        GoogleMapClientFactory mReGeoCodeManager = new GoogleMapClientFactory();
        // The nearby search passes "2000" here, while searchPoi passes "10000".
        mReGeoCodeManager.getGoogleNearbyLocationList(lat, lng, "2000", "", AppConfig.getInstance().getGoogleMapKey(),
                new ResultCallback<JsonObject, ApiError>() {
                    @Override
                    public void onSuccess(JsonObject bean) {
                        String status = bean.get("status").getAsString();
                        // Any status other than "OK" leaves the current nearby list unchanged.
                        if (!"OK".equals(status)) {
                            return;
                        }
                        JsonArray results = bean.getAsJsonArray("results");
                        // Drops earlier nearby entries but keeps the placeholder at index 0, so
                        // the list becomes the placeholder followed by this response's places.
                        mLocationSearchResultList.subList(1, mLocationSearchResultList.size()).clear();
                        // The loop starts at 1, so results[0] is skipped. With 5 results, the list
                        // ends up as the placeholder plus 4 places.
                        for (int i = 1; i < results.size(); i++) {
                            JsonObject data = results.get(i).getAsJsonObject();
                            String address = data.get("vicinity").getAsString();
                            String name = data.get("name").getAsString();
                            Location location = new Location();
                            location.setLocationName(name);
                            location.setAddress(address);
                            // Every entry stores the place's own location.
                            JsonObject point = data.getAsJsonObject("geometry").getAsJsonObject("location");
                            location.setLatitude(point.get("lat").getAsDouble());
                            location.setLongitude(point.get("lng").getAsDouble());
                            // Earlier results are removed before the loop, so each onStart replaces
                            // the previous batch of results.
                            mLocationSearchResultList.add(location);
                        }
                        // The list is shown only when the box is empty. Otherwise keyword results
                        // are on screen, and the new nearby list waits until the box is cleared.
                        if (TextUtils.isEmpty(mSearchEditET.getText())) {
                            mSearchNearByLocationAdapter.refresh(mLocationSearchResultList);
                            mIsShowNearby = true;
                        }
                        mProgressNearBy.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        mProgressNearBy.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 搜索Poi
     *
     * @param keyword 搜索关键字
     * @param lat     纬度
     * @param lng     经度
     */
    private void searchPoi(String keyword, double lat, double lng) {
        googleMapClientFactory.getGoogleSearchLocationList(keyword, lat, lng, "10000", AppConfig.getInstance().getGoogleMapKey(),
                new ResultCallback<JsonObject, ApiError>() {
                    @Override
                    public void onSuccess(JsonObject bean) {
                        // Responses can arrive out of order. A late response for "ca" that arrives
                        // after the box reads "caf" is ignored.
                        if (!keyword.equals(mSearchEditET.getText().toString())) {
                            return;
                        }
                        String status = bean.get("status").getAsString();
                        if (!"OK".equals(status)) {
                            return;
                        }
                        // 只显示本次搜索的结果
                        mSuggestionLocationList.clear();
                        JsonArray results = bean.getAsJsonArray("results");
                        for (JsonElement result : results) {
                            JsonObject data = result.getAsJsonObject();
                            // Keyword results read "formatted_address", whereas nearby results
                            // read "vicinity".
                            String address = data.get("formatted_address").getAsString();
                            String name = data.get("name").getAsString();
                            Location location = new Location();
                            location.setLocationName(name);
                            location.setAddress(address);
                            JsonObject point = data.getAsJsonObject("geometry").getAsJsonObject("location");
                            location.setLatitude(point.get("lat").getAsDouble());
                            location.setLongitude(point.get("lng").getAsDouble());
                            mSuggestionLocationList.add(location);
                        }
                        // Every keyword change starts a new request. Responses for text that is no
                        // longer in the search box are dropped above.
                        mSearchNearByLocationAdapter.refresh(mSuggestionLocationList);
                        // The adapter now holds suggestions, so clicks index into
                        // mSuggestionLocationList.
                        mIsShowNearby = false;
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A failure for the current keyword empties the list on screen. Failures
                        // for older keywords are ignored.
                        if (keyword.equals(mSearchEditET.getText().toString())) {
                            mSuggestionLocationList.clear();
                            mSearchNearByLocationAdapter.refresh(mSuggestionLocationList);
                            mIsShowNearby = false;
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        LinearLayout layoutRoot = findViewById(R.id.layout_root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        layoutRoot.setPadding(0, super.getStatusBarHeight(), 0, 0);
        mChooseAddressTextTV = findViewById(R.id.tv_text_choose_address);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            KeyboardUtil.hideKeyboard(mSearchEditET);
            // Finishes without setResult, so the caller receives no location.
            finish();
        });
        mSearchEditET = findViewById(R.id.et_search_edit);
        mSearchEditET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the stored nearby list without a new request. Each
                // non-empty edit starts a keyword search with the stored coordinates.
                if (TextUtils.isEmpty(s.toString())) {
                    mSearchNearByLocationAdapter.refresh(mLocationSearchResultList);
                    mIsShowNearby = true;
                } else {
                    searchPoi(s.toString(), mLatitude, mLongitude);
                }
            }
        });
        RecyclerView recyclerCitySearchResult = findViewById(R.id.recycler_city_search_result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Relies on mContext, which onCreate sets before calling initView.
        paint.setStrokeWidth(DensityUtil.dp2px(mContext, 1));
        paint.setColor(mContext.getResources().getColor(R.color.recycler_decoration_line));
        recyclerCitySearchResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).setPaint(paint).build());
        recyclerCitySearchResult.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSearchNearByLocationAdapter = new SearchLocationAdapter(mContext);
        recyclerCitySearchResult.setAdapter(mSearchNearByLocationAdapter);
        mSearchNearByLocationAdapter.setOnLocationClickListener((view, position) -> {
            // The position indexes whichever list mIsShowNearby marks as shown. Position 0 of the
            // nearby list returns the placeholder with coordinates 0, 0.
            Location location = mIsShowNearby ? mLocationSearchResultList.get(position) : mSuggestionLocationList.get(position);
            Intent intent = new Intent();
            intent.putExtra("location", location);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        mProgressNearBy = findViewById(R.id.pb_locate);
        // Stays visible until the current-place lookup fails or a nearby search finishes.
        mProgressNearBy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏键盘
        hideSoftKeyboard();
        setContentView(R.layout.activity_location);
        mContext = this;
        // The placeholder is added before initView and refreshText, because refreshText renames
        // index 0 and the empty-box list shows it first.
        Location location = new Location();
        location.setLatitude(DEFAULT_VALUE);
        location.setLongitude(DEFAULT_VALUE);
        location.setLocationName(DrawableUtil.getString(mContext, R.string.no_display_location));
        mLocationSearchResultList.add(location);
        initView();
        refreshText();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initGoogle();
    }
}
