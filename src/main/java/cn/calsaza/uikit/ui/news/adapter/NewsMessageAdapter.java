/*
 * Shows top-level comments. Each row holds an avatar, a level icon, a like checkbox with its
 * count, the name, the content clipped to 200 characters, the time, the IP city and a
 * NewsLowerMessageView of nested replies. Rows live in the inherited items list, which may also
 * hold NoMore entries. An empty list shows one placeholder row: a loading view while hasMore is
 * set, otherwise a no-data view whose layout and text follow videoMode. Taps go to clickListener
 * with action codes (3 row, 4 more replies, 5 avatar or name, 6 one nested reply), and like taps
 * go to UpClickListener. setUpState updates the model and posts an "up" Bundle payload, which the
 * payload-aware bind turns into a checkbox change, an animation and a count update without a full
 * rebind.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.widget.NewsLowerMessageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class NewsMessageAdapter extends NoMoreRecyclerAdapter {

    static class NewsMessageHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView avatar;
        private final ImageView levelIcon;
        private final CheckBox upCheckBox;
        private final TextView upCountText;
        private final TextView userNameText;
        private final ViewGroup container;
        private final TextView contentText;
        private final NewsLowerMessageView lowerCommentView;
        private final TextView timeText;
        private final View divider;
        private final TextView ipCityText;

        NewsMessageHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            avatar = itemView.findViewById(ViewIds.avatar);
            levelIcon = itemView.findViewById(ViewIds.level_icon);
            upCheckBox = itemView.findViewById(ViewIds.up_check_box);
            upCountText = itemView.findViewById(ViewIds.up_count);
            userNameText = itemView.findViewById(ViewIds.user_name);
            container = itemView.findViewById(ViewIds.container);
            contentText = itemView.findViewById(ViewIds.content);
            lowerCommentView = itemView.findViewById(ViewIds.lower_message_view);
            timeText = itemView.findViewById(ViewIds.time);
            divider = itemView.findViewById(ViewIds.divider);
            ipCityText = itemView.findViewById(ViewIds.ip_city);
        }

        /**
         * Shows the count only when it is positive; zero or a negative count hides the text.
         */
        void setUpCount(int count) {
            if (count > 0) {
                upCountText.setText(String.valueOf(count));
                upCountText.setVisibility(View.VISIBLE);
            } else {
                upCountText.setVisibility(View.GONE);
            }
        }
    }

    private final Context context;

    /**
     * Chooses the no-comment layout and text for the empty row instead of the generic no-data
     * ones.
     */
    private boolean videoMode = false;

    private String noDataText;
    private String noCommentText;

    private IndexedDataListener<Object> clickListener;
    private UpClickListener upListener;

    public NewsMessageAdapter(Context context) {
        this.context = context;

        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        updateConfig(config);
    }

    public void setData(boolean init, List<NewsCommentResp> commentList) {
        if (init) {
            refresh(commentList);
        } else {
            appendData(commentList);
        }
    }

    /**
     * hasMore is cleared first, so an empty list switches from the loading row to the no-data row;
     * that is why null or empty input still notifies a full change. Filling an empty list notifies
     * a full change because the single placeholder row turns into the new rows, which a range
     * insert would not describe. Later batches insert from the old size, so 10 rows plus 5 gives
     * notifyItemRangeInserted(10, 5).
     */
    public void appendData(List<NewsCommentResp> items) {
        hasMore = false;
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }

        // noMoreIndex and addNoMore come from NoMoreRecyclerAdapter, and the call runs only when
        // noMoreIndex is above zero.
        if (noMoreIndex > 0) {
            addNoMore();
        }
    }

    public void updateConfig(TextSiteConfigResp config) {
        noDataText = config == null ? context.getString(StringIds.no_data) : config.getTextNoData();
        noCommentText = config == null ? context.getString(StringIds.video_no_comment_hint) : config.getTextVideoNoCommentHint();
        notifyDataSetChanged();
    }

    /**
     * Flips the like flag and moves the stored count by one, so 4 becomes 5 on up and 3 on cancel.
     * The item at index must be a NewsCommentResp because of the cast. The Bundle keyed "up" makes
     * RecyclerView call the payload bind, which animates the checkbox instead of rebinding the
     * whole row.
     */
    public void setUpState(int index, boolean up) {
        NewsCommentResp commentResp = (NewsCommentResp) items.get(index);
        commentResp.setUp(up);

        int upCount = commentResp.getUpCount();
        if (up) {
            upCount++;
        } else {
            upCount--;
        }
        commentResp.setUpCount(upCount);

        Bundle bundle = new Bundle();
        bundle.putBoolean("up", up);
        notifyItemChanged(index, bundle);
    }

    /**
     * Stores the draft on the first nested reply whose id matches lowerResp. A negative index or a
     * null lowerResp does nothing, and no change is notified.
     */
    public void setLowerDraft(int index, NewsCommentResp lowerResp, String draft) {
        if (index < 0 || lowerResp == null) {
            return;
        }

        NewsCommentResp commentResp = (NewsCommentResp) items.get(index);
        if (commentResp == null) {
            return;
        }

        List<NewsCommentResp> lowerList = commentResp.getLowerCommentReplyList();
        for (NewsCommentResp lower : lowerList) {
            if (lower == null) {
                continue;
            }

            if (lower.getId().equals(lowerResp.getId())) {
                lower.setUnCommitContent(draft);
                return;
            }
        }
    }

    /**
     * Keeps an unsent draft on the top-level comment without redrawing anything.
     */
    public void setDraft(int index, String draft) {
        if (index < 0) {
            return;
        }
        NewsCommentResp commentResp = (NewsCommentResp) items.get(index);
        if (commentResp == null) {
            return;
        }
        commentResp.setUnCommitContent(draft);
    }

    public void setVideoMode(boolean mode) {
        videoMode = mode;
    }

    public void setOnUpListener(UpClickListener listener) {
        upListener = listener;
    }

    /**
     * An empty list still reports one row, the placeholder.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * An empty list with hasMore gives -2 (loading), an empty list without it gives -1 (no data),
     * a NoMore entry gives -4, and a comment row gives its own position. Positions are never
     * negative, so they cannot clash with the special types. RecyclerView recycles holders only
     * between rows of the same type, so each comment position keeps its own pool.
     */
    @Override
    public int getItemViewType(int position) {
        return items.isEmpty() ?
                hasMore ? -2 : -1
                : items.get(position) instanceof NoMore ? -4 : position;
    }

    /**
     * The -2 and -4 rows are bound by the inherited bindViewByType. The -1 row only needs its
     * message, picked by videoMode.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int viewType = getItemViewType(position);
        if (-2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        } else if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(videoMode ? noCommentText : noDataText);
            return;
        }

        NewsCommentResp resp = (NewsCommentResp) items.get(position);
        if (resp == null) {
            return;
        }

        final NewsMessageHolder messageHolder = (NewsMessageHolder) holder;

        // Only the first row hides its divider, and nothing in this method shows it again.
        if (position == 0) {
            messageHolder.divider.setVisibility(View.GONE);
        }

        float h = 32.0F;
        float w = 32.0F;

        // The avatar loads with width and height of 32 and shows the avatar placeholder until the
        // image arrives.
        ImageLoader.loadImage(
                context,
                resp.getUserAvatar(),
                w,
                h,
                22,
                DrawableIds2.avatar_placeholder,
                messageHolder.avatar
        );
        messageHolder.avatar.setOnClickListener(v -> onItemClick(position, resp, v));

        if (resp.getUpCount() > 0) {
            messageHolder.upCountText.setText(String.valueOf(resp.getUpCount()));
            messageHolder.upCountText.setVisibility(View.VISIBLE);
        } else {
            messageHolder.upCountText.setVisibility(View.GONE);
        }
        messageHolder.upCheckBox.setChecked(resp.isUp());
        // Tapping the count clicks the checkbox, so both paths end in onUpToggle.
        messageHolder.upCountText.setOnClickListener(v -> onUpCountClick(messageHolder, v));
        messageHolder.upCheckBox.setOnClickListener(v -> onUpToggle(messageHolder, resp, position, v));

        messageHolder.userNameText.setText(resp.getUsername());
        messageHolder.userNameText.setOnClickListener(v -> onUserNameClick(position, resp, v));

        String content = resp.getContent();
        // Content longer than 200 characters keeps its first 200 and gains "...", so 250
        // characters show as 203.
        if (!TextUtils.isEmpty(content) && content.length() > 200) {
            content = content.substring(0, 200) + "...";
        }
        messageHolder.contentText.setText(content);

        messageHolder.timeText.setText(resp.getCommentTime());

        String ipCity = resp.getIpCity();
        messageHolder.ipCityText.setText(ipCity);
        // A null or empty city hides the text view.
        messageHolder.ipCityText.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : View.VISIBLE);

        // A missing level icon URL hides the icon; otherwise the icon loads at 20 by 20 with a
        // placeholder.
        if (TextUtils.isEmpty(resp.getUserLevelIcon())) {
            messageHolder.levelIcon.setVisibility(View.GONE);
        } else {
            int lw = 20;
            int lh = 20;

            ImageLoader.loadRoundedImage(
                    context,
                    resp.getUserLevelIcon(),
                    lw,
                    lh,
                    0.0F,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    DrawableIds2.level_icon_placeholder,
                    messageHolder.levelIcon
            );
            messageHolder.levelIcon.setVisibility(View.VISIBLE);
        }

        //评论楼中楼控件
        List<NewsCommentResp> lowerList = resp.getLowerCommentReplyList();
        // The nested view receives the reply list. "More" reports code 4 with the parent comment,
        // and a tapped reply reports code 6 with that reply.
        messageHolder.lowerCommentView.bindMessages(lowerList);
        messageHolder.lowerCommentView.setOnClickLowerMessageListener(new NewsLowerMessageView.LowerMessageListener() {
            @Override
            public void onMoreClicked() {
                if (clickListener != null) {
                    clickListener.onItem(position, 4, resp);
                }
            }

            @Override
            public void onCommentClicked(NewsCommentResp l) {
                if (clickListener != null) {
                    clickListener.onItem(position, 6, l);
                }
            }
        });

        // Row taps are dropped when CommonUtil.isFastClick reports a repeat on the root view.
        messageHolder.root.setOnClickListener(v -> onContentClick(messageHolder, position, resp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -4, -2 and -1 build the no-more, loading and no-data holders. Any other type, meaning a
        // comment position, gets a message row. The no-data layout is chosen from videoMode at
        // creation time.
        if (viewType == -4) {
            return new NoMoreHolder(
                    ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -2) {
            View v = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
            return new LoadingHolder(v);
        } else if (viewType == -1) {
            View v = LayoutInflater.from(context).inflate(videoMode ?
                    LayoutIds.view_video_no_comment : LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(LayoutIds.item_news_message, parent, false);
            return new NewsMessageHolder(v);
        }
    }

    /**
     * Without payloads this is a full bind. For "up" it sets the checkbox; when liked, it plays
     * the animation and updates the count when the animation ends, otherwise it updates the count
     * at once. For "upInNormalNews" it sets the checkbox from the bundle and the count from the
     * model, without animation.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == null) {
                    continue;
                }
                Bundle bundle = (Bundle) payload;
                final NewsMessageHolder messageHolder = (NewsMessageHolder) holder;

                Set<String> keys = bundle.keySet();
                for (String k : keys) {
                    NewsCommentResp resp = (NewsCommentResp) items.get(position);
                    switch (k) {
                        case "up":
                            boolean up = bundle.getBoolean("up");
                            // upCount is read before the animation starts, so the count shown at
                            // its end is the model value at bind time.
                            int upCount = resp.getUpCount();
                            messageHolder.upCheckBox.setChecked(up);
                            if (up) {
                                playUpAnimation(
                                        messageHolder,
                                        new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                messageHolder.setUpCount(upCount);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        }
                                );
                            } else {
                                messageHolder.setUpCount(upCount);
                            }
                            break;
                        case "upInNormalNews":
                            messageHolder.upCheckBox.setChecked(bundle.getBoolean("upInNormalNews"));
                            messageHolder.setUpCount(resp.getUpCount());
                            break;
                    }
                }
            }
        }
    }

    /**
     * CompoundButton toggles itself before calling this listener, so the first line restores the
     * previous checked state until the model changes. The model's isUp, not the checkbox, decides
     * between onCancelUp and onUp.
     */
    private void onUpToggle(NewsMessageHolder holder, NewsCommentResp resp, int index, View v) {
        holder.upCheckBox.setChecked(!holder.upCheckBox.isChecked());
        if (resp.isUp()) {
            // 取消点赞
            if (upListener != null) {
                upListener.onCancelUp(holder.upCheckBox, index, resp);
            }
        } else {
            if (upListener != null) {
                upListener.onUp(holder.upCheckBox, index, resp);
            }
        }
    }

    private static void onUpCountClick(NewsMessageHolder holder, View v) {
        holder.upCheckBox.performClick();
    }

    /**
     * Loads the like animator, runs it for 130 ms on the checkbox and adds the listener before
     * starting, so onAnimationEnd is not missed.
     */
    private void playUpAnimation(NewsMessageHolder holder, Animator.AnimatorListener listener) {
        final Animator heartAnim = AnimatorInflater.loadAnimator(context, DrawableIds.up_animation);
        heartAnim.setDuration(130);
        heartAnim.setTarget(holder.upCheckBox);
        if (listener != null) {
            heartAnim.addListener(listener);
        }
        heartAnim.start();
    }

    /**
     * Avatar taps report code 5, the same code as a user name tap.
     */
    private void onItemClick(int index, NewsCommentResp resp, View v) {
        if (clickListener != null) {
            // ViewIds.avatar
            clickListener.onItem(index, 5, resp);
        }
    }

    private void onUserNameClick(int index, NewsCommentResp resp, View v) {
        if (clickListener != null) {
            // ViewIds.user_name
            clickListener.onItem(index, 5, resp);
        }
    }

    private void onContentClick(NewsMessageHolder holder, int index, NewsCommentResp resp, View v) {
        if (CommonUtil.isFastClick(holder.root)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(index, 3, resp);
        }
    }

    /**
     * hasMore is cleared, existing rows are dropped with a full notify, and appendData refills the
     * list; null or empty input leaves the no-data row.
     */
    public void refresh(List<NewsCommentResp> items) {
        hasMore = false;

        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendData(items);
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        clickListener = listener;
    }

    /**
     * With an empty list the row count stays 1, because the comment replaces the placeholder, so a
     * full change is notified instead of an insert. Otherwise the comment goes to position 0 and
     * shifts the rest down.
     */
    public void addItemToHead(NewsCommentResp commentResp) {
        if (commentResp == null) {
            return;
        }
        if (items.isEmpty()) {
            items.add(commentResp);
            notifyDataSetChanged();
        } else {
            items.add(0, commentResp);
            notifyItemInserted(0);
        }
    }

    /**
     * Creates the nested node or list if either is missing and raises the count by one; the count
     * is stored as a string, so "2" becomes "3". It then appends the reply, writes the node back
     * and rebinds the whole row without a payload, so the nested view is redrawn.
     */
    public void addLowerComment(int insertIndex, NewsCommentResp lowerComment) {
        if (lowerComment == null) {
            return;
        }
        NewsCommentResp commentResp = (NewsCommentResp) items.get(insertIndex);

        NewsCommentResp.LowerComment lowerNode = commentResp.getLowerComment();
        if (lowerNode == null) {
            lowerNode = new NewsCommentResp.LowerComment();
        }

        // commentReplyCount + 1
        int lowCountInt = lowerNode.getCountValue();
        lowCountInt++;
        lowerNode.setCount(String.valueOf(lowCountInt));

        // commentReplyList
        List<NewsCommentResp> lowerList = lowerNode.getLowerCommentList();
        if (lowerList == null) {
            lowerList = new ArrayList<>();
        }
        lowerList.add(lowerComment);
        lowerNode.setCommentReplyList(lowerList);

        commentResp.setLowerComment(lowerNode);
        notifyItemChanged(insertIndex);
    }

    /**
     * The view passed is the like checkbox, and index is the row position at bind time.
     */
    public interface UpClickListener {
        void onUp(View v, int index, NewsCommentResp resp);

        void onCancelUp(View v, int index, NewsCommentResp resp);
    }
}
