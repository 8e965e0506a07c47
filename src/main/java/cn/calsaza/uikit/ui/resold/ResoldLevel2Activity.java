/*
 * Shows a second-level list of resold items for one module, with a search box, a filter dialog, a
 * hot-tag bar, a grid/list toggle and a tabbed feed, and falls back to a recommended grid when a
 * query finds nothing. onCreate reads the module and keyword extras and loads the localized texts.
 * It then builds the views in initView before initData fires the requests, so every callback finds
 * its views in place. loadInfoList acts as a probe: a positive total switches to the tab pages
 * through showResultContent, and anything else goes to showEmptyResult, which pages through the
 * recommended list with loadPageData and renderPage. The shared filterParams, currentTab and
 * contentVisible state decide which list pull-to-refresh and load-more drive, and EventBus events
 * keep the layout style, message badge and texts in step.
 */
package cn.calsaza.uikit.ui.resold;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnChangeAssignStyle;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoAdapter;
import cn.calsaza.uikit.ui.resold.dialog.ResoldFilterParamsDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldLevelHotTagView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.ResoldApiClient;
import api2.ServerApiClient;

import error.ApiError;

import app.helper.SearchHistoryStore;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import strings.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import res.ResourceColors;
import app.res2.StringRes;

/**
 * Meant to be started through open so the module and keyword extras are present; without a module,
 * tag filtering sends no module id and the hot-tag bar is hidden.
 */
public class ResoldLevel2Activity extends BaseActivity {
    public static final int FIRST_INDEX = 0;                // 首次打开时的标签索引
    /**
     * Extra keys are prefixed with the class's simple name, giving for example
     * "ResoldLevel2Activity.module"; open writes them and onCreate reads them, so both must use
     * these constants.
     */
    private static final String EXTRA_MODULE = ResoldLevel2Activity.class.getSimpleName() + ".module";
    private static final String EXTRA_KEYWORD = ResoldLevel2Activity.class.getSimpleName() + ".searchKeyword";
    private ServerApiClient moduleRepo;
    private ResoldApiClient resoldRepo;
    private Context context;
    private String initialKeyword;
    private ModuleTitleBar titleBar;
    private EditText searchInput;                           // 搜索输入框
    private ImageView clearButton;                          // 清除按钮 
    private ViewGroup searchContainer;                      // 搜索栏后的容器布局
    private String searchHint;                              // 搜索提示文本

    private MenuPanelView menuPanel;                        // 三点按钮菜单面板
    private TabLayout tabLayout;                            // 标签页顶部容器
    private CheckBox staggeredCheckBox;

    private TextView filterButton;                          // 过滤筛选按钮
    private String selectionText;                           // 过滤筛选按钮文本

    private ViewPager viewPager;                            // 内容主体容器

    private TitleFragmentPagerAdapter pagerAdapter;    // 标签页Pager适配器
    /**
     * Changed only by onPageSelected; load-more, pager settling, filter changes and layout
     * switching all act on the fragment at this index.
     */
    private int currentTab = FIRST_INDEX;                   // 当前展示的标签索引
    /**
     * Empty until the first positive probe, when showResultContent fills it with one request per
     * tab type; afterwards it is reused and never rebuilt. A request's cancelable flag marks a tab
     * whose list must be reinitialised the next time the pager settles on it.
     */
    private List<FragmentRequest> tabFragments = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;

    private ResoldLevelHotTagView hotTagView;               // 标签热词
    /**
     * Shared filter state: the search keyword, the dialog selections and the hot-tag label ids are
     * all written here and pushed to the tab fragments; applyFilterParams replaces the whole
     * object.
     */
    private ResoldFilterParams filterParams = new ResoldFilterParams();

    /**
     * Set only by a pull-to-refresh in empty-result mode and cleared when loadPageData answers, so
     * that resetLoadState keeps the old recommended items on screen meanwhile.
     */
    private boolean refreshing = false;
    private String noResultText;                            // 无结果文本
    private String recommendTitle;                          // 为你推荐文本
    private String recommendLabel;                          // 推荐文本
    private String nearbyLabel;                             // 附近文本
    private String newestLabel;                             // 最新文本

    /**
     * Set by showEmptyResult and showResultContent; onRefresh and onLoadMore branch on it to
     * choose between the tab fragments and the recommended list.
     */
    private boolean contentVisible = true;                  // 内容是否展示，false展示错误布局
    private ViewGroup contentContainer;                     // 内容容器
    private ViewGroup resultContainer;                      // 正常显示结果容器
    private ViewGroup errorContainer;                       // 错误提示容器
    private TextView emptyText;                             // 无结果文本
    private TextView recommendText;                         // 为你推荐文本
    private RecyclerView recyclerView;
    private ResoldInfoAdapter infoAdapter;                  // 已发二级列表适配器
    private FixStaggeredGridLayoutManager layoutManager;

    /**
     * Last submitted keyword; leaving search mode with back restores the input to it.
     */
    private String currentKeyword;                          // 当前关键词
    /**
     * Its alpha doubles as the search-mode flag: 1 while the query is being edited, 0 otherwise,
     * and onBackClick and onKeyboardVisibilityChanged read it back.
     */
    private View overlayView;
    /**
     * Module passed in by open; may be null, in which case hot tags are hidden and the filter and
     * share calls fall back to empty strings.
     */
    private FuncResp moduleFunc;

    /**
     * The three requests are fired together and their callbacks may arrive in any order; each
     * updates its own views, while the list probe may also build or refresh the tabs.
     */
    private void loadAll() {
        loadModules();
        loadInfoList();
        loadHotTags();
    }

    /**
     * Requests page 1 only to learn whether the current filters match anything; the items
     * themselves are then loaded by the tab fragments or, when there is no match, by loadPageData.
     */
    private void loadInfoList() {
        String lng = LocationPrefs.getLongitude(context);
        String lat = LocationPrefs.getLatitude(context);
        String tagIds = filterParams == null ? null : filterParams.getTagIds();
        // Tag ids chosen in the filter dialog win; when none are set, the module id is sent
        // instead, and null when there is no module either.
        if (TextUtils.isEmpty(tagIds)) {
            tagIds = moduleFunc == null ? null : moduleFunc.getId();
        }

        // The keyword is read from filterParams, so a submitted search narrows this probe as well
        // as the tab lists.
        resoldRepo.listRecommendedResold(1, lat, lng,
                tagIds,
                (filterParams == null ? null : filterParams.getDistance()),
                (filterParams == null ? null : filterParams.getAddressIds()),
                (filterParams == null ? null : filterParams.getNatures()),
                "",
                (filterParams == null ? null : filterParams.getKeyword()), new ResultCallback<PageResoldInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(PageResoldInfoResp data) {
                        if (data == null) {
                            showEmptyResult();
                        } else {
                            PageInfoResp pageInfo = data.getPageInfo();
                            // A missing page info or a total of 0 or less counts as empty. Any
                            // positive total switches to the tab content.
                            if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                                showEmptyResult();
                            } else {
                                showResultContent();
                            }
                        }
                        // The search overlay is hidden whatever the outcome, which ends search
                        // mode once the answer is known.
                        overlayView.setAlpha(0);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A failed probe is handled like an empty result, so the recommended list
                        // appears rather than an error.
                        showEmptyResult();
                        overlayView.setAlpha(0);
                    }
                });
    }

    /**
     * Ends a recommended-list load that produced nothing usable. Clearing the no-more flag first
     * lets the user retry load-more. On page 1 the list is emptied and the footer hidden; on later
     * pages the items already shown stay and appendData receives null.
     */
    private void finishLoadFailure() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (infoAdapter.getPage() == 1) {
            infoAdapter.refresh(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            infoAdapter.appendData(null);
        }
    }

    /**
     * Pages the recommended list from the server's page info, falling back to the adapter's page
     * when page info is absent. For example, currentPage 2 of totalPage 3 sets loading-more and
     * moves the adapter to page 3, while currentPage 3 of 3, or no page info at all, ends paging
     * and adds the no-more row.
     */
    private void renderPage(PageResoldInfoResp data) {
        if (data == null) return;
        PageInfoResp pageInfo = data.getPageInfo();
        int page = pageInfo == null ? infoAdapter.getPage() : pageInfo.getCurrentPage();
        boolean hasMoreData = pageInfo != null && page < pageInfo.getTotalPage();
        infoAdapter.setLoadingMore(hasMoreData);
        // The page is read before setPage runs, so only a response fetched for page 1 replaces the
        // list and later pages append; items with no image are dropped first.
        infoAdapter.setData(infoAdapter.getPage() == 1, filterValidItems(data.getInfoList()));//第1页时替换原有数据
        if (infoAdapter.isLoadingMore()) {
            infoAdapter.setPage(page + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            infoAdapter.addNoMore();
        }
    }

    /**
     * Making the input unfocusable as well as clearing its focus means the next tap reaches its
     * click listener, onSearchClick, which re-enters search mode through focusSearchInput.
     */
    private void clearSearchFocus() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(searchInput);
    }

    /**
     * Replaces each tab that setupWithViewPager created with an inflated custom view titled from
     * the tab's text, with the first tab starting selected. A fresh holder wraps the custom view
     * on each selection change, so the view itself carries all the state.
     */
    private void setupTabs(TabLayout tabLayout, @NonNull PagerAdapter pagerAdapter) {
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View contentView = View.inflate(context, LayoutRes2.tabItem, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(contentView);
                ResoldItemHolder holder = new ResoldItemHolder(contentView);
                holder.setTitle(tab.getText());
                holder.applyState(i == 0);
            }
        }
        // Added only once, since setupTabs runs only when tabFragments is first filled.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ResoldItemHolder holder = new ResoldItemHolder(tab.getCustomView());
                    holder.applyState(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    ResoldItemHolder holder = new ResoldItemHolder(tab.getCustomView());
                    holder.applyState(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Registered before titleBar is looked up in initView, hence the null guard. When the flag is
     * true, focus is dropped; if search mode is already off (overlay alpha 0), the message tag is
     * shown again and the search bar's end margin widened to 44dp.
     */
    private void onKeyboardVisibilityChanged(boolean visibility) {
        if (null == titleBar) {
            return;
        }

        if (visibility) {
            clearSearchFocus();
            searchContainer.requestLayout();
            if (overlayView.getAlpha() == 0) {
                titleBar.setMsgTagAlpha(1);
                shrinkSearchMargin();
            }
        }
    }

    /**
     * Action codes come from the adapter's click listener: 8 and 28 both open the detail screen
     * and differ only in the boolean passed, and 18 starts a privacy-phone call for the item; any
     * other code is ignored.
     */
    private void onItemAction(int position, int action, ResoldInfoItemResp item) {
        switch (action) {
            case 8:
                ResoldInfoActivity.openWithItem(this, item, false);
                break;
            case 18:
                PrivacyPhoneDialogFragment.callPrivacyPhone(this, item.getId(), "info", "detail", item.getPhone(), item.getMemberName());
                break;
            case 28:
                ResoldInfoActivity.openWithItem(this, item, true);
                break;
        }
    }

    /**
     * Enters search mode: the overlay becomes opaque, and the input becomes editable with the
     * keyboard shown.
     */
    private void onSearchClick(View view) {
        overlayView.setAlpha(1);
        focusSearchInput();
    }

    /**
     * Only the IME search action submits. The typed text, even when empty, becomes currentKeyword
     * and is stored in the "info" search history and in filterParams; loadInfoList then re-probes
     * and decides between tabs and recommendations. Returning false leaves the action unconsumed,
     * so the editor's default handling still runs.
     */
    private boolean onSearchSubmit(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            currentKeyword = searchInput.getText().toString();
            SearchHistoryStore.getInstance().addKeyword("info", currentKeyword);
            clearSearchFocus();
            shrinkSearchMargin();
            titleBar.setMsgTagAlpha(1);
            filterParams.setKeyword(currentKeyword);
            loadInfoList();
        }
        return false;
    }

    /**
     * Filter dialog callback: replaces the whole filter object, closes the dialog and pushes the
     * new params to every tab. The visible tab reloads at once; the others are emptied and flagged
     * cancelable, so they reload when the pager next settles on them.
     */
    private void applyFilterParams(ResoldFilterParamsDialogFragment dialogFragment,
                                   ResoldFilterParams params) {
        filterParams = params;
        dialogFragment.dismissAllowingStateLoss();
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentRequest request = tabFragments.get(i);
            if (null != request && null != request.getFragment()) {
                request.setCancelable(i != currentTab);
                ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
                fragment.setFilterParams(params);
                if (i == currentTab) {
                    fragment.forceRefresh();
                } else {
                    fragment.resetList();
                }
            }
        }
    }

    private void showFilterDialog(View view) {
        ResoldFilterParamsDialogFragment dialog = ResoldFilterParamsDialogFragment
                .newInstance(moduleFunc == null ? "" : moduleFunc.getId(), filterParams);
        dialog.setFilterListener((params) -> applyFilterParams(dialog, params));
        // commitAllowingStateLoss lets the dialog open even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    /**
     * Hot-tag selection: changes only the label ids inside the existing filterParams, keeping the
     * keyword and the dialog choices, then reloads the tabs the same way applyFilterParams does.
     */
    private void applyLabelFilter(List labelIds) {
        filterParams.setLabelIdList(labelIds);
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentRequest request = tabFragments.get(i);
            if (null != request && null != request.getFragment()) {
                request.setCancelable(i != currentTab);
                ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
                fragment.setFilterParams(filterParams);
                if (i == currentTab) {
                    fragment.forceRefresh();
                } else {
                    fragment.resetList();
                }
            }
        }
    }

    /**
     * Persists the grid/list preference first, then swaps backgrounds: white with staggered
     * drawables for the grid, and #FFFAFAFB with list drawables otherwise. Only the current tab is
     * told to switch layout; with no tabs yet, as when initView restores the preference, only the
     * backgrounds change.
     */
    private void onStaggeredToggled(AppBarLayout appBarLayout, CompoundButton buttonView, boolean isChecked) {
        AppInfoUtils.setResoldAssignStyleStaggeredGrid(context, isChecked);
        viewPager.setBackgroundResource(isChecked ? DrawableRes2.pagerBgStaggered : DrawableRes2.pagerBgList);
        contentContainer.setBackgroundResource(isChecked ? DrawableRes2.contentBgStaggered : DrawableRes2.contentBgList);
        refreshLayout.setBackgroundColor(isChecked ? android.graphics.Color.WHITE : Color.parseColor("#FFFAFAFB"));
        if (isChecked) {
            appBarLayout.setBackgroundResource(DrawableRes2.contentBgStaggered);
            loadingFooter.setBackgroundResource(DrawableRes2.contentBgStaggered);
        } else {
            appBarLayout.setBackgroundColor(Color.parseColor("#FFFAFAFB"));
            loadingFooter.setBackgroundColor(Color.parseColor("#FFFAFAFB"));
        }
        if (null == tabFragments || tabFragments.isEmpty()) {
            return;
        }
        ResoldTabFragment fragment = (ResoldTabFragment) tabFragments.get(currentTab).getFragment();
        if (null != fragment) {
            fragment.switchLayout(isChecked);
        }
    }

    /**
     * Fetches the recommended-list page held by the adapter. Both callbacks first clear refreshing
     * and end the refresh spinner. A null body, absent page info, a negative total or an empty
     * item list all go to finishLoadFailure; a total of 0 that still carries items is rendered.
     */
    private void loadPageData() {
        ResultCallback<PageResoldInfoResp, ApiError> callback = new ResultCallback<PageResoldInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                refreshLayout.finishRefresh();
                finishLoadFailure();
            }

            @Override
            public void onSuccess(PageResoldInfoResp data) {
                refreshing = false;
                refreshLayout.finishRefresh();
                if (data == null) {
                    finishLoadFailure();
                } else if (null == data.getPageInfo() || data.getPageInfo().getTotalCount() < 0) {
                    finishLoadFailure();
                } else {
                    List<ResoldInfoItemResp> infoList = data.getInfoList();
                    if (infoList == null || infoList.isEmpty()) {
                        finishLoadFailure();
                    } else {
                        renderPage(data);
                    }
                }
            }
        };
        resoldRepo.listRecResold(infoAdapter.getPage(), callback);
    }

    /**
     * Leaves search mode visually: focus is dropped and the search container's end margin is set
     * to 44dp; each caller also sets the message tag alpha to 1 next to it.
     */
    private void shrinkSearchMargin() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        ((ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams()).setMarginEnd(DensityUtil.dp2px(context, 44));
    }

    /**
     * Narrows the end margin back to 10dp while searching; focusSearchInput pairs it with hiding
     * the message tag.
     */
    private void resetSearchMargin() {
        ((ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams()).setMarginEnd(DensityUtil.dp2px(context, 10));
    }

    /**
     * Keeps, in order, the items that have a cover or at least one image. Null or empty input
     * returns null, while input in which no item qualifies returns an empty list; for example,
     * three items of which only the second has a cover yield a one-item list.
     */
    public List<ResoldInfoItemResp> filterValidItems(List<ResoldInfoItemResp> items) {
        if (null == items || items.isEmpty()) {
            return null;
        }
        List<ResoldInfoItemResp> result = new ArrayList<>();
        for (ResoldInfoItemResp item :
                items) {
            List<String> images = item.getMultiImages();
            if (((null != images) && (!images.isEmpty()))
                    || (!TextUtils.isEmpty(item.getCover()))) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The tag bar is shown only when a module exists and the server returns at least one tag; a
     * failure or an empty list hides it.
     */
    private void loadHotTags() {
        if (null == moduleFunc) {
            hotTagView.setVisibility(View.GONE);
            return;
        }
        resoldRepo.listLevelTags(moduleFunc.getId(),
                new ResultCallback<List<ResoldLevelTagResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        hotTagView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(List<ResoldLevelTagResp> data) {
                        if (data == null || data.isEmpty()) {
                            hotTagView.setVisibility(View.GONE);
                        } else {
                            hotTagView.setTags(data);
                            hotTagView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Fills the title bar's three-dot menu: each module entry is copied field by field into a
     * FuncResp, the type MenuPanelView takes, and the more button is enabled. On failure the
     * button is disabled, so the menu cannot be opened.
     */
    private void loadModules() {
        ResultCallback<List<MoreModuleResp>, ApiError> callback = new ResultCallback<List<MoreModuleResp>, ApiError>() {

            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> menuList = new ArrayList<>();
                for (MoreModuleResp module : data) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    menuList.add(func);
                }
                // 填充数据
                menuPanel.setFuncs(menuList);
            }

            @Override
            public void onFail(ApiError error) {
                // 隐藏三点按钮
                titleBar.setMoreEnabled(false);
            }
        };
        moduleRepo.getMoreModules(callback);
    }

    /**
     * Restarts the recommended list from the adapter's reset state. During a pull-to-refresh the
     * existing items are kept, so the list is not blank while loading; otherwise they are cleared.
     * Each call ends with loadPageData.
     */
    private void resetLoadState() {
        if (null != loadingFooter) {
            loadingFooter.setNoMoreData(false);
        }
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        if (null != infoAdapter) {
            infoAdapter.reset();
            if (!refreshing) {
                infoAdapter.clearItems();
            }
        }
        loadPageData();
    }

    /**
     * Inverse of clearSearchFocus: focusability is restored before requestFocus, which fails on an
     * unfocusable view. The keyboard is then shown, the margin narrowed and the message tag
     * hidden.
     */
    private void focusSearchInput() {
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtil.showKeyboard(searchInput);
        resetSearchMargin();
        titleBar.setMsgTagAlpha(0);
    }

    /**
     * Switches to the no-result layout. Each tab drops its filter params and list, and every tab
     * but the current one is flagged for reinitialisation; the recommended list is then reloaded
     * through resetLoadState.
     */
    private void showEmptyResult() {
        contentVisible = false;
        contentContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        if (null != tabFragments && !tabFragments.isEmpty()) {
            for (int i = 0; i < tabFragments.size(); i++) {
                FragmentRequest request = tabFragments.get(i);
                if (null != request && null != request.getFragment()) {
                    request.setCancelable(i != currentTab);
                    ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
                    fragment.setFilterParams(null);
                    fragment.resetList();
                }
            }
        }
        resetLoadState();
    }

    /**
     * Switches to the tab layout and clears the recommended list. The first call builds one
     * fragment per tab type, all sharing this activity's footer, refresh layout and filter object;
     * later calls reuse them, refreshing the visible tab and emptying the rest.
     */
    private void showResultContent() {
        contentVisible = true;
        contentContainer.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        infoAdapter.reset();
        infoAdapter.clearItems();
        if (null == tabFragments || tabFragments.isEmpty()) {
            // Titles are matched to tab types by index, so tabTypes may have at most three
            // entries. A request starts cancelable when its type is not 0, so only a type-0 tab
            // skips the first lazy reinitialisation.
            String[] titles = {recommendLabel, nearbyLabel, newestLabel};
            for (int i = 0; i < ResoldTabFragment.tabTypes.length; i++) {
                int type = ResoldTabFragment.tabTypes[i];
                ResoldTabFragment fragment = ResoldTabFragment.newInstance(type, moduleFunc);
                fragment.setLoadingFooter(loadingFooter);
                fragment.setRefreshLayout(refreshLayout);
                fragment.setFilterParams(filterParams);
                FragmentRequest request = new FragmentRequest(fragment,
                        (type != 0),
                        titles[i]);
                tabFragments.add(request);
            }
            pagerAdapter.setFragments(tabFragments);
            setupTabs(tabLayout, pagerAdapter);
        } else {
            for (int i = 0; i < tabFragments.size(); i++) {
                FragmentRequest request = tabFragments.get(i);
                if (null != request && null != request.getFragment()) {
                    request.setCancelable(i != currentTab);
                    ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
                    fragment.setFilterParams(filterParams);
                    if (i == currentTab) {
                        fragment.forceRefresh();
                    } else {
                        fragment.resetList();
                    }
                }
            }
        }
    }

    /**
     * Runs from onCreate after initView, so every load callback finds its views.
     */
    @Override
    protected void initData() {
        super.initData();
        loadAll();
    }

    /**
     * Wires all views and listeners; it relies on refreshText having filled the label fields
     * first, because several texts are set here only once.
     */
    @Override
    protected void initView() {
        setKeyboardListener(getView(IdRes.rootLayout), ResoldLevel2Activity.this::onKeyboardVisibilityChanged);
        overlayView = getView(IdRes.overlay);
        resultContainer = getView(IdRes.resultLayout);
        errorContainer = getView(IdRes.emptyLayout);
        emptyText = getView(IdRes.noResultText);
        emptyText.setText(noResultText);
        recommendText = getView(IdRes.recommendTitle);
        recommendText.setText(recommendTitle);
        recyclerView = getView(IdRes.recommendList);
        // A two-column vertical staggered grid for the recommended list.
        layoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        int color = ResourceColors.divider;
        VerticalDividerItemDecoration vertical = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, color, 12.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, color, 6.0F))
                .showLastDivider(true)
                .build();
        // The horizontal decoration is paired with the vertical one, and both draw after the last
        // item too, in the shared divider color.
        RecyclerView.ItemDecoration horizontal = new HorizontalDividerItemDecoration.Builder(context)
                .pairWith(vertical)
                .paint(PaintFactory.createResColorPaint(context, color, 12F))
                .edgePaint(PaintFactory.createResColorPaint(context, color, 12F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(vertical);
        recyclerView.addItemDecoration(horizontal);
        infoAdapter = new ResoldInfoAdapter(context, false);
        infoAdapter.setFullSpan(true);
        recyclerView.setAdapter(infoAdapter);
        infoAdapter.setOnClickItemListener((position, action, item) ->
                ResoldLevel2Activity.this.onItemAction(position, action, item));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near the top of the grid, when the first fully visible position in the first
                // column is at most 2, span assignments are recomputed so that items re-balance
                // between the columns; further down nothing happens.
                int[] arr = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                if (arr != null && arr[0] != RecyclerView.NO_POSITION && arr[0] <= 2) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });

        searchContainer = getView(IdRes.searchLayout);

        titleBar = getView(IdRes.titleBar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        titleBar.setTitle("");
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                // With the overlay showing, back leaves search mode and restores the input to the
                // last submitted keyword, discarding unsubmitted edits; only otherwise does it
                // close the activity.
                if (overlayView.getAlpha() == 1) {
                    overlayView.setAlpha(0);
                    clearSearchFocus();
                    shrinkSearchMargin();
                    searchContainer.requestLayout();
                    titleBar.setMsgTagAlpha(1);
                    searchInput.setText(currentKeyword);
                } else {
                    ResoldLevel2Activity.super.onBackPressed();
                }
            }

            @Override
            public void onMoreClick(boolean b) {
                if (null != menuPanel) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onTitleClick() {

            }
        });

        clearButton = getView(IdRes.clearButton);
        clearButton.setOnClickListener(view -> {
            // A fast-click guard drops repeated taps. The text is cleared in place, or empty text
            // is set when there is no editable, and search mode is entered again.
            if (CommonUtil.isFastClick(clearButton)) {
                return;
            }
            overlayView.setAlpha(1);
            if (searchInput.getEditableText() == null) {
                searchInput.setText("");
            } else {
                searchInput.getEditableText().clear();
            }
            focusSearchInput();
        });

        searchInput = getView(IdRes.searchInput);
        searchInput.setHint(searchHint);
        // The input starts unfocusable, so the first tap opens search mode through onSearchClick
        // instead of editing directly.
        clearSearchFocus();
        if (!TextUtils.isEmpty(initialKeyword)) {
            searchInput.setText(initialKeyword);
        }
        searchInput.setOnClickListener(ResoldLevel2Activity.this::onSearchClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the input holds text.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(ResoldLevel2Activity.this::onSearchSubmit);

        // The menu panel is laid over the whole content and starts hidden, with its badge taken
        // from the stored message count; showMsgCount keeps it current.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(this.getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                directMenuModule(func.getCode(), func.getUrl());
            }

            @Override
            public void onCloseClick() {
                // Shares the module's name, description, url and icon, each falling back to an
                // empty string when there is no module.
                ShareInfoModel shareInfo =
                        new ShareInfoModel(moduleFunc == null ? "" : moduleFunc.getName(),
                                moduleFunc == null ? "" : moduleFunc.getDescription(),
                                moduleFunc == null ? "" : moduleFunc.getUrl(),
                                moduleFunc == null ? "" : moduleFunc.getIconUrl());
                ShareFuncConfig shareConfig =
                        new ShareFuncConfig(moduleFunc == null ? "" : moduleFunc.getUrl());
                openShare(shareInfo, shareConfig);
            }

            @Override
            public void onReportClick() {

            }
        });

        filterButton = getView(IdRes.filterButton);
        filterButton.setText(selectionText);
        filterButton.setOnClickListener(ResoldLevel2Activity.this::showFilterDialog);

        hotTagView = getView(IdRes.hotTagView);
        hotTagView.setIsResoldLevel1(false);
        hotTagView.setOnSelectTagListener(this::applyLabelFilter);

        loadingFooter = getView(IdRes.loadingFooter);
        refreshLayout = getView(IdRes.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // In tab mode, load-more goes to the current tab's fragment, and nothing happens
                // before tabs exist; in empty-result mode it pages the recommended list.
                if (contentVisible) {
                    if (null == tabFragments || tabFragments.isEmpty()) {
                        return;
                    }
                    FragmentRequest request = tabFragments.get(currentTab);
                    if (null == request || null == request.getFragment()) {
                        return;
                    }
                    ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
                    fragment.loadMore();
                } else {
                    loadMoreOrEnd();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // In tab mode, a refresh reruns all three requests and ends the spinner at once,
                // without waiting for them. In empty-result mode it restarts the recommended list,
                // and the spinner ends when loadPageData answers.
                if (contentVisible) {
                    loadAll();
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                } else {
                    refreshing = true;
                    loadingFooter.setNoMoreData(false);
                    refreshLayout.setNoMoreData(false);
                    resetLoadState();
                }
            }
        });

        contentContainer = getView(IdRes.contentLayout);

        viewPager = getView(IdRes.viewPager);
        // Keeps up to three pages on each side alive, so with three tabs no tab fragment is
        // dropped while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // currentTab has already been updated by onPageSelected when the pager settles. A
                // tab flagged cancelable has the flag cleared and its list reinitialised through
                // onTabViewCreated; an unflagged tab only syncs the shared footer and refresh
                // layout with whether it can load more.
                if (ViewPager.SCROLL_STATE_IDLE == state) {
                    FragmentRequest request = tabFragments.get(currentTab);
                    if (request == null || request.getFragment() == null) {
                        return;
                    }
                    ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
                    if (request.isCancelable()) {
                        tabFragments.get(currentTab).setCancelable(false);
                        fragment.onTabViewCreated(fragment.getView());
                    } else {
                        if (fragment.canLoadMore()) {
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
        pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = getView(IdRes.tabLayout);
        // Creates the tabs from the adapter's titles; setupTabs decorates them once the fragments
        // are set.
        tabLayout.setupWithViewPager(viewPager);

        AppBarLayout appBarLayout = getView(IdRes.appBarLayout);
        staggeredCheckBox = getView(IdRes.staggeredCheckBox);
        staggeredCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                this.onStaggeredToggled(appBarLayout, buttonView, isChecked));
        // setChecked calls the listener only when the stored preference differs from the
        // checkbox's current state.
        staggeredCheckBox.setChecked(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
    }

    /**
     * Layout style changed elsewhere: when the checkbox state actually changes, its listener runs
     * onStaggeredToggled, which persists the value and switches the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAssign(EventOnChangeAssignStyle style) {
        if (null != staggeredCheckBox) {
            staggeredCheckBox.setChecked(style.isStaggeredGridAssign());
        }
    }

    /**
     * The order matters. The context and api clients exist before any request, refreshText fills
     * the labels before initView reads them, and initView precedes initData so callbacks never hit
     * unset views. EventBus is registered before the views exist, which is why the subscribers
     * null-check them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        moduleRepo = new ServerApiClient(context);
        resoldRepo = new ResoldApiClient(context);
        recommendTitle = getString(StringRes.recommendForYou);
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activityResoldLevel2);
        Intent intent = getIntent();
        Bundle bundle = intent == null ? null : intent.getExtras();
        moduleFunc = bundle == null ? null : bundle.getParcelable(EXTRA_MODULE);
        // A missing or null keyword becomes an empty string, since getString returns the default
        // in both cases.
        initialKeyword = bundle == null ? "" : bundle.getString(EXTRA_KEYWORD, "");
        currentKeyword = initialKeyword;
        // A non-empty start keyword goes into the filter, so the first probe and the tabs are
        // already searched.
        if (!TextUtils.isEmpty(initialKeyword)) {
            filterParams.setKeyword(initialKeyword);
        }
        this.refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload reload) {
        refreshText();
        loadAll();
    }

    /**
     * The choice is made once for all labels: they all come from the stored site config when one
     * exists, and otherwise all from string resources.
     */
    protected void refreshText() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        searchHint = config == null ? getString(StringRes.searchHint) : config.getTextSearchHint();
        selectionText = config == null ? getString(StringRes.selection) : config.getTextSelection();
        noResultText = config == null ? getString(StringRes.noRelatedResults) : config.getTextNoRelatedResultsAndChangeKeywordTry();
        recommendTitle = config == null ? getString(StringRes.recommendForYou) : config.getTextRecommendForYou();
        recommendLabel = config == null ? getString(StringRes.recommend) : config.getTextRecommend();
        nearbyLabel = config == null ? getString(StringRes.nearby) : config.getTextNearby();
        newestLabel = config == null ? getString(StringRes.newest) : config.getTextNewest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount refreshMsgCount) {
        // A null event counts as zero: the badge shows 0 and the title bar's message tag is
        // hidden, while any positive count shows the tag.
        if (null != menuPanel) {
            menuPanel.setBadgeCount(refreshMsgCount == null ? 0 : refreshMsgCount.getMsgCount());
        }
        if (null != titleBar) {
            titleBar.setMsgTagVisible((refreshMsgCount != null && refreshMsgCount.getMsgCount() > 0));
        }
    }

    /**
     * Load-more for the recommended list, driven by the loading-more flag that renderPage sets:
     * the next page is fetched while the flag is true, and otherwise the footer and the refresh
     * layout are marked as finished.
     */
    public void loadMoreOrEnd() {
        if (infoAdapter.isLoadingMore()) {
            loadingFooter.setNoMoreData(false);
            loadPageData();
        } else {
            loadingFooter.setNoMoreData(true);
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Does nothing when the caller is null or destroyed; the module and keyword travel as extras
     * under the class-prefixed keys that onCreate reads.
     */
    public static void open(Activity activity, FuncResp module, String keyword) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, ResoldLevel2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MODULE, module);
        bundle.putString(EXTRA_KEYWORD, keyword);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
