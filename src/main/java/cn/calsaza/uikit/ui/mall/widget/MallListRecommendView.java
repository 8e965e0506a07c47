/*
 * A scrollable block with a title, a recycler list and a loading view that shows one of three list
 * kinds. setMallListTabType creates the adapter for a kind (1 in-store offers, 2 home delivery, 3
 * recommended business). It must be called before that kind's update method, because each update
 * method uses only its own adapter field. On refresh, an empty list switches to a single-column
 * linear layout without padding or dividers, and a non-empty one switches to a two-column
 * staggered grid with dividers and side padding. After either refresh case the loading view is
 * hidden, while non-refresh calls only append. Item clicks pass the item's string to the owning
 * fragment's openLoadPage.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.MallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.mall.adapter.MallListHomeDeliveryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListInStoreOffersAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListRecommendBusinessAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import java.util.List;

import util.DensityUtil;
import app.util.PaintFactory;
import util.SiteConfigUtil;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallListRecommendView extends BaseScrollView {

    private TextView titleText; // 标题
    private GlideRecyclerView recyclerView; // 列表
    private FixStaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MallListHomeDeliveryAdapter homeDeliveryAdapter;
    private MallListInStoreOffersAdapter inStoreOffersAdapter;
    private MallListRecommendBusinessAdapter recommendBusinessAdapter;
    private VerticalDividerItemDecoration verticalDivider;
    private HorizontalDividerItemDecoration horizontalDivider;
    private LoadingView loadingView;// 加载视图

    /**
     * Starts as the string resource and is replaced by applyTextConfig.
     */
    private String titleString;

    public MallListRecommendView(@NonNull Context context) {
        super(context);
    }

    public MallListRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        titleString = context.getString(StringIds.recommend_for_you);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_mall_list_recommend, this);
        titleText = (TextView) requireViewById(view, ViewIds.tv_title);
        titleText.setText(titleString);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Two vertical spans. The dividers built next are kept in fields, so each refresh can
        // re-add the same instances after clearing, and the horizontal one is paired with the
        // vertical one.
        staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);

        // 垂直分割线
        verticalDivider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.list_divider, 9.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.list_divider, 4.5F))
                .showLastDivider(true)
                .build();
        // 水平分割线
        horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .pairWith(verticalDivider)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.list_divider, 10.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.list_divider, 10.0F))
                .showLastDivider(true)
                .build();
        recyclerView = (GlideRecyclerView) requireViewById(view, ViewIds.rv_recommend);
        recyclerView.setLayoutManager(staggeredLayoutManager);
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动到顶部附近时重新分配列，避免瀑布流错位
                int[] firstVisibleItemPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                // Passing null lets the layout manager allocate one slot per span, and index 0
                // holds the first column's result. Span assignments are recomputed when the first
                // fully visible item there is at position 0, 1 or 2, for example while scrolling
                // back up to the top. NO_POSITION, meaning nothing is fully visible in that
                // column, is skipped.
                if (null != firstVisibleItemPositions && firstVisibleItemPositions[0] != RecyclerView.NO_POSITION
                        && firstVisibleItemPositions[0] <= 2) {
                    staggeredLayoutManager.invalidateSpanAssignments();
                }
            }
        });
        loadingView = (LoadingView) requireViewById(view, ViewIds.view_loading);
    }


    /**
     * Neither loadMore nor currentPage is read inside this view, and paging starts at 1.
     */
    private boolean loadMore = false;
    private int currentPage = 1; // 当前页码

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Decorations are cleared before any are added, so repeated refreshes do not stack copies.
     * Without the clear, two refreshes with data would leave four decorations. A null or empty
     * list uses the linear layout with no dividers. The non-refresh branch only appends, keeping
     * the current layout and leaving the loading view as it is.
     */
    public void updateRecommendBusiness(final boolean isRefresh, List<MallListBusinessResp> dataList) {
        if (isRefresh) {
            clearItemDecorations(recyclerView);
            if (null == dataList || dataList.isEmpty()) { // 无数据
                // 设置边界间隔
                setRecyclerPadding(0, 0);
                recyclerView.setLayoutManager(linearLayoutManager);// 使用单列线性
            } else {
                // 设置边界间隔
                setRecyclerPadding(DensityUtil.dp2px(context, 7.5f), DensityUtil.dp2px(context, 7.5f));
                recyclerView.setLayoutManager(staggeredLayoutManager);// 使用多列
                recyclerView.addItemDecoration(verticalDivider);
                recyclerView.addItemDecoration(horizontalDivider);
            }
            recommendBusinessAdapter.refresh(dataList);
            hideLoadingView();
        } else {
            recommendBusinessAdapter.appendData(dataList);
        }
    }

    /**
     * 更新上门到家
     *
     * @param isRefresh
     * @param dataList
     */
    public void updateHomeDelivery(final boolean isRefresh, List<MallListCommodityResp> dataList) {
        // Same refresh and append rules as updateRecommendBusiness, but it uses
        // homeDeliveryAdapter, which stays null unless tab type 2 was set.
        if (isRefresh) {
            clearItemDecorations(recyclerView);
            if (null == dataList || dataList.isEmpty()) { // 无数据
                // 设置边界间隔
                setRecyclerPadding(0, 0);
                recyclerView.setLayoutManager(linearLayoutManager);// 使用单列线性
            } else {
                // 设置边界间隔
                setRecyclerPadding(DensityUtil.dp2px(context, 7.5f), DensityUtil.dp2px(context, 7.5f));
                recyclerView.setLayoutManager(staggeredLayoutManager);// 使用多列
                recyclerView.addItemDecoration(verticalDivider);
                recyclerView.addItemDecoration(horizontalDivider);
            }
            homeDeliveryAdapter.refresh(dataList);
            hideLoadingView();
        } else {
            homeDeliveryAdapter.appendData(dataList);
        }
    }

    /**
     * 更新线下惠民
     *
     * @param isRefresh
     * @param dataList
     */
    public void updateInStoreOffers(final boolean isRefresh, List<MallListCommodityResp> dataList) {
        // Same rules again, but it uses inStoreOffersAdapter, which stays null unless tab type 1
        // was set.
        if (isRefresh) {
            clearItemDecorations(recyclerView);
            if (null == dataList || dataList.isEmpty()) { // 无数据
                // 设置边界间隔
                setRecyclerPadding(0, 0);
                recyclerView.setLayoutManager(linearLayoutManager);// 使用单列线性
            } else {
                // 设置边界间隔
                setRecyclerPadding(DensityUtil.dp2px(context, 7.5f), DensityUtil.dp2px(context, 7.5f));
                recyclerView.setLayoutManager(staggeredLayoutManager);// 使用多列
                recyclerView.addItemDecoration(verticalDivider);
                recyclerView.addItemDecoration(horizontalDivider);
            }
            inStoreOffersAdapter.refresh(dataList);
            hideLoadingView();
        } else {
            inStoreOffersAdapter.appendData(dataList);
        }
    }


    /**
     * 设置RecyclerView的左右padding
     *
     * @param paddingStart 开始的padding
     * @param paddingEnd   结束的padding
     */
    private void setRecyclerPadding(int paddingStart, int paddingEnd) {
        // Only start and end are changed, and the current top and bottom padding are kept.
        recyclerView.setPaddingRelative(paddingStart, recyclerView.getPaddingTop(), paddingEnd, recyclerView.getPaddingBottom());
    }

    /**
     * The loading view is shown through its alpha, while the list is removed from layout with
     * GONE.
     */
    public void showLoadingView() {
        if (null != loadingView) {
            loadingView.setAlpha(1f);
        }
        if (null != recyclerView) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏等待动画
     */
    private void hideLoadingView() {
        if (null == loadingView) {
            return;
        }
        // An alpha already at 0 means the loading view is hidden, so the list's visibility is left
        // untouched.
        if (0f == loadingView.getAlpha()) {
            return;
        }
        loadingView.setAlpha(0f);
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空recycler的装饰物
     *
     * @param recyclerView recycler
     */
    private void clearItemDecorations(RecyclerView recyclerView) {
        if (null == recyclerView) {
            return;
        }
        if (recyclerView.getItemDecorationCount() > 0) {
            // Removing from the last index down keeps every remaining index valid as items shift.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /*************************************************************** 切换 start *****************************************************/
    public int mallListTabType;
    /**
     * When null, item clicks are ignored.
     */
    private BaseFragment fragment;

    /**
     * 设置所属Fragment
     *
     * @param fragment
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 设置商城列表类型，1线下惠民 2上门到家 3推荐商家
     */
    public void setMallListTabType(int mallListTabType) {
        // Each call creates and attaches a new adapter for the given kind. Adapters created by
        // earlier calls stay in their fields, and any other value leaves the recycler's adapter
        // unchanged.
        this.mallListTabType = mallListTabType;
        switch (this.mallListTabType) {
            case 1: // 线下惠民
                inStoreOffersAdapter = new MallListInStoreOffersAdapter(context);
                recyclerView.setAdapter(inStoreOffersAdapter);
                //设置主题
                inStoreOffersAdapter.applyTextConfig(SiteConfigUtil.getSiteConfig(context));
                // 设置点击事件
                inStoreOffersAdapter.setOnClickItemListener(this::onInStoreOffersItemClicked);
                break;
            case 2: // 上门到家
                homeDeliveryAdapter = new MallListHomeDeliveryAdapter(context);
                recyclerView.setAdapter(homeDeliveryAdapter);
                //设置主题
                homeDeliveryAdapter.applyTextConfig(SiteConfigUtil.getSiteConfig(context));
                // 设置点击事件
                homeDeliveryAdapter.setOnClickItemListener(this::onHomeDeliveryItemClicked);
                break;
            case 3: // 推荐商家
                recommendBusinessAdapter = new MallListRecommendBusinessAdapter(context);
                recyclerView.setAdapter(recommendBusinessAdapter);
                //设置主题
                recommendBusinessAdapter.applyTextConfig(SiteConfigUtil.getSiteConfig(context));
                // 设置点击事件
                recommendBusinessAdapter.setOnClickItemListener(this::onRecommendBusinessItemClicked);
                break;
            default:
                break;
        }
    }

    /**
     * 应用文字配置
     */
    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        // A null config is ignored. Otherwise it reaches every adapter created so far, then the
        // title and the loading view, which requires initView to have run.
        if (null == siteConfig) {
            return;
        }
        if (null != inStoreOffersAdapter) {
            inStoreOffersAdapter.applyTextConfig(siteConfig);
        }
        if (null != homeDeliveryAdapter) {
            homeDeliveryAdapter.applyTextConfig(siteConfig);
        }
        if (null != recommendBusinessAdapter) {
            recommendBusinessAdapter.applyTextConfig(siteConfig);
        }
        // 刷新标题文字
        titleString = siteConfig.getTextRecommendForYou();
        titleText.setText(titleString);

        loadingView.refreshText(siteConfig);
    }

    /***
     * 线下惠民条目点击事件
     */
    private void onInStoreOffersItemClicked(int groupPosition, int position, String data) {
        // The item's data string is passed unchanged to the fragment.
        if (null != fragment) {
            fragment.openLoadPage(data);
        }
    }

    /***
     * 上门到家条目点击事件
     */
    private void onHomeDeliveryItemClicked(int groupPosition, int position, String data) {
        if (null != fragment) {
            fragment.openLoadPage(data);
        }
    }

    /***
     * 推荐商家条目点击事件
     */
    private void onRecommendBusinessItemClicked(int groupPosition, int position, String data) {
        if (null != fragment) {
            fragment.openLoadPage(data);
        }
    }

    /*************************************************************** 切换 end *****************************************************/

}
