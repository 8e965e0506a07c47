/*
 * Shows one tab of general-labor listings on a custom home page, either recruitment posts or
 * job-search posts depending on isRecruitment. Constructor data goes through MemoryCache keyed by
 * position: newInstance puts it, onCreate takes it out and onSaveInstanceState puts it back.
 * onTabViewCreated runs applyConfig to build the recycler and adapter, then refreshData resets
 * state and calls requestPage. Each response flows through handleRecruitmentPage or
 * handleJobSearchPage into applyInfiniteItems or applyPagedItems, and ends in finishLoadMoreState,
 * which advances the adapter page or closes the list. A scroll listener calls loadNextPage near
 * the end of the list, and isLoading drops requests made while one is in flight.
 */
package cn.calsaza.uikit.ui.customHome;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.customhome.Pageable;
import app.helper.HomeLinkRouter;
import app.helper.MemoryCache;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import ads.AdLoader;
import ads.BusinessNavigator;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListGeneralLaborAdapter;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.HomeDataClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.BooleanCallback;
import callback.ResultCallback;

/**
 * Pageable is answered from adapter state: canLoadMore mirrors adapter.isLoadingMore, and loadMore
 * is left empty because the scroll listener pages through loadNextPage.
 */
public class CustomHomeListGeneralLaborTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {

    /**
     * Taken from getContext in onCreate and reused afterwards, including by Glide in onDestroy and
     * by inflateBinding.
     */
    private Context context;
    private int childIndex;
    private CustomHomeListResp listResp;
    private CustomHomeListDataConfigResp dataConfig;
    /**
     * Chooses the paging mode: true sends every page through applyInfiniteItems; false caps the
     * list at totalCount through applyPagedItems.
     */
    private boolean isInfiniteLoad;
    /**
     * Only true when paging is not infinite and the response's MoreInfo asks to be shown; then the
     * end of the list gets a view-more entry instead of a no-more marker.
     */
    private boolean showMoreEntry;
    /**
     * When set, requests are made in chunks (16, or pageSize for infinite recruitment) and the
     * list may grow over several pages; otherwise a single request asks for totalCount items.
     */
    private boolean isLastWidget;
    private boolean isTabDefault;
    /**
     * Set in onCreate (16 without config); used for the scroll preload threshold and for infinite
     * recruitment request sizes.
     */
    private int pageSize;
    /**
     * The initial 20 is replaced in onCreate, either by the config value or by the same default of
     * 20.
     */
    private int totalCount = 20;
    private HomeDataClient dataService;
    private CHomeListGeneralLaborAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Last visible position that triggered a preload, so a scroll event at the same position does
     * not request again; refreshData resets it to 0.
     */
    private int preloadPosition = 0;
    private SmartRefreshLayout refreshLayout;

    /**
     * Cleared when any response arrives; while true, refreshData keeps the adapter's current items
     * instead of clearing them.
     */
    private boolean isRefreshing = false;
    /**
     * Guards requestPage against overlapping calls; both onSuccess and onFail clear it at their
     * end.
     */
    private boolean isLoading = false;

    /**
     * A value of 3 stops onViewCreated from building the list, even for the default tab.
     */
    private int tabType = 1;

    boolean hasExpressAd = false;

    boolean expressAdPending = false;

    /**
     * Selects the endpoint, the item class cast in onItemClick and the call tag used for privacy
     * phone calls.
     */
    private boolean isRecruitment = false;

    /**
     * Built once by initExpressAd and reused for every loadExpressAd call made by appendItems and
     * finishLoadMoreState.
     */
    private Object expressAdHolder;
    private String expressAdPositionId;

    /**
     * 加载更多对象
     */
    private LoadingFooter loadingFooter;

    /**
     * Only position and isRecruitment go into the Bundle; the other values go into MemoryCache
     * under keys ending in position, so fragments created with the same position share the same
     * keys until onCreate removes them.
     */
    public static CustomHomeListGeneralLaborTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp dataConfig, int tabType, boolean isTabDefault, int childIndex, int position, boolean isRecruitment, boolean isLastWidget) {
        Bundle args = new Bundle();
        args.putInt("CustomHomeListGeneralLaborTabFragment.position", position);
        args.putBoolean("CustomHomeListGeneralLaborTabFragment.isRecruitment", isRecruitment);

        CustomHomeListGeneralLaborTabFragment fragment = new CustomHomeListGeneralLaborTabFragment();
        fragment.setArguments(args);

        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.listInfo." + position, listInfo);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.listDataConfig." + position, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.childIndex." + position, childIndex);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.tabType." + position, tabType);

        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.tabIsDefault." + position, isTabDefault);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.isLastWidget." + position, isLastWidget);

        return fragment;
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates from the context field, not from the passed inflater; this relies on onCreate
        // having set context before the view is created.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);

        context = getContext();

        dataService =  new HomeDataClient(context);

        Bundle args = getArguments();

        isRecruitment = args != null && args.getBoolean("CustomHomeListGeneralLaborTabFragment.isRecruitment", false);

        int position = 0;
        if (args != null) {
            position = args.getInt("CustomHomeListGeneralLaborTabFragment.position", 0);
        }
        // getAndRemove consumes each entry, so the values are read once; if nothing was stored,
        // listResp and dataConfig stay null and the defaults below (childIndex -1, tabType 1,
        // false flags, 20 and 16) apply.
        listResp = (CustomHomeListResp)MemoryCache.getInstance().getAndRemove("CustomHomeListGeneralLaborTabFragment.listInfo." + position, null);
        dataConfig = (CustomHomeListDataConfigResp)MemoryCache.getInstance().getAndRemove("CustomHomeListGeneralLaborTabFragment.listDataConfig." + position, null);

        // The casts unbox the cached Object, so the stored values must be an Integer or Boolean of
        // the matching kind.
        childIndex = (int)MemoryCache.getInstance().getAndRemove("CustomHomeListGeneralLaborTabFragment.childIndex." + position, -1);

        tabType = (int)MemoryCache.getInstance().getAndRemove("CustomHomeListGeneralLaborTabFragment.tabType." + position, 1);

        isTabDefault = (boolean)MemoryCache.getInstance().getAndRemove("CustomHomeListGeneralLaborTabFragment.tabIsDefault." + position, false);

        isLastWidget = (boolean)MemoryCache.getInstance().getAndRemove("CustomHomeListGeneralLaborTabFragment.isLastWidget." + position, false);

        CustomHomeListResp.MoreInfo moreInfo = listResp == null ? null : listResp.getMoreInfo();

        // Both flags are fixed here for the fragment's life; applyConfig and the page handlers
        // only read them.
        isInfiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        //不是无限加载且有查看更多则显示查看更多按钮
        showMoreEntry = !isInfiniteLoad && moreInfo != null && moreInfo.isShow();

        // With no config, a non-infinite list shows at most 20 items and the preload threshold
        // uses a page size of 16.
        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();

        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the current values back under the same position keys, so a recreated instance
        // finds them in onCreate; position falls back to 0 exactly as onCreate does.
        super.onSaveInstanceState(outState);
        Bundle args = getArguments();
        int position = args == null ? 0 : args.getInt("CustomHomeListGeneralLaborTabFragment.position", 0);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.listInfo." + position, listResp);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.listDataConfig." + position, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.childIndex." + position, childIndex);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.tabType." + position, tabType);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.tabIsDefault." + position, isTabDefault);
        MemoryCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.isLastWidget." + position, isLastWidget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's memory cache is shared by the whole app, so this drops cached images for every
        // screen, not only this tab.
        Glide.get(context).clearMemory();

        if (adapter != null) {
            // Hides the loading footer that showFooterLoading may have left visible while an
            // express ad was loading.
            adapter.hideFooterLoading();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    /**
     * Runs on the main thread and only forwards to onReloadData, which does not fetch the list
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the default tab builds itself on view creation, and tabType 3 never does; other
        // tabs do nothing here and wait for onTabViewCreated.
        if (!isTabDefault || tabType == 3) return;

        onTabViewCreated(view);
    }

    @Override
    protected void onReloadData() {
        // Only calls LanguagePrefs.getSiteConfig; the list itself is requested by onRefreshData,
        // not here.
        LanguagePrefs.getSiteConfig(context);
    }

    @Override
    public void onTabViewCreated(View view) {

        // applyConfig uses getBinding without its own check, so this guard covers it.
        if (getBinding() == null) return;

        // Must run before onRefreshData, because requestPage calls adapter.getPage() without a
        // null check, and hasExpressAd is only known after this call.
        applyConfig();

        onReloadData();
        onRefreshData();
    }

    /**
     * 检查标签下是否有招聘信息
     * 因为有标签招聘隐藏则不显示，通过接口单独查询
     * @param isRecruitment 是否是招聘信息
     */
    public static void checkHasContent(@NonNull HomeDataClient dataService, CustomHomeListDataConfigResp dataConfig, boolean isRecruitment, boolean hideRecruitment, @NonNull final BooleanCallback<Boolean> callback) {

        // The callback's true means no entry was found: without hideRecruitment it answers false
        // at once; otherwise one item of page 1 is fetched, and only a non-empty info list with a
        // positive total gives false.
        if (!hideRecruitment) {
            //未配置隐藏招聘信息
            callback.onResult(false);
            return;
        }

        if (isRecruitment) {
            // Page 1 with size 1 is enough to learn whether at least one entry exists.
            dataService.loadGeneralLaborRecruitmentPage(1, 1, dataConfig, new ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                @Override
                public void onSuccess(PageRecruitGeneralLaborRecruitmentResp data) {

                    if (data == null){
                        callback.onResult(true);
                        return;
                    }

                    PageInfoResp pageInfo = data.getPageInfo();
                    //没有数据则返回
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        callback.onResult(true);
                        return;
                    }
                    if (data.getInfoList() != null && !data.getInfoList().isEmpty()) {
                        callback.onResult(false);
                    }else{
                        callback.onResult(true);
                    }
                }

                @Override
                public void onFail(ApiError error) {
                    // A failed request is reported the same way as an empty result.
                    callback.onResult(true);
                }
            });
        }else{
            // Same check as the recruitment branch, against the job-search endpoint.
            dataService.loadGeneralLaborJobSearchPage(1, 1, dataConfig, new ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
                @Override
                public void onSuccess(PageRecruitGeneralLaborJobSearchResp data) {

                    if (data == null){
                        callback.onResult(true);
                        return;
                    }

                    PageInfoResp pageInfo = data.getPageInfo();
                    //没有数据则返回
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        callback.onResult(true);
                        return;
                    }
                    if (data.getInfoList() != null && !data.getInfoList().isEmpty()) {
                        callback.onResult(false);
                    }else{
                        callback.onResult(true);
                    }
                }

                @Override
                public void onFail(ApiError error) {
                    callback.onResult(true);
                }
            });
        }
    }

    private void clearItemDecorations() {
        if (getBinding() == null) return;

        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Finishes the load-more with failure and leaves the adapter page unchanged, so a later
     * request asks for the same page; on page 1 the list is emptied and the footer hidden,
     * otherwise a null append is passed to the adapter.
     */
    private void handleEmptyResult(){
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.refresh(null);
                if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
            } else {
                adapter.appendData(null);
            }
        }
    }

    /**
     * 处理求职信息分页
     */
    private void handleJobSearchPage(PageRecruitGeneralLaborJobSearchResp page) {

        // requestPage only calls this with data that has page info, a positive total and a
        // non-empty list; this guard handles a null page.
        if (page == null) {
            return;
        }

        PageInfoResp pageInfo = page.getPageInfo();
        boolean hasMore;
        int curPage;
        // Without page info the adapter's current page is kept and the list is treated as
        // finished.
        if (pageInfo == null) {
            curPage = adapter == null ? 1 : adapter.getPage();
            hasMore = false;
        } else {
            curPage = pageInfo.getCurrentPage();
            // For example, currentPage 2 of totalPage 3 gives hasMore true, and
            // finishLoadMoreState then sets the adapter to page 3.
            hasMore = curPage < pageInfo.getTotalPage();
        }

        List<Object> items = new ArrayList<>();
        // Infinite mode takes each page whole, with no cap at totalCount.
        if (isInfiniteLoad) {
            items.addAll(page.getInfoList());
            applyInfiniteItems(hasMore, curPage, items);
        } else {
            if (isLastWidget) {
                // A last widget may fill up to totalCount in chunks of 16. While more than 16
                // remain, the whole page is taken and the list stays open while the server has
                // more pages; totalCount 40 with 16 loaded leaves 24, so another page follows.
                int needLoadCount = totalCount - loadedCount; //总数量与已加载的数量
                if (needLoadCount > 16) {
                    items.addAll(page.getInfoList());
                    loadedCount += page.getInfoList().size();
                    
                    // The split point is half of totalCount when the server holds at least that
                    // many, else half the server total: totalCount 40 with 100 on the server gives
                    // 20, with 30 gives 15; without page info it is 0, so no split is made.
                    applyPagedItems(true, pageInfo == null ? 0 : (pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2), hasMore, curPage, items);
                } else {
                    if (page.getInfoList() != null && page.getInfoList().size() > 0) {
                        // Only the remainder is kept: totalCount 40 with 32 already loaded keeps
                        // at most 8 of the page.
                        items.addAll(page.getInfoList().subList(0, Math.min(page.getInfoList().size(), totalCount - loadedCount)));
                    }
                    
                    // Setting loadedCount to totalCount and hasMore to false ends paging; the
                    // split point then equals loadedCount, so the whole chunk is shown before the
                    // ad request.
                    loadedCount = totalCount;
                    applyPagedItems(true, loadedCount, false, curPage, items);
                }
            }else{
                // One request brought up to totalCount items, split at half its size: 20 items
                // give 10, an ad request, then 10; a single item gives 0 and is shown without an
                // ad request.
                items.addAll(page.getInfoList());
                loadedCount = totalCount;
                applyPagedItems(false, items.size() / 2, false, curPage, items);
            }
        }
    }

    /**
     * 处理招聘信息分页
     */
    private void handleRecruitmentPage(PageRecruitGeneralLaborRecruitmentResp page) {

        // Same steps as handleJobSearchPage for recruitment entries, including the chunk limit of
        // 16 and the totalCount cap.
        if (page == null) {
            return;
        }

        PageInfoResp pageInfo = page.getPageInfo();
        boolean hasMore;
        int curPage;
        if (pageInfo == null) {
            curPage = adapter == null ? 1 : adapter.getPage();
            hasMore = false;
        } else {
            curPage = pageInfo.getCurrentPage();
            hasMore = curPage < pageInfo.getTotalPage();
        }

        List<Object> items = new ArrayList<>();
        if (isInfiniteLoad) {
            items.addAll(page.getInfoList());
            applyInfiniteItems(hasMore, curPage, items);
        } else {
            if (isLastWidget) {
                int needLoadCount = totalCount - loadedCount; //总数量与已加载的数量
                if (needLoadCount > 16) {
                    items.addAll(page.getInfoList());
                    loadedCount += page.getInfoList().size();

                    applyPagedItems(true, pageInfo == null ? 0 : (pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2), hasMore, curPage, items);
                } else {
                    if (page.getInfoList() != null && page.getInfoList().size() > 0) {
                        items.addAll(page.getInfoList().subList(0, Math.min(page.getInfoList().size(), totalCount - loadedCount)));
                    }

                    loadedCount = totalCount;
                    applyPagedItems(true, loadedCount, false, curPage, items);
                }
            }else{
                items.addAll(page.getInfoList());
                loadedCount = totalCount;
                applyPagedItems(false, items.size() / 2, false, curPage, items);
            }
        }
    }

    /**
     * Both ad callbacks feed the adapter: a shown ad view is added as a header view, a detached
     * one as a footer view.
     */
    private void initExpressAd() {
        if (!hasExpressAd) return;
        if (expressAdHolder == null) {
            expressAdHolder = AdLoader.createExpressAd(context, expressAdPositionId, this::onExpressAdShown, this::onExpressAdDetached);
        }
    }

    /**
     * Rebuilds the list's look and a new adapter from dataConfig; with no config the background
     * has no color and zero radius, the list type is 3 and ads stay off.
     */
    private void applyConfig() {
        boolean isCardStyle = dataConfig != null && dataConfig.isCardStyle();
        // Card style uses the card background color, any other style uses the plain background
        // color; an empty color falls back to a background with the radius only.
        String bgColor = isCardStyle ? (dataConfig == null ? null : dataConfig.getCardBgColor()) : (dataConfig == null ? null : dataConfig.getBgColor());
        float radius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().contentLayout.setBackground(DrawableUtil.createBackgroundWithColor(context, bgColor, 0, "", radius));
        } else {
            getBinding().contentLayout.setBackground(DrawableUtil.createBackground(context, 0, 0, 0, radius));
        }

        int listType = dataConfig == null ? 3 : dataConfig.getListTypeValue();
        float dividerWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        float hMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        float marginTop = dataConfig == null ? 0 : dataConfig.getMarginTop();

        setupRecyclerView(listType, dividerWidth, hMargin, marginTop);

        CustomHomeListRecruitConfigResp recruitConfig = dataConfig == null ? null : dataConfig.getRecruitConfig();
        expressAdPositionId = recruitConfig == null ? "" : recruitConfig.getExpressAdPositionId();
        // Ads need the config flag and a non-empty position id; an empty id turns them off even
        // when the flag is set.
        hasExpressAd = recruitConfig != null && recruitConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);

        expressAdPending = false;

        adapter = new CHomeListGeneralLaborAdapter(context, isRecruitment, listResp, dataConfig, recruitConfig);
        getBinding().recyclerView.setAdapter(adapter);
        // List type 4 makes the adapter's items span the full width.
        adapter.setFullSpan(listType == 4);
        adapter.setClickListener(this::onItemClick);
    }

    /**
     * After the ad view is added, a list with no more pages gets its end entry again, chosen as in
     * finishLoadMoreState: view-more first, otherwise no-more for the last widget.
     */
    private void onExpressAdShown(View v) {
        if (adapter != null) {
            adapter.addHeaderView(v);
            if (!adapter.isLoadingMore()) {
                if (showMoreEntry) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }

    private void onExpressAdDetached(View v) {
        if (adapter != null) adapter.addFooterView(v);
    }

    /**
     * type 1 starts a privacy phone call, type 2 opens the item's detail, and type 3 follows the
     * view-more link; the casts assume the adapter's items match isRecruitment, which holds
     * because the adapter is built with the same flag.
     */
    private void onItemClick(int position, int type, Object target) {

        // In home-preview mode every click only shows the preview hint.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity)getActivity()).showPreviewHint();
            return;
        }

        if (target == null) return;

        switch (type) {
            case 1: {
                if (isRecruitment) {
                    RecruitGeneralLaborRecruitmentResp recruit = (RecruitGeneralLaborRecruitmentResp)target;
                    // Recruitment calls pass the contact username with the "zg" tag; job-search
                    // calls below pass the username with "qz".
                    PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity)getActivity(), recruit.getId(), "job", "zg",
                                recruit.getPhone(), recruit.getContactUsername());
                }else{
                    RecruitGeneralLaborJobSearchResp jobSearch = (RecruitGeneralLaborJobSearchResp)target;
                    PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity)getActivity(), jobSearch.getId(), "job", "qz",
                                jobSearch.getPhone(), jobSearch.getUsername());
                }
                break;
            }
            case 2: {
                // Without the native job module the item's URL opens as a web page; with it, the
                // native detail screen gets both the id and the URL.
                if (!AppInfoUtils.isNativeModule(context, "job")) {
                    if (isRecruitment) {
                        openLoadPage(((RecruitGeneralLaborRecruitmentResp)target).getUrl());
                    }else{
                        openLoadPage(((RecruitGeneralLaborJobSearchResp)target).getUrl());
                    }
                } else {
                    if (isRecruitment) {
                        RecruitGeneralLaborRecruitmentResp recruit = (RecruitGeneralLaborRecruitmentResp)target;

                        BusinessNavigator.openRecruitDetail(getActivity(), recruit.getId(), recruit.getUrl());
                    }else{
                        RecruitGeneralLaborJobSearchResp jobSearch=(RecruitGeneralLaborJobSearchResp)target;

                        BusinessNavigator.openJobSearchDetail(getActivity(), jobSearch.getId(),jobSearch.getUrl());
                    }
                }
                break;
            }
            case 3: {
                CustomHomeListResp.MoreInfo data = (CustomHomeListResp.MoreInfo)target;
                HomeLinkRouter.openHomeLinkFromFragment(this, data.getLinkInfo(), data.getLink());
                break;
            }
        }
    }

    /**
     * Installs a new vertical layout manager and converts the horizontal margin from dp to px for
     * both sides, e.g. 12 dp becomes 36 px at density 3.
     */
    private void setupRecyclerView(int listType, float dividerWidth, float horizontalMargin, float marginTop) {

        clearItemDecorations();

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)getBinding().recyclerView.getLayoutParams();
        lp.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        lp.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(lp);

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //判断是否到达底部，然后加载更多
                int position = layoutManager.findLastVisibleItemPosition();

                if (position < 0) return;
                // Each new position past the threshold calls loadNextPage again; requestPage's
                // isLoading flag drops calls made while a request is running.
                if (preloadPosition != position && position >= adapter.getItemCount() - pageSize / 2.f) {
                    preloadPosition = position;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Number of items accepted so far in capped mode; refreshData resets it to 0 and the handlers
     * set it to totalCount once the cap is reached.
     */
    private int loadedCount = 0;

    /**
     * Branches on adapter.isLoadingMore, which the caller has just set from hasMore, so the order
     * of those calls matters.
     */
    private void finishLoadMoreState(boolean isInfinite, int pageIndex, int itemCount) {

        if (adapter != null && adapter.isLoadingMore()) {

            // In infinite mode each further page also asks for one express ad.
            if (hasExpressAd && isInfinite && expressAdHolder != null) {
                adapter.showFooterLoading();
                AdLoader.loadExpressAd(expressAdHolder, 1);
            }

            // The next request asks for pageIndex + 1, e.g. after page 2 the adapter is set to
            // page 3.
            adapter.setPage(pageIndex + 1);
            if (refreshLayout != null) refreshLayout.finishLoadMore(true);
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        } else {
            // On the last infinite page an ad is only requested when that page had at least 5
            // items; capped mode passes 0 here, so its ads come from appendItems instead.
            if (hasExpressAd && isInfinite && itemCount >= 5 && expressAdHolder != null) {
                if (adapter != null) {
                    adapter.showFooterLoading();
                }
                AdLoader.loadExpressAd(expressAdHolder, 1);
            }
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (adapter != null) {
                // The view-more entry takes priority; the no-more marker is added only for the
                // last widget.
                if (showMoreEntry) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * The split point says where the ad request goes between items. Example: totalCount 40 in
     * chunks of 16 with split 20. The first chunk makes loadedCount 16, and 20 is larger, so all
     * 16 are shown without an ad. The second makes loadedCount 32, so the split is 20 − (32 − 16)
     * = 4: 4 items, the ad request, then 12 items.
     */
    private void applyPagedItems(boolean isReload, int firstItemCount, boolean hasMore, int curPage, List<Object> items) {

        if (adapter != null) {

            // Set before finishLoadMoreState runs, because that method decides between advancing
            // the page and closing the list from this flag.
            adapter.setLoadingMore(hasMore);

            // A split point of 0 or less shows every item through one setData call, with no ad
            // request.
            if (firstItemCount > 0) {
                if (isReload) {
                    if (firstItemCount == loadedCount) {
                        appendItems(items, null);
                    }else if (firstItemCount < loadedCount) {
                        int splitIndex = Math.max(0, firstItemCount - (loadedCount - items.size()));
                        appendItems(items.subList(0, splitIndex), items.subList(splitIndex, items.size()));
                    }else{
                        // A split point beyond loadedCount falls in a later chunk, so this chunk
                        // is shown without an ad request.
                        adapter.setData(adapter.getPage() == 1, items);
                    }
                }else{
                    appendItems(items.subList(0, firstItemCount), items.subList(firstItemCount, items.size()));
                }
            } else {
                adapter.setData(adapter.getPage() == 1, items);
            }
        }
        // Paged mode passes false and 0, so finishLoadMoreState requests no ad of its own here.
        finishLoadMoreState(false, curPage, 0);
    }

    /**
     * The head is given the page-1 flag, then an ad is requested when enabled, even if the head is
     * empty; the tail is passed with false because it continues what the head started.
     */
    private void appendItems(List<Object> head, List<Object> tail) {

        if (adapter == null) return;

        if (head != null && !head.isEmpty()) adapter.setData(adapter.getPage() == 1, head);

        if (hasExpressAd && expressAdHolder != null) {
            adapter.showFooterLoading();
            AdLoader.loadExpressAd(expressAdHolder, 1);
        }

        if (tail != null && !tail.isEmpty()) adapter.setData(false, tail);
    }

    /**
     * Infinite pages are shown whole; the item count goes on to finishLoadMoreState for its
     * five-item ad rule.
     */
    private void applyInfiniteItems(boolean hasMore, int curPage, List<Object> items) {
        if (adapter != null) {
            adapter.setLoadingMore(hasMore);
            adapter.setData(adapter.getPage() == 1, items);
        }
        finishLoadMoreState(true, curPage, items.size());
    }

    /**
     * The footer is set from outside and may stay null; every use here checks for null first.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    public void requestPage() {

        // Only one request runs at a time; the flag is cleared at the end of both callbacks.
        if (isLoading) return;
        isLoading = true;

        if (isRecruitment) {
            // The page comes from the adapter, so applyConfig must have run. A last widget asks
            // for pageSize items per page when infinite and 16 when capped; any other tab asks for
            // totalCount items at once, e.g. 20.
            dataService.loadGeneralLaborRecruitmentPage(adapter.getPage(), isLastWidget ? (isInfiniteLoad ? pageSize : 16) : totalCount, dataConfig, new ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                @Override
                public void onSuccess(PageRecruitGeneralLaborRecruitmentResp data) {
                        isRefreshing = false;

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }

                        // A null body, missing page info, a total of zero or less, or an empty
                        // list all go to handleEmptyResult, as does a failed request.
                        if (data == null) {
                            handleEmptyResult();
                        }else{
                            PageInfoResp pageInfo = data.getPageInfo();
                            //没有数据则返回
                            if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                                handleEmptyResult();
                            }else {
                                if (data.getInfoList() != null && !data.getInfoList().isEmpty()) {
                                    handleRecruitmentPage(data);
                                }else{
                                    handleEmptyResult();
                                }
                            }
                        }

                        isLoading = false;
                }

                @Override
                public void onFail(ApiError error) {
                    isRefreshing = false;

                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                    handleEmptyResult();

                    isLoading = false;
                }
            });
        } else {
            // Job search asks for 16 per page for the last widget even in infinite mode, where the
            // recruitment branch uses pageSize.
            dataService.loadGeneralLaborJobSearchPage(adapter.getPage(), isLastWidget ? 16 : totalCount, dataConfig, new ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
                @Override
                public void onSuccess(PageRecruitGeneralLaborJobSearchResp data) {
                    isRefreshing = false;

                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                    if (data == null) {
                        handleEmptyResult();
                    } else {
                        PageInfoResp pageInfo = data.getPageInfo();
                        //没有数据则返回
                        if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                            handleEmptyResult();
                        } else {
                            if (data.getInfoList() != null && !data.getInfoList().isEmpty()) {
                                handleJobSearchPage(data);
                            } else {
                                handleEmptyResult();
                            }
                        }
                    }

                    isLoading = false;
                }

                @Override
                public void onFail(ApiError error) {
                    isRefreshing = false;

                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                    handleEmptyResult();

                    isLoading = false;
                }
            });
        }
    }

    public void refreshData() {

        // Resetting preloadPosition lets the scroll listener fire again, and resetting loadedCount
        // restarts the totalCount cap.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);

        if (adapter != null) {
            adapter.reset();
            adapter.hideFooterLoading();
            // While isRefreshing is true the current items stay in the adapter instead of being
            // cleared before the request.
            if (!isRefreshing) adapter.clearItems();
        }

        requestPage();
    }

    @Override
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    /**
     * Paging here is driven by the scroll listener through loadNextPage, so this Pageable hook does
     * nothing.
     */
    @Override
    public void loadMore() {
    }

    /**
     * Does not check isLoading itself; requestPage does.
     */
    public void loadNextPage() {

        // When the adapter has no more pages, both footers are only marked finished and no request
        // is made.
        if (adapter == null || !adapter.isLoadingMore()) {
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        if (loadingFooter != null) loadingFooter.setNoMoreData(false);

        requestPage();
    }

    /**
     * Package-private; the layout may stay null, and every use checks for null.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onRefreshData() {

        // The ad holder must exist before refreshData so the first page's ad requests have
        // something to load into; hasExpressAd is only known after applyConfig.
        if (hasExpressAd) initExpressAd();

        refreshData();
    }
}
