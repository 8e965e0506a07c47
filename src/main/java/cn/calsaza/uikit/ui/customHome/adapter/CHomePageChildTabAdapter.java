/*
 * Shows sub-category tabs with one selected position and restyles only the rows that change, using
 * a Bundle payload. The title and background colours are resolved once, in the constructor, from
 * the tab config; when the config is null, the alpha is 1 and the colour is null. A tap passes a
 * fast-click check, selects the tab, then passes its position and item to the listener.
 * pendingPosition is only stored and returned, for callers to use.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeTabLowerCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import util.DrawableUtil;

/**
 * 自定义首页Tab子分类适配器
 */
public class CHomePageChildTabAdapter extends RecyclerView.Adapter<CHomePageChildTabAdapter.ChildTabViewHolder> {
    private final Context context;
    private final List<CustomHomeTabInfoResp.ChildListResp> items = new ArrayList<>();

    // 默认文字颜色
    private final String defaultTitleColor;
    // 默认背景颜色
    private final int defaultBgColor;

    // 选中文字颜色
    private final String selectedTitleColor;
    // 选中背景颜色
    private final int selectedBgColor;

    // 选中位置
    private int selectedPosition;

    /**
     * Holds -1 until the selection first changes; afterwards it holds the last row that was
     * deselected.
     */
    private int previousPosition;
    private int pendingPosition;

    private IndexedDataListener<CustomHomeTabInfoResp.ChildListResp> itemClickListener;

    public CHomePageChildTabAdapter(Context context, CustomHomePageTabResp tabResp) {
        this.context = context;

        defaultTitleColor = tabResp == null ? null : tabResp.getDefaultSubTitleColor();
        // 默认背景
        defaultBgColor = DrawableUtil.getColorWithAlpha(tabResp == null ? 1 : tabResp.getDefaultSubBgAlpha(), tabResp == null ? null : tabResp.getDefaultSubBgColor());

        // 选中文字颜色
        selectedTitleColor = tabResp == null ? null : tabResp.getSelectedSubTitleColor();
        // 选中背景颜色
        selectedBgColor = DrawableUtil.getColorWithAlpha(tabResp == null ? 1 : tabResp.getSelectedSubBgAlpha(), tabResp == null ? null : tabResp.getSelectedSubBgColor());

        // The first row starts selected, so it is drawn in the selected style as soon as items
        // arrive.
        selectedPosition = 0;
        previousPosition = -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildTabViewHolder holder, int position) {
        CustomHomeTabInfoResp.ChildListResp data = items.get(position);
        if (data == null) {
            return;
        }

        holder.binding.tvTitle.setText(data.getTitle());

        // Selection is compared by position, so it stays on the same index whatever data later
        // sits there.
        boolean selected = selectedPosition == position;
        holder.bindSelectState(context, selected, defaultTitleColor, selectedTitleColor, defaultBgColor, selectedBgColor);

        // The listener captures the position at bind time; a partial payload bind does not replace
        // it.
        holder.binding.tvTitle.setOnClickListener(view -> onItemClicked(holder, position, data, view));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildTabViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Empty payloads mean a full bind. Otherwise only the first Bundle is read, and its
        // refreshSelectStatus key restyles the selection from selectedPosition; the int stored in
        // the Bundle is not read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "refreshSelectStatus":
                        boolean selected = selectedPosition == position;
                        holder.bindSelectState(context, selected, defaultTitleColor, selectedTitleColor, defaultBgColor, selectedBgColor);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ChildTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildTabViewHolder(RecyclerItemCustomHomeTabLowerCategoryBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Negative positions and the current selection are ignored. Example: with 0 selected,
     * selecting 3 sets previous to 0 and sends a selection payload to rows 0 and 3.
     */
    public void selectItem(int position) {
        if (position < 0) {
            return;
        }
        if (position == selectedPosition) {
            return;
        }

        previousPosition = selectedPosition;
        selectedPosition = position;

        // The old position is notified only while it is still inside the list, which can have
        // shrunk after a refresh.
        if (previousPosition >= 0 && previousPosition < items.size()) {
            Bundle bundle = new Bundle();
            bundle.putInt("refreshSelectStatus", previousPosition);
            notifyItemChanged(previousPosition, bundle);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("refreshSelectStatus", position);
        notifyItemChanged(position, bundle);
    }

    public int getPendingPosition() {
        return pendingPosition;
    }

    public void setPendingPosition(int position) {
        pendingPosition = position;
    }

    public void appendItems(List<CustomHomeTabInfoResp.ChildListResp> data) {
        // Null or empty input is ignored, so an existing list and the current selection stay as
        // they are.
        if (data == null || data.isEmpty()) {
            return;
        }
        // 第一次加载数据
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    public void refresh(List<CustomHomeTabInfoResp.ChildListResp> data) {
        // selectedPosition is not reset here, so the same index stays selected in the new list.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    private void onItemClicked(ChildTabViewHolder holder, int position, CustomHomeTabInfoResp.ChildListResp data, View view) {
        // Repeated taps that the fast-click check rejects neither change the selection nor reach
        // the listener.
        if (CommonUtil.isFastClick(holder.binding.tvTitle)) {
            return;
        }

        // 选中
        selectItem(position);
        // 事件
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, data);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<CustomHomeTabInfoResp.ChildListResp> listener) {
        this.itemClickListener = listener;
    }

    static class ChildTabViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeTabLowerCategoryBinding binding;

        public ChildTabViewHolder(@NonNull RecyclerItemCustomHomeTabLowerCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * 绑定选中状态样式
         *
         * @param context            上下文
         * @param select             是否选中
         * @param defaultTitleColor  默认文字颜色
         * @param selectedTitleColor 选中文字颜色
         * @param defaultBgColor     默认背景颜色
         * @param selectedBgColor    选中背景颜色
         */
        public void bindSelectState(Context context, boolean select, String defaultTitleColor, String selectedTitleColor, int defaultBgColor, int selectedBgColor) {
            // Selected titles are bold and unselected ones normal. An empty colour string leaves
            // the current text colour unchanged, while the background is always rebuilt with a
            // radius of 12.
            if (select) {
                binding.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (!TextUtils.isEmpty(selectedTitleColor)) {
                    binding.tvTitle.setTextColor(Color.parseColor(selectedTitleColor));
                }
                binding.tvTitle.setBackground(DrawableUtil.createRoundDrawable(context, selectedBgColor, 0, 0, 12));
            } else {
                binding.tvTitle.setTypeface(Typeface.DEFAULT);
                if (!TextUtils.isEmpty(defaultTitleColor)) {
                    binding.tvTitle.setTextColor(Color.parseColor(defaultTitleColor));
                }
                binding.tvTitle.setBackground(DrawableUtil.createRoundDrawable(context, defaultBgColor, 0, 0, 12));
            }
        }
    }
}
