/*
 * Base for the travel list adapters. It holds the items, a site text config and a click listener,
 * and subclasses only fill a card and name its link through bindCard and getLink. With items, it
 * shows one card per item; with none, it shows a single no-data row when showNoData is set and
 * nothing otherwise. A tap is ignored when CommonUtil.isFastClick returns true for the row. Any
 * other tap sends the listener the row's position and the item's link.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguagePrefs;

import res.Layouts;

import net.daldedex.portal.R;

/**
 * 旅游首页的卡片列表：封面、标题和一行说明；点击回传条目的链接。An empty list shows one
 * no-data row when showNoData is set.
 */
abstract class TravelCardAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final List<T> items = new ArrayList<>();
    private final boolean showNoData;
    private IndexedDataListener<String> clickListener;
    /**
     * Texts read from LanguagePrefs when the adapter is built. A null value makes the no-data row
     * and the price line fall back to string resources. setTextConfig replaces it and rebinds
     * every row.
     */
    protected TextSiteConfigResp textConfig;

    TravelCardAdapter(Context context, boolean showNoData) {
        this.context = context;
        this.showNoData = showNoData;
        this.textConfig = LanguagePrefs.getSiteConfig(context);
    }

    public void refresh(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setTextConfig(TextSiteConfigResp config) {
        this.textConfig = config;
        notifyDataSetChanged();
    }

    /**
     * Binds one card: cover, title and the line below.
     */
    protected abstract void bindCard(CardHolder holder, T item);

    protected abstract String getLink(T item);

    @Override
    public int getItemCount() {
        // Example: an empty list with showNoData true gives 1 row and with showNoData false gives
        // 0 rows; three items give 3 rows.
        return items.isEmpty() && showNoData ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is -1 whenever the list is empty, so the single row is then the no-data row. It
        // is never requested when showNoData is false, because the count is 0.
        return items.isEmpty() ? -1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the same value that getItemViewType returns for the empty case.
        if (-1 == viewType) {
            return new NoDataHolder(LayoutInflater.from(context).inflate(Layouts.noData, parent, false));
        }
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.list_item_travel_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The no-data text comes from textConfig when it is set, otherwise from
        // R.string.text_no_data.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) viewHolder).messageView.setText(textConfig == null
                    ? context.getString(R.string.text_no_data) : textConfig.getTextNoData());
            return;
        }
        // items is not empty here, since type 0 only occurs when it has entries.
        T item = items.get(position);
        CardHolder holder = (CardHolder) viewHolder;
        bindCard(holder, item);
        holder.itemView.setOnClickListener(v -> {
            // When CommonUtil.isFastClick returns true for this view, the tap ends here and the
            // listener is not called.
            if (CommonUtil.isFastClick(holder.itemView)) {
                return;
            }
            if (clickListener != null) {
                // The link comes from the item captured at bind time; the position comes from the
                // tap.
                clickListener.onItem(holder.getAdapterPosition(), 0, getLink(item));
            }
        });
    }

    void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;
        final TextView subText;

        CardHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_travel_cover);
            titleText = itemView.findViewById(R.id.tv_travel_title);
            subText = itemView.findViewById(R.id.tv_travel_sub);
        }
    }
}
