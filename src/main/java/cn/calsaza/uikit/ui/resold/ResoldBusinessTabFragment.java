/*
 * Shows a paged list of resold info items for one business user, optionally narrowed to one
 * business type read from the fragment arguments. When the tab view is set up, it builds the
 * RecyclerView, fetches an ad id and requests the first page. Scrolling near the end calls
 * loadMore, which asks for the page stored in the adapter. Each response goes through
 * handleLoadedPage or clearLoadState, which move the adapter's page cursor and switch the no-more
 * state of the adapter, the refresh layout and the loading footer. The host should pass in the
 * refresh layout and footer, since every use of them is null-guarded.
 */
package cn.calsaza.uikit.ui.resold;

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

import ads.AdLoader;

import api2.ResoldApiClient;
import api2.ServerApiClient;

import app.util.PaintFactory;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldBusinessTypeResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.adapter.ResoldBusinessInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

import res.IdRes;
import res.LayoutRes;
import res.ResourceColors;

public class ResoldBusinessTabFragment extends BaseTabFragment {

    /**
     * Cached from getContext() in onCreate and used for every view, client and Glide call
     * afterwards.
     */
    private Context context;

    private ResoldApiClient pageModel;
    private ServerApiClient adInfoModel;
    private String businessUserId;
    private ResoldBusinessTypeResp businessType;

    private ResoldBusinessInfoAdapter adapter;
    private GlideRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LoadingFooter loadingFooter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last visible position at which the scroll listener started a load; it stops the same
     * position from loading twice and is reset to 0 on refresh.
     */
    private int lastLoadedPosition = 0;

    private String adInfoId;
    /**
     * Express-ad handle made once by loadAd and reused for each later ad load.
     */
    private Object adLoader;

    /**
     * True from requestData until the latest request's callback runs; refreshData reads it to
     * decide whether to clear the list at once.
     */
    private boolean loading = false;

    /**
     * Incremented for each request; only responses to the latest request are applied.
     */
    private int requestSerial = 0;

    /**
     * Runs after a failed, empty or malformed response. On page 1 it empties the list and hides
     * the footer; on later pages it appends nothing, so rows already shown stay. The refresh
     * layout's no-more flag is reset and load-more is finished as unsuccessful.
     */
    private void clearLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.refresh(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.appendData(null);
            }
        }
    }

    private void handleLoadedPage(PageResoldInfoResp data) {
        if (data == null) {
            return;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        // Falls back to the adapter's own page when the response has no page info; in that case
        // loadMore below is false, so the list is treated as finished.
        final int currentPage = pageInfo == null
                ? (adapter == null ? 1 : adapter.getPage())
                : pageInfo.getCurrentPage();
        // Example: currentPage 2 of totalPage 5 gives true and the next request asks for page 3;
        // currentPage 5 of 5 gives false.
        final boolean loadMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (adapter != null) {
            adapter.setLoadingMore(loadMore);
            // Items replace the list only when the adapter is on page 1; later pages are appended.
            adapter.setData(adapter.getPage() == 1, data.getInfoList());
        }
        if (adapter != null && adapter.isLoadingMore()) {
            if (adLoader != null) {
                adapter.removeFooter();
                // Any ad already in the footer is removed before a new one is requested;
                // onAdLoaded adds the result back as the footer.
                AdLoader.loadExpressAd(adLoader, 1);
            }
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // On the last page an ad is requested only if it returned at least 5 items.
            if (data.getInfoList() != null && data.getInfoList().size() >= 5) {
                if (adLoader != null) {
                    adapter.removeFooter();
                    AdLoader.loadExpressAd(adLoader, 1);
                }
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (adapter != null) {
                // Adds the no-more row after the list so the user sees that no further pages
                // exist.
                adapter.addNoMore();
            }
        }
    }

    /**
     * Creates the ad loader only once; if adInfoId is still unset, the loader gets that null id.
     */
    private void loadAd() {
        if (adLoader == null) {
            adLoader = AdLoader.createExpressAd(
                    context,
                    adInfoId,
                    this::onAdLoaded,
                    this::onAdClicked
            );
        }
    }

    private void initRecyclerView(View rootView) {

        recyclerView = rootView.findViewById(IdRes.recycler_view);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        FlexibleDividerDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .startPaint(PaintFactory.createResColorPaint(context, ResourceColors.divider, 11.0F))
                .endPaint(PaintFactory.createResColorPaint(context, ResourceColors.divider, 11.0F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new ResoldBusinessInfoAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClicked);


        //添加下拉滑动事件侦听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads once the last visible row is exactly 5 from the end, e.g. at position 15
                // when the adapter holds 20 items. The check is for equality, so a fling that
                // skips that position starts no load.
                int position = layoutManager.findLastVisibleItemPosition();
                if (position < 0) return;
                if (lastLoadedPosition == position) return;
                if (position == adapter.getItemCount() - 5) {
                    lastLoadedPosition = position;
                    loadMore();
                }
            }
        });
    }

    /**
     * Puts the loaded ad at the end of the list. When no more pages exist, the no-more row is
     * added again so it still shows with the ad.
     */
    private void onAdLoaded(View ad) {
        if (adapter != null) {
            adapter.addFooter(ad);
            if (!adapter.isLoadingMore()) {
                adapter.addNoMore();
            }
        }
    }

    /**
     * A clicked ad view is also added as the list header; refreshData and onDestroy remove it.
     */
    private void onAdClicked(View ad) {
        if (adapter != null) {
            adapter.addHeader(ad);
        }
    }

    /**
     * Action 1 starts a privacy-number call to the item's contact. Any other action opens the item
     * detail screen. The host activity must be a BaseActivity, or the cast throws.
     */
    private void onItemClicked(int itemId, int action, ResoldInfoItemResp itemInfo) {
        if (action == 1) {
            PrivacyPhoneDialogFragment.callPrivacyPhone(
                    (BaseActivity) getActivity(),
                    itemInfo.getId(),
                    "info",
                    "store",
                    itemInfo.getPhone(),
                    itemInfo.getMemberName()
            );
        } else {
            ResoldInfoActivity.openWithItem(getActivity(), itemInfo, false);
        }
    }

    private void requestData() {
        loading = true;
        // Tagging each request with the new serial makes a slower, older response do nothing,
        // because both of its callbacks return early.
        final int serial = ++requestSerial;

        if (businessType == null) {
            // With no business type, all of the user's items are listed. The page number comes
            // from the adapter, or 1 if the list is not built yet.
            pageModel.listResoldByUser(adapter == null ? 1 : adapter.getPage(), businessUserId, new ResultCallback<PageResoldInfoResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    if (serial != requestSerial) return;
                    loading = false;
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    // A failure clears the list on page 1 and leaves earlier pages as they are on
                    // later pages.
                    clearLoadState();
                }

                @Override
                public void onSuccess(PageResoldInfoResp result) {
                    if (serial != requestSerial) return;
                    loading = false;
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                    if (result == null) {
                        clearLoadState();
                    } else {
                        PageInfoResp pageInfo = result.getPageInfo();
                        // A response is treated as a page only if it has page info with a
                        // non-negative total count and a non-empty item list; anything else goes
                        // to clearLoadState.
                        if (pageInfo != null && pageInfo.getTotalCount() >= 0) {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                clearLoadState();
                            } else {
                                handleLoadedPage(result);
                            }
                        } else {
                            clearLoadState();
                        }
                    }
                }
            });
        } else {
            // Same flow as the untyped branch, with the type id added to narrow the listing.
            pageModel.listResoldByUserType(adapter == null ? 1 : adapter.getPage(), businessUserId, businessType.getId(), new ResultCallback<PageResoldInfoResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    if (serial != requestSerial) return;
                    loading = false;
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    clearLoadState();
                }

                @Override
                public void onSuccess(PageResoldInfoResp result) {
                    if (serial != requestSerial) return;
                    loading = false;
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                    if (result == null) {
                        clearLoadState();
                    } else {
                        PageInfoResp pageInfo = result.getPageInfo();
                        if (pageInfo != null && pageInfo.getTotalCount() >= 0) {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                clearLoadState();
                            } else {
                                handleLoadedPage(result);
                            }
                        } else {
                            clearLoadState();
                        }
                    }
                }
            });
        }
    }

    public static ResoldBusinessTabFragment newInstance(String businessUserId, ResoldBusinessTypeResp businessType) {
        Bundle arguments = new Bundle();

        // These argument keys must match the ones read in onCreate, or both fields come back null.
        arguments.putString("ResoldBusinessTabFragment.businessUserID", businessUserId);
        arguments.putParcelable("ResoldBusinessTabFragment.businessType", businessType);

        ResoldBusinessTabFragment fragment = new ResoldBusinessTabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void loadAdInfo() {
        // Fetches the ad id only while none is cached; a later refresh goes straight to loadAd.
        if (TextUtils.isEmpty(adInfoId)) {
            if (adInfoModel == null) {
                adInfoModel = new ServerApiClient(context);
            }
            adInfoModel.getCategoryFlowAd(new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // On failure the reason is only logged and no ad loader is created.
                    Logger.i("gdtAdInfoModel get failed, error:" + error.getErrorMessage());
                }

                @Override
                public void onSuccess(String result) {
                    adInfoId = result;
                    loadAd();
                }
            });
        } else {
            loadAd();
        }
    }

    /**
     * Resets all list state for a new first-page load: the scroll trigger, both no-more flags, the
     * adapter, and any header ad.
     */
    private void refreshData() {
        lastLoadedPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.removeHeader();
            // While a request is still running, the old items stay until a response arrives. That
            // older request's response is dropped by the serial check, so only the new request's
            // result fills the list.
            if (!loading) {
                adapter.clearItems();
            }
        }
        requestData();
    }

    /**
     * Called by the scroll listener and open to outside callers. It requests the next page only
     * while the adapter says more pages exist; otherwise it shows no-more data at once.
     */
    public void loadMore() {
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

    public void setLoadingFooter(LoadingFooter footer) {
        loadingFooter = footer;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Lets callers in the package check whether another page can still be loaded.
     */
    boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    @Override
    protected void onRefreshData() {
        // Starts the ad lookup and the first-page request at the same time; the ad reaches the
        // footer whenever it loads.
        loadAdInfo();
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh on the base tab fragment is turned off for this tab.
        super.setRefreshEnabled(false);
        context = getContext();

        pageModel = new ResoldApiClient(context);
        Bundle arguments = getArguments();
        businessUserId = arguments == null ? null : arguments.getString("ResoldBusinessTabFragment.businessUserID", null);
        businessType = arguments == null ? null : arguments.getParcelable("ResoldBusinessTabFragment.businessType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context cached in onCreate rather than the inflater it is given.
        return LayoutInflater.from(context).inflate(LayoutRes.fragment_resold_business_tab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees Glide's in-memory image cache when the fragment is destroyed, and again under low
        // memory below.
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.removeHeader();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is built here only when no business type was given; with a type set, this
        // method does not build it.
        if (businessType == null) {
            onTabViewCreated(view);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        initRecyclerView(view);
        onRefreshData();
    }
}
