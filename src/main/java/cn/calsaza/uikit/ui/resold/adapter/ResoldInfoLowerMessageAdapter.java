/*
 * Shows the few replies under a comment in the shared CommentHolder row, with the like, reply and
 * reply-count views hidden. Each row goes through CommentHolder.bind with the replied user's name,
 * so the content reads as an answer to that user. The whole row is the only tap target.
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
 * <p>Description 留言下方的几条回复；点击一行回传该回复<p>
 */
public class ResoldInfoLowerMessageAdapter extends RecyclerView.Adapter<ResoldInfoMessageAdapter.CommentHolder> {

    private final Context context;
    private final List<ResoldCommentResp> comments = new ArrayList<>();
    private IndexedDataListener<ResoldCommentResp> clickListener;

    public ResoldInfoLowerMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty, and every row is redrawn.
     */
    public void refresh(List<ResoldCommentResp> newComments) {
        comments.clear();
        if (newComments != null) {
            comments.addAll(newComments);
        }
        notifyDataSetChanged();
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
        ResoldCommentResp comment = comments.get(position);
        holder.bind(context, comment, comment.getRepliedUserName());
        // The views are hidden on every bind, because bind never changes their visibility.
        holder.likeText.setVisibility(View.GONE);
        holder.replyText.setVisibility(View.GONE);
        holder.lowerText.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView)) {
                return;
            }
            if (clickListener != null) {
                // Unlike the other comment adapters, this one passes 0 as the first argument and
                // the row position, read at tap time, as the second. Fast repeat taps are dropped
                // before this point.
                clickListener.onItem(0, holder.getAdapterPosition(), comment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
