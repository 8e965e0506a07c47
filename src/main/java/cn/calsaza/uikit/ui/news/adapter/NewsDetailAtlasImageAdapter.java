/*
 * Feeds a RecyclerView with one zoomable image page per atlas entry. On each bind, a plain
 * ImageView thumbnail is shown while Glide loads the bitmap. The decoded bitmap is then handed to
 * a SubsamplingScaleImageView and the thumbnail is hidden. Callers append pages with addAtlases or
 * replace them with refresh. requestResetScale asks for a page's zoom to be reset by sending a
 * Bundle payload to the partial bind, so the page is not fully rebound. Taps on the zoomable view
 * go to the listener with the bound position and action code 0.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAtlasImageAdapter extends RecyclerView.Adapter<NewsDetailAtlasImageAdapter.AtlasViewHolder> {

    private final Context context;
    /**
     * Backing list: it grows only through addAtlases and is emptied only by refresh.
     */
    private final List<NewsDetailResp.Atlas> atlases = new ArrayList<>();
    public IndexedDataListener<Object> clickListener;
    /**
     * Payload key checked by the partial bind; the int stored under it is never read, only whether
     * the key is present.
     */
    private final String resetScaleKey = "resetScale";

    public NewsDetailAtlasImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored. An empty list announces the whole set with
     * notifyDataSetChanged; otherwise only the new range is announced, e.g. 3 pages held plus 2
     * added sends notifyItemRangeInserted(3, 2).
     */
    public void addAtlases(List<NewsDetailResp.Atlas> data) {
        if (data != null && !data.isEmpty()) {
            if (atlases.isEmpty()) {
                atlases.addAll(data);
                notifyDataSetChanged();
            } else {
                atlases.addAll(data);
                notifyItemRangeInserted(atlases.size() - data.size(), data.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AtlasViewHolder holder, int position) {
        NewsDetailResp.Atlas atlas = atlases.get(position);
        if (atlas == null) {
            return;
        }
        // Holders are reused, so the thumbnail is shown again and the previous page's zoom image
        // is released before the new load; otherwise an old bitmap could stay on screen.
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.scaleImage.recycle();
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter();
        // Glide draws into the thumbnail, and on success the listener also gives the same bitmap
        // to the zoomable view through ImageSource.cachedBitmap. Returning false in both callbacks
        // lets Glide continue its normal handling of the target.
        Glide.with(context).asBitmap().load(atlas.getImage()).apply(options).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // On failure the thumbnail stays visible and the zoomable view stays empty.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The thumbnail is hidden even when the delivered bitmap is null.
                holder.thumbnail.setVisibility(View.GONE);
                if (resource == null) {
                    return false;
                }
                ImageSource imageSource = ImageSource.cachedBitmap(resource);
                holder.scaleImage.setImage(imageSource);
                return false;
            }
        }).into(holder.thumbnail);
        // Reports taps as action 0 with no data, using the position captured at this bind.
        holder.scaleImage.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItem(position, 0, null);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull AtlasViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if (payload == null) continue;
            // Every payload this adapter posts is a Bundle from requestResetScale.
            Bundle bundle = (Bundle) payload;
            for (String key : bundle.keySet()) {
                if (resetScaleKey.equals(key)) {
                    // The reset is skipped while the view reports a scale of 0.
                    if (holder.scaleImage.getScale() != 0) {
                        holder.scaleImage.resetScaleAndCenter();
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public AtlasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.atlasImageItem, parent, false);
        return new AtlasViewHolder(view);
    }
    /**
     * Returns the page at pos to its default zoom and centre through a partial bind, leaving the
     * loaded image in place.
     */
    public void requestResetScale(int pos){
        Bundle bundle = new Bundle();
        bundle.putInt(resetScaleKey, pos);
        notifyItemChanged(pos, bundle);
    }

    @Override
    public int getItemCount() {
        return atlases.size();
    }

    /**
     * Clears and announces the removal first, so addAtlases sees an empty list and announces the
     * new pages with a full change. Null or empty data leaves the adapter empty.
     */
    public void refresh(List<NewsDetailResp.Atlas> data) {
        if (!atlases.isEmpty()) {
            atlases.clear();
            notifyDataSetChanged();
        }
        addAtlases(data);
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.clickListener = listener;
    }

    /**
     * Holds a page's Glide-loaded thumbnail and its zoomable image view.
     */
    static class AtlasViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final SubsamplingScaleImageView scaleImage;

        AtlasViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ViewIds.atlasThumbnail);
            scaleImage = itemView.findViewById(ViewIds.atlasScaleImage);
        }
    }

}
