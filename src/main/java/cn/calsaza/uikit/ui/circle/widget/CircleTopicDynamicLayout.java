/*
 * Shows a paged, vertical list of topic posts with an empty-state image, and passes tapped items
 * to a listener. The constructor inflates the layout and wires a LinearLayoutManager, a divider
 * with no trailing line, and CircleTopicDynamicAdapter. Callers feed pages through setDynamics and
 * use the getters, setters and resetPage to keep the page number and load-more flag in this view
 * between requests.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.circle.adapter.CircleTopicDynamicAdapter;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;

import java.util.List;

import app.util.PaintFactory;

public class CircleTopicDynamicLayout extends HomeNestedScrollView {

    private CircleTopicDynamicAdapter dynamicAdapter;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private TopicDynamicListener topicListener;
    private int currentPage = 1;
    private boolean loadingMore = false;

    public CircleTopicDynamicLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleTopicDynamicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTopicDynamicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(context, LayoutRes2.topicDynamicLayout, this);

        emptyImage = view.findViewById(ResIdsLarge.emptyImage);
        recyclerView = view.findViewById(ResIdsLarge.topicDynamicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.firstResId, 12.0F))
                .showLastDivider(false)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        dynamicAdapter = new CircleTopicDynamicAdapter(context);
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setClickListener(this::onTopicClick);
    }

    /**
     * Only the data string reaches the listener; viewType and position are dropped.
     */
    private void onTopicClick(int viewType, int postion, String data) {
        if (topicListener != null) {
            topicListener.onTopicClick(data);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void hideEmptyView() {
        if (emptyImage == null) {
            return;
        }

        // Once the empty image is GONE, every later call returns here, so the swap to the list
        // happens only once.
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }

        emptyImage.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    public void setDynamics(boolean refresh, List<CircleDynamicInfoResp> list) {
        if (refresh) {
            // A refresh replaces the items and then swaps the empty image for the list; an
            // appended page leaves visibility unchanged.
            dynamicAdapter.refresh(list);
            hideEmptyView();
        } else {
            dynamicAdapter.addItems(list);
        }

    }

    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        if (dynamicAdapter != null) {
            dynamicAdapter.applyTextConfig(siteConfig);
        }
    }

    /**
     * Resets both paging values together, so the next request starts at page 1 with no load-more
     * in progress.
     */
    public void resetPage() {
        currentPage = 1;
        loadingMore = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setOnClickTopicDynamicListener(TopicDynamicListener listener) {
        this.topicListener =listener;
    }

    /**
     * The value is whatever string the adapter reports for the tapped item.
     */
    public interface TopicDynamicListener {
        void onTopicClick(String value);
    }
}
