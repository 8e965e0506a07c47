/*
 * Shows a capped or endless list of ride entries (route, phone, detail link) inside a custom home
 * page tab, fetched by HomeDataClient and drawn by CHomeListSFCarAdapter, with an optional express
 * ad between batches. newInstance stores the arguments in MemoryCache under keys that end in the
 * tab position; onCreate reads and removes them, and onSaveInstanceState writes them back.
 * onTabViewCreated must run applyConfig first, because it builds the adapter that loadData reads;
 * onRefreshData then resets the counters and calls loadData. Scrolling near the end calls
 * loadNextPage, which also leads to loadData. Each response passes through appendPageResult, then
 * handleInfiniteResult or handlePagedResult, and ends in finishLoadMoreState, which advances the
 * adapter page or closes the list.
 */
package cn.calsaza.uikit.ui.customHome;

import error.ApiError;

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

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListSFCarConfigResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListSFCarAdapter;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.BooleanCallback;
import callback.ResultCallback;

/**
 * 自定义首页列表 顺风车
 */
public class CustomHomeListSFCarTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {
    /**
     * Read from MemoryCache in onCreate and handed to the adapter; its MoreInfo decides whether
     * the "view more" entry is shown.
     */
    private CustomHomeListResp listInfo;//自定义首页列表
    /**
     * May be null; onCreate and applyConfig then fall back to defaults (list type 3, 20 items in
     * total, 16 per page, no ad).
     */
    private CustomHomeListDataConfigResp listDataConfig;//自定义首页列表 数据配置
    private int childIndex;//小部件序号
    /**
     * The last visible position that already fired a preload, so that one scroll position cannot
     * call loadNextPage twice; refreshData resets it to 0.
     */
    private int preloadPosition = 0;//预加载位置
    /**
     * When true, refreshData keeps the current items instead of clearing them; every response sets
     * it back to false.
     */
    private boolean refreshing = false;
    /**
     * Guards loadData so that only one request is in flight; both callbacks clear it.
     */
    private boolean loading = false;

    /**
     * Default 1; when it is 3, onViewCreated does not start loading by itself.
     */
    private int tabType = 1;//标签类型
    private Context context;
    private LoadingFooter footer;
    private CHomeListSFCarAdapter adapter;//适配器
    private LinearLayoutManager layoutManager;
    private HomeDataClient apiClient;

    private boolean tabIsDefault;//是否是默认标签

    private boolean showMoreEntry;//是否显示 查看更多
    private boolean isLastWidget;//是否是最后一个组件
    /**
     * Set in applyConfig; it needs the config flag and a non-empty ad position id.
     */
    boolean showExpressAd = false;//是否显示信息流广告
    boolean expressAdShown = false;//是否已展示信息流广告
    /**
     * From the config; it disables the "view more" entry and switches paging to server page
     * counts.
     */
    private boolean infiniteLoad = false;//是否启用无限加载模式
    /**
     * Request size in endless mode, and half of it is the preload distance from the list end.
     */
    private int pageSize;//页面加载尺寸（每页加载多少数据）
    /**
     * Cap on the items shown when endless loading is off; onCreate overwrites the default of 20.
     */
    private int totalCount = 20;//组件展示总数
    /**
     * Items counted as shown in capped mode; the last widget adds 16 per page until it reaches
     * totalCount.
     */
    private int loadedCount = 0;//已加载数量

    private String expressAdPositionId;//信息流广告 广告位编号
    /**
     * Created once by setupExpressAd and reused by every loadExpressAd call.
     */
    private Object expressAdHandle;//信息流广告加载器 句柄

    private SmartRefreshLayout refreshLayout;

    /**
     * 初始化列表布局
     */
    private void setupLayout(int listType, float dividerWidth, float horizontalMargin, float marginTop) {

        // applyConfig can run on every onTabViewCreated, so earlier decorations are removed before
        // the layout is set up again.
        removeItemDecorations();

        // The scroll listener below reads this field, so it has to be assigned before any
        // scrolling happens.
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);//1为竖向滚动
        getBinding().recyclerView.setLayoutManager(layoutManager);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        // Only the side margins come from the config; each is converted from dp by
        // DensityUtil.dp2px.
        params.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        params.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(params);

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //预加载（减少用户无效浏览时间，即下拉到底部又得上拉触发加载更多，优化操作）
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition gives -1 (NO_POSITION) when nothing is laid out, so
                // there is nothing to measure.
                if (lastVisibleItem < 0) {
                    return;
                }

                // Example: 40 items and pageSize 16 give a threshold of 40 - 8 = 32, so the first
                // new position at or past 32 calls loadNextPage. Later positions also call it, but
                // loadData's loading flag and the adapter's loading-more state drop the extra
                // requests.
                if (preloadPosition != lastVisibleItem && lastVisibleItem >= adapter.getItemCount() - pageSize / 2f) {//添加一次就去除
                    preloadPosition = lastVisibleItem;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Static probe used before a fragment exists. The callback gets false when endless loading is
     * off or when page 1 contains an entry. It gets true when the request fails or when the
     * response, its page info, its total count or its list is missing or empty.
     */
    public static void checkHasMoreData(@NonNull HomeDataClient apiClient,
                                        CustomHomeListDataConfigResp listDataConfig,
                                        boolean infiniteLoad,
                                        @NonNull BooleanCallback<Boolean> callback) {

        if (!infiniteLoad) {
            callback.onResult(false);
            return;
        }

        // Asks for page 1 with a page size of 1, only to learn whether any entry exists.
        apiClient.loadSFCarPage(1,1,listDataConfig, new ResultCallback<PageSFCInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                callback.onResult(true);
            }

            @Override
            public void onSuccess(PageSFCInfoResp pageInfoResp) {
                if (null == pageInfoResp) {
                    callback.onResult(true);
                } else {
                    PageInfoResp pageInfo = pageInfoResp.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() <= 0) {
                        callback.onResult(true);
                    } else {
                        if (null == pageInfoResp.getInfoList() || pageInfoResp.getInfoList().isEmpty()) {
                            callback.onResult(true);
                        } else {
                            //有后续数据
                            callback.onResult(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 给自定义首页列表 设置 数据配置
     *
     * @param listInfo             自定义首页列表
     * @param listDataConfig       自定义首页列表 数据配置
     * @param tabType              标签类型
     * @param tabIsDefault         是否是默认标签
     * @param childIndex           小部件序号
     * @param position             此小部件的页面坐标
     * @param isLastWidget         是否是最后一个组件
     */
    public static CustomHomeListSFCarTabFragment newInstance(CustomHomeListResp listInfo,
                                                             CustomHomeListDataConfigResp listDataConfig,
                                                             int tabType,
                                                             boolean tabIsDefault,
                                                             int childIndex,
                                                             int position,
                                                             boolean isLastWidget) {
        // Only the position goes into the Bundle. The other arguments go into MemoryCache under
        // keys such as "CustomHomeListSFCarTabFragment.listInfo.3" for position 3, so two
        // fragments made for the same position before onCreate would overwrite each other's
        // values.
        Bundle bundle = new Bundle();
        bundle.putInt("CustomHomeListSFCarTabFragment.position", position);
        CustomHomeListSFCarTabFragment fragment = new CustomHomeListSFCarTabFragment();
        fragment.setArguments(bundle);

        String position_ = "." + position;
        //内存缓存
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.listInfo" + position_, listInfo);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.listDataConfig" + position_, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.childIndex" + position_, childIndex);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.tabType" + position_, tabType);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.tabIsDefault" + position_, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.isLastWidget" + position_, isLastWidget);

        return fragment;
    }

    /**
     * 移除所有 ItemDecoration 装饰
     */
    private void removeItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with the context field rather than the given inflater; onCreate sets that field
        // before any view is created.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * 处理空数据或请求失败的结果
     */
    private void handleEmptyResult() {
        if (refreshLayout != null) {
            // Clears the no-more flag and reports a failed load-more, so the refresh layout can
            // trigger loading again.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter != null) {
            // An empty first page resets the adapter with null and hides the footer; a failed
            // later page is passed to appendData as null.
            if (adapter.getPage() == 1) {
                adapter.refresh(null);

                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
            } else {
                adapter.appendData(null);
            }
        }
    }

    /**
     * 将分页结果应用至适配器，并更新加载状态。
     *
     * @param pageInfoResp 分页信息响应对象
     */
    private void appendPageResult(PageSFCInfoResp pageInfoResp) {
        if (pageInfoResp == null) {
            return;
        }
        PageInfoResp pageInfo = pageInfoResp.getPageInfo();

        // Uses the server's page number when page info is present; otherwise it uses the adapter's
        // page, or 1 when there is no adapter.
        int currentPageNum = -1;//当前 【adapter】 的页码
        if (pageInfo == null) {
            if (adapter == null) {
                currentPageNum = 1;
            } else {
                currentPageNum = adapter.getPage();
            }
        } else {
            currentPageNum = pageInfo.getCurrentPage();//请求服务端的页码
        }

        List<SFCInfoResp> list = new ArrayList<>();
        if (infiniteLoad) {
            boolean hasMore = false;
            // Example: current page 2 of 5 total pages gives hasMore true; page 5 of 5 gives
            // false.
            if (pageInfo != null && currentPageNum < pageInfo.getTotalPage()) {
                hasMore = true;
            }
            list.addAll(pageInfoResp.getInfoList());
            handleInfiniteResult(hasMore, currentPageNum, list);
        } else {
            if (isLastWidget) {
                //【最后1个小部件】

                int splitSize = 0;
                boolean hasNextPage = false;

                // Last widget in capped mode, traced with totalCount 40: 40 remaining is more than
                // 16, so loadedCount becomes 16 and hasNextPage is true; then 24 remaining is more
                // than 16, so loadedCount becomes 32; then 8 remaining takes the else branch. In
                // this branch loadedCount grows by 16 whatever the size of the list.
                if ((totalCount - loadedCount) > 16) {
                    //剩余数量大于一页
                    list.addAll(pageInfoResp.getInfoList());

                    // 本次最大显示数量
                    int maxDisplayCount = 16;
                    loadedCount += maxDisplayCount;
                    if (null != pageInfo) {
                        // Example: server total 50 with totalCount 40 gives splitSize 20; a server
                        // total of 30 gives 15.
                        splitSize = pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2;
                    }

                    hasNextPage = true;

                } else {
                    //剩余数量不足一页 显示完
                    if (null != pageInfoResp.getInfoList() && pageInfoResp.getInfoList().size() > 0) {
                        // Trims the last page so the shown items never go past totalCount; with 8
                        // remaining and 16 returned, only 8 are kept.
                        list.addAll(pageInfoResp.getInfoList().subList(0, Math.min(pageInfoResp.getInfoList().size(), totalCount - loadedCount)));
                    }
                    loadedCount = totalCount;
                    splitSize = loadedCount;
                }

                handlePagedResult(true, splitSize, hasNextPage, currentPageNum, list);

            } else {
                //非最后一个小部件
                list.addAll(pageInfoResp.getInfoList());
                // A widget that is not last loads everything in one request and shows it in two
                // halves, so that an ad can go between them; with 20 items that is 10 and 10. With
                // 1 item splitSize is 0, and handlePagedResult adds the list in one call.
                int splitSize = list.size() / 2;//分两批添加
                // Setting loadedCount to totalCount, together with hasNextPage false, ends paging
                // for this widget.
                loadedCount = totalCount;
                handlePagedResult(false, splitSize, false, currentPageNum, list);
            }
        }
    }

    private void setupExpressAd() {
        if (!showExpressAd) {
            return;
        }

        // Builds the loader only once. The first callback puts the ad view in the header and the
        // second puts it in the footer.
        if (expressAdHandle == null) {
            expressAdHandle = AdLoader.createExpressAd(context, expressAdPositionId,
                    this::onAdExposed,
                    this::onAdClicked);
        }
    }

    /**
     * 根据服务端数据设置自定义首页列表 数据配置
     */
    private void applyConfig() {

        String backgroundColor = "";
        // Card style uses the card background color; otherwise the plain background color is used.
        // An empty color falls through to a transparent drawable that keeps the same corner
        // radius.
        if (null != listDataConfig && listDataConfig.isCardStyle()) {
            backgroundColor = listDataConfig.getCardBgColor();
        } else if (listDataConfig != null) {
            backgroundColor = listDataConfig.getBgColor();
        }

        float borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();//圆角

        if (!TextUtils.isEmpty(backgroundColor)) {
            getBinding().container.setBackground(DrawableUtil.createBgDrawable(context, backgroundColor,
                    0, "", borderRadius));
        } else {
            getBinding().container.setBackground(DrawableUtil.createBgDrawableWithIntColor(context, Color.TRANSPARENT, 0, 0, borderRadius));
        }

        int listType;
        if (null == listDataConfig) {
            // Without a config the list type defaults to 3; type 4 later makes the adapter use
            // full span.
            listType = 3;
        } else {
            listType = listDataConfig.getListTypeValue();
        }

        float dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();//分割线宽度
        float horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();//左右边距
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();//顶部间距
        setupLayout(listType, dividerWidth, horizontalMargin, marginTop);

        // 获取顺风车小部件配置
        CustomHomeListSFCarConfigResp sfcConfig = listDataConfig == null ? null : listDataConfig.getSFCarConfig();
        // 信息流广告ID
        expressAdPositionId = sfcConfig == null ? "" : sfcConfig.getExpressAdPositionId();
        // 是否显示信息流广告
        showExpressAd = sfcConfig != null && sfcConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);

        // Sets the ad-shown flag back to false each time the configuration is applied.
        expressAdShown = false;

        // A new adapter replaces the old one on every applyConfig, so its page and loading-more
        // state start over. Item taps are routed to onItemAction.
        adapter = new CHomeListSFCarAdapter(context, listInfo, listDataConfig, sfcConfig);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setFullSpan(listType == 4);

        adapter.setItemListener((itemPos, actionId, itemType) -> {
            onItemAction(itemPos, actionId, itemType);
        });
    }

    /**
     * 把广告视图加到列表头部，并刷新底部状态
     *
     * @param adView 广告视图
     */
    private void onAdExposed(View adView) {
        if (adapter != null) {
            // The ad may arrive after the list has finished loading, so the bottom entry ("view
            // more" or "no more") is added again whenever the adapter is not loading more.
            adapter.addHeaderView(adView);

            //刷新底部状态
            if (!adapter.isLoadingMore()) {
                if (showMoreEntry) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * 把广告视图加到列表尾部
     */
    private void onAdClicked(View adView) {
        if (adapter != null) adapter.addFooterView(adView);
    }

    /**
     * 点击事件回调
     *
     * @param position   item索引
     * @param actionType 动作类型：101 拨打电话，102 打开详情，103 查看更多
     * @param item       数据model
     */
    private void onItemAction(int position, int actionType, Object item) {
        // In home-preview mode every tap only shows the preview hint and does nothing else.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }

        if (item == null) {
            return;
        }

        // The item type must match the action: 101 and 102 cast to SFCInfoResp and 103 casts to
        // MoreInfo, so a mismatch throws ClassCastException.
        switch (actionType) {
            case 101:
                // 拨打电话
                SFCInfoResp sfcInfo = (SFCInfoResp) item;
                // The route text passed to the call dialog is start and end joined by an arrow,
                // for example "A→B".
                String route = sfcInfo.getStartPoint() + "→" + sfcInfo.getEndPoint();
                PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), sfcInfo.getId(), "sfcar", "detail", sfcInfo.getPhone(), route);
                break;
            case 102:
                // 跳转到顺风车详情
                SFCInfoResp sfcInfo1 = (SFCInfoResp) item;
                // When the ride module is not native, the entry's URL is opened in a page;
                // otherwise the native detail screen gets both the id and the URL.
                if (!AppInfoUtils.isNativeModule(context, "sfcar")) {
                    openLoadPage(sfcInfo1.getUrl());
                } else {
                    BusinessNavigator.openSfcarDetail(getActivity(), sfcInfo1.getId(), sfcInfo1.getUrl());
                }
                break;
            case 103:
                //查看更多  打开当前列表的指定模块
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) item;
                HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without an adapter. The first batch replaces the data on page 1 and is appended
     * on later pages. An ad load is then requested, and the second batch is always appended after
     * it.
     */
    private void appendItems(List<SFCInfoResp> firstBatch, List<SFCInfoResp> secondBatch) {
        if (adapter == null) return;

        // 第一批加载 （如果集合为空或null 不能添加）
        if (firstBatch != null && !firstBatch.isEmpty()) {
            boolean isRefresh = adapter.getPage() == 1;
            adapter.setData(isRefresh, firstBatch);
        }

        // 如果有广告则插入广告
        if (showExpressAd && expressAdHandle != null) {

            // The adapter rebinds its list after the first batch is in place and before the ad is
            // requested.
            adapter.bindDataList();
            AdLoader.loadExpressAd(expressAdHandle, 1);
        }

        // 第二批加载 （如果集合为空或null 不能添加）
        if (secondBatch != null && !secondBatch.isEmpty()) {
            adapter.setData(false, secondBatch);
        }
    }

    /**
     * 数据加载完成后更新页码、广告及无更多数据的提示状态。
     */
    private void finishLoadMoreState(boolean infinite, int currentPage, int responseSize) {
        // Branches on the loading-more state that handleInfiniteResult or handlePagedResult set
        // just before the call.
        if (adapter != null && adapter.isLoadingMore()) {
            //通过判断适配器加载更多状态来决定数据加载更新
            if (showExpressAd && infinite && expressAdHandle != null) {
                // In endless mode an ad is requested for every page that still has a next page.
                adapter.bindDataList();
                AdLoader.loadExpressAd(expressAdHandle, 1);
            }
            // Moves to the page after the one the server returned, for example page 2 becomes 3,
            // which loadData then requests.
            adapter.setPage(currentPage + 1);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (footer != null) {
                footer.setNoMoreData(false);
            }
        } else {
            // On the final page an ad is requested only in endless mode and only when that page
            // has at least 5 items. Capped mode passes infinite false and 0, so its ads come from
            // appendItems instead.
            if (showExpressAd && infinite && responseSize >= 5 && expressAdHandle != null) {
                if (null != adapter) {
                    adapter.bindDataList();
                    AdLoader.loadExpressAd(expressAdHandle, 1);
                }
            }

            if (refreshLayout != null) {
                // Marks the end of the list both on the refresh layout and on the footer, then
                // adds the bottom entry.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footer != null) {
                footer.setNoMoreData(true);
            }
            if (adapter != null) {
                if (showMoreEntry) {
                    adapter.addListViewMore();//底部【查看更多】
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * endMonitor is true only for the last widget in capped mode; hasNextPage becomes the
     * adapter's loading-more state.
     */
    private void handlePagedResult(boolean endMonitor, int splitSize, boolean hasNextPage, int currentPageNum, List<SFCInfoResp> list) {
        if (adapter != null) {
            adapter.setLoadingMore(hasNextPage);//设置加载状态

            if (splitSize > 0) {
                if (endMonitor) {
                    //分页插入
                    if (splitSize == loadedCount) {//所有数据加载完毕
                        appendItems(list, null);
                    } else if (splitSize < loadedCount) {
                        int splitIndex = Math.min(splitSize, list.size());
                        appendItems(list.subList(0, splitIndex), list.subList(splitIndex, list.size()));
                    } else {
                        int remainSize = Math.min(splitSize, list.size());
                        appendItems(list.subList(0, remainSize), list.subList(remainSize, list.size()));
                    }
                } else {
                    // splitSize here is half the list size, so both sublists are within range.
                    appendItems(list.subList(0, splitSize), list.subList(splitSize, list.size()));
                }
            } else {
                // With no split the whole list goes in at once, replacing the data on page 1 and
                // appending on later pages.
                boolean isRefresh = adapter.getPage() == 1;
                adapter.setData(isRefresh, list);
            }
        }

        finishLoadMoreState(false, currentPageNum, 0);
    }

    /**
     * 在无限加载模式下，更新适配器状态与分页信息
     */
    private void handleInfiniteResult(boolean hasNextPage, int currentPageNum, List<SFCInfoResp> list) {
        if (adapter != null) {
            // Endless mode never splits: the page replaces the data on page 1 and is appended
            // after that.
            adapter.setLoadingMore(hasNextPage);//设置加载状态
            adapter.setData(adapter.getPage() == 1, list);
        }

        finishLoadMoreState(true, currentPageNum, list.size());
    }

    /**
     * 加载顺风车列表数据
     * <p>
     * CHomeListSFCarAdapter adapter 不可为空
     */
    public void loadData() {
        // Precondition: applyConfig must have created the adapter, since its page number chooses
        // the page to request.
        if (loading) {
            return;
        }
        loading = true;
        // The last widget requests pageSize items in endless mode and 16 in capped mode; any other
        // widget requests all totalCount items at once.
        int pageSize_ = isLastWidget ? (infiniteLoad ? CustomHomeListSFCarTabFragment.this.pageSize : 16) : totalCount;
        apiClient.loadSFCarPage(adapter.getPage(), pageSize_,listDataConfig, new ResultCallback<PageSFCInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                refreshing = false;
                // The refresh animation is finished on both failure and success.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                handleEmptyResult();
                loading = false;
            }

            @Override
            public void onSuccess(PageSFCInfoResp pageInfoResp) {
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // A null response, missing page info, a total of 0 or an empty list all go to
                // handleEmptyResult; only a non-empty list reaches appendPageResult.
                if (null == pageInfoResp) {
                    handleEmptyResult();
                } else {
                    PageInfoResp pageInfo = pageInfoResp.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() <= 0) {
                        handleEmptyResult();
                    } else {
                        List<SFCInfoResp> infoList = pageInfoResp.getInfoList();
                        if (null == infoList || infoList.isEmpty()) {
                            handleEmptyResult();
                        } else {
                            appendPageResult(pageInfoResp);
                        }
                    }
                }
                // The flag is cleared only after the result is applied, so a preload fired by the
                // new items during that step is ignored.
                loading = false;
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        // Writes the arguments back under the same position key so that onCreate of a recreated
        // fragment can read them again; with no arguments the position is 0.
        String key = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListSFCarTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.listInfo" + key, listInfo);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.childIndex" + key, childIndex);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.tabType" + key, tabType);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListSFCarTabFragment.isLastWidget" + key, isLastWidget);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pull-to-refresh in the base class is turned off for this tab.
        super.setRefreshEnabled(false);

        context = getContext();
        apiClient = new HomeDataClient(context);
        int position = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("CustomHomeListSFCarTabFragment.position", 0);
        }
        String position_ = "." + position;
        //从内存缓存中取出参数
        listInfo = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove("CustomHomeListSFCarTabFragment.listInfo" + position_, null);
        listDataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove("CustomHomeListSFCarTabFragment.listDataConfig" + position_, null);
        childIndex = MemoryCache.getInstance().getAndRemove("CustomHomeListSFCarTabFragment.childIndex" + position_, -1);
        tabType = MemoryCache.getInstance().getAndRemove("CustomHomeListSFCarTabFragment.tabType" + position_, 1);
        tabIsDefault = MemoryCache.getInstance().getAndRemove("CustomHomeListSFCarTabFragment.tabIsDefault" + position_, Boolean.FALSE);
        isLastWidget = MemoryCache.getInstance().getAndRemove("CustomHomeListSFCarTabFragment.isLastWidget" + position_, Boolean.FALSE);

        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        // The "view more" entry needs endless loading off and a MoreInfo that is marked to show.
        showMoreEntry = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();//展示总条数
        pageSize = listDataConfig == null ? 16 : listDataConfig.getPageSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears Glide's memory cache when the tab is destroyed and also in onLowMemory.
        Glide.get(context).clearMemory();//内存清理

        if (null != adapter) {
            adapter.initHelper();
        }
    }

    /**
     * 内存不足时
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();//内存清理
    }

    /**
     * 页面需要重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Delivered on the main thread; it only applies the site text configuration again and does
        // not fetch data.
        onReloadData();
    }

    /**
     * 懒加载
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab loads as soon as its view exists, and not when tabType is 3; other
        // tabs wait for the base class to call onTabViewCreated.
        if (!tabIsDefault) {
            return;
        }

        if (tabType != 3) {
            onTabViewCreated(view);
        }
    }

    /**
     * 更新站点文字配置
     */
    @Override
    protected void onReloadData() {
        // The adapter shows texts from the site configuration held in LanguagePrefs.
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        if (null != adapter) {
            adapter.updateTexts(textSiteConfig);
        }
    }

    /**
     * 标签页创建完成才调用此方法
     */
    @Override
    public void onTabViewCreated(View view) {
        // Has no effect before the binding exists.
        if (getBinding() == null) {
            return;
        }

        // The order matters: the adapter from applyConfig must exist before the texts are set and
        // before onRefreshData calls loadData.
        applyConfig();
        onReloadData();
        onRefreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resets the preload marker and loadedCount so that the capped-mode arithmetic starts
        // again from zero.
        preloadPosition = 0;
        loadedCount = 0;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter != null) {
            // Resets the adapter state; the items stay visible only while a refresh is running.
            adapter.reset();
            adapter.initHelper();

            if (!refreshing) {
                adapter.clearItems();
            }
        }
        loadData();
    }

    /**
     * 加载【更多】
     */
    public void loadNextPage() {
        // Loads only while the adapter reports a next page; otherwise it shows the end of the list
        // again.
        if (adapter != null && adapter.isLoadingMore()) {
            if (footer != null) {
                //目的是允许再次触发加载更多
                footer.setNoMoreData(false);
            }
            loadData();
        } else {

            if (footer != null) {
                footer.setNoMoreData(true);
            }

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    @Override
    public boolean canLoadMore() {
        // Reports more data only while the adapter is in loading-more state.
        return adapter != null && adapter.isLoadingMore();
    }

    @Override
    public void loadMore() {

    }

    /**
     * Optional; every use of refreshLayout first checks it for null.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onRefreshData() {
        // The ad loader has to exist before refreshData, because appendItems and
        // finishLoadMoreState request ads only when the handle is set.
        if (showExpressAd) {
            setupExpressAd();
        }
        refreshData();
    }
}
