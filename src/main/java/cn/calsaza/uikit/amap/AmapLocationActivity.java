/*
 * Lets the user pick a location and return it to the caller. On start, the AMap client gets a
 * single device fix, and a nearby POI search runs within 2000 m of that point in the fix's city.
 * Its results fill a list that begins with a fixed placeholder row. Each change to the search
 * field starts a keyword POI search whose results fill a second list, and clearing the field
 * switches back to the nearby list. One adapter shows one list at a time, and mIsShowNearby
 * records which one so a clicked index is read from the right list.
 */
package cn.calsaza.uikit.amap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.amap.adapter.SearchLocationAdapter;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import strings.KeyboardUtil;

import util.DensityUtil;
import app.util.LanguagePrefs;
import util.DrawableUtil;

/***
 * 高德地图选择位置
 */
public class AmapLocationActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Prefix for the Logger lines written from the location callback.
     */
    private final String TAG = AmapLocationActivity.class.getSimpleName();
    private Context mContext;

    /**
     * Kept as a field so onStop can unregister this same listener and destroy the client; it is
     * null between onStop and the next onStart.
     */
    private AMapLocationClient mAMapLocationClient;
    private AMapLocationListener mAMapLocationListener;

    /**
     * Filled only by a successful fix. Until then they stay 0.0, 0.0 and the city stays null, and
     * both searches use them as their centre and city.
     */
    private double mLongitude; // 经度
    private double mLatitude;  // 纬度
    private String mCity;  // 城市名

    /**
     * Shared by both lists; refresh is given whichever list should be visible.
     */
    private SearchLocationAdapter mSearchNearByLocationAdapter;
    /**
     * Row 0 is always the placeholder added in onCreate; nearby search results are appended after
     * it.
     */
    private final List<Location> mLocationSearchResultList = new ArrayList<>();
    /**
     * Replaced in full by each keyword result that is still current.
     */
    private final List<Location> mSuggestionLocationList = new ArrayList<>();

    /**
     * Replaced on every search. Earlier search objects are not cancelled, so their listeners can
     * still fire later.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    private TextView mChooseAddressTextTV;

    private EditText mSearchEditET;
    /**
     * Visible from initView until the nearby search finishes or locating fails.
     */
    private ProgressBar mProgressNearBy;

    /**
     * Must change together with each adapter refresh, otherwise a click would index the wrong
     * list.
     */
    private boolean mIsShowNearby = false;


    /**
     * Asks the window to keep the soft keyboard hidden when it opens, so the search field does not
     * raise it on entry.
     */
    private void hideSoftKeyboard() {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The picked Location comes back in the "location" extra with RESULT_OK. Leaving by the back
     * arrow sets no result, so Android reports RESULT_CANCELED.
     */
    public static void open(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AmapLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 刷新多语言配置项
     */
    private void refreshText() {
        // If there is no stored config or it parses to nothing, the method returns early and the
        // layout texts and the placeholder's string resource stay as they are.
        String strJson = LanguagePrefs.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp resp = new Gson().fromJson(strJson, MultiLanguageTextResp.class);
        TextSiteConfigResp textSiteConfigResp = resp == null ? null : resp.getSiteConfig();
        if (textSiteConfigResp == null) return;
        mChooseAddressTextTV.setText(textSiteConfigResp.getTextSelectAddress());
        mSearchEditET.setHint(textSiteConfigResp.getTextSearchAround());
        // Relies on the placeholder already being in row 0, which onCreate adds before calling
        // this.
        mLocationSearchResultList.get(0).setLocationName(textSiteConfigResp.getTextNoLocation());
    }

    /**
     * 高德位置附近搜索
     */
    private void searchNearBy() {

        // The empty keyword and type leave the POI kinds open; the bound set below limits results
        // to the area around the fix.
        query = new PoiSearch.Query("", "", mCity);

        // 设置每页最多返回多少条poi item
        query.setPageSize(20);

        //设置查询第几页
        query.setPageNum(1);

        try {

            poiSearch = new PoiSearch(this, query);

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // On failure the earlier nearby rows are kept and only the spinner is hidden.
                    if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                        mProgressNearBy.setVisibility(View.GONE);
                        return;
                    }
                    // Clears earlier results but keeps the placeholder in the first row.
                    mLocationSearchResultList.subList(1, mLocationSearchResultList.size()).clear();
                    for (PoiItem poiItem : poiResult.getPois()) {
                        Location location = new Location();
                        location.setLocationName(poiItem.getTitle());
                        location.setAddress(poiItem.getSnippet());
                        // Every row takes the POI's own point; a POI without a point is stored at 0.0, 0.0.
                        LatLonPoint point = poiItem.getLatLonPoint();
                        location.setLatitude(point == null ? 0.0 : point.getLatitude());
                        location.setLongitude(point == null ? 0.0 : point.getLongitude());
                        mLocationSearchResultList.add(location);
                    }

                    // The list is shown only while the field is empty, so it does not replace
                    // suggestions being typed. Otherwise it appears later, when afterTextChanged
                    // sees empty text.
                    if (TextUtils.isEmpty(mSearchEditET.getText())) {
                        showNearby();
                    }
                    // The spinner shown in initView is hidden here, or when the nearby search
                    // fails.
                    mProgressNearBy.setVisibility(View.GONE);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });

            // Centre is the stored fix and radius is 2000 m. With page size 20 and page 1, the
            // list holds at most 21 rows including the placeholder.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 2000, true));

            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
            mProgressNearBy.setVisibility(View.GONE);
        }

    }


    /**
     * 高德位置搜索
     */
    private void searchPoi(String keyword) {

        // Uses the same city and centre as the nearby search. Before the first fix, mCity is null
        // and the centre is 0.0, 0.0.
        query = new PoiSearch.Query(keyword, "", mCity);

        // 设置每页最多返回多少条poi item
        query.setPageSize(20);

        //设置查询第几页
        query.setPageNum(1);

        try {

            poiSearch = new PoiSearch(this, query);

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {

                    // Each keystroke starts its own search. A result for a keyword no longer in
                    // the field is dropped, so the list shows only the current keyword's result.
                    if (!keyword.equals(mSearchEditET.getText().toString())) return;
                    // A failed or empty response leaves the previous suggestions on screen.
                    if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) return;
                    mSuggestionLocationList.clear();

                    for (PoiItem poiItem : poiResult.getPois()) {
                        Location location = new Location();
                        location.setLocationName(poiItem.getTitle());
                        location.setAddress(poiItem.getSnippet());
                        LatLonPoint point = poiItem.getLatLonPoint();
                        location.setLatitude(point == null ? 0.0 : point.getLatitude());
                        location.setLongitude(point == null ? 0.0 : point.getLongitude());
                        mSuggestionLocationList.add(location);
                    }

                    // Takes over the adapter even if the nearby list was showing.
                    showSuggestion();
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });

            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 2000, true));

            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the nearby list, placeholder row included.
     */
    private void showNearby() {
        mSearchNearByLocationAdapter.refresh(mLocationSearchResultList);
        mIsShowNearby = true;
    }

    private void showSuggestion() {
        mSearchNearByLocationAdapter.refresh(mSuggestionLocationList);
        mIsShowNearby = false;
    }

    /**
     * A single high-accuracy fix with address data and a 20000 ms network timeout; a successful
     * fix triggers searchNearBy.
     */
    private void startAMapLocate() {
        try {
            // A new client is made on every onStart, because onStop destroys the previous one.
            mAMapLocationClient = new AMapLocationClient(getApplicationContext());

            mAMapLocationListener = location -> {
                if (null != location) {
                    // An error code of 0 means success. Only then are the coordinates and city
                    // stored and the nearby search started.
                    if (location.getErrorCode() == 0) {
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();
                        mCity = location.getCity();

                        Logger.i(TAG + ", amap latitude=" + mLatitude + "  longitude=" + mLongitude + "  city=" + mCity);
                        searchNearBy();
                    } else {
                        Logger.e(TAG + ", gaode location Error  ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                        // A failed fix starts no search, so the spinner is hidden here or it would
                        // keep spinning.
                        mProgressNearBy.setVisibility(View.GONE);
                    }
                }
            };

            //设置定位监听
            mAMapLocationClient.setLocationListener(mAMapLocationListener);

            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true); // 设置是否需要显示地址
            mLocationOption.setOnceLocation(true); // 设置是否只定位一次
            mLocationOption.setHttpTimeOut(20000); // 设置网络超时

            //给定位客户端对象设置定位参数
            mAMapLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mAMapLocationClient.startLocation();
        } catch (Exception e) {
            // Any failure while creating or starting the client leaves no search pending, so the
            // spinner is hidden.
            e.printStackTrace();
            mProgressNearBy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

        LinearLayout mRootLayout = findViewById(R.id.layout_root);
        // Top padding equal to the status bar height keeps the content below it.
        mRootLayout.setPadding(0, super.getStatusBarHeight(), 0, 0);

        mChooseAddressTextTV = findViewById(R.id.tv_text_choose_address);

        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(v -> {
            // The keyboard is hidden before finish, and no result is set.
            KeyboardUtil.hideKeyboard(mSearchEditET);
            finish();
        });

        this.mSearchEditET = findViewById(R.id.et_search_edit);
        this.mSearchEditET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing "ca" runs a search for "c" and then for "ca", and the reply for "c" is
                // dropped. Deleting every character shows the nearby list again.
                String inputText = editable.toString();
                if (TextUtils.isEmpty(inputText)) {
                    showNearby();
                } else {
                    searchPoi(editable.toString());
                }
            }
        });


        RecyclerView recyclerView = findViewById(R.id.recycler_city_search_result);

        //分割线相关
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Divider thickness is 1 dp converted to pixels for this screen.
        mPaint.setStrokeWidth(DensityUtil.dpToPx(mContext, 1.0F));
        mPaint.setColor(mContext.getResources().getColor(R.color.recycler_decoration_line));
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).paint(mPaint).build();
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        recyclerView.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mSearchNearByLocationAdapter = new SearchLocationAdapter(mContext);

        recyclerView.setAdapter(this.mSearchNearByLocationAdapter);

        // pos indexes the list chosen by mIsShowNearby. Picking row 0 of the nearby list returns
        // the placeholder with 0.0, 0.0.
        this.mSearchNearByLocationAdapter.setOnLocationClickListener((view, pos) -> {

            Location location;
            if (mIsShowNearby) {
                location = mLocationSearchResultList.get(pos);
            } else {
                location = mSuggestionLocationList.get(pos);
            }

            Intent intent = new Intent();
            intent.putExtra("location", location);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Shown at once, because locating starts in onStart right after onCreate.
        this.mProgressNearBy = findViewById(R.id.pb_locate);
        this.mProgressNearBy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSoftKeyboard();
        // Must come before initView, whose findViewById calls need the layout.
        setContentView(R.layout.activity_location);
        // Must be set before initView, which uses it for the divider paint and the adapter.
        this.mContext = this;


        // Placeholder entry with zero coordinates and the no-location name, kept as row 0 for the
        // whole life of the screen.
        Location location = new Location();
        location.setLatitude(0.0);
        location.setLongitude(0.0);
        location.setLocationName(DrawableUtil.getString(mContext, R.string.no_display_location));
        this.mLocationSearchResultList.add(location);


        // initView must run before refreshText, which writes to views and to row 0.
        initView();
        refreshText();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so coming back from the background redoes the
        // fix and rebuilds the nearby rows after the placeholder.
        startAMapLocate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check skips cleanup when the client was never created or was already released.
        if (null != mAMapLocationClient) {
            // The listener is removed, locating stops and the client is destroyed while the
            // screen is hidden; onStart creates a new client.
            mAMapLocationClient.unRegisterLocationListener(mAMapLocationListener);
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }

}
