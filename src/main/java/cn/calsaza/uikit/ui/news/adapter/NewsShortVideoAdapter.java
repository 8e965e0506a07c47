/*
 * Renders NewsInfo entries as video cards, plus a single placeholder row for loading, no data or
 * end of list, on top of the items list and hasMore flag of NoMoreRecyclerAdapter. Each cover is
 * fetched with Glide; when it arrives, the image view's height is scaled to the card width within
 * fixed bounds and a "cover" payload is posted, which redraws just that cover through the payload
 * bind. Like changes go through toggleUp, which updates the model and sends an upStatus/upCount
 * payload so only the checkbox is redrawn. The Handler is created in the constructor, so the
 * adapter has to be built on a thread with a Looper, normally the main thread.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class NewsShortVideoAdapter extends NoMoreRecyclerAdapter {

    private final int minHeight;
    private final int maxHeight;
    private final Handler handler;

    private String noDataText;
    private IndexedDataListener<Object> itemClickListener;
    private final Context context;
    private final int itemWidth;

    public NewsShortVideoAdapter(Context context) {
        this.context = context;
        // Card width in pixels is half of the window width left after 26dp; if 26dp is 78px on a
        // 1080px window, that is (1080 - 78) / 2 = 501.
        this.itemWidth = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 26)) / 2;
        // Both bounds are compared with pixel heights in resizeHeight and are not converted from
        // dp.
        this.minHeight = 260; //最小高度
        this.maxHeight = 500; //最大高度
        this.handler = new Handler();
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the loading or no-data placeholder has somewhere
        // to show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2: loading, -1: no data
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NewsInfo) {
            // Real cards use the base class's type, which onCreateViewHolder maps to the video
            // layout as long as it is not one of the negative placeholder types.
            return super.getItemViewType(position);
        } else {
            // -4: no more
            return -4;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // Placeholder rows are bound by the base class, which gets the configured no-data
            // text.
            bindViewByType(context, holder, position, viewType, noDataText);
        } else {
            final NewsInfo item = (NewsInfo) items.get(position);
            if (null == item) return;
            final VideoHolder videoHolder = (VideoHolder) holder;
            loadCover(position, videoHolder.cover, item.getImageUrl());
            videoHolder.title.setText(Html.fromHtml(item.getTitle()));
            // A non-empty color must be a string Color.parseColor accepts, such as #FF3300;
            // otherwise the layout's original colors are restored so a recycled card doesn't keep
            // another item's color.
            if (null != item.getColor() && !item.getColor().isEmpty()) {
                videoHolder.title.setTextColor(Color.parseColor(item.getColor()));
            } else {
                videoHolder.title.setTextColor(videoHolder.defaultTitleColors);
            }
            ImageLoader.loadSized(context, item.getUploaderAvatar(), 20, 20, 22, DrawableIds2.avatarPlaceholder, videoHolder.avatar);
            videoHolder.uploaderName.setText(item.getUploader());
            // A count of zero or less shows no number.
            videoHolder.upButton.setText(item.getUpNum() <= 0 ? "" : String.valueOf(item.getUpNum()));
            videoHolder.upButton.setChecked(item.isUp());
            // The checkbox only displays state: being disabled and not clickable, it lets taps
            // reach the card, and like changes arrive through toggleUp.
            videoHolder.upButton.setEnabled(false);
            videoHolder.upButton.setClickable(false);
            videoHolder.itemView.setOnClickListener((v) -> this.onItemClick(videoHolder, item, v));
        }

    }

    private void onItemClick(VideoHolder holder, final NewsInfo item, View v) {
        if (CommonUtil.isFastClick(holder.itemView)) return;
        // Code 102 and the NewsInfo itself go to the listener; getAdapterPosition gives the row's
        // position at tap time, or RecyclerView.NO_POSITION (-1) if it has been removed.
        if (null != itemClickListener) itemClickListener.onItem(holder.getAdapterPosition(), 102, item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            final View view = LayoutInflater.from(context).inflate(LayoutIds.viewNoDataVideo, parent, false);
            return new NoDataHolder(view);
        } else if (viewType == -2) {
            final View view = LayoutInflater.from(context).inflate(LayoutIds.viewLoading, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            final View view = LayoutInflater.from(context).inflate(LayoutIds.itemNewsShortVideo, parent, false);
            return new VideoHolder(view);
        }
    }

    public void refresh(List<NewsInfo> p) {
        // hasMore is cleared so that an empty result turns the single row into the no-data
        // placeholder instead of loading.
        this.hasMore = false;
        if (!items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.addItems(p);
    }

    public void addItems(List<NewsInfo> p) {
        this.hasMore = false;
        if (null == p || p.isEmpty()) {
            // A full notify is needed even with nothing to add, because the hasMore change can
            // turn the loading row into the no-data row.
            this.notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            this.items.addAll(p);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(p);
            // The inserted range starts at the old size: 10 held plus 4 new covers positions 10
            // through 13.
            this.notifyItemRangeInserted(items.size() - p.size(), p.size());
        }
    }

    public void replaceOrAppend(boolean isRefresh, List<NewsInfo> p) {
        if (isRefresh) {
            refresh(p);
        } else {
            addItems(p);
        }
    }

    public void applyConfig(TextSiteConfigResp c) {
        // Falls back to the local string resource when there is no site config; the notify lets a
        // visible no-data row pick up the new text.
        this.noDataText = null == c ? context.getString(StringIds.noData): c.getTextNoData();
        notifyDataSetChanged();
    }

    public void setItemClickListener(IndexedDataListener<Object> clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Flips the liked state and moves the count by one, so 5 unliked becomes 6 liked and 6 liked
     * becomes 5; the Bundle carries both new values so the payload bind updates only the checkbox
     * and doesn't reload the cover. position must point at a NewsInfo entry for the cast to
     * succeed.
     */
    public void toggleUp(int position) {
        final NewsInfo item = (NewsInfo) items.get(position);
        boolean isUp = !item.isUp();
        item.setUp(isUp);
        int total = item.getUpNum();
        // The assignment inside the call stores the new total for both the model and the payload.
        item.setUpNum(total = isUp ? total + 1 : total - 1);
        Bundle payload = new Bundle();
        payload.putBoolean("upStatus", isUp);
        payload.putInt("upCount", total);
        notifyItemChanged(position, payload);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind; otherwise only the first Bundle in the list is read and
        // each known key updates one view.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final VideoHolder videoHolder = (VideoHolder) holder;
            Bundle bundle = (Bundle) payloads.get(0);
            for (final String key : bundle.keySet()) {
                switch (key) {
                    case "upStatus":
                        videoHolder.upButton.setChecked(bundle.getBoolean("upStatus"));
                        break;
                    case "upCount":
                        videoHolder.upButton.setText(String.valueOf(bundle.getInt("upCount")));
                        break;
                    case "cover":
                        // The cover is reloaded from the model's image url, not from the url
                        // stored in the bundle, with rounded top corners; a null item ends
                        // processing of the whole bundle.
                        final NewsInfo item = (NewsInfo) items.get(position);
                        if (null == item) return;
                        ImageLoader.loadRounded(context, item.getImageUrl(), 6, RoundedCornersTransformation.CornerType.TOP, 22, DrawableIds2.imagePlaceholder, videoHolder.cover);
                        break;
                }
            }

        }

    }

    /**
     * Queues the "cover" payload for one position so the payload bind redraws just the image.
     */
    private void notifyCoverChanged(int position, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("cover", url);
        this.notifyItemChanged(position, bundle);
    }

    private void loadCover(int position, ImageView cover, String url) {
        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image on disk, not the
        // original download.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(DrawableIds2.imagePlaceholder);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new DrawableImageViewTarget(cover) {

                    private void notifyCover(int position, String url) {
                        notifyCoverChanged(position, url);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The height is adjusted before super puts the drawable into the view.
                        resizeHeight(cover, resource); //调整高度
                        // Posting defers the change notification to a later message; Glide can
                        // deliver a memory-cached image while into() is still running inside
                        // onBindViewHolder, and RecyclerView does not accept change notifications
                        // while it is laying out.
                        handler.post(() -> notifyCover(position, url));
                        super.onResourceReady(resource, transition);
                    }
                });
    }

    /**
     * Scales the image height to itemWidth keeping the aspect ratio, then clamps it: portrait
     * images are capped at maxHeight and all others raised to at least minHeight. With itemWidth
     * 500, a 400x800 image gives 800 * 1.25 = 1000, capped to 500; an 800x400 image gives 400 *
     * 0.625 = 250, raised to 260. The result is written into the view's existing LayoutParams
     * object.
     */
    private void resizeHeight(ImageView view, @NonNull Drawable resource) {
        int height = resource.getIntrinsicHeight(); //原始高度
        int width = resource.getIntrinsicWidth(); //原始宽度
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height > width) { //高度大于宽度
            //1.宽按照比例放大   2.宽高达到最大高度
            params.height = Math.min(Math.round(height * ((float) itemWidth / width)), maxHeight);
        } else {
            //1.宽按照比例放大   2.最小高度
            params.height = Math.max(Math.round(height * ((float) itemWidth / width)), minHeight);
        }

    }


    /**
     * Holds the card's views, looked up once per inflation and reused on every bind.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView cover;
        private final TextView uploaderName;
        private final ImageView avatar;
        private final TextView title;
        private final ColorStateList defaultTitleColors;
        private final CheckBox upButton;

        VideoHolder(View view) {
            super(view);
            this.itemView = view;
            this.cover = view.findViewById(ViewIds.cover);
            this.title = view.findViewById(ViewIds.title);
            // Read right after inflation, before any bind changes it, so it holds the layout's own
            // colors for resetting recycled cards.
            this.defaultTitleColors = this.title.getTextColors();
            this.avatar = view.findViewById(ViewIds.avatar);
            this.uploaderName = view.findViewById(ViewIds.nickname);
            this.upButton = view.findViewById(ViewIds.upCheck);
        }

    }
}
