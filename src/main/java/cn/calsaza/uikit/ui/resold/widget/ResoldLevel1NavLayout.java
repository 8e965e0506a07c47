/*
 * Paged grid of function shortcuts. setFuncs splits the list into pages of eight, builds each page
 * with FuncGridSection, and shows the pages in a ViewPager. Each call replaces the pager adapter
 * and clears the tabs. Tabs act as page dots and appear only when there is more than one page. A
 * tap opens the function's redirect URL in the host activity, or ResoldLevel2Activity when there
 * is no URL.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.resold.ResoldLevel2Activity;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import ui.home.section.FuncGridSection;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

import res.IdRes;
import app.res2.LayoutRes2;

public class ResoldLevel1NavLayout extends FrameLayout {

    private TabLayout tabLayout;
    private AutoMaxHeightViewPager pager;
    private FuncPagerAdapter pagerAdapter;
    /**
     * Page size, used both for splitting and for the page count in buildPages.
     */
    private final int itemsPerPage = 8;
    private final Context context;

    private BaseActivity possessActivity;

    public ResoldLevel1NavLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Tabs are cleared before a rebuild, so the first page's tab is selected after the pages are
     * set.
     */
    private void selectFirstTab(TabLayout tabLayout) {
        if (tabLayout.getTabCount() <= 0) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    public ResoldLevel1NavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldLevel1NavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(context, LayoutRes2.layout_resold_level1_nav, this);
        pager = rootView.findViewById(IdRes.pager);
        pagerAdapter = new FuncPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setScrollDuration(600);
        tabLayout = rootView.findViewById(IdRes.tabLayout);
        // Ties the tab indicator to the pager, so tabs follow the adapter's pages.
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Nothing happens until setPossessActivity has been called. An empty redirect URL opens the
     * level-two screen for the function; any other URL opens as a detail page.
     */
    private void onFuncClick(int position, FuncResp funcResp) {
        if (possessActivity != null && funcResp != null) {
            if (TextUtils.isEmpty(funcResp.getRedirectUrl())) {
                ResoldLevel2Activity.open(possessActivity, funcResp, "");
            } else {
                possessActivity.openDetailPage(funcResp.getRedirectUrl());
            }
        }
    }

    /**
     * Page count is the ceiling of total / 8. For 19 items, that gives 3 pages: items 0 to 8 and 8
     * to 16 form full pages, then on the last page pageCount is 0, so items 16 to 19 come from the
     * remainder. A total that is an exact multiple of 8, such as 16, always takes the full-page
     * branch.
     */
    private void buildPages(List<FuncResp> list) {
        List<View> pages = new ArrayList<>();
        int total = list.size();
        int pageTotal = (int) Math.ceil(total / (itemsPerPage * 1.0f));
        for (int i = 0; i < pageTotal; i++) {
            int start = i * itemsPerPage;
            int otherItemSize = total - start;
            int pageCount = otherItemSize / itemsPerPage;
            int remainder = otherItemSize % itemsPerPage;
            FuncGridSection fgs;
            if (pageCount == 0) {
                fgs = new FuncGridSection(context, 14, list.subList(start, start + remainder));
                pages.add(fgs.buildView());
            } else {
                fgs = new FuncGridSection(context, 14, list.subList(start, (i + 1) * itemsPerPage));
                pages.add(fgs.buildView());
            }
            fgs.setClickListener((position, funcResp) -> {
                onFuncClick(position, funcResp);
            });
        }
        pagerAdapter.setViews(pages);
    }

    public void setFuncs(List<FuncResp> funcs) {

        // An empty list hides the whole layout.
        if (funcs == null || funcs.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // A fresh adapter replaces the old one, so no pages from an earlier call survive.
        pagerAdapter = new FuncPagerAdapter();
        pager.setAdapter(pagerAdapter);
        tabLayout.removeAllTabs();
        buildPages(funcs);
        selectFirstTab(tabLayout);

        if (funcs.size() <= 8) {
            tabLayout.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(VISIBLE);
            // The tab strip is 15dp wide per page. For example, 19 items make 3 pages, which gives
            // 45dp.
            tabLayout.getLayoutParams().width = (int) (DensityUtil.dp2px(context, 15) * Math.ceil(funcs.size() / 8.0));
        }
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

}
