/*
 * Shows every reply to one comment in the shared CommentHolder row, hiding only the reply-count
 * view. refresh replaces the list, appendList adds a page at the end, and updateLikeStatus applies
 * a confirmed like change. Each reply is bound with its replied user's name. Taps on like, reply,
 * content, avatar and name go through notifyAction, which reads the row position at tap time.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * <p>Description 二手留言的全部回复<p>
 * Click actions: 1 like, 2 cancel the like, 3 reply, 4 open the user.
 */
public class ResoldInfoReplyAdapter extends RecyclerView.Adapter<ResoldInfoMessageAdapter.CommentHolder> {

    private final Context context;
    private final List<ResoldCommentResp> replies = new ArrayList<>();
    private IndexedDataListener<ResoldCommentResp> clickListener;

    public ResoldInfoReplyAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<ResoldCommentResp> newReplies) {
        replies.clear();
        if (newReplies != null) {
            replies.addAll(newReplies);
        }
        notifyDataSetChanged();
    }

    public void appendList(List<ResoldCommentResp> newReplies) {
        if (newReplies == null || newReplies.isEmpty()) {
            return;
        }
        replies.addAll(newReplies);
        // Example: with 20 rows and 10 new ones, the inserted range starts at 20 with a count of
        // 10.
        notifyItemRangeInserted(replies.size() - newReplies.size(), newReplies.size());
    }

    /**
     * Applies a confirmed like (true) or a confirmed cancel (false), moving the count by one.
     */
    public void updateLikeStatus(int position, boolean liked) {
        if (position < 0 || position >= replies.size()) {
            return;
        }
        ResoldCommentResp reply = replies.get(position);
        reply.setUp(liked);
        // Clamped at zero, so cancelling a row that shows 0 leaves 0. A like on 2 gives 3.
        reply.setUpCount(Math.max(0, reply.getUpCount() + (liked ? 1 : -1)));
        notifyItemChanged(position);
    }

    public void setOnClickItemListener(IndexedDataListener<ResoldCommentResp> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ResoldInfoMessageAdapter.CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_resold_comment, parent, false);
        return new ResoldInfoMessageAdapter.CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResoldInfoMessageAdapter.CommentHolder holder, int position) {
        ResoldCommentResp reply = replies.get(position);
        holder.bind(context, reply, reply.getRepliedUserName());
        holder.lowerText.setVisibility(View.GONE);

        // These codes run opposite to ResoldInfoMessageAdapter, where 1 cancels and 2 likes. isUp
        // is read at tap time, so the code follows the latest updateLikeStatus.
        holder.likeText.setOnClickListener(v -> notifyAction(holder, reply.isUp() ? 2 : 1, reply));
        holder.replyText.setOnClickListener(v -> notifyAction(holder, 3, reply));
        holder.contentText.setOnClickListener(v -> notifyAction(holder, 3, reply));
        holder.avatarImage.setOnClickListener(v -> notifyAction(holder, 4, reply));
        holder.nameText.setOnClickListener(v -> notifyAction(holder, 4, reply));
    }

    private void notifyAction(ResoldInfoMessageAdapter.CommentHolder holder, int action, ResoldCommentResp reply) {
        // The fast-click check is given the row's itemView for every button in the row.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(holder.getAdapterPosition(), action, reply);
        }
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
}
