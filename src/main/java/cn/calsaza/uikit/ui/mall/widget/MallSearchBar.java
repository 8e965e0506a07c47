/*
 * Builds the mall search bar: a city switcher, a search box that flips through hot search words, a
 * search button and a scan button. Each tap is first filtered by CommonUtil.isFastClick. Then,
 * only when the owning MallHomeFragment has been set, it opens city selection, a search dialog,
 * the search list, or the capture chooser with moduleUrl. The box opens the dialog and the button
 * opens the list directly; both start from the word the flipper is currently showing.
 * setHotSearchList records whether hot words exist, and refreshText reads that flag to decide
 * whether to blank the hint. setCityAndSearchAlpha fades the city and search button together and
 * removes them at alpha zero.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.mall.MallCaptureChooseActivity;
import cn.calsaza.uikit.ui.mall.MallHomeFragment;
import cn.calsaza.uikit.ui.mall.MallSearchListActivity;
import cn.calsaza.uikit.ui.widget.HotSearchFlipper;

import java.util.ArrayList;
import java.util.List;

import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import mallviews.HotSearchView;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;

public class MallSearchBar extends BaseView {

    // 切换城市
    private TextView siteCityText;

    // 搜索热词滚动内容
    private HotSearchFlipper hotSearchFlipper;

    // 搜索
    private TextView searchText;

    // 搜索热词提示文字
    private TextView searchInput;

    // 搜索热词滚动内容容器
    private RelativeLayout searchContentLayout;

    // 扫码
    private ImageView captureButton;

    // 首页fragment
    private MallHomeFragment possessFragment;

    // 模块链接
    private String moduleUrl;

    // 是否有搜索热词
    private boolean hasHotSearch = false;

    // 搜索提示文字
    private String hintText;

    public MallSearchBar(@NonNull Context context) {
        super(context);
    }

    public MallSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // Default hint, used until refreshText supplies one from the config.
        hintText = context.getString(StringIds.search_hint);
    }

    @Override
    public void initView() {
        // Attaches the layout to this view; the views below are looked up in it.
        View view = View.inflate(context, LayoutIds.v_mall_search_bar, this);
        // 切换城市
        siteCityText = getView(view, ViewIds.siteCityText);
        siteCityText.setOnClickListener(v -> onSiteCityClick(v));

        // 搜索
        searchText = getView(view, ViewIds.searchText);
        searchText.setOnClickListener(v -> onSearchClick(v));

        // 搜索输入框
        searchInput = getView(view, ViewIds.searchInput);

        // 搜索框
        searchContentLayout = getView(view, ViewIds.searchContentLayout);
        searchContentLayout.setOnClickListener(v -> onSearchContentClick(v));

        // 扫码按钮
        captureButton = getView(view, ViewIds.captureButton);
        captureButton.setOnClickListener(v -> onCaptureClick(v));

        // 搜索热词滚动控件
        hotSearchFlipper = getView(view, ViewIds.hotSearchFlipper);
    }

    // 选择切换城市
    private void onSiteCityClick(View v) {
        if (CommonUtil.isFastClick(siteCityText)) {
            return;
        }

        if (possessFragment != null) {
            CitySelectActivity.openFromFragment(possessFragment, false);
        }
    }

    // 搜索点击
    private void onSearchClick(View v) {

        if (CommonUtil.isFastClick(searchText)) return;

        // The search button skips the dialog and searches at once with the current hot word, or
        // with an empty keyword if there is none.
        openHotSearchList();
    }

    // 搜索视图点击
    private void onSearchContentClick(View v) {
        if (CommonUtil.isFastClick(searchContentLayout)) {
            return;
        }

        showSearchDialog();
    }

    // 扫码按钮点击
    private void onCaptureClick(View v) {
        if (CommonUtil.isFastClick(captureButton)) {
            return;
        }

        if (possessFragment != null) {
            MallCaptureChooseActivity.start(
                    possessFragment,
                    moduleUrl
            );
        }
    }

    // 展示搜索内容对话框
    private void showSearchDialog() {
        if (possessFragment != null) {
            // The dialog is prefilled with the word the flipper is showing now, or with an empty
            // string when it returns null.
            HotSearchResp item = hotSearchFlipper.getCurrentHotSearch();
            SearchDialogFragment searchDialog = SearchDialogFragment.newInstance(
                    "shop",
                    item == null ? "" : item.getKeyword()
            );
            searchDialog.setKeyword(item == null ? "" : item.getKeyword());
            // A search confirmed in the dialog opens the search list with that keyword.
            searchDialog.setOnSearchListener(keyword -> openSearchList(keyword));
            // commitAllowingStateLoss lets the dialog be added even after the fragment's state has
            // been saved. The trade-off is that the dialog may be missing after a restore.
            possessFragment.getChildFragmentManager().beginTransaction()
                    .add(searchDialog, "")
                    .commitAllowingStateLoss();
        }
    }

    private void openSearchList(String keyword) {
        if (possessFragment != null) {
            MallSearchListActivity.open(
                    possessFragment.getActivity(),
                    null,
                    keyword,
                    AppInfoUtils.getMallRedirectToPageType(context)
            );
        }
    }

    // 用当前热词打开搜索列表
    private void openHotSearchList() {
        if (possessFragment != null) {
            HotSearchResp hotSearchResp = hotSearchFlipper.getCurrentHotSearch();
            String keyword = hotSearchResp == null ? "" : hotSearchResp.getKeyword();
            if (possessFragment != null) {
                MallSearchListActivity.open(
                        possessFragment.getActivity(),
                        null,
                        keyword,
                        AppInfoUtils.getMallRedirectToPageType(context)
                );
            }
        }
    }

    public interface OnCityWidthListener {
        void onWidthReady(int width);
    }

    public void setOnCityWidthChangeListener(OnCityWidthListener listener) {

        // When there is a single site city, the listener is never registered and never called.
        if (SiteCityUtils.isSingleSiteCity(context)) return;

        // Waits for a layout pass so that getWidth returns the measured width and not zero.
        siteCityText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the callback fires only once even though later layouts
                // keep happening.
                siteCityText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (listener != null) {
                    listener.onWidthReady(siteCityText.getWidth());
                }
            }
        });
    }

    public RelativeLayout getSearchContentLayout() {
        return searchContentLayout;
    }

    public TextView getSearchTV() {
        return searchText;
    }

    public TextView getSiteCityTV() {
        return siteCityText;
    }

    public void setHotSearchList(Activity activity,
                              List<HotSearchResp> hotSearchList) {

        // Recorded here so that refreshText can decide about the hint without being given the list
        // again.
        hasHotSearch = hotSearchList != null && !hotSearchList.isEmpty();

        List<View> views = new ArrayList<>();

        if (hotSearchList != null && !hotSearchList.isEmpty()) {
            for (HotSearchResp hotSearch : hotSearchList) {
                // Null entries get no view, so views can be shorter than hotSearchList. The
                // flipper receives both lists.
                if (hotSearch == null) continue;
                views.add(new HotSearchView(activity, hotSearch).createView());
            }
        }

        hotSearchFlipper.setHotSearches(
                activity,
                hotSearchList,
                views
        );
        // With hot words present the hint is blanked so it does not sit under the flipping words.
        // With null or no words the configured hint shows.
        if (hotSearchFlipper != null && hotSearchList != null && !hotSearchList.isEmpty()) {
            searchInput.setHint("");
        } else {
            searchInput.setHint(hintText);
        }
    }

    public void startHotSearchFlipping() {
        if (hotSearchFlipper != null) {
            hotSearchFlipper.startAutoFlip();
        }
    }

    public void stopHotSearchFlipping() {
        if (hotSearchFlipper != null) {
            hotSearchFlipper.stopAutoFlip();
        }
    }

    public void refreshText(TextSiteConfigResp configResp) {
        // A null config falls back to the bundled string resources here and for the search button
        // text below.
        hintText = configResp == null ? context.getString(StringIds.search_hint) : configResp.getTextSearchHint();
        // Uses the flag from the last setHotSearchList call, so a text refresh does not bring the
        // hint back over the hot words.
        if (hotSearchFlipper != null && hasHotSearch) {
            searchInput.setHint("");
        } else {
            searchInput.setHint(hintText);
        }
        searchText.setText(
                configResp == null ? context.getString(StringIds.search) : configResp.getTextSearch()
        );
    }

    public void setCity(String city) {

        // With a single site city the city text is never changed.
        if (SiteCityUtils.isSingleSiteCity(context)) return;

        // A null or empty name keeps the city text already shown.
        if (!TextUtils.isEmpty(city)) {
            siteCityText.setText(city);
        }
    }

    /**
     * The city text and the search button always get the same alpha and visibility, except in
     * single-site mode, where the city text is left alone.
     */
    public void setCityAndSearchAlpha(float alpha) {

        if (!SiteCityUtils.isSingleSiteCity(context)) {
            // Values at or below 0 become 0 and the view is set to GONE, so it takes no space or
            // taps. For example, 0.4 shows it at 0.4 alpha, and -0.2 hides it.
            siteCityText.setAlpha(alpha <= 0 ? 0 : alpha);
            siteCityText.setVisibility(alpha <= 0 ? GONE : VISIBLE);
        }

        searchText.setAlpha(alpha <= 0 ? 0 : alpha);
        searchText.setVisibility(alpha <= 0 ? GONE : VISIBLE);

    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setPossessFragment(MallHomeFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
