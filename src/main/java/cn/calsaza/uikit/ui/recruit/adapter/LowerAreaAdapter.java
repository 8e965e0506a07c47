/*
 * setParentArea must be called before refresh, because refresh stamps each area with parent and
 * top-parent ids and names taken from the parent. Picks come in through updateSelectState. It
 * flags the matching row and then stores a copy of the whole list as the parent's lower list.
 * FirstAreaAdapter.getSelectedAreaList reads that lower list when it collects picked areas. Clicks
 * go to the listener with the row's adapter position.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import net.daldedex.portal.R;

/**
 * Second level of the work-area picker: the areas under one first-level area. Each area learns its
 * parent here, and picks are written back into the parent so they survive reopening it.
 */
public class LowerAreaAdapter extends RecyclerView.Adapter<LowerAreaAdapter.AreaHolder> {
    private final Context context;
    private final List<AreaParamResp> areas = new ArrayList<>();
    private IndexedDataListener<AreaParamResp> listener;
    /**
     * When this is null, refresh adds areas without parent data and picks are not written back to
     * any parent.
     */
    private AreaParamResp parentArea;

    public LowerAreaAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemListener(IndexedDataListener<AreaParamResp> listener) {
        this.listener = listener;
    }

    public void setParentArea(AreaParamResp parentArea) {
        this.parentArea = parentArea;
    }

    public void refresh(List<AreaParamResp> list) {
        areas.clear();
        if (list != null) {
            for (AreaParamResp area : list) {
                // Null entries are dropped here, which is why binding reads rows without a null
                // check.
                if (area == null) {
                    continue;
                }
                if (parentArea != null) {
                    area.setDirectParentId(parentArea.getId());
                    area.setDirectParentName(parentArea.getName());
                    // If the parent has a direct parent of its own, that one becomes the top
                    // parent; otherwise the parent is itself the top. For example, a parent whose
                    // direct-parent id is empty gives its children the parent's id as both direct
                    // and top parent.
                    boolean hasTop = !parentArea.getDirectParentId().isEmpty();
                    area.setTopParentId(hasTop ? parentArea.getDirectParentId() : parentArea.getId());
                    area.setTopParentName(hasTop ? parentArea.getDirectParentName() : parentArea.getName());
                }
                areas.add(area);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the marks shown on the current rows; what was written back into the parent stays.
     */
    public void clearSelected() {
        for (AreaParamResp area : areas) {
            // On this level the count holds only 0 or 1, mirroring the flag as set in
            // updateSelectState.
            area.setSelect(false);
            area.setSelectedCount(0);
        }
        notifyDataSetChanged();
    }

    public void updateSelectState(AreaParamResp area, boolean selected) {
        if (area == null || area.getId() == null) {
            return;
        }
        for (int i = 0; i < areas.size(); i++) {
            AreaParamResp item = areas.get(i);
            // The scan stops at the first row with a matching id.
            if (item != null && area.getId().equals(item.getId())) {
                item.setSelect(selected);
                item.setSelectedCount(selected ? 1 : 0);
                notifyItemChanged(i);
                if (parentArea != null) {
                    // The parent gets a new list of the same area objects. A later refresh here
                    // does not change the parent's list, but flag changes on those objects still
                    // do.
                    parentArea.setLowerAreaList(new ArrayList<>(areas));
                }
                return;
            }
        }
    }

    @NonNull
    @Override
    public AreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_name, parent, false);
        return new AreaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaHolder holder, int position) {
        AreaParamResp area = areas.get(position);
        // Only the area's own flag drives the color, weight and mark; there is no open-row
        // highlight on this level.
        holder.nameText.setText(area.getName());
        holder.nameText.setTextColor(Color.parseColor(area.isSelect() ? "#256CFA" : "#333333"));
        holder.nameText.setTypeface(area.isSelect() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.markText.setVisibility(area.isSelect() ? View.VISIBLE : View.GONE);
        holder.markText.setText("\u2713");
        holder.itemView.setOnClickListener(v -> {
            // Quick repeat taps are dropped, and the position is read at click time.
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            listener.onItem(holder.getAdapterPosition(), 0, area);
        });
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView markText;

        AreaHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recruitItemName);
            markText = itemView.findViewById(R.id.recruitItemMark);
        }
    }
}
