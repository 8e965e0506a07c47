/*
 * MallAutoBannerLayout is a looping banner carousel built on a ViewPager. For n > 1 banners the
 * pager holds n + 2 pages: a copy of the last banner, the n real banners, and a copy of the first.
 * When the pager settles on a copy, it jumps without animation to the matching real page. A
 * Handler task advances the page every 2000 ms while auto play is enabled; touches pause it, and a
 * delayed task resumes it. A TabLayout linked to the pager shows indicator dots, and the two copy
 * tabs get no custom view. setBanners needs initView to have run first, and startAutoScroll and
 * stopAutoScroll create and discard the Handler that all the tasks depend on.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mallviews.AdBannerView;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import strings.TabLayoutUtil;

import util.DensityUtil;

public class MallAutoBannerLayout extends BaseView implements ViewPager.PageTransformer {
    private ScrollViewPager viewPager;
    //当前位置
    private int currentPosition = 1;
    private TabLayout tabLayout;
    /**
     * The number of real banners (n), not the n + 2 pages the pager holds.
     */
    private int bannerCount;
    private BannerPagerAdapter adapter;
    //是否自动轮播
    private boolean autoPlayEnabled = false;
    //手指是否在触碰Banner
    private boolean userTouching = false;
    /**
     * The time of the most recent touch on the pager, read by resumeRunnable.
     */
    private long lastTouchTime;

    /**
     * autoFlipRunnable reschedules itself with the literal 2000, which is the same value as this
     * interval.
     */
    private final long flipInterval = 2000;

    private final List<Banner> banners = new ArrayList<>();
    private BannerClickListener clickListener;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Null whenever auto scroll is stopped; every task and the touch listener check it first and
     * do nothing while it is null.
     */
    private Handler handler;
    private boolean autoPlaying = false;

    //自动轮播条目
    private final Runnable autoFlipRunnable = new Runnable() {
        @Override
        public void run() {
            if (MallAutoBannerLayout.this.handler == null) {
                return;
            }
            // While a touch is active the task ends without rescheduling itself, and
            // resumeRunnable posts it again later.
            if (userTouching) {
                return;
            }
            if (!autoPlayEnabled) {
                return;
            }

            // The position cycles 1..n+1. For example, with n = 3, the sequence 1, 2 and 3 goes to
            // 4 (the copy of the first banner) with an animated scroll and a 2000 ms wait; then 4
            // % 4 + 1 = 1, which jumps back without animation and reposts right away, so the next
            // step scrolls on to 2.
            currentPosition = currentPosition % (bannerCount + 1) + 1;
            if (currentPosition == 1) {
                viewPager.setCurrentItem(currentPosition, false);
                MallAutoBannerLayout.this.handler.post(this);
            } else {
                viewPager.setCurrentItem(currentPosition, true);
                MallAutoBannerLayout.this.handler.postDelayed(this, 2000);
            }

        }
    };
    //用户手动拖动结束后恢复轮播机制的任务
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (MallAutoBannerLayout.this.handler == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Resumes only if this task runs between 2000 and 3000 ms after the last touch. For
            // example, a touch at t = 0 and a run at t = 2005 give diff = 5, so auto play resumes;
            // a run after 3000 ms leaves it paused.
            long diff = now - lastTouchTime - flipInterval;
            if (diff < 1000 && diff >= 0) {
                userTouching = false;
                MallAutoBannerLayout.this.handler.post(autoFlipRunnable);
            }
        }
    };

    public MallAutoBannerLayout(@NonNull Context context) {
        super(context);
    }

    public MallAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.mallAutoBannerLayout, this);
        viewPager = getView(view, ViewIds.bannerPager);

        adapter = new BannerPagerAdapter();
        // This adapter is replaced by a new one each time fillBanners runs.
        viewPager.setAdapter(adapter);

        //轮播图页间距大小
        viewPager.setPageMargin(DensityUtil.dp2px(context, -8));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new ScalePageTransformer(0.8214f));
        viewPager.setScrollDuration(600);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // User swipes also update the position, so auto flipping continues from wherever
                // the user left off.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles, or a drag starts, on a copy page, it moves to the real
                // counterpart. With n = 3, page 4 (the copy of the first banner) becomes 1 and
                // page 0 (the copy of the last) becomes 3.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPosition == bannerCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        viewPager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });
        // Every touch event marks the banner as touched and restarts the resume timer, so only the
        // task from the last touch survives. Returning false lets the pager still handle the
        // gesture.
        viewPager.setOnTouchListener((view1, motionEvent) -> {
            if (MallAutoBannerLayout.this.handler == null) {
                return false;
            }
            userTouching = true;
            MallAutoBannerLayout.this.handler.removeCallbacks(resumeRunnable);
            lastTouchTime = System.currentTimeMillis();
            MallAutoBannerLayout.this.handler.postDelayed(resumeRunnable, flipInterval);
            return false;
        });

        tabLayout = getView(view, ViewIds.bannerIndicator);
        // setupTabs later reads one tab per adapter page from the tabs this link creates.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 点击Banner
     */
    private void onBannerClick(String url) {
        if (clickListener != null) {
            clickListener.onBannerClicked(url);
        }
    }

    /**
     * The copy pages forward their clicks the same way as real banners, so a tap on a copy reports
     * its banner's URL.
     */
    private void onFirstBannerClick(String url) {
        if (clickListener != null) {
            clickListener.onBannerClicked(url);
        }
    }

    private void onLastBannerClick(String url) {
        if (clickListener != null) {
            clickListener.onBannerClicked(url);
        }
    }

    public void setOnClickBannerListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置Banner数据
     */
    public void setBanners(List<Banner> banners) {

        // banners must be non-null. An empty list hides the whole layout and leaves the previous
        // pages in place.
        if (banners.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.banners.clear();
        this.banners.addAll(banners);

        tabLayout.removeAllTabs();
        fillBanners(this.banners);
        //设置tabLayout选中条件关联监听
        setupTabs(tabLayout, adapter);

        //设置tab间隔
        TabLayoutUtil.setTabSpacing(context, tabLayout, 6);
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        // Prevents a second start from creating another Handler with its own posts.
        if (autoPlaying) {
            return;
        }
        autoPlaying = true;
        // stopAutoScroll clears the handler to null, which the runnables and the touch listener
        // check, so a new one is created on each start.
        handler = new Handler();
        // The first flip happens one interval after starting.
        handler.postDelayed(autoFlipRunnable, flipInterval);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (!autoPlaying) {
            return;
        }

        autoPlaying = false;
        if (handler != null) {
            // Removes every pending task, including a scheduled resume.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    private void fillBanners(List<Banner> banners) {
        List<View> pagerItems = new ArrayList<>();
        List<View> bannerViewList = new ArrayList<>();//存储实际图片数据
        int originalCount = banners.size();
        //首先构建出实体轮播图
        for (int i = 0; i < originalCount; i++) {
            AdBannerView adBannerView = new AdBannerView(context, banners.get(i));
            adBannerView.setClickListener(this::onBannerClick);

            //记录实体轮播图的View
            bannerViewList.add(adBannerView.createView());
        }
        bannerCount = bannerViewList.size();
        // With zero or one banner no copy pages are added and the indicator is hidden, so the
        // pager holds at most one page.
        if (bannerCount <= 1) {
            //不进行自动播放
            autoPlayEnabled = false;
            tabLayout.setVisibility(GONE);//tabLayout不需要显示
            pagerItems.addAll(bannerViewList);
        } else {
            //可以进行自动播放
            autoPlayEnabled = true;
            tabLayout.setVisibility(VISIBLE);

            //构建首个防冲突无限循环轮播图
            AdBannerView firstAdBannerView = new AdBannerView(context, banners.get(0));
            firstAdBannerView.setClickListener(this::onFirstBannerClick);

            //构建最后一个防冲突无限循环轮播图
            AdBannerView lastAdBannerView = new AdBannerView(context, banners.get(originalCount - 1));
            lastAdBannerView.setClickListener(this::onLastBannerClick);

            // With n = 3, the pages are [copy of 3rd, 1st, 2nd, 3rd, copy of 1st].
            pagerItems.add(lastAdBannerView.createView());//显示数组-个数为 n+ 2个
            pagerItems.addAll(bannerViewList);
            pagerItems.add(firstAdBannerView.createView());
        }

        // A new adapter is created and set each time instead of updating the current one.
        adapter = null;
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.setViews(pagerItems);
        // currentPosition carries over from the previous banner set, and on the first fill it is
        // 1, the first real page.
        viewPager.setCurrentItem(currentPosition);
    }

    private void setupTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        // For n > 1 this is n + 2, so the first and last indexes are the copy pages.
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabView = inflate(context, LayoutIds.bannerTabItem, null);
            setTabChecked(tabView, false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // If a tab is missing the method returns at once, and the selection listener below is
            // then not registered either.
            if (tab == null) {
                return;
            }

            //使得无限滚动效果前后的Tab不需要显示
            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(tabView);
            }
            // Page 1, the first real banner, starts with its dot checked.
            if (i == 1) {
                tab.select();
                setTabChecked(tabView, true);
            }
        }

        //设置tab选择事件
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Selecting a copy tab lights its real counterpart's dot instead. For example,
                // with count = 5, tab 4 lights tab 1 and tab 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab tabBean = tabLayout.getTabAt(1);
                    if (tabBean != null) {
                        customView = tabBean.getCustomView();
                    } else {
                        customView = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab tabBean = tabLayout.getTabAt(count - 2);
                    if (tabBean != null) {
                        customView = tabBean.getCustomView();
                    } else {
                        customView = null;
                    }
                }

                if (customView == null) {
                    return;
                }
                setTabChecked(customView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Copy tabs have no custom view, so unselecting one changes nothing.
                if (customView == null) {
                    return;
                }
                setTabChecked(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void setTabChecked(View view, boolean checked) {
        // A new holder is made on each call, which also re-applies the selector drawable. The view
        // must contain the indicator button.
        new TabCheckHolder(view).checkButton.setChecked(checked);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    static class TabCheckHolder {
        private final RadioButton checkButton;

        TabCheckHolder(View v) {
            checkButton = v.findViewById(ViewIds.tabIndicatorButton);
            checkButton.setButtonDrawable(DrawableIds.tabIndicatorSelector);//set select drawable
        }
    }

    /**
     * Receives the URL of the tapped banner, whether it was on a real page or a copy page.
     */
    public interface BannerClickListener {
        void onBannerClicked(String url);
    }
}
