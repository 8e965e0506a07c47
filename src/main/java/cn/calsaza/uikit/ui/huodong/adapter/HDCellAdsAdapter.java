/*
 * Feeds a RecyclerView with image ads, each drawn into an AdvTagLayout sized from the screen
 * width, and passes taps on to a listener as the ad's link. Data comes in through refresh, which
 * empties the list first, or appendAds, which adds to the end; both send their own change
 * notifications.
 */
package cn.calsaza.uikit.ui.huodong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import res.R;

import app.listener.IndexedDataListener;

import util.DensityUtil;

/**
 * 活动页面Cell广告适配器
 */
public class HDCellAdsAdapter extends RecyclerView.Adapter<HDCellAdsAdapter.CellAdsHolder> {

    private final Context context;
    private final List<ImageAdResp> ads = new ArrayList<>();

    private IndexedDataListener<String> clickListener;

    public HDCellAdsAdapter(Context context) {
        this.context = context;
    }

    static class CellAdsHolder extends RecyclerView.ViewHolder {

        private final AdvTagLayout tagLayout;

        CellAdsHolder(Context context, @NonNull View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.advTagLayout);

            // Width is half of the screen width minus the pixel value DensityUtil.dpToPx gives for
            // 37; e.g. windowWidth 1080 and 111 px give (1080 - 111) / 2 = 484 by integer
            // division.
            int size = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 37)) / 2;

            ViewGroup.LayoutParams layoutParams = tagLayout.getLayoutParams();
            layoutParams.width = size;
            // Height keeps a fixed ratio to the width: 484 px wide gives (int) 240.548 = 240 px.
            layoutParams.height = (int) (size * 0.497);
            tagLayout.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public CellAdsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_hd_cell_ads, parent, false);

        return new CellAdsHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellAdsHolder holder, int position) {

        ImageAdResp ad = ads.get(position);
        // A null entry returns early and leaves the recycled holder as it was last bound.
        if (ad == null) {
            return;
        }

        holder.tagLayout.loadImage(ad.getImgUrl(), 6,
                ad.isShowAdvTag(),
                ad.getAdvMarkPosition());

        // The listener is set again on every bind so a recycled holder reports its current ad;
        // taps flagged by CommonUtil.isFastClick are dropped.
        holder.tagLayout.setOnClickListener(view -> {
            if (CommonUtil.isFastClick(holder.tagLayout)) {
                return;
            }

            if(clickListener != null) {
                clickListener.onItem(position, 0, ad.getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 刷新数据
     * @param items 新的数据
     */
    public void refresh(List<ImageAdResp> items) {
        // The clear is announced at once, before the new ads are added; a null or empty list
        // leaves the adapter with no rows.
        if(!this.ads.isEmpty()) {
            this.ads.clear();
            notifyDataSetChanged();
        }

        appendAds(items);
    }

    /**
     * 添加更多数据
     * @param items 更多的数据
     */
    public void appendAds(List<ImageAdResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Starting from empty, a full refresh is sent; otherwise only the new tail is announced,
        // e.g. 4 ads plus 3 gives notifyItemRangeInserted(4, 3).
        if (ads.isEmpty()) {
            this.ads.addAll(items);
            notifyDataSetChanged();
        } else {
            this.ads.addAll(items);
            notifyItemRangeInserted(this.ads.size() - items.size(), items.size());
        }
    }
}
