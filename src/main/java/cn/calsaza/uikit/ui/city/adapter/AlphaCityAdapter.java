/*
 * Lists the cities of one letter group by Chinese name. refresh copies the given list and redraws
 * all rows; a tap on a row with a city, outside the fast-click window, calls the listener with
 * group 0, the row position and the city.
 */
package cn.calsaza.uikit.ui.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;

/**
 * The cities of one letter group on the city page. A tap reports header position 0, the row and
 * its city.
 */
public class AlphaCityAdapter extends RecyclerView.Adapter<AlphaCityAdapter.CityViewHolder> {

    private final Context context;
    /**
     * Owned by this adapter: refresh empties it and copies the given items in.
     */
    private final List<SiteCityResp> cities = new ArrayList<>();
    private IndexedDataListener<SiteCityResp> listener;

    public AlphaCityAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        SiteCityResp city = cities.get(position);
        // A null entry still takes a row, shown with an empty name, and its taps are ignored.
        holder.nameView.setText(city == null ? "" : city.getChineseName());
        // position and city are captured when the row is bound; refresh redraws every row, so they
        // stay current for the shown data.
        holder.itemView.setOnClickListener(v -> onCityClick(holder, position, city));
    }

    private void onCityClick(CityViewHolder holder, int position, SiteCityResp city) {
        // CommonUtil.isFastClick checks the row's view, so a second tap on it in quick succession
        // is dropped before the listener sees it.
        if (CommonUtil.isFastClick(holder.itemView) || city == null) {
            return;
        }
        if (listener != null) {
            // The first argument is always 0 here; the caller knows the letter group by which
            // adapter reports.
            listener.onItem(0, position, city);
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
        // Every row is rebound, which also sets fresh click handlers with the new positions.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IndexedDataListener<SiteCityResp> listener) {
        this.listener = listener;
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        CityViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
