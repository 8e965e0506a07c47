/*
 * Binds a list of comment replies, each shown as a NewsDetailReplyView, plus special rows for
 * loading, no data and the end of the list. The items list, the hasMore flag and the end-of-list
 * helpers come from NoMoreRecyclerAdapter. When the list is empty, getItemCount reports one row,
 * and hasMore chooses whether that row shows loading or the no-data message. updateComments sends
 * refreshes and appended pages through refresh and appendComments. Taps in a row go to a single
 * IndexedDataListener as numeric action codes. updateUpStatus changes the model and then sends a
 * Bundle payload, so the partial bind redraws only the like state.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import res.StringIds;
import res.ViewIds;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.widget.NewsDetailReplyView;

import java.util.List;

public class NewsDetailReplyAdapter extends NoMoreRecyclerAdapter {
    private final Context context;
    /**
     * Receives row actions as (position, code, comment): 1 for like down, 2 for like up, 3 for the
     * more button and 4 for a user tap.
     */
    private IndexedDataListener<NewsCommentResp> clickListener;
    /**
     * Message for the no-data row; it is also passed to bindViewByType for the loading and
     * end-of-list rows.
     */
    private String noDataText;


    public NewsDetailReplyAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp global = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(global);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a
        // position to occupy.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 selects the loading row while more data is expected, and -1 selects the no-data
            // row once hasMore is false.
            return hasMore ? -2 : -1;
        }
        // A comment row uses its own position as its view type, so every comment position gets its
        // own type; any row holding a NoMore marker gets -4.
        return items.get(position) instanceof NoMore ? -4 : position;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        //没有数据的时候使用特殊的item
        int viewType = getItemViewType(position);
        if (-2 == viewType || -4 == viewType) {
            // Loading and end-of-list rows are drawn by the base class, and the comment-binding
            // code below is skipped for them.
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        } else if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        //获取对应的数据
        NewsCommentResp model = (NewsCommentResp) items.get(position);
        // A null entry leaves the holder exactly as it was bound before.
        if (model == null) {
            return;
        }

        DetailReplyHolder replyHolder = (DetailReplyHolder) holder;

        // The first comment row has no divider above it.
        if (position == 0) {
            replyHolder.replyView.hideDivider();
        }
        replyHolder.replyView.bindComment(model);
        //允许点击 item
        replyHolder.replyView.setOnClickNewsDetailReplyListener(new NewsDetailReplyView.ReplyActionListener() {
            @Override
            public void onMoreClick() {
                // The listeners capture the position from bind time, so the reported index is the
                // one the row had when it was last bound.
                if (clickListener != null) clickListener.onItem(position, 3, model);
            }

            @Override
            public void onLikeUp(View view, NewsCommentResp item) {
                if (clickListener != null) clickListener.onItem(position, 2, item);
            }

            @Override
            public void onLikeDown(View view, NewsCommentResp item) {
                if (clickListener != null) clickListener.onItem(position, 1, item);
            }

            // Reply taps are ignored and never reach clickListener.
            @Override
            public void onReplyClick() {
            }

            @Override
            public void onUserClick() {
                if (clickListener != null) clickListener.onItem(position, 4, model);
            }

        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases here must match the codes returned by getItemViewType; any non-negative type,
        // meaning a comment position, falls through to the reply layout.
        switch (viewType) {
            case -4://没有更多的UI
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2://等加载中的UI
                View loadingRoot = LayoutInflater.from(context).inflate(LayoutIds.viewLoading, parent, false);
                return new LoadingHolder(loadingRoot);
            case -1:
                View nodataRoot = LayoutInflater.from(context).inflate(LayoutIds.viewNoData, parent, false);
                return new NoDataHolder(nodataRoot);
            default:
                View root = LayoutInflater.from(context).inflate(LayoutIds.itemNewsDetailReply, parent, false);
                return new DetailReplyHolder(root);
        }
    }

    /**
     * 直接在第一个位置插入一条数据
     */
    public void addTopComment(NewsCommentResp topReplyModel) {
        if (topReplyModel == null) {
            return;
        }
        // New comments go on top without touching the rest of the list, so only position 0 is
        // announced, unless the placeholder row was showing and the whole list is refreshed.
        boolean wasEmpty = items.isEmpty();
        items.add(0, topReplyModel);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(0);
        }
    }

    /**
     * Single entry point for paged loading: isRefresh replaces the list and otherwise the page is
     * appended.
     */
    public void updateComments(boolean isRefresh, List<NewsCommentResp> models) {
        if (isRefresh) {
            refresh(models);
            return;
        }
        appendComments(models);
    }


    public void appendComments(List<NewsCommentResp> models) {
        //没有更多
        hasMore = false;
        //没有更多的标识 不做处理
        if (models == null || models.isEmpty()) {
            // An empty or null page still needs a full redraw so an empty list switches from the
            // loading row (-2) to the no-data row (-1), because hasMore has just been cleared.
            notifyDataSetChanged();
            return;
        }

        // When the list was empty, the placeholder row was occupying position 0, so a range insert
        // would miscount; the whole list is redrawn instead.
        if (items.isEmpty()) {
            items.addAll(models);
            notifyDataSetChanged();
        } else {
            items.addAll(models);
            // The new range starts where the old list ended; with 5 existing items and 3 added,
            // the size becomes 8 and rows 5 to 7 are announced.
            notifyItemRangeInserted(items.size() - models.size(), models.size());
        }
        // A NoMore marker is added after the page only when the base class's noMoreIndex is
        // positive.
        if (noMoreIndex > 0) {
            addNoMore();
        }
    }


    public void refresh(List<NewsCommentResp> models) {
        hasMore = false;
        // The clear is announced before the append, so the old rows are gone even if the new page
        // is empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendComments(models);
    }

    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        // With no site config, the no-data message falls back to the string resource.
        this.noDataText = siteConfigResp == null ? context.getString(StringIds.noData) : siteConfigResp.getTextNoData();
        // Redraws everything so a placeholder row already on screen picks up the new text.
        notifyDataSetChanged();
    }


    static class DetailReplyHolder extends RecyclerView.ViewHolder {
        private final NewsDetailReplyView replyView;

        DetailReplyHolder(@NonNull View itemView) {
            super(itemView);
            replyView = itemView.findViewById(ViewIds.newsDetailReplyView);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<NewsCommentResp> model) {
        this.clickListener = model;
    }

    /**
     * The position must hold a NewsCommentResp and be in range, otherwise the cast or get throws.
     */
    public void updateUpStatus(int position, boolean upStatus) {
        NewsCommentResp commentResp = (NewsCommentResp) items.get(position);
        commentResp.setUp(upStatus);
        int upCount = commentResp.getUpCount();
        // The count moves by one in the chosen direction; liking a comment with 7 likes stores 8,
        // and unliking it stores 6.
        upCount = upStatus ? upCount + 1 : upCount - 1;
        commentResp.setUpCount(upCount);
        //局部刷新
        Bundle bundle = new Bundle();
        // The key must match the case in the payload bind below, otherwise the partial update
        // changes nothing.
        bundle.putBoolean("upStatus", upStatus);
        notifyItemChanged(position, bundle);
    }

    public void setDraftContent(int position, String content) {
        // Negative positions are ignored; larger out-of-range positions are not checked.
        if (position < 0) {
            return;
        }
        NewsCommentResp commentResp = (NewsCommentResp) items.get(position);
        if (commentResp == null) {
            return;
        }
        // Text the user typed but did not submit is kept on the comment model itself.
        commentResp.setUnCommitContent(content);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the full bind runs; with a payload only the first Bundle's keys are
        // applied.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            DetailReplyHolder replyHolder = (DetailReplyHolder) holder;
            // 局部刷新
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "upStatus":
                        // Reads the state that updateUpStatus already wrote to the model, so the
                        // like view shows the new flag and count without rebinding the whole row.
                        NewsCommentResp model = (NewsCommentResp) items.get(position);
                        replyHolder.replyView.setLiked(model.isUp(), model.getUpCount());
                        break;
                }
            }
        }
    }
}
