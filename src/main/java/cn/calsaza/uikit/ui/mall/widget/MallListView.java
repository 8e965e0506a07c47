/*
 * Shows one mall list tab in a single RecyclerView whose layout changes with the tab type and with
 * the data. setMallListTabType picks the adapter, layout manager, padding and dividers for the
 * tab. The update methods then either rebuild the layout on a refresh or append a page. A refresh
 * with an empty list switches to a plain linear layout with no dividers and a non-full-screen
 * height. Item clicks and height changes go to the MallListTabFragment set with
 * setPossessFragment. Loading is shown by fading the loading view in and out and by hiding or
 * showing the list.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.MallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.mall.MallListTabFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListBusinessAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListHomeDeliveryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListInStoreOffersAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import java.util.List;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 描述：商城列表视图
 */
public class MallListView extends BaseScrollView {

    private GlideRecyclerView recyclerView;

    private MallListHomeDeliveryAdapter homeDeliveryAdapter;

    private MallListBusinessAdapter businessAdapter;

    private MallListInStoreOffersAdapter inStoreOffersAdapter;

    private LoadingView loadingView;

    /**
     * Two-column vertical layout shared by the in-store offers and home delivery tabs.
     */
    private FixStaggeredGridLayoutManager staggeredLayoutManager;

    private LinearLayoutManager businessLayoutManager;

    /**
     * Used only for an empty list after a refresh, in every tab type.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * The vertical and horizontal dividers are always added together for the two staggered tabs,
     * while businessDecoration is used alone for the business tab.
     */
    private VerticalDividerItemDecoration verticalDecoration;
    private HorizontalDividerItemDecoration horizontalDecoration;

    private HorizontalDividerItemDecoration businessDecoration;

    /**
     * 1 means in-store offers and 2 means home delivery; 0 and every other value mean the business
     * tab, as set up in setMallListTabType.
     */
    public int mallListTabType;

    private MallListTabFragment possessFragment;

    /**
     * currentPage and loadMore are only read and set through their accessors, and nothing in this
     * class changes them. currentPage starts at 1.
     */
    private int currentPage = 1;

    private boolean loadMore = false;

    public MallListView(@NonNull Context context) {
        super(context);
    }

    public MallListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onInStoreOffersItemClick(int position, int itemViewType, String url) {
        if (this.possessFragment != null) {
            this.possessFragment.openLoadPage(url);
        }
    }

    private void onHomeDeliveryItemClick(int position, int itemViewType, String url) {
        if (this.possessFragment != null) {
            this.possessFragment.openLoadPage(url);
        }
    }

    /**
     * Type 1 opens the URL through openLoadPage and type 2 through openDetailPage. Any other view
     * type is ignored, and so is every click while no fragment is set.
     */
    private void onBusinessItemClick(int position, int itemViewType, String url) {
        if (this.possessFragment == null) {
            return;
        }
        switch (itemViewType) {
            case 1:
                this.possessFragment.openLoadPage(url);
                break;
            case 2:
                this.possessFragment.openDetailPage(url);
                break;
            default:
                break;
        }
    }

    /**
     * A refresh with items passes true, and a refresh with an empty or null list passes false;
     * nothing happens while no fragment is set.
     */
    private void setListHeight(boolean fullScreen) {
        if (possessFragment != null) {
            possessFragment.setListFullScreen(fullScreen);
        }
    }

    /**
     * Removes from the last index down to 0, so each index still left is valid when it is reached;
     * counting upward would skip entries as the list shifts. Each refresh calls this first, so it
     * starts with no dividers before adding the ones it needs.
     */
    private void removeAllItemDecorations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0 ; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /**
     * Sets relative start and end padding, so the values swap sides in right-to-left layouts, and
     * keeps the current top and bottom padding.
     */
    private void setRecyclerPadding(int left, int right) {
        this.recyclerView.setPaddingRelative(left, this.recyclerView.getPaddingTop(), right, this.recyclerView.getPaddingBottom());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void initView() {

        // Inflating with this as the root attaches the layout to this view, and the child views
        // below are looked up in it.
        View view = View.inflate(this.context2, LayoutIds.viewMallList, this);

        // These managers are only built here; setMallListTabType or a refresh installs them, so
        // initView must run before either.
        this.staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        this.businessLayoutManager = new LinearLayoutManager(this.context2, LinearLayoutManager.VERTICAL, false);
        this.linearLayoutManager = new LinearLayoutManager(this.context2, LinearLayoutManager.VERTICAL, false);

        // Each edge paint gets half the value of its inner paint: 4.5 against 9 here and 5 against
        // 10 below.
        this.verticalDecoration =  new VerticalDividerItemDecoration.Builder(context2)
                .paint(PaintFactory.createResColorPaint(context2, ColorRes2.dividerColor, 9))
                .edgePaint(PaintFactory.createResColorPaint(context2, ColorRes2.dividerColor, 4.5f))
                .showLastDivider(true)
                .build();
        this.horizontalDecoration = new HorizontalDividerItemDecoration.Builder(context2)
                .pairWith(verticalDecoration)
                .paint(PaintFactory.createResColorPaint(context2, ColorRes2.dividerColor, 10))
                .edgePaint(PaintFactory.createResColorPaint(context2, ColorRes2.dividerColor, 5))
                .showLastDivider(true)
                .build();

        this.businessDecoration = new HorizontalDividerItemDecoration.Builder(context2)
                .paint(PaintFactory.createResColorPaint(context2, ColorRes2.dividerColor, 10))
                .edgePaint(PaintFactory.createResColorPaint(context2, ColorRes2.dividerColor, 5))
                .showLastDivider(true)
                .build();

        // 列表区域
        this.recyclerView = (GlideRecyclerView) requireViewById(view, ViewIds.rvMallList);
        // Called on every scroll step, but the body only acts while a StaggeredGridLayoutManager
        // is installed; both linear managers fail the instanceof check.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    // With a null argument a new array is returned with one entry per span, so two
                    // here. An entry is -1 when no item in that span is fully visible, and such an
                    // entry is skipped by the check below.
                    int[] first = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                    // Clears the span assignments when the first fully visible item of span 0 is
                    // position 0, 1 or 2, so the next layout places items into columns again. For
                    // example, first[0] = 1 triggers it and first[0] = 8 does not.
                    if (first != null && first[0] != RecyclerView.NO_POSITION && first[0] <= 2) {
                        staggeredLayoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });

        this.loadingView = (LoadingView) requireViewById(view, ViewIds.loadingView);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * 隐藏正在加载UI
     */
    public void hideLoading() {
        // Returns before touching the list while initView has not set the loading view.
        if (this.loadingView == null) {
            return;
        }
        // Alpha 0 only makes the loading view transparent; it keeps its place in the layout.
        this.loadingView.setAlpha(0);
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(VISIBLE);
        }
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * On refresh the dividers are cleared. A non-empty list then gets the business layout and
     * divider at full-screen height, and a null or empty list gets the plain linear layout with no
     * divider. The adapter is then refreshed with the list as given, including null, and loading
     * is hidden. Without refresh the items are only appended, and the layout and loading state
     * stay unchanged. businessAdapter exists only after setMallListTabType picked the business
     * type.
     */
    public void updateBusinessList(boolean refresh, List<MallListBusinessResp> businesses) {
        if (refresh) {
            removeAllItemDecorations(this.recyclerView);
            if (businesses != null && !businesses.isEmpty()) {
                setListHeight(true);
                setRecyclerPadding(0, 0);
                // 列表区
                this.recyclerView.setLayoutManager(this.businessLayoutManager);
                this.recyclerView.addItemDecoration(this.businessDecoration);
            } else {
                setListHeight(false);
                setRecyclerPadding(0, 0);
                this.recyclerView.setLayoutManager(this.linearLayoutManager);
            }
            this.businessAdapter.refresh(businesses);
            hideLoading();
        } else {
            this.businessAdapter.addItems(businesses);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * VISIBLE gives alpha 1, and INVISIBLE and GONE both give alpha 0. Unlike showLoading and
     * hideLoading, this leaves the list's own visibility alone.
     */
    public void setLoadingVisibility(int visibility) {
        this.loadingView.setAlpha(visibility == View.VISIBLE ? 1 : 0);
    }

    /**
     * Needs initView to have run, since it uses recyclerView. Only the adapter for the chosen type
     * is created, so only the matching update method has an adapter to work with.
     */
    public void setMallListTabType(int mallListTabType) {
        this.mallListTabType = mallListTabType;

        switch (mallListTabType) {
            // The default label handles 0 and every value except 1 and 2.
            default: {
                // 商圈热店
                setRecyclerPadding(0, 0);
                this.recyclerView.setLayoutManager(this.businessLayoutManager);
                this.recyclerView.addItemDecoration(this.businessDecoration);
                this.businessAdapter = new MallListBusinessAdapter(this.context2);
                this.recyclerView.setAdapter(this.businessAdapter);
                this.businessAdapter.applyTextConfig(LanguagePrefs.getSiteConfig(this.context2));
                this.businessAdapter.setOnClickItemListener((position, itemViewType, url) -> {
                    onBusinessItemClick(position, itemViewType, url);
                });
                break;
            }
            case 1: {
                // 到店优惠
                setRecyclerPadding(DensityUtil.dpToPx(this.context2, 7.5f), DensityUtil.dpToPx(this.context2, 7.5f));
                this.recyclerView.setLayoutManager(this.staggeredLayoutManager);
                this.recyclerView.addItemDecoration(this.verticalDecoration);
                this.recyclerView.addItemDecoration(this.horizontalDecoration);
                this.inStoreOffersAdapter = new MallListInStoreOffersAdapter(this.context2);
                this.recyclerView.setAdapter(this.inStoreOffersAdapter);
                this.inStoreOffersAdapter.applyTextConfig(LanguagePrefs.getSiteConfig(this.context2));
                this.inStoreOffersAdapter.setOnClickItemListener((position, itemViewType, url) -> {
                    onInStoreOffersItemClick(position, itemViewType, url);
                });
                break;
            }
            case 2: {
                // 可配送上门
                setRecyclerPadding(DensityUtil.dpToPx(this.context2, 7.5f), DensityUtil.dpToPx(this.context2, 7.5f));
                this.recyclerView.setLayoutManager(this.staggeredLayoutManager);
                this.recyclerView.addItemDecoration(this.verticalDecoration);
                this.recyclerView.addItemDecoration(this.horizontalDecoration);
                this.homeDeliveryAdapter = new MallListHomeDeliveryAdapter(this.context2);
                this.recyclerView.setAdapter(this.homeDeliveryAdapter);
                this.homeDeliveryAdapter.applyTextConfig(LanguagePrefs.getSiteConfig(this.context2));
                this.homeDeliveryAdapter.setOnClickItemListener((position, itemViewType, url) -> {
                    onHomeDeliveryItemClick(position, itemViewType, url);
                });
                break;
            }
        }
    }

    public void setPossessFragment(MallListTabFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    /**
     * Follows the same refresh and append rules as updateBusinessList. A non-empty list gets the
     * staggered layout, both dividers and 7.5 dp side padding. Needs the home delivery adapter
     * that setMallListTabType(2) creates.
     */
    public void updateHomeDeliveryList(boolean refresh, List<MallListCommodityResp> list) {
        if (refresh) {
            removeAllItemDecorations(recyclerView);
            if (list == null || list.isEmpty()) {
                // 无数据
                setListHeight(false);
                setRecyclerPadding(0, 0);
                recyclerView.setLayoutManager(this.linearLayoutManager);
            } else {
                setListHeight(true);
                setRecyclerPadding(DensityUtil.dpToPx(this.context2, 7.5f), DensityUtil.dpToPx(this.context2, 7.5f));
                recyclerView.setLayoutManager(this.staggeredLayoutManager);
                recyclerView.addItemDecoration(this.verticalDecoration);
                recyclerView.addItemDecoration(this.horizontalDecoration);
            }
            this.homeDeliveryAdapter.refresh(list);
            hideLoading();
        } else {
            this.homeDeliveryAdapter.addItems(list);
        }
    }

    /**
     * Mirrors updateHomeDeliveryList, using the in-store offers adapter that setMallListTabType(1)
     * creates.
     */
    public void updateInStoreOffersList(boolean refresh, List<MallListCommodityResp> list) {
        if (refresh) {
            removeAllItemDecorations(recyclerView);
            if (list == null || list.isEmpty()) {
                // 无数据
                setListHeight(false);
                setRecyclerPadding(0, 0);
                recyclerView.setLayoutManager(this.linearLayoutManager);
            } else {
                setListHeight(true);
                setRecyclerPadding(DensityUtil.dpToPx(this.context2, 7.5f), DensityUtil.dpToPx(this.context2, 7.5f));
                recyclerView.setLayoutManager(this.staggeredLayoutManager);
                recyclerView.addItemDecoration(this.verticalDecoration);
                recyclerView.addItemDecoration(this.horizontalDecoration);
            }
            inStoreOffersAdapter.refresh(list);
            hideLoading();
        } else {
            inStoreOffersAdapter.addItems(list);
        }
    }

    /**
     * A null config is ignored. Otherwise each adapter created so far gets the new texts, and then
     * the loading view refreshes its own text.
     */
    public void updateSiteConfig(TextSiteConfigResp siteConfig){
        if (siteConfig == null) return;
        if (this.inStoreOffersAdapter != null) {
            this.inStoreOffersAdapter.applyTextConfig(siteConfig);
        }
        if (this.homeDeliveryAdapter != null) {
            this.homeDeliveryAdapter.applyTextConfig(siteConfig);
        }
        if (this.businessAdapter != null) {
            this.businessAdapter.applyTextConfig(siteConfig);
        }
        this.loadingView.refreshText(siteConfig);
    }

    /**
     * 显示正在加载UI
     */
    public void showLoading() {
        // Hides the list with GONE, so it takes no space, and makes the loading view opaque;
        // hideLoading reverses both steps.
        if (this.loadingView != null) {
            this.loadingView.setAlpha(1);
        }
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(GONE);
        }
    }

}
