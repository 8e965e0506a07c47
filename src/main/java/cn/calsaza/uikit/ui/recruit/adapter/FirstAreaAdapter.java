/*
 * Each row is drawn from two sources: the selectedPosition field marks the open row, and each
 * area's own select flag and selectedCount mark what has been picked. Callers pass picks in
 * through updateSelectState. That method marks the row of the matching area or raises the count on
 * the row that is its direct or top parent. Picks are read back with getSelectedAreaList and
 * getSelectedAreaName. The flags live on the AreaParamResp objects themselves, so the marks set
 * here are visible to whoever else holds those objects. Row clicks go to the listener with the
 * row's adapter position.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import app.util.SiteCityUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import net.daldedex.portal.R;

/**
 * First level of the work-area picker. Position 0 is the whole-city entry; the highlighted row is
 * the one whose lower areas are open, and a row that holds picked areas shows their count.
 */
public class FirstAreaAdapter extends RecyclerView.Adapter<FirstAreaAdapter.AreaHolder> {
    private final Context context;
    private final List<AreaParamResp> areas = new ArrayList<>();
    private IndexedDataListener<AreaParamResp> listener;
    /**
     * A value of -1 means no row is open; out-of-range values are kept but redraw nothing.
     */
    private int selectedPosition = -1;
    private String wholeText;

    public FirstAreaAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemListener(IndexedDataListener<AreaParamResp> listener) {
        this.listener = listener;
    }

    /**
     * The whole-city entry reads this text followed by the city name.
     */
    public void setWholeText(String wholeText) {
        this.wholeText = wholeText;
        // Row 0 exists only when the list is non-empty, so an empty list skips the redraw.
        if (!areas.isEmpty()) {
            notifyItemChanged(0);
        }
    }

    public void refresh(List<AreaParamResp> list) {
        // The list itself is copied, but its elements are the caller's objects, so flag and count
        // changes made here show on them.
        areas.clear();
        if (list != null) {
            areas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Reselecting the open row does nothing; otherwise the old and new rows are redrawn, each
        // only if in range. For example, moving from 2 to 5 redraws rows 2 and 5; moving from -1
        // to 0 redraws row 0 only.
        if (selectedPosition == position) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0 && previous < areas.size()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < areas.size()) {
            notifyItemChanged(position);
        }
    }

    public void clearSelected() {
        selectedPosition = -1;
        // Resets the flag and count of every first-level row, row 0 included; the areas inside
        // each row's lower list are left as they are.
        for (AreaParamResp area : areas) {
            if (area != null) {
                area.setSelect(false);
                area.setSelectedCount(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the row of the given area, or counts it on the row of its parent.
     */
    public void updateSelectState(AreaParamResp area, boolean selected) {
        if (area == null || area.getId() == null) {
            return;
        }
        // There is no early exit, so a single scan can both mark the area's own row and raise the
        // count on its parent's row. For example, picking an area whose direct parent is row 3
        // raises row 3 from 0 to 1. Unpicking it brings the count back to 0, and a further unpick
        // stays at 0 because of the clamp.
        for (int i = 0; i < areas.size(); i++) {
            AreaParamResp item = areas.get(i);
            if (item == null || item.getId() == null) {
                continue;
            }
            if (item.getId().equals(area.getId())) {
                item.setSelect(selected);
                notifyItemChanged(i);
            } else if (item.getId().equals(area.getDirectParentId()) || item.getId().equals(area.getTopParentId())) {
                int count = item.getSelectedCount() + (selected ? 1 : -1);
                item.setSelectedCount(Math.max(count, 0));
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The picked areas: marked first-level rows and the marked areas inside the other rows.
     */
    public List<AreaParamResp> getSelectedAreaList() {
        List<AreaParamResp> selected = new ArrayList<>();
        // The loop starts at 1, so the whole-city entry is never returned. A row's lower areas are
        // looked at only when its count is above 0, so flagged lower areas under a row with a zero
        // count are left out.
        for (int i = 1; i < areas.size(); i++) {
            AreaParamResp item = areas.get(i);
            if (item == null) {
                continue;
            }
            if (item.isSelect()) {
                selected.add(item);
            }
            if (item.getSelectedCount() > 0 && item.hasLower()) {
                for (AreaParamResp lower : item.getLowerAreaList()) {
                    if (lower != null && lower.isSelect()) {
                        selected.add(lower);
                    }
                }
            }
        }
        return selected;
    }

    /**
     * The names of the picked areas, joined by commas.
     */
    public String getSelectedAreaName() {
        List<String> names = new ArrayList<>();
        // The names follow the order of getSelectedAreaList; when nothing is picked, the result is
        // an empty string.
        for (AreaParamResp area : getSelectedAreaList()) {
            names.add(area.getName());
        }
        return TextUtils.join(",", names);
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
        if (area == null) {
            return;
        }
        // Row 0 shows wholeText followed by the current city name once wholeText is set; until
        // then it shows its own name like any other row.
        String name = position == 0 && wholeText != null ? wholeText + SiteCityUtils.getCityName(context) : area.getName();
        holder.nameText.setText(name);
        // A row is highlighted either because it is the open row or because it is itself picked.
        boolean highlighted = position == selectedPosition || area.isSelect();
        holder.nameText.setTextColor(Color.parseColor(highlighted ? "#256CFA" : "#333333"));
        holder.nameText.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The count badge is never shown on row 0, even when that row has a count.
        if (position > 0 && area.getSelectedCount() > 0) {
            holder.markText.setVisibility(View.VISIBLE);
            holder.markText.setText(String.valueOf(area.getSelectedCount()));
        } else {
            holder.markText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // Quick repeat taps are dropped. The position is read at click time, so it reflects
            // any moves since the row was bound.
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
