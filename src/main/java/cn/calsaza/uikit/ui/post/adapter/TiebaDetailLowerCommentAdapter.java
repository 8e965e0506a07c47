/*
 * Shows at most three comments as a short nested list. When more than three comments are supplied,
 * a fourth "view all" row shows the full total. An empty list shows a single loading row or
 * no-data row instead, chosen by the inherited hasMore flag. Data enters through refresh or
 * addComments, which keep the first three comments in the inherited items list and the full size
 * in totalCount; getItemCount and getItemViewType work from those two values. Taps are reported
 * through one IndexedDataListener: code 1 with the comment for a comment row, and code 2 with null
 * for the view-all row.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.LayoutIds;
import app.res2.StringRes;
import util.DensityUtil;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailLowerCommentBinding;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailLowerCommentViewAllBinding;

import java.util.List;

public class TiebaDetailLowerCommentAdapter extends NoMoreRecyclerAdapter {

    private Context context;

    /**
     * Text placed between the two usernames in a reply row. It comes from the site config when one
     * exists, otherwise from a string resource.
     */
    private String replyText;

    /**
     * Format pattern for the view-all row. It is filled with totalCount by String.format, so it
     * must accept one integer argument.
     */
    private String allCountText;

    /**
     * Size of the whole list last passed to addComments, not of items. It alone decides whether
     * the view-all row is added.
     */
    private int totalCount = 0;

    /**
     * Receives (position, 1, comment) for comment taps and (position, 2, null) for view-all taps.
     */
    private IndexedDataListener<Object> itemClickListener;

    public TiebaDetailLowerCommentAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        this.replyText = null == siteConfig ? context.getString(StringRes.REPLY) : siteConfig.getTextReply();
        this.allCountText = null == siteConfig ? context.getString(StringRes.ALL_COUNT) : siteConfig.getTextAllCountOfReply();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, for loading or no-data. With more than three
        // comments in total the count is fixed at 4: three comments plus view-all. For example, 5
        // comments leave 3 stored items and a count of 4. Otherwise there is one row per stored
        // comment.
        return items.isEmpty() ? 1 : (totalCount > 3 ? 4 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            //-2 加载中, -1 无数据
            return hasMore ? -2 : -1;
        } else {
            //-10 查看全部
            if (totalCount > 3 && position == 3) {
                return -10;
            }
        }
        // A comment row uses its own position as its view type. Types 0 to 2 therefore fall
        // through to the default branch of onCreateViewHolder and get a CommentHolder.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        if (-1 == itemViewType || -2 == itemViewType) {
            // Loading and no-data rows are bound by the inherited bindViewByType with an empty
            // message.
            bindViewByType(this.context, holder, position, itemViewType, "");
        } else if (-10 == itemViewType) {
            ViewAllHolder viewAllHolder = (ViewAllHolder) holder;
            viewAllHolder.bindCount(totalCount, allCountText);
            // The listener is set again on every bind because holders are reused across positions.
            viewAllHolder.binding.tvViewAll.setOnClickListener(v -> onViewAllClicked(viewAllHolder, position, v));
        } else {
            ResoldCommentResp comment = (ResoldCommentResp) items.get(position);
            // A null comment returns before any text or click listener is bound.
            if (null == comment) return;
            CommentHolder commentHolder = (CommentHolder) holder;
            // The first row gets 14dp top padding, and 14dp bottom padding only if it is also the
            // last row; a single comment gets 14/14.
            if (0 == position) {
                commentHolder.binding.tvComment.setPaddingRelative(commentHolder.binding.tvComment.getPaddingStart(), DensityUtil.dpToPx(context, 14.0F), commentHolder.binding.tvComment.getPaddingEnd(), DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 14.0F : 7.0F));
            } else if (position == getItemCount() - 1) {
                commentHolder.binding.tvComment.setPaddingRelative(commentHolder.binding.tvComment.getPaddingStart(), DensityUtil.dpToPx(context, 7.0F), commentHolder.binding.tvComment.getPaddingEnd(), DensityUtil.dpToPx(context, 14.0F));
            } else {
                // Middle rows get 7dp top and bottom. With a view-all row at position 3, the
                // comment at position 2 is not the last row and lands here. With two comments and
                // no view-all row, position 1 is last and gets 7/14 instead.
                commentHolder.binding.tvComment.setPaddingRelative(commentHolder.binding.tvComment.getPaddingStart(), DensityUtil.dpToPx(context, 7.0F), commentHolder.binding.tvComment.getPaddingEnd(), DensityUtil.dpToPx(context, 7.0F));
            }
            commentHolder.bindComment(comment, replyText);
            // The position and comment captured at bind time are what the tap reports.
            commentHolder.binding.tvComment.setOnClickListener(v -> onReplyClicked(commentHolder, position, comment, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -2, -1 and -10 map to special holders; every other view type becomes a comment row.
        switch (viewType) {
            case -2:
                View loadingView = LayoutInflater.from(this.context).inflate(LayoutIds.LOADING, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                View noDataView = LayoutInflater.from(this.context).inflate(LayoutIds.NO_DATA, parent, false);
                return new NoDataHolder(noDataView);
            case -10:
                ViewTiebaDetailLowerCommentViewAllBinding viewAllBinding = ViewTiebaDetailLowerCommentViewAllBinding.inflate(LayoutInflater.from(this.context), parent, false);
                return new ViewAllHolder(viewAllBinding);
        }
        RecyclerItemTiebaDetailLowerCommentBinding commentBinding = RecyclerItemTiebaDetailLowerCommentBinding.inflate(LayoutInflater.from(this.context), parent, false);
        return new CommentHolder(commentBinding);
    }

    public void refresh(List<ResoldCommentResp> all) {
        // hasMore is cleared first, so a later empty result shows the no-data row rather than
        // loading.
        hasMore = false;
        // Clearing and announcing the old rows first makes addComments take its first-fill branch
        // when new comments follow.
        if (!this.items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addComments(all);
    }

    public void addComments(List<ResoldCommentResp> all) {
        hasMore = false;
        if (null == all || all.isEmpty()) {
            // A null or empty list resets totalCount so the view-all row disappears. The full
            // notify turns a loading row into the no-data row.
            totalCount = 0;
            notifyDataSetChanged();
            return;
        } else {
            totalCount = all.size();
        }
        // At most the first three are kept. For example, 7 comments in gives 3 stored, totalCount
        // 7, and a view-all row filled with 7.
        List<ResoldCommentResp> comments = all.subList(0, Math.min(3, all.size()));
        if (this.items.isEmpty()) {
            items.addAll(comments);
            notifyDataSetChanged();
        } else {
            items.addAll(comments);
            // The inserted range starts at the old size; 3 stored plus 3 new gives start 3 and
            // count 3.
            notifyItemRangeInserted(items.size() - comments.size(), comments.size());
        }
    }

    private void onReplyClicked(CommentHolder holder, int position, ResoldCommentResp replyComment, View v) {
        // The fast-click check on the text view drops rapid repeated taps before the listener is
        // reached.
        if (CommonUtil.isFastClick(holder.binding.tvComment)) return;
        if (null != itemClickListener) {
            itemClickListener.onItem(position, 1, replyComment);
        }
    }

    private void onViewAllClicked(ViewAllHolder holder, int position, View v) {
        if (CommonUtil.isFastClick(holder.binding.tvViewAll)) return;
        if (null != itemClickListener) {
            itemClickListener.onItem(position, 2, null);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.itemClickListener = listener;
    }

    static class CommentHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemTiebaDetailLowerCommentBinding binding;

        CommentHolder(@NonNull RecyclerItemTiebaDetailLowerCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Builds the whole row text as a SpannableString, with usernames in blue and bold, and
         * sets it on the text view.
         */
        void bindComment(@NonNull ResoldCommentResp comment, String replyStr) {

            //评论内容
            String content = comment.getContent();
            CharSequence cSpan = content;

            // The reply form is chosen only when sid differs from pid and a replied user is
            // present. Otherwise the plain "username: content" form is used.
            if (!comment.getSid().equals(comment.getPid()) && null != comment.getRepliedUser()) {
                //回复其它人的评论: 用户名 回复 用户名: 内容
                String username = comment.getUsername();
                //其它用户的名字
                String toUsername = comment.getRepliedUserName();
                //评论内容
                cSpan = CommonUtil.needsFormat(content) ? CommonUtil.formatContent(content) : cSpan;
                //合并
                cSpan = username + replyStr + toUsername + ": " + cSpan;
                SpannableString spannableString = new SpannableString(cSpan);
                ForegroundColorSpan userColor = new ForegroundColorSpan(Color.parseColor("#FF03A9F4"));
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // The span covers indexes [0, username.length()), so only the author name is
                // coloured and bolded.
                spannableString.setSpan(userColor, 0, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(boldSpan, 0, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //回复 xxx:
                int rStart = username.length() + replyStr.length();
                int rEnd = rStart + toUsername.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF03A9F4")), rStart, rEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), rStart, rEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (null != binding) {
                    binding.tvComment.setText(spannableString);
                }
            } else {
                //直接评论: 用户名: 内容
                String username = comment.getUsername();
                // Same formatting step as the reply form, then the author name and a colon are
                // prefixed.
                cSpan = CommonUtil.needsFormat(content) ? CommonUtil.formatContent(content) : cSpan;
                cSpan = username + ": " + cSpan;
                SpannableString spannableString = new SpannableString(cSpan);
                ForegroundColorSpan userColor = new ForegroundColorSpan(Color.parseColor("#FF03A9F4"));
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(userColor, 0, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(boldSpan, 0, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (null != binding) {
                    binding.tvComment.setText(spannableString);
                }
            }
        }
    }

    static class ViewAllHolder extends RecyclerView.ViewHolder {

        public final ViewTiebaDetailLowerCommentViewAllBinding binding;

        public ViewAllHolder(@NonNull ViewTiebaDetailLowerCommentViewAllBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindCount(int totalCount, String ace) {
            if (null == binding) return;
            // For example, totalCount 12 is inserted into the allCountText pattern as its integer
            // argument.
            binding.tvViewAll.setText(String.format(ace, totalCount));
        }
    }

}
