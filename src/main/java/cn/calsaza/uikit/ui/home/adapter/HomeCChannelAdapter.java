/*
 * Lists business channels by name and highlights one selected channel with a visible indicator and
 * 21 sp bold text; the others get 15 sp regular text. Selection is tracked twice. selectedStates
 * maps each position to its flag for binding, and selectedPosition remembers which entry is true,
 * so a change rebinds only two rows. refresh resets the selection to the first channel. A tap,
 * after a fast-click check, moves the selection and reports the position and the channel type id
 * to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessChannelResp;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

public class HomeCChannelAdapter extends RecyclerView.Adapter<HomeCChannelAdapter.ChannelViewHolder> {
    private Context context;
    private final List<BusinessChannelResp> channels = new ArrayList<>();

    /**
     * Must hold an entry for every bound position, because onBindViewHolder unboxes the value
     * directly. refresh writes one entry per item.
     */
    private final ArrayMap<Integer, Boolean> selectedStates = new ArrayMap<>();
    private int selectedPosition;

    private IndexedDataListener listener;

    public HomeCChannelAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes2.item_home_c_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        BusinessChannelResp model = channels.get(position);
        if (model == null) {
            return;
        }

        holder.nameView.setText(model.getTypeName());

        boolean selected = selectedStates.get(position);
        holder.indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 21 : 15);
        holder.nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, model, view));
    }

    private void onItemClick(ChannelViewHolder holder, int position, BusinessChannelResp model, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        // The selection moves even when no listener is set, and the listener is still called when
        // the tapped channel was already selected.
        selectItem(position);
        if (null != listener) {
            listener.onItem(position, 0, model.getTypeId());
        }
    }

    private void selectItem(int position) {
        if (selectedPosition == position) {
            return;
        }

        // For example, with channel 0 selected, tapping channel 2 sets 0 to false and 2 to true
        // and rebinds only those two rows.
        selectedStates.put(selectedPosition, false);
        notifyItemChanged(selectedPosition);

        selectedStates.put(position, true);
        notifyItemChanged(position);

        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public void refresh(List<BusinessChannelResp> data) {
        channels.clear();
        channels.addAll(data);

        // Position 0 becomes selected and all others unselected. With an empty list nothing is
        // written and selectedPosition keeps its old value. Entries for positions beyond a shorter
        // new list stay in the map.
        for(int i = 0; i < data.size(); i++) {
            if (i == 0) {
                selectedStates.put(i, true);
                selectedPosition = 0;
            } else {
                selectedStates.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView nameView;
        private final View indicatorView;

        ChannelViewHolder(@NonNull View item) {
            super(item);
            this.itemView = item;
            this.nameView = item.findViewById(IdRes.tv_channel_name);
            this.indicatorView = item.findViewById(IdRes.view_indicator);
        }
    }
}
