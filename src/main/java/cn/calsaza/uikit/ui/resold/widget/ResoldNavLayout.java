/*
 * Presents listing function entries as a swipeable grid, ten entries to a page, with a TabLayout
 * that acts as the page indicator. setFuncs splits the list into pages, builds a FuncGridSection
 * view for each and hands the views to a fresh FuncPagerAdapter. A tap on an entry opens
 * ResoldLevel1Activity or a load page through the fragment given to setPossessFragment. Until that
 * fragment is set, taps are ignored.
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
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.resold.ResoldLevel1Activity;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import ui.home.section.FuncGridSection;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

import res.IdRes;
import app.res2.LayoutRes2;

public class ResoldNavLayout extends FrameLayout {

    private FuncPagerAdapter pagerAdapter;
    private AutoMaxHeightViewPager pager;
    private TabLayout tabLayout;
    private final Context context;

    private BaseFragment possessFragment;

    /**
     * Page size used in setFuncs and for the end index of full pages; buildPages also uses the
     * literal 10 for the same split.
     */
    private final int itemsPerPage = 10;

    public ResoldNavLayout(@NonNull Context context) {
        this(context, null);
    }

    public ResoldNavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldNavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void selectFirstTab(TabLayout tabLayout) {
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private void initViews() {
        View v = inflate(context, LayoutRes2.layout_resold_nav, this);
        pager = v.findViewById(IdRes.pager_func);
        pagerAdapter = new FuncPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setScrollDuration(600);
        tabLayout = v.findViewById(IdRes.tab_func_indicator);
        // Links the indicator tabs to the pager, so the tabs track the pager's pages.
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Ignored when no fragment is set or the entry is null. An empty redirect URL opens the
     * level-1 activity for this entry; any other URL is opened through the fragment's load page.
     */
    private void onFuncClick(int index, FuncResp func) {
        if (possessFragment == null || func == null) return;
        if (TextUtils.isEmpty(func.getRedirectUrl())) {
            ResoldLevel1Activity.openFromFragment(possessFragment, func);
        } else {
            possessFragment.openLoadPage(func.getRedirectUrl());
        }
    }

    /**
     * Splits funcList into pages of ten. For 23 entries, pageCount is ceil(2.3) = 3: pages 0 and 1
     * take 0–10 and 10–20, and page 2 has 3 left, so pageQuantity is 0 and it takes 20–23. For
     * exactly 20 entries, page 1 still has 10 left, giving pageQuantity 1 and a full slice.
     */
    private void buildPages(List<FuncResp> funcList) {
        int allCount = funcList.size(); //数据总数
        int pageCount = (int) Math.ceil(allCount * 1F / 10); //分页后总数
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            int startPosition = i * 10;
            int remainingCount = allCount - i * 10; //剩余的数据数
            int pageQuantity = remainingCount / 10; //能分的页数
            int remainder = remainingCount % 10; //不能凑成一整页，就只剩余几个数据
            FuncGridSection section;
            // Only the last, partial page reaches this branch; its slice ends at startPosition +
            // remainder, the end of the list.
            if (pageQuantity == 0) { //如果不能整分时，取用不完整的那部分数据
                section = new FuncGridSection(context, 2, funcList.subList(startPosition, startPosition + remainder));
                views.add(section.buildView());
            } else { //否则正常截取
                section = new FuncGridSection(context, 2, funcList.subList(startPosition, (i + 1) * itemsPerPage));
                views.add(section.buildView());
            }
            section.setClickListener(this::onFuncClick);
        }
        pagerAdapter.setViews(views);
    }

    /**
     * A null or empty list hides the layout. Otherwise pages are rebuilt on a new adapter, old
     * tabs are removed and the first tab is selected.
     */
    public void setFuncs(List<FuncResp> funcList) {
        if (funcList == null || funcList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        pagerAdapter = new FuncPagerAdapter();
        pager.setAdapter(pagerAdapter);
        tabLayout.removeAllTabs();
        buildPages(funcList);
        selectFirstTab(tabLayout);
        // INVISIBLE rather than GONE keeps the indicator's space in the layout when all entries
        // fit on one page.
        if (funcList.size() <= itemsPerPage) {
            tabLayout.setVisibility(INVISIBLE);
        } else {
            tabLayout.setVisibility(VISIBLE);
            // Sizes the indicator at 15dp per page, so 23 entries give 3 pages and a width of
            // 45dp.
            tabLayout.getLayoutParams().width = (int) (Math.ceil(funcList.size() / 10.0) * DensityUtil.dp2px(context, 15));
        }
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
