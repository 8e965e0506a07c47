/*
 * Shows a list of category names with one highlighted row, which is the first row until a click
 * moves it. refresh or appendCategories fill the categories list. onBindViewHolder then draws each
 * name, gives the last row an extra bottom margin and sets up its click. A click passes a
 * fast-click check, moves the highlight through setSelectedPosition and then gives the position
 * and category to the listener. Highlight changes are sent as a Bundle payload under the
 * refreshSelectStatus key. The payload overload handles that key by restyling the row only,
 * without rebinding its text or margin.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.TakeoutSortCategory;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.IdRes;
import res.LayoutIds;

import util.DensityUtil;

/**
 * 招聘列表分类适配器
 */
public class RecruitListSortAdapter extends RecyclerView.Adapter<RecruitListSortAdapter.RecruitListSortViewHolder> {
    /**
     * Backing list, which is only appended to or cleared and never reassigned, so the positions
     * passed to the notify calls match its indexes.
     */
    private List<TakeoutSortCategory> categories = new ArrayList<>();
    private Context context;
    /**
     * Index of the highlighted row. It starts at 0 so the first category is selected before any
     * click, and clearSelection puts it back to 0.
     */
    private int selectedPosition = 0;
    private int previousPosition = -1;
    private IndexedDataListener<TakeoutSortCategory> onItemClickListener;

    public RecruitListSortAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加分类数据
     * @param list 分类数据列表
     */
    public void appendCategories(List<TakeoutSortCategory> list) {
        if (list == null || list.isEmpty()) return;
        // An empty list gets a full refresh; a list that already has items only announces the
        // inserted range.
        if (categories.isEmpty()) {
            categories.addAll(list);
            notifyDataSetChanged();
        } else {
            int previousSize = categories.size();
            categories.addAll(list);
            notifyItemRangeInserted(previousSize, list.size());
            // The old last row must be rebound because it carried the extra bottom margin. For
            // example, with 5 items and 3 appended, rows 5 to 7 are inserted and row 4 is rebound
            // with its default margin.
            notifyItemChanged(previousSize - 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitListSortViewHolder holder, int position) {
        TakeoutSortCategory data = categories.get(position);
        // Null entries and empty names are skipped, so none of the steps below run for them.
        if (null == data || TextUtils.isEmpty(data.getCategoryName())) return;

        // 最后一项添加底部边距
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.nameView.getLayoutParams();
        // The margin is set in both cases because a recycled holder may still carry the 10dp
        // margin from a row that used to be last.
        lp.bottomMargin = position == categories.size() - 1
                ? DensityUtil.dp2px(context, 10.0f) : holder.defaultBottomMargin;
        holder.nameView.setLayoutParams(lp);

        holder.nameView.setText(data.getCategoryName());
        holder.updateStyle(selectedPosition == position);
        holder.nameView.setOnClickListener(v -> onItemClick(holder, position, data, v));
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitListSortViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first Bundle is read, and
        // only the selection style is refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if ("refreshSelectStatus".equals(key)) {
                    holder.updateStyle(selectedPosition == position);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecruitListSortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(LayoutIds.item_recruit_list_sort, parent, false);
        return new RecruitListSortViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * 重置选择状态
     */
    public void clearSelection() {
        // Moves the highlight back to the first row and redraws every row through a full data-set
        // change instead of a payload update.
        selectedPosition = 0;
        previousPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置选中位置
     * @param position 位置
     */
    public void setSelectedPosition(int position) {
        // Selecting the current row again does nothing. Otherwise the new row and the old row each
        // get a payload update; for example, moving from 0 to 3 notifies row 3, then row 0. A
        // negative position clears the highlight, and only the old row is refreshed.
        if (selectedPosition == position) return;
        previousPosition = selectedPosition;
        selectedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", true);
        if (position >= 0) {
            notifyItemChanged(position, bundle);
        }
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition, bundle);
        }
    }

    /**
     * 设置分类选择监听
     * @param onItemClickListener 分类选择监听
     */
    public void setOnItemClickListener(IndexedDataListener<TakeoutSortCategory> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 刷新分类数据
     * @param list 分类数据列表
     */
    public void refresh(List<TakeoutSortCategory> list) {
        if (!categories.isEmpty()) {
            categories.clear();
            notifyDataSetChanged();
        }
        appendCategories(list);
    }

    /**
     * 分类点击事件处理
     * @param holder 点击项ViewHolder
     * @param position 位置
     * @param data 分类数据
     * @param view 点击View
     */
    private void onItemClick(RecruitListSortViewHolder holder, int position, TakeoutSortCategory data, View view) {
        // Clicks that come too quickly on the same view are dropped before any state changes.
        if (CommonUtil.isFastClick(holder.nameView)) return;

        setSelectedPosition(position);
        // The listener is called after the highlight has moved, and its second argument is always
        // 0 here.
        if (null != onItemClickListener) onItemClickListener.onItem(position, 0, data);
    }

    /**
     * ViewHolder封装
     */
    static class RecruitListSortViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView checkView;
        private final int defaultBottomMargin;

        RecruitListSortViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes.tv_sort_name);
            checkView = itemView.findViewById(IdRes.iv_selected);
            // Reads the layout's own bottom margin once so that each bind can restore it after a
            // row has had the last-row margin.
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) nameView.getLayoutParams()).bottomMargin;
        }

        /**
         * 更新样式
         * @param select 是否选中
         */
        void updateStyle(boolean select) {
            // Both branches set the colour, the typeface and the check icon's visibility, so a
            // recycled holder never keeps the other state's style.
            if (select) {
                nameView.setTextColor(Color.parseColor("#FF256CFA"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                checkView.setVisibility(View.VISIBLE);
            }else {
                nameView.setTextColor(Color.parseColor("#FF333333"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
                checkView.setVisibility(View.GONE);
            }
        }
    }
}
