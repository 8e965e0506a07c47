/*
 * Shows a paged grid of function entries, ten per page, with a tab strip acting as the page
 * indicator. setFuncList builds a fresh pager adapter and clears the tabs for each new list. It
 * then slices the list into grid pages in populatePages and selects the first tab. Taps on a grid
 * item come back with their page index and position, and an item whose description is moreCategory
 * is routed to a separate callback instead.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mallviews.FuncGridView;

import util.DensityUtil;

import res.LayoutIds;
import res.ViewIds;

public class MallNavLayout extends BaseView {

    private AutoMaxHeightViewPager pager;
    private TabLayout tabLayout;
    private FuncPagerAdapter pagerAdapter;
    private OnMallNavClickListener clickListener;

    /**
     * Page size used for slicing and for deciding whether the tab strip is shown; the tab width
     * formula uses the same value as a literal 10.
     */
    private final int itemsPerPage = 10;

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutIds.mallNav, this);
        pager = (AutoMaxHeightViewPager) getView(rootView, ViewIds.navPager);
        pagerAdapter = new FuncPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setScrollDuration(600);
        tabLayout = (TabLayout) getView(rootView, ViewIds.navTabLayout);
        // setupWithViewPager builds the tabs from the adapter's pages, so the tab strip works as a
        // page indicator.
        tabLayout.setupWithViewPager(pager);
    }

    private void selectFirstTab(TabLayout tab) {
        if (tab.getTabCount() > 0) {
            TabLayout.Tab firstTab = tab.getTabAt(0);
            if (firstTab != null) {
                // Selecting the first tab moves the pager back to page 0 after a list change.
                firstTab.select();
            }
        }
    }

    private void onFuncItemClick(int pageIndex, int position, FuncResp func) {
        // The match is on the description text; a null func falls through to onFuncClicked with
        // null.
        if (func != null && "moreCategory".equals(func.getDescription())) {
            if (this.clickListener != null) {
                this.clickListener.onMoreCategoryClicked();
            }
        } else {
            if (this.clickListener != null) {
                this.clickListener.onFuncClicked(pageIndex, position, func);
            }
        }
    }

    private void populatePages(List<FuncResp> funcs) {
        List<View> pageViews = new ArrayList<>();
        int total = funcs.size();
        // Worked example: 23 items give ceil(2.3) = 3 pages.
        int maxPages = (int) Math.ceil(total / (float) itemsPerPage);
        for (int i = 0; i < maxPages; i++) {
            FuncGridView gridView;
            int remaining = total - (i * itemsPerPage);
            int segment = remaining / itemsPerPage;
            int offset = remaining % itemsPerPage;
            // segment is 0 only on a last partial page: for 23 items, page 2 has remaining 3,
            // segment 0 and offset 3, giving the slice 20 to 23, while pages 0 and 1 take the full
            // slices 0 to 10 and 10 to 20. A total that is a multiple of ten never reaches this
            // branch.
            if (segment == 0) {
                gridView = new FuncGridView(context, funcs.subList(i * itemsPerPage, offset + i * itemsPerPage));
                pageViews.add(gridView.createView());
            } else {
                gridView = new FuncGridView(context, funcs.subList(i * itemsPerPage, itemsPerPage * (i + 1)));
                pageViews.add(gridView.createView());
            }
            // Copied into an effectively final local so the lambda can capture the page index.
            int page = i;
            gridView.setListener((position, func) -> onFuncItemClick(page, position, func));
        }
        pagerAdapter.setViews(pageViews);
    }

    public void setFuncList(List<FuncResp> funcs) {
        if (funcs != null && !funcs.isEmpty()) {
            setVisibility(VISIBLE);
            // A new adapter for each list keeps the pages of a previous list from mixing with the
            // new ones.
            pagerAdapter = new FuncPagerAdapter();
            pager.setAdapter(pagerAdapter);
            tabLayout.removeAllTabs();
            populatePages(funcs);
            selectFirstTab(tabLayout);
            if (funcs.size() <= itemsPerPage) {
                // INVISIBLE rather than GONE keeps the strip's space in the layout when there is
                // only one page.
                tabLayout.setVisibility(INVISIBLE);
            } else {
                tabLayout.setVisibility(VISIBLE);
                // Width is 15 dp per page, so 23 items on 3 pages give 45 dp.
                tabLayout.getLayoutParams().width = (int) (Math.ceil(funcs.size() / 10.0) * DensityUtil.dp2px(context, 15.0F));
            }
        } else {
            // A null or empty list hides the whole layout until a non-empty list is set.
            setVisibility(GONE);
        }
    }

    public void setOnClickMallNavListener(OnMallNavClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMallNavClickListener {

        void onFuncClicked(int pageIndex, int position, FuncResp func);

        void onMoreCategoryClicked();

    }

    public MallNavLayout(@NonNull Context context) {
        super(context);
    }

    public MallNavLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallNavLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
