/*
 * Shows one column of lower cities. selectedPosition marks the tapped row, or -1 for none; a tap
 * records the old index, stores the new one, redraws all rows and tells the listener both.
 * wideStyle picks the row background: transparent in wide style, otherwise white for the selected
 * row and the column colour for the rest. setWideStyle only stores the flag, while showWideStyle
 * and showNarrowStyle also redraw.
 */
package cn.calsaza.uikit.ui.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * One column of the lower-city panel. The selected row is shown bold; in the narrow style, when
 * the next column is open beside it, the selected row is white on the grey column so that it
 * joins the next column.
 */
public class LowerCityAdapter extends RecyclerView.Adapter<LowerCityAdapter.LowerCityViewHolder> {

    private final Context context;
    private final List<SiteCityResp> cities = new ArrayList<>();
    /**
     * Not checked against the list size; refresh keeps it, so a new list keeps the same row index
     * selected.
     */
    private int selectedPosition = -1;
    private boolean wideStyle = true;
    private OnItemSelectListener selectListener;

    public interface OnItemSelectListener {
        void onItemSelect(int position, int oldSelectedIndex, SiteCityResp city);
    }

    public LowerCityAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public LowerCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LowerCityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lower_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LowerCityViewHolder holder, int position) {
        SiteCityResp city = cities.get(position);
        // At most one row matches, and none when the value is -1 or past the end.
        boolean selected = position == selectedPosition;
        holder.nameView.setText(city == null ? "" : city.getChineseName());
        holder.nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (wideStyle) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // In narrow style the selected row is white and the rest take the column colour from
            // resources.
            holder.itemView.setBackgroundColor(selected ? Color.WHITE
                    : ContextCompat.getColor(context, R.color.color_lower_city_bg));
        }
        // The handler keeps the bound position; each selection change rebinds all rows, so
        // positions stay current.
        holder.itemView.setOnClickListener(v -> onItemClick(position, city));
    }

    private void onItemClick(int position, SiteCityResp city) {
        // Rows without a city cannot be selected.
        if (city == null) {
            return;
        }
        // Read before setSelectedPosition overwrites it; the listener gets -1 when nothing was
        // selected before.
        int oldSelectedIndex = selectedPosition;
        // The selection is set and rows redrawn before the listener runs, so the listener already
        // sees the new state.
        setSelectedPosition(position);
        if (selectListener != null) {
            selectListener.onItemSelect(position, oldSelectedIndex, city);
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void refresh(List<SiteCityResp> data) {
        cities.clear();
        if (data != null) {
            cities.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // A full rebind clears the bold and background of the old row and applies them to the new
        // one.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * -1 when no row is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Unbolds every row and, in narrow style, gives them all the column colour again.
     */
    public void clearSelection() {
        setSelectedPosition(-1);
    }

    /**
     * Sets the style without redrawing; the next refresh or selection shows it.
     */
    public void setWideStyle(boolean wideStyle) {
        // No rebind, so rows already shown keep their old background until the next data or
        // selection change.
        this.wideStyle = wideStyle;
    }

    /**
     * Rebinds every row, so the change shows at once.
     */
    public void showWideStyle() {
        wideStyle = true;
        notifyDataSetChanged();
    }

    public void showNarrowStyle() {
        wideStyle = false;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    static class LowerCityViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        LowerCityViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
