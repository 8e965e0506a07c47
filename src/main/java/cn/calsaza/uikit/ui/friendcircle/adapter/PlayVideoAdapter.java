/*
 * Pages through a list of short-video responses, giving each page a looping player and its user,
 * text, follow, like, comment, share and reward controls. Site texts are read from LanguagePrefs
 * at construction and can be replaced with setSiteConfig. rewardOpen shows or hides the reward
 * button on every page. All taps go through notify to one IndexedDataListener, and
 * updateFollowType writes follow changes back into the items, redrawing only the pages it touches.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.result.Callback2;
import app.result.Result;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;

import cn.jzvd.JZDataSource;

import res.StringIds;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * The full-screen pages of the circle's short videos. Taps go to the func listener with a code:
 * 1 comment, 4 share and 5 reward (the item), 6 like (a Result whose callback takes the updated
 * item), 7 follow (the item).
 */
public class PlayVideoAdapter extends RecyclerView.Adapter<PlayVideoAdapter.PlayVideoViewHolder> {

    private final Context context;
    private final List<CommunityVideoInfoResp> items = new ArrayList<>();
    /**
     * Receives the position, the func code and the payload; while it is null, taps do nothing.
     */
    private IndexedDataListener<Object> funcListener;
    private boolean rewardOpen;
    private String commentText;
    private String shareText;
    private String rewardsText;

    public PlayVideoAdapter(Context context) {
        this.context = context;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        // Without a config the texts fall back to the app's own strings; with one, its values are
        // used as they are, even when empty.
        commentText = config == null ? context.getString(StringIds.comment) : config.getTextComment();
        shareText = config == null ? context.getString(StringIds.share) : config.getTextShare();
        rewardsText = config == null ? context.getString(StringIds.rewards) : config.getTextRewards();
        notifyDataSetChanged();
    }

    public void setOnItemFuncListener(IndexedDataListener<Object> funcListener) {
        this.funcListener = funcListener;
    }

    public void setRewardOpen(boolean rewardOpen) {
        this.rewardOpen = rewardOpen;
        notifyDataSetChanged();
    }

    public CommunityVideoInfoResp getItem(int position) {
        // Returns null outside the list; the like callbacks rely on this to detect a page that has
        // moved or gone.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void refresh(List<CommunityVideoInfoResp> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Notifies only the inserted range, so existing pages are not bound again; null or empty input
     * changes nothing.
     */
    public void append(List<CommunityVideoInfoResp> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Marks every video of the user as followed. */
    public void onUserFollowed(String userId) {
        updateFollowType(userId, "1");
    }

    /** Sets the follow state ("1" followed, "0" not) on every video of the user. */
    public void updateFollowType(String userId, String followType) {
        // A null userId matches nothing, and each matching page is redrawn on its own: three
        // videos by one user give three notifyItemChanged calls.
        for (int i = 0; i < items.size(); i++) {
            CommunityVideoInfoResp item = items.get(i);
            if (item != null && userId != null && userId.equals(item.getUserId())) {
                item.setFollowType(followType);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PlayVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_circle_play_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlayVideoViewHolder holder, int position) {
        CommunityVideoInfoResp item = items.get(position);
        if (item == null) {
            return;
        }
        // Every page is set up with its own source, even an empty one, so a recycled player is
        // always given this page's data.
        if (!TextUtils.isEmpty(item.getUrl())) {
            JZDataSource dataSource = new JZDataSource(item.getUrl(), "");
            // Looping makes the video start again when it ends instead of stopping.
            dataSource.looping = true;
            holder.videoPlayer.setUp(dataSource, 0);
        } else {
            holder.videoPlayer.setUp(new JZDataSource("", ""), 0);
        }
        ImageLoader.loadImage(context, holder.videoPlayer.posterImageView, item.getCover());
        // The avatar is always the default drawable; no user image is loaded.
        holder.avatar.setImageResource(DrawableRes2.defaultAvatar);
        holder.username.setText(item.getUsername());
        holder.content.setText(item.getContent());
        // Only "1" hides the follow button; null or any other value shows it.
        holder.follow.setVisibility("1".equals(item.getFollowType()) ? View.GONE : View.VISIBLE);
        holder.up.setChecked(item.isUp());
        holder.up.setText(item.getUpCount());
        holder.comment.setText(commentText);
        holder.share.setText(shareText);
        holder.reward.setText(rewardsText);
        holder.reward.setVisibility(rewardOpen ? View.VISIBLE : View.GONE);

        holder.follow.setOnClickListener(v -> notify(holder.getAdapterPosition(), 7, item));
        holder.comment.setOnClickListener(v -> {
            // CommonUtil.isFastClick filters rapid repeat taps on comment, share and reward;
            // follow and like are not filtered.
            if (!CommonUtil.isFastClick(holder.comment)) {
                notify(holder.getAdapterPosition(), 1, item);
            }
        });
        holder.share.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(holder.share)) {
                notify(holder.getAdapterPosition(), 4, item);
            }
        });
        holder.reward.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(holder.reward)) {
                notify(holder.getAdapterPosition(), 5, item);
            }
        });
        holder.up.setOnClickListener(v -> {
            // The box shows the tap at once; the callback puts the server's answer (or the old
            // state) back.
            notify(holder.getAdapterPosition(), 6, new Result<>(item, new Callback2<CommunityVideoInfoResp>() {
                @Override
                public void onSuccess(CommunityVideoInfoResp data) {
                    // The answer can arrive after the holder has been recycled for another page,
                    // so the item now at the holder's position is compared by identity and stale
                    // answers are dropped.
                    if (getItem(holder.getAdapterPosition()) != item) {
                        return;
                    }
                    // Both the state and the count come from the returned item rather than from
                    // the bound one.
                    holder.up.setChecked(data.isUp());
                    holder.up.setText(data.getUpCount());
                }

                @Override
                public void onCancel() {
                    if (getItem(holder.getAdapterPosition()) != item) {
                        return;
                    }
                    // Puts the box back to the bound item's state; the count text is left
                    // unchanged.
                    holder.up.setChecked(item.isUp());
                }
            }));
        });
    }

    /**
     * Shared by every button, so the null check on the listener lives in one place.
     */
    private void notify(int position, int func, Object data) {
        if (funcListener != null) {
            funcListener.onItem(position, func, data);
        }
    }

    static class PlayVideoViewHolder extends RecyclerView.ViewHolder {
        final JzvdStdTikTok videoPlayer;
        final ImageView avatar;
        final TextView follow;
        final CheckBox up;
        final TextView comment;
        final TextView share;
        final TextView reward;
        final TextView username;
        final TextView content;

        PlayVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.video_player);
            avatar = itemView.findViewById(R.id.iv_sv_avatar);
            follow = itemView.findViewById(R.id.tv_sv_follow);
            up = itemView.findViewById(R.id.cb_sv_up);
            comment = itemView.findViewById(R.id.tv_sv_comment);
            share = itemView.findViewById(R.id.tv_sv_share);
            reward = itemView.findViewById(R.id.tv_sv_reward);
            username = itemView.findViewById(R.id.tv_sv_username);
            content = itemView.findViewById(R.id.tv_sv_content);
        }
    }
}
