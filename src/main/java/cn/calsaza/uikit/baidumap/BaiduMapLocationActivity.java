/*
 * Location picker screen: it locates the device, lists places near that point, and lets the user
 * search by keyword before returning the chosen place to the caller. onStart starts a
 * LocationService, and a main-thread EventOnLocateSuccess event stores the coordinates and city,
 * then runs a reverse geocode that fills the nearby list behind a fixed placeholder entry. Typing
 * non-empty text runs a suggestion search limited to the located city; clearing the field switches
 * back to the nearby list. One adapter shows either list, and mIsShowNearby records which one, so
 * a tap reads the matching list and finishes with RESULT_OK and the chosen Location.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnLocateSuccess;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.baidumap.adapter.SearchLocationAdapter;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import strings.KeyboardUtil;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * 位置搜索页面
 */
public class BaiduMapLocationActivity extends BaseActivity {

    /**
     * Prefix for every log line this screen writes.
     */
    private final String TAG = BaiduMapLocationActivity.class.getSimpleName();

    /**
     * Title text, filled from the site config in refreshText.
     */
    private TextView mChooseAddressTextTV;

    // 位置输入框
    private EditText mSearchEditET;

    // 城市区域搜索结果列表
    private final List<Location> mLocationSearchResultList = new ArrayList<>(); // 周边所有点

    /**
     * Keyword suggestion results; rebuilt from scratch on each suggestion callback and shown only
     * while the search field has text.
     */
    private final List<Location> mSuggestionLocationList = new ArrayList<>();

    // 周边列表适配器
    private SearchLocationAdapter mSearchNearByLocationAdapter;

    // 周边加载进度框
    private ProgressBar mProgressNearBy;

    // 上下文
    private Context mContext;

    // 目前经纬度
    private double mLatitude;
    private double mLongitude;

    // locate
    private LocationListener mLocationListener;
    private LocationService mLocationService;

    //百度地图搜索接口
    private GeoCoder mGeoCoderSearch;

    // 百度地图搜索输入框联想接口
    private SuggestionSearch mSuggestionSearch;

    /**
     * City from the latest locate event; suggestion searches are limited to it, and it stays null
     * until the first event arrives.
     */
    private String mCity;

    /**
     * Which list the adapter currently shows; set only by showNearby and showSuggestion, and read
     * by the click handler to index the matching list.
     */
    private boolean mIsShowNearby = false;

    /**
     * Asks the window to keep the soft keyboard hidden; onCreate calls it before the layout is
     * set.
     */
    private void hideSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Index of the "no display location" placeholder in the nearby list; real nearby results
     * always start at ZERO + 1.
     */
    public static final int ZERO = 0;

    /**
     * 启动搜索页面
     *
     * @param activity    启动页面的上下文
     * @param requestCode 返回值
     */
    public static void open(@NonNull Activity activity, int requestCode) {
        // Started for a result: a tapped entry returns RESULT_OK with the Location under
        // "location", while the back button finishes without setting a result.
        Intent intent = new Intent(activity, BaiduMapLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void refreshText() {

        // Localised texts are read as JSON from preferences; Gson returns null for a null string,
        // and that case is handled below.
        String multiTextJson = LanguagePrefs.getMultiLanguageJson(getApplicationContext());

        MultiLanguageTextResp multiLanguageTextResp = new Gson().fromJson(multiTextJson, MultiLanguageTextResp.class);

        //更多数据
        TextSiteConfigResp siteConfig = multiLanguageTextResp == null
                            ? null : multiLanguageTextResp.getSiteConfig();

        // Without a site config, the views keep their layout texts and the placeholder keeps its
        // resource string.
        if (siteConfig == null) {
            return;
        }

        // A null text becomes an empty string so no stale or default text remains.
        mChooseAddressTextTV.setText(siteConfig.getTextSelectAddress() == null
                            ? ""
                            : siteConfig.getTextSelectAddress());

        mSearchEditET.setHint(siteConfig.getTextSearchAround() == null
                            ? ""
                            : siteConfig.getTextSearchAround());

        // The placeholder must already be at index 0, which onCreate ensures before calling this;
        // unlike the texts above, a null value is passed on unchanged.
        mLocationSearchResultList.get(ZERO).setLocationName(
                            siteConfig.getTextNoLocation());
    }

    /**
     * 根据当前经纬度搜索周边位置
     * 百度地图回调
     */
    private void searchNearBy() {
        // The listener is set again on each call, so results are always handled with the current
        // coordinates stored in the fields.
        mGeoCoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // On failure, the spinner is hidden and the nearby list (the placeholder plus any
                // earlier results) is shown only if no keyword is typed, so suggestions on screen
                // are not replaced.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Logger.i(TAG + ", onGetReverseGeoCodeResult 查询无结果");
                    mProgressNearBy.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(mSearchEditET.getText())) {
                        showNearby();
                    }
                    return;
                }
                List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
                // With no POIs, only the spinner is hidden; the nearby list and adapter keep their
                // previous contents.
                if (poiInfoList == null || poiInfoList.isEmpty()) {
                    mProgressNearBy.setVisibility(View.GONE);
                } else {
                    // Earlier results after the placeholder are replaced by the new entries. Each one
                    // carries the position of the POI, or the located device coordinates without one.
                    mLocationSearchResultList.subList(ZERO + 1, mLocationSearchResultList.size()).clear();
                    // Example: a list holding the placeholder and 5 old POIs, followed by 3 new
                    // POIs, ends with size 4, and the placeholder is still at index 0.
                    for (PoiInfo resultData : poiInfoList) {
                        Location location = new Location();
                        location.setLocationName(resultData.name);
                        location.setAddress(resultData.address);
                        location.setLatitude(resultData.location == null ? mLatitude : resultData.location.latitude);
                        location.setLongitude(resultData.location == null ? mLongitude : resultData.location.longitude);
                        mLocationSearchResultList.add(location);
                    }
                    // While a keyword is typed, the list is updated but not shown; it appears once
                    // the field is cleared and afterTextChanged calls showNearby.
                    if (TextUtils.isEmpty(mSearchEditET.getText())) {
                        showNearby();
                    }

                    // The spinner shown in initView is hidden here after the first successful
                    // result.
                    mProgressNearBy.setVisibility(View.GONE);
                }
            }
        });

        // The reverse geocode at the stored coordinates returns asynchronously to the listener set
        // above.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        reverseGeoCodeOption.location(latLng);
        mGeoCoderSearch.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 根据输入提示搜索地址
     *
     * @param keyWordInput 输入内容
     */
    private void searchPoi(String keyWordInput) {

        // Runs for each text change that leaves the field non-empty, and replaces the previous
        // listener. A failed search still clears the list and shows it, so stale suggestions
        // disappear.
        OnGetSuggestionResultListener listener = suggestionResult -> {
            mSuggestionLocationList.clear();
            if (suggestionResult == null
                    || suggestionResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Logger.i(TAG + ", onGetSuggestionResult，查询无结果");
                showSuggestion();
                return;
            }
            List<SuggestionResult.SuggestionInfo> suggestionShowList = suggestionResult.getAllSuggestions();
            if (suggestionShowList != null && !suggestionShowList.isEmpty()) {
                for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionShowList) {
                    Location location = new Location();
                    location.setLocationName(suggestionInfo.key);
                    // City and district are joined with no separator; for example, city "A" and
                    // district "B" give "AB".
                    location.setAddress(suggestionInfo.city + suggestionInfo.district);
                    // Coordinates are set only when the suggestion carries a point.
                    if (suggestionInfo.pt != null) {
                        location.setLatitude(suggestionInfo.pt.latitude);
                        location.setLongitude(suggestionInfo.pt.longitude);
                    }
                    mSuggestionLocationList.add(location);
                }
            }
            showSuggestion();
        };

        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

        // The keyword search is limited to mCity by citylimit(true) and uses the current
        // coordinates as a location hint.
        SuggestionSearchOption nameFuzzySearchOption = new SuggestionSearchOption();
        nameFuzzySearchOption.keyword(keyWordInput);
        nameFuzzySearchOption.city(mCity);
        nameFuzzySearchOption.citylimit(true);

        LatLng latLng = new LatLng(mLatitude, mLongitude);
        nameFuzzySearchOption.location(latLng);
        mSuggestionSearch.requestSuggestion(nameFuzzySearchOption);
    }

    /**
     * Both show methods reuse the one adapter and keep mIsShowNearby in step with the list handed
     * to it.
     */
    private void showNearby() {
        mSearchNearByLocationAdapter.refresh(mLocationSearchResultList);
        mIsShowNearby = true;
    }

    private void showSuggestion() {
        mSearchNearByLocationAdapter.refresh(mSuggestionLocationList);
        mIsShowNearby = false;
    }

    @Override
    protected void initView() {
        LinearLayout layout = findViewById(R.id.layout_root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        layout.setPadding(0, super.getStatusBarHeight(), 0, 0);

        mChooseAddressTextTV = findViewById(R.id.tv_text_choose_address);

        ImageView iv = findViewById(R.id.iv_back);
        // Back hides the keyboard and finishes without setResult, so the caller gets no location.
        iv.setOnClickListener(view -> {
            // 隐藏输入法
            KeyboardUtil.hide(mSearchEditET);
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
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                // 输入框无内容
                if (TextUtils.isEmpty(inputText)) {
                    // An empty field switches back to the nearby list without a new search.
                    showNearby();
                } else {
                    searchPoi(editable.toString());
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_city_search_result);
        Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The divider line is 1 dp wide, converted to pixels for the current density.
        dividerPaint.setStrokeWidth(DensityUtil.dp2px(mContext, 1.0F));
        dividerPaint.setColor(mContext.getResources().getColor(R.color.recycler_decoration_line));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .paint(dividerPaint)
                .build());

        FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mSearchNearByLocationAdapter = new SearchLocationAdapter(mContext);
        recyclerView.setAdapter(mSearchNearByLocationAdapter);
        // The position indexes whichever list the adapter was last given, which mIsShowNearby
        // identifies.
        mSearchNearByLocationAdapter.setOnLocationClickListener((v, position) -> {
            Location location;

            if (mIsShowNearby) {
                location = mLocationSearchResultList.get(position);
            } else {
                location = mSuggestionLocationList.get(position);
            }

            Intent intent = new Intent();

            // The chosen Location is returned under the key "location" with RESULT_OK, then the
            // screen closes.
            intent.putExtra("location", location);
            setResult(RESULT_OK, intent);

            finish();
        });

        mProgressNearBy = findViewById(R.id.pb_locate);
        // The spinner stays visible until the first reverse geocode callback hides it.
        mProgressNearBy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so locate events are received for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);

        hideSoftKeyboard();
        setContentView(R.layout.activity_location);
        // mContext must be set before initView, which uses it for the divider paint and the
        // adapter.
        mContext = this;

        // 添加不显示文字
        Location location = new Location();
        // The placeholder goes in first, at index 0 with 0,0 coordinates, so nearby results always
        // follow it and refreshText can rename it.
        location.setLatitude(0);
        location.setLongitude(0);
        location.setLocationName(DrawableUtil.getText(mContext, R.string.no_display_location));
        mLocationSearchResultList.add(location);

        // Both searchers exist before any search can start, and onDestroy releases them.
        mGeoCoderSearch = GeoCoder.newInstance();
        mSuggestionSearch = SuggestionSearch.newInstance();

        // initView must run before refreshText, which writes into the views it finds.
        initView();
        refreshText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Releases the two search objects created in onCreate.
        mSuggestionSearch.destroy();
        mGeoCoderSearch.destroy();
    }

    /**
     * 定位成功
     *
     * @param event 定位成功的事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSuccess(EventOnLocateSuccess event) {
        Logger.i(TAG + ", 成功定位 location：" + event.getLocation());
        // The stored coordinates and city feed both the nearby search started here and later
        // keyword searches.
        mLatitude = event.getLatitude();
        mLongitude = event.getLongitude();
        mCity = event.getCity();
        searchNearBy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new listener and service are created on each onStart and stopped in onStop, so
        // locating runs only while the screen is visible and restarts when it returns.
        mLocationListener = new LocationListener();
        // -----------location config ------------
        mLocationService = new LocationService(this);
        // 注册监听
        mLocationService.registerListener(mLocationListener);
        // 设置定位参数
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        // 定位SDK
        mLocationService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 注销掉监听
        mLocationService.unregisterListener(mLocationListener);
        // 停止定位服务
        mLocationService.stop();
    }
}
