/*
 * Shows a paged banner carousel with a row of tab indicators, laid out from a card config and
 * filled from a list of banner records. setCardData sets margins, page gap, scale and indicator
 * color from the card type, computes the page size, then calls setBannerList. setBannerList builds
 * one view per non-null banner through a presenter and, when there are two or more, puts a copy of
 * the last banner in front and a copy of the first at the end. Page callbacks snap those padding
 * pages back to their twins without animation and report a 1-based position to the listener. A
 * handler shared by all instances moves the pager every 4000 ms, pauses on touch, and restarts
 * 4000 ms after the last touch event.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.nativeui.server.resp.CustomHomeBannerCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBannerBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeBannerTabBinding;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;

import app.helper.HomeLinkRouter;

import commodity.CustomHomeBannerPresenter;

import strings.TabLayoutUtil;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.AppInfoUtils;

public class CHomeBannerView extends BaseBindingView<ViewCustomHomeBannerBinding> implements ViewPager.PageTransformer {
    /**
     * Receives the 1-based number of the visible real banner and the count of real banners; a
     * padding page is reported as the banner it copies.
     */
    public interface BannerChangeListener {
        void onBannerChanged(int position, int total);
    }


    /**
     * Card config handed to every banner presenter; setCardData sets it before pages are built.
     */
    private CustomHomeBannerCardResp cardResp;
    /**
     * Owned copy of the list last passed to setBannerList; null entries are kept here and skipped
     * in buildPages.
     */
    private final List<CustomHomeBannerResp> bannerList;
    /**
     * Also supplies the status bar height to presenters, which get 0 while it is unset.
     */
    private BaseActivity hostActivity; // 用于跳转链接
    private BannerPagerAdapter pagerAdapter;
    private BannerChangeListener changeListener;
    /**
     * Set by any touch event until touchResumeTask clears it; while set, autoScrollTask returns
     * without reposting, which ends the scroll chain.
     */
    private boolean userTouching;
    /**
     * Guards startAutoScroll and stopAutoScroll so one start posts the scroll task once.
     */
    private boolean autoScrolling;
    /**
     * True only when more than one non-null banner was built, which is also exactly when padding
     * pages exist.
     */
    private boolean looping;
    /**
     * Pixel size computed in setCardData and passed to each presenter.
     */
    private float bannerWidth;

    private final long intervalMillis = 4000;
    /**
     * Adapter index of the shown page; when looping, 1 is the first real banner and realCount + 1
     * is the copy of it at the end.
     */
    private int currentPosition = 1;
    private String indicatorColor;

    /**
     * Static, so every instance of this view shares it. stopAutoScroll removes only this
     * instance's tasks from it, and the tasks still check for null.
     */
    private static Handler autoScrollHandler = new Handler();
    /**
     * Each run moves one page and reposts itself, so one post keeps the carousel turning until a
     * touch or a non-looping list makes it return.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrollHandler == null || userTouching || !looping) {
                return;
            }
            // Cycles through 1..realCount+1: with realCount 3, 1 goes to 2, 2 to 3, 3 to 4 (the
            // copy of banner 1), and 4 or a stray 0 goes to 1.
            currentPosition = currentPosition % (realCount + 1) + 1;
            // A result of 1 means the pager is on a padding page, so it jumps to the real first
            // page without animation and runs again at once to scroll on to 2 instead of waiting
            // another interval.
            if (currentPosition == 1) {
                if (getBinding() != null) {
                    getBinding().bannerPager.setCurrentItem(currentPosition, false);
                }
                autoScrollHandler.post(this);
            } else {
                if (getBinding() != null) {
                    getBinding().bannerPager.setCurrentItem(currentPosition, true);
                }
                autoScrollHandler.postDelayed(this, intervalMillis);
            }
        }
    };
    /**
     * uptimeMillis of the latest touch event, read by touchResumeTask.
     */
    private long lastTouchTime;
    /**
     * Number of real banners, padding copies excluded.
     */
    private int realCount;
    /**
     * Posted 4000 ms after each touch event to clear userTouching and restart autoScrollTask.
     */
    private final Runnable touchResumeTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrollHandler == null) {
                return;
            }
            // Resumes once at least 4000 ms have passed since the last touch event. Each touch
            // reposts this task 4000 ms ahead and removes the earlier one, so only the task from
            // the last touch runs.
            long interval = SystemClock.uptimeMillis() - lastTouchTime - 4000;
            if (interval >= 0) {
                userTouching = false;
                autoScrollHandler.post(autoScrollTask);
            }
        }
    };

    public CHomeBannerView(@NonNull Context context) {
        this(context, null);
    }

    public CHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bannerList = new ArrayList<>();
        initView();
    }

    /**
     * Expects the TabLayout to already hold one tab per adapter page, as setupWithViewPager in
     * initView provides, so pageCount includes both padding pages. Real tabs get an inflated
     * indicator view; the end tabs get none and show nothing.
     */
    private void setupTabs(final TabLayout tabLayout, PagerAdapter adapter) {
        final int pageCount = adapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            ViewCustomHomeBannerTabBinding tabBinding = ViewCustomHomeBannerTabBinding.inflate(
                    LayoutInflater.from(context), null, false);
            TabIndicatorHolder holder = new TabIndicatorHolder(context, tabBinding.getRoot());
            holder.setIndicatorState(indicatorColor, false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab ends the method before the selection listener below is added.
            if (tab == null) {
                return;
            }
            if (i == 0 || i == pageCount - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(tabBinding.getRoot());
            }
            // Index 1 matches the pager's start page when looping, so that tab starts lit.
            if (i == 1) {
                tab.select();
                holder.setIndicatorState(indicatorColor, true);
            }
        }
        // Added again on every call; recolors indicators as the selection changes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Padding tabs have no custom view, so selecting one lights the real tab it
                // copies: with 5 pages, tab 4 lights tab 1 and tab 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == pageCount - 1) {
                    final TabLayout.Tab tab1 = tabLayout.getTabAt(1);
                    customView = tab1 != null ? tab1.getCustomView() : null;
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    final TabLayout.Tab tab1 = tabLayout.getTabAt(pageCount - 2);
                    customView = tab1 != null ? tab1.getCustomView() : null;
                }
                if (customView != null) {
                    TabIndicatorHolder holder = new TabIndicatorHolder(context, customView);
                    holder.setIndicatorState(indicatorColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Padding tabs have null custom views and are skipped.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabIndicatorHolder holder = new TabIndicatorHolder(context, customView);
                    holder.setIndicatorState(indicatorColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Each page comes from a CustomHomeBannerPresenter built with cardResp, bannerWidth and the
     * status bar height, so those must be set before this runs. A null or empty list returns with
     * nothing changed.
     */
    private void buildPages(List<CustomHomeBannerResp> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        List<View> pages = new ArrayList<>();
        List<View> contentPages = new ArrayList<>();
        List<CustomHomeBannerResp> shownBanners = new ArrayList<>();

        for (int index = 0; index < bannerList.size(); index++) {
            CustomHomeBannerResp banner = bannerList.get(index);
            if (banner != null) {
                CustomHomeBannerPresenter presenter = new CustomHomeBannerPresenter(
                        context,
                        banner,
                        cardResp,
                        bannerWidth,
                        hostActivity == null ? 0 : hostActivity.getStatusBarHeight());
                // Only real pages get the click handler; the padding copies built below have none.
                presenter.setClickListener((link) -> onBannerClick(banner, link));
                View itemView = presenter.createView();
                contentPages.add(itemView);
                shownBanners.add(banner);
            }
        }
        // Counts only non-null banners, and the page math elsewhere relies on it. Padding copies
        // are built from the first and last non-null banners.
        realCount = contentPages.size();
        // Reports the start page as banner 1; nothing is reported when every banner was null.
        if (changeListener != null) {
            if (realCount >= 1) {
                changeListener.onBannerChanged(1, realCount);
            }
        }

        looping = realCount > 1;
        // With banners A, B, C the pages become C, A, B, C, A, so index 1 is A and index 4 is the
        // copy of A.
        if (looping) {
            // 首尾各补一页，用于无限循环
            CustomHomeBannerPresenter firstPresenter =
                    new CustomHomeBannerPresenter(
                            context,
                            shownBanners.get(0),
                            cardResp,
                            bannerWidth,
                            hostActivity == null ? 0 : hostActivity.getStatusBarHeight());
            View firstView = firstPresenter.createView();

            CustomHomeBannerPresenter lastPresenter =
                    new CustomHomeBannerPresenter(
                            context,
                            shownBanners.get(shownBanners.size() - 1),
                            cardResp,
                            bannerWidth,
                            hostActivity == null ? 0 : hostActivity.getStatusBarHeight());
            View lastView = lastPresenter.createView();

            pages.add(lastView);
            pages.addAll(contentPages);
            pages.add(firstView);
        } else {
            pages.addAll(contentPages);
        }

        // A fresh adapter per build; setBannerList builds the tabs from it afterwards.
        pagerAdapter = new BannerPagerAdapter();
        if (getBinding() != null) {
            getBinding().bannerPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setViews(pages);

        if (getBinding() != null) {
            // currentPosition is 1 on first use; ViewPager clamps it to the last page, so a single
            // banner shows at index 0.
            getBinding().bannerPager.setCurrentItem(currentPosition);
        }
        // Autoscroll starts only for two or more real banners; startAutoScroll ignores the call
        // while already running.
        if (looping) {
            startAutoScroll();
        }
    }


    /**
     * Values are pixels: h is the indicator row's bottom margin, st the pager's left and right
     * margin, sp the gap between pages. A scale of 1 installs no transformer, so any earlier one
     * stays. The color is stored for setupTabs, so this must run before setBannerList.
     */
    private void applyBannerLayout(float h, float st, float sp, float scale, boolean showIndicator, String indicatorColor) {
        this.indicatorColor = indicatorColor;
        if (getBinding() != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().tabLayout.getLayoutParams();
            params.bottomMargin = (int) h;
            getBinding().tabLayout.setLayoutParams(params);

            ViewGroup.MarginLayoutParams bannerPagerParams = (ViewGroup.MarginLayoutParams) getBinding().bannerPager.getLayoutParams();
            bannerPagerParams.rightMargin = bannerPagerParams.leftMargin = (int) st;
            getBinding().bannerPager.setLayoutParams(bannerPagerParams);

            getBinding().bannerPager.setPageMargin((int) sp);
            if (scale != 1) {
                getBinding().bannerPager.setPageTransformer(true, new ScalePageTransformer(scale));
            }
            getBinding().tabLayout.setVisibility(showIndicator ? VISIBLE : GONE);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        super.initView();

        // Sets up the pager once, keeping three offscreen pages on each side so neighbouring
        // banners stay built when side margins let them show.
        pagerAdapter = new BannerPagerAdapter();
        getBinding().bannerPager.setAdapter(pagerAdapter);
        getBinding().bannerPager.setOffscreenPageLimit(3);
        getBinding().bannerPager.setScrollDuration(600);
        getBinding().bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CHomeBannerView.this.currentPosition = position;
                if (CHomeBannerView.this.currentPosition == realCount + 1) {
                    if (changeListener != null) {
                        if (1 <= realCount) {
                            changeListener.onBannerChanged(1, realCount);
                        }
                    }
                } else if (CHomeBannerView.this.currentPosition == 0) {
                    if (changeListener != null) {
                        changeListener.onBannerChanged(realCount, realCount);
                    }
                } else {
                    if (changeListener != null) {
                        if (CHomeBannerView.this.currentPosition <= realCount) {
                            changeListener.onBannerChanged(CHomeBannerView.this.currentPosition, realCount);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when settled or when a new drag starts, so a padding page is swapped
                // for its identical twin before the user drags past it: with realCount 3, index 4
                // becomes 1 and index 0 becomes 3.
                if (state != ViewPager.SCROLL_STATE_IDLE && state != ViewPager.SCROLL_STATE_DRAGGING) {
                    return;
                }
                if (CHomeBannerView.this.currentPosition == realCount + 1) {
                    if (getBinding() != null) {
                        getBinding().bannerPager.setCurrentItem(1, false);
                    }
                } else if (CHomeBannerView.this.currentPosition == 0) {
                    if (getBinding() != null) {
                        getBinding().bannerPager.setCurrentItem(realCount, false);
                    }
                }
            }
        });
        getBinding().bannerPager.setOnTouchListener((view, event) -> onBannerTouch(view, event));
        // Tabs follow pages from here on; setupTabs relies on the tabs this creates.
        getBinding().tabLayout.setupWithViewPager(getBinding().bannerPager);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected ViewCustomHomeBannerBinding createBinding() {
        return ViewCustomHomeBannerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void refreshText(TextSiteConfigResp textConfig) {

    }

    public void setOnBannerChangeListener(BannerChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Needed for link navigation, preview hints and the status bar height, so set it before
     * setCardData builds presenters.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        hostActivity = possessActivity;
    }

    /**
     * Runs for every event, down, move or up, so each one removes the pending touchResumeTask and
     * posts a new one, pushing the 4000 ms wait back. Returns false so the pager still handles the
     * event.
     */
    private boolean onBannerTouch(View v, MotionEvent ev) {
        // 拖动中取消自动轮播
        userTouching = true;
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(touchResumeTask);
        }
        lastTouchTime = SystemClock.uptimeMillis();
        // 拖动结束后发送自动定时任务
        if (autoScrollHandler != null) {
            autoScrollHandler.postDelayed(touchResumeTask, 4000);
        }
        return false;
    }

    /**
     * Does nothing without a host activity; in home preview mode it shows a hint instead of
     * navigating. Navigation uses the banner's own link fields.
     */
    private void onBannerClick(CustomHomeBannerResp banner, String link) {
        if (hostActivity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                hostActivity.showPreviewHint();
                return;
            }
            HomeLinkRouter.openHomeLink(hostActivity, banner.getLinkInfo(), banner.getLink());
        }
    }

    /**
     * Null or empty input hides the banner and leaves earlier pages in place. Tabs are cleared
     * before buildPages and set up after it, since setupTabs reads the new adapter's page count.
     */
    public void setBannerList(List<CustomHomeBannerResp> bannerList) {
        if (getBinding() == null) {
            return;
        }
        if (bannerList == null || bannerList.isEmpty()) {
            getBinding().bannerLayout.setVisibility(GONE);
            return;
        }
        getBinding().bannerLayout.setVisibility(VISIBLE);

        this.bannerList.clear();
        this.bannerList.addAll(bannerList);

        getBinding().tabLayout.removeAllTabs();
        buildPages(this.bannerList);
        // Counts the list as given, null entries included.
        if (bannerList.size() <= 1) {
            getBinding().tabLayout.setVisibility(GONE);
        } else {
            getBinding().tabLayout.setVisibility(VISIBLE);
            setupTabs(getBinding().tabLayout, pagerAdapter);
            TabLayoutUtil.setTabMargin(context, getBinding().tabLayout, 8);
        }
    }

    /**
     * Applies the per-type layout, computes bannerWidth, then builds the banners; cardResp is
     * stored first because buildPages passes it to every presenter. A null card hides the banner.
     */
    public void setCardData(CustomHomeBannerCardResp cardResp, CustomHomePageInfoResp page) {
        if (getBinding() == null) {
            return;
        }
        if (cardResp == null) {
            getBinding().bannerLayout.setVisibility(GONE);
            return;
        }
        this.cardResp = cardResp;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().bannerLayout.getLayoutParams();
        int type = cardResp.getType();
        boolean showShadow = cardResp.isShowShadow();
        float st = 0;
        // Type 4 keeps its existing top margin. With a shadow the top margin shrinks by 4dp but
        // not below 0: 10 gives 6, 2 gives 0.
        if (type != 4) {
            params.topMargin = DensityUtil.dp2px(context, showShadow ? Math.max(0, cardResp.getMarginTop() - 4) : cardResp.getMarginTop());
        }
        getBinding().bannerLayout.setLayoutParams(params);
        switch (type) {
            // No side margins or page gap; the indicator sits cornerRadius + 8dp up, or + 16dp
            // with a shadow, so radius 12 gives 20dp or 28dp.
            case 4: {
                float cornerRadius = cardResp.getCornerRadius();
                st = 0;
                float h = DensityUtil.dp2px(context, showShadow ? cornerRadius + 16 : cornerRadius + 8);
                applyBannerLayout(h, 0,
                        0, 1f, true, cardResp.getIndicatorColor());
                break;
            }
            // 15dp sides, or 7dp with a shadow, and a 6dp page gap.
            case 3: {
                st = 15;
                applyBannerLayout(DensityUtil.dp2px(context, showShadow ? 16 : 8), DensityUtil.dp2px(context, 15 - (showShadow ? 8 : 0)),
                        DensityUtil.dp2px(context, 6), 1f, true, cardResp.getIndicatorColor());
                break;
            }
            // 22.5dp sides, or 14.5dp with a shadow, an 8dp gap, and pages scaled by 0.8947.
            case 2: {
                st = 22.5f;
                applyBannerLayout(DensityUtil.dp2px(context, showShadow ? 16 : 8), DensityUtil.dp2px(context, 22.5f - (showShadow ? 8 : 0)),
                        DensityUtil.dp2px(context, 8), 0.8947f, true, cardResp.getIndicatorColor());
                break;
            }
            // Type 1 and any unknown type: the page gap equals the side margin, 15dp or 7dp with a
            // shadow.
            default:
            case 1: {
                st = 15;
                applyBannerLayout(DensityUtil.dp2px(context, showShadow ? 16 : 8),
                        DensityUtil.dp2px(context, 15 - (showShadow ? 8 : 0)), DensityUtil.dp2px(context, 15 - (showShadow ? 8 : 0)), 1f, true, cardResp.getIndicatorColor());
                break;
            }
        }
        // 按设计稿宽度 750 换算轮播图宽度
        float zm = (750 - (2 * st * 2)) / (cardResp.getBannerHeight() * 2);
        // Screen width between the margins divided by zm: with windowWidth 1080 and 3 px per dp,
        // (1080 - 90) / 2.3 ≈ 430 px. Must be set before setBannerList builds presenters.
        bannerWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, st) * 2) / zm;
        this.setBannerList(cardResp.getBannerList());
    }


    /**
     * Wraps one tab's indicator image and paints it lit or dim; callers make a new holder each
     * time, so it keeps no state.
     */
    static class TabIndicatorHolder {
        private final ImageView indicatorView;
        private final Context context;

        TabIndicatorHolder(@NonNull Context context, @NonNull View view) {
            this.context = context;
            indicatorView = view.findViewById(IdRes.tab_indicator);
        }

        public void setIndicatorState(String indicatorColor, boolean selected) {
            if (selected) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // The unlit state is white at 40% alpha.
                indicatorView.setImageDrawable(DrawableUtil.createShape(context, Color.parseColor(indicatorColor), 0, 0, 4));
            } else {
                indicatorView.setImageDrawable(DrawableUtil.createShape(context, DrawableUtil.applyAlpha(0.4f, "#ffffff"), 0, 0, 4));
            }
        }
    }


    /**
     * Empty; this view is not set as the pager's transformer here, since scaling comes from
     * applyBannerLayout.
     */
    @Override
    public void transformPage(@NonNull View view, float position) {

    }

    /**
     * The first move comes one interval after the call; userTouching is cleared so an old touch
     * flag does not stop the task.
     */
    public void startAutoScroll() {
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        userTouching = false;
        if (autoScrollHandler == null) {
            autoScrollHandler = new Handler();
        }
        autoScrollHandler.postDelayed(autoScrollTask, intervalMillis);
    }

    public void stopAutoScroll() {
        if (!autoScrolling) {
            return;
        }
        autoScrolling = false;
        if (autoScrollHandler != null) {
            // Clears this instance's autoScrollTask and touchResumeTask, leaving other instances'
            // tasks on the shared handler.
            autoScrollHandler.removeCallbacks(autoScrollTask);
            autoScrollHandler.removeCallbacks(touchResumeTask);
        }
    }


}
