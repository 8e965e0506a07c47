/*
 * Builds the home page's category navigation in one of two modes. setTabConfig shows a scrolling
 * row of top tabs, with an optional "more" entry, a strip of secondary tabs and, for style type 5,
 * line markers under the tabs. setTitleMore shows a title bar with an optional more link instead.
 * Each call toggles layoutTab and layoutTitle, so the last call decides which one shows.
 * setTabConfig gives every tab a flat page index that counts the children of secondary tabs, and
 * tab clicks report that single index through OnPageTabSelectListener. The more and title links do
 * nothing until setPossessFragment supplies a fragment whose activity is known.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageChildTabAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageTabAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;

import app.helper.HomeLinkRouter;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.PaintFactory;

/**
 * 分类导航
 */
public class CHomePageTabView extends BaseBindingView<ViewCustomHomePageTabBinding> {

    /**
     * The config from the latest setTabConfig or setTitleMore call. addIndicator reads its
     * indicator color, so the right config must be stored before markers are built.
     */
    private CustomHomePageTabResp tabResp;
    /**
     * Rebuilt on every setTabConfig call. Its pending position holds the flat page index of the
     * secondary tab on show, and onChildTabClick adds the child's position to it.
     */
    private CHomePageChildTabAdapter childTabAdapter;
    private CHomePageTabAdapter tabAdapter;

    // tab索引
    private int flatTabIndex = 0;
    /**
     * Returns whatever setDefaultPageIndex stored, or -1 if it was never called; this class does
     * not read the value itself.
     */
    public int getDefaultPageIndex() {
        return defaultPageIndex;
    }

    private int defaultPageIndex = -1;
    /**
     * Used for routing a link tab click; activity is taken from this fragment.
     */
    private CustomHomeFragment possessFragment;
    private BaseActivity activity;

    /**
     * Final list whose contents setPagerFragmentList replaces, so a reference from
     * getPagerFragmentList always sees the current entries.
     */
    private final List<FragmentRequest> pagerFragmentList = new ArrayList<>();
    public List<FragmentRequest> getPagerFragmentList() {
        return pagerFragmentList;
    }
    /**
     * The index passed is the flat page index built in setTabConfig, not the tab's position in the
     * row.
     */
    public interface OnPageTabSelectListener {
        void onPageTabSelected(int index);
    }

    /**
     * May be null; every caller checks before using it, so clicks then change only the tabs
     * themselves.
     */
    private OnPageTabSelectListener onPageTabSelectListener;

    public CHomePageTabView(@NonNull Context context) {
        super(context);
    }

    public CHomePageTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomePageTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomePageTabBinding createBinding() {
        // Attaching to this (true) makes the inflated layout a child of this view right away.
        return ViewCustomHomePageTabBinding.inflate(LayoutInflater.from(context), this, true);
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initConfigBeforeView() {
    }


    /**
     * 配置顶部tab信息
     *
     * @param tabResp      tab配置信息
     * @param tabInfoList  tab信息
     * @param homePageResp 首页信息,用于获取某些全局的配置
     */
    public void setTabConfig(CustomHomePageTabResp tabResp, List<CustomHomeTabInfoResp> tabInfoList, CustomHomePageInfoResp homePageResp) {
        // Stored before the binding check, so a later addIndicator or setTitleMore still sees the
        // newest config.
        this.tabResp = tabResp;
        if (null == getBinding()) {
            return;
        }
        // A null config hides the whole block and skips all setup below, including any marker
        // rebuild.
        if (tabResp == null) {
            getBinding().layoutRoot.setVisibility(GONE);
            return;
        }
        // Shows the tab section and hides the title section, the reverse of what setTitleMore
        // does.
        getBinding().layoutRoot.setVisibility(VISIBLE);
        // tab配置
        getBinding().layoutTab.setVisibility(VISIBLE);
        // 标题配置
        getBinding().layoutTitle.setVisibility(GONE);

        // These config values are in dp and are turned into pixels with dpToPx where they are
        // applied. horizontalMargin is also passed on to the edge divider paints.
        float horizontalMargin = tabResp.getHorizontalMargin();
        float marginTop = tabResp.getMarginTop();
        float marginBottom = tabResp.getMarginBottom();
        float dividerWidth = tabResp.getDividerWidth();
        float borderRadius = tabResp.getBorderRadius();// 圆角值

        // The cast needs layoutRoot's parent to supply MarginLayoutParams; any other type throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().layoutRoot.getLayoutParams();
        lp.topMargin = DensityUtil.dpToPx(context, marginTop);
        getBinding().layoutRoot.setLayoutParams(lp);

        // The configured bottom margin is applied as bottom padding of layoutTab, and the other
        // three paddings are kept.
        getBinding().layoutTab.setPaddingRelative(getBinding().layoutTab.getPaddingStart(), getBinding().layoutTab.getPaddingTop(), getBinding().layoutTab.getPaddingEnd(), DensityUtil.dpToPx(context, marginBottom));
        // With no background color, the previous background is left in place rather than cleared.
        if (!TextUtils.isEmpty(tabResp.getBgColor())) {
            getBinding().layoutRoot.setBackground(DrawableUtil.createRoundedDrawable(context, tabResp.getBgColor(), 0, "", borderRadius, borderRadius, 0, 0));
        }

        // 更多配置
        CustomHomePageTabResp.MoreInfo more = tabResp.getMore();
        // A null more config, or one with show off, hides both the more entry and its fade mask.
        if (more != null && more.isShow()) {
            getBinding().layoutMore.setVisibility(VISIBLE);
            getBinding().tvMore.setText(more.getText());
            getBinding().ivMoreArrow.setImageResource(DrawableRes2.ic_more_arrow);

            String color = more.getColor();
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the config must hold valid color strings.
                getBinding().tvMore.setTextColor(Color.parseColor(color));
                DrawableUtil.applyTint(getBinding().ivMoreArrow, color);
            }

            getBinding().ivMoreArrow.setVisibility(more.isShowArrow() ? VISIBLE : GONE);
            getBinding().layoutMore.setOnClickListener(view -> onMoreClick(more, view));

            // The mask fades left to right, from transparent to the page background color, or to
            // white when there is none, so tabs scrolling under the more entry fade out.
            getBinding().viewMoreMask.setVisibility(VISIBLE);
            String pageBgColor = homePageResp == null ? null : homePageResp.getPageBgColor();
            getBinding().viewMoreMask.setBackground(DrawableUtil.createGradientDrawable(
                    context,
                    new int[]{Color.TRANSPARENT, TextUtils.isEmpty(pageBgColor) ? Color.WHITE : Color.parseColor(pageBgColor)},
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0, 0, 0, 0, 0, 0
            ));
        } else {
            getBinding().viewMoreMask.setVisibility(GONE);
            getBinding().layoutMore.setVisibility(GONE);
        }

        // 配置二级tab入口
        getBinding().rvChildTab.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Removing old decorations first keeps repeated setTabConfig calls from stacking dividers
        // on the same list.
        clearItemDecorations(getBinding().rvChildTab);
        getBinding().rvChildTab.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 6))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, horizontalMargin))
                .showLastDivider(true)
                .build());
        // A new child adapter is built for each config, and child taps go to onChildTabClick.
        childTabAdapter = new CHomePageChildTabAdapter(context, tabResp);
        childTabAdapter.setOnClickItemListener((position, index, childTabResp) -> onChildTabClick(position, index, childTabResp));
        getBinding().rvChildTab.setAdapter(childTabAdapter);

        // 配置tab信息
        int count = 0;
        // Stays 0 when no tab is marked selected. If several are marked, the last one wins,
        // because the loop overwrites the value.
        int selectPosition = 0;
        float itemWidth = 0;
        // Set true only for center gravity with four or fewer tabs, where the items share the row
        // width.
        boolean fillOrWrap = false;// 是否填充或者wrap
        // 配置tab信息
        String tabMode = tabResp.getGravity();// 显示配置,center\left
        // count stays 0 for a null or empty list, so the index loop below is skipped.
        if (tabInfoList != null && !tabInfoList.isEmpty()) {
            count = tabInfoList.size();
        }

        getBinding().rvTab.setNestedScrollingEnabled(false);
        clearItemDecorations(getBinding().rvTab);
        // center-平均、left-依次往后排列
        switch (tabMode) {
            // With center gravity and up to four tabs, the width is split evenly after the two
            // side margins. For example, a 1080px window, a 16dp margin and density 3 give 48px
            // per side, and (1080 − 96) / 3 = 328px for each of three tabs.
            case "center":
                if (count <= 4) {
                    getBinding().rvTab.setLayoutManager(new ScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    getBinding().rvTab.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                            .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 0))
                            .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, horizontalMargin))
                            .showLastDivider(true)
                            .build());
                    fillOrWrap = true;
                    itemWidth = (float) (BaseActivity.windowWidth - DensityUtil.dpToPx(context, horizontalMargin) * 2) / count;
                    break;
                } else {
                    getBinding().rvTab.setLayoutManager(new ScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    getBinding().rvTab.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                            .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 0))
                            .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, horizontalMargin))
                            .showLastDivider(true)
                            .build());
                    // With more than four tabs, the width minus one margin is split by four, so
                    // about four tabs show and the rest scroll. For example, (1080 − 48) / 4 =
                    // 258px.
                    itemWidth = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, horizontalMargin)) / 4f;
                }
                break;
            // Left gravity keeps itemWidth at 0 and fillOrWrap false, and uses the configured
            // divider width between items. Any other gravity value sets no layout manager or
            // decoration in this call.
            case "left":
                getBinding().rvTab.setLayoutManager(new ScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                getBinding().rvTab.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, dividerWidth))
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, horizontalMargin))
                        .showLastDivider(true)
                        .build());
                break;
        }
        // 样式类型,5-高亮线条
        int styleType = tabResp.getStyleType();
        // Reset so that every config numbers its pages from 0.
        flatTabIndex = 0;
        if (count > 0) {
            // Each tab's page index is the number of pages before it. A normal tab (1) adds one
            // page, a secondary tab (2) adds one page per child, or one page if it has none, and a
            // link tab (3) adds none. For example, [normal, secondary with 3 children, link,
            // normal] gets indices 0, 1, 4, 4.
            for (int i = 0; i < count; i++) {
                CustomHomeTabInfoResp tabInfo = tabInfoList.get(i);
                // Null entries get no index and do not move the count forward.
                if (tabInfo == null) {
                    continue;
                }

                tabInfo.setPageTabIndex(flatTabIndex);
                // selectPosition is the position in the list, which counts link tabs too, and not
                // the page index.
                if (tabInfo.isSelected()) {
                    selectPosition = i;
                }
                // 标识具体的tab索引
                switch (tabInfo.getTypeValue()) {
                    case 1:
                        flatTabIndex++;
                        break;
                    case 2:// 二级tab
                        List<CustomHomeTabInfoResp.ChildListResp> childTabList = tabInfo.getChildTabList();
                        // Only a secondary tab marked as selected fills the child strip during
                        // setup.
                        if (tabInfo.isSelected()) {
                            childTabAdapter.setPendingPosition(flatTabIndex);
                            // 刷新内容
                            childTabAdapter.refresh(childTabList);
                        }
                        if (childTabList == null || childTabList.isEmpty()) {
                            flatTabIndex++;
                        } else {
                            flatTabIndex += childTabList.size();
                        }
                        break;
                    case 3:// 跳转链接
                        break;
                }
            }
        }

        // For the line style, old markers are dropped from the map and from layoutIndicator before
        // new ones are added. Other children of layoutIndicator are kept. Walking backwards keeps
        // a removal from shifting children not yet visited.
        if (styleType == 5) {
            // 清除之前所有的tab指示器
            indicators.clear();
            for (int i = getBinding().layoutIndicator.getChildCount() - 1; i >= 0; i--) {
                View childAt = getBinding().layoutIndicator.getChildAt(i);
                if (childAt == null) {
                    continue;
                }
                if (childAt instanceof CHomePageTabIndicator) {
                    getBinding().layoutIndicator.removeView(childAt);
                }
            }
        }

        // The adapter receives the starting selection, the fill flag and the per-item width worked
        // out above.
        tabAdapter = new CHomePageTabAdapter(context, tabResp, selectPosition, fillOrWrap, itemWidth);
        getBinding().rvTab.setAdapter(tabAdapter);
        tabAdapter.refresh(tabInfoList);
        //点击事件控制
        tabAdapter.setOnClickItemListener((position, index, resp) -> onTabClick(styleType, position, index, resp));
        // 线条高亮配置
        if (styleType == 5) {
            // The listener adds markers only when rvTab's width equals the width it recorded on
            // the previous pass. Because of this reset to 0, a first pass that reports width 0
            // also counts as equal.
            lastLayoutWidth = 0;
            getBinding().rvTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getBinding() == null) {
                        return;
                    }

                    // 宽度稳定后再添加指示器
                    if (lastLayoutWidth == getBinding().rvTab.getWidth()) {
                        // The listener removes itself, so markers are added once per setTabConfig
                        // call.
                        getBinding().rvTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The child at index i is only checked to skip missing views. addIndicator
                        // itself finds each view by adapter position through the layout manager.
                        for (int i = 0; i < tabAdapter.getItemCount(); i++) {
                            View childAt = getBinding().rvTab.getChildAt(i);
                            if (childAt == null) {
                                continue;
                            }
                            int[] itemLocation = new int[2];
                            childAt.getLocationInWindow(itemLocation);
                            ViewGroup textContainer = childAt.findViewById(IdRes.fl_tv_container);
                            int[] textLocation = new int[2];
                            textContainer.getLocationInWindow(textLocation);
                            addIndicator(i);
                        }
                    } else {
                        // Records the width so the next layout pass can check that it is stable.
                        lastLayoutWidth = getBinding().rvTab.getWidth();
                    }
                }
            });
        }
    }

    /**
     * 在指定tab的文字下方添加指示器
     *
     * @param position tab位置
     */
    private void addIndicator(int position) {
        // position is an adapter position. Nothing is added when no view is laid out for that
        // position.
        RecyclerView.LayoutManager manager = getBinding().rvTab.getLayoutManager();
        // findViewByPosition returns null for positions that are not laid out, such as tabs
        // scrolled off screen, and then no marker is made.
        View childAt = manager == null ? null : manager.findViewByPosition(position);
        if (childAt == null) {
            return;
        }
        ViewGroup textContainer = childAt.findViewById(IdRes.fl_tv_container);
        int[] textLocation = new int[2];
        // The marker is placed using the text container's window x position.
        textContainer.getLocationInWindow(textLocation);

        CHomePageTabIndicator indicatorView = new CHomePageTabIndicator(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The marker starts 19dp before the text's window x. For example, text at 300px with
        // density 3 gives 300 − 57 = 243px. Because window coordinates are used, this lines up
        // only when layoutIndicator begins at the window's left edge.
        lp.setMarginStart(textLocation[0] - DensityUtil.dpToPx(context, 19));
        indicatorView.setLayoutParams(lp);
        indicatorView.setIndicatorColor(tabResp.getIndicatorColor());
        // The starting visibility follows the adapter's selected position, not the tab being
        // added.
        indicatorView.setSelected(tabAdapter.getSelectedPosition() == position);
        getBinding().layoutIndicator.addView(indicatorView);
        // Kept by adapter position so that selectIndicator can toggle it later.
        indicators.put(position, indicatorView);
    }

    /**
     * Maps adapter position to its marker; cleared only by setTabConfig for style type 5.
     */
    private final HashMap<Integer, CHomePageTabIndicator> indicators = new HashMap<>();

    /**
     * 选中指定tab的指示器,指示器不存在时新建
     *
     * @param tabIndex tab位置
     */
    public void selectIndicator(int tabIndex) {
        // Shows the marker for tabIndex and hides all others. If no marker exists for tabIndex,
        // addIndicator tries to build one, and its visibility then follows the adapter's selected
        // position.
        if (!indicators.isEmpty()) {
            Set<Integer> keys = indicators.keySet();
            boolean isContains = false;
            for (Integer index : keys) {
                CHomePageTabIndicator bindingView = indicators.get(index);
                if (bindingView == null) {
                    continue;
                }

                if (tabIndex == index) {
                    bindingView.setSelected(true);
                    isContains = true;
                } else {
                    bindingView.setSelected(false);
                }
            }
            if (!isContains) {
                addIndicator(tabIndex);
            }
        } else {
            addIndicator(tabIndex);
        }
    }


    /**
     * 刷新文本信息
     *
     * @param resp 文本信息配置
     */
    public void refreshText(TextSiteConfigResp resp) {
        // Does nothing before setTabConfig has created the tab adapter.
        if (tabAdapter != null) {
            tabAdapter.setSiteConfig(resp);
        }
    }

    /**
     * 配置标题更多
     *
     * @param tabResp 更多导航配置
     */
    public void setTitleMore(CustomHomePageTabResp tabResp) {
        // Stored before the binding check, as in setTabConfig, so the newest config is kept even
        // if the view is not yet bound.
        this.tabResp = tabResp;
        if (null == getBinding()) {
            return;
        }

        if (tabResp == null) {
            getBinding().layoutRoot.setVisibility(GONE);
            return;
        }

        // Shows the block but hides the tab row, the reverse of setTabConfig.
        getBinding().layoutRoot.setVisibility(VISIBLE);
        // tab配置
        getBinding().layoutTab.setVisibility(GONE);
        // 标题配置
        CustomHomePageTabResp.TitleInfo titleInfo = tabResp.getTitleMore();
        // With no title config, or with show off, the tab row and the title both stay hidden.
        if (titleInfo == null || !titleInfo.isShow()) {
            getBinding().layoutTitle.setVisibility(GONE);
            return;
        }

        getBinding().layoutTitle.setVisibility(VISIBLE);
        // 高度设置
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().layoutTitle.getLayoutParams();
        // A height of 0 or less keeps the layout's current height.
        if (titleInfo.getHeight() > 0) {
            lp.height = DensityUtil.dpToPx(context, titleInfo.getHeight());
        }
        // 外边框配置
        if (titleInfo.getMarginLeft() > 0) {
            // The single marginLeft value is used for both sides, so the title stays symmetric.
            lp.leftMargin = DensityUtil.dpToPx(context, titleInfo.getMarginLeft());
            lp.rightMargin = DensityUtil.dpToPx(context, titleInfo.getMarginLeft());
        }
        getBinding().layoutTitle.setLayoutParams(lp);
        // 标题配置
        if (!TextUtils.isEmpty(titleInfo.getTitleTextColor())) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleInfo.getTitleTextColor()));
        }

        if (titleInfo.getTitleTextSize() > 0) {
            // Text size is read in sp, so it follows the user's font scale.
            getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleInfo.getTitleTextSize());
        }
        String titleText = titleInfo.getTitleText();
        getBinding().tvTitle.setText(titleText);

        // 对齐方式,非center时靠左
        String layoutGravity = titleInfo.getLayoutGravity();
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) getBinding().layoutTitleContent.getLayoutParams();
        // The opposite rule is removed first, so the two alignment rules never apply together.
        if ("center".equals(layoutGravity)) {
            lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);
            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            lp1.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        getBinding().layoutTitleContent.setLayoutParams(lp1);

        // 标题类型 0-无,1-下划线,2-图标
        int titleType = titleInfo.getTitleType();
        // Any type other than 0, 1 or 2 leaves the icon and indicator in whatever state they had
        // before.
        switch (titleType) {
            case 0:
                getBinding().ivTitleIcon.setVisibility(GONE);
                getBinding().viewTitleIndicator.setVisibility(GONE);
                break;
            case 1:
                getBinding().ivTitleIcon.setVisibility(GONE);
                getBinding().viewTitleIndicator.setVisibility(VISIBLE);
                getBinding().viewTitleIndicator.setBackground(DrawableUtil.createSolidDrawable(context, titleInfo.getTitleIndicatorColor(), 0, "", 0));

                float width;
                // An empty title gives the underline a fixed 36dp width. Otherwise it matches the
                // title's drawn width in pixels, measured with tvTitle's paint after the size set
                // above; for example, text that measures 120px gives a 120px line.
                if (TextUtils.isEmpty(titleText)) {
                    width = DensityUtil.dpToPx(context, 36);
                } else {
                    width = getBinding().tvTitle.getPaint().measureText(titleText);
                }
                ViewGroup.LayoutParams layoutParams = getBinding().viewTitleIndicator.getLayoutParams();
                layoutParams.width = (int) width;
                getBinding().viewTitleIndicator.setLayoutParams(layoutParams);
                break;
            case 2:
                getBinding().ivTitleIcon.setVisibility(VISIBLE);
                getBinding().viewTitleIndicator.setVisibility(GONE);
                ImageLoader.loadRoundedIcon(
                        context,
                        titleInfo.getTitleIcon(),
                        0,
                        RoundedCornersTransformation.CornerType.ALL,
                        20, Color.WHITE,
                        getBinding().ivTitleIcon);
                break;
        }

        // The more entry uses its own color, arrow and link, separate from the tab row's more
        // entry.
        if (titleInfo.isShowMore()) {
            getBinding().layoutTitleMore.setVisibility(VISIBLE);
            getBinding().tvTitleMore.setText(titleInfo.getMoreText());
            getBinding().ivTitleMoreArrow.setImageResource(DrawableRes2.ic_more_arrow);
            String color = titleInfo.getMoreTextColor();
            if (!TextUtils.isEmpty(color)) {
                getBinding().tvTitleMore.setTextColor(Color.parseColor(color));
                DrawableUtil.applyTint(getBinding().ivTitleMoreArrow, color);
            }
            getBinding().ivTitleMoreArrow.setVisibility(titleInfo.isShowMoreArrow() ? VISIBLE : GONE);
            getBinding().layoutTitleMore.setOnClickListener(view -> onTitleMoreClick(titleInfo, view));
        } else {
            getBinding().layoutTitleMore.setVisibility(GONE);
        }
    }

    /**
     * 去除已经配置好的dividerItem
     *
     * @param recyclerView 配置的recyclerView控件
     */
    private void clearItemDecorations(@Nullable RecyclerView recyclerView) {
        // Removes a list's decorations so the caller can add fresh ones. It returns at once for a
        // null list or one with no decorations.
        if (recyclerView == null) {
            return;
        }

        int itemDecorationCount = recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }

        for (int i = 0; i < itemDecorationCount; i++) {
            recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * The width seen on the last layout pass, used by the listener in setTabConfig to detect when
     * the width has settled.
     */
    private int lastLayoutWidth;

    /**
     * 更多按钮点击事件
     *
     * @param moreInfo 更多配置
     * @param view     点击的view
     */
    private void onMoreClick(@NonNull CustomHomePageTabResp.MoreInfo moreInfo, View view) {
        // A tap goes ahead only when CommonUtil.isFastClick returns false, and only once an
        // activity is known. In DIY home preview mode it shows a hint instead of opening the link.
        if (getBinding() != null && !CommonUtil.isFastClick(getBinding().layoutMore)) {
            if (activity != null) {
                if (AppInfoUtils.isDiyHomePreview(context)) {
                    activity.showPreviewHint();
                    return;
                }

                HomeLinkRouter.openHomeLink(activity, moreInfo.getLinkInfo(), moreInfo.getLink());
            }
        }
    }

    /**
     * 二级导航item点击事件
     *
     * @param position      二级导航tab位置
     * @param tabPosition   item位置
     * @param tabInfoChild  数据源
     */
    private void onChildTabClick(int position, int tabPosition, CustomHomeTabInfoResp.ChildListResp tabInfoChild) {
        // The page index is the secondary tab's first page plus the child's position. For example,
        // pending position 1 and child 2 report page 3.
        if (onPageTabSelectListener != null) {
            int pendingPosition = childTabAdapter.getPendingPosition();
            onPageTabSelectListener.onPageTabSelected(pendingPosition + position);
        }
    }
    /**
     * 导航item点击事件
     *
     * @param styleType tab样式类型
     * @param position  tab位置
     * @param index     item位置
     * @param tabInfo   数据源
     */
    private void onTabClick(int styleType, int position, int index, CustomHomeTabInfoResp tabInfo) {
        // For the line style, the marker moves before the tab type is handled, using the row
        // position.
        if (styleType == 5) {// 高亮线条
            selectIndicator(position);
        }

        // 1-普通tab,2-二级导航,3-链接跳转
        int typeValue = tabInfo.getTypeValue();
        int pageTabIndex = tabInfo.getPageTabIndex();
        switch (typeValue) {
            // A normal tab empties the child strip and reports its single page index.
            case 1:
                childTabAdapter.setPendingPosition(tabInfo.getPageTabIndex());
                childTabAdapter.refresh(null);
                if (onPageTabSelectListener != null) {
                    onPageTabSelectListener.onPageTabSelected(pageTabIndex);
                }
                break;
            // A secondary tab fills the child strip, selects its first child and reports that
            // child's page, which is the tab's own index.
            case 2:// 二级导航
                childTabAdapter.setPendingPosition(tabInfo.getPageTabIndex());
                childTabAdapter.refresh(tabInfo.getChildTabList());
                childTabAdapter.selectItem(0);
                if (onPageTabSelectListener != null) {
                    onPageTabSelectListener.onPageTabSelected(pageTabIndex);
                }
                break;
            // The preview check runs only when the activity is known. Otherwise the link is routed
            // through possessFragment, and no page change is reported.
            case 3:// 链接跳转
                if (activity != null && AppInfoUtils.isDiyHomePreview(context)) {
                    activity.showPreviewHint();
                    return;
                }

                HomeLinkRouter.openHomeLinkFromFragment(possessFragment, tabInfo.getLinkInfo(), tabInfo.getLink());
                break;
        }
    }

    /**
     * 标题更多按钮点击事件
     *
     * @param titleInfo 标题配置
     * @param view      点击的view
     */
    private void onTitleMoreClick(@NonNull CustomHomePageTabResp.TitleInfo titleInfo, View view) {
        // Same gating as onMoreClick: a tap must pass the fast-click check, an activity must be
        // known, and preview mode shows a hint instead.
        if (getBinding() != null && !CommonUtil.isFastClick(getBinding().layoutTitleMore)) {
            if (activity != null) {
                if (AppInfoUtils.isDiyHomePreview(context)) {
                    activity.showPreviewHint();
                    return;
                }

                HomeLinkRouter.openHomeLink(activity, titleInfo.getMoreLinkInfo(), titleInfo.getMoreLink());
            }
        }
    }

    /**
     * 设置默认展示的页面的索引
     *
     * @param defaultPageIndex 默认展示的页面的索引
     */
    public void setDefaultPageIndex(int defaultPageIndex) {
        this.defaultPageIndex = defaultPageIndex;
    }

    /**
     * 设置所属的fragment
     *
     * @param possessFragment 首页的fragment
     */
    public void setPossessFragment(CustomHomeFragment possessFragment) {
        // The activity is cast to BaseActivity, so a fragment hosted in any other activity type
        // throws ClassCastException. A null fragment leaves the earlier activity in place.
        this.possessFragment = possessFragment;
        if (possessFragment != null) {
            this.activity = (BaseActivity) possessFragment.getActivity();
        }
    }

    /**
     * 设置分页fragment
     *
     * @param pagerFragmentList 分页fragment集合
     */
    public void setPagerFragmentList(List<FragmentRequest> pagerFragmentList) {
        // Copies the entries into the owned list rather than keeping the caller's list, so later
        // changes to the caller's list do not show here.
        this.pagerFragmentList.clear();
        this.pagerFragmentList.addAll(pagerFragmentList);
    }

    /**
     * 设置页签切换监听
     *
     * @param tabSelectListener 页签切换回调
     */
    public void setOnPageTabSelectListener(OnPageTabSelectListener tabSelectListener) {
        this.onPageTabSelectListener = tabSelectListener;
    }
}
