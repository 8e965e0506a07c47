/*
 * Shows position categories as name rows in one of two modes, chosen by setPrimary. In the primary
 * column, one row is highlighted by position: the selected position, or the default position when
 * nothing is selected. In that mode each row with lower categories also shows how many picks sit
 * under it. In the other mode, rows are highlighted and checked only by their own select flag.
 * setCategorySelected keeps both modes current by setting the flag on the picked row and, in
 * primary mode, adjusting the count on its direct parent. A tap reaches the listener with the row
 * position first and 0 second.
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
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import net.daldedex.portal.R;

/**
 * A column of the lower position-category panel. The primary (left) column highlights one row,
 * the default row until another is chosen, and counts the picks under each row; the other column
 * marks its picked rows.
 */
public class LowerPositionCategoryAdapter extends RecyclerView.Adapter<LowerPositionCategoryAdapter.CategoryHolder> {
    private final Context context;
    private final List<PositionCategoryResp> categories = new ArrayList<>();
    private IndexedDataListener<PositionCategoryResp> listener;
    private PositionCategoryResp parentCategory;
    private boolean primary;
    /**
     * -1 means none. The highlighted row is selectedPosition when that is 0 or more, and this
     * position otherwise.
     */
    private int defaultPosition = -1;
    private int selectedPosition = -1;

    public LowerPositionCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickCategoryListener(IndexedDataListener<PositionCategoryResp> listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, since the mode decides both the highlight and the mark of each row.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
        notifyDataSetChanged();
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Not checked against the list size. A position past the end simply highlights no row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setParentCategory(PositionCategoryResp parentCategory) {
        this.parentCategory = parentCategory;
    }

    /**
     * A null list empties the adapter. The highlight positions are kept, so after a refresh they
     * point at whichever rows now stand at those positions.
     */
    public void refresh(List<PositionCategoryResp> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the highlighted and default rows; the picked marks live on the categories.
     */
    public void clearSelection() {
        selectedPosition = -1;
        defaultPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Marks the row of the given category, or (in the primary column) counts it on the row it sits
     * under.
     */
    public void setCategorySelected(PositionCategoryResp category, boolean selected) {
        // A null category or a null id changes nothing. Rows with a null id are skipped.
        if (category == null || category.getId() == null) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            PositionCategoryResp item = categories.get(i);
            if (item == null || item.getId() == null) {
                continue;
            }
            // The id test comes first, so a row that is the category itself is never also counted
            // as its parent.
            if (item.getId().equals(category.getId())) {
                item.setSelect(selected);
                notifyItemChanged(i);
            } else if (primary && item.getId().equals(category.getDirectParentId())) {
                // Each call moves the count by one and the result is floored at zero. A count of 0
                // with selected false gives -1, which is stored as 0. A count of 2 with selected
                // true becomes 3. Repeating the same call counts again, because nothing here
                // checks whether the category was already picked.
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
        PositionCategoryResp item = categories.get(position);
        if (item == null) {
            return;
        }
        holder.nameText.setText(item.getName());
        // Example: with selectedPosition -1 and defaultPosition 2, row 2 is highlighted. Once
        // selectedPosition is 0, row 0 is highlighted and row 2 is not, unless its own flag is
        // set.
        int current = selectedPosition >= 0 ? selectedPosition : defaultPosition;
        // && binds tighter than ||. So a row with its own flag is highlighted in either mode, and
        // the position rule applies only in primary mode.
        boolean highlighted = item.isSelect() || primary && position == current;
        holder.nameText.setTextColor(Color.parseColor(highlighted ? "#256CFA" : "#333333"));
        holder.nameText.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The count replaces the check mark only on primary rows that have lower categories and a
        // positive count. Every other row falls back to the check mark, shown while its flag is
        // set.
        if (primary && item.getSelectedCount() > 0 && item.hasLower()) {
            holder.markText.setVisibility(View.VISIBLE);
            holder.markText.setText(String.valueOf(item.getSelectedCount()));
        } else {
            holder.markText.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            holder.markText.setText("\u2713");
        }
        // The listener gets the item captured at bind time and the position current at tap time.
        // Taps caught by CommonUtil.isFastClick, or made while no listener is set, are dropped.
        holder.itemView.setOnClickListener(v -> {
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
