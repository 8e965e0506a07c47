/*
 * Backs a RecyclerView list of selectable titles where any number of rows may be selected at once,
 * keeping each row's selected flag on its RecruitSelectionParamResp model rather than in the
 * adapter. A tap goes from the bound click listener through handleItemClick to toggleItem, which
 * flips the model flag and posts a Bundle payload so only that row's style is redrawn, and then
 * the optional listener is told. selectByIds and clearSelection drive the same payload path from
 * code, and the getSelected methods read the flags back in list order. refresh and appendItems
 * replace or grow the shared items list and pick the matching change notification.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

public class RecruitSelectionContentMultiChoiceAdapter extends RecyclerView.Adapter<RecruitSelectionContentMultiChoiceAdapter.MultiChoiceViewHolder> {


    private Context context;
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    /**
     * Bundle key for partial-update payloads. Being a final String set from a literal, it is a
     * compile-time constant, which lets the payload onBindViewHolder use it as a switch case
     * label.
     */
    private final String selectStatusKey = "refreshSelectStatus";


    /**
     * Optional; it is called after the toggle, so it sees the item's new selected flag.
     */
    private IndexedDataListener<RecruitSelectionParamResp> onItemClickListener;

    public RecruitSelectionContentMultiChoiceAdapter(Context context) {
        this.context = context;
    }


    /**
     * Toggles first, then passes the row position and the same item object to the listener, so
     * isSelected already reflects the tap. The clicked view is not used.
     */
    private void handleItemClick(int position, RecruitSelectionParamResp item, View clickedView) {
        this.toggleItem(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, item);
        }
    }

    /**
     * 更新指定位置的选中状态
     */
    private void updateSelectStatus(int i, boolean select) {
        // Out-of-range indexes, including -1, are ignored, so callers need not check bounds.
        if (i < 0 || i >= items.size()) {
            return;
        }
        RecruitSelectionParamResp item = items.get(i);
        if (item != null) {
            item.setSelected(select);
        }

        // The new state is sent as a payload rather than through a plain notifyItemChanged, so the
        // payload onBindViewHolder only restyles the title without resetting its text or click
        // listener.
        Bundle bundle = new Bundle();
        bundle.putBoolean(selectStatusKey, select);
        notifyItemChanged(i, bundle);
    }

    /**
     * 获取所有选中的ID列表
     *
     * @return ID列表
     */
    public List<String> getSelectedIds() {
        // Walks items in list order and skips null and unselected entries; returns an empty list
        // when nothing is selected.
        List<String> selectedIds = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (item == null || !item.isSelected()) {
                continue;
            }
            selectedIds.add(item.getId());
        }
        return selectedIds;
    }

    /**
     * 获取所有选中的Model列表
     *
     * @return Model列表
     */
    public List<RecruitSelectionParamResp> getSelectedItems() {
        // Uses the same filter as getSelectedIds. The list is new, but it holds the adapter's own
        // model objects, so changing their selected flag changes what this adapter shows on the
        // next full bind.
        List<RecruitSelectionParamResp> selectedItems = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (item == null || !item.isSelected()) {
                continue;
            }
            selectedItems.add(item);
        }
        return selectedItems;
    }

    /**
     * 获取所有选中的文本列表
     *
     * @return 文本列表
     */
    public List<String> getSelectedNames() {
        // Uses the same filter again; order matches getSelectedIds, so index k in both lists
        // refers to the same item.
        List<String> selectedNames = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (item == null || !item.isSelected()) {
                continue;
            }
            selectedNames.add(item.getName());
        }
        return selectedNames;
    }


    /**
     * Null or empty input does nothing. Into an empty list a full refresh is used; otherwise only
     * the new tail is announced. For example, 3 existing rows plus 2 new ones give size 5 and
     * notifyItemRangeInserted(3, 2).
     */
    public void appendItems(List<RecruitSelectionParamResp> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(data);
            this.notifyDataSetChanged();
        } else {
            items.addAll(data);
            this.notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Full bind: sets the text and style from the model and installs a listener that captures
        // this bind's position and item.
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }

        holder.titleView.setText(item.getName());
        holder.applySelectedStyle(item.isSelected());
        holder.titleView.setOnClickListener(view -> {
            this.handleItemClick(position, item, view);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind was requested. Otherwise each Bundle is applied in
        // order, so when several toggles were merged the last select value wins.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            for (Object object : payloads) {
                if (object == null) {
                    continue;
                }
                // Payloads are cast to Bundle; in this class, updateSelectStatus is the only
                // method that posts payloads, and it always posts a Bundle.
                Bundle bundle = (Bundle) object;
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    // Keys other than selectStatusKey match no case and are ignored.
                    switch (key) {
                        case selectStatusKey: {
                            holder.applySelectedStyle(bundle.getBoolean(key));
                        }
                        break;
                    }
                }
            }


        }
    }

    @NonNull
    @Override
    public MultiChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.SelectionContentItem, parent, false);
        return new MultiChoiceViewHolder(view);
    }

    static class MultiChoiceViewHolder extends RecyclerView.ViewHolder {


        private TextView titleView;


        public MultiChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.SelectionTitle);
        }


        /**
         * Selected and unselected rows differ in background drawable and title text colour. Both
         * the full bind and the payload bind go through here, so they look the same.
         */
        public void applySelectedStyle(boolean selected) {
            if (selected) {
                titleView.setBackgroundResource(DrawableIds.SelectedBg);
                titleView.setTextColor(Color.parseColor("#256CFA"));
            } else {
                titleView.setBackgroundResource(DrawableIds.UnselectedBg);
                titleView.setTextColor(Color.parseColor("#4B4B4D"));
            }
        }

    }


    /**
     * Only rows that are currently selected get a payload, so unselected rows are not redrawn.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            RecruitSelectionParamResp item = items.get(i);
            if (item != null && item.isSelected()) {
                updateSelectStatus(i, false);
            }
        }
    }

    /**
     * Clears first, so afterwards exactly the listed ids that exist are selected; null or empty
     * ids leave nothing selected. For each id, the inner loop stops at the first matching item.
     * Ids with no match are skipped.
     */
    public void selectByIds(List<String> ids) {
        this.clearSelection();
        if (ids == null || ids.isEmpty()) {
            return;
        }
        for (String id : ids) {
            for (RecruitSelectionParamResp item : items) {
                if (item == null) {
                    continue;
                }
                int position = items.indexOf(item);
                if (id.equals(item.getId())) {
                    updateSelectStatus(position, true);
                    break;
                }
            }
        }
    }

    /**
     * Flips the model flag through updateSelectStatus, which also posts the payload. Positions out
     * of range or holding null are ignored.
     */
    public void toggleItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }
        if (item.isSelected()) {
            updateSelectStatus(position, false);
            item.setSelected(false);
        } else {
            updateSelectStatus(position, true);
            item.setSelected(true);
        }
    }


    /**
     * Clearing and notifying before appending makes appendItems take its empty-list path with a
     * full refresh. Selection flags arrive with the new models.
     */
    public void refresh(List<RecruitSelectionParamResp> data) {
        if (!items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(data);
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    public void setOnClickItemListener(IndexedDataListener<RecruitSelectionParamResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
