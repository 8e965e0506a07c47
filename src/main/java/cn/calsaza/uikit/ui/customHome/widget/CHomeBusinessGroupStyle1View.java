/*
 * Renders one home-page product-group module: a header with a text or image title, an optional
 * "more" link, cycling subtitle labels and a background, above items shown in one of two styles.
 * Style 1 splits items into ViewPager pages of singleLineCount items, pads them with a copy of the
 * last page in front and the first page behind, and jumps across those copies so paging loops; a
 * tab row of dots tracks the page, and a main-looper handler drives timed auto-sliding that pauses
 * on touch. Style 2 hands items to a horizontal RecyclerView adapter. bindData must run before
 * refreshItems, because it sets interactionStyle and singleLineCount and creates the style-2
 * adapter. refreshText can run at any time to update the fallback title and push site text to the
 * adapter and page presenters.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle1Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeBusinessGroupStyle1Adapter;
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

import commodity.BusinessGroupPresenter;
import commodity.TextLabelView;

import strings.TabLayoutUtil;

/**
 * 自定义首页 - 商品组合模块 样式1 view
 */
public class CHomeBusinessGroupStyle1View extends BaseBindingView<ViewCustomHomeBusinessGroupStyle1Binding> {

    private final int flipInterval = 2000;   //文字切换的时间间隔，单位为毫秒
    private final int autoSlideDelay = 4000;  // 自动滚动延迟 4 秒
    private BaseActivity activity;
    private CustomHomeBusinessGroupResp groupResp;
    private CustomHomeBusinessStyleResp styleResp;
    /**
     * Chosen by bindData: 1 selects the paged ViewPager, 2 the horizontal list; any other value
     * shows neither branch's setup.
     */
    private int interactionStyle;
    /**
     * Fallback title from the site config (or a string resource), used when the server sends no
     * title text.
     */
    private String titleText;
    // 交互样式1 - 翻页形式
    private FuncPagerAdapter pagerAdapter;
    /**
     * Items per page in style 1; buildPages divides by it, so it must be positive before items are
     * paged.
     */
    private int singleLineCount;
    private final String selectedColor = "#FFFF5719";
    private final String unselectedColor = "#FFCCCCCC";
    /**
     * ViewPager position, including the two boundary copies; it is not reset when pages are
     * rebuilt.
     */
    private int currentPage = 1; // 从第1页开始（跳过虚拟页面）
    private int pageCount = 0;   // 真实页数（不含首尾虚拟页）
    private SafeHandler handler;
    private boolean autoSlideStarted = false;
    private boolean hasMultiplePages = false; // 标记是否有多页
    /**
     * Presenters for the real pages in order, followed by the last-page copy and then the
     * first-page copy when there are several pages; refreshText pushes site config to all of them.
     */
    private List<BusinessGroupPresenter> pageViews;

    /**
     * Set by any touch on the pager; while true autoSlideRunnable stops rescheduling itself until
     * resumeRunnable clears it.
     */
    private boolean userTouching = false;

    /**
     * Kept so setupTabs can detach the previous listener and not stack one per rebuild.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;


    // 交互样式2 - 左右滑动形式
    private CHomeBusinessGroupStyle1Adapter adapter;


    /**
     * Each constructor creates pageViews, since no field initializer does.
     */
    public CHomeBusinessGroupStyle1View(@NonNull Context context) {
        super(context);
        pageViews = new ArrayList<>();
    }

    public CHomeBusinessGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageViews = new ArrayList<>();
    }

    public CHomeBusinessGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageViews = new ArrayList<>();
    }

    /**
     * 将服务端的数据按 singleLineCount 分页，每页构建一个独立的View；
     * 多页时在首尾各追加一页，用于循环滚动
     */
    private void buildPages(@NonNull List<CustomHomeBusinessGroupItemResp> itemRespList) {
        // Presenters are rebuilt from scratch, so old pages are dropped on every call.
        pageViews.clear();
        List<View> pageLeaf = new ArrayList<>();
        List<View> pageChild = new ArrayList<>();
        List<CustomHomeBusinessGroupItemResp> firstPageItems = new ArrayList<>();
        List<CustomHomeBusinessGroupItemResp> lastPageItems = new ArrayList<>();


        int itemSize = itemRespList.size();
        // Rounds up so a partial last page still gets its own page, e.g. 7 items with 3 per line
        // gives ceil(2.33) = 3 pages.
        int pageSum = (int) Math.ceil((float) itemSize / singleLineCount);
        for (int i = 0; i < pageSum; i++) {
            BusinessGroupPresenter presenter;
            // Counts how many full pages remain from page i on; zero means page i is the short
            // last page. With 7 items and 3 per line: i=0 gives 2, i=1 gives 1, i=2 gives 0 with
            // remainder 1, so the pages hold items 0-2, 3-5 and 6.
            int fullPageCount = (itemSize - i * singleLineCount) / singleLineCount;
            int remainder = (itemSize - i * singleLineCount) % singleLineCount;
            if (fullPageCount == 0) {
                presenter = new BusinessGroupPresenter(context, i, groupResp, itemRespList.subList(i * singleLineCount, i * singleLineCount + remainder));
                presenter.setActivity(activity);
                pageChild.add(presenter.createView());
                // Only the first page is recorded when there is a single page, because the else-if
                // never runs for i = 0; lastPageItems then stays empty.
                if (i == 0) firstPageItems = itemRespList.subList(i * singleLineCount, i * singleLineCount + remainder);
                else if (i == pageSum - 1) lastPageItems = itemRespList.subList(i * singleLineCount, i * singleLineCount + remainder);
            }
            else {
                presenter = new BusinessGroupPresenter(context, i, groupResp, itemRespList.subList(i * singleLineCount, singleLineCount * (i + 1)));
                presenter.setActivity(activity);
                pageChild.add(presenter.createView());
                if (i == 0) firstPageItems = itemRespList.subList(i * singleLineCount, singleLineCount * (i + 1));
                else if (i == pageSum - 1) lastPageItems = itemRespList.subList(i * singleLineCount, singleLineCount * (i + 1));
            }
            pageViews.add(presenter);
        }

        this.pageCount = pageChild.size();
        this.hasMultiplePages = this.pageCount > 1;

        // The copy presenters show the same items as the real first and last pages but are
        // separate views, since one view cannot sit at two pager positions.
        BusinessGroupPresenter firstBusinessPresenter = new BusinessGroupPresenter(context, 0, groupResp, firstPageItems);
        BusinessGroupPresenter lastBusinessPresenter = new BusinessGroupPresenter(context, pageCount - 1, groupResp, lastPageItems);

        // The last-page copy goes in front so that swiping back from the first real page lands on
        // what looks like the last page, at position 0.
        if (hasMultiplePages) {
            pageLeaf.add(lastBusinessPresenter.createView());

            pageViews.add(lastBusinessPresenter);
        }
        pageLeaf.addAll(pageChild);
        // The first-page copy goes at the end, position pageCount + 1, so swiping forward from the
        // last real page looks continuous.
        if (hasMultiplePages) {
            pageLeaf.add(firstBusinessPresenter.createView());

            pageViews.add(firstBusinessPresenter);
        }

        // A fresh adapter replaces the one bindData installed, so the pager reflects the new page
        // list.
        pagerAdapter = new FuncPagerAdapter();
        if (getBinding() != null) getBinding().b.setAdapter(pagerAdapter);

        pagerAdapter.setViews(pageLeaf);

        if (getBinding() != null) {
            // Lands on currentPage, which starts at 1, the first real page, rather than the
            // leading copy.
            getBinding().b.setCurrentItem(currentPage);
        }

        // Auto-sliding is only started for several pages; startAutoSlide also checks the server
        // flag and whether it is already running.
        if (hasMultiplePages) {
            startAutoSlide();
        }
    }

    /**
     * 清空滚动内容
     */
    private void clearFlipper(ViewFlipper viewFlipper) {
        if (viewFlipper == null) {
            return;
        }

        viewFlipper.stopFlipping();
        // Both removal calls run so the flipper has no children left before new labels are added.
        viewFlipper.removeAllViews();
        viewFlipper.removeAllViewsInLayout();
    }


    /**
     * Decorates the tabs TabLayout built from the pager, one per adapter page including the two
     * copies: the copies' tabs get no dot view and tab 1 starts selected. Example with 3 real
     * pages: count is 5, tabs 1 to 3 get dots, tabs 0 and 4 stay empty.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        final int count = adapter.getCount();
        // Removing the old listener first stops earlier listeners, bound to an older tab count,
        // from also firing.
        if (tabSelectedListener != null) tabLayout.removeOnTabSelectedListener(tabSelectedListener);


        for (int i = 0; i < count; i++) {
            ViewCustomHomeCommodityGroupStyle3TabBinding viewBinding = ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(LayoutInflater.from(context), null, false);
            CHomeCommodityGroupStyle3View.TabDotView indicatorDot = new CHomeCommodityGroupStyle3View.TabDotView(context, viewBinding.getRoot());
            indicatorDot.updateDot(unselectedColor, selectedColor, false);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab ends setup early, which also skips adding the selection listener
            // below.
            if (tab == null) return;

            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(viewBinding.getRoot());
            }
            if (i == 1) {
                tab.select();

                indicatorDot.updateDot(unselectedColor, selectedColor, true);
            }
        }

        tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();

                // When the pager sits on a boundary copy, the matching real page's dot is lit
                // instead; with count 5, position 4 lights tab 1 and position 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) tabView = tabLayout.getTabAt(1) != null ? tabLayout.getTabAt(1).getCustomView() : null;
                else if (tabLayout.getSelectedTabPosition() == 0) tabView = tabLayout.getTabAt(count - 2) != null ? tabLayout.getTabAt(count - 2).getCustomView() : null;

                if (tabView != null) new IndicatorDot(context, tabView).setDotColors(unselectedColor, selectedColor, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();

                // Copy tabs have no custom view, so unselecting one changes no dot.
                if (tabView != null) new IndicatorDot(context, tabView).setDotColors(unselectedColor, selectedColor, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

    }

    /**
     * 设置滚动的内容
     *
     * @param subtitleList 滚动的内容list
     */
    public void setupSubtitles(List<String> subtitleList, String textColor) {
        if (getBinding() == null) return;
        // Null or empty input hides the flipper and empties it so stale labels do not flip later.
        if (subtitleList == null || subtitleList.isEmpty()) {
            getBinding().d.setVisibility(GONE);

            clearFlipper(getBinding().d);
            return;
        }

        getBinding().d.setVisibility(VISIBLE);
        // The flipper is made clickable, but onFlipperClick does nothing.
        getBinding().d.setOnClickListener(view -> onFlipperClick(view));

        // Old labels are cleared before adding, so repeated calls do not pile up labels.
        clearFlipper(getBinding().d);
        for (int i = 0; i < subtitleList.size(); i++) {
            String item = subtitleList.get(i);

            TextLabelView textLabelView = new TextLabelView(context, item, textColor);
            View textView = textLabelView.createView();
            getBinding().d.addView(textView);
        }
        getBinding().d.startFlipping();
        // With a single label, flipping is stopped again so it stays static instead of cycling
        // onto itself.
        if (getBinding().d.getChildCount() <= 1) {
            getBinding().d.stopFlipping();
        }
    }

    public void bindData(CustomHomeBusinessGroupResp groupResp) {
        if (getBinding() == null) return;

        // Without default style info there is nothing to draw, so the whole module is hidden.
        if (groupResp == null || groupResp.getDefaultBusinessGroupInfo() == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);

        this.groupResp = groupResp;

        styleResp = groupResp.getDefaultBusinessGroupInfo();
        interactionStyle = styleResp.getInteractionStyle();
        singleLineCount = styleResp.getSingleLineCountValue();

        ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) getBinding().m.getLayoutParams();
        // Server margins are in dp and converted to pixels for the content container.
        itemParams.topMargin = DensityUtil.dp2px(context, groupResp.getMarginTop());
        itemParams.leftMargin = DensityUtil.dp2px(context, groupResp.getHorizontalMargin());
        itemParams.rightMargin = DensityUtil.dp2px(context, groupResp.getHorizontalMargin());
        getBinding().m.setLayoutParams(itemParams);

        //设置商品组合顶部更多控件是否显示
        if (styleResp.isShowMore()) {
            getBinding().k.setVisibility(VISIBLE);
            getBinding().k.setOnClickListener(view -> onMoreClick(view));
            getBinding().o.setText(styleResp.getMoreText());
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so only
            // non-empty colors are applied.
            if (!TextUtils.isEmpty(styleResp.getMoreTextColor())) getBinding().o.setTextColor(Color.parseColor(styleResp.getMoreTextColor()));
            if (styleResp.isShowMoreArrow()) {    //设置右侧箭头
                getBinding().e.setVisibility(VISIBLE);
                DrawableUtil.tintImage(getBinding().e, styleResp.getMoreArrowColor());
                // The arrow's backdrop is its own tint color at 15% alpha with a corner value of
                // 9.5.
                getBinding().e.setBackground(DrawableUtil.createRoundRectDrawable(context, DrawableUtil.applyAlpha(0.15f, styleResp.getMoreArrowColor()), 0f, Color.TRANSPARENT, 9.5f));
            } else {
                getBinding().e.setVisibility(GONE);
            }
        } else {
            getBinding().k.setVisibility(GONE);
        }

        //商品组合-顶部标题 - 文字或图片
        if (styleResp.isTitleImage()) {
            getBinding().n.setVisibility(GONE);
            getBinding().f.setVisibility(VISIBLE);

            ImageLoader.loadRoundedImage(context, styleResp.getTitleImage(), 0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().f);
        } else {
            getBinding().n.setVisibility(VISIBLE);
            getBinding().f.setVisibility(GONE);
            // An empty server title falls back to titleText, which refreshText sets from the site
            // config.
            getBinding().n.setText(TextUtils.isEmpty(styleResp.getTitleText()) ? titleText : styleResp.getTitleText());
            String titleTextColor = styleResp.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) getBinding().n.setTextColor(Color.parseColor(titleTextColor));
        }

        //商品组合-滚动标题
        setupSubtitles(styleResp.getSubtitleInfoList(), styleResp.getSubtitleTextColor());

        float borderRadius = groupResp.getBorderRadius();

        int bgStyle = styleResp.getBgStyle();
        // Background styles 1 to 3 show the header mask view, pushed down by the corner radius and
        // filled with a 0.4 gradient of the mask color, white when none is given.
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            getBinding().q.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) getBinding().q.getLayoutParams();
            headerParams.topMargin = DensityUtil.dp2px(context, borderRadius);
            getBinding().q.setLayoutParams(headerParams);

            String bgMaskColor = TextUtils.isEmpty(styleResp.getBgMaskColor()) ? "#ffffff" : styleResp.getBgMaskColor();
            getBinding().q.setGradientMask(0, Color.parseColor(bgMaskColor), 0.4f, 0, 0, 0, DensityUtil.dp2px(context, borderRadius), DensityUtil.dp2px(context, borderRadius));
        } else {
            getBinding().q.setVisibility(GONE);
        }


        //设置交互样式
        ViewGroup.MarginLayoutParams styleParams = (ViewGroup.MarginLayoutParams) getBinding().g.getLayoutParams();
        // Only values 1 and 2 are handled; any other value leaves both the pager and the list as
        // they were.
        switch (interactionStyle) {
            case 1 -> {   //翻页形式
                getBinding().l.setVisibility(GONE);
                getBinding().h.setVisibility(VISIBLE);

                pagerAdapter = new FuncPagerAdapter();
                getBinding().b.setAdapter(pagerAdapter);

                // Linking the TabLayout to the pager makes it create one tab per adapter page,
                // which setupTabs later decorates.
                getBinding().c.setupWithViewPager(getBinding().b);

                // Three offscreen pages keep neighbouring pages, including the boundary copies,
                // laid out so the jump between them does not show a blank page.
                getBinding().b.setOffscreenPageLimit(3);
                getBinding().b.setScrollDuration(600);
                getBinding().b.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 更新当前页码
                        currentPage = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // 核心无限滚动逻辑：检测到虚拟页面时立即瞬间跳转
                        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                            // Example with 3 real pages (positions 0 to 4): settling on 4, the
                            // first-page copy, jumps without animation to 1, and settling on 0
                            // jumps to 3. Checking on DRAGGING too means a new swipe starting on a
                            // copy is moved to the real page first.
                            if (currentPage == pageCount + 1) { // 到达末尾虚拟页面（第N+1页）
                                if (getBinding() != null) getBinding().b.setCurrentItem(1, false); // 瞬间跳转到第1个真实页
                            } else if (currentPage == 0) { // 到达开头虚拟页面（第0页）
                                if (getBinding() != null) getBinding().b.setCurrentItem(pageCount, false); // 瞬间跳转到最后一个真实页
                            }
                        }
                    }
                });

                // 触摸时暂停自动滚动，停止触摸一段时间后恢复
                getBinding().b.setOnTouchListener((v, event) -> onPageTouch(v, event));

                //处理翻页样式下，包裹背景的外边距
                switch (bgStyle) {
                    case 2 -> {
                        styleParams.leftMargin = DensityUtil.dp2px(context, 5);
                        styleParams.rightMargin = DensityUtil.dp2px(context, 5);
                        styleParams.topMargin = 0;
                        styleParams.bottomMargin = DensityUtil.dp2px(context, 5);
                        getBinding().g.setLayoutParams(styleParams);

                        // The inner card's radius is 2 less than the module's when the module
                        // radius is above 2, e.g. 12 becomes 10, while values of 2 or less are
                        // kept.
                        float radius = borderRadius > 2 ? borderRadius - 2 : borderRadius;

                        getBinding().g.setBackground(DrawableUtil.createRoundRectDrawable(context, Color.WHITE, 0f, Color.TRANSPARENT, radius));
                    }
                    case 3 -> {
                        styleParams.leftMargin = 0;
                        styleParams.rightMargin = 0;
                        styleParams.topMargin = 0;
                        styleParams.bottomMargin = 0;
                        getBinding().g.setLayoutParams(styleParams);

                        getBinding().g.setBackground(DrawableUtil.createCornersDrawable(context, Color.WHITE, 0f, Color.TRANSPARENT, borderRadius, borderRadius, borderRadius, borderRadius));

                    }
                    default -> {
                        styleParams.leftMargin = 0;
                        styleParams.rightMargin = 0;
                        // Default and style 1: a negative 10 dp top margin pulls the content up
                        // under the header, with no card background.
                        styleParams.topMargin = DensityUtil.dp2px(context, -10);
                        styleParams.bottomMargin = 0;
                        getBinding().g.setLayoutParams(styleParams);

                        getBinding().g.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
            case 2 -> {   //左右滑动形式
                getBinding().l.setVisibility(VISIBLE);
                getBinding().h.setVisibility(GONE);
                // The list style never uses the card background, whatever bgStyle is.
                getBinding().g.setBackgroundColor(Color.TRANSPARENT);  //左右滑动情况下,背景透明

                //重置外边距
                styleParams.leftMargin = 0;
                styleParams.rightMargin = 0;
                styleParams.topMargin = DensityUtil.dp2px(context, -10);
                styleParams.bottomMargin = 0;
                getBinding().g.setLayoutParams(styleParams);

                getBinding().l.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // A new adapter is made on each bind; refreshItems relies on it existing for style
                // 2.
                adapter = new CHomeBusinessGroupStyle1Adapter(context, groupResp, styleResp);
                getBinding().l.setAdapter(adapter);
                adapter.setOnClickItemListener((businessIndex, itemIndex, detailUrl) -> onItemClick(businessIndex, itemIndex, detailUrl));
            }
        }
    }

    /**
     * 恢复文字底部滚动
     */
    public void resumeFlipping() {
        // 恢复滚动逻辑
        if (getBinding() != null) {
            // A single label or none does not flip, so flipping is stopped instead of restarted.
            if (getBinding().d.getChildCount() > 1) getBinding().d.startFlipping();
            else stopFlipping();
        }
    }

    /**
     * 开始自动滚动
     */
    public void startAutoSlide() {
        boolean isAutoPage = styleResp != null && styleResp.isAutoPageSlide();

        // Returning while already started stops a second chain of autoSlideRunnable posts that
        // would double the slide rate.
        if (autoSlideStarted || !hasMultiplePages || !isAutoPage) return; // 已经启动过、只有一页或未开启自动翻页时不启动

        autoSlideStarted = true;
        // Clears any touch flag left from before, so the first scheduled run is not skipped.
        userTouching = false;
        if (handler == null) {
            handler = new SafeHandler(Looper.getMainLooper(), this);
        }
        // The first slide comes autoSlideDelay (4000 ms) after starting, not at once.
        handler.postDelayed(autoSlideRunnable, autoSlideDelay);
    }

    /**
     * 停止文字底部滚动
     */
    public void stopFlipping() {
        if (getBinding() != null) {
            getBinding().d.stopFlipping();
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoSlide() {
        if (!autoSlideStarted) return;

        autoSlideStarted = false;
        if (handler != null) {
            // Removing every callback cancels both autoSlideRunnable and resumeRunnable; nulling
            // the handler makes any run already underway return early, and lets startAutoSlide
            // build a new one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void initConfigBeforeView() {
        // Loads the fallback title from stored site config before views are built; refreshText
        // guards against a missing binding.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();

        // Auto-start is off so labels only flip once setupSubtitles or resumeFlipping starts them.
        getBinding().d.setAutoStart(false);
        //设置滚动间隔
        getBinding().d.setFlipInterval(flipInterval);
    }

    private static void onFlipperClick(View view) {

    }

    private void onMoreClick(View view) {
        if (getBinding() == null) return;
        // Rapid repeat taps and a missing host activity are ignored.
        if (CommonUtil.isFastClick(getBinding().k) || activity == null) return;

        // In home-design preview mode a hint is shown instead of following the link.
        if (AppInfoUtils.isDiyHomePreview(context)) activity.showPreviewHint();
        else HomeLinkRouter.openHomeLink(activity, styleResp.getMoreLinkInfo(), styleResp.getMoreLink());
    }

    /**
     * Each touch event, including moves, pushes the resume time back: the pending resume task is
     * dropped and re-posted 4000 ms after this event. If auto-sliding was never started the
     * handler is null, so only the flag and timestamp change.
     */
    private boolean onPageTouch(View view, MotionEvent event) {
        userTouching = true;
        if (handler != null) {
            handler.removeCallbacks(resumeRunnable);
        }
        lastTouchTime = System.currentTimeMillis();
        if (handler != null) {
            handler.postDelayed(resumeRunnable, autoSlideDelay);
        }

        return false;
    }

    private void onItemClick(int businessIndex, int itemIndex, String detailUrl) {
        if (activity == null) return;

        // Preview mode shows a hint rather than opening the item's detail page.
        if (AppInfoUtils.isDiyHomePreview(context)) activity.showPreviewHint();
        else activity.openDetailPage(detailUrl);

    }

    /**
     * The host activity is needed for navigation and is passed to page presenters in buildPages,
     * so it should be set before items are refreshed.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ViewCustomHomeBusinessGroupStyle1Binding createBinding() {
        return ViewCustomHomeBusinessGroupStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 刷新文案
     *
     * @param siteConfig 站点文案配置，为空时使用默认标题
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // A null config falls back to a bundled string resource.
        titleText = siteConfig == null ? context.getString(StringRes.i7) : siteConfig.getTextTitle();
        // The title is only rewritten in text mode and only when the server gave no title of its
        // own.
        if (styleResp != null && !styleResp.isTitleImage() && getBinding() != null) { //商品组合 - 没上传图片则展示默认文字
            getBinding().n.setText(TextUtils.isEmpty(styleResp.getTitleText()) ? titleText : styleResp.getTitleText());
        }

        if (adapter != null) adapter.applySiteConfig(siteConfig);

        // pageViews is checked for null as well as empty before presenters are updated.
        if (pageViews == null || pageViews.isEmpty()) return;
        for (BusinessGroupPresenter presenter : pageViews) {
            if (presenter == null) continue;
            presenter.setSiteConfig(siteConfig);
        }
    }

    private void refreshPager(@NonNull List<CustomHomeBusinessGroupItemResp> itemList) {
        // Old tabs are removed before the new adapter is installed so tabs from the previous page
        // set are not decorated.
        if (getBinding() != null) getBinding().c.removeAllTabs();

        buildPages(itemList);
        // Items that fit on one page need no dots, so the tab row is hidden; otherwise tabs are
        // decorated and spaced with a value of 4.
        if (itemList.size() <= singleLineCount) {
            if (getBinding() != null) getBinding().c.setVisibility(GONE);
        } else {
            if (getBinding() != null) {
                getBinding().c.setVisibility(VISIBLE);

                setupTabs(getBinding().c, pagerAdapter);
                TabLayoutUtil.adjustTabSpacing(context, getBinding().c, 4);
            }
        }
    }

    /**
     * 刷新商品数据
     */
    public void refreshItems(List<CustomHomeBusinessGroupItemResp> items) {
        // Cleared before anything else, so an early return still leaves no stale presenters.
        pageViews.clear();
        if (getBinding() == null) return;

        if (items == null || items.isEmpty()) {
            getBinding().m.setVisibility(GONE);
        } else {
            getBinding().m.setVisibility(VISIBLE);
            switch (interactionStyle) {
                case 1 -> refreshPager(items);
                // Style 2 uses the adapter made in bindData; calling this before bindData leaves
                // it null.
                case 2 -> adapter.refresh(items);
            }

            /*
             **  处理首页装修-顶部标题背景的高度：bgStyle 为 4 时与内容区域等高，否则为内容区域高度的44%
             */
            getBinding().g.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on first layout, so sizing runs once per
                    // refresh, after the new content has a height.
                    getBinding().g.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int bgStyle = styleResp.getBgStyle();
                    ViewGroup.LayoutParams layoutParams = getBinding().p.getLayoutParams();
                    // Style 4 makes the background as tall as the content; others use 44%, e.g.
                    // 300 px of content gives a 132 px background.
                    layoutParams.height = bgStyle == 4 ? getBinding().m.getHeight() : (int) (getBinding().m.getHeight() * 0.44f);
                    getBinding().p.setLayoutParams(layoutParams);

                    float borderRadius = groupResp.getBorderRadius();

                    if (styleResp.isBgImage() && !TextUtils.isEmpty(styleResp.getBgImage())) {
                        getBinding().p.setVisibility(VISIBLE);

                        // Glide loads only when ImageLoader reports the view loadable; the image
                        // is fitted to the top and its corners rounded to the module radius.
                        if (ImageLoader.isLoadable(context, getBinding().p)) {
                            RequestOptions options = new RequestOptions()
                                    .transform(new FitTopTransformation(), new RoundedCornersTransformation(DensityUtil.dp2px(context, borderRadius), 0, RoundedCornersTransformation.CornerType.ALL));
                            Glide.with(context).load(styleResp.getBgImage()).apply(options).into(getBinding().p);
                        }
                        // The background drawable is cleared so the loaded image alone shows.
                        getBinding().p.setBackground(null);
                    } else {
                        // Without an image the view gets a solid rounded color, white by default,
                        // and its old image is dropped.
                        String backgroundColor = TextUtils.isEmpty(styleResp.getBgColor()) ? "#ffffff" : styleResp.getBgColor();
                        getBinding().p.setBackground(DrawableUtil.createColorDrawable(context, backgroundColor, 0f, "", borderRadius));
                        getBinding().p.setImageDrawable(null);
                    }
                }
            });
        }
    }


    /**
     * Colors the dot image inside a tab's custom view; it is built fresh on each tab change rather
     * than kept.
     */
    static class IndicatorDot {

        private final Context context;
        private final ImageView dot;

        IndicatorDot(@NonNull Context context, @NonNull View customView) {
            this.context = context;
            this.dot = customView.findViewById(IdRes.vb);
        }

        public void setDotColors(String unselectedColor, String selectedColor, boolean isSelected) {
            if (isSelected) {
                // Both states draw a 4 dp square with corner value 2, differing only in fill
                // color.
                GradientDrawable selectedDot = DrawableUtil.createRoundRectDrawable(context, Color.parseColor(selectedColor), 0, Color.TRANSPARENT, 2);
                selectedDot.setSize(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                dot.setImageDrawable(selectedDot);
            } else {
                GradientDrawable unselectedDot = DrawableUtil.createRoundRectDrawable(context, Color.parseColor(unselectedColor), 0, Color.TRANSPARENT, 2);
                unselectedDot.setSize(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                dot.setImageDrawable(unselectedDot);
            }
        }
    }


    // 自动滚动任务
    private final Runnable autoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            // A touch or a lost handler ends this chain without reposting; resumeRunnable posts it
            // again later. With one page the started flag is cleared so a later startAutoSlide can
            // run.
            if (handler == null || userTouching || !hasMultiplePages) {
                if (!hasMultiplePages) autoSlideStarted = false;
                return;
            }

            // Steps through 1 to pageCount + 1. With 3 pages: 1 to 2, 2 to 3, 3 to 4 (the
            // first-page copy, reached by a smooth scroll), then 4 % 4 + 1 = 1. A currentPage of 0
            // also maps to 1.
            currentPage = currentPage % (pageCount + 1) + 1; // 循环切换数字范围：1 -> pageCount+1

            if (currentPage == 1) { // 回到第1个真实页，瞬间跳转
                if (getBinding() != null) getBinding().b.setCurrentItem(currentPage, false);
                // After the instant jump back to the first real page, the next run is posted at
                // once, so the smooth move to page 2 follows without another 4000 ms wait.
                handler.post(this); // 立即执行下一次切换
            } else { // 平滑切换到正常页面
                if (getBinding() != null) getBinding().b.setCurrentItem(currentPage, true);
                handler.postDelayed(this, autoSlideDelay); // 延迟执行下一次切换
            }
        }
    };

    // 恢复自动滚动的任务
    private long lastTouchTime;
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            // 距最后一次触摸已满 autoSlideDelay（1 秒内）时恢复自动滚动
            if (handler == null) return;
            // Time past the planned resume moment: with the last touch at 10000 ms and this task
            // running at 14005 ms, elapsed is 5.
            long elapsed = System.currentTimeMillis() - lastTouchTime - autoSlideDelay;
            // Resumes only when the task runs within one second after that moment; a negative
            // value means a later touch moved the time on.
            if (elapsed < 1000 && elapsed >= 0) {
                userTouching = false;
                handler.post(autoSlideRunnable);
            }
        }
    };

    /**
     * Used only to post and cancel this view's runnables on the main looper; its message handler
     * does nothing.
     */
    static class SafeHandler extends MessageHandler<CHomeBusinessGroupStyle1View> {

        public SafeHandler(Looper looper, CHomeBusinessGroupStyle1View owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(CHomeBusinessGroupStyle1View owner, Message msg) {

        }
    }

}
