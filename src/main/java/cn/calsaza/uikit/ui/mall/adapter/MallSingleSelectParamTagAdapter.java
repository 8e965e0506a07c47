/*
 * Shows a row of selectable parameter tags and keeps exactly one highlighted. selectedIndex starts
 * at 0, so the first tag is highlighted before any click. A click moves the selection through
 * setSelectedIndex, which sends a "refreshSelectStatus" payload to the new and old rows so only
 * their style is reapplied, and then reports the tag to the listener. The params list is kept by
 * reference, not copied.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.SelectionParam;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

/**
 * 单选筛选
 */
public class MallSingleSelectParamTagAdapter extends RecyclerView.Adapter<MallSingleSelectParamTagAdapter.TagViewHolder> {

    /**
     * 数据源
     */
    private List<SelectionParam> params;

    /**
     * 选择的监听
     */
    private IndexedDataListener<SelectionParam> clickListener;

    /**
     * 当前选择的位置
     */
    private int selectedIndex;

    /**
     * 上次选择的位置
     */
    private int previousIndex;

    private Context context;

    public MallSingleSelectParamTagAdapter(Context context, List<SelectionParam> params) {
        this.context = context;
        // The caller's list is stored as is. getItemCount reads its size directly, so changes made
        // to that list need a notify from the caller.
        this.params = params;
    }

    public void setOnClickItemListener(IndexedDataListener<SelectionParam> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_single_select_param_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        SelectionParam param = params.get(position);
        if (null == param) {
            // A null entry returns before the text, style or click handler are set.
            return;
        }
        holder.nameView.setText(param.getName());
        // 根据是否选择改变样式
        holder.applySelectedStyle(context, selectedIndex == position);
        // 条目点击事件
        holder.nameView.setOnClickListener(view -> onItemClick(position, param, view));
    }

    /**
     * The selection changes before the listener runs. Clicking the tag that is already selected
     * skips the restyle but still reports the tag with code 0.
     */
    private void onItemClick(int position, SelectionParam param, View view) {
        // 设定选中,且更新数据
        setSelectedIndex(position);
        if (null != clickListener) {
            clickListener.onItem(position, 0, param);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload Bundle is read, and only its "refreshSelectStatus" key has an
        // effect: the style is reapplied without rebinding the text or click handler.
        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            if ("refreshSelectStatus".equals(key)) {
                holder.applySelectedStyle(context, selectedIndex == position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return params.size();
    }

    /**
     * 设置指定位置被选中
     */
    public void setSelectedIndex(int index) {
        // Choosing the current index does nothing. Example: moving from 0 to 3 sets previousIndex
        // to 0, then the payload bind restyles row 3 as selected and row 0 as normal.
        if (selectedIndex == index) {
            return;
        }
        previousIndex = selectedIndex;
        selectedIndex = index;
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", true);
        notifyItemChanged(index, bundle);
        notifyItemChanged(previousIndex, bundle);
    }

    /**
     * 标签item
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;

        TagViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.tv_param_name);
            iconView = itemView.findViewById(ViewIds.iv_param_selected);
        }

        /**
         * 是否选中
         */
        void applySelectedStyle(Context context, boolean selected) {
            // Selected style: colored text, the selected background, bold paint, and the check
            // icon shown and loaded with a rounded bottom-right corner.
            if (selected) {
                nameView.setTextColor(Color.parseColor("#FFF72A34"));
                nameView.setBackgroundResource(DrawableIds.bg_param_tag_selected);
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundDrawable(context, DrawableIds.ic_param_tag_selected, 4,
                        RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 20,
                        -1, iconView);
            } else {
                // Unselected style restores normal text and background and hides the icon with
                // GONE, so it takes no space.
                nameView.setTextColor(Color.parseColor("#FF333333"));
                nameView.setBackgroundResource(DrawableIds.bg_param_tag_normal);
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
