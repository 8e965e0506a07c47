/*
 * Shows position search results in one list and, once those run out or fail to load, a second list
 * of recommended positions below it, both paged through one shared repository. Loading starts in
 * onTabViewCreated, which reads the display texts, creates the repository and resets both adapters
 * before asking for the first page. Every non-empty page goes through showPositionPage, which
 * writes into whichever list mainListActive names and hands over to recommendations when the
 * results have no next page. More pages come from the host through loadMoreData or from a scroll
 * prefetch five items before the end. A batch mode lets the user select results against the
 * adapter's quota, checks each company for a recent delivery before counting a selection, and
 * keeps the host activity's selected count in step. The host supplies the refresh layout, footer,
 * filters, address, mode and parent activity through setters.
 */
package cn.calsaza.uikit.ui.recruit;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListPositionAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import error.ApiError;
import callback.ResultCallback;
import listener.ResultListener;

/** 输入搜索 - 职位 Tab */
public class RecruitSearchPositionTabFragment extends BaseTabFragment {

    /**
     * Cached in onCreate; it is used for inflation, resources, toasts and the repository, so code
     * that runs before onCreate would see null.
     */
    private Context context;
    /**
     * Created anew on every refresh; loads and the recent-delivery check assume a refresh has
     * already run.
     */
    private RecruitRepository dataSource;
    /**
     * Supplied by the host and not owned here; most uses check it for null, but the filtered-load
     * callbacks call finishRefresh on it directly.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Search results; it also owns the page number, the has-more flag, the selection state and the
     * quota used by batch delivery.
     */
    private RecruitListPositionAdapter mainAdapter;
    /**
     * Recommendations, created with the extra flag and never put into select mode by this class.
     */
    private RecruitListPositionAdapter subAdapter;
    private LinearLayoutManager mainLayoutManager;
    private LinearLayoutManager subLayoutManager;
    private RecyclerView mainRecyclerView;
    private RecyclerView subRecyclerView;
    private TextView loadNothingView;
    private TextView recommendPositionView;
    private TextView oneKeyDeliveryView;
    private LoadingFooter loadingFooter;

    /**
     * Index of the last visible item that last triggered a prefetch, so the same scroll position
     * does not request the same page twice; reset to 0 whenever the lists are reset.
     */
    private int mainLoadPosition = 0;
    private int subLoadPosition = 0;

    private RecruitFilterParams filterParams;
    private UserTakeoutAddressResp userAddress;
    /**
     * Picks the nearby request, which also sends the user's coordinates, instead of the filtered
     * one on first load and on load-more.
     */
    private boolean nearbyMode = false;
    /**
     * True while search results are the list being paged; load-more, canLoadMore and
     * showPositionPage all branch on it, and it flips to false once results are exhausted or fail.
     */
    private boolean mainListActive = true;
    /**
     * Taken from the first position of the latest filtered page only; nearby loads leave it
     * unchanged.
     */
    private boolean deliveryFirst = false;
    private String selfPostedPositionTip;
    private String noMoreDeliveryTip;
    private String maxPostItemsTip;
    private String oneKeyDeliveryHint;
    private String recommendPositionText;
    private String loadNothingText;
    private String fewDeliverablePositionsToast;
    /**
     * Count of selections in batch mode, mirrored to the host and the adapter after every change;
     * it is reset to 0 whenever the fragment enters or leaves batch mode.
     */
    private int deliveredCount = 0;
    private RecruitSearchListActivity parentActivity;

    public static RecruitSearchPositionTabFragment newInstance() {
        RecruitSearchPositionTabFragment fragment = new RecruitSearchPositionTabFragment();
        Bundle args = new Bundle();
        // An empty argument bundle is set, so getArguments() is non-null even though nothing is
        // read from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes false to the base class; loading is instead driven through reloadData and the
        // injected SmartRefreshLayout.
        super.setRefreshEnabled(false);
        context = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the cached context rather than the supplied inflater, and never attaches
        // to the container, as a fragment view requires.
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentRecruitSearchPositionTab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Texts must be loaded before initView, because initView copies them straight into the
        // text views.
        onReloadData();
        initView(view);
        // Starts the first load, which is why onReloadData runs a second time here.
        onTabViewCreated(view);
    }

    @Override
    protected void onReloadData() {
        // When no site config is stored, every text falls back to the bundled resource string;
        // when it exists, each text comes from the config with no per-field fallback.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        selfPostedPositionTip = siteConfig == null ? getString(ResourceIds.textProhibitPostingOfSelfPostedPositions) : siteConfig.getTextProhibitPostingOfSelfPostedPositions();
        noMoreDeliveryTip = siteConfig == null ? getString(ResourceIds.textNoMoreRecentDeliveries) : siteConfig.getTextNoMoreRecentDeliveries();
        maxPostItemsTip = siteConfig == null ? getString(ResourceIds.textMaximumCountOfPostItemsAtATime) : siteConfig.getTextMaximumCountOfPostItemsAtATime();
        oneKeyDeliveryHint = siteConfig == null ? getString(ResourceIds.textOneKeyDeliveryHint) : siteConfig.getTextOneKeyDeliveryHint();
        recommendPositionText = siteConfig == null ? getString(ResourceIds.textRecommendPosition) : siteConfig.getTextRecommendPosition();
        loadNothingText = siteConfig == null ? getString(ResourceIds.textLoadNothing) : siteConfig.getTextLoadNothing();
        fewDeliverablePositionsToast = siteConfig == null ? getString(ResourceIds.textToastSoFewPositionsCanDelivery) : siteConfig.getTextToastSoFewPositionsCanDelivery();
    }

    @Override
    protected void onRefreshData() {
        // A new repository on every refresh, followed by a full reset that reloads from the
        // adapter's current page.
        dataSource = new RecruitRepository(context);
        resetAndLoad();
    }

    /**
     * Wires both lists with the same adapter type; only the main list reacts to selection and
     * quota events, and each list has its own prefetch bookmark.
     */
    private void initView(@NonNull View view) {
        // 主列表
        mainRecyclerView = (RecyclerView) requireViewById(view, IdRes.recyclerPosition);
        mainLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mainRecyclerView.setLayoutManager(mainLayoutManager);
        mainAdapter = new RecruitListPositionAdapter(context);
        mainRecyclerView.setAdapter(mainAdapter);
        mainAdapter.setSelectListener(new RecruitListPositionAdapter.OnPositionActionListener() {
            @Override
            public void onPositionClick(int position, RecruitPositionResp bean) {
                RecruitPositionDetailActivity.open(getActivity(), bean.getId());
            }

            @Override
            public void onSelectChanged(int position, boolean selected, RecruitPositionResp bean) {
                // Deselection needs no server check; the count drops by one, floored at 0 so a
                // stray deselect never makes it negative.
                if (!selected) {
                    deliveredCount = deliveredCount > 0 ? deliveredCount - 1 : 0;
                    if (parentActivity != null) parentActivity.updateSelectedCount(deliveredCount);
                    mainAdapter.setAppliedCount(deliveredCount);
                    return;
                }
                // A null bean sends an empty company id to the check rather than failing here.
                String companyId = bean == null ? "" : bean.getCompanyId();
                checkRecentDelivery(companyId, success -> handleSelectResult(position, success));
            }

            private void handleSelectResult(int position, Boolean success) {
                // True means the company already has a recent delivery, so that row is blocked and
                // the count stays unchanged.
                if (success) {
                    mainAdapter.setCannotSelectAt(position);
                    CommonUtil.showToast(context, noMoreDeliveryTip, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), LayoutIds.customToast);
                    return;
                }

                // Reached on false, including when the check itself fails, because
                // checkRecentDelivery reports failures as false.
                deliveredCount++;
                if (parentActivity != null) parentActivity.updateSelectedCount(deliveredCount);
                mainAdapter.setAppliedCount(deliveredCount);
            }

            @Override
            public void onQuotaExceeded() {
                // 超过30条上限，弹出提示
                CommonUtil.showToast(context, String.format(maxPostItemsTip, 30), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), LayoutIds.customToast);
            }
        });
        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = mainLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) return;

                // Prefetch fires only when the last visible item is exactly five from the end;
                // with 20 items, seeing index 15 loads more once, and scrolling back to 15 again
                // does nothing because it now matches mainLoadPosition.
                if (mainLoadPosition != lastVisibleItemPosition && lastVisibleItemPosition == mainAdapter.getItemCount() - 5) {
                    mainLoadPosition = lastVisibleItemPosition;
                    loadMorePositions();
                }
            }
        });

        // 推荐列表
        subRecyclerView = (RecyclerView) requireViewById(view, IdRes.recyclerRecommendPosition);
        subLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        subRecyclerView.setLayoutManager(subLayoutManager);
        subAdapter = new RecruitListPositionAdapter(context, true);
        subRecyclerView.setAdapter(subAdapter);
        // Recommendations open detail on click but ignore selection and quota events.
        subAdapter.setSelectListener(new RecruitListPositionAdapter.OnPositionActionListener() {
            @Override
            public void onPositionClick(int position, RecruitPositionResp bean) {
                RecruitPositionDetailActivity.open(getActivity(), bean.getId());
            }

            @Override
            public void onSelectChanged(int position, boolean selected, RecruitPositionResp bean) {}

            @Override
            public void onQuotaExceeded() {}
        });
        subRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = subLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) return;

                // Same five-from-the-end rule as the main list, tracked separately in
                // subLoadPosition.
                if (subLoadPosition != lastVisibleItemPosition && lastVisibleItemPosition == subAdapter.getItemCount() - 5) {
                    subLoadPosition = lastVisibleItemPosition;
                    loadMoreRecommendPositions();
                }
            }
        });

        loadNothingView = (TextView) requireViewById(view, IdRes.tvLoadNothing);
        loadNothingView.setText(loadNothingText);
        // Starts hidden; the load paths decide when the end-of-list text is shown.
        loadNothingView.setVisibility(View.GONE);
        recommendPositionView = (TextView) requireViewById(view, IdRes.tvRecommendPosition);
        recommendPositionView.setText(recommendPositionText);
        oneKeyDeliveryView = (TextView) requireViewById(view, IdRes.tvOneKeyDeliveryHint);
        oneKeyDeliveryView.setText(oneKeyDeliveryHint);
    }

    /**
     * Wraps checkFavorite into a single true or false answer; on failure it answers false, so the
     * caller treats an unknown state the same as no recent delivery.
     */
    private void checkRecentDelivery(String companyId, ResultListener<Boolean> callback) {
        dataSource.checkFavorite(companyId, new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (callback != null) callback.onResult(false);
            }

            @Override
            public void onSuccess(Boolean hasFavorite) {
                if (callback != null) callback.onResult(hasFavorite);
            }
        });
    }

    /**
     * Public entry for a full reload; after requesting data it also clears the no-more-data state
     * and ends any pull-to-refresh animation.
     */
    public void reloadData() {
        onRefreshData();

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Clears both lists and the prefetch bookmarks without loading anything; every view is
     * null-checked, so it can run before the view exists.
     */
    public void resetListViews() {
        mainLoadPosition = 0;
        subLoadPosition = 0;

        if (loadNothingView != null) loadNothingView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (recommendPositionView != null && subRecyclerView != null) {
            recommendPositionView.setVisibility(View.GONE);
            subRecyclerView.setVisibility(View.GONE);
        }
        if (mainAdapter != null && subAdapter != null) {
            mainAdapter.reset();
            subAdapter.reset();
            mainAdapter.clearItems();
        }
    }

    /**
     * Unlike resetListViews this touches loadNothingView directly, so it needs initView to have
     * run; the first request goes to the nearby or filtered endpoint depending on nearbyMode.
     */
    private void resetAndLoad() {
        mainLoadPosition = 0;
        subLoadPosition = 0;

        loadNothingView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (mainRecyclerView != null && subRecyclerView != null) {
            recommendPositionView.setVisibility(View.GONE);
            subRecyclerView.setVisibility(View.GONE);
            mainAdapter.reset();
            subAdapter.reset();
            mainAdapter.clearItems();
            if (nearbyMode) {
                loadNearbyPositions();
            } else {
                loadPositions();
            }
        }
    }

    /**
     * Answers from the adapter's has-more flag for whichever list is being paged, so it reports
     * whether more pages remain rather than whether a request is in flight.
     */
    public boolean canLoadMore() {
        if (mainListActive) {
            return mainAdapter != null && mainAdapter.isLoadingMore();
        } else {
            return subAdapter != null && subAdapter.isLoadingMore();
        }
    }

    public List<String> getSelectedPositionIds() {
        return mainAdapter == null ? null : mainAdapter.getSelectedPositionIds();
    }

    public boolean hasMainPositions() {
        // Assumes the view exists, since mainAdapter is not null-checked here.
        return mainAdapter.getPositions() != null && !mainAdapter.getPositions().isEmpty();
    }

    /**
     * Leaves batch mode: the end-of-list text shows only when results have no further pages,
     * recommendations reappear only if they are the active list, and the selection count returns
     * to 0.
     */
    public void showMainListView() {
        oneKeyDeliveryView.setVisibility(View.GONE);
        loadNothingView.setVisibility(mainAdapter.isLoadingMore() ? View.GONE : View.VISIBLE);
        recommendPositionView.setVisibility(mainListActive ? View.GONE : View.VISIBLE);
        subRecyclerView.setVisibility(mainListActive ? View.GONE : View.VISIBLE);
        deliveredCount = 0;
        if (parentActivity != null) parentActivity.updateSelectedCount(deliveredCount);
        mainAdapter.setAppliedCount(deliveredCount);
        mainAdapter.exitSelectMode();
    }

    public boolean hasMainSelection() {
        return mainAdapter != null && mainAdapter.isSelectMode();
    }

    /**
     * Enters batch mode with only the one-key delivery hint visible and the selection count back
     * at 0.
     */
    public void showBatchListView() {
        oneKeyDeliveryView.setVisibility(View.VISIBLE);
        loadNothingView.setVisibility(View.GONE);
        recommendPositionView.setVisibility(View.GONE);
        subRecyclerView.setVisibility(View.GONE);
        deliveredCount = 0;
        if (parentActivity != null) parentActivity.updateSelectedCount(deliveredCount);
        mainAdapter.setAppliedCount(deliveredCount);
        mainAdapter.enterSelectMode();
    }

    /**
     * Selects rows from the first fully visible one, or the first partly visible one, downward and
     * then back upward until the remaining quota is used; skips null, hidden and already selected
     * rows.
     */
    public void selectVisiblePositions() {
        int remaining = mainAdapter.getRemainingQuota();
        if (remaining <= 0) return;

        int startPosition = mainLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (startPosition < 0) startPosition = mainLayoutManager.findFirstVisibleItemPosition();
        if (startPosition < 0) return;
        int selectedCount = 0;
        List<RecruitPositionResp> positions = mainAdapter.getPositions();
        for (int i = startPosition; i < positions.size(); i++) {
            RecruitPositionResp bean = positions.get(i);
            if (bean == null || bean.isHide() || bean.isSelected()) continue;
            // The quota check comes after the skip test, so skipped rows never use up a slot.
            if (selectedCount >= remaining) break;
            mainAdapter.selectAt(i, true, false);
            selectedCount++;
        }
        // With quota 3, start 10 and only rows 10 and 11 free below, two are taken downward; the
        // upward pass then skips 10 as already selected and takes 9.
        if (selectedCount >= remaining) return;

        for (int i = startPosition; i >= 0; i--) {
            RecruitPositionResp bean = positions.get(i);
            if (bean == null || bean.isHide() || bean.isSelected()) continue;
            if (selectedCount >= remaining) break;
            mainAdapter.selectAt(i, true, false);
            selectedCount++;
        }
    }

    public void clearMainAdapter() {
        // Clears the selection in the adapter; the selected count field is not changed here.
        mainAdapter.deselectAll();
    }

    /**
     * Counts blocked positions in an unbroken run from the top, checking at most the first 30, and
     * stops at the first one that can be delivered to.
     */
    public boolean canBatchDeliver() {
        String currentUserId = UserManager.getCurrentUserId(context);
        List<RecruitPositionResp> positions = mainAdapter.getPositions();
        // Local count that shadows the field of the same name; it only feeds the check below.
        int deliveredCount = 0;
        for (int i = 0; i < Math.min(positions.size(), 30); i++) {
            RecruitPositionResp bean = mainAdapter.getPositions().get(i);
            if (bean == null) continue;
            // A position counts as blocked if already delivered, not matching the delivery
            // intention, limited for its company, or posted by the current user.
            if (bean.hasDelivered() || bean.isDeliveryIntentionNotMatch() || bean.isLimitCurrentDeliveryCompany() || bean.getCompanyUserId().equals(currentUserId)) {
                deliveredCount++;
                continue;
            }
            break;
        }
        // With 20 loaded positions all blocked, remainCount is 0; with no further page that shows
        // the toast and refuses, while with more pages it is allowed.
        int remainCount = positions.size() - deliveredCount;
        if (!mainAdapter.isLoadingMore() && remainCount <= 0) {
            CommonUtil.showToast(context, fewDeliverablePositionsToast, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), LayoutIds.customToast);
            return false;
        }
        // When few deliverable positions remain but more pages exist, the next page is requested
        // early and delivery still goes ahead.
        if (mainAdapter.isLoadingMore() && remainCount <= 5) loadMorePositions();
        return true;
    }

    public void markPositionDelivered(String positionId) {
        // Ignored before the view exists; otherwise the adapter finds the row by id.
        if (mainAdapter != null) mainAdapter.markDeliveredById(positionId);
    }

    public void setLoadingFooter(LoadingFooter view) {
        loadingFooter = view;
    }

    public void setRefreshLayout(SmartRefreshLayout view) {
        refreshLayout = view;
    }

    public void setNearbyMode(boolean nearby) {
        nearbyMode = nearby;
    }

    public void setUserAddress(UserTakeoutAddressResp userAddress) {
        this.userAddress = userAddress;
    }

    public void setParentActivity(RecruitSearchListActivity activity) {
        parentActivity = activity;
    }

    public void setFilterParams(RecruitFilterParams params) {
        filterParams = params;
    }

    private void loadPositions() {
        // Requests the main adapter's current page with the filter list, or null when no filters
        // were set.
        dataSource.getPositionPageFiltered(mainAdapter.getPage(), filterParams == null ? null : filterParams.getPositionServerParamList(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp respBean) {
                // Ends the refresh before any branch, so the spinner stops on success, on empty
                // pages and on bad responses alike.
                refreshLayout.finishRefresh();
                if (respBean == null) {
                    switchToRecommend();
                    return;
                }

                PageInfoResp pageInfo = respBean.getPageInfo();
                // A missing page info or a negative total is treated the same as a failed request.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    switchToRecommend();
                    return;
                }

                if (respBean.getPositionList() != null && !respBean.getPositionList().isEmpty()) {
                    mainListActive = true;
                    // Must run before deliveryFirst is read, but the flag comes from the response,
                    // not from what the adapter kept.
                    showPositionPage(respBean);
                    // 记录第一条职位是否优先投递或超过7天
                    RecruitPositionResp firstBean = respBean.getPositionList().get(0);
                    deliveryFirst = firstBean != null && firstBean.isDeliveryFirstOrOver7Days();
                } else {
                    switchToRecommend();
                }
            }

            @Override
            public void onFail(ApiError error) {
                refreshLayout.finishRefresh();
                switchToRecommend();
            }
        });
    }

    private void loadNearbyPositions() {
        // Empty strings replace the coordinates when no address has been set.
        dataSource.getNearbyPositionPage(mainAdapter.getPage(), filterParams == null ? null : filterParams.getPositionServerParamList(), userAddress == null ? "" : userAddress.getLat(), userAddress == null ? "" : userAddress.getLng(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp respBean) {
                if (respBean == null) {
                    switchToRecommend();
                    return;
                }

                PageInfoResp pageInfo = respBean.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    switchToRecommend();
                    return;
                }

                if (respBean.getPositionList() != null && !respBean.getPositionList().isEmpty()) {
                    mainListActive = true;
                    showPositionPage(respBean);
                } else {
                    switchToRecommend();
                }
            }

            @Override
            public void onFail(ApiError error) {
                switchToRecommend();
            }
        });
    }

    /**
     * Marks recommendations active first, so the page they return is routed to the sub list by
     * showPositionPage.
     */
    private void switchToRecommend() {
        mainListActive = false;
        onMainLoadFailed();
        loadRecommendFromStart();
    }

    /**
     * Marks the load-more as failed; on page 1 the main list is refreshed with null, on later
     * pages null is appended to what is already shown.
     */
    private void onMainLoadFailed() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        
        if (mainAdapter.getPage() == 1) {
            mainAdapter.refresh(null);
            loadNothingView.setVisibility(View.GONE);
        } else {
            mainAdapter.appendData(null);
        }
    }

    private void showPositionPage(PageRecruitPositionResp respBean) {
        if (respBean == null) return;

        PageInfoResp pageInfo = respBean.getPageInfo();
        // Page numbers come from the response when present, so a reply for page 2 of 3 sets
        // hasNextPage and moves the adapter to page 3.
        int page = pageInfo == null ? mainAdapter.getPage() : pageInfo.getCurrentPage();
        boolean hasNextPage = pageInfo != null && page < pageInfo.getTotalPage();

        if (mainListActive) {
            recommendPositionView.setVisibility(View.GONE);
            subRecyclerView.setVisibility(View.GONE);

            mainAdapter.setLoadingMore(hasNextPage);
            // Only page 1 replaces the list; later pages are appended.
            mainAdapter.setData(page == 1, respBean.getPositionList());
            if (mainAdapter.isLoadingMore()) {
                mainAdapter.setPage(page + 1);
                if (refreshLayout != null) refreshLayout.finishLoadMore(true);
                loadNothingView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) refreshLayout.finishLoadMore();
                // The last page of results hands over to recommendations immediately instead of
                // waiting for another scroll.
                mainListActive = false;
                loadRecommendFromStart();
            }
        } else {
            recommendPositionView.setVisibility(View.VISIBLE);
            subRecyclerView.setVisibility(View.VISIBLE);

            subAdapter.setLoadingMore(hasNextPage);
            subAdapter.setData(page == 1, respBean.getPositionList());
            if (subAdapter.isLoadingMore()) {
                subAdapter.setPage(page + 1);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                loadNothingView.setVisibility(View.GONE);
            } else {
                // The last recommendation page ends loading for good and shows the end-of-list
                // text.
                if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
                if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
                loadNothingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts recommendations from page 1 with the list hidden until the first page arrives.
     */
    private void loadRecommendFromStart() {
        recommendPositionView.setVisibility(View.GONE);
        subRecyclerView.setVisibility(View.GONE);
        subAdapter.clearItems();
        subAdapter.setPage(1);

        loadRecommendPositions();
    }

    private void loadRecommendPositions() {
        // Sends the main list's position ids text with the request, so the current results travel
        // with every recommendation page.
        dataSource.getPositionPage(subAdapter.getPage(), mainAdapter.getPositionIdsText(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp respBean) {
                if (respBean == null) {
                    onRecommendLoadFailed();
                    return;
                }

                PageInfoResp pageInfo = respBean.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    onRecommendLoadFailed();
                    return;
                }

                if (respBean.getPositionList() != null && !respBean.getPositionList().isEmpty()) {
                    showPositionPage(respBean);
                } else {
                    onRecommendLoadFailed();
                }
            }

            @Override
            public void onFail(ApiError error) {
                onRecommendLoadFailed();
            }
        });
    }

    private void onRecommendLoadFailed() {
        // A failed first page hides recommendations; the end-of-list text shows only when search
        // results exist, so an empty search is not labelled as the end of a list.
        if (subAdapter.getPage() == 1) {
            recommendPositionView.setVisibility(View.GONE);
            subRecyclerView.setVisibility(View.GONE);
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
            loadNothingView.setVisibility(mainAdapter.getPositions().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // Later-page failure appends null and marks the load-more failed without ending
            // paging, so the next attempt can retry.
            subAdapter.appendData(null);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    public boolean isDeliveryFirst() {
        return deliveryFirst;
    }

    /**
     * Host entry for load-more; it pages whichever list is currently active.
     */
    public void loadMoreData() {
        if (mainListActive) {
            loadMorePositions();
        } else {
            loadMoreRecommendPositions();
        }
    }

    /**
     * Also called by the scroll prefetch and by canBatchDeliver. With no pages left, each call
     * hands over to recommendations, clearing and restarting that list.
     */
    public void loadMorePositions() {
        // With no pages left, the host is told loading finished and recommendations restart from
        // page 1.
        if (!mainAdapter.isLoadingMore()) {
            if (refreshLayout != null) refreshLayout.finishLoadMore();
            mainListActive = false;
            loadRecommendFromStart();
            return;
        }

        if (loadNothingView != null) loadNothingView.setVisibility(View.GONE);
        // The adapter already holds the next page number, set by showPositionPage after the
        // previous page.
        if (nearbyMode) {
            loadNearbyPositions();
        } else {
            loadPositions();
        }
    }

    public void loadMoreRecommendPositions() {
        // Recommendations are the last list, so running out here ends paging for good and shows
        // the end-of-list text.
        if (!subAdapter.isLoadingMore()) {
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
            if (loadNothingView != null) loadNothingView.setVisibility(View.VISIBLE);
            return;
        }

        if (loadNothingView != null) loadNothingView.setVisibility(View.GONE);
        loadRecommendPositions();
    }

    @Override
    public void onTabViewCreated(View itemView) {
        // Refreshes the texts before reloading, so a language change takes effect on the next
        // load.
        onReloadData();
        reloadData();
    }
}
