/*
 * Binds order entries to rows with an icon, a label and a number badge, styled from an optional
 * MineOrderCardResp. A full bind sets the icon, the label's size and color, and the badge's text,
 * visibility and background. updateBadgeCount changes one entry's count in place and posts a
 * Bundle payload, so the partial bind refreshes only the badge text and visibility. A badge shows
 * only when the entry's id is in the card's badge id list and its count is above zero. Without a
 * card the label uses size 12 and the layout's color, and the badge uses a fixed default
 * background.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineOrderCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMyOrderInfoBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DrawableUtil;
import app.util.ImageLoader;

/**
 * 我的 - 订单卡片信息列表数据
 */
public class MineOrderInfoAdapter extends RecyclerView.Adapter<MineOrderInfoAdapter.OrderInfoViewHolder> {

    private final Context context;
    private final List<MineOrderCardResp.OrderItemInfo> items = new ArrayList<>();
    private IndexedDataListener<String> clickItemListener;
    /**
     * May be null; every read checks for that and falls back to a default.
     */
    private final MineOrderCardResp card;
    /**
     * Item ids whose badge may show, held as one string. A badge appears only when the id's
     * text occurs in it as a whole entry. This is empty without a card, so then no badge shows.
     */
    private final String badgeItemIds;
    /**
     * Bundle key for badge-only refreshes; updateBadgeCount writes it and the partial bind looks
     * for it.
     */
    private final String badgeRefreshKey = "refreshBadge";

    public MineOrderInfoAdapter(Context context, MineOrderCardResp card) {
        this.context = context;
        this.card = card;
        // The card's value is kept as returned; isBadgeItem tests it with TextUtils.isEmpty, which
        // treats null the same as empty.
        this.badgeItemIds = card == null ? "" : card.getShowNumberBadgeItemsIds();
    }

    /**
     * Full refresh when the list was empty, else a range insert at the old size; 4 rows plus 3 new
     * ones gives an insert of 3 starting at 4.
     */
    public void addItems(List<MineOrderCardResp.OrderItemInfo> items) {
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
    public OrderInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderInfoViewHolder(
                RecyclerItemMineMyOrderInfoBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position) {
        final int adapterPosition = position;
        final MineOrderCardResp.OrderItemInfo item = this.items.get(position);
        if (item == null) return;

        ImageLoader.loadRounded(this.context, item.getIcon(), 38, 38, 0.0F,
                RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.binding.b);

        holder.binding.d.setText(item.getText());
        // The size is in sp; with no card it falls back to 12.
        holder.binding.d.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.card == null ? 12 : this.card.getOrderInfoItemTextSize());
        String orderInfoItemTextColor = this.card == null ? "" : this.card.getOrderInfoItemTextColor();
        // An empty color keeps the layout's color. A non-empty one must be a form Color.parseColor
        // accepts, such as #RRGGBB, or parsing throws IllegalArgumentException.
        if (!TextUtils.isEmpty(orderInfoItemTextColor)) {
            holder.binding.d.setTextColor(Color.parseColor(orderInfoItemTextColor));
        }
        boolean needShowBadge = isBadgeItem(String.valueOf(item.getId()));
        int badgeCount = item.getBadgeCount();
        // Counts above 99 are capped in the text, so 150 shows "99+" and 42 shows "42". A count of
        // zero or below hides the badge even for a listed id.
        holder.binding.c.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
        holder.binding.c.setVisibility(needShowBadge && badgeCount > 0 ? View.VISIBLE : View.GONE);
        // The badge background is rebuilt on every full bind through DrawableUtil.createGradient,
        // using the card's badge color, or a fixed default color when there is no card.
        GradientDrawable bg = DrawableUtil.createGradient(this.context,
                this.card == null ? "#ffff503d" : this.card.getNumberBadgeBgColor(),
                1.5f,
                "#FFFFFFFF",
                7.5f
        );
        holder.binding.c.setBackground(bg);

        holder.binding.getRoot().setOnClickListener(v -> handleItemClick(holder, adapterPosition, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull MineOrderInfoAdapter.OrderInfoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested, so the plain bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == null) continue;

                // The cast relies on the payloads being the Bundles that updateBadgeCount posts.
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    if (badgeRefreshKey.equals(key)) {
                        // The count is read from the stored entry, not from the Bundle, so several
                        // queued payloads for one row all show the latest value. Only the badge
                        // text and visibility change; the icon, label and background stay as last
                        // bound.
                        MineOrderCardResp.OrderItemInfo item = this.items.get(position);
                        // A null entry ends the whole partial bind, so any remaining payloads are
                        // skipped.
                        if (item == null) return;

                        boolean needShowBadge = isBadgeItem(String.valueOf(item.getId()));
                        int badgeCount = item.getBadgeCount();
                        holder.binding.c.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
                        holder.binding.c.setVisibility(needShowBadge && badgeCount > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Whole parts are compared, not substrings: with "12, 35;7" the parts are 12, 35 and 7, so id
     * 35 matches and id 3 does not.
     */
    private boolean isBadgeItem(String id) {
        if (TextUtils.isEmpty(this.badgeItemIds)) return false;
        // The split is on runs of characters that are neither word characters nor hyphens, so
        // commas, spaces and semicolons all work as separators.
        for (String part : this.badgeItemIds.split("[^\\w-]+")) {
            if (part.equals(id)) return true;
        }
        return false;
    }

    private void handleItemClick(OrderInfoViewHolder holder, int adapterPosition, MineOrderCardResp.OrderItemInfo item, View v) {
        // Clicks are dropped whenever CommonUtil.isFastClick returns true for the row's root view.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;

        // The listener gets the bound position, a fixed 0 and the entry's link.
        if (this.clickItemListener != null) {
            this.clickItemListener.onItem(adapterPosition, 0, item.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void applySiteConfig(@NonNull TextSiteConfigResp siteConfig) {

    }

    /**
     * Clearing first sends addItems down its full-refresh path; null or empty input leaves the
     * list empty.
     */
    public void refresh(List<MineOrderCardResp.OrderItemInfo> items) {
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
     * Entries are found by getCode, not by the id that isBadgeItem checks, and only the first
     * match is updated. The count is stored before notifying, so the partial bind reads the new
     * value. An empty code or no match changes nothing.
     */
    public void updateBadgeCount(String code, int count) {
        if (TextUtils.isEmpty(code)) return;
        for (int i = 0; i < this.items.size(); i++) {
            MineOrderCardResp.OrderItemInfo info = this.items.get(i);
            if (info == null || !code.equals(info.getCode())) continue;
            info.setBadgeCount(count);
            Bundle payload = new Bundle();
            payload.putInt(this.badgeRefreshKey, count);
            notifyItemChanged(i, payload);
            break;
        }
    }

    /**
     * Keeps the generated binding for both bind paths and the click check.
     */
    static class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineMyOrderInfoBinding binding;

        public OrderInfoViewHolder(RecyclerItemMineMyOrderInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
