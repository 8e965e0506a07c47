/*
 * Feeds a RecyclerView with up to three reply rows for one dynamic, followed by a fourth "all
 * comments" row once at least three replies are held. Replies enter through refresh, which clears
 * the list and hands the new batch to addReplies. For each position, getItemCount and
 * onBindViewHolder decide whether the holder shows a colored "username: content" line or the
 * formatted total count. Taps go to one IndexedDataListener: a reply row sends type 0 with the
 * reply, and the count row sends type 1 with null.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleLastReplyResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import app.listener.IndexedDataListener;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

public class CircleDynamicCommentAdapter extends RecyclerView.Adapter<CircleDynamicCommentAdapter.CommentHolder> {

    private final Context context;
    /**
     * Only the first three entries are ever bound; any beyond that just keep the count row
     * present.
     */
    private final List<CircleLastReplyResp> replies = new ArrayList<>();

    /**
     * Format string for the count row, filled with commentCount; it comes from the site config, or
     * from the bundled string when no config is given.
     */
    private String commentCountText;
    private int commentCount;
    private IndexedDataListener<CircleLastReplyResp> itemClickListener;

    CircleDynamicCommentAdapter(Context context, int commentCount) {
        this.context = context;
        this.commentCount = commentCount;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Reports type 0 with the tapped reply; the fast-click check is keyed on the holder's content
     * view.
     */
    private void onReplyClick(CommentHolder holder, int position, CircleLastReplyResp item, View v) {
        // 频繁点击时不重复响应
        if (CommonUtil.isFastClick(holder.contentView)) return;
        if (itemClickListener != null) itemClickListener.onItem(position, 0, item);
    }

    /**
     * A first batch into an empty list triggers a full refresh. Later batches are announced as an
     * insert at the old end, e.g. 2 held plus 3 new gives start 5 - 3 = 2, count 3.
     */
    private void addReplies(List<CircleLastReplyResp> responses) {
        if (responses == null || responses.isEmpty()) return;
        if (replies.isEmpty()) {
            replies.addAll(responses);
            notifyDataSetChanged();
        } else {
            replies.addAll(responses);
            notifyItemRangeInserted(replies.size() - responses.size(), responses.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        // 最多显示 3 条回复
        if (position >= 3) {
            holder.showMoreCount(commentCountText, commentCount);
            holder.moreView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItem(position, 1, null);
            });
            return;
        }
        CircleLastReplyResp item = replies.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (item == null) return;
        holder.showReply();
        String content = item.getUsername() + ": " + item.getContent();
        SpannableString span = new SpannableString(content);
        // Colors just the username prefix, e.g. "user1: hi" colors characters 0 to 5; a null or
        // empty username gives a zero-length span, so nothing is colored.
        span.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                0, TextUtils.isEmpty(item.getUsername()) ? 0 : item.getUsername().length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        holder.contentView.setText(span);
        holder.contentView.setOnClickListener(v -> onReplyClick(holder, position, item, v));
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layoutDynamicComment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public int getItemCount() {
        // Two replies give 2 rows; three or more give 4, the fourth being the count row.
        return replies.size() < 3 ? replies.size() : 4;
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        // After a config change, a full rebind makes the count row pick up the new text.
        commentCountText = config == null ? context.getString(StringRes.stringAllCommentsCount) : config.getTextAllCommentsCount();
        notifyDataSetChanged();
    }

    void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        // Only row 3 shows the count, and it exists only when three or more replies are held, so
        // just that row is rebound.
        if (replies.size() >= 3) notifyItemChanged(3);
    }

    void setItemClickListener(IndexedDataListener<CircleLastReplyResp> listener) {
        this.itemClickListener = listener;
    }

    public void refresh(List<CircleLastReplyResp> data) {
        // The clear is announced first, so addReplies sees an empty list and takes its
        // full-refresh path; null or empty data leaves the adapter empty.
        if (!replies.isEmpty()) {
            replies.clear();
            notifyDataSetChanged();
        }
        addReplies(data);
    }

    /**
     * One layout holds both the reply text and the count text. Each bind calls showReply or
     * showMoreCount to pick the visible one, because holders are recycled between the two kinds of
     * row.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        private final TextView contentView, moreView;

        CommentHolder(@NonNull View view) {
            super(view);
            contentView = view.findViewById(ResIdsLarge.idReplyContent);
            moreView = view.findViewById(ResIdsLarge.idMoreComments);
        }

        void showReply() {
            contentView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
        }

        void showMoreCount(String textAllCommentAmount, int commentCount) {
            moreView.setText(String.format(textAllCommentAmount, commentCount));
            moreView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }
}
