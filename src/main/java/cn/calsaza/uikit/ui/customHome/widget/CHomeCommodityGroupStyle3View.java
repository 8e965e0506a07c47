/*
 * Renders a home-page commodity group card. It has a header with a title text or image, an
 * optional "more" link and rotating subtitle labels, and below it a looping ViewPager whose pages
 * each show one row of commodities, with dot indicators in a TabLayout. bindCard must run before
 * setCommodityItems, because it stores the card and style responses and the per-row count that
 * paging, the layout pass and the "more" click read. setCommodityItems splits the list into rows
 * through bindGroups, which pads the pager with a copy of the last row in front and of the first
 * row behind so that scrolling can wrap. A main-looper handler drives the timed page advance,
 * touches pause it and resume it after the same delay, and the page listeners jump from a copy
 * page to its real twin without animation.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.HomeLinkRouter;

import res.IdRes;
import app.res2.StringRes;

import app.transform.FitTopTransformation;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import commodity.CommodityGroupStyle3Presenter;
import commodity.TextLabelView;

import strings.TabLayoutUtil;

/**
 * The public entry points are setPossessActivity, bindCard, setCommodityItems and refreshText,
 * plus the start/stop pairs for subtitle flipping and page auto-scroll.
 */
public class CHomeCommodityGroupStyle3View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle3Binding> {

    /**
     * Card response kept from bindCard; the layout pass in setCommodityItems reads its border
     * radius and bindGroups hands it to every presenter, so it must be set before items arrive.
     */
    private CustomHomeCommodityGroupCardResp cardResp;

    /**
     * Activity given to each row presenter and used by the "more" click for the preview hint and
     * for navigation; while it is null, the more click does nothing.
     */
    private BaseActivity activity;

    //每横排商品数量
    private int singleLineCount;
    /**
     * Background style copied from the style response in bindCard; values 1 to 3 show the gradient
     * mask, and 3 also removes the content inset.
     */
    private int bgStyle;

    /**
     * Milliseconds each subtitle label stays before the flipper moves to the next one.
     */
    private final int flipInterval = 2000;
    /**
     * Milliseconds between automatic page advances, and also the quiet time after the last touch
     * before auto-scroll resumes.
     */
    private final int autoScrollDelay = 4000;

    /**
     * ARGB hex strings parsed by Color.parseColor for the active and inactive indicator dots.
     */
    private final String selectedColor = "#FFFF5719";
    private final String unselectedColor = "#FFCCCCCC";

    /**
     * Adapter position of the shown page; with a copy page in front, 1 is the first real row and
     * pageCount is the last.
     */
    private int currentPage = 1;
    /**
     * Number of real row pages, not counting the two copy pages.
     */
    private int pageCount = 0;
    /**
     * Keeps startAutoScroll from posting a second loop; it is cleared by stopAutoScroll or when
     * the task finds a single page.
     */
    private boolean autoScrolling = false;
    /**
     * True only with at least two real pages; copy pages and auto-scroll exist only then.
     */
    private boolean hasMultiplePages = false;

    /**
     * Created lazily on the main looper by startAutoScroll and dropped by stopAutoScroll; both
     * runnables stop when it is null.
     */
    private WeakViewHandler handler;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Set by any pager touch; while it is true, the auto-scroll task exits without rescheduling.
     */
    private boolean userTouching = false;
    /**
     * Wall-clock time of the last pager touch, which resumeTask uses to check that it belongs to
     * the latest touch.
     */
    private long lastTouchTime = 0;

    /**
     * Advances the pager one page per run and reschedules itself, so one post keeps it looping
     * until a touch, a single page or stopAutoScroll ends it.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null || userTouching || !hasMultiplePages) {
                if (!hasMultiplePages) autoScrolling = false;
                return;
            }

            // Cycles through 1..pageCount+1: with pageCount 3, page 2 becomes 3, 3 becomes 4 (the
            // copy of the first row), and 4 becomes 4 % 4 + 1 = 1.
            currentPage = currentPage % (pageCount + 1) + 1;

            // Landing on 1 means the pager sat on the trailing copy, so it jumps back without
            // animation and reposts at once, so the next real page is animated to without an extra
            // wait.
            if (currentPage == 1) {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPage, false);
                }
                handler.post(this);
            } else {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPage, true);
                }
                // Normal step: animate to the next page, then wait the full delay before the next
                // one.
                handler.postDelayed(this, autoScrollDelay);
            }
        }
    };

    /**
     * Restarts auto-scroll after touches; each touch cancels the pending run of this task and
     * posts a new one autoScrollDelay later.
     */
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }

            long now = System.currentTimeMillis();
            // Time past the expected wake-up: with a touch at t and the run at t + 4000 + 30 ms,
            // this is 30.
            long elapsed = now - lastTouchTime - autoScrollDelay;

            // Resumes only when the task runs within one second after the delay has passed since
            // the latest touch; a later run leaves userTouching set and scrolling paused. Posting
            // the task directly advances a page at once.
            if (elapsed >= 0 && elapsed < 1000) {
                userTouching = false;
                handler.post(autoScrollTask);
            }
        }
    };

    private String titleText;

    /**
     * Handler bound to this view that is used only to post the two runnables; handleMessage
     * ignores messages.
     */
    static class WeakViewHandler extends MessageHandler<CHomeCommodityGroupStyle3View> {

        public WeakViewHandler(Looper looper, CHomeCommodityGroupStyle3View view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(CHomeCommodityGroupStyle3View view, Message msg) {

        }
    }

    /**
     * Wraps the iv_dot image of one tab's custom view and paints it as a 4 dp round dot in the
     * selected or unselected colour.
     */
    static class TabDotView {
        private final Context context;
        private final ImageView dotView;

        TabDotView(@NonNull Context context, @NonNull View view) {
            this.context = context;
            dotView = (ImageView) view.findViewById(IdRes.iv_dot);
        }

        /**
         * Builds a new drawable on each call, so a dot keeps no state of its own; the two branches
         * differ only in the colour parsed.
         */
        public void updateDot(String unselectedColor, String selectedColor, boolean selected) {
            if (selected) {
                GradientDrawable drawable = DrawableUtil.createRoundDrawable(context, Color.parseColor(selectedColor), 0.0f, 0, 2.0f);
                drawable.setSize(DensityUtil.dp2px(context, 4.0f), DensityUtil.dp2px(context, 4.0f));
                dotView.setImageDrawable(drawable);
            } else {
                GradientDrawable drawable = DrawableUtil.createRoundDrawable(context, Color.parseColor(unselectedColor), 0.0f, 0, 2.0f);
                drawable.setSize(DensityUtil.dp2px(context, 4.0f), DensityUtil.dp2px(context, 4.0f));
                dotView.setImageDrawable(drawable);
            }
        }
    }

    public CHomeCommodityGroupStyle3View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops timed flipping and removes every label so that new subtitles start from an empty
     * flipper; a null flipper is ignored.
     */
    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }

        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * Puts a dot view on every tab except the first and last, which belong to the copy pages, so
     * the indicators count only real rows. It expects the tabs created by setupWithViewPager, one
     * per adapter page, and stops at the first missing tab.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            ViewCustomHomeCommodityGroupStyle3TabBinding binding = ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(LayoutInflater.from(context), null, false);
            TabDotView dotView = new TabDotView(context, binding.getRoot());
            dotView.updateDot(unselectedColor, selectedColor, false);

            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab == null) {
                return;
            }

            // With count 5 (three rows plus two copies), tabs 0 and 4 get no custom view and tabs
            // 1 to 3 show dots.
            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(binding.getRoot());
            }

            // Tab 1 is the first real page, matching the starting value of currentPage, so its dot
            // starts highlighted.
            if (i == 1) {
                tab.select();
                dotView.updateDot(unselectedColor, selectedColor, true);
            }
        }

        // Replaces the previous listener so that repeated item updates do not stack listeners that
        // repaint dots.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // A copy page has no dot of its own. Selecting the trailing copy highlights the
                // first real row's dot (tab 1), and selecting the leading copy highlights the last
                // row's dot (tab count - 2); with count 5, position 0 maps to tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                    if (tabAt != null) {
                        customView = tabAt.getCustomView();
                    } else {
                        customView = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(count - 2);
                    if (tabAt != null) {
                        customView = tabAt.getCustomView();
                    } else {
                        customView = null;
                    }
                }

                if (customView != null) {
                    TabDotView dotView = new TabDotView(context, customView);
                    dotView.updateDot(unselectedColor, selectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Copy tabs carry no custom view, so leaving them repaints nothing.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabDotView dotView = new TabDotView(context, customView);
                    dotView.updateDot(unselectedColor, selectedColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Pauses auto-scroll on any touch and schedules a resume check autoScrollDelay after the
     * latest touch.
     */
    private boolean onPagerTouch(View view, MotionEvent event) {
        userTouching = true;

        if (handler != null) {
            handler.removeCallbacks(resumeTask);
        }

        lastTouchTime = System.currentTimeMillis();

        if (handler != null) {
            handler.postDelayed(resumeTask, autoScrollDelay);
        }

        // Returning false leaves the event to the pager, so dragging still works.
        return false;
    }

    /**
     * Opens the configured "more" link; a missing binding, a repeated fast tap or a missing
     * activity makes it do nothing.
     */
    private void onMoreClick(View view) {
        if (getBinding() == null){
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutMore)){
            return;
        }

        if (activity != null) {
            // In the DIY home preview, a hint is shown instead of navigating.
            if (AppInfoUtils.isDiyHomePreview(context)) {
                //此为diy预览页面，不进行跳转
                activity.showPreviewHint();
                return;
            }

            // style2Resp is already set whenever bindCard has made this button visible with this
            // listener.
            HomeLinkRouter.openHomeLink(activity, style2Resp.getMoreLinkInfo(), style2Resp.getMoreLink());
        }
    }

    private CustomHomeCommodityStyle2Resp style2Resp;

    private FuncPagerAdapter adapter;

    private static void onPlaceholderClick(View view) {

    }

    /**
     * Presenters of every page, copies included, so that refreshText can push new text to each;
     * cleared on every item update.
     */
    private List<CommodityGroupStyle3Presenter> groups;

    {
        groups = new ArrayList<>();
    }

    /**
     * Loads the saved site text config and applies it through refreshText; the titleText set there
     * is the fallback title that bindCard uses when the card has none.
     */
    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        refreshText(resp);
    }

    /**
     * Sets up flipper timing, the pager adapter and its link to the tabs, and the looping and
     * touch listeners; bindGroups writes to the adapter created here, so this must run first.
     */
    @Override
    public void initView() {
        super.initView();

        getBinding().viewFlipper.setAutoStart(false);
        getBinding().viewFlipper.setFlipInterval(flipInterval);

        adapter = new FuncPagerAdapter();
        getBinding().viewPager.setAdapter(adapter);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        // Keeps three pages on each side of the current one built.
        getBinding().viewPager.setOffscreenPageLimit(3);

        getBinding().viewPager.setScrollDuration(600);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tracks the position for both the auto-scroll task and the wrap check below.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles or a new drag starts, a copy page is swapped for its real
                // twin without animation: with pageCount 3, position 4 becomes 1 and position 0
                // becomes 3.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPage == pageCount + 1) {
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(1, false);
                        }
                    } else if (currentPage == 0) {
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(pageCount, false);
                        }
                    }
                }
            }
        });

        // Forwards every pager touch to onPagerTouch so auto-scroll pauses.
        getBinding().viewPager.setOnTouchListener((view, event) -> onPagerTouch(view, event));
    }

    /**
     * Applies the site text config: it updates the fallback title, rewrites the shown title only
     * for a text title that has no text of its own, and passes the config to every row presenter.
     */
    public void refreshText(TextSiteConfigResp resp) {
        // A null config falls back to the default title string resource.
        titleText = (resp == null ? context.getString(StringRes.default_title) : resp.getTextTitle());

        if (style2Resp != null && !style2Resp.isTitleImage()) {
            if (getBinding() != null) {
                getBinding().tvTitle.setText(TextUtils.isEmpty(style2Resp.getTitleText()) ? titleText : style2Resp.getTitleText());
            }
        }

        if (groups != null && !groups.isEmpty()) {
            for (CommodityGroupStyle3Presenter group : groups) {
                if (group != null) {
                    group.updateTextConfig(resp);
                }
            }
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle3Binding createBinding() {
        return ViewCustomHomeCommodityGroupStyle3Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Rebuilds pages, tabs and background for a new commodity list; bindCard must have run, since
     * paging uses singleLineCount and the layout pass reads style2Resp and cardResp.
     */
    public void setCommodityItems(final List<CustomHomeCommodityGroupItemResp> commodityInfoList) {
        groups.clear();
        if (getBinding() == null) {
            return;
        }

        // An empty or null list hides the whole container and leaves the previous pages in the
        // adapter.
        if (commodityInfoList == null || commodityInfoList.isEmpty()) {
            getBinding().layoutContainer.setVisibility(View.GONE);
            return;
        }
        getBinding().layoutContainer.setVisibility(View.VISIBLE);

        if (getBinding() != null) {
            getBinding().tabLayout.removeAllTabs();
        }

        bindGroups(commodityInfoList);

        // A list that fits one row gives a single page, so the indicator tabs are hidden; more
        // items give two or more pages, and with them the copy pages that setupTabs skips.
        if (commodityInfoList.size() <= singleLineCount) {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(View.GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(View.VISIBLE);
                setupTabs(getBinding().tabLayout, adapter);
                TabLayoutUtil.adjustTabs(context, getBinding().tabLayout, 4);
            }
        }

        // Runs once, after the next layout, when layoutContent has its measured height, to size
        // the container and the background; it removes itself first so later layouts do not resize
        // again.
        getBinding().layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getBinding() == null) {
                    return;
                }

                getBinding().layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
                // Container height is the content height plus 43 dp for the header plus the
                // content margins: with content at 300 px, density 3 (129 px) and a 15 px bottom
                // margin, this is 444 px.
                int headerHeight = getBinding().layoutContent.getHeight() + DensityUtil.dp2px(context, 43.0f) + params.topMargin + params.bottomMargin;

                ViewGroup.LayoutParams layoutParams = getBinding().layoutContainer.getLayoutParams();
                layoutParams.height = headerHeight;
                getBinding().layoutContainer.setLayoutParams(layoutParams);

                int bgStyle = style2Resp.getBgStyle();
                ViewGroup.LayoutParams layoutParams1 = getBinding().ivBg.getLayoutParams();
                // Style 4 backs the whole card; other styles cover only the top 44%, which here is
                // (int) (444 * 0.44) = 195 px.
                layoutParams1.height = (bgStyle == 4 ? headerHeight : (int) (headerHeight * 0.44f));
                getBinding().ivBg.setLayoutParams(layoutParams1);

                final float radius = cardResp.getBorderRadius();

                // A configured image is loaded top-aligned with rounded corners and any colour
                // background is cleared; otherwise a rounded colour drawable is used, white when
                // no colour is set, and any image is cleared.
                if (style2Resp.isBgImage() && !TextUtils.isEmpty(style2Resp.getBgImage())) {
                    getBinding().ivBg.setVisibility(View.VISIBLE);
                    if (ImageLoader.isContextValid(context, getBinding().ivBg)) {
                        RequestOptions options = new RequestOptions()
                                .transform(new FitTopTransformation(), new RoundedCornersTransformation(DensityUtil.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL));
                        Glide.with(context)
                                .load(style2Resp.getBgImage())
                                .apply(options)
                                .into(getBinding().ivBg);
                    }
                    getBinding().ivBg.setBackground(null);
                } else {
                    String bgColor = TextUtils.isEmpty(style2Resp.getBgColor()) ? "#ffffff" : style2Resp.getBgColor();
                    getBinding().ivBg.setBackground(DrawableUtil.createRoundDrawableByHex(context, bgColor, 0, "", radius));
                    getBinding().ivBg.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * Splits the list into pages of singleLineCount items, the last one possibly shorter, and in
     * multi-page mode wraps them with copies of the last and first page. singleLineCount must be
     * positive, since zero makes the integer division below throw ArithmeticException.
     */
    private void bindGroups(@NonNull List<CustomHomeCommodityGroupItemResp> commodityInfoList) {
        groups.clear();
        List<View> firstGroup = new ArrayList<>();
        List<View> middleGroups = new ArrayList<>();

        List<CustomHomeCommodityGroupItemResp> lastItems = new ArrayList<>();
        List<CustomHomeCommodityGroupItemResp> firstItems = new ArrayList<>();


        final int listSize = commodityInfoList.size();
        // Number of pages: 7 items with 3 per row give ceil(7 / 3.0) = 3.
        final int ceil = (int) Math.ceil((float) listSize / singleLineCount);
        for (int i = 0; i < ceil; i++) {
            // rows is 0 only on the final, partial chunk. For 7 items with 3 per row, i = 2 leaves
            // 1 item, so rows 0 and remainder 1 select items 6 to 7, while i = 0 and i = 1 take 0
            // to 3 and 3 to 6.
            int rows = (listSize - singleLineCount * i) / singleLineCount;
            int remainder = (listSize - singleLineCount * i) % singleLineCount;
            CommodityGroupStyle3Presenter func_group;
            if (rows == 0) {
                func_group = new CommodityGroupStyle3Presenter(context, cardResp, commodityInfoList.subList(1 * i * singleLineCount, 1 * i * singleLineCount + remainder));
                func_group.setActivity(activity);
                middleGroups.add(func_group.createView());

                // firstItems and lastItems keep the first and last chunk for the copy pages; a
                // single page leaves lastItems empty, but no copies are made in that case.
                if (i == 0) {
                    firstItems = commodityInfoList.subList(1 * i * singleLineCount, 1 * i * singleLineCount + remainder);
                } else if (i == ceil - 1) {
                    lastItems = commodityInfoList.subList(1 * i * singleLineCount, 1 * i * singleLineCount + remainder);
                }
            } else {
                func_group = new CommodityGroupStyle3Presenter(context, cardResp, commodityInfoList.subList(1 * i * singleLineCount, 1 * (i + 1) * singleLineCount));
                func_group.setActivity(activity);
                middleGroups.add(func_group.createView());

                if (i == 0) {
                    firstItems = commodityInfoList.subList(i * singleLineCount, (i + 1) * singleLineCount);
                } else if (i == ceil - 1) {
                    lastItems = commodityInfoList.subList(i * singleLineCount, (i + 1) * singleLineCount);
                }
            }

            groups.add(func_group);
        }

        // Counted before the copies are added, so pageCount stays the number of real pages.
        pageCount = middleGroups.size();
        hasMultiplePages = pageCount > 1;

        // The leading copy shows the last chunk and the trailing copy shows the first, so a wrap
        // shows the same content as the real page it jumps to.
        CommodityGroupStyle3Presenter firstPresenter = new CommodityGroupStyle3Presenter(context, cardResp, lastItems);
        CommodityGroupStyle3Presenter lastPresenter = new CommodityGroupStyle3Presenter(context, cardResp, firstItems);

        // 首尾追加衔接页，用于循环滚动
        if (hasMultiplePages) {
            firstGroup.add(firstPresenter.createView());
            groups.add(firstPresenter);
        }

        firstGroup.addAll(middleGroups);

        if (hasMultiplePages) {
            firstGroup.add(lastPresenter.createView());
            groups.add(lastPresenter);
        }

        // Adapter order is [copy of last, real pages..., copy of first] when there are several
        // pages, or just the single real page.
        adapter.setViews(firstGroup);

        if (getBinding() != null) {
            // Moves the pager to currentPage, which starts at 1, the first real page.
            getBinding().viewPager.setCurrentItem(currentPage);
        }

        // Auto-scroll starts only for two or more pages; startAutoScroll ignores the call while a
        // loop is already running.
        if (hasMultiplePages) {
            startAutoScroll();
        }
    }

    /**
     * Flips subtitles only when there are at least two labels; otherwise it makes sure flipping is
     * stopped.
     */
    public void startFlipping() {
        if (getBinding() == null) {
            return;
        }

        if (getBinding().viewFlipper.getChildCount() > 1) {
            getBinding().viewFlipper.startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * Schedules the first auto-scroll step after one full delay; a repeat call or a single page
     * does nothing.
     */
    public void startAutoScroll() {
        if (autoScrolling) {
            return;
        }

        if (!hasMultiplePages) {
            return;
        }

        autoScrolling = true;
        // Clears any pause left from an earlier touch so the first step is not skipped.
        userTouching = false;

        if (handler == null) {
            handler = new WeakViewHandler(Looper.getMainLooper(), this);
        }

        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    public void stopFlipping() {
        if (getBinding() != null) {
            getBinding().viewFlipper.stopFlipping();
        }
    }

    /**
     * Cancels every pending task, pending resume checks included, and drops the handler so that
     * neither runnable nor a touch schedules anything more; does nothing when not scrolling.
     */
    public void stopAutoScroll() {
        if (!autoScrolling) {
            return;
        }

        autoScrolling = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Replaces the flipper's labels with one TextLabelView per string in the given colour; a null
     * or empty list hides the flipper.
     */
    public void setSubtitles(List<String> subTextList, String bgColor) {
        if (getBinding() == null) {
            return;
        }

        if (subTextList == null || subTextList.isEmpty()) {
            getBinding().viewFlipper.setVisibility(View.GONE);

            resetFlipper(getBinding().viewFlipper);
        } else {
            getBinding().viewFlipper.setVisibility(View.VISIBLE);
            getBinding().viewFlipper.setOnClickListener(CHomeCommodityGroupStyle3View::onPlaceholderClick);

            resetFlipper(getBinding().viewFlipper);

            for (int i = 0; i < subTextList.size(); i++) {
                String text = subTextList.get(i);
                TextLabelView labelView = new TextLabelView(context, text, bgColor);
                View itemView = labelView.createView();
                getBinding().viewFlipper.addView(itemView);
            }

            // Flipping starts unconditionally and is stopped again when there is only one label,
            // so a single label stays still.
            getBinding().viewFlipper.startFlipping();

            if (getBinding().viewFlipper.getChildCount() <= 1) {
                getBinding().viewFlipper.stopFlipping();
            }
        }
    }

    /**
     * Applies the card config: it stores the responses and the row count, and sets the outer
     * margins, the more button, the title, the subtitles, the header mask and the content inset
     * and background. A null card, or one without commodityStyle2, hides the whole view.
     */
    public void bindCard(CustomHomeCommodityGroupCardResp groupCardResp) {
        if (getBinding() == null) {
            return;
        }

        if (groupCardResp == null || groupCardResp.getCommodityStyle2() == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);

        cardResp = groupCardResp;
        style2Resp = groupCardResp.getCommodityStyle2();
        bgStyle = style2Resp.getBgStyle();
        // Items per page for bindGroups and for the tab decision in setCommodityItems.
        singleLineCount = style2Resp.getSingleLineCountValue();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().layoutContainer.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context, groupCardResp.getMarginTop());
        params.leftMargin = DensityUtil.dp2px(context, groupCardResp.getHorizontalMargin());
        params.rightMargin = DensityUtil.dp2px(context, groupCardResp.getHorizontalMargin());
        getBinding().layoutContainer.setLayoutParams(params);

        // The more button gets its text, an optional text colour and an optional arrow whose tint
        // and 0.15-alpha round background both use the arrow colour.
        if (style2Resp.isShowMore()) {
            getBinding().layoutMore.setVisibility(View.VISIBLE);
            getBinding().layoutMore.setOnClickListener(CHomeCommodityGroupStyle3View.this::onMoreClick);
            getBinding().tvMore.setText(style2Resp.getMoreText());
            if (!TextUtils.isEmpty(style2Resp.getMoreTextColor())) {
                getBinding().tvMore.setTextColor(Color.parseColor(style2Resp.getMoreTextColor()));
            }

            if (style2Resp.isShowMoreArrow()) {
                getBinding().ivMoreArrow.setVisibility(View.VISIBLE);
                DrawableUtil.tintImageView(getBinding().ivMoreArrow, style2Resp.getMoreArrowColor());

                GradientDrawable background = DrawableUtil.createRoundDrawable(
                        context,
                        DrawableUtil.withAlpha(0.15f, style2Resp.getMoreArrowColor()),
                        0,
                        0,
                        9.5f
                );

                getBinding().ivMoreArrow.setBackground(background);
            } else {
                getBinding().ivMoreArrow.setVisibility(View.GONE);
            }
        } else {
            getBinding().layoutMore.setVisibility(View.GONE);
        }

        // An image title hides the text title; a text title uses the card's own text or, if that
        // is empty, titleText, with an optional colour.
        if (style2Resp.isTitleImage()) {
            getBinding().tvTitle.setVisibility(View.GONE);
            getBinding().ivTitle.setVisibility(View.VISIBLE);

            ImageLoader.loadRoundImage(
                    context,
                    style2Resp.getTitleImage(),
                    0,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    Color.WHITE,
                    getBinding().ivTitle
            );
        } else {
            getBinding().tvTitle.setVisibility(View.VISIBLE);
            getBinding().ivTitle.setVisibility(View.GONE);

            getBinding().tvTitle.setText(TextUtils.isEmpty(style2Resp.getTitleText()) ? titleText : style2Resp.getTitleText());

            String titleTextColor = style2Resp.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleTextColor));
            }
        }

        List<String> subTextList = style2Resp.getSubtitleInfoList();
        setSubtitles(subTextList, style2Resp.getSubtitleTextColor());

        final float radius = groupCardResp.getBorderRadius();

        // Styles 1, 2 and 3 show the header mask; 0 and any other value hide it.
        boolean showHeaderMask = false;
        switch (bgStyle) {
            case 1:
            case 2:
            case 3:
                showHeaderMask = true;
                break;
            case 0:
            default:
                break;
        }

        if (showHeaderMask) {
            getBinding().viewMask.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams maskParams = (ViewGroup.MarginLayoutParams) getBinding().viewMask.getLayoutParams();
            // The mask is pushed down by radius dp and shades from transparent into the mask
            // colour, which is white when none is set.
            maskParams.topMargin = DensityUtil.dp2px(context, radius);
            getBinding().viewMask.setLayoutParams(maskParams);

            String bgMaskColor = TextUtils.isEmpty(style2Resp.getBgMaskColor()) ? "#ffffff" : style2Resp.getBgMaskColor();

            getBinding().viewMask.setGradientMask(
                    Color.TRANSPARENT,
                    Color.parseColor(bgMaskColor),
                    0.4f,
                    0,
                    0,
                    0,
                    DensityUtil.dp2px(context, radius),
                    DensityUtil.dp2px(context, radius)
            );
        } else {
            getBinding().viewMask.setVisibility(View.GONE);
        }

        // Style 3 puts the content flush in the container with radius corners; other styles inset
        // it 5 dp on the sides and bottom.
        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        if (bgStyle == 3) {
            contentParams.leftMargin = 0;
            contentParams.rightMargin = 0;
            contentParams.topMargin = 0;
            contentParams.bottomMargin = 0;
            getBinding().layoutContent.setLayoutParams(contentParams);

            GradientDrawable background = DrawableUtil.createCornerDrawable(
                    context,
                    Color.WHITE,
                    0,
                    0,
                    radius,
                    radius,
                    radius,
                    radius
            );
            getBinding().layoutContent.setBackground(background);
        } else {
            contentParams.leftMargin = DensityUtil.dp2px(context, 5);
            contentParams.rightMargin = DensityUtil.dp2px(context, 5);
            contentParams.topMargin = 0;
            contentParams.bottomMargin = DensityUtil.dp2px(context, 5);
            getBinding().layoutContent.setLayoutParams(contentParams);

            // The inner corner is 2 dp smaller than the card's when the radius exceeds 2: 8
            // becomes 6, while 1.5 stays 1.5.
            float actualRadius = radius > 2.0f ? radius - 2.0f : radius;
            GradientDrawable background = DrawableUtil.createRoundDrawable(
                    context,
                    Color.WHITE,
                    0,
                    0,
                    actualRadius
            );
            getBinding().layoutContent.setBackground(background);
        }
    }
}
