/*
 * Card adapter for the selected hotels. It binds the cover, the title and the formatted price
 * line, and it reports the hotel's URL on a tap. With showNoData true, an empty list shows the
 * no-data row instead of nothing.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.TravelSelectionHotelResp;

/**
 * 精选住宿：封面、名称和起价
 */
public class TravelSelectionHotelAdapter extends TravelCardAdapter<TravelSelectionHotelResp> {

    public TravelSelectionHotelAdapter(Context context) {
        super(context, true);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        setClickListener(listener);
    }

    @Override
    protected void bindCard(CardHolder holder, TravelSelectionHotelResp item) {
        ImageLoader.loadImage(context, holder.coverImage, item.getCover());
        holder.titleText.setText(item.getTitle());
        // The price line is built by TravelPrices from the current textConfig. A missing price
        // leaves the line empty, without a currency symbol.
        holder.subText.setText(TravelPrices.format(context, textConfig, item.getPrice()));
    }

    @Override
    protected String getLink(TravelSelectionHotelResp item) {
        return item.getUrl();
    }
}
