/*
 * Shows a horizontally paged banner strip that can advance itself every two seconds. setBanners
 * copies the data and populateBanners builds one page per banner; with two or more banners it also
 * adds a copy of the last banner in front and a copy of the first at the end, and the page-change
 * listener jumps silently across those copies so the strip wraps around. autoPlayRunnable moves
 * currentPosition forward and reposts itself on the shared handler. Touches pause it through
 * userTouching and resumeRunnable, and the attach and detach callbacks re-arm or cancel the
 * pending posts.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import cn.calsaza.uikit.ui.widget.autoBanner.BannerItemView;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

/**
 * 自动滚动Banner轮播图
 */
public class NewsAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer {
    private ScrollViewPager viewPager;
    private BannerPagerAdapter adapter;
    /**
     * banner数量
     */
    private int bannerCount;
    /**
     * One static Handler serves every instance. removeCallbacks is keyed on each instance's own
     * runnables, so one banner never cancels another's posts.
     */
    private static final Handler handler = new Handler();
    /**
     * 自动播放间隔时间,单位为毫秒
     */
    private final long autoPlayInterval = 2000;
    /**
     * 当前是第几个item,index从1开始计算
     */
    private int currentPosition = 1;
    /**
     * 是否循环,当bannerCount>1为循环动画,否则为单个图片无动画效果
     */
    private boolean loop = false;
    /**
     * 最后一次触摸时间
     */
    private long lastTouchTime;
    /**
     * 用户是否正在触摸轮播图
     */
    private boolean userTouching = false;
    /**
     * 是否已启动自动轮播
     */
    private boolean autoPlayStarted = false;

    private final List<Banner> banners = new ArrayList<>();

    private OnBannerClickListener clickListener;
    private final Context context;

    public NewsAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public NewsAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ScrollViewPager) View.inflate(context, LayoutIds.NEWS_AUTO_BANNER, this)
                .findViewById(ViewIds.BANNER_PAGER);
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(context, 14F);
        layoutParams.rightMargin = DensityUtil.dp2px(context, 14F);
        viewPager.setLayoutParams(layoutParams);
        viewPager.setPageMargin(DensityUtil.dp2px(context, 5F));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, this);
        viewPager.setScrollDuration(600);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This tracks both swipes and programmatic moves, so the wrap check below and
                // autoPlayRunnable start from the page actually shown.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Snapping while idle, or as a drag begins, keeps the user off the copy pages.
                // With 3 banners the pages are 0..4: landing on 4 (the copy of the first) jumps to
                // 1, and landing on 0 (the copy of the last) jumps to 3. Both jumps are made
                // without animation.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPosition == bannerCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        viewPager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });
        // The listener returns false, so the pager still gets every touch for swiping and clicks.
        viewPager.setOnTouchListener(this::onBannerTouch);
    }

    /**
     * 触摸轮播图时暂停自动轮播,最后一次触摸2s后恢复自动轮播
     */
    private boolean onBannerTouch(View view, MotionEvent event) {
        if (handler == null) {
            return false;
        }
        userTouching = true;
        // Replacing the pending resume means only the last touch in a burst counts. While
        // userTouching is set, autoPlayRunnable stops rescheduling itself.
        handler.removeCallbacks(resumeRunnable);
        lastTouchTime = System.currentTimeMillis();
        handler.postDelayed(resumeRunnable, autoPlayInterval);
        return false;
    }

    /**
     * 中间Banner点击回调
     */
    private void onBannerClick(String destination) {
        if (clickListener != null) {
            clickListener.onBannerClick(destination);
        }
    }

    /**
     * 第一个Banner（最后一个）点击回调，整个View只有当图片大于一张时才会走这里
     * 实现原理是:第一个页面Banner为N,中间为全部N张Banner,最后一个页面为1,从最后向第1向滑动无限循环
     */
    private void onFirstBannerClick(String destination) {
        if (clickListener != null) {
            clickListener.onBannerClick(destination);
        }
    }

    /**
     * 最后一个Banner回调，整个View只有当图片大于一张时才会走这里
     */
    private void onLastBannerClick(String destination) {
        if (clickListener != null) {
            clickListener.onBannerClick(destination);
        }
    }

    /**
     * bannerCount keeps the real count, so 3 banners give 5 pages with the copies at 0 and 4. A
     * single banner gives one page with no copies and looping off.
     */
    private void populateBanners(List<Banner> data) {

        List<View> rawList = new ArrayList<>();
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            BannerItemView item = new BannerItemView(context, data.get(i), 0);
            item.setClickListener(this::onBannerClick);
            viewList.add(item.createView());
        }

        // Banner个数
        bannerCount = viewList.size();

        // 如果只有一个banner不启动轮播动画
        if (viewList.size() <= 1) {
            loop = false;
            rawList.addAll(viewList);
        } else {
            loop = true;
            // 循环时须在前面和后面添加对应的数据,
            // 1.第一张需要将最后一张视图加进来,2.最后一张需要将第一张加进来
            BannerItemView firstView = new BannerItemView(context, data.get(0), 0);
            firstView.setClickListener(this::onFirstBannerClick);

            BannerItemView lastView = new BannerItemView(context, data.get(data.size() - 1), 0);
            lastView.setClickListener(this::onLastBannerClick);

            // 第一张放最后一张Banner
            rawList.add(lastView.createView());
            rawList.addAll(viewList);
            // 最后一张放第一张Banner
            rawList.add(firstView.createView());
        }

        // A fresh adapter drops every old page before the new views are set. The pager then
        // returns to currentPosition, which survives from the previous data and is 1 the first
        // time.
        adapter = null;
        adapter = new BannerPagerAdapter();
        // 恢复Adapter为初始状态
        viewPager.setAdapter(adapter);
        adapter.setViews(rawList);
        viewPager.setCurrentItem(currentPosition);
    }


    /**
     * 自动播放轮播图动画,当轮播图为单个不启动轮播动画
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (userTouching) {
                return;
            }
            // 如果不需要循环就不启动循环动画
            if (loop == false) {
                return;
            }
            // Cycles through 1..bannerCount+1. With 3 banners: 1→2, 2→3, 3→4, then 4→(4%4)+1=1.
            // Normally the idle listener has already snapped 4 back to 1, so the next tick goes
            // 1→2.
            currentPosition = (currentPosition % (bannerCount + 1)) + 1;
            // 当变换到最后一个循环Banner时是,position变回1不需要播放动画,直接变
            if (currentPosition == 1) {
                // A result of 1 means the pager sat on a copy page (0 or bannerCount+1). The
                // silent jump is reposted at once so the next animated step is not delayed by a
                // full interval.
                viewPager.setCurrentItem(currentPosition, false);
                // 跳回第一张后立即继续轮播
                handler.post(this);
            } else {
                viewPager.setCurrentItem(currentPosition, true);
                handler.postDelayed(this, autoPlayInterval);
            }
        }
    };
    /**
     * 距离最后一次触摸2s后恢复自动轮播
     */
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // off is how far past the two-second wait this run is. Auto play resumes only when 0 ≤
            // off < 1000, that is 2 to 3 seconds after the last touch. A run delayed beyond that
            // leaves it paused until another touch.
            long off = now - lastTouchTime - autoPlayInterval;
            if (off < 1000 && off >= 0) {
                userTouching = false;
                handler.post(autoPlayRunnable);
            }
        }
    };

    public Handler getBannerHandler() {
        return handler;
    }

    public void startAutoPlay() {
        autoPlayStarted = true;
        handler.postDelayed(autoPlayRunnable, autoPlayInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayStarted) {
            // Removing before reposting keeps a single autoPlayRunnable chain even if the post
            // from startAutoPlay is still pending.
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, autoPlayInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // userTouching is cleared here because the cancelled resumeRunnable was the only thing
        // that would reset it, and a stuck flag would block auto play after reattach.
        handler.removeCallbacks(autoPlayRunnable);
        handler.removeCallbacks(resumeRunnable);
        userTouching = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
    }


    /**
     * 设置banner 监听器
     */
    public void setOnClickBannerListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置banner数据源
     */
    public void setBanners(List<Banner> data) {
        // An empty list only hides the view; the previous pages and banners stay as they were.
        if (data.isEmpty()) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);

        this.banners.clear();
        this.banners.addAll(data);

        populateBanners(this.banners);
    }

    public interface OnBannerClickListener {
        void onBannerClick(String destination);
    }

}
