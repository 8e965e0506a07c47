/*
 * Lets the user pick a delivery location and city, then returns them to the caller as a result
 * intent holding EXTRA_TAKEOUT_SELECT_CITY and EXTRA_TAKEOUT_SELECT_LOCATION. Callers go through
 * start or open, which put the starting city and location in MemoryCache, and onCreate removes
 * them again. With both present, the screen shows them and searches nearby places around them.
 * Without them, it goes through privacy and runtime location permission checks to locate the
 * device. The user can leave by confirming the current location, tapping a saved address, a nearby
 * place or a keyword search hit, or by pressing back. All of these share the cityName, cityId and
 * resultIntent fields.
 */
package cn.calsaza.uikit.ui.takeout;

import android.Manifest;
import android.annotation.SuppressLint;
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
import cn.calsaza.uikit.ui.takeout.widget.TakeoutSearchPoiView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutUserLocationView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.NearbyLocationView;

import api2.TakeoutClient;

import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.CityLocationService;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import strings.KeyboardUtil;

import error.ApiError;
import callback.ResultCallback;
import app.listener.PermissionCallback;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.UserManager;

import config.AppConfig;

/**
 * PermissionsDispatcher builds the companion SelectTakeoutAddressPermissions class from this
 * annotation. That class routes a grant to locateCurrentPosition, a denial to
 * onLocationPermissionDenied, and a permanent denial to onLocationPermissionNeverAskAgain.
 */
@RuntimePermissions
public class SelectTakeoutAddressActivity extends BaseActivity {

    public static final String EXTRA_TAKEOUT_SELECT_LOCATION = "SelectTakeoutAddressActivity.selectLocation";
    public static final String EXTRA_TAKEOUT_SELECT_CITY = "SelectTakeoutAddressActivity.selectCity";
    /**
     * Loads the signed-in user's saved delivery addresses. It is created in onCreate with a null
     * second argument.
     */
    private TakeoutClient userAddressRepository;
    private ImageView backButton;
    private TextView selectAddressText;
    private TextView addAddressText;
    private ViewGroup locationContainer;
    private TakeoutUserLocationView userLocationView;

    private NearbyLocationView nearbyLocationView;

    private TextView retryText;

    private TextView cityNameText;
    private TextView locationNameText;
    private TextView currentLocationText;
    private EditText searchEdit;
    private ImageView clearButton;
    private HomeNestedScrollView scrollView;
    private TakeoutSearchPoiView searchPoiView;
    /**
     * Shared by the nearby, keyword and current-city lookups. onDestroy releases it.
     */
    private CityLocationService poiSearcher;
    /**
     * Starts as an empty string, so the equals call in onSelectCity has a receiver before any city
     * is known. The failure paths reset it to empty.
     */
    private String cityName = "";
    private String cityId;
    // 当前 Activity 上下文
    private Context context;
    // 当前地址改变Intent
    private Intent resultIntent;
    // 没有定位
    private String noLocHint;
    // 定位中
    private String inLocateText;
    // 选择城市提示
    private String selectCityHint;
    // 当前设备定位到的城市不存在此城市
    private String cannotServeHint;
    /**
     * Passed unchanged as the radius argument of both nearby-location searches.
     */
    private final int searchRadius = 5000;
    private String neverAskHint; //用户要求不再询问的提示
    private String locFailedHint; // 定位失败提示
    private ViewGroup topContainer;

    private PermissionRequestHintView permissionHintView;
    private boolean finishOnLocate = false; // 点击重新定位后，定位成功即关闭页面

    /**
     * Taken out of MemoryCache in onCreate. Both this and initialCity must be non-null to skip
     * device location.
     */
    private Location initialLocation;
    private SiteCity initialCity;


    @Override
    protected void initData() {
        super.initData();
        // Runs after initView and refreshText in onCreate, so the views and hint strings it uses
        // already exist.
        loadInitialState();
    }

    private void loadInitialState() {
        loadUserAddresses();
        refreshLocationDisplay();
    }

    private void loadUserAddresses() {
        // The sign-in check answers asynchronously through updateUserAddressList, which decides
        // whether the saved-address list is shown.
        UserManager.getInstance().queryUserExists(this::updateUserAddressList);
    }

    private void refreshLocationDisplay() {
        // The caller passed both a city and a location, so no permission or locating step is
        // needed.
        if (initialCity != null && initialLocation != null) {
            // 传入的有定位
            cityName = initialCity.getChineseName();
            cityId = initialCity.getCityId();
            cityNameText.setText(initialCity.getChineseName());
            locationNameText.setText(initialLocation.getLocationName());
            double latitude = initialLocation.getLatitude();
            double longitude = initialLocation.getLongitude();
            // Copies only coordinates, name and address into a new Location, rather than returning
            // the caller's object as it was.
            Location location = new Location();
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setLocationName(initialLocation.getLocationName());
            location.setAddress(initialLocation.getAddress());
            // Building resultIntent here turns on onConfirmClick. Back then returns the starting
            // selection unchanged.
            resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, initialCity);
            resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            // Falls back to "baidu" when there is no app config or its map type is empty.
            // locateCurrentPosition and searchPoi use the same rule.
            String mapType = config == null || TextUtils.isEmpty(config.getCurrentMapType()) ? "baidu" : config.getCurrentMapType();
            poiSearcher.searchNearbyLocations(mapType, cityName, latitude, longitude, searchRadius, this::onNearbyLoaded);
        } else {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (AppInfoUtils.isPrivacyShown(context)) {
                // 检查是否已经授予权限了
                if (PermissionUtils.hasSelfPermissions(context, permissions)) {
                    SelectTakeoutAddressPermissions.requestLocationPermission(this);
                    nearbyLocationView.setVisibility(View.VISIBLE);
                } else {
                    cityName = "";
                    cityNameText.setText(selectCityHint);
                    locationNameText.setText(noLocHint);
                    nearbyLocationView.setVisibility(View.GONE);
                }
            } else {
                cityName = "";
                cityNameText.setText(selectCityHint);
                locationNameText.setText(noLocHint);
                nearbyLocationView.setVisibility(View.GONE);
                // Until the privacy policy has been shown, nothing is located.
                // requestLocationPermission runs only after the policy dialog calls back.
                showPrivacyPolicy(this::requestLocationPermission);
            }
        }
    }

    /**
     * For each label, text from the site config is preferred, and the bundled string resource is
     * used when no config is stored. It must run after initView, because it writes into those
     * views.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        inLocateText = siteConfig == null ? getString(StringRes.in_locate) : siteConfig.getTextInLocate();
        selectAddressText.setText(siteConfig == null ? getString(StringRes.select_shipping_address) : siteConfig.getTextSelectShippingAddress());
        searchEdit.setHint(siteConfig == null ? getString(StringRes.please_enter_shipping_address) : siteConfig.getTextPleaseEnterShippingAddress());
        addAddressText.setText(siteConfig == null ? getString(StringRes.add_shipping_address) : siteConfig.getTextAddShippingAddress());
        currentLocationText.setText(siteConfig == null ? getString(StringRes.current_location) : siteConfig.getTextCurrentLocation());
        retryText.setText(siteConfig == null ? getString(StringRes.loc_retry) : siteConfig.getTextLocRetry());
        nearbyLocationView.refreshText(siteConfig);
        userLocationView.refreshText(siteConfig);
        searchPoiView.setCustomLocationText(siteConfig);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // The permission hint view is built once here. The permission callbacks attach, dismiss or
        // pass it to the never-ask dialog.
        permissionHintView = PermissionHelper.createHintView(this, siteConfig == null ? getString(StringRes.location_permission_title) : siteConfig.getTextLocationRequestPermissionTitle(), siteConfig == null ? getString(StringRes.location_permission_desc) : siteConfig.getTextLocationRequestPermissionDesc());
        ViewGroup topTitleContainer = getView(ViewIdRes.layout_title);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topTitleContainer.getLayoutParams();
        // Pushes the title bar below the status bar.
        layoutParams.topMargin = getStatusBarHeight();
        selectAddressText = getView(ViewIdRes.tv_title);
        backButton = getView(ViewIdRes.iv_back);
        backButton.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(backButton)) {
                return;
            }
            // resultIntent may still be null here, when neither a starting location nor a
            // successful locate has set it.
            setResult(RESULT_OK, resultIntent);
            finish();
        });
        addAddressText = getView(ViewIdRes.tv_add_address);
        locationContainer = getView(ViewIdRes.layout_add_address);
        locationContainer.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(locationContainer)) {
                return;
            }
            // The add-address row needs sign-in. handleSignInState receives the answer.
            UserManager.getInstance().queryUserExists(this::handleSignInState);
        });
        scrollView = getView(ViewIdRes.scroll_view);
        cityNameText = getView(ViewIdRes.tv_city);
        cityNameText.setOnClickListener(this::onCityClick);
        searchEdit = getView(ViewIdRes.et_search);
        // The search field starts non-focusable, so a first tap fires onSearchClick, which turns
        // focus and the keyboard on.
        clearSearchFocus();
        searchEdit.setOnClickListener(this::onSearchClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear from onClearClick, runs a keyword search. An
                // empty text switches back to the normal list.
                String searchText = searchEdit.getText().toString();
                clearButton.setVisibility(TextUtils.isEmpty(searchText) ? View.GONE : View.VISIBLE);
                searchPoi(searchText);
            }
        });
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        clearButton = getView(ViewIdRes.iv_clear);
        clearButton.setOnClickListener(this::onClearClick);
        currentLocationText = getView(ViewIdRes.tv_current_location);
        locationNameText = getView(ViewIdRes.tv_location_name);
        locationNameText.setOnClickListener(this::onConfirmClick);
        retryText = getView(ViewIdRes.tv_relocate);
        retryText.setOnClickListener(this::onLocateClick);
        userLocationView = getView(ViewIdRes.view_user_location);
        userLocationView.setOnSelectNearbyLocationListener(this::returnUserAddress);
        // When an expand or collapse toggle is reported on the saved-address list,
        // adjustSheetHeight resizes it and scrolls to fit.
        userLocationView.setOnClickExpandCollapseListener(isExpand -> adjustSheetHeight(isExpand));
        nearbyLocationView = getView(ViewIdRes.view_nearby_location);
        nearbyLocationView.setOnSelectNearbyLocationListener(this::returnNearbyLocation);
        searchPoiView = getView(ViewIdRes.view_search_poi);
        searchPoiView.setPossessActivity(this);
        searchPoiView.setOnSelectSearchPoiLocationListener(this::returnSearchLocation);
        // A touch on the results hides the keyboard before the list scrolls.
        searchPoiView.setOnTouchListener(this::onSearchTouch);
        searchPoiView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Any scroll of the search results also drops focus and hides the keyboard.
                clearSearchFocus();
            }

            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }
        });
        topContainer = getView(ViewIdRes.layout_top);
    }

    private boolean onSearchTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearSearchFocus();
        }
        // Returning false leaves the touch unconsumed, so the results view still scrolls and
        // handles taps normally.
        return false;
    }

    private void clearSearchFocus() {
        if (searchEdit != null) {
            searchEdit.clearFocus();
            // Making the field non-focusable as well as clearing focus stops a later touch from
            // reopening the keyboard. Only focusSearchInput turns focus back on.
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
            KeyboardUtil.hideSoftInput(searchEdit);
        }
    }

    private void handleSignInState(Boolean isSignIn) {
        if (!isSignIn) {
            openSignIn();
            return;
        }
        // 打开地址页面
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Without app config, the address page is built from the base URL plus "/u". Otherwise it
        // is built from the configured user index. In both cases the fixed page path and query
        // string follow.
        String url = (appConfig == null ? AppConfig.getInstance().getBaseUrl() + "/u" : appConfig.getUserIndex()) + "/new_address_waimai.html?from=index&hideAppMenu";
        openDetailPage(url);
    }

    private void adjustSheetHeight(boolean isExpand) {
        View addressList = userLocationView.getChildAt(0);
        int topContainerHeight = topContainer.getHeight();
        int addressListHeight = addressList.getHeight();
        int scrollViewScroll = scrollView.getScrollY();
        // Measures how much of the address list lies below the current scroll position. For
        // example, a 900 px list under a 200 px top container, scrolled by 1050 px, gives 900 +
        // 200 - 1050 = 50 px.
        int scrollHeight = addressListHeight + topContainerHeight - scrollViewScroll;
        // When the listener reports true, the list switches to its collapse state and wraps its
        // content. The other branch switches to the expand state.
        if (isExpand) {
            // 展开
            userLocationView.showCollapseState();
            userLocationView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Scrolling is adjusted only when the list is taller than the window minus the top
            // container, the status bar and 151 dp. A shorter list just changes state.
            if (addressListHeight > windowHeight - (topContainerHeight + getStatusBarHeight() + DensityUtil.dip2px(context, 151))) {
                // Picks between two fixed scroll targets. If less than 100 dp of the list remains
                // in view, it scrolls further, to the top container plus 340 dp. Otherwise it
                // scrolls to the top container plus 222 dp. Using the 50 px example, with 100 dp
                // at 300 px, the first target is used.
                if (scrollHeight < DensityUtil.dip2px(context, 100)) {
                    int scrollY = topContainer.getHeight() + DensityUtil.dip2px(context, 340);
                    scrollView.scrollTo(0, scrollY);
                    userLocationView.showExpandState();
                } else if (scrollHeight >= DensityUtil.dip2px(context, 100)) {
                    int scrollY = topContainer.getHeight() + DensityUtil.dip2px(context, 222);
                    scrollView.scrollTo(0, scrollY);
                    userLocationView.showExpandState();
                }
            } else {
                userLocationView.showExpandState();
            }

        }
    }

    private void returnNearbyLocation(Location location) {
        Intent intent = new Intent();
        // The city comes from the fields, so it is whatever was last located, passed in or chosen.
        // It is not derived from the tapped location.
        SiteCity siteCity = new SiteCity(cityId, "", cityName);
        intent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
        intent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void returnSearchLocation(Location location) {
        Intent intent = new Intent();
        SiteCity siteCity = new SiteCity(cityId, "", cityName);
        intent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
        intent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onCityClick(View v) {
        if (CommonUtil.isFastClick(cityNameText)) {
            return;
        }
        // A city chosen elsewhere reaches this screen as an EventOnSelectCity event, which
        // onSelectCity handles.
        CitySelectActivity.startFromActivity(this, new CitySelectParams(true, "native"));
    }

    private void onSearchClick(View v) {
        focusSearchInput();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId)  // 判断是否是搜索键
        {
            String poiKeyword = searchEdit.getText().toString();
            searchPoi(poiKeyword);
            clearSearchFocus();
        }
        // Returning false leaves the editor action unconsumed, so default handling still runs.
        return false;
    }

    private void onClearClick(View v) {
        if (CommonUtil.isFastClick(clearButton)) {
            return;
        }
        if (searchEdit.getEditableText() != null) {
            // Clearing the text fires afterTextChanged, which hides the clear button and restores
            // the non-search views through searchPoi.
            searchEdit.getEditableText().clear();
        } else {
            searchEdit.setText("");
        }
    }

    /**
     * 点击当前定位地址
     */
    private void onConfirmClick(View v) {
        // Does nothing until resultIntent exists, meaning a starting location was passed or a
        // locate succeeded.
        if (resultIntent == null) {
            return;
        }
        if (CommonUtil.isFastClick(locationNameText)) {
            return;
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void onLocateClick(View v) {
        // The flag is set before the fast-click check, so even an ignored tap makes the next
        // successful locate close the screen.
        finishOnLocate = true;
        if (CommonUtil.isFastClick(retryText)) {
            return;
        }
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationPermissionNow();
        } else {
            showPrivacyPolicy(this::requestLocationPermissionNow);
        }
    }

    private void returnUserAddress(UserTakeoutAddressResp address) {
        Location location = new Location();
        // An empty latitude or longitude becomes 0. A non-empty value must be numeric text,
        // because Double.parseDouble throws otherwise. The same rule applies in
        // locateCurrentPosition and searchPoi.
        location.setLatitude(TextUtils.isEmpty(address.getLat()) ? 0 : Double.parseDouble(address.getLat()));
        location.setLongitude(TextUtils.isEmpty(address.getLng()) ? 0 : Double.parseDouble(address.getLng()));
        location.setLocationName(address.getLocationName());
        location.setAddress(address.getAddress());
        // A saved address replaces the current cityName and cityId before they are put into the
        // returned SiteCity.
        cityName = address.getCityName();
        cityId = address.getCityId();
        Intent intent = new Intent();
        SiteCity siteCity = new SiteCity(cityId, "", cityName);
        intent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
        intent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onNearbyLoaded(List poi) {
        nearbyLocationView.setNearbyLocations(poi);
    }

    private void requestLocationPermission() {
        PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onNotGranted() {
                // The explanatory hint is attached before the system request, so it stays on
                // screen while the prompt is open. locateCurrentPosition or the denial callbacks
                // remove it.
                PermissionHelper.attachHintView(SelectTakeoutAddressActivity.this, permissionHintView);
                SelectTakeoutAddressPermissions.requestLocationPermission(SelectTakeoutAddressActivity.this);
            }

            @Override
            public void onGranted() {
                // With permission already held, the dispatcher goes straight to
                // locateCurrentPosition.
                SelectTakeoutAddressPermissions.requestLocationPermission(SelectTakeoutAddressActivity.this);
            }
        });
    }

    private void requestLocationPermissionNow() {
        PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onNotGranted() {
                PermissionHelper.attachHintView(SelectTakeoutAddressActivity.this, permissionHintView);
                SelectTakeoutAddressPermissions.requestLocationPermission(SelectTakeoutAddressActivity.this);
            }

            @Override
            public void onGranted() {
                SelectTakeoutAddressPermissions.requestLocationPermission(SelectTakeoutAddressActivity.this);
            }
        });
    }

    private void updateUserAddressList(Boolean isSignIn) {
        if (!isSignIn) {
            userLocationView.setVisibility(View.GONE);
            return;
        }
        // The list is shown only when the call succeeds with at least one address. A failure, a
        // null response or an empty list hides it.
        userAddressRepository.getUserAddresses(new ResultCallback<List<UserTakeoutAddressResp>, ApiError>() {

            @Override
            public void onFail(ApiError e) {
                userLocationView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<UserTakeoutAddressResp> response) {
                if (response == null || response.isEmpty()) {
                    userLocationView.setVisibility(View.GONE);
                    return;
                }
                userLocationView.setVisibility(View.VISIBLE);
                userLocationView.setAddresses(response);
            }
        });

    }

    private void onSearchPoiLoaded(List poi) {
        searchPoiView.showSearchResults(poi);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 90 with data is passed on unchanged as this screen's own
        // result, and the screen closes. A null data result is ignored and the screen stays open.
        if (requestCode == 90) {
            if (data == null) {
                return;
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hint strings, the location service and the starting values are prepared before
        // setContentView and initView. refreshLocationDisplay needs all of them.
        context = this;
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(this);
        neverAskHint = siteConfig == null ? getString(StringRes.location_permission_never_ask_hint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();
        locFailedHint = siteConfig == null ? getString(app.res2.StringRes.loc_failed) : siteConfig.getTextLocFailed();
        noLocHint = siteConfig == null ? getString(StringRes.no_loc_info) : siteConfig.getTextNoLocInfo();
        inLocateText = siteConfig == null ? getString(StringRes.in_locate) : siteConfig.getTextInLocate();
        selectCityHint = siteConfig == null ? getString(StringRes.select_city) : siteConfig.getTextSelectCity();
        cannotServeHint = siteConfig == null ? getString(StringRes.current_loc_cannot_provide_service) : siteConfig.getTextCurrentLocCannotProvideService();
        poiSearcher = new CityLocationService(context);
        userAddressRepository = new TakeoutClient(context, null);
        // getAndRemove empties the cache entries. A later launch that skips start or open
        // therefore sees null and locates the device instead.
        initialCity = (SiteCity) MemoryCache.getInstance().getAndRemove(EXTRA_TAKEOUT_SELECT_CITY, null);
        initialLocation = (Location) MemoryCache.getInstance().getAndRemove(EXTRA_TAKEOUT_SELECT_LOCATION, null);
        // Registered before the views exist, so onSelectCity checks cityNameText for null.
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activity_select_takeout_address);
        initView();
        refreshText();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (poiSearcher != null) {
            poiSearcher.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCurrentPosition() {
        // The hint attached by the permission callbacks is no longer needed once permission is
        // granted.
        PermissionHelper.dismissHintView(permissionHintView);
        if (context == null) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // The map type is captured once, so the nearby search that follows uses the same type as
        // the city lookup.
        final String currentMapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType()) ? "baidu" : appConfig.getCurrentMapType();
        locationNameText.setText(inLocateText);
        nearbyLocationView.setVisibility(View.VISIBLE);
        poiSearcher.getCurrentCity(currentMapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                cityName = "";
                cityId = "";
                // Error code 101 shows the select-city hint with the cannot-serve text. Any other
                // error shows its message, or an empty string when there is no error object, in
                // the city label.
                if (e != null && e.getCode() == 101) {
                    cityNameText.setText(selectCityHint);
                    locationNameText.setText(cannotServeHint);
                } else {
                    // In this branch locationNameText keeps the in-locate text set before the
                    // call.
                    cityNameText.setText(e == null ? "" : e.getMessage());
                }
                nearbyLocationView.setVisibility(View.GONE);
                nearbyLocationView.setNearbyLocations(null);
            }

            @Override
            public void onSuccess(SiteCity response) {
                if (response == null) {
                    cityName = "";
                    cityId = "";
                    // A success without a city clears the selection and shows the failed hint.
                    // resultIntent keeps its previous value.
                    cityNameText.setText(locFailedHint);
                    nearbyLocationView.setNearbyLocations(null);
                } else {
                    cityName = response.getChineseName();
                    cityId = response.getCityId();
                    cityNameText.setText(response.getChineseName());
                    locationNameText.setText(LocationPrefs.getName(context));

                    Location location = new Location();
                    // The coordinates, name and address are read from LocationPrefs, not from the
                    // SiteCity response.
                    location.setLatitude(TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context)));
                    location.setLongitude(TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context)));
                    location.setLocationName(LocationPrefs.getName(context));
                    location.setAddress(LocationPrefs.getAddress(context));
                    resultIntent = new Intent();
                    resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_CITY, response);
                    resultIntent.putExtra(EXTRA_TAKEOUT_SELECT_LOCATION, location);
                    // The result is set right away, so even without finishing, a later back press
                    // or confirm tap returns this located position.
                    setResult(RESULT_OK, resultIntent);
                    // Only a locate started from the retry button closes the screen here. The
                    // first automatic locate goes on to list nearby places.
                    if (finishOnLocate) {
                        finish();
                    } else {
                        double latitude = TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context));
                        double longitude = TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context));
                        poiSearcher.searchNearbyLocations(currentMapType, cityName, latitude, longitude, searchRadius, list -> onNearbyLoaded(list));
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. It changes only the city label and fields. It does not touch
     * resultIntent or the location text, so confirming still returns the earlier city unless
     * another path supplies a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity eventOnSelectCity) {
        SiteCityResp siteCity = eventOnSelectCity.getSiteCity();
        if (siteCity == null) {
            return;
        }
        // An event for the city already shown is ignored.
        if (!cityName.equals(siteCity.getChineseName())) {
            cityName = siteCity.getChineseName();
            cityId = siteCity.getCityId();
            if (cityNameText != null) {
                cityNameText.setText(siteCity.getChineseName());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher class maps the grant results to the annotated callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交由权限分发类处理权限结果
        SelectTakeoutAddressPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        // A denial leaves a no-location state and removes the hint.
        locationNameText.setText(noLocHint);
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        locationNameText.setText(noLocHint);
        // For a permanent denial, the hint view is passed to the delayed never-ask dialog instead
        // of being dismissed here.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }

    private void searchPoi(String poiKeyword) {
        // Empty input hides the search panel and clears its results, which brings back the
        // scrolling list of current, saved and nearby locations.
        if (TextUtils.isEmpty(poiKeyword)) {
            scrollView.setVisibility(View.VISIBLE);
            searchPoiView.setVisibility(View.GONE);
            searchPoiView.showSearchResults(null);
            searchPoiView.hideResultList();
        } else {
            scrollView.setVisibility(View.GONE);
            searchPoiView.setVisibility(View.VISIBLE);
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            final String currentMapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType()) ? "baidu" : appConfig.getCurrentMapType();
            // The search is biased by the stored coordinates, with 0 for any that are missing, and
            // by the current cityName, which may be empty.
            poiSearcher.searchLocationsByKeyword(currentMapType, poiKeyword, TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context)), TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context)), cityName, list -> onSearchPoiLoaded(list));
        }
    }


    /**
     * 打开选择外卖地址页面
     */
    public static void start(Activity activity, SiteCity siteCity, Location currentSelectLocation) {
        // Skips a null or destroyed host. The cache is filled before startActivityForResult so
        // onCreate can find both values, and request code 9 identifies the result for the caller.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        MemoryCache.getInstance().put(EXTRA_TAKEOUT_SELECT_LOCATION, currentSelectLocation);
        MemoryCache.getInstance().put(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
        Intent intent = new Intent(activity, SelectTakeoutAddressActivity.class);
        activity.startActivityForResult(intent, 9);
    }

    /**
     * 打开选择外卖地址页面
     */
    public static void open(Fragment fragment, SiteCity siteCity, Location currentSelectLocation) {
        // Same as start, for a fragment host. The intent is built from the fragment's activity,
        // and the fragment receives the result for request code 9.
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        MemoryCache.getInstance().put(EXTRA_TAKEOUT_SELECT_LOCATION, currentSelectLocation);
        MemoryCache.getInstance().put(EXTRA_TAKEOUT_SELECT_CITY, siteCity);
        Intent intent = new Intent(fragment.getActivity(), SelectTakeoutAddressActivity.class);
        fragment.startActivityForResult(intent, 9);
    }

    private void focusSearchInput() {
        if (searchEdit != null) {
            // Undoes clearSearchFocus, so the field can take focus and show the keyboard again.
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            searchEdit.findFocus();
            KeyboardUtil.showSoftInput(searchEdit);
        }
    }
}
