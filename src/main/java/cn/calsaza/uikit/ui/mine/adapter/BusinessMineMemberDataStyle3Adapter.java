/*
 * Binds member data cells that show a label and a number with a leading plus sign, colored from
 * the card style. refresh and appendItems load items and post the matching RecyclerView
 * notifications. updateNum changes one item's number by id and posts a Bundle payload, so the
 * partial bind rewrites only the number and its gravity. With adjustWidth, each cell gets a width
 * derived from the screen width and span count, and a layout listener reports label or number text
 * wider than that through OverflowListener. Taps hand the item's link to an IndexedDataListener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.UserManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle3Binding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BusinessMineMemberDataStyle3Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle3Adapter.ItemViewHolder> {

    /**
     * Entries may be null. Binding and id lookup skip them.
     */
    private final List<BusinessMineDataGroupCardResp.DataStyle3Info> items = new ArrayList<>();
    /**
     * These keys are switch case labels in the payload bind, so they must remain final fields
     * initialized with literals.
     */
    private final String numValueKey = "refreshNumValue";
    private final String itemWidthKey = "refreshItemWidth";
    private final Context context;
    private final BusinessMineDataGroupCardResp.NumSetStyle3 numSetStyle;
    private final BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle;
    private final boolean showDivider;
    private final boolean adjustWidth;
    // True when no user is logged in: all values are shown as "0"
    private boolean showZeroValues = true;
    /**
     * Filled only when adjustWidth is true and spanCount is positive, and 0 otherwise.
     */
    private int itemWidth;
    private IndexedDataListener<String> clickListener;
    private BusinessMineMemberDataStyle3Adapter.OverflowListener overflowListener;

    /**
     * Reads the login state once, so a later login does not un-zero the values shown by this
     * adapter.
     */
    public BusinessMineMemberDataStyle3Adapter(Context context, BusinessMineDataGroupCardResp info, boolean adjustWidth, int spanCount) {
        this.context = context;
        this.numSetStyle = info == null ? null : info.getNumSetStyle3();
        this.cardStyle = this.numSetStyle == null ? null : this.numSetStyle.getStyle();
        this.showDivider = info != null && info.isShowDivider();
        this.adjustWidth = adjustWidth;
        showZeroValues = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
        if (adjustWidth && spanCount > 0) {
            // Example: with a 1080 px screen, a margin that dpToPx converts to 48 px, and 3 spans,
            // the result is (1080 - 96) / 3 = 328. The float division is truncated by the int
            // cast.
            itemWidth = (int) ((float) (AppInfoUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, cardStyle.getHorizontalMargin()) * 2) / spanCount);
        }
    }

    // Notifies the overflow listener when any text is wider than the computed item width
    private void onItemLayoutChanged(BusinessMineMemberDataStyle3Adapter.ItemViewHolder holder, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the label and the number are measured, because this cell has no secondary line.
        int maxWidth = Math.max(
                holder.binding.tvText.getWidth(),
                holder.binding.tvNum.getWidth()
        );
        if (maxWidth > itemWidth && overflowListener != null) {
            overflowListener.onOverflow();
        }
    }

    private void onItemClicked(BusinessMineMemberDataStyle3Adapter.ItemViewHolder holder, int position, BusinessMineDataGroupCardResp.DataStyle3Info item, View view) {
        // Taps that CommonUtil.isFastClick flags on the root are dropped before the listener is
        // asked.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if (clickListener != null) {
            // The position comes from the bind that set this click listener. The second argument
            // is always 0.
            clickListener.onItem(position, 0, item.getLink());
        }
    }

    /**
     * Returns the first matching index, skipping null items. It returns -1 for a null or empty id
     * or when nothing matches.
     */
    public int indexOfId(String id) {
        if (TextUtils.isEmpty(id)) return -1;
        for (int i = 0; i < items.size(); i++) {
            BusinessMineDataGroupCardResp.DataStyle3Info item = items.get(i);
            if (item == null) continue;
            if (id.equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void appendItems(List<BusinessMineDataGroupCardResp.DataStyle3Info> items) {
        if (items == null || items.isEmpty()) return;
        // An empty list gets a full reset. Otherwise the new range is announced from the old
        // size, and the previous last cell is rebound so its divider is updated. Example: 4
        // existing items plus 3 new ones give notifyItemRangeInserted(4, 3).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            if (showDivider) {
                // Rebinds the cell that used to be last. With 4 existing and 3 new items, that is
                // index 7 - 3 - 1 = 3, and it now gets a divider.
                notifyItemChanged(this.items.size() - items.size() - 1);
            }
        }
    }

    /**
     * The full reset empties the list so appendItems treats the new data as a first load. Null or
     * empty input leaves the list empty.
     */
    public void refresh(List<BusinessMineDataGroupCardResp.DataStyle3Info> items) {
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
    public void onBindViewHolder(@NonNull BusinessMineMemberDataStyle3Adapter.ItemViewHolder holder, int position) {
        // A null item leaves the recycled cell showing its previous content.
        BusinessMineDataGroupCardResp.DataStyle3Info item = items.get(position);
        if (item == null) return;
        if (adjustWidth) {
            holder.setItemWidth(itemWidth);
        }
        // The final position never shows a divider.
        holder.binding.viewDivider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.binding.tvText.setText(item.getText());
        String textColor = cardStyle == null ? "" : cardStyle.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvText.setTextColor(Color.parseColor(textColor));
        }
        String text = showZeroValues ? "0" : item.getNum();
        // The plus sign is added even to the logged-out zero. For example, "0" is shown as "+0"
        // and "15" is shown as "+15".
        holder.binding.tvNum.setText(String.format("+%s", text));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.binding.tvNum.getLayoutParams();
        // Tests the raw value, not the prefixed text. A zero is centered, and any other value sits
        // at the start and is centered vertically. The cast requires tvNum's parent in the layout
        // to be a LinearLayout.
        if ("0".equals(text)) {
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        holder.binding.tvNum.setLayoutParams(layoutParams);
        String numColor = cardStyle == null ? "" : cardStyle.getNumColor();
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.tvNum.setTextColor(Color.parseColor(numColor));
        }
        holder.binding.getRoot().setOnClickListener(view -> onItemClicked(holder, position, item, view));
        // Removing the listener from the previous bind before adding a new one keeps a single
        // listener per holder. Without this, overflow would be reported several times per layout.
        holder.binding.layoutContent.removeOnLayoutChangeListener(holder.layoutChangeListener);
        holder.layoutChangeListener = (view, l, t, r, b, oL, oT, oR, oB)
                -> BusinessMineMemberDataStyle3Adapter.this.onItemLayoutChanged(holder, view, l, t, r, b, oL, oT, oR, oB);
        holder.binding.layoutContent.addOnLayoutChangeListener(holder.layoutChangeListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessMineMemberDataStyle3Adapter.ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind is needed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BusinessMineDataGroupCardResp.DataStyle3Info item = items.get(position);
            if (item == null) return;
            // RecyclerView can merge several pending Bundles into this list, so each key from each
            // one is handled.
            for (Object payload : payloads) {
                if (payload == null) continue;
                Bundle bundle = ((Bundle) payload);
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    switch (key) {
                        // Repeats the full bind's number and gravity logic, so a payload update
                        // looks the same as a fresh bind. The value comes from the item, not from
                        // the Bundle.
                        case numValueKey:
                            String text = showZeroValues ? "0" : item.getNum();
                            holder.binding.tvNum.setText(String.format("+%s", text));
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.binding.tvNum.getLayoutParams();
                            if ("0".equals(text)) {
                                layoutParams.gravity = Gravity.CENTER;
                            } else {
                                layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                            }
                            holder.binding.tvNum.setLayoutParams(layoutParams);
                            break;
                        case itemWidthKey:
                            if (adjustWidth) {
                                holder.setItemWidth(itemWidth);
                            }
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public BusinessMineMemberDataStyle3Adapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the root the parent's kind of
        // layout params, which setItemWidth changes later.
        return new BusinessMineMemberDataStyle3Adapter.ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle3Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Unknown ids are ignored.
     */
    public void updateNum(String dataId, String value) {
        int index = indexOfId(dataId);
        if (index < 0 || index >= items.size()) return;
        // A null or empty value is stored as "0", so the cell then shows "+0" centered.
        items.get(index).setNum(TextUtils.isEmpty(value) ? "0" : value);
        Bundle bundle = new Bundle();
        bundle.putString(numValueKey, TextUtils.isEmpty(value) ? "0" : value);
        notifyItemChanged(index, bundle);
    }

    public void setOverflowListener(BusinessMineMemberDataStyle3Adapter.OverflowListener overflowListener) {
        this.overflowListener = overflowListener;
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    /**
     * A signal with no data. Any cell whose text is wider than itemWidth triggers it.
     */
    public interface OverflowListener {
        void onOverflow();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineMemberDataStyle3Binding binding;
        private View.OnLayoutChangeListener layoutChangeListener;

        public ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Changes the width on the root's current layout params and reapplies them so the change
         * takes effect on the next layout.
         */
        public void setItemWidth(int width) {
            if (binding == null) return;
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.width = width;
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }
}
