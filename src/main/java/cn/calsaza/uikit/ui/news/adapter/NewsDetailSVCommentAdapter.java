/*
 * Shows top-level comments on a news detail screen, each with an optional preview of its first
 * lower-level reply and a "more replies" link. Every tap is sent to a single IndexedDataListener
 * as a code: 1 for more, 2 to reply to the comment, 3 to reply to the preview reply, 4 to like. A
 * like tap passes a Result that wraps the comment with a Callback2. The listener handles the like
 * and later calls onSuccess or onCancel, which write to the checkbox only if the holder is still
 * bound to the same comment. addLowerComment updates a comment's lower-comment data and rebinds
 * that row. applyTextConfig supplies the format for the "more replies" text.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.result.Callback2;
import app.result.Result;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own list of comments, and every row uses one layout, so there is a single view type.
 */
public class NewsDetailSVCommentAdapter extends RecyclerView.Adapter<NewsDetailSVCommentAdapter.DetailSVCommentHolder> {
    private final List<NewsCommentResp> comments = new ArrayList<>();
    private final Context context;
    /**
     * Typed as Object because it receives either a NewsCommentResp or, for likes, a Result
     * wrapping one.
     */
    private IndexedDataListener<Object> clickListener;
    /**
     * Format for the "more replies" text; it is given the lower-comment count string.
     */
    private String replyCountFormat;

    public NewsDetailSVCommentAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp global = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(global);
    }


    /**
     * Caches every view of a row: the main comment's views, plus the lower-prefixed views for the
     * preview of the first lower-level reply.
     */
    static class DetailSVCommentHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final CheckBox upCheckBox;
        private final MixedContentTextView usernameView;
        private final TextView contentView;
        private final TextView timeView;
        private final ImageView lowerAvatarView;
        private final CheckBox lowerUpCheckBox;
        private final TextView lowerUsernameView;
        private final TextView lowerContentView;
        private final TextView lowerTimeView;
        private final TextView moreCountView;
        private final LinearLayout lowerContainer;
        private final LinearLayout moreContainer;
        private final RelativeLayout replyContainer;
        private final RelativeLayout lowerReplyContainer;
        private final TextView ipCityView;
        private final TextView lowerIpCityView;

        DetailSVCommentHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(ViewIds.commentAvatar);
            upCheckBox = itemView.findViewById(ViewIds.commentUp);
            usernameView = itemView.findViewById(ViewIds.commentUsername);
            contentView = itemView.findViewById(ViewIds.commentContent);
            timeView = itemView.findViewById(ViewIds.commentTime);
            lowerUpCheckBox = itemView.findViewById(ViewIds.lowerUp);
            lowerAvatarView = itemView.findViewById(ViewIds.lowerAvatar);
            lowerUsernameView = itemView.findViewById(ViewIds.lowerUsername);
            lowerContentView = itemView.findViewById(ViewIds.replyContent);
            lowerTimeView = itemView.findViewById(ViewIds.lowerTime);
            moreCountView = itemView.findViewById(ViewIds.moreReplies);
            lowerContainer = itemView.findViewById(ViewIds.lowerCommentLayout);
            moreContainer = itemView.findViewById(ViewIds.moreRepliesLayout);
            replyContainer = itemView.findViewById(ViewIds.commentLayout);
            lowerReplyContainer = itemView.findViewById(ViewIds.lowerReplyLayout);
            ipCityView = itemView.findViewById(ViewIds.commentIpCity);
            lowerIpCityView = itemView.findViewById(ViewIds.lowerIpCity);
        }
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void addTopComment(NewsCommentResp comment) {
        //只需要在第一个位置插入一个数据情况
        comments.add(0, comment);
        // Only one row is announced, so the rows that were already there shift down without a full
        // redraw.
        notifyItemInserted(0);
    }


    public void appendComments(List<NewsCommentResp> models) {
        comments.addAll(models);
        // Redraws the whole list even though only the tail is new.
        notifyDataSetChanged();
    }


    /**
     * The list is replaced in place and the field stays final; a null list would throw on addAll.
     */
    public void refresh(List<NewsCommentResp> models) {
        comments.clear();
        comments.addAll(models);
        notifyDataSetChanged();
    }

    private void onUpClicked(NewsCommentResp model, DetailSVCommentHolder holder, int position, View view) {
        if (clickListener == null) return;
        // The listener decides how the like is processed and reports back through this callback,
        // possibly later.
        Result<NewsCommentResp> commentResult = new Result<>(model, new Callback2<NewsCommentResp>() {
            @Override
            public void onSuccess(NewsCommentResp entity) {
                // By the time the callback runs, the holder may show another comment after
                // recycling, so the checkbox is updated only if it is still bound to this one.
                if (!isBoundTo(holder, model)) return;
                holder.upCheckBox.setChecked(entity.isUp());
                holder.upCheckBox.setText(String.valueOf(entity.getUpCount()));
            }

            @Override
            public void onCancel() {
                if (!isBoundTo(holder, model)) return;
                // The CheckBox toggled itself on tap; on cancel it is set back to the model's
                // stored like state.
                holder.upCheckBox.setChecked(model.isUp());
            }
        });
        // Code 4 is the like action for main comments and for lower replies alike.
        clickListener.onItem(position, 4, commentResult);
    }


    private boolean isBoundTo(DetailSVCommentHolder holder, NewsCommentResp model) {
        int pos = holder.getAdapterPosition();
        // Compares by identity, so a holder counts as bound only if it shows this exact object at
        // its current adapter position; removed holders and stale positions fail.
        return pos != RecyclerView.NO_POSITION && pos < comments.size() && comments.get(pos) == model;
    }

    private void onReplyClicked(int position, NewsCommentResp model, View view) {
        if (clickListener != null) {
            // Code 2 means a reply to the main comment.
            clickListener.onItem(position, 2, model);
        }
    }

    private void onLowerUpClicked(NewsCommentResp parent, NewsCommentResp model, DetailSVCommentHolder holder, int position, View view) {
        if (clickListener == null) return;
        Result<NewsCommentResp> commentResult = new Result<>(model, new Callback2<NewsCommentResp>() {
            @Override
            public void onSuccess(NewsCommentResp entity) {
                // The check uses the parent comment, because the adapter list stores parents and
                // never lower replies.
                if (!isBoundTo(holder, parent)) return;
                holder.lowerUpCheckBox.setChecked(entity.isUp());
                holder.lowerUpCheckBox.setText(String.valueOf(entity.getUpCount()));
            }

            @Override
            public void onCancel() {
                if (!isBoundTo(holder, parent)) return;
                holder.lowerUpCheckBox.setChecked(model.isUp());
            }
        });
        // Reports the position captured at bind time, not the holder's current adapter position.
        clickListener.onItem(position, 4, commentResult);
    }

    private void onLowerReplyClicked(int position, NewsCommentResp model, View view) {
        if (clickListener != null) {
            clickListener.onItem(position, 3, model);
        }
    }

    private void onMoreClicked(DetailSVCommentHolder holder, int position, NewsCommentResp model, View view) {
        // Returns early whenever CommonUtil.isFastClick reports true for the more-count view.
        if (CommonUtil.isFastClick(holder.moreCountView)) return;
        if (clickListener != null) {
            // Code 1 opens the full reply list; it carries the parent comment, not the preview
            // reply.
            clickListener.onItem(position, 1, model);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DetailSVCommentHolder holder, int position) {
        // A null entry returns before any view or listener is set on the holder.
        NewsCommentResp commentResp = comments.get(position);
        if (commentResp == null) {
            return;
        }
        //列表评论布局
        ImageLoader.loadImage(context, commentResp.getUserAvatar(), 32f, 32f,
                22, DrawableIds2.defaultAvatar, holder.avatarView);
        holder.usernameView.setText(commentResp.getUsername());
        holder.contentView.setText(commentResp.getContent());
        holder.timeView.setText(commentResp.getCommentTime());
        String ipCity = commentResp.getIpCity();
        holder.ipCityView.setText(ipCity);
        // The location label is hidden when the text is null or empty, so it takes no space.
        holder.ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);
        holder.upCheckBox.setText(String.valueOf(commentResp.getUpCount()));
        holder.upCheckBox.setChecked(commentResp.isUp());
        //设置对应的监听
        holder.upCheckBox.setOnClickListener(view -> onUpClicked(commentResp, holder, holder.getAdapterPosition(), view));
        // Listeners read getAdapterPosition when they run, so they report where the row currently
        // is.
        holder.replyContainer.setOnClickListener(view -> onReplyClicked(holder.getAdapterPosition(), commentResp, view));

        //下级评论
        NewsCommentResp.LowerComment lowerComment = commentResp.getLowerComment();
        // Without lower-comment data the preview block is hidden and nothing below is bound.
        if (lowerComment == null) {
            holder.lowerContainer.setVisibility(View.GONE);
            return;
        }
        // The count decides whether the preview appears at all, and later whether the "more" link
        // does.
        int count = commentResp.getLowerCommentCountValue();
        if (count <= 0) {
            holder.lowerContainer.setVisibility(View.GONE);
        } else {
            // This local comments is the parent's reply list and hides the adapter's own comments
            // field inside this block.
            List<NewsCommentResp> comments = commentResp.getLowerCommentReplyList();
            NewsCommentResp lowerComment1 = comments == null || comments.isEmpty() ? null : comments.get(0);
            // A positive count with no reply list still hides the preview.
            if (lowerComment1 == null) {
                holder.lowerContainer.setVisibility(View.GONE);
                return;
            }
            holder.lowerContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, lowerComment1.getUserAvatar(), 20f, 20f,
                    22, DrawableIds2.defaultAvatar, holder.lowerAvatarView);
            holder.lowerUsernameView.setText(lowerComment1.getUsername());
            holder.lowerContentView.setText(lowerComment1.getContent());
            holder.lowerTimeView.setText(lowerComment1.getCommentTime());
            String lowerIpCity = lowerComment1.getIpCity();
            holder.lowerIpCityView.setText(lowerIpCity);
            holder.lowerIpCityView.setVisibility(TextUtils.isEmpty(lowerIpCity) ? View.GONE : View.VISIBLE);
            holder.lowerUpCheckBox.setText(String.valueOf(lowerComment1.getUpCount()));
            holder.lowerUpCheckBox.setChecked(lowerComment1.isUp());
            //设置对应的监听
            holder.lowerUpCheckBox.setOnClickListener(view -> onLowerUpClicked(commentResp, lowerComment1, holder, position, view));
            // Code 3 carries the preview reply, not its parent.
            holder.lowerReplyContainer.setOnClickListener(view -> onLowerReplyClicked(holder.getAdapterPosition(), lowerComment1, view));
            // The link appears only when the count is above one, which means there are replies
            // besides the one previewed; a count of 1 hides it.
            if (count > 1) {
                holder.moreContainer.setVisibility(View.VISIBLE);
                // The format gets the raw count string from lowerComment, not the parsed value
                // that was checked above.
                holder.moreCountView.setText(String.format(replyCountFormat, lowerComment.getCount()));
                holder.moreCountView.setOnClickListener(view -> onMoreClicked(holder, position, commentResp, view));
            } else {
                holder.moreContainer.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public DetailSVCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.itemNewsDetailSvComment, parent, false);
        return new DetailSVCommentHolder(root);
    }


    /**
     * 下级评论
     */
    public void addLowerComment(int position, NewsCommentResp replyBean) {
        // The position must be in range, otherwise get throws.
        NewsCommentResp commentResp = comments.get(position);
        NewsCommentResp.LowerComment lowerComment = commentResp.getLowerComment();
        if (lowerComment == null) {
            // A comment with no lower-comment data gets a fresh holder for it.
            lowerComment = new NewsCommentResp.LowerComment();
        }
        // The count is stored as a string one above its parsed value; a count of 3 becomes "4".
        lowerComment.setCount(String.valueOf(lowerComment.getCountValue() + 1));
        List<NewsCommentResp> commentList = lowerComment.getLowerCommentList();
        // The new reply is added to the end of the existing list, or to a new list if there is
        // none.
        if (commentList == null) commentList = new ArrayList<>();
        commentList.add(replyBean);
        lowerComment.setCommentReplyList(commentList);
        // Attaches the lower-comment object again, since it may have been created above.
        commentResp.setLowerComment(lowerComment);
        // Rebinds only this row so its preview and "more" link reflect the new count.
        notifyItemChanged(position);
    }

    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        // With no site config, the "more replies" format falls back to the string resource.
        this.replyCountFormat = siteConfigResp == null ? context.getString(StringIds.viewComment) : siteConfigResp.getTextViewComment();
        // Redraws every row so any "more" text on screen uses the new format.
        notifyDataSetChanged();
    }


    /**
     * @param model 1表示点击更多回复,2回复主评论,3回复下级评论,4点赞
     */
    public void setOnClickItemListener(IndexedDataListener<Object> model) {
        // Replaces any earlier listener; passing null turns off all tap reporting.
        this.clickListener = model;
    }



}
