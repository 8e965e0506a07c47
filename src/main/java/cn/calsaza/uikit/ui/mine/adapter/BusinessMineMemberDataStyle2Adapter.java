/*
 * Fills a RecyclerView with member data cells, each showing a label, a main number and a prefixed
 * secondary number, colored from the card style. Items enter through refresh or appendItems, which
 * post the matching RecyclerView notifications. updateNum and updateSecNum find a cell by id,
 * change its model and post a Bundle payload, so the partial bind rewrites only that text. With
 * adjustWidth, each bind sets the cell width from the screen width and span count and hooks a
 * layout listener that reports text wider than that width through OverflowListener. Taps pass the
 * item's link to an IndexedDataListener.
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
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle2Binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BusinessMineMemberDataStyle2Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle2Adapter.ItemViewHolder> {

    /**
     * Backing list for the cells. Entries may be null, and binding and id lookup then skip them.
     */
    private final List<BusinessMineDataGroupCardResp.DataStyle2Info> items = new ArrayList<>();
    /**
     * Payload keys for partial binds. They must stay final with literal values, because the switch
     * in the payload bind needs constant case labels.
     */
    private final String numValueKey = "refreshNumValue";
    private final String numLowerValueKey = "refreshNumLowerValue";
    private final String itemWidthKey = "refreshItemWidth";
    private final Context context;
    private final BusinessMineDataGroupCardResp.NumSetStyle2 numSetStyle;
    private final BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle;
    private final boolean showDivider;
    private final boolean adjustWidth;
    // True when no user is logged in: all values are shown as "0"
    private boolean showZeroValues = true;
    /**
     * Width in pixels given to every cell when adjustWidth is set. It stays 0 when adjustWidth is
     * false or spanCount is not positive.
     */
    private int itemWidth;
    private IndexedDataListener<String> clickListener;
    private BusinessMineMemberDataStyle2Adapter.OverflowListener overflowListener;

    /**
     * spanCount is the number of cells sharing the screen width. The login state is read only
     * here, so the zeroed values stay for this adapter's lifetime even after a later login.
     */
    public BusinessMineMemberDataStyle2Adapter(Context context, BusinessMineDataGroupCardResp info, boolean adjustWidth, int spanCount) {
        this.context = context;
        this.numSetStyle = info == null ? null : info.getNumSetStyle2();
        this.cardStyle = this.numSetStyle == null ? null : this.numSetStyle.getStyle();
        this.showDivider = info != null && info.isShowDivider();
        this.adjustWidth = adjustWidth;
        showZeroValues = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
        if (adjustWidth && spanCount > 0) {
            // Screen width minus the horizontal margin on both sides, divided evenly and truncated
            // to an int. Example: a 1080 px screen, a margin that dpToPx turns into 36 px, and 4
            // spans give (1080 - 72) / 4 = 252.
            itemWidth = (int) ((float) (AppInfoUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, cardStyle.getHorizontalMargin()) * 2) / spanCount);
        }
    }

    // Notifies the overflow listener when any text is wider than the computed item width
    private void onItemLayoutChanged(BusinessMineMemberDataStyle2Adapter.ItemViewHolder holder, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Measures all three text views after layout, so a long secondary line counts as overflow
        // too.
        int maxWidth = Collections.max(Arrays.asList(
                holder.binding.tvText.getWidth(),
                holder.binding.tvNum.getWidth(),
                holder.binding.tvSecData.getWidth()
        ));
        // Overflow is ignored while no listener is set. The check runs on every layout change of
        // every bound cell, so the listener can be called many times.
        if (maxWidth > itemWidth && overflowListener != null) {
            overflowListener.onOverflow();
        }
    }

    private void onItemClicked(BusinessMineMemberDataStyle2Adapter.ItemViewHolder holder, int position, BusinessMineDataGroupCardResp.DataStyle2Info item, View view) {
        // Taps that CommonUtil.isFastClick flags on the root view are dropped.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if (clickListener != null) {
            // Uses the position captured when the cell was bound. The middle argument is always 0
            // here.
            clickListener.onItem(position, 0, item.getLink());
        }
    }

    /**
     * Linear scan that returns the first index whose item id equals the given id. It returns -1
     * for a null or empty id, or when nothing matches.
     */
    public int indexOfId(String id) {
        if (TextUtils.isEmpty(id)) return -1;
        for (int i = 0; i < items.size(); i++) {
            BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(i);
            if (item == null) continue;
            if (id.equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void appendItems(List<BusinessMineDataGroupCardResp.DataStyle2Info> items) {
        if (items == null || items.isEmpty()) return;
        // An empty list gets a full reset. Otherwise the appended range is announced, starting at
        // the old size, and the previous last cell is rebound so its divider is updated. Example:
        // 3 existing items plus 2 new ones give notifyItemRangeInserted(3, 2).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            if (showDivider) {
                // Targets the old last position. With 3 existing and 2 new items the size is 5, so
                // 5 - 2 - 1 = 2. That cell needs its divider now that it is no longer last.
                notifyItemChanged(this.items.size() - items.size() - 1);
            }
        }
    }

    /**
     * Clears with a full reset first, so appendItems takes its empty-list branch. Passing null or
     * an empty list leaves the adapter empty.
     */
    public void refresh(List<BusinessMineDataGroupCardResp.DataStyle2Info> items) {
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
    public void onBindViewHolder(@NonNull BusinessMineMemberDataStyle2Adapter.ItemViewHolder holder, int position) {
        // A cell whose item is null keeps whatever an earlier bind left on it.
        BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(position);
        if (item == null) return;
        if (adjustWidth) {
            holder.setItemWidth(itemWidth);
        }
        // The last cell never shows a divider, and no cell shows one when the card disables
        // dividers.
        holder.binding.viewDivider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.binding.tvText.setText(item.getText());
        String textColor = cardStyle == null ? "" : cardStyle.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            // When no color is configured, the layout's default color stays. Otherwise
            // Color.parseColor reads strings such as #RRGGBB.
            holder.binding.tvText.setTextColor(Color.parseColor(textColor));
        }
        // Joins the style's secondary prefix to the value. For example, a prefix "Points " and
        // secNum "12" give "Points 12". While logged out the value part is "0".
        holder.binding.tvSecData.setText(String.valueOf(numSetStyle.getSecData() + (showZeroValues ? "0" : item.getSecNum())));
        String secDataColor = cardStyle == null ? "" : cardStyle.getSecDataColor();
        if (!TextUtils.isEmpty(secDataColor)) {
            holder.binding.tvSecData.setTextColor(Color.parseColor(secDataColor));
        }
        holder.binding.tvNum.setText(showZeroValues ? "0" : item.getNum());
        String numColor = cardStyle == null ? "" : cardStyle.getNumColor();
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.tvNum.setTextColor(Color.parseColor(numColor));
        }
        if (holder.layoutChangeListener != null) {
            // A recycled holder still carries its previous listener. Removing it first keeps one
            // listener per holder, so overflow is not reported several times over.
            holder.binding.layoutContent.removeOnLayoutChangeListener(holder.layoutChangeListener);
        }
        holder.layoutChangeListener = (view, l, t, r, b, oL, oT, oR, oB) -> BusinessMineMemberDataStyle2Adapter.this.onItemLayoutChanged(holder, view, l, t, r, b, oL, oT, oR, oB);
        holder.binding.layoutContent.addOnLayoutChangeListener(holder.layoutChangeListener);
        // Captures position and item at bind time, and onItemClicked uses those values.
        holder.binding.getRoot().setOnClickListener(view -> onItemClicked(holder, position, item, view));
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessMineMemberDataStyle2Adapter.ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind is required, so every view is redrawn.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BusinessMineDataGroupCardResp.DataStyle2Info item = items.get(position);
            if (item == null) return;
            // Several notifyItemChanged calls made before the next layout can arrive together, so
            // each Bundle's keys are applied in turn. Only the key matters here. The text is
            // reread from the item, which updateNum or updateSecNum has already changed.
            for (Object payload : payloads) {
                if (payload == null) continue;
                Bundle bundle = ((Bundle) payload);
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    switch (key) {
                        case numValueKey:
                            holder.binding.tvNum.setText(showZeroValues ? "0" : item.getNum());
                            break;
                        case numLowerValueKey:
                            holder.binding.tvSecData.setText(String.valueOf(numSetStyle.getSecData() + (showZeroValues ? "0" : item.getSecNum())));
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
    public BusinessMineMemberDataStyle2Adapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToParent false gives the root the parent's kind of
        // layout params, which setItemWidth later edits. RecyclerView attaches the view itself.
        return new BusinessMineMemberDataStyle2Adapter.ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle2Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Unknown ids are ignored. The model is written before notifying, so the payload bind reads
     * the new value back.
     */
    public void updateNum(String dataId, String value) {
        int index = indexOfId(dataId);
        if (index < 0) return;
        items.get(index).setNum(value);
        Bundle bundle = new Bundle();
        bundle.putString(numValueKey, value);
        notifyItemChanged(index, bundle);
    }

    /**
     * Works like updateNum for the secondary number, which is then redrawn with its prefix.
     */
    public void updateSecNum(String dataId, String value) {
        int index = indexOfId(dataId);
        if (index < 0) return;
        items.get(index).setSecNum(value);
        Bundle bundle = new Bundle();
        bundle.putString(numLowerValueKey, value);
        notifyItemChanged(index, bundle);
    }

    public void setOverflowListener(BusinessMineMemberDataStyle2Adapter.OverflowListener overflowListener) {
        this.overflowListener = overflowListener;
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    /**
     * Takes no arguments, so the receiver learns only that some cell overflowed, not which one.
     */
    public interface OverflowListener {
        void onOverflow();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineMemberDataStyle2Binding binding;
        private View.OnLayoutChangeListener layoutChangeListener;

        public ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Edits the root's existing layout params in place and sets them back, so a new layout is
         * requested with the new width.
         */
        public void setItemWidth(int width) {
            if (binding == null) return;
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.width = width;
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }
}
