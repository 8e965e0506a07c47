/*
 * Shows a list of area names in which at most one position is drawn as selected, starting with
 * position 0. A tap passes a fast-click check, moves the selection and then reports the index and
 * item to the registered listener. Moving the selection notifies only the old and new rows with a
 * Bundle payload, so the payload overload of onBindViewHolder restyles their text without a full
 * rebind. addAreas appends to the backing list and refresh replaces its contents.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.IdRes;
import res.LayoutIds;
import util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairAreaAdapter extends RecyclerView.Adapter<RecruitJobFairAreaAdapter.AreaViewHolder> {
    private Context context;
    private IndexedDataListener<AreaParamResp> listener;

    private List<AreaParamResp> areas = new ArrayList<>();

    /**
     * Index drawn as selected. It starts at 0, so the first area is highlighted before any tap,
     * and a negative value marks no selection. refresh does not change it, so the same index stays
     * highlighted in a new list.
     */
    private int selectedPosition = 0;
    /**
     * Holds the selection from before the latest change so setSelectedPosition can restyle that
     * row. It is -1 until the first change.
     */
    private int previousPosition = -1;

    public RecruitJobFairAreaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position) {
        AreaParamResp areaParamResp = areas.get(position);

        // An item that is null or has no name is shown blank with no click handler, so a recycled
        // holder does not keep the click action of the row it showed before.
        if (areaParamResp == null || TextUtils.isEmpty(areaParamResp.getName())) {
            holder.nameView.setText("");
            holder.setSelectedStyle(selectedPosition == position);
            holder.rootView.setOnClickListener(null);
            return;
        }

        // The first row gets 20dp of top padding and the last row gets 20dp of bottom padding;
        // every other edge gets 15dp. A list of one item gets 20dp on both edges.
        holder.rootView.setPaddingRelative(0,
                position == 0 ? DensityUtil.dpToPx(context, 20f) : DensityUtil.dpToPx(context, 15f),
                0,
                position == areas.size() - 1 ? DensityUtil.dpToPx(context, 20f) : DensityUtil.dpToPx(context, 15f)
        );
        holder.nameView.setText(areaParamResp.getName());

        holder.setSelectedStyle(selectedPosition == position);

        // The lambda captures this bind's position and item and hands them to onItemClick.
        holder.rootView.setOnClickListener((view) -> {
            onItemClick(holder, position, areaParamResp, view);
        });
    }

    private void onItemClick(AreaViewHolder holder,int position, AreaParamResp areaParamResp, View view) {
        // Taps for which isFastClick reports true on the root view are dropped before the
        // selection or the listener is touched.
        if (CommonUtil.isFastClick(holder.rootView)) return;
        setSelectedPosition(position);

        if(listener != null) {
            // The listener receives the tapped index and its item; this adapter always passes 0 as
            // the middle argument.
            listener.onItem(position, 0,areaParamResp);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial update: only the selection style changes
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if (KEY_REFRESH_SELECT.equals(key)){
                    holder.setSelectedStyle(selectedPosition == position);
                }
            }
        }
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.itemRecruitJobFairArea, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    public void addAreas(List<AreaParamResp> areas) {
        if(areas == null || areas.isEmpty()) return;

        // The first batch into an empty list redraws everything, and later batches are announced
        // as a range at the end. For example, with 5 areas held and 3 added, the size becomes 8
        // and the insert starts at 8 - 3 = 5 with a count of 3.
        if(this.areas.isEmpty()) {
            this.areas.addAll(areas);
            notifyDataSetChanged();
        } else {
            this.areas.addAll(areas);
            notifyItemRangeInserted(this.areas.size() - areas.size(), areas.size());
        }
    }

    private static final String KEY_REFRESH_SELECT = "refreshSelectStatus";
    public void setSelectedPosition(int selectedPosition) {
        // Selecting the current index again returns early, with no notify and no payload.
        if(this.selectedPosition == selectedPosition) return;

        // For example, with the selection at 0, a tap on 3 sets previous to 0 and selected to 3,
        // then notifies rows 3 and 0 with the payload. Passing -1 clears the highlight and
        // notifies only the old row.
        previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        Bundle changeData = new Bundle();
        changeData.putBoolean(KEY_REFRESH_SELECT, true);
        if(this.selectedPosition >= 0) {
            notifyItemChanged(selectedPosition, changeData);
        }
        if(previousPosition >= 0) {
            notifyItemChanged(previousPosition, changeData);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<AreaParamResp> listener) {
        this.listener = listener;
    }

    /**
     * The list is cleared and redrawn before appending, so null or empty input leaves the adapter
     * empty.
     */
    public void refresh(List<AreaParamResp> areaParamResps) {
        if (!this.areas.isEmpty()) {
            this.areas.clear();
            notifyDataSetChanged();
        }
        addAreas(areaParamResps);
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.nameView = itemView.findViewById(IdRes.areaName);
        }

        /**
         * Both branches set both color and typeface, so a reused holder never keeps the other
         * state's styling.
         */
        void setSelectedStyle(boolean selected) {
            if(selected) {
                nameView.setTextColor(Color.parseColor("#256CFA"));
                nameView.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                nameView.setTextColor(Color.parseColor("#333333"));
                nameView.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
