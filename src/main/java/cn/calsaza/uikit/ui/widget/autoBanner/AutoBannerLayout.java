/*
 * Drives a ViewPager whose BannerAdapter serves page views that setBanners builds ahead of time,
 * one per banner, in the pages list. A main-thread Handler posts turnPage, which advances one page
 * and reposts itself while the playing flag holds. Touches pause and re-arm the timer, and
 * detaching removes the pending post while playing stays set so attaching again restarts it. Each
 * setBanners rebuilds the indicator dots, and page selection recolors them.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.db.RealmManager;
import cn.calsaza.uikit.model.Banner;
import entity.HomeFeedEntity;

/**
 * Banner carousel: one page per banner, turned every few seconds while playing, with a row of
 * dots showing the current page. A tap on a banner hands its link to the listener.
 */
public class AutoBannerLayout extends FrameLayout {

    /**
     * Milliseconds between turns; it is also the wait after start and after a touch is released.
     */
    private static final long PLAY_INTERVAL = 4000L;

    protected final ViewPager pager;
    private final LinearLayout indicator;
    private final List<Banner> banners = new ArrayList<>();
    /**
     * Index i holds the view for banners at index i; the adapter reads only this list.
     */
    private final List<View> pages = new ArrayList<>();
    /**
     * Bound to the main looper, so turnPage runs on the UI thread where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnClickBannerListener clickListener;
    private OnBannerChangeListener changeListener;
    /**
     * Kept across detach so onAttachedToWindow knows whether to resume.
     */
    private boolean playing;
    /** Corner radius of the banner images, in dp. */
    protected float cornerRadius;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            // Returning without reposting ends the loop; with fewer than 2 pages there is nothing
            // to turn.
            if (!playing || count < 2) {
                return;
            }
            int next = (pager.getCurrentItem() + 1) % count;
            // With 3 pages and page 2 shown, next is 0; the jump back to 0 is not animated, so it
            // does not scroll across every page.
            pager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    public AutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public AutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(new BannerAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(6);
        addView(indicator, indicatorParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                if (changeListener != null) {
                    // Reported counted from 1: the second of three banners gives (2, 3).
                    changeListener.onBannerChanged(position + 1, banners.size());
                }
            }
        });
    }

    public void setOnClickBannerListener(OnClickBannerListener listener) {
        this.clickListener = listener;
    }

    public void setOnBannerChangeListener(OnBannerChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Shows the banners (none for null) from the first one.
     */
    public void setBanners(List<Banner> list) {
        banners.clear();
        if (list != null) {
            // addAll copies the elements into the own list, so later changes to the caller's list
            // do not change the pages shown.
            banners.addAll(list);
        }
        pages.clear();
        for (Banner banner : banners) {
            BannerItemView item = new BannerItemView(getContext(), banner, cornerRadius);
            // Each page is built with the current cornerRadius, and its taps go to onBannerClick.
            item.setClickListener(this::onBannerClick);
            pages.add(item.createView());
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            // getItemPosition returns POSITION_NONE for views no longer in pages, so the pager
            // drops the old pages here.
            adapter.notifyDataSetChanged();
        }
        pager.setCurrentItem(0, false);
        buildIndicator();
        // Restarts the timer so the new first page gets a full interval before turning.
        if (playing) {
            startAutoPlay();
        }
    }

    /**
     * Shows the banners and starts turning them when autoPlay is set.
     */
    public void setBanners(List<Banner> list, boolean autoPlay) {
        setBanners(list);
        // false leaves the current playing state as it is.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void setBannerList(List<Banner> list, boolean autoPlay) {
        setBanners(list, autoPlay);
    }

    /**
     * Shows the banners and keeps them as the cached home banners shown on the next start.
     */
    public void setBannersAndSave(List<Banner> list, boolean autoPlay) {
        setBanners(list, autoPlay);
        // A snapshot, so the async transaction iterates a list that later setBanners calls do not
        // change.
        final List<Banner> saved = new ArrayList<>(banners);
        RealmManager.getRealm().executeTransactionAsync(realm -> {
            // All stored HomeFeedEntity rows are deleted first, so the saved set replaces the
            // previous one instead of adding to it.
            realm.where(HomeFeedEntity.class).findAll().deleteAllFromRealm();
            for (Banner banner : saved) {
                realm.copyToRealm(new HomeFeedEntity(banner.getBannerUrl(), banner.getLink(),
                        banner.isShowAdvTag(), banner.getAdvTagPosition()));
            }
        });
    }

    public List<Banner> getBanners() {
        // Returns the internal list itself; changing it does not rebuild pages.
        return banners;
    }

    public void startAutoPlay() {
        playing = true;
        // Removing before posting keeps repeated calls from running two loops at once.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        // With playing false, a turnPage that is already queued returns without reposting.
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    /**
     * Alias methods: start and resume start the play, stop and pause stop it. Pause keeps no
     * separate state, so resume behaves exactly like start.
     */
    public void startAutoScroll() {
        startAutoPlay();
    }

    public void stopAutoScroll() {
        stopAutoPlay();
    }

    public void pauseAutoScroll() {
        stopAutoPlay();
    }

    public void resumeAutoScroll() {
        startAutoPlay();
    }

    /** Called with the link of a tapped banner. */
    protected void onBannerClick(String link) {
        if (clickListener != null) {
            clickListener.onBannerClick(link);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding a banner pauses the turning; letting go resumes it.
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pressing cancels the pending turn, and releasing or cancelling posts a fresh
                // full interval; super is still called so the pager receives every touch.
                handler.removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turnPage);
                handler.postDelayed(turnPage, PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending turn is removed, but playing stays set for onAttachedToWindow.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startAutoPlay();
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Zero or one page shows no dots.
        if (pages.size() < 2) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            // 6 dp dots with 3 dp margins on each side, so dot centers are 12 dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // Colors the dots for the page just reset to, because onPageSelected may not fire for it.
        updateIndicator(pager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    protected int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            // Page views are reused across adapter calls, and a view can have only one parent, so
            // it is detached from any earlier parent before being added.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = pages.indexOf(object);
            // A view still in pages keeps its index; any other view gets POSITION_NONE, so the
            // pager destroys it after notifyDataSetChanged.
            return index >= 0 ? index : POSITION_NONE;
        }
    }

    /**
     * Told the link of a tapped banner.
     */
    public interface OnClickBannerListener {
        void onBannerClick(String link);
    }

    /**
     * Told the page shown, counted from 1, and the number of banners.
     */
    public interface OnBannerChangeListener {
        void onBannerChanged(int current, int count);
    }
}
