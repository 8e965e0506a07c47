/*
 * Shows one internet job fair. The fair id comes from MemoryCache, or from saved state after
 * recreation. The screen then requests the recruit module info and the fair detail; once the
 * detail arrives it fills the header views and visitor list and starts paging the
 * joined-enterprise list. Paging state lives in the adapter (page number and has-more flag) and is
 * moved forward by handleJoinedEnterprisePage, while both pull-up load-more and a RecyclerView
 * scroll trigger call loadMoreJoinedEnterprises. Registration clicks check login, then compare the
 * user's enterprise positions with the module's required count to pick a dialog. The search box
 * switches between compact and full-width layouts as the keyboard shows and hides, and the title
 * bar fades in over the first stretch of scrolling.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import app.helper.MemoryCache;
import res.ColorIds;
import res.DrawableIds;
import app.res4.ResourceIds;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairInternetJoinedEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairInternetVisitorInfoAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitInternetJobFairDetailBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationWithLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairRegistrationSuccessDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.SmoothScrollLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppConfig;

import strings.KeyboardUtil;

import callback.ResultCallback;

/**
 * 招聘-互联网招聘会详情
 */
public class RecruitInternetJobFairDetailActivity extends BaseBindingActivity<ActivityRecruitInternetJobFairDetailBinding> {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Key used in two places: open() stores the id in MemoryCache under it, and
     * onSaveInstanceState writes the id to the Bundle under it. Prefixing the simple class name
     * ties the key to this screen.
     */
    private static final String EXTRA_JOB_FAIR_ID = RecruitInternetJobFairDetailActivity.class.getSimpleName() + ".jobFairId";

    private Context context;

    /**
     * Created in onCreate; every network request on this screen goes through this repository.
     */
    private RecruitRepository dataSource;

    // 招聘会ID
    private String jobFairId;

    // 招聘模块信息
    private RecruitModuleInfoResp moduleInfo;

    // 招聘会详情
    private RecruitJobFairDetailResp jobFairDetail;

    // 标题栏渐变距离
    private float titleBarFadeDistance;

    /**
     * Display strings filled by refreshText from the site text config, or from app resources when
     * no config is stored; initView copies them into views, so they must be set before it runs.
     */
    private String jobFairTitleText;
    private String joinedEnterpriseText;
    private String searchHintText;
    private String registrationText;
    private String registrationHintText;
    private String loadNothingText;

    /**
     * Assigned in initView. Besides holding rows, the adapter carries the page number and the
     * has-more flag that loadJoinedEnterprises, loadMoreJoinedEnterprises and
     * handleJoinedEnterprisePage read and write.
     */
    private LinearLayoutManager joinedEnterpriseLayoutManager;
    private RecruitJobFairInternetJoinedEnterpriseAdapter joinedEnterpriseAdapter;

    /**
     * The visitor list uses a smooth-scrolling manager because loadJobFairDetail scrolls it to its
     * last entry with smoothScrollToPosition.
     */
    private SmoothScrollLayoutManager visitorInfoLayoutManager;
    private RecruitJobFairInternetVisitorInfoAdapter visitorInfoAdapter;

    /**
     * lastScrollY lets the page scroll listener skip callbacks whose vertical offset did not
     * change. lastPageIndex holds the last visible position that fired a load from the list scroll
     * listener, so that position fires at most once until another one fires or onRefresh sets it
     * back to 0.
     */
    private int lastScrollY, lastPageIndex = 0;

    // 是否处于输入搜索词状态
    private boolean searchFocused = false;

    /**
     * 进入页面，只负责传递必要的参数
     *
     * @param activity  activity
     * @param jobFairId 招聘会ID
     */
    public static void open(Activity activity, String jobFairId) {
        // A null or destroyed caller starts nothing and leaves the cache untouched.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(activity, RecruitInternetJobFairDetailActivity.class);
        // The id travels through MemoryCache rather than as an Intent extra; onCreate reads and
        // removes it, so the entry is consumed by the first instance created after this call.
        MemoryCache.getInstance().put(EXTRA_JOB_FAIR_ID, jobFairId);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // The cached id is read with an empty-string default, so a start without open() gets an
        // empty id. A recreation restores the id from the saved state.
        jobFairId = savedInstanceState != null
                ? savedInstanceState.getString(EXTRA_JOB_FAIR_ID, "")
                : MemoryCache.getInstance().getAndRemove(EXTRA_JOB_FAIR_ID, "");

        dataSource = new RecruitRepository(context);
        // The fade distance matches the 44 dp title bar height used for the title background in
        // initView; any scroll offset beyond it keeps the bar fully opaque.
        titleBarFadeDistance = DensityUtil.dp2px(context, 44.0F);

        // Must run before initView, which copies the text fields into tabs, hints and labels.
        // initData then starts the requests only after initView has created the adapters that the
        // response callbacks use.
        refreshText();

        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Needed because the cache entry is removed on first read, so a recreated instance cannot
        // get the id from MemoryCache again.
        outState.putString(EXTRA_JOB_FAIR_ID, jobFairId);
    }

    @Override
    protected void onDestroy() {
        // The binding may be absent if destruction happens before it exists; release runs before
        // super.onDestroy.
        if (getBinding() != null) {
            getBinding().jobFairDetailView.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (getBinding() == null) {
            return;
        }

        // Forwards the pause to the info view, which was handed this activity through
        // setPossessActivity in initView; onResume mirrors it.
        getBinding().jobFairInfoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getBinding() == null) {
            return;
        }

        getBinding().jobFairInfoView.onResume();
    }

    @Override
    protected void initData() {
        super.initData();

        // 加载数据
        loadData();
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().registrationTitleTextView.setText(registrationText);
        getBinding().registrationButtonTextView.setText(registrationText);
        getBinding().registrationHintTextView.setText(registrationHintText);
        getBinding().noMoreDataTextView.setText(loadNothingText);

        // 设置软键盘模式
        Window window = getWindow();
        if (window != null) {
            // The keyboard starts hidden when the screen opens, and ADJUST_RESIZE resizes the
            // window instead of panning it when the keyboard appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // 监听软键盘显示状态
        setKeyboardListener(getBinding().getRoot(), this::onKeyboardVisibilityChanged);

        // 设置高度
        getBinding().titleBarBackground.getLayoutParams().height = getStatusBarHeight() + DensityUtil.dp2px(context, 44.0F);

        // 设置标题栏
        getBinding().titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        getBinding().titleBar.setOnClickTitleBarListener(new RecruitJobFairDetailTitleBarView.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                // Calls the inherited back behaviour directly through the superclass.
                RecruitInternetJobFairDetailActivity.super.onBackPressed();
            }

            @Override
            public void onActionClick() {
                // Without module info (its request may be pending or have failed) the app base URL
                // with the job path is used. Example: id 42 and logged-in user u1 give
                // …/zhaopinhui?id=42&type=1&appFullScreen=1&fromShare=u1; with no current user the
                // fromShare part is left off.
                String url = (moduleInfo == null ? AppConfig.getInstance().getBaseUrl() + "/job/zhaopinhui?" : moduleInfo.getModuleUrl() + "/zhaopinhui?")
                        + "id=" + jobFairId
                        + "&type=" + 1
                        + "&appFullScreen=" + 1
                        + (TextUtils.isEmpty(UserManager.getCurrentUserId(context)) ? "" : "&fromShare=" + UserManager.getCurrentUserId(context));

                // Title and address fall back to empty strings until the detail has loaded, so
                // sharing still works before loadJobFairDetail succeeds.
                ShareInfoModel shareInfoModel = new ShareInfoModel(jobFairDetail == null
                        ? "" : jobFairDetail.getHostVenueTitle(), jobFairDetail == null
                        ? "" : jobFairDetail.getFairAddress(), url, "");
                ShareFuncConfig funcConfig = new ShareFuncConfig(url);

                openShare(shareInfoModel, funcConfig);
            }
        });

        // 设置控件所属的Activity
        getBinding().jobFairInfoView.setPossessActivity(this);

        // 设置会议详情Tab
        getBinding().jobFairDetailTab.setTab(jobFairTitleText, true);
        // Both tabs scroll the page to their section and swap which tab is selected; the detail
        // tab starts selected.
        getBinding().jobFairDetailTab.setOnClickListener(this::onIntroTabClick);

        // 设置已有企业入驻
        getBinding().joinedEnterpriseTab.setTab(joinedEnterpriseText, false);
        getBinding().joinedEnterpriseTab.setOnClickListener(this::onJoinedTabClick);

        // 设置注册入口
        getBinding().registrationLayout.setOnClickListener(this::onRegisterBarClick);
        getBinding().registrationButton.setOnClickListener(this::onRegisterFabClick);

        // 设置控件所属的Activity
        getBinding().jobFairDetailView.setPossessActivity(this);

        // 滚动监听的处理
        getBinding().nestedScrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrolled(int scrollX, int scrollY, int oldX, int oldY) {
                // Scroll callbacks can arrive after the binding is gone, so every listener that
                // touches views checks it first.
                if (getBinding() == null) {
                    return;
                }

                // Repeated callbacks at the same offset do no work.
                if (scrollY == lastScrollY) {
                    return;
                }

                if (scrollY > titleBarFadeDistance) {
                    getBinding().titleBar.setTitleBarAlpha(1F);
                    getBinding().titleBarBackground.setAlpha(1F);
                } else {
                    // Example: with a fade distance of 132 px, scrollY 66 gives alpha 0.5 for both
                    // the bar and its background, and scrollY 132 gives 1; min keeps the ratio
                    // from going above 1.
                    float alpha = Math.min(scrollY, titleBarFadeDistance) / titleBarFadeDistance;

                    getBinding().titleBar.setTitleBarAlpha(alpha);
                    getBinding().titleBarBackground.setAlpha(alpha);
                }

                lastScrollY = scrollY;

                // Page scrolling dismisses the keyboard, except while searchFocused is set: from a
                // tap on the search box until 300 ms after the keyboard hides.
                if (!searchFocused) {
                    // 收起输入框的键盘
                    KeyboardUtil.hideSoftInput(getBinding().searchEditText);
                }
            }
        });

        // 注册刷新和加载更多监听
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }

                // Re-arms the list scroll trigger so the first trigger position of the fresh list
                // can fire again.
                lastPageIndex = 0;

                // 显示加载控件，隐藏没有更多数据的提示
                getBinding().loadMoreLoadingView.setVisibility(View.VISIBLE);
                getBinding().noMoreDataTextView.setVisibility(View.GONE);

                // 重新设置分页参数
                joinedEnterpriseAdapter.reset();
                // The adapter is reset and emptied before loadData, so the enterprise request
                // issued from the detail callback asks for the page the adapter holds after
                // reset() and the list starts blank.
                joinedEnterpriseAdapter.clearItems();

                // 加载数据
                loadData();

                // The refresh indicator closes right away, not when the requests return;
                // setNoMoreData(false) lets the footer load more again after a previous end of
                // data.
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreJoinedEnterprises();
            }
        });

        // 设置已有企业入驻列表
        joinedEnterpriseLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().joinedEnterpriseRecyclerView.setLayoutManager(joinedEnterpriseLayoutManager);
        // Dividers are 10 wide, and showLastDivider adds one after the final enterprise row as
        // well.
        HorizontalDividerItemDecoration joinedEnterpriseDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 10F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 10F))
                .showLastDivider(true)
                .build();
        getBinding().joinedEnterpriseRecyclerView.addItemDecoration(joinedEnterpriseDecoration);
        getBinding().joinedEnterpriseRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Starts a load before the user reaches the footer: it fires when the last visible
                // row is exactly five from the end. Example: with 20 items, position 15 triggers;
                // position 16 does not, and staying at 15 is blocked by lastPageIndex.
                int lastVisibleItemPosition = joinedEnterpriseLayoutManager.findLastVisibleItemPosition();
                // A negative position means no row is laid out yet.
                if (lastVisibleItemPosition < 0) {
                    return;
                }

                if (lastPageIndex == lastVisibleItemPosition) {
                    return;
                }

                if (lastVisibleItemPosition == joinedEnterpriseAdapter.getItemCount() - 5) {
                    lastPageIndex = lastVisibleItemPosition;

                    loadMoreJoinedEnterprises();
                }
            }
        });
        // Created after the scroll listener is added but before initData issues any request, so
        // the listener and callbacks find it set.
        joinedEnterpriseAdapter = new RecruitJobFairInternetJoinedEnterpriseAdapter(context);
        getBinding().joinedEnterpriseRecyclerView.setAdapter(joinedEnterpriseAdapter);
        joinedEnterpriseAdapter.setOnClickItemListener((position, type, data) -> onJoinedItemClick(position, type, data));

        // 加载图片
        ImageLoader.loadRoundedCorners(context, DrawableIds.jobFairBanner, 10F, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().bannerImageView);

        // 设置底部注册入口
        getBinding().registrationButton.setOnClickListener(this::onRegisterHintClick);
        // A View keeps a single click listener, so these two calls replace the handlers set for
        // the same views above; the handlers in effect still debounce and then call
        // onRegisterAction.
        getBinding().registrationLayout.setOnClickListener(this::onRegisterBannerClick);

        // 设置访客信息列表
        visitorInfoLayoutManager = new SmoothScrollLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().visitorInfoRecyclerView.setLayoutManager(visitorInfoLayoutManager);
        // The visitor list uses thinner 4-wide dividers between rows and no divider after the last
        // row.
        HorizontalDividerItemDecoration visitorInfoDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 4F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 10F))
                .build();
        getBinding().visitorInfoRecyclerView.addItemDecoration(visitorInfoDecoration);
        visitorInfoAdapter = new RecruitJobFairInternetVisitorInfoAdapter(context);
        getBinding().visitorInfoRecyclerView.setAdapter(visitorInfoAdapter);

        // 设置搜索入口
        getBinding().searchEditText.setHint(searchHintText);
        getBinding().searchEditText.setOnClickListener(this::onSearchInputClick);
        // IME_ACTION_SEARCH shows a search key whose press reaches onSearchEditorAction; the two
        // flags keep the keyboard from switching to full-screen extract mode.
        getBinding().searchEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        getBinding().searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        getBinding().searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (getBinding() == null) {
                    return;
                }

                // The clear button is shown only while the box holds text, so it also hides after
                // onSearchClearClick empties the box.
                getBinding().searchClearView.setVisibility(TextUtils.isEmpty(getBinding().searchEditText.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });

        getBinding().searchClearView.setOnClickListener(this::onSearchClearClick);
    }

    @Override
    protected ActivityRecruitInternetJobFairDetailBinding createBinding(Context context) {
        return ActivityRecruitInternetJobFairDetailBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * 获取已经入驻的企业
     * {@link RecruitRepository#getJobFairInternetEnterprises(int, String, ResultCallback)}
     */
    private void loadJoinedEnterprises() {
        // Requests the page the adapter currently holds. Every failure or unusable response (null
        // body, missing page info, negative total, null or empty list) ends in
        // showJoinedEnterprisesEmpty; only a non-empty page reaches handleJoinedEnterprisePage.
        dataSource.getJobFairInternetEnterprises(joinedEnterpriseAdapter.getPage(), jobFairId, new ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                showJoinedEnterprisesEmpty();
            }

            @Override
            public void onSuccess(PageRecruitJobFairInternetJoinedEnterpriseResp pageJoinedEnterpriseResp) {
                if (pageJoinedEnterpriseResp == null) {
                    showJoinedEnterprisesEmpty();
                    return;
                }

                PageInfoResp pageInfo = pageJoinedEnterpriseResp.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    showJoinedEnterprisesEmpty();
                    return;
                }

                if (pageJoinedEnterpriseResp.getJoinedEnterpriseList() == null || pageJoinedEnterpriseResp.getJoinedEnterpriseList().isEmpty()) {
                    showJoinedEnterprisesEmpty();
                    return;
                }

                handleJoinedEnterprisePage(pageJoinedEnterpriseResp);
            }
        });
    }

    /**
     * 加载更多已入驻的企业数据
     */
    public void loadMoreJoinedEnterprises() {
        if (getBinding() == null) {
            return;
        }

        // isLoadingMore is the has-more flag written by handleJoinedEnterprisePage. When it is
        // false no request is sent and the footer switches to the no-more-data state.
        if (joinedEnterpriseAdapter.isLoadingMore()) {
            // 隐藏底部提示控件
            getBinding().noMoreDataTextView.setVisibility(View.GONE);

            // 请求数据
            loadJoinedEnterprises();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();

            // 隐藏底部的Loading控件
            getBinding().loadMoreLoadingView.setVisibility(View.GONE);

            // 显示底部的没有更多数据的控件
            getBinding().noMoreDataTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理已经入驻的企业数据分页
     *
     * @param pageJoinedEnterpriseResp 已经入驻的企业数据分页
     */
    private void handleJoinedEnterprisePage(@NonNull PageRecruitJobFairInternetJoinedEnterpriseResp pageJoinedEnterpriseResp) {
        if (getBinding() == null) {
            return;
        }

        PageInfoResp pageInfo = pageJoinedEnterpriseResp.getPageInfo();
        // Example: page 1 of 3 gives hasMoreData true and moves the adapter to page 2; page 3 of 3
        // gives false. Missing page info counts as no more data and keeps the adapter's own page
        // number.
        final int currentPage = pageInfo == null ? joinedEnterpriseAdapter.getPage() : pageInfo.getCurrentPage();
        final boolean hasMoreData = pageInfo != null && currentPage < pageInfo.getTotalPage();

        if (getBinding().joinedEnterpriseRecyclerView.getVisibility() != View.VISIBLE) {
            getBinding().joinedEnterpriseRecyclerView.setVisibility(View.VISIBLE);
        }

        // 设置加载更多的标识
        joinedEnterpriseAdapter.setLoadingMore(hasMoreData);

        // 更新列表数据
        joinedEnterpriseAdapter.updateData(currentPage == 1, pageJoinedEnterpriseResp.getJoinedEnterpriseList());

        if (joinedEnterpriseAdapter.isLoadingMore()) {
            joinedEnterpriseAdapter.setPage(currentPage + 1);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(true);

            getBinding().noMoreDataTextView.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadMoreLoadingView.setVisibility(View.GONE);

            getBinding().noMoreDataTextView.setVisibility(View.VISIBLE);
            // The search box appears only once the last page is reached, and only when the fair
            // has at least 5 enterprises in total; a total of 4 hides it.
            getBinding().searchLayout.setVisibility(pageInfo == null ? View.GONE : pageInfo.getTotalCount() < 5 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 暂无已入驻的企业
     */
    private void showJoinedEnterprisesEmpty() {
        if (getBinding() == null) {
            return;
        }

        // On page 1 an empty or failed result ends load-more for good and hides the footer text
        // and search box. On later pages the load is marked failed but more data stays allowed, so
        // the user can pull up to retry. Both branches pass null to appendData.
        if (joinedEnterpriseAdapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();

            getBinding().loadMoreLoadingView.setVisibility(View.GONE);

            joinedEnterpriseAdapter.appendData(null);
            getBinding().noMoreDataTextView.setVisibility(View.GONE);
            getBinding().searchLayout.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            joinedEnterpriseAdapter.appendData(null);
        }
    }

    /**
     * 加载数据
     * {@link #loadModuleInfo()}
     * {@link #loadJobFairDetail()}
     */
    private void loadData() {
        // The two requests start back to back and nothing here orders their callbacks, so
        // moduleInfo may still be null when the detail arrives, or when the user shares or
        // registers.
        loadModuleInfo();
        loadJobFairDetail();
    }

    /**
     * 获取招聘模块信息
     * {@link RecruitRepository#getRecruitModuleInfo(ResultCallback)}
     */
    private void loadModuleInfo() {
        dataSource.getRecruitModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp moduleInfoResp) {
                // Any response, even null, replaces the cached module info; a failure keeps the
                // previous value.
                moduleInfo = moduleInfoResp;
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 加载招聘会详情
     * {@link RecruitRepository#getJobFairDetail(String, ResultCallback)}
     */
    private void loadJobFairDetail() {
        dataSource.getJobFairDetail(jobFairId, new ResultCallback<RecruitJobFairDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitJobFairDetailResp detailResp) {
                if (getBinding() == null) {
                    return;
                }

                // Stored even when null, so the share action and the registration dialog always
                // see the latest result.
                jobFairDetail = detailResp;

                if (detailResp == null) {
                    return;
                }

                // Only a non-null detail swaps the default title bar for the fading one and
                // reveals the bottom registration area.
                getBinding().defaultTitleBar.setVisibility(View.GONE);
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().bottomLayout.setVisibility(View.VISIBLE);

                // 设置标题
                getBinding().titleBar.setTitle(detailResp.getHostVenueTitle());

                // 设置招聘会信息
                getBinding().jobFairInfoView.setJobFairDetail(detailResp);

                // 设置招聘会详情
                getBinding().jobFairDetailView.setJobFairDetail(detailResp);

                // 获取已入驻的企业
                loadJoinedEnterprises();

                // 展示用户浏览信息
                List<RecruitJobFairDetailResp.VisitorInfo> visitorInfoList = detailResp.getVisitorInfoList();
                // Enterprise paging starts only after the detail arrives, so a failed detail
                // request leaves the enterprise list unloaded. An empty visitor list hides its
                // view; otherwise the list is refilled and scrolled to the last entry, for example
                // to position 3 when there are four visitors.
                if (visitorInfoList == null || visitorInfoList.isEmpty()) {
                    getBinding().visitorInfoRecyclerView.setVisibility(View.GONE);
                } else {
                    getBinding().visitorInfoRecyclerView.setVisibility(View.VISIBLE);
                    visitorInfoAdapter.refresh(visitorInfoList);

                    // 滚动到最底部
                    getBinding().visitorInfoRecyclerView.smoothScrollToPosition(visitorInfoList.size() - 1);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 注册参会
     */
    private void onRegisterAction() {
        // The registration handlers all reach this after their fast-click check.
        UserManager.getInstance().queryUserExists(this::onRegistrationLoginResult);
    }

    /**
     * 处理登录结果
     *
     * @param isLogin 是否登录，true：是，false：否
     */
    private void onRegistrationLoginResult(Boolean isLogin) {
        // A user who is not logged in is sent to sign-in, and no enterprise request is made.
        if (!isLogin) {
            openSignIn();
            return;
        }

        // 请求企业信息
        dataSource.getEnterpriseDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitEnterpriseDetailResp enterpriseDetailResp) {
                // A null enterprise counts as zero positions. Example: 3 open and 2 closed
                // positions give a total of 5; with a required count of 5, 3 < 5 shows the
                // not-enough dialog, while 5 open positions would show the registration dialog.
                // With no module info the required count is 0, so only a total of zero blocks.
                int availablePositionCount = enterpriseDetailResp == null ? 0 : enterpriseDetailResp.getAvailablePositionCountValue();
                int totalPositionCount = availablePositionCount + (enterpriseDetailResp == null ? 0 : enterpriseDetailResp.getOffPositionCountValue());

                final int joinJobCount = moduleInfo == null ? 0 : moduleInfo.getFairJoinJobCount();

                // 判断是否有职位
                if (totalPositionCount <= 0 || availablePositionCount < joinJobCount) {
                    RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment fragment = RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment.newInstance(enterpriseDetailResp, joinJobCount);
                    // commitAllowingStateLoss lets the dialog be added even if the callback
                    // arrives after state was saved; such a transaction is not kept if the state
                    // is restored.
                    getSupportFragmentManager().beginTransaction()
                            .add(fragment, "")
                            .commitAllowingStateLoss();

                    return;
                }

                // 展示Dialog
                showRegistrationWithLoginDialog(enterpriseDetailResp);
            }

            @Override
            public void onFail(ApiError error) {
                // Any failure of the enterprise lookup falls back to the personal registration
                // dialog.
                showPersonalLoginDialog();
            }
        });
    }

    /**
     * 显示普通登录参会的对话框
     */
    private void showPersonalLoginDialog() {
        getSupportFragmentManager().beginTransaction()
                .add(RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment.newInstance(), "")
                .commitAllowingStateLoss();
    }

    /**
     * 显示登录参会的对话框
     *
     * @param enterpriseDetailResp 企业详情
     */
    private void showRegistrationWithLoginDialog(RecruitEnterpriseDetailResp enterpriseDetailResp) {
        // Passes jobFairDetail as currently stored, which may be null if the detail has not
        // loaded; a successful registration then chains into the success dialog.
        RecruitJobFairInternetRegistrationWithLoginDialogFragment fragment = RecruitJobFairInternetRegistrationWithLoginDialogFragment.newInstance(jobFairDetail, enterpriseDetailResp);
        fragment.setRegisterSuccessListener(this::showRegistrationSuccessDialog);
        getSupportFragmentManager().beginTransaction()
                .add(fragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * 报名成功的提示框
     */
    private void showRegistrationSuccessDialog() {
        getSupportFragmentManager().beginTransaction()
                .add(RecruitJobFairRegistrationSuccessDialogFragment.newInstance(false), "")
                .commitAllowingStateLoss();
    }

    /**
     * 刷新文本配置
     */
    private void refreshText() {
        // Each text comes from the stored site config when present, otherwise from the matching
        // string resource. It runs only from onCreate, so a changed config is seen only when the
        // activity is created again.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);

        jobFairTitleText = textSiteConfigResp == null ? getString(ResourceIds.jobFairDetail) : textSiteConfigResp.getTextJobFairDetail();
        joinedEnterpriseText = textSiteConfigResp == null ? getString(ResourceIds.joinedEnterprise) : textSiteConfigResp.getTextJoinedEnterprise();
        searchHintText = textSiteConfigResp == null ? getString(ResourceIds.searchPosition) : textSiteConfigResp.getTextSearchPosition();
        registrationText = textSiteConfigResp == null ? getString(ResourceIds.enterpriseRegistration) : textSiteConfigResp.getTextEnterpriseRegistration();
        registrationHintText = textSiteConfigResp == null ? getString(ResourceIds.enterpriseRegistrationHint) : textSiteConfigResp.getTextEnterpriseRegistrationHint();

        loadNothingText = textSiteConfigResp == null ? getString(ResourceIds.loadNothing) : textSiteConfigResp.getTextLoadNothing();
    }

    /**
     * 点击已入驻企业的某一项
     *
     * @param position 位置，未使用
     * @param itemType 选项类型，2 为职位，其余为企业
     * @param data     选项详情
     */
    private void onJoinedItemClick(int position, int itemType, Object data) {
        // Type 2 items carry a position id String. Every other type carries the enterprise
        // response, whose enterprise id opens the enterprise page.
        if (data == null) {
            return;
        }

        if (itemType != 2) {
            RecruitEnterpriseDetailActivity.open(this, ((RecruitJobFairInternetJoinedEnterpriseResp) data).getEnterpriseId());
        } else {
            RecruitPositionDetailActivity.open(this, (String) data);
        }
    }

    /**
     * 点击了底部的报名Bar
     *
     * @param view view
     */
    private void onRegisterBarClick(View view) {
        if (getBinding() == null) {
            return;
        }

        // Each handler debounces against its own view before starting registration, so a double
        // tap sends one login query.
        if (CommonUtil.isFastClick(getBinding().registrationLayout)) {
            return;
        }

        // 报名
        onRegisterAction();
    }

    /**
     * 点击了底部的按钮
     *
     * @param view view
     */
    private void onRegisterFabClick(View view) {
        if (getBinding() == null) {
            return;
        }

        // Same flow as the bar handler, but debounced on the button.
        if (CommonUtil.isFastClick(getBinding().registrationButton)) {
            return;
        }

        // 报名
        onRegisterAction();
    }

    /**
     * 点击了底部的按钮
     *
     * @param view view
     */
    private void onRegisterHintClick(View view) {
        if (getBinding() == null) {
            return;
        }

        // Debounced on the button like onRegisterFabClick; this is the handler left on the button
        // after initView.
        if (CommonUtil.isFastClick(getBinding().registrationButton)) {
            return;
        }

        // 报名
        onRegisterAction();
    }

    /**
     * 点击了底部的报名Bar
     *
     * @param view view
     */
    private void onRegisterBannerClick(View view) {
        if (getBinding() == null) {
            return;
        }

        // Debounced on the registration layout; this is the handler left on that layout after
        // initView.
        if (CommonUtil.isFastClick(getBinding().registrationLayout)) {
            return;
        }

        // 报名
        onRegisterAction();
    }

    /**
     * 点击了会议详情Tab
     *
     * @param view view
     */
    private void onIntroTabClick(View view) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastClick(getBinding().jobFairDetailTab)) {
            return;
        }

        // Selection is swapped before the jump; scrollTo moves at once, without animation.
        getBinding().joinedEnterpriseTab.setSelectStatus(false);
        getBinding().jobFairDetailTab.setSelectStatus(true);

        // 滚动到招聘会详情
        getBinding().nestedScrollView.scrollTo(0, getBinding().jobFairDetailView.getTop());
    }

    /**
     * 点击了已入驻企业Tab
     *
     * @param view view
     */
    private void onJoinedTabClick(View view) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastClick(getBinding().joinedEnterpriseTab)) {
            return;
        }

        // Mirror of onIntroTabClick, targeting the enterprise section instead of the detail view.
        getBinding().jobFairDetailTab.setSelectStatus(false);
        getBinding().joinedEnterpriseTab.setSelectStatus(true);

        // 滚动到已入驻企业
        getBinding().nestedScrollView.scrollTo(0, getBinding().joinedEnterpriseSectionLayout.getTop());
    }

    /**
     * 点击了搜索输入框
     *
     * @param view view
     */
    private void onSearchInputClick(View view) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastClick(getBinding().searchEditText)) {
            return;
        }

        // Set before the keyboard opens so the page scroll listener stops hiding it while the user
        // types.
        searchFocused = true;

        // 弹起键盘
        KeyboardUtil.showSoftInput(getBinding().searchEditText);

        // 设置宽度
        getBinding().searchLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The box widens to full width while editing; the search action and the keyboard-shown
        // branch shrink it back to wrap content. The bottom area and visitor list are hidden 100
        // ms later, and the clear button follows the current text.
        getBinding().searchLayout.requestLayout();

        // 隐藏浮层
        getBinding().bottomLayout.postDelayed(this::hideSearchOverlay, 100);

        // 设置删除键可见
        getBinding().searchClearView.setVisibility(TextUtils.isEmpty(getBinding().searchEditText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 输入框软键盘按键
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (getBinding() == null) {
            return false;
        }

        // Only the search key is handled; returning false in every case leaves the editor's
        // default handling of the action in place.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // 收起键盘
            KeyboardUtil.hideSoftInput(getBinding().searchEditText);

            // 设置删除按钮
            getBinding().searchClearView.setVisibility(View.GONE);

            // 设置宽度
            getBinding().searchLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().searchLayout.requestLayout();

            // The keyword may be empty; it is passed to the search page as typed, together with
            // this fair's id.
            String keyword = getBinding().searchEditText.getText().toString();

            // 进入搜索页面
            RecruitJobFairInternetSearchActivity.open(this, jobFairId, keyword);
        }

        return false;
    }

    /**
     * 搜索重置按钮点击
     *
     * @param view view
     */
    private void onSearchClearClick(View view) {
        if (getBinding() == null) {
            return;
        }

        // Setting empty text fires the TextWatcher, which then hides this clear button.
        if (CommonUtil.isFastClick(getBinding().searchClearView)) {
            return;
        }

        // 清空搜索框中的文字
        getBinding().searchEditText.setText("");
    }

    /**
     * 显示搜索输入浮层
     */
    private void showSearchOverlay() {
        // Reverse of hideSearchOverlay: makes the bottom area and visitor list visible and opaque
        // again. It is posted from the keyboard-shown branch.
        getBinding().bottomLayout.setVisibility(View.VISIBLE);
        getBinding().visitorInfoRecyclerView.setVisibility(View.VISIBLE);

        getBinding().bottomLayout.setAlpha(1F);
        getBinding().visitorInfoRecyclerView.setAlpha(1F);
    }

    /**
     * 软键盘收起
     */
    private void onSearchKeyboardHidden() {
        // Runs 300 ms after the keyboard hides, so for that time scrolling still leaves the
        // keyboard alone.
        searchFocused = false;
    }

    /**
     * 隐藏搜索输入浮层
     */
    private void hideSearchOverlay() {
        if (getBinding() == null) {
            return;
        }

        // Alpha and visibility are both set here, and showSearchOverlay restores both together.
        getBinding().bottomLayout.setAlpha(0F);
        getBinding().visitorInfoRecyclerView.setAlpha(0F);

        getBinding().bottomLayout.setVisibility(View.GONE);
        getBinding().visitorInfoRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 键盘显示状态变化时的处理
     */
    private void onKeyboardVisibilityChanged(boolean shown) {
        if (getBinding() == null) {
            return;
        }

        // When the keyboard is reported shown, this branch hides it again, hides the clear button,
        // narrows the search box and posts showSearchOverlay. The hidden branch only schedules the
        // clearing of searchFocused.
        if (shown) {
            KeyboardUtil.hideSoftInput(getBinding().searchEditText);

            // 隐藏删除键
            getBinding().searchClearView.setVisibility(View.GONE);

            getBinding().searchLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().searchLayout.requestLayout();

            // A zero delay still defers the overlay restore to a later pass of the main loop,
            // after the layout request above.
            getBinding().bottomLayout.postDelayed(this::showSearchOverlay, 0);
        } else {
            getBinding().nestedScrollView.postDelayed(this::onSearchKeyboardHidden, 300);
        }
    }
}
