/*
 * Shows a list of function entries as swipeable pages of ten, each page built as a FuncGridSection
 * view and hosted in a ViewPager whose TabLayout shows one radio-button indicator per page.
 * refreshFuncList and setFuncListAndSave both rebuild everything: a fresh pager adapter, a copy of
 * the list, new pages, new tab views and a re-registered tab listener. Lists with fewer than two
 * entries hide the whole module, and lists of ten or fewer hide the tabs since they fit on one
 * page. setFuncListAndSave can also replace the stored HomeBannerEntity rows in Realm
 * asynchronously, and taps on any grid item reach the OnFuncClickListener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res4.ResourceIds;
import util.DrawableUtil;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import entity.HomeBannerEntity;
import app.db.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import strings.TabLayoutUtil;

import ui.home.section.FuncGridSection;

/**
 * 分页显示的功能入口模块
 */
public class FuncModuleLayout extends LinearLayout {
    private final Context context;
    private final int layoutStyle;
    /**
     * Resource id applied to every tab's radio button drawable; defaults to func_tab_indicator.
     */
    private int tabButtonDrawableRes;
    private Drawable tabDrawable;
    private AutoMaxHeightViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Entries per page; buildPages uses it for both the page count and the slicing.
     */
    private final int pageSize = 10;

    /**
     * Holds a copy of the latest list; cleared and refilled on each rebuild.
     */
    private final List<FuncResp> funcList = new ArrayList<>();
    private FuncPagerAdapter pagerAdapter;
    private OnFuncClickListener clickListener;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public FuncModuleLayout(Context context) {
        this(context, null);
    }

    public FuncModuleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuncModuleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.FuncModuleLayout);
        layoutStyle = typedArray.getInt(ResourceIds.FuncModuleLayout_layoutStyle, 0);
        tabButtonDrawableRes = typedArray.getResourceId(ResourceIds.FuncModuleLayout_tabDrawable, DrawableRes2.func_tab_indicator);
        tabDrawable = DrawableUtil.getDrawable(context, tabButtonDrawableRes);
        typedArray.recycle();
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        View root = View.inflate(context, LayoutRes2.layout_func_module, this);
        viewPager = root.findViewById(IdRes.func_view_pager);
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(600);
        tabLayout = root.findViewById(IdRes.func_tab_layout);
        // Links tab selection and page scrolling, so swiping a page selects its tab and selecting
        // a tab moves the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 持久化数据源
     */
    private void saveToRealm(List list, Realm realm) {
        //先清空原有数据源
        realm.where(HomeBannerEntity.class).findAll().deleteAllFromRealm();
        if (!list.isEmpty()) {
            for (Object item : list) {
                FuncResp resp = (FuncResp) item;
                // Each entry is cast to FuncResp and stored as its name, icon URL and link, after
                // all earlier rows were deleted above.
                realm.insert(new HomeBannerEntity(resp.getName(), resp.getIconUrl(), resp.getUrl()));
            }
        }
    }

    private void onItemClick(int position, FuncResp resp) {
        // A null entry or a missing listener drops the tap; the position is not passed on.
        if (clickListener != null && resp != null) {
            clickListener.onFuncClick(resp);
        }
    }

    private void buildPages(List<FuncResp> funcList) {
        List<View> viewList = new ArrayList<>();
        int total = funcList.size();
        // Rounds up so a partial last page still gets its own page; e.g. 23 entries give 3 pages.
        int pageCount = (int) Math.ceil(total / (pageSize * 1.0f));
        for (int i = 0; i < pageCount; i++) {
            int offset = i * pageSize;
            int rest = total - offset;
            int count = rest / pageSize;
            int tail = rest % pageSize;
            FuncGridSection funcGridSection;
            // count is zero only on a last page shorter than ten, which takes just the tail; e.g.
            // with 23 entries page 2 has offset 20, rest 3 and shows entries 20..22, while pages 0
            // and 1 show 0..9 and 10..19.
            if (count == 0) {
                funcGridSection = new FuncGridSection(context, layoutStyle, funcList.subList(offset, offset + tail));
                viewList.add(funcGridSection.buildView());
            } else {
                funcGridSection = new FuncGridSection(context, layoutStyle, funcList.subList(offset, (i + 1) * pageSize));
                viewList.add(funcGridSection.buildView());
            }
            // Each section forwards its taps to onItemClick.
            funcGridSection.setClickListener((position, resp) -> FuncModuleLayout.this.onItemClick(position, resp));
        }
        // The adapter receives all page views at once, after every page is built.
        pagerAdapter.setViews(viewList);
    }

    /**
     * 设置Tab选中状态
     */
    private void setTabSelected(View selectView, boolean isSelected) {
        // A new holder is made on each call to reach the tab's radio button; the drawable is set
        // again every time together with the checked state.
        TabViewHolder tabViewHolder = new TabViewHolder(selectView);
        tabViewHolder.radioButton.setButtonDrawable(tabButtonDrawableRes);
        tabViewHolder.radioButton.setChecked(isSelected);
    }

    /**
     * 设置Tab
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        int tabCount = pagerAdapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            // One custom view is inflated per page, so indicators from an earlier list are not
            // reused.
            View tabView = View.inflate(context, LayoutRes2.item_func_tab, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
                // The first tab starts selected and checked; the rest start unchecked.
                if (i == 0) {
                    tab.select();
                    setTabSelected(tabView, true);
                } else {
                    setTabSelected(tabView, false);
                }
            }
        }

        if (tabSelectedListener != null) {
            // Removing the previous listener keeps repeated rebuilds from stacking listeners that
            // would all toggle the indicators.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View selectCustomView = tab.getCustomView();
                if (selectCustomView == null) return;
                setTabSelected(selectCustomView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View selectCustomView = tab.getCustomView();
                if (selectCustomView == null) return;
                setTabSelected(selectCustomView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 刷新功能数据
     */
    public void refreshFuncList(List<FuncResp> newFunList) {
        // Null or single-entry lists hide the module; at least two entries are needed.
        if (newFunList != null && newFunList.size() > 1) {
            setVisibility(View.VISIBLE);
            // A new adapter replaces the old one so pages from the previous list are dropped
            // before buildPages fills this one.
            pagerAdapter = new FuncPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            funcList.clear();
            funcList.addAll(newFunList);
            // Old tabs are cleared before the pages and tab views are rebuilt.
            tabLayout.removeAllTabs();
            buildPages(funcList);
            setupTabs(tabLayout, pagerAdapter);
            // Spacing between indicators, applied after the custom tab views are in place.
            TabLayoutUtil.setTabMargin(context, tabLayout, 4.0F, 4.0F);
            // Ten entries or fewer fit on one page, so no indicator is shown.
            if (newFunList.size() <= 10) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置功能入口,不缓存数据
     */
    public void setFuncList(List<FuncResp> bannerDataList) {
        setFuncListAndSave(bannerDataList, false);
    }

    public void setFuncListAndSave(List<FuncResp> bannerDataList, boolean isSave) {
        // Same two-entry minimum as refreshFuncList.
        if (bannerDataList.size() <= 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        funcList.clear();
        funcList.addAll(bannerDataList);

        if (isSave) {
            // Persistence runs in an asynchronous Realm transaction, while the views below are
            // rebuilt straight away from the in-memory copy.
            RealmManager.getRealm().executeTransactionAsync(t -> saveToRealm(bannerDataList, t));
        }

        tabLayout.removeAllTabs();
        buildPages(funcList);
        setupTabs(tabLayout, pagerAdapter);
        TabLayoutUtil.setTabMargin(context, tabLayout, 4.0F, 4.0F);

        if (bannerDataList.size() <= 10) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickModuleListener(OnFuncClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnFuncClickListener {
        void onFuncClick(@NonNull FuncResp funcResp);
    }

    static class TabViewHolder {
        private final RadioButton radioButton;

        TabViewHolder(View root) {
            this.radioButton = root.findViewById(IdRes.tab_radio_button);
        }
    }

    /**
     * Passes straight through to setFuncListAndSave.
     */
    public void setModules(List<FuncResp> funcList, boolean isSave) {
        setFuncListAndSave(funcList, isSave);
    }
}
