/*
 * Lists video albums as thumbnail cells with a minutes:seconds duration label and passes taps to
 * an OnVideoClickListener. refresh replaces the whole list. onBindViewHolder loads the thumbnail
 * and formats the duration from the item's value in milliseconds.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.Album;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.LayoutIds;
import app.res2.StringRes;
import app.res3.ViewIds;

import app.util.ImageLoader;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private final Context context;
    private final List<Album> videos = new ArrayList<>();
    private OnVideoClickListener clickListener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is added directly, so it must not be null. Every call redraws all cells.
     */
    public void refresh(List<Album> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    private void onItemClick(VideoViewHolder holder, int position, Album item, View v) {
        if (null != clickListener) {
            clickListener.onVideoClick(holder.itemView, position, item);
        }
    }

    @NonNull
    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.videoItem, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        Album item = videos.get(position);
        ImageLoader.loadRounded(context, item.getVideoThumbnailPath(), 0, RoundedCornersTransformation.CornerType.ALL, 22, -1, holder.thumbnailView);
        // 时长，单位是秒
        int dur = (int)Math.round((double)(item.getVideoDuration()) / 1000);
        // 分、秒不足两位补零
        String min = String.valueOf(dur / 60);
        // The duration is first rounded to whole seconds: 125600 ms gives 126 s, which is 2
        // minutes and 6 seconds.
        String sec = String.valueOf(dur % 60);
        // Single digits get one leading zero, so 2 and 6 show as 02 and 06. Minutes of 100 or more
        // keep all their digits, and seconds are always below 60.
        String paddedMin = min.length() >= 2 ? min : "0" + min;
        String paddedSec = sec.length() == 2 ? sec : "0" + sec;
        // The format resource receives the padded minutes and then the padded seconds.
        holder.durationView.setText(context.getString(StringRes.videoDuration, paddedMin, paddedSec));
        // The position captured here is the one from this bind.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(View view, int position, Album item);
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field shadows the base class's itemView and holds the same root view.
         */
        private final View itemView;
        private final ImageView thumbnailView;
        private final TextView durationView;

        VideoViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.thumbnailView = view.findViewById(ViewIds.thumbnailImage);
            this.durationView = view.findViewById(ViewIds.durationText);
        }
    }

}
