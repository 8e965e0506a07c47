/*
 * Lets the user pick a place on a map and send it as a location message. When the screen starts,
 * it requests one location fix. A good fix centres the map and stores the coordinates and city. It
 * then runs a nearby place search, which fills the main list and preselects the first entry.
 * Typing in the search box runs a keyword search around the same point and shows the results in a
 * second, overlaid list. A tap in either list sets the selection, and Send builds a static map
 * image URL, hands everything to KumanMsgKit and closes the screen.
 */
package cn.calsaza.uikit.amap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.amap.adapter.SendLocationAdapter;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class AMapSendLocationActivity extends BaseActivity {

    private final String TAG = AMapSendLocationActivity.class.getSimpleName();
    public static final int DEFAULT_RELATIVE_POSITION = 0;
    /**
     * Intent key for the relative position that open writes and onCreate reads back; the
     * class-name prefix keeps it apart from other extras.
     */
    private static final String EXTRA_RELATIVE_POSITION = AMapSendLocationActivity.class.getSimpleName() + ".relativePosition";

    private Context mContext;

    private TextView mTitleTV, mCancelTV, mSendTV;

    private EditText mSearchET;
    private FrameLayout mSearchLocationLayout;

    private TextureMapView mMapView;

    private AMap mAMap;

    private AMapLocationClient mAMapLocationClient;
    private AMapLocationListener mAMapLocationListener;
    /**
     * Last successful fix; it stays null until the first fix arrives, so before then the
     * current-location button does nothing.
     */
    private AMapLocation mLocLocation;

    /**
     * Both fields are replaced on every nearby or keyword search, so only the latest query and
     * search object are kept.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private final List<Location> mLocationSearchList = new ArrayList<>();
    /**
     * Nearby results around the current fix; this list is replaced only when a nearby search
     * succeeds.
     */
    private final List<Location> mLocationList = new ArrayList<>();
    private SendLocationAdapter mLocationAdapter;
    private SendLocationAdapter mLocationSearchAdapter;

    /**
     * City from the last fix; null before the first fix, and it scopes both searches.
     */
    private String mCity;

    /**
     * Place that Send will share; set by a tap in either list or to the first nearby result, and
     * null until one of these happens.
     */
    private Location mSelectLocation;

    /**
     * Passed through from open to KumanMsgKit.sendLocation unchanged.
     */
    private int mRelativePosition;

    /**
     * Centre of both search bounds; both values stay 0.0 until a fix succeeds.
     */
    private double mCurrentLatitude, mCurrentLongitude;


    /**
     * Must run in onCreate after setContentView, and the bundle must be handed on to the map
     * view's onCreate.
     */
    private void initView(Bundle bundle) {
        LinearLayout layout = findViewById(R.id.layout_root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        layout.setPadding(0, super.getStatusBarHeight(), 0, 0);

        mCancelTV = findViewById(R.id.tv_cancel);
        mCancelTV.setOnClickListener(v -> finish());

        mTitleTV = findViewById(R.id.tv_title);

        mSendTV = findViewById(R.id.tv_send);
        mSendTV.setOnClickListener(v -> {
            // With nothing selected, Send is ignored and the screen stays open.
            if (mSelectLocation == null) {
                return;
            }
            String key = "";
            try {
                // Reads the map service key from this package's manifest meta-data and appends it
                // to the image URL.
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                key = applicationInfo.metaData.getString("com.amap.api.v2.apikey");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Coordinates go longitude first: latitude 39.9 and longitude 116.4 give
            // location=116.4,39.9, and the same point is used for both the centre and the single
            // marker.
            String mapUrl = "http://restapi.amap.com/v3/staticmap?location=" + mSelectLocation.getLongitude() + "," + mSelectLocation.getLatitude()
                    + "&zoom=16&size=750*300&markers=mid,,A:" + mSelectLocation.getLongitude() + "," + mSelectLocation.getLatitude()
                    + "&key=" + key;

            // Longitude and latitude are sent as strings, in that order, followed by the image
            // URL, the name and the address.
            KumanMsgKit.sendLocation(String.valueOf(mSelectLocation.getLongitude()), String.valueOf(mSelectLocation.getLatitude()),
                    mapUrl, mSelectLocation.getLocationName(), mSelectLocation.getAddress(),
                    mRelativePosition, false);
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
                // Clearing the box hides the overlay but keeps its last results; any non-empty
                // change shows the overlay and starts a new search, so each keystroke sends a
                // request.
                if (TextUtils.isEmpty(editable.toString())) {
                    mSearchLocationLayout.setVisibility(View.GONE);
                } else {
                    mSearchLocationLayout.setVisibility(View.VISIBLE);
                    searchPoi(editable.toString());
                }
            }
        });

        mMapView = findViewById(R.id.mapView);
        // The texture map view needs the activity's lifecycle calls; this call and the overrides
        // below forward them.
        mMapView.onCreate(bundle);
        mAMap = mMapView.getMap();
        mAMap.setMyLocationEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_loc_point));
        myLocationStyle.strokeColor(Color.argb(59, 84, 138, 255));
        myLocationStyle.radiusFillColor(Color.argb(59, 84, 138, 255));
        mAMap.setMyLocationStyle(myLocationStyle);


        ImageView currentLocView = findViewById(R.id.iv_current_loc);
        // Reads mLocLocation at tap time, so the button always uses the most recent fix.
        currentLocView.setOnClickListener(v -> locCurrentLocation(mLocLocation));


        RecyclerView locationListView = findViewById(R.id.recycler_location);
        locationListView.setLayoutManager(new FixLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(DrawableUtil.getColor(mContext, R.color.color_eeeeee));
        dividerPaint.setStrokeWidth(DensityUtil.dp2px(mContext, 0.5F));
        // One decoration with a half-dp divider is shared by both lists.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).paint(dividerPaint).build();
        locationListView.addItemDecoration(itemDecoration);
        mLocationAdapter = new SendLocationAdapter(mContext);
        locationListView.setAdapter(mLocationAdapter);
        mLocationAdapter.setOnClickItemListener((type, position, location) -> {
            // Any tap, whatever its type or position, replaces the selection.
            mSelectLocation = location;
        });

        RecyclerView searchLocationListView = findViewById(R.id.recycler_location_search);
        searchLocationListView.setLayoutManager(new FixLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        searchLocationListView.addItemDecoration(itemDecoration);
        mLocationSearchAdapter = new SendLocationAdapter(mContext);
        searchLocationListView.setAdapter(mLocationSearchAdapter);
        mLocationSearchAdapter.setOnClickItemListener((type, position, location) -> {
            mSelectLocation = location;
        });

        // Looked up last; the text watcher only touches this layout on user edits, and those
        // happen after initView returns.
        mSearchLocationLayout = findViewById(R.id.layout_search_location);
    }

    /**
     * 定位到当前位置
     */
    private void locCurrentLocation(AMapLocation location) {
        // With no fix yet, the camera stays where it is.
        if (location == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Jumps without animation to zoom 18.5, centred on the fix.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 18.5f);
        mAMap.moveCamera(cameraUpdate);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_send_location_amap);
        // Adapters, layout managers and the preferences lookup get the application context, not
        // the activity.
        mContext = this.getApplicationContext();

        int relativePosition = DEFAULT_RELATIVE_POSITION;
        // Without an intent or the extra, the position falls back to DEFAULT_RELATIVE_POSITION,
        // which is 0.
        if (getIntent() != null) {
            relativePosition = getIntent().getIntExtra(EXTRA_RELATIVE_POSITION, DEFAULT_RELATIVE_POSITION);
        }
        mRelativePosition = relativePosition;

        initView(bundle);

        // Runs after initView so the text views exist; refreshText skips any view that is null.
        refreshText();
    }


    /**
     * Entry point for callers; a null or destroyed activity starts nothing.
     */
    public static void open(Activity context, int relativePosition) {
        if (context == null || context.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(context, AMapSendLocationActivity.class);
        intent.putExtra(EXTRA_RELATIVE_POSITION, relativePosition);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new one-shot location client starts each time the screen becomes visible, so coming
        // back to it refreshes the fix and the nearby list.
        startAMapLocate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener, stops and destroys the client, then nulls the field so that
        // onStart builds a fresh one.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.unRegisterLocationListener(mAMapLocationListener);
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }

    /**
     * Uses the site-configured wording when a config is stored, and otherwise the bundled string
     * resources, for the title, cancel, send and search hint.
     */
    private void refreshText() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(mContext);
        if (mTitleTV != null) {
            mTitleTV.setText(config == null ? getString(R.string.send_location) : config.getTextSendLocation());
        }
        if (mCancelTV != null) {
            mCancelTV.setText(config == null ? getString(R.string.cancel) : config.getTextCancel());
        }
        if (mSendTV != null) {
            mSendTV.setText(config == null ? getString(R.string.send) : config.getTextSend());
        }
        if (mSearchET != null) {
            mSearchET.setHint(config == null ? getString(R.string.hint_search_location) : config.getTextSearchLocation());
        }
    }

    private void searchNearBy() {
        // An empty keyword and type with the current city asks for any places near the point,
        // limited to the first page of 20.
        query = new PoiSearch.Query("", "", mCity);
        query.setPageSize(20);
        query.setPageNum(1);
        try {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // When a search fails or returns no list, the previous nearby list and
                    // selection are left as they were.
                    if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                        return;
                    }
                    mLocationList.clear();
                    List<PoiItem> pois = poiResult.getPois();
                    for (PoiItem item : pois) {
                        Location location = new Location();
                        location.setLocationName(item.getTitle());
                        location.setAddress(item.getSnippet());
                        LatLonPoint point = item.getLatLonPoint();
                        // A place without a point gets 0.0 for both coordinates.
                        location.setLatitude(point == null ? 0.0 : point.getLatitude());
                        location.setLongitude(point == null ? 0.0 : point.getLongitude());
                        mLocationList.add(location);
                    }
                    mLocationAdapter.refresh(mLocationList);
                    // Preselects the first result so Send works without a tap; when a later fix
                    // arrives, this overrides any earlier tap.
                    if (!mLocationList.isEmpty()) {
                        mSelectLocation = mLocationList.get(0);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // The bound is a 2000 m circle around the last fix, with results ordered by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mCurrentLatitude, mCurrentLongitude), 2000, true));
            // Results arrive later in the listener above; each request that finishes writes into
            // the same list.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void searchPoi(String etSearch) {
        // Same query shape as searchNearBy, but with the typed text as the keyword.
        query = new PoiSearch.Query(etSearch, "", mCity);
        query.setPageSize(20);
        query.setPageNum(1);
        try {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    mLocationSearchList.clear();
                    if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                        return;
                    }
                    List<PoiItem> pois = poiResult.getPois();
                    for (PoiItem item : pois) {
                        Location location = new Location();
                        location.setLocationName(item.getTitle());
                        location.setAddress(item.getSnippet());
                        LatLonPoint point = item.getLatLonPoint();
                        location.setLatitude(point == null ? 0.0 : point.getLatitude());
                        location.setLongitude(point == null ? 0.0 : point.getLongitude());
                        mLocationSearchList.add(location);
                    }
                    // Uses refreshSearch rather than refresh and, unlike the nearby search, sets
                    // no default selection.
                    mLocationSearchAdapter.refreshSearch(mLocationSearchList);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // Same circle as the nearby search; before any fix, its centre is 0.0, 0.0.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mCurrentLatitude, mCurrentLongitude), 2000, true));
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a single high-accuracy fix with address data and a 20000 ms request timeout; any
     * exception during setup is only printed.
     */
    private void startAMapLocate() {
        try {
            //初始化定位
            mAMapLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mAMapLocationListener = aMapLocation -> {
                if (null == aMapLocation) {
                    return;
                }
                // Error code 0 means success; the camera moves first, and the nearby search runs
                // after the fields update, so it uses the new centre and city.
                if (aMapLocation.getErrorCode() == 0) {
                    locCurrentLocation(aMapLocation);
                    mCurrentLatitude = aMapLocation.getLatitude();
                    mCurrentLongitude = aMapLocation.getLongitude();
                    mCity = aMapLocation.getCity();
                    mLocLocation = aMapLocation;
                    Logger.i(TAG + ", amap latitude=" + mCurrentLatitude + "  longitude=" + mCurrentLongitude + "  city=" + mCity);

                    //搜索周边地址
                    searchNearBy();
                } else {
                    //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因
                    Logger.e(TAG + ", gaode location Error  ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            };
            mAMapLocationClient.setLocationListener(mAMapLocationListener);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置只定位一次
            mLocationOption.setOnceLocation(true);
            //设置定位请求超时时间，单位是毫秒
            mLocationOption.setHttpTimeOut(20000);
            //给定位客户端对象设置定位参数
            mAMapLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mAMapLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
