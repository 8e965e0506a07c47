/*
 * Lists the position intentions given to refresh as plain name rows and reports taps on them. No
 * selected state is drawn. The row position is passed as the second index, with 0 as the first.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import net.daldedex.portal.R;

/**
 * The user's position intentions, one row each; a tap hands the intention to the listener.
 */
public class MyPositionIntentionAdapter extends RecyclerView.Adapter<MyPositionIntentionAdapter.IntentionHolder> {
    private final Context context;
    /**
     * Refilled on each refresh. The elements are the caller's own objects.
     */
    private final List<PositionCategoryResp> positions = new ArrayList<>();
    private IndexedDataListener<PositionCategoryResp> listener;

    public MyPositionIntentionAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemListener(IndexedDataListener<PositionCategoryResp> listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the adapter.
     */
    public void refresh(List<PositionCategoryResp> list) {
        positions.clear();
        if (list != null) {
            positions.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IntentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_name, parent, false);
        return new IntentionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IntentionHolder holder, int position) {
        PositionCategoryResp item = positions.get(position);
        if (item == null) {
            return;
        }
        holder.nameText.setText(item.getName());
        // Taps that CommonUtil.isFastClick rejects, or that come while no listener is set, are
        // dropped. The position is read at tap time, so it matches the row even after earlier
        // inserts or removals.
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            listener.onItem(0, holder.getAdapterPosition(), item);
        });
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    static class IntentionHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        IntentionHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recruitItemName);
        }
    }
}
