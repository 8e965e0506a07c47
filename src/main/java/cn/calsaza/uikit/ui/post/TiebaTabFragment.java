/*
 * Shows one tab of a paged post list with pull-to-refresh, preloading and an inline express ad.
 * The factory methods put only a tag in the arguments and park the tab type, default-page flag and
 * category in MemoryCache under tag-suffixed keys, which onCreate reads back. onTabViewCreated
 * builds the list and calls onRefreshData, which fetches an ad id and then reloads the list.
 * requestPosts picks an endpoint from tabType and sortType and sends each reply to onPageLoaded or
 * onRefreshFailed. From there, appendPosts and updateLoadState keep the adapter page, the footer
 * and the refresh layout's no-more state in step, while scrolling near the end calls loadMore for
 * the next page.
 */
package cn.calsaza.uikit.ui.post;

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

import error.ApiError;

import ads.AdLoader;

import api2.PostRepository;
import api2.ServerApiClient;

import app.helper.MemoryCache;
import app.res2.ColorRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.post.adapter.TiebaListAdapter;
import cn.calsaza.uikit.ui.post.databinding.FragmentTiebaTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

public class TiebaTabFragment extends BaseTabBindingFragment<FragmentTiebaTabBinding> {

    /**
     * Values 0 to 3 match the four fixed cases in requestPosts; any other tabType falls through to
     * the category branch, which also uses sortType.
     */
    public static final int[] tabTypes = {0, 1, 2, 3};

    /**
     * All four keys share one prefix. newInstance appends the tag to the three cache keys, so each
     * fragment's values are stored and read back under their own entries.
     */
    private static final String tabTypeKey = TiebaHomeFragment.class.getSimpleName() + ".tabType";
    private static final String isDefaultPageKey = TiebaHomeFragment.class.getSimpleName() + ".isDefaultPage";
    private static final String tiebaCategoryKey = TiebaHomeFragment.class.getSimpleName() + ".tiebaCategory";
    private static final String tagKey = TiebaHomeFragment.class.getSimpleName() + ".tag";
    private SmartRefreshLayout refreshLayout;

    private Context context;
    private ServerApiClient adInfoModel;
    private PostRepository dataSource;

    private LinearLayoutManager layoutManager;

    private TiebaListAdapter adapter;

    /**
     * Last visible position that started a preload. It stops the scroll listener from firing
     * loadMore again while that same position stays last; refresh and reload reset it to 0.
     */
    private int preloadPosition = 0;
    private Object adHandle;
    private String adId;
    /**
     * True during a pull-to-refresh, so reloadList keeps the old rows on screen until the new page
     * arrives; cleared by both onPageLoaded and onRefreshFailed.
     */
    private boolean refreshing = false;

    private LoadingFooter footer;
    private int tabType = 0;
    private boolean isDefaultPage = false;

    private CategoryResp category;
    /**
     * In the category branch of requestPosts, 11 selects ordering by clicks and 12 by publish
     * date; 10 and any other value use the default endpoint.
     */
    private int sortType = 10;

    @Override
    protected FragmentTiebaTabBinding inflateBinding(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup container) {
        return FragmentTiebaTabBinding.inflate(inflater, container, false);
    }

    /**
     * Uses the adapter flag that appendPosts sets from hasMore. When it is false, or there is no
     * adapter, the footer and refresh layout are told there is no more data and no request is
     * sent.
     */
    public void loadMore() {
        if (adapter == null || !adapter.isLoadingMore()) {
            if (footer != null) {
                footer.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        if (footer != null) {
            footer.setNoMoreData(false);
        }
        // Requests whatever page the adapter holds, which updateLoadState already advanced after
        // the previous page.
        requestPosts();
    }

    /**
     * Setting refreshing before reloadList keeps the current rows visible instead of clearing them
     * first.
     */
    public void refresh() {
        preloadPosition = 0;
        refreshing = true;
        reloadList();
    }

    /**
     * Clears the no-more state on both footer and refresh layout so loading can resume. The
     * adapter is reset and its helper released before the new request, and rows are cleared only
     * for a non-pull reload.
     */
    public void reloadList() {
        preloadPosition = 0;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.releaseHelper();
            if (!refreshing) {
                adapter.clearItems();
            }
        }
        requestPosts();
    }

    /**
     * True only when an adapter exists and the last page reported more pages after it.
     */
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    /**
     * Same reset as reloadList, but items are always cleared and no request is made, so the caller
     * must start loading itself.
     */
    public void reloadPosts() {
        preloadPosition = 0;
        refreshing = false;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.clearItems();
        }
    }

    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Handles empty or failed replies. finishLoadMore(false) ends any pending load-more as failed.
     * On page 1 the list is replaced with null and the footer hidden; on later pages null is
     * appended, so rows already shown stay.
     */
    private void clearListData() {
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.finishLoadMore(false);
        }
        if (adapter == null) {
            return;
        }
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
            return;
        }
        adapter.appendData(null);
    }

    /**
     * The page number comes from the reply's page info, or from the adapter when page info is
     * missing. hasMore needs page info and currentPage below totalPage: page 2 of 3 gives true,
     * page 3 of 3 gives false.
     */
    private void applyPageResult(PagePostInfoResp result) {
        if (result == null) {
            return;
        }
        PageInfoResp pageInfoResp = result.getPageInfo();
        int currentPage = 1;
        if (pageInfoResp == null) {
            NoMoreRecyclerAdapter noMoreAdapter = adapter;
            if (noMoreAdapter != null) {
                currentPage = noMoreAdapter.getPage();
            }
        } else {
            currentPage = pageInfoResp.getCurrentPage();
        }
        boolean hasMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();
        appendPosts(hasMore, currentPage, result.getInfoList());
    }

    /**
     * The like is flipped only after togglePostPraise succeeds, at the position captured at click
     * time. A failure shows the error message and leaves the row as it was.
     */
    private void updateLikeState(int position, String tid, boolean upState) {
        // Created lazily here because onPageReload and onCreate are the only other places that
        // assign it.
        if (dataSource == null) {
            dataSource = new PostRepository(context);
        }
        dataSource.togglePostPraise(tid, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                if (adapter != null) {
                    adapter.updateUpStatus(position, upState);
                }
            }

            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * The handle is created at most once. Its two callbacks send the ad view to onAdVisible and
     * onAdClicked.
     */
    private void initAdView() {
        if (adHandle == null) {
            // Needs a non-empty adId, so ensureAdId calls this only after the id is known.
            adHandle = AdLoader.createExpressAd(context, adId, view -> onAdVisible(view),
                    view -> onAdClicked(view));
        }
    }

    /**
     * Each call makes a fresh adapter and layout manager, replacing the previous ones and their
     * rows.
     */
    private void initRecyclerView() {
        adapter = new TiebaListAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((position, type, item) -> onItemClick(
                position,
                type,
                item
        ));
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);

        // Dividers are drawn with the theme divider colour at width 11, including one after the
        // last item.
        getBinding()
                .recyclerView
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 11.0F))
                        .showLastDivider(true)
                        .build()
                );

        // Adds 10dp of padding at the start and end, converted to pixels for the screen density.
        getBinding()
                .recyclerView
                .setPaddingRelative(DensityUtil.dp2px(context, 10.0F), 0,
                        DensityUtil.dp2px(context, 10.0F), 0);

        getBinding()
                .recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // A negative position means nothing is laid out yet, for example while the
                        // list is empty.
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        if (lastVisiblePosition < 0) {
                            return;
                        }

                        // Preload fires only when the last visible index equals itemCount - 5.
                        // With 20 items, reaching index 15 calls loadMore once, and further scroll
                        // events at 15 are ignored.
                        if (preloadPosition != lastVisiblePosition &&
                                lastVisiblePosition == adapter.getItemCount() - 5) {
                            preloadPosition = lastVisiblePosition;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            loadMore();
                        }
                    }
                });
    }

    /**
     * Puts the loaded ad view into the list. If there are no more pages, the no-more row is added
     * again so it still ends the list.
     */
    private void onAdVisible(View view) {
        if (adapter == null) {
            return;
        }
        adapter.attachAdapter(view);

        if (!adapter.isLoadingMore()) {
            adapter.addNoMore();
        }
    }

    /**
     * Clicking the ad removes its view from the list.
     */
    private void onAdClicked(View view) {
        if (adapter == null) {
            return;
        }
        adapter.detachAdapter(view);
    }

    /**
     * Types 1 and 3 both open TiebaInfoActivity for the post and differ only in the boolean
     * passed. Type 2 opens PostActivity. Types 2, 4 and 5 need a signed-in user.
     */
    private void onItemClick(int position, int type, PostResp item) {
        switch (type) {
            case 1:
                TiebaInfoActivity.open(getActivity(), item.getId(), false);
                break;
            case 3:
                TiebaInfoActivity.open(getActivity(), item.getId(), true);
                break;
            case 2:
                // An empty current user id means no one is signed in, so checkLogin runs and
                // nothing else happens.
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    checkLogin();
                    return;
                }
                PostActivity.open(getActivity());
                break;
            case 4:
                // 4 sets the like, 5 clears it
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    checkLogin();
                    return;
                }
                updateLikeState(position, item.getId(), true);
                break;
            case 5:
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    checkLogin();
                    return;
                }
                updateLikeState(position, item.getId(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Only the tag goes into the Bundle; type and flag go to MemoryCache under tag-suffixed keys.
     * Two instances made with the same tag before their onCreate run share keys, so the later
     * values overwrite the earlier ones.
     */
    public static TiebaTabFragment newInstance(String tag, int type, boolean isDefaultPage) {
        TiebaTabFragment tiebaTabFragment = new TiebaTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(tagKey, tag);
        tiebaTabFragment.setArguments(bundle);
        MemoryCache.getInstance().put(tabTypeKey + tag, type);
        MemoryCache.getInstance().put(isDefaultPageKey + tag, isDefaultPage);
        return tiebaTabFragment;
    }

    /**
     * Also caches the category. A category with a non-empty redirect URL makes onTabViewCreated
     * skip building and loading the list.
     */
    public static TiebaTabFragment newInstanceWithCategory(String tag, int type, boolean isDefaultPage,
                                                          CategoryResp category) {
        TiebaTabFragment tiebaTabFragment = new TiebaTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(tagKey, tag);
        tiebaTabFragment.setArguments(bundle);
        MemoryCache.getInstance().put(tabTypeKey + tag, type);
        MemoryCache.getInstance().put(isDefaultPageKey + tag, isDefaultPage);
        MemoryCache.getInstance().put(tiebaCategoryKey + tag, category);
        return tiebaTabFragment;
    }

    /**
     * Any request failure ends the refresh spinner and empties the list as clearListData does. The
     * adapter page is not advanced, so the next try asks for the same page.
     */
    private void onRefreshFailed() {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        clearListData();
    }

    /**
     * A null reply, missing page info, a total count of 0 or below, or a null or empty list all
     * count as an empty page. This also ensures appendPosts never gets a null list.
     */
    private void onPageLoaded(PagePostInfoResp result) {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        if (result == null) {
            clearListData();
            return;
        }

        PageInfoResp pageInfoResp = result.getPageInfo();
        if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0 ||
                result.getInfoList() == null || result.getInfoList().isEmpty()) {
            clearListData();
            return;
        }

        applyPageResult(result);
    }

    /**
     * While more pages remain, the adapter page becomes currentPage + 1, so a reply for page 2
     * makes the next request ask for page 3. An ad is requested after each successful page when
     * the handle exists. On the last page an ad is loaded only if it held at least 5 items, and
     * then the no-more row is added.
     */
    private void updateLoadState(boolean success, int currentPage, int itemCount) {
        if (adapter != null && adapter.isLoadingMore()) {
            if (success && adHandle != null) {
                    adapter.enableLoadMore();
                    AdLoader.loadExpressAd(adHandle, 1);
                }
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (footer != null) {
                footer.setNoMoreData(false);
            }
            return;
        }

        if (success && itemCount >= 5 && adHandle != null && adapter != null) {
            adapter.enableLoadMore();
            AdLoader.loadExpressAd(adHandle, 1);
        }

        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (footer != null) {
            footer.setNoMoreData(true);
        }
        if (adapter != null) {
            adapter.addNoMore();
        }
    }

    /**
     * The id is fetched only while adId is empty. The fetch is asynchronous and the list reload
     * starts right after it, so the first page can arrive before the handle exists and get no ad.
     */
    private void ensureAdId() {
        if (TextUtils.isEmpty(adId)) {
            adInfoModel.getTiebaFlowAd(new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String id) {
                    adId = id;
                    initAdView();
                }

                @Override
                public void onFail(ApiError error) {
                    // A failed fetch is only logged; adId stays empty, so the next onRefreshData
                    // asks again.
                    Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
                }
            });
            return;
        }

        initAdView();
    }

    /**
     * The more flag is set before setData, and page 1 replaces the rows while later pages append.
     * items.size() is safe because onPageLoaded has already rejected a null list.
     */
    private void appendPosts(boolean hasMore, int currentPage, List<PostResp> items) {
        if (adapter != null) {
            adapter.setLoadingMore(hasMore);
            adapter.setData(adapter.getPage() == 1, items);
        }
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
        updateLoadState(true, currentPage, items.size());
    }

    /**
     * The page comes from the adapter, or 1 before the list exists. Every branch sends replies to
     * the same two handlers, so paging and empty handling do not depend on the endpoint.
     */
    private void requestPosts() {
        int currentPage = adapter == null ? 1 : adapter.getPage();

        switch (tabType) {
            case 0:
                dataSource.getPostBrief(currentPage, new ResultCallback<PagePostInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(PagePostInfoResp result) {
                        onPageLoaded(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onRefreshFailed();
                    }
                });
                break;
            case 1:
                dataSource.getPostSummary(currentPage, new ResultCallback<PagePostInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(PagePostInfoResp result) {
                        onPageLoaded(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onRefreshFailed();
                    }
                });
                break;
            case 2:
                dataSource.getPostInfo(currentPage, new ResultCallback<PagePostInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(PagePostInfoResp result) {
                        onPageLoaded(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onRefreshFailed();
                    }
                });
                break;
            case 3:
                dataSource.getPostSimple(currentPage, new ResultCallback<PagePostInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(PagePostInfoResp result) {
                        onPageLoaded(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onRefreshFailed();
                    }
                });
                break;
            default:
                // Without a category an empty id is sent.
                String categoryId = category == null ? "" : category.getCategoryId();
                switch (sortType) {
                    case 11:
                        dataSource.getPostInfoByClick(currentPage, categoryId, new ResultCallback<PagePostInfoResp, ApiError>() {
                            @Override
                            public void onSuccess(PagePostInfoResp result) {
                                onPageLoaded(result);
                            }

                            @Override
                            public void onFail(ApiError error) {
                                onRefreshFailed();
                            }
                        });
                        break;
                    case 12:
                        dataSource.getPostInfoByPubdate(currentPage, categoryId, new ResultCallback<PagePostInfoResp, ApiError>() {
                            @Override
                            public void onSuccess(PagePostInfoResp result) {
                                onPageLoaded(result);
                            }

                            @Override
                            public void onFail(ApiError error) {
                                onRefreshFailed();
                            }
                        });
                        break;
                    default:
                        dataSource.getPostInfoDefault(currentPage, categoryId, new ResultCallback<PagePostInfoResp, ApiError>() {
                            @Override
                            public void onSuccess(PagePostInfoResp result) {
                                onPageLoaded(result);
                            }

                            @Override
                            public void onFail(ApiError error) {
                                onRefreshFailed();
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * The parent supplies the shared refresh layout. Every use of it is null-checked, so the
     * fragment also works without one.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onReloadData() {
        // do nothing
    }

    /**
     * Asks for the ad id before loading, so an ad can be ready by the time a page arrives.
     */
    @Override
    protected void onRefreshData() {
        ensureAdId();
        reloadList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and both clients are set here, before the view exists, because requestPosts and
        // ensureAdId use them without null checks.
        context = getContext();
        adInfoModel = new ServerApiClient(context);
        dataSource = new PostRepository(context);

        Bundle bundle = getArguments();
        // With no arguments the tag is empty, and getAndRemove falls back to tab type 0, not
        // default page, and no category.
        String tag = bundle == null ? "" : bundle.getString(tagKey, "");
        tabType = (int) MemoryCache.getInstance().getAndRemove(tabTypeKey + tag, 0);
        isDefaultPage = (boolean) MemoryCache.getInstance().getAndRemove(isDefaultPageKey + tag, false);
        category = (CategoryResp) MemoryCache.getInstance().getAndRemove(tiebaCategoryKey + tag, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide.get returns the app-wide instance, so this clears cached images for every screen,
        // not just this list.
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.releaseHelper();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    /**
     * On a forced reload the clients are rebuilt and the adapter gets fresh texts from the site
     * config and redraws. No posts are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        adInfoModel = new ServerApiClient(context);
        dataSource = new PostRepository(context);
        if (adapter != null) {
            adapter.setTexts(LanguagePrefs.getSiteConfig(context));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default page sets up its list as soon as its view exists; other tabs rely on
        // onTabViewCreated being called separately.
        if (isDefaultPage) {
            onTabViewCreated(view);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // Without a binding there is no RecyclerView to set up.
        if (getBinding() == null) {
            return;
        }
        // A null category counts as having no redirect URL, so plain tabs always build and load
        // the list.
        if (TextUtils.isEmpty(category == null ? "" : category.getRedirectUrl())) {
            initRecyclerView();
            onReloadData();
            onRefreshData();
        }
    }
}
