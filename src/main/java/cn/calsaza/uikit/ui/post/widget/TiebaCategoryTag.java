/*
 * Builds a clickable category tag view whose text comes from a CategoryResp. create wires a click
 * listener, binds the text, sets a minimum width and selection styling, and gives the tag
 * wrap-content layout params with right and bottom margins. A click on the inner text view goes to
 * onTagClicked, which reports the bound position and a second index of 0 to the stored listener.
 * The isSelected field keeps the last selection state so that bindTag can reapply it.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewFlowItemTiebaCategoryBinding;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;

public class TiebaCategoryTag extends BaseBindingView<ViewFlowItemTiebaCategoryBinding> {


    public TiebaCategoryTag(@NonNull Context context) {
        super(context);
    }

    public TiebaCategoryTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaCategoryTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TiebaCategoryTag create(@NonNull Context context, int position, CategoryResp item, int minItemWidth, boolean isSelected, IndexedDataListener<CategoryResp> onClickCategoryListener) {
        TiebaCategoryTag imgWall = new TiebaCategoryTag(context);
        // The wrapper ignores its data argument and passes on the item captured here, so the outer
        // listener receives the CategoryResp this tag was created for.
        imgWall.setOnClickCategoryListener((l, t, data) -> {
            notifyCategoryClick(onClickCategoryListener, item, l, t, data);
        });

        // bindTag reapplies the stored selection, which is still false at this point, so the
        // setSelectStatus call below sets the requested state afterwards.
        imgWall.bindTag(position, item);
        imgWall.setMinWidth(minItemWidth);
        imgWall.setSelectStatus(isSelected);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds an 8dp right margin and a 10dp bottom margin between tags, converted to pixels for
        // the current screen density.
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 10f));
        // Building the LinearLayout params from MarginLayoutParams carries those margins over.
        LinearLayout.LayoutParams flexboxLayoutParams = new LinearLayout.LayoutParams(layoutParams);
        flexboxLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        flexboxLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        imgWall.setLayoutParams(flexboxLayoutParams);
        return imgWall;
    }

    private static void notifyCategoryClick(IndexedDataListener<CategoryResp> onClickCategoryListener, CategoryResp item, int l, int t, CategoryResp data) {
        // With a null listener, the click is dropped silently.
        if (onClickCategoryListener != null) {
            onClickCategoryListener.onItem(l, t, item);
        }
    }

    private IndexedDataListener<CategoryResp> onClickCategoryListener;
    private boolean isSelected;

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    protected ViewFlowItemTiebaCategoryBinding createBinding() {
        // attachToParent is true, so the inflated layout becomes a child of this view.
        return ViewFlowItemTiebaCategoryBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindTag(int position, CategoryResp item) {
        // Does nothing before the binding exists or when the item is null, so the text view keeps
        // its previous text and click handler.
        if (getBinding() != null && item != null) {
            getBinding().tvCategory.setText(item.getTypeName());
            setSelectStatus(isSelected);
            // The lambda captures position and item, but the listener field is read at click time,
            // so a listener set after binding still receives clicks.
            getBinding().tvCategory.setOnClickListener(view -> onTagClicked(position, item, view));
        }
    }

    private void onTagClicked(int position, CategoryResp item, View view) {
        if (onClickCategoryListener != null) {
            // The second index is always 0, so only position identifies the tag.
            onClickCategoryListener.onItem(position, 0, item);
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void setMinWidth(int minWidth) {
        if (getBinding() != null) {
            getBinding().tvCategory.setMinWidth(minWidth);
        }
    }

    public void setOnClickCategoryListener(IndexedDataListener<CategoryResp> onClickCategoryListener) {
        this.onClickCategoryListener = onClickCategoryListener;
    }

    public void setSelectStatus(boolean isSelected) {
        // Stored before the null check so that a later bindTag can reapply it.
        this.isSelected = isSelected;
        if (getBinding() == null) {
            return;
        }
        if (isSelected) {
            getBinding().tvCategory.setTextColor(Color.parseColor("#FF256CFA"));
            getBinding().tvCategory.setTypeface(Typeface.DEFAULT_BOLD);
            // The two branches differ only in text color, typeface and fill color; both use the
            // same 18.5 corner radius.
            getBinding().tvCategory.setBackground(DrawableUtil.createRoundedBackground(context, "#FFEDF3FF", 0f, null, 18.5f));
        } else {
            getBinding().tvCategory.setTextColor(Color.parseColor("#FF666666"));
            getBinding().tvCategory.setTypeface(Typeface.DEFAULT);
            getBinding().tvCategory.setBackground(DrawableUtil.createRoundedBackground(context, "#FFF7F8FA", 0f, null, 18.5f));
        }
    }
}
