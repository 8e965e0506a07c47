/*
 * Shows image ads as a grid of fixed-size cells and passes taps to a single listener. The column
 * mode is fixed at construction and chooses both the holder built in onCreateViewHolder and the
 * cast in onBindViewHolder, so every holder matches the mode. refresh replaces the list and addAds
 * appends to it. A tap sends the cell's position and link to the listener set through
 * setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.education.adapter;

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

import app.listener.IndexedDataListener;

import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;

public class EduCellAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept in display order; only addAds appends to it and only refresh clears it.
     */
    private final List<ImageAdResp> ads = new ArrayList<>();
    private final Context context;
    private final boolean threeColumn;

    private IndexedDataListener<String> onItemClickListener;

    public EduCellAdsAdapter(Context context, boolean threeColumn) {
        this.context = context;
        this.threeColumn = threeColumn;
    }

    /**
     * A null or empty batch changes nothing. Later batches are announced as a range that starts at
     * the old size: 4 ads plus a batch of 3 gives size 7 and notifies 3 items from index 4.
     */
    public void addAds(List<ImageAdResp> ads){
        if (ads == null || ads.isEmpty()){
            return;
        }
        if (this.ads.isEmpty()){
            this.ads.addAll(ads);
            notifyDataSetChanged();
        }else{
            this.ads.addAll(ads);
            notifyItemRangeInserted(this.ads.size() - ads.size(), ads.size());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the holder showing whatever it last bound.
        ImageAdResp ad = ads.get(position);
        if (ad == null){
            return;
        }
        if (threeColumn) {
            ThreeColumnAdHolder threeColumnAdHolder = (ThreeColumnAdHolder) holder;
            threeColumnAdHolder.adTag.loadImage(ad.getImgUrl(),10,ad.isShowAdvTag(),ad.getAdvMarkPosition());
            // The position is captured at bind time, and ads are only appended or wholly replaced,
            // so existing positions do not move.
            threeColumnAdHolder.adTag.setOnClickListener(v -> {
                onThreeColumnAdClick(threeColumnAdHolder, position, ad, v);
            });
        } else {
            TwoColumnAdHolder twoColumnAdHolder = (TwoColumnAdHolder) holder;
            twoColumnAdHolder.adTag.loadImage(ad.getImgUrl(),8,ad.isShowAdvTag(),ad.getAdvMarkPosition());
            twoColumnAdHolder.adTag.setOnClickListener(v -> {
                onTwoColumnAdClick(twoColumnAdHolder, position, ad, v);
            });
        }
    }

    private void onTwoColumnAdClick(TwoColumnAdHolder holder, int index,ImageAdResp ad,View v){
        // A tap is dropped when isFastClick reports true for this cell or no listener is set;
        // otherwise the link goes out with 0 as the second argument.
        if (CommonUtil.isFastClick(holder.adTag)){
            return;
        }
        if (onItemClickListener != null){
            onItemClickListener.onItem(index,0,ad.getLink());
        }
    }

    private void onThreeColumnAdClick(ThreeColumnAdHolder holder, int index,ImageAdResp ad,View v){
        if (CommonUtil.isFastClick(holder.adTag)){
            return;
        }
        if (onItemClickListener != null){
            onItemClickListener.onItem(index,0,ad.getLink());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.adsCellItem, parent, false);
        if (threeColumn) {
            return new ThreeColumnAdHolder(context, itemView);
        } else {
            return new TwoColumnAdHolder(context, itemView);
        }
    }


    static class TwoColumnAdHolder extends RecyclerView.ViewHolder {


        @NonNull
        private final AdvTagLayout adTag;

        TwoColumnAdHolder(Context context, @NonNull View itemView) {
            super(itemView);
            adTag = itemView.findViewById(ViewIds.adTag);
            // Size is set once, from BaseActivity.windowWidth as read at creation. With a width of
            // 1080 and 39dp converting to 117px, the width is 963 / 2 = 481 and the height is
            // (int) (481 * 0.3601) = 173.
            int itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 39f)) / 2;
            ViewGroup.LayoutParams adTagParams = adTag.getLayoutParams();
            adTagParams.width = itemWidth;
            adTagParams.height = (int) (itemWidth * 0.3601);
            adTag.setLayoutParams(adTagParams);
        }

    }

    static class ThreeColumnAdHolder extends RecyclerView.ViewHolder {


        @NonNull
        private final AdvTagLayout adTag;

        ThreeColumnAdHolder(Context context, @NonNull View itemView) {
            super(itemView);
            adTag = itemView.findViewById(ViewIds.adTag);
            // This uses three cells, 48dp of spacing and a taller ratio: with a width of 1080 and
            // 48dp converting to 144px, the width is 936 / 3 = 312 and the height is (int) (312 *
            // 0.6881) = 214.
            int itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 48f)) / 3;
            ViewGroup.LayoutParams adTagParams = adTag.getLayoutParams();
            adTagParams.width = itemWidth;
            adTagParams.height = (int) (itemWidth * 0.6881);
            adTag.setLayoutParams(adTagParams);
        }

    }

    public void refresh(List<ImageAdResp> ads) {
        // Clearing first, with its own full notify, sends addAds down its first-batch path; a null
        // or empty list leaves the grid empty.
        if (!this.ads.isEmpty()) {
            this.ads.clear();
            notifyDataSetChanged();
        }
        addAds(ads);
    }

}
