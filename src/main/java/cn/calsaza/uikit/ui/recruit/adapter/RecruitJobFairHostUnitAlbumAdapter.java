/*
 * Shows album images loaded by URL through Glide, each sized from the screen width and drawn with
 * rounded corners. When more than one image is held, each item shows its 1-based index and the
 * total count. A tap reports the holder's current adapter position and the URL to the listener,
 * but an image becomes tappable only after its load succeeds. addUrls appends to the url list and
 * refresh replaces its contents.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairHostUnitAlbumBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecruitJobFairHostUnitAlbumAdapter extends RecyclerView.Adapter<RecruitJobFairHostUnitAlbumAdapter.AlbumViewHolder> {
    private Context context;
    /**
     * Pixel width and height computed once in the constructor. They are applied to every item's
     * layout params and used as the Glide override size.
     */
    private float itemWidth;
    private float itemHeight;

    private IndexedDataListener<String> onItemClickListener;

    private List<String> urls = new ArrayList<>();

    public RecruitJobFairHostUnitAlbumAdapter(Context context) {
        this.context = context;

        // Scale the 335x215 design size to the screen width
        if(AppInfoUtils.getScreenWidth(context) > 0) {
            itemWidth = (AppInfoUtils.getScreenWidth(context) / 375f) * 335;
            itemHeight = itemWidth * (215f / 335f);
        } else {
            itemWidth = DensityUtil.dpToPx(context, 335f);
            itemHeight = DensityUtil.dpToPx(context, 215f);
        }
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<String> getUrls() {
        return urls;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        String url = urls.get(position);
        // An empty URL returns before the sizing, the counter and the image load.
        if(TextUtils.isEmpty(url)) return;

        // The root's existing layout params are resized in place to the computed item size.
        ViewGroup.LayoutParams layoutParams = holder.binding.getRoot().getLayoutParams();
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemHeight;

        // The counter is hidden when only one image is held. Otherwise, for example, position 1 of
        // 4 shows 2 and 4.
        if(getItemCount() <= 1) {
            holder.binding.indicatorLayout.setVisibility(View.GONE);
        } else {
            holder.binding.indicatorLayout.setVisibility(View.VISIBLE);
            holder.binding.currentIndexText.setText(String.valueOf(position + 1));
            holder.binding.totalCountText.setText(String.valueOf(getItemCount()));
        }

        // The corner values pass straight to ImageLoader.getRoundedOptions, and override decodes
        // the image at the item's pixel size.
        RequestOptions requestOptions = ImageLoader.getRoundedOptions(context, 10.0F, RoundedCornersTransformation.CornerType.ALL, 22, -1);
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                .load(url)
                .override((int) itemWidth, (int) itemHeight);
        drawableRequestBuilder.apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; a failed image never
                        // gets a click handler.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The click handler is attached only once the drawable is ready. Returning
                        // false still lets Glide set the drawable into albumImage.
                        holder.binding.albumImage.setOnClickListener((view)->{
                            onImageClick(holder, url, view);
                        });
                        return false;
                    }
                }).into(holder.binding.albumImage);
    }

    private void onImageClick(AlbumViewHolder holder, String url, View view) {
        // Taps for which isFastClick reports true on the image are ignored.
        if (CommonUtil.isFastClick(holder.binding.albumImage)) return;

        if(onItemClickListener != null) {
            // The position is read at tap time through getAdapterPosition, not taken from the
            // bind; the middle argument is always 0.
            onItemClickListener.onItem(holder.getAdapterPosition(), 0, url);
        }
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerItemRecruitJobFairHostUnitAlbumBinding binding = RecyclerItemRecruitJobFairHostUnitAlbumBinding.inflate(inflater, parent, false);
        return new AlbumViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public void addUrls(List<String> urls) {
        if(urls == null || urls.isEmpty()) return;

        // The first batch into an empty list triggers notifyDataSetChanged. Later batches are
        // announced as a range that starts at the old size, so 2 URLs held plus 3 added inserts at
        // 2 with a count of 3.
        if(this.urls.isEmpty()) {
            this.urls.addAll(urls);
            notifyDataSetChanged();
        } else {
            this.urls.addAll(urls);
            notifyItemRangeInserted(this.urls.size() - urls.size(), urls.size());
        }
    }

    /**
     * The clear is announced before appending, so the adapter ends up empty when the input is null
     * or empty.
     */
    public void refresh(List<String> albums) {
        if(!urls.isEmpty()) {
            urls.clear();
            notifyDataSetChanged();
        }

        addUrls(albums);
    }

    public void setOnClickItemListener(IndexedDataListener<String> onClickItemListener) {
        this.onItemClickListener = onClickItemListener;
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binding of the inflated item layout; it gives bind access to albumImage, indicatorLayout
         * and both counter texts.
         */
        private RecyclerItemRecruitJobFairHostUnitAlbumBinding binding;

        public AlbumViewHolder(RecyclerItemRecruitJobFairHostUnitAlbumBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
