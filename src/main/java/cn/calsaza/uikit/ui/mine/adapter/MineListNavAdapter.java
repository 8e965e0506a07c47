/*
 * Binds navigation rows, each showing a label and, when enabled, an icon, a tip and a divider,
 * styled from the card response. The first row gets extra top padding and the last gets extra
 * bottom padding, and the divider is hidden under the last row; all of these depend on
 * items.size() at bind time. refresh and appendItems change the list, and a row click passes
 * position and link to the IndexedDataListener after a CommonUtil.isFastClick check.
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
import cn.calsaza.nativeui.server.resp.MineListNavCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineListNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;

public class MineListNavAdapter extends RecyclerView.Adapter<MineListNavAdapter.ListNavViewHolder> {

    private final Context context;
    private final List<MineListNavCardResp.ListNavInfo> items = new ArrayList<>();
    /**
     * Read with no null check on every bind, so it must be set whenever items are shown.
     */
    private final MineListNavCardResp cardResp;
    private IndexedDataListener<String> clickListener;

    public MineListNavAdapter(Context context, MineListNavCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
    }

    private void onItemClick(ListNavViewHolder holder, int position, MineListNavCardResp.ListNavInfo item, View v) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if (clickListener != null) clickListener.onItem(position, 0, item.getLink());
    }

    @NonNull
    @Override
    public ListNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListNavViewHolder(RecyclerItemMineListNavBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListNavViewHolder holder, int position) {
        var item = items.get(position);
        if (item == null) return;
        // Row height is given in dp and applies only when positive; otherwise the layout's own
        // height stands.
        var height = cardResp.getListNavHeight();
        if (height > 0) {
            var layoutParams = holder.binding.e.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(context, height);
        }
        var isShowDivider = cardResp.isShowDivider();
        // The divider shows only when the card enables it, and never under the last row.
        holder.binding.b.setVisibility(isShowDivider && position != items.size() - 1 ? View.VISIBLE : View.GONE);
        // Example: with one item, position 0 is also the last, but only the first branch runs, so
        // that row gets top padding and no bottom padding.
        if (position == 0) {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dp2px(context, 8), 0, 0);
        } else if (position == items.size() - 1) {
            holder.binding.getRoot().setPaddingRelative(0, 0, 0, DensityUtil.dp2px(context, 8));
        }
        holder.binding.f.setText(item.getText());
        var textColor = cardResp.getLayoutTextColor();
        // The color is parsed only when non-empty; an empty value leaves the view's current color.
        if (!TextUtils.isEmpty(textColor))
            holder.binding.f.setTextColor(Color.parseColor(textColor));
        var isShowIcon = cardResp.isShowListIcon();
        // Hiding the icon does not skip the load below; the image is still fetched into the hidden
        // view.
        holder.binding.c.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        var icon = item.getIcon();
        ImageLoader.loadRoundedImage(context, icon, 24, 24, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.binding.c);

        var tipContent = item.getTipContent();
        var isShowTip = item.isShowTip();
        // Tip visibility comes from the item, while its color comes from the card.
        holder.binding.g.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
        holder.binding.g.setText(tipContent);

        var textTipColor = cardResp.getTipTextColor();
        if (!TextUtils.isEmpty(textTipColor))
            holder.binding.g.setTextColor(Color.parseColor(textTipColor));

        // Position and item are captured now, so a click sends the link from this bind.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clearing notifies a full change first, so a null or empty list leaves the adapter empty.
     */
    public void refresh(List<MineListNavCardResp.ListNavInfo> appendItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(appendItems);
    }

    /**
     * A first fill notifies a full change; later fills report the insertion at the old size, so
     * padding and dividers on rows that were already bound are not refreshed.
     */
    public void appendItems(List<MineListNavCardResp.ListNavInfo> appendItems) {
        if (appendItems == null || appendItems.isEmpty()) return;
        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }
    }

    /**
     * Holds the item binding, which the bind and click code read.
     */
    static class ListNavViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMineListNavBinding binding;

        public ListNavViewHolder(RecyclerItemMineListNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickItemListener) {
        this.clickListener = clickItemListener;
    }

    public void applySiteConfig(@NonNull TextSiteConfigResp siteConfig) {

    }
}
