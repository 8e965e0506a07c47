/*
 * Lists posts in a RecyclerView whose rows alternate between two layouts by position, with one
 * no-data row when the list is empty. Label texts come from the site configuration, or from string
 * resources when there is none. Data arrives through refresh, which clears and then appends, or
 * through appendPosts for more entries. Each bound row shows a tag, the title and a formatted
 * reply count, and a tap hands the post's link to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeCPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Even positions use normalViewType and odd positions use altViewType. getItemViewType returns
     * -1 for the no-data placeholder instead.
     */
    private final int normalViewType = 1;
    private final int altViewType = 2;
    private final List<PostResp> posts = new ArrayList<>();
    /**
     * Filled by applyConfig and passed to String.format with the post's reply count on each bind.
     */
    private String countFormat;
    private String hotDiscussText;
    private String noDataText;
    private IndexedDataListener<String> clickListener;

    public HomeCPostAdapter(Context context) {
        this.context = context;
        // No observer can be registered yet while the constructor runs, so the notify inside
        // applyConfig has no effect here.
        applyConfig(SiteConfigUtil.getSiteConfig(context));
    }

    public void appendPosts(List<PostResp> posts) {
        if(posts == null)
            return;
        if(posts.isEmpty())
            return;
        // An empty list is currently showing the placeholder row, so a range insert would not
        // match the old count of 1. A full refresh swaps the placeholder for the posts.
        if(this.posts.isEmpty()) {
            this.posts.addAll(posts);
            this.notifyDataSetChanged();
        } else {
            this.posts.addAll(posts);
            // For example, 10 existing plus 5 new gives size 15, and positions 10 to 14 are
            // inserted. Existing positions keep their parity, so older rows keep their layouts.
            this.notifyItemRangeInserted(this.posts.size()-posts.size(), posts.size());
        }

    }

    public void applyConfig(TextSiteConfigResp siteConfig) {
        // A null config falls back to the bundled string resources for all three texts.
        // notifyDataSetChanged then rebinds visible rows with the new text.
        countFormat = siteConfig == null ? context.getString(StringRes.text_count_of_participate_discuss) : siteConfig.getTextCountOfParticipateDiscuss();
        hotDiscussText = siteConfig == null ? context.getString(StringRes.text_hot_discuss_post) : siteConfig.getTextHotDiscussPost();
        noDataText = siteConfig == null ? context.getString(StringRes.text_no_data) : siteConfig.getTextNoData();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The one slot reported when the list is empty holds the no-data row.
        return posts.isEmpty() ? 1 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(posts.isEmpty())
            return -1;
        // Position 0 gets the normal layout, 1 the alt layout, 2 the normal layout again, and so
        // on.
        if(position%2 == 0)
            return normalViewType;
        return altViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // -1 means the list is empty, and onCreateViewHolder built a NoDataHolder for this view
        // type.
        if(-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        PostViewHolder newHolder = (PostViewHolder) holder;
        PostResp postResp = posts.get(position);
        if(postResp == null)
            return;
        newHolder.tagView.setText(hotDiscussText);
        newHolder.titleView.setText(postResp.getTitle());
        String target = String.format(countFormat, postResp.getReplyCount());
        SpannableString spannable = new SpannableString(target);
        // Only the first character of the formatted count (range 0 to 1) is enlarged, to 1.077
        // times the surrounding text size.
        spannable.setSpan(new RelativeSizeSpan(1.077f),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        newHolder.replyCountView.setText(spannable);
        newHolder.rootView.setOnClickListener(v -> onItemClicked(newHolder, position, postResp, v));
    }

    private void onItemClicked(PostViewHolder holder, int position, PostResp postResp, View v) {
        // Taps that CommonUtil.isFastClick flags for the row view are dropped.
        if(CommonUtil.isFastClick(holder.rootView))
            return;
        // Reports the post's link with index 0. Nothing happens when no listener is set.
        if(clickListener != null)
            clickListener.onItem(position, 0, postResp.getLink());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes2.li_no_data, parent, false);
            return new NoDataHolder(rootView);
        } else {
            // The layout follows the parity-based view type from getItemViewType.
            View rootView = LayoutInflater.from(context).inflate(viewType == normalViewType ? LayoutRes2.li_home_post_normal : LayoutRes2.li_home_post_alt, parent, false);
            return new PostViewHolder(rootView);
        }
    }

    public void refresh(List<PostResp> posts) {
        // Notifies only when rows existed. If the new list is null or empty, appendPosts adds
        // nothing, and this notification leaves the placeholder row showing.
        if(!this.posts.isEmpty()) {
            this.posts.clear();
            this.notifyDataSetChanged();
        }
        appendPosts(posts);
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tagView;
        private final TextView titleView;
        private final TextView replyCountView;

        PostViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            tagView = itemView.findViewById(IdRes.tv_hot_tag);
            titleView = itemView.findViewById(IdRes.tv_post_title);
            replyCountView = itemView.findViewById(IdRes.tv_reply_count);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }
}
