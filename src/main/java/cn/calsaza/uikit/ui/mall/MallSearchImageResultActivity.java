/*
 * Shows the results of an image search in a mall: a horizontal row of filter categories above a
 * two-column staggered grid of results, inside a pull-to-refresh layout. The title bar's more
 * button toggles a full-screen menu panel whose entries come from the server via ServerApiClient,
 * and which also shares the shop details captured from that response. Paging state lives in
 * pageIndex and hasMore. reload, loadData, onPageLoaded or loadFailed, and applyResults pass it
 * along. onCreate must build the views before refreshText and initData, because both use the
 * views.
 */
package cn.calsaza.uikit.ui.mall;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.ServerApiClient;

import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MarriageSetResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMarriageSetResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.mall.adapter.MallListHomeDeliveryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallSearchImageResultCategoryAdapter;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.res2.ColorRes2;
import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

public class MallSearchImageResultActivity extends BaseActivity {

    private Context context;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;

    private RecyclerView categoryList;
    private MallSearchImageResultCategoryAdapter categoryAdapter;

    private RecyclerView resultList;
    private MallListHomeDeliveryAdapter resultAdapter;

    private CheckedTextView priceSortText;
    private CheckedTextView salesSortText;
    private CheckBox priceSortCheck;

    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private FixStaggeredGridLayoutManager staggeredLayoutManager;
    private LoadingView loadingView;


    // 菜单配置分享时的页面链接
    private String shareUrl;
    private String shopName;
    private String shopTitle;
    private String shopDescription;
    private String shopLogo;

    private ServerApiClient moduleLoader;
    /**
     * Number of the next page to request. It starts at 1 and moves forward only when a loaded page
     * reports more pages after it.
     */
    private int pageIndex = 1;
    private boolean hasMore = false;

    /**
     * setNoMoreData(false) re-enables load-more after an earlier finishLoadMoreWithNoMoreData, so
     * a refresh can page again from page 1.
     */
    private void reload() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        resetPaging();
        loadData();
    }

    private void loadModules(){
        // On failure the more button is disabled, so the menu panel cannot be opened with no
        // entries.
        moduleLoader.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> results = new ArrayList<>();
                // Each module is copied field by field into a FuncResp for the menu panel. If
                // several modules have the code "shop", the last one's title, description, logo
                // and name are kept for sharing.
                for (MoreModuleResp item : list) {
                    FuncResp resp = new FuncResp();
                    resp.setName(item.getName());
                    resp.setCode(item.getCode());
                    resp.setIconUrl(item.getIconUrl());
                    resp.setUrl(item.getUrl());
                    resp.setTitle(item.getTitle());
                    resp.setDescription(item.getDescription());
                    resp.setLogo(item.getLogo());
                    resp.setShowH5(item.isShowH5());
                    results.add(resp);
                    if (item.getCode().equals("shop")) {
                        shopTitle = item.getTitle();
                        shopDescription = item.getDescription();
                        shopLogo = item.getLogo();
                        shopName = item.getName();
                    }
                }
                menuPanel.setFuncs(results);
            }
        });
    }

    private void resetPaging() {
        pageIndex = 1;
        hasMore = false;
    }

    /**
     * 初始化加载数据
     */
    private void loadInitialData() {
        loadModules();
        reload();
    }

    /**
     * The page number decides the path. On page 1 the list is shown and reset. On any later page
     * the result is appended.
     */
    private void loadFailed() {
        refreshLayout.finishLoadMore(false);
        if (pageIndex == 1) {
            applyResults(true, null);
        } else {
            applyResults(false, null);
        }
    }

    /**
     * A null response only ends the load-more animation as failed. Paging state and the adapter
     * stay as they were.
     */
    private void onPageLoaded(PageMarriageSetResp data) {
        if (data == null) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        // 如果当前页不存在 则使用请求页
        pageIndex = pageInfo == null ? pageIndex : pageInfo.getCurrentPage();
        // With no page info, hasMore is false, which ends paging after this page.
        hasMore = pageInfo == null ? false : pageIndex < pageInfo.getTotalPage();
        if (pageIndex == 1) {
            applyResults(true, data.getMarriageSetList());
        } else {
            applyResults(false, data.getMarriageSetList());
        }
        if (hasMore) {
            pageIndex++;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The early return when the loading view is already GONE means the swap from loading view to
     * list happens only once, on the first refresh.
     */
    private void showResultList() {
        if (loadingView == null) {
            return;
        }
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (resultList != null) {
            resultList.setVisibility(View.VISIBLE);
        }
    }

    // 显示加载列表
    private void applyResults(boolean isRefresh, List<MarriageSetResp> results) {
        if (isRefresh) {
            showResultList();
            resultAdapter.setData(null);
        } else {
            resultAdapter.addData(null);
        }
    }

    private void loadData() {
        // 模拟分页加载
        Random load = new Random();
        // Each call picks one of the two outcomes at random, with no request made.
        if (load.nextBoolean()) {
            onPageLoaded(null);
        } else {
            loadFailed();
        }
    }

    /**
     * This depends on resultAdapter and loadingView, which initView creates. Without a stored site
     * config nothing changes.
     */
    private void refreshText() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (config == null) {
            return;
        }
        resultAdapter.setSiteConfig(config);
        loadingView.refreshText(config);
    }

    @Override
    protected void initData() {
        loadInitialData();
    }

    @Override
    protected void initView() {
        //最顶部的标题栏
        titleBar = getView(ViewIds.title_bar);
        titleBar.setWhiteStyle(true);
        titleBar.setTitle("搜图结果");
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();

        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                //进行内部的返回
                MallSearchImageResultActivity.super.onBackPressed();
            }

            @Override
            public void onMoreChecked(boolean isChecked) {
                //展示菜单的
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePost() {

            }
        });

        // The panel fills the whole screen as an overlay on top of the layout. It starts hidden
        // and is toggled by the more button.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp item) {
                directMenuModule(item.getCode(), item.getUrl());
            }

            @Override
            public void onCloseClick() {
                //分享对应的点击
                ShareInfoModel model = new
                        ShareInfoModel(shopTitle, shopDescription,
                        shareUrl, shopLogo);

                ShareFuncConfig config = new ShareFuncConfig(shareUrl);

                openShare(model, config);
            }

            @Override
            public void onReportClick() {

            }
        });

        // 筛选列表
        categoryList = getView(ViewIds.category_list);

        // Horizontal strip of categories, with a divider also drawn after the last item.
        categoryList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 5.0F))
                .verticalPaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 12.0F))
                .showLastDivider(true)
                .buildVertical();
        categoryList.addItemDecoration(itemDecoration);
        categoryAdapter = new MallSearchImageResultCategoryAdapter(context);
        categoryList.setAdapter(categoryAdapter);

        // 列表数据显示
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Two columns, filled top to bottom.
        staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        resultList = getView(ViewIds.result_list);
        resultList.setLayoutManager(staggeredLayoutManager);
        VerticalDividerItemDecoration verticalItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 9.0F))
                .verticalPaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 3.0F))
                .showLastDivider(true)
                .buildVertical();
        // The vertical decoration is passed into this builder and is also added to the list itself
        // on its own.
        HorizontalDividerItemDecoration horizontalItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDecoration(verticalItemDecoration)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 10.0F))
                .horizontalPaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 10.0F))
                .showLastDivider(true)
                .buildHorizontal();
        resultList.addItemDecoration(verticalItemDecoration);
        resultList.addItemDecoration(horizontalItemDecoration);

        resultAdapter = new MallListHomeDeliveryAdapter(context);
        resultList.setAdapter(resultAdapter);

        //瀑布流的滑动监听
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The array holds one position per span, and only the first span is checked. Near
                // the top (position 0 to 2), invalidateSpanAssignments clears the cached column
                // assignments and requests a new layout, so items are redistributed between the
                // two columns.
                int[] firstVisibleItemPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                if (firstVisibleItemPositions != null && firstVisibleItemPositions[0] != RecyclerView.NO_POSITION
                        && firstVisibleItemPositions[0] <= 2) {
                    staggeredLayoutManager.invalidateSpanAssignments();
                }
            }
        });


        priceSortText = getView(ViewIds.price_sort_text);
        priceSortText.setOnClickListener(view -> {
            // Each click toggles the checked state and the text color follows it: red when checked,
            // dark grey otherwise.
            priceSortText.toggle();
            priceSortText.setTextColor(Color.parseColor(priceSortText.isChecked() ? "#FFF72A34" : "#FF333333"));
        });

        salesSortText = getView(ViewIds.sales_sort_text);
        salesSortText.setOnClickListener(view -> {
            salesSortText.toggle();
            salesSortText.setTextColor(Color.parseColor(salesSortText.isChecked() ? "#FFF72A34" : "#FF333333"));
        });


        priceSortCheck = getView(ViewIds.price_sort_check);
        priceSortCheck.setOnClickListener(v -> {
            // By the time the click listener runs, CompoundButton has already toggled the state,
            // so isChecked is the new state. The end-side arrow drawable follows it.
            if (priceSortCheck.isChecked()) {
                priceSortCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        DrawableUtil.getDrawable(context, DrawableIds.sort_arrow_checked),
                        null);
            } else {
                priceSortCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        DrawableUtil.getDrawable(context, DrawableIds.sort_arrow_unchecked),
                        null);
            }
        });

        loadingView = getView(ViewIds.loading_view);
        refreshLayout = getView(ViewIds.refresh_layout);
        // loadData runs synchronously, so the refresh indicator can be closed right after reload
        // returns.
        refreshLayout.setOnRefreshListener(layout -> {
            reload();
            layout.finishRefresh();
        });
        // Load-more requests pageIndex as it stands, which onPageLoaded has already advanced past
        // the last page loaded.
        refreshLayout.setOnLoadMoreListener(layout -> loadData());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and moduleLoader must be set before initView and initData, which use them.
        // setContentView must come before initView, whose getView calls look up views in this
        // layout.
        context = this;
        moduleLoader = new ServerApiClient(context);
        setContentView(LayoutIds.activity_mall_search_image_result);

        //初始化控件等操作
        initView();
        //加载对应的内容
        refreshText();
        //加载对应的数据
        initData();
    }
}
