/*
 * Lets the user pick a recruitment address and returns it as a SiteCity plus Location pair through
 * setResult. A caller launches the page with start, which puts the initial city and location into
 * MemoryCache; onCreate takes them back and then builds the texts, the views and the first
 * display, in that order. The display either shows the given location with nearby places, or goes
 * through privacy and permission checks into locateCurrent to get the city by positioning. The
 * user can pick a history, nearby or keyword-search entry, confirm the current location, or change
 * city. The cityName and cityId fields record the latest city choice and go into every returned
 * SiteCity.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2HistoryLocationView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSearchPoiView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.NearbyLocationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.CityLocationService;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;
import app.helper.RecentAddressStore;

import app.listener.PermissionCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import strings.KeyboardUtil;

import app.res2.StringRes;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;

import callback.ResultCallback;

/**
 * 招工地址选择页。
 *
 * <p>展示当前定位、最近选择地址与附近地址，支持切换城市，
 * 并可在顶部城市下按关键词搜索地址。
 */
@RuntimePermissions
public class SelectRecruitAddressActivity extends BaseActivity {
    /**
     * The same keys serve twice: as MemoryCache keys for the launch values and as extra names in
     * the result Intent.
     */
    public static final String locationExtra = SelectRecruitAddressActivity.class.getSimpleName() + ".selectLocation";
    public static final String cityExtra = SelectRecruitAddressActivity.class.getSimpleName() + ".selectCity";

    /**
     * Passed as the radius argument of every nearby-location search on this page.
     */
    private static final int searchRadius = 5000;

    // 城市与定位状态
    private String cityId;
    private SiteCity initialCity;
    private Location initialLocation;
    /**
     * Stays null until a location is known, and while it is null a tap on the current-location
     * text does nothing; refreshLocationDisplay or a successful locateCurrent fills it in.
     */
    private Intent resultIntent;
    /** 标记定位成功后是否关闭页面（点击"重新定位"时） */
    private boolean finishOnLocate = false;

    // 定位服务
    private CityLocationService locationPresenter;

    // 当前城市展示名
    private String cityName = "";

    // ─── UI ───
    private TextView titleView;
    private ImageView backButton;
    private HomeNestedScrollView scrollView;
    private TextView cityText;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView locationLabel;
    private TextView locationText;
    private NearbyLocationView nearbyView;
    private RecruitHome2HistoryLocationView historyView;
    private RecruitSearchPoiView searchPoiView;
    private TextView retryText;
    private ViewGroup container;

    // ─── 文案 ───
    private String permissionTitle;
    private String permissionDesc;
    private String cannotServiceHint;
    private String noLocInfoHint;
    private String locRetryText;
    private String permissionNeverAskHint;
    private String locFailedHint;
    private String selectAddressHint;
    private String searchAddressHint;
    private String currentLocationText;
    private String selectCityHint;
    private String locatingHint;
    private PermissionRequestHintView permissionHintView;

    /**
     * Set to this activity at the very start of onCreate, before any method that reads preferences
     * or app config through it.
     */
    private Context context;

    /** 从 Activity 启动，带入当前城市与地址 */
    public static void start(Activity activity, SiteCity siteCity, Location location) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The values go through the in-memory cache rather than Intent extras, and onCreate reads
        // them back under the same keys; request code 9 is the code the caller's onActivityResult
        // receives.
        MemoryCache.getInstance().put(locationExtra, location);
        MemoryCache.getInstance().put(cityExtra, siteCity);
        activity.startActivityForResult(new Intent(activity, SelectRecruitAddressActivity.class), 9);
    }

    /** 同上，Fragment 内启动 */
    public static void start(Fragment fragment, SiteCity siteCity, Location location) {
        // A detached fragment has no activity to launch from, so the call returns without caching
        // anything.
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        MemoryCache.getInstance().put(locationExtra, location);
        MemoryCache.getInstance().put(cityExtra, siteCity);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SelectRecruitAddressActivity.class), 9);
    }

    // ═══════════════════════════════════════════
    // 初始数据与事件绑定
    // ═══════════════════════════════════════════

    private void setupLocation() {
        // History is requested first, then the location section is filled in from the launch
        // values.
        observeHistory();
        refreshLocationDisplay();
    }

    /**
     * Making the field unfocusable keeps it from taking focus or raising the keyboard on its own;
     * focusSearchInput turns focusability back on when the field is tapped.
     */
    private void clearSearchFocus() {
        if (searchEdit == null) {
            return;
        }
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(searchEdit);
    }

    /**
     * Returning false lets the touch continue to the list's own handling, so a tap or scroll on
     * the results only hides the keyboard.
     */
    private boolean onSearchPoiTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearSearchFocus();
        }
        return false;
    }

    /**
     * The search action starts the same search that typing already triggers and then hides the
     * keyboard; returning false leaves the editor's default action handling in place.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            searchPoi(searchEdit.getText().toString());
            clearSearchFocus();
        }
        return false;
    }

    private void onClearClick(View v) {
        if (CommonUtil.isFastClick(clearButton)) return;
        // Clearing the text fires afterTextChanged, which hides the clear button and, through
        // searchPoi with an empty key, brings the scroll area back.
        if (searchEdit.getEditableText() != null) searchEdit.getEditableText().clear();
        else searchEdit.setText("");
    }

    private void onConfirmClick(View v) {
        // No result exists until a location is known, so taps before that are ignored.
        if (resultIntent == null) return;
        if (CommonUtil.isFastClick(locationText)) return;
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onLocateClick(View v) {
        if (CommonUtil.isFastClick(retryText)) return;
        // Setting this flag makes a later successful locateCurrent finish the page right away
        // instead of loading nearby places.
        finishOnLocate = true;
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationNow();
        } else {
            showPrivacyPolicy(SelectRecruitAddressActivity.this::requestLocationNow);
        }
    }

    /**
     * An empty latitude or longitude becomes 0, so "" gives 0.0; a non-empty value goes through
     * Double.parseDouble. The city fields are overwritten from the address before the result is
     * built.
     */
    private void onHistoryLocationSelected(UserTakeoutAddressResp address) {
        Location loc = new Location();
        loc.setLatitude(TextUtils.isEmpty(address.getLat()) ? 0 : Double.parseDouble(address.getLat()));
        loc.setLongitude(TextUtils.isEmpty(address.getLng()) ? 0 : Double.parseDouble(address.getLng()));
        loc.setLocationName(address.getLocationName());
        loc.setAddress(address.getAddress());
        cityName = address.getCityName();
        cityId = address.getCityId();

        Intent intent = new Intent();
        intent.putExtra(cityExtra, new SiteCity(cityId, "", cityName));
        intent.putExtra(locationExtra, loc);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onNearbyLocationSelected(Location loc) {
        // Unlike a history pick, the city here comes from the current cityName and cityId, meaning
        // whatever was last set by the initial city, positioning or a city change.
        Intent intent = new Intent();
        intent.putExtra(cityExtra, new SiteCity(cityId, "", cityName));
        intent.putExtra(locationExtra, loc);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onSearchPoiSelected(Location loc) {
        // Builds the same result shape as a nearby pick, with the city from the current fields.
        Intent intent = new Intent();
        intent.putExtra(cityExtra, new SiteCity(cityId, "", cityName));
        intent.putExtra(locationExtra, loc);
        setResult(RESULT_OK, intent);
        finish();
    }

    // ═══════════════════════════════════════════
    // UI 更新（数据变更后的视图刷新）
    // ═══════════════════════════════════════════

    /** 刷新附近地址列表 */
    private void updateNearbyList(List<Location> locations) {
        nearbyView.setNearbyLocations(locations);
    }

    /** 请求定位权限 */
    private void requestLocationOnStart() {
        // Both outcomes go on to checkAndRequest, and only the path that still requests attaches the hint view
        // first. The final permission result reaches locateCurrent, onLocationDenied or
        // onLocationNeverAskAgain through onRequestPermissionsResult.
        PermissionHelper.checkPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView(SelectRecruitAddressActivity.this, permissionHintView);
                SelectRecruitAddressPermissions.checkAndRequest(SelectRecruitAddressActivity.this);
            }
            @Override
            public void onRequest() {
                SelectRecruitAddressPermissions.checkAndRequest(SelectRecruitAddressActivity.this);
            }
        });
    }

    /** 展示历史选地址列表 */
    private void updateHistoryList(List<UserTakeoutAddressResp> addresses) {
        // A null or empty list hides the history section entirely rather than showing it empty.
        if (addresses != null && !addresses.isEmpty()) {
            historyView.setVisibility(View.VISIBLE);
            historyView.setAddresses(addresses);
        } else {
            historyView.setVisibility(View.GONE);
        }
    }

    /** 刷新搜索 POI 列表 */
    private void updateSearchResults(List<Location> locations) {
        searchPoiView.refreshPoiList(locations);
    }

    // ═══════════════════════════════════════════
    // 内部工具
    // ═══════════════════════════════════════════

    /** 用当前 initialCity / initialLocation 刷新顶部 + 底部 */
    private void refreshLocationDisplay() {
        // 设置 initialCity 信息
        if (initialCity != null) {
            // cityName and cityId come from the launch city, so a later pick from the nearby or
            // search lists returns this city.
            cityName = initialCity.getChineseName();
            cityId = initialCity.getCityId();
            cityText.setText(initialCity.getChineseName());
        }

        if (initialLocation != null) {
            // The Location stored in the result is a fresh copy of the launch location's
            // coordinates, name and address.
            locationText.setText(initialLocation.getLocationName());

            double latitude = initialLocation.getLatitude();
            double longitude = initialLocation.getLongitude();
            Location loc = new Location();
            loc.setLatitude(latitude);
            loc.setLongitude(longitude);
            loc.setLocationName(initialLocation.getLocationName());
            loc.setAddress(initialLocation.getAddress());

            resultIntent = new Intent();
            // The result carries initialCity as given, so it is null when the caller passed no
            // city.
            resultIntent.putExtra(cityExtra, initialCity);
            resultIntent.putExtra(locationExtra, loc);

            // 获取地图类型（优先读取配置，默认使用百度地图）
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            // The map type comes from the app config, and "baidu" is used when the config is
            // missing or its map type is empty; the same fallback appears in searchPoi and
            // locateCurrent.
            String currentMapType = (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) ? appConfig.getCurrentMapType() : "baidu";
            locationPresenter.searchNearbyLocations(currentMapType, cityName, latitude, longitude, searchRadius, this::updateNearbyList);
        } else {
            // With no launch location, the page tries to locate by itself, but only once the
            // privacy notice has been shown.
            String[] unlocatedPermission = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (AppInfoUtils.isPrivacyShown(context)) {
                // When both permissions are already held, checkAndRequest enters the flow whose
                // granted outcome is the @NeedsPermission method locateCurrent. Without them, no
                // request is made on entry; the page only shows the no-location state until the
                // user taps relocate.
                if (PermissionUtils.hasSelfPermissions(context, unlocatedPermission)) {
                    SelectRecruitAddressPermissions.checkAndRequest(this);
                    nearbyView.setVisibility(View.VISIBLE);
                } else {
                    cityName = "";
                    // The select-city prompt replaces the city text only when no launch city was
                    // given, so a passed-in city name stays visible.
                    if (initialCity == null) {
                        cityText.setText(selectCityHint);
                    }
                    locationText.setText(noLocInfoHint);
                    nearbyView.setVisibility(View.GONE);
                }
            } else {
                cityName = "";
                if (initialCity == null) {
                    cityText.setText(selectCityHint);
                }
                locationText.setText(noLocInfoHint);
                nearbyView.setVisibility(View.GONE);
                // The permission request is deferred until the privacy policy flow calls back, and
                // then it runs through requestLocationOnStart.
                showPrivacyPolicy(() -> SelectRecruitAddressActivity.this.requestLocationOnStart());
            }
        }
    }

    private void observeHistory() {
        // The history view is filled through updateHistoryList when the store delivers the
        // addresses.
        RecentAddressStore.getInstance().getAddresses(this::updateHistoryList);
    }

    /** 请求位置权限并执行重新定位（从按钮点击触发） */
    private void requestLocationNow() {
        // Identical to requestLocationOnStart, but it is reached from the relocate button after
        // finishOnLocate has been set, so a successful location closes the page.
        PermissionHelper.checkPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView(SelectRecruitAddressActivity.this, permissionHintView);
                SelectRecruitAddressPermissions.checkAndRequest(SelectRecruitAddressActivity.this);
            }
            @Override
            public void onRequest() {
                SelectRecruitAddressPermissions.checkAndRequest(SelectRecruitAddressActivity.this);
            }
        });
    }

    private void focusSearchInput() {
        if (null != searchEdit) {
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            // Focusability is restored before requestFocus, because clearSearchFocus left the
            // field unfocusable and requestFocus on it would otherwise fail.
            searchEdit.findFocus();
            KeyboardUtil.showKeyboard(searchEdit);
        }
    }

    /** 搜索地址 */
    private void searchPoi(String searchKey) {
        // An empty key restores the normal scroll content, hides and empties the result list, and
        // leaves the list showing its loading view for when the next search makes it visible.
        if (TextUtils.isEmpty(searchKey)) {
            scrollView.setVisibility(View.VISIBLE);
            searchPoiView.setVisibility(View.GONE);
            searchPoiView.refreshPoiList(null);
            searchPoiView.showLoadingView();
        } else {
            // Every text change with a non-empty key starts a search, so a search runs for each
            // typed character.
            scrollView.setVisibility(View.GONE);
            searchPoiView.setVisibility(View.VISIBLE);
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            String currentMapType = (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) ? appConfig.getCurrentMapType() : "baidu";
            // The search centre is the last stored device position from LocationPrefs, not the
            // launch location; an empty stored value becomes 0.
            double locationLatitude = TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context));
            double locationLongitude = TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context));
            locationPresenter.searchLocationsByKeyword(currentMapType, cityName, locationLatitude, locationLongitude, searchKey, this::updateSearchResults);
        }
    }

    // ═══════════════════════════════════════════
    // 文案解析
    // ═══════════════════════════════════════════

    private void refreshText() {
        // Each text comes from the site text config when one is stored, and only falls back to the
        // local string resource when the config is null. This must run before initView, which
        // applies these fields to views and builds the permission hint view from the title and
        // description.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);

        locatingHint = config == null ? getString(StringIds.inLocate) : config.getTextInLocate();
        locFailedHint = config == null ? getString(StringRes.locFailed) : config.getTextLocFailed();
        noLocInfoHint = config == null ? getString(StringIds.noLocInfo) : config.getTextNoLocInfo();
        selectCityHint = config == null ? getString(StringIds.selectCity) : config.getTextSelectCity();
        cannotServiceHint = config == null ? getString(StringIds.currentLocCannotProvideService) : config.getTextCurrentLocCannotProvideService();
        permissionNeverAskHint = config == null ? getString(StringIds.locationPermissionNeverAskHint) : config.getTextLocationRequestPermissionNeverAskHint();
        permissionTitle = config == null ? getString(StringIds.locationPermissionTitle) : config.getTextLocationRequestPermissionTitle();
        permissionDesc = config == null ? getString(StringIds.locationPermissionDesc) : config.getTextLocationRequestPermissionDesc();
        selectAddressHint = config == null ? getString(StringIds.selectAddress) : config.getTextSelectAddress();
        searchAddressHint = config == null ? getString(StringIds.searchAddress) : config.getTextSearchAddress();
        currentLocationText = config == null ? getString(StringIds.currentLocation) : config.getTextCurrentLocation();
        locRetryText = config == null ? getString(StringIds.locRetry) : config.getTextLocRetry();
    }

    // ═══════════════════════════════════════════
    // 定位权限回调（由 @RuntimePermissions 调度）
    // ═══════════════════════════════════════════

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void locateCurrent() {
        // The permission hint overlay is dismissed first, because reaching this method means the
        // permissions are granted.
        PermissionHelper.dismissHintView(permissionHintView);
        if (context == null) return;

        // 获取地图类型
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String currentMapType = (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) ? appConfig.getCurrentMapType() : "baidu";

        // 展示"定位中..."
        locationText.setText(locatingHint);
        nearbyView.setVisibility(View.VISIBLE);

        // The locating text and the visible nearby section show only until this callback replaces
        // them with a result or an error state.
        locationPresenter.getCurrentCity(currentMapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onSuccess(SiteCity siteCity) {
                // A null city counts as a failed location: the city fields are cleared, and the
                // failure text replaces the city name only when no launch city exists.
                if (siteCity == null) {
                    cityName = "";
                    cityId = "";
                    if (initialCity == null) {
                        cityText.setText(locFailedHint);
                    }
                    nearbyView.setNearbyLocations(null);
                } else {
                    cityName = siteCity.getChineseName();
                    cityId = siteCity.getCityId();
                    cityText.setText(siteCity.getChineseName());

                    // 使用当前定位信息作为选中地址
                    locationText.setText(LocationPrefs.getName(context));
                    // The coordinates, name and address are read from LocationPrefs after
                    // getCurrentCity succeeds, with empty coordinates becoming 0.
                    Location loc = new Location();
                    loc.setLatitude(TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context)));
                    loc.setLongitude(TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context)));
                    loc.setLocationName(LocationPrefs.getName(context));
                    loc.setAddress(LocationPrefs.getAddress(context));

                    resultIntent = new Intent();
                    resultIntent.putExtra(cityExtra, siteCity);
                    resultIntent.putExtra(locationExtra, loc);

                    // The result is set immediately, so a finish on the relocate path already
                    // carries it; onBackPressed still replaces it with RESULT_CANCELED.
                    setResult(RESULT_OK, resultIntent);

                    // 点击"重新定位"触发时直接关闭页面，否则刷新附近地址
                    if (finishOnLocate) {
                        finish();
                    } else {
                        // On the first automatic location, the nearby list is loaded around the
                        // stored position within searchRadius for the newly located city.
                        double latitude = TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context));
                        double longitude = TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context));
                        locationPresenter.searchNearbyLocations(currentMapType, cityName, latitude, longitude, searchRadius, locations -> this.refreshNearby(locations));
                    }
                }
            }

            // Belongs to the anonymous callback, so the lambda in onSuccess calls it through the
            // callback's own this.
            private void refreshNearby(List<Location> locations) {
                nearbyView.setNearbyLocations(locations);
            }

            @Override
            public void onFail(ApiError error) {
                cityName = "";
                cityId = "";

                // Error code 101 is handled apart from all other errors: the location text shows
                // the cannot-provide-service hint and the city text asks the user to choose a
                // city. Any other error only changes the city text, to the error message, when no
                // launch city exists.
                if (error != null && error.getCode() == 101) {
                    if (initialCity == null) {
                        cityText.setText(selectCityHint);
                    }
                    locationText.setText(cannotServiceHint);
                } else if (initialCity == null) {
                    cityText.setText(error != null ? error.getMessage() : "");
                }
                // For every failure the nearby section is hidden and its list cleared, so no
                // places from an earlier location remain.
                nearbyView.setVisibility(View.GONE);
                nearbyView.setNearbyLocations(null);
            }
        });
    }

    @OnPermissionDenied({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void onLocationDenied() {
        // A plain denial shows the no-location text and removes the hint overlay.
        locationText.setText(noLocInfoHint);
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void onLocationNeverAskAgain() {
        // After never-ask-again, the delayed dialog shows permissionNeverAskHint and receives the
        // hint view.
        locationText.setText(noLocInfoHint);
        PermissionHelper.showNeverAskDialogDelayed(this, permissionNeverAskHint, permissionHintView);
    }

    // ═══════════════════════════════════════════
    // 生命周期
    // ═══════════════════════════════════════════

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 90 that carries data is passed back unchanged as this page's
        // result and the page closes; null data leaves the page open.
        if (requestCode == 90) {
            if (data == null) return;
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling always reports RESULT_CANCELED with no data, even after locateCurrent has
        // already set RESULT_OK.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The location service must exist before initData, because refreshLocationDisplay and
        // locateCurrent call it.
        locationPresenter = new CityLocationService(this);
        // Both launch values are taken out of the cache with a null default, so a missing entry,
        // for example on a second creation, leaves the field null and the unlocated path of
        // refreshLocationDisplay runs.
        initialCity = (SiteCity) MemoryCache.getInstance().getAndRemove(cityExtra, null);
        initialLocation = (Location) MemoryCache.getInstance().getAndRemove(locationExtra, null);
        // Registration comes before the views are bound, which is why onSelectCity checks cityText
        // for null.
        EventBus.getDefault().register(this);
        setContentView(LayoutIds.activitySelectRecruitAddress);
        // The order matters: texts first, views second (they use the texts), data last (it uses
        // the views).
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location service's resources, and EventBus is unregistered so the destroyed
        // page gets no further city events.
        if (locationPresenter != null) {
            locationPresenter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result goes to the helper, which dispatches it to locateCurrent,
        // onLocationDenied or onLocationNeverAskAgain.
        SelectRecruitAddressPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    // ═══════════════════════════════════════════
    // EventBus 监听（选城返回）
    // ═══════════════════════════════════════════

    /** 外部选城回调：更新城市 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        SiteCityResp city = event.getSiteCity();
        // Only a city whose name differs from the current one is applied. The current location and
        // resultIntent are left alone, so confirming still returns the earlier city while later
        // nearby or search picks use the new one.
        if (city != null && !cityName.equals(city.getChineseName())) {
            cityName = city.getChineseName();
            cityId = city.getCityId();
            if (cityText != null) {
                cityText.setText(city.getChineseName());
            }
        }
    }

    // ═══════════════════════════════════════════
    // 初始化
    // ═══════════════════════════════════════════

    @Override
    protected void initData() {
        super.initData();
        // Runs after initView, since setupLocation writes into the bound views.
        setupLocation();
    }

    @Override
    protected void initView() {
        // 权限引导浮层
        permissionHintView = PermissionHelper.createHintView(this, permissionTitle, permissionDesc);

        // ── 顶部 ──
        ViewGroup topLayout = (ViewGroup) getView(ViewIds.topBar);
        // The top bar is pushed down by the status bar height so its content sits below the status
        // bar.
        ViewGroup.MarginLayoutParams topLP = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        topLP.topMargin = getStatusBarHeight();

        titleView = (TextView) getView(ViewIds.title);
        titleView.setText(selectAddressHint);

        // 返回按钮
        backButton = (ImageView) getView(ViewIds.back);
        backButton.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(backButton)) return;
            onBackPressed();
        });

        // 滚动区域
        scrollView = (HomeNestedScrollView) getView(ViewIds.scrollView);

        // 城市
        cityText = (TextView) getView(ViewIds.city);
        cityText.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(cityText)) return;
            // City selection runs in its own activity, and its choice comes back to onSelectCity
            // as an EventOnSelectCity event.
            CitySelectActivity.startFromActivity(this, new CitySelectParams(true, "native"));
        });

        // 搜索
        searchEdit = (EditText) getView(ViewIds.searchEdit);
        searchEdit.setHint(searchAddressHint);
        // Starts the search field unfocused so opening the page doesn't pop up the keyboard; a tap
        // calls focusSearchInput.
        clearSearchFocus();
        searchEdit.setOnClickListener(v -> focusSearchInput());
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while there is text, and each change is passed on
                // to searchPoi.
                String searchKey = searchEdit.getText().toString();
                clearButton.setVisibility(TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);
                searchPoi(searchKey);
            }
        });
        // Sets the keyboard action to search and keeps the keyboard out of fullscreen extract
        // mode, so the page stays visible while typing in landscape.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        // 清除
        clearButton = (ImageView) getView(ViewIds.clearSearch);
        clearButton.setOnClickListener(v -> onClearClick(v));

        // 当前位置
        locationLabel = (TextView) getView(ViewIds.currentLocationLabel);
        locationLabel.setText(currentLocationText);

        // 确认选择
        locationText = (TextView) getView(ViewIds.currentLocation);
        // Tapping the current-location text confirms the location held in resultIntent.
        locationText.setOnClickListener(v -> onConfirmClick(v));

        // 重新定位
        retryText = (TextView) getView(ViewIds.relocate);
        retryText.setText(locRetryText);
        // The relocate button goes through the privacy check and then the permission flow, and the
        // page closes once the location succeeds.
        retryText.setOnClickListener(v -> onLocateClick(v));

        // 历史地址
        historyView = (RecruitHome2HistoryLocationView) getView(ViewIds.historyLocation);
        historyView.setOnSelectHistoryLocationListener(address -> onHistoryLocationSelected(address));

        // 附近地址列表
        nearbyView = (NearbyLocationView) getView(ViewIds.nearbyLocation);
        // 设置选择监听
        nearbyView.setOnSelectNearbyLocationListener(loc -> onNearbyLocationSelected(loc));

        // 搜索结果列表
        searchPoiView = (RecruitSearchPoiView) getView(ViewIds.searchPoi);
        searchPoiView.setPossessActivity(this);
        // 设置选择监听
        searchPoiView.setOnSelectSearchPoiLocationListener(loc -> onSearchPoiSelected(loc));
        searchPoiView.setOnTouchListener((v, event) -> onSearchPoiTouch(v, event));
        // Any scroll of the result list hides the keyboard; reaching the top or bottom is not
        // handled.
        searchPoiView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                clearSearchFocus();
            }

            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }
        });

        container = (ViewGroup) getView(ViewIds.container);
    }
}
