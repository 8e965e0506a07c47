/*
 * Binds a paged feed of short videos, one NewsDetailResp per page, into a RecyclerView. Each page
 * has a poster, an avatar, a title and member name, an optional "specific" block, and praise,
 * comment, share, follow and reward controls. Video URLs pass through one process-wide
 * HttpProxyCacheServer before reaching the JZ player. Taps are not acted on here: each one is
 * forwarded to the IndexedDataListener as an action code plus data. The codes are 1 comment, 4
 * share, 6 praise, 7 follow, 8 avatar, 9 specific and 15 reward. Later changes from the host
 * arrive through methods that post Bundle payloads: follow status, the just-followed animation and
 * the global reward switch. The partial bind then updates only those views without calling setUp
 * on the player again.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.result.Callback2;
import app.result.Result;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.ResourceIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;
import cn.jzvd.JZDataSource;

import com.danikula.videocache.HttpProxyCacheServer;

import media.MovVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class NewsDetailPlayVideoAdapter extends RecyclerView.Adapter<NewsDetailPlayVideoAdapter.PlayVideoViewHolder> {

    private final Context context;
    private final List<NewsDetailResp> items = new ArrayList<>();
    /**
     * Process-wide proxy shared by every instance, created lazily under the class lock in
     * getSharedProxyServer.
     */
    private static HttpProxyCacheServer sharedProxyServer;
    private final HttpProxyCacheServer proxyServer;
    /**
     * Payload keys read by the partial bind. The follow-status key carries the new boolean, the
     * followed key only triggers the animation, and the praise-open key makes the bind reread the
     * praiseOpen field.
     */
    private final String followStatusKey = "refreshFollowStatus";
    private final String followedKey = "refreshFollowed";
    private final String praiseOpenKey = "refreshPraiseOpen";
    private IndexedDataListener<Object> clickListener;
    private String followText;
    private String shareText;
    private String rewardsText;
    private String specificText;
    /**
     * Global switch for the reward controls; a page shows them only when this and the item's own
     * isRewardOpen are both true.
     */
    private boolean praiseOpen;

    public NewsDetailPlayVideoAdapter(Context context) {
        this.context = context;
        // All adapters share one proxy, started on first use. Video URLs are rewritten through it
        // when binding, so playback goes through its cache.
        this.proxyServer = getSharedProxyServer(context);
        // Runs from the constructor, so the labels are set before any bind; the
        // notifyDataSetChanged inside it has nothing to redraw while the list is empty.
        applySiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Synchronized so that two adapters created at the same time cannot both build a server. The
     * application context is passed so the shared server does not hold on to an Activity.
     */
    private static synchronized HttpProxyCacheServer getSharedProxyServer(Context context) {
        if (sharedProxyServer == null) {
            sharedProxyServer = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sharedProxyServer;
    }

    /**
     * The field is stored first because the partial bind reads it rather than the Bundle value.
     * One payload is posted for each non-null item.
     */
    public void setPraiseOpen(boolean praiseOpen) {
        this.praiseOpen = praiseOpen;
        if (items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            NewsDetailResp item = items.get(i);
            if (item == null) continue;
            Bundle bundle = new Bundle();
            bundle.putBoolean(praiseOpenKey, praiseOpen);
            notifyItemChanged(i, bundle);
        }
    }

    /**
     * A null config falls back to the app's string resources for all four labels. A non-null
     * config supplies all of them, with no per-label fallback. It ends with a full rebind so
     * visible pages pick up the new text.
     */
    public void applySiteConfig(TextSiteConfigResp config) {
        followText = config == null
                ? context.getString(StringIds.followSuccess)
                : config.getTextFollowSuccess();
        rewardsText = config == null
                ? context.getString(StringIds.rewards)
                : config.getTextRewards();
        shareText = config == null
                ? context.getString(StringIds.share)
                : config.getTextShare();
        specificText = config == null
                ? context.getString(StringIds.specific)
                : config.getTextSpecific();
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * No bounds check; an index outside 0..size-1 throws.
     */
    public NewsDetailResp getItem(int index) {
        return items.get(index);
    }

    /**
     * Clears and announces the removal first so addItems announces the new list as a full change;
     * null or empty data leaves the adapter empty.
     */
    public void refresh(List<NewsDetailResp> data) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(data);
    }

    /**
     * Null or empty input is ignored. Into an empty list the whole set is announced; otherwise
     * only the new range is, e.g. 5 held plus 3 added sends notifyItemRangeInserted(5, 3).
     */
    public void addItems(List<NewsDetailResp> data) {
        if (data != null && !data.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(data);
                notifyDataSetChanged();
            } else {
                items.addAll(data);
                notifyItemRangeInserted(items.size() - data.size(), data.size());
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull PlayVideoViewHolder holder, int position) {
        NewsDetailResp item = items.get(position);
        if (item == null) {
            return;
        }
        holder.followLabel.setText(followText);
        holder.rewardText.setText(rewardsText);
        holder.shareLabel.setText(shareText);
        // A null or empty video gets an empty data source so the reused player does not keep the
        // previous page's clip.
        if (!TextUtils.isEmpty(item.getVideo())) {
            String video = item.getVideo();
            // Rewriting the URL through the proxy routes playback through its cache; looping makes
            // each clip repeat.
            JZDataSource dataSource = new JZDataSource(proxyServer.getProxyUrl(video), "");
            dataSource.looping = true;
            // URLs ending in ".mov" use MovVideoPlayer as the media engine and others use the
            // player's default. The check is case-sensitive and is made on the original URL, not
            // the proxied one.
            if (video.endsWith(".mov")) {
                holder.videoPlayer.setUp(dataSource, 0, MovVideoPlayer.class);
            } else {
                holder.videoPlayer.setUp(dataSource, 0);
            }
        } else {
            holder.videoPlayer.setUp(new JZDataSource("", ""), 0);
        }
        ImageLoader.loadRounded(context, item.getImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.videoPlayer.posterImageView);
        ImageLoader.loadRoundedSized(context, item.getMemberAvatar(), 52, 52, 22, DrawableIds2.avatarPlaceholder, holder.avatarImage);
        String title = item.getTitle();
        if (TextUtils.isEmpty(title)) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setText(title);
            holder.titleText.setVisibility(View.VISIBLE);
        }
        String memberName = DrawableUtil.formatString(context, StringIds.memberNameFormat, item.getMemberName());
        if (TextUtils.isEmpty(memberName)) {
            holder.memberNameText.setVisibility(View.GONE);
        } else {
            holder.memberNameText.setText(memberName);
            holder.memberNameText.setVisibility(View.VISIBLE);
        }
        // The specific block and its click handler are set only when the item has one. A GONE
        // container keeps any older listener but cannot receive taps.
        if (item.isSpecificExist()) {
            holder.specificContainer.setVisibility(View.VISIBLE);
            holder.specificLabel.setText(specificText);
            holder.specificNameText.setText(item.getSpecificName());
            holder.specificContainer.setOnClickListener(v -> onSpecificClick(holder, position, item, v));
        } else {
            holder.specificContainer.setVisibility(View.GONE);
        }
        holder.commentCountText.setText(item.getCommentCount());
        holder.praiseCountText.setText(item.getUpCount());
        holder.praiseCheck.setChecked(item.isUp());

        // Each handler captures this bind's position and item; a later full bind replaces all of
        // them.
        holder.avatarImage.setOnClickListener(v -> onAvatarClick(holder, position, item, v));
        holder.setFollowed(item.isFollow());
        holder.followButton.setOnClickListener(v -> onFollowClick(position, item, v));
        holder.praiseContainer.setOnClickListener(v -> onPraiseClick(item, holder, position, v));
        holder.commentContainer.setOnClickListener(v -> onCommentClick(holder, position, item, v));
        holder.shareContainer.setOnClickListener(v -> onShareClick(holder, position, item, v));
        holder.updateRewardVisibility(item, praiseOpen);
        holder.rewardIcon.setOnClickListener(v -> onRewardClick(holder, position, item, v));
        // Tapping the reward text performs a click on the icon, so both go through the icon's
        // fast-click check and action 15.
        holder.rewardText.setOnClickListener(v ->{ clickRewardIcon(holder, v);});
    }

    /**
     * Unlike the other actions, this one sends only the specific id, not the whole item.
     */
    private void onSpecificClick(PlayVideoViewHolder holder, int pos, NewsDetailResp item, View v) {
        // Returns early when CommonUtil.isFastClick reports a repeat on this view.
        if (CommonUtil.isFastClick(holder.specificContainer)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(pos, 9, item.getSpecificId());
        }
    }

    private void onAvatarClick(PlayVideoViewHolder holder, int pos, NewsDetailResp item, View v) {
        if (CommonUtil.isFastClick(holder.avatarImage)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(pos, 8, item);
        }
    }

    /**
     * No fast-click check here. The follow button's look changes only when updateFollowStatus or
     * markFollowed is called.
     */
    private void onFollowClick(int pos, NewsDetailResp item, View v) {
        if (clickListener != null) {
            clickListener.onItem(pos, 7, item);
        }
    }

    /**
     * Wraps the item and a Callback2 in a Result and sends it as action 6; whoever handles action
     * 6 decides which callback runs. onSuccess shows the returned item's praise state and count,
     * and plays the praise animation if it is now praised.
     */
    private void onPraiseClick(NewsDetailResp item, PlayVideoViewHolder holder, int pos, View v) {
        if (null == clickListener) return;;
        Result<NewsDetailResp> result = new Result<NewsDetailResp>(item, new Callback2<NewsDetailResp>() {
            @Override
            public void onSuccess(NewsDetailResp data) {
                holder.praiseCheck.setChecked(data.isUp());
                holder.praiseCountText.setText(data.getUpCount());
                if (data.isUp()) {
                    holder.praiseAnimIcon.setVisibility(View.VISIBLE);
                    Animator img = AnimatorInflater.loadAnimator(context, DrawableIds.drawableOne);
                    img.setTarget(holder.praiseAnimIcon);
                    img.start();
                }
            }

            @Override
            public void onCancel() {
                // Restores the checkbox from the original item's isUp and replays the animation if
                // that is true; the count text is not touched.
                holder.praiseCheck.setChecked(item.isUp());
                if (item.isUp()) {
                    holder.praiseAnimIcon.setVisibility(View.VISIBLE);
                    Animator img = AnimatorInflater.loadAnimator(context, DrawableIds.drawableOne);
                    img.setTarget(holder.praiseAnimIcon);
                    img.start();
                }
            }
        });
        clickListener.onItem(pos, 6, result);
    }

    private void onCommentClick(PlayVideoViewHolder holder, int pos, NewsDetailResp item, View v) {
        if (CommonUtil.isFastClick(holder.commentContainer)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(pos, 1, item);
        }
    }

    private void onShareClick(PlayVideoViewHolder holder, int pos, NewsDetailResp item, View v) {
        if (CommonUtil.isFastClick(holder.shareContainer)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(pos, 4, item);
        }
    }

    private void onRewardClick(PlayVideoViewHolder holder, int pos, NewsDetailResp item, View v) {
        if (CommonUtil.isFastClick(holder.rewardIcon)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(pos, 15, item);
        }
    }

    private static void clickRewardIcon(PlayVideoViewHolder holder, View v) {
        holder.rewardIcon.performClick();
    }

    @Override
    public void onBindViewHolder(@NonNull PlayVideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if (payload == null) continue;
            // Each payload is a Bundle posted by setPraiseOpen, updateFollowStatus or
            // markFollowed. Keys are checked independently, so one Bundle could trigger several
            // updates.
            Bundle bundle = (Bundle) payload;
            for (String key : bundle.keySet()) {
                if (followStatusKey.equals(key)) {
                    boolean followed = bundle.getBoolean(key);
                    holder.setFollowed(followed);
                }
                if (followedKey.equals(key)) {
                    holder.showFollowAnimation(context);
                }
                if (praiseOpenKey.equals(key)) {
                    // Uses the current praiseOpen field, not the value stored in the Bundle.
                    NewsDetailResp item = items.get(position);
                    holder.updateRewardVisibility(item, praiseOpen);
                }
            }
        }
    }

    @NonNull
    @Override
    public PlayVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.playVideoItem, parent, false);
        return new PlayVideoViewHolder(view);
    }

    /**
     * Updates every page whose getUserId matches, so all videos by the same member change
     * together; memberId must not be null. The model is updated as well, so a later full bind
     * shows the same state.
     */
    public void updateFollowStatus(String memberId, boolean followed) {
        if (items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            NewsDetailResp item = items.get(i);
            if (null == item) continue;
            if (memberId.equals(item.getUserId())) {
                item.setFollow(followed);
                Bundle bundle = new Bundle();
                bundle.putBoolean(followStatusKey, followed);
                notifyItemChanged(i, bundle);
            }
        }
    }

    /**
     * Same matching as updateFollowStatus, but always marks the member followed and posts the
     * animation key instead of the status key.
     */
    public void markFollowed(String memberId) {
        if (items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            NewsDetailResp item = items.get(i);
            if (null == item) continue;
            if (memberId.equals(item.getUserId())) {
                item.setFollow(true);
                Bundle bundle = new Bundle();
                bundle.putBoolean(followedKey, true);
                notifyItemChanged(i, bundle);
            }
        }
    }

    /**
     * Replaces the model without notifying the adapter, so the views keep their current content
     * until the next bind. Negative indexes are ignored, and an index at or past the size throws.
     */
    public void setItem(int index, NewsDetailResp item) {
        if (index < 0) {
            return;
        }
        items.set(index, item);
    }

    static class PlayVideoViewHolder extends RecyclerView.ViewHolder {
        private final JzvdStdTikTok videoPlayer;
        private final TextView memberNameText;
        private final TextView titleText;
        private final ImageView avatarImage;
        private final ImageView followButton;
        private final TextView followLabel;
        private final CheckBox praiseCheck;
        private final TextView praiseCountText;
        private final TextView commentCountText;
        private final TextView shareLabel;
        private final TextView rewardText;
        private final ImageView rewardIcon;
        private final ViewGroup praiseContainer;
        private final ViewGroup shareContainer;
        private final ViewGroup commentContainer;
        private final ViewGroup spareContainer;
        private final ImageView praiseAnimIcon;
        private final ViewGroup specificContainer;
        private final TextView specificLabel;
        private final TextView specificNameText;

        PlayVideoViewHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(ViewIds.videoPlayer);
            memberNameText = itemView.findViewById(ViewIds.memberNameText);
            titleText = itemView.findViewById(ViewIds.titleText);
            avatarImage = itemView.findViewById(ViewIds.avatarImage);
            followButton = itemView.findViewById(ViewIds.followButton);
            followLabel = itemView.findViewById(ViewIds.followLabel);
            praiseCheck = itemView.findViewById(ViewIds.praiseCheck);
            praiseCountText = itemView.findViewById(ViewIds.praiseCountText);
            commentCountText = itemView.findViewById(ViewIds.commentCountText);
            shareLabel = itemView.findViewById(ViewIds.shareLabel);
            rewardText = itemView.findViewById(ViewIds.rewardText);
            rewardIcon = itemView.findViewById(ViewIds.rewardIcon);
            praiseContainer = itemView.findViewById(ViewIds.praiseContainer);
            commentContainer = itemView.findViewById(ViewIds.commentContainer);
            shareContainer = itemView.findViewById(ViewIds.shareContainer);
            spareContainer = itemView.findViewById(ViewIds.spareContainer);
            praiseAnimIcon = itemView.findViewById(ViewIds.praiseAnimIcon);
            specificContainer = itemView.findViewById(ViewIds.specificContainer);
            specificLabel = itemView.findViewById(ViewIds.specificLabel);
            specificNameText = itemView.findViewById(ViewIds.specificNameText);
        }

        private void hideFollowLabel() {
            followLabel.setVisibility(View.GONE);
        }

        private void hideFollowButton() {
            followButton.setVisibility(View.INVISIBLE);
            followButton.setEnabled(false);
        }

        /**
         * Followed hides the button but keeps its space (INVISIBLE) and disables it. Unfollowed
         * sets the follow icon back, since showFollowAnimation may have swapped in the followed
         * icon.
         */
        void setFollowed(boolean followed) {
            if (followed) {
                followButton.setVisibility(View.INVISIBLE);
                followButton.setEnabled(false);
            } else {
                followButton.setImageResource(DrawableIds2.followIcon);
                followButton.setVisibility(View.VISIBLE);
                followButton.setEnabled(true);
            }
        }

        /**
         * Shows the follow-success label for 1000 ms and swaps to the followed icon with an
         * animation. After 500 ms the button is hidden and disabled, as setFollowed(true) would
         * do.
         */
        void showFollowAnimation(Context context) {
            followLabel.setVisibility(View.VISIBLE);
            followLabel.postDelayed(() -> hideFollowLabel(), 1000);
            followButton.setImageResource(DrawableIds2.followedIcon);
            Animation anim = AnimationUtils.loadAnimation(context, ResourceIds.dimenOne);
            followButton.startAnimation(anim);
            followButton.postDelayed(() -> hideFollowButton(), 500);
        }

        /**
         * Hides both reward views when the item is null, its reward is closed, or the global
         * switch is off.
         */
        void updateRewardVisibility(NewsDetailResp item, boolean globalEnabled) {
            if (item == null || !item.isRewardOpen() || !globalEnabled) {
                rewardText.setVisibility(View.GONE);
                rewardIcon.setVisibility(View.GONE);
            } else {
                rewardText.setVisibility(View.VISIBLE);
                rewardIcon.setVisibility(View.VISIBLE);
            }
        }
    }

}
