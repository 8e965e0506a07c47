/*
 * Shows the full list of replies under a comment. An empty list shows one loading or no-data row,
 * depending on the inherited hasMore flag. A NoMore marker in the inherited items list becomes an
 * end row of type -4, and each comment becomes a TiebaDetailReplyView row. Row callbacks go to one
 * listener: code 3 for the reply box, 1 for dislike and 2 for like. setItemUp changes the like
 * state in the model and pushes a Bundle payload, so the payload form of onBindViewHolder updates
 * only the like display instead of rebinding the whole row.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.LayoutIds;
import app.res2.StringRes;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailReplyBinding;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;

import java.util.List;

public class TiebaDetailReplyAdapter extends NoMoreRecyclerAdapter {

    private Context context;

    /**
     * Message shown by the no-data row, read once from a string resource.
     */
    private String emptyText;

    private IndexedDataListener<ResoldCommentResp> clickListener;

    private ResoldCommentResp targetComment;

    public TiebaDetailReplyAdapter(Context context) {
        this.context = context;
        this.emptyText = context.getString(StringRes.EMPTY);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for loading or no-data; otherwise there is one row
        // per item, the NoMore marker included.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            //-2 加载中, -1 无数据
            return hasMore ? -2 : -1;
        } else {
            //-4 没有更多
            return items.get(position) instanceof NoMore ? -4 : position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        if (-2 == itemViewType || -4 == itemViewType) {
            // Loading and no-more rows are bound by the inherited bindViewByType.
            bindViewByType(this.context, holder, position, itemViewType, emptyText);
        } else if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            // The no-data row gets emptyText set directly on its message view.
            noDataHolder.messageView.setText(emptyText);
        } else {
            ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
            if (null == comment) return;
            ReplyHolder replyHolder = (ReplyHolder) holder;
            if (position == 0) {
                // Only the first row hides its divider.
                replyHolder.binding.replyView.hideDivider();
            }
            replyHolder.binding.replyView.bindComment(comment);
            replyHolder.binding.replyView.setOnClickTiebaDetailReplyListener(new TiebaDetailReplyView.ReplyListener() {
                @Override
                public void onMoreClick() {
                }

                @Override
                public void onReplyBoxClick() {
                    if (null != clickListener) {
                        // getAdapterPosition is read at tap time, so the reported index follows
                        // later inserts such as prependComment.
                        clickListener.onItem(replyHolder.getAdapterPosition(), 3, comment);//点击回复输入框
                    }
                }

                @Override
                public void onDislike(View dislike, ResoldCommentResp data) {
                    if (null != clickListener) {
                        // The dislike and like callbacks pass on the comment supplied by the view,
                        // not the one captured here.
                        clickListener.onItem(replyHolder.getAdapterPosition(), 1, data);//点击无趣
                    }
                }

                @Override
                public void onLike(View like, ResoldCommentResp data) {
                    if (null != clickListener) {
                        clickListener.onItem(replyHolder.getAdapterPosition(), 2, data);//点赞
                    }
                }

                @Override
                public void onLinkClick(String url) {
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -2, -4 and -1 map to special holders; any other view type is a reply row.
        switch (viewType) {
            case -2:
                View loadingView = LayoutInflater.from(this.context).inflate(LayoutIds.LOADING, parent, false);
                return new LoadingHolder(loadingView);
            case -4:
                ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(this.context), parent, false);
                return new NoMoreHolder(binding);
            case -1:
                View noDataView = LayoutInflater.from(this.context).inflate(LayoutIds.NO_DATA, parent, false);
                return new NoDataHolder(noDataView);
        }
        RecyclerItemTiebaDetailReplyBinding replyBinding = RecyclerItemTiebaDetailReplyBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ReplyHolder(replyBinding);
    }

    public void prependComment(ResoldCommentResp commentResp) {
        if (null == commentResp) return;
        // Inserts at the top and announces only that row; a null comment is ignored.
        items.add(0, commentResp);
        notifyItemInserted(0);
    }

    /**
     * refresh replaces the list, while false appends to it.
     */
    public void updateComments(boolean refresh, List<ResoldCommentResp> comments) {
        if (refresh) {
            refresh(comments);
        } else {
            appendComments(comments);
        }
    }

    public void appendComments(List<ResoldCommentResp> comments) {
        // Clearing hasMore makes an empty list show no-data instead of loading.
        hasMore = false;
        if (null == comments || comments.isEmpty()) {
            // A full notify redraws the single loading row as no-data.
            notifyDataSetChanged();
        } else {
            if (this.items.isEmpty()) {
                this.items.addAll(comments);
                notifyDataSetChanged();
            } else {
                this.items.addAll(comments);
                // The inserted range starts at the old size; for example, 10 stored plus 5 new
                // gives start 10 and count 5.
                notifyItemRangeInserted(this.items.size() - comments.size(), comments.size());
            }
            // The inherited addNoMore is called only when noMoreIndex is positive.
            if (noMoreIndex > 0) {
                addNoMore();
            }
        }
    }

    public void refresh(List<ResoldCommentResp> comments) {
        hasMore = false;
        // Clearing first makes appendComments take its first-fill branch.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendComments(comments);
    }

    public void setItemUp(int position, boolean up) {
        // The position must hold a ResoldCommentResp; the NoMore marker would fail this cast.
        ResoldCommentResp commentResp = (ResoldCommentResp) items.get(position);
        commentResp.setUp(up);//更改点赞状态
        int curUpCount = commentResp.getUpCount();
        // The count moves by one in the liked direction; for example, 4 liked becomes 5, and 4
        // unliked becomes 3.
        curUpCount = up ? curUpCount + 1 : curUpCount - 1;
        commentResp.setUpCount(curUpCount);//更改点赞数量
        Bundle bundle = new Bundle();
        bundle.putBoolean("upStatus", up);
        // The Bundle payload sends this change to the payload form of onBindViewHolder instead of
        // a full rebind.
        notifyItemChanged(position, bundle);
    }

    public void setOnClickItemListener(IndexedDataListener<ResoldCommentResp> clickListener) {
        this.clickListener = clickListener;
    }

    public void setDraftContent(int position, String unCommitContent) {
        // A negative position is ignored. The text is stored on the comment model, so it survives
        // rebinding.
        if (position < 0) return;
        ResoldCommentResp commentResp = (ResoldCommentResp) items.get(position);
        if (null == commentResp) return;
        commentResp.setUnCommitContent(unCommitContent);
    }

    public void setTargetComment(ResoldCommentResp targetComment) {
        this.targetComment = targetComment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload a full bind runs. Otherwise only the first payload is read, as a Bundle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            ReplyHolder replyHolder = (ReplyHolder) holder;
            for (String key : bundle.keySet()) {
                if ("upStatus".equals(key)) {
                    final ResoldCommentResp commentResp = (ResoldCommentResp) items.get(position);
                    // The like view is refreshed from the model's current state and count, not
                    // from the Bundle value.
                    replyHolder.binding.replyView.updateUp(commentResp.isUp(), commentResp.getUpCount());
                }
            }
        }
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemTiebaDetailReplyBinding binding;

        ReplyHolder(@NonNull RecyclerItemTiebaDetailReplyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
