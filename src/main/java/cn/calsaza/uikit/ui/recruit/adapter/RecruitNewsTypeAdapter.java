/*
 * Shows a list of news type labels with one highlighted row, which is the first row by default.
 * refresh or appendTypes fill the types list. onBindViewHolder sets each label, applies the
 * selected or normal style and sets up the click. A click passes a fast-click check, moves the
 * highlight through setSelectedPosition and then gives the position and type to the listener.
 * Highlight changes are sent as a refreshSelectStatus Bundle payload, which the payload overload
 * turns into a style-only update.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitNewsTypeResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitNewsTypeBinding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.DrawableIds;

/**
 * 招聘资讯类型列表数据适配器
 */
public class RecruitNewsTypeAdapter extends RecyclerView.Adapter<RecruitNewsTypeAdapter.RecruitNewsTypeViewHolder> {
    private final List<RecruitNewsTypeResp> types = new ArrayList<>();
    private final Context context;
    /**
     * Starts at 0 so the first type is highlighted before any click.
     */
    private int selectedPosition = 0;
    private int previousPosition = -1;

    private IndexedDataListener<RecruitNewsTypeResp> onClickItemListener;

    public RecruitNewsTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加分类数据
     * @param list 分类数据列表
     */
    public void appendTypes(List<RecruitNewsTypeResp> list) {
        if (null == list || list.isEmpty()) return;
        // An empty list gets a full refresh; a non-empty one only announces the inserted range.
        // For example, 4 existing types plus 2 new ones inserts positions 4 and 5.
        if (types.isEmpty()) {
            types.addAll(list);
            notifyDataSetChanged();
        } else {
            int previousSize = types.size();
            types.addAll(list);
            notifyItemRangeInserted(previousSize, list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitNewsTypeViewHolder holder, int position) {
        RecruitNewsTypeResp data = types.get(position);
        // A null entry is skipped, so the holder keeps whatever it showed from its last bind.
        if (null == data) return;

        holder.binding.tvTypeName.setText(data.getTypeName());
        holder.updateStyle(selectedPosition == position);
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, data, v));
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitNewsTypeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind. Otherwise only the first Bundle is read, and only the
        // style is updated.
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
    public RecruitNewsTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecruitNewsTypeViewHolder(RecyclerItemRecruitNewsTypeBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * 设置选中位置
     * @param position 位置
     */
    public void setSelectedPosition(int position) {
        // Selecting the current row again is ignored. Otherwise the new row and the old row each
        // get a style payload; for example, moving from 0 to 2 notifies row 2, then row 0. A
        // negative position only clears the old row's highlight.
        if (selectedPosition == position) {
            return;
        }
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
     * 刷新分类数据
     * @param list 分类数据列表
     */
    public void refresh(List<RecruitNewsTypeResp> list) {
        // Clearing first, with a full refresh, makes appendTypes take its empty-list path.
        if (!types.isEmpty()) {
            types.clear();
            notifyDataSetChanged();
        }
        appendTypes(list);
    }

    /**
     * item点击事件处理
     * @param holder 点击项ViewHolder
     * @param position 位置
     * @param data 分类数据
     * @param view 点击View
     */
    private void onItemClick(RecruitNewsTypeViewHolder holder, int position, RecruitNewsTypeResp data, View view) {
        // Quick repeat clicks are dropped before the highlight moves or the listener runs.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;

        setSelectedPosition(position);
        if (null != onClickItemListener) onClickItemListener.onItem(position, 0, data);
    }

    /**
     * 设置点击监听
     * @param onClickItemListener 点击监听
     */
    public void setOnClickItemListener(IndexedDataListener<RecruitNewsTypeResp> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * ViewHolder封装
     */
    static class RecruitNewsTypeViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitNewsTypeBinding binding;

        public RecruitNewsTypeViewHolder(RecyclerItemRecruitNewsTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 更新分类样式
         * @param select 是否选中
         */
        void updateStyle(boolean select) {
            // Both branches set the text colour, the typeface and the background, so a recycled
            // holder always matches the current selection.
            if (select) {
                binding.tvTypeName.setTextColor(Color.parseColor("#FF256CFA"));
                binding.tvTypeName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                binding.tvTypeName.setBackgroundResource(DrawableIds.bg_type_selected);
            }else {
                binding.tvTypeName.setTextColor(Color.parseColor("#FF666666"));
                binding.tvTypeName.getPaint().setTypeface(Typeface.DEFAULT);
                binding.tvTypeName.setBackgroundResource(DrawableIds.bg_type_normal);
            }
        }
    }
}
