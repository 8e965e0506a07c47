/*
 * Adapter for a list of image ads, with cell size taken from the screen width and a large or small
 * variant fixed at construction. Ads arrive through refresh or addAds. Each bound cell shows its
 * image through AdvTagLayout and reports the ad link to an IndexedDataListener on click.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import res.Ids;
import res.Layouts;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import util.DensityUtil;

/**
 * 【家政】列表广告位
 */
public class HomeMakingCellAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ImageAdResp> ads = new ArrayList<>();
    private IndexedDataListener<String> clickListener;
    /**
     * Chooses the cell aspect ratio and corner radius; it is set only in the constructor.
     */
    private boolean isLarge;

    public HomeMakingCellAdsAdapter(Context context, boolean isLarge) {
        this.context = context;
        this.isLarge = isLarge;
    }

    static class CellAdViewHolder extends RecyclerView.ViewHolder {
        private final AdvTagLayout adView;

        CellAdViewHolder(Context context, @NonNull View itemView, boolean isLarge) {
            super(itemView);
            adView = itemView.findViewById(Ids.adView);
            // E.g. windowWidth 1080 with 37 dp converting to 111 px gives width 484; height is 157
            // for large (0.3254) and 171 for small (0.35503), both truncated by the cast.
            int width = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 37f)) / 2;
            int height = (int) (width * (isLarge ? 0.3254 : 0.35503));
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            params.width = width;
            params.height = height;
            adView.setLayoutParams(params);
        }
    }

    public void addAds(List<ImageAdResp> ads) {
        if (null == ads || ads.isEmpty()) {
            return;
        }

        // The first batch uses a full change; later batches report only the inserted range, which
        // starts at the old size. E.g. 4 existing plus 3 new inserts at 4 with a count of 3.
        if (this.ads.isEmpty()) {
            this.ads.addAll(ads);
            notifyDataSetChanged();
        } else {
            this.ads.addAll(ads);
            notifyItemRangeInserted(this.ads.size() - ads.size(), ads.size());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> onClickItem) {
        this.clickListener = onClickItem;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ImageAdResp ad = ads.get(position);
        if (null == ad) {
            return;
        }

        CellAdViewHolder holder = (CellAdViewHolder) viewHolder;
        holder.adView.show(ImageView.ScaleType.FIT_XY, ad.getImgUrl(),
                isLarge ? 10.0f : 7.0f,
                ad.isShowAdvTag(), ad.getAdvMarkPosition());
        // The lambda captures the position as it was at bind time.
        holder.adView.setOnClickListener(v -> this.onAdClick(holder, position, ad, v));
    }

    private void onAdClick(CellAdViewHolder holder, int position, ImageAdResp resp, View clicked) {
        // Taps flagged by isFastClick are dropped; otherwise the listener gets the position, 0 and
        // the ad link.
        if (CommonUtil.isFastClick(holder.adView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, resp.getLink());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.cellAd, viewGroup, false);
        return new CellAdViewHolder(context, view, isLarge);
    }

    /**
     * Clears and notifies only when something was shown, then adds; a null or empty list leaves
     * the adapter empty.
     */
    public void refresh(List<ImageAdResp> list) {
        if (!ads.isEmpty()) {
            this.ads.clear();
            notifyDataSetChanged();
        }
        addAds(list);
    }
}
