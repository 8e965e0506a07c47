/*
 * Shows travel strategies as swipeable pages of up to three items each, with a tab strip of
 * indicator icons below the pager and a view-more action. The constructor inflates the layout,
 * sets up the ViewPager with a BannerPagerAdapter and links a TabLayout to it. showStrategies
 * clears the tabs, splits the list into page views, gives each resulting tab a radio-button custom
 * view with the first one checked, resizes the tabs and swaps the loading image for the content.
 * Item taps open links through the fragment from setPossessFragment, and view-more taps go to the
 * listener from setOnClickViewMoreListener.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resid.ButtonIds;
import res.LayoutIds;
import res.ViewIds;

import strings.TabLayoutUtil;

import util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TravelStrategyLayout extends FrameLayout implements ViewPager.PageTransformer {
    /**
     * Wraps a tab's custom view and looks up its radio indicator. ButtonIds.iconSelectedId is
     * applied as the button drawable every time a holder is built.
     */
    static class TabViewHolder {
        private final RadioButton radioButton;

        TabViewHolder(View tabView) {
            radioButton = tabView.findViewById(ViewIds.rbTabIndicator);
            radioButton.setButtonDrawable(ButtonIds.iconSelectedId);
        }
    }

    private final Context context;

    private TextView titleView;
    private TextView moreView;
    private ImageView loadingView;
    private AutoMaxHeightViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Kept so that setupTabs can remove the previous selection listener before it adds a new one.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    private BannerPagerAdapter pagerAdapter;

    private BaseFragment fragment;

    /**
     * Typed with TravelSelectionHotelLayout's interface, so callers register that same listener
     * type here.
     */
    private TravelSelectionHotelLayout.ViewMoreListener viewMoreListener;

    public TravelStrategyLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelStrategyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelStrategyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * First call only: it hides the loading image and shows both the pager and the tab strip.
     * Later calls return because the image is already GONE.
     */
    private void showContent() {
        if (loadingView == null) {
            return;
        }
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(View.GONE);

        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        View contentView = View.inflate(context, LayoutIds.layoutTravelStrategy, this);

        loadingView = contentView.findViewById(ViewIds.ivLoading);

        titleView = contentView.findViewById(ViewIds.tvStrategyTitle);

        moreView = contentView.findViewById(ViewIds.tvViewMore);
        moreView.setOnClickListener(this::onViewMoreClick);

        viewPager = contentView.findViewById(ViewIds.vpStrategy);
        // 设置ViewPager适配器
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(600);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Pages are separated by dp2px(context, 30F). ViewPager keeps up to 3 pages on each side
        // of the current one alive.
        viewPager.setPageMargin(DensityUtil.dp2px(context, 30F));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, this);

        // 关联TabLayout与ViewPager
        tabLayout = contentView.findViewById(ViewIds.tabStrategy);
        // setupWithViewPager builds the TabLayout's tabs from the pager adapter. setupTabs later
        // gives those tabs their custom views.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 设置TabLayout的标签选项，即底部的设置指示图标
     * @param tabLayout 要设置的TabLayout
     * @param adapter   ViewPager的适配器
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // One custom indicator view is inflated per page, based on the adapter's current count. A
        // tab that getTabAt returns as null is skipped.
        int tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i ++) {
            View tabView = View.inflate(context, LayoutIds.itemStrategyTab, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
                // The first tab is selected and checked here directly, because the new selection
                // listener is only added after the loop and would not see this selection.
                if (i == 0) {
                    tab.select();
                    setTabSelected(tabView, true);
                }
            }
        }
        // Removing the previous listener keeps repeated showStrategies calls from stacking several
        // listeners on the same TabLayout.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView == null) {
                    return;
                }
                setTabSelected(tabView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView == null) {
                    return;
                }
                setTabSelected(tabView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void onViewMoreClick(View view) {
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (viewMoreListener != null) {
            viewMoreListener.onViewMore();
        }
    }

    private void onItemClick(String linkUrl) {
        if (fragment != null) {
            fragment.openLoadPage(linkUrl);
        }
    }

    /**
     * 将旅游攻略按每三个为一组组成一页划分。
     * @param strategies 旅游攻略列表
     */
    private void setupPages(List<TravelStrategyInfoResp> strategies) {
        List<TravelStrategyInfoResp> strategyGroup;
        List<View> pages = new ArrayList<>();

        strategy.StrategyPageBuilder builder;

        int count = strategies.size();
        int subCount;
        // Example with 7 items: i=0 takes [0,3), i=3 takes [3,6), and i=6 takes [6,7) because 7 <
        // 9. That gives pages of 3, 3 and 1, and the loop ends at i=7. Each group is nonempty, so
        // subCount is always at least 1 and i always advances.
        for (int i = 0; i < count; i += subCount) {
            strategyGroup = new ArrayList<>();
            if (count >= i + 3) {
                // 每3项一组生成view
                strategyGroup.addAll(strategies.subList(i, i + 3));
            } else {
                // 该组少于3项
                strategyGroup.addAll(strategies.subList(i, count));
            }
            subCount = strategyGroup.size();
            // Each group is copied out of its subList view into a new list, then handed to the
            // builder, which produces one page view whose item taps call onItemClick.
            builder = new strategy.StrategyPageBuilder(context, strategyGroup);
            builder.setOnClickItemListener(this::onItemClick);
            pages.add(builder.build());
        }
        // The adapter's pages are replaced with the new list. An empty input gives setViews an
        // empty page list.
        pagerAdapter.setViews(pages);
    }

    private void setTabSelected(View tabView, boolean isSelected) {
        // A new holder is built on every call, so the drawable is set again each time the check
        // state changes.
        TabViewHolder holder = new TabViewHolder(tabView);
        holder.radioButton.setChecked(isSelected);
    }

    /**
     * 显示旅游攻略
     * @param strategies 旅游攻略
     */
    public void showStrategies(List<TravelStrategyInfoResp> strategies) {
        // A null list returns early and leaves the current pages and tabs in place. An empty list
        // removes all tabs and produces no pages.
        if (strategies == null) {
            return;
        }
        // The order is needed: old tabs go first, then the pages are rebuilt, then setupTabs reads
        // the adapter's count for the new pages.
        tabLayout.removeAllTabs();
        setupPages(strategies);
        setupTabs(tabLayout, pagerAdapter);

        int screenRate = 4;
        // screenRate is 4 and is applied after the custom tab views are in place. Then showContent
        // reveals the pager and tabs on the first call.
        TabLayoutUtil.resizeTabs(context, tabLayout, screenRate);

        showContent();
    }

    /**
     * 应用文本配置
     * @param config 文本配置
     */
    public void applyConfig(TextSiteConfigResp config) {
        // A null config leaves both labels unchanged. Unlike the list sections, there is no
        // adapter text to update here.
        if (config == null) {
            return;
        }
        moreView.setText(config.getTextViewMore());
        titleView.setText(config.getTextTourStrategy());
    }

    public void setOnClickViewMoreListener(TravelSelectionHotelLayout.ViewMoreListener viewMoreListener) {
        this.viewMoreListener = viewMoreListener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }
}
