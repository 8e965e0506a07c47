/*
 * Android screen for picking a site city, which is either saved as the app's city or only reported
 * to the caller. onCreate reads the launch params and the app-config flags, builds the views in
 * initView, fills the texts in refreshText, then starts the list requests in initData, and
 * onPostCreate starts locating. City lists arrive through SiteCityClient callbacks and fill the
 * hot-city or around-city tags, the alphabet bar, the grouped city views and the search source
 * list. City taps handled here, and hot-city events from EventBus, go through selectCity, which
 * either opens the lower-city overlay or calls finishSelect. The static launched flag blocks a
 * second launch until onDestroy, and the static hintHandler hides the letter hint one second after
 * the alphabet bar is last touched.
 */
package cn.calsaza.uikit.ui.city;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.SiteCityClient;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.SkinPreferences;
import app.listener.PermissionCallback;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.common.event.EventOnSelectHotCity;
import cn.calsaza.uikit.model.AlphaCity;
import cn.calsaza.uikit.model.CitySelectParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.adapter.CitySearchResultAdapter;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.ChooseLowerCityExpandView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.GroupCityAlphaView;
import cn.calsaza.uikit.ui.widget.GroupCityView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.HotCityTag;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import strings.KeyboardUtil;

import callback.ResultCallback;

@RuntimePermissions
public class CitySelectActivity extends BaseActivity {
    /**
     * Bundle key for the CitySelectParams parcelable; the start helpers write it and onCreate
     * reads it back, so both sides must use this constant.
     */
    public static final String EXTRA_PARAMS = CitySelectActivity.class.getSimpleName() + ".citySelectParams";


    /** 发送隐藏首字母提示框的消息 */
    private final static Runnable hideHintTask = new Runnable() {
        @Override
        public void run() {
            if (hintHandler != null) {
                hintHandler.sendEmptyMessage(101);
            }
        }
    };

    /**
     * Set once an Intent is started by startFromActivity or startFromFragment and cleared in
     * onDestroy; while it is true both start helpers return without launching, so a double tap
     * cannot open two copies.
     */
    private static boolean launched = false;
    /**
     * Created in onCreate on the main looper and cleared in onDestroy; shared with the static
     * hideHintTask.
     */
    private static HintHandler hintHandler;


    private String locateText;
    private String locFailedText;
    private String hotCityText;
    private String aroundText;
    private String permissionTitle;
    private String permissionDesc;
    private String neverAskHint;

    private Context context;

    private final String tag = CitySelectActivity.class.getSimpleName();


    private ViewGroup emptyView;
    private TextView letterHint;
    private TextView currentCityView;
    private TextView locRetryLabel;
    private TextView aroundTitle;
    private ImageView clearButton;
    private TextView selectCityLabel;
    private TextView currentLocLabel;
    private RecyclerView resultList;
    private CitySearchResultAdapter searchAdapter;
    private MultiLineFlowLayout hotCityFlow;
    private EditText searchInput;
    private ChooseLowerCityExpandView lowerCityView;

    private CityAlphaBar alphaBar;
    private ConsecutiveScrollerLayout scrollerLayout;
    /**
     * Sticky letter headers keyed by alphabet-bar index; buildGroupViews stores the group at list
     * position i under key i + 1.
     */
    private SparseArray<GroupCityAlphaView> groupAlphaViews = new SparseArray<>();
    private PermissionRequestHintView permissionHint;

    private SiteCityClient cityService;
    /**
     * Source list for keyword search, filled by loadAllCities or loadDefaultCityList; searches run
     * against whatever it holds at that moment, which is nothing until one of them answers.
     */
    private final List<SiteCityResp> allCities = new ArrayList<>();
    private final List<SiteCityResp> filteredCities = new ArrayList<>();
    private final List<String> alphaLetters = new ArrayList<>();
    /**
     * Alphabet-bar entry that scrolls to the current-location label instead of a letter group;
     * onCreate sets it before any list request uses it.
     */
    private String hashKey;

    /**
     * Starts as an empty SiteCityResp and is replaced by the server guess, the located city or
     * defaultCity; locateCity sets it to null on failure, and selectCity then ignores a tap on it.
     */
    private SiteCityResp currentCity = new SiteCityResp();
    /**
     * First list entry marked as default; used as the fallback current city and by onBackPressed,
     * and null until a city list arrives.
     */
    private SiteCityResp defaultCity = null;

    private CitySelectParams citySelectParams;

    /** 是否显示周边城市 */
    private boolean showAroundCity = false;
    /** 是否启用城市定位 */
    private boolean siteCityLocate = false;

    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** 是否可获取搜索输入框焦点 */
    private boolean searchFocusEnabled = true;

    /** 首字母提示框是否显示 */
    private boolean letterHintShown = false;


    /**
     * Unless the caller asked for a separate selection, the chosen city is written as JSON to
     * CityCache, to CityPrefs (both the plain slot and the slot under CityCache.getCacheKey()) and
     * through SiteCityUtils, and the cached city object is reset to null. EventOnSelectCity is
     * posted in both cases, carrying the params along with the city. An empty module sends the
     * user to HomeActivity with the current skin; any other module, including the "native" set by
     * open and openFromFragment, just finishes this screen.
     */
    private void finishSelect(SiteCityResp siteCityResp) {
        boolean isSeparateCitySelect = citySelectParams != null && citySelectParams.isSeparateCitySelect();

        if (!isSeparateCitySelect) {
            String siteCityStr = new Gson().toJson(siteCityResp);
            CityCache.saveCityJson(getApplicationContext(), siteCityStr);
            CityPrefs.setSiteCityJson(getApplicationContext(), siteCityStr);
            CityPrefs.putCityByKey(getApplicationContext(), CityCache.getCacheKey(), siteCityStr);
            CityCache.setCityCache(getApplicationContext(), null);
            SiteCityUtils.saveSiteCity(this.context, siteCityResp);
        }

        EventBus.getDefault().post(new EventOnSelectCity(siteCityResp, citySelectParams));
        KeyboardUtil.hideKeyboard(searchInput);

        String module = citySelectParams == null ? "" : citySelectParams.getModule();
        if (TextUtils.isEmpty(module)) {
            HomeActivity.startHome(this, "", SkinPreferences.getSkin(getApplicationContext()));
        } else {
            finish();
        }
    }

    /**
     * Clearing the handler also drops any pending hide task, so only a later touch schedules a new
     * one.
     */
    private void hideLetterHint() {
        if (!letterHintShown) {
            return;
        }

        letterHintShown = false;

        if (letterHint != null) {
            letterHint.setVisibility(View.GONE);
            hintHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hides the search results and brings back layout_content, the main city listing, in their
     * place.
     */
    private void showEmptyView() {
        resultList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the search field non-focusable and hides the keyboard, so scrolling or picking a city
     * does not leave it in edit mode; searchFocusEnabled turns repeat calls into no-ops until
     * enableSearchInput sets it again.
     */
    private void clearSearchFocus() {
        if (!searchFocusEnabled) {
            return;
        }
        searchFocusEnabled = false;

        if (searchInput != null) {
            searchInput.clearFocus();
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);
            KeyboardUtil.hideKeyboard(searchInput);
        }
    }

    private void onKeyboardChanged(boolean show) {
        if (show) {
            clearSearchFocus();
        }
    }

    private void onSearchResultClick(int groupPosition, int childPosition, SiteCityResp siteCityResp) {
        selectCity(siteCityResp);
    }

    /**
     * Rapid repeat taps are skipped via CommonUtil.isFastClick. Clearing the text fires
     * afterTextChanged, which hides this button and runs filterCities with an empty keyword,
     * restoring the full listing; enableSearchInput then refocuses the field and shows the
     * keyboard.
     */
    private void onClearClick(View view) {
        if (CommonUtil.isFastClick(clearButton)) {
            return;
        }

        if (searchInput.getEditableText() == null) {
            searchInput.setText("");
        } else {
            searchInput.getEditableText().clear();
        }

        enableSearchInput();
    }

    /**
     * Runs the same filter as typing does; an empty field just shows the full listing again.
     */
    private void onSearchClick(View view) {
        String keyword = searchInput.getText().toString();
        filterCities(keyword);
    }

    private void onCurrentCityClick(View view) {
        selectCity(currentCity);
    }

    /**
     * Location is requested only after the privacy policy has been shown; if it has not been, the
     * request runs as the policy dialog's callback.
     */
    private void onLocRetryClick(View view) {
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            requestLocationPermission();
        } else {
            showPrivacyPolicy(this::requestLocationPermission);
        }
    }

    /**
     * Any vertical scroll of the city list drops search focus and the keyboard.
     */
    private void onScrollChanged(View view, int x, int y, int oldy) {
        clearSearchFocus();
    }

    /**
     * Returning false leaves the touch to the scroll view, so it still scrolls while the hint is
     * being hidden.
     */
    private boolean onScrollTouch(View view, MotionEvent event) {
        if (letterHintShown) {
            hideLetterHint();
        }
        return false;
    }

    /**
     * Pending hide work is removed first so the hint stays up while the finger moves, then the
     * hide is scheduled again 1000 ms after this touch, so the hint vanishes one second after the
     * last touch. The hashKey entry scrolls to the current-location label; any other index looks
     * up the header stored by buildGroupViews, e.g. index 3 finds key 3, the third group, and an
     * index with no header does not scroll.
     */
    private void onAlphaBarTouch(int index, String text) {
        hintHandler.removeCallbacksAndMessages(null);

        showLetterHint(text);

        if (hashKey.equals(text)) {
            scrollerLayout.scrollToChild(currentLocLabel);
        } else {
            GroupCityAlphaView groupView = groupAlphaViews.get(index);
            if (groupView != null) {
                scrollerLayout.scrollToChild(groupView);
            }
        }

        hintHandler.postDelayed(hideHintTask, 1000);
    }

    /**
     * 获取定位城市
     */
    private void requestLocationCity() {
        // Server-side guess of the current city, used by onPostCreate when the location
        // permissions are not held. A failure or a null city falls back through useFallbackCity; a
        // hit becomes currentCity, enables the label and, with around cities on, loads them from
        // the returned coordinates.
        cityService.getCurrentCity(new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                useFallbackCity();
            }

            @Override
            public void onSuccess(SiteCityResp siteCityResp) {
                if (siteCityResp == null) {
                    useFallbackCity();
                } else {
                    currentCity = siteCityResp;
                    currentCityView.setText(siteCityResp.getChineseName());
                    currentCityView.setEnabled(true);

                    if (showAroundCity) {
                        loadAroundCities(siteCityResp.getLat(), siteCityResp.getLng(), siteCityResp.getCityId());
                    }
                }
            }
        });
    }

    /**
     * Null is ignored. With around cities off, or a city without a lower level, the choice is
     * final; otherwise, e.g. showAroundCity true and hasLower true, the lower-city overlay opens
     * and its pick comes back here, so each deeper level is handled the same way.
     */
    private void selectCity(SiteCityResp siteCityResp) {
        if (siteCityResp == null) {
            return;
        }

        clearSearchFocus();

        if (!showAroundCity || !siteCityResp.hasLower()) {
            finishSelect(siteCityResp);
        } else {
            showLowerCityExpand(siteCityResp);
        }
    }

    /**
     * Returns without launching when the activity is finishing or destroyed, when a launch is
     * already open, or when the app has a single site city and the caller did not ask for a
     * separate selection. citySelectParams must be non-null, as that check reads it. The result
     * reaches the caller's onActivityResult under request code 993.
     */
    public static void startFromActivity(Activity activity, @NonNull CitySelectParams citySelectParams) {
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()
                || SiteCityUtils.isSingleSiteCity(activity) && !citySelectParams.isSeparateCitySelect()
                || launched) {
            return;
        }

        Intent intent = new Intent(activity, CitySelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PARAMS, citySelectParams);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 993);
        launched = true;
    }

    /**
     * Same checks and launch as startFromActivity, but started through the fragment so the result
     * is delivered to it; a null or detached fragment is skipped.
     */
    public static void startFromFragment(Fragment fragment, @NonNull CitySelectParams citySelectParams) {
        if (fragment == null
                || fragment.isDetached()
                || SiteCityUtils.isSingleSiteCity(fragment.getActivity()) && !citySelectParams.isSeparateCitySelect()
                || launched) {
            return;
        }


        Intent intent = new Intent(fragment.getActivity(), CitySelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PARAMS, citySelectParams);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 993);
        launched = true;
    }

    /**
     * Module "native" makes finishSelect close this screen instead of going home, while initData
     * still sends it to the server as an empty module.
     */
    public static void openFromFragment(Fragment fragment, boolean isSeparateCitySelect) {
        CitySelectParams citySelectParams = new CitySelectParams(isSeparateCitySelect, "native");
        startFromFragment(fragment, citySelectParams);
    }

    /**
     * Activity form of openFromFragment, with the same "native" module.
     */
    public static void open(Activity activity, boolean isSeparateCitySelect) {
        CitySelectParams citySelectParams = new CitySelectParams(isSeparateCitySelect, "native");
        startFromActivity(activity, citySelectParams);
    }


    /**
     * Used when around cities are shown: this list supplies defaultCity, the alphabet letters and
     * the grouped views, while loadAllCities supplies the search list. A failure is only logged,
     * so the listing stays empty.
     */
    private void loadSiteCityList() {
        cityService.getCities(new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> siteCityList) {
                for (SiteCityResp siteCityResp : siteCityList) {
                    if (siteCityResp != null && siteCityResp.isDefault()) {
                        defaultCity = siteCityResp;
                        break;
                    }
                }

                setAlphaLetters(CityListHelper.getLetters(siteCityList, hashKey));
                buildGroupViews(siteCityList);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ",  get siteCity list failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    /**
     * 加载所有城市
     */
    private void loadAllCities(String module) {
        // Fills only the search source list; the visible listing in this mode comes from
        // loadSiteCityList.
        cityService.getChildCities(module, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ",  get all siteCity failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(List<SiteCityResp> siteCityList) {
                allCities.clear();
                allCities.addAll(siteCityList);
            }
        });
    }

    /**
     * Single-request path used when around cities are off: the same child-city list sets
     * defaultCity, the search list, the hot-city tags, the letters and the groups.
     */
    private void loadDefaultCityList(String module) {
        cityService.getChildCities(module, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ",  get all siteCity failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(List<SiteCityResp> siteCityList) {
                for (SiteCityResp siteCityResp : siteCityList) {
                    if (siteCityResp != null && siteCityResp.isDefault()) {
                        defaultCity = siteCityResp;
                        break;
                    }
                }

                allCities.clear();
                allCities.addAll(siteCityList);

                showHotCities(CityListHelper.getHotCities(siteCityList));
                setAlphaLetters(CityListHelper.getLetters(siteCityList, hashKey));
                buildGroupViews(siteCityList);
            }
        });
    }

    /**
     * 获取附近城市
     */
    private void loadAroundCities(String lat, String lng, String cityId) {
        // Around cities appear in the hot-city flow under the around title, which initData kept
        // hidden; both are shown only for a non-empty list, capped at 18 entries, e.g. 25 results
        // show the first 18. A failure leaves both hidden.
        cityService.searchCities(lat, lng, cityId, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> siteCityList) {
                if (siteCityList != null && !siteCityList.isEmpty()) {
                    aroundTitle.setVisibility(View.VISIBLE);
                    hotCityFlow.setVisibility(View.VISIBLE);

                    List<SiteCityResp> subSiteCityList = siteCityList.size() > 18 ? siteCityList.subList(0, 18) : siteCityList;
                    showHotCities(subSiteCityList);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Uses the same two location permissions as the annotations on locateCity.
     */
    private void requestLocationPermission() {
        // Both outcomes go through the generated locateCityWithCheck, which asks the system when
        // needed. Before a request the hint view is attached, and locateCity or the denied callback
        // dismisses it.
        PermissionHelper.checkPermissions(this, locationPermissions, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView(CitySelectActivity.this, permissionHint);
                CitySelectPermissions.locateCityWithCheck(CitySelectActivity.this);
            }

            @Override
            public void onRequest() {
                CitySelectPermissions.locateCityWithCheck(CitySelectActivity.this);
            }
        });
    }

    /**
     * 过滤城市
     * 
     * @param keyword 关键字
     */
    private void filterCities(String keyword) {
        // An empty keyword restores the full listing without touching the adapter; otherwise the
        // matches from allCities replace filteredCities, the adapter is refreshed with them and
        // the results list replaces the listing.
        if (TextUtils.isEmpty(keyword)) {
            showEmptyView();
        } else {
            filteredCities.clear();
            filteredCities.addAll(CityListHelper.filterByKeyword(allCities, keyword));
            searchAdapter.refresh(filteredCities);
            showSearchResult();
        }
    }

    /**
     * Makes the hint visible on first use and only updates its text while it is already shown.
     */
    private void showLetterHint(String letter) {
        if (letterHintShown) {
            letterHint.setText(letter);
        } else {
            letterHintShown = true;
            letterHint.setVisibility(View.VISIBLE);
            letterHint.setText(letter);
        }
    }

    private void setAlphaLetters(List<String> letters) {
        alphaLetters.clear();
        alphaLetters.addAll(letters);
        alphaBar.setLetters(alphaLetters);
    }

    /**
     * For each letter group, appends three children to scrollerLayout: a sticky letter header, the
     * group's city view wired to selectCity, and a 15 dp spacer. Headers are stored under index +
     * 1, so the first group sits at key 1. An empty group list adds nothing, and views are
     * appended rather than replaced, so each call adds a full set.
     */
    private void buildGroupViews(List<SiteCityResp> list) {
        List<AlphaCity> alphaCityList = CityListHelper.getAlphaCities(list, null);
        if (alphaCityList.isEmpty()) {
            return;
        }

        for (int index = 0; index < alphaCityList.size(); index++) {
            AlphaCity alphaCity = alphaCityList.get(index);

            //添加首字母组件
            GroupCityAlphaView alphaView = new GroupCityAlphaView(context);
            alphaView.setAlpha(alphaCity.getAlpha());
            ConsecutiveScrollerLayout.LayoutParams params = new ConsecutiveScrollerLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.isSticky = true;
            alphaView.setLayoutParams(params);
            scrollerLayout.addView(alphaView, params);
            groupAlphaViews.put(index + 1, alphaView);

            //添加分组的城市组件
            GroupCityView groupCityView = new GroupCityView(context);
            groupCityView.setGroupCityList(alphaCity.getAlphaCityList());
            groupCityView.setOnClickCityListener(this::selectCity);

            ConsecutiveScrollerLayout.LayoutParams groupCityParams = new ConsecutiveScrollerLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollerLayout.addView(groupCityView, groupCityParams);

            //添加间隔组件
            Space space = new Space(context);
            ConsecutiveScrollerLayout.LayoutParams spaceParams = new ConsecutiveScrollerLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(context, 15.0F));
            scrollerLayout.addView(space, spaceParams);
        }
    }


    /**
     * Each text comes from the site config stored in LanguagePrefs, or from the string resources
     * when none is stored. It runs after initView, since the labels set here are only those
     * already found, and before initData, which reads aroundText and hotCityText. It also builds
     * the permission hint view from the current title and description.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        locateText = siteConfigResp == null ? getString(StringRes.in_locate) : siteConfigResp.getTextInLocate();
        locFailedText = siteConfigResp == null ? getString(StringRes.loc_failed) : siteConfigResp.getTextLocFailed();
        hotCityText = siteConfigResp == null ? getString(StringRes.hot_city) : siteConfigResp.getTextHotCity();
        aroundText = siteConfigResp == null ? getString(StringRes.my_around) : siteConfigResp.getTextMyAround();

        permissionTitle = siteConfigResp == null ? getString(StringRes.location_permission_title) : siteConfigResp.getTextLocationRequestPermissionTitle();
        permissionDesc = siteConfigResp == null ? getString(StringRes.location_permission_desc) : siteConfigResp.getTextLocationRequestPermissionDesc();
        neverAskHint = siteConfigResp == null ? getString(StringRes.location_permission_never_ask_hint) : siteConfigResp.getTextLocationRequestPermissionNeverAskHint();
        permissionHint = PermissionHelper.createHintView(this, permissionTitle, permissionDesc);

        if (selectCityLabel != null) {
            selectCityLabel.setText(siteConfigResp == null ? getString(StringRes.select_city) : siteConfigResp.getTextSelectCity());
        }

        if (searchInput != null) {
            searchInput.setHint(siteConfigResp == null ? getString(StringRes.type_search_city) : siteConfigResp.getTextTypeSearchCity());
        }

        if (currentLocLabel != null) {
            currentLocLabel.setText(siteConfigResp == null ? getString(StringRes.current_loc_city) : siteConfigResp.getTextCurrentLocCity());
        }

        if (locRetryLabel != null) {
            locRetryLabel.setText(siteConfigResp == null ? getString(StringRes.loc_retry) : siteConfigResp.getTextLocRetry());
        }
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResult() {
        emptyView.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the server guess fails. defaultCity is set only once a city list has answered, so
     * without it the label shows the no-city text and stays disabled; with it, the default becomes
     * currentCity and, with around cities on, its coordinates load the around list.
     */
    private void useFallbackCity() {
        if (defaultCity == null) {
            currentCityView.setText(getString(StringRes.no_current_city));
            currentCityView.setEnabled(false);
        } else {
            currentCity = defaultCity;
            currentCityView.setText(defaultCity.getChineseName());
            currentCityView.setEnabled(true);

            if (showAroundCity) {
                loadAroundCities(defaultCity.getLat(), defaultCity.getLng(), defaultCity.getCityId());
            }
        }
    }

    /**
     * 启用搜索框
     */
    private void enableSearchInput() {
        // Undoes clearSearchFocus; the flag lets the next scroll or selection take focus away
        // again.
        searchFocusEnabled = true;
        if (searchInput != null) {
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();
            KeyboardUtil.showKeyboard(searchInput);
        }
    }

    /**
     * 显示筛选下级城市列表
     * 
     * @param siteCityResp 城市
     */
    private void showLowerCityExpand(SiteCityResp siteCityResp) {
        if (siteCityResp == null) {
            return;
        }

        // The overlay was added over the content in initView and reports its pick back through
        // selectCity.
        lowerCityView.setCityPath(siteCityResp);
        lowerCityView.show();
    }


    @Override
    protected void initData() {
        // A missing or "native" module is sent to the server as an empty module. With around
        // cities on, the section title gets the around text but stays hidden until
        // loadAroundCities finds results, and two requests fill search and listing; otherwise the
        // title reads as hot cities and one request fills everything.
        String module = citySelectParams == null ? "" : citySelectParams.getModule();
        if (TextUtils.isEmpty(module) || module.equals("native")) {
            module = "";
        }

        if (showAroundCity) {
            aroundTitle.setText(aroundText);
            aroundTitle.setVisibility(View.GONE);
            hotCityFlow.setVisibility(View.GONE);
            loadAllCities(module);
            loadSiteCityList();
        } else {
            aroundTitle.setText(hotCityText);
            loadDefaultCityList(module);
        }
    }

    @Override
    protected void initView() {
        ViewGroup rootView = getView(IdRes.layout_root);
        // Padding by the status bar height keeps the content below it.
        rootView.setPadding(0, getStatusBarHeight(), 0, 0);
        setKeyboardListener(rootView, this::onKeyboardChanged);

        ((ImageView) getView(IdRes.iv_back)).setOnClickListener(view -> onBackPressed());

        selectCityLabel = getView(IdRes.tv_select_city);
        scrollerLayout = getView(IdRes.scroller_layout);
        currentLocLabel = getView(IdRes.tv_current_loc_label);
        searchInput = getView(IdRes.et_search);
        // The search field starts non-focusable; a tap on it calls enableSearchInput.
        clearSearchFocus();
        searchInput.setOnClickListener(view -> enableSearchInput());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear button's, refilters; the clear button shows only
                // while there is text.
                if (TextUtils.isEmpty(searchInput.getText())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                filterCities(s.toString());
            }
        });
        clearButton = getView(IdRes.iv_clear);
        clearButton.setOnClickListener(this::onClearClick);
        ((ImageView) getView(IdRes.iv_search)).setOnClickListener(this::onSearchClick);

        // The current-location row and its label are shown only when site-city locating is on in
        // the app config.
        getView(IdRes.layout_current_loc).setVisibility(siteCityLocate ? View.VISIBLE : View.GONE);
        currentLocLabel.setVisibility(siteCityLocate ? View.VISIBLE : View.GONE);
        currentCityView = getView(IdRes.tv_current_city);
        // Disabled until a city is known, so taps do nothing before then.
        currentCityView.setEnabled(false);
        currentCityView.setOnClickListener(this::onCurrentCityClick);

        locRetryLabel = getView(IdRes.tv_loc_retry);
        locRetryLabel.setOnClickListener(this::onLocRetryClick);

        // Same view id as scrollerLayout, fetched as ConsecutiveScrollView for its scroll-change
        // and touch listeners.
        ConsecutiveScrollView scrollerView = getView(IdRes.scroller_layout);
        scrollerView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        scrollerView.setOnTouchListener(this::onScrollTouch);

        emptyView = getView(IdRes.layout_content);
        letterHint = getView(IdRes.tv_letter_hint);

        aroundTitle = getView(IdRes.tv_around_title);
        hotCityFlow = getView(IdRes.flow_hot_city);

        alphaBar = getView(IdRes.alpha_bar);
        alphaBar.setCityAlphaBarTouchListener(this::onAlphaBarTouch);

        resultList = getView(IdRes.rv_search_result);
        resultList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableRes2.divider_horizontal)
                .build();
        resultList.addItemDecoration(dividerItemDecoration);
        searchAdapter = new CitySearchResultAdapter(context);
        searchAdapter.setOnResultClickListener(this::onSearchResultClick);
        resultList.setAdapter(searchAdapter);

        // Full-screen overlay added on top of the content and kept hidden until
        // showLowerCityExpand.
        lowerCityView = new ChooseLowerCityExpandView(context);
        lowerCityView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lowerCityParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(lowerCityView, lowerCityParams);
        lowerCityView.setPossessActivity(CitySelectActivity.this);
        lowerCityView.setOnSelectLowerCityListener(this::selectCity);
    }

    @Override
    public void onBackPressed() {
        // With no saved site city and a known default, back acts as picking defaultCity, which
        // goes through selectCity and may open the lower-city overlay; otherwise the screen closes
        // with RESULT_CANCELED.
        SiteCityResp siteCity = SiteCityUtils.getSiteCity(context);
        if (siteCity == null && defaultCity != null) {
            selectCity(defaultCity);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
            if (searchInput != null) {
                KeyboardUtil.hideKeyboard(searchInput);
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus while this screen is registered, from onCreate to
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickHotCityEvent(EventOnSelectHotCity eventOnSelectHotCity) {
        selectCity(eventOnSelectHotCity.getHotCityResp());
    }


    /**
     * Used for both hot and around cities: existing tags are removed and one tag is added per
     * non-null city. A null or empty list keeps the current tags.
     */
    public void showHotCities(List<SiteCityResp> siteCityList) {
        if (context == null || siteCityList == null || siteCityList.isEmpty()) {
            return;
        }

        hotCityFlow.removeAllViews();

        for (SiteCityResp siteCityResp : siteCityList) {
            if (siteCityResp == null) {
                continue;
            }
            View hotCityTag = HotCityTag.create(context, siteCityResp);
            hotCityFlow.addView(hotCityTag);
        }
    }


    /**
     * Runs once both location permissions are granted; it dismisses the hint, shows the locating
     * text and locates with the configured map type or a fixed default. A located city becomes a
     * new SiteCityResp with only name, id and domain copied, so around cities use the coordinates
     * in LocationPrefs. Any failure sets currentCity to null and disables the label with the error
     * or failure text.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCity() {
        PermissionHelper.dismissHintView(permissionHint);

        currentCityView.setText(locateText);
        currentCityView.setEnabled(false);

        String mapType = null;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(this.getApplicationContext());
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            mapType = appConfig.getCurrentMapType();
        }
        mapType = TextUtils.isEmpty(mapType) ? "baidu" : mapType;

        CityLocationService locationService = new CityLocationService(context);
        locationService.getCurrentCity(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                currentCity = null;
                currentCityView.setText(error.getErrMsg());
                currentCityView.setEnabled(false);
            }

            @Override
            public void onSuccess(SiteCity siteCity) {
                if (siteCity == null) {
                    currentCity = null;
                    currentCityView.setText(locFailedText);
                    currentCityView.setEnabled(false);
                } else {
                    currentCity = new SiteCityResp();
                    currentCity.setChineseName(siteCity.getChineseName());
                    currentCity.setCityId(siteCity.getCityId());
                    currentCity.setDomain(siteCity.getDomain());
                    currentCityView.setText(currentCity.getChineseName());
                    currentCityView.setEnabled(true);

                    if (showAroundCity) {
                        loadAroundCities(LocationPrefs.getLatitude(context), LocationPrefs.getLongitude(context), siteCity.getCityId());
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Params and config flags are read before initView, which uses siteCityLocate; hashKey and
        // hintHandler exist before data or touches need them; refreshText runs between initView
        // and initData.
        super.onCreate(savedInstanceState);

        context = this;

        EventBus.getDefault().register(this);

        setContentView(LayoutRes2.activity_city_select);
        hintHandler = new HintHandler(Looper.getMainLooper(), this);
        cityService = new SiteCityClient(context);
        hashKey = "#";

        Intent intent = getIntent();
        Bundle bundle = intent == null ? null : intent.getExtras();
        citySelectParams = bundle == null ? null : (CitySelectParams) bundle.getParcelable(EXTRA_PARAMS);

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        showAroundCity = appConfig != null && appConfig.isShowAroundCity();
        siteCityLocate = appConfig != null && appConfig.isOpenSiteCityLocate();

        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        refreshText();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (hintHandler != null) {
            hintHandler.removeCallbacksAndMessages(null);
            hintHandler = null;
        }

        // Clearing launched here lets the start helpers open the screen again.
        launched = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Locating starts only with site-city locate on and the privacy policy shown. With the
        // permissions already held, the device location is used; without them, no prompt appears
        // here and requestLocationCity fills the label, while the retry label can ask for
        // permission later.
        if (siteCityLocate && AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            if (PermissionUtils.hasSelfPermissions(getApplicationContext(), locationPermissions)) {
                CitySelectPermissions.locateCityWithCheck(CitySelectActivity.this);
            } else {
                requestLocationCity();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to CitySelectPermissions, which leads to locateCity, onLocationDenied or
        // onLocationNeverAskAgain.
        CitySelectPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // Only removes the hint; the current-city label keeps whatever it showed.
        PermissionHelper.dismissHintView(permissionHint);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // After a permanent denial, a dialog with neverAskHint is shown after a delay, with the
        // hint view passed along.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHint);
    }


    /**
     * Handles messages on the main looper; code 101, posted by hideHintTask, hides the letter
     * hint, and other codes are ignored.
     */
    private static class HintHandler extends MessageHandler<CitySelectActivity> {
        HintHandler(Looper mainLooper, CitySelectActivity activity) {
            super(mainLooper, activity);
        }

        @Override
        protected void handleMessage(CitySelectActivity activity, Message msg) {
            switch (msg.what) {
                case 101:
                    activity.hideLetterHint();
                    break;
            }
        }
    }

}
