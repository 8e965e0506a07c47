/*
 * Shows a list of media accounts with avatar, name, profile and a follow button, plus inherited
 * placeholder rows. When the list is empty it shows a single loading or no-data row depending on
 * the inherited hasMore flag. Any entry that is not a NewsMediaResp is drawn as the no-more
 * footer. Row taps go to the listener with action 101 and the item URL. Follow taps go out with
 * action 100 and the item id. The restyle waits for the fragment's result callback, which flips
 * followType. Button and empty-state labels come from applyConfig, which the constructor runs
 * first.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.news.ClassifiedMediaFragment;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsMediaResp;

import java.util.List;

public class MediaAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private final ClassifiedMediaFragment fragment;
    private IndexedDataListener<Object> itemClickListener;

    /**
     * Labels for the follow button and the empty state. They are filled by applyConfig and read on
     * every bind.
     */
    private String concernText;
    private String hasConcernText;
    private String noDataText;

    public MediaAdapter(Context context, ClassifiedMediaFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        applyConfig(textSiteConfig);
    }

    /**
     * A CheckBox flips its own checked state before the click listener runs. The first line flips
     * it back so the button keeps showing the current state until the fragment reports a result.
     * The callback is registered before the listener is told, so it is already in place when a
     * result arrives.
     */
    private void onFollowClick(MediaViewHolder viewHolder, NewsMediaResp mediaResp, int position, View v) {
        // Undo the click's own toggle; the result callback sets the final state
        viewHolder.followButton.setChecked(!viewHolder.followButton.isChecked());
        fragment.setResultCallback(integer -> toggleFollow(mediaResp, viewHolder, integer));
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 100, mediaResp.getId());
        }
    }

    /**
     * The Integer result is not read. followType 0 becomes 1, and any other value (1 or 2) becomes
     * 0. The holder is then restyled to match. The model object is changed in place, so later
     * rebinds show the new state.
     */
    private void toggleFollow(NewsMediaResp mediaResp, MediaViewHolder viewHolder, Integer integer) {
        int followType = mediaResp.getFollowType() == 0 ? 1 : 0;
        mediaResp.setFollowType(followType);
        if (followType == 0) {
            viewHolder.showUnfollowed(context, concernText);
        } else {
            viewHolder.showFollowed(context, hasConcernText);
        }
    }

    private void onItemClick(MediaViewHolder viewHolder, int position, NewsMediaResp mediaResp, View v) {
        // Taps that CommonUtil.isFastClick reports for this row view are dropped before the
        // listener is called.
        if (CommonUtil.isFastClick(viewHolder.rootView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 101, mediaResp.getUrl());
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a slot to
        // appear in.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading, -1: no data, -4: no-more footer
        if (items.isEmpty()) {
            // With no items, the row is a loading row (-2) while more data is expected, otherwise
            // a no-data row (-1).
            return hasMore ? -2 : -1;
        }

        Object item = items.get(position);
        // Media entries use the base class's type. Any other object stored in items becomes the
        // no-more footer (-4).
        return item instanceof NewsMediaResp ? super.getItemViewType(position) : -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // Placeholder and footer rows are bound by the base class. noDataText supplies the
            // empty-state label.
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        NewsMediaResp mediaResp = (NewsMediaResp) items.get(position);
        // A null entry returns early, so the recycled holder keeps whatever an earlier bind put in
        // it.
        if (mediaResp == null) {
            return;
        }

        MediaViewHolder viewHolder = (MediaViewHolder) holder;

        ImageLoader.loadAvatar(context, mediaResp.getAvatar(), 42f, 42f, 22,
                DrawableIds2.avatar_placeholder, viewHolder.avatarView);
        viewHolder.nameView.setText(mediaResp.getName());
        viewHolder.profileView.setText(mediaResp.getProfile());

        int followType = mediaResp.getFollowType();
        // Cases 0 and 1 set the button VISIBLE again, which undoes a GONE left on a recycled
        // holder by case 2. Any other value leaves the button exactly as the previous bind styled
        // it.
        switch (followType) {
            case 0:
                viewHolder.showUnfollowed(context, concernText);
                break;

            case 1:
                viewHolder.showFollowed(context, hasConcernText);
                break;

            case 2:
                viewHolder.followButton.setVisibility(View.GONE);
                break;
        }

        // Both lambdas capture the bind-time position and model object, and those are what the
        // listener receives.
        viewHolder.followButton.setOnClickListener(v -> onFollowClick(viewHolder, mediaResp, position, v));
        viewHolder.rootView.setOnClickListener(v -> onItemClick(viewHolder, position, mediaResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // The cases mirror the codes returned by getItemViewType. Every other code inflates a
        // normal media row.
        switch (viewType) {
            case -2:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_loading, parent, false);
                return new LoadingHolder(itemView);

            case -1:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_media_no_data, parent, false);
                return new NoDataHolder(itemView);

            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));

            default:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_media, parent, false);
                return new MediaViewHolder(itemView);
        }
    }

    /**
     * Sets hasMore to false, so an empty or null result ends on the no-data row rather than the
     * loading row. Existing rows are cleared and redrawn first. This makes appendData take its
     * empty-list branch with a full redraw.
     */
    public void refresh(List<NewsMediaResp> items) {
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendData(items);
    }

    /**
     * Each call sets hasMore to false. A null or empty page only redraws, which turns a loading
     * placeholder into no-data when nothing is loaded. Example: with 20 rows, a page of 10 is
     * announced as inserted at 20 with count 10. The first page uses a full redraw because the
     * single placeholder row is being replaced.
     */
    public void appendData(List<NewsMediaResp> dataList) {
        hasMore = false;
        if (dataList == null || dataList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        if (items.isEmpty()) {
            items.addAll(dataList);
            notifyDataSetChanged();
        } else {
            int startPosition = items.size();
            items.addAll(dataList);

            notifyItemRangeInserted(startPosition, dataList.size());
        }
    }

    public void setData(boolean isNewSearch, List<NewsMediaResp> dataList) {
        if (isNewSearch) {
            refresh(dataList);
        } else {
            appendData(dataList);
        }
    }

    /**
     * A null config falls back to the string resources for all three labels. A non-null config
     * supplies all three as returned. Every row is redrawn so the new labels appear at once.
     */
    public void applyConfig(TextSiteConfigResp configResp) {
        this.concernText = configResp == null ? context.getString(StringIds.concern) : configResp.getTextConcern();
        this.hasConcernText = configResp == null ? context.getString(StringIds.has_concern) : configResp.getTextHasConcern();
        this.noDataText = configResp == null ? context.getString(StringIds.no_data) : configResp.getTextNoData();

        notifyDataSetChanged();
    }

    public void setItemClickListener(IndexedDataListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches the row's views. The style methods reset every button property each time, because one
     * holder is reused for both states.
     */
    static class MediaViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView profileView;
        private final CheckBox followButton;

        MediaViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.avatarView = itemView.findViewById(ViewIds.iv_avatar);
            this.nameView = itemView.findViewById(ViewIds.tv_name);
            this.profileView = itemView.findViewById(ViewIds.tv_profile);
            this.followButton = itemView.findViewById(ViewIds.cb_follow);
        }

        /**
         * Followed look: checked, followed background, no start icon or icon gap, and 11dp
         * horizontal padding.
         */
        void showFollowed(Context context, String text) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setChecked(true);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtil.getDrawable(context, DrawableIds2.bg_followed));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followButton.setCompoundDrawablePadding(0);
            int dp11 = DensityUtil.dpToPx(context, 11f);
            followButton.setPaddingRelative(dp11, 0, dp11, 0);
            followButton.setText(text);
        }

        /**
         * Unfollowed look: unchecked, unfollowed background, a follow icon at the start with a 4dp
         * gap, and 9dp horizontal padding.
         */
        void showUnfollowed(Context context, String text) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setChecked(false);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtil.getDrawable(context, DrawableIds2.bg_unfollowed));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds2.ic_follow), null, null, null);
            followButton.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 4f));
            int dp9 = DensityUtil.dpToPx(context, 9f);
            followButton.setPaddingRelative(dp9, 0, dp9, 0);
            followButton.setText(text);
        }
    }
}
