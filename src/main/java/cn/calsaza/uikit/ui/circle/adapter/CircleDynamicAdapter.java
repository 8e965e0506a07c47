/*
 * Binds a list of circle dynamic posts to RecyclerView rows, with one placeholder row when the
 * list is empty. The outer adapter owns the post list, inflates one shared item layout, and picks
 * a holder subclass (follow, nearby or plain) from the constructor's itemType. Each holder builds
 * two nested adapters, one for the avatars of users who liked the post and one for the latest
 * replies. User actions reach the host through a single IndexedDataListener as a numeric code with
 * a payload: a URL string, the post, or a reply id. Like and follow clicks flip the checkbox at
 * once, and the post's own state changes only when CircleDynamicsLayout calls back with a result.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;
import app.res.ResIdsSingle;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleCommodityResp;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CircleLastReplyResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleImageContainer;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppConfig;

/**
 * Holds the posts and the localized labels and sends every row interaction to the listener.
 * appendList and refresh feed data in, and updateTexts can swap the labels at any time.
 */
public class CircleDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * itemType fixes the holder subclass for every row (2 follow, 3 nearby, anything else plain);
     * imageSpacing is passed to the image container for each post.
     */
    private final int itemType, imageSpacing, maxContentLength;
    /**
     * Loaded once in the constructor and reused for every like click in every row.
     */
    private final Animation upAnimation;
    /**
     * Receives the like and follow result callbacks that onUpClick and onFollowClick register, and
     * those callbacks apply the change to the post.
     */
    private final CircleDynamicsLayout interactionLayout;
    /**
     * The adapter's own copy of the post list; appendList and refresh change it, and the callers'
     * lists are not stored.
     */
    private final List<CircleDynamicInfoResp> items = new ArrayList<>();
    /**
     * May be null, and every handler checks it before calling; it gets the adapter position, an
     * action code and a payload.
     */
    private IndexedDataListener<Object> listener;
    /**
     * Filled by updateTexts from the site config or from string resources; textUpCount is used as
     * a format string that takes the like count.
     */
    private String textNoData, textConcern, textHasConcern, textUpCount;

    public CircleDynamicAdapter(Context context, int imageSpacing, int itemType,
                                int maxContentLength, CircleDynamicsLayout interactionLayout) {
        this.context = context;
        this.imageSpacing = imageSpacing;
        this.itemType = itemType;
        this.maxContentLength = maxContentLength;
        this.interactionLayout = interactionLayout;
        // Runs before upAnimation is assigned, so no row can be bound before the labels have
        // values.
        updateTexts(LanguagePrefs.getSiteConfig(context));
        upAnimation = AnimationUtils.loadAnimation(context, ResIdsSingle.resIdAppUpAnimation);
    }

    /**
     * Adds posts at the end. Null or empty input changes nothing, so the placeholder row stays if
     * there were no posts.
     */
    public void appendList(List<CircleDynamicInfoResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // The first batch replaces the single placeholder row, so a range insert would leave the
        // counts wrong and a full refresh is used.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // The insert starts at the old size; for example, 10 posts plus 5 more inserts 5 rows
            // starting at position 10.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /**
     * A null config falls back to the app's string resources for all four labels. Any non-null
     * config supplies all four, and then every row is rebound so the new text shows.
     */
    public void updateTexts(TextSiteConfigResp config) {
        textNoData = null == config ? context.getString(StringRes.noData) : config.getTextNoData();
        textConcern = null == config ? context.getString(StringRes.concern) : config.getTextConcern();
        textHasConcern = null == config ? context.getString(StringRes.hasConcern) : config.getTextHasConcern();
        textUpCount = null == config ? context.getString(StringRes.upCount) : config.getTextUpCount();
        notifyDataSetChanged();
    }

    public void setListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which is the placeholder bound with textNoData.
        return items.isEmpty() ? 1 : items.size();
    }

    // -1 marks the single "no data" row shown while the list is empty
    @Override
    public int getItemViewType(int position) {
        // Every real row gets its own view type equal to its position, so onCreateViewHolder
        // receives that position as its view type and holders are pooled per position.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row only needs its message; none of the post binding below applies.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(textNoData);
            return;
        }
        // A null entry in the list leaves the holder as it was, with no listeners bound.
        CircleDynamicInfoResp item = items.get(position);
        if (null == item) {
            return;
        }
        final ItemHolder itemHolder = (ItemHolder) holder;
        // The cast matches onCreateViewHolder, which creates FollowHolder for itemType 2 and
        // NearbyHolder for 3. Any other value gets a PlainHolder, but only itemType 1 runs the
        // plain layout setup here.
        if (2 == itemType) {
            FollowHolder followHolder = (FollowHolder) itemHolder;
            followHolder.showFollowLayout();
            followHolder.setFollowLocation(item.getLocation());
            // Followed posts hide the button. Others show the unfollowed style, and the click
            // listener is attached in both cases.
            if (item.isFollow()) {
                followHolder.followBox.setVisibility(View.GONE);
            } else {
                followHolder.setUnfollowedState(context, this.textConcern);
            }
            followHolder.followBox.setOnClickListener(view ->
                    onFollowClick(itemHolder, item, followHolder, position, view));
        } else if (3 == itemType) {
            NearbyHolder nearbyHolder = (NearbyHolder) itemHolder;
            nearbyHolder.showNearbyLayout();
            nearbyHolder.setNearbyLocation(item.getLocation());
            nearbyHolder.setDistance(item.getDistance());
        } else if (1 == itemType) {
            PlainHolder plainHolder = (PlainHolder) itemHolder;
            plainHolder.showPlainLayout();
            plainHolder.setPlainLocation(item.getLocation());
        }
        itemHolder.nameText.setText(item.getUsername());
        itemHolder.dateText.setText(item.getPublishDate());
        // The avatar is loaded at 36 by 36, with the placeholder drawable shown while it loads or
        // if it fails.
        ImageLoader.loadAvatar(context, item.getAvatar(), 36f, 36f,
                22, DrawableRes2.avatarPlaceholder, itemHolder.avatarView);
        itemHolder.userLayout.setOnClickListener(view ->
                onUserClick(itemHolder, position, item, view));

        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not the
        // user type is 2.
        itemHolder.vipIcon.setVisibility(2 == item.getUserType() ? View.VISIBLE : View.INVISIBLE);
        itemHolder.setLevelIcon(context, item.getLevel());
        // Empty or null content collapses the text view, so no blank line is left in the row.
        if (TextUtils.isEmpty(item.getContent())) {
            itemHolder.contentText.setVisibility(View.GONE);
        } else {
            itemHolder.contentText.setVisibility(View.VISIBLE);
            if (item.getUpCount() > maxContentLength) {
                itemHolder.contentText.setMixedContent(item.getContent(),
                        DrawableUtil.getDrawable(context, DrawableRes2.contentEmoji));
            } else {
                itemHolder.contentText.setText(item.getContent());
            }
        }
        // Type 0 posts show their image list and type 1 posts show a video cover. Other types
        // leave the container as it is.
        if (0 == item.getType()) {
            itemHolder.imageContainer.setImages(item.getImages(), imageSpacing);
        } else if (1 == item.getType()) {
            itemHolder.imageContainer.setCoverImage(item.getVideoCover(), imageSpacing);
        }
        // These two callbacks report holder.getAdapterPosition() at click time, while the other
        // handlers in this method report the position captured at bind time.
        itemHolder.imageContainer.setOnClickImageContainerListener(new CircleImageContainer.ImageContainerListener() {
            @Override
            public void onCoverClick() {
                if (null == listener) {
                    return;
                }
                // Cover clicks follow the same route as onContentClick: the URL with code 1002 for
                // type 0, and the whole post with 1007 for type 1.
                if (0 == item.getType()) {
                    listener.onItem(itemHolder.getAdapterPosition(), 1002, item.getUrl());
                } else if (1 == item.getType()) {
                    listener.onItem(itemHolder.getAdapterPosition(), 1007, item);
                }
            }

            @Override
            public void onImageClick() {
                if (null == listener) {
                    return;
                }
                listener.onItem(itemHolder.getAdapterPosition(), 1002, item.getUrl());
            }
        });
        // Only the first commodity in the list is shown. A null first entry hides the block just
        // like an empty or missing list.
        if (null != item.getCommodityList() && !item.getCommodityList().isEmpty()) {
            CircleCommodityResp commodity = item.getCommodityList().get(0);
            if (null == commodity) {
                itemHolder.commodityLayout.setVisibility(View.GONE);
            } else {
                itemHolder.commodityLayout.setVisibility(View.VISIBLE);
                // The cover is loaded as a 36 by 36 image with rounded corners on all four sides.
                ImageLoader.loadRoundedCover(context, commodity.getCover(), 36,
                        36, 2f, RoundedCornersTransformation.CornerType.ALL,
                        22, DrawableRes2.coverPlaceholder, itemHolder.commodityCover);
                itemHolder.commodityTitle.setText(commodity.getTitle());
                itemHolder.commodityLayout.setOnClickListener(view ->
                        onCommodityClick(itemHolder, position, commodity, view));
            }
        } else {
            itemHolder.commodityLayout.setVisibility(View.GONE);
        }

        // The topic row is shown only when there is a title, and its click opens the topic URL.
        if (!TextUtils.isEmpty(item.getTopicTitle())) {
            itemHolder.topicText.setVisibility(View.VISIBLE);
            itemHolder.topicText.setText(item.getTopicTitle());
            itemHolder.topicText.setOnClickListener(view ->
                    onTopicClick(itemHolder, position, item, view));
        } else {
            itemHolder.topicText.setVisibility(View.GONE);
        }

        // Both counters show an empty string for zero or less; see setReplyCount and setUpCount.
        itemHolder.setReplyCount(item.getReplyCount());
        itemHolder.setUpCount(item.getUpCount());
        itemHolder.replyCountText.setOnClickListener(view -> onCommentClick(position, item, view));
        // The checkbox starts from the post's stored like state; onUpClick flips it right away and
        // toggleUp sets it again from the post.
        itemHolder.upBox.setChecked(item.isUp());
        itemHolder.upBox.setOnClickListener(view ->
                onUpClick(itemHolder, item, position, view));
        itemHolder.forwardIcon.setOnClickListener(view ->
                onForwardClick(position, item, view));
        itemHolder.menuIcon.setOnClickListener(view ->
                onMenuClick(position, item, view));

        // The likers strip is hidden when the list is null or empty. Otherwise the nested adapter
        // gets the list, and the label is formatted with its size.
        if (null != item.getUpperInfoList() && !item.getUpperInfoList().isEmpty()) {
            itemHolder.upperContainer.setVisibility(View.VISIBLE);
            itemHolder.upperAdapter.refresh(item.getUpperInfoList());
            // A click on a liker's avatar is reported against this post's position, with a profile
            // URL built from that user's id.
            itemHolder.upperAdapter.setListener((upperPosition, upperType, userId) ->
                    onUpperAvatarClick(position, upperPosition, upperType, userId));
            itemHolder.upperCountText.setText(String.format(textUpCount, item.getUpperInfoList().size()));
        } else {
            itemHolder.upperContainer.setVisibility(View.GONE);
        }

        // The replies list and the reply hint are shown or hidden together, depending on whether
        // the post has any latest replies.
        if (null != item.getLastReplyList() && !item.getLastReplyList().isEmpty()) {
            itemHolder.replyRecycler.setVisibility(View.VISIBLE);
            itemHolder.replyAdapter.refresh(item.getLastReplyList());
            itemHolder.replyAdapter.setItemClickListener((replyPosition, clickType, reply) ->
                    onReplyClick(item, position, replyPosition, clickType, reply));
            // The nested adapter is also given the post's total reply count along with the latest
            // replies.
            itemHolder.replyAdapter.setCommentCount(item.getReplyCount());
            itemHolder.replyHintText.setVisibility(View.VISIBLE);
            itemHolder.replyHintText.setOnClickListener(view ->
                    onReplyMoreClick(position, item, view));
        } else {
            itemHolder.replyRecycler.setVisibility(View.GONE);
            itemHolder.replyHintText.setVisibility(View.GONE);
        }
        // A tap anywhere else on the row opens the post itself through onContentClick.
        itemHolder.root.setOnClickListener(view ->
                onContentClick(itemHolder, item, position, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The parameter holds the view type, not a position. -1 is the placeholder and every other
        // value is a real post row.
        if (-1 == position) {
            View itemView = LayoutInflater.from(context)
                    .inflate(LayoutRes2.noDataLayout, parent, false);
            return new NoDataHolder(itemView);
        }
        View itemView = LayoutInflater.from(context)
                .inflate(LayoutRes2.dynamicItemLayout, parent, false);
        // All three holder kinds use the same layout and differ only in which location, distance
        // and follow views they show.
        if (2 == itemType) {
            return new FollowHolder(context, itemView);
        } else if (3 == itemType) {
            return new NearbyHolder(context, itemView);
        } else {
            return new PlainHolder(context, itemView);
        }
    }

    /**
     * The checkbox and its animation react right away. The post's like state and count change only
     * when the layout reports back through the listener registered here, and the host hears about
     * the click as code 1005.
     */
    private void onUpClick(ItemHolder itemHolder, CircleDynamicInfoResp item, int position, View view) {
        itemHolder.upBox.setChecked(!itemHolder.upBox.isChecked());
        itemHolder.animateUp(upAnimation);
        // the up state is only applied once the layout reports the result
        interactionLayout.setUpListener(state -> toggleUp(item, itemHolder, state));
        if (null != listener) {
            listener.onItem(position, 1005, item);
        }
    }

    private void onForwardClick(int position, CircleDynamicInfoResp item, View view) {
        if (null != listener) {
            listener.onItem(position, 1006, item);
        }
    }

    private void onMenuClick(int position, CircleDynamicInfoResp item, View view) {
        if (null != listener) {
            listener.onItem(position, 1001, item);
        }
    }

    /**
     * Flips the post's like flag and moves the count by one, then updates the label and checkbox
     * to match. For example, not liked with 7 likes becomes liked with 8, and liked with 8 goes
     * back to 7 with the label cleared only at 0.
     */
    private static void toggleUp(CircleDynamicInfoResp item, ItemHolder itemHolder, Integer state) {
        boolean isUp = !item.isUp();
        int upCount = item.getUpCount();
        if (isUp) {
            upCount++;
        } else {
            upCount--;
        }
        item.setUp(isUp);
        item.setUpCount(upCount);
        itemHolder.setUpCount(upCount);
        itemHolder.upBox.setChecked(isUp);
    }

    /**
     * Flips the follow checkbox at once and registers toggleFollow to run when the layout reports
     * the result; the host gets the post with code 1008.
     */
    private void onFollowClick(ItemHolder itemHolder, CircleDynamicInfoResp item, FollowHolder followHolder, int position, View view) {
        itemHolder.followBox.setChecked(!itemHolder.followBox.isChecked());
        interactionLayout.setFollowListener(state -> toggleFollow(item, followHolder, state));
        if (null != listener) {
            listener.onItem(position, 1008, item);
        }
    }

    /**
     * Flips the post's follow flag and restyles the button to match, using the followed or the
     * unfollowed label.
     */
    private void toggleFollow(CircleDynamicInfoResp item, FollowHolder followHolder, Integer state) {
        boolean isFollow = !item.isFollow();
        item.setFollow(isFollow);
        if (isFollow) {
            followHolder.setFollowedState(context, textHasConcern);
        } else {
            followHolder.setUnfollowedState(context, this.textConcern);
        }
    }

    private void onUpperAvatarClick(int position, int upperPosition, int upperType, String userId) {
        if (null != listener) {
            // Builds a profile URL from the configured base URL; for example, user id 42 gives the
            // base URL followed by /u/user-42.html.
            listener.onItem(position, 1002, AppConfig.getInstance().getBaseUrl() + "/u/user-" + userId + ".html");
        }
    }

    private void onContentClick(ItemHolder itemHolder, CircleDynamicInfoResp item, int position, View view) {
        // A click that CommonUtil.isFastClick reports as too fast on this view is dropped, so the
        // same post is not opened twice.
        if (CommonUtil.isFastClick(itemHolder.root)) {
            return;
        }
        if (null != listener) {
            // Type 0 posts open by URL with code 1002; type 1 posts go to the host whole with code
            // 1007. Other types send nothing.
            if (0 == item.getType()) {
                listener.onItem(position, 1002, item.getUrl());
            } else if (1 == item.getType()) {
                listener.onItem(position, 1007, item);
            }
        }
    }

    private void onUserClick(ItemHolder itemHolder, int position, CircleDynamicInfoResp item, View view) {
        // Same fast-click guard as onContentClick, checked on the user header view; the profile
        // URL is built from the post author's id.
        if (CommonUtil.isFastClick(itemHolder.userLayout)) {
            return;
        }
        if (null != listener) {
            listener.onItem(position, 1002, AppConfig.getInstance().getBaseUrl() + "/u/user-" + item.getUserId() + ".html");
        }
    }

    private void onCommodityClick(ItemHolder itemHolder,
                                  int position, CircleCommodityResp commodity, View view) {
        // Fast-click guard on the commodity block; the commodity's own URL goes out with code
        // 1002.
        if (CommonUtil.isFastClick(itemHolder.commodityLayout)) {
            return;
        }
        if (null != listener) {
            listener.onItem(position, 1002, commodity.getUrl());
        }
    }

    private void onTopicClick(ItemHolder itemHolder, int position, CircleDynamicInfoResp item, View view) {
        // Fast-click guard on the topic label; the topic URL goes out with code 1002.
        if (CommonUtil.isFastClick(itemHolder.topicText)) {
            return;
        }
        if (null != listener) {
            listener.onItem(position, 1002, item.getTopicUrl());
        }
    }

    /**
     * Comment count clicks and the reply hint (onReplyMoreClick) both send the whole post with
     * code 1003.
     */
    private void onCommentClick(int position, CircleDynamicInfoResp item, View view) {
        if (null != listener) {
            listener.onItem(position, 1003, item);
        }
    }

    private void onReplyClick(CircleDynamicInfoResp item, int position, int replyPosition, int clickType,
                              CircleLastReplyResp reply) {
        if (null != listener) {
            // click type 1 opens the dynamic itself, anything else the single reply
            if (1 == clickType) {
                // Same type split as onContentClick. The reply click otherwise sends only the
                // reply id, with code 1004.
                if (0 == item.getType()) {
                    listener.onItem(position, 1002, item.getUrl());
                } else if (1 == item.getType()) {
                    listener.onItem(position, 1007, item);
                }
            } else {
                listener.onItem(position, 1004, reply.getId());
            }
        }
    }

    private void onReplyMoreClick(int position, CircleDynamicInfoResp item, View view) {
        if (null != listener) {
            listener.onItem(position, 1003, item);
        }
    }

    /**
     * Replaces all posts. Existing rows are cleared first, and only when there are some, then
     * appendList adds the new list. A null or empty list leaves only the placeholder row.
     */
    public void refresh(List<CircleDynamicInfoResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendList(list);
    }

    /**
     * Layout for itemType 3: shows the other location view and the distance, and hides the usual
     * location, tag, commodity, topic and follow button.
     */
    static class NearbyHolder extends ItemHolder {
        NearbyHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        /**
         * Runs before the shared binding in onBindViewHolder, which later sets the commodity and
         * topic visibility again from the post's data.
         */
        private void showNearbyLayout() {
            this.tagText.setVisibility(View.GONE);
            this.commodityLayout.setVisibility(View.GONE);
            this.topicText.setVisibility(View.GONE);
            this.followBox.setVisibility(View.GONE);
            this.altLocationText.setVisibility(View.VISIBLE);
            this.locationText.setVisibility(View.GONE);
            this.distanceText.setVisibility(View.VISIBLE);
        }

        /**
         * An empty or null distance hides the label, so no blank gap is left next to the location.
         */
        private void setDistance(String distance) {
            if (!TextUtils.isEmpty(distance)) {
                this.distanceText.setVisibility(View.VISIBLE);
                this.distanceText.setText(distance);
            } else {
                this.distanceText.setVisibility(View.GONE);
            }
        }

        /**
         * An empty or null location hides the other location view, the one this layout uses in
         * place of the usual one.
         */
        private void setNearbyLocation(String location) {
            if (!TextUtils.isEmpty(location)) {
                this.altLocationText.setVisibility(View.VISIBLE);
                this.altLocationText.setText(location);
            } else {
                this.altLocationText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout for itemType 2: the only holder whose follow button onBindViewHolder styles and wires
     * up.
     */
    static class FollowHolder extends ItemHolder {
        FollowHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        /**
         * Leaves the follow button's visibility alone; onBindViewHolder sets it right after,
         * hidden or in the unfollowed style.
         */
        private void showFollowLayout() {
            this.tagText.setVisibility(View.GONE);
            this.distanceText.setVisibility(View.GONE);
            this.locationText.setVisibility(View.VISIBLE);
            this.altLocationText.setVisibility(View.GONE);
        }

        private void setFollowLocation(String location) {
            if (!TextUtils.isEmpty(location)) {
                this.locationText.setVisibility(View.VISIBLE);
                this.locationText.setText(location);
            } else {
                this.locationText.setVisibility(View.GONE);
            }
        }

        /**
         * Checked style: a centered label on the followed background with no leading icon.
         */
        void setFollowedState(Context context, String buttonText) {
            this.followBox.setVisibility(View.VISIBLE);
            this.followBox.setChecked(true);
            this.followBox.setGravity(Gravity.CENTER);
            this.followBox.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.followedBackground));
            this.followBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            this.followBox.setCompoundDrawablePadding(0);
            this.followBox.setText(buttonText);
        }

        /**
         * Unchecked style: the follow icon at the start and 9dp of horizontal padding converted to
         * pixels, with the label set last.
         */
        void setUnfollowedState(Context context, String buttonText) {
            this.followBox.setVisibility(View.VISIBLE);
            this.followBox.setChecked(false);
            this.followBox.setGravity(Gravity.CENTER);
            this.followBox.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.unfollowedBackground));
            this.followBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableRes2.followIcon), null, null, null);
            this.followBox.setCompoundDrawablePadding(0);
            int padding = DensityUtil.dp2px(context, 9f);
            this.followBox.setPaddingRelative(padding, 0, padding, 0);
            this.followBox.setText(buttonText);
        }
    }

    /**
     * Layout for itemType 1, and the holder class used for any itemType other than 2 or 3.
     */
    static class PlainHolder extends ItemHolder {
        PlainHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        /**
         * Shows the usual location view and hides tag, distance and the other location;
         * setPlainLocation then hides the location again if it is empty.
         */
        private void showPlainLayout() {
            this.tagText.setVisibility(View.GONE);
            this.distanceText.setVisibility(View.GONE);
            this.locationText.setVisibility(View.VISIBLE);
            this.altLocationText.setVisibility(View.GONE);
        }

        private void setPlainLocation(String location) {
            if (!TextUtils.isEmpty(location)) {
                this.locationText.setVisibility(View.VISIBLE);
                this.locationText.setText(location);
            } else {
                this.locationText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every shared view once per inflated row and builds the two nested lists, so binding
     * only has to set data and listeners.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final View root;
        final CheckBox upBox, followBox;
        final TextView nameText, dateText, tagText,
                distanceText, locationText, commodityTitle, topicText,
                upCountText, altLocationText, replyHintText, upperCountText;
        final CheckedTextView replyCountText;
        final MixedContentTextView contentText;
        final CircleImageContainer imageContainer;
        final ViewGroup userLayout, commodityLayout, upperContainer;
        final RecyclerView replyRecycler, upperRecycler;
        final ImageView avatarView, vipIcon, commodityCover, forwardIcon, menuIcon;
        final CircleDynamicCommentAdapter replyAdapter;
        final DynamicUpAvatarAdapter upperAdapter;

        /**
         * The views are found by id in the layout inflated in onCreateViewHolder; each holder gets
         * its own likers adapter and replies adapter.
         */
        ItemHolder(Context context, @NonNull View itemView) {
            super(itemView);
            root = itemView;
            userLayout = itemView.findViewById(ResIdsLarge.idUserLayout);
            nameText = itemView.findViewById(ResIdsLarge.idName);
            dateText = itemView.findViewById(ResIdsLarge.idDate);
            tagText = itemView.findViewById(ResIdsLarge.idTag);
            avatarView = itemView.findViewById(ResIdsLarge.idAvatar);
            vipIcon = itemView.findViewById(ResIdsLarge.idVipIcon);
            followBox = itemView.findViewById(ResIdsLarge.idFollow);
            distanceText = itemView.findViewById(ResIdsLarge.idDistance);
            contentText = itemView.findViewById(ResIdsLarge.idContent);
            imageContainer = itemView.findViewById(ResIdsLarge.idImageContainer);
            commodityLayout = itemView.findViewById(ResIdsLarge.idCommodityLayout);
            commodityCover = itemView.findViewById(ResIdsLarge.idCommodityCover);
            commodityTitle = itemView.findViewById(ResIdsLarge.idCommodityTitle);
            topicText = itemView.findViewById(ResIdsLarge.idContentTag);
            locationText = itemView.findViewById(ResIdsLarge.idLocation);
            altLocationText = itemView.findViewById(ResIdsLarge.idAltLocation);
            replyCountText = itemView.findViewById(ResIdsLarge.idCommentCount);
            upBox = itemView.findViewById(ResIdsLarge.idUp);
            upCountText = itemView.findViewById(ResIdsLarge.idUpCount);
            forwardIcon = itemView.findViewById(ResIdsLarge.idForward);
            menuIcon = itemView.findViewById(ResIdsLarge.idMoreMenu);
            upperRecycler = itemView.findViewById(ResIdsLarge.idUpperRecycler);
            // Likers scroll horizontally, with a 1.5 divider drawn after the last avatar as well.
            upperRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            upperRecycler.addItemDecoration(new VerticalDividerItemDecoration
                    .VerticalDividerBuilder(context).paint(PaintFactory.createResColorPaint(context, ResIdsPair.resIdScrollColor, 1.5f))
                    .showLastDivider(true).build());
            upperAdapter = new DynamicUpAvatarAdapter(context);
            upperRecycler.setAdapter(upperAdapter);
            upperCountText = itemView.findViewById(ResIdsLarge.idUpperCount);
            upperContainer = itemView.findViewById(ResIdsLarge.idUpperLayout);
            replyRecycler = itemView.findViewById(ResIdsLarge.idReplyRecycler);
            // Replies stack vertically with a 10 divider painted in the same scroll color, and no
            // divider after the last reply.
            replyRecycler.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            replyRecycler.addItemDecoration(new HorizontalDividerItemDecoration
                    .Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ResIdsPair.resIdScrollColor, 10f))
                    .showLastDivider(false).build());
            replyAdapter = new CircleDynamicCommentAdapter(context, 0);
            replyRecycler.setAdapter(replyAdapter);
            replyHintText = itemView.findViewById(ResIdsLarge.idReplyHint);
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            // The reply hint comes from the app config and is empty when that config is null.
            replyHintText.setText(null == config ? "" : config.getDefaultCommentHint());
        }

        /**
         * The same Animation instance is passed in for every row and started on this row's like
         * checkbox.
         */
        void animateUp(Animation upAnimation) {
            this.upBox.startAnimation(upAnimation);
        }

        /**
         * Zero or negative counts show an empty label rather than 0.
         */
        void setReplyCount(int replyCount) {
            if (replyCount > 0) {
                this.replyCountText.setText(String.valueOf(replyCount));
            } else {
                this.replyCountText.setText("");
            }
        }

        /**
         * Levels 1 to 5 put a matching icon at the end of the name. Any other level clears the
         * name's compound drawables, so an icon from an earlier bind does not stay.
         */
        void setLevelIcon(Context context, int level) {
            switch (level) {
                case 1:
                    this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            DrawableUtil.getDrawable(context, DrawableRes2.levelIcon1), null);
                    break;
                case 2:
                    this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            DrawableUtil.getDrawable(context, DrawableRes2.levelIcon2), null);
                    break;
                case 3:
                    this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            DrawableUtil.getDrawable(context, DrawableRes2.levelIcon3), null);
                    break;
                case 4:
                    this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            DrawableUtil.getDrawable(context, DrawableRes2.levelIcon4), null);
                    break;
                case 5:
                    this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            DrawableUtil.getDrawable(context, DrawableRes2.levelIcon5), null);
                    break;
                default:
                    this.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }

        /**
         * Zero or negative counts show an empty label; toggleUp also calls this after each like
         * change.
         */
        void setUpCount(int upCount) {
            if (upCount > 0) {
                this.upCountText.setText(String.valueOf(upCount));
            } else {
                this.upCountText.setText("");
            }
        }
    }
}
