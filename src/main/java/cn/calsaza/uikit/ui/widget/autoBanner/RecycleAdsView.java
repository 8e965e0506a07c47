/*
 * Shows a paged carousel of RecycleAd items with a row of dot indicators and endless looping.
 * setData hides the container for empty input and can round its corners. bindAds then clears the
 * tabs, and populateAds builds one page per non-null ad; for two or more ads it wraps them as
 * [copy of last, ads..., copy of first] and starts auto scrolling. A handler on the main looper
 * runs scrollRunnable every 4000 ms, and the page listener jumps off the copy pages without
 * animation so the loop looks seamless. A touch pauses advancing until resumeRunnable restarts it
 * about 4000 ms after the last touch, and setupTabs mirrors the padded page list in the TabLayout,
 * mapping the copy tabs to the real ads' dots.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listener.IndexedDataListener;
import res.IdRes;
import util.DensityUtil;
import util.DrawableUtil;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.databinding.ViewRecyclerAdsBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import strings.TabLayoutUtil;

import widget.RecycleAdItemView;

public class RecycleAdsView extends BaseBindingView<ViewRecyclerAdsBinding> {
    private IndexedDataListener<RecycleAd> clickListener;

    private FuncPagerAdapter adapter;

    private float adWidth;
    /**
     * Passed as is to each RecycleAdItemView, and -1 until set. setAdHeight must come before
     * setData to affect the pages built there.
     */
    private float adHeight = -1;
    private float cornerRadius;
    /**
     * Milliseconds between automatic page advances, and also how long after the last touch
     * advancing resumes.
     */
    private final long autoScrollDelay = 4000;
    private long lastTouchTime;
    /**
     * ARGB hex strings, parsed with Color.parseColor each time a dot is drawn.
     */
    private final String selectedColor = "#FFFF5719";
    private final String unselectedColor = "#FFCCCCCC";
    /**
     * Pager index of the visible page. When looping, index 0 is the copy of the last ad and
     * adCount + 1 the copy of the first, so 1 is the first real ad. It is kept across setData
     * calls.
     */
    private int currentPosition = 1;
    /**
     * Count of non-null ads, not counting the two copy pages.
     */
    private int adCount = 0;
    /**
     * Guards startAutoScroll and stopAutoScroll against running twice.
     */
    private boolean autoScrolling = false;
    private boolean loopEnabled = false;
    /**
     * Set by any touch. While it is true scrollRunnable ends its chain, and only resumeRunnable
     * clears it.
     */
    private boolean userTouching = false;
    /**
     * Each RecycleAdsView has its own handler. stopAutoScroll removes all its callbacks and sets
     * it to null.
     */
    private AutoScrollHandler autoScrollHandler;
    /**
     * Kept so setupTabs can remove the previous listener and leave only one registered after a
     * rebind.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the advancing chain; a later startAutoScroll or
            // resumeRunnable has to restart it.
            if (autoScrollHandler == null || userTouching) return;
            // With a single ad nothing loops, and clearing the flag lets a later startAutoScroll
            // post again.
            if (!loopEnabled) {
                autoScrolling = false;
                return;
            }
            // Steps through 1..adCount+1. With 3 ads, position 3 gives (3 % 4) + 1 = 4, the copy
            // of the first ad, and 4 or 0 give 1.
            currentPosition = (currentPosition % (adCount + 1)) + 1;
            // Landing on 1 means the pager was on a copy page, so it jumps there without animation
            // and reposts with no delay, which makes the animated step to page 2 follow at once.
            if (currentPosition == 1) {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPosition, false);
                }
                autoScrollHandler.post(this);
            } else {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPosition, true);
                }
                autoScrollHandler.postDelayed(this, autoScrollDelay);
            }
        }
    };

    /**
     * Used only to post runnables on the main looper; it handles no messages.
     */
    static class AutoScrollHandler extends MessageHandler<RecycleAdsView> {
        public AutoScrollHandler(Looper looper, RecycleAdsView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(RecycleAdsView view, Message msg) {
        }
    }

    /**
     * Draws the dot inside one tab's custom view, found by IdRes.iv_indicator.
     */
    static class TabIndicatorHelper {
        private final Context context;
        private final ImageView indicatorView;

        TabIndicatorHelper(@NonNull Context context, @NonNull View customView) {
            this.context = context;
            this.indicatorView = customView.findViewById(IdRes.iv_indicator);
        }

        /**
         * Each call builds a new 4 dp square rounded drawable in the selected or unselected colour
         * and replaces the dot image with it.
         */
        public void setIndicatorColor(String unselected, String selected, boolean selectedState) {
            if (selectedState) {
                GradientDrawable selectedDrawable = DrawableUtil.createRoundDrawable(
                        context,
                        Color.parseColor(selected),
                        0, 0, 2.0f
                );
                selectedDrawable.setSize(DensityUtil.dpToPx(context, 4f), DensityUtil.dpToPx(context, 4f));
                indicatorView.setImageDrawable(selectedDrawable);
            } else {
                GradientDrawable normalDrawable = DrawableUtil.createRoundDrawable(
                        context,
                        Color.parseColor(unselected),
                        0, 0, 2.0f
                );
                normalDrawable.setSize(DensityUtil.dpToPx(context, 4f), DensityUtil.dpToPx(context, 4f));
                indicatorView.setImageDrawable(normalDrawable);
            }
        }
    }

    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoScrollHandler == null) return;
            // Each touch removes the pending resume and reposts it 4000 ms later, so the run from
            // the latest touch sees delta in [0, 1000). For example, a touch at t and a run at t +
            // 4005 give a delta of 5, and advancing resumes.
            long delta = System.currentTimeMillis() - lastTouchTime - autoScrollDelay;
            if (delta < 1000 && delta >= 0) {
                userTouching = false;
                // Posted with no delay, so the next page follows right after the pause ends.
                autoScrollHandler.post(scrollRunnable);
            }
        }
    };

    public RecycleAdsView(@NonNull Context context) {
        this(context, null);
    }

    public RecycleAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initConfigBeforeView() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        adapter = new FuncPagerAdapter();
        getBinding().viewPager.setAdapter(adapter);
        // 绑定 TabLayout 和 ViewPager
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        // Keeps up to three pages on each side of the current one attached.
        getBinding().viewPager.setOffscreenPageLimit(3);
        getBinding().viewPager.setScrollDuration(600);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks both real and copy positions, and scrollRunnable computes its next page
                // from this value.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping both when the pager settles and when a drag starts means a drag begun on
                // a copy page continues from the matching real page. With 3 ads (pages 0..4),
                // resting on 4 jumps to 1 and resting on 0 jumps to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 处理无缝切换
                    if (currentPosition == adCount + 1) {
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(1, false);
                        }
                    } else if (currentPosition == 0) {
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(adCount, false);
                        }
                    }
                }
            }
        });
        // 添加用户触摸监听，暂停自动轮播
        getBinding().viewPager.setOnTouchListener((v, event) -> onUserTouch(v, event));
    }

    @Override
    protected ViewRecyclerAdsBinding createBinding() {
        // The binding is inflated into this view and attached to it.
        return ViewRecyclerAdsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(List<RecycleAd> data, float adWidth, float cornerRadius) {
        // Stored before the binding check so the page builders read the current values. Null or
        // empty data only hides the container and leaves the old pages in place.
        this.adWidth = adWidth;
        this.cornerRadius = cornerRadius;
        if (getBinding() == null) {
            return;
        }

        if (data == null || data.isEmpty()) {
            getBinding().containerLayout.setVisibility(View.GONE);
            return;
        }
        getBinding().containerLayout.setVisibility(View.VISIBLE);

        // 设置轮播View的圆角
        if (cornerRadius > 0) {
            getBinding().containerLayout.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    // Converted from dp on every outline query, so the rounding follows the view's
                    // current width and height.
                    int radius = DensityUtil.dpToPx(context, cornerRadius);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            getBinding().containerLayout.setClipToOutline(true);
        }

        bindAds(data);
    }

    public void setAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

    public void setOnClickRecycleAdListener(IndexedDataListener<RecycleAd> adListener) {
        this.clickListener = adListener;
    }

    /**
     * The first advance comes 4000 ms after the call, and calls made while already running post
     * nothing.
     */
    public void startAutoScroll() {
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        if (autoScrollHandler == null) {
            autoScrollHandler = new AutoScrollHandler(Looper.getMainLooper(), this);
        }
        autoScrollHandler.postDelayed(scrollRunnable, autoScrollDelay);
    }

    /**
     * Drops every pending runnable, including a pending resume, and discards the handler. After
     * this, touches post nothing until startAutoScroll creates a new handler.
     */
    public void stopAutoScroll() {
        if (!autoScrolling) {
            return;
        }
        autoScrolling = false;
        if (autoScrollHandler != null) {
            // 移除所有消息和Runnable
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler = null;
        }
    }

    private void bindAds(@NonNull List<RecycleAd> ads) {
        if (getBinding() != null) {
            getBinding().tabLayout.removeAllTabs();
        }
        // 创建广告页面列表
        populateAds(ads);
        // The input list's size decides this, null entries included, so zero or one entry hides
        // the dot row.
        if (ads.size() <= 1) {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(View.GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(View.VISIBLE);
                // 设置 TabLayout
                setupTabs(getBinding().tabLayout, adapter);
                TabLayoutUtil.setTabSpacing(context, getBinding().tabLayout, 4);
            }
        }
    }

    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // The tab count equals the pager page count, so with looping it includes the two copies.
        // For example, 3 ads give 5 tabs, with indices 0 and 4 as copies.
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ViewCustomHomeCommodityGroupStyle3TabBinding binding = ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(
                    LayoutInflater.from(context),
                    null,
                    false
            );
            TabIndicatorHelper indicatorHelper = new TabIndicatorHelper(context, binding.getRoot());
            // Every dot starts unselected; tab 1, the first real ad, is lit below.
            indicatorHelper.setIndicatorColor(unselectedColor, selectedColor, false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // If a tab is missing, the method returns before the selection listener is replaced.
            if (tab == null) {
                return;
            }
            // Copy tabs get no custom view, so only real ads show a dot.
            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(binding.getRoot());
            }

            if (i == 1) {
                tab.select();
                indicatorHelper.setIndicatorColor(unselectedColor, selectedColor, true);
            }
        }

        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View selectView;
                // Selecting a copy tab lights the dot of the real ad it mirrors. With 5 tabs,
                // index 4 lights tab 1 and index 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab firstTab = tabLayout.getTabAt(1);
                    if (firstTab != null) {
                        selectView = firstTab.getCustomView();
                    } else {
                        selectView = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab lastTab = tabLayout.getTabAt(count - 2);
                    if (lastTab != null) {
                        selectView = lastTab.getCustomView();
                    } else {
                        selectView = null;
                    }
                } else {
                    selectView = tab.getCustomView();
                }
                if (selectView != null) {
                    TabIndicatorHelper indicatorHelper = new TabIndicatorHelper(
                            context,
                            selectView
                    );
                    indicatorHelper.setIndicatorColor(unselectedColor, selectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Copy tabs have no custom view and are skipped here.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabIndicatorHelper indicatorHelper = new TabIndicatorHelper(
                            context,
                            customView
                    );
                    indicatorHelper.setIndicatorColor(unselectedColor, selectedColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void populateAds(@NonNull List<RecycleAd> ads) {
        // list holds the final pager pages, adsView the real pages, and shownAds the non-null ads
        // in the same order as adsView.
        List<View> list = new ArrayList<>();
        List<View> adsView = new ArrayList<>();
        List<RecycleAd> shownAds = new ArrayList<>();
        int count = ads.size();
        for (int i = 0; i < count; i++) {
            RecycleAd recycleAd = ads.get(i);
            if (recycleAd == null) {
                continue;
            }
            // Captured for each item as its index in the input list, so null entries shift it. For
            // [A, null, B], tapping B reports 2.
            int position = i;
            RecycleAdItemView itemView = new RecycleAdItemView(context, recycleAd, adWidth, adHeight, cornerRadius);
            itemView.setOnItemClickListener(link -> onAdClicked(position, recycleAd, link));
            adsView.add(itemView.createView());
            shownAds.add(recycleAd);
        }

        adCount = adsView.size();
        // Looping, the copy pages and auto scrolling all need at least two non-null ads.
        loopEnabled = adCount > 1;
        if (loopEnabled) {
            // The copies are fresh views, since a View can have only one parent. With ads A, B, C
            // the pages become [C, A, B, C, A].
            View headAdView = new RecycleAdItemView(context, shownAds.get(0), adWidth, adHeight, cornerRadius).createView();
            View tailAdView = new RecycleAdItemView(context, shownAds.get(shownAds.size() - 1), adWidth, adHeight, cornerRadius).createView();
            list.add(tailAdView);
            list.addAll(adsView);
            list.add(headAdView);
        } else {
            list.addAll(adsView);
        }
        adapter.setViews(list);
        if (getBinding() != null) {
            // Restores the remembered position, which is 1 on the first bind, the first real ad
            // when looping.
            getBinding().viewPager.setCurrentItem(currentPosition);
        }
        if (loopEnabled) {
            startAutoScroll();
        }
    }

    private boolean onUserTouch(View v, MotionEvent event) {
        // Each touch restarts the resume timer by removing the pending resume and reposting it
        // 4000 ms from now.
        userTouching = true;
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(resumeRunnable);
        }
        lastTouchTime = System.currentTimeMillis();
        if (autoScrollHandler != null) {
            autoScrollHandler.postDelayed(resumeRunnable, autoScrollDelay);
        }
        return false; // 不消费事件，让ViewPager正常处理滑动
    }

    private void onAdClicked(int position, RecycleAd recycleAd, String url) {
        if (clickListener != null) {
            // Reports the input-list index and the ad; the middle argument is always 0.
            clickListener.onItem(position, 0, recycleAd);
        }
    }
}
