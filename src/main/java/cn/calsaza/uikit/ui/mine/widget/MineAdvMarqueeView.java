package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.HomeLinkRouter;
import app.util.ImageLoader;

/**
 * Single-column ad banner of the mine pages: the ads side by side, one page at a time, moved on
 * every few seconds while scrolling is started. Taps open the ad's link from the set fragment.
 */
public class MineAdvMarqueeView extends FrameLayout {

    private static final long SCROLL_INTERVAL_MS = 3000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final AdvPageAdapter adapter = new AdvPageAdapter();
    private final List<MineAdvCardResp.AdvResp> advList = new ArrayList<>();
    private final Runnable scrollTask = this::scrollToNext;
    /**
     * Gap between two ads, corner radius and both side margins, in px.
     */
    private int itemSpace, cornerRadius, marginStart, marginEnd;
    /**
     * How many ads share the width; 1 shows one ad a page.
     */
    private float showCount = 1f;
    /**
     * Whether the last ad is followed by the first again.
     */
    private boolean loop;
    private boolean scrolling;
    private BaseFragment possessFragment;

    public MineAdvMarqueeView(@NonNull Context context) {
        this(context, null);
    }

    public MineAdvMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineAdvMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The gap goes before every ad but the first.
                outRect.left = parent.getChildAdapterPosition(view) > 0 ? itemSpace : 0;
            }
        });
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the look; the sizes are in px. Applies to the ads given to setData afterwards.
     */
    public void configure(int itemSpace, int cornerRadius, int marginStart, int marginEnd, float showCount, boolean loop) {
        this.itemSpace = itemSpace;
        this.cornerRadius = cornerRadius;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.showCount = showCount <= 0 ? 1f : showCount;
        this.loop = loop;
        recyclerView.setPaddingRelative(marginStart, 0, marginEnd, 0);
        recyclerView.setClipToPadding(false);
    }

    /**
     * Shows the ads from the first one; null shows none.
     */
    public void setData(List<MineAdvCardResp.AdvResp> list) {
        advList.clear();
        if (list != null) {
            advList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Moves on to the next ad every few seconds; with one ad or none nothing moves.
     */
    public void startScroll() {
        stopScroll();
        scrolling = true;
        postDelayed(scrollTask, SCROLL_INTERVAL_MS);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }

    private void scrollToNext() {
        if (!scrolling) {
            return;
        }
        if (advList.size() > 1) {
            int next = layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            if (next >= advList.size()) {
                next = loop ? 0 : -1;
            }
            if (next >= 0) {
                recyclerView.smoothScrollToPosition(next);
            }
        }
        postDelayed(scrollTask, SCROLL_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(scrollTask);
    }

    private void onAdvClick(MineAdvCardResp.AdvResp item) {
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, item.getLinkInfo(), item.getLink());
    }

    private class AdvPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each ad takes its share of the width inside the side margins.
            int width = (int) ((parent.getWidth() - marginStart - marginEnd) / showCount);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MineAdvCardResp.AdvResp item = advList.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            if (item == null) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
                return;
            }
            // ImageLoader takes the radius in dp.
            float radiusDp = cornerRadius / getResources().getDisplayMetrics().density;
            ImageLoader.loadRoundImage(getContext(), item.getImage(), radiusDp, RoundedCornersTransformation.CornerType.ALL,
                    ImageLoader.SCALE_CENTER_CROP, -1, imageView);
            imageView.setOnClickListener(v -> onAdvClick(item));
        }

        @Override
        public int getItemCount() {
            return advList.size();
        }
    }
}
