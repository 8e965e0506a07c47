/*
 * Shows the top-level comments of a resold post and hosts CommentHolder, the row that the reply
 * and lower-reply adapters also inflate. refresh replaces the list, append adds a page at the end,
 * and updateLike changes a row's like state once the caller has confirmed it. onBindViewHolder
 * fills the row and shows how many lower replies each comment has. Taps on the like, reply,
 * content, count, avatar and name views go through notifyAction, which drops fast repeat taps and
 * passes the position, action code and comment to the listener.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * <p>Description 二手详情的留言列表<p>
 * Click actions: 1 cancel the like, 2 like, 3 reply, 4 show all replies, 5 open the author.
 */
public class ResoldInfoMessageAdapter extends RecyclerView.Adapter<ResoldInfoMessageAdapter.CommentHolder> {

    private final Context context;
    private final List<ResoldCommentResp> comments = new ArrayList<>();
    private IndexedDataListener<ResoldCommentResp> clickListener;

    public ResoldInfoMessageAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<ResoldCommentResp> newComments) {
        comments.clear();
        if (newComments != null) {
            comments.addAll(newComments);
        }
        notifyDataSetChanged();
    }

    public void append(List<ResoldCommentResp> newComments) {
        if (newComments == null || newComments.isEmpty()) {
            return;
        }
        comments.addAll(newComments);
        // The new block starts where the old list ended. With 10 rows and 5 new ones the call is
        // notifyItemRangeInserted(10, 5), so rows already shown are not rebound.
        notifyItemRangeInserted(comments.size() - newComments.size(), newComments.size());
    }

    /**
     * Applies a confirmed like (cancel false) or a confirmed cancel (cancel true) to the row, moving
     * its count by one.
     */
    public void updateLike(int position, boolean cancel) {
        // Positions out of range, including RecyclerView.NO_POSITION, are ignored.
        if (position < 0 || position >= comments.size()) {
            return;
        }
        ResoldCommentResp comment = comments.get(position);
        comment.setUp(!cancel);
        // The count never drops below zero. Cancelling a row at 0 leaves 0, while a like on 4
        // gives 5.
        comment.setUpCount(Math.max(0, comment.getUpCount() + (cancel ? -1 : 1)));
        notifyItemChanged(position);
    }

    public void setOnClickItemListener(IndexedDataListener<ResoldCommentResp> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_resold_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        ResoldCommentResp comment = comments.get(position);
        holder.bind(context, comment, null);

        // A missing lower comment object, a null list or an empty list hides the count. Otherwise
        // the view shows the list size, so 3 replies show 3.
        List<ResoldCommentResp> lowerList = comment.getLowerComment() == null ? null : comment.getLowerComment().getLowerCommentList();
        if (lowerList == null || lowerList.isEmpty()) {
            holder.lowerText.setVisibility(View.GONE);
        } else {
            holder.lowerText.setVisibility(View.VISIBLE);
            holder.lowerText.setText(String.valueOf(lowerList.size()));
        }

        // The like code is chosen when tapped, not when bound. After updateLike flips isUp, the
        // same listener sends the opposite code. Listeners are set again on each bind so a
        // recycled row reports its current comment.
        holder.likeText.setOnClickListener(v -> notifyAction(holder, comment.isUp() ? 1 : 2, comment));
        holder.replyText.setOnClickListener(v -> notifyAction(holder, 3, comment));
        holder.contentText.setOnClickListener(v -> notifyAction(holder, 3, comment));
        holder.lowerText.setOnClickListener(v -> notifyAction(holder, 4, comment));
        holder.avatarImage.setOnClickListener(v -> notifyAction(holder, 5, comment));
        holder.nameText.setOnClickListener(v -> notifyAction(holder, 5, comment));
    }

    private void notifyAction(CommentHolder holder, int action, ResoldCommentResp comment) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // Reading the position at tap time keeps it correct after rows are inserted above.
            clickListener.onItem(holder.getAdapterPosition(), action, comment);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * One comment row, shared by the comment, reply and lower comment lists.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        final ImageView avatarImage;
        final TextView nameText;
        final TextView contentText;
        final TextView timeText;
        final TextView likeText;
        final TextView replyText;
        final TextView lowerText;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_comment_avatar);
            nameText = itemView.findViewById(R.id.tv_comment_name);
            contentText = itemView.findViewById(R.id.tv_comment_content);
            timeText = itemView.findViewById(R.id.tv_comment_time);
            likeText = itemView.findViewById(R.id.tv_comment_like);
            replyText = itemView.findViewById(R.id.tv_comment_reply);
            lowerText = itemView.findViewById(R.id.tv_comment_lower);
        }

        /**
         * repliedName, when not empty, is shown before the content as the user being answered.
         */
        void bind(Context context, ResoldCommentResp comment, String repliedName) {
            ImageLoader.loadImage(context, avatarImage, comment.getUserAvatar());
            nameText.setText(comment.getUsername());
            String content = comment.getContent() == null ? "" : comment.getContent();
            // A null content becomes empty text. With repliedName x and content ok, the row reads
            // @x ok.
            contentText.setText(TextUtils.isEmpty(repliedName) ? content : "@" + repliedName + " " + content);
            timeText.setText(comment.getCommentTime());
            likeText.setText(String.valueOf(comment.getUpCount()));
            // setSelected marks the liked state on the view, so a state-based background or
            // drawable can show it.
            likeText.setSelected(comment.isUp());
        }
    }
}
