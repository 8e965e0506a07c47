/*
 * Lets the user choose a nearby or searched place and send it as a location message. onStart
 * starts a LocationService, and each fix stores the coordinates, city and raw fix. It then runs a
 * reverse geocode whose POIs fill the nearby list, and moves the map onto the fix. Typing in the
 * search box shows an overlay list filled by a city-limited suggestion search near the same
 * coordinates. A tap in either list sets the shared mSelectLocation, which the send button passes
 * to KumanMsgKit.sendLocation before finishing. The map view's pause, resume and destroy follow
 * the activity lifecycle, and the location service runs only between onStart and onStop.
 */
package cn.calsaza.uikit.baidumap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.baidumap.adapter.SendLocationAdapter;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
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

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * Class name: BaiduMapSendLocationActivity
 * Description: 发送位置
 */
public class BaiduMapSendLocationActivity extends BaseActivity {
    /**
     * Instance tag used as the prefix of the log lines written by the search callbacks.
     */
    private final String TAG = BaiduMapSendLocationActivity.class.getSimpleName();

    /**
     * Value used for mRelativePosition when the launching intent carries no extra.
     */
    public static final int DEFAULT_RELATIVE_POSITION = 0;

    /**
     * Intent extra key, written by open and read back in onCreate.
     */
    private static final String EXTRA_RELATIVE_POSITION = BaiduMapSendLocationActivity.class.getSimpleName() + ".relativePosition";

    /**
     * Application context, used for the adapters, layout managers, divider paint and site config
     * lookup.
     */
    private Context mContext;

    /**
     * 反地理编码检索
     */
    private GeoCoder mGeoCoderSearch;

    /**
     * POI模糊检索
     */
    private SuggestionSearch mSuggestionSearch;

    /* 地图相关 */
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Both stay 0 until the first location callback, so a suggestion search started before any fix
     * is centred on 0,0.
     */
    private double mCurrentLatitude, mCurrentLongitude;
    /**
     * City of the latest fix, used to limit the suggestion search.
     */
    private String mCity;
    private BDAbstractLocationListener mLocationListener;
    /**
     * Latest raw fix, kept for the current-location button, which does nothing while this is null.
     */
    private BDLocation mLocLocation;
    /**
     * Passed through unchanged to KumanMsgKit.sendLocation.
     */
    private int mRelativePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_location_baidu);
        mContext = getApplicationContext();
        mGeoCoderSearch = GeoCoder.newInstance();
        mSuggestionSearch = SuggestionSearch.newInstance();

        // getIntExtra falls back to DEFAULT_RELATIVE_POSITION when the extra is absent.
        mRelativePosition = getIntent() != null ?
                getIntent().getIntExtra(EXTRA_RELATIVE_POSITION, DEFAULT_RELATIVE_POSITION) :
                DEFAULT_RELATIVE_POSITION;

        initView();
        // Must run after initView, because it sets text on the views found there; its null checks
        // only skip views that were never found.
        refreshText();
    }

    private TextView mTitleTV;
    private EditText mSearchET;
    private TextView mCancelTV;
    private TextView mSendTV;
    private SendLocationAdapter mLocationSearchAdapter;

    /**
     * Single selection shared by both lists and by the first reverse geocode result; the send
     * button does nothing while it is null.
     */
    private Location mSelectLocation;
    private SendLocationAdapter mLocationAdapter;

    @Override
    protected void initView() {
        LinearLayout mRootLL = findViewById(R.id.layout_root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        mRootLL.setPadding(0, super.getStatusBarHeight(), 0, 0);

        mCancelTV = findViewById(R.id.tv_cancel);
        mCancelTV.setOnClickListener(v -> finish());

        mTitleTV = findViewById(R.id.tv_title);

        mSendTV = findViewById(R.id.tv_send);
        mSendTV.setOnClickListener(v -> {
            if (null == mSelectLocation) {
                return;
            }
            // The markers parameter takes longitude before latitude, the same order as the first
            // two arguments of sendLocation; zoom 16 matches the zoom used by locCurrentLocation.
            String mapUrl = "http://api.map.baidu.com/staticimage?width=300&height=100&zoom=16&markers="
                    + mSelectLocation.getLongitude() + "," + mSelectLocation.getLatitude()
                    + "&markerStyles=m,Y";

            KumanMsgKit.sendLocation(String.valueOf(mSelectLocation.getLongitude()),
                    String.valueOf(mSelectLocation.getLatitude()),
                    mapUrl,
                    mSelectLocation.getLocationName(),
                    mSelectLocation.getAddress(),
                    mRelativePosition,
                    false);
            // The activity closes right after sending, so each launch sends at most one location.
            finish();
        });

        mSearchET = findViewById(R.id.et_search);
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the overlay and shows the nearby list again; every other edit
                // sends a new suggestion request, one per changed character.
                if (TextUtils.isEmpty(s.toString())) {
                    // mSearchLocationLayout is assigned at the end of initView, before any user
                    // edit can fire this callback.
                    mSearchLocationLayout.setVisibility(View.GONE);
                } else {
                    mSearchLocationLayout.setVisibility(View.VISIBLE);
                    searchPoi(s.toString());
                }
            }
        });
        // 地图
        mMapView = findViewById(R.id.mapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 设置定位图标的配置
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromResource(R.drawable.img_loc_point),
                0x3B548AFF, 0x3B548AFF);
        mBaiduMap.setMyLocationConfiguration(config);

        ImageView mCurrentLocIV = findViewById(R.id.iv_current_loc);
        mCurrentLocIV.setOnClickListener(v -> {
            // Before the first fix there is nothing to recentre on, so the tap is ignored.
            if (null != mLocLocation) {
                locCurrentLocation(mLocLocation);
            }
        });

        RecyclerView mLocationRV = findViewById(R.id.recycler_location);
        mLocationRV.setLayoutManager(new FixLinearLayoutManager(mContext, FixLinearLayoutManager.VERTICAL, false));
        // A 0.5dp divider paint, built once; the resulting decoration is shared by both lists.
        Paint paint = new Paint();
        paint.setColor(DrawableUtil.getColor(mContext, R.color.color_eeeeee));
        paint.setStrokeWidth(DensityUtil.dp2px(mContext, 0.5f));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).paint(paint).build();
        mLocationRV.addItemDecoration(itemDecoration);
        mLocationAdapter = new SendLocationAdapter(mContext);
        mLocationRV.setAdapter(mLocationAdapter);
        // A tap only replaces mSelectLocation; the other list is not told about the change.
        mLocationAdapter.setOnClickItemListener((plat, position, item) -> mSelectLocation = item);

        RecyclerView mLocationSearchRV = findViewById(R.id.recycler_location_search);
        mLocationSearchRV.setLayoutManager(new FixLinearLayoutManager(mContext, FixLinearLayoutManager.VERTICAL, false));
        mLocationSearchRV.addItemDecoration(itemDecoration);
        mLocationSearchAdapter = new SendLocationAdapter(mContext);
        mLocationSearchRV.setAdapter(mLocationSearchAdapter);
        mLocationSearchAdapter.setOnClickItemListener((plat, position, item) -> mSelectLocation = item);

        mSearchLocationLayout = findViewById(R.id.layout_search_location);
    }

    private FrameLayout mSearchLocationLayout;

    private void refreshText() {
        final TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(mContext);

        if (null != mTitleTV) {
            mTitleTV.setText(null == siteConfig ? getString(R.string.send_location) : siteConfig.getTextSendLocation());
        }

        if (null != mCancelTV) {
            mCancelTV.setText(null == siteConfig ? getString(R.string.cancel) : siteConfig.getTextCancel());
        }

        if (null != mSendTV) {
            mSendTV.setText(null == siteConfig ? getString(R.string.send) : siteConfig.getTextSend());
        }

        if (null != mSearchET) {
            mSearchET.setHint(null == siteConfig ? getString(R.string.hint_search_location) : siteConfig.getTextSearchLocation());
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        // 释放 POI 模糊检索资源
        mSuggestionSearch.destroy();
        // 释放地址解析资源
        mGeoCoderSearch.destroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startBaiduLocate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationService.unregisterListener(mLocationListener);
        mLocationService.stop();
    }

    /**
     * 百度地址搜索
     */
    private void searchLocation() {
        // The listener is replaced on every call. Results replace the contents of mLocationList,
        // and the first entry, if any, becomes the default selection.
        mGeoCoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            // 反地理编码查询结果回调函数
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // On a null or failed result the previous nearby list and selection stay as they
                // were.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 详细地址 没有找到检索结果
                    Logger.i(TAG + ", onGetReverseGeoCodeResult 查询无结果");
                    return;
                }

                // The list is rebuilt from scratch; a null POI becomes an entry with empty name
                // and address at 0,0.
                mLocationList.clear();
                List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                // A null POI list is treated as empty, which leaves the adapter showing no
                // entries.
                for (PoiInfo poiInfo : poiList == null ? new ArrayList<PoiInfo>() : poiList) {
                    Location location = new Location();
                    location.setLocationName(poiInfo == null ? "" : poiInfo.name);
                    location.setAddress(poiInfo == null ? "" : poiInfo.address);
                    LatLng latLng = poiInfo == null ? null : poiInfo.location;
                    location.setLatitude(latLng == null ? 0 : latLng.latitude);
                    location.setLongitude(latLng == null ? 0 : latLng.longitude);
                    mLocationList.add(location);
                }
                mLocationAdapter.refresh(mLocationList);
                // With no POIs the earlier selection, if any, is kept.
                if (!mLocationList.isEmpty()) {
                    mSelectLocation = mLocationList.get(0);
                }
            }

            // 地理编码查询结果回调函数
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                
            }
        });

        //发起反地理编码请求(经纬度->地址信息)
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // Uses the coordinates the location listener stored just before calling this method.
        reverseGeoCodeOption.location(new LatLng(mCurrentLatitude, mCurrentLongitude));
        mGeoCoderSearch.reverseGeoCode(reverseGeoCodeOption);
    }

    private final List<Location> mLocationSearchList = new ArrayList<>();

    private void searchPoi(String keyword) {
        // The listener is replaced on each keystroke, so whichever listener was set last handles
        // every response that arrives.
        mSuggestionSearch.setOnGetSuggestionResultListener(suggestionResult -> {
            mLocationSearchList.clear();
            if (suggestionResult == null || suggestionResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // 详细地址 没有找到检索结果
                Logger.i(TAG + ", onGetSuggestionResult，查询无结果");
                return;
            }

            for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionResult.getAllSuggestions()) {
                Location location = new Location();
                location.setLocationName(suggestionInfo.key);
                // City and district are joined with no separator, e.g. "A" and "B" give "AB".
                location.setAddress(suggestionInfo.city + suggestionInfo.district);
                LatLng latLng = suggestionInfo.pt;
                // A suggestion without a point is stored at 0,0.
                location.setLatitude(latLng == null ? 0 : latLng.latitude);
                location.setLongitude(latLng == null ? 0 : latLng.longitude);
                mLocationSearchList.add(location);
            }

            // The search list goes through refreshSearch, while the nearby list goes through
            // refresh.
            mLocationSearchAdapter.refreshSearch(mLocationSearchList);
        });

        SuggestionSearchOption option = new SuggestionSearchOption();
        option.keyword(keyword);
        option.city(mCity);
        // citylimit(true) keeps results inside mCity; the location below only biases the ordering
        // toward the current fix.
        option.citylimit(true);
        option.location(new LatLng(mCurrentLatitude, mCurrentLongitude));

        mSuggestionSearch.requestSuggestion(option);
    }

    private LocationService mLocationService;
    private final List<Location> mLocationList = new ArrayList<>();

    private void startBaiduLocate() {
        // A new listener is created on every onStart; onStop unregisters whichever one is current.
        mLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // 经纬度 拿到定位数据后开始搜索地址
                mCurrentLatitude = bdLocation.getLatitude();
                mCurrentLongitude = bdLocation.getLongitude();
                mCity = bdLocation.getCity();
                // Saved before the search so the current-location button can recentre later.
                mLocLocation = bdLocation;

                // 搜索周边地址
                searchLocation();

                // 设置当前定位位置
                locCurrentLocation(bdLocation);
            }
        };

        // A new service is created on each onStart; onStop stops it, so returning to the
        // foreground starts locating again.
        mLocationService = new LocationService(getApplicationContext());
        // 注册监听
        mLocationService.registerListener(mLocationListener);
        // The default client option is set before start, so the first fix already uses it.
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();
    }

    /**
     * 设置当前定位位置
     *
     * @param bdLocation 位置信息
     */
    private void locCurrentLocation(BDLocation bdLocation) {
        // Accuracy is fixed at 500 instead of taken from the fix; direction and coordinates come
        // from the fix.
        MyLocationData locData = new MyLocationData.Builder().accuracy(500)
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();

        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);

        // 以当前位置为中心点，放大地图
        LatLng center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres on the fix at zoom 16, animated rather than jumped.
        builder.target(center).zoom(16f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public static void open(Activity activity, int relativePosition) {
        // Returns silently for a null or already destroyed caller, so no intent is sent.
        if (null == activity || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(activity, BaiduMapSendLocationActivity.class);
        intent.putExtra(EXTRA_RELATIVE_POSITION, relativePosition);
        activity.startActivity(intent);
    }
}
