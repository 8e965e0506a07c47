/*
 * Shows a horizontally paged banner carousel that loops by padding the real pages with two copies:
 * page 0 repeats the last banner and page n+1 repeats the first, so a ViewPager of n+2 pages can
 * wrap both ways. setBanners builds the pages and indicator tabs, the page-change listener snaps
 * off the copies onto their real counterparts and reports a 1-based position, and a Handler-posted
 * runnable advances one page per intervalMillis. A touch pauses auto-scroll, and a second runnable
 * resumes it once the pager has been left alone for intervalMillis. Every runnable reads a null
 * handler field as stopped, which stopAutoPlay sets and startAutoPlay replaces.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsAutoBannerBinding;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.res4.BannerView;
import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;
import strings.TabLayoutUtil;
import util.DensityUtil;

public class RecruitNewsAutoBannerView extends BaseBindingView<ViewRecruitNewsAutoBannerBinding> {

    /**
     * Each instance has its own Handler. startAutoScroll replaces it and stopAutoScroll
     * sets it to null. The runnables treat null as stopped.
     */
    private Handler handler = new Handler();
    /**
     * Receives detail-page requests from banner link taps; while it is null, taps do nothing.
     */
    private BaseActivity activity;
    /**
     * Serves as both the auto-scroll period and the idle time required after a touch before
     * scrolling resumes.
     */
    private final long intervalMillis = 4000;

    private float horizontalMargin;
    private float pageSpacing;
    private float pageScale;
    /**
     * Pager index, not banner index: 1..bannerCount are real banners, while 0 and bannerCount+1
     * are the wrap copies. It starts at 1 so the first real banner shows.
     */
    private int currentPosition = 1;
    /**
     * Counts real banners only, excluding the two wrap copies.
     */
    private int bannerCount;
    /**
     * True only with at least two banners, since a single banner has nothing to rotate to.
     */
    private boolean canAutoScroll = false;
    /**
     * Set by any touch; while true the auto-scroll runnable exits without re-posting itself.
     */
    private boolean userTouching = false;
    /**
     * Lets startAutoPlay and stopAutoPlay ignore a repeated start or stop.
     */
    private boolean autoScrollStarted = false;
    /**
     * Wall-clock time of the latest touch, compared against the interval by resumeScrollRunnable.
     */
    private long lastTouchTime;
    private OnBannerChangeListener bannerChangeListener;
    /**
     * Kept so setupTabs can remove the previous listener before adding a new one on each data
     * change.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private BannerPagerAdapter pagerAdapter;
    private final List<Banner> banners = new ArrayList<>();

    public RecruitNewsAutoBannerView(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsAutoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsAutoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        horizontalMargin = DensityUtil.dp2px(context, 13.0F);
        pageSpacing = DensityUtil.dp2px(context, 13.0F);
        // A scale of 1 means initView installs no page transformer.
        pageScale = 1;
    }

    @Override
    public void initView() {
        super.initView();

        // 设置设置banner左右边距
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().bannerPager.getLayoutParams();
        // The cast requires the pager's parent to supply margin layout params; otherwise it throws
        // ClassCastException.
        lp.leftMargin = (int) horizontalMargin;
        lp.rightMargin = (int) horizontalMargin;
        getBinding().bannerPager.setLayoutParams(lp);

        pagerAdapter = new BannerPagerAdapter();
        getBinding().bannerPager.setAdapter(pagerAdapter);
        getBinding().bannerPager.setPageMargin((int) pageSpacing);
        // Keeps three pages on each side attached, so neighbouring banners stay built while
        // swiping.
        getBinding().bannerPager.setOffscreenPageLimit(3);
        if (pageScale != 1f) {
            getBinding().bannerPager.setPageTransformer(false, new ScalePageTransformer(pageScale));
        }
        getBinding().bannerPager.setScrollDuration(600);

        getBinding().bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager index to a 1-based banner position for the listener. With 3
                // banners, index 4 (the copy of the first) reports 1, and index 0 (the copy of the
                // last) reports 3.
                currentPosition = position;
                if (currentPosition == bannerCount + 1) {
                    if (bannerChangeListener != null && 1 <= bannerCount) {
                        bannerChangeListener.onPositionChanged(1, bannerCount);
                    }
                } else if (currentPosition == 0) {
                    if (bannerChangeListener != null) {
                        bannerChangeListener.onPositionChanged(bannerCount, bannerCount);
                    }
                } else {
                    if (bannerChangeListener != null && currentPosition <= bannerCount) {
                        bannerChangeListener.onPositionChanged(currentPosition, bannerCount);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The snap off a wrap copy waits until scrolling settles or a new drag starts, so
                // the animated arrival on the copy is not cut short. The jump is unanimated
                // because both pages show the same banner.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (getBinding() == null) return;
                    // 处理最后一个轮播条目，切换到第二个轮播图
                    if (currentPosition == bannerCount + 1) {
                        getBinding().bannerPager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {// 处理第一个轮播条目，切换到倒数第二个轮播图
                        getBinding().bannerPager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });

        // onBannerTouch returns false, so the pager still receives and handles every touch.
        getBinding().bannerPager.setOnTouchListener((v, event) -> onBannerTouch(v, event));

        // Tabs are built from the pager's adapter pages, including the two wrap copies, and
        // setupTabs relies on that one-tab-per-page layout.
        getBinding().tabLayout.setupWithViewPager(getBinding().bannerPager);
    }

    @Override
    protected ViewRecruitNewsAutoBannerBinding createBinding() {
        return ViewRecruitNewsAutoBannerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置banner地址
     */
    public void setBanners(List<Banner> banners) {
        // An empty list hides the view and returns before the stored banners are touched, so the
        // previous pages stay in the pager.
        if (getBinding() == null) return;
        if (banners.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.banners.clear();
        // Copies into the field list, so later changes to the caller's list do not alter it.
        this.banners.addAll(banners);
        // 设置banner数据
        getBinding().tabLayout.removeAllTabs();
        // Order matters: setupBanners installs the new adapter, the TabLayout turns it into tabs,
        // and only then can setupTabs decorate those tabs.
        setupBanners(this.banners);
        setupTabs(getBinding().tabLayout, pagerAdapter);
        TabLayoutUtil.adjustTabs(context, getBinding().tabLayout, 5);
    }

    public void setOnBannerChangeListener(OnBannerChangeListener listener) {
        this.bannerChangeListener = listener;
    }

    private void setupBanners(List<Banner> banners) {
        if (getBinding() == null) return;
        List<View> views = new ArrayList<>();
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            // Only real banners get link listeners; the two wrap copies built below have none, so
            // taps on them open nothing.
            BannerView bannerView = new BannerView(context, banners.get(i));
            bannerView.setLinkListener(url -> openDetail(url));
            View view = bannerView.createView();
            viewList.add(view);
        }
        // 记录轮播图
        bannerCount = viewList.size();
        // Reports the first banner straight away, because index 1 is where the pager starts.
        if (bannerChangeListener != null && 1 <= bannerCount) {
            bannerChangeListener.onPositionChanged(1, bannerCount);
        }
        canAutoScroll = bannerCount > 1;// 只有一张轮播图时，则不运行自动滚动
        // 首位添加最后一张图，末尾添加第一张图
        View lastView = new BannerView(context, banners.get(0)).createView();
        View firstView = new BannerView(context, banners.get(banners.size() - 1)).createView();
        views.add(firstView);
        views.addAll(viewList);
        views.add(lastView);

        pagerAdapter = null;
        // A fresh adapter replaces the one from initView or from the previous call, so the pager
        // rebuilds every page.
        pagerAdapter = new BannerPagerAdapter();
        getBinding().bannerPager.setAdapter(pagerAdapter);
        pagerAdapter.setViews(views);
        // Reuses the previous pager index instead of resetting to 1; ViewPager clamps an index
        // past the new page count.
        getBinding().bannerPager.setCurrentItem(currentPosition);
    }

    private void openDetail(String url) {
        if (activity != null) {
            activity.openDetailPage(url);
        }
    }

    private void setupTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        // count includes the two wrap copies, so with 3 banners it is 5 and tabs 1 to 3 carry the
        // visible indicators.
        final int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Inflated for every tab but attached only to tabs 1..count-2, starting unchecked.
            View tabCustomView = inflate(context, LayoutIds.bannerIndicatorTab, null);
            setTabChecked(tabCustomView, false);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                // A missing tab ends setup early, before the selection listener is registered.
                return;
            }
            if (i == 0 || i == count - 1) {
                // Wrap-copy tabs get no custom view, so they show no indicator.
                tab.setCustomView(null);
            } else {
                tab.setCustomView(tabCustomView);
            }
            // 当前页等于第二位
            if (i == 1) {
                tab.select();
                setTabChecked(tabCustomView, true);
            }
        }

        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Selecting a wrap-copy tab checks its real counterpart instead: tab count-1
                // lights tab 1 and tab 0 lights tab count-2. With 3 banners, tab 4 lights tab 1
                // and tab 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    // 虚拟尾和首位是相等的
                    TabLayout.Tab currentTab = tabLayout.getTabAt(1);
                    if (currentTab != null) {
                        customView = currentTab.getCustomView();
                    } else {
                        customView = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab currentTab = tabLayout.getTabAt(count - 2);
                    if (currentTab != null) {
                        customView = currentTab.getCustomView();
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
                if (customView == null) {
                    return;
                }
                setTabChecked(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setTabChecked(View tabCustomView, boolean checked) {
        // Builds a new holder on every call, which looks up the radio button and resets its
        // drawable before the checked state is set.
        TabViewHolder holder = new TabViewHolder(tabCustomView);
        holder.radioButton.setChecked(checked);
    }

    /**
     * 开始自动滚动轮播图
     */
    public void startAutoPlay() {
        if (autoScrollStarted == true) return;
        autoScrollStarted = true;
        userTouching = false;
        // The no-argument Handler binds to the calling thread's looper, and the first advance
        // comes one interval later.
        handler = new Handler();
        handler.postDelayed(autoScrollRunnable, intervalMillis);
    }

    /**
     * 停止自动滚动轮播图
     */
    public void stopAutoPlay() {
        if (autoScrollStarted == false) return;
        autoScrollStarted = false;
        // 移除之前的滚动
        if (handler != null) {
            // Removes every pending auto-scroll and resume runnable. Clearing the field then makes
            // any runnable that still runs return early.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * 自动滚动任务
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;

            // Returning without re-posting ends the loop until resumeScrollRunnable restarts it.
            if (userTouching == true) {
                return;
            }
            if (canAutoScroll == false) return;
            // Cycles over 1..bannerCount+1. With 3 banners it goes 1→2→3→4, then 4 % 4 + 1 = 1.
            // Index 4 shows the first banner, so the code jumps to index 1 unanimated and re-runs
            // at once to move on to 2, keeping one interval per visible banner.
            currentPosition = currentPosition % (bannerCount + 1) + 1;
            if (currentPosition == 1) {
                if (getBinding() != null) {
                    getBinding().bannerPager.setCurrentItem(currentPosition, false);
                }
                handler.post(this);
            } else {
                if (getBinding() != null) {
                    getBinding().bannerPager.setCurrentItem(currentPosition, true);
                }
                handler.postDelayed(this, intervalMillis);
            }
        }
    };

    private final Runnable resumeScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;

            // Restarts only when the last touch was at least intervalMillis ms ago, i.e. 4000 ms.
            // Each new touch cancels and re-posts this runnable.
            long pastTime = System.currentTimeMillis() - lastTouchTime;
            long timeDifference = pastTime - intervalMillis;
            if (timeDifference >= 0) {
                userTouching = false;// 重置为非触摸状态
                // The restarted loop advances immediately, then reschedules itself at the normal
                // interval.
                handler.post(autoScrollRunnable);
            }
        }
    };

    /**
     * Only schedules anything while auto-play runs. Every touch event, whether down, move or up,
     * pushes the resume check back a full interval.
     */
    private boolean onBannerTouch(View v, MotionEvent event) {
        if (handler == null) {
            return false;
        }
        // 设置为触摸状态
        userTouching = true;
        handler.removeCallbacks(resumeScrollRunnable);
        lastTouchTime = System.currentTimeMillis();
        handler.postDelayed(resumeScrollRunnable, intervalMillis);
        return false;
    }

    /**
     * Gets a 1-based banner position and the real banner count, never counting the wrap copies.
     */
    public interface OnBannerChangeListener {
        void onPositionChanged(int position, int count);
    }

    /**
     * Wraps an indicator tab view, which must contain a RadioButton with the indicatorButton id.
     */
    static class TabViewHolder {
        private final RadioButton radioButton;

        TabViewHolder(View view) {
            this.radioButton = view.findViewById(ViewIds.indicatorButton);
            radioButton.setButtonDrawable(DrawableIds.bannerIndicator);
        }
    }
}
