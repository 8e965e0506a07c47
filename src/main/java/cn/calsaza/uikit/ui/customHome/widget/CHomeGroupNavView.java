/*
 * Shows a card of function entries in one of two modes, chosen by the nav card response: a
 * horizontal grid inside a scroll view, with a small progress bar and red badge labels laid over
 * the icons, or a ViewPager of fixed-size pages with custom dot tabs. setNavCard must run before
 * setFuncList, because setAttrs creates slideAdapter or funcPagerAdapter and sets pageSize, which
 * the list setup divides by. setFuncList then either reorders the list for the two-row grid or
 * cuts it into pages. Badge positions are computed after layout from window coordinates. Taps go
 * to the owning fragment, or show a hint in preview mode.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSlideGroupNavAdapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;

import commodity.CustomHomeNavCardView;

import strings.TabLayoutUtil;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.AppInfoUtils;

/**
 * @desc 自定义首页 - 导航
 */
public class CHomeGroupNavView extends BaseBindingView<ViewCustomHomeGroupNavBinding> {

    /**
     * True selects the scrolling grid; false selects the paged layout. Set in setAttrs.
     */
    private boolean slide;
    /**
     * Rows per page. Only 1 and 2 are handled by the column and tail helpers; any other value
     * makes them report no previous column and no tail.
     */
    private int layoutLineCount;
    private int columnCount;
    private boolean showCardStyle;
    /**
     * Items per page, layoutLineCount * columnCount. It stays 0 until setAttrs runs, and every
     * page split divides by it.
     */
    private int pageSize = 0;
    /**
     * Copy of the list shown in paged mode, replaced on each setupPagerMode call.
     */
    private final List<FuncResp> funcList = new ArrayList<>();
    private BaseFragment possessFragment;
    private String tabSelectedColor;
    /**
     * Created in setAttrs only in slide mode. The label helpers return neutral answers while it is
     * null.
     */
    private CHomeSlideGroupNavAdapter slideAdapter;
    // 卡片数据
    private CustomHomeNavCardResp navCardResp;
    // 分页适配器
    private FuncPagerAdapter funcPagerAdapter;
    // 卡片
    private final List<CustomHomeNavCardView> pages = new ArrayList<>();
    // 横向平移范围
    private float scrollRange;
    /**
     * Current scroll offset of hsvSlide in pixels, read on every scroll change.
     */
    private float scrollX;
    // 进度条轨道宽度
    private float trackWidth;
    // 默认横向平移范围
    private float defaultScrollRange;
    // 首行第一个item的top高度
    private int firstItemTop = 0;

    /**
     * Constructors only forward to the base class. Sizes and the binding are set up through the
     * base hooks initConfigBeforeView and createBinding.
     */
    public CHomeGroupNavView(@NonNull Context context) {
        super(context);
    }

    public CHomeGroupNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeGroupNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds one badge TextView to layoutLabel for the item at index. left and top are offsets
     * inside the label layer, maxW is the item's right edge, and hMargin is the list's side
     * margin. A label normally gets one item width less 5dp. It may take two widths when the
     * neighbouring slot in the same row has no label, so adjacent labels never overlap. Items
     * without a label name add nothing.
     */
    private void addLabelView(int index,
                              int left,
                              int top,
                              float maxW,
                              float hMargin) {

        // Same width the adapter was given in setAttrs: window width minus both side margins,
        // split by columnCount.
        int itemWidth = (int) ((BaseActivity.windowWidth - hMargin * 2) / columnCount);
        int maxWidth = itemWidth - DensityUtil.dp2px(context, 5f);
        CustomHomeNavCardResp.LabInfo labInfo = slideAdapter.getLabInfo(index);
        if (labInfo == null || TextUtils.isEmpty(labInfo.getLabelName())) {
            return;
        }
        final String labelName = labInfo.getLabelName();
        TextView textView = new TextView(context);
        textView.setMaxLines(1);
        textView.setMaxWidth(maxWidth);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(labelName);
        textView.setGravity(Gravity.CENTER);
        int color;
        if (TextUtils.isEmpty(labInfo.getLabelTextColor())) {
            color = Color.WHITE;
        } else {
            // parseColor throws on a malformed colour string, so the label text colour must be a
            // valid hex value.
            color = Color.parseColor(labInfo.getLabelTextColor());
        }
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setPadding(DensityUtil.dp2px(context, 6f),
                0,
                DensityUtil.dp2px(context, 5f),
                0);
        // Fixed 17dp height. The 2dp top offset pulls the badge just below the icon row's top;
        // negative tops are clamped to 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 17f));
        params.topMargin = DensityUtil.dp2px(context, 2f) + Math.max(0, top);
        // 标题末尾
        if (isTailItem(index)) {
            // 宽度按2格算
            if (layoutLineCount == 2 && slideAdapter.getItemCount() % layoutLineCount != 0 && index != slideAdapter.getItemCount() - 1) {
                // Two-row grid with an odd count: the final column holds one item, in the top row,
                // so the bottom-row tail item (count - 2) has an empty slot to its right. It may
                // extend one more item width. Example: count 5 puts items 3 and 4 in the tail, and
                // item 3's slot to the right is empty.
                maxW = maxW - left + (showCardStyle ? 0 : hMargin) + slideAdapter.getItemWidth();
                textView.setMaxWidth((int) maxW);
            } else {
                // Otherwise the label may run only to the card's right edge. Without card style
                // the side margin is added back, because left was not reduced by it.
                maxW = maxW - left + (showCardStyle ? 0 : hMargin);
                textView.setMaxWidth((int) maxW);
            }

            // Effectively-final copy, so the deferred layout listener can read the limit.
            float finalMaxW = maxW;
            // 前一个item
            int prevColumnIndex = getPrevColumnIndex(index);
            if (prevColumnIndex < 0) {
                // No previous column (first column, or an unsupported row count), so the label
                // just starts at the icon.
                params.setMarginStart(left);
                textView.setLayoutParams(params);
            } else {
                // 前一个item也有标题，无法获取宽度
                CustomHomeNavCardResp.LabInfo preLabInfo = slideAdapter.getLabInfo(prevColumnIndex);
                if (preLabInfo == null || TextUtils.isEmpty(preLabInfo.getLabelName())) {
                    // Width is checked only when the previous column's slot is free, because only
                    // then can the label be moved left into it. The text's drawn width is known
                    // only after layout, so this runs once on the next layout pass and then
                    // removes itself.
                    textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The 11dp added to the text width is the 6dp + 5dp horizontal
                            // padding.
                            float newWidth = textView.getPaint().measureText(labInfo.getLabelName()) + DensityUtil.dp2px(context, 11f);
                            // If the label overflows, and the column before prevColumnIndex has no
                            // label, it is widened to two item widths. It is then shifted left by the
                            // overflow into the previous column's space.
                            if (finalMaxW < newWidth) {
                                // 向前查找未被占用情况，最多查找2个item
                                if (!hasLabelAt(getPrevColumnIndex(prevColumnIndex))) {
                                    // Example: itemWidth 200px at density 3 gives a cap of 400 -
                                    // 15 = 385px. A label 260px wide against a finalMaxW of 200
                                    // moves left by 60px.
                                    int width = itemWidth * 2 - DensityUtil.dp2px(context, 5f);
                                    textView.setMaxWidth(width);
                                    params.setMarginStart((int) (left - (newWidth - finalMaxW)));
                                } else {
                                    params.setMarginStart(left);
                                }
                            } else {
                                params.setMarginStart(left);
                            }
                            textView.setLayoutParams(params);
                        }
                    });
                    // Parameters are applied now too, so the label has a position before the
                    // deferred width check runs.
                    textView.setLayoutParams(params);
                } else {
                    params.setMarginStart(left);
                    textView.setLayoutParams(params);
                }
            }
        } else {
            // Not a tail item: the label may grow rightwards into the next column's slot only if
            // that slot has no label.
            if (isNextLabelOccupied(index)) {
                params.setMarginStart(left);
                textView.setLayoutParams(params);
            } else {
                // 后一列无标签，可占用2格宽度
                int width = itemWidth * 2 - DensityUtil.dp2px(context, 5f);
                textView.setMaxWidth(width);
                params.setMarginStart(left);
                textView.setLayoutParams(params);
            }
        }
        // Fixed badge fill colour, with an 8.5dp radius on a 17dp-high view, which gives rounded
        // ends.
        GradientDrawable drawable = DrawableUtil.createColorDrawable(context,
                Color.parseColor("#FFFB3823"), 0f, Color.TRANSPARENT, 8.5f);
        textView.setBackground(drawable);
        getBinding().layoutLabel.addView(textView);
    }

    /**
     * Index of the same-row item in the column to the left, or -1. The two-row grid lays items out
     * column by column, two per column, so the left neighbour is index - 2; a single row uses
     * index - 1. Indices outside the adapter range also give -1.
     */
    private int getPrevColumnIndex(int index) {
        if (slideAdapter == null) {
            return -1;
        }

        int count = slideAdapter.getItemCount();
        if (index < 0 || index >= count) {
            return -1;
        }

        if (layoutLineCount == 1) {
            return index - 1;
        } else if (layoutLineCount == 2) {
            return index - 2;
        } else {
            return -1;
        }
    }

    /**
     * True only for an index inside the adapter range whose label has a non-empty name.
     * Out-of-range and negative indices, such as a -1 from getPrevColumnIndex, count as free.
     */
    private boolean hasLabelAt(int index) {
        if (slideAdapter == null) {
            return false;
        }
        int count = slideAdapter.getItemCount();
        if (index < 0 || index >= count) {
            return false;
        }
        CustomHomeNavCardResp.LabInfo labInfo = slideAdapter.getLabInfo(index);
        return labInfo != null &&
                !TextUtils.isEmpty(labInfo.getLabelName());
    }

    /**
     * 添加定制Tab布局
     */
    private void setupTabLayout(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        int tabCount = pagerAdapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            // Inflated with no parent; the tab takes ownership through setCustomView.
            final ViewCustomHomeGroupNavTabBinding binding = ViewCustomHomeGroupNavTabBinding.inflate(LayoutInflater.from(context), null, false);
            ItemIndicator indicator = new ItemIndicator(context, binding.getRoot());
            indicator.updateIndicator(tabSelectedColor, false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(binding.getRoot());
                if (i == 0) {
                    tab.select();
                    // 手动选中第一个
                    indicator.updateIndicator(tabSelectedColor, true);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // ItemIndicator holds no state beyond the found image view, so a fresh wrapper
                    // per event is enough.
                    ItemIndicator indicator = new ItemIndicator(context, customView);
                    indicator.updateIndicator(tabSelectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ItemIndicator indicator = new ItemIndicator(context, customView);
                    indicator.updateIndicator(tabSelectedColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * True for items in the last column: the final item in a single row, or the last two indices
     * in two rows. Those labels cannot extend rightwards into another column. For other row counts
     * nothing is a tail.
     */
    private boolean isTailItem(int index) {
        if (slideAdapter == null) {
            return false;
        }
        int count = slideAdapter.getItemCount();
        if (index < 0 || index >= count) {
            return false;
        }

        boolean isTail = false;
        // 单行情况下，最后一个item
        if (layoutLineCount == 1) {
            isTail = index + 1 == count;
        } else if (layoutLineCount == 2) {
            // 最后2个item
            isTail = index == count - 1 || index == count - 2;
        }
        return isTail;
    }

    /**
     * 末尾item或后一列已有标签
     */
    private boolean isNextLabelOccupied(int index) {
        if (slideAdapter == null) {
            return true;
        }
        int count = slideAdapter.getItemCount();
        if (index < 0 || index >= count) {
            return true;
        }

        boolean isTailItem = isTailItem(index);
        if (isTailItem) {
            return true;
        }
        if (layoutLineCount == 1) {
            return hasLabelAt(index + 1);
        } else {
            // In two rows, index + 2 is the same row of the next column, because items are stored
            // column by column.
            return hasLabelAt(index + 2);
        }
    }

    /**
     * Tap handler for paged mode. In DIY home preview it only shows the hosting activity's preview
     * hint and opens nothing. Nothing happens when no fragment is set or the response is null. The
     * position argument is unused.
     */
    private void onFuncClick(int pos, @Nullable FuncResp funcResp) {
        if (possessFragment != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                // The cast assumes the fragment is hosted by a BaseActivity.
                BaseActivity activity = (BaseActivity) possessFragment.getActivity();
                if (activity != null) {
                    activity.showPreviewHint();
                }
                return;
            } else if (funcResp != null) {
                possessFragment.openFunc(funcResp, "");
            }
        }
    }

    /**
     * Copies layout options from the response, then styles the card and builds the chosen mode.
     * pageSize and the flags are set before the binding check, so setFuncList can split lists even
     * when the view has no binding. Every call replaces the adapters, so data must be set again
     * through setFuncList.
     */
    private void setAttrs(@NonNull CustomHomeNavCardResp navCardResp) {
        this.showCardStyle = navCardResp.isShowCardStyle();
        this.layoutLineCount = navCardResp.getLayoutLineCountValue();
        this.columnCount = navCardResp.getColumnCountValue();
        this.slide = navCardResp.isSlide();
        this.tabSelectedColor = navCardResp.getTabSelectedColor();
        this.pageSize = layoutLineCount * columnCount;

        if (getBinding() == null) {
            return;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().layoutNavCard.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context, navCardResp.getMarginTop());
        // Side margins apply to the outer card only in card style. Otherwise they go on the
        // RecyclerView, so the background spans the full width.
        params.leftMargin = showCardStyle ? DensityUtil.dp2px(context, navCardResp.getHorizontalMargin()) : 0;
        params.rightMargin = showCardStyle ? DensityUtil.dp2px(context, navCardResp.getHorizontalMargin()) : 0;
        getBinding().layoutNavCard.setLayoutParams(params);
        if (showCardStyle && !TextUtils.isEmpty(navCardResp.getCardBgColor())) {
            String navCardBgColor = navCardResp.getCardBgColor();
            GradientDrawable drawable = DrawableUtil.createHexColorDrawable(context, navCardBgColor, 0, "", navCardResp.getCardRadius());
            getBinding().layoutNavCard.setBackground(drawable);
        } else {
            // 0 is fully transparent, which clears any earlier card background when the view is
            // reused.
            getBinding().layoutNavCard.setBackgroundColor(0);
        }

        // 滑动模式
        if (slide) {
            getBinding().layoutSlide.setVisibility(VISIBLE);
            getBinding().layoutPager.setVisibility(GONE);
            // The scroll indicator uses the tab colour, with the same fallback colour as
            // ItemIndicator when none is set.
            GradientDrawable indicatorDrawable = DrawableUtil.createHexColorDrawable(context,
                    TextUtils.isEmpty(tabSelectedColor) ? "#FFFB3527" : tabSelectedColor,
                    0,
                    "",
                    2f);
            getBinding().viewIndicator.setBackground(indicatorDrawable);
            GradientDrawable trackDrawable = DrawableUtil.createHexColorDrawable(context, "#FFE6E6E6",
                    0, "", 2f);
            getBinding().viewIndicatorTrack.setBackground(trackDrawable);
            // Rows become the grid's span count in horizontal orientation, so adapter positions
            // fill each column top to bottom before moving right. setupSlideMode's reordering
            // depends on this. Scrolling is turned off here; horizontal movement comes from the
            // hsvSlide wrapper.
            ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(context, layoutLineCount, LinearLayoutManager.HORIZONTAL, false);
            gridLayoutManager.setScrollEnabled(false);
            getBinding().rvSlide.setLayoutManager(gridLayoutManager);
            getBinding().rvSlide.setNestedScrollingEnabled(false);
            float margin = DensityUtil.dp2px(context, navCardResp.getHorizontalMargin());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().rvSlide.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 7);
            layoutParams.leftMargin = showCardStyle ? 0 : (int) margin;
            layoutParams.rightMargin = !showCardStyle ? (int) (margin) : 0;
            getBinding().rvSlide.setLayoutParams(layoutParams);
            // Item width, so exactly columnCount items fit across the visible width and the rest
            // scroll in.
            float width = (BaseActivity.windowWidth - margin * 2) / columnCount;
            slideAdapter = new CHomeSlideGroupNavAdapter(context, (int) width, navCardResp);
            getBinding().rvSlide.setAdapter(slideAdapter);
            slideAdapter.setOnClickItemListener(this::onSlideItemClick);
            getBinding().hsvSlide.setOnHorizontalScrollChangeListener(this::onHorizontalScroll);

            // Places the badges once the grid has real content. It waits until rvSlide is more
            // than 10px tall, runs one time, and clears any earlier labels first. Children that
            // the grid has not laid out come back null from getChildAt and are skipped.
            getBinding().rvSlide.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (getBinding() != null) {
                        int bottom = getBinding().rvSlide.getMeasuredHeight();
                        if (bottom > 10) {
                            getBinding().rvSlide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            getBinding().layoutLabel.removeAllViews();
                            for (int i = 0; i < slideAdapter.getItemCount(); i++) {
                                View childAt = getBinding().rvSlide.getChildAt(i);
                                if (childAt != null) {
                                    int[] loc = new int[2];
                                    childAt.getLocationInWindow(loc);

                                    ImageView icon = childAt.findViewById(IdRes.ivIcon);
                                    int[] iconLoc = new int[2];
                                    icon.getLocationInWindow(iconLoc);
                                    if (i == 0) {
                                        // 记录第一个item的top坐标
                                        firstItemTop = loc[1];
                                    }

                                    // Badge starts 60% of the way across the icon. In card style
                                    // the side margin is taken off the x positions, since the card
                                    // is already inset by that margin.
                                    addLabelView(i,
                                            (int) (iconLoc[0] + DensityUtil.dp2px(context, navCardResp.getBtnSize()) * 0.6f - (showCardStyle ? margin : 0)),
                                            iconLoc[1] - firstItemTop,
                                            loc[0] + width - (showCardStyle ? margin : 0),
                                            margin
                                    );
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // 分页模式
            getBinding().layoutPager.setVisibility(VISIBLE);
            getBinding().layoutSlide.setVisibility(GONE);
            // Paged mode gets a fresh adapter. The tabs follow the pager through
            // setupWithViewPager, and page changes animate over 600ms.
            funcPagerAdapter = new FuncPagerAdapter();
            getBinding().vpFunc.setAdapter(funcPagerAdapter);
            getBinding().tabFunc.setupWithViewPager(getBinding().vpFunc);
            getBinding().vpFunc.setScrollDuration(600);
        }
    }

    /**
     * Tap handler for slide mode, with the same preview rule as onFuncClick. The position and
     * index arguments are not used.
     */
    private void onSlideItemClick(int position, int index, @Nullable FuncResp resp) {
        if (possessFragment != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                BaseActivity activity = (BaseActivity) possessFragment.getActivity();
                if (activity != null) {
                    activity.showPreviewHint();
                }
                return;
            }
            if (resp != null) {
                possessFragment.openFunc(resp, "");
            }
        }
    }

    /**
     * Moves the indicator along its track in proportion to how far the scroll view has scrolled.
     * Example: range 300px, scroll 150px, track 30px gives a translation of 15px. When the content
     * does not overflow the range is 0, so defaultScrollRange is used to avoid dividing by zero.
     */
    private void onHorizontalScroll(int l, int t, int oldl, int oldt) {
        // 横向滚动范围
        scrollRange = getBinding().hsvSlide.getHorizontalScrollRange() - getBinding().hsvSlide.getMeasuredWidth();
        // 实时滚动距离
        scrollX = getBinding().hsvSlide.getScrollX();

        if (scrollRange == 0) {
            scrollRange = defaultScrollRange;
        }
        // translationX
        float translation = trackWidth * scrollX / scrollRange;
        getBinding().viewIndicator.setTranslationX(translation);
    }

    /**
     * The response is stored even without a binding, because setupPagerPages later passes it to
     * each page. A null response hides the whole card and leaves the mode settings unchanged.
     */
    public void setNavCard(CustomHomeNavCardResp navCardResp) {
        this.navCardResp = navCardResp;
        if (getBinding() == null) {
            return;
        }
        if (navCardResp == null) {
            getBinding().layoutNavCard.setVisibility(GONE);
            return;
        }
        setAttrs(navCardResp);
    }

    @Override
    public void initConfigBeforeView() {
        this.trackWidth = DensityUtil.dp2px(context, 10f);
        this.defaultScrollRange = DensityUtil.dp2px(context, 10);
    }


    @Override
    public void initView() {
        super.initView();
    }

    /**
     * 文字变动
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        if (slideAdapter != null) {
            slideAdapter.applyTextConfig(textSiteConfigResp);
        }

        if (pages == null || pages.isEmpty()) {
            return;
        }
        for (CustomHomeNavCardView customCView : pages) {
            if (customCView == null) {
                continue;
            }
            customCView.setTextSiteConfig(textSiteConfigResp);
        }

    }


    /**
     * 设置占用的Fragment
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    @Override
    protected ViewCustomHomeGroupNavBinding createBinding() {
        // Inflated straight into this view with attachToParent true, so the layout becomes this
        // view's child.
        return ViewCustomHomeGroupNavBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Entry point for data, called after setNavCard. Built pages are dropped first, so an empty or
     * null list leaves no stale pages for refreshText. Visibility is reset here because setAttrs
     * may have shown the other container.
     */
    public void setFuncList(List<FuncResp> funcList) {
        pages.clear();
        if (getBinding() == null) {
            return;
        }
        if (funcList == null || funcList.isEmpty()) {
            getBinding().layoutPager.setVisibility(GONE);
            getBinding().layoutSlide.setVisibility(GONE);
            return;
        }

        if (slide) {
            getBinding().layoutPager.setVisibility(GONE);
            getBinding().layoutSlide.setVisibility(VISIBLE);
            setupSlideMode(funcList);
        } else {
            getBinding().layoutPager.setVisibility(VISIBLE);
            getBinding().layoutSlide.setVisibility(GONE);
            setupPagerMode(funcList);
        }

    }

    /**
     * 设置分页模式
     */
    private void setupPagerMode(List<FuncResp> funcList) {
        this.funcList.clear();
        this.funcList.addAll(funcList);
        if (getBinding() != null) {
            getBinding().tabFunc.removeAllTabs();
        }
        // 初始化分页个数
        setupPagerPages(this.funcList);

        if (funcList.size() <= pageSize) {
            if (getBinding() != null) {
                getBinding().tabFunc.setVisibility(GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabFunc.setVisibility(VISIBLE);
                setupTabLayout(getBinding().tabFunc, funcPagerAdapter);
                TabLayoutUtil.setTabMargin(context, getBinding().tabFunc, 4);
            }
        }
    }

    /**
     * 设置横向滑动模式
     */
    private void setupSlideMode(List<FuncResp> funcRespList) {
        // In one row the list goes to the adapter unchanged. In two rows each page is reordered to
        // match the column-by-column grid.
        List<FuncResp> slideFuncList = new ArrayList<>();
        int size = funcRespList.size();
        if (layoutLineCount == 1) {
            slideAdapter.refresh(funcRespList);
            // 两行分页
        } else {
            // 每页前半部分与后半部分交替排列，使前半部分显示在第一行，后半部分显示在第二行
            int pages = (int) Math.ceil((float) size / pageSize);
            for (int i = 0; i < pages; i++) {
                List<FuncResp> tempList;
                // Number of full pages left from page i on; it is 0 only when fewer than pageSize
                // items remain.
                int fullPageCount = (size - pageSize * i) / pageSize;
                int remainder = (size - pageSize * i) % pageSize;
                // fullPageCount is 0 only for a final partial page. An exact multiple still takes the
                // full-page branch, so subList never runs past size.
                if (fullPageCount == 0) {
                    tempList = funcRespList.subList(pageSize * i, pageSize * i + remainder);
                } else {
                    tempList = funcRespList.subList(i * pageSize, pageSize * (i + 1));
                }

                // Items go in pairs: item j, then item j + ceil(n/2), so each column shows a
                // first-half item above a second-half item. Example: pageSize 8, n 8 gives
                // 0,4,1,5,2,6,3,7. A final page of three gives 0,2,1, and the last column holds
                // only the top item.
                int len = (int) Math.ceil(tempList.size() / 2f);
                for (int j = 0; j < len; j++) {
                    FuncResp firstElement = tempList.get(j);
                    slideFuncList.add(firstElement);
                    int secondRowIndex = (int) (j + Math.ceil(tempList.size() / 2f));
                    if (secondRowIndex < tempList.size()) {
                        FuncResp secondElement = tempList.get(secondRowIndex);
                        slideFuncList.add(secondElement);
                    }
                }
            }
            slideAdapter.refresh(slideFuncList);
        }

        if (getBinding() != null) {
            // The scroll bar shows only when there are more items than fit on one screen page.
            getBinding().layoutIndicator.setVisibility(funcRespList.size() <= pageSize ? GONE : VISIBLE);
        }
    }


    /**
     * Builds one CustomHomeNavCardView per page and hands the created views to the pager adapter.
     * The view objects are also kept in pages so refreshText can reach them later. Example: 10
     * items with pageSize 8 gives pages of items 0..7 and 8..9.
     */
    private void setupPagerPages(List<FuncResp> funcList) {
        this.pages.clear();
        List<View> pages = new ArrayList<>();
        int size = funcList.size();
        int pageCount = (int) Math.ceil((float) size / pageSize);

        for (int i = 0; i < pageCount; i++) {
            int fullPageCount = (size - pageSize * i) / pageSize;
            int remainder = (size - pageSize * i) % pageSize;
            CustomHomeNavCardView view;
            // A final partial page ends at the remainder; full pages end at the next page
            // boundary.
            if (fullPageCount == 0) {
                view = new CustomHomeNavCardView(context, i, columnCount,
                        funcList.subList(pageSize * i, pageSize * i + remainder), navCardResp);
                pages.add(view.createView());
            } else {
                view = new CustomHomeNavCardView(context, i, columnCount,
                        funcList.subList(i * pageSize, (i + 1) * pageSize), navCardResp);
                pages.add(view.createView());
            }
            view.setOnItemClickListener(this::onFuncClick);
            this.pages.add(view);
        }
        // The offscreen limit equals the page count, so every page stays built and keeps its state
        // while swiping.
        getBinding().vpFunc.setOffscreenPageLimit(pages.size());
        funcPagerAdapter.setViews(pages);
    }

    /**
     * Finds the ivIndicator image in a tab's custom view and draws the selected or unselected mark
     * into it. It holds no selection state of its own.
     */
    static class ItemIndicator {
        private final Context context;
        private final ImageView indicator;

        ItemIndicator(@NonNull Context context, @NonNull View itemView) {
            this.context = context;
            this.indicator = itemView.findViewById(IdRes.ivIndicator);
        }

        /**
         * Selected draws an 8 by 4 dp bar and unselected a 4 by 4 dp dot. An empty selectedColor
         * falls back to the default selected colour.
         */
        public void updateIndicator(String selectedColor, boolean selected) {
            if (selected) {
                GradientDrawable d = DrawableUtil.createColorDrawable(context,
                        Color.parseColor(TextUtils.isEmpty(selectedColor) ? "#FFFB3527" : selectedColor), 0f, Color.TRANSPARENT, 2.0f);
                d.setSize(DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 4f));
                indicator.setImageDrawable(d);
            } else {
                GradientDrawable d = DrawableUtil.createColorDrawable(context,
                        Color.parseColor("#FFE6E6E6"), 0f, Color.TRANSPARENT, 2.0f);
                d.setSize(DensityUtil.dp2px(context, 4f), DensityUtil.dp2px(context, 4f));
                indicator.setImageDrawable(d);
            }
        }
    }
}
