/*
 * Shows banners in a pager that loops by padding the real banners with a copy of the last one
 * before the first and a copy of the first one after the last, so the real banners sit on pages 1
 * to n. An auto-scroll task on a handler advances one page every two seconds. Once scrolling
 * settles, the page listener jumps from a copy page to its real twin without animation. A touch on
 * the pager pauses the chain, and resumeTask restarts it two seconds after the last touch.
 * startAutoScroll and stopAutoScroll create and null the handler that each task checks first, and
 * each selected real page shifts the cursor view in proportion to its place.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import ui.home.section.BannerView;

import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SFCAutoBannerLayout extends FrameLayout {

    private ScrollViewPager viewPager;
    private BannerPagerAdapter pagerAdapter;
    private View cursorView;//游标指示视图
    private ViewGroup indicatorGroup;//指示器容器

    /**
     * Cursor geometry in pixels. cursorMargin is the cursor's shift on the last real page, and
     * cursorBase replaces a zero travel to keep the division defined. cursorTravel and
     * cursorOffset are recomputed on every real-page selection.
     */
    private int cursorMargin;
    private int cursorBase;
    private int cursorTravel;
    private int cursorOffset;

    /**
     * 页面宽度
     */
    private int pageWidth;

    /**
     * 最后触摸的时间
     */
    private long lastTouchTime;

    //自动轮播
    private Handler autoScrollHandler = new Handler();

    /**
     * banner数量
     */
    private int bannerCount;
    /**
     * banner列表
     */
    private final List<Banner> banners;

    /**
     * 自动滚动间隔
     */
    private final long autoScrollDelay = 2000;

    /**
     * 当前页面
     */
    private int currentPage = 1;

    /**
     * 能否自动轮播
     */
    private boolean canAutoScroll = false;
    /**
     * 是否在触摸中
     */
    private boolean userTouching = false;

    /**
     * 自动滚动任务
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // After stopAutoScroll has nulled the handler, the task ends here instead of posting
            // itself again.
            if (autoScrollHandler == null) {
                return;
            }
            //当前处于触摸中
            if (userTouching) {
                // Returning without posting again ends the chain, and resumeTask starts a new one
                // once touching stops.
                return;
            }
            //不能自动滚动
            if (!canAutoScroll) {
                return;
            }
            // Steps through pages 1 to n+1 and wraps. With 3 banners the page goes 1, 2, 3, then 4
            // (the copy of the first), and from 4 it becomes 4 % 4 + 1 = 1.
            currentPage = currentPage % (bannerCount + 1) + 1;
            // Landing on page 1 is a jump back from the copy, so it is made without animation, and
            // the next step is posted at once rather than after the delay.
            if (currentPage == 1) {
                viewPager.setCurrentItem(currentPage, false);
                autoScrollHandler.post(this);
            } else {
                viewPager.setCurrentItem(currentPage, true);
                autoScrollHandler.postDelayed(this, autoScrollDelay);
            }
        }
    };

    /**
     * 上下文
     */
    private final Context hostContext;

    public SFCAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public SFCAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.banners = new ArrayList<>();
        this.hostContext = context;
        this.cursorMargin = DensityUtil.dp2px(context, 10);
        this.cursorBase = DensityUtil.dp2px(context, 10);
        this.pageWidth = BaseActivity.windowWidth;
        initViews();
    }

    /**
     * 触摸结束后恢复自动轮播
     */
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrollHandler == null) {
                return;
            }
            // onTouch posts this task two seconds after each touch, so it normally runs with a
            // delay near 0. A run that comes early, or more than a second late, leaves auto-scroll
            // paused.
            long delay = (System.currentTimeMillis() - lastTouchTime) - autoScrollDelay;
            if (delay < 1000 && delay >= 0) {
                userTouching = false;
                autoScrollHandler.post(autoScrollTask);
            }
        }
    };


    private void initViews() {
        // Inflating with this view as the root attaches the layout to this FrameLayout, and the
        // children are then found from it.
        View rootView = LayoutInflater.from(hostContext).inflate(LayoutRes2.layout_sfc_auto_banner, this);
        cursorView = rootView.findViewById(IdRes.banner_cursor);
        indicatorGroup = rootView.findViewById(IdRes.banner_indicator);
        viewPager = rootView.findViewById(IdRes.banner_pager);
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(400);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Both the idle state and the start of a drag check for a copy page, so the user
                // never rests on one or drags from one. Page n+1 becomes page 1 and page 0 becomes
                // page n, both without animation.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (currentPage == bannerCount + 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (currentPage == 0) {
                            viewPager.setCurrentItem(bannerCount, false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Stores every position, copy pages included, so the state listener and the
                // auto-scroll task both see where the pager is.
                currentPage = position;
                if (position == 0 || position == pagerAdapter.getCount() - 1) {
                    return;
                }

                // With count = n + 2 pages, the travel is (n - 1) page widths and the offset is
                // (position - 1) widths, so the shift runs from 0 on page 1 to cursorMargin on
                // page n. For example, 3 banners, 1080 px pages and a 30 px margin put page 2 at
                // 30 * 1080 / 2160 = 15 px.
                cursorTravel = (pagerAdapter.getCount() - 3) * pageWidth;
                cursorOffset = (position - 1) * pageWidth;

                // A zero travel is replaced by cursorBase, so the division below cannot divide by
                // zero.
                cursorTravel = cursorTravel == 0 ? cursorBase : cursorTravel;
                int left = cursorMargin * cursorOffset / cursorTravel;
                cursorView.setTranslationX(left);
            }
        });
        viewPager.setOnTouchListener(this::onTouch);
    }

    /**
     * Returns false so the pager still handles the touch. Each event marks the user as touching
     * and pushes resumeTask back to two seconds after this event.
     */
    private boolean onTouch(View view, MotionEvent motionEvent) {
        if (autoScrollHandler == null) {
            return false;
        }
        userTouching = true;
        autoScrollHandler.removeCallbacks(resumeTask);
        lastTouchTime = System.currentTimeMillis();
        autoScrollHandler.postDelayed(resumeTask, autoScrollDelay);
        return false;
    }

    public interface OnBannerClickListener {
        void onBannerClick(String url);
    }

    private OnBannerClickListener clickListener;

    public void setOnClickBannerListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    /**
     * Builds one view per banner. For two or more banners it wraps them as [copy of last,
     * banners..., copy of first]; a single banner gets no copies, no indicator and no auto-scroll.
     * A view can have only one parent, so the copies are built from new BannerView instances.
     */
    private void bindBanners(List<Banner> bannerList) {
        List<View> views = new ArrayList<>();
        List<View> bannerViews = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            BannerView bannerView = new BannerView(hostContext, bannerList.get(i), 0);
            bannerView.setClickListener(this::onBannerClick);
            bannerViews.add(bannerView.createView());
        }
        bannerCount = bannerViews.size();
        if (bannerCount <= 1) {
            canAutoScroll = false;
            indicatorGroup.setVisibility(GONE);
            views.addAll(bannerViews);
        } else {
            indicatorGroup.setVisibility(VISIBLE);//显示
            canAutoScroll = true;
            BannerView bannerView = new BannerView(hostContext, bannerList.get(0), 0);
            bannerView.setClickListener(this::onFirstBannerClick);

            BannerView bannerView2 = new BannerView(hostContext, bannerList.get(bannerList.size() - 1), 0);
            bannerView2.setClickListener(this::onLastBannerClick);
            views.add(bannerView2.createView());
            views.addAll(bannerViews);
            views.add(bannerView.createView());
        }

        //重新设置
        pagerAdapter = null;
        pagerAdapter = new BannerPagerAdapter();

        // The pager gets a new adapter on each bind and is then moved to currentPage, which starts
        // at 1, the first real banner.
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setViews(views);
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * 头部点击
     */
    private void onFirstBannerClick(String url) {
        // The copies of the first and last banners forward their link to the listener in the same
        // way a real page does.
        if (this.clickListener != null) {
            this.clickListener.onBannerClick(url);
        }
    }

    /**
     * 尾部点击
     */
    private void onLastBannerClick(String url) {
        if (this.clickListener != null) {
            this.clickListener.onBannerClick(url);
        }
    }

    private void onBannerClick(String link) {
        if (this.clickListener != null) {
            this.clickListener.onBannerClick(link);
        }
    }

    /**
     * 设置banner
     */
    public void setBanners(List<Banner> banners) {
        // A null or empty list hides the view and keeps the previous banners; a later non-empty
        // call does not make the view visible again.
        if (banners == null || banners.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        // Copies the banners into the list this view owns, so later changes to the caller's list
        // do not reach it.
        this.banners.clear();
        this.banners.addAll(banners);
        bindBanners(this.banners);
    }

    public void startAutoScroll() {
        // Stops any existing chain first so only one runs. The handler belongs to this instance,
        // and it needs a Looper on the calling thread.
        stopAutoScroll();
        autoScrollHandler = new Handler();
        // The first step waits the full interval, so the first banner stays on screen for two
        // seconds.
        autoScrollHandler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            // Removing all callbacks drops both the pending auto-scroll step and any pending
            // resumeTask. Nulling the handler then stops onTouch and both tasks from posting
            // anything until startAutoScroll runs again.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        autoScrollHandler = null;
    }

}
