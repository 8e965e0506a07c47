/*
 * Shows a flat list of replies to a comment thread, each with avatar, name, time, location, like
 * box and text. A reply that answers another user gets a localized "reply to name" prefix, and
 * part of that prefix is coloured with a fixed colour. Taps go to one IndexedDataListener: a tap
 * on the row sends code 1 with the reply, and a tap on the like box sends code 2 with a Result.
 * That Result's Callback2 updates the like box only if the holder still shows the same reply.
 * applyTextConfig supplies the prefix format and redraws the list.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.result.Callback2;
import app.result.Result;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses one layout, so there is a single view type.
 */
public class NewsDetailSVReplyAdapter extends RecyclerView.Adapter<NewsDetailSVReplyAdapter.DetailSVReplyHolder> {
    private final List<NewsCommentResp> comments = new ArrayList<>();
    private final Context context;

    /**
     * Receives either a reply model (code 1) or a Result wrapping one for likes (code 2).
     */
    private IndexedDataListener<Object> clickListener;
    /**
     * Format for the "reply to" prefix, already ending in a full-width colon; it is given the
     * replied-to user's name.
     */
    private String replyPrefixFormat;

    public NewsDetailSVReplyAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp global = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(global);
    }


    static class DetailSVReplyHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final CheckBox upCheckBox;
        private final TextView usernameView;
        private final TextView contentView;
        private final TextView timeView;
        private final TextView ipCityView;
        private final View rootView;

        DetailSVReplyHolder(View itemView) {
            super(itemView);
            // The root view is kept so a tap anywhere on the row can start a reply.
            rootView = itemView;
            avatarView = itemView.findViewById(ViewIds.replyAvatar);
            upCheckBox = itemView.findViewById(ViewIds.replyUp);
            usernameView = itemView.findViewById(ViewIds.replyUsername);
            contentView = itemView.findViewById(ViewIds.replyContent);
            timeView = itemView.findViewById(ViewIds.replyTime);
            ipCityView = itemView.findViewById(ViewIds.replyIpCity);
        }
    }

    /**
     * Announces only the new first row; a null argument would be inserted as it is and skipped
     * when bound.
     */
    public void addTopComment(NewsCommentResp resp) {
        comments.add(0, resp);
        notifyItemInserted(0);
    }

    /**
     * Redraws the whole list even though only the tail is new.
     */
    public void appendComments(List<NewsCommentResp> models) {
        comments.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    private void onUpClicked(NewsCommentResp model, DetailSVReplyHolder holder, int position, View view) {
        if (clickListener == null)
            return;
        // The listener handles the like and later calls back through this Callback2.
        Result<NewsCommentResp> commentResult = new Result<>(model, new Callback2<NewsCommentResp>() {
            @Override
            public void onSuccess(NewsCommentResp entity) {
                // The holder may have been recycled or detached before the callback runs.
                int current = holder.getAdapterPosition();
                // The identity check makes sure the views still belong to this reply before they
                // are changed.
                if (current == RecyclerView.NO_POSITION || comments.get(current) != model)
                    return;
                holder.upCheckBox.setChecked(entity.isUp());
                holder.upCheckBox.setText(String.valueOf(entity.getUpCount()));
            }

            @Override
            public void onCancel() {
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION || comments.get(current) != model)
                    return;
                // Puts back the checkbox state the CheckBox toggled on tap, using the model's
                // stored flag.
                holder.upCheckBox.setChecked(model.isUp());
            }
        });
        // Code 2 is the like action here; code 1 is a reply.
        clickListener.onItem(position, 2, commentResult);
    }


    private void onReplyClicked(int position, NewsCommentResp model, View view) {
        if (clickListener != null) {
            // Code 1 means a reply to this reply.
            clickListener.onItem(position, 1, model);
        }
    }

    /**
     * A null entry returns before any view or listener on the holder is set.
     */
    @Override
    public void onBindViewHolder(@NonNull DetailSVReplyHolder holder, int position) {
        NewsCommentResp commentResp = comments.get(position);
        if (commentResp == null) {
            return;
        }
        //列表评论布局
        ImageLoader.loadImage(context, commentResp.getUserAvatar(), 32f, 32f,
                22, DrawableIds2.defaultAvatar, holder.avatarView);
        holder.usernameView.setText(commentResp.getUsername());
        holder.timeView.setText(commentResp.getCommentTime());
        String ipCity = commentResp.getIpCity();
        holder.ipCityView.setText(ipCity);
        holder.ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);
        //重点,回复谁
        if (!commentResp.getSid().equals(commentResp.getPid()) && commentResp.getRepliedUser() != null) {
            // This branch runs only when sid differs from pid and a replied-to user is present;
            // otherwise the plain content is shown.
            String name = commentResp.getRepliedUserName();
            // The prefix is built from the format and name, then the reply text is appended.
            String content = String.format(replyPrefixFormat, name) + commentResp.getContent();
            SpannableString span = new SpannableString(content);
            // Colours the characters from index 2 up to 3 plus the name length; with a 3-character
            // name, characters 2 to 5 are coloured.
            if (span.length() > 2)
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#8D8E91")), 2, 3 + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // A SpannableString keeps the colour span when set on the TextView.
            holder.contentView.setText(span);
        } else {
            // Replies without a distinct target show only their own text.
            holder.contentView.setText(commentResp.getContent());
        }


        // The count text and checked state are rebound each time, so a recycled holder never keeps
        // another reply's like state.
        holder.upCheckBox.setText(String.valueOf(commentResp.getUpCount()));
        holder.upCheckBox.setChecked(commentResp.isUp());
        //设置对应的监听
        holder.upCheckBox.setOnClickListener(view -> onUpClicked(commentResp, holder, holder.getAdapterPosition(), view));
        // getAdapterPosition is read at tap time, so the index matches the row's current place in
        // the list.
        holder.rootView.setOnClickListener(view -> onReplyClicked(holder.getAdapterPosition(), commentResp, view));

    }

    @NonNull
    @Override
    public DetailSVReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row, regardless of viewType.
        View root = LayoutInflater.from(context).inflate(LayoutIds.itemNewsDetailSvReply, parent, false);
        return new DetailSVReplyHolder(root);
    }


    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        // The same full-width colon is added to both the site-config text and the string-resource
        // fallback.
        this.replyPrefixFormat = siteConfigResp == null ? context.getString(StringIds.replySomeone) + "："
                : siteConfigResp.getTextReplySomeone() + "：";
        // Redraws every row so any prefixes on screen use the new format.
        notifyDataSetChanged();
    }


    /**
     * @param model 1表示点击了回复,2表示点击了点赞
     */
    public void setOnClickItemListener(IndexedDataListener<Object> model) {
        // Replaces any earlier listener; with null, taps are not reported and likes get no Result.
        this.clickListener = model;
    }

    public void refresh(List<NewsCommentResp> models) {
        // The list is cleared and refilled in place, then fully redrawn; a null list would throw
        // on addAll.
        comments.clear();
        comments.addAll(models);
        notifyDataSetChanged();
    }
}
