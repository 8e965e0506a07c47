/*
 * Renders a home-page card of navigation buttons in one of two layouts, chosen by the card's slide
 * flag: a horizontally scrolling grid with a thumb indicator, or a ViewPager of fixed-size pages
 * with dot tabs. bindNavCard is the entry point. It sets the card margins and the title and more
 * row, then setAttrs copies the layout settings and builds the chosen container, and applyBtnList
 * fills it. In slide mode the buttons are reordered for a multi-row horizontal grid and tags are
 * overlaid once layout is known. Button and more clicks go through HomeLinkRouter, except in
 * DIY-home preview, where a hint is shown instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNormalBtnNavCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavTabBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSlideNormalGroupBtnAdapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.helper.HomeLinkRouter;
import res.IdRes;
import app.res2.StringRes;

import commodity.CustomHomeNormalBtnCardView;

import strings.TabLayoutUtil;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * setAttrs must run before applyBtnList, because pageSize, slideMode, slideAdapter and
 * pagerAdapter are all set there and read by the fill methods.
 */
public class CHomeNormalGroupBtnView extends BaseBindingView<ViewCustomHomeGroupNavBinding> {
    /**
     * Copy of the pager-mode button list that buildPages slices into pages; it is cleared and
     * refilled on each bind.
     */
    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList = new ArrayList<>();

    private CustomHomeFragment ownerFragment;
    /**
     * Taken from the fragment in setPossessFragment. While it is null, the click handlers skip the
     * preview check and onMoreClick does nothing.
     */
    private BaseActivity activity;

    private CustomHomeNormalBtnNavCardResp navCard;

    private boolean showCardStyle;

    private int layoutLineCount;
    private int columnCount;

    /**
     * Number of buttons per page, rows × columns, so 2 rows of 4 give 8. It stays 0 until setAttrs
     * runs.
     */
    private int pageSize = 0;

    private boolean slideMode;

    /**
     * Created only in the slide branch of setAttrs, so it is null for pager-mode cards.
     */
    private CHomeSlideNormalGroupBtnAdapter slideAdapter;
    /**
     * Window y of the first laid-out slide button. Tag tops are measured relative to it.
     */
    private int indicatorTop = 0;
    private float scrollOffset;
    private float scrollRange;
    /**
     * How far the indicator thumb moves across the full scroll range (10dp, set in
     * initConfigBeforeView).
     */
    private float indicatorTravel;
    /**
     * Divisor used when the scroll view reports no scrollable distance, so the thumb offset is
     * never computed by dividing by zero.
     */
    private float defaultScrollRange;
    private String tabSelectedColor;
    private String titleText;


    /**
     * Button count from the last slide-mode fill. It decides whether the scroll indicator is
     * shown.
     */
    private int btnCount = 0;

    /**
     * Pager-mode page views from the last buildPages. refreshText walks them to push new site
     * text.
     */
    private List<CustomHomeNormalBtnCardView> pages = new ArrayList<>();

    public CHomeNormalGroupBtnView(@NonNull Context context) {
        super(context);
    }

    public CHomeNormalGroupBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeNormalGroupBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pager-mode adapter created in setAttrs. buildPages hands it one view per page.
     */
    private FuncPagerAdapter pagerAdapter;

    /**
     * Kept so that setupTabs can detach the previous listener before adding a new one; without
     * this, each rebind would stack another listener on the same TabLayout.
     */
    private TabLayout.OnTabSelectedListener dotTabListener;

    /**
     * Overlays a tag label above slide button index. brandWidth is the tag's start margin inside
     * layoutTag, and top is the icon's offset below the first button. Items that are null
     * (padding) or have no tag text, or whose tag is turned off, add nothing.
     */
    private void addTagView(int index, int brandWidth, int top) {

        // Four-column cards allow 5 ems of tag text and any other column count allows 4, so the
        // text is cut with an ellipsis before the tag grows wider than a column.
        int maxEms = columnCount == 4 ? 5 : 4;

        CustomHomeNormalBtnNavCardResp.NormalNavBtn item = slideAdapter.getItem(index);
        if (item == null) {
            return;
        }

        String tagText = item.getTagText();

        boolean isShowTag = item.isShowTag();
        if (TextUtils.isEmpty(tagText) || !isShowTag) {
            return;
        }

        String tagTextColor = item.getTagTextColor();
        String tagBgColor = item.getTagBgColor();

        TextView tagView = new TextView(context);
        tagView.setMaxLines(1);
        tagView.setMaxEms(maxEms);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setText(tagText);
        tagView.setGravity(Gravity.CENTER);
        // An empty colour falls back to white. A non-empty string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        tagView.setTextColor(TextUtils.isEmpty(tagTextColor) ? Color.WHITE : Color.parseColor(tagTextColor));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagView.setPadding(DensityUtil.dp2px(context, 6), 0, DensityUtil.dp2px(context, 5), 0);
        RelativeLayout.LayoutParams rlLpTag = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(context, 17));
        // A negative offset is clamped to 0, so a tag never rises above the first row, and then
        // 3dp is added.
        rlLpTag.topMargin = Math.max(0, top) + DensityUtil.dp2px(context, 3);

        // Tags in the last column are shifted left when they would overflow the screen edge
        if ((index + 1) % columnCount == 0) {
            // Only when the adapter reports no tag text at index − 1 is the position corrected
            // after layout. Otherwise, and in every other column, the tag starts at brandWidth
            // unchanged.
            if (TextUtils.isEmpty(slideAdapter.getTagText(index - 1))) {
                tagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the correction runs on the first
                        // layout pass only.
                        tagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float margin = navCard == null ? 0 : navCard.getHorizontalMargin();
                        // room is the space from the tag's start to the window width less one
                        // horizontal margin, and tagWidth is the tag's measured width plus 11dp. If the
                        // tag does not fit, its start margin is pulled left by the overflow.
                        // Example: a 1080px window, 36px margin and brandWidth 960 give room = 84. A
                        // 90px tag gives tagWidth = 123, so the margin becomes 960 − 39 = 921.
                        float room = BaseActivity.windowWidth - DensityUtil.dp2px(context, margin) - brandWidth;
                        float tagWidth = tagView.getMeasuredWidth() + DensityUtil.dp2px(context, 11);
                        if (room < tagWidth) {
                            rlLpTag.setMarginStart((int) (brandWidth - (tagWidth - room)));
                        } else {
                            rlLpTag.setMarginStart(brandWidth);
                        }

                        tagView.setLayoutParams(rlLpTag);
                    }
                });
                // Initial params are applied so the tag is laid out and measured; the listener
                // then replaces the start margin.
                tagView.setLayoutParams(rlLpTag);
            } else {
                rlLpTag.setMarginStart(brandWidth);
                tagView.setLayoutParams(rlLpTag);
            }
        } else {
            rlLpTag.setMarginStart(brandWidth);
            tagView.setLayoutParams(rlLpTag);
        }

        // An empty background colour falls back to the built-in default. The corner value of 8.5
        // is half the 17 used for the tag height.
        tagView.setBackground(DrawableUtil.createRoundDrawable(context, Color.parseColor(TextUtils.isEmpty(tagBgColor) ? "#FFFB3823" : tagBgColor), 0, 0, 8.5f));
        getBinding().layoutTag.addView(tagView);
    }

    /**
     * Puts a dot indicator into each tab that setupWithViewPager created, one per adapter page.
     * The first tab is selected and drawn checked, and the rest are drawn unchecked.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        int pageCount = pagerAdapter.getCount();

        for (int i = 0; i < pageCount; i++) {

            ViewCustomHomeGroupNavTabBinding dotBaseBinding = ViewCustomHomeGroupNavTabBinding.inflate(LayoutInflater.from(context), null, false);

            // TabIndicator holds no state of its own; it only looks up the indicator image in the
            // given root. The listener below can therefore wrap a tab's custom view in a fresh
            // instance each time.
            TabIndicator indicator = new TabIndicator(context, dotBaseBinding.getRoot());
            indicator.updateIndicator(tabSelectedColor, false);
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // getTabAt returns null for an index past the tab count, and such pages are skipped.
            if (tabAt != null) {
                tabAt.setCustomView(dotBaseBinding.getRoot());
                if (i == 0) {
                    tabAt.select();
                    indicator.updateIndicator(tabSelectedColor, true);
                }
            }
        }

        if (dotTabListener != null) {
            tabLayout.removeOnTabSelectedListener(dotTabListener);
        }
        dotTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabIndicator indicator = new TabIndicator(context, customView);
                    indicator.updateIndicator(tabSelectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabIndicator indicator = new TabIndicator(context, customView);
                    indicator.updateIndicator(tabSelectedColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(dotTabListener);
    }

    /**
     * position is passed through but not used; only the button's link info and link decide the
     * route.
     */
    private void onBtnClick(int position, CustomHomeNormalBtnNavCardResp.NormalNavBtn btn) {
        if (activity != null && AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        HomeLinkRouter.openHomeLinkFromFragment(ownerFragment, btn.getLinkInfo(), btn.getLink());
    }

    private void onSlideBtnClick(int position, int index, CustomHomeNormalBtnNavCardResp.NormalNavBtn btn) {
        if (activity != null && AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }

        HomeLinkRouter.openHomeLinkFromFragment(ownerFragment, btn.getLinkInfo(), btn.getLink());
    }

    /**
     * Moves the indicator thumb in proportion to scroll progress: dx = travel × scrollX / (content
     * width − view width). With 30px of travel, 600px of range and scrollX 300, dx = 30 × 300 /
     * 600 = 15px.
     */
    private void onHorizontalScroll(int l, int t, int oldl, int oldt) {
        int measuredWidth = getBinding().hsvSlideBtn.getMeasuredWidth();
        scrollRange = getBinding().hsvSlideBtn.getHorizontalScrollRange() - measuredWidth;
        scrollOffset = getBinding().hsvSlideBtn.getScrollX();
        // A range of 0 means the content fits without scrolling. The 10dp default keeps the
        // division finite, and with scrollX at 0 the thumb stays at 0.
        if (scrollRange == 0) {
            scrollRange = defaultScrollRange;
        }
        float dx = indicatorTravel * scrollOffset / scrollRange;
        getBinding().viewIndicatorThumb.setTranslationX(dx);
    }

    /**
     * Ignores taps while the binding is gone or while CommonUtil flags a fast repeat click on
     * layoutMore. The link opens only when an activity is known.
     */
    private void onMoreClick(CustomHomeNormalBtnNavCardResp pagerNavCard, View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().layoutMore)) {
            return;
        }
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            HomeLinkRouter.openHomeLink(activity, pagerNavCard.getMoreLinkInfo(), pagerNavCard.getMoreLink());
        }
    }

    /**
     * Copies the layout settings from the card before the binding check, so pageSize and slideMode
     * are valid even without views. Then it styles the card and builds only the container for the
     * chosen mode.
     */
    private void setAttrs(@NonNull CustomHomeNormalBtnNavCardResp navCardResp) {
        this.showCardStyle = navCardResp.isShowCardStyle();
        this.layoutLineCount = navCardResp.getLayoutLineCountValue();
        this.columnCount = navCardResp.getColumnCountValue();
        this.slideMode = navCardResp.isSlide();
        this.tabSelectedColor = navCardResp.getTabSelectedColor();
        pageSize = layoutLineCount * columnCount;

        if (getBinding() == null) return;

        // The rounded background appears only when card style is on and a background colour is
        // given; otherwise the card is transparent.
        if (!showCardStyle || TextUtils.isEmpty(navCardResp.getCardBgColor())) {
            getBinding().layoutCard.setBackgroundColor(Color.TRANSPARENT);
        } else {
            getBinding().layoutCard.setBackground(DrawableUtil.createRoundDrawableFromHex(context, navCardResp.getCardBgColor(), 0, "", navCardResp.getCardRadius()));
        }


        if (slideMode) {
            getBinding().layoutSlideBtn.setVisibility(VISIBLE);
            getBinding().layoutPagerBtn.setVisibility(GONE);

            getBinding().viewIndicatorThumb.setBackground(DrawableUtil.createRoundDrawableFromHex(context,
                    TextUtils.isEmpty(tabSelectedColor) ? "#FFFB3527" : tabSelectedColor, 0, "", 2));
            getBinding().viewIndicatorTrack.setBackground(DrawableUtil.createRoundDrawableFromHex(context,
                    "#FFE6E6E6", 0, "", 2));
            // The grid has layoutLineCount rows and runs horizontally. Its own scrolling is off,
            // and hsvSlideBtn scrolls the whole grid instead, which is why onHorizontalScroll
            // reads that view.
            ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(context, layoutLineCount, RecyclerView.HORIZONTAL, false);
            gridLayoutManager.setScrollEnabled(false);
            getBinding().rvSlideBtn.setLayoutManager(gridLayoutManager);
            getBinding().rvSlideBtn.setNestedScrollingEnabled(false);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().rvSlideBtn.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(context, 7);
            lp.bottomMargin = DensityUtil.dp2px(context, 7);
            getBinding().rvSlideBtn.setLayoutParams(lp);
            float btnSize = DensityUtil.dp2px(context, navCardResp.getHorizontalMargin());
            // Each slide item is one column of the space left after both horizontal margins. For
            // example, a 1080px window with 36px margins and 4 columns gives (1080 − 72) / 4 =
            // 252px.
            float slideItemWidth = (BaseActivity.windowWidth - btnSize * 2) / columnCount;
            slideAdapter = new CHomeSlideNormalGroupBtnAdapter(context, (int) slideItemWidth, navCardResp);
            getBinding().rvSlideBtn.setAdapter(slideAdapter);

            slideAdapter.setOnClickItemListener(this::onSlideBtnClick);

            getBinding().hsvSlideBtn.setOnHorizontalScrollChangeListener(this::onHorizontalScroll);

            // Tags are placed once the buttons have been laid out and their icon positions are known
            getBinding().rvSlideBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getBinding() == null) return;
                    // Waits until the grid is taller than 10px, so tags are placed against real
                    // child positions. Until then the listener stays attached and fires again.
                    if (getBinding().rvSlideBtn.getMeasuredHeight() > 10) {
                        getBinding().rvSlideBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        getBinding().layoutTag.removeAllViews();

                        // getChildAt only returns views that are currently laid out, so indexes
                        // without a child are skipped and get no tag.
                        for (int i = 0; i < slideAdapter.getItemCount(); i++) {
                            View childAt = getBinding().rvSlideBtn.getChildAt(i);
                            if (childAt != null) {
                                int[] location = new int[2];
                                childAt.getLocationInWindow(location);

                                ImageView ivBtnIcon = childAt.findViewById(IdRes.i_btn_icon);
                                int[] ivBtnIconLocation = new int[2];
                                ivBtnIcon.getLocationInWindow(ivBtnIconLocation);

                                if (i == 0) {
                                    indicatorTop = location[1];
                                }


                                // The tag starts half a button size to the right of the icon's
                                // window x, less the card margin. For example, icon x 300, margin
                                // 36px and button size 132px give 300 − 36 + 66 = 330.
                                addTagView(i, (int) (ivBtnIconLocation[0] - DensityUtil.dp2px(context, navCardResp.getHorizontalMargin()) + DensityUtil.dp2px(context, navCardResp.getBtnSize()) / 2f),
                                        ivBtnIconLocation[1] - indicatorTop);
                            }

                        }
                    }
                }
            });


        } else {
            getBinding().layoutPagerBtn.setVisibility(VISIBLE);
            getBinding().layoutSlideBtn.setVisibility(GONE);
            pagerAdapter = new FuncPagerAdapter();
            getBinding().vpBtn.setAdapter(pagerAdapter);

            // Ties the dot tabs to the pager, so there is one tab per page in the adapter.
            // setupTabs later gives those tabs their custom dot views.
            getBinding().tabPagerDots.setupWithViewPager(getBinding().vpBtn);

            getBinding().vpBtn.setScrollDuration(600);
        }


    }

    /**
     * pages is cleared even when the binding is gone. An empty or null list hides the whole card
     * instead of showing an empty grid.
     */
    private void applyBtnList(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        pages.clear();
        if (getBinding() == null) return;
        if (btnList == null || btnList.isEmpty()) {
            getBinding().layoutCard.setVisibility(View.GONE);
            return;
        }

        if (slideMode) {
            getBinding().layoutPagerBtn.setVisibility(GONE);
            getBinding().layoutSlideBtn.setVisibility(VISIBLE);
            setupSlideMode(btnList);
            return;
        }

        getBinding().layoutPagerBtn.setVisibility(VISIBLE);
        getBinding().layoutSlideBtn.setVisibility(GONE);
        setupPagerMode(btnList);
    }

    /**
     * Cuts btnList into pages of pageSize buttons, with only the last page allowed to be partial.
     * For example, with 10 buttons and pageSize 8, pageCount = ceil(1.25) = 2. Page 0 has count 1
     * and takes 0..8. Page 1 has count 0 and remainder 2 and takes 8..10. A pageSize of 0 would
     * make the % and / below throw.
     */
    private void buildPages(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        pages.clear();

        List<View> pageSlideViews = new ArrayList<>();
        int btnCount = btnList.size();
        int pageCount = (int) Math.ceil(btnCount * 1.0f / pageSize);
        for (int i = 0; i < pageCount; i++) {
            int remainder = (btnCount - pageSize * i) % pageSize;
            int count = (btnCount - pageSize * i) / pageSize;
            CustomHomeNormalBtnCardView btnCardView;
            // count is 0 only on a partial last page, which takes just the remainder. A last page
            // that is exactly full has count 1 and takes a whole page.
            if (count == 0) {
                btnCardView = new CustomHomeNormalBtnCardView(context, i, columnCount, btnList.subList(pageSize * i, pageSize * i + remainder), navCard);
                pageSlideViews.add(btnCardView.createView());
            } else {
                btnCardView = new CustomHomeNormalBtnCardView(context, i, columnCount, btnList.subList(i * pageSize, (i + 1) * pageSize), navCard);
                pageSlideViews.add(btnCardView.createView());
            }
            btnCardView.setOnItemClickListener((index, btn) -> {
                onBtnClick(index, btn);
            });
            pages.add(btnCardView);
        }

        // pagerAdapter is only set in the pager branch of setAttrs, so this path relies on
        // setAttrs having run in pager mode.
        pagerAdapter.setViews(pageSlideViews);
    }

    /**
     * Rebuilds the pages from a fresh copy of the list and clears the old dot tabs first. Dots are
     * shown only when the buttons overflow one page, so 8 buttons with pageSize 8 hide them and 9
     * show them.
     */
    private void setupPagerMode(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        this.btnList.clear();
        this.btnList.addAll(btnList);
        if (getBinding() != null) {
            getBinding().tabPagerDots.removeAllTabs();
        }

        buildPages(this.btnList);

        if (btnList.size() <= pageSize) {
            if (getBinding() != null) {
                getBinding().tabPagerDots.setVisibility(View.GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabPagerDots.setVisibility(View.VISIBLE);
                setupTabs(getBinding().tabPagerDots, pagerAdapter);
                TabLayoutUtil.setTabSpacing(context, getBinding().tabPagerDots, 4);
            }
        }
    }

    /**
     * Fills the slide grid. A single row keeps the list order, while multi-row grids are reordered
     * page by page so the horizontal grid reads row by row. The scroll indicator is shown only
     * when there are more buttons than one page holds.
     */
    private void setupSlideMode(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> result = new ArrayList<>();
        this.btnCount = btnList == null ? 0 : btnList.size();
        if (layoutLineCount == 1) {
            slideAdapter.refresh(btnList);
        } else {
            // Interleave the two halves of each page so the horizontal grid shows them row by row
            int pageCount = (int) Math.ceil(btnCount * 1.0f / pageSize);
            // A single page is padded with nulls up to pageSize before interleaving. For example,
            // 5 buttons with pageSize 8 (2 rows of 4) become 8 entries, and the order
            // 0,4,1,5,2,6,3,7 fills the top row with 0..3 and the bottom row with 4..7. The nulls
            // render as empty cells and get no tag in addTagView.
            if (pageCount == 1) {
                int remains = pageSize - btnCount;
                for (int i = 0; i < remains; i++) {
                    btnList.add(null);
                }

                int type1Size = (int) Math.ceil(btnList.size() * 1.0f / 2f);
                for (int i = 0; i < type1Size; i++) {
                    result.add(btnList.get(i));
                    int secondRowIndex = (int) (i + Math.ceil(btnList.size() * 1.0f / 2f));
                    if (secondRowIndex < btnList.size()) {
                        result.add(btnList.get(secondRowIndex));
                    }
                }

            } else {
                // Pages after the first are not padded. Each page's slice is split in half and
                // interleaved, so with 10 buttons and pageSize 8, page 1 (buttons 8 and 9) gives
                // type1Size 1 and the order 8,9, which is one column of two.
                for (int i = 0; i < pageCount; i++) {
                    int remainder = (btnCount - pageSize * i) % pageSize;
                    int count = (btnCount - pageSize * i) / pageSize;
                    List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> subList;
                    if (count == 0) {
                        subList = btnList.subList(pageSize * i, pageSize * i + remainder);
                    } else {
                        subList = btnList.subList(i * pageSize, (i + 1) * pageSize);
                    }

                    int type1Size = (int) Math.ceil(subList.size() * 1.0f / 2f);
                    for (int j = 0; j < type1Size; j++) {
                        result.add(subList.get(j));
                        // For a slice of odd size, the second half is one shorter, and this check
                        // stops the last first-half item from pairing with a nonexistent partner.
                        int secondRowIndex = (int) (j + Math.ceil(subList.size() * 1.0f / 2f));
                        if (secondRowIndex < subList.size()) {
                            result.add(subList.get(secondRowIndex));
                        }
                    }
                }
            }

            slideAdapter.refresh(result);
        }

        if (getBinding() != null) {
            getBinding().layoutSlideIndicator.setVisibility(btnCount <= pageSize ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected ViewCustomHomeGroupNavBinding createBinding() {
        // Inflates the layout attached to this view, so the binding's root is already a child
        // here.
        return ViewCustomHomeGroupNavBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // Both values are 10dp in pixels. initConfigBeforeView also loads the title fallback from
        // the stored site config before any card is bound.
        indicatorTravel = DensityUtil.dp2px(context, 10);
        defaultScrollRange = DensityUtil.dp2px(context, 10);
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * The fragment's activity is cast to BaseActivity, so it must be hosted by one. A null
     * fragment leaves the previous activity in place.
     */
    public void setPossessFragment(CustomHomeFragment fragment) {
        this.ownerFragment = fragment;
        if (fragment != null) {
            this.activity = (BaseActivity) fragment.getActivity();
        }
    }

    /**
     * Stores the card first, so refreshText can retitle it later even if the views are not ready.
     * A null card hides the layout.
     */
    public void bindNavCard(CustomHomeNormalBtnNavCardResp pagerNavCard) {
        this.navCard = pagerNavCard;
        if (getBinding() == null) return;
        if (pagerNavCard == null) {
            getBinding().layoutCard.setVisibility(View.GONE);
            return;
        }
        getBinding().layoutCard.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context, pagerNavCard.getMarginTop());
        params.leftMargin = DensityUtil.dp2px(context, pagerNavCard.getHorizontalMargin());
        params.rightMargin = DensityUtil.dp2px(context, pagerNavCard.getHorizontalMargin());
        getBinding().layoutCard.setLayoutParams(params);

        boolean showTitle = pagerNavCard.isShowTitle();
        boolean showMore = pagerNavCard.isShowMore();
        if (showTitle) {
            getBinding().layoutTitle.setVisibility(View.VISIBLE);
            // An empty card title falls back to titleText from the site config.
            getBinding().tvTitle.setText(TextUtils.isEmpty(pagerNavCard.getTitle()) ? titleText : pagerNavCard.getTitle());
            String titleColor = pagerNavCard.getTitleColor();
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            }

            getBinding().layoutMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
            getBinding().ivMoreArrow.setVisibility(
                    pagerNavCard.isShowMoreArrow() ? View.VISIBLE : View.GONE);
            getBinding().tvMore.setText(pagerNavCard.getMoreText());
            String moreTextColor = pagerNavCard.getMoreTextColor();
            if (!TextUtils.isEmpty(moreTextColor)) {
                getBinding().tvMore.setTextColor(Color.parseColor(moreTextColor));
            }
            // The arrow is tinted with the more-text colour at 0.45 alpha, and an empty colour
            // string is passed through to DrawableUtil as is.
            DrawableUtil.setImageTint(getBinding().ivMoreArrow, DrawableUtil.withAlpha(0.45f, moreTextColor));
            getBinding().layoutMore.setOnClickListener(v -> onMoreClick(pagerNavCard, v));
        } else {
            getBinding().layoutTitle.setVisibility(View.GONE);
        }

        // setAttrs must come before applyBtnList, because the fill methods read pageSize,
        // slideMode and the adapters that setAttrs sets.
        setAttrs(pagerNavCard);
        applyBtnList(pagerNavCard.getBtnList());
    }

    public void refreshText(TextSiteConfigResp configResp) {
        // A null config falls back to the bundled string resource for the default title.
        this.titleText = configResp == null ? context.getString(StringRes.custom_home_simple_more) : configResp.getTextTitle();
        if (navCard != null && navCard.isShowTitle() && getBinding() != null) {
            getBinding().tvTitle.setText(TextUtils.isEmpty(navCard.getTitle()) ? titleText : navCard.getTitle());
        }
        if (slideAdapter != null) {
            slideAdapter.updateDefaultText(configResp);
        }
        // Pages exist only after a pager-mode fill, so slide-mode cards stop here after updating
        // the adapter.
        if (pages == null || pages.isEmpty()) {
            return;
        }

        for (CustomHomeNormalBtnCardView page : pages) {
            if (page == null) continue;
            page.setTextSiteConfig(configResp);

        }
    }

    /**
     * Wraps the indicator image inside one tab's custom view. It keeps no selection state, so each
     * update redraws from the checked flag alone.
     */
    static class TabIndicator {
        private final Context context;
        private final ImageView indicatorView;

        TabIndicator(@NonNull Context context, @NonNull View tabRoot) {
            this.context = context;
            indicatorView = tabRoot.findViewById(IdRes.iv_indicator);
        }

        /**
         * Each call replaces the image drawable outright, so calling it twice with the same flag
         * is harmless.
         */
        public void updateIndicator(String color, boolean checked) {
            if (checked) {
                // The selected state is an 8×4dp rounded bar in the given colour, and the
                // unselected state is a 4×4dp grey dot. An empty color falls back to the slide
                // thumb's default; Color.parseColor throws on any other string it cannot read.
                GradientDrawable drawable = DrawableUtil.createRoundDrawable(context, Color.parseColor(TextUtils.isEmpty(color) ? "#FFFB3527" : color), 0, 0, 2);
                drawable.setSize(DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 4));
                indicatorView.setImageDrawable(drawable);
            } else {
                // The unchecked dot always uses the fixed track colour, whatever colour is passed
                // in.
                GradientDrawable drawable = DrawableUtil.createRoundDrawable(context, Color.parseColor("#FFE6E6E6"), 0, 0, 2);
                drawable.setSize(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                indicatorView.setImageDrawable(drawable);
            }
        }
    }

}
