/*
 * Shows one tab of house listings on a customizable home page, fetching pages from HomeDataClient
 * and optionally placing an express ad inside the list. newInstance stores its arguments in
 * MemoryCache under keys suffixed with the position, and onCreate reads them back into fields.
 * Loading runs through onTabViewCreated: applyListStyle builds the adapter, onRefreshData calls
 * resetAndLoad, and loadHouses fetches a page. handleHouseResponse then hands the items to
 * applyInfiniteItems or applyPagedItems, both of which end in updateLoadMoreState. Scrolling near
 * the end calls loadNextPage, and the isRequesting flag keeps loadHouses from starting a second
 * request while one is pending.
 */
package cn.calsaza.uikit.ui.customHome;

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

import ads.AdLoader;

import api2.HomeDataClient;

import callback.ValueCallback;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListHouseConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageHouseResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListHouseAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.helper.HomeLinkRouter;
import app.helper.MemoryCache;

import java.util.ArrayList;
import java.util.List;

import error.ApiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.customhome.Pageable;

import callback.ResultCallback;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * Implements Pageable through canLoadMore and loadMore, but paging itself is driven by the scroll
 * listener and loadNextPage.
 */
public class CustomHomeListHouseTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {

    /**
     * Last visible position that triggered a preload. The scroll listener skips a position equal
     * to it, so the same position cannot fire loadNextPage twice in a row.
     */
    private int preloadPosition = 0;
    /**
     * Read only in resetAndLoad, where false lets the adapter's items be cleared. Both request
     * callbacks set it to false.
     */
    private boolean isLoading = false;
    /**
     * True while loadHouses waits for a response. Both callbacks clear it, so a failed request
     * still allows the next one.
     */
    private boolean isRequesting = false;
    private LoadingFooter loadingFooter;
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Read from MemoryCache in onCreate. A value of 3 stops onViewCreated from loading, even for
     * the default tab.
     */
    private int tabType = 1;
    private int childIndex;
    private boolean tabIsDefault;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp dataConfig;
    private CHomeListHouseAdapter adapter;
    /**
     * Selects which list of the response handleHouseResponse reads. Values 2 to 8 each pick a
     * specific list, and any other value picks the new-house list.
     */
    private int houseType;
    /**
     * When true, the list is capped at totalCount and fetched in batches of 16 (or pageSize with
     * infinite loading), and a no-more row can close the list.
     */
    private boolean isLastWidget;
    boolean showExpressAd = false;
    boolean expressAdLoaded = false;
    private int pageSize;
    private boolean infiniteLoad = false;
    /**
     * True only without infinite loading and when the list info carries more info that is marked
     * to show.
     */
    private boolean showMoreButton;
    /**
     * Cap on the items a non-infinite list shows. onCreate replaces the default 20 with the config
     * value.
     */
    private int totalCount = 20;
    /**
     * Items counted so far toward totalCount. It grows by 16 per full batch and jumps to
     * totalCount on the final one.
     */
    private int loadedCount = 0;

    /**
     * Replaces the layout manager, applies the dp margin to both sides converted to px, and adds a
     * scroll listener that preloads the next page.
     */
    private void setupRecyclerView(int listType, float dividerWidth, float margin, float marginTop) {
        removeItemDecorations();

        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().b.setLayoutManager(layoutManager);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().b.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(context, margin);
        layoutParams.rightMargin = DensityUtil.dp2px(context, margin);
        getBinding().b.setLayoutParams(layoutParams);

        getBinding().b.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns a negative value when no item is laid out,
                // so there is nothing to measure yet.
                final int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastItemPosition < 0) {
                    return;
                }
                // Preloads once the last visible item reaches the final half page. With pageSize
                // 16 and 40 items, position 32 or higher calls loadNextPage.
                if (preloadPosition != lastItemPosition && lastItemPosition >= adapter.getItemCount() - pageSize / 2.0f) {
                    preloadPosition = lastItemPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadNextPage();
                }
            }
        });
    }

    private void removeItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().b.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        // Removes from the highest index down so the indices still to be removed stay valid during
        // the loop.
        for (int i = itemDecorationCount - 1; i >= 0; i--) {
            getBinding().b.removeItemDecorationAt(i);
        }
    }

    /**
     * Handles a failed or empty response. It re-enables loading on the refresh layout and ends its
     * load-more as unsuccessful. It then clears the list and hides the footer on page 1, or passes
     * null to appendItems on a later page.
     */
    private void resetLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter == null) {
            return;
        }
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
        } else {
            adapter.appendItems(null);
        }
    }

    /**
     * Picks the list matching houseType, then takes one of three paths. Infinite loading passes
     * the whole page on with a next-page flag. A last widget counts items toward totalCount in
     * batches of 16. Any other widget takes one batch and splits it in half around the ad.
     */
    private void handleHouseResponse(PageHouseResp response) {
        if (response == null) {
            return;
        }

        final PageInfoResp pageInfo = response.getPageInfo();
        final int currentPage;
        List<Object> result;
        if (pageInfo == null) {
            // Without page info, the current page comes from the adapter, or is 1 when there is no
            // adapter. loadHouses only passes on responses that have page info.
            currentPage = adapter == null ? 1 : adapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }

        if (houseType == 2) {
            // Each branch copies the chosen list into a new ArrayList, so the later subList calls
            // work on this copy.
            result = new ArrayList<>(response.getHouseSecondHandList());
        } else if (houseType == 3) {
            result = new ArrayList<>(response.getHouseCommunityList());
        } else if (houseType == 4) {
            result = new ArrayList<>(response.getHouseRentList());
        } else if (houseType == 5) {
            result = new ArrayList<>(response.getHouseOfficeList());
        } else if (houseType == 6) {
            result = new ArrayList<>(response.getHouseBusinessList());
        } else if (houseType == 7) {
            result = new ArrayList<>(response.getHouseParkSpaceList());
        } else if (houseType == 8) {
            result = new ArrayList<>(response.getHouseWareHouseList());
        } else {
            result = new ArrayList<>(response.getHouseNewList());
        }

        List<Object> items = new ArrayList<>();
        if (infiniteLoad) {
            // More pages remain while currentPage is below the total page count: page 2 of 3 can
            // load more, page 3 of 3 cannot.
            boolean canLoad = pageInfo != null && currentPage < pageInfo.getTotalPage();
            items.addAll(result);
            applyInfiniteItems(canLoad, currentPage, items);
            return;
        }

        if (isLastWidget) {
            boolean hasNextPage = false;
            int headerSize = 0;
            // Trace with totalCount 40. The first call sees 40 - 0 > 16, keeps the whole page and
            // sets loadedCount to 16. The second sees 24 > 16 and sets it to 32. The third sees 8,
            // keeps at most 8 items and ends paging.
            if ((totalCount - loadedCount) > 16) {
                items.addAll(result);
                if (pageInfo != null) {
                    // The ad split index is half the cap, or half the server total when that is
                    // smaller. With totalCount 40, a server total of 100 gives 20 and a server
                    // total of 30 gives 15.
                    headerSize = pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2;
                }
                loadedCount += 16;
                hasNextPage = true;
            } else {
                if (result.size() > 0) {
                    // Trims the final batch to the slots left. With 8 slots left and 16 items
                    // returned, only the first 8 are kept.
                    int addSize = Math.min(result.size(), totalCount - loadedCount);
                    items.addAll(result.subList(0, addSize));
                }
                // A headerSize equal to loadedCount makes applyPagedItems place the ad after this
                // whole batch.
                headerSize = loadedCount = totalCount;
            }
            applyPagedItems(true, headerSize, hasNextPage, currentPage, items);
            return;
        }

        // A non-last widget loads once with a page size of totalCount, so the ad goes in the
        // middle: 10 items split after the fifth.
        items.addAll(result);
        loadedCount = totalCount;
        applyPagedItems(false, items.size() / 2, false, currentPage, items);
    }

    /**
     * Creates the ad object once and reuses it on later refreshes. The ad loader delivers its
     * views through attachHeader and attachFooter.
     */
    private void createExpressAd() {
        if (!showExpressAd) {
            return;
        }

        if (expressAdObject == null) {
            expressAdObject = AdLoader.createExpressAd(context, expressAdPositionId, this::attachHeader, this::attachFooter);
        }
    }

    private void applyListStyle() {
        // Card style takes the card background color, and plain style takes the ordinary
        // background color. Both share the configured border radius.
        final boolean isCard = dataConfig != null && dataConfig.isCardStyle();
        String containerBgColor = null;
        if (isCard) {
            if (dataConfig != null) {
                containerBgColor = dataConfig.getCardBgColor();
            }
        } else {
            if (dataConfig != null) {
                containerBgColor = dataConfig.getBgColor();
            }
        }
        float containerBgRadius = 0;
        if (dataConfig != null) {
            containerBgRadius = dataConfig.getBorderRadius();
        }
        // Without a color, the container gets getColorRoundRectDrawable with zero values and the
        // configured radius.
        if (!TextUtils.isEmpty(containerBgColor)) {
            getBinding().c.setBackground(DrawableUtil.getRoundRectDrawable(context, containerBgColor, 0, "", containerBgRadius));
        } else {
            getBinding().c.setBackground(DrawableUtil.getColorRoundRectDrawable(context, 0, 0, 0, containerBgRadius));
        }

        // The list type defaults to 3 without config, and type 4 makes the adapter's items span
        // the full width.
        int listType = 3;
        if (dataConfig != null) {
            listType = dataConfig.getListTypeValue();
        }
        float dividerWidth = 0f, margin = 0f;
        if (dataConfig != null) {
            dividerWidth = dataConfig.getDividerWidth();
        }
        if (dataConfig != null) {
            margin = dataConfig.getHorizontalMargin();
        }
        float marginTop = 0f;
        if (dataConfig != null) {
            marginTop = dataConfig.getMarginTop();
        }
        setupRecyclerView(listType, dividerWidth, margin, marginTop);

        CustomHomeListHouseConfigResp houseConfig = dataConfig == null ? null : dataConfig.getHouseConfig();
        // An empty position id turns the ad off even when the config enables it, and
        // expressAdLoaded restarts at false.
        expressAdPositionId = houseConfig == null ? "" : houseConfig.getExpressAdPositionId();
        showExpressAd = houseConfig != null && houseConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdLoaded = false;

        // A new adapter replaces any previous one each time the style is applied. onTabViewCreated
        // follows with onRefreshData to fill it.
        adapter = new CHomeListHouseAdapter(context, houseType, listInfo, dataConfig, houseConfig);
        getBinding().b.setAdapter(adapter);
        adapter.setFullSpan(listType == 4);
        adapter.setItemClickListener(this::onHouseItemClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide.get returns the app-wide instance, so this clears cached images for the whole app,
        // not only this list. The adapter is then released if it was ever built.
        Glide.get(context).clearMemory();
        final CHomeListHouseAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        adapter.release();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    /**
     * Runs on the main thread whenever the event is delivered. It only reapplies the text settings
     * and does not fetch again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload reload) {
        onReloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab loads on creation, and never when tabType is 3. Other tabs wait for
        // an explicit onTabViewCreated call.
        if (tabIsDefault && tabType != 3) {
            onTabViewCreated(view);
        }
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with the context captured in onCreate instead of the inflater that is passed
        // in.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    protected void onReloadData() {
        // The site's text settings are read before the adapter check and applied only when an
        // adapter exists.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (adapter == null) {
            return;
        }
        adapter.applyTextConfig(siteConfig);
    }

    @Override
    protected void onRefreshData() {
        // Creating the ad object before resetAndLoad means it already exists when the first page
        // is applied.
        if (showExpressAd) {
            createExpressAd();
        }
        resetAndLoad();
    }

    @Override
    public void onTabViewCreated(View view) {
        // Needs the binding, because applyListStyle works on its views.
        if (getBinding() == null) {
            return;
        }
        // The order matters: applyListStyle creates the adapter that onReloadData and loadHouses
        // rely on.
        applyListStyle();
        onReloadData();
        onRefreshData();
    }

    /**
     * Fetches the next page while the adapter still expects more. Otherwise it marks both the
     * footer and the refresh layout as finished with no more data.
     */
    public void loadNextPage() {
        if (adapter != null && adapter.isLoadingMore()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }

            loadHouses();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void resetAndLoad() {
        // Reset so scroll preloading and the capped count start again from the top.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter != null) {
            // The adapter is reset and released before the fetch. Its items are cleared here only
            // when isLoading is false.
            adapter.reset();
            adapter.release();
            if (!isLoading) {
                adapter.clearItems();
            }
        }

        loadHouses();
    }

    private HomeDataClient houseRequester;

    public void loadHouses() {
        // Drops the call while a request is pending. The pending request's callback clears the
        // flag.
        if (isRequesting) {
            return;
        }

        isRequesting = true;

        // Page size depends on the mode. A last widget with infinite loading uses pageSize, a last
        // widget without it uses 16 per batch, and any other widget fetches totalCount in one
        // request.
        int lPageSize = isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount;

        // Needs the adapter built by applyListStyle, because the page number comes from it.
        houseRequester.loadHousePage(adapter.getPage(), lPageSize, dataConfig, new ResultCallback<PageHouseResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                // On failure the refresh spinner stops and resetLoadState clears page 1 or passes
                // null to appendItems on a later page.
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                CustomHomeListHouseTabFragment.this.resetLoadState();
                isRequesting = false;
            }

            @Override
            public void onSuccess(PageHouseResp response) {
                isLoading = false;

                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                if (response == null) {
                    resetLoadState();
                } else {
                    final PageInfoResp pageInfo = response.getPageInfo();
                    // A response counts as empty and resets the load state when it has no page
                    // info, a total of zero or less, or a house list that is not a JSON array.
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0
                            || response.getHouseListJE() == null
                            || response.getHouseListJE().isJsonNull()
                            || !response.getHouseListJE().isJsonArray()) {
                        resetLoadState();
                    } else {
                        handleHouseResponse(response);
                    }
                }

                isRequesting = false;
            }
        });
    }

    @Override
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    @Override
    public void loadMore() {
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * Probes for data with a one-item request for page 1. The callback gets true on failure, a
     * null response, a total of zero or less, or a house list that is not a JSON array. It gets
     * false when data exists, and also when isRequestData is false, in which case no request is
     * made.
     */
    public static void checkHasHouseData(@NonNull HomeDataClient houseRequester, CustomHomeListDataConfigResp houseConfig, boolean isRequestData, @NonNull ValueCallback<Boolean> callback) {
        if (!isRequestData) {
            callback.onResult(false);
            return;
        }

        houseRequester.loadHousePage(1, 1, houseConfig, new ResultCallback<PageHouseResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                callback.onResult(true);
            }

            @Override
            public void onSuccess(PageHouseResp response) {
                if (response == null) {
                    callback.onResult(true);
                } else {

                    final PageInfoResp pageInfo = response.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        callback.onResult(true);
                    } else if (response.getHouseListJE() == null
                            || response.getHouseListJE().isJsonNull()
                            || !response.getHouseListJE().isJsonArray()) {
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * Package-private; loading, refresh and failure paths all skip the refresh layout while it is
     * null.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Created once by createExpressAd and then only passed to AdLoader.loadExpressAd.
     */
    private Object expressAdObject;
    private SmartRefreshLayout refreshLayout;
    private String expressAdPositionId;

    /**
     * In home preview mode a click only shows a hint. Type -6 carries a MoreInfo and routes its
     * link, and any other type expects the item to be a String for openLoadPage.
     */
    private void onHouseItemClick(int position, int type, Object item) {
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (item == null) {
            return;
        }
        if (-6 == type) {
            // 展开更多
            CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) item;
            HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink());
        } else {
            // 信息页
            openLoadPage((String) item);
        }
    }

    /**
     * Called by the ad loader with the ad view. If paging has already ended, the more button or
     * the no-more row is added after the header, matching what updateLoadMoreState adds at the
     * end.
     */
    private void attachHeader(View header) {
        if (adapter == null) {
            return;
        }

        adapter.addHeader(header);
        if (!adapter.isLoadingMore()) {
            if (showMoreButton) {
                adapter.addListViewMore();
            } else if (isLastWidget) {
                adapter.addNoMore();
            }
        }
    }

    private void attachFooter(View footer) {
        if (adapter == null) {
            return;
        }

        adapter.addFooter(footer);
    }

    /**
     * Only the position goes into the Bundle; every other value goes into MemoryCache under keys
     * suffixed with it. Each fragment waiting for onCreate therefore needs its own position,
     * because entries with the same suffix replace one another.
     */
    public static CustomHomeListHouseTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp dataConfig, int tabType, boolean tabIsDefault, int adapterPosition, int position, int houseType, boolean isLastWidget) {
        final Bundle bundle = new Bundle();
        bundle.putInt("CustomHomeListHouseTabFragment.position", position);
        final CustomHomeListHouseTabFragment fragment = new CustomHomeListHouseTabFragment();
        fragment.setArguments(bundle);
        String suffix = "." + position;
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.listInfo" + suffix, listInfo);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.listDataConfig" + suffix, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.childIndex" + suffix, adapterPosition);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.tabType" + suffix, tabType);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.tabIsDefault" + suffix, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.houseType" + suffix, houseType);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.isLastWidget" + suffix, isLastWidget);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pull-to-refresh is turned off for this tab.
        super.setRefreshEnabled(false);
        context = getContext();
        houseRequester = new HomeDataClient(context);
        Bundle arguments = getArguments();
        // The suffix must match newInstance. Entries are removed once read; onSaveInstanceState
        // puts them back for a later recreation.
        String suffix = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListHouseTabFragment.position", 0));
        listInfo = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove("CustomHomeListHouseTabFragment.listInfo" + suffix, null);
        dataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove("CustomHomeListHouseTabFragment.listDataConfig" + suffix, null);
        // The casts unbox the cached values, so a stored value of another type, or a default of
        // another type, fails the cast.
        childIndex = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListHouseTabFragment.childIndex" + suffix, -1);
        tabType = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListHouseTabFragment.tabType" + suffix, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListHouseTabFragment.tabIsDefault" + suffix, false);
        houseType = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListHouseTabFragment.houseType" + suffix, 1);
        isLastWidget = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListHouseTabFragment.isLastWidget" + suffix, false);

        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        // Infinite loading rules out the more button, whatever the more info says.
        infiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        showMoreButton = !infiniteLoad && moreInfo != null && moreInfo.isShow();

        // Without config, the cap is 20 and the page size is 16.
        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    /**
     * Writes the seven values back under the keys newInstance used, keyed by the position still
     * held in the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        String suffix = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListHouseTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.listInfo" + suffix, listInfo);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.listDataConfig" + suffix, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.childIndex" + suffix, childIndex);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.tabType" + suffix, tabType);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.tabIsDefault" + suffix, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.houseType" + suffix, houseType);
        MemoryCache.getInstance().put("CustomHomeListHouseTabFragment.isLastWidget" + suffix, isLastWidget);
    }

    /**
     * Finishes a page. While the adapter expects more, it advances the page and ends load-more as
     * successful. Otherwise it ends with no more data and appends the more button when enabled, or
     * the no-more row for a last widget. With infinite loading the ad is attached on every page
     * except a final page of fewer than 5 items.
     */
    private void updateLoadMoreState(boolean infiniteLoad, int currentPage, int pageSize) {
        if (adapter != null && adapter.isLoadingMore()) {
            if (showExpressAd && infiniteLoad) {
                if (expressAdObject != null) {
                    adapter.attachItems();

                    AdLoader.loadExpressAd(expressAdObject, 1);
                }
            }

            // The next page follows the server's current page: after page 2, the next request asks
            // for page 3.
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            if (showExpressAd && infiniteLoad && pageSize >= 5) {
                if (expressAdObject != null) {
                    if (adapter != null) {
                        adapter.attachItems();
                    }

                    AdLoader.loadExpressAd(expressAdObject, 1);
                }
            }

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }

            if (adapter != null) {
                if (showMoreButton) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * Places the ad between two parts. The first part replaces the list on page 1 or is appended
     * on later pages, the ad is attached when enabled, and the second part is appended after it.
     */
    private void appendHouseItems(List<Object> firstPart, List<Object> secondPart) {
        if (adapter == null) {
            return;
        }

        if (firstPart != null && !firstPart.isEmpty()) {
            adapter.setItems(adapter.getPage() == 1, firstPart);
        }

        if (showExpressAd && expressAdObject != null) {
            adapter.attachItems();

            AdLoader.loadExpressAd(expressAdObject, 1);
        }

        if (secondPart != null && !secondPart.isEmpty()) {
            adapter.setItems(false, secondPart);
        }
    }

    /**
     * Here items is the split index where the ad goes, counted from the start of the whole list,
     * not of this batch.
     */
    private void applyPagedItems(boolean splitResult, int items, boolean canLoadMore, int currentPage, List<Object> houseItems) {
        if (adapter != null) {
            adapter.setLoadingMore(canLoadMore);
            if (items > 0) {
                if (splitResult) {
                    if (items == loadedCount) {
                        appendHouseItems(houseItems, null);
                    } else if (items < loadedCount) {
                        // The split index counts from the list's start, and this batch ends at
                        // loadedCount.
                        int third = items - (loadedCount - houseItems.size());
                        // Trace with totalCount 40 and a split of 20. After batch two, loadedCount
                        // is 32 with 16 items, so third = 20 - (32 - 16) = 4, putting 4 items
                        // before the ad and 12 after.
                        if (third > 0) {
                            appendHouseItems(houseItems.subList(0, third), houseItems.subList(third, houseItems.size()));
                        } else {
                            // A third of zero or less means the split point lies in an earlier
                            // batch, so this batch is added whole.
                            adapter.setItems(adapter.getPage() == 1, houseItems);
                        }
                    } else {
                        // The split index lies past this batch, so the ad waits for a later one.
                        adapter.setItems(adapter.getPage() == 1, houseItems);
                    }
                } else {
                    // For a non-last widget the split is half the batch, so it always falls inside
                    // the batch.
                    appendHouseItems(houseItems.subList(0, items), houseItems.subList(items, houseItems.size()));
                }
            } else {
                // A split of 0, as with a single item in a non-last widget, adds the items with no
                // ad between them.
                adapter.setItems(adapter.getPage() == 1, houseItems);
            }
        }

        // Paged mode passes false and 0, so the infinite-only ad attachment in updateLoadMoreState
        // does not run from here.
        updateLoadMoreState(false, currentPage, 0);
    }

    /**
     * Infinite mode adds the whole page in one piece. The ad is handled in updateLoadMoreState,
     * which receives the page's item count.
     */
    private void applyInfiniteItems(boolean canLoadMore, int currentPage, List<Object> houseItems) {
        if (adapter != null) {
            adapter.setLoadingMore(canLoadMore);
            adapter.setItems(adapter.getPage() == 1, houseItems);
        }

        updateLoadMoreState(true, currentPage, houseItems.size());
    }
}
