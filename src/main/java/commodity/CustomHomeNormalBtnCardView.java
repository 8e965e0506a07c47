/*
 * Renders a grid of normal buttons with horizontal dividers and overlays optional tag badges on a
 * sibling FrameLayout. createView inflates the layout and calls setupRecycler, which installs the
 * adapter and a layout callback. Once the grid is taller than 10px, the callback finds each
 * attached item's icon, converts it to card coordinates, measures the gap to the next icon in the
 * same row and passes these to layoutTag. layoutTag draws a tag only for items with showTag and
 * non-empty text. It caps mid-row tags at that gap and shifts row-end tags left when they would
 * pass the right margin.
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

import cn.calsaza.nativeui.server.resp.CustomHomeNormalBtnNavCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageNormalGroupBtnAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.PaintFactory;

public class CustomHomeNormalBtnCardView extends BaseMarker {
    private final Context mContext;
    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btns;
    private final CustomHomeNormalBtnNavCardResp card;
    private final int spanCount;
    /**
     * Number of usable card widths subtracted from icon window x positions in the layout callback.
     */
    private final int screenScale;
    private RecyclerView recyclerView;
    private CHomePageNormalGroupBtnAdapter adapter;
    private OnNormalBtnClickListener onNormalBtnClickListener;
    /**
     * Window y of the first grid child; tag tops are measured from it.
     */
    private int navTop = 0;
    /**
     * Tag container filled by layoutTag.
     */
    private FrameLayout navLabels;

    public CustomHomeNormalBtnCardView(Context mContext, int screenScale, int spanCount,
                                       List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btns,
                                       CustomHomeNormalBtnNavCardResp card) {
        this.mContext = mContext;
        this.screenScale = screenScale;
        this.spanCount = spanCount;
        this.btns = btns;
        this.card = card;
    }

    /**
     * Adds one tag for position. iconLeft and iconTop are card-relative, and navWidth caps the
     * width of tags that are not at a row end.
     */
    private void layoutTag(int position, int iconLeft, int iconTop, int navWidth) {
        CustomHomeNormalBtnNavCardResp.NormalNavBtn item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        String text = item.getTagText();
        boolean showTag = item.isShowTag();
        if (TextUtils.isEmpty(text) || !showTag) {
            return;
        }
        String textColor = item.getTagTextColor();
        String bgColor = item.getTagBgColor();
        TextView label = new TextView(mContext);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(TextUtils.isEmpty(textColor) ? 0xFFFFFFFF : Color.parseColor(textColor));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setPadding(DensityUtil.dpToPx(mContext, 6),
                0,
                DensityUtil.dpToPx(mContext, 5),
                0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(mContext, 17));
        // The tag sits 3dp below the icon top, with a negative iconTop clamped to 0.
        layoutParams.topMargin = Math.max(0, iconTop) + DensityUtil.dpToPx(mContext, 3);
        //占满剩余空间
        if ((position + 1) % spanCount == 0 ||
                position == adapter.getItemCount() - 1) {
            // A row-end tag that is not alone in its row; a single-item row keeps iconLeft.
            if (position % spanCount != 0) {
                int leftIndex = position - 1;
                if (leftIndex >= 0) {
                    String leftLabel = adapter.getTagText(leftIndex);
                    // Only a left neighbour with empty tag text leaves room to shift this tag
                    // left; otherwise it stays at iconLeft.
                    if (TextUtils.isEmpty(leftLabel)) {
                        label.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                float horizontalMargin = card == null ? 0 : card.getHorizontalMargin();
                                // Space from the tag start to the right margin: window 1080, a
                                // 12dp margin at density 3 (36px) and iconLeft 950 give 94px.
                                float allWidth = BaseActivity.windowWidth - DensityUtil.dpToPx(mContext, horizontalMargin) - iconLeft;
                                float labelWidth = label.getMeasuredWidth() + DensityUtil.dpToPx(mContext, 11);
                                // An overflowing tag slides left by the excess: labelWidth 130
                                // against 94 moves its start to 950 - 36 = 914.
                                if (allWidth < labelWidth) {
                                    layoutParams.setMarginStart((int) (iconLeft - (labelWidth - allWidth)));
                                } else {
                                    layoutParams.setMarginStart(iconLeft);
                                }
                                label.setLayoutParams(layoutParams);
                            }
                        });
                        // Provisional params so the tag can be measured before the callback
                        // repositions it.
                        label.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.setMarginStart(iconLeft);
                        label.setLayoutParams(layoutParams);
                    }
                } else {
                    layoutParams.setMarginStart(iconLeft);
                    label.setLayoutParams(layoutParams);
                }
            } else {
                layoutParams.setMarginStart(iconLeft);
                label.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams.setMarginStart(iconLeft);
            // Mid-row tags are capped at the distance to the next icon's reference point.
            label.setMaxWidth(navWidth);
            label.setLayoutParams(layoutParams);
        }
        label.setBackground(DrawableUtil.createRoundBackground(mContext,
                Color.parseColor(TextUtils.isEmpty(bgColor) ? "#FFFB3823" : bgColor),
                0, 0, 8.5f));
        navLabels.addView(label);
    }

    /**
     * Window coordinates of the navIcon inside the attached child at childIndex, or null when no
     * child is attached there.
     */
    private int[] getChildIconLocation(int childIndex) {
        View childAt = recyclerView.getChildAt(childIndex);
        if (childAt == null) {
            return null;
        }
        //图标位置
        ImageView icon = childAt.findViewById(IdRes.navIcon);
        int[] iconRect = new int[2];
        icon.getLocationInWindow(iconRect);
        return iconRect;
    }

    private void setupRecycler(View v) {
        recyclerView = v.findViewById(IdRes.navGrid);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        FlexibleDividerDecoration decoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .paint(PaintFactory.createResColorPaint(mContext, ColorRes2.divider, 0))
                .edgePaint(PaintFactory.createResColorPaint(mContext, ColorRes2.divider, 7))
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(decoration);
        adapter = new CHomePageNormalGroupBtnAdapter(mContext, card);
        recyclerView.setAdapter(adapter);
        adapter.refresh(btns);
        adapter.setOnClickItemListener((i, j, f) -> onItemClick(i, j, f));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = recyclerView.getMeasuredHeight();
                // The callback reads card directly, so card must be non-null by the first layout
                // pass.
                float horizontalMargin = card.getHorizontalMargin();
                // Keeps listening until the grid is taller than 10px, which skips passes before
                // children are sized.
                if (height > 10) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Positions without an attached child are skipped and get no tag.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        View itemAt = recyclerView.getChildAt(i);
                        if (itemAt == null) {
                            continue;
                        }
                        int[]_iconRect = getChildIconLocation(i);
                        if (_iconRect == null) {
                            continue;
                        }
                        int[] iconRect = _iconRect;

                        // Converts window x to card x by removing screenScale usable widths, each
                        // being the window minus both margins.
                        float allLeft = iconRect[0] - screenScale * (BaseActivity.windowWidth - DensityUtil.dpToPx(mContext, horizontalMargin * 2));
                        // Shifts to the margin-relative x and adds half the button size: a 40dp
                        // button at density 3 adds 60px.
                        float left = allLeft - DensityUtil.dpToPx(mContext, horizontalMargin) + DensityUtil.dpToPx(mContext, card.getBtnSize()) / 2.0f;
                        int iconLeft = (int) left;
                        float navR = 0;
                        int iconRightIndex = i + 1;
                        // The gap is measured only when a right neighbour exists in the same row:
                        // spanCount 4 gives it for i = 2 (right index 3) but not for i = 3 (right
                        // index 4).
                        if (iconRightIndex % spanCount != 0 &&
                                i != adapter.getItemCount() - 1 &&
                                iconRightIndex < adapter.getItemCount()) {
                            View rightItem = recyclerView.getChildAt(iconRightIndex);
                            if (rightItem == null) {
                                // An unattached right neighbour skips this item's tag entirely.
                                continue;
                            }
                            int[] iconRightRect = getChildIconLocation(iconRightIndex);
                            if (iconRightRect == null) {
                                continue;
                            }
                            float iconRightLeft = iconRightRect[0] - screenScale * (BaseActivity.windowWidth - DensityUtil.dpToPx(mContext, horizontalMargin * 2));
                            float right = iconRightLeft - DensityUtil.dpToPx(mContext, horizontalMargin) + DensityUtil.dpToPx(mContext, card.getBtnSize()) / 2.0f;
                            // navR stays 0 for row ends, whose tags ignore it.
                            navR = right - left;
                        }
                        // Only the first child sets navTop; if it is unattached, navTop keeps its
                        // earlier value.
                        if (i == 0) {
                            int[] rect = new int[2];
                            itemAt.getLocationInWindow(rect);
                            navTop = rect[1];
                        }
                        int iconTop = iconRect[1] - navTop;
                        layoutTag(i, iconLeft, iconTop, (int) navR);
                    }
                }
            }
        });
        navLabels = v.findViewById(IdRes.navLabels);
    }

    /**
     * itemIndex is not forwarded to the listener.
     */
    private void onItemClick(int groupIndex, int itemIndex, CustomHomeNormalBtnNavCardResp.NormalNavBtn card) {
        if (onNormalBtnClickListener != null) {
            onNormalBtnClickListener.onItemClick(groupIndex, card);
        }
    }

    /**
     * Text configuration is not applied here; callers apply it with setTextSiteConfig after this
     * call.
     */
    public View createView() {
        View v = View.inflate(mContext, LayoutRes2.navCard, null);
        setupRecycler(v);
        return v;
    }

    /**
     * Does nothing until createView has created the adapter.
     */
    public void setTextSiteConfig(TextSiteConfigResp siteConfig) {
        if (adapter != null) {
            adapter.applyTextConfig(siteConfig);
        }
    }

    public void setOnItemClickListener(OnNormalBtnClickListener listener) {
        this.onNormalBtnClickListener = listener;
    }

    public interface OnNormalBtnClickListener {
        void onItemClick(int groupIndex, CustomHomeNormalBtnNavCardResp.NormalNavBtn groupItem);
    }
}
