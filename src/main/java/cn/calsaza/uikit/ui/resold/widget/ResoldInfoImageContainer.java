/*
 * Shows a listing's pictures and optional video. setImages puts up to five images in a vertical
 * list, and sends larger sets to a vertical list followed by a two-column grid. setVideoUrl
 * configures a looping player whose poster is loaded from the same URL. Taps in either list are
 * turned into one flat index into the original image list and passed to the registered
 * ImageClickListener.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoImageAdapter;
import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import media.MovVideoPlayer;

import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

public class ResoldInfoImageContainer extends BaseScrollView {

    /**
     * Vertical list holding the whole set when there are five or fewer images, otherwise its first
     * four or five.
     */
    private GlideRecyclerView firstRecycler;
    private ResoldInfoImageAdapter firstAdapter;

    /**
     * Two-column grid holding the images after the split; it stays hidden for five or fewer
     * images.
     */
    private GlideRecyclerView secondRecycler;
    private ResoldInfoImageAdapter secondAdapter;

    private JzvdStd videoPlayer;

    /**
     * Optional receiver of flat image indexes; without it, taps are ignored.
     */
    private ImageClickListener clickListener;

    public ResoldInfoImageContainer(@NonNull Context context) {
        super(context);
    }

    public ResoldInfoImageContainer(@NonNull Context context,
            @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldInfoImageContainer(@NonNull Context context,
            @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the position is forwarded. Positions in the first list already match indexes in the
     * full image list because that list always starts at index 0.
     */
    private void onItemClicked(int position, int containerType, String url) {
        if (clickListener != null) {
            clickListener.onImageClick(position);
        }
    }

    /**
     * Grid positions restart at 0, so the split offset is added back. With a split of 4, grid
     * position 1 reports index 5.
     */
    private void onSecondItemClicked(int offset, int position, int containerType, String url) {
        if (clickListener != null) {
            clickListener.onImageClick(offset + position);
        }
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {

        View rootView = View.inflate(context, LayoutRes2.layout_resold_info_image, this);

        firstRecycler = (GlideRecyclerView) requireViewById(rootView, IdRes.firstRecycler);
        LinearLayoutManager firstLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        firstRecycler.setLayoutManager(firstLayoutManager);
        firstAdapter = new ResoldInfoImageAdapter(context, true);
        firstRecycler.setAdapter(firstAdapter);
        // The grid's click listener is attached in setImages and not here, because its offset
        // depends on the split.
        firstAdapter.setOnClickItemListener((position, containerType, url) -> {
            onItemClicked(position, containerType, url);
        });

        secondRecycler = (GlideRecyclerView) requireViewById(rootView, IdRes.secondRecycler);
        GridLayoutManager secondLayoutManager = new GridLayoutManager(context, 2);
        secondRecycler.setLayoutManager(secondLayoutManager);
        secondAdapter = new ResoldInfoImageAdapter(context, false);
        secondRecycler.setAdapter(secondAdapter);

        videoPlayer = (JzvdStd) requireViewById(rootView, IdRes.videoPlayer);

    }

    /**
     * A null or empty list hides both lists, but the video player is left as it is.
     */
    public void setImages(List<String> images) {

        if (images == null || images.isEmpty()) {
            firstRecycler.setVisibility(View.GONE);
            secondRecycler.setVisibility(View.GONE);
            return;
        }

        firstRecycler.setVisibility(View.VISIBLE);
        secondRecycler.setVisibility(View.VISIBLE);

        int size = images.size();
        // With five or fewer images, everything goes in the first list and setHasMore(false) is
        // passed to its adapter.
        if (size <= 5) {
            firstRecycler.setVisibility(View.VISIBLE);
            secondRecycler.setVisibility(View.GONE);
            firstAdapter.setHasMore(false);
            firstAdapter.refresh(images);
        } else {

            firstRecycler.setVisibility(View.VISIBLE);
            secondRecycler.setVisibility(View.VISIBLE);

            firstAdapter.setHasMore(true);

            // The split makes the grid count even, so grid rows are always full. For example, 6
            // images split at 4 (4 + 2), and 7 images split at 5 (5 + 2).
            int split = 5;
            if (size % 2 == 0) {
                split = 4;
            }

            firstAdapter.refresh(images.subList(0, split));
            secondAdapter.refresh(images.subList(split, size));

            // The lambda needs an effectively final copy of split. The listener is replaced on
            // each call, so the offset always matches the latest split.
            int finalSplit = split;
            secondAdapter.setOnClickItemListener((position, containerType, url) -> {
                onSecondItemClicked(finalSplit, position, containerType, url);
            });

        }

    }

    public void setVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            videoPlayer.setVisibility(View.GONE);
            return;
        }
        videoPlayer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(videoUrl)) {
            JZDataSource as = new JZDataSource(videoUrl, "");
            as.looping = true;
            // URLs ending in ".mov" are played through MovVideoPlayer as the player's media class;
            // all other URLs use the player's default.
            if (videoUrl.endsWith(".mov")) {
                videoPlayer.setUp(as, JzvdStd.SCREEN_NORMAL, MovVideoPlayer.class);
            } else {
                videoPlayer.setUp(as, JzvdStd.SCREEN_NORMAL);
            }
        }
        videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The poster is loaded from the video URL itself and scaled with FIT_CENTER so the whole
        // frame fits.
        ImageLoader.loadImage(context, videoPlayer.posterImageView, videoUrl);

    }

    public interface ImageClickListener {
        void onImageClick(int index);
    }

    public void setOnClickImageContainerListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
