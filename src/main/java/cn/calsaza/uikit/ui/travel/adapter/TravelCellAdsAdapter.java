/*
 * Shows image ads as cards with only a cover. bindCard loads the image and hides both text lines,
 * and getLink returns the ad's link. It passes showNoData false, so an empty list shows no rows at
 * all, not even the no-data row.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;
import android.view.View;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.ImageAdResp;

/**
 * 旅游头条下方的三列图片广告
 */
public class TravelCellAdsAdapter extends TravelCardAdapter<ImageAdResp> {

    public TravelCellAdsAdapter(Context context) {
        super(context, false);
    }

    public void setOnAdClickListener(IndexedDataListener<String> listener) {
        setClickListener(listener);
    }

    @Override
    protected void bindCard(CardHolder holder, ImageAdResp item) {
        ImageLoader.loadImage(context, holder.coverImage, item.getImgUrl());
        // The title and the line below it are set to GONE, so the card shows only the image.
        holder.titleText.setVisibility(View.GONE);
        holder.subText.setVisibility(View.GONE);
    }

    @Override
    protected String getLink(ImageAdResp item) {
        return item.getLink();
    }
}
