/*
 * Lists system notifications in a vertical RecyclerView stacked from the end. A refresh replaces
 * the list and scrolls to its end, while load-more pages are prepended at the top. The hosting
 * SystemNotificationActivity, set through setPossessActivity, handles item opens and deletes. The
 * paging state (currentPage, loadMore) is only stored here; the caller reads it and updates it.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.res2.LayoutRes2;

import cn.calsaza.nativeui.server.resp.SystemNotificationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.message.SystemNotificationActivity;
import cn.calsaza.uikit.ui.message.adapter.SystemNoticeAdapter;

import java.util.List;

public class SystemNotificationLayout extends FrameLayout {

    private SystemNotificationActivity activity;

    private RecyclerView recyclerView;
    private SystemNoticeAdapter adapter;
    private ImageView emptyImage;

    private Context context;

    /**
     * Starts at 1 and changes only through setCurrentPage and resetPaging; the layout never
     * advances it itself.
     */
    private int currentPage = 1;
    /**
     * Set by the caller through setLoadMore and read back through isLoadMore; nothing else in this
     * class uses it.
     */
    private boolean loadMore = false;

    public SystemNotificationLayout(@NonNull Context context) {
        this(context, null);
    }

    public SystemNotificationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemNotificationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    /**
     * Returns early when the empty image is already hidden, so the list's visibility is switched
     * only while the empty state is showing.
     */
    private void hideEmpty(){

        if(emptyImage == null){
            return;
        }

        if(View.GONE == emptyImage.getVisibility()){
            return;
        }

        emptyImage.setVisibility(GONE);

        if(null != recyclerView){
            recyclerView.setVisibility(VISIBLE);
        }

    }

    private void initViews(){

        View rootView = inflate(context, LayoutRes2.layout_system_notification, this);
        recyclerView = rootView.findViewById(IdRes.loadMoreListView);

        LinearLayoutManager lm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Stacking from the end anchors a short list to the bottom of the view.
        lm.setStackFromEnd(true);
        recyclerView.setLayoutManager(lm);

        adapter = new SystemNoticeAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any scroll, in either direction, resets the adapter's swipe state.
                refreshVisibleItems();

            }
        });

        adapter.setOnClickItemListener(this::onItemClick);

        emptyImage = rootView.findViewById(IdRes.emptyImage);

    }

    /**
     * Action 1 opens the notice's URL and action 2 asks the activity to delete it; other actions
     * are ignored, and so are clicks made before an activity is set.
     */
    private void onItemClick(int position, int action, SystemNotificationResp child){
        switch (action){
            case 1:
                if(null != activity){
                    activity.openDetailPage(child.getUrl());
                }
                break;

            case 2:
                if(null != activity){
                    activity.deleteNotice(child);
                }
                break;
        }
    }

    private void scrollToLatestIfReady(){
        if(null == recyclerView || null == adapter){
            return;
        }

        scrollToLatest();
    }

    private void scrollToLatest(){
        // Targets the position equal to the item count, the end of the list.
        smoothScrollTo(adapter.getItemCount());
    }

    private void smoothScrollTo(int position){
        recyclerView.smoothScrollToPosition(position);
    }

    public boolean isLoadMore(){
        return loadMore;
    }

    /**
     * Treats view type -1 at position 0 as the adapter's placeholder row.
     */
    public boolean isPlaceholder(){
        return adapter.getItemViewType(0) == -1;
    }

    public int getCurrentPage(){
        return currentPage;
    }

    /**
     * A refresh replaces the data, schedules a scroll to the end and hides the empty image; a
     * non-refresh page is prepended to the existing notices without scrolling.
     */
    public void onDataLoaded(boolean refresh, List<SystemNotificationResp> data){

        if(refresh){
            // 刷新
            adapter.refresh(data);
            // Posted with a 100 ms delay rather than run directly, so the scroll happens after the
            // refreshed items are handed to the list.
            recyclerView.postDelayed(this::scrollToLatestIfReady, 100);

            hideEmpty();

        }else{
            // 加载更多
            adapter.prependNotices(data);
        }

    }

    public void updateSiteConfig(TextSiteConfigResp config){
        if(null != adapter){
            adapter.setTextConfig(config);
        }
    }

    public void refreshVisibleItems(){
        if(null != adapter){
            adapter.resetSwipeState();
        }
    }

    /**
     * Returns paging to page 1 with the load-more flag cleared.
     */
    public void resetPaging(){
        currentPage = 1;
        loadMore = false;
    }

    public void setCurrentPage(int page){
        this.currentPage = page;
    }

    public void setLoadMore(boolean loading){
        loadMore = loading;
    }

    public void setPossessActivity(SystemNotificationActivity activity){
        this.activity = activity;
    }
}
