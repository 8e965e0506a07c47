/*
 * Fills the search bar's dropdown menu with icon-and-text rows built from
 * CustomHomeDropdownMenuResp.MenuItem entries. Row padding depends on whether the row is first,
 * last or in between. The text colour switches between black and white through the shared darkText
 * flag. Items are appended with addItems or replaced with refresh. Taps pass a fast-click check
 * and then reach the listener with the item.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSearchDropdownMenuBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;

/**
 * 自定义首页->搜索栏->下拉菜单
 */
public class CHomeSearchDropdownMenuAdapter extends RecyclerView.Adapter<CHomeSearchDropdownMenuAdapter.CHomeSearchDropdownMenuViewHolder> {

    private final Context context;
    private final List<CustomHomeDropdownMenuResp.MenuItem> items = new ArrayList<>();
    /**
     * Selects black text when true and white when false. Changing it through setDarkText rebinds
     * the visible rows; assigning the field directly does not.
     */
    public boolean darkText = false;

    private IndexedDataListener<CustomHomeDropdownMenuResp.MenuItem> clickListener;

    public CHomeSearchDropdownMenuAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(List<CustomHomeDropdownMenuResp.MenuItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // An empty adapter is redrawn in full. Otherwise only the appended range is announced,
        // e.g. 5 existing plus 1 new gives notifyItemRangeInserted(5, 1).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CHomeSearchDropdownMenuViewHolder holder, int position) {
        final CustomHomeDropdownMenuResp.MenuItem item = items.get(position);
        if (item == null) {
            return;
        }

        // The first row gets 16dp top and 11dp bottom padding, the last row 11dp top and 22dp
        // bottom, and the others 11dp on both sides. A single-item list hits the first branch, so
        // its only row gets 16dp top and 11dp bottom.
        if (position == 0) {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dp2px(context, 16), 0, DensityUtil.dp2px(context, 11));
        } else if (position == items.size() - 1) {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dp2px(context, 11), 0, DensityUtil.dp2px(context, 22));
        } else {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dp2px(context, 11), 0, DensityUtil.dp2px(context, 11));
        }

        // Icons are loaded with no corner rounding and a placeholder value of -1.
        ImageLoader.loadRoundedImage(context, item.getIcon(), 0f, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.binding.ivIcon);

        // Text colour is set on every bind, so a recycled row always matches the current darkText
        // value.
        holder.binding.tvText.setTextColor(darkText ? Color.BLACK : Color.WHITE);
        holder.binding.tvText.setText(item.getText());

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    private void onItemClick(CHomeSearchDropdownMenuViewHolder holder, int position, CustomHomeDropdownMenuResp.MenuItem item, View view) {
        // A repeated tap flagged by the fast-click check on the row's root is ignored.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            // The listener gets the bound position, a type value of 0 and the menu item.
            clickListener.onItem(position, 0, item);
        }
    }

    @NonNull
    @Override
    public CHomeSearchDropdownMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CHomeSearchDropdownMenuViewHolder(RecyclerItemCustomHomeSearchDropdownMenuBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDarkText(boolean darkText) {
        this.darkText = darkText;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CHomeSearchDropdownMenuViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeSearchDropdownMenuBinding binding;

        public CHomeSearchDropdownMenuViewHolder(@NonNull RecyclerItemCustomHomeSearchDropdownMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<CustomHomeDropdownMenuResp.MenuItem> items) {
        // Clearing and announcing first makes addItems take its empty-adapter branch and redraw
        // everything. A null or empty list leaves the menu empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<CustomHomeDropdownMenuResp.MenuItem> listener) {
        this.clickListener = listener;
    }
}
