/*
 * Binds member data cells with a label and a number. The label comes from showText or text
 * depending on the style's customization flag, and colors come from the card style. refresh and
 * appendItems load items and post RecyclerView notifications. updateNum changes one number by id
 * and posts a Bundle payload that the partial bind uses to rewrite only tvNum. With adjustWidth
 * each cell is a third of the screen width minus margins, and a layout listener reports wider text
 * through OverflowListener. Taps pass the item's link to an IndexedDataListener.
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

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.UserManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle4Binding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BusinessMineMemberDataStyle4Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle4Adapter.ItemViewHolder> {

    /**
     * Null entries are allowed and are skipped by binding and lookup.
     */
    private final List<BusinessMineDataGroupCardResp.DataStyle4Info> items = new ArrayList<>();
    /**
     * Used as switch case labels in the payload bind, so they have to stay constant fields.
     */
    private final String numValueKey = "refreshNumValue";
    private final String itemWidthKey = "refreshItemWidth";
    private final Context context;
    private BusinessMineDataGroupCardResp.NumSetStyle4 numSetStyle;
    private BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle;
    private boolean showDivider;
    /**
     * When true, labels come from each item's showText, and otherwise from text.
     */
    private boolean customText;
    private boolean adjustWidth;
    private int itemWidth;
    // True when no user is logged in: all values are shown as "0"
    private boolean showZeroValues = true;
    private IndexedDataListener<String> clickListener;
    private BusinessMineMemberDataStyle4Adapter.OverflowListener overflowListener;

    /**
     * Takes no span count. The row is always split into three. The login state is read only here,
     * so it does not change for this adapter afterwards.
     */
    public BusinessMineMemberDataStyle4Adapter(Context context, BusinessMineDataGroupCardResp info, boolean adjustWidth) {
        this.context = context;
        this.numSetStyle = info == null ? null : info.getNumSetStyle4();
        this.cardStyle = this.numSetStyle == null ? null : this.numSetStyle.getStyle();
        this.customText = this.numSetStyle != null && this.numSetStyle.isTextCustomized();
        this.showDivider = info != null && info.isShowDivider();
        this.adjustWidth = adjustWidth;
        showZeroValues = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
        if (adjustWidth) {
            // Without cardStyle there is no margin. This is integer division with a
            // fixed divisor of 3. Example: (1080 - 72) / 3 = 336, and 1000 / 3 gives 333 with the
            // remainder dropped.
            itemWidth = (AppInfoUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, cardStyle == null ? 0 : cardStyle.getHorizontalMargin()) * 2) / 3;
        }
    }

    // Notifies the overflow listener when any text is wider than the computed item width
    private void onItemLayoutChanged(BusinessMineMemberDataStyle4Adapter.ItemViewHolder holder, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the wider of label and number against the fixed third-of-screen width.
        int maxWidth = Math.max(
                holder.binding.tvText.getWidth(),
                holder.binding.tvNum.getWidth()
        );
        if (maxWidth > itemWidth && overflowListener != null) {
            overflowListener.onOverflow();
        }
    }

    private void onItemClicked(BusinessMineMemberDataStyle4Adapter.ItemViewHolder holder, int position, BusinessMineDataGroupCardResp.DataStyle4Info item, View view) {
        // Taps flagged by CommonUtil.isFastClick on the root view are ignored.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if (clickListener != null) {
            // Reports the position captured at bind time, with 0 as the middle argument.
            clickListener.onItem(position, 0, item.getLink());
        }
    }

    /**
     * Scans in order and returns the first index whose id matches. It returns -1 for a null or
     * empty id or when nothing matches.
     */
    public int indexOfId(String id) {
        if (TextUtils.isEmpty(id)) return -1;
        for (int i = 0; i < items.size(); i++) {
            BusinessMineDataGroupCardResp.DataStyle4Info item = items.get(i);
            if (item == null) continue;
            if (id.equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void appendItems(List<BusinessMineDataGroupCardResp.DataStyle4Info> items) {
        if (items == null || items.isEmpty()) return;
        // An empty list gets a full reset. Otherwise the previous last cell is rebound so its
        // divider is updated, and the appended range is announced, starting at the old size.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // Rebinds the old last cell so it gains a divider. With 4 existing and 2 new items
            // that is index 6 - 2 - 1 = 3. This call is posted even when dividers are off.
            notifyItemChanged(this.items.size() - items.size() - 1);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Empties the list with a full reset first, so appendItems loads the new items through its
     * empty-list branch. Null or empty input leaves the adapter empty.
     */
    public void refresh(List<BusinessMineDataGroupCardResp.DataStyle4Info> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessMineMemberDataStyle4Adapter.ItemViewHolder holder, int position) {
        // A null item leaves the recycled views as an earlier bind set them.
        BusinessMineDataGroupCardResp.DataStyle4Info item = items.get(position);
        if (item == null) return;
        if (adjustWidth) {
            holder.setItemWidth(itemWidth);
        }
        // The last cell never shows a divider.
        holder.binding.viewDivider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // The flag is read once in the constructor, so every cell of this adapter uses the same
        // label field.
        holder.binding.tvText.setText(customText ? item.getShowText() : item.getText());
        String textColor = cardStyle == null ? "" : cardStyle.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvText.setTextColor(Color.parseColor(textColor));
        }
        holder.binding.tvNum.setText(showZeroValues ? "0" : item.getNum());
        String numColor = cardStyle == null ? "" : cardStyle.getNumColor();
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.tvNum.setTextColor(Color.parseColor(numColor));
        }
        // Drops the listener from the holder's previous bind so only one listener per cell reports
        // overflow.
        if (holder.layoutListener != null) {
            holder.binding.layoutContent.removeOnLayoutChangeListener(holder.layoutListener);
        }
        holder.layoutListener = (view, l, t, r, b, oL, oT, oR, oB)
                -> BusinessMineMemberDataStyle4Adapter.this.onItemLayoutChanged(holder, view, l, t, r, b, oL, oT, oR, oB);
        holder.binding.layoutContent.addOnLayoutChangeListener(holder.layoutListener);
        // Both position and item are fixed when this bind runs.
        holder.binding.getRoot().setOnClickListener(view -> onItemClicked(holder, position, item, view));
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessMineMemberDataStyle4Adapter.ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payloads means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BusinessMineDataGroupCardResp.DataStyle4Info item = items.get(position);
            if (item == null) return;
            // Each queued Bundle is scanned for known keys. Unknown keys fall through the switch
            // without effect.
            for (Object payload : payloads) {
                if (payload == null) continue;
                Bundle bundle = ((Bundle) payload);
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    switch (key) {
                        case numValueKey:
                            // Rereads the number from the item, which updateNum has already
                            // updated, and shows "0" while logged out.
                            String num = showZeroValues ? "0" : item.getNum();
                            holder.binding.tvNum.setText(num);
                            break;
                        case itemWidthKey:
                            if (adjustWidth) {
                                holder.setItemWidth(0);
                            }
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public BusinessMineMemberDataStyle4Adapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the root layout params that
        // setItemWidth can edit. RecyclerView attaches the view itself.
        return new BusinessMineMemberDataStyle4Adapter.ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle4Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Unknown ids are ignored. The model is updated before the payload is posted, so the partial
     * bind reads the new value.
     */
    public void updateNum(String dataId, String value) {
        int index = indexOfId(dataId);
        if (index < 0) return;
        items.get(index).setNum(value);
        Bundle bundle = new Bundle();
        bundle.putString(numValueKey, value);
        notifyItemChanged(index, bundle);
    }

    public void setOverflowListener(BusinessMineMemberDataStyle4Adapter.OverflowListener overflowListener) {
        this.overflowListener = overflowListener;
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    /**
     * Has no parameters, so the receiver only learns that some cell's text is wider than its share
     * of the row.
     */
    public interface OverflowListener {
        void onOverflow();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineMemberDataStyle4Binding binding;
        private View.OnLayoutChangeListener layoutListener;

        public ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Writes the width into the root's current layout params and reapplies them so the new
         * width is laid out.
         */
        public void setItemWidth(int width) {
            if (binding == null) return;
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.width = width;
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }
}
