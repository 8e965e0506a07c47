/*
 * Each row is drawn from the selectedPosition field, which marks the open row, and from each
 * category's own select flag and selectedCount. setItemSelected picks a row directly.
 * updateSelection takes a picked category from any level and either marks its row or counts it on
 * the row of its direct parent. Clicks go to the listener with the row's adapter position.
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
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import net.daldedex.portal.R;

/**
 * First column of the expected-industry picker. The highlighted row is the one whose lower categories are
 * open; a picked row is marked, and a row holding picked lower categories shows their count.
 */
public class FirstIndustryCategoryAdapter extends RecyclerView.Adapter<FirstIndustryCategoryAdapter.CategoryHolder> {
    private final Context context;
    private final List<RecruitIndustryCategoryResp> categories = new ArrayList<>();
    private IndexedDataListener<RecruitIndustryCategoryResp> listener;
    /**
     * A value of -1 means no row is open.
     */
    private int selectedPosition = -1;

    public FirstIndustryCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickCategoryListener(IndexedDataListener<RecruitIndustryCategoryResp> listener) {
        this.listener = listener;
    }

    public void refresh(List<RecruitIndustryCategoryResp> list) {
        // The list itself is copied, but its elements are the caller's objects, so flag and count
        // changes made here show on them.
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Reselecting the open row does nothing; otherwise the old and new rows are redrawn, each
        // only if in range.
        if (selectedPosition == position) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0 && previous < categories.size()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < categories.size()) {
            notifyItemChanged(position);
        }
    }

    public void clearSelection() {
        // Removes only the open-row highlight; the picked flags and counts on the items stay.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Highlights the row and sets its own picked mark.
     */
    public void setItemSelected(int position, boolean selected) {
        // Out-of-range positions are ignored. The row becomes the open row, then is redrawn once
        // more so that a flag change shows even when the row was already open and
        // setSelectedPosition returned early.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        RecruitIndustryCategoryResp item = categories.get(position);
        if (item != null) {
            item.setSelect(selected);
        }
        setSelectedPosition(position);
        notifyItemChanged(position);
    }

    /**
     * Marks the row of the given category, or counts it on the row it sits under.
     */
    public void updateSelection(RecruitIndustryCategoryResp category, boolean selected) {
        if (category == null || category.getId() == null) {
            return;
        }
        // Only the direct parent's row is counted here; the area and position pickers also count
        // the top parent. For example, picking a category under row 2 raises row 2 from 0 to 1,
        // and unpicking it twice leaves 0.
        for (int i = 0; i < categories.size(); i++) {
            RecruitIndustryCategoryResp item = categories.get(i);
            if (item == null || item.getId() == null) {
                continue;
            }
            if (item.getId().equals(category.getId())) {
                item.setSelect(selected);
                notifyItemChanged(i);
            } else if (item.getId().equals(category.getDirectParentId())) {
                int count = item.getSelectedCount() + (selected ? 1 : -1);
                item.setSelectedCount(Math.max(count, 0));
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_name, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        RecruitIndustryCategoryResp item = categories.get(position);
        if (item == null) {
            return;
        }
        holder.nameText.setText(item.getName());
        boolean highlighted = position == selectedPosition || item.isSelect();
        holder.nameText.setTextColor(Color.parseColor(highlighted ? "#256CFA" : "#333333"));
        holder.nameText.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The count replaces the mark only on rows that have lower categories. Otherwise the fixed
        // mark text is shown only when the row itself is picked.
        if (item.getSelectedCount() > 0 && item.hasLower()) {
            holder.markText.setVisibility(View.VISIBLE);
            holder.markText.setText(String.valueOf(item.getSelectedCount()));
        } else {
            holder.markText.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            holder.markText.setText("\u2713");
        }
        holder.itemView.setOnClickListener(v -> {
            // Quick repeat taps are dropped, and the position is read at click time.
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            listener.onItem(holder.getAdapterPosition(), 0, item);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView markText;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recruitItemName);
            markText = itemView.findViewById(R.id.recruitItemMark);
        }
    }
}
