/*
 * Shows the sticky row's buttons as icons only, loaded with Glide and optionally tinted with a
 * color from the page scroll info. applyScrollInfo stores a show type and a color and rebinds
 * every row. Each icon reads those fields when its image finishes loading, so the tint follows the
 * values current at that moment. Items come from addItems or refresh, and taps go to one listener
 * with the item's link.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineStickyBtnInfoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;

/**
 * 我的 - 吸顶按钮信息列表数据
 */
public class MineStickyBtnInfoAdapter extends RecyclerView.Adapter<MineStickyBtnInfoAdapter.StickyBtnViewHolder> {

    /**
     * Zero until applyScrollInfo sets it; only type 0 tints icons.
     */
    private int stickyShowType;
    /**
     * Null until applyScrollInfo runs; the tint check uses TextUtils.isEmpty, which treats null as
     * empty.
     */
    private String stickyColor;
    private final Context context;
    private final List<MineMemberCenterCardResp.BtnInfo> items = new ArrayList<>();
    private IndexedDataListener<String> clickItemListener;

    public MineStickyBtnInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Full refresh when the list was empty, else a range insert starting at the old size; 2 rows
     * plus 2 new ones gives an insert of 2 at 2.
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
    public StickyBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickyBtnViewHolder(
                RecyclerItemMineStickyBtnInfoBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickyBtnViewHolder holder, int position) {
        final int adapterPosition = position;
        final MineMemberCenterCardResp.BtnInfo item = this.items.get(position);
        if (item == null) return;

        // Both sides of the icon request are 22 dp converted by DensityUtil.dpToPx, and the image
        // is scaled with fitCenter.
        Glide.with(this.context)
                .load(item.getIcon())
                .fitCenter()
                .override(DensityUtil.dpToPx(this.context, 22.0F), DensityUtil.dpToPx(this.context, 22.0F))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The check runs when Glide delivers the image, possibly after a later
                        // applyScrollInfo call, so it reads the fields instead of values captured
                        // at bind time. Type 0 with "#FF333333" tints the icon; type 1 or an empty
                        // color leaves it as loaded. A string Color.parseColor cannot read throws.
                        if (stickyShowType == 0 && !TextUtils.isEmpty(stickyColor)) {
                            DrawableUtil.tint(resource, Color.parseColor(stickyColor));
                        }
                        // Returning false lets Glide go on and put the image into the target.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's normal failure handling.
                        return false;
                    }
                })
                .into(holder.binding.b);

        holder.binding.getRoot().setOnClickListener(v -> handleItemClick(holder, adapterPosition, item, v));
    }

    private void handleItemClick(StickyBtnViewHolder holder, int adapterPosition, MineMemberCenterCardResp.BtnInfo item,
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

    public void applySiteConfig(@NonNull TextSiteConfigResp siteConfig) {

    }

    public void applyScrollInfo(MinePageScrollInfoResp scrollInfo) {
        // A null scrollInfo resets to type 0 with an empty color, which turns tinting off.
        this.stickyShowType = scrollInfo == null ? 0 : scrollInfo.getStickyBtnShowType();
        this.stickyColor = scrollInfo == null ? "" : scrollInfo.getStickyCustomizedColor();
        // Every row rebinds, so each icon is requested again and passes through the listener with
        // the new values.
        notifyDataSetChanged();
    }

    /**
     * Clearing first sends addItems down its full-refresh path; null or empty input leaves the
     * list empty.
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
     * Keeps the generated binding so bind and click code reach the row's views directly.
     */
    static class StickyBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineStickyBtnInfoBinding binding;

        public StickyBtnViewHolder(RecyclerItemMineStickyBtnInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
