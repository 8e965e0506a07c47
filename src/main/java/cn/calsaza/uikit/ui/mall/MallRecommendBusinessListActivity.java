/*
 * Runs a recommended-business list screen: a sticky search bar, a filter row with drop-down panels
 * for area, category, sort and more filters, a city-business toggle, and a single paged list
 * fragment inside a pull-to-refresh layout. One shared MallStoreParams object holds every filter
 * choice. Each panel callback updates it, closes the other panels, scrolls the bar back into place
 * and hands the params to the list fragment. Search mode is entered by tapping the bar or clear
 * button and left by back or the IME search action. onCreate must set up text and params before
 * initView, and read the bar's padding only after it.
 */
package cn.calsaza.uikit.ui.mall;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.widget.MallListAreaExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListBusinessParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListParamFilterView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchListCategoryExpandView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.MallApi;
import api2.ServerApiClient;

import app.helper.SearchHistoryStore;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import strings.KeyboardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家推荐列表页
 */
public class MallRecommendBusinessListActivity extends BaseActivity {

    private EditText searchEdit;
    private ImageView clearButton;
    private Context context;
    private MallListTabFragment tabFragment;
    /**
     * Shared filter state given to the list fragment and the filter panel; sort and panel
     * callbacks replace the whole object, while area, category, keyword and city toggle change it
     * in place.
     */
    private MallStoreParams storeParams;
    private MallListParamFilterView paramFilterView;
    private MallListAreaExpandView areaView;
    private MallSearchListCategoryExpandView categoryView;
    private MallListBusinessParamExpandView businessParamView;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private SmartRefreshLayout refreshLayout;
    private LoadingTextFooter loadingTextFooter;
    private ClassicsHeader refreshHeader;

    /**
     * Share fields stay null until loadData's callbacks fill them, so sharing before they return
     * passes nulls to ShareInfoModel.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareUrl;
    private String shareLogo;

    /**
     * Last scroll position seen, used to skip repeat callbacks that carry the same scrollY.
     */
    private int lastScrollY;
    private ConsecutiveScrollView contentScrollView;
    private View searchMask;
    private ViewGroup searchBarLayout;

    /**
     * Padding range for the search bar's collapse animation; the "from" values are read from the
     * inflated layout and the "to" values are 45dp, all set in onCreate after initView.
     */
    private int fromPaddingStart;
    private int toPaddingStart;
    private int fromPaddingEnd;
    private int toPaddingEnd;

    private String searchTitle;
    private String recommendTitle;
    private String cityFilterText;
    private String cityFilterSelectedText;
    private String searchHint;
    /**
     * Keyword of the last submitted search, put back into the box when search mode is left with
     * back, so text typed but never submitted is dropped.
     */
    private String lastKeyword;

    private ServerApiClient dataService;
    private MallApi dataStore;
    private View searchBarMask;
    private CheckBox cbToggleCityBusiness;
    private ViewGroup filterContainer;

    public static final int defaultFlag = 0x000;

    /**
     * Does nothing for a null or destroyed activity, since starting an activity from a destroyed
     * one would fail; the bundle carries no extras.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, MallRecommendBusinessListActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Expects recommendTitle, searchHint and storeParams to be set already, since the title bar,
     * search box, param panel and list fragment read them here.
     */
    @Override
    protected void initView() {
        titleBar = getView(ViewIds.titleLayout);
        // Pushes the title bar below the status bar so it is not drawn under it.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        lp.topMargin = getStatusBarHeight();
        titleBar.setLayoutParams(lp);

        titleBar.setTitle(recommendTitle);

        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                // While search mode is on, back only leaves search mode: it hides the mask,
                // re-enables refresh and the more button, hides the keyboard and restores the last
                // submitted keyword; otherwise it runs the normal back action.
                if (searchMask.getVisibility() == View.VISIBLE) {
                    searchMask.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    resetSearchFocus();
                    restoreSearchBarLayout();

                    searchEdit.requestLayout();
                    titleBar.setMsgTagAlpha(1f);
                    titleBar.setMoreEnabled(true);
                    refreshLayout.setEnableRefresh(true);

                    searchEdit.setText(lastKeyword);
                    return;
                }
                MallRecommendBusinessListActivity.super.onBackPressed();
            }

            @Override
            public void onCirclePost() {

            }

            @Override
            public void onMoreChecked(boolean checked) {
                // Opening the more menu closes every filter panel and unchecks the whole filter
                // row first, so two overlays are never shown at once.
                paramFilterView.uncheckOthers(null);
                businessParamView.hidePanel();
                areaView.showSecondFragment();
                categoryView.dismissWithAnimation();
                if (menuPanel != null) {
                    menuPanel.collapseMenu();
                }
            }
        });

        // The menu panel is added over the whole content view and stays hidden until the title bar
        // opens it; its badge starts from the stored message count.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams panelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, panelLp);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onReportClick() {
            }

            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                directMenuModule(funcResp.getCode(), funcResp.getUrl());
            }

            // This callback opens sharing, built from the share fields that loadData filled in.
            @Override
            public void onCloseClick() {
                ShareInfoModel shareInfo = new ShareInfoModel(shareTitle, shareDescription, shareUrl, shareLogo);
                ShareFuncConfig config = new ShareFuncConfig(shareUrl);
                openShare(shareInfo, config);
            }
        });

        contentScrollView = getView(ViewIds.contentScrollView);
        // Every vertical scroll drives the search bar's padding and title fade through
        // onScrollChanged.
        contentScrollView.setOnVerticalScrollChangeListener((v, scrollY, oldX, oldY) -> onScrollChanged(v, scrollY, oldX, oldY));

        clearButton = getView(ViewIds.clearButton);
        clearButton.setOnClickListener(v -> {
            // Ignores rapid repeated taps on the clear button.
            if (CommonUtil.isFastClick(clearButton)) {
                return;
            }
            // Closes all filter panels, empties the box and then enters search mode, so clear
            // starts a fresh search rather than just wiping text.
            paramFilterView.uncheckOthers(null);
            businessParamView.hidePanel();
            areaView.showSecondFragment();
            categoryView.dismissWithAnimation();

            if (searchEdit.getEditableText() == null) {
                searchEdit.setText("");
            } else {
                searchEdit.getEditableText().clear();
            }
            enterSearchMode();
        });
        searchMask = getView(ViewIds.searchMask);
        // The empty listener makes the mask clickable, so taps on it are consumed and do not reach
        // the list below while searching.
        searchMask.setOnClickListener(v -> {
        });

        searchEdit = getView(ViewIds.searchEdit);
        searchEdit.setHint(searchHint);
        // The box starts unfocusable, so a tap goes to onSearchClick instead of opening the
        // keyboard directly.
        resetSearchFocus();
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
                // Shows the clear button only while the box has text, by alpha rather than
                // visibility, so its layout space is kept.
                clearButton.setAlpha(TextUtils.isEmpty(searchEdit.getText()) ? 0 : 1);
            }
        });
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this::onSearchAction);

        searchBarLayout = getView(ViewIds.searchBarLayout);

        loadingTextFooter = getView(ViewIds.loadingFooter);

        refreshLayout = getView(ViewIds.miniMallRefreshLayout);
        ViewGroup.MarginLayoutParams refreshLayoutLp = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        // Same status-bar offset as the title bar, so the refresh area starts below it.
        refreshLayoutLp.topMargin = getStatusBarHeight();
        refreshLayout.setLayoutParams(refreshLayoutLp);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A fragment that is attached resets and reloads its list; one that is not yet
                // attached only has its list views cleared.
                if (tabFragment != null) {
                    if (tabFragment.isAdded()) {
                        tabFragment.resetAndRefresh();
                    } else {
                        tabFragment.clearListViews();
                    }
                }
                // Also refetches the menu modules and share link; the refresh indicator is
                // finished right away without waiting for those requests.
                reloadData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is ignored until the fragment is attached, since it owns the paging.
                if (tabFragment == null || !tabFragment.isAdded()) return;

                tabFragment.loadMore();
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Passes the footer's drag offset to the scroll view so the sticky header shifts
                // with it.
                contentScrollView.setStickyOffset(offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The header stays invisible until it is pulled more than 60dp, then snaps to
                // fully visible.
                refreshHeader.setAlpha(offset > DensityUtil.dpToPx(context, 60) ? 1f : 0f);
            }
        });

        // Looked up after the listener is set; the listener only reads it when the header moves,
        // which is after initView finishes.
        refreshHeader = getView(ViewIds.refreshHeader);

        filterContainer = getView(ViewIds.filterContainer);
        // Tapping anywhere on the filter row toggles the city checkbox as if it were tapped.
        filterContainer.setOnClickListener(this::onFilterRowClick);
        searchBarMask = getView(ViewIds.searchBarMask);
        cbToggleCityBusiness = getView(ViewIds.cbToggleCityBusiness);
        cbToggleCityBusiness.setOnCheckedChangeListener(this::onCityBusinessToggled);

        paramFilterView = getView(ViewIds.paramFunctionListView);
        // Each filter tab closes the other panels, scrolls the bar to its sticky spot if needed
        // and then opens or closes its own panel by the checked status.
        paramFilterView.setOnClickParamFunctionListener(new MallListParamFilterView.ParamFilterListener() {
            @Override
            public void onCityBuyChanged(boolean status) {
            }

            @Override
            public void onSortChanged(boolean status) {
                areaView.showSecondFragment();
                categoryView.dismissWithAnimation();
                if (status) {
                    scrollToStickyIfNeeded();
                    // Sort and the full filter share one panel; the mode is set before showing so
                    // the right content appears.
                    businessParamView.showSortMode();
                    businessParamView.showPanel();
                } else {
                    businessParamView.hidePanel();
                }
            }

            @Override
            public void onCategoryChanged(boolean status) {
                businessParamView.hidePanel();
                areaView.showSecondFragment();
                if (status) {
                    scrollToStickyIfNeeded();
                    categoryView.show(true);
                } else {
                    categoryView.dismissWithAnimation();
                }
            }

            @Override
            public void onAreaChanged(boolean status) {
                businessParamView.hidePanel();
                categoryView.dismissWithAnimation();
                if (status) {
                    scrollToStickyIfNeeded();
                    areaView.expand();
                } else {
                    areaView.showSecondFragment();
                }
            }

            @Override
            public void onSelectionChanged(boolean status) {
                areaView.showSecondFragment();
                categoryView.dismissWithAnimation();
                if (status) {
                    scrollToStickyIfNeeded();
                    businessParamView.showFilterMode();
                    businessParamView.showPanel();
                } else {
                    businessParamView.hidePanel();
                }
            }

            // The group-buy and open-now tabs only mirror their state into the param panel and do
            // not open a panel.
            @Override
            public void onTuanChanged(boolean status) {
                businessParamView.setOutTuanTagSelectStatus(status);
                scrollToStickyIfNeeded();
            }

            @Override
            public void onInOpeningChanged(boolean status) {
                businessParamView.setOutInOpeningTagSelectStatus(status);
                scrollToStickyIfNeeded();
            }
        });

        areaView = new MallListAreaExpandView(context);
        areaView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams areaLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // All three drop-down panels sit 84dp below the status bar, below the title bar and filter
        // row.
        areaLp.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 84);
        addContentView(areaView, areaLp);
        areaView.setPossessActivity(this);
        areaView.setOnDismissListener(this::onAreaDismissed);
        areaView.setOnSelectAreaListener(this::onAreaSelected);

        categoryView = new MallSearchListCategoryExpandView(context);
        categoryView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams categoryLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryLp.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 84);
        addContentView(categoryView, categoryLp);

        categoryView.setOnDismissListener(this::onCategoryDismissed);
        categoryView.setOnSelectMallCategoryListener(new MallSearchListCategoryExpandView.SelectCategoryListener() {
            @Override
            public void onSelect(MallLowerCategoryResp mallLowerCategoryResp) {
                // Scrolls back before the list reloads with the new type.
                scrollToTop();

                paramFilterView.uncheckOthers(null);
                if (mallLowerCategoryResp != null) {
                    // The type id comes from the panel's selected first-level category, not from
                    // the argument, and is set only when the argument is not null.
                    storeParams.setTypeId(categoryView.getSelectedFirstMallCategory().getId());
                }
                paramFilterView.setCategory(categoryView.getSelectedFirstMallCategory());

                if (tabFragment != null && tabFragment.isAdded()) {
                    // New params reach the list only when the fragment is attached; otherwise they
                    // wait in storeParams.
                    tabFragment.applyStoreParams(storeParams);
                }
            }
        });

        businessParamView = new MallListBusinessParamExpandView(context);
        businessParamView.setBusinessParams(storeParams);
        businessParamView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams bodyLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyLp.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 84);
        addContentView(businessParamView, bodyLp);

        businessParamView.setOnConfigParamListener(new MallListBusinessParamExpandView.OnConfigParamListener() {
            @Override
            public void onParamsChanged(MallStoreParams mallStoreParams, int selectCount) {
                scrollToTop();

                paramFilterView.uncheckOthers(null);
                paramFilterView.setBusinessSelectCount(selectCount);
                // Keeps the filter row's open-now and group-buy tabs in step with the matching
                // values in the panel's params.
                paramFilterView.setInOpeningSelectStatus(mallStoreParams.getOpenTime() != null && mallStoreParams.getOpenTime().equals("1"));
                paramFilterView.setTuanSelectStatus(mallStoreParams.getServiceDiscountList() != null && mallStoreParams.getServiceDiscountList().contains("2"));

                // Replaces the shared params with the panel's object, so later in-place changes go
                // to that object.
                storeParams = mallStoreParams;
                if (tabFragment != null && tabFragment.isAdded()) {
                    tabFragment.applyStoreParams(mallStoreParams);
                }

            }

            @Override
            public void onParamsApplied(MallStoreParams mallStoreParams, int selectCount) {
                scrollToTop();

                paramFilterView.uncheckOthers(null);
                paramFilterView.setBusinessSelectCount(selectCount);

                storeParams = mallStoreParams;
                if (tabFragment != null && tabFragment.isAdded()) {
                    tabFragment.applyStoreParams(mallStoreParams);
                }
            }

            @Override
            public void onDismiss() {
                paramFilterView.uncheckOthers(null);
            }
        });
        businessParamView.setOnSelectSortListener(this::onSortSelected);

        ConsecutivePager viewPager = getView(ViewIds.viewPager);
        // Limit of 3 keeps up to three pages on each side alive; the adapter holds only one
        // fragment.
        viewPager.setOffscreenPageLimit(3);
        NoTitleFragmentPagerAdapter titleFragmentPagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(titleFragmentPagerAdapter);

        // The fragment gets the same params object and refresh layout, so it can end refresh and
        // load-more itself.
        tabFragment = MallListTabFragment.newInstance(3, true, null);
        tabFragment.updateStoreParams(storeParams);
        tabFragment.setRefreshLayout(refreshLayout);

        FragmentRequest fragmentRequest = new FragmentRequest(tabFragment, true, getString(StringIds.common_business), 3);

        titleFragmentPagerAdapter.setFragments(Arrays.asList(fragmentRequest));

        // Posted so the height is set after the pager has been laid out.
        viewPager.post(() -> adjustPagerHeight(viewPager));
    }

    private void onFilterRowClick(View view) {
        cbToggleCityBusiness.performClick();
    }

    /**
     * Skips repeat positions so padding and alpha are only recomputed on real movement.
     */
    private void onScrollChanged(View v, int scrollY, int oldX, int oldY) {
        if (scrollY == lastScrollY) return;
        applyPaddingOffset(scrollY);

        lastScrollY = scrollY;
    }

    /**
     * Moves the bar's start padding from fromPaddingStart toward toPaddingStart by one pixel per
     * scrolled pixel, clamped at the target, and grows the end padding up to toPaddingEnd the same
     * way. With from 30, to 45 and scrollY 5: start 35, rate 25, alpha 25/35 ≈ 0.71; at scrollY
     * 15: start 45, alpha 15/45 ≈ 0.33; at scrollY 30 the title alpha is 0.
     */
    private void applyPaddingOffset(int scrollY) {
        float collapseRate = (fromPaddingStart - scrollY * 1.0F);
        float startPadding;
        if (fromPaddingStart > toPaddingStart) {
            startPadding = fromPaddingStart - scrollY * 1.0F;
            if (startPadding < toPaddingStart) {
                startPadding = toPaddingStart;
            }
        } else {
            startPadding = fromPaddingStart + scrollY * 1.0F;
            if (startPadding > toPaddingStart) {
                startPadding = toPaddingStart;
            }
        }

        float endPadding = fromPaddingEnd + scrollY * 1.0F;
        if (endPadding > toPaddingEnd) {
            endPadding = toPaddingEnd;
        }

        float alpha = collapseRate / startPadding;

        titleBar.getTitleText().setAlpha(alpha);
        searchBarLayout.setPaddingRelative((int) startPadding, searchBarLayout.getPaddingTop(), (int) endPadding, searchBarLayout.getPaddingBottom());
    }

    /**
     * Sort picked in the panel: scroll back, show the sort on the filter row and push the panel's
     * params to the list.
     */
    private void onSortSelected(SelectionParam selectionParam, MallStoreParams mallStoreParams) {
        scrollToTop();

        paramFilterView.uncheckOthers(null);
        paramFilterView.setBusinessSort(selectionParam);

        storeParams = mallStoreParams;
        if (tabFragment != null && tabFragment.isAdded()) {
            tabFragment.applyStoreParams(storeParams);
        }
    }

    private void adjustPagerHeight(ConsecutivePager pager) {
        // Passes 84dp to the pager's height adjustment, the same height the drop-down panels sit
        // below.
        pager.setAdjustHeight(DensityUtil.dpToPx(context, 84));
    }

    private void onSearchClick(View v) {
        paramFilterView.uncheckOthers(null);
        businessParamView.hidePanel();
        areaView.showSecondFragment();
        categoryView.dismissWithAnimation();

        enterSearchMode();
    }

    /**
     * If the bar is not yet stuck, the padding is set as if scrolled 44dp and the view scrolls
     * 44dp so the bar ends in its collapsed spot before focus; refresh and the more button stay
     * off until search mode ends.
     */
    private void enterSearchMode() {
        if (!contentScrollView.theChildIsStick(searchBarLayout)) {
            applyPaddingOffset(DensityUtil.dpToPx(context, 44));
            contentScrollView.scrollBy(0, DensityUtil.dpToPx(context, 44));
        }

        focusSearchInput();

        searchMask.setVisibility(View.VISIBLE);

        titleBar.setMoreEnabled(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Only the search action submits: it saves the keyword to history, leaves search mode and
     * reloads the list.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            titleBar.setTitle(searchTitle);
            final String keyword = searchEdit.getText().toString();
            lastKeyword = keyword;
            SearchHistoryStore.getInstance().addKeyword("shop", keyword);
            searchMask.setVisibility(View.GONE);

            resetSearchFocus();
            restoreSearchBarLayout();

            titleBar.setMsgTagAlpha(1);
            titleBar.setMoreEnabled(true);
            refreshLayout.setEnableRefresh(true);

            // A new keyword clears the type and reloads categories with null, so an old category
            // filter does not narrow the new search.
            storeParams.setKeyword(keyword);
            storeParams.setTypeId("");
            categoryView.loadCategories(null);

            scrollToTop();
            refreshTab();
        }
        // Returns false, so the editor's default handling of the action still runs.
        return false;
    }

    /**
     * Makes the box unfocusable again and sets the end padding to its collapsed size; the keyboard
     * is hidden separately by resetSearchFocus.
     */
    private void restoreSearchBarLayout() {
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);

        searchBarLayout.setPaddingRelative(searchBarLayout.getPaddingStart(), searchBarLayout.getPaddingTop(), toPaddingEnd, searchBarLayout.getPaddingBottom());
    }

    private void expandSearchBar() {
        // Shrinks the end padding to 10dp so the box widens while typing.
        searchBarLayout.setPaddingRelative(searchBarLayout.getPaddingStart(), searchBarLayout.getPaddingTop(), DensityUtil.dpToPx(context, 10), searchBarLayout.getPaddingBottom());
    }

    /**
     * Focus is turned off, not just cleared, so the next tap goes through onSearchClick again.
     */
    private void resetSearchFocus() {
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);

        KeyboardUtil.hideKeyboard(searchEdit);
    }

    /**
     * Changes the toggle's look and text, shows the area tab only when on, and applies the city
     * flag to the list.
     */
    private void onCityBusinessToggled(CompoundButton buttonView, boolean isChecked) {
        searchBarMask.setBackgroundResource(isChecked ? DrawableIds.background_bg_of_filtering_off_and_on : DrawableIds.background_bg_of_filtering_off_and_off);
        cbToggleCityBusiness.setTextColor(Color.parseColor(isChecked ? "#FFFFFFFF" : "#ff000000"));
        cbToggleCityBusiness.setText(isChecked ? cityFilterSelectedText : cityFilterText);
        paramFilterView.setAreaVisible(isChecked);
        storeParams.setCityBusiness(isChecked);
        if (tabFragment != null && tabFragment.isAdded()) {
            tabFragment.applyStoreParams(storeParams);
        }
    }

    private void onAreaDismissed() {
        paramFilterView.uncheckOthers(null);
    }

    /**
     * Area id is changed only for a non-null selection, but the filter row always shows the
     * result, including null.
     */
    private void onAreaSelected(AreaParamResp areaParamResp) {
        scrollToTop();

        paramFilterView.uncheckOthers(null);
        if (areaParamResp != null) {
            storeParams.setAreaId(areaParamResp.getId());
        }
        paramFilterView.setArea(areaParamResp);
        if (tabFragment != null && tabFragment.isAdded()) {
            tabFragment.applyStoreParams(storeParams);
        }
    }

    private void onCategoryDismissed() {
        paramFilterView.uncheckOthers(null);
    }

    /**
     * Loads categories and menu data after initView, since both fill views created there.
     */
    @Override
    protected void initData() {
        scheduleBusinessStyleUpdate();
        categoryView.loadCategories(null);
        reloadData();
    }

    private void applyBusinessStyle() {
        paramFilterView.uncheckOthers(null);
        paramFilterView.setBusinessStyle(cbToggleCityBusiness.isChecked());

        businessParamView.hidePanel();
        areaView.showSecondFragment();
        categoryView.dismissWithAnimation();

        if (tabFragment != null) {
            tabFragment.onTabViewCreated(tabFragment.getView());
        }
    }

    private void scheduleBusinessStyleUpdate() {
        // Delayed by 50ms, giving the views time to be laid out before the filter row style and
        // fragment view are applied.
        titleBar.postDelayed(() -> applyBusinessStyle(), 50);
    }

    /**
     * Re-allows paging and gives the fragment the params again, which is how a submitted search
     * reaches the list.
     */
    private void refreshTab() {
        if (tabFragment == null) return;
        tabFragment.setLoadMoreAllowed(true);
        tabFragment.setStoreParams(storeParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: texts and params are set before initView, which reads them, and padding
        // is read after it, once the bar exists.
        setContentView(LayoutIds.activity_mall_recommend_business_list);

        context = this;
        dataService = new ServerApiClient(context);
        dataStore = new MallApi(context);

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Each label uses the site config text when it exists and the bundled string when not.
        searchTitle = siteConfig == null ? getString(StringIds.hn_other_search_result) : siteConfig.getTextSearchResult();
        recommendTitle = siteConfig == null ? getString(StringIds.hn_business_recommend) : siteConfig.getTextRecommendBusiness();
        cityFilterText = siteConfig == null ? getString(StringIds.hn_business_city_filter_text) : siteConfig.getTextFilterCityBusiness();
        cityFilterSelectedText = siteConfig == null ? getString(StringIds.hn_filter_city_selected_text) : siteConfig.getTextHasFilterCityBusiness();
        searchHint = siteConfig == null ? getString(StringIds.hn_search_hint) : siteConfig.getTextSearchHint();

        lastKeyword = "";

        storeParams = new MallStoreParams(null);

        initView();
        refreshText();
        initData();

        // Taken from the inflated bar, so scrolling before this line would animate from 0.
        fromPaddingStart = searchBarLayout.getPaddingStart();
        toPaddingStart = DensityUtil.dpToPx(context, 45);

        fromPaddingEnd = searchBarLayout.getPaddingEnd();
        toPaddingEnd = DensityUtil.dpToPx(context, 45);
    }

    /**
     * Called on the main thread for the force-reload event; refreshText has no body, so nothing
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        refreshText();
    }

    private void reloadData() {
        loadData();
    }

    /**
     * Starts two separate requests with no set order: one fills the menu and share text, the other
     * the share link.
     */
    private void loadData() {
        dataService.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> moreModules = new ArrayList<>();
                // Copies each module into a FuncResp, which is the type the menu panel and share
                // lookup take.
                for (MoreModuleResp resp : moreModuleResps) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(resp.getName());
                    funcResp.setCode(resp.getCode());
                    funcResp.setIconUrl(resp.getIconUrl());
                    funcResp.setUrl(resp.getUrl());
                    funcResp.setTitle(resp.getTitle());
                    funcResp.setDescription(resp.getDescription());
                    funcResp.setLogo(resp.getLogo());
                    funcResp.setShowH5(resp.isShowH5());
                    moreModules.add(funcResp);
                }

                menuPanel.setFuncs(moreModules);

                // Share texts are set only when a "shop" entry is found; otherwise earlier values
                // stay.
                FuncResp share = getSatisfiedFunc(moreModules, "shop");

                if (share != null) {
                    shareTitle = share.getTitle();
                    shareDescription = share.getDescription();
                    shareLogo = share.getLogo();
                }
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });

        // A failed link request leaves shareUrl as it was.
        dataService.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String s) {
                shareUrl = s;
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void scrollToTop() {
        // Scrolls so the search bar sits at the top with no offset.
        contentScrollView.smoothScrollToChildWithOffset(searchBarLayout, DensityUtil.dpToPx(context, 0));
    }

    private void scrollToStickyIfNeeded() {
        // Same scroll, but only when the bar is not stuck, so an open panel does not jump a list
        // already in place.
        if (!contentScrollView.theChildIsStick(searchBarLayout)) {
            contentScrollView.smoothScrollToChildWithOffset(searchBarLayout, DensityUtil.dpToPx(context, 0));
        }
    }

    private void refreshText() {
    }

    private void focusSearchInput() {
        // Turns focus back on before asking for it, since resetSearchFocus turned it off.
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.findFocus();

        KeyboardUtil.showKeyboard(searchEdit);
        expandSearchBar();

        // Hides the message tag while typing; leaving search mode sets it back to 1.
        titleBar.setMsgTagAlpha(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }

        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }
}
