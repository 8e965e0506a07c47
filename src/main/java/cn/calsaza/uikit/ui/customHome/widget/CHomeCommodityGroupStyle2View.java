/*
 * Renders a home-page commodity group card styled by a server response: a text or image title,
 * rotating subtitles, an optional "more" link, a background image or color with an optional
 * gradient mask, and the commodities as either a horizontal list or auto-sliding pages with dot
 * tabs. bindCard must run first, because it stores the style, card and interaction mode and
 * creates the adapter that refreshItems later fills. In paged mode buildPages surrounds the real
 * pages with a copy of the last page in front and a copy of the first page behind. The page
 * listener, the auto-slide task and the tab listener all rely on that layout to loop without end.
 * Auto-sliding runs on a main-looper handler that touches pause and resume, and refreshText pushes
 * language text to the adapter and to every page presenter kept in pageViews.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.helper.HomeLinkRouter;
import res.IdRes;
import app.res2.StringRes;
import app.transform.FitTopTransformation;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle2Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityGroupStyle2Adapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import commodity.CommodityGroupStyle2Presenter;
import commodity.TextLabelView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import strings.TabLayoutUtil;

public class CHomeCommodityGroupStyle2View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle2Binding> {

    // region 样式配置
    private int interactionStyle;
    /**
     * Selects the background treatment: 1 to 3 add the gradient mask, 2 and 3 give the paged
     * content a white background, and 4 makes the background image as tall as the whole card
     * instead of 44% of it.
     */
    private int bgStyle;
    /**
     * Items per page in paged mode; buildPages divides by it, so it is assumed to be positive.
     */
    private int columnCount;

    /**
     * 连播轮播翻页适配器
     */
    private FuncPagerAdapter funcAdapter;
    /**
     * Created only in the horizontal-list mode; refreshItems uses it there without a null check,
     * so bindCard has to run first.
     */
    private CHomeCommodityGroupStyle2Adapter commodityAdapter;

    private CustomHomeCommodityStyle2Resp styleResp;

    private CustomHomeCommodityGroupCardResp cardResp;
    private BaseActivity activity;
    /**
     * 标题静态文案
     */
    private String titleText;

    /**
     * Delay in milliseconds between subtitle flips, applied in initView.
     */
    private final int flipInterval = 2000;

    /** 分页自动滚动间隔（ms） */
    private final int pageDelay = 4000;

    /**
     * ARGB hex strings passed to Color.parseColor for the selected and unselected tab dots.
     */
    private final String selectedColor = "#FFFF5719";
    private final String unselectedColor = "#FFCCCCCC";


    // region 分页轮播状态
    /** 当前页索引（1-based，0/N+1 为镜像尾/首页） */
    private int currentPage = 1;
    /** 最后一页索引（1-based） */
    private int lastPage = 0;
    /** 自动滚动是否进行中 */
    private boolean autoSliding = false;
    /** 是否存在多页数据 */
    private boolean hasMultiplePages = false;
    /** 用户是否正在触摸页面 */
    private boolean userTouching = false;
    /** 最近一次触摸时间 */
    private long lastTouchTime;

    /**
     * Handles no messages; it only serves as the main-looper queue that the auto-slide and resume
     * Runnables are posted to and removed from.
     */
    static class WeakHandler extends MessageHandler<CHomeCommodityGroupStyle2View> {

        public WeakHandler(Looper looper, CHomeCommodityGroupStyle2View parent) {
            super(looper, parent);
        }

        @Override
        protected void handleMessage(CHomeCommodityGroupStyle2View parent, Message msg) {
        }
    }

    /**
     * Created lazily by startAutoSlide and set back to null by stopAutoSlide; both Runnables stop
     * when they find it null.
     */
    private CHomeCommodityGroupStyle2View.WeakHandler handler;

    /** 当前注册的 Tab 圆点选中监听 */
    private TabLayout.OnTabSelectedListener tabDotListener;
    // endregion

    public CHomeCommodityGroupStyle2View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定副标题列表（连播轮播）
     */
    public void bindSubtitles(List<String> textInfoList, String textColor) {
        if (getBinding() == null) return;

        if (textInfoList == null || textInfoList.isEmpty()) {
            getBinding().subtitleFlipper.setVisibility(GONE);
            // Stops and empties the flipper so stale subtitles from a previous bind cannot keep
            // cycling while hidden.
            clearFlipper(getBinding().subtitleFlipper);
            return;
        }

        getBinding().subtitleFlipper.setVisibility(VISIBLE);
        getBinding().subtitleFlipper.setOnClickListener(CHomeCommodityGroupStyle2View::onSubtitleClick);

        // Old labels are removed before new ones are added, so rebinding replaces the subtitles
        // rather than appending to them.
        clearFlipper(getBinding().subtitleFlipper);
        for (int i = 0; i < textInfoList.size(); i++) {
            String content = textInfoList.get(i);
            TextLabelView textLabelView = new TextLabelView(context, content, textColor);
            View view = textLabelView.createView();
            getBinding().subtitleFlipper.addView(view);
        }
        getBinding().subtitleFlipper.startFlipping();
        // With a single label, flipping would only redisplay it, so the flipper is stopped and the
        // label stays static; an empty list never reaches this point.
        if (getBinding().subtitleFlipper.getChildCount() <= 1) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    /**
     * 清除 ViewFlipper 中所有子 View
     */
    private void clearFlipper(ViewFlipper flipper) {
        if (flipper == null) return;
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * 副标题点击回调（无操作）
     */
    private static void onSubtitleClick(View view) {
    }

    /**
     * 绑定完整卡片数据
     */
    public void bindCard(CustomHomeCommodityGroupCardResp cardResp) {
        if (getBinding() == null) return;

        // A card without a style-2 section hides the whole card and leaves the stored style fields
        // unchanged.
        if (cardResp == null || cardResp.getCommodityStyle2() == null) {
            getBinding().cardLayout.setVisibility(GONE);
            return;
        }

        this.cardResp = cardResp;
        this.styleResp = cardResp.getCommodityStyle2();
        this.interactionStyle = styleResp.getInteractionStyle();
        this.bgStyle = styleResp.getBgStyle();
        this.columnCount = styleResp.getSingleLineCountValue();

        // Margins from the server are in dp and are converted to pixels; left and right share the
        // horizontal margin.
        MarginLayoutParams mlp = (MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        mlp.topMargin = DensityUtil.dpToPx(context, cardResp.getMarginTop());
        mlp.leftMargin = DensityUtil.dpToPx(context, cardResp.getHorizontalMargin());
        mlp.rightMargin = DensityUtil.dpToPx(context, cardResp.getHorizontalMargin());
        getBinding().cardLayout.setLayoutParams(mlp);

        if (styleResp.isShowMore()) {
            getBinding().moreLayout.setVisibility(VISIBLE);
            getBinding().moreLayout.setOnClickListener(this::onMoreClick);

            getBinding().tvMore.setText(styleResp.getMoreText());
            if (!TextUtils.isEmpty(styleResp.getMoreTextColor())) {
                getBinding().tvMore.setTextColor(Color.parseColor(styleResp.getMoreTextColor()));
            }

            if (styleResp.isShowMoreArrow()) {
                getBinding().ivMoreArrow.setVisibility(VISIBLE);
                DrawableUtil.tintImage(getBinding().ivMoreArrow, styleResp.getMoreArrowColor());
                // The arrow gets a rounded backdrop in its own color at 15% alpha, with a corner
                // value of 9.5.
                getBinding().ivMoreArrow.setBackground(DrawableUtil.createRoundRect(context, DrawableUtil.applyAlpha(0.15f, styleResp.getMoreArrowColor()), 0f, 0, 9.5f));
            } else {
                getBinding().ivMoreArrow.setVisibility(GONE);
            }
        } else {
            getBinding().moreLayout.setVisibility(GONE);
        }


        if (styleResp.isTitleImage()) {
            getBinding().tvTitle.setVisibility(GONE);
            getBinding().ivTitle.setVisibility(VISIBLE);
            ImageLoader.loadRoundedImage(
                    context,
                    styleResp.getTitleImage(),
                    0f,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    Color.WHITE,
                    getBinding().ivTitle
            );
        } else {
            getBinding().tvTitle.setVisibility(VISIBLE);
            getBinding().ivTitle.setVisibility(GONE);
            // An empty server title falls back to titleText, the language text set by refreshText.
            getBinding().tvTitle.setText(TextUtils.isEmpty(styleResp.getTitleText()) ? titleText : styleResp.getTitleText());
            String titleTextColor = styleResp.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleTextColor));
            }
        }
        bindSubtitles(styleResp.getSubtitleInfoList(), styleResp.getSubtitleTextColor());


        // Border radius in dp, reused below as the gradient's top offset, its corner radii and the
        // content background's corners.
        float bg = cardResp.getBorderRadius();

        // 渐变渲染
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            getBinding().gradientView.setVisibility(VISIBLE);
            MarginLayoutParams glp = (MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            // The gradient starts one corner radius below the card top; for example, a radius of 8
            // puts it 8dp down.
            glp.topMargin = DensityUtil.dpToPx(context, bg);
            getBinding().gradientView.setLayoutParams(glp);
            // Without a mask color the gradient uses white.
            String bgMaskColor = TextUtils.isEmpty(styleResp.getBgMaskColor()) ? "#ffffff" : styleResp.getBgMaskColor();
            getBinding().gradientView.setGradient(
                    GradientDrawable.Orientation.TOP_BOTTOM.ordinal(),
                    Color.parseColor(bgMaskColor),
                    0.4f,
                    GradientDrawable.RECTANGLE,
                    0f, 0f,
                    DensityUtil.dpToPx(context, bg),
                    DensityUtil.dpToPx(context, bg)
            );
        } else {
            getBinding().gradientView.setVisibility(GONE);
        }

        // scroll / page
        MarginLayoutParams clp = (MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
        if (interactionStyle == 1) {
            getBinding().recyclerView.setVisibility(GONE);
            getBinding().pagerLayout.setVisibility(VISIBLE);

            // A new adapter is made on each bind; buildPages later hands it the page views, and
            // setupWithViewPager makes the tab layout follow its pages.
            funcAdapter = new FuncPagerAdapter();
            getBinding().viewPager.setAdapter(funcAdapter);
            getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);

            // 自动滚动监听
            getBinding().viewPager.setOffscreenPageLimit(3);
            getBinding().viewPager.setScrollDuration(600);
            getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Tracks every selection, whether from swipes, auto-slide or the silent jumps
                    // below, so the auto-slide task continues from where the pager really is.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Looping: when the pager rests on, or starts dragging from, a mirror page, it
                    // jumps without animation to the real page that the mirror copies. With 3 real
                    // pages (pager indexes 0 to 4), index 4 jumps to 1 and index 0 jumps to 3.
                    if ((state == ViewPager.SCROLL_STATE_IDLE) || (state == ViewPager.SCROLL_STATE_DRAGGING)) {
                        if (currentPage == lastPage + 1) {
                            if (getBinding() != null)
                                getBinding().viewPager.setCurrentItem(1, false);
                        } else if (currentPage == 0) {
                            if (getBinding() != null)
                                getBinding().viewPager.setCurrentItem(lastPage, false);
                        }
                    }
                }
            });

            // 触摸时暂停自动滚动
            getBinding().viewPager.setOnTouchListener(this::onPageTouch);

            // Read and written back unchanged; no field of these two is edited.
            MarginLayoutParams plp = (MarginLayoutParams) getBinding().pagerLayout.getLayoutParams();
            MarginLayoutParams tlp = (MarginLayoutParams) getBinding().tabLayout.getLayoutParams();

            switch (bgStyle) {
                case 2:
                    clp.leftMargin = DensityUtil.dpToPx(context, 5f);
                    clp.rightMargin = DensityUtil.dpToPx(context, 5f);
                    clp.topMargin = 0;
                    clp.bottomMargin = DensityUtil.dpToPx(context, 5f);
                    getBinding().contentLayout.setLayoutParams(clp);
                    // Inset by 5dp on the left, right and bottom, with a corner value 2 less than
                    // the card radius: a radius of 12 gives 10, while 2 or less is kept as is.
                    getBinding().contentLayout.setBackground(DrawableUtil.createRoundRect(context, Color.WHITE, 0f, 0, (bg > 2.0f ? bg - 2f : bg)));
                    break;
                case 3:
                    clp.leftMargin = 0;
                    clp.rightMargin = 0;
                    clp.topMargin = 0;
                    clp.bottomMargin = 0;
                    getBinding().contentLayout.setLayoutParams(clp);
                    // Flush with the card, with all four corners at the full card radius.
                    getBinding().contentLayout.setBackground(DrawableUtil.createCornerRect(context, Color.WHITE, 0f, 0, bg, bg, bg, bg));
                    break;
                case 1:
                case 4:
                default:
                    clp.leftMargin = 0;
                    clp.rightMargin = 0;
                    // Pulled up 10dp by a negative margin and given no background of its own, so
                    // the card background shows through.
                    clp.topMargin = DensityUtil.dpToPx(context, -10f);
                    clp.bottomMargin = 0;
                    getBinding().contentLayout.setLayoutParams(clp);
                    getBinding().contentLayout.setBackgroundColor(Color.TRANSPARENT);
                    break;
            }

            getBinding().pagerLayout.setLayoutParams(plp);
            getBinding().tabLayout.setLayoutParams(tlp);

        } else if (interactionStyle == 2) {
            getBinding().recyclerView.setVisibility(VISIBLE);
            getBinding().pagerLayout.setVisibility(GONE);
            getBinding().contentLayout.setBackgroundColor(Color.TRANSPARENT);
            clp.leftMargin = 0;
            clp.rightMargin = 0;
            clp.topMargin = DensityUtil.dpToPx(context, -10f);
            clp.bottomMargin = 0;
            getBinding().contentLayout.setLayoutParams(clp);

            // Horizontal mode shows one scrolling row fed by the style-2 adapter; item taps go to
            // onItemClick.
            getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            commodityAdapter = new CHomeCommodityGroupStyle2Adapter(context, cardResp, cardResp.getCommodityStyle2());
            getBinding().recyclerView.setAdapter(commodityAdapter);
            commodityAdapter.setOnClickItemListener(this::onItemClick);
        }
    }

    /**
     * 刷新商品数据
     */
    public void refreshItems(List<CustomHomeCommodityGroupItemResp> commodityList) {
        // Cleared before the null check, so presenters from the previous data stop receiving text
        // updates even when nothing gets bound.
        pageViews.clear();

        if (getBinding() == null) {
            return;
        }
        // Empty or null data hides the whole card; a later non-empty call shows it again.
        if (commodityList == null || commodityList.isEmpty()) {
            getBinding().cardLayout.setVisibility(GONE);
            return;
        }
        getBinding().cardLayout.setVisibility(VISIBLE);

        // Relies on funcAdapter or commodityAdapter, created by bindCard for the same mode.
        if (interactionStyle == 1) {
            bindPagedItems(commodityList);
        } else if (interactionStyle == 2) {
            commodityAdapter.refresh(commodityList);
        }

        // Background sizing needs the measured card height, so it waits for the next layout pass.
        getBinding().contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so it runs once per refreshItems call rather than on every
                // later layout.
                getBinding().contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int bgStyle = styleResp.getBgStyle();

                ViewGroup.LayoutParams ImPlp = getBinding().ivBg.getLayoutParams();
                // Style 4 makes the background as tall as the card; the other styles cover the top
                // 44%, so a 500px card gets a 220px background.
                ImPlp.height = (bgStyle == 4) ? getBinding().cardLayout.getHeight() : (int) (getBinding().cardLayout.getHeight() * 0.44f);
                getBinding().ivBg.setLayoutParams(ImPlp);

                float borderRadius = cardResp.getBorderRadius();
                if (styleResp.isBgImage() && !TextUtils.isEmpty(styleResp.getBgImage())) {
                    getBinding().ivBg.setVisibility(VISIBLE);
                    if (ImageLoader.canLoad(context, getBinding().ivBg)) {
                        // FitTopTransformation runs before the rounding, which converts the card
                        // radius from dp to pixels and applies it with no margin on all corners.
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(
                                        new FitTopTransformation(),
                                        new RoundedCornersTransformation(
                                                DensityUtil.dpToPx(context, borderRadius),
                                                0,
                                                RoundedCornersTransformation.CornerType.ALL
                                        )
                                );

                        Glide.with(context)
                                .load(styleResp.getBgImage())
                                .apply(requestOptions)
                                .into(getBinding().ivBg);
                    }
                    // Clearing the background keeps a color from an earlier bind from showing
                    // around the image.
                    getBinding().ivBg.setBackground(null);
                } else {
                    // Without a background color the fallback is white; the image is cleared so an
                    // earlier picture cannot cover the color.
                    String bgColor = TextUtils.isEmpty(styleResp.getBgColor()) ? "#ffffff" : styleResp.getBgColor();
                    getBinding().ivBg.setBackground(
                            DrawableUtil.createColorRect(context, bgColor, 0f, "", borderRadius));
                    getBinding().ivBg.setImageDrawable(null);
                }

            }
        });

    }

    /**
     * 绑定分页商品数据，使用 ViewPager 渲染多页布局
     */
    private void bindPagedItems(@NonNull List<CustomHomeCommodityGroupItemResp> commodityList) {
        if (getBinding() != null) {
            getBinding().tabLayout.removeAllTabs();
        }
        buildPages(commodityList);
        // With no more items than one page holds, there is a single page and no dots are shown.
        if (commodityList.size() <= columnCount) {
            if (getBinding() != null)
                getBinding().tabLayout.setVisibility(GONE);
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(VISIBLE);
                // Dots are built only after buildPages has given the adapter its views, because
                // setupTabs reads the adapter's page count.
                setupTabs(getBinding().tabLayout, funcAdapter);
                TabLayoutUtil.adjustTabSpacing(context, getBinding().tabLayout, 4);
            }
        }

    }

    /**
     * 将商品列表按 columnCount 分页，构建 ViewPager 页面列表
     */
    private void buildPages(@NonNull List<CustomHomeCommodityGroupItemResp> commodityList) {
        pageViews.clear();
        List<View> pages = new ArrayList<>();

        int itemCount = commodityList.size();
        // Rounds up so a partial last page counts: 7 items at 3 per page give 3 pages.
        int pageCount = (int) Math.ceil((float) itemCount / columnCount);

        List<CustomHomeCommodityGroupItemResp> first = new ArrayList<>();
        List<CustomHomeCommodityGroupItemResp> last = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            // Whole pages left from page i onward, and the leftover item count; numPages is 0 only
            // on a trailing partial page. With 7 items and 3 columns, page 0 gives 2 and 1, page 1
            // gives 1 and 1, and page 2 gives 0 and 1.
            int numPages = (itemCount - columnCount * i) / columnCount;
            int numItems = (itemCount - columnCount * i) % columnCount;

            CommodityGroupStyle2Presenter commodityGroupStyle2Presenter;

            // A partial page holds only the leftover items, such as item 6 alone in the 7-item
            // example.
            if (numPages == 0) {
                commodityGroupStyle2Presenter = new CommodityGroupStyle2Presenter(
                        context, i, cardResp,
                        commodityList.subList(columnCount * i, columnCount * i + numItems)
                );
                commodityGroupStyle2Presenter.setActivity(activity);
                pages.add(commodityGroupStyle2Presenter.createView());
                // Remembers the items of the first and last real pages so mirror copies can be
                // built; with a single page only first is set, and no mirrors are used.
                if (i == 0) {
                    first = commodityList.subList(columnCount * i, columnCount * i + numItems);
                } else if (i == pageCount - 1) {
                    last = commodityList.subList(columnCount * i, columnCount * i + numItems);
                }
            } else {
                // A full page holds exactly columnCount items, starting at i * columnCount.
                commodityGroupStyle2Presenter = new CommodityGroupStyle2Presenter(
                        context, i, cardResp,
                        commodityList.subList(i * columnCount, columnCount * (i + 1))
                );
                commodityGroupStyle2Presenter.setActivity(activity);
                pages.add(commodityGroupStyle2Presenter.createView());
                if (i == 0) {
                    first = commodityList.subList(i * columnCount, columnCount * (i + 1));
                } else if (i == pageCount - 1) {
                    last = commodityList.subList(i * columnCount, columnCount * (i + 1));
                }
            }
            // Each presenter is kept so refreshText can update its text later.
            pageViews.add(commodityGroupStyle2Presenter);
        }

        // lastPage is the number of real pages, which is also the pager index of the last real
        // page once a mirror sits at index 0.
        lastPage = pages.size();
        hasMultiplePages = lastPage > 1;

        // The mirror copies reuse the first and last item sublists and get indexes 0 and lastPage
        // - 1. They are created in every case but added only when there is more than one page.
        CommodityGroupStyle2Presenter firstStyle2Presenter = new CommodityGroupStyle2Presenter(
                context, 0, cardResp, first
        );

        CommodityGroupStyle2Presenter lastStyle2Presenter = new CommodityGroupStyle2Presenter(
                context, lastPage - 1, cardResp, last
        );

        List<View> viewList = new ArrayList<>();
        // For 3 real pages the pager order becomes: copy of page 3, pages 1 to 3, copy of page 1.
        // Indexes 1 to lastPage therefore hold the real pages.
        if (hasMultiplePages) {
            viewList.add(lastStyle2Presenter.createView());
            pageViews.add(lastStyle2Presenter);
        }
        viewList.addAll(pages);
        if (hasMultiplePages) {
            viewList.add(firstStyle2Presenter.createView());
            pageViews.add(firstStyle2Presenter);
        }
        funcAdapter.setViews(viewList);

        // currentPage starts at 1, the first real page when mirrors are present.
        if (getBinding() != null)
            getBinding().viewPager.setCurrentItem(currentPage);

        if (hasMultiplePages) {
            startAutoSlide();
        }
    }

    // endregion

    // region 分页自动滚动
    public void startAutoSlide() {
        // Starts only if the style enables auto paging, there is more than one page and no loop is
        // already running, so repeated calls do not stack tasks.
        boolean enable = styleResp != null && styleResp.isAutoPageSlide();
        if (!autoSliding && hasMultiplePages && enable) {
            autoSliding = true;
            userTouching = false;
            if (handler == null) {
                handler = new WeakHandler(Looper.getMainLooper(), this);
            }
            // The first move happens one pageDelay (4 s) after starting.
            handler.postDelayed(autoSlideTask, pageDelay);
        }
    }

    public void stopAutoSlide() {
        // The handler is dropped after its queue is cleared; startAutoSlide creates a new one.
        if (!autoSliding) return;
        autoSliding = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private final Runnable autoSlideTask = new Runnable() {
        @Override
        public void run() {
            // While the user is touching, the task returns without reposting, which ends the loop
            // until resumeTask posts it again.
            if (handler != null && !userTouching && hasMultiplePages) {
                // Advances one index and wraps past the trailing mirror: with lastPage 3, 1
                // becomes 2, 2 becomes 3, 3 becomes 4 (the copy of page 1), and 4 becomes 1.
                currentPage = (currentPage % (lastPage + 1)) + 1;
                // Reaching 1 here means the pager was still on the trailing mirror. It therefore
                // jumps there without animation and reposts at once, so the animated move to page
                // 2 follows immediately.
                if (currentPage == 1) {
                    if (getBinding() != null)
                        getBinding().viewPager.setCurrentItem(currentPage, false);
                    handler.post(this);
                } else {
                    if (getBinding() != null)
                        getBinding().viewPager.setCurrentItem(currentPage, true);
                    handler.postDelayed(this, pageDelay);
                }
            } else if (!hasMultiplePages) {
                // With a single page the loop ends and the flag is cleared, so a later start can
                // run again.
                autoSliding = false;
            }
        }
    };
    // endregion


    // region Tab 初始化
    private void setupTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        // Counts pager pages including the two mirrors; setupWithViewPager has made one tab per
        // page.
        int pageCount = pagerAdapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            ViewCustomHomeCommodityGroupStyle3TabBinding tabItemBinding =
                    ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(LayoutInflater.from(context), null, false);
            // Inflated for every index, although only the inner tabs use it.
            CHomeCommodityGroupStyle3View.TabDotView tabDotView = new CHomeCommodityGroupStyle3View.TabDotView(context, tabItemBinding.getRoot());
            tabDotView.updateDot(unselectedColor, selectedColor, false);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Stops at the first missing tab, which skips the rest of the loop and the listener
            // registration.
            if (tab == null) return;

            // Mirror tabs at both ends get no custom view, so only real pages show dots.
            if (i == 0 || i == pageCount - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(tabItemBinding.getRoot());
            }

            // Index 1 is the first real page, matching the pager's starting item.
            if (i == 1) {
                tab.select();
                tabDotView.updateDot(unselectedColor, selectedColor, true);
            }
        }

        // The old listener is removed so repeated binds do not stack listeners.
        if (tabDotListener != null) tabLayout.removeOnTabSelectedListener(tabDotListener);
        tabDotListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Selecting a mirror tab lights the dot of the real page it copies: the trailing
                // mirror maps to tab 1 and the leading mirror to tab pageCount - 2. With 5 tabs,
                // tab 4 lights tab 1 and tab 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == pageCount - 1) {
                    TabLayout.Tab tab2 = tabLayout.getTabAt(1);
                    if (tab2 != null) view = tab2.getCustomView();
                    else view = null;
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab tab2 = tabLayout.getTabAt(pageCount - 2);
                    if (tab2 != null) view = tab2.getCustomView();
                    else view = null;
                }
                if (view != null) {
                    // A holder is created on each event over the tab's view to recolor its dot.
                    CHomeCommodityGroupStyle2View.TabDotHolder holder = new CHomeCommodityGroupStyle2View.TabDotHolder(context, view);
                    holder.setSelectedDot(unselectedColor, selectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirror tabs have no custom view, so unselecting them changes nothing.
                View view = tab.getCustomView();
                if (view != null) {
                    CHomeCommodityGroupStyle2View.TabDotHolder holder = new CHomeCommodityGroupStyle2View.TabDotHolder(context, view);
                    holder.setSelectedDot(unselectedColor, selectedColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabDotListener);
    }

    /**
     * Recolors the tabDot image found inside a tab view.
     */
    static class TabDotHolder {
        private final Context context;
        private final ImageView dot;

        TabDotHolder(@NonNull Context context, @NonNull View view) {
            this.context = context;
            this.dot = view.findViewById(IdRes.tabDot);
        }

        public void setSelectedDot(String mDotResColor, String mDotSelectedResColor, boolean isSelected) {
            if (isSelected) {
                // Selected and unselected dots differ only in color: each is a round rect sized
                // 4dp by 4dp with corner value 2. Colors must be strings that Color.parseColor
                // accepts.
                GradientDrawable mDotSelectedDrawable = DrawableUtil.createRoundRect(context, Color.parseColor(mDotSelectedResColor), 0f, 0, 2f);
                mDotSelectedDrawable.setSize(DensityUtil.dpToPx(context, 4f), DensityUtil.dpToPx(context, 4f));
                dot.setImageDrawable(mDotSelectedDrawable);
            } else {
                GradientDrawable mDotDrawable = DrawableUtil.createRoundRect(context, Color.parseColor(mDotResColor), 0f, 0, 2f);
                mDotDrawable.setSize(DensityUtil.dpToPx(context, 4f), DensityUtil.dpToPx(context, 4f));
                dot.setImageDrawable(mDotDrawable);
            }
        }
    }

    public void startSubtitleFlip() {
        if (getBinding() != null) {
            // One subtitle or none has nothing to flip, so flipping stays off.
            if (getBinding().subtitleFlipper.getChildCount() <= 1) {
                stopSubtitleFlip();
                return;
            }
            getBinding().subtitleFlipper.startFlipping();
        }
    }

    public void stopSubtitleFlip() {
        if (getBinding() != null) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    private void onMoreClick(View view) {
        // isFastClick throttles repeated taps on the more area; without an activity nothing can be
        // opened.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().moreLayout)) return;
        if (activity == null) return;
        // In home-preview mode a hint is shown instead of following the link.
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        HomeLinkRouter.openHomeLink(activity, styleResp.getMoreLinkInfo(), styleResp.getMoreLink());
    }

    /**
     * 分页触摸监听：触摸时暂停自动滚动，最后一次触摸 pageDelay ms 后恢复
     */
    private boolean onPageTouch(View view, MotionEvent event) {
        // Every touch event, not just a press, marks touching and pushes resumption back to
        // pageDelay after this latest event.
        userTouching = true;
        // Both handler uses are skipped when auto-slide never started, so only the flag is set.
        if (handler != null) handler.removeCallbacks(resumeTask);
        lastTouchTime = System.currentTimeMillis();
        if (handler != null) handler.postDelayed(resumeTask, pageDelay);
        return false;
    }

    /** 暂停后恢复自动滚动任务 */
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            // Time elapsed past the planned resume moment; it resumes only when this is between 0
            // and 1000 ms. A last touch 4.2 s ago gives 200 and resumes, while an older stale run
            // is ignored.
            long elapsed = System.currentTimeMillis() - lastTouchTime - pageDelay;
            if (elapsed < 1000 && elapsed >= 0) {
                userTouching = false;
                // Clears the touch flag before restarting the loop, since autoSlideTask does
                // nothing while it is set.
                handler.post(autoSlideTask);
            }
        }
    };

    /**
     * 单横滑滚图点击回调
     */
    private void onItemClick(int position, int card, String link) {
        // Applies the same preview rule as the more link; otherwise the link goes to the
        // activity's detail page opener.
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openDetailPage(link);
        }
    }

    /**
     * Presenters of every page, mirrors included, kept for refreshText; cleared whenever pages are
     * rebuilt.
     */
    private final List<CommodityGroupStyle2Presenter> pageViews = new ArrayList<>();

    // endregion

    /**
     * 初始化文案与多语言默认值
     */
    @Override
    public void initConfigBeforeView() {
        // Sets titleText from the stored site text config; refreshText copes with a missing
        // binding and style at this point.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * 初始化 ViewFlipper 基础配置
     */
    @Override
    public void initView() {
        super.initView();
        // Auto-start is off, so flipping only begins through bindSubtitles or startSubtitleFlip.
        getBinding().subtitleFlipper.setAutoStart(false);
        getBinding().subtitleFlipper.setFlipInterval(flipInterval);
    }

    /**
     * 动态文案刷新
     */
    public void refreshText(TextSiteConfigResp config) {
        // Without a config the title falls back to the app's default title string.
        titleText = config == null ? context.getString(StringRes.defaultTitle) : config.getTextTitle();
        // Updates only a text title that is showing now; an image title or an unbound view keeps
        // its current state until the next bindCard.
        if (styleResp != null && !styleResp.isTitleImage() && getBinding() != null) {
            getBinding().tvTitle.setText(TextUtils.isEmpty(styleResp.getTitleText()) ? titleText : styleResp.getTitleText());
        }

        if (commodityAdapter != null) {
            commodityAdapter.updateTexts(config);
        }

        if (pageViews != null && !pageViews.isEmpty()) {
            for (CommodityGroupStyle2Presenter item : pageViews) {
                if (item == null) continue;
                // Null entries are skipped; each presenter gets the same config.
                item.setSiteConfig(config);
            }
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        // Needed by both click handlers and handed to each real page presenter in buildPages, so
        // it should be set before refreshItems.
        this.activity = activity;
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle2Binding createBinding() {
        // Inflates with attachToRoot true, so the layout becomes this view's child.
        return ViewCustomHomeCommodityGroupStyle2Binding.inflate(LayoutInflater.from(context), this, true);
    }
}
