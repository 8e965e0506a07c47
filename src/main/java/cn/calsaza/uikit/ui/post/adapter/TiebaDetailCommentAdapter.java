package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListLoadMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailCommentBinding;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailLowerCommentView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;

import app.listener.IndexedDataListener;

import res.LayoutIds;

import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a post, each with a preview of its nested replies. Besides comment rows (type
 * 0) it shows loading (-2), no-data (-1), load-more (-6) and no-more (-4) rows.
 *
 * <p>Click codes passed to the listener: 1 like a comment, 2 take the like back, 3 reply to a
 * comment, 4 show all replies of a comment, 5 load the next page, 6 reply to a nested reply.</p>
 */
public class TiebaDetailCommentAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private final String emptyText;
    private IndexedDataListener<Object> clickListener;
    private BaseActivity activity;
    private String authorId;
    private boolean descending;
    /**
     * Set when a load-more row asked for the next page, cleared by addLoadMore, so one row asks
     * only once.
     */
    private boolean nextPageRequested;

    public TiebaDetailCommentAdapter(Context context) {
        this.context = context;
        this.emptyText = context.getString(StringRes.EMPTY);
    }

    @Override
    public int getItemCount() {
        // An empty list shows one placeholder row: loading while more may come, no data otherwise.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        Object item = items.get(position);
        if (item instanceof NoMore) {
            return -4;
        }
        if (item instanceof ListLoadMore) {
            return -6;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2:
            case -6:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.LOADING, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutIds.NO_DATA, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                return new CommentHolder(RecyclerItemTiebaDetailCommentBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == -1 || viewType == -2 || viewType == -4) {
            bindViewByType(context, holder, position, viewType, emptyText);
            return;
        }
        if (viewType == -6) {
            // Reaching the load-more row asks for the next page.
            if (!nextPageRequested && clickListener != null) {
                nextPageRequested = true;
                clickListener.onItem(position, 5, items.get(position));
            }
            return;
        }
        ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
        if (comment == null) {
            return;
        }
        CommentHolder commentHolder = (CommentHolder) holder;
        TiebaDetailReplyView replyView = commentHolder.binding.replyView;
        if (activity != null) {
            replyView.setPossessActivity(activity);
        }
        if (position == 0) {
            replyView.hideDivider();
        }
        replyView.bindComment(comment);
        replyView.setOnClickTiebaDetailReplyListener(new TiebaDetailReplyView.ReplyListener() {
            @Override
            public void onLinkClick(String url) {
                if (activity != null) {
                    activity.openDetailPage(url);
                }
            }

            @Override
            public void onReplyBoxClick() {
                dispatch(commentHolder, 3, comment);
            }

            @Override
            public void onMoreClick() {
                dispatch(commentHolder, 3, comment);
            }

            @Override
            public void onDislike(View target, ResoldCommentResp data) {
                dispatch(commentHolder, 1, data);
            }

            @Override
            public void onLike(View target, ResoldCommentResp data) {
                dispatch(commentHolder, 2, data);
            }
        });
        ResoldCommentResp.LowerComment lower = comment.getLowerComment();
        commentHolder.binding.lowerCommentView.showComments(comment.getUser(), lower == null ? null : lower.getLowerCommentList());
        commentHolder.binding.lowerCommentView.setOnClickLowerCommentListener(new TiebaDetailLowerCommentView.OnLowerCommentListener() {
            @Override
            public void onCommentClick(ResoldCommentResp reply) {
                dispatch(commentHolder, 6, reply);
            }

            @Override
            public void onMoreClick() {
                dispatch(commentHolder, 4, comment);
            }
        });
    }

    private void dispatch(RecyclerView.ViewHolder holder, int code, Object item) {
        // The position is read at click time, so rows moved by addComment report their new index.
        int position = holder.getAdapterPosition();
        if (clickListener != null && position >= 0) {
            clickListener.onItem(position, code, item);
        }
    }

    /**
     * Page 1 (refresh true) replaces the comments; later pages append. Null or empty adds none.
     */
    public void showList(boolean refresh, List<ResoldCommentResp> comments) {
        hasMore = false;
        if (refresh && !items.isEmpty()) {
            items.clear();
            noMoreIndex = -1;
            loadMoreIndex = -1;
        }
        if (comments != null) {
            for (ResoldCommentResp comment : comments) {
                if (comment != null) {
                    items.add(comment);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A new comment goes to the top of the list.
     */
    public void addComment(ResoldCommentResp comment) {
        if (comment == null) {
            return;
        }
        boolean wasEmpty = items.isEmpty();
        items.add(0, comment);
        if (noMoreIndex >= 0) {
            noMoreIndex++;
        }
        if (loadMoreIndex >= 0) {
            loadMoreIndex++;
        }
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(0);
            // The former first row shows its divider again.
            notifyItemChanged(1);
        }
    }

    /**
     * A new reply goes to the top of the nested replies of the comment at position.
     */
    public void addReply(int position, ResoldCommentResp reply) {
        ResoldCommentResp comment = commentAt(position);
        if (comment == null || reply == null) {
            return;
        }
        ResoldCommentResp.LowerComment lower = comment.getLowerComment();
        List<ResoldCommentResp> replies = new ArrayList<>();
        replies.add(reply);
        if (lower != null && lower.getLowerCommentList() != null) {
            replies.addAll(lower.getLowerCommentList());
        }
        comment.setLowerComment(new ResoldCommentResp.LowerComment(String.valueOf(replies.size()), replies));
        notifyItemChanged(position);
    }

    /**
     * Keeps the unsent text of a reply to the comment at position.
     */
    public void updateCommentText(int position, String text) {
        ResoldCommentResp comment = commentAt(position);
        if (comment != null) {
            comment.setUnCommitContent(text);
        }
    }

    /**
     * Keeps the unsent text of a reply to a nested reply.
     */
    public void updateReplyText(int position, ResoldCommentResp reply, String text) {
        if (reply != null) {
            reply.setUnCommitContent(text);
        }
    }

    /**
     * Marks the comment at position as liked or not and moves its like count by one.
     */
    public void setPraised(int position, boolean praised) {
        ResoldCommentResp comment = commentAt(position);
        if (comment == null) {
            return;
        }
        comment.setUp(praised);
        comment.setUpCount(Math.max(0, comment.getUpCount() + (praised ? 1 : -1)));
        notifyItemChanged(position);
    }

    @Override
    public void addLoadMore() {
        nextPageRequested = false;
        super.addLoadMore();
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.clickListener = listener;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /**
     * Whether the list holds only the author's comments.
     */
    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    private ResoldCommentResp commentAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        Object item = items.get(position);
        return item instanceof ResoldCommentResp ? (ResoldCommentResp) item : null;
    }

    static class CommentHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemTiebaDetailCommentBinding binding;

        CommentHolder(@NonNull RecyclerItemTiebaDetailCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
