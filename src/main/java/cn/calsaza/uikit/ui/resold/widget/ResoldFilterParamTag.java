/*
 * A clickable filter option label with a selected style and a normal style and an optional minimum
 * width. createTag builds the tag and sets its text. It sets selection by checking whether the
 * option's id is in the chosen list. It also turns the tag's own click callback into one that
 * reports the group index and the SelectionParam. Selection lives in the selected field, and
 * setSelectStatus applies it to the label. A click does not change it, so the caller handles
 * toggling.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.SelectionParam;

import java.util.List;

import app.listener.IndexedDataListener;

import util.DensityUtil;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

/**
 * 查询参数
 *
 */

public class ResoldFilterParamTag extends BaseView {
    private TextView label;
    /**
     * Starts false, and only setSelectStatus changes it.
     */
    private boolean selected = false;
    /**
     * onTagClick calls this with (group index, 0, null).
     */
    private IndexedDataListener<String> clickListener;

    public ResoldFilterParamTag(@NonNull Context context) {
        super(context);
    }

    public ResoldFilterParamTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldFilterParamTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View inflate = View.inflate(context, LayoutRes2.layout_resold_filter_param_tag, this);
        label = getView(inflate, IdRes.tv_param);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * 生成一个查询参数，可以点击，并且可以做标记，也可以设置最小宽度
     *
     * @param context    上下文
     * @param index      分组序号
     * @param content    内容
     * @param minWidth   最小宽度
     * @param selections 已选值列表
     * @param listener   结果回调
     * @return
     * @see SelectionParam
     */
    public static ResoldFilterParamTag createTag(@NonNull Context context, int index, SelectionParam content, int minWidth, List<String> selections, IndexedDataListener<SelectionParam> listener) {
        ResoldFilterParamTag tag = new ResoldFilterParamTag(context);
        // The tag's callback carries only the index. This wrapper drops its null data and passes
        // the SelectionParam, so the outer listener gets (index, 0, content).
        tag.setOnClickParamListener((groupIndex, position, data) -> dispatchParamClick(listener, content, groupIndex, position, data));
        tag.bindParam(index, content.getName());
        tag.setMinWidth(minWidth);
        // Selected when content's id is in selections. For example, selections with ids 2 and 5
        // and a content id of 5 give true. A null or empty list gives false.
        tag.setSelectStatus((selections != null && !selections.isEmpty()) && selections.contains(content.getId()));
        ViewGroup.MarginLayoutParams souceParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 8 dp on the right and 13 dp at the bottom space neighbouring tags.
        souceParams.setMargins(0, 0, DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 13));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(souceParams);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);
        return tag;
    }

    private static void dispatchParamClick(IndexedDataListener listener, SelectionParam content, int index, int position, String data) {
        // The raw listener type lets the SelectionParam pass through. The String data from the tag
        // is ignored.
        if (listener != null) listener.onItem(index, position, content);
    }

    /**
     * 最小宽度
     *
     * @param px
     */
    public void setMinWidth(int px) {
        // Unlike bindParam and setSelectStatus, this checks label for null, so calling it before
        // initView does nothing.
        if (label != null) label.setMinWidth(px);
    }

    public void bindParam(int index, String name) {
        label.setText(name);
        // Applies the current style again. createTag sets the real state right after this.
        setSelectStatus(selected);
        // Each call replaces the click listener with one that captures the new index.
        label.setOnClickListener(v -> onTagClick(index, v));
    }

    private void onTagClick(int index, View v) {
        if (clickListener != null) clickListener.onItem(index, 0, null);
    }

    public void setOnClickParamListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    /**
     * The style is applied at once, so label must already be set by initView.
     */
    public void setSelectStatus(boolean select) {
        selected = select;
        if (selected) {
            label.setTextColor(Color.parseColor("#FFF27B0C"));
            label.setBackgroundResource(DrawableRes2.bg_param_selected);
            label.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            label.setTextColor(Color.parseColor("#FF17171A"));
            label.setBackgroundResource(DrawableRes2.bg_param_normal);
            label.getPaint().setTypeface(Typeface.DEFAULT);
        }
    }
}
