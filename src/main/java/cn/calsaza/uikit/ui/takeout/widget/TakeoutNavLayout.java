/*
 * Category navigation for the takeout page: a list of function entries is split into pages of ten,
 * each shown as a grid in a swipeable pager with a tab strip as page indicator. setFuncs rebuilds
 * the pager adapter, clears the tabs, builds one grid per page through setupPages and selects the
 * first tab. Grid taps come back with a page and an in-page index, and reach the NavClickListener
 * as one position in the full list. initView must run before setFuncs, because it creates the
 * pager and links the tab strip to it.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import ui.home.section.FuncGridSection;

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

// 外卖页面的 分类导航条
public class TakeoutNavLayout extends BaseView {
    public interface NavClickListener {
        void onNavItemClick(int position, FuncResp func);
    }

    /**
     * Page size used both for splitting the list and for turning a page and index back into a list
     * position.
     */
    private final int itemsPerPage = 10;

    private AutoMaxHeightViewPager viewPager;
    private FuncPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private NavClickListener navListener;

    public TakeoutNavLayout(@NonNull Context context) {
        super(context);
    }

    public TakeoutNavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutNavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects tab 0 only when at least one tab exists.
     */
    private void selectFirstTab(TabLayout tabLayout) {
        int tabCount = tabLayout.getTabCount();
        if (tabCount > 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (null != tab) {
                tab.select();
            }
        }
    }

    /**
     * Example: index 1 on page 2 gives 2 * 10 + 1 = 21. A null func is not reported.
     */
    private void onNavItemClick(int page, int index, FuncResp func) {
        if (null != navListener && null != func) {
            navListener.onNavItemClick(page * itemsPerPage + index, func);
        }
    }

    private void setupPages(List<FuncResp> funcs) {
        List<View> pagers = new ArrayList<>();
        final int len = funcs.size();
        // Example with 23 entries: pages is ceil(2.3) = 3.
        final int pages = (int) Math.ceil(len / (float) itemsPerPage);
        for (int i = 0; i < pages; i++) {
            final int offset = i * itemsPerPage;
            final int more = len - offset;
            // For 23 entries, page 0 (23 left) and page 1 (13 left) take the else branch with
            // subList(0, 10) and subList(10, 20). Page 2 has 3 left, so its quotient is 0 and it
            // takes subList(20, 23). With 20 entries the second page has exactly 10 left and also
            // uses the else branch.
            final int quotient = more / itemsPerPage;
            final int remainder = more % itemsPerPage;
            if (0 == quotient) {
                final int n = remainder + offset;
                FuncGridSection func = new FuncGridSection(context, 3, funcs.subList(offset, n));
                pagers.add(func.buildView());
                // The page index is copied into a final local, so each lambda reports its own
                // page.
                final int page = i;
                func.setClickListener((index, item) -> onNavItemClick(page, index, item));
            } else {
                FuncGridSection func = new FuncGridSection(context, 3, funcs.subList(offset, (i + 1) * itemsPerPage));
                pagers.add(func.buildView());

                final int page = i;
                func.setClickListener((index, item) -> onNavItemClick(page, index, item));
            }
        }
        // Replaces the adapter's pages with the freshly built grids.
        pagerAdapter.setViews(pagers);
    }

    public void setFuncs(List<FuncResp> funcs) {
        // Null or empty input hides the whole navigation; the non-empty branch does not change
        // this view's own visibility.
        if (null == funcs || funcs.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            // A new adapter on each call drops the pages of any earlier list.
            pagerAdapter = new FuncPagerAdapter();
            viewPager.setAdapter(pagerAdapter);

            tabLayout.removeAllTabs();

            setupPages(funcs);

            selectFirstTab(tabLayout);

            // With a single page the tabs are INVISIBLE, which keeps their space in the layout.
            if (funcs.size() <= itemsPerPage) {
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                // The strip is 15 dp wide per page: 23 entries give ceil(2.3) = 3 pages, so 3
                // times the pixel value of 15 dp. The literal 10 equals itemsPerPage.
                params.width = (int) (Math.ceil(funcs.size() / 10d) * DensityUtil.dip2px(context, 15));
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes2.viewTakeoutNav, this);
        viewPager = getView(root, ViewIdRes.navPager);
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.setScrollDuration(600);

        tabLayout = getView(root, ViewIdRes.navTabs);
        // Links the tabs to the pager, so the strip follows its pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setOnClickNavListener(final NavClickListener listener) {
        this.navListener = listener;
    }
}
