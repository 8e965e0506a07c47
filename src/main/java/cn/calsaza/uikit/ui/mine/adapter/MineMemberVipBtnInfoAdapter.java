/*
 * Shows the member center card's buttons as a list, binding each BtnInfo entry to an icon and a
 * text, and sends taps to one listener. Callers fill the list through addItems or replace it
 * through refresh, and register the listener with setOnClickItemListener. The listener field is
 * read only when a tap happens, so it can be set before or after items arrive.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberVipBtnBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;

/**
 * 我的 - 会员中心卡片按钮列表数据
 */
public class MineMemberVipBtnInfoAdapter extends RecyclerView.Adapter<MineMemberVipBtnInfoAdapter.MemberVipBtnViewHolder> {

    private final Context context;
    /**
     * Backing list; it grows only through addItems and is emptied only by refresh.
     */
    private final List<MineMemberCenterCardResp.BtnInfo> items = new ArrayList<>();
    private IndexedDataListener<String> clickItemListener;

    public MineMemberVipBtnInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty adapter gets a full refresh; otherwise only the appended range is announced. With 3
     * rows and 2 new ones the size becomes 5, so rows 3 and 4 are reported inserted. Null or empty
     * input changes nothing.
     */
    public void addItems(List<MineMemberCenterCardResp.BtnInfo> items) {
        if (items == null || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @NonNull
    @Override
    public MineMemberVipBtnInfoAdapter.MemberVipBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params; RecyclerView attaches the row itself.
        return new MemberVipBtnViewHolder(
                RecyclerItemMineMemberVipBtnBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MineMemberVipBtnInfoAdapter.MemberVipBtnViewHolder holder, int position) {
        final int adapterPosition = position;
        final MineMemberCenterCardResp.BtnInfo item = this.items.get(position);
        if (item == null) return;

        // The icon is loaded through ImageLoader.loadRounded, with rounding on all corners.
        ImageLoader.loadRounded(this.context, item.getIcon(), 40, 40, 0.0F,
                RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.binding.b);

        holder.binding.c.setText(item.getText());

        // The lambda captures the position and item as they were at bind time; each rebind
        // replaces the listener.
        holder.binding.getRoot().setOnClickListener(v -> handleItemClick(holder, adapterPosition, item, v));
    }

    private void handleItemClick(MemberVipBtnViewHolder holder, int adapterPosition, MineMemberCenterCardResp.BtnInfo item,
                                 View v) {
        // Clicks are dropped whenever CommonUtil.isFastClick returns true for the row's root view.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;

        if (this.clickItemListener != null) {
            // The listener gets the bound position, a fixed 0 and the item's link.
            this.clickItemListener.onItem(adapterPosition, 0, item.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {

    }

    /**
     * Clearing and announcing first lets addItems see an empty list and take its full-refresh
     * path; null or an empty list leaves the adapter empty.
     */
    public void refresh(List<MineMemberCenterCardResp.BtnInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickItemListener = listener;
    }

    /**
     * Keeps the generated binding so bind and click code reach the row's views without lookups.
     */
    static class MemberVipBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineMemberVipBtnBinding binding;

        public MemberVipBtnViewHolder(RecyclerItemMineMemberVipBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
