/*
 * Shows the nested replies under one comment as a RecyclerView list, with each row as a single
 * TextView whose user names are tinted by a colour span. The adapter owns its item list: addItems
 * appends and picks a full or ranged change notification, refresh clears the list before
 * appending, and updateConfig resolves the connector text placed between two names in a reply.
 * Binding sets row padding by position, formats the row as either a plain comment or a reply, and
 * forwards taps to the listener with action code 0.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class NewsLowerMessageAdapter extends RecyclerView.Adapter<NewsLowerMessageAdapter.LowerMessageHolder> {

    static class LowerMessageHolder extends RecyclerView.ViewHolder {
        private final TextView contentText;

        LowerMessageHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(ViewIds.lower_message_text);
        }

        /**
         * Builds "username + replyText + repliedUserName: content" and tints both names. The
         * second span starts after the username and the connector, so with a 3-character username
         * and a 4-character connector it covers indices 7 up to 7 plus the replied name's length.
         */
        void bindReply(String replyText, @Nonnull NewsCommentResp commentResp) {
            String username = commentResp.getUsername();
            String replyUsername = commentResp.getRepliedUserName();
            String text = username + replyText + replyUsername + ": " + commentResp.getContent();
            SpannableString s = new SpannableString(text);

            s.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                    0,
                    username.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );

            s.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                    username.length() + replyText.length(),
                    username.length() + replyText.length() + replyUsername.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );

            contentText.setText(s);
        }

        /**
         * Builds "username: content" and tints only the username, from index 0 to its length.
         */
        void bindComment(@Nonnull NewsCommentResp commentResp) {
            String username = commentResp.getUsername();
            String content = commentResp.getContent();
            String text = username + ": " + content;
            SpannableString s = new SpannableString(text);
            s.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF03A9F4")),
                    0,
                    username.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );

            contentText.setText(s);
        }
    }

    private final Context context;
    private final List<NewsCommentResp> items = new ArrayList<>();
    /**
     * Connector text that bindReply inserts between the two names.
     */
    private String replyText;

    private IndexedDataListener<NewsCommentResp> clickListener;

    public NewsLowerMessageAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        updateConfig(config);
    }

    /**
     * Null or empty input is ignored. Filling an empty list notifies a full change. Otherwise the
     * range insert starts at the old size, so 5 rows plus 3 new gives notifyItemRangeInserted(5,
     * 3).
     */
    public void addItems(List<NewsCommentResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @NonNull
    @Override
    public LowerMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.item_news_lower_message, parent, false);
        return new LowerMessageHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LowerMessageHolder holder, int position) {
        final int index = position;

        NewsCommentResp commentResp = items.get(index);
        if (commentResp == null) {
            return;
        }

        // The first row gets 12dp top padding and later rows get 6dp. Bottom padding is 12dp only
        // on the last row of a list with fewer than 3 items. With 2 items, row 1 gets 12dp, while
        // the last row of a 3-item list keeps 6dp.
        if (position == 0) {
            // 第一条
            int paddingBottom;
            if (items.size() < 3 && position == items.size() - 1) {
                paddingBottom = DensityUtil.dp2px(context, 12);
            } else {
                paddingBottom = DensityUtil.dp2px(context, 6);
            }
            holder.contentText.setPaddingRelative(
                    holder.contentText.getPaddingStart(),
                    DensityUtil.dp2px(context, 12),
                    holder.contentText.getPaddingEnd(),
                    paddingBottom
            );
        } else {
            int paddingBottom;
            if (items.size() < 3 && position == items.size() - 1) {
                paddingBottom = DensityUtil.dp2px(context, 12);
            } else {
                paddingBottom = DensityUtil.dp2px(context, 6);
            }
            holder.contentText.setPaddingRelative(
                    holder.contentText.getPaddingStart(),
                    DensityUtil.dp2px(context, 6),
                    holder.contentText.getPaddingEnd(),
                    paddingBottom
            );
        }

        // A row is shown as a plain comment when its sid equals its pid or it names no replied
        // user. Any other row is shown as a reply, using replyText.
        if (commentResp.getSid().equals(commentResp.getPid())
                || commentResp.getRepliedUser() == null) {
            //评论
            holder.bindComment(commentResp);
        } else {
            //回复
            holder.bindReply(replyText, commentResp);
        }

        // index is captured at bind time, so the click reports the position the row had when it
        // was last bound.
        holder.contentText.setOnClickListener(v -> onItemClick(index, commentResp, v));
    }

    /**
     * The second listener argument is always 0 here, and the clicked view is not used.
     */
    private void onItemClick(int index, NewsCommentResp commentResp, View v) {
        if (clickListener != null) {
            // ViewIds.lower_message_text
            clickListener.onItem(index, 0, commentResp);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clearing notifies only when rows existed. The list is then empty, so addItems takes its
     * full-notify path, and null or empty input leaves the list empty.
     */
    public void refresh(List<NewsCommentResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        addItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<NewsCommentResp> listener) {
        clickListener = listener;
    }

    /**
     * Also runs from the constructor, so replyText is set before the first bind. The full notify
     * redraws rows still showing the old connector.
     */
    public void updateConfig(TextSiteConfigResp config) {
        replyText = config == null ? context.getString(StringIds.reply) : config.getTextReply();
        notifyDataSetChanged();
    }
}
