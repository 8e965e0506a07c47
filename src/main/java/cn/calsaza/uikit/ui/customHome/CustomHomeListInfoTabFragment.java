/*
 * Shows one tab of a custom home page as a list of info items fetched page by page from
 * HomeDataClient, with an optional express ad placed inside the list. Construction arguments pass
 * through MemoryCache under keys tied to a position index; onCreate reads them and derives the
 * loading mode. onTabViewCreated builds the adapter and layout, syncs texts, then refreshes. The
 * refresh goes requestData, then handleLoadedPage, then handleInfiniteResult or handlePagedResult,
 * and ends in finishLoadMoreState. The flags loading and refreshing, the counters loadedCount and
 * preloadPosition, and the adapter's page number are shared across these steps and across scroll
 * callbacks.
 */
package cn.calsaza.uikit.ui.customHome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;

import ads.AdLoader;
import ads.BusinessNavigator;

import api2.HomeDataClient;

import app.customhome.Pageable;

import app.helper.HomeLinkRouter;
import app.helper.MemoryCache;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListInfoConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListInfoStyle1Adapter;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.ResultListener;
import callback.ResultCallback;

/**
 * Has three loading modes: infinite scroll in pages of pageSize; for the last widget, chunks of 16
 * capped at totalCount; otherwise a single request of totalCount items.
 */
public class CustomHomeListInfoTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {
    /**
     * Last visible position that triggered a preload, so the same position does not fire again
     * while it stays on screen; refreshData resets it to 0.
     */
    private int preloadPosition = 0;
    private Context context;
    private HomeDataClient infoModel;
    private CHomeListInfoStyle1Adapter adapter;
    private LoadingFooter loadingFooter;
    /**
     * Cleared when any response arrives; while true, refreshData keeps the current items instead
     * of clearing them.
     */
    private boolean refreshing = false;
    /**
     * Blocks overlapping calls to requestData; both response callbacks reset it.
     */
    private boolean loading = false;
    /**
     * Defaults to 1; a value of 3 stops onViewCreated from building the list straight away.
     */
    private int tabType = 1;
    private SmartRefreshLayout refreshLayout;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    private int childIndex;
    private boolean tabIsDefault;
    private boolean isLastWidget;
    /**
     * Set in setupAdapter; true only when the info config enables the ad and gives a non-empty
     * position id.
     */
    boolean showExpressAd = false;
    boolean expressAdShown = false;
    private String expressAdPositionId;
    private boolean showMoreInfo;
    /**
     * Read from the list config in onCreate; when true, showMoreInfo is forced false.
     */
    private boolean isInfiniteLoad = false;
    // 数据总数量
    private int totalCount = 20;
    // 已加载的数据数量
    private int loadedCount = 0;
    // 分页加载时每页数量
    private int pageSize;
    /**
     * Kept as a field because the scroll listener reads the last visible position from it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Opaque ad handle from AdLoader, created at most once by initExpressAd and reused for every
     * later ad load.
     */
    private Object expressAd;

    // 初始化列表布局
    private void setupLayout(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        // Every listType, including the 3 used when there is no config, reaches the vertical
        // layout, because default falls through into case 1.
        removeItemDecorations();
        switch (listType) {
            default:
            case 1:
                layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
                getBinding().recyclerView.setLayoutManager(layoutManager);
                break;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        // Config margins are in dp; they are converted to pixels and applied to the left and right
        // only.
        layoutParams.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        layoutParams.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(layoutParams);
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition < 0) {
                    return;
                }
                // 距离底部还有1/2页时就开始预加载
                if (preloadPosition != lastVisiblePosition && lastVisiblePosition >= adapter.getItemCount() - pageSize / 2f) {
                    preloadPosition = lastVisiblePosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Reports true when the list would be empty. Widgets that are not last always report false
     * with no request. A last widget requests page 1 with size 1; failure, a null result, a total
     * count of 0 or less, or a null or empty list all report true.
     */
    public static void checkListEmpty(Context context, @NonNull HomeDataClient httpClient, CustomHomeListDataConfigResp listDataConfig, boolean isLastWidget, @NonNull ResultListener<Boolean> callback) {
        if (!isLastWidget) {
            callback.onResult(false);
            return;
        }
        httpClient.loadResoldInfoPage(1, 1, LocationPrefs.getLatitude(context), LocationPrefs.getLongitude(context), listDataConfig, new ResultCallback<PageResoldInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                callback.onResult(true);
            }

            @Override
            public void onSuccess(PageResoldInfoResp result) {
                if (result == null) {
                    callback.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = result.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                    callback.onResult(true);
                    return;
                }
                if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                    callback.onResult(true);
                    return;
                }
                callback.onResult(false);
            }
        });
    }

    private void removeItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int decorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (decorationCount <= 0) {
            return;
        }
        for (int i = 0; i < decorationCount; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Finishes load-more as failed and clears the no-more flag, so a later attempt can still load.
     * On page 1 the adapter is refreshed with null and the footer hidden; on later pages null is
     * appended.
     */
    private void handleEmptyResult() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // 空数据
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.refresh(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.appendItems(null);
            }
        }
    }

    private void handleLoadedPage(PageResoldInfoResp pageResult) {
        if (pageResult == null) {
            return;
        }
        PageInfoResp pageInfo = pageResult.getPageInfo();
        // The page comes from the server when pageInfo exists, else from the adapter, else 1. From
        // requestData this method only runs with a non-null pageInfo and a non-empty list.
        int currentPage = pageInfo == null ? (adapter == null ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        boolean hasNextPage = true;
        List<ResoldInfoItemResp> recordList = new ArrayList<>();
        if (isInfiniteLoad) {
            // 滚动加载。
            hasNextPage = pageInfo != null && currentPage < pageInfo.getTotalPage();
            recordList.addAll(pageResult.getInfoList());
            handleInfiniteResult(hasNextPage, currentPage, recordList);
        } else if (isLastWidget) {
            // 每次最多加载16条
            int splitPos = 0;
            boolean needLoadMore = false;
            // Example with totalCount 40 and a server total of 100: first chunk, 40 - 0 > 16, so
            // loadedCount becomes 16 and splitPos is 40 / 2 = 20. Second chunk: loadedCount 32,
            // splitPos stays 20. Third: 40 - 32 = 8 is not more than 16, so at most 8 items are
            // kept.
            if (totalCount - loadedCount > 16) {
                recordList.addAll(pageResult.getInfoList());
                loadedCount += 16;
                // splitPos is an absolute position in the whole list; handlePagedResult turns it
                // into a position within this chunk. When the server total is below totalCount,
                // half of the server total is used instead.
                splitPos = pageInfo == null
                        ? 0
                        : (pageInfo.getTotalCount() >= totalCount
                        ? totalCount / 2
                        : pageInfo.getTotalCount() / 2);
                needLoadMore = true;
            } else {
                if (pageResult.getInfoList() != null && pageResult.getInfoList().size() > 0) {
                    // Caps the final chunk so the list never shows more than totalCount items,
                    // even when the server returns a full page.
                    recordList.addAll(pageResult.getInfoList().subList(0, Math.min(pageResult.getInfoList().size(), totalCount - loadedCount)));
                }
                loadedCount = totalCount;
                // Setting splitPos equal to loadedCount tells handlePagedResult to append the
                // whole chunk, with any ad placed after it.
                splitPos = loadedCount;
            }
            handlePagedResult(true, splitPos, needLoadMore, currentPage, recordList);
        } else {
            // 得到分页数据集
            recordList.addAll(pageResult.getInfoList());
            loadedCount = totalCount;
            // Example: 20 items split at 10, giving ten items, the ad slot, then ten items; one
            // item gives a split of 0, so the whole list is shown with no ad.
            handlePagedResult(false, recordList.size() / 2, false, currentPage, recordList);
        }
    }

    private void initExpressAd() {
        if (!showExpressAd) {
            return;
        }
        // Created once; the attached callback places the ad view as the adapter header and the
        // detached callback hands it to the adapter footer.
        if (expressAd == null) {
            expressAd = AdLoader.createExpressAd(
                    context,
                    expressAdPositionId,
                    this::onExpressAdAttached,
                    this::onExpressAdDetached
            );
        }
    }

    private void setupAdapter() {
        boolean isCardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        // Card style uses the card background color, otherwise the plain background color; no
        // color at all falls back to a transparent rounded rectangle with the same radius.
        String bgColor = isCardStyle
                ? (listDataConfig == null ? null : listDataConfig.getCardBgColor())
                : (listDataConfig == null ? null : listDataConfig.getBgColor());
        float borderRadius = listDataConfig == null ? 0f : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().listContainer.setBackground(DrawableUtil.createRoundRectByHex(context, bgColor, 0f, "", borderRadius));
        } else {
            getBinding().listContainer.setBackground(DrawableUtil.createRoundRect(context, Color.TRANSPARENT, 0f, Color.TRANSPARENT, borderRadius));
        }
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0f : listDataConfig.getDividerWidth();
        float horizontalMargin = listDataConfig == null ? 0f : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0f : listDataConfig.getMarginTop();
        setupLayout(listType, dividerWidth, horizontalMargin, marginTop);
        CustomHomeListInfoConfigResp infoConfig = listDataConfig == null ? null : listDataConfig.getInfoConfig();
        // An empty id when the info config is missing makes showExpressAd false on the next line.
        expressAdPositionId = infoConfig == null ? "" : infoConfig.getExpressAdPositionId();
        showExpressAd = infoConfig != null && infoConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdShown = false;
        // A new adapter is built each time, so its page number and items start over.
        adapter = new CHomeListInfoStyle1Adapter(context, listInfo, listDataConfig, infoConfig);
        getBinding().recyclerView.setAdapter(adapter);

        adapter.setFullSpan(listType == 4);
        adapter.setOnClickItemListener(this::onItemAction);
    }

    private void onExpressAdAttached(View view) {
        if (adapter == null) {
            return;
        }
        adapter.attachHeader(view);
        // While more pages remain, no end marker is added yet; finishLoadMoreState adds it once
        // the list is complete.
        if (adapter.isLoadingMore()) {
            return;
        }
        // Shows the "view more" entry when configured, else the no-more marker for the last
        // widget; this matches the end of finishLoadMoreState.
        if (showMoreInfo) {
            adapter.addListViewMore();
        } else if (isLastWidget) {
            adapter.addNoMore();
        }
    }

    private void onExpressAdDetached(View express) {
        if (adapter == null) {
            return;
        }
        adapter.attachFooter(express);
    }

    private void onItemAction(int position, int messageType, Object data) {
        // In the DIY home preview, every tap only shows the preview hint, whatever the message
        // type.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (data == null) {
            return;
        }
        // The data type must match the message type: 103 carries MoreInfo, while 102, 104 and 105
        // carry ResoldInfoItemResp. Any other type is ignored.
        switch (messageType) {
            case 103:
                HomeLinkRouter.openHomeLinkFromFragment(this, ((CustomHomeListResp.MoreInfo) data).getLinkInfo(), ((CustomHomeListResp.MoreInfo) data).getLink());
                break;
            case 102:
                ResoldInfoItemResp info = (ResoldInfoItemResp) data;
                // When the native "info" module is disabled, the item URL is opened through
                // openLoadPage instead of the native detail screen.
                if (!AppInfoUtils.isNativeModuleEnabled(context, "info")) {
                    openLoadPage(info.getUrl());
                    break;
                }
                BusinessNavigator.openInfoDetail(getActivity(), info.getId(), false, info.getUrl());
                break;
            case 105:
                ResoldInfoItemResp shareInfo = (ResoldInfoItemResp) data;

                String shareUrl = shareInfo.getUrl();
                Logger.i("info shareUrl:" + shareUrl);
                final String fromShare = UserManager.getFromShareId(context);
                if (!TextUtils.isEmpty(fromShare)) {
                    // Example: "a?id=1" with share id "s" becomes "a?id=1&fromShare=s"; "a"
                    // becomes "a?fromShare=s".
                    shareUrl = shareUrl + (shareUrl.contains("?")?("&"):("?")) + "fromShare=" + fromShare;
                    Logger.i("info shareUrl:" + shareUrl);
                }
                ShareInfoModel shareInfoModel = new ShareInfoModel(
                        shareInfo.getTitleNew(),
                        shareInfo.getTitleNew(),
                        shareUrl,
                        shareInfo.getCover()
                );
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openShare(shareInfoModel, new ShareFuncConfig(shareUrl));
                }
                break;
            case 104:
                ResoldInfoItemResp phoneInfo = (ResoldInfoItemResp) data;
                PrivacyPhoneDialogFragment.callPrivacyPhone(
                        (BaseActivity) getActivity(),
                        phoneInfo.getId(),
                        "info",
                        "detail",
                        phoneInfo.getPhone(),
                        phoneInfo.getMemberName()
                );
                break;
        }
    }

    /**
     * The first part replaces or extends the list depending on whether the adapter is on page 1.
     * The ad is then requested, and the second part is always appended after it.
     */
    private void appendItems(List<ResoldInfoItemResp> recordList, List<ResoldInfoItemResp> moreRecord) {
        if (adapter == null) {
            return;
        }
        if (recordList != null && !recordList.isEmpty()) {
            adapter.updateItems(adapter.getPage() == 1, recordList);
        }
        // 两部分数据之间加载信息流广告
        if (showExpressAd && expressAd != null) {
            // Recycles the adapter's current ad views before requesting a fresh ad.
            adapter.recycleAll();
            AdLoader.loadExpressAd(expressAd, 1);
        }
        if (moreRecord != null && !moreRecord.isEmpty()) {
            adapter.updateItems(false, moreRecord);
        }
    }

    public static CustomHomeListInfoTabFragment newInstance(
            CustomHomeListResp listInfo,
            CustomHomeListDataConfigResp listDataConfig,
            int tabType, boolean tabIsDefault,
            int childIndex,
            int finalChildIndex,
            boolean isLastWidget) {
        final Bundle args = new Bundle();
        // Only the position goes into the Bundle; the other arguments live in MemoryCache under
        // keys ending in finalChildIndex, so each fragment alive at the same time needs its own
        // finalChildIndex.
        args.putInt("CustomHomeListInfoTabFragment.position", finalChildIndex);
        CustomHomeListInfoTabFragment fragment = new CustomHomeListInfoTabFragment();
        fragment.setArguments(args);
        String ck = "." + finalChildIndex;
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.listInfo" + ck, listInfo);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.listDataConfig" + ck, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.childIndex" + ck, childIndex);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.tabType" + ck, tabType);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.tabIsDefault" + ck, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.isLastWidget" + ck, isLastWidget);
        return fragment;
    }

    private void finishLoadMoreState(boolean more, int currentPage, int dataSize) {
        // Branches on the adapter's has-more flag, which handlePagedResult or handleInfiniteResult
        // has just set.
        if (adapter != null && adapter.isLoadingMore()) {
            // Only infinite mode passes more as true, so in the other modes ads come from
            // appendItems instead.
            if (showExpressAd && more && expressAd != null) {
                adapter.recycleAll();
                AdLoader.loadExpressAd(expressAd, 1);
            }
            // 更新页码
            adapter.setPage(currentPage + 1);
            // 加载完成
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // On the final page of infinite mode an ad is still loaded, but only when that page
            // had at least 5 items.
            if (showExpressAd && more && dataSize >= 5 && expressAd != null) {
                if (adapter != null) {
                    adapter.recycleAll();
                    AdLoader.loadExpressAd(expressAd, 1);
                }
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            // The end marker is added here, after the last data arrives, not in
            // onExpressAdAttached.
            if (adapter != null) {
                if (showMoreInfo) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }

    // splitPos: 列表拆分位置, 拆分后的两部分之间加载广告
    private void handlePagedResult(boolean isAppend, int splitPos, boolean more, int currentPage, List<ResoldInfoItemResp> recordList) {
        if (adapter != null) {
            // 更新是否还有更多数据的状态
            adapter.setLoadingMore(more);
            if (splitPos > 0) {
                if (isAppend) {
                    // A split equal to loadedCount marks the final last-widget chunk: the whole
                    // chunk goes in, followed by the ad.
                    if (splitPos == loadedCount) {
                        appendItems(recordList, null);
                    } else if (splitPos < loadedCount) {
                        // Converts the absolute split into an index within this chunk: loadedCount
                        // minus the chunk size is the number of items already shown. Example:
                        // split 20, loadedCount 32 and 16 items give 20 - 16 = 4, so 4 items, the
                        // ad, then 12 items.
                        splitPos = splitPos - (loadedCount - recordList.size());
                        // A result of 0 or less means the split fell in an earlier chunk, so this
                        // chunk is added with no ad.
                        if (splitPos > 0) {
                            appendItems(recordList.subList(0, splitPos), recordList.subList(splitPos, recordList.size()));
                        } else {
                            adapter.updateItems(adapter.getPage() == 1, recordList);
                        }
                    } else {
                        // A split beyond loadedCount has not been reached yet, as in the first
                        // chunk of 16 with a split of 20.
                        adapter.updateItems(adapter.getPage() == 1, recordList);
                    }
                } else {
                    // Used for the single-request mode, where the split is half the list size.
                    appendItems(recordList.subList(0, splitPos), recordList.subList(splitPos, recordList.size()));
                }
            } else {
                adapter.updateItems(adapter.getPage() == 1, recordList);
            }
        }
        finishLoadMoreState(false, currentPage, 0);
    }

    // 无限滚动时的处理
    private void handleInfiniteResult(boolean hasNextPage, int currentPage, List<ResoldInfoItemResp> recordList) {
        if (adapter != null) {
            // 更新是否还有更多数据的状态
            adapter.setLoadingMore(hasNextPage);
            adapter.updateItems(adapter.getPage() == 1, recordList);
        }
        // Passes true and the page size so finishLoadMoreState can load an ad after each page.
        finishLoadMoreState(true, currentPage, recordList.size());
    }

    /**
     * Requires setupAdapter to have run, because the page number is read from the adapter.
     */
    public void requestData() {
        if (loading) return;
        loading = true;
        infoModel.loadResoldInfoPage(adapter.getPage(),
                isLastWidget
                        ? (isInfiniteLoad ? pageSize : 16)
                        : totalCount,
                LocationPrefs.getLatitude(context),
                LocationPrefs.getLongitude(context),
                listDataConfig,
                new ResultCallback<PageResoldInfoResp, ApiError>() {

                    @Override
                    public void onFail(ApiError error) {
                        // Both callbacks stop the refresh header first, so it stops whether the
                        // request fails or succeeds.
                        refreshing = false;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        handleEmptyResult();
                        loading = false;
                    }

                    @Override
                    public void onSuccess(PageResoldInfoResp pageResult) {
                        refreshing = false;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (pageResult == null) {
                            handleEmptyResult();
                        } else {
                            PageInfoResp pageInfo = pageResult.getPageInfo();
                            // Applies the same emptiness rules as checkListEmpty before any data
                            // is handled.
                            if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                                handleEmptyResult();
                            } else {
                                if (pageResult.getInfoList() == null || pageResult.getInfoList().isEmpty()) {
                                    handleEmptyResult();
                                } else {
                                    handleLoadedPage(pageResult);
                                }
                            }
                        }
                        // Reset only after the result is handled, so a scroll during handling
                        // cannot start a second request.
                        loading = false;
                    }
                });
    }

    @Override
    public void loadMore() {
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * With more pages, it clears the footer's no-more state and requests; otherwise it marks both
     * the footer and the refresh layout as having no more data. requestData drops calls made while
     * a request is still running.
     */
    public void loadNextPage() {
        if (adapter != null && adapter.isLoadingMore()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestData();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void refreshData() {
        preloadPosition = 0;
        // Resetting loadedCount restarts the last-widget chunk counting and the split positions
        // from zero.
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.release();
            // Items are cleared only when no refresh is marked as in progress.
            if (!refreshing) {
                adapter.clearItems();
            }
        }
        requestData();
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    @Override
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onRefreshData() {
        // Creates the ad handle before the first request so the result handlers can load an ad
        // into it.
        if (showExpressAd) {
            initExpressAd();
        }
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base fragment's own pull-to-refresh for this tab.
        super.setRefreshEnabled(false);
        context = getContext();
        infoModel = new HomeDataClient(context);
        Bundle bundle = getArguments();
        int finalChildIndex = bundle == null ? 0 : bundle.getInt("CustomHomeListInfoTabFragment.position", 0);
        String ck = "." + finalChildIndex;
        // getAndRemove reads each value once; onSaveInstanceState puts them back for a
        // recreation. A missing entry gives the fallbacks here, such as listInfo null,
        // childIndex -1 and tabType 1.
        listInfo = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove("CustomHomeListInfoTabFragment.listInfo" + ck, null);
        listDataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove("CustomHomeListInfoTabFragment.listDataConfig" + ck, null);
        childIndex = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListInfoTabFragment.childIndex" + ck, -1);
        tabType = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListInfoTabFragment.tabType" + ck, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListInfoTabFragment.tabIsDefault" + ck, false);
        isLastWidget = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListInfoTabFragment.isLastWidget" + ck, false);
        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();

        isInfiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        // The "view more" entry is shown only for paged lists, never with infinite loading.
        showMoreInfo = !isInfiniteLoad && moreInfo != null && moreInfo.isShow();
        // Without a config, the defaults are 20 items in total and 16 per page.
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
        pageSize = listDataConfig == null ? 16 : listDataConfig.getPageSize();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = getArguments();
        // Rebuilds the same position-based key suffix that newInstance and onCreate use, so a
        // recreated fragment finds its values.
        String ck = "." + (bundle == null ? 0 : bundle.getInt("CustomHomeListInfoTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.listInfo" + ck, listInfo);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.listDataConfig" + ck, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.childIndex" + ck, childIndex);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.tabType" + ck, tabType);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.tabIsDefault" + ck, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListInfoTabFragment.isLastWidget" + ck, isLastWidget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache for the whole app, not just this fragment's images, then
        // releases the adapter.
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab, and only when tabType is not 3, builds its list as soon as the
        // view exists; other tabs wait for onTabViewCreated to be called.
        if (tabIsDefault && tabType != 3) {
            onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        // Pushes the current site text configuration into the adapter's existing rows.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (adapter != null) {
            adapter.syncTexts(siteConfig);
        }
    }

    /**
     * The order matters: setupAdapter creates the adapter that requestData needs, texts are synced
     * next, and onRefreshData prepares the ad and sends the first request. Nothing is built when
     * the binding is absent.
     */
    @Override
    public void onTabViewCreated(View view) {
        if (getBinding() == null) {
            return;
        }
        // 初始化内容列表视图
        setupAdapter();
        onReloadData();
        onRefreshData();
    }
}
