/*
 * Renders a grid of navigation buttons and overlays small text badges on a sibling FrameLayout,
 * placed from each icon's measured window position. createView inflates the layout, runs
 * setupRecycler, then applies the stored site text config. setupRecycler installs the grid,
 * dividers and adapter. It also registers a layout callback that, once the grid is taller than
 * 10px, converts each attached item's icon position to card coordinates and calls layoutLabel.
 * layoutLabel sizes and offsets each badge using neighbour checks that read the adapter. Item
 * clicks go to an optional listener.
 */
package commodity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageGroupNavAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class CustomHomeNavCardView extends BaseMarker {
    private final Context mContext;
    private final List<FuncResp> funcs;
    private final CustomHomeNavCardResp card;
    private final int spanCount;
    /**
     * Number of card widths subtracted from icon window x positions; with 0 the raw window x is
     * used.
     */
    private final int screenScale;
    private RecyclerView recyclerView;
    private CHomePageGroupNavAdapter adapter;
    private OnNavItemClickListener onItemClickListener;
    /**
     * Window y of the first attached grid child, set in the layout callback; icon tops are
     * measured from it.
     */
    private int navTop = 0;
    /**
     * When true, row-end badge widths do not gain the grid margin, icon positions shift left by
     * it, and the divider edge paint gets width 0.
     */
    private final boolean isShowCardStyle;
    private FrameLayout navLabels;

    public CustomHomeNavCardView(Context mContext, int screenScale, int spanCount, List<FuncResp> funcs,
                                 CustomHomeNavCardResp card) {
        this.mContext = mContext;
        this.screenScale = screenScale;
        this.spanCount = spanCount;
        this.funcs = funcs;
        this.card = card;
        isShowCardStyle = card != null && card.isShowCardStyle();
    }

    /**
     * Adds one badge for the item at index, or nothing when its label name is empty. iconLeft and
     * iconTop are card-relative, navWidth is the cell's right edge and horizontalMargin is the
     * grid margin in px.
     */
    private void layoutLabel(int index, int iconLeft, int iconTop, float navWidth, float horizontalMargin) {
        // Width of one cell: with window 1080, margin 30 and spanCount 5 this is (1080 - 60) / 5 =
        // 204, and maxWidth is 5dp less.
        int navWidthAllByOne = (int) ((BaseActivity.windowWidth - (horizontalMargin * 2)) / spanCount);
        int maxWidth = navWidthAllByOne - DensityUtil.dpToPx(mContext, 5);
        CustomHomeNavCardResp.LabInfo labnInfo = adapter.getLabInfo(index);
        if (labnInfo == null || TextUtils.isEmpty(labnInfo.getLabelName())) {
            return;
        }
        TextView label = new TextView(mContext);
        label.setMaxLines(1);
        label.setMaxWidth(maxWidth);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(labnInfo.getLabelName());
        label.setGravity(Gravity.CENTER);
        // An empty color falls back to opaque white; a non-empty string that Color.parseColor
        // cannot read throws IllegalArgumentException.
        label.setTextColor(TextUtils.isEmpty(labnInfo.getLabelTextColor()) ? 0xFFFFFFFF : Color.parseColor(labnInfo.getLabelTextColor()));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setPadding(DensityUtil.dpToPx(mContext, 6),
                0,
                DensityUtil.dpToPx(mContext, 5),
                0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(mContext, 17));
        // The badge sits 5dp above the icon top, and a negative iconTop is clamped to 0 first.
        layoutParams.topMargin = Math.max(0, iconTop) - DensityUtil.dpToPx(mContext, 5);
        //占满剩余空间
        if (isRowEnd(index)) {
            // The last item of a partial row also spans the empty cells to its right: spanCount 4,
            // 6 items and index 5 give remainedCount 2, adding two cell widths.
            if (index == adapter.getItemCount() - 1 && ((index + 1) % spanCount != 0)) {
                int remainedCount = spanCount - (index + 1) % spanCount;
                navWidth = navWidth - iconLeft + (isShowCardStyle ? 0 : horizontalMargin) + remainedCount * navWidthAllByOne;
                label.setMaxWidth((int) navWidth);
            } else {
                // At a full row end the badge gets the space from its start to the cell's right
                // edge, plus the margin outside card style.
                navWidth = navWidth - iconLeft + (isShowCardStyle ? 0 : horizontalMargin);
                label.setMaxWidth((int) navWidth);
            }
            int leftIndex = getLeftNeighborIndex(index);
            // No left neighbour means the item starts its row, so there is no space to borrow.
            if (leftIndex < 0) {
                layoutParams.setMarginStart(iconLeft);
                label.setLayoutParams(layoutParams);
            } else if (!hasLabel(leftIndex)) {
                float finalNavWidth = navWidth;
                // The badge's final start margin is chosen after it is laid out; the params set
                // just below are provisional.
                label.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Text width plus 11dp, the sum of the 6dp and 5dp side paddings.
                        float labelWidth = label.getPaint().measureText(labnInfo.getLabelName())
                                + DensityUtil.dpToPx(mContext, 11);
                        if (finalNavWidth < labelWidth) {
                            boolean leftLabelIsMultipleOfSpanCount = (leftIndex - 1 + 1) % spanCount == 0;
                            boolean leftLable2HasLabel = hasLabel(leftIndex - 1);
                            // If the left neighbour starts its row or the item before it has a
                            // badge, the badge stays at iconLeft. Otherwise it widens to two cells
                            // and slides left by its overflow: width 150 and label 190 move it
                            // 40px left.
                            if (leftLabelIsMultipleOfSpanCount || leftLable2HasLabel) {
                                layoutParams.setMarginStart(iconLeft);
                            } else {
                                float maxWidth = navWidthAllByOne * 2 -
                                        DensityUtil.dpToPx(mContext, 5);
                                label.setMaxWidth((int) maxWidth);
                                layoutParams.setMarginStart((int) (iconLeft - (labelWidth - finalNavWidth)));
                            }
                        } else {
                            layoutParams.setMarginStart(iconLeft);
                        }
                        label.setLayoutParams(layoutParams);
                    }
                });
                label.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMarginStart(iconLeft);
                label.setLayoutParams(layoutParams);
            }
        } else {
            // A mid-row badge may take two cells when its right neighbour has no badge; isRowEnd
            // is already false here.
            if (!isLabelBlocked(index)) {
                float expandedMaxWidth = navWidthAllByOne * 2 -
                        DensityUtil.dpToPx(mContext, 5);
                label.setMaxWidth((int) expandedMaxWidth);
            }
            layoutParams.setMarginStart(iconLeft);
            label.setLayoutParams(layoutParams);
        }
        label.setBackground(DrawableUtil.createRoundBackground(mContext,
                Color.parseColor(TextUtils.isEmpty(labnInfo.getLabelBgColor()) ? "#FFFB3823" : labnInfo.getLabelBgColor()),
                0, 0, 8.5f));
        navLabels.addView(label);
    }

    //返回其左边相邻icon的位置，如果没有则返回-1
    private int getLeftNeighborIndex(int index) {
        if (adapter == null) {
            return -1;
        }
        int allItems = adapter.getItemCount();
        if (index < 0 || index >= allItems) {
            return -1;
        }
        // With spanCount 4, index 5 gives 4, and index 4 gives -1 since it begins a row.
        boolean left = index % spanCount != 0;
        return left ? index - 1 : -1;
    }

    /**
     * Out-of-range indices such as -1 count as unlabelled, so callers can probe neighbours freely.
     */
    private boolean hasLabel(int index) {
        if (adapter == null) {
            return false;
        }
        int allItems = adapter.getItemCount();
        if (index >= 0 && index < allItems) {
            CustomHomeNavCardResp.LabInfo labInfo = adapter.getLabInfo(index);
            return labInfo != null && !TextUtils.isEmpty(labInfo.getLabelName());
        }
        return false;
    }

    private void setupRecycler(View v) {
        recyclerView = v.findViewById(IdRes.navGrid);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // Grid margin in px, or 0 without a card; it also narrows cell widths in the callback.
        int gridMargin = card == null ? 0 : DensityUtil.dpToPx(mContext, card.getHorizontalMargin());
        VerticalDividerItemDecoration decoration =
                new VerticalDividerItemDecoration.Builder(mContext)
                        .paint(PaintFactory.createResColorPaint(mContext, ColorRes2.divider, 0))
                        .edgePaint(PaintFactory.createStrokePaint(Color.TRANSPARENT, isShowCardStyle ? Color.TRANSPARENT : gridMargin))
                        .showLastDivider(true).build();
        recyclerView.addItemDecoration(decoration);
        adapter = new CHomePageGroupNavAdapter(mContext, card);
        recyclerView.setAdapter(adapter);
        adapter.refresh(funcs);
        adapter.setOnClickItemListener((i, j, f) -> onItemClick(i, j, f));
        // Stays registered until the grid is measured taller than 10px, which skips earlier passes
        // where children are not yet sized.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView.getMeasuredHeight() > 10) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float navSize = (card == null ? 0 : card.getBtnSize());
                    float navWidth = (float) (BaseActivity.windowWidth - gridMargin * 2) / spanCount;
                    // Loops over adapter positions but reads attached children by the same index;
                    // items with no attached child are skipped and get no badge.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        View itemAt = recyclerView.getChildAt(i);
                        if (itemAt == null) {
                            continue;
                        }
                        int[] rect = new int[2];
                        itemAt.getLocationInWindow(rect);
                        //图标位置
                        ImageView icon = itemAt.findViewById(IdRes.navIcon);
                        int[] iconRect = new int[2];
                        icon.getLocationInWindow(iconRect);
                        if (i == 0) {
                            navTop = rect[1];
                        }
                        // Converts window x to card x by subtracting screenScale usable widths:
                        // with screenScale 1, width 1080 and no card style, window x 1200 becomes
                        // 120.
                        float left = iconRect[0] - screenScale * (BaseActivity.windowWidth - ((isShowCardStyle ? gridMargin : 0) * 2));
                        float itemLeft = rect[0] - screenScale * (BaseActivity.windowWidth - ((isShowCardStyle ? gridMargin : 0) * 2));
                        // The badge starts 60% of the icon size to the right of the icon's left
                        // edge: a 40dp icon at density 3 gives 72px.
                        int iconLeft = (int) (left + DensityUtil.dpToPx(mContext, navSize) * 0.6f - (isShowCardStyle ? gridMargin : 0));
                        float navR = itemLeft + navWidth - (isShowCardStyle ? gridMargin : 0);
                        int iconTop = iconRect[1] - navTop;
                        layoutLabel(i, iconLeft, iconTop, navR, gridMargin);
                    }
                }
            }
        });

        // Must be set before the layout callback reaches layoutLabel, which adds badges to it.
        navLabels = v.findViewById(IdRes.navLabels);
    }

    /**
     * True for the last cell of a full row or the last item overall: spanCount 4 with 6 items
     * gives indices 3 and 5.
     */
    private boolean isRowEnd(int index) {
        if (adapter == null) {
            return false;
        }
        int itemCount = adapter.getItemCount();
        if (index < 0 || index >= itemCount) {
            return false;
        }
        //一行最后一个
        return (index + 1) % spanCount == 0
                || index == itemCount - 1;
    }

    //是否行尾或右邻有角标
    private boolean isLabelBlocked(int index) {
        // A missing adapter or an out-of-range index counts as blocked, which keeps the badge at
        // one-cell width.
        if (adapter == null) {
            return true;
        }
        int itemCount = adapter.getItemCount();
        if (index < 0 || index >= itemCount) {
            return true;
        }
        if (isRowEnd(index)) {
            return true;
        }
        int rightIndex = index + 1;
        return hasLabel(rightIndex);
    }

    /**
     * itemIndex is not forwarded; the listener receives the group index and the item.
     */
    private void onItemClick(int groupIndex, int itemIndex, FuncResp card) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(groupIndex, card);
        }
    }

    public View createView() {
        View v = View.inflate(mContext, LayoutRes2.navCard, null);
        setupRecycler(v);

        // Applied right after setupRecycler creates the adapter, since setTextSiteConfig does
        // nothing while adapter is null.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(mContext);
        setTextSiteConfig(siteConfig);

        return v;
    }

    public void setTextSiteConfig(TextSiteConfigResp siteConfig) {
        if (adapter != null) {
            adapter.applyTextConfig(siteConfig);
        }
    }

    public void setOnItemClickListener(OnNavItemClickListener onClickItem) {
        this.onItemClickListener = onClickItem;
    }

    public interface OnNavItemClickListener {
        void onItemClick(int groupIndex, FuncResp groupItem);
    }
}
