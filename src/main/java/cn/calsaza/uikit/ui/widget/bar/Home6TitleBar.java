/*
 * Builds the top bar of the Home6 page: a city label, a rotating hot-search strip, a search box
 * and a more button, all inflated from one layout in initView. City, hot-search and search clicks
 * go through the owning Home6Fragment given by setPossessFragment and do nothing until it is set.
 * The more button reports to the listener from setOnClickMoreFuncListener instead. setHotSearches
 * feeds the strip, startHotSearchFlip and stopHotSearchFlip drive it, and refreshText sets the
 * label in front of it from the site text config.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.R;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.Home6Fragment;
import cn.calsaza.uikit.ui.home.SearchActivity;
import cn.calsaza.uikit.ui.home.HotSearchView;
import cn.calsaza.uikit.ui.widget.HotSearchFlipper;

import java.util.ArrayList;
import java.util.List;

public class Home6TitleBar extends BaseView {
    private TextView cityView;
    private TextView hotSearchView;
    private HotSearchFlipper hotSearchFlipper;
    /**
     * Owning page, used to open the city picker, the search page and hot-search URLs; each of
     * those handlers checks it for null.
     */
    private Home6Fragment fragment;
    private OnMoreFuncListener moreListener;

    /**
     * Does nothing if called before initView has bound cityView.
     */
    public void setCityText(String city){
        if(cityView != null)
            cityView.setText(city);
    }

    @Override
    public void initConfigBeforeView() {
        // If this runs before initView, refreshText finds hotSearchView null and sets nothing.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfigResp);
    }

    public Home6TitleBar(@NonNull Context context) {
        super(context);
    }

    public Home6TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.title_bar_layout_home6, this);
        // 城市
        cityView = getView(view, R.id.tv_home6_title_bar_city);
        // Hidden when SiteCityUtils reports a single site city; the click listener stays attached,
        // but a GONE view gets no taps.
        cityView.setVisibility(SiteCityUtils.isSingleSiteCity(context) ? GONE : VISIBLE);
        cityView.setOnClickListener(this::onCityClick);
        // 热搜
        hotSearchView = getView(view, R.id.tv_home_title_bar_hot);
        hotSearchView.setOnClickListener(this::onHotSearchClick);
        // 搜索
        ViewGroup searchBox = getView(view, R.id.ll_home_title_bar_search);
        searchBox.setOnClickListener(v -> onSearchBoxClick(searchBox, v));
        // 更多
        ImageView mImageMore = getView(view, R.id.iv_home_title_bar_more);
        mImageMore.setOnClickListener(this::onMoreClick);
        // 滚动
        hotSearchFlipper = getView(view, R.id.hot_search_flipper);
    }

    private void onCityClick(View view) {
        // The fast-click check is keyed on cityView, so repeated taps inside its window are
        // dropped before the fragment is even checked.
        if (CommonUtil.isFastClick(cityView))
            return;

        if (fragment != null) {
            CitySelectActivity.openFromFragment(fragment, false);
        }
    }

    /**
     * 热搜点击
     */
    private void onHotSearchClick(View view) {
        if (CommonUtil.isFastClick(hotSearchView) || fragment == null)
            return;

        // Opens whichever item the flipper is showing at the moment of the tap, so the URL depends
        // on the current flip position.
        HotSearchResp hotSearch = hotSearchFlipper.getCurrentHotSearch();
        if (hotSearch == null || TextUtils.isEmpty(hotSearch.getUrl()))
            return;

        fragment.openLoadPage(hotSearch.getUrl());
    }

    /**
     * 搜索框点击
     */
    private void onSearchBoxClick(ViewGroup searchBox, View v) {
        if (CommonUtil.isFastClick(searchBox) || fragment == null) return;
        SearchActivity.open(fragment.getActivity());
    }

    /**
     * 更多点击
     */
    private void onMoreClick(View view) {
        // No fast-click guard here, so every tap reaches the listener.
        if (moreListener != null) {
            moreListener.onMoreFuncClick();
        }
    }

    /**
     * 更新热搜列表
     */
    public void setHotSearches(Activity activity, List<HotSearchResp> hotSearches) {
        // Views are built only for non-null items, so a list holding nulls yields fewer views than
        // entries; for example [a, null, b] gives two views while all three entries go to the
        // flipper. A null or empty list passes an empty views list.
        List<View> views = new ArrayList<>();
        if (hotSearches != null && !hotSearches.isEmpty()) {
            for (HotSearchResp item : hotSearches) {
                if (item == null) continue;
                views.add(new HotSearchView(activity, item).createView());
            }
        }
        if (hotSearchFlipper != null) {
            hotSearchFlipper.setHotSearches(activity, hotSearches, views);
        }
    }

    /**
     * 开始滚动热搜
     */
    public void startHotSearchFlip() {
        if (hotSearchFlipper != null) {
            hotSearchFlipper.startFlipping();
        }
    }

    /**
     * 停止滚动热搜
     */
    public void stopHotSearchFlip() {
        if (hotSearchFlipper != null) {
            hotSearchFlipper.stopFlipping();
        }
    }

    /**
     * 刷新文本语种
     */
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        if (hotSearchView != null) {
            // A null config gives the bundled default string; a non-null one uses getTextSearch
            // exactly as returned, with no fallback for empty text.
            hotSearchView.setText(siteConfigResp == null ? context.getString(R.string.home_title_bar_default_hot_search) : siteConfigResp.getTextSearch());
        }
    }

    public void setOnClickMoreFuncListener(OnMoreFuncListener listener) {
        this.moreListener = listener;
    }

    public void setPossessFragment(Home6Fragment fragment) {
        this.fragment = fragment;
    }

    public interface OnMoreFuncListener {
        void onMoreFuncClick();
    }
}
