/*
 * Shows travel videos as cards in a RecyclerView, keeping them in the inherited items list
 * together with the inherited hasMore flag and noMoreIndex. setVideos fills or replaces that list.
 * getItemViewType maps each row to 0 (video), -1 (no data), -2 (loading) or -4 (a NoMore entry),
 * and onCreateViewHolder inflates the matching holder. onBindViewHolder binds video cards itself
 * and passes every other row, with emptyText, to the inherited bindViewByType. A tapped card
 * reports its positions and URL to the IndexedDataListener.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelVideoResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import java.util.List;

import res.LayoutIds;

import net.daldedex.portal.R;

/**
 * 旅游视频：两列瀑布流的视频封面和标题。An empty list shows the loading row while more may
 * come and the no-data row after that; the no-more row is added by the layout.
 */
public class TravelVideoAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private IndexedDataListener<String> clickListener;
    /**
     * Text handed to bindViewByType for placeholder rows; first assigned by the constructor's
     * applyConfig call.
     */
    private String emptyText;

    public TravelVideoAdapter(Context context) {
        this.context = context;
        // context must already be assigned here, because applyConfig reads it for the fallback
        // string.
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * In a staggered grid the placeholder rows span both columns.
     */
    public void setStaggered(boolean staggered) {
        setFullSpan(staggered);
    }

    /**
     * A null listener makes taps do nothing; it is read at tap time, so it may be set after
     * binding.
     */
    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    public void applyConfig(TextSiteConfigResp config) {
        // A non-null config's text is used as returned, with no further fallback.
        emptyText = config == null ? context.getString(R.string.text_no_data) : config.getTextNoData();
        // Rebinds all rows so placeholder rows already on screen show the new text.
        notifyDataSetChanged();
    }

    /**
     * clear replaces the list (an empty or null page then shows the no-data row); otherwise the
     * videos are appended.
     */
    public void setVideos(boolean clear, List<TravelVideoResp> videos) {
        // Cleared on every call, so an empty result shows the no-data row (-1) instead of the
        // loading row (-2).
        hasMore = false;
        if (clear) {
            items.clear();
            noMoreIndex = -1;
        }
        // A null page adds nothing; with clear set, it leaves the list empty, so the single
        // no-data row appears.
        if (videos != null) {
            items.addAll(videos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the placeholder: 0 items give 1, 5 items give 5,
        // and any NoMore entry counts as a row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // Only position 0 exists in this case, so the position is not read.
            return hasMore ? -2 : -1;
        }
        // Any other object is treated as a video and cast to TravelVideoResp in onBindViewHolder,
        // so the list may hold only these two kinds.
        return items.get(position) instanceof NoMore ? -4 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case must match a value returned by getItemViewType; 0 falls to the default video
        // card.
        switch (viewType) {
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.LOADING, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutIds.NO_DATA, parent, false));
            default:
                return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.list_item_travel_card, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position and decides whether the holder may be cast to
        // VideoHolder.
        int viewType = getItemViewType(position);
        if (viewType != 0) {
            bindViewByType(context, holder, position, viewType, emptyText);
            return;
        }
        TravelVideoResp video = (TravelVideoResp) items.get(position);
        VideoHolder videoHolder = (VideoHolder) holder;
        // The card needs StaggeredGridLayoutManager.LayoutParams. Only params of another type are
        // replaced, with full width and content height, so params already of that type are kept.
        if (!(videoHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            videoHolder.itemView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ImageLoader.loadImage(context, videoHolder.card.coverImage, video.getCover());
        videoHolder.card.titleText.setText(video.getTitle());
        // Only the cover and title are used for videos.
        videoHolder.card.subText.setVisibility(View.GONE);
        videoHolder.itemView.setOnClickListener(v -> {
            // A tap that CommonUtil.isFastClick flags for this view is dropped.
            if (CommonUtil.isFastClick(videoHolder.itemView)) {
                return;
            }
            if (clickListener != null) {
                // Passes the holder's current adapter position, the position captured when bound,
                // and the video URL. The two positions can differ after the list changes, and
                // getAdapterPosition returns NO_POSITION (-1) for a removed row.
                clickListener.onItem(videoHolder.getAdapterPosition(), position, video.getUrl());
            }
        });
    }

    /**
     * Reuses TravelCardAdapter.CardHolder to find the card's cover, title and sub-text views.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final TravelCardAdapter.CardHolder card;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            card = new TravelCardAdapter.CardHolder(itemView);
        }
    }
}
