/*
 * Holds a list of filter options and at most one selected position, drawn with the selected
 * background and colour. Every change of selection goes through setSelectedPosition, which first
 * saves the old position in lastSelectedPosition so a caller can compare old and new.
 * setSelectedId, clearSelection and taps all use that method. getParamId and getParamName turn a
 * position, such as getSelectedPosition, into that option's id or name, and return null for -1.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;

/**
 * 简单招工筛选单选适配器
 * A tap selects the option, or clears it when it was already selected; the listener hears of the
 * tap after the selection has changed.
 */
public class RecruitGeneralLaborSelectionSingleChoiceAdapter extends RecyclerView.Adapter<RecruitGeneralLaborSelectionSingleChoiceAdapter.SingleChoiceViewHolder> {

    private final Context context;
    private final List<RecruitSelectionParamResp> items = new ArrayList<>();
    private IndexedDataListener<RecruitSelectionParamResp> listener;
    /**
     * -1 means nothing is selected. Otherwise it was a valid index when it was set.
     */
    private int selectedPosition = -1;
    /**
     * The position that was selected before the last tap, or -1.
     */
    private int lastSelectedPosition = -1;

    public RecruitGeneralLaborSelectionSingleChoiceAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitSelectionParamResp> listener) {
        this.listener = listener;
    }

    /**
     * The selection is kept by position. After a refresh it points at whatever option now sits
     * there, or at no row if the list got shorter.
     */
    public void refresh(List<RecruitSelectionParamResp> targetList) {
        items.clear();
        if (targetList != null) {
            items.addAll(targetList);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    /**
     * Out-of-range positions become -1. Example: with 3 items, selectedPosition 1 and a call for
     * 5, lastSelectedPosition becomes 1 and selectedPosition becomes -1.
     */
    public void setSelectedPosition(int position) {
        lastSelectedPosition = selectedPosition;
        selectedPosition = position >= 0 && position < items.size() ? position : -1;
        notifyDataSetChanged();
    }

    /**
     * Selects the option with the given id; null or an unknown id clears the selection.
     */
    public void setSelectedId(String id) {
        // Takes the first option with an equal id. When id is null the loop does not run, so the
        // selection becomes -1.
        int position = -1;
        for (int i = 0; id != null && i < items.size(); i++) {
            RecruitSelectionParamResp item = items.get(i);
            if (item != null && id.equals(item.getId())) {
                position = i;
                break;
            }
        }
        setSelectedPosition(position);
    }

    /**
     * Like every selection change, this also records the old position in lastSelectedPosition.
     */
    public void clearSelection() {
        setSelectedPosition(-1);
    }

    /**
     * Returns null for an out-of-range position or a null item.
     */
    public String getParamId(int position) {
        if (position < 0 || position >= items.size() || items.get(position) == null) {
            return null;
        }
        return items.get(position).getId();
    }

    public String getParamName(int position) {
        if (position < 0 || position >= items.size() || items.get(position) == null) {
            return null;
        }
        return items.get(position).getName();
    }

    @NonNull
    @Override
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the option layout. Single choice comes from this adapter's state, not from the
        // layout.
        View cellView = LayoutInflater.from(context).inflate(LayoutIds.itemSelectionMultiChoice, parent, false);
        return new SingleChoiceViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.getName());
        holder.bindState(position == selectedPosition);
        // The tap listener sits on the option text view. The position is read at tap time.
        holder.titleView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), item));
    }

    private void onItemClick(int position, RecruitSelectionParamResp item) {
        // A tap on the selected option clears it, and any other tap moves the selection there.
        // Example: with 2 selected, a tap on 2 gives -1 with last 2; a tap on 4 then gives 4 with
        // last -1. The listener gets the tapped position even when the tap cleared the selection,
        // so getSelectedPosition tells the two cases apart.
        setSelectedPosition(position == selectedPosition ? -1 : position);
        if (listener != null) {
            listener.onItem(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.optionText);
            // Text size is fixed at 14sp here, overriding whatever the layout sets.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        /**
         * Sets both background and colour on every bind, so a recycled row never keeps the look of
         * its previous option.
         */
        void bindState(boolean selected) {
            titleView.setBackgroundResource(selected ? DrawableIds.bgOptionSelected : DrawableIds.bgOptionNormal);
            titleView.setTextColor(Color.parseColor(selected ? "#256CFA" : "#4B4B4D"));
        }
    }
}
