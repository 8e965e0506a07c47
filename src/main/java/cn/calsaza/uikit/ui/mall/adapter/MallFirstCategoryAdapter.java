/*
 * Renders a list of first-level categories with exactly one row highlighted and passes taps on to
 * a listener. refresh copies the given list and moves the highlight back to row 0. A tap goes
 * through onCategoryClick, which checks the position, updates selectedPosition and then calls the
 * listener, so the new selection is already stored when the listener runs. Every row reads
 * selectedPosition while binding, which is why each change of selection rebinds the whole list.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * First-level categories on the left of the mall category page. The first one starts selected; a
 * tap selects a row and reports its position.
 */
public class MallFirstCategoryAdapter extends RecyclerView.Adapter<MallFirstCategoryAdapter.CategoryHolder> {
    private final Context context;
    private final List<MallLowerCategoryResp> items = new ArrayList<>();
    private IndexedDataListener<Boolean> clickListener;
    /**
     * Starts at 0, and refresh resets it to 0, so the first row is highlighted without a tap; with
     * no rows, nothing is highlighted.
     */
    private int selectedPosition = 0;

    public MallFirstCategoryAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<MallLowerCategoryResp> categories) {
        items.clear();
        if (categories != null) {
            items.addAll(categories);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Not range-checked: a position with no row leaves every row unhighlighted. Passing the
     * current value returns before notifying, so no rebind happens.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The names come from the categories, so the site config changes nothing here.
     */
    public void setTextConfig(TextSiteConfigResp config) {
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(IndexedDataListener<Boolean> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_list_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        MallLowerCategoryResp category = items.get(position);
        // Selected rows get the accent text colour on a white background; the others get dark text
        // on grey.
        boolean selected = position == selectedPosition;
        holder.name.setText(category == null ? "" : category.getName());
        holder.name.setTextColor(Color.parseColor(selected ? "#FFFF5F2C" : "#FF333333"));
        holder.itemView.setBackgroundColor(Color.parseColor(selected ? "#FFFFFFFF" : "#FFF5F5F5"));
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved since binding reports where it is now. A holder that is no longer attached yields
        // -1, which onCategoryClick drops.
        holder.itemView.setOnClickListener(v -> onCategoryClick(holder.getAdapterPosition()));
    }

    /**
     * Tapping the row that is already selected skips the rebind in setSelectedPosition but still
     * calls the listener, so the listener sees repeat taps. For a tap on row 3 the listener gets
     * 3, 0 and true.
     */
    private void onCategoryClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        setSelectedPosition(position);
        if (clickListener != null) {
            clickListener.onItem(position, 0, true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mall_list_category_name);
        }
    }
}
