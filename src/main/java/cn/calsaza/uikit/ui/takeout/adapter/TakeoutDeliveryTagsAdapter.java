/*
 * Shows filter tags as text, with the text colour marking one selected index; -1 means none is
 * selected. refresh and clearSelection reset the index, and selectPosition sets it, either from a
 * caller or from a tap. Each change redraws every row. A tap selects the tag first and then
 * reports it with its position.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.uikit.model.SelectionParam;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Delivery-style tags of the takeout filter panel. At most one tag is selected at a time.
 */
public class TakeoutDeliveryTagsAdapter extends RecyclerView.Adapter<TakeoutDeliveryTagsAdapter.TagHolder> {
    private final Context context;
    private final List<SelectionParam> items = new ArrayList<>();
    private IndexedDataListener<SelectionParam> clickListener;
    /**
     * -1 matches no row, so every tag is drawn in the unselected colour.
     */
    private int selectedPosition = -1;

    public TakeoutDeliveryTagsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The backing list itself.
     */
    public List<SelectionParam> getItems() {
        // No notify call runs here, so callers that change this list must notify the adapter
        // themselves.
        return items;
    }

    public void refresh(List<SelectionParam> tags) {
        items.clear();
        if (tags != null) {
            items.addAll(tags);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * There is no range check: a value past the end matches no row and leaves every tag
     * unselected.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        // The whole list is redrawn because the previous index is not kept.
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(IndexedDataListener<SelectionParam> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_takeout_special_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        SelectionParam tag = items.get(position);
        holder.label.setText(tag == null ? "" : tag.getName());
        // The selected row gets the first ARGB value and all others get the second; parseColor
        // reads the first two hex digits after # as alpha.
        holder.label.setTextColor(Color.parseColor(position == selectedPosition ? "#FFFFA800" : "#FF666666"));
        // The position is read when the tap happens, so it matches the row even after list
        // changes.
        holder.label.setOnClickListener(v -> onTagClick(holder.getAdapterPosition()));
    }

    private void onTagClick(int position) {
        // Taps on rows being removed report -1 and are dropped here.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Tapping the tag that is already selected keeps it selected and reports it again; a
        // second tap does not clear the selection.
        selectPosition(position);
        if (clickListener != null) {
            clickListener.onItem(position, 0, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView label;

        TagHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tagNameText);
        }
    }
}
