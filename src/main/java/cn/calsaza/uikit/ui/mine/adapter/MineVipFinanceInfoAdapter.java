/*
 * Lists the member center card's finance entries, binding each one to a title and a number, with
 * colors from an optional FinanceCardInfo. The full bind sets both texts, their colors and the
 * click handler. updateOptionNum changes one entry's number and posts a Bundle payload, and the
 * partial bind then rewrites only the number text. Entries arrive through addItems or refresh, and
 * taps go to one listener with the entry's link.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineVipFinanceInfoBinding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

/**
 * 我的 - 会员中心-财务信息列表数据
 */
public class MineVipFinanceInfoAdapter extends RecyclerView.Adapter<MineVipFinanceInfoAdapter.VipFinanceInfoViewHolder> {

    private final Context context;
    /**
     * May be null; then both text colors stay as the layout sets them.
     */
    private final MineMemberCenterCardResp.FinanceCardInfo financeCard;
    private final List<MineFinanceOption> items = new ArrayList<>();
    private IndexedDataListener<String> clickItemListener;
    /**
     * Bundle key for number-only refreshes, written by updateOptionNum and looked for by the
     * partial bind.
     */
    private final String valueRefreshKey = "refreshFinanceValue";

    public MineVipFinanceInfoAdapter(Context context, MineMemberCenterCardResp.FinanceCardInfo financeCard) {
        this.context = context;
        this.financeCard = financeCard;
    }

    /**
     * Full refresh when the list was empty, else a range insert at the old size; 3 rows plus 1 new
     * one gives an insert of 1 at 3.
     */
    public void addItems(List<MineFinanceOption> items) {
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
    public MineVipFinanceInfoAdapter.VipFinanceInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipFinanceInfoViewHolder(
                RecyclerItemMineVipFinanceInfoBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MineVipFinanceInfoAdapter.VipFinanceInfoViewHolder holder, int position) {
        final int adapterPosition = position;
        final MineFinanceOption item = this.items.get(position);
        if (item == null) return;

        holder.binding.c.setText(item.getText());
        // The title color applies only when non-empty, and it must be a form Color.parseColor
        // accepts, such as #AARRGGBB, or parsing throws.
        String titleTextColor = this.financeCard == null ? "" : this.financeCard.getTitleTextColor();
        if (!TextUtils.isEmpty(titleTextColor)) {
            holder.binding.c.setTextColor(Color.parseColor(titleTextColor));
        }

        holder.binding.b.setText(item.getNum());
        // The number color follows the same rule as the title color, read from its own getter.
        String numberTextColor = this.financeCard == null ? "" : this.financeCard.getNumberTextColor();
        if (!TextUtils.isEmpty(numberTextColor)) {
            holder.binding.b.setTextColor(Color.parseColor(numberTextColor));
        }

        // The lambda captures the position and entry at bind time; each rebind replaces the
        // listener.
        holder.binding.getRoot().setOnClickListener(v -> handleItemClick(holder, adapterPosition, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull MineVipFinanceInfoAdapter.VipFinanceInfoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == null) continue;

                // The cast relies on the payloads being the Bundles that updateOptionNum posts.
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    if (this.valueRefreshKey.equals(key)) {
                        // The number is read from the stored entry, not from the Bundle, so the
                        // latest value wins when several payloads queue up; colors and the click
                        // handler stay as last bound.
                        MineFinanceOption item = this.items.get(position);
                        // A null entry ends the whole partial bind, so any remaining payloads are
                        // skipped.
                        if (item == null) return;
                        if (holder.binding != null) {
                            holder.binding.b.setText(item.getNum());
                        }
                    }
                }
            }
        }
    }

    private void handleItemClick(MineVipFinanceInfoAdapter.VipFinanceInfoViewHolder holder, int adapterPosition, MineFinanceOption item, View v) {
        // Clicks are dropped whenever CommonUtil.isFastClick returns true for the row's root view.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;

        if (this.clickItemListener != null) {
            // The listener gets the bound position, a fixed 0 and the entry's link.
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
     * Clearing first sends addItems down its full-refresh path; null or empty input leaves the
     * list empty.
     */
    public void refresh(List<MineFinanceOption> items) {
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
     * Entries are matched by getCode, and only the first match is updated. The number is stored
     * before notifying, so both the partial bind and any later full bind show it. An empty code,
     * an empty list or no match does nothing, and num is stored exactly as given.
     */
    public void updateOptionNum(String code, String num) {
        if (TextUtils.isEmpty(code) || this.items.isEmpty()) return;
        for (int i = 0; i < this.items.size(); i++) {
            MineFinanceOption option = this.items.get(i);
            if (option == null || !code.equals(option.getCode())) continue;
            option.setNum(num);
            Bundle payload = new Bundle();
            payload.putString(this.valueRefreshKey, num);
            notifyItemChanged(i, payload);
            break;
        }
    }

    /**
     * Keeps the generated binding for both bind paths and the click check.
     */
    static class VipFinanceInfoViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineVipFinanceInfoBinding binding;

        public VipFinanceInfoViewHolder(RecyclerItemMineVipFinanceInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
