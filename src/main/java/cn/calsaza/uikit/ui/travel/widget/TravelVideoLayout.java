/*
 * A HomeNestedScrollView that holds a titled two-column staggered grid of travel videos. Paging
 * state lives in TravelVideoAdapter: current page, loading flag, footer rows and the video list.
 * The public methods here forward to that adapter, so the host reads getCurrentPage and
 * hasMoreData, fetches data, and hands results back through updateVideos. Item clicks open their
 * URL through the owner fragment when one is set. A scroll listener lets items rebalance between
 * the columns when the list is near its top.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelVideoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelVideoAdapter;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import java.util.List;

import app.resid.DialogIds;
import res.LayoutIds;
import res.ViewIds;

import app.util.PaintFactory;

@SuppressWarnings("all")
public class TravelVideoLayout extends HomeNestedScrollView {

    private RecyclerView videoRecycler;
    private TravelVideoAdapter videoAdapter;
    private TextView tourVideoTitle;
    private Context context;

    /**
     * Kept in a field because the scroll listener asks it for visible positions and tells it to
     * reassign columns.
     */
    private FixStaggeredGridLayoutManager staggeredLayoutManager;
    private BaseFragment ownerFragment;

    public TravelVideoLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {

        View contentView = inflate(context, LayoutIds.view_travel_video, this);

        tourVideoTitle = contentView.findViewById(ViewIds.tv_tour_video_title);

        // Two columns that stack items vertically.
        staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecycler = contentView.findViewById(ViewIds.rv_video);
        videoRecycler.setLayoutManager(staggeredLayoutManager);
        // Size and margin of the divider both come from paints built with PaintFactory, and a
        // divider is also drawn after the last item.
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .size(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 10))
                .margin(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 10))
                .showLastDivider(true)
                .build();
        videoRecycler.addItemDecoration(decoration);
        videoAdapter = new TravelVideoAdapter(context);
        // Tells the adapter its items are placed in a staggered grid.
        videoAdapter.setStaggered(true);
        videoRecycler.setAdapter(videoAdapter);
        videoAdapter.setOnClickItemListener(this::onItemClick);

        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Runs on every scroll step and checks only the first column's entry, so positions {1,
            // 3} trigger invalidation because 1 is at most 2, while {5, 4} do not.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //靠近顶部时重新计算列分配
                int[] firstPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                // Near the top, column assignments are dropped so items can rebalance between the
                // two columns. Nothing happens when no item in the first column is fully
                // visible.
                if (firstPositions != null && firstPositions[0] != RecyclerView.NO_POSITION
                        && firstPositions[0] <= 2)
                    staggeredLayoutManager.invalidateSpanAssignments();
            }
        });
    }

    @SuppressWarnings("all")
    private void onItemClick(int videoId, int position, String url) {
        // Only the URL is used, and the click is ignored while no owner fragment is set.
        if (ownerFragment != null) ownerFragment.openLoadPage(url);
    }

    public int getCurrentPage() {
        // Reports page 1 when there is no adapter.
        if (videoAdapter == null) return 1;
        return videoAdapter.getPage();
    }

    public boolean hasMoreData() {
        // Returns the adapter's loading-more flag, or false when there is no adapter.
        return videoAdapter != null && videoAdapter.isLoadingMore();
    }

    public void updateVideos(boolean clear, List<TravelVideoResp> videoResps) {
        // The clear flag and list are passed to the adapter unchanged, and the adapter decides how
        // they merge with the existing videos.
        if (videoAdapter != null) videoAdapter.setVideos(clear, videoResps);
    }

    //应用配置
    public void applyConfig(TextSiteConfigResp configResp) {

        // A null config changes neither the title nor the adapter's texts.
        if (configResp == null) return;

        tourVideoTitle.setText(configResp.getTextTourVideo());

        // The adapter gets the same config so its own rows use the configured texts.
        videoAdapter.applyConfig(configResp);
    }

    public void resetLoadMore() {
        if (videoAdapter != null) videoAdapter.reset();
    }

    public void showLoadingFooter() {
        if (videoAdapter != null) videoAdapter.clearItems();
    }

    public void showNoMoreFooter() {
        if (videoAdapter != null) videoAdapter.addNoMore();
    }

    /**
     * Host code sets the page counter after each load, and getCurrentPage reads it back.
     */
    public void setCurrentPage(int currentPage) {
        if (videoAdapter != null) videoAdapter.setPage(currentPage);
    }

    public void setLoadMore(boolean loadingMore) {
        if (videoAdapter != null) videoAdapter.setLoadingMore(loadingMore);
    }

    public void setPossessFragment(BaseFragment fragment) {
        ownerFragment = fragment;
    }

}
