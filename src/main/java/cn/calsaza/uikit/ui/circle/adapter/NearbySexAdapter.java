/*
 * Offers three fixed filters (female only, male only and all), highlights the selected one and
 * reports the chosen NearbySex. applyConfig builds the items and the selection map from the site
 * texts and reuses selectedIndex, so the selection survives a text change. The constructor calls
 * applyConfig, so the list is filled from the start. selectPosition moves the single selected flag
 * and rebinds the two rows involved; a tap selects the row and then reports code 0 with its
 * NearbySex value.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.NearbySexType;
import cn.calsaza.uikit.model.NearbySexType.NearbySex;

import app.listener.IndexedDataListener;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;

import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人性别适配器
 */
public class NearbySexAdapter extends RecyclerView.Adapter<NearbySexAdapter.SexHolder> {

    private final Context context;
    /**
     * Index into items, 0 to 2. A value outside that range leaves no row marked selected after
     * applyConfig.
     */
    private int selectedIndex;
    private IndexedDataListener<NearbySex> listener;

    private final List<NearbySexType> items = new ArrayList<>();
    /**
     * Keyed by the item objects that applyConfig creates, so it is rebuilt together with items.
     */
    private final ArrayMap<NearbySexType, Boolean> selectionMap = new ArrayMap<>();

    public NearbySexAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;

        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * 统计总列数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SexHolder holder, int position) {
        NearbySexType nearbySexType = items.get(position);
        // A null item or an unnamed item returns before any text, color or click listener is set.
        if (null == nearbySexType ||
                TextUtils.isEmpty(nearbySexType.getName())) {
            return;
        }

        holder.label.setText(nearbySexType.getName());

        //是否选中
        if (selectionMap.valueAt(selectionMap.indexOfKey(nearbySexType))) {
            holder.showSelected();
        } else {
            holder.showUnselected();
        }

        holder.label.setOnClickListener(v -> onSexClick(position, nearbySexType, v));
    }

    @NonNull
    @Override
    public SexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes2.item_nearby_sex, parent, false);
        return new SexHolder(v);
    }

    public void applyConfig(TextSiteConfigResp siteConfig) {
        String[] labels = {
                null == siteConfig ? context.getString(StringRes.only_watch_female) : siteConfig.getTextOnlyWatchFemale(),
                null == siteConfig ? context.getString(StringRes.only_watch_male) : siteConfig.getTextOnlyWatchMale(),
                null == siteConfig ? context.getString(StringRes.view_all) : siteConfig.getTextViewAll()
        };

        // Clearing both lists before refilling keeps them one-to-one. The fixed order (female,
        // male, all) gives positions 0, 1 and 2 that selectedIndex refers to.
        items.clear();
        selectionMap.clear();
        items.add(new NearbySexType(labels[0], NearbySex.FEMALE));
        items.add(new NearbySexType(labels[1], NearbySex.MALE));
        items.add(new NearbySexType(labels[2], NearbySex.ALL));

        // For example, with selectedIndex 2 the map becomes FEMALE=false, MALE=false, ALL=true.
        for (int i = 0; i < items.size(); i++) {
            NearbySexType type = items.get(i);
            selectionMap.put(type, i == selectedIndex);
        }

        //刷新
        notifyDataSetChanged();
    }

    public void setListener(IndexedDataListener<NearbySex> listener) {
        this.listener = listener;
    }

    /**
     * The listener is told even when the tapped row was already selected, because selectPosition
     * only skips the notify.
     */
    private void onSexClick(int position, NearbySexType type, View v) {
        selectPosition(position);
        if (null != listener) {
            listener.onItem(position, 0, type.getNearbySex());
        }
    }

    /**
     * Moving from 0 to 1 sets items[0] false and items[1] true, rebinds rows 0 and 1, and stores
     * 1. A tap on the current row returns at once.
     */
    private void selectPosition(int position) {
        if (selectedIndex == position) {
            return;
        }

        //取消选中
        NearbySexType oldType = items.get(selectedIndex);
        selectionMap.put(oldType, false);
        notifyItemChanged(selectedIndex);

        //选中
        NearbySexType type = items.get(position);
        selectionMap.put(type, true);
        notifyItemChanged(position);

        selectedIndex = position;
    }

    /**
     * Holder for one filter label; selection is shown only through the text color.
     */
    static class SexHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        SexHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(ResIdsLarge.tv_sex);
        }

        /**
         * Selected labels get blue text and unselected ones black, with no other change to the
         * view.
         */
        void showSelected() {
            label.setTextColor(Color.parseColor("#FF3699FF"));
        }

        void showUnselected() {
            label.setTextColor(Color.parseColor("#FF000000"));
        }
    }
}
