/*
 * Draws a sticky search header for a configurable home page and routes its taps. bind reads a
 * search-bar config and a page config, then sizes and colors the content area, styles the search
 * box, the search button and the image icon, fills a rolling keyword switcher, shows a logo or
 * city on the left and fills a list of buttons on the right. The click handlers open search pages,
 * detail pages, city selection, scan or a dropdown menu through the owning fragment and its
 * activity, which setPossessFragment supplies; in DIY home preview mode most of these actions only
 * show a hint. applyKeywords, startFlipping and stopFlipping share the keyword list and the
 * keywordSwitching flag, so rolling starts once and only when there is more than one keyword.
 * refreshText sets the default hint and the search label from site config, and it also updates the
 * placeholder keyword while that is showing.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchRightBtnInfo;
import cn.calsaza.nativeui.server.resp.CustomHomeTitleBarSearchKeywordResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeStickyTopBarBinding;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeCaptureChooseActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeStickyRightBtnInfoAdapter;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import commodity.TitleBarSearchKeywordPresenter;

import res.DrawableRes;
import app.res2.StringRes;

import config.AppConfig;

import strings.KeyboardUtil;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

/**
 * 吸顶搜索样式
 * 吸顶背景透明度
 */
public class CHomeStickyTopBar extends BaseBindingView<ViewCustomHomeStickyTopBarBinding> {

    /**
     * Host fragment, used as the launch origin for the city selection, scan and capture-choose
     * screens; set by setPossessFragment.
     */
    private CustomHomeFragment fragment;
    /**
     * Activity taken from the host fragment; while it is null, taps on the search box and search
     * button do nothing, and funcCode 2 taps do too.
     */
    private BaseActivity activity;
    /**
     * Created in initView, so applyRightButtons and bind must run after initView or this is still
     * null.
     */
    private CHomeStickyRightBtnInfoAdapter rightBtnAdapter;
    /**
     * Gets the menu data and pixel offsets when a right button of link type 3 is tapped; if it is
     * null, that tap only records the anchor position.
     */
    private OnDropDownMenuClickListener dropDownListener;
    /**
     * 右侧按钮在屏幕中的横坐标
     */
    private int rightBtnAnchorX = 0;
    /**
     * Hint text from site config or the string resource; it becomes the single placeholder keyword
     * when no keywords are configured.
     */
    private String defaultKeyword;
    /**
     * Copy of the keywords handed to the switcher, cleared and refilled on each applyKeywords; its
     * size decides whether rolling starts.
     */
    private final List<CustomHomeTitleBarSearchKeywordResp> keywordList = new ArrayList<>();
    /**
     * Non-null only while the placeholder keyword is in use; refreshText then updates its text,
     * and onSearchBtnClick sends no keyword.
     */
    private TitleBarSearchKeywordPresenter currentKeywordView = null;
    /**
     * True while the switcher is rolling; it lets startFlipping and stopFlipping ignore repeated
     * calls.
     */
    private boolean keywordSwitching = false;

    /**
     * The three constructors only pass through to the base binding view.
     */
    public CHomeStickyTopBar(@NonNull Context context) {
        super(context);
    }

    public CHomeStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param keyword 预设关键字
     * @param showPage 是否默认使用打开搜索页
     */
    private void openSearch(String keyword, String link, boolean showPage) {
        // Without an activity there is nothing to open pages from, so the call is dropped.
        if (activity == null) {
            return;
        }
        // 预览状态下仅提示
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }

        // The search button path: a link wins; otherwise an empty keyword opens the native search
        // page and a keyword opens the H5 site search.
        if (showPage) {
            if (!TextUtils.isEmpty(link)) {
                activity.openDetailPage(link);
            } else {
                if (TextUtils.isEmpty(keyword)) {
                    SearchActivity.open(activity);
                } else {
                    // The keyword is encoded and appended to the query.
                    String h5Domain = AppConfig.getInstance().getH5Domain();
                    // For the keyword "red shoe", Uri.encode gives "red%20shoe", so the URL ends
                    // in "&keywords=red%20shoe" after the configured H5 domain.
                    String url = h5Domain + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords=" + Uri.encode(keyword);
                    activity.openDetailPage(url);
                }
            }
        } else {
            // The search box path: a link wins; otherwise the native search page opens with the
            // keyword, which may be null.
            if (!TextUtils.isEmpty(link)) {
                activity.openDetailPage(link);
            } else {
                SearchActivity.open(activity, keyword);
            }
        }
    }

    private void onSearchClick(View view) {
        // The double-click guard is keyed on the switcher view, so a quick second tap on the box
        // is ignored.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().keywordSwitcher)) {
            return;
        }

        // The keyword the switcher is showing now; both branches pass its keyword and link with
        // showPage false, or nulls when nothing is showing.
        CustomHomeTitleBarSearchKeywordResp currentKeyword = getBinding().keywordSwitcher.getCurrentSearchKeyword();
        if (currentKeyword != null && currentKeyword.isDefaultHint()) {
            openSearch(currentKeyword.getKeyword(), currentKeyword.getLink(), false);
        } else {
            openSearch(currentKeyword == null? null : currentKeyword.getKeyword(), currentKeyword == null ? null : currentKeyword.getLink(), false);
        }
    }

    /**
     * With funcCode 1, data must be a CustomHomeSearchRightBtnInfo. With funcCode 2, data must be a
     * String link. Any other code is ignored.
     */
    private void onRightBtnClick(int position, int funcCode, Object data) {
        switch (funcCode) {
            case 1:
                // funcCode 1 carries the button info itself; its link info drives everything
                // below.
                CustomHomeSearchRightBtnInfo rightInfo = (CustomHomeSearchRightBtnInfo) data;
                CustomHomeLinkInfoResp linkInfo = rightInfo.getLinkInfo();
                // If the link code names a native module that AppInfoUtils recognizes, that module
                // opens directly and the link type is not consulted.
                String module = linkInfo.getCode();
                if (activity != null && !TextUtils.isEmpty(module) && AppInfoUtils.isNativeModule(context, module)) {
                    activity.directMenuModule(module, "");
                    return;
                }

                // Type 2 scans, type 3 opens a dropdown, type 4 goes through CommonUtil.openLink,
                // and any other type opens the link as a detail page.
                switch (linkInfo.getTypeValue()) {
                    case 2: // 扫一扫
                        if (activity != null && AppInfoUtils.isDiyHomePreview(context)) {
                            activity.showPreviewHint();
                            return;
                        }
                        // The scan screen is launched from the fragment, so its result comes back
                        // to the fragment.
                        CaptureActivity.openFromFragment(fragment);
                        break;
                    case 3: // 下拉选件
                        // A measured list with the clicked button laid out lets its x position be
                        // read right away.
                        if (getBinding().rightBtnList.getMeasuredHeight() > 0 && getBinding().rightBtnList.getChildAt(position) != null) {
                            // The anchor is the left x of the tapped button in window coordinates,
                            // stored in rightBtnAnchorX.
                            View child = getBinding().rightBtnList.getChildAt(position);
                            int[] location = new int[2];
                            child.getLocationInWindow(location);
                            rightBtnAnchorX = location[0];
                            if (dropDownListener != null) {
                                // childCenterX is the distance from the button's center to the
                                // right edge of the window. With windowWidth 1080, anchor 900 and
                                // width 80, it is 1080 - 900 - 40 = 140, so the menu gets x offset
                                // -140 + dp(30) and y offset minus the list's top.
                                int childCenterX = (int) (BaseActivity.windowWidth - rightBtnAnchorX - child.getWidth() / 2f);
                                dropDownListener.showDropDownMenu(rightInfo.getDropdownMenu(),
                                        -childCenterX + DensityUtil.dp(context, 30), -getBinding().rightBtnList.getTop() );
                            }
                        } else {
                            // If the list has no height yet or the child is missing, the work
                            // waits for the next layout pass that gives the list a height.
                            getBinding().rightBtnList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (getBinding() == null) {
                                        return;
                                    }
                                    // The listener removes itself on the first pass where the list
                                    // has a height, so the menu is requested once per tap; passes
                                    // before that leave it registered.
                                    if (getBinding().rightBtnList.getMeasuredHeight() > 0) {
                                        getBinding().rightBtnList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        View child = getBinding().rightBtnList.getChildAt(position);
                                        // If there is still no child at this position after
                                        // layout, no menu is shown.
                                        if (child == null) {
                                            return;
                                        }
                                        int[] location = new int[2];
                                        child.getLocationInWindow(location);
                                        rightBtnAnchorX = location[0];
                                        if (dropDownListener != null) {
                                            int childCenterX = (int) (BaseActivity.windowWidth - rightBtnAnchorX - child.getWidth() / 2f);
                                            dropDownListener.showDropDownMenu(rightInfo.getDropdownMenu(),
                                                    -childCenterX + DensityUtil.dp(context, 30), -getBinding().rightBtnList.getTop() );
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    // Type 4 opens the button link through CommonUtil.openLink unless preview mode
                    // is on.
                    case 4:
                        if (activity != null) {
                            if (AppInfoUtils.isDiyHomePreview(context)) {
                                activity.showPreviewHint();
                                return;
                            }
                        }
                        CommonUtil.openLink(activity, rightInfo.getLink());
                        break;
                    default:
                        // Any other link type needs the activity to open the button link as a
                        // detail page.
                        if (activity == null) {
                            break;
                        }
                        if (AppInfoUtils.isDiyHomePreview(context)) {
                            activity.showPreviewHint();
                            return;
                        }
                        activity.openDetailPage(rightInfo.getLink());
                        break;
                }
                break;
            case 2:
                // funcCode 2 carries the link string directly in data.
                if (activity == null) {
                    break;
                }
                if (AppInfoUtils.isDiyHomePreview(context)) {
                    activity.showPreviewHint();
                    return;
                }
                activity.openDetailPage((String) data);
                break;

        }
    }

    private void onCityClick(View v) {
        // The double-click guard is keyed on the city layout.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().cityLayout)) {
            return;
        }
        // 打开城市选择
        CitySelectActivity.openFromFragment(fragment, false);
    }

    private void onSearchIconClick(View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().searchImageIcon)) {
            return;
        }

        if (fragment != null) {
            // The capture-choose screen is started for a result with an empty second argument, so
            // the result arrives at the fragment.
            CustomHomeCaptureChooseActivity.startForResult(fragment, "");
        }
    }

    private void onSearchBtnClick(View v) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().searchBtn)) {
            return;
        }

        CustomHomeTitleBarSearchKeywordResp currentKeyword = getBinding().keywordSwitcher.getCurrentSearchKeyword();
        // While the placeholder hint is showing, the keyword is passed as null so the hint text
        // itself is not searched, but the link still is. A configured keyword "phone" with no link
        // opens the H5 site search for phone; the placeholder opens the native search page.
        openSearch(currentKeyword == null || currentKeywordView != null ? null : currentKeyword.getKeyword(), currentKeyword == null ? null : currentKeyword.getLink(), true);
    }

    /**
     * 城市区域样式
     */
    private void applyCityStyle(@NonNull CustomHomeSearchBarResp header,@NonNull CustomHomePageInfoResp.StickySearchConfig top) {
        if (getBinding() == null) {
            return;
        }

        // A single-site city has nothing to choose, so both icons and the name are hidden; the
        // visibility of cityLayout is left as applyLogo set it.
        if (SiteCityUtils.isSingleSiteCity(context)) {
            getBinding().cityStyleOneIcon.setVisibility(View.GONE);
            getBinding().cityStyleOtherIcon.setVisibility(View.GONE);
            getBinding().cityName.setVisibility(View.GONE);
            return;
        }

        // Color.parseColor throws IllegalArgumentException for a malformed color string, so config
        // colors must be in a form it accepts.
        if (!TextUtils.isEmpty(top.getCityColor())) {
            getBinding().cityName.setTextColor(Color.parseColor(top.getCityColor()));
        }
        // City style 1 uses one icon; every other value uses the other icon, and each is tinted
        // with the city color when one is set.
        if (1 == header.getCityStyle()) {
            getBinding().cityStyleOneIcon.setVisibility(View.VISIBLE);
            getBinding().cityStyleOtherIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(top.getCityColor())) {
                DrawableUtil.setTintColor(getBinding().cityStyleOneIcon, top.getCityColor());
            }
        } else {
            getBinding().cityStyleOneIcon.setVisibility(View.GONE);
            getBinding().cityStyleOtherIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(top.getCityColor())) {
                DrawableUtil.setTintColor(getBinding().cityStyleOtherIcon, top.getCityColor());
            }
        }
    }

    private void applyLogo(@NonNull CustomHomeSearchBarResp header, @NonNull CustomHomePageInfoResp.StickySearchConfig top,
                           String leftFuncCodes) {
        // The logo appears only when it is enabled and has a URL; isLogoLocateRight picks the
        // right or left slot, and the other slot is hidden.
        boolean showLogo = top.isShowLogo();
        String logoUrl = top.getLogo();

        if (showLogo) {
            if (header.isLogoLocateRight()) {
                if (!TextUtils.isEmpty(logoUrl)) {
                    getBinding().leftLogo.setVisibility(View.GONE);
                    getBinding().rightLogo.setVisibility(View.VISIBLE);
                    Glide.with(context).load(logoUrl) .fitCenter().addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The tint is applied once the image is ready; returning false
                                    // leaves Glide to put the image into the view as usual.
                                    if (!TextUtils.isEmpty(top.getLogoColor())) {
                                        DrawableUtil.setTintColor(getBinding().rightLogo, top.getLogoColor());
                                    }
                                    return false;
                                }
                            }) .into(getBinding().rightLogo);

                } else {
                    getBinding().leftLogo.setVisibility(View.GONE);
                    getBinding().rightLogo.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(logoUrl)) {
                    getBinding().leftLogo.setVisibility(View.VISIBLE);
                    getBinding().rightLogo.setVisibility(View.GONE);
                    Glide.with(context).load(top.getLogo()).fitCenter() .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Same tint-after-load step as the right logo, applied to the
                                    // left slot.
                                    if (!TextUtils.isEmpty(top.getLogoColor())) {
                                        DrawableUtil.setTintColor(getBinding().leftLogo, top.getLogoColor());
                                    }
                                    return false;
                                }
                            }) .into(getBinding().leftLogo);

                } else {
                    getBinding().leftLogo.setVisibility(View.GONE);
                    getBinding().rightLogo.setVisibility(View.GONE);
                }
            }
        } else {
            getBinding().leftLogo.setVisibility(View.GONE);
            getBinding().rightLogo.setVisibility(View.GONE);
        }
        // leftFuncCodes is a comma-joined string, so this is a substring test: any code containing
        // "city" turns on the city area.
        if (leftFuncCodes.contains("city")) {
            getBinding().cityLayout.setVisibility(View.VISIBLE);
            applyCityStyle(header, top);
            getBinding().cityLayout.setOnClickListener(this::onCityClick);
        } else {
            getBinding().cityLayout.setVisibility(View.GONE);
        }
    }

    private void applyRightButtons(@NonNull CustomHomeSearchBarResp header,
                                  @NonNull CustomHomePageInfoResp.StickySearchConfig rootConfig) {
        // The adapter takes the header style before the list refresh, so new rows are built with
        // the current style.
        rightBtnAdapter.updateStyle(header);
        List<CustomHomeSearchRightBtnInfo> itemList = rootConfig.getShowRightBtnList();
        if (itemList == null || itemList.isEmpty()) {
            if (getBinding() != null) {
                getBinding().rightBtnList.setVisibility(View.GONE);
            }
            rightBtnAdapter.refresh(null);
            // With no right buttons, the right area gets 12dp of start padding when the right logo
            // is visible, otherwise 0. That visibility comes from applyLogo, which bind calls
            // first.
            int start = 0;
            if (getBinding().rightLogo.getVisibility() == View.VISIBLE) {
                start = DensityUtil.dp(context, 12);
            }
            getBinding().rightLayout.setPaddingRelative(start, 0, 0, 0);
        } else {
            if (getBinding() != null) {
                getBinding().rightBtnList.setVisibility(View.VISIBLE);
            }
            rightBtnAdapter.refresh(itemList);
        }
    }

    private void applySearchButtonStyle(@NonNull CustomHomeSearchBarResp header) {
        if (getBinding() == null) {
            return;
        }

        MarginLayoutParams searchBtnLayoutParams = (MarginLayoutParams) getBinding().searchBtn.getLayoutParams();
        MarginLayoutParams searchIconLayoutParams = (MarginLayoutParams) getBinding().searchImageIcon.getLayoutParams();
        // Divider style: the button has a transparent background, fills the height and has no
        // right margin, and the configured button background color is used for its text and the
        // divider; the image icon gets 12dp of end margin.
        if (header.isBtnDividerStyle()) {
            getBinding().searchBtnDivider.setVisibility(View.VISIBLE);
            getBinding().searchBtn.setBackgroundColor(Color.TRANSPARENT);
            searchBtnLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            searchBtnLayoutParams.rightMargin = 0;
            if (!TextUtils.isEmpty(header.getSearchBtnBgColor())) {
                getBinding().searchBtn.setTextColor(Color.parseColor(header.getSearchBtnBgColor()));
                getBinding().searchBtnDivider.setBackgroundColor(Color.parseColor(header.getSearchBtnBgColor()));
            }
            searchIconLayoutParams.setMarginEnd(DensityUtil.dp(context, 12));
            getBinding().searchImageIcon.setLayoutParams(searchIconLayoutParams);
        } else {
            getBinding().searchBtnDivider.setVisibility(View.GONE);
            // Pill style: the text color comes from its own field, and the background is a rounded
            // drawable in the configured color or a default two-color left-to-right gradient.
            if (!TextUtils.isEmpty(header.getSearchBtnTextColor()))
                getBinding().searchBtn.setTextColor(Color.parseColor(header.getSearchBtnTextColor()));
            String bgColor = TextUtils.isEmpty(header.getSearchBtnBgColor()) ? "" : header.getSearchBtnBgColor();
            if (TextUtils.isEmpty(bgColor)) {
                getBinding().searchBtn.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{
                                Color.parseColor("#FFFF4621"),
                                Color.parseColor("#FFF6252F")
                        },
                        GradientDrawable.Orientation.LEFT_RIGHT, 0, 0,
                        13, 13, 13, 13));
            } else {
               getBinding().searchBtn.setBackground(DrawableUtil.createRoundedDrawable(context, bgColor, 0, "", 13));
            }
            // The pill is 26dp tall with a 3dp right margin, and the image icon gets 6dp of end
            // margin.
            searchBtnLayoutParams.height = DensityUtil.dp(context, 26);
            searchBtnLayoutParams.rightMargin = DensityUtil.dp(context, 3);
            searchIconLayoutParams.setMarginEnd(DensityUtil.dp(context, 6));
            getBinding().searchImageIcon.setLayoutParams(searchIconLayoutParams);
        }
        // The button's layout params are written back after either branch so the height and margin
        // changes take effect.
        getBinding().searchBtn.setLayoutParams(searchBtnLayoutParams);
    }

    private void applySearchImageIcon(@NonNull CustomHomeSearchBarResp header) {
        if (getBinding() == null) {
            return;
        }
        getBinding().searchImageIcon.setVisibility(View.VISIBLE);
        // A remote icon is loaded and tinted after it loads. Without one, the built-in icon is set
        // only when a tint color exists; otherwise the view keeps its current image.
        if (!TextUtils.isEmpty(header.getSearchImageIcon())) {
            Glide.with(context).load(header.getSearchImageIcon()).fitCenter() .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (!TextUtils.isEmpty(header.getSearchImageIconColor())) {
                                DrawableUtil.setTintColor(getBinding().searchImageIcon, header.getSearchImageIconColor());
                            }
                            return false;
                        }
                    }) .into(getBinding().searchImageIcon);

        } else {
            if (!TextUtils.isEmpty(header.getSearchImageIconColor())) {
                getBinding().searchImageIcon.setImageResource(DrawableRes.ic_search_image);
                DrawableUtil.setTintColor(getBinding().searchImageIcon, header.getSearchImageIconColor());

            }
        }
        // Tapping the image icon opens the capture-choose screen through onSearchIconClick.
        getBinding().searchImageIcon.setOnClickListener(this::onSearchIconClick);

    }

    /**
     *  @param keywordList 搜索词列表
     */
    private void applyKeywords(List<CustomHomeTitleBarSearchKeywordResp> keywordList, String textColor) {
        // Presenters need the activity, so without it the switcher is left unchanged.
        if (activity == null) {
            return;
        }
        List<View> views = new ArrayList<>();
        currentKeywordView = null;
        // An empty or null list becomes one placeholder keyword of type "0" holding
        // defaultKeyword, and its presenter is kept in currentKeywordView.
        if (keywordList == null || keywordList.isEmpty()) {
            CustomHomeTitleBarSearchKeywordResp keyword = new CustomHomeTitleBarSearchKeywordResp();
            keyword.setKeyword(defaultKeyword);
            keyword.setType("0");
            this.keywordList.clear();
            this.keywordList.add(keyword);
            currentKeywordView = new TitleBarSearchKeywordPresenter(activity, keyword, textColor);
            views.add(currentKeywordView.createView());
        } else {
            this.keywordList.clear();
            this.keywordList.addAll(keywordList);
            for (CustomHomeTitleBarSearchKeywordResp keyword : keywordList) {
                // Null entries get no view, but they stay in the copied list passed to the
                // switcher.
                if (keyword == null) {
                    continue;
                }
                TitleBarSearchKeywordPresenter keywordView = new TitleBarSearchKeywordPresenter(activity, keyword, textColor);
                views.add(keywordView.createView());
            }
        }
        if (getBinding() != null) {
            // The switcher gets the stored copy together with the views built above.
            getBinding().keywordSwitcher.setKeywordsAndViews(activity, this.keywordList, views);
        }
        // If rolling is already active, this call returns at once and the switcher keeps rolling
        // with its new keywords.
        startFlipping();
    }

    public void stopFlipping() {
        // Only a rolling switcher is stopped; the flag is cleared only when the binding exists.
        if (!keywordSwitching) {
            return;
        }
        if (getBinding() != null) {
            keywordSwitching = false;
            getBinding().keywordSwitcher.stopFlip();
        }
    }

    /**
     * Loads the hint and the search-button text from the stored site config.
     */
    @Override
    public void initConfigBeforeView() {
        // 搜索默认字样
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        // The search input starts with the keyboard hidden; startFlipping later hides the input
        // and shows the switcher instead.
        KeyboardUtil.hide(getBinding().searchInput);
        getBinding().keywordSwitcher.setOnClickListener(this::onSearchClick);
        // Right buttons lie in one horizontal row; onRightBtnClick gets each tap's position, func
        // code and data from the adapter.
        getBinding().rightBtnList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rightBtnAdapter = new CHomeStickyRightBtnInfoAdapter(context);
        getBinding().rightBtnList.setAdapter(rightBtnAdapter);
        rightBtnAdapter.setOnClickItemListener(this::onRightBtnClick);
    }

    @Override
    protected ViewCustomHomeStickyTopBarBinding createBinding() {
        // The layout is inflated and attached to this view.
        return ViewCustomHomeStickyTopBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to the string resources for both the hint and the search label.
        defaultKeyword = config == null ? context.getString(StringRes.please_enter_keywords) : config.getTextPleaseEnterKeywords();
        if (getBinding() != null)
            getBinding().searchBtn.setText(config == null ? context.getString(StringRes.search) : config.getTextSearch());
        // Only the placeholder keyword follows the new hint; configured keywords keep their own
        // text.
        if (currentKeywordView != null) {
            currentKeywordView.setKeyword(defaultKeyword);
        }
    }

    public void setCityText(String name) {
        if (getBinding() != null) {
            getBinding().cityName.setText(name);
        }
    }

    public void setOnClickDropDownMenuListener(OnDropDownMenuClickListener listener) {
        this.dropDownListener = listener;
    }

    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            // The activity is taken from the fragment at this moment; a fragment not yet attached
            // gives a null activity.
            this.activity = (BaseActivity) fragment.getActivity();
        }
    }

    public void setViewAlpha(float alpha) {
        if (getBinding() == null) {
            return;
        }
        // Only the content layout fades.
        getBinding().contentLayout.setAlpha(alpha);
    }

    public void bind(CustomHomeSearchBarResp header, CustomHomePageInfoResp root, int statusBarHeight) {
        // The stored anchor is reset so a new bind starts without a previous button position.
        this.rightBtnAnchorX = 0;
        if (getBinding() == null) {
            return;
        }

        // Missing data hides the whole bar and skips all styling.
        if (header == null || root == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        // The horizontal margin is given in dp; the top padding adds the status bar height so
        // content sits below the status bar.
        int margin = DensityUtil.dp(context, header.getLayoutHorizontalMargin());
        getBinding().contentLayout.setPaddingRelative(margin, getPaddingTop() + statusBarHeight, margin ,getPaddingBottom());
        if (!TextUtils.isEmpty(header.getBgColor())) {
            getBinding().contentLayout.setBackgroundColor(Color.parseColor(header.getBgColor()));
        } else {
            getBinding().contentLayout.setBackgroundColor(Color.WHITE);
        }
        // 搜索样式配置
        CustomHomePageInfoResp.StickySearchConfig top = root.getStickySearchConfig();
        header.getShowWidgetIds();
        if (top == null) {
            return;
        }

        // An unset fill or border falls back to white; the stroke width is 1 and the radius comes
        // from the header.
        String bgColor = TextUtils.isEmpty(top.getSearchBgColor()) ? "#ffffff" : top.getSearchBgColor();
        String strokeColor = TextUtils.isEmpty(top.getSearchBorderColor()) ? "#ffffff" : top.getSearchBorderColor();
        getBinding().searchBox.setBackground(DrawableUtil.createRoundedDrawable(context, bgColor, 1, strokeColor, header.getSearchBoxBorderRadius()));

        getBinding().searchIcon.setImageResource(DrawableRes.ic_search);
        // Color precedence is sticky config, then header, then an empty string.
        String imageColor = TextUtils.isEmpty(top.getSearchIconColor()) ?
                (TextUtils.isEmpty(header.getSearchBoxIconColor()) ? "" : header.getSearchBoxIconColor()) : top.getSearchIconColor();
        DrawableUtil.setTintColor(getBinding().searchIcon, imageColor);

        if (top.isShowSearchBtn()) {
            getBinding().searchBtnLayout.setVisibility(View.VISIBLE);
           applySearchButtonStyle(header);
            getBinding().searchBtn.setOnClickListener(this::onSearchBtnClick);
        } else {
            getBinding().searchBtnLayout.setVisibility(View.GONE);
        }

        if (top.isShowSearchImageIcon()) {
            applySearchImageIcon(header);
            getBinding().searchImageIcon.setVisibility(View.VISIBLE);
        } else {
            getBinding().searchImageIcon.setVisibility(View.GONE);
        }

        String textColor = TextUtils.isEmpty(top.getSearchTextColor()) ?  // 搜索栏文字颜色
                (TextUtils.isEmpty(header.getSearchBoxTextColor()) ? "" : header.getSearchBoxTextColor())
                : top.getSearchTextColor();
        // Text color uses the same precedence as the icon: sticky config, then header, then empty.
        applyKeywords(header.getSearchBoxKeywordList(), textColor);

        // 3. 左侧logo样式 | 城市
        List<String> widgetList = top.getLeftFuncCodeList();
        // A null list hides the left area and skips applyLogo, so the logo and city views keep
        // whatever state they had before.
        if (widgetList == null) {
            getBinding().leftFuncLayout.setVisibility(View.GONE);
        } else {
            getBinding().leftFuncLayout.setVisibility(View.VISIBLE); // 总显示开关
            // For the codes ["logo", "city"], deepToString gives "[logo, city]" and removing the
            // brackets leaves "logo, city".
            String leftFuncCodes = Arrays.deepToString(widgetList.toArray()).replace("[", "").replace("]", "");
            applyLogo(header, top, leftFuncCodes);
        }

        // 4. 右侧按钮
        applyRightButtons(header, top);
    }

    /**
     * 开始搜索栏内关键字滚动
     */
    public void startFlipping() {
        // The flag makes repeated calls harmless while rolling is active. stopFlipping
        // clears it.
        if (keywordSwitching) {
            // The flag makes repeated calls harmless while rolling is active; stopFlipping clears
            // it.
            return;
        }
        if (getBinding() == null) {
            return;
        }
        // The switcher replaces the text input, with the keyboard hidden first.
        KeyboardUtil.hide(getBinding().searchInput);
        getBinding().searchInput.setVisibility(GONE);
        getBinding().keywordSwitcher.setVisibility(View.VISIBLE);
        // One keyword stays fixed; rolling and the flag start only with two or more.
        if (keywordList != null && keywordList.size() > 1) {
            keywordSwitching = true;
            getBinding().keywordSwitcher.startFlip();
        }
    }

    /**
     * Implemented by the host to show the dropdown of a right button; both offsets are in pixels,
     * as computed in onRightBtnClick.
     */
    public interface OnDropDownMenuClickListener {

        void showDropDownMenu(CustomHomeDropdownMenuResp items, int offsetx, int offsety);
    }
}
