/*
 * Shows general-labor job listings in two stacked RecyclerViews. The primary list is paged with
 * the current filter parameters. A recommended list takes over once the primary list is exhausted,
 * empty or fails. Loads are started by scroll listeners and the public loadMore methods. Each
 * response goes through handlePageResponse, which reads the shared isPrimaryMode flag to pick the
 * adapter and to decide when to switch lists. The host supplies the refresh layout, footer, filter
 * and scroll callback through setters, and a sequence counter discards primary responses made
 * stale by a later request.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborRecruitmentAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitGeneralLaborRecruitmentTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.ColorIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

import callback.ResultCallback;

/**
 * 零工招聘 Tab Fragment
 * <p>
 * 先按筛选条件分页加载主列表（primaryList）
 * 主列表无数据、请求失败或已加载完全部数据时，切换到推荐列表（secondaryList）继续分页加载
 * <p>
 * tvSecondaryTitle 为推荐列表的标题
 */
public class RecruitGeneralLaborRecruitmentTabFragment
        extends BaseTabBindingFragment<FragmentRecruitGeneralLaborRecruitmentTabBinding> {

    /**
     * Heading text for the recommended list. onReloadData fills it, but initLists copies it into
     * tvSecondaryTitle only once, so a later reload of the title does not change the shown text.
     */
    private String title;

    /**
     * Filter supplied by the host; when it is null the primary request is sent with a null
     * parameter list.
     */
    private RecruitGeneralLaborFilterParams filterParams;

    /**
     * Supplied through setRefreshLayout and may stay null, so every use is null-checked; it
     * mirrors the refresh, load-more and no-more-data state of whichever list is active.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Supplied through setFooter and may be null; showSecondaryEmpty hides it when neither list
     * has anything more to show.
     */
    private LoadingFooter footer;

    /**
     * Notified on each vertical scroll of the outer scroll view, without the scroll offsets.
     */
    private ScrollCallback scrollCallback;

    /**
     * Captured in onCreate and used for the repository, layout managers, adapters and divider
     * paints.
     */
    private Context context;

    private RecruitGeneralLaborRecruitmentAdapter primaryAdapter; // 按筛选条件加载的招聘列表数据源
    private RecruitGeneralLaborRecruitmentAdapter secondaryAdapter; // 推荐招聘列表数据源

    private LinearLayoutManager primaryLayoutManager; // 主列表布局管理器
    private LinearLayoutManager secondaryLayoutManager; // 推荐列表布局管理器

    /**
     * Compared with the current last visible position so load-more fires once per new position
     * rather than on every scroll event at the same spot; resetLists, refreshData and clearData
     * set it back to 0.
     */
    private int lastPrimaryPosition = 0; // 上次主列表最后可见项位置
    private int lastSecondaryPosition = 0; // 上次推荐列表最后可见项位置

    /**
     * Created in onCreate; both list requests go through it and report back through
     * ResultCallback.
     */
    private RecruitRepository recruitRepository;

    // 分离主列表和推荐列表的加载状态，避免状态冲突
    private boolean isLoadingPrimary = false;   // 主列表加载状态
    private boolean isLoadingSecondary = false; // 推荐列表加载状态
    /**
     * Incremented by each primary request. A callback whose captured number no longer matches
     * returns without touching the UI or isLoadingPrimary, so only the latest request's result is
     * applied.
     */
    private int primaryRequestSeq = 0; // 最近一次主列表请求序号

    // 控制当前加载的列表：true=主列表，false=推荐列表
    private boolean isPrimaryMode = true;
    /**
     * Read only by resetLists: when false, the primary adapter is reset and cleared before
     * reloading.
     */
    private boolean keepPrimaryData = false;

    /**
     * 重置主列表
     */
    private void resetPrimaryList() {
        // Clears the no-more-data state and ends the pending load-more as failed, since paging
        // moves on to the recommended list.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // The first-page flag is true only while the primary adapter is still on page 1, matching
        // how handlePageResponse passes it; the list passed is null.
        this.primaryAdapter.updateList(this.primaryAdapter.getPage() == 1, null);
    }

    /**
     * 处理分页响应
     */
    private void handlePageResponse(PageRecruitGeneralLaborRecruitmentResp resp) {
        // Returns early once the view is destroyed, so a late response cannot touch the binding.
        if (getBinding() == null || resp == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Uses the adapter's own page only when page info is missing; both loaders here pass only
        // responses that carry page info.
        int currentPage = pageInfo == null
                ? this.primaryAdapter.getPage()
                : pageInfo.getCurrentPage();
        // More pages exist only when the current page is below the total. For example, page 2 of 3
        // gives true and the next request asks for page 3, while page 3 of 3 gives false.
        boolean isHasMore = pageInfo != null
                && currentPage < pageInfo.getTotalPage();

        // isPrimaryMode, not the request that produced resp, decides which adapter receives the
        // page.
        if (isPrimaryMode) {
            // 处理主列表
            if (primaryAdapter != null) {
                // The adapter's loading-more flag doubles as the has-more state read by
                // canLoadMore and the load-more methods, so it is set before updateList and read
                // back right after.
                primaryAdapter.setLoadingMore(isHasMore);
                primaryAdapter.updateList(currentPage == 1, resp.getInfoList());

                if (primaryAdapter.isLoadingMore()) {
                    // Advances the adapter's page so the next loadPrimaryPage asks for the
                    // following one.
                    primaryAdapter.setPage(currentPage + 1);
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(true);
                    }
                    if (footer != null) {
                        footer.setNoMoreData(false);
                    }
                } else {
                    if (refreshLayout != null) {
                        // Ended without the no-more-data state, and with the footer left open,
                        // because the recommended list continues paging below.
                        refreshLayout.finishLoadMore();
                    }
                    if (footer != null) {
                        footer.setNoMoreData(false);
                    }

                    // 主列表已加载完所有数据，切换到推荐列表
                    isPrimaryMode = false;
                    // Starts the recommended list right after the last primary page; isPrimaryMode
                    // is already false, so its response takes the secondary branch.
                    showSecondaryList();
                }
            }
        } else {
            // 处理推荐列表
            if (currentPage == 1 && resp.getInfoList() != null && !resp.getInfoList().isEmpty()) {
                // The recommended title and list stay hidden until a first page with items
                // arrives, because showSecondaryList hides them before each request.
                getBinding().tvSecondaryTitle.setVisibility(View.VISIBLE);
                getBinding().rvSecondary.setVisibility(View.VISIBLE);
            }

            if (secondaryAdapter != null) {
                secondaryAdapter.setLoadingMore(isHasMore);
                secondaryAdapter.updateList(currentPage == 1, resp.getInfoList());

                if (secondaryAdapter.isLoadingMore()) {
                    secondaryAdapter.setPage(currentPage + 1);
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(true);
                    }
                    if (footer != null) {
                        footer.setNoMoreData(false);
                    }
                } else {
                    if (refreshLayout != null) {
                        // Last recommended page: the refresh layout and footer both enter the
                        // no-more-data state and the adapter gets its end marker, so further
                        // load-more calls stop.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (footer != null) {
                        footer.setNoMoreData(true);
                    }
                    secondaryAdapter.addNoMore();
                }
            }
        }
    }

    private void showSecondaryEmpty() {
        // Handles a null, malformed, empty or failed recommended response.
        if (getBinding() == null || secondaryAdapter == null) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // Page 1 means no recommended item was ever shown. In that case the whole recommended
        // section and the footer are hidden, load-more ends with no more data, and the end marker
        // goes on the primary list. On later pages, null is handed to the recommended adapter's
        // appendItems.
        if (this.secondaryAdapter.getPage() == 1) {
            getBinding().tvSecondaryTitle.setVisibility(View.GONE);
            getBinding().rvSecondary.setVisibility(View.GONE);
            if (this.footer != null) {
                this.footer.setVisibility(View.GONE);
            }
            if (this.refreshLayout != null) {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (primaryAdapter != null) {
                primaryAdapter.addNoMore();
            }
        } else {
            secondaryAdapter.appendItems(null);
        }
    }

    /**
     * 初始化列表数据源
     */
    private void initLists() {
        // Relies on title already being set, which onTabViewCreated ensures by calling
        // onReloadData before initLists.
        getBinding().tvSecondaryTitle.setText(title);
        // 滚动时通知滚动回调
        getBinding().scrollView.setOnVerticalScrollChangeListener(
                (v, scrollX, scrollY, oldScrollY) -> onVerticalScroll(v, scrollX, scrollY, oldScrollY));

        // 初始化主列表
        this.primaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvPrimary.setLayoutManager(this.primaryLayoutManager);
        // Both lists draw the same divider, built from the divider-line color resource.
        HorizontalDividerItemDecoration primaryItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.dividerLine, 0.5F)).build();
        getBinding().rvPrimary.addItemDecoration(primaryItemDecoration);
        // Each list has its own adapter instance, so page number, has-more flag and items are
        // tracked separately for each list.
        this.primaryAdapter = new RecruitGeneralLaborRecruitmentAdapter(context);
        getBinding().rvPrimary.setAdapter(this.primaryAdapter);
        this.primaryAdapter.setOnClickItemListener(
                (position, action, item) -> onPrimaryItemClick(position, action, item));
        // 添加通用列表项滚动监听器，触发加载更多
        getBinding().rvPrimary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (negative) when
                // nothing is laid out, and that case is skipped.
                int lastVisibleItemPos = primaryLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPos < 0) {
                    return;
                }

                // 避免两次触发加载更多
                if (lastPrimaryPosition != lastVisibleItemPos
                        && lastVisibleItemPos >= primaryAdapter.getItemCount() - 5) {
                    // 到达倒数第5个列表项，触发加载更多事件
                    lastPrimaryPosition = lastVisibleItemPos;
                    // Fires when the last visible item is within the final five adapter items and
                    // differs from the previous trigger. With 20 items, reaching position 15 (20 -
                    // 5) loads, and further events still at 15 do not. loadMorePrimary then checks
                    // the has-more flag, and loadPrimaryPage drops calls while a request is in
                    // flight.
                    loadMorePrimary();
                }
            }
        });

        // 初始化推荐招聘列表
        this.secondaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvSecondary.setLayoutManager(this.secondaryLayoutManager);
        HorizontalDividerItemDecoration secondaryItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.dividerLine, 0.5F)).build();
        getBinding().rvSecondary.addItemDecoration(secondaryItemDecoration);
        this.secondaryAdapter = new RecruitGeneralLaborRecruitmentAdapter(context);
        getBinding().rvSecondary.setAdapter(this.secondaryAdapter);
        this.secondaryAdapter.setOnClickItemListener(
                (position, action, item) -> onSecondaryItemClick(position, action, item));
        // 添加通用列表项滚动监听器，触发加载更多
        getBinding().rvSecondary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPos = secondaryLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPos < 0) {
                    return;
                }

                // 避免两次触发加载更多
                if (lastSecondaryPosition != lastVisibleItemPos
                        && lastVisibleItemPos >= secondaryAdapter.getItemCount() - 5) {
                    // 到达倒数第5个列表项，触发加载更多事件
                    lastSecondaryPosition = lastVisibleItemPos;
                    // Same rule as the primary list, using lastSecondaryPosition;
                    // loadMoreSecondary also marks no more data when the adapter has none.
                    loadMoreSecondary();
                }
            }
        });
    }

    /**
     * 滚动时触发
     */
    private void onVerticalScroll(View v, int scrollX, int scrollY, int oldScrollY) {
        // 通知滚动回调
        if (scrollCallback != null) {
            // The scroll offsets are not forwarded; the callback only learns that a scroll
            // happened.
            scrollCallback.onScrollChanged();
        }
    }

    /**
     * 主列表项点击，action 为 1 时打开隐私号拨号弹窗，否则打开详情
     */
    private void onPrimaryItemClick(int position, int action, RecruitGeneralLaborRecruitmentResp item) {
        // Any action other than 1 opens the detail screen for the item's id.
        if (action != 1) {
            RecruitGeneralLaborRecruitmentDetailActivity.open(getActivity(), item.getId());
        } else {
            // The host activity must be a BaseActivity for this cast to succeed; the item's id,
            // phone and contact username are passed together with two fixed strings.
            PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), item.getId(),
                    "job", "zg", item.getPhone(), item.getContactUsername());
        }
    }

    /**
     * 推荐列表项点击，action 为 1 时打开隐私号拨号弹窗，否则打开详情
     */
    private void onSecondaryItemClick(int position, int action, RecruitGeneralLaborRecruitmentResp item) {
        // Same handling as onPrimaryItemClick, for items in the recommended list.
        if (action != 1) {
            RecruitGeneralLaborRecruitmentDetailActivity.open(getActivity(), item.getId());
        } else {
            PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), item.getId(),
                    "job", "zg", item.getPhone(), item.getContactUsername());
        }
    }

    /**
     * 按筛选条件加载主列表分页数据
     */
    private void loadPrimaryPage() {
        // 主列表正在加载时不执行后续操作
        if (this.isLoadingPrimary) {
            // The flag is cleared only by a current callback or by refreshData and clearData, so a
            // scroll-triggered call during a request is dropped rather than queued.
            return;
        }

        // 更新主列表加载状态
        this.isLoadingPrimary = true;
        // Captured by the callback to recognise responses superseded by a later request.
        final int requestSeq = ++this.primaryRequestSeq;
        // 使用筛选参数获取主列表数据
        recruitRepository.getGeneralLaborRecruitmentPageFiltered(
                primaryAdapter.getPage(),
                filterParams == null ? null : filterParams.getRecruitmentServerParamList(),
                new ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                    @Override
                    public void onSuccess(PageRecruitGeneralLaborRecruitmentResp resp) {
                        if (requestSeq != primaryRequestSeq) {
                            return;
                        }
                        if (getBinding() == null) {
                            return;
                        }

                        keepPrimaryData = false;

                        if (refreshLayout != null) {
                            // Ends a pull-to-refresh on the host layout whether or not the page
                            // has items.
                            refreshLayout.finishRefresh();
                        }

                        if (resp == null) {
                            // 无数据时降级到推荐列表
                            fallbackToSecondary();
                        } else {
                            PageInfoResp pageInfo = resp.getPageInfo();
                            // A null page info or a negative total count is treated like an empty
                            // result and falls back to the recommended list on any page, not only
                            // the first.
                            if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                // 分页信息异常，降级到推荐列表
                                fallbackToSecondary();
                            } else if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                                // 主列表无数据，切换到推荐列表
                                fallbackToSecondary();
                            } else {
                                // 主列表有数据，正常显示
                                isPrimaryMode = true;
                                // isPrimaryMode is set back to true only here, so after a fallback
                                // the fragment stays in recommended mode until a primary page with
                                // items arrives.
                                handlePageResponse(resp);
                            }
                        }

                        // 重置加载状态
                        isLoadingPrimary = false;
                    }

                    @Override
                    public void onFail(ApiError e) {
                        // A failed current request falls back to the recommended list exactly like
                        // an empty one.
                        if (requestSeq != primaryRequestSeq) {
                            return;
                        }
                        if (getBinding() == null) {
                            return;
                        }
                        keepPrimaryData = false;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        fallbackToSecondary();

                        // 重置加载状态
                        isLoadingPrimary = false;
                    }
                });
    }

    /**
     * 加载推荐招聘分页数据
     */
    private void loadSecondaryPage() {
        // 推荐列表正在加载时不执行后续操作
        if (this.isLoadingSecondary) {
            // There is no request sequence number here, so this flag alone keeps recommended
            // requests from overlapping.
            return;
        }

        // 更新推荐列表加载状态
        this.isLoadingSecondary = true;
        // Asks for the recommended adapter's current page and passes the value of
        // primaryAdapter.joinIds() along with it.
        recruitRepository.getGeneralLaborRecruitmentPage(secondaryAdapter.getPage(), primaryAdapter.joinIds(),
                new ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                    @Override
                    public void onSuccess(PageRecruitGeneralLaborRecruitmentResp resp) {
                        // Null, malformed and empty responses, and failures, all end in
                        // showSecondaryEmpty, which uses the recommended page number to decide how
                        // to end the list.
                        if (resp == null) {
                            // 无数据时使用空数据渲染
                            showSecondaryEmpty();
                        } else {
                            PageInfoResp pageInfo = resp.getPageInfo();
                            if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                // 分页信息异常，使用空数据渲染
                                showSecondaryEmpty();
                            } else if (resp.getInfoList() == null || resp.getInfoList().isEmpty()) {
                                // 推荐列表无数据时，使用空数据渲染
                                showSecondaryEmpty();
                            } else {
                                // 推荐列表有数据，设置数据以及是否本次有更多数据并触发更新
                                handlePageResponse(resp);
                            }
                        }

                        // 重置加载状态
                        isLoadingSecondary = false;
                    }

                    @Override
                    public void onFail(ApiError e) {
                        // 请求失败时也使用空数据渲染
                        showSecondaryEmpty();
                        // 重置加载状态
                        isLoadingSecondary = false;
                    }
                });
    }

    /**
     * Creates the fragment with an empty argument bundle; the filter, footer, refresh layout and
     * scroll callback are supplied afterwards through setters.
     */
    public static RecruitGeneralLaborRecruitmentTabFragment newInstance() {
        RecruitGeneralLaborRecruitmentTabFragment fragment = new RecruitGeneralLaborRecruitmentTabFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 重置列表状态
     */
    private void resetLists() {
        // Does nothing before the view exists, so no request starts then.
        if (getBinding() == null) {
            return;
        }

        this.lastPrimaryPosition = 0;
        this.lastSecondaryPosition = 0;
        if (this.footer != null) {
            this.footer.setNoMoreData(false);
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setNoMoreData(false);
        }

        // 初始状态：隐藏推荐列表标题及列表
        getBinding().tvSecondaryTitle.setVisibility(View.GONE);
        getBinding().rvSecondary.setVisibility(View.GONE);

        if (this.secondaryAdapter != null) {
            // The recommended adapter is always reset, while the primary one is reset and cleared
            // only when keepPrimaryData is false.
            this.secondaryAdapter.reset();
        }

        if (!keepPrimaryData && primaryAdapter != null) {
            primaryAdapter.reset();
            primaryAdapter.clearItems();
        }

        // isPrimaryMode is left unchanged here; it returns to true only when the new primary page
        // has items. If a primary request is still in flight, the guard in loadPrimaryPage turns
        // this call into a no-op.
        loadPrimaryPage();
    }

    /**
     * 主列表无匹配的数据时切换到推荐列表
     */
    private void fallbackToSecondary() {
        // The mode must be set first because handlePageResponse routes the coming recommended
        // response by isPrimaryMode.
        isPrimaryMode = false;
        resetPrimaryList();
        showSecondaryList();
    }

    /**
     * 隐藏推荐列表标题及列表，并加载推荐列表分页数据
     */
    private void showSecondaryList() {
        if (getBinding() == null) {
            return;
        }
        // Hidden first so an old recommended section is not shown while the new request runs;
        // handlePageResponse shows it again once page 1 has items.
        getBinding().tvSecondaryTitle.setVisibility(View.GONE);
        getBinding().rvSecondary.setVisibility(View.GONE);
        loadSecondaryPage();
    }

    @Override
    protected FragmentRecruitGeneralLaborRecruitmentTabBinding inflateBinding(@NonNull LayoutInflater inflater,
                                                                              @Nullable ViewGroup container) {
        // Passes false so the layout is not attached to the container.
        return FragmentRecruitGeneralLaborRecruitmentTabBinding.inflate(inflater, container, false);
    }

    /**
     * 加载更多数据
     * 根据当前模式调用对应的加载方法
     */
    public void loadMore() {
        // Routes load-more to the list currently being paged, for hosts that drive load-more from
        // their own refresh layout.
        if (isPrimaryMode) {
            loadMorePrimary();
        } else {
            loadMoreSecondary();
        }
    }

    /**
     * 判断是否可以加载更多
     */
    public boolean canLoadMore() {
        // Reports the active adapter's has-more flag; returns false before initLists has created
        // the adapters.
        if (this.isPrimaryMode) {
            return this.primaryAdapter != null && this.primaryAdapter.isLoadingMore();
        } else {
            return this.secondaryAdapter != null && this.secondaryAdapter.isLoadingMore();
        }
    }

    /**
     * 加载更多主列表数据
     */
    public void loadMorePrimary() {
        // When the primary adapter has no more pages this does nothing; the switch to
        // recommendations happens in handlePageResponse, not here.
        if (this.primaryAdapter != null && this.primaryAdapter.isLoadingMore()) {
            if (this.footer != null) {
                this.footer.setNoMoreData(false);
            }
            // 加载下一页
            loadPrimaryPage();
        }
    }

    /**
     * 加载更多推荐列表数据
     */
    public void loadMoreSecondary() {
        if (this.secondaryAdapter != null && this.secondaryAdapter.isLoadingMore()) {
            if (this.footer != null) {
                this.footer.setNoMoreData(false);
            }
            // 加载下一页
            loadSecondaryPage();
        } else {
            // With no more recommended pages, the footer and refresh layout enter the no-more-data
            // state so the host stops asking.
            if (this.footer != null) {
                // 显示没有更多数据
                this.footer.setNoMoreData(true);
            }
            if (this.refreshLayout != null) {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 重置状态
     */
    public void refreshData() {
        // 重置所有加载状态和滚动位置
        this.lastPrimaryPosition = 0;
        this.lastSecondaryPosition = 0;
        // Clearing both loading flags lets resetLists start a new primary request even while one
        // is pending; the pending response is then ignored through primaryRequestSeq.
        this.isLoadingPrimary = false;
        this.isLoadingSecondary = false;
        this.keepPrimaryData = false;
        if (this.footer != null) {
            // 重置底部无更多数据状态
            this.footer.setNoMoreData(false);
        }
        if (this.refreshLayout != null) {
            // 重置刷新状态
            this.refreshLayout.setNoMoreData(false);
        }
        // 重置两个列表并重新加载
        resetLists();
    }

    /**
     * 重置全部数据
     */
    public void clearData() {
        // Unlike refreshData, this clears data and state without starting a new load.
        if (getBinding() == null) {
            return;
        }

        // 重置所有加载状态和滚动位置
        this.lastPrimaryPosition = 0;
        this.lastSecondaryPosition = 0;
        this.isLoadingPrimary = false;
        this.isLoadingSecondary = false;
        this.keepPrimaryData = false;
        if (this.footer != null) {
            // 重置底部无更多数据状态
            this.footer.setNoMoreData(false);
        }
        if (this.refreshLayout != null) {
            // 重置刷新状态
            this.refreshLayout.setNoMoreData(false);
        }

        // 初始状态：隐藏推荐列表标题及列表
        getBinding().tvSecondaryTitle.setVisibility(View.GONE);
        getBinding().rvSecondary.setVisibility(View.GONE);

        // Assumes initLists has run, since both adapters are used without null checks; the primary
        // items are cleared, while the recommended adapter is only reset.
        this.primaryAdapter.reset();
        this.secondaryAdapter.reset();
        this.primaryAdapter.clearItems();
    }

    /**
     * Unlike refreshData, this keeps the loading flags, so a primary request already in flight
     * suppresses the reload.
     */
    @Override
    protected void onRefreshData() {
        // 重置列表
        resetLists();
    }

    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    public void setFilterParams(RecruitGeneralLaborFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * All uses tolerate null, but refresh and load-more progress reach the host only once this is
     * set.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class refresh is switched off; this fragment reports refresh and load-more progress
        // to the layout given by setRefreshLayout.
        super.setRefreshEnabled(false);
        context = getContext();
        // Built before the view exists, so it is ready when onTabViewCreated starts the first
        // load.
        recruitRepository = new RecruitRepository(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the lists and starts the first load as soon as the view exists.
        onTabViewCreated(view);
    }

    @Override
    protected void onReloadData() {
        // 推荐招聘列表标题
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Uses the site configuration's recommended-recruitment text when a configuration is
        // stored, and the string resource otherwise.
        this.title = siteConfig == null
                ? getString(ResourceIds.recommendRecruitmentTitle)
                : siteConfig.getTextRecommendRecruitment();
    }

    @Override
    public void onTabViewCreated(View v) {
        // Order matters: the title must exist before initLists writes it to tvSecondaryTitle, and
        // the adapters that initLists creates must exist before refreshData's request reads the
        // primary page.
        onReloadData();
        initLists();
        refreshData();
    }

    /**
     * Implemented by the host to react when the fragment's outer scroll view scrolls.
     */
    public interface ScrollCallback {
        void onScrollChanged();
    }
}
