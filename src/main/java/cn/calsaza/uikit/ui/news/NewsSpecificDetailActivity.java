/*
 * Shows a news special's detail screen. The special id arrives through a shared memory cache
 * instead of the intent. onCreate builds the views, applies localized texts and starts requests
 * for the "more" modules, the shop link and the special's detail. The detail response fills the
 * header and a horizontal strip of group names, and each group then loads its first article page;
 * those sections are inserted into the consecutive scroller in group order, whatever order the
 * responses arrive in. Five seconds after creation, a handler-driven sequence narrows the floating
 * contribute button in five steps and then clears its label.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.news.NewsClient;
import app.helper.MemoryCache;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.news.adapter.NewsSpecificDetailGroupNameAdapter;
import cn.calsaza.uikit.ui.news.databinding.ActivityNewsSpecificDetailBinding;
import cn.calsaza.uikit.ui.news.databinding.ViewNewsSpecificDetailGroupNoDataBinding;
import cn.calsaza.uikit.ui.news.dialog.NewsSpecificDetailDescFullDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsSpecificGroupNewsResp;
import cn.calsaza.uikit.ui.news.widget.NewsSpecificGroupArticleView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import callback.ResultCallback;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import executor.TaskExecutor;
import res.StringIds;
import app.res2.ColorRes2;

public class NewsSpecificDetailActivity extends BaseBindingActivity<ActivityNewsSpecificDetailBinding> {
    public static final int INITIAL_INITIAL_INDEX = 0;

    /**
     * Returns without doing anything when the caller is null or already destroyed. The id goes
     * into MemoryCache under the same key that onCreate reads and removes, so the intent itself
     * carries no extras and both sides must keep the key string in sync.
     */
    public static void open(Activity activity, String specificId) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, NewsSpecificDetailActivity.class);
        MemoryCache.getInstance().put("NewsSpecificDetailActivity.infoId", specificId);
        activity.startActivity(intent);
    }

    private NewsClient repository;
    private String specificId;
    private Context context;
    private NewsSpecificDetailGroupNameAdapter groupNameAdapter;
    /**
     * Built on the main looper in onCreate, so the executor tasks below can post to it and the
     * view changes still run on the UI thread.
     */
    private NewsSpecificDetailActivity.CountdownHandler handler;
    /**
     * Counts the shrink steps of the contribute button, starting at 1. The handler increments it
     * after each step, and animationTask stops posting once it passes 5, so exactly five steps
     * run, for the values 1 through 5.
     */
    private int retryCount = 1;
    /**
     * Scheduled on TaskExecutor five seconds after onPostCreate. It only posts a message, so the
     * actual work is done by the handler on the main looper.
     */
    private final Runnable initialDelayTask = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.sendEmptyMessage(CountdownHandler.WHAT_INITIAL_TASK);
            }
        }
    };
    /**
     * Each run posts one animation step unless all five steps are done. The handler reschedules
     * this task after every step, so this guard is what ends the loop.
     */
    private final Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                if (retryCount > 5) {
                    return;
                }
                handler.sendEmptyMessage(CountdownHandler.WHAT_ANIMATION_TASK);
            }
        }
    };

    private String specificText;
    private String contributeText;
    private String fullText;
    /**
     * Set when the detail request succeeds. Until then the description dialog cannot open, because
     * onExpand returns while this is null.
     */
    private NewsSpecificDetailResp detail;
    private MenuPanelView menuPanel;
    /**
     * articleLogo, articleTitle and articleDesc come from the "article" entry of the more-modules
     * response, and shopUrl comes from the "shop" module URL. Any of them stays null if the share
     * button is used before its request has returned.
     */
    private String articleLogo;
    private String articleTitle;
    private String articleDesc;
    private String shopUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.repository = new NewsClient(context);
        this.handler = new NewsSpecificDetailActivity.CountdownHandler(Looper.getMainLooper(), this);
        // After recreation the saved bundle supplies the id. Otherwise the cache entry is read and
        // removed at the same time, so it is consumed once. Both paths fall back to an empty
        // string.
        this.specificId = savedInstanceState != null
                ? savedInstanceState.getString("NewsSpecificDetailActivity.infoId", "")
                : MemoryCache.getInstance().getAndRemove("NewsSpecificDetailActivity.infoId", "");
        // The order matters. initView creates menuPanel and groupNameAdapter, refreshText only
        // configures the adapter when it already exists, and initData's callbacks write to both
        // views.
        initView();
        refreshText();
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts the button-shrink sequence 5000 ms after the view is ready, by way of
        // initialDelayTask and the handler.
        TaskExecutor.getInstance().schedule(initialDelayTask, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cache entry was removed in onCreate, so the id has to be saved here or a recreated
        // activity would start with an empty id.
        outState.putString("NewsSpecificDetailActivity.infoId", specificId);
    }

    @Override
    protected void initView() {
        super.initView();
        // Pushes the title bar below the status bar by setting its top margin. The cast requires
        // the parent to give it margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        getBinding().titleBar.setLayoutParams(params);
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                NewsSpecificDetailActivity.super.onBackPressed();
            }

            @Override
            public void onMenuClick(boolean menuClicked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onMessageClick() {

            }
        });
        // 一级菜单弹框
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuPanelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addContentView(menuPanel, menuPanelParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Seeds the badge from the stored count. Later changes arrive through showMsgCount.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                directMenuModule(func.getCode(), func.getUrl());
            }

            @Override
            public void onCloseClick() {
                // Builds the share payload from the fields filled in by loadMoreModules. Values
                // from requests that have not returned yet are passed as null.
                ShareInfoModel shareInfo = new ShareInfoModel(articleTitle, articleDesc, shopUrl, articleLogo);
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(shopUrl);
                openShare(shareInfo, shareFuncConfig);
            }

            @Override
            public void onReportClick() {
            }
        });

        getBinding().expandableText.setExpandLength(10);
        getBinding().expandableText.setExpandViewWidth(DensityUtil.dp2px(context, 36));
        getBinding().expandableText.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onShrink(ExpandableTextView view) {
            }

            @Override
            public void onExpand(ExpandableTextView view) {
                // The inline text is collapsed again at once, and the full title and description
                // are shown in a dialog instead. commitAllowingStateLoss keeps the commit from
                // throwing if the state was already saved.
                getBinding().expandableText.collapse();

                if (detail == null) {
                    return;
                }

                NewsSpecificDetailDescFullDialogFragment fragment = NewsSpecificDetailDescFullDialogFragment.newInstance(detail.getTitle(), detail.getDesc());
                getSupportFragmentManager().beginTransaction()
                        .add(fragment, "")
                        .commitAllowingStateLoss();
            }
        });
        // The divider fades from black at 0.77 alpha at the bottom to transparent at the top.
        getBinding().divider.setBackground(DrawableUtil.createGradientDrawable(
                context,
                new int[]{
                        DrawableUtil.getAlphaColor(0.77f, "#FF000000"),
                        Color.TRANSPARENT
                },
                GradientDrawable.Orientation.BOTTOM_TOP,
                0,
                Color.TRANSPARENT,
                0,
                0,
                0,
                0
        ));
        // A horizontal strip of group names. Taps go to onGroupNameClicked, which scrolls both
        // this strip and the content.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        getBinding().recyclerView.addItemDecoration(
                new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                        .dividerPaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 30))
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 20))
                        .showLastDivider(true)
                        .build()
        );
        groupNameAdapter = new NewsSpecificDetailGroupNameAdapter(context);
        getBinding().recyclerView.setAdapter(groupNameAdapter);
        groupNameAdapter.setOnClickItemListener((position, index, item) -> {
            onGroupNameClicked(position, index, item);
        });
        // The floating contribute button opens the article-publishing page under the user
        // homepage. Without an app config the homepage falls back to the base URL plus "/u". A
        // fast-click check drops repeated taps.
        getBinding().contentText.setOnClickListener(v -> {
            if (getBinding() == null) {
                return;
            }
            if (CommonUtil.isFastClick(getBinding().contentText)) {
                return;
            }

            String homePageUrl;
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            if (appConfig == null) {
                homePageUrl = AppConfig.getInstance().getBaseUrl() + "/u";
            } else {
                homePageUrl = appConfig.getUserIndex();
            }

            String url = homePageUrl + "/fabu-article.html";
            openDetailPage(url);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both loads start independent requests, so their callbacks can come back in either order.
        loadMoreModules();
        loadSpecificDetail();
    }

    /**
     * Scrolls the tab strip first. Then it collapses the app bar and scrolls the content to the
     * scroller child at the same position. That child belongs to the tapped group only once every
     * earlier section has been added; if there is no child at that position, the content does not
     * scroll.
     */
    private void onGroupNameClicked(int position, int index, NewsSpecificDetailResp.NewsSpecificGroupName item) {
        scrollToGroupItem(position);
        if (getBinding() == null) {
            return;
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getBinding().appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) params.getBehavior();
            if (appBarBehavior != null) {
                // A negative offset moves the app bar up by 210 dp, collapsing the header so the
                // selected section fills more of the screen.
                appBarBehavior.setTopAndBottomOffset(-DensityUtil.dp2px(context, 210));
            }
        }

        View section = getBinding().scrollView.getChildAt(position);
        if (section != null) {
            getBinding().scrollView.scrollTo(0, section.getTop());
        }
    }

    private void loadMoreModules() {
        clientFactory.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Without modules the title bar's more button is disabled. On success it is
                // re-enabled.
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(true);
                }

                // Copies each module response into a FuncResp, field by field, because the menu
                // panel takes FuncResp items.
                List<FuncResp> newFuncList = new ArrayList<>();
                for (MoreModuleResp res : result) {
                    FuncResp func = new FuncResp();
                    func.setName(res.getName());
                    func.setCode(res.getCode());
                    func.setIconUrl(res.getIconUrl());
                    func.setUrl(res.getUrl());
                    func.setTitle(res.getTitle());
                    func.setDescription(res.getDescription());
                    func.setLogo(res.getLogo());
                    func.setShowH5(res.isShowH5());
                    newFuncList.add(func);
                }
                menuPanel.setFuncs(newFuncList);
                // The entry picked for the "article" code supplies the share title, description
                // and logo. If none is found, the previous values are kept.
                FuncResp func = getSatisfiedFunc(newFuncList, "article");
                if (func != null) {
                    articleTitle = func.getTitle();
                    articleDesc = func.getDescription();
                    articleLogo = func.getLogo();
                }
            }
        });

        // A failure here is ignored, and shopUrl keeps its earlier value for sharing.
        clientFactory.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(String result) {
                shopUrl = result;
            }
        });
    }

    private void loadSpecificDetail() {
        // A failed request leaves the header with its default texts and the scroller empty.
        repository.fetchSpecialDetail(specificId, new ResultCallback<NewsSpecificDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(NewsSpecificDetailResp result) {
                if (result == null) {
                    return;
                }
                // The result is stored before the binding check, so the description dialog can use
                // it even if the views are already gone.
                detail = result;
                if (getBinding() == null) {
                    return;
                }

                ImageLoader.loadRoundedImage(
                        context,
                        result.getLargeCover(),
                        0,
                        RoundedCornersTransformation.CornerType.ALL,
                        22,
                        -1,
                        getBinding().imageView
                );
                String title = detail.getTitle();
                // The fixed title falls back to the configured "special" text when the special has
                // no title. The scrolling title always shows the special's own title.
                getBinding().titleBar.setTitle(TextUtils.isEmpty(title) ? specificText : title); // 顶部的固定标题，使用 专栏 or 自定义
                getBinding().dateText.setText(title); // 跟随滚动的标题，使用的是 专栏标题
                getBinding().expandableText.setText(result.getDesc()); // 介绍文字
                groupNameAdapter.refresh(detail.getSpecificGroupNameList()); // 分组名称数据源
                // Clears any earlier sections first, so a repeated load does not add the groups
                // twice.
                getBinding().scrollView.removeAllViews();
                getBinding().scrollView.removeAllViewsInLayout();

                List<NewsSpecificDetailResp.NewsSpecificGroupName> dataSource = detail.getSpecificGroupNameList();

                if (dataSource.isEmpty()) {
                    // With no groups, a placeholder is shown whose button opens the same
                    // contribution page as the floating button. The floating button is hidden
                    // while the placeholder is shown.
                    ViewNewsSpecificDetailGroupNoDataBinding binding = ViewNewsSpecificDetailGroupNoDataBinding.inflate(LayoutInflater.from(context));
                    binding.emptyText.setBackground(DrawableUtil.createGradientDrawable(
                            context,
                            new int[]{
                                    Color.parseColor("#FFF64242"),
                                    Color.parseColor("#FFE22323")
                            },
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0,
                            Color.TRANSPARENT,
                            20,
                            20,
                            20,
                            20
                    ));
                    binding.emptyText.setOnClickListener(v -> {
                        if (CommonUtil.isFastClick(binding.emptyText)) {
                            return;
                        }

                        String homePageUrl;
                        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        if (appConfig == null) {
                            homePageUrl = AppConfig.getInstance().getBaseUrl() + "/u";
                        } else {
                            homePageUrl = appConfig.getUserIndex();
                        }

                        String url = homePageUrl + "/fabu-article.html";
                        openDetailPage(url);
                    });
                    getBinding().scrollView.addView(binding.getRoot(), new ConsecutiveScrollerLayout.LayoutParams(
                            ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                            ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
                    ));
                    getBinding().contentText.setVisibility(View.GONE); // 没有内容就隐藏掉【我要投稿】悬浮按钮
                } else {
                    // Starts a page-1 request for each non-null group, passing its list index. For
                    // example, with three groups the indices are 0, 1 and 2, and only index 2 is
                    // flagged as last.
                    for (int i = 0; i < dataSource.size(); i++) {
                        NewsSpecificDetailResp.NewsSpecificGroupName item = dataSource.get(i);
                        if (item != null) {
                            addGroupSection(i, i == dataSource.size() - 1, item, 1);
                        }
                    }
                    // 列表数据源不为空，就显示【我要投稿】悬浮按钮
                    getBinding().contentText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Falls back to an empty id and name when the item is null. The failure path still adds a
     * section with null data, so a failed request still gets a view showing its group name.
     */
    private void addGroupSection(int index, boolean isLast, NewsSpecificDetailResp.NewsSpecificGroupName item, int page) {
        String id = item == null ? "" : item.getId();
        String title = item == null ? "" : item.getName();
        repository.fetchSpecialGroupNews(id, page, new ResultCallback<PageNewsSpecificGroupNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                addGroupArticleView(index, isLast, id, title, null);
            }

            @Override
            public void onSuccess(PageNewsSpecificGroupNewsResp result) {
                addGroupArticleView(index, isLast, id, title, result);
            }
        });
    }

    /**
     * 添加一个分组下的所有文章列表
     */
    private void addGroupArticleView(int index, boolean isLast, String id, String groupName, PageNewsSpecificGroupNewsResp data) {
        // Each section view handles its own article taps and paging. Load-more requests go through
        // loadGroupArticlePage, using this section's group id and the page the view reports.
        NewsSpecificGroupArticleView articleView = new NewsSpecificGroupArticleView(context);
        articleView.setOnClickSpecificGroupArticleListener(new NewsSpecificGroupArticleView.ArticleClickListener() {
            @Override
            public void onArticleClick(String infoId) {
                // 打开文章详情页
                NewsDetailActivity.open(NewsSpecificDetailActivity.this, infoId);
            }

            @Override
            public void onLoadMore(int currentPage) {
                loadGroupArticlePage(id, currentPage, articleView);
            }
        });
        // Data is bound before the binding check, so a view that is never attached is still fully
        // built.
        articleView.bindView(isLast, groupName, data);
        if (getBinding() == null) {
            return;
        }

        // Section responses can arrive in any order. Each view is tagged with its group index and
        // inserted after the sections with a lower index, otherwise appended at the end.
        articleView.setTag(index);
        // Counts the existing sections whose index tag is lower than this one. For example, with
        // tags [0, 2] already present, index 1 counts one lower tag and is inserted at 1, giving
        // [0, 1, 2]. Index 3 would count two, which equals the child count, so it is appended.
        int insertAt = 0;
        for (int i = 0; i < getBinding().scrollView.getChildCount(); i++) {
            Object tag = getBinding().scrollView.getChildAt(i).getTag();
            if (tag instanceof Integer && (Integer) tag < index) {
                insertAt++;
            }
        }
        if (insertAt >= getBinding().scrollView.getChildCount()) {
            getBinding().scrollView.addView(articleView, new ConsecutiveScrollerLayout.LayoutParams(
                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
            ));
        } else {
            getBinding().scrollView.addView(articleView, insertAt, new ConsecutiveScrollerLayout.LayoutParams(
                    ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT,
                    ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT
            ));
        }
    }

    /**
     * Hands the requested page to the same section view. A failure is ignored, and the view keeps
     * the articles it already shows.
     */
    private void loadGroupArticlePage(String groupId, int currentPage, NewsSpecificGroupArticleView articleView) {
        repository.fetchSpecialGroupNews(groupId, currentPage, new ResultCallback<PageNewsSpecificGroupNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(PageNewsSpecificGroupNewsResp result) {
                if (articleView != null) {
                    articleView.setArticleData(result);
                }
            }
        });
    }

    /**
     * 左右滚动
     */
    private void scrollToGroupItem(int position) {
        if (getBinding() == null) {
            return;
        }

        // The first and last items are scrolled to directly. For any other item, the strip scrolls
        // one item past the tapped one in the direction it lies, so a neighbour becomes visible
        // too. For example, with items 2 to 5 visible: a tap on 5 scrolls to 6, a tap on 2 scrolls
        // to 1, and a tap on 3 scrolls to 3, which is already visible. If there is no layout
        // manager, both bounds stay 0 and the strip scrolls to position + 1.
        if (position == 0 || position == groupNameAdapter.getItemCount() - 1) {
            getBinding().recyclerView.scrollToPosition(position);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getBinding().recyclerView.getLayoutManager();
            int firstVisible = 0, lastVisible = 0;
            if (layoutManager != null) {
                firstVisible = layoutManager.findFirstVisibleItemPosition();
            }
            if (layoutManager != null) {
                lastVisible = layoutManager.findLastVisibleItemPosition();
            }

            if (position < lastVisible && position > firstVisible) {
                getBinding().recyclerView.scrollToPosition(position);
            } else if (position >= lastVisible) {
                getBinding().recyclerView.scrollToPosition(position + 1);
            } else {
                getBinding().recyclerView.scrollToPosition(position - 1);
            }
        }
    }

    @Override
    protected ActivityNewsSpecificDetailBinding createBinding(Context context) {
        return ActivityNewsSpecificDetailBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Runs the delayed button animation on the looper it was given. Each animation step schedules
     * the next one through the executor until animationTask sees that all steps are done.
     */
    static class CountdownHandler extends MessageHandler<NewsSpecificDetailActivity> {
        CountdownHandler(Looper looper, NewsSpecificDetailActivity reference) {
            super(looper, reference);
        }

        private static final int WHAT_INITIAL_TASK = 1001;
        private static final int WHAT_ANIMATION_TASK = 1002;

        @Override
        protected void handleMessage(NewsSpecificDetailActivity reference, Message msg) {
            switch (msg.what) {
                case WHAT_INITIAL_TASK:
                    // Starts the first step at once. Later steps are chained from the
                    // WHAT_ANIMATION_TASK case.
                    TaskExecutor.getInstance().schedule(reference.animationTask, 0, TimeUnit.MILLISECONDS);
                    break;
                case WHAT_ANIMATION_TASK:
                    if (reference == null || reference.getBinding() == null) {
                        return;
                    }
                    // 逐步收缩【我要投稿】悬浮按钮
                    ViewGroup.LayoutParams params = reference.getBinding().contentText.getLayoutParams();
                    // The width shrinks by 7.8 dp per step: step 1 gives 80 − 7.8 = 72.2 dp and
                    // step 5 gives 80 − 39 = 41 dp. The height stays at 41 dp, and the side
                    // padding goes from 16 dp down to 12 dp.
                    params.width = DensityUtil.dp2px(reference.context, 80 - reference.retryCount * 7.8f);
                    params.height = DensityUtil.dp2px(reference.context, 41);
                    reference.getBinding().contentText.setLayoutParams(params);
                    reference.getBinding().contentText.setPaddingRelative(
                            DensityUtil.dp2px(reference.context, 17 - reference.retryCount),
                            0,
                            DensityUtil.dp2px(reference.context, 17 - reference.retryCount),
                            0
                    );

                    // At step 5 the label is cleared, leaving a 41 × 41 dp button with no text.
                    if (reference.retryCount == 5) {
                        reference.getBinding().contentText.setText("");
                    }

                    reference.retryCount++;

                    // The next step is scheduled with no delay, so the steps are paced only by the
                    // hop to the executor and back to the handler.
                    TaskExecutor.getInstance().schedule(reference.animationTask, 0, TimeUnit.MILLISECONDS);
                    break;
            }
        }
    }

    /**
     * Texts from the site language config take priority. When there is no config, the string
     * resources are used instead. Views and the adapter are only updated if they already exist.
     */
    protected void refreshText() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);

        specificText =
                textSiteConfig == null ? getString(StringIds.textSpecific) : textSiteConfig.getTextSpecific();
        contributeText =
                textSiteConfig == null ? getString(StringIds.textContribute) : textSiteConfig.getTextContribute();
        fullText =
                textSiteConfig == null ? getString(StringIds.textFullText) : textSiteConfig.getTextFullText();

        if (getBinding() != null) {
            getBinding().titleBar.setTitle(specificText);
            getBinding().contentText.setText(contributeText);
            // Rebuilds the "full text" suffix shown after the truncated description, with white
            // text at size 12 and the expand icon.
            getBinding().expandableText.setExpandSuffixSpan(getBinding().expandableText.buildSuffixSpan(
                    fullText,
                    12,
                    Typeface.DEFAULT,
                    Color.parseColor("#ffffff"),
                    DrawableUtil.createShapeDrawable(context, Color.TRANSPARENT, 0, Color.TRANSPARENT, 0),
                    BitmapFactory.decodeResource(context.getResources(), DrawableIds2.expandIcon),
                    0,
                    0,
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 3.5f),
                    DensityUtil.dp2px(context, 3),
                    DensityUtil.dp2px(context, 16)
            ));
        }

        if (groupNameAdapter != null) {
            groupNameAdapter.applyTextConfig(textSiteConfig);
        }
    }

    /**
     * Runs on the main thread. A null event is treated as a count of 0, so the badge shows 0 and
     * the title bar hides its message tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        if (getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }
}
