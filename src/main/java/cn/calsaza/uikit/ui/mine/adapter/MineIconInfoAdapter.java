/*
 * Binds icon entries into item views, each with a rounded 32x32 icon and a label whose size and
 * color come from the card response when one is given. refresh replaces the list and appendItems
 * adds to it. A click passes the item's bind-time position and link to the IndexedDataListener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineIconsCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineIconInfoBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;

public class MineIconInfoAdapter extends RecyclerView.Adapter<MineIconInfoAdapter.IconViewHolder> {

    private final Context context;
    private final List<MineIconsCardResp.IconInfo> items = new ArrayList<>();
    /**
     * May be null; binds then use a 12sp label and keep the layout's text color.
     */
    private final MineIconsCardResp cardResp;
    private IndexedDataListener<String> clickListener;

    public MineIconInfoAdapter(Context context, MineIconsCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
    }

    private void onItemClick(IconViewHolder holder, int position, String link, View v) {
        // A true result from CommonUtil.isFastClick ends the click without notifying the listener.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if (clickListener != null) clickListener.onItem(position, 0, link);
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconViewHolder(RecyclerItemMineIconInfoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        // A null entry returns before any view is touched, so its click listener is not set.
        var item = items.get(position);
        if (item == null) return;
        var link = item.getLink();
        holder.binding.c.setText(item.getText());
        holder.binding.c.setTextSize(TypedValue.COMPLEX_UNIT_SP,cardResp == null ? 12 : cardResp.getIconInfoTextSize());
        // The color is parsed only when non-empty; an empty value leaves the view's current color.
        var textColor = cardResp == null ? "" : cardResp.getIconInfoTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.c.setTextColor(Color.parseColor(textColor));
        }
        var icon = item.getIcon();
        // The icon is loaded at 32 by 32 and rounded on all corners with radius 20.
        ImageLoader.loadRoundedImage(context, icon, 32, 32, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.binding.b);
        // Position and link are captured now, so a click sends the values from this bind.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, link, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clearing notifies a full change first, so a null or empty list leaves the adapter empty.
     */
    public void refresh(List<MineIconsCardResp.IconInfo> appendItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(appendItems);
    }

    /**
     * A first fill notifies a full change, and later fills notify only the range added at the end.
     */
    public void appendItems(List<MineIconsCardResp.IconInfo> appendItems) {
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
    static class IconViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineIconInfoBinding binding;

        public IconViewHolder(RecyclerItemMineIconInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickItemListener) {
        this.clickListener = clickItemListener;
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {

    }
}
