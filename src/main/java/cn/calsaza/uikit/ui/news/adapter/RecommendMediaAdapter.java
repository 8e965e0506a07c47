/*
 * Shows recommended media accounts, each with an avatar, name, profile and a follow checkbox, and
 * uses a single no-data row when the list is empty. Tapping the row sends the media URL to the
 * listener with code 101. Tapping the checkbox flips it at once and registers a callback on the
 * RecommendMediasLayout for this row. It then sends the media id with code 102. When followLayout
 * calls that callback, onFollowResult changes the stored follow state and restyles the button.
 * Button labels and the empty message come from the site text config, or from string resources
 * when there is none.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsMediaResp;
import cn.calsaza.uikit.ui.news.widget.RecommendMediasLayout;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class RecommendMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 cannot clash with data rows, whose view types are their non-negative positions.
     */
    private static final int TYPE_NO_DATA_VIEW = -1;
    private final Context context;
    private final RecommendMediasLayout followLayout;
    private final List<NewsMediaResp> medias = new ArrayList<>();

    private String concernText;
    private String hasConcernText;
    private String noDataText;

    private IndexedDataListener<String> clickListener;

    public RecommendMediaAdapter(Context context,
                                 RecommendMediasLayout followLayout) {
        this.context = context;
        this.followLayout = followLayout;
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void onFollowResult(NewsMediaResp data,
                                MediaHolder holder,
                                Integer followType) {

        // The new state is computed from the stored followType alone: 0 becomes 1, and any other
        // value becomes 0. For example, a stored 1 becomes 0 and the button changes back to the
        // Follow style.
        int type = data.getFollowType() == 0 ? 1 : 0;
        data.setFollowType(type);

        if (type == 0) {
            holder.showFollow(context, concernText);
        } else {
            holder.showFollowed(context, hasConcernText);
        }
    }

    private void onFollowClick(MediaHolder holder,
                               NewsMediaResp data,
                               int position,
                               View v) {
        // The check state flips at once for visual feedback; showFollow or showFollowed sets it
        // explicitly when the result arrives.
        holder.followBox.setChecked(!holder.followBox.isChecked());

        // The callback captures this row's data and holder, so the result restyles the row that
        // was tapped.
        followLayout.setFollowListener(followType -> this.onFollowResult(data, holder, followType));

        // Code 102 with the media id marks a follow tap, and code 101 marks a row tap.
        if (null != clickListener)
            clickListener.onItem(position, 102, data.getId());
    }

    private void onItemClick(MediaHolder holder,
                             int position,
                             NewsMediaResp data,
                             View v) {

        // Only row taps are passed through the fast-click check.
        if (CommonUtil.isFastClick(holder.itemView))
            return;

        if (null != clickListener) {
            clickListener.onItem(position, 101, data.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return medias.isEmpty() ? 1 : medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no medias, the only row uses TYPE_NO_DATA_VIEW; otherwise each position is its own
        // view type.
        return medias.isEmpty() ? TYPE_NO_DATA_VIEW : position;
    }

    public void appendMedias(List<NewsMediaResp> data) {
        if (null == data || data.isEmpty())
            return;

        // The first batch uses a full refresh. Later batches announce only the added range; for
        // example, 4 existing plus 2 new gives notifyItemRangeInserted(4, 2).
        if (medias.isEmpty()) {
            medias.addAll(data);
            notifyDataSetChanged();
        } else {
            medias.addAll(data);
            notifyItemRangeInserted(medias.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (TYPE_NO_DATA_VIEW == getItemViewType(position)) {
            ((NoDataHolder)holder).messageView.setText(noDataText);
            return;
        }

        NewsMediaResp data = medias.get(position);
        if (null == data) return;

        MediaHolder viewHolder = (MediaHolder)holder;

        // The avatar is loaded at 58 by 58, with placeholder_avatar shown until the image arrives.
        ImageLoader.loadAvatarImage(
                context,
                data.getAvatar(),
                58.0F,
                58.0F,
                22,
                DrawableIds2.placeholder_avatar,
                viewHolder.avatar
        );

        viewHolder.nameText.setText(data.getName());
        viewHolder.profileText.setText(data.getProfile());

        // Values 0 and 1 choose the button style, and 2 hides and disables the box. Any other
        // value leaves the box as the recycled holder last drew it.
        switch (data.getFollowType()) {
            case 1: // 已关注
                viewHolder.showFollowed(context, hasConcernText);
                break;

            case 0: // 未关注
                viewHolder.showFollow(context, concernText);
                break;

            case 2:
                // INVISIBLE hides the box but keeps its space, so the row layout does not shift.
                viewHolder.followBox.setVisibility(View.INVISIBLE);
                viewHolder.followBox.setEnabled(false);
                break;

            default:
                break;
        }

        viewHolder.followBox.setOnClickListener(v -> {
            onFollowClick(viewHolder, data, position, v);
        });

        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(viewHolder, position, data, v);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_NO_DATA_VIEW == viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(LayoutIds.view_recommend_media_no_data, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.recycler_item_recommend_media, parent, false);
        return new MediaHolder(view);
    }

    public void refresh(List<NewsMediaResp> medias) {
        if (!this.medias.isEmpty()) {
            this.medias.clear();
            notifyDataSetChanged();
        }

        // appendMedias ignores null or empty input, so a refresh with no data leaves the no-data
        // row showing.
        appendMedias(medias);
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        // Each label falls back to its string resource on its own when config is null. The notify
        // at the end rebinds visible rows with the new text.
        concernText = null == config ? context.getString(StringIds.text_concern) : config.getTextConcern();
        hasConcernText = null == config ? context.getString(StringIds.text_has_concern) : config.getTextHasConcern();
        noDataText = null == config ? context.getString(StringIds.text_no_data) : config.getTextNoData();
        notifyDataSetChanged();
    }


    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Views are looked up by id once per holder and reused on every bind.
     */
    static class MediaHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        private final ImageView avatar;
        private final TextView nameText;
        private final TextView profileText;
        private final CheckBox followBox;

        MediaHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            this.avatar = itemView.findViewById(ViewIds.iv_avatar);
            this.nameText = itemView.findViewById(ViewIds.tv_name);
            this.profileText = itemView.findViewById(ViewIds.tv_profile);
            this.followBox = itemView.findViewById(ViewIds.cb_follow);
        }

        void showFollowed(Context context, String text) {
            // Both styling methods re-enable and show the box, which undoes the hidden state left
            // by followType 2 on a recycled holder. The followed style has no icon and 11dp side
            // padding.
            followBox.setEnabled(true);
            followBox.setVisibility(View.VISIBLE);
            followBox.setChecked(true);
            followBox.setGravity(Gravity.CENTER);
            followBox.setBackground(DrawableUtil.getDrawable(context, DrawableIds2.bg_followed_button));
            followBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followBox.setCompoundDrawablePadding(0);
            int padding = DensityUtil.dp2px(context, 11);
            followBox.setPaddingRelative(padding, 0, padding, 0);
            followBox.setText(text);
        }

        void showFollow(Context context, String text) {
            // The unfollowed style adds the ic_follow_add icon with a 4dp gap and uses 9dp side
            // padding.
            followBox.setEnabled(true);
            followBox.setVisibility(View.VISIBLE);
            followBox.setChecked(false);
            followBox.setGravity(Gravity.CENTER);
            followBox.setBackground(DrawableUtil.getDrawable(context, DrawableIds2.bg_follow_button));
            followBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds2.ic_follow_add), null, null, null);
            followBox.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4));
            int padding = DensityUtil.dp2px(context, 9);
            followBox.setPaddingRelative(padding, 0, padding, 0);
            followBox.setText(text);
        }
    }
}
