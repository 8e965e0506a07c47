/*
 * Builds the custom home page's top search bar from a server-supplied CustomHomeSearchBarResp and
 * sends its taps to search, city selection, scanning, links and drop-down menus. Callers create
 * the view, call setPossessFragment so the host fragment and BaseActivity are known, then call
 * bind with each new config; bind lays out one-line or two-line variants, styles each widget
 * listed in the config, and loads the rotating search-box keywords into a CHomeHotSearchFlipper.
 * The fields layoutLineCount, keywords and hintKeyword carry state from bind to the click
 * handlers. startFlipping and stopFlipping let the host pause and resume the keyword rotation.
 * Every navigation path checks AppInfoUtils.isDiyHomePreview and shows a preview hint instead of
 * leaving the page.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchRightBtnInfo;
import cn.calsaza.nativeui.server.resp.CustomHomeTitleBarSearchKeywordResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeSearchBarBinding;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeCaptureChooseActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeHotSearchAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSearchBarRightBtnInfoAdapter;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import config.AppConfig;

import commodity.TitleBarSearchKeywordPresenter;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

import strings.KeyboardUtil;

public class CHomeSearchBar extends BaseBindingView<ViewCustomHomeSearchBarBinding> {
    
    /**
     * Receives the drop-down menu of a type-3 right button plus x and y offsets, both computed in
     * onRightBtnClick from the tapped button's window position and the right-button list's top.
     */
    public interface DropDownMenuListener {
        void show(CustomHomeDropdownMenuResp data, int offsetX, int offsetY);
    }
    
    private BaseActivity activity;
    private CustomHomeFragment fragment;
    /**
     * Holds 1 for the single-row layout and 2 for the two-row layout. Other values from the server
     * make most per-layout lookups below resolve to null or to the two-row views.
     */
    private int layoutLineCount = 1;
    private CHomeSearchBarRightBtnInfoAdapter rightBtnAdapter;
    private CHomeHotSearchAdapter hotSearchAdapter;
    private DropDownMenuListener dropDownMenuListener;
    /**
     * 保存点击右按钮 x方向的坐标
     */
    private int anchorX = 0;
    
    /**
     * Mirrors what the flipper rotates: the server keyword list as given, or the single hint entry
     * when that list is null or empty. hasMultipleKeywords is derived from its size.
     */
    private final List<CustomHomeTitleBarSearchKeywordResp> keywords = new ArrayList<>();
    /**
     * The hint entry of an empty server list, or null. The search button sends it as no keyword.
     */
    private CustomHomeTitleBarSearchKeywordResp hintKeyword;
    /**
     * True only between a successful startFlipping and the next stopFlipping, so neither call
     * starts or stops the flipper twice.
     */
    private boolean flipping = false;
    /**
     * Set by setupHotKeywords; startFlipping and stopFlipping do nothing while it is false, so a
     * lone keyword or the hint is never rotated.
     */
    private boolean hasMultipleKeywords = false;
    
    public CHomeSearchBar(@NonNull Context context) {
        super(context);
    }
    
    public CHomeSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CHomeSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void initConfigBeforeView() {
        // Reads the site text config before the views are initialised, and refreshText falls back
        // to the localized default search label when the config is null.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }
    
    @Override
    public void initView() {
        super.initView();
        // Both search fields have input disabled, so they serve as tap targets that lead to the
        // search screens and never raise the keyboard here.
        KeyboardUtil.disableInput(getBinding().etSearch);
        KeyboardUtil.disableInput(getBinding().etSearch2);
        getBinding().layoutCity.setOnClickListener(v -> onCityClick(v));
        // 设置右按钮的 recyclerView
        getBinding().rvRightBtn.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The right-button dividers are drawn between items only, because showLastDivider is false
        // and no divider follows the last button.
        getBinding().rvRightBtn.addItemDecoration(
                new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .dividerPaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 12f))
                .showLastDivider(false)
                .build()
        );
        rightBtnAdapter = new CHomeSearchBarRightBtnInfoAdapter(context);
        getBinding().rvRightBtn.setAdapter(rightBtnAdapter);
        // Right-button taps go to onRightBtnClick, which uses the item position to find the tapped
        // child when it has to anchor a drop-down menu.
        rightBtnAdapter.setOnClickItemListener((position, type, data) -> onRightBtnClick(position, type, data));
        
        // hotSearch
        getBinding().rvHotSearch.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        hotSearchAdapter = new CHomeHotSearchAdapter(context);
        getBinding().rvHotSearch.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnClickItemListener((position, type, data) -> onHotKeywordClick(position, type, data));
        
    }
    
    /**
     * Pushes the search label and the site text config to both layout variants and both adapters.
     * Each target is null-checked, so the call is harmless before the binding or the adapters
     * exist. A null config gives both buttons the localized default search string.
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        if (getBinding() != null) {
            getBinding().tvSearch.setText(siteConfig == null ? context.getString(StringRes.search) : siteConfig.getTextSearch());
            getBinding().tvSearch2.setText(siteConfig == null ? context.getString(StringRes.search) : siteConfig.getTextSearch());
        }
        if (rightBtnAdapter != null) {
            rightBtnAdapter.applyTextConfig(siteConfig);
        }
        if (hotSearchAdapter != null) {
            hotSearchAdapter.setTextSiteConfig(siteConfig);
        }
    }
    
    public void setOnClickDropDownMenuListener(DropDownMenuListener listener) {
        this.dropDownMenuListener = listener;
    }
    
    /**
     * Stores the host fragment and casts its activity to BaseActivity. A null fragment leaves the
     * earlier activity in place. setupHotKeywords and openSearch return early while activity is
     * null, so this must run before bind for keywords to appear.
     */
    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            activity = ((BaseActivity) fragment.getActivity());
        }
    }
    
    @Override
    protected ViewCustomHomeSearchBarBinding createBinding() {
        return ViewCustomHomeSearchBarBinding.inflate(LayoutInflater.from(context), this, true);
    }
    
    public void setCityText(String cityName) {
        if (getBinding() != null) {
            getBinding().tvCityName.setText(cityName);
        }
    }
    
    /**
     * Relies on initView having created hotSearchAdapter. The list's visibility is decided
     * separately in bind by widget id 3 and isShowHotKeywords.
     */
    public void refreshHotSearch(List<HotSearchResp> hotSearchList) {
        hotSearchAdapter.refresh(hotSearchList);
    }
    
    /**
     * Applies a full search-bar config. A null info hides the root view and returns. Otherwise the
     * steps run in order: status-bar padding, horizontal margins, hot-search divider, choice of
     * layout variant, widget styling by id, keyword flipper, search box and right buttons. anchorX
     * is reset first so an earlier drop-down anchor never carries over.
     */
    public void bind(CustomHomeSearchBarResp info, CustomHomePageInfoResp pageInfoResp, int statusBarHeight) {
        anchorX = 0;
        if (getBinding() == null) {
            return;
        }
        if (info == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        
        // Adds statusBarHeight to this view's own top padding and applies the result to
        // layoutContainer. With 8px top padding and a 72px status bar, the container gets 80px.
        getBinding().layoutContainer.setPaddingRelative(
                getPaddingStart(),
                getPaddingTop() + statusBarHeight,
                getPaddingEnd(),
                getPaddingBottom()
        );
        
        // 左右边距
        float layoutHorizontalMargin = info.getLayoutHorizontalMargin();
        // Both the one-row layout and the two-row search box get the same dp margin on each side.
        // A margin of 10 at density 3 becomes 30px left and right.
        MarginLayoutParams oneLineLayoutParams = (MarginLayoutParams) getBinding().layoutOneLine.getLayoutParams();
        oneLineLayoutParams.leftMargin = DensityUtil.dp2px(context, layoutHorizontalMargin);
        oneLineLayoutParams.rightMargin = DensityUtil.dp2px(context, layoutHorizontalMargin);
        getBinding().layoutOneLine.setLayoutParams(oneLineLayoutParams);
        MarginLayoutParams twoLineLayoutParams = (MarginLayoutParams) getBinding().layoutSearchBox2.getLayoutParams();
        twoLineLayoutParams.leftMargin = DensityUtil.dp2px(context, layoutHorizontalMargin);
        twoLineLayoutParams.rightMargin = DensityUtil.dp2px(context, layoutHorizontalMargin);
        getBinding().layoutSearchBox2.setLayoutParams(twoLineLayoutParams);
        // hotSearch divider
        removeItemDecorations();
        // Old decorations go through removeItemDecorations before the new divider is added. Its
        // edge paint uses the same horizontal margin as the layouts, and the divider also follows
        // the last hot keyword.
        getBinding().rvHotSearch.addItemDecoration(
                new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .dividerPaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 5f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, layoutHorizontalMargin))
                .showLastDivider(true)
                .build()
        );
        // 布局为几行
        stopFlipping();
        // stopFlipping has just run while layoutLineCount still held the old value, so it stopped
        // the flipper that was actually rotating before the new layout is chosen.
        layoutLineCount = info.getLayoutLineCountValue();
        // Any value other than 1 shows the two-row search box. Later code that picks views only
        // for exactly 1 or 2 leaves its variable null for other values.
        if (layoutLineCount == 1) {
            getBinding().layoutSearchBox.setVisibility(VISIBLE);
            getBinding().layoutSearchBox2.setVisibility(GONE);
        } else {
            getBinding().layoutSearchBox.setVisibility(GONE);
            getBinding().layoutSearchBox2.setVisibility(VISIBLE);
        }
        
        // searchBtn is captured here so that the click listener set under widget 4 calls
        // onSearchBoxClick with the button of the active layout.
        TextView searchBtn = null;
        if (layoutLineCount == 1) {
            searchBtn = getBinding().tvSearch;
        } else if (layoutLineCount == 2) {
            searchBtn = getBinding().tvSearch2;
        }
        EditText searchBox = null;
        if (layoutLineCount == 1) {
            searchBox = getBinding().etSearch;
        } else if (layoutLineCount == 2) {
            searchBox = getBinding().etSearch2;
        }
        if (searchBox != null) {
            KeyboardUtil.disableInput(searchBox);
        }
        
        // 勾选的小组件，也就是要显示的小组件：1-logo | 2-搜索图标 | 3-热门关键词 | 4-搜索按钮 | 5-城市名称
        String siteShowWidgetStr = info.getShowWidgetIds();
        // An empty widget list hides logos, hot search, search icons and search-button containers.
        // City views and search-button text views keep whatever visibility an earlier bind gave
        // them.
        if (TextUtils.isEmpty(siteShowWidgetStr)) {
            getBinding().ivLogoLeft.setVisibility(GONE);
            getBinding().ivLogoRight.setVisibility(GONE);
            getBinding().rvHotSearch.setVisibility(GONE); // hotSearch
            getBinding().ivSearchImage.setVisibility(GONE);
            getBinding().ivSearchImage2.setVisibility(GONE);
            getBinding().layoutSearchBtn.setVisibility(GONE);
            getBinding().layoutSearchBtn2.setVisibility(GONE);
        } else {
            // 样式设置 - 小组件
            // 1 logo
            if (siteShowWidgetStr.contains(String.valueOf(1))) {
                // Widget ids are found with String.contains on the raw string. For "1,3,5" the
                // logo, hot keywords and city are styled, and the search icon and search button
                // are hidden.
                styleLogo(info);
            } else {
                getBinding().ivLogoLeft.setVisibility(GONE);
                getBinding().ivLogoRight.setVisibility(GONE);
            }
            // 5 城市名称
            if (siteShowWidgetStr.contains(String.valueOf(5))) {
                styleCity(info);
            } else {
                getBinding().ivCityFill.setVisibility(GONE);
                getBinding().ivCityOutline.setVisibility(GONE);
                getBinding().tvCityName.setVisibility(GONE); // cityName
            }
            // 3 热门关键词
            if (siteShowWidgetStr.contains(String.valueOf(3))
                    && info.isShowHotKeywords()) {
                // Hot keywords need both widget id 3 and isShowHotKeywords. The adapter then
                // receives the whole config for styling its items.
                getBinding().rvHotSearch.setVisibility(VISIBLE);
                hotSearchAdapter.setSearchBarConfig(info);
            } else {
                getBinding().rvHotSearch.setVisibility(GONE);
            }
            // 2 搜索图标
            if (siteShowWidgetStr.contains(String.valueOf(2))) {
                loadSearchIcon(info, layoutLineCount);
            } else {
                // Only the icon of the active layout is hidden. For a line count other than 1 or 2
                // no icon is found and nothing changes.
                ImageView searchIcon = null;
                if (layoutLineCount == 1) {
                    searchIcon = getBinding().ivSearchImage;
                } else if (layoutLineCount == 2) {
                    searchIcon = getBinding().ivSearchImage2;
                }
                if (searchIcon != null) {
                    searchIcon.setVisibility(GONE);
                }
            }
            // 4 搜索按钮
            if (siteShowWidgetStr.contains(String.valueOf(4))) {
                // 只需要设置 button
                styleSearchButtons(info, layoutLineCount);
                // The listener is attached only when a search button was picked for line count 1
                // or 2. styleSearchButtons has already styled the two-row button for any other
                // value.
                if (searchBtn != null) {
                    TextView finalSearchBtn = searchBtn;
                    searchBtn.setOnClickListener(v -> onSearchBoxClick(finalSearchBtn, v));
                }
            } else {
                // Hides the dividers and the buttons of both layouts, but leaves the
                // layoutSearchBtn containers as they are.
                getBinding().searchBtnDivider.setVisibility(GONE);
                getBinding().tvSearch.setVisibility(GONE);
                getBinding().searchBtnDivider2.setVisibility(GONE);
                getBinding().tvSearch2.setVisibility(GONE);
            }
        }
        // 设置搜索框轮播关键词
        setupHotKeywords(info.getSearchBoxKeywordList(), info.getSearchBoxTextColor());
        
        // 样式设置 - 搜索框
        styleSearchBox(info, layoutLineCount);
        // This runs after styleLogo inside bind, so styleRightButtons reads the current visibility
        // of ivLogoRight when it sets the start padding.
        styleRightButtons(info);
    }
    
    /**
     * 开始轮播关键词
     */
    public void startFlipping() {
        // Acts only when not already flipping, the keyword list has more than one entry and the
        // binding exists. It hides the disabled EditText of the active layout and shows its
        // flipper in its place. With a single keyword or the hint, the EditText stays visible.
        if (!flipping && hasMultipleKeywords && getBinding() != null) {
            // 一行样式
            if (layoutLineCount == 1) {
                KeyboardUtil.disableInput(getBinding().etSearch);
                getBinding().etSearch.setVisibility(GONE);
                getBinding().flipperKeyword.setVisibility(VISIBLE);
            }
            // 两行样式
            else if (layoutLineCount == 2) {
                KeyboardUtil.disableInput(getBinding().etSearch2);
                getBinding().etSearch2.setVisibility(GONE);
                getBinding().flipperKeyword2.setVisibility(VISIBLE);
            }
            
            // Re-checks the list size before marking the flipper as running, so flipping is only
            // true after startFlip has actually been called.
            if (keywords != null && keywords.size() > 1) {
                flipping = true;
                // 一行样式
                if (layoutLineCount == 1) {
                    getBinding().flipperKeyword.startFlip();
                }
                // 两行样式
                else if (layoutLineCount == 2) {
                    getBinding().flipperKeyword2.startFlip();
                }
            }
        }
    }
    
    /**
     * 停止轮播关键词
     */
    public void stopFlipping() {
        // Stops only the flipper of the current layoutLineCount. That is why bind calls it before
        // it changes the line count.
        if (flipping && hasMultipleKeywords && getBinding() != null) {
            flipping = false;
            // 一行样式
            if (layoutLineCount == 1) {
                getBinding().flipperKeyword.stopFlip();
            }
            // 两行样式
            else if (layoutLineCount == 2) {
                getBinding().flipperKeyword2.stopFlip();
            }
        }
    }
    
    
    /**
     * Rebuilds the keyword list and one view per keyword through TitleBarSearchKeywordPresenter,
     * hands both to the active layout's flipper, then starts rotation if there is more than one
     * entry. hintKeyword is cleared on every call, so it is non-null only while the hint is shown.
     */
    private void setupHotKeywords(List<CustomHomeTitleBarSearchKeywordResp> keywordList, String textColor) {
        // The presenters need the activity. Without one, keywords, hintKeyword and the flipper
        // keep their previous state.
        if (activity == null) {
            return;
        }
        List<View> children = new ArrayList<>();
        hintKeyword = null;
        // A null or empty server list becomes one synthetic hint entry of type "0". It is kept in
        // keywords so the flipper has something to show and onSearchBoxClick can recognise it by
        // identity.
        if (keywordList == null || keywordList.isEmpty()) {
            hintKeyword = new CustomHomeTitleBarSearchKeywordResp();
            hintKeyword.setKeyword("请输入关键词");
            hintKeyword.setType("0");
            keywords.clear();
            keywords.add(hintKeyword);
            // hint
            children.add(
                    new TitleBarSearchKeywordPresenter(
                            activity,
                            hintKeyword,
                            textColor
                    ).createView()
            );
        } else {
            // keywords copies the server list as given, null entries included, while only the
            // non-null entries receive views.
            keywords.clear();
            keywords.addAll(keywordList);
            for (CustomHomeTitleBarSearchKeywordResp keyword : keywordList) {
                // A null keyword gets no view, so the flipper can end up with fewer views than
                // keywords entries.
                if (keyword == null) {
                    continue;
                }
                children.add(
                        new TitleBarSearchKeywordPresenter(
                                activity,
                                keyword,
                                textColor
                        ).createView()
                );
            }
        }
        if (getBinding() != null) {
            CHomeHotSearchFlipper target = null;
            // For a line count other than 1 or 2 no flipper is chosen, and the keywords are stored
            // but never shown.
            if (layoutLineCount == 1) {
                target = getBinding().flipperKeyword;
            } else if (layoutLineCount == 2) {
                target = getBinding().flipperKeyword2;
            }
            if (target != null) {
                // The flipper receives the list and the views together. A click on it resolves its
                // current keyword through onFlipperClick.
                target.setKeywordsAndViews(activity, keywords, children);
                CHomeHotSearchFlipper finalTarget = target;
                target.setOnClickListener(v -> onFlipperClick(finalTarget, v));
            }
        }
        // Worked case: an empty server list gives keywords of size 1, so hasMultipleKeywords is
        // false and startFlipping does nothing. A list of three gives true and starts rotation.
        hasMultipleKeywords = keywords.size() > 1;
        startFlipping();
    }
    
    /**
     * Ignores rapid repeat taps, then opens search as a non-button tap. The current keyword's link
     * wins if present; otherwise its text, which may be the hint text, goes to SearchActivity.
     */
    private void onFlipperClick(CHomeHotSearchFlipper target, View v) {
        if (CommonUtil.isFastClick(target)) {
            return;
        }
        CustomHomeTitleBarSearchKeywordResp keyword = target.getCurrentSearchKeyword();
        if (keyword != null && keyword.isDefaultHint()) {
            openSearch(keyword.getKeyword(), keyword.getLink(), false);
        } else {
            openSearch(keyword == null ? null : keyword.getKeyword(), keyword == null ? null : keyword.getLink(), false);
        }
    }
    
    private void removeItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int count = getBinding().rvHotSearch.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            getBinding().rvHotSearch.removeItemDecorationAt(i);
        }
    }
    
    
    
    /**
     * @param keyword       关键词
     * @param itemLink      外链
     * @param fromSearchBox 是否由搜索按钮点击进入搜索
     */
    private void openSearch(String keyword, String itemLink, boolean fromSearchBox) {
        // Does nothing without an activity, and in preview mode only shows the hint. A button tap
        // tries the link first, then the web search page for a keyword, then the native search
        // screen. Any other tap opens the link or the native search with the keyword.
        if (activity == null) {
            return;
        }
        if (!AppInfoUtils.isDiyHomePreview(context)) {
            if (fromSearchBox) {
                // 搜索按钮指定了外链
                if (!TextUtils.isEmpty(itemLink)) {
                    activity.openDetailPage(itemLink);
                }
                // 有关键词
                else if (!TextUtils.isEmpty(keyword)) {
                    // The keyword is URI-encoded and appended to the configured base URL. For "red
                    // shoes" the page is opened with keywords=red%20shoes.
                    final String searchUrl = AppConfig.getInstance().getBaseUrl() + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords=" + Uri.encode(keyword);
                    activity.openDetailPage(searchUrl);
                }
                // 外链和关键词都是空的时候，仍然打开原生搜索界面
                else {
                    // This is reached when the button tap carries neither a link nor a keyword,
                    // which includes the hint entry, because onSearchBoxClick passes null for it.
                    SearchActivity.open(activity);
                }
            } else {
                if (!TextUtils.isEmpty(itemLink)) {
                    activity.openDetailPage(itemLink);
                } else {
                    // The keyword may be null here when the flipper had no current entry.
                    SearchActivity.open(activity, keyword);
                }
            }
        } else {
            activity.showPreviewHint();
        }
    }
    
    private void onCityClick(View v) {
        // click too fast
        if (getBinding() != null && CommonUtil.isFastClick(getBinding().layoutCity)) {
            return;
        }
        // Opens city selection through the host fragment. If setPossessFragment was never called,
        // fragment is null here.
        CitySelectActivity.openFromFragment(fragment, false);
    }
    
    /**
     * Handles only type 1 items, whose data is a CustomHomeSearchRightBtnInfo. A link code that
     * AppInfoUtils recognises as a native module opens that module and skips the type switch.
     * Otherwise link type 2 opens the scanner, 4 opens the item link through CommonUtil, 3 shows
     * the drop-down menu, and any other type opens the link as a detail page.
     */
    private void onRightBtnClick(int position,
                                 int type,
                                 Object data) {
        if (type == 1) {
            CustomHomeSearchRightBtnInfo rightBtnInfo = (CustomHomeSearchRightBtnInfo) data;
            CustomHomeLinkInfoResp linkInfo = rightBtnInfo.getLinkInfo();
            // The native-module shortcut also needs a non-null activity. If it does not apply, the
            // code falls through to the link-type switch.
            String module = linkInfo.getCode();
            if (activity != null && !TextUtils.isEmpty(module)) {
                if (AppInfoUtils.isNativeModule(context, module)) {
                    activity.directMenuModule(module, "");
                    return;
                }
            }
            switch (linkInfo.getTypeValue()) {
                case 2:
                    // 扫一扫
                    if (activity != null && AppInfoUtils.isDiyHomePreview(context)) {
                        activity.showPreviewHint();
                        return;
                    }
                    CaptureActivity.openFromFragment(fragment);
                    break;
                case 4:
                    if (activity != null && AppInfoUtils.isDiyHomePreview(context)) {
                        activity.showPreviewHint();
                        return;
                    }
                    CommonUtil.openLink(activity, rightBtnInfo.getLink());
                    break;
                case 3:
                    // 下拉菜单
                    if (getBinding().rvRightBtn.getMeasuredHeight() > 0 && getBinding().rvRightBtn.getChildAt(position) != null) {
                        // The x offset moves the menu from the right window edge toward the
                        // button's centre, then adds 30dp. With windowWidth 1080, anchorX 900, a
                        // 120px button and density 3: -(1080 - 900 - 60) + 90 = -30. The y offset
                        // is minus the list's top.
                        View viewByPosition = getBinding().rvRightBtn.getChildAt(position);
                        int[] loc = new int[2];
                        viewByPosition.getLocationInWindow(loc);
                        anchorX = loc[0];
                        if (dropDownMenuListener != null) {
                            dropDownMenuListener.show(
                                    rightBtnInfo.getDropdownMenu(),
                                    -(int) (BaseActivity.windowWidth - anchorX - viewByPosition.getWidth() / 2f) + DensityUtil.dp2px(context, 30f),
                                    -getBinding().rvRightBtn.getTop()
                            );
                        }
                    } else {
                        // 尚未取得 anchorX，布局完成后再取 x 坐标
                        getBinding().rvRightBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (getBinding() == null) {
                                    return;
                                }
                                // 这里取 anchorX，需要 rv 已完成测量
                                if (getBinding().rvRightBtn.getMeasuredHeight() > 0) {
                                    // The listener removes itself on the first layout pass that
                                    // finds the list measured, so the menu opens at most once per
                                    // tap from this path. Earlier passes with zero height keep it
                                    // registered.
                                    getBinding().rvRightBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    View viewByPosition = getBinding().rvRightBtn.getChildAt(position);
                                    // After the listener has been removed, a missing child means
                                    // no menu is shown for this tap.
                                    if (viewByPosition == null) {
                                        return;
                                    }
                                    int[] dst = new int[2];
                                    viewByPosition.getLocationInWindow(dst);
                                    anchorX = dst[0];
                                    if (dropDownMenuListener != null) {
                                        dropDownMenuListener.show(
                                                rightBtnInfo.getDropdownMenu(),
                                                -(int) (BaseActivity.windowWidth - anchorX - viewByPosition.getWidth() / 2f) + DensityUtil.dp2px(context, 30f),
                                                -getBinding().rvRightBtn.getTop()
                                        );
                                    }
                                }
                            }
                        });
                    }
                    break;
                default:
                    // Other link types open the item link as a detail page, or only the preview
                    // hint in preview mode. Nothing happens without an activity.
                    if (activity != null) {
                        // 预览模式下只提示不能跳转
                        if (!AppInfoUtils.isDiyHomePreview(context)) {
                            activity.openDetailPage(rightBtnInfo.getLink());
                        } else {
                            activity.showPreviewHint();
                        }
                    }
                    break;
            }
        }
    }
    
    /**
     * data is the hot keyword's link, which is opened as a detail page directly, not through
     * openSearch.
     */
    private void onHotKeywordClick(int position, int type, String data) {
        if (activity != null) {
            // 预览模式下只提示不能跳转
            if (!AppInfoUtils.isDiyHomePreview(context)) {
                activity.openDetailPage(data);
            } else {
                activity.showPreviewHint();
            }
        }
    }
    
    /**
     * Guards against repeat taps, then opens the capture chooser for a result from the host
     * fragment with an empty argument. Nothing happens without a fragment.
     */
    private void onSearchIconClick(ImageView target, View v) {
        // click too fast
        if (CommonUtil.isFastClick(target)) {
            return;
        }
        if (fragment != null) {
            CustomHomeCaptureChooseActivity.startForResult(fragment, "");
        }
    }
    
    /**
     * Takes the keyword currently shown by the active layout's flipper. The hint entry, matched by
     * identity, is sent as a null keyword, while its link, if any, is still passed. With
     * fromSearchBox true, openSearch then prefers link, then keyword, then the native search.
     */
    private void onSearchBoxClick(TextView searchBtn, View v) {
        // click too fast
        if (CommonUtil.isFastClick(searchBtn)) {
            return;
        }
        CHomeHotSearchFlipper target = null;
        if (layoutLineCount == 1) {
            target = getBinding().flipperKeyword;
        } else if (layoutLineCount == 2) {
            target = getBinding().flipperKeyword2;
        }
        CustomHomeTitleBarSearchKeywordResp keyword = target == null ? null : target.getCurrentSearchKeyword();
        openSearch(keyword == null || keyword == hintKeyword ? null : keyword.getKeyword(), keyword == null ? null : keyword.getLink(), true);
    }
    
    /**
     * logo
     */
    private void loadLogo(String logoImg, String logoColor, ImageView logo) {
        // These two values act as maximum width and height in pixels: 100dp and 34dp, which is 300
        // x 102 at density 3.
        final int defaultMinWidth = DensityUtil.dp2px(context, 100f);
        final int defaultMinHeight = DensityUtil.dp2px(context, 34f);
        
        Glide.with(context)
                .load(logoImg)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                    
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // FIT_XY makes the image stretch to the layout params computed below, so
                        // the shown size follows that computation.
                        if (logo.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            logo.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        final ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
                        
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        Logger.i(
                                "loadFitParams intrinsicHeight=" + intrinsicHeight +
                                " intrinsicWidth=" + intrinsicWidth +
                                " maxHeight=" + defaultMinHeight +
                                " maxWidth=" + defaultMinWidth
                        );
                        // 宽高都不超过上限
                        if (intrinsicHeight <= defaultMinHeight && intrinsicWidth <= defaultMinWidth) {
                            // Both sides within the caps keep the drawable's own size. At density
                            // 3 a 240 x 90 logo stays 240 x 90, and one exactly 300 x 102 also
                            // lands here.
                            layoutParams.width = intrinsicWidth;
                            layoutParams.height = intrinsicHeight;
                        }
                        else if ((intrinsicHeight >= defaultMinHeight && intrinsicWidth <= defaultMinWidth)) {
                            // Height over the cap and width within it: height is pinned to the cap
                            // and width is kept, without aspect correction. A 150 x 200 logo
                            // becomes 150 x 102.
                            layoutParams.height = defaultMinHeight;
                            layoutParams.width = intrinsicWidth;
                        }
                        else if ((intrinsicHeight <= defaultMinHeight && intrinsicWidth >= defaultMinWidth)) {
                            // Width over the cap and height within it: width is pinned and height
                            // kept. A 600 x 80 logo becomes 300 x 80.
                            layoutParams.height = intrinsicHeight;
                            layoutParams.width = defaultMinWidth;
                        }
                        // 宽高都超过上限，按比例缩放
                        else if ((intrinsicHeight >= defaultMinHeight && intrinsicWidth >= defaultMinWidth)) {
                            // Both sides exceed the caps, so the side that overshoots its cap more
                            // is pinned to its cap and the other keeps the aspect ratio. Example at
                            // density 3 (caps 300 x 102 px): 900 x 300 gives width 300 and height
                            // round(300 * 300 / 900) = 100 plus vertical padding. 200 x 400 gives
                            // height 102 and width round(200 * 102 / 400) = 51 plus horizontal
                            // padding.
                            if ((long) intrinsicHeight * defaultMinWidth >= (long) intrinsicWidth * defaultMinHeight) {
                                int adjustedWidth = Math.round(intrinsicWidth * ((float) defaultMinHeight / intrinsicHeight));
                                layoutParams.height = defaultMinHeight;
                                layoutParams.width = adjustedWidth + logo.getPaddingLeft() + logo.getPaddingRight();
                            } else {
                                int adjustedHeight = Math.round(intrinsicHeight * ((float) defaultMinWidth / intrinsicWidth));
                                layoutParams.width = defaultMinWidth;
                                layoutParams.height = adjustedHeight + logo.getPaddingTop() + logo.getPaddingBottom();
                            }
                        }
                        logo.setLayoutParams(layoutParams);
                        
                        // The tint is applied only after the size is set and only when a logo
                        // colour is given.
                        if (!TextUtils.isEmpty(logoColor)) {
                            DrawableUtil.tint(logo, logoColor);
                        }
                        
                        // Returning false lets Glide put the drawable into the view as usual after
                        // these adjustments.
                        return false;
                    }
                })
                .into(logo);
    }
    
    
    /**
     * Any line count other than 1 uses the two-row icon. The icon is made visible and always gets
     * the capture-chooser click listener, even when no image is set.
     */
    private void loadSearchIcon(@NonNull CustomHomeSearchBarResp info, int layoutLineCount) {
        ImageView searchIcon;
        if (layoutLineCount == 1) {
            searchIcon = getBinding().ivSearchImage;
        } else {
            searchIcon = getBinding().ivSearchImage2;
        }
        searchIcon.setVisibility(VISIBLE);
        // Without an icon URL, the built-in search icon is set and tinted only when a colour is
        // given. With neither URL nor colour, the view keeps whatever image it already had.
        if (TextUtils.isEmpty(info.getSearchImageIcon())) {
            if (!TextUtils.isEmpty(info.getSearchImageIconColor())) {
                searchIcon.setImageResource(DrawableRes2.ic_search_image);
                DrawableUtil.tint(searchIcon, info.getSearchImageIconColor());
            }
        } else {
            // The network icon is loaded only when ImageLoader allows loading into this view. The
            // tint runs after the resource is ready, so it applies to the loaded image.
            if (ImageLoader.canLoad(context, searchIcon)) {
                ImageView finalSearchIcon = searchIcon;
                Glide.with(context)
                        .load(info.getSearchImageIcon())
                        .fitCenter()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                            
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (!TextUtils.isEmpty(info.getSearchImageIconColor())) {
                                    DrawableUtil.tint(finalSearchIcon, info.getSearchImageIconColor());
                                }
                                return false;
                            }
                        })
                        .into(searchIcon);
            }
        }
        ImageView finalSearchIcon1 = searchIcon;
        searchIcon.setOnClickListener(v -> onSearchIconClick(finalSearchIcon1, v));
        
    }
    
    /**
     * 设置搜索按钮样式
     */
    private void styleSearchButtons(@NonNull CustomHomeSearchBarResp info, int layoutLineCount) {
        // Picks the container, button, divider and icon of the active layout. Any line count other
        // than 1 uses the two-row views.
        if (getBinding() == null) {
            return;
        }
        View btnParent = layoutLineCount == 1 ? getBinding().layoutSearchBtn : getBinding().layoutSearchBtn2;
        TextView searchBtn = layoutLineCount == 1 ? getBinding().tvSearch : getBinding().tvSearch2;
        View searBtnDivider = layoutLineCount == 1 ? getBinding().searchBtnDivider : getBinding().searchBtnDivider2;
        MarginLayoutParams searchBtnParams = (MarginLayoutParams) searchBtn.getLayoutParams();
        MarginLayoutParams searchIconParams = null;
        View searchIconView = null;
        if (layoutLineCount == 1) {
            searchIconView = getBinding().ivSearchImage;
        } else if (layoutLineCount == 2) {
            searchIconView = getBinding().ivSearchImage2;
        }
        if (searchIconView != null) {
            searchIconParams = (MarginLayoutParams) searchIconView.getLayoutParams();
        }
        btnParent.setVisibility(VISIBLE);
        searchBtn.setVisibility(VISIBLE);
        // 按钮样式
        if (info.isBtnDividerStyle()) {
            // Divider style: a transparent, full-height button separated from the text by a
            // visible divider. The button's background colour setting colours both the text and
            // the divider, and the icon gets a 12dp end margin.
            searBtnDivider.setVisibility(VISIBLE);
            searchBtn.setBackgroundColor(Color.TRANSPARENT);
            searchBtnParams.height = LayoutParams.MATCH_PARENT;
            searchBtnParams.rightMargin = 0;
            if (!TextUtils.isEmpty(info.getSearchBtnBgColor())) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the colour strings from the config must be valid colour formats.
                searchBtn.setTextColor(Color.parseColor(info.getSearchBtnBgColor()));
                searBtnDivider.setBackgroundColor(Color.parseColor(info.getSearchBtnBgColor()));
            }
            if (searchIconParams != null) {
                searchIconParams.setMarginEnd(DensityUtil.dp2px(context, 12f));
                searchIconView.setLayoutParams(searchIconParams);
            }
        } else {
            // Filled style: a rounded button inset 3dp from the box's right edge, with a 6dp icon
            // end margin. Its text colour comes from the separate button text colour setting.
            searBtnDivider.setVisibility(GONE);
            if (!TextUtils.isEmpty(info.getSearchBtnTextColor())) {
                searchBtn.setTextColor(Color.parseColor(info.getSearchBtnTextColor()));
            }
            String searchBtnBgColor = TextUtils.isEmpty(info.getSearchBtnBgColor())? "" : info.getSearchBtnBgColor();
            // The button is 6 shorter than the search box, and its radius is half its height,
            // which makes it a pill. A box height of 36 gives a radius of 15 and a button height
            // of dp2px(30), which is 90px at density 3.
            float searchBoxBorderRadius = (info.getSearchBoxHeight() - 6f) / 2;
            if (TextUtils.isEmpty(searchBtnBgColor)) {
                // Without a configured background colour, a fixed two-colour left-to-right
                // gradient with the same radius and no stroke is used.
                searchBtn.setBackground(
                        DrawableUtil.createGradient(context,
                                       new int[]{Color.parseColor("#FFFF4621"),Color.parseColor("#FFF6252F")},
                                       GradientDrawable.Orientation.LEFT_RIGHT,
                                0, 0x00000000, searchBoxBorderRadius, searchBoxBorderRadius, searchBoxBorderRadius, searchBoxBorderRadius
                        )
                );
            } else {
                searchBtn.setBackground(
                        DrawableUtil.createRoundRectFromHex(context,
                                searchBtnBgColor,
                                0, "", searchBoxBorderRadius
                        )
                );
            }
            searchBtnParams.height = DensityUtil.dp2px(context, info.getSearchBoxHeight() - 6f);
            searchBtnParams.rightMargin = DensityUtil.dp2px(context, 3f);
            if (searchIconParams != null) {
                searchIconParams.setMarginEnd(DensityUtil.dp2px(context, 6f));
                searchIconView.setLayoutParams(searchIconParams);
            }
        }
        searchBtn.setLayoutParams(searchBtnParams);
    }
    
    /**
     * 搜索框
     */
    private void styleSearchBox(CustomHomeSearchBarResp info, int layoutLineCount) {
        if (getBinding() == null) {
            return;
        }
        // Styles the active layout's search box: background colour with alpha, height, corner
        // radius, text colour, and the search-box icons of both layouts.
        String searchBoxBgColor = info.getSearchBoxBgColor();
        float searchBoxBgAlpha = info.getSearchBoxBgAlpha();
        // An empty colour string gives an opaque white background. Otherwise the colour is
        // combined with searchBoxBgAlpha by DrawableUtil.colorWithAlpha.
        int searchBoxBgColorWithAlpha = TextUtils.isEmpty(searchBoxBgColor) ? Color.WHITE : DrawableUtil.colorWithAlpha(searchBoxBgAlpha, searchBoxBgColor);
        ViewCustomHomeSearchBarBinding binding = getBinding();
        View searchBox = layoutLineCount == 1 ? binding.layoutSearchBox : binding.layoutSearchBox2;
        TextView searchBtn = layoutLineCount == 1 ? getBinding().etSearch : getBinding().etSearch2;
        float searchBoxHeight = info.getSearchBoxHeight();
        // A height of zero or less keeps the height from the layout XML.
        if (searchBoxHeight > 0f) {
            searchBox.getLayoutParams().height = DensityUtil.dp2px(context, searchBoxHeight);
        }
        searchBox.setBackground(
                DrawableUtil.createRoundRect(context,
                        searchBoxBgColorWithAlpha, 0, 0,
                        info.getSearchBoxBorderRadius()
                )
        );
        
        // The text colour goes to the active EditText, which is held in a TextView variable named
        // searchBtn.
        if (!TextUtils.isEmpty(info.getSearchBoxTextColor())) {
            searchBtn.setTextColor(Color.parseColor(info.getSearchBoxTextColor()));
        }
        
        
        getBinding().ivSearchBoxIcon.setImageResource(DrawableRes2.ic_search_box);
        getBinding().ivSearchBoxIcon2.setImageResource(DrawableRes2.ic_search_box);
        // Both icons are tinted so the inactive layout is already styled when a later bind
        // switches layouts.
        DrawableUtil.tint(getBinding().ivSearchBoxIcon, info.getSearchBoxIconColor());
        DrawableUtil.tint(getBinding().ivSearchBoxIcon2, info.getSearchBoxIconColor());
    }
    
    /**
     * Passes the whole config to the adapter first, then shows the list only when there are
     * buttons. An empty or null list hides it and clears the adapter.
     */
    private void styleRightButtons(@NonNull CustomHomeSearchBarResp info) {
        rightBtnAdapter.applyRightBtnsInfo(info);
        CustomHomeSearchBarResp.RightBtnsInfo rightBtnsInfo = info.getRightBtnsInfo();
        List<CustomHomeSearchRightBtnInfo> rightBtnList = rightBtnsInfo == null ? null : rightBtnsInfo.getRightBtnList();
        if (rightBtnList == null || rightBtnList.isEmpty()) {
            if (getBinding() != null) {
                getBinding().rvRightBtn.setVisibility(View.GONE);
            }
            // Without right buttons, layoutStart gets a 12dp start padding only while the right
            // logo is visible, so the logo keeps its space. With buttons present, the padding is
            // left unchanged.
            rightBtnAdapter.refresh(null);
            // 右侧 logo 显示且没有右按钮时，需要设置 start padding
            int leftPadding = getBinding().ivLogoRight.getVisibility() == View.VISIBLE ? DensityUtil.dp2px(context, 12f) : 0;
            getBinding().layoutStart.setPaddingRelative(
                    leftPadding, 0, 0, 0
            );
        } else {
            if (getBinding() != null) {
                getBinding().rvRightBtn.setVisibility(View.VISIBLE);
            }
            rightBtnAdapter.refresh(rightBtnList);
        }
    }
    
    /**
     * A right-placed logo appears only when an image URL is given, and otherwise both logos are
     * hidden. A left-placed logo is always visible and falls back to the bundled default logo when
     * no URL is given.
     */
    private void styleLogo(@NonNull CustomHomeSearchBarResp info) {
        // logo
        if (info.isLogoLocateRight()) {
            // 放右边；
            if (!TextUtils.isEmpty(info.getLogoImage())) {
                // Exactly one logo view is visible at a time, so only the right one is loaded
                // here.
                getBinding().ivLogoLeft.setVisibility(GONE);
                getBinding().ivLogoRight.setVisibility(VISIBLE);
                if (ImageLoader.canLoad(context, getBinding().ivLogoRight)) {
                    loadLogo(info.getLogoImage(), info.getLogoColor(), getBinding().ivLogoRight);
                }
            } else {
                // 直接将两个都隐藏掉
                getBinding().ivLogoLeft.setVisibility(GONE);
                getBinding().ivLogoRight.setVisibility(GONE);
            }
        } else {
            // 放左边；
            getBinding().ivLogoLeft.setVisibility(VISIBLE);
            getBinding().ivLogoRight.setVisibility(GONE);
            // Loading is skipped when ImageLoader does not allow it for this view, and the view
            // then keeps its current image.
            if (!TextUtils.isEmpty(info.getLogoImage())) {
                if (ImageLoader.canLoad(context, getBinding().ivLogoLeft)) {
                    loadLogo(info.getLogoImage(), info.getLogoColor(), getBinding().ivLogoLeft);
                }
            } else {
                // 默认 logo
                getBinding().ivLogoLeft.setImageResource(DrawableRes2.ic_logo);
            }
        }
    }
    
    /**
     * When the site hides the city, the text and both icons are hidden whatever the config says.
     */
    private void styleCity(@NonNull CustomHomeSearchBarResp info) {
        if (getBinding() == null) {
            return;
        }
        // The site setting from SiteCityUtils takes precedence over widget id 5.
        if (SiteCityUtils.isCityHidden(context)) {
            getBinding().ivCityFill.setVisibility(GONE);
            getBinding().ivCityOutline.setVisibility(GONE);
            getBinding().tvCityName.setVisibility(GONE); // cityName
            return;
        }
        
        String cityIconColor = info.getCityIconColor();
        String cityTextColor = info.getCityTextColor();
        getBinding().tvCityName.setVisibility(VISIBLE); // cityName
        if (!TextUtils.isEmpty(cityTextColor)) {
            getBinding().tvCityName.setTextColor(Color.parseColor(cityTextColor));
        }
        // City style 1 shows the filled icon. Any other value shows the outline icon, tinted with
        // the same city icon colour.
        if (1 == info.getCityStyle()) {
            getBinding().ivCityFill.setVisibility(VISIBLE);
            getBinding().ivCityOutline.setVisibility(GONE);
            DrawableUtil.tint(getBinding().ivCityFill, cityIconColor);
        } else {
            getBinding().ivCityFill.setVisibility(GONE);
            getBinding().ivCityOutline.setVisibility(VISIBLE);
            DrawableUtil.tint(getBinding().ivCityOutline, cityIconColor);
        }
    }
}
