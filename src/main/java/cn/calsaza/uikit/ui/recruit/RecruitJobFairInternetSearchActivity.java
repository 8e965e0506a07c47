/*
 * Shows a paged, filterable search list of the enterprises that joined one internet job fair, and
 * opens enterprise or position details from it. open puts the job fair id and keyword in
 * MemoryCache, and onCreate reads them back, or reads them from saved state on recreation.
 * initView wires the title bar, the refresh layout, the area and salary panels and the list, and
 * it must run before initData because it creates the adapter that every load reads its page from.
 * Each load sends the adapter's current page with the keyword, area and salary filters, then
 * routes the reply to onPageLoaded or onRequestFailed. Any filter change goes through reloadList,
 * which clears the list and fetches again.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairInternetSearchListAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitJobFairInternetSearchBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairInternetSearchSalaryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import api2.RecruitRepository;

import app.helper.MemoryCache;

import app.res4.ResIdsGroupC;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import callback.ResultCallback;

public class RecruitJobFairInternetSearchActivity extends BaseBindingActivity<ActivityRecruitJobFairInternetSearchBinding> {

    /**
     * Starting value for lastTriggeredPosition, restored by every reloadList so the scroll trigger
     * can fire again on a fresh list.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * The keys are prefixed with the simple class name, so they don't clash with other entries in
     * the shared MemoryCache or in the saved-state Bundle.
     */
    private static final String KEYWORD_KEY = RecruitJobFairInternetSearchActivity.class.getSimpleName() + ".keyword";
    private static final String JOB_FAIR_ID_KEY = RecruitJobFairInternetSearchActivity.class.getSimpleName() + ".jobFairId";

    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Last-visible position that already started a scroll-driven loadMore, kept so the same
     * position does not start it twice.
     */
    private int lastTriggeredPosition = DEFAULT_INDEX;

    private RecruitJobFairInternetSearchListAdapter adapter;
    /**
     * The keyword given at launch, which is what gets saved for recreation, while searchKeyword
     * follows later searches from the title bar.
     */
    private String initialKeyword;
    private String searchKeyword;
    private String jobFairId;
    private RecruitRepository repository;
    private RecruitJobFairAreaExpandView areaExpandView;
    private RecruitJobFairInternetSearchSalaryExpandView salaryExpandView;
    /**
     * The salary bounds and areaId stay null until the user picks a filter, and a salary reset
     * sets the bounds to "" rather than back to null.
     */
    private String salaryLow;
    private String salaryHigh;
    private String areaId;
    private String salaryRangeText;
    private String loadNothingText;
    private String areaText;

    /**
     * Site-config texts win over bundled string resources, and the resources are used only when no
     * config is stored; it runs before initView, which puts these texts on screen.
     */
    private void refreshText() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);

        salaryRangeText = (textSiteConfigResp == null
                ? getString(ResourceIds.textSalaryRange) : textSiteConfigResp.getTextSalaryRange());
        loadNothingText = (textSiteConfigResp == null
                ? getString(ResourceIds.textLoadNothing) : textSiteConfigResp.getTextLoadNothing());
        areaText = (textSiteConfigResp == null
                ? getString(ResourceIds.textArea) : textSiteConfigResp.getTextArea());
    }

    @Override
    protected ActivityRecruitJobFairInternetSearchBinding createBinding(Context context) {
        return ActivityRecruitJobFairInternetSearchBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Handles failed requests and also empty or malformed replies. On page 1 the loading and
     * no-data views are both hidden and load-more is closed; on later pages load-more is marked
     * failed but left open so the user can pull to retry.
     */
    private void onRequestFailed() {
        if (getBinding() == null) {
            return;
        }
        if (adapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().tvNoData.setVisibility(View.GONE);
            adapter.refresh(null);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);

            adapter.appendData(null);
        }
    }

    /**
     * Reaches here only with a non-empty list and page info, because loadJoinedEnterprises filters
     * the rest out.
     */
    private void onPageLoaded(@NonNull PageRecruitJobFairInternetJoinedEnterpriseResp pageResp) {
        if (getBinding() == null) {
            return;
        }

        PageInfoResp pageInfoResp = pageResp.getPageInfo();
        // A next page exists only when page info is present and the current page is below the
        // total. For example, page 2 of 3 gives true and moves the adapter to page 3, while page 3
        // of 3 gives false.
        int currentPage = (pageInfoResp == null ? adapter.getPage() : pageInfoResp.getCurrentPage());
        boolean hasNextPage = (pageInfoResp != null && currentPage < pageInfoResp.getTotalPage());

        adapter.setLoadingMore(hasNextPage);
        List<RecruitJobFairInternetJoinedEnterpriseResp> list = pageResp.getJoinedEnterpriseList();
        // Whether this is page 1 is passed along, so the adapter can tell a first page from an
        // appended one.
        adapter.updateData(currentPage == 1, list);

        if (adapter.isLoadingMore()) {
            // 加载成功
            adapter.setPage(currentPage + 1);

            // 刷新完成
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().tvNoData.setVisibility(View.GONE);
        } else {
            // 所有数据已经加载完毕
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts only when the keyboard becomes visible; a hide event does nothing.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (getBinding() == null) {
            return;
        }
        if (visible) {
            getBinding().titleBar.hideKeyboard();
            if (salaryExpandView != null) {
                salaryExpandView.clearSelection();
            }
        }
    }

    /**
     * Any vertical scroll of the scroll view dismisses the title bar's keyboard.
     */
    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollY) {
        if (getBinding() == null) {
            return;
        }
        getBinding().titleBar.hideKeyboard();
    }

    /**
     * The debounce always checks tvSalaryRange, whatever view is passed in. The area panel is
     * collapsed before the salary panel toggles, so the two are never open together from this
     * click.
     */
    private void collapseExpandViews(View tvSalaryFilter) {
        if (getBinding() == null) {
            return;
        }
        boolean isFastClick = CommonUtil.isFastDoubleClick(getBinding().tvSalaryRange);
        if (isFastClick) {
            // 快速重复点击时忽略
            return;
        }
        if (areaExpandView != null) {
            areaExpandView.collapse();
        }
        if (salaryExpandView != null) {
            salaryExpandView.toggleVisibility();
        }
    }

    /**
     * A null selection is ignored and keeps the current area filter; a real one updates the label
     * and reloads from page 1.
     */
    private void onAreaSelected(AreaParamResp areaParamResp) {
        if (getBinding() == null) {
            return;
        }
        if (areaParamResp != null) {
            areaId = areaParamResp.getId();
            getBinding().tvArea.setText(areaParamResp.getName());
            reloadList();
        }
    }

    /**
     * Item type 2 must carry a position id String, and every other type must carry an enterprise
     * object, or the cast throws.
     */
    private void onItemClicked(int position, int itemType, Object data) {
        if (data == null) {
            return;
        }
        // 类型 2 为职位，其余为企业
        if (itemType != 2) {
            RecruitJobFairInternetJoinedEnterpriseResp enterpriseResp = (RecruitJobFairInternetJoinedEnterpriseResp) data;
            RecruitEnterpriseDetailActivity.open(this, enterpriseResp.getEnterpriseId());
        } else {
            String id = ((String) data);
            RecruitPositionDetailActivity.open(this, id);
        }
    }

    /**
     * The page sent is whatever the adapter holds at call time, which is 1 after a reset or the
     * next page set by onPageLoaded.
     */
    private void loadJoinedEnterprises() {
        repository.getJobFairInternetEnterprisesFiltered(adapter.getPage(), jobFairId, searchKeyword, areaId, salaryLow, salaryHigh, new ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                onRequestFailed();
            }

            @Override
            public void onSuccess(PageRecruitJobFairInternetJoinedEnterpriseResp resp) {
                if (resp == null) {
                    onRequestFailed();
                } else {
                    PageInfoResp pageInfoResp = resp.getPageInfo();
                    // A negative total count is treated the same as missing page info.
                    boolean hasNoPageInfo = (pageInfoResp == null || pageInfoResp.getTotalCount() < 0);
                    // 无pageInfo则异常，或者列表为空
                    if (hasNoPageInfo
                            || resp.getJoinedEnterpriseList() == null
                            || resp.getJoinedEnterpriseList().isEmpty()) {
                        onRequestFailed();
                    } else {
                        onPageLoaded(resp);
                    }
                }
            }
        });
    }

    /**
     * The order matters: the adapter is reset before the request so it asks for page 1 with the
     * current filters. finishRefresh is called right after the request starts, not when it
     * answers, so the pull indicator closes while loadingView stays up.
     */
    private void reloadList() {
        if (getBinding() == null) {
            return;
        }
        // 刷新前设置为默认值
        lastTriggeredPosition = DEFAULT_INDEX;
        getBinding().loadingView.setVisibility(View.VISIBLE);
        getBinding().tvNoData.setVisibility(View.GONE);
        adapter.reset();
        adapter.clearItems();

        loadJoinedEnterprises();
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishRefresh();
    }

    /**
     * Nothing happens for a null or destroyed caller. The arguments travel through MemoryCache
     * instead of Intent extras, so they are only readable once, by the next onCreate.
     */
    public static void open(Activity activity, String jobFairId, String keyword) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitJobFairInternetSearchActivity.class);
        MemoryCache.getInstance().put(KEYWORD_KEY, keyword);
        MemoryCache.getInstance().put(JOB_FAIR_ID_KEY, jobFairId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Both values fall back to "" when nothing was cached under the key, and getAndRemove
        // takes them out of the cache as they are read.
        // A recreation takes them back from the saved state instead.
        String keyword = savedInstanceState != null ? savedInstanceState.getString(KEYWORD_KEY, "")
                : MemoryCache.getInstance().getAndRemove(KEYWORD_KEY, "");
        // The job fair id follows the same rule, so it is "" if nothing was cached or saved.
        jobFairId = savedInstanceState != null ? savedInstanceState.getString(JOB_FAIR_ID_KEY, "")
                : MemoryCache.getInstance().getAndRemove(JOB_FAIR_ID_KEY, "");

        initialKeyword = keyword;
        searchKeyword = initialKeyword;

        // refreshText has to run before initView, which puts its texts on screen, and initView
        // before initData, which needs the adapter.
        repository = new RecruitRepository(context);
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the launch keyword and job fair id are saved, so after recreation the list reloads
        // with the original keyword, and without the area or salary filters picked since.
        super.onSaveInstanceState(outState);
        outState.putString(KEYWORD_KEY, initialKeyword);
        outState.putString(JOB_FAIR_ID_KEY, jobFairId);
    }

    /**
     * Called both by the refresh layout's load-more and by the scroll trigger. It only asks for a
     * page when the last reply said another page exists, and otherwise closes load-more and shows
     * the end text.
     */
    public void loadMore() {
        if (getBinding() == null) {
            return;
        }
        if (adapter.isLoadingMore()) {
            // 还有下一页，继续加载
            getBinding().tvNoData.setVisibility(View.GONE);
            loadJoinedEnterprises();
        } else {
            // 直接设置为无更多数据
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // First fetch with the launch keyword and no filters; the adapter's starting page decides
        // which page is asked for.
        loadJoinedEnterprises();
    }

    @Override
    protected void initView() {
        super.initView();
        getBinding().tvNoData.setText(loadNothingText);
        getBinding().tvArea.setText(areaText);
        getBinding().tvSalaryRange.setText(salaryRangeText);

        RecruitJobFairInternetSearchActivity activity = RecruitJobFairInternetSearchActivity.this;
        // The lambda goes through the captured activity, so these callbacks reach the private
        // handlers below.
        setKeyboardListener(getBinding().getRoot(), visible -> activity.onKeyboardVisibilityChanged(visible));
        ((ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        getBinding().titleBar.setSearchContent(initialKeyword);
        getBinding().titleBar.setOnClickRecruitJobFairSearchListTitleBarListener(new RecruitJobFairSearchListTitleBar.SearchListTitleBarListener() {
            @Override
            public void onSearch(String keyword) {
                if (areaExpandView != null) {
                    areaExpandView.collapse();
                }
                searchKeyword = keyword;
                reloadList();
            }

            @Override
            public void onBack() {
                if (areaExpandView != null) {
                    areaExpandView.collapse();
                }
                // The area panel is collapsed before the activity handles back.
                RecruitJobFairInternetSearchActivity.super.onBackPressed();
            }
        });
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadList();
            }
        });
        getBinding().scrollView.setOnVerticalScrollChangeListener((view, scrollX, scrollY, oldScrollY) -> activity.onScrollChanged(view, scrollX, scrollY, oldScrollY));
        getBinding().tvArea.setOnClickListener(view -> {
            if (getBinding() == null) {
                return;
            }
            if (CommonUtil.isFastDoubleClick(getBinding().tvArea)) {
                // 快速重复点击时忽略
                return;
            }
            if (salaryExpandView != null) {
                // The salary panel is hidden before the area panel toggles, mirroring
                // collapseExpandViews.
                salaryExpandView.hideAndRefresh();
            }
            if (areaExpandView != null) {
                areaExpandView.toggle();
            }
        });
        getBinding().tvSalaryRange.setOnClickListener(view -> activity.collapseExpandViews(view));
        // Both filter panels are added as full-size overlays on the content view, hidden until
        // toggled. Their top margin leaves the status bar plus 89dp uncovered above them.
        areaExpandView = new RecruitJobFairAreaExpandView(context);
        areaExpandView.setVisibility(View.GONE);
        areaExpandView.setOnClickAreaExpandListener(areaParamResp -> activity.onAreaSelected(areaParamResp));
        RelativeLayout.LayoutParams areaExpandParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        areaExpandParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 89.0f);
        addContentView(areaExpandView, areaExpandParams);
        salaryExpandView = new RecruitJobFairInternetSearchSalaryExpandView(context);
        salaryExpandView.setVisibility(View.GONE);
        salaryExpandView.setOnClickInternetSearchSalaryExpandListener(new RecruitJobFairInternetSearchSalaryExpandView.OnSalaryFilterListener() {
            @Override
            public void onReset() {
                if (getBinding() == null) {
                    return;
                }
                getBinding().tvSalaryRange.setText(salaryRangeText);
                // A reset sends empty bounds rather than null on the following requests.
                salaryLow = "";
                salaryHigh = "";
                reloadList();
            }

            @Override
            public void onConfirm(String low, String high, String text) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().tvSalaryRange.setText(text);
                salaryLow = low;
                salaryHigh = high;
                reloadList();
            }
        });
        RelativeLayout.LayoutParams salaryExpandParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        salaryExpandParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 89.0f);
        addContentView(salaryExpandView, salaryExpandParams);

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        FlexibleDividerDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 10f))
                .marginPaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 10f))
                .hideEdgeDividers(true)
                .build();
        getBinding().recyclerView.addItemDecoration(dividerDecoration);
        // The onScrollStateChanged override only calls super.
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pre-loads the next page when the last visible item is exactly fifth from the
                // end. For example, with 20 items, reaching position 15 calls loadMore once; it
                // can't fire again at 15 until reloadList clears lastTriggeredPosition. Scrolling
                // fast past that position skips the trigger, and the refresh layout's load-more
                // still covers it.
                int position = layoutManager.findLastVisibleItemPosition();
                if (position < 0) {
                    // 不可见，不处理
                    return;
                }
                if (lastTriggeredPosition != position
                        && position == adapter.getItemCount() - 5) {
                    lastTriggeredPosition = position;
                    loadMore();
                }
            }
        });

        // The adapter is created last in initView, but the listeners above only read it when they
        // fire, which comes after this.
        adapter = new RecruitJobFairInternetSearchListAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((position, value, data) -> activity.onItemClicked(position, value, data));
    }
}
