/*
 * Adapts the rows of a merchant-centre navigation card into a RecyclerView, styled by the card's
 * settings. refresh replaces the rows. Each bind reads height, divider, text colour, icon
 * visibility and tip colour from cardResp, and text, icon and tip from the row. A click, after
 * fast-click filtering, passes the bind-time position and the row itself to the listener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineListNavCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineListNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;

/**
 * Rows of the merchant centre's list navigation card, drawn like the user centre's rows.
 * cardResp must be non-null, because binding reads it without a check.
 */
public class BusinessMineListNavAdapter extends RecyclerView.Adapter<BusinessMineListNavAdapter.ListNavViewHolder> {

    private final Context context;
    private final List<BusinessMineListNavCardResp.NavInfo> items = new ArrayList<>();
    private final BusinessMineListNavCardResp cardResp;
    private IndexedDataListener<BusinessMineListNavCardResp.NavInfo> clickListener;

    public BusinessMineListNavAdapter(Context context, BusinessMineListNavCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
    }

    private void onItemClick(ListNavViewHolder holder, int position, BusinessMineListNavCardResp.NavInfo item) {
        // Double taps within the fast-click window are dropped.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        // The second argument is always 0. The row object itself is the payload.
        if (clickListener != null) clickListener.onItem(position, 0, item);
    }

    @NonNull
    @Override
    public ListNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListNavViewHolder(RecyclerItemMineListNavBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListNavViewHolder holder, int position) {
        BusinessMineListNavCardResp.NavInfo item = items.get(position);
        // A null row returns early, so a recycled holder keeps its previous content.
        if (item == null) return;
        // Height comes from the card in dp. A value of 0 or less keeps the layout's own height.
        float height = cardResp.getNavHeight();
        if (height > 0) {
            // The dp value is converted to pixels; for example, 48 becomes 144 px at 3 px per dp.
            // Nothing resets the height when the value is 0 or less.
            holder.binding.e.getLayoutParams().height = DensityUtil.dp2px(context, height);
        }
        // The divider is never shown under the last row.
        holder.binding.b.setVisibility(cardResp.isShowDivider() && position != items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.binding.f.setText(item.getText());
        String textColor = cardResp.getNavTextColor();
        // An empty colour keeps whatever colour the view already has. A malformed colour string
        // makes Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(textColor)) holder.binding.f.setTextColor(Color.parseColor(textColor));
        holder.binding.c.setVisibility(cardResp.isShowIcon() ? View.VISIBLE : View.GONE);
        // The icon is loaded at 24 by 24 even when the card hides it.
        ImageLoader.loadRoundedImage(context, item.getIcon(), 24, 24, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.binding.c);
        // The tip's visibility is decided per row, while its colour is set by the card.
        holder.binding.g.setVisibility(item.isShowTip() ? View.VISIBLE : View.GONE);
        holder.binding.g.setText(item.getTipName());
        String tipColor = cardResp.getTipColor();
        if (!TextUtils.isEmpty(tipColor)) holder.binding.g.setTextColor(Color.parseColor(tipColor));
        // The listener captures the position at bind time, so it can go stale after inserts that
        // don't rebind this row.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the rows; null or empty leaves the list empty.
     */
    public void refresh(List<BusinessMineListNavCardResp.NavInfo> list) {
        items.clear();
        // notifyDataSetChanged rebinds every row, which keeps the last-row divider rule right
        // after the size changes.
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<BusinessMineListNavCardResp.NavInfo> clickItemListener) {
        this.clickListener = clickItemListener;
    }

    static class ListNavViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMineListNavBinding binding;

        ListNavViewHolder(RecyclerItemMineListNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
