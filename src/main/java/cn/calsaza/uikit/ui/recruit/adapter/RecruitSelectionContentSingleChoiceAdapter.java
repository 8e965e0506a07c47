/*
 * Backs a RecyclerView list of titles where at most one row is selected, tracking the choice as
 * selectedPosition in the adapter instead of on the models. A tap goes through handleItemClick to
 * toggleSelection, which unhighlights the old row, records the new position or -1, and posts
 * Bundle payloads that only restyle the affected rows; the listener is told afterwards. selectById
 * and clearSelection reuse that path, and refresh resets both indexes before loading new data.
 * Full binds read selectedPosition, so it must stay in step with the payloads sent.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class RecruitSelectionContentSingleChoiceAdapter extends RecyclerView.Adapter<RecruitSelectionContentSingleChoiceAdapter.SingleChoiceViewHolder> {


    private Context context;
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    private final String selectStatusKey = "refreshSelectStatus";
    /**
     * Position that was selected before the last toggle, or -1 for none; clearSelection also
     * unhighlights it.
     */
    private int previousSelected = -1;
    /**
     * Current selection index, or -1 for none. It is the only record of selected state, because
     * model flags are never written here.
     */
    private int selectedPosition = -1;


    private IndexedDataListener<RecruitSelectionParamResp> onItemClickListener;

    public RecruitSelectionContentSingleChoiceAdapter(Context context) {
        this.context = context;
    }


    /**
     * Toggles before calling the listener, so getSelectedPosition inside the callback already
     * reflects the tap, giving -1 if the tap deselected the row.
     */
    private void handleItemClick(int position, RecruitSelectionParamResp item, View clickedView) {
        this.toggleSelection(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, item);
        }
    }

    /**
     * 更新指定位置的选中状态
     */
    private void updateSelectStatus(int i, boolean select) {
        // The bounds check lets callers pass -1 for "no selection" without a special case.
        if (i < 0 || i >= items.size()) {
            return;
        }

        // Only the view is restyled through the payload; unlike the multi-choice adapter, no model
        // flag is written.
        Bundle bundle = new Bundle();
        bundle.putBoolean(selectStatusKey, select);
        notifyItemChanged(i, bundle);
    }


    /**
     * Returns -1 when nothing is selected; pair it with getIdAt or getNameAt to read the choice.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Returns null for out-of-range positions, including -1, and for null rows, so
     * getIdAt(getSelectedPosition()) is null when nothing is selected.
     */
    public String getIdAt(int position) {
        String id = null;
        if (position >= 0 && position < items.size()) {
            RecruitSelectionParamResp item = items.get(position);
            if (item != null) {
                id = item.getId();
            }
        }
        return id;
    }


    /**
     * Follows the same bounds and null rules as getIdAt.
     */
    public String getNameAt(int position) {
        String name = null;
        if (position >= 0 && position < items.size()) {
            RecruitSelectionParamResp item = items.get(position);
            if (item != null) {
                name = item.getName();
            }
        }
        return name;
    }

    /**
     * New rows go at the end, so selectedPosition still points at the same item after an append.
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
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }

        holder.titleView.setText(item.getName());
        // The highlight comes from comparing the position with selectedPosition, so a full rebind
        // after notifyDataSetChanged shows the same choice the payloads did.
        holder.applySelectedStyle(position == selectedPosition);
        holder.titleView.setOnClickListener(view -> {
            this.handleItemClick(position, item, view);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads fall back to a full bind. Otherwise each Bundle is applied in order, and
        // the last select value wins when several were merged.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            for (Object object : payloads) {
                if (object == null) {
                    continue;
                }
                Bundle bundle = (Bundle) object;
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    switch (key) {
                        case selectStatusKey: {

                            boolean select = bundle.getBoolean(key);
                            holder.applySelectedStyle(select);


                        }
                        break;
                    }
                }
            }


        }
    }

    @NonNull
    @Override
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.SelectionContentItem, parent, false);
        return new SingleChoiceViewHolder(view);
    }

    static class SingleChoiceViewHolder extends RecyclerView.ViewHolder {


        private TextView titleView;


        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.SelectionTitle);
        }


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
     * Sends unselect payloads for both indexes, which updateSelectStatus ignores when they are -1,
     * then resets both to -1.
     */
    public void clearSelection() {
        this.updateSelectStatus(selectedPosition, false);
        this.updateSelectStatus(previousSelected, false);
        previousSelected = -1;
        selectedPosition = -1;
    }


    /**
     * After clearSelection, selectedPosition is -1, so the toggle always selects. A null or empty
     * id leaves nothing selected, and only the first item with a matching id is used.
     */
    public void selectById(String id) {
        this.clearSelection();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (RecruitSelectionParamResp item : items) {
            if (item == null) {
                continue;
            }
            if (id.equals(item.getId())) {
                int position = items.indexOf(item);
                toggleSelection(position);
                break;
            }
        }
    }

    public void toggleSelection(int position) {
        // Example: with row 2 selected, toggleSelection(5) unhighlights 2 and highlights 5.
        // Calling toggleSelection(5) again unhighlights 5 and leaves selectedPosition at -1.
        previousSelected = selectedPosition;
        if (previousSelected >= 0 && previousSelected < items.size()) {
            updateSelectStatus(previousSelected, false);
        }
        // Clicking the selected item again deselects it
        if (previousSelected == position) {
            selectedPosition = -1;
            return;
        }
        selectedPosition = position;
        if (position >= 0 && position < items.size()) {
            updateSelectStatus(position, true);
        }

    }


    /**
     * Indexes are reset before the data changes, so no old position carries over to the new list.
     * No unselect payloads are needed because the list is cleared and fully refreshed.
     */
    public void refresh(List<RecruitSelectionParamResp> data) {
        previousSelected = -1;
        selectedPosition = -1;
        if (!items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(data);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitSelectionParamResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
