/*
 * Shows a list of image ads with one layout per adapter instance, either image only or image plus
 * title, fixed by the constructor's showTitle flag. Ads are added with appendAds or replaced with
 * refresh. A tap on an ad image passes the ad's position and link to the click listener, and rapid
 * repeat taps are dropped.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DensityUtil;

import res.LayoutIds;
import res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型广告列表adapter
 */
public class CarCellAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sizes every image-only ad to half of the window width left after 33dp; for example, a 1080px
     * window at density 3 gives (1080 - 99) / 2 = 490px wide and (int)(490 * 0.3509) = 171px high.
     */
    static class ImageAdHolder extends RecyclerView.ViewHolder {
        private final AdvTagLayout advTagLayout;

        ImageAdHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.advTagLayout = itemView.findViewById(ViewIds.adv_tag_layout);

            final int imageWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 33.0F)) / 2;
            final ViewGroup.LayoutParams layoutParams = advTagLayout.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = (int) (imageWidth * 0.3509);
            advTagLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike the image-only holder, keeps the sizes set in its layout.
     */
    static class ImageTitleAdHolder extends RecyclerView.ViewHolder {
        private final AdvTagLayout advTagLayout;
        private final TextView titleView;

        ImageTitleAdHolder(@NonNull View itemView) {
            super(itemView);
            this.advTagLayout = itemView.findViewById(ViewIds.adv_tag_layout);
            this.titleView = itemView.findViewById(ViewIds.tv_ad_title);
        }
    }

    private final Context context;
    private final List<ImageAdResp> adList = new ArrayList<>();
    private IndexedDataListener<String> clickListener;
    /**
     * Set only by the constructor; it picks both the holder created in onCreateViewHolder and the
     * cast in onBindViewHolder, so the two always agree.
     */
    private boolean showTitle;

    public CarCellAdsAdapter(Context context, boolean showTitle) {
        this.context = context;
        this.showTitle = showTitle;
    }

    /**
     * isFastClick on the ad view drops rapid repeat taps; the listener always gets type id 0 and
     * the ad's link.
     */
    private void onTitleAdClick(ImageTitleAdHolder holder, int position, ImageAdResp adResp, View view) {
        if (CommonUtil.isFastClick(holder.advTagLayout)) {
            return;
        }
        if (clickListener != null) {
            this.clickListener.onItem(position, 0, adResp.getLink());
        }
    }

    private void onImageAdClick(ImageAdHolder holder, int position, ImageAdResp adResp, View view) {
        if (CommonUtil.isFastClick(holder.advTagLayout)) {
            return;
        }
        if (clickListener != null) {
            this.clickListener.onItem(position, 0, adResp.getLink());
        }
    }

    /*
     追加广告
    */
    public void appendAds(List<ImageAdResp> adList) {
        // A null or empty list is ignored; the first fill notifies the whole set, and later
        // batches insert only the new range, for example 4 existing plus 3 new inserts 3 items at
        // index 4.
        if (adList == null || adList.isEmpty()) {
            return;
        }
        if (this.adList.isEmpty()) {
            this.adList.addAll(adList);
            notifyDataSetChanged();
        } else {
            this.adList.addAll(adList);
            notifyItemRangeInserted(this.adList.size() - adList.size(), adList.size());
        }
    }


    /*
     数据条目点击回调
    */
    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return adList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry returns at once, so a recycled holder keeps what it showed before.
        final ImageAdResp adResp = adList.get(position);
        if (adResp == null) {
            return;
        }
        if (this.showTitle) {
            ImageTitleAdHolder adHolder = (ImageTitleAdHolder) holder;
            adHolder.advTagLayout.loadImage(adResp.getImgUrl(), 0.0F, adResp.isShowAdvTag(), adResp.getAdvMarkPosition());
            adHolder.titleView.setText(adResp.getTitle());
            // The lambda captures the position at bind time, so the listener receives that
            // position.
            adHolder.advTagLayout.setOnClickListener(view -> onTitleAdClick(adHolder, position, adResp, view));
        } else {
            ImageAdHolder adHolder = (ImageAdHolder) holder;
            adHolder.advTagLayout.loadImage(adResp.getImgUrl(), 0.0F, adResp.isShowAdvTag(), adResp.getAdvMarkPosition());
            adHolder.advTagLayout.setOnClickListener(view -> onImageAdClick(adHolder, position, adResp, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and the layout depends only on showTitle.
        if (this.showTitle) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_car_ad_with_title, parent, false);
            return new ImageTitleAdHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_car_ad, parent, false);
        return new ImageAdHolder(context, view);
    }

    /**
     * Clears and notifies before appending; a null or empty list leaves the adapter with no items,
     * because this adapter has no placeholder row.
     */
    public void refresh(List<ImageAdResp> adList) {
        if (!this.adList.isEmpty()) {
            this.adList.clear();
            notifyDataSetChanged();
        }
        appendAds(adList);
    }
}
