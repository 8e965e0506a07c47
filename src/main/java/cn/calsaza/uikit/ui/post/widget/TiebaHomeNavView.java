/*
 * Shows a paged grid of function entries with a tab strip as the page indicator. setFuncs cuts the
 * list into pages of pageSize items, builds each page's view with FuncNavView and hands the views
 * to a fresh FuncPagerAdapter on the view pager. initView links the tab layout to the pager. Every
 * entry click goes to onFuncClick, which relies on the activity given through setPossessActivity.
 * An empty or null list hides the whole view.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.post.TiebaCategoryListActivity;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeNavBinding;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import home.nav.FuncNavView;

import util.DensityUtil;

public class TiebaHomeNavView extends BaseBindingView<ViewTiebaHomeNavBinding> {

    /**
     * Page size for setupPages and for the indicator width; setFuncs's single-page check uses the
     * literal 10, which matches this value.
     */
    private final int pageSize = 10; // 每页显示的Item数量
    private FuncPagerAdapter adapter;
    /**
     * Stays null until setPossessActivity is called; while null, clicks on entries with a redirect
     * URL do nothing.
     */
    private BaseActivity activity;

    public TiebaHomeNavView(@NonNull Context context) {
        super(context);
    }

    public TiebaHomeNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaHomeNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getTabAt can return null, so the first tab is only selected when it exists.
     */
    private void selectFirstTab(TabLayout tabLayout) {
        if (tabLayout.getTabCount() > 0) {
            // 通过索引选中第一个标签
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
            }
        }
    }

    /**
     * An entry with a non-empty redirect URL opens the activity's detail page and returns, so it
     * never reaches the category list; any other entry opens the category list for itself.
     */
    private void onFuncClick(int position, FuncResp funcResp) {
        if (funcResp == null) {
            return;
        }
        if (!TextUtils.isEmpty(funcResp.getRedirectUrl())) {
            if (activity != null) {
                activity.openDetailPage(funcResp.getRedirectUrl());
            }
            return;
        }

        TiebaCategoryListActivity.open(activity, funcResp);
    }

    private void setupPages(List<FuncResp> list) {
        List<View> pages = new ArrayList<>();
        int totalSize = list.size();
        // Float division rounded up, e.g. 23 items give 2.3, so 3 pages; 20 items give exactly 2.
        int totalPages = (int) Math.ceil((float) totalSize / (float) pageSize);

        for (int i = 0; i < totalPages; i++) {
            // 创建每一页的View
            int pageDataTotal = totalSize - i * pageSize;
            View pageView;

            // 计算分页后的一页多少item和剩余多少item
            int fullPageSize = pageDataTotal / pageSize;
            int remainder = pageDataTotal % pageSize;


            FuncNavView funcNavView;

            // 剩余的item个数填不满当前页
            if (fullPageSize == 0) {
                funcNavView = new FuncNavView(context, list.subList(i * pageSize, i * pageSize + remainder));
                pageView = funcNavView.createView();
                pages.add(pageView);
            } else {
                // 剩余的item个数足以填满当前页
                funcNavView = new FuncNavView(context, list.subList(i * pageSize, (i + 1) * pageSize));
                pageView = funcNavView.createView();
                pages.add(pageView);
            }

            // Set on each page after its view is built, routing every page's clicks to
            // onFuncClick.
            funcNavView.setListener((position, funcResp) -> onFuncClick(position, funcResp));
        }

        // 设置适配器的页面
        adapter.setViews(pages);
    }

    @Override
    protected ViewTiebaHomeNavBinding createBinding() {
        return ViewTiebaHomeNavBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Rebuilds everything on each call: a new adapter drops the previous pages and removeAllTabs
     * clears the old indicators before the new pages are added.
     */
    public void setFuncs(List<FuncResp> list) {
        if (getBinding() == null) {
            return;
        }

        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }


        setVisibility(VISIBLE);

        adapter = new FuncPagerAdapter();
        getBinding().viewPager.setAdapter(adapter);
        getBinding().tabLayout.removeAllTabs();

        setupPages(list);

        // 选中第一个Tab
        selectFirstTab(getBinding().tabLayout);

        // 如果只有一页，就隐藏TabLayout
        if (list.size() <= 10) {
            // INVISIBLE rather than GONE keeps the strip's space, so the layout height stays the
            // same with one page or many.
            getBinding().tabLayout.setVisibility(View.INVISIBLE);
        } else {
            // Worked width: 23 items give 3 pages, so the strip is 3 × 15dp = 45dp wide.
            getBinding().tabLayout.setVisibility(View.VISIBLE);
            // 如果多页，TabLayout的宽度等于总页数乘以15dp
            getBinding().tabLayout.getLayoutParams().width = (int) (Math.ceil((double) list.size() / (double) pageSize) * DensityUtil.dp2px(context, 15));
        }
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();

        // Creates a starting adapter so the pager has one before setFuncs runs, and links the tab
        // layout to the pager so tabs follow its pages.
        adapter = new FuncPagerAdapter();
        getBinding().viewPager.setAdapter(adapter);
        getBinding().viewPager.setScrollDuration(600);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }

    /**
     * Call this before users can tap entries; onFuncClick reads the field at click time.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
