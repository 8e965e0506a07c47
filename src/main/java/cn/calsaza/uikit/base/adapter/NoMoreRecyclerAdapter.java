/*
 * Base adapter for paged lists. One items list mixes data with marker objects (ListLoadMore,
 * NoMore, ListViewMore), and the position of each marker is kept in an index field, where -1 means
 * none. Subclasses supply the view types. bindViewByType fills the built-in rows for types -1, -2
 * and -4, and can make them full-width in a staggered grid. onAttachedToRecyclerView gives types
 * -1, -2, -4 and -6 a whole row in a GridLayoutManager. page and loadingMore hold the paging state
 * for callers.
 */
package cn.calsaza.uikit.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.ListLoadMore;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.res2.StringRes;

import ads.AdLoader;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * 上拉加载可使用的adapter 并在底部自动显示“暂无更多”
 */

public abstract class NoMoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 当前页码
     */
    public int page;

    public int getPage() {
        return page;
    }

    /**
     * 正在加载
     */
    public boolean loadingMore;

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * The item at position must be a View, and an out-of-range position throws from items.get. The
     * view is recorded in the map even when AdLoader rejects it, but it is given to the holder,
     * which must then be an ExpressAdHolder, only when it is valid.
     */
    public  void recordExpressAdPosition(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull Hashtable<View, Integer> adViewPositionMap){
        final Object itemObject = items.get(position);
        if(null==itemObject){
            return;
        }

        View adItemView = (View) itemObject;
        // Records the holder's current adapter position, which can differ from the position
        // argument.
        adViewPositionMap.put(adItemView, holder.getAdapterPosition());

        if(!AdLoader.isAdValid(adItemView)){
            return;
        }
        ((ExpressAdHolder)holder).setAdView(adItemView);
    }


    /**
     * Shared by subclasses and the marker methods; every index field points into this list.
     */
    public final List<Object> items;

    public NoMoreRecyclerAdapter() {
        items = new ArrayList<>();
        page = 1;
        loadingMore = false;
    }

    public int noMoreIndex = -1;
    public int listViewMoreIndex = -1;
    public int loadMoreIndex = -1;
    /**
     * Set back to true only by clearItems here.
     */
    public boolean hasMore = true;
    /**
     * 占位View是否占满整行
     */
    private boolean fullSpan = false;

    /**
     * 在基类中进行详细处理界面的显示
     * -1 无数据
     * -2 loading
     * -4 暂无更多
     *
     * @param viewHolder        控件
     * @param position          位置
     * @param itemViewType      数据类型
     * @param defaultNoMoreText 无数据时显示的文字
     */
    public void bindViewByType(Context context, @NonNull RecyclerView.ViewHolder viewHolder, int position, int itemViewType, String defaultNoMoreText) {
        switch (itemViewType) {
            case -1:
                ((NoDataHolder) viewHolder).messageView.setText(defaultNoMoreText);
                break;
            case -2:
                final LoadingHolder loadingHolder = (LoadingHolder) viewHolder;
                // The row is given a height of 260 dp, converted to pixels.
                loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dp2px(context, 260.0F);
                loadingHolder.loadingView.refreshText(LanguagePrefs.getSiteConfig(context));
                break;
            case -4:
                // The item at this position must be a NoMore; otherwise the cast throws.
                final NoMore noMore = (NoMore) items.get(position);
                final NoMoreHolder noMoreHolder = (NoMoreHolder) viewHolder;
                TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
                // The fallback text is the string resource when there is no site config, and the
                // config's text otherwise. A non-empty text on the NoMore item replaces both; for
                // example, a NoMore with empty text shows the config's text.
                String text = siteConfig == null ? context.getString(StringRes.load_nothing) : siteConfig.getTextLoadNothing();
                String noMoreText;
                if (null == noMore) {
                    noMoreText = "";
                } else {
                    noMoreText = noMore.getText();
                }
                if (!TextUtils.isEmpty(noMoreText)) {
                    text = noMoreText;
                }
                noMoreHolder.bindText(text);
                break;
            default:
                break;
        }

        // Applies to every holder passed in, including types that match no case above.
        if (fullSpan) {
            //使布局充满宽度
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams newLayoutParams;
            if (null != layoutParams) {
                // A new StaggeredGridLayoutManager parameter object is needed because setFullSpan
                // exists only there; only the width and height are carried over.
                newLayoutParams = new StaggeredGridLayoutManager.LayoutParams(layoutParams.width, layoutParams.height);
            } else {
                newLayoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            newLayoutParams.setFullSpan(true);
            viewHolder.itemView.setLayoutParams(newLayoutParams);
        }
    }

    /**
     * 移除加载更多View
     */
    public void removeLoadMoreItem() {

        // Only indexes from 0 to size-1 are removed. A stale index past the end returns early and
        // keeps its value.
        if (loadMoreIndex >= 0) {
            if (loadMoreIndex >= items.size()) {
                return;
            }
            // Removes by int index, not by object.
            items.remove(loadMoreIndex);
            notifyItemRemoved(loadMoreIndex);
            // Refreshes the row that is now last.
            notifyItemRangeChanged(items.size() - 1, 1);
            loadMoreIndex = -1;
        }
    }

    /**
     * 重置加载状态
     */
    public void reset() {
        // Leaves items and hasMore as they are, so marker objects stay in the list while their
        // indexes are forgotten; clearItems empties the list.
        this.page = 1;
        noMoreIndex = -1;
        listViewMoreIndex = -1;
        loadMoreIndex = -1;
        loadingMore = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setFullSpan(boolean fullSpan) {
        this.fullSpan = fullSpan;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only when the adapter is attached, so the GridLayoutManager must
        // already be set on the RecyclerView at that moment.
        if (null != recyclerView.getLayoutManager() && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Marker types fill the row; for example, with a span count of 3 a loading row
                    // takes 3 spans and a data row takes 1.
                    if (-1 == type
                            || -2 == type
                            || -4 == type
                            || -6 == type) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }

    }

    /**
     * 添加加载更多item
     */
    public void addLoadMore() {
        // Removes any recorded load-more first, so at most one tracked load-more row exists; with
        // 10 data items, the new one lands at index 10.
        removeLoadMoreItem();
        ListLoadMore loadMore = new ListLoadMore();
        items.add(loadMore);
        notifyItemRangeInserted(items.size() - 1, 1);
        loadMoreIndex = items.size() - 1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearItems() {
        // Does not reset page or the marker indexes; reset does that.
        hasMore = true;
        if (!items.isEmpty()) {
            items.clear();
        }
        // Sends a full refresh even when the list was already empty.
        notifyDataSetChanged();
    }

    /**
     * 在底部添加暂无更多
     */
    public void addNoMore() {

        // Only an index above 0 counts as a recorded marker. If the recorded index is past the end
        // of the list, the method returns without adding a new NoMore.
        if (noMoreIndex > 0) {
            if (noMoreIndex >= items.size()) {
                return;
            }
            items.remove(noMoreIndex);
            notifyItemRemoved(noMoreIndex);
            notifyItemRangeChanged(items.size() - 1, 1);
            noMoreIndex = -1;
        }
        // The new NoMore always goes at the end, and noMoreIndex records where it landed.
        NoMore noMore = new NoMore();
        items.add(noMore);
        notifyItemRangeInserted(items.size() - 1, 1);
        noMoreIndex = items.size() - 1;
    }

    public void addListViewMore() {
        // Same rules as addNoMore: only an index above 0 counts, and an index past the end returns
        // without adding anything.
        if (listViewMoreIndex > 0) {
            if (listViewMoreIndex >= items.size()) {
                return;
            }
            items.remove(listViewMoreIndex);
            notifyItemRemoved(listViewMoreIndex);
            notifyItemRangeChanged(items.size() - 1, 0);
            listViewMoreIndex = -1;
        }
        ListViewMore listViewMore = new ListViewMore();
        items.add(listViewMore);
        notifyItemRangeInserted(items.size() - 1, 1);
        // Records where the new ListViewMore landed, so the next call can remove it.
        listViewMoreIndex = items.size() - 1;
    }


}
