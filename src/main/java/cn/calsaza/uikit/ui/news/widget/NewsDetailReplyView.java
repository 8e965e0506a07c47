/*
 * Shows one news comment: avatar, level icon, username, time, IP city, like state and count, and
 * the comment text, plus a reply box and a tappable more area. The reply hint is read in
 * initConfigBeforeView and used twice by later code: as the label of the reply text view and as
 * the prefix of reply-to-user content. Taps are forwarded to the ReplyActionListener set through
 * setOnClickNewsDetailReplyListener, and taps made before one is set are dropped. bindComment
 * shows a comment's state. Like changes reported to the listener are applied back through setLiked
 * or setLikeCount.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.praise.UserInfo;
import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;

/**
 * 资讯详情评论
 */
public class NewsDetailReplyView extends BaseScrollView {
    private ImageView avatarView;
    private ImageView levelIconView;
    private CheckBox likeCheckBox;
    private TextView likeCountView, usernameView, timeView, ipCityView;
    private ViewGroup contentLayout;
    private TextView contentView;
    private TextView replyHintView;
    private View dividerView;
    private ImageView replyAvatarView;
    private ViewGroup replyBox;
    private ViewGroup moreBox;
    /**
     * Taken from the site text config when present, otherwise from the string resource. initView
     * reads it, so it must be set before initView runs.
     */
    private String replyHint;
    private ReplyActionListener listener;

    public NewsDetailReplyView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getTextSiteConfig(context2);
        replyHint = siteConfigResp == null ? context2.getString(StringIds.reply) : siteConfigResp.getTextReply();
    }

    @Override
    public void initView() {
        View rootView = inflate(context2, LayoutIds.view_news_detail_reply, this);
        avatarView = requireViewById(rootView, ViewIds.avatar_image);
        levelIconView = requireViewById(rootView, ViewIds.level_icon);
        // These two views are found with findViewById instead of requireViewById, unlike the
        // others.
        likeCheckBox = rootView.findViewById(ViewIds.like_check);
        likeCountView = rootView.findViewById(ViewIds.like_count_text);
        usernameView = requireViewById(rootView, ViewIds.username_text);
        contentLayout = requireViewById(rootView, ViewIds.comment_layout);
        contentView = requireViewById(rootView, ViewIds.content_text);
        timeView = requireViewById(rootView, ViewIds.time_text);
        ipCityView = requireViewById(rootView, ViewIds.ip_city_text);
        replyHintView = requireViewById(rootView, ViewIds.reply_text);
        replyHintView.setText(replyHint);
        dividerView = requireViewById(rootView, ViewIds.divider);
        replyAvatarView = requireViewById(rootView, ViewIds.reply_avatar_image);
        replyBox = requireViewById(rootView, ViewIds.reply_layout);
        AppConfigModel config = AppInfoUtils.getAppConfig(context2);
        // With no app config, the comment hint shows an empty string.
        String defaultCommentText = config == null ? "" : config.getDefaultCommentHint();
        // This local shadows the replyHintView field. It is the comment_hint_text view, while the
        // field keeps the reply_text view set above.
        TextView replyHintView = requireViewById(rootView, ViewIds.comment_hint_text);
        replyHintView.setText(defaultCommentText);
        replyBox.setOnClickListener(this::onReplyBoxClick);
        // moreBox is the content_layout view, a different view from the comment_layout held in
        // contentLayout.
        moreBox = requireViewById(rootView, ViewIds.content_layout);
        moreBox.setOnClickListener(this::onMoreBoxClick);
    }

    private void onReplyBoxClick(View view) {
        // A tap that CommonUtil.isFastClick reports as too fast is ignored, and the listener is
        // not called.
        if (CommonUtil.isFastClick(replyBox)) {
            return;
        }
        if (listener != null) {
            listener.onReplyClick();
        }
    }

    private void onMoreBoxClick(View view) {
        // The more area uses the same fast-tap filter, checked against moreBox.
        if (CommonUtil.isFastClick(moreBox)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    public void hideDivider() {
        this.dividerView.setVisibility(GONE);
    }

    public boolean isReplyBoxVisible() {
        return replyBox.getVisibility() == VISIBLE;
    }

    public void setOnClickNewsDetailReplyListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every method is called only from this view's click handlers. onLikeUp and onLikeDown receive
     * the like checkbox and the comment bound when the tap happened.
     */
    public interface ReplyActionListener {
        void onReplyClick();

        void onMoreClick();

        void onLikeUp(View v, NewsCommentResp data);

        void onLikeDown(View v, NewsCommentResp data);

        void onUserClick();
    }

    /**
     * 绑定评论数据
     *
     * @param data 评论数据
     */
    public void bindComment(NewsCommentResp data) {
        if (data == null) {
            return;
        }

        // The avatar is loaded at 32x32, with the default avatar as the fallback drawable.
        ImageLoader.loadImage(context2, data.getUserAvatar(), 32.0F, 32.0F, 22, DrawableIds2.default_avatar, avatarView);
        avatarView.setOnClickListener(this::onAvatarClick);

        // The count shows only when it is positive. Zero or a negative value hides it.
        if (data.getUpCount() > 0) {
            likeCountView.setText(String.valueOf(data.getUpCount()));
            likeCountView.setVisibility(VISIBLE);
        } else {
            likeCountView.setVisibility(GONE);
        }

        // The click listeners are set again on every bind. The like lambda captures this data
        // object, so a like tap reports the most recently bound comment.
        likeCheckBox.setChecked(data.isUp());
        likeCountView.setOnClickListener(this::onLikeCountClick);
        likeCheckBox.setOnClickListener(v -> onLikeClick(data, v));
        usernameView.setText(data.getUsername());
        usernameView.setOnClickListener(this::onUsernameClick);
        // Content is set using the hint read at construction, not a per-comment value.
        bindReplyContent(data, replyHint);

        timeView.setText(data.getCommentTime());

        String ipCity = data.getIpCity();
        ipCityView.setText(ipCity);
        ipCityView.setVisibility(TextUtils.isEmpty(ipCity) ? GONE : VISIBLE);
        // An empty or null level icon URL hides the icon. Otherwise it is loaded with rounded
        // corners and shown.
        if (TextUtils.isEmpty(data.getUserLevelIcon())) {
            levelIconView.setVisibility(GONE);
        } else {
            ImageLoader.loadCornerImage(context2, data.getUserLevelIcon(), 20, 20, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds2.default_level_icon, levelIconView);
            levelIconView.setVisibility(VISIBLE);
        }

        // The reply box avatar comes from UserManager's user info, not from the comment.
        UserManager.getInstance().queryUserInfo(this::loadReplyAvatar);
    }

    private void loadReplyAvatar(UserInfo data) {
        // When no user info is delivered, the reply avatar keeps whatever it showed before.
        if (data != null) {
            ImageLoader.loadImage(context2, data.getAvatarUrl(), 28.0F, 28.0F, 22, DrawableIds2.default_avatar, replyAvatarView);
        }
    }

    private void onUsernameClick(View v) {
        if (listener != null) {
            listener.onUserClick();
        }
    }

    private void onLikeClick(NewsCommentResp data, View v) {
        // A CheckBox toggles itself before calling its click listener, so this second toggle
        // returns it to its state before the tap. The visible state then changes only through
        // setLiked. Which listener method is called depends on data.isUp() from the bind, not on
        // the checkbox.
        likeCheckBox.setChecked(!likeCheckBox.isChecked());
        if (this.listener != null) {
            if (data.isUp()) {
                this.listener.onLikeUp(likeCheckBox, data);
            } else {
                this.listener.onLikeDown(likeCheckBox, data);
            }
        }
    }

    private void onLikeCountClick(View v) {
        // Tapping the count goes through the same checkbox click path, including its toggle.
        this.likeCheckBox.performClick();
    }

    /**
     * The checkbox is set at once. When liked, the count updates only at the end of the animation,
     * so setLiked(true, 5) plays the animation and then shows 5, while setLiked(false, 0) hides
     * the count at once. A cancelled animator still reports onAnimationEnd, so the count is
     * applied then as well.
     */
    public void setLiked(boolean isUp, int upCount) {
        likeCheckBox.setChecked(isUp);
        if (isUp) {
            animateLike(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setLikeCount(upCount);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            setLikeCount(upCount);
        }
    }

    public void setLikeCount(int upCount) {
        if (upCount > 0) {
            likeCountView.setText(String.valueOf(upCount));
            likeCountView.setVisibility(VISIBLE);
        } else {
            likeCountView.setVisibility(GONE);
        }
    }

    /**
     * 给点赞图标添加点赞动画
     *
     * @param listener 动画监听器
     */
    private void animateLike(Animator.AnimatorListener listener) {
        // A new animator is inflated on each call and aimed at the checkbox.
        Animator animator = AnimatorInflater.loadAnimator(context2, DrawableIds.anim_like);
        animator.setTarget(likeCheckBox);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void showReplyBox() {
        // Calling this when the box is already visible changes nothing.
        if (replyBox.getVisibility() == VISIBLE) {
            return;
        }
        replyBox.setVisibility(VISIBLE);
    }

    /**
     * 绑定评论内容
     *
     * @param data 评论数据
     * @param hint 提示文本
     */
    private void bindReplyContent(@NonNull NewsCommentResp data, String hint) {
        // Plain content is shown for a top-level comment (sid equal to pid) or when there is no
        // replied user.
        if (data.getSid().equals(data.getPid()) || data.getRepliedUser() == null) {
            contentView.setText(data.getContent());
            return;
        }
        String username = data.getRepliedUserName();
        // No separator is inserted between the hint and the username. With the hint "Reply" and
        // the username "user1", the text is "Replyuser1: hi".
        String replyText = hint + username + ": " + data.getContent();
        SpannableString spannableString = new SpannableString(replyText);
        ForegroundColorSpan usernameColorSpan = new ForegroundColorSpan(Color.parseColor("#4A4B4D"));
        // The span covers only the username, from hint.length() to hint.length() +
        // username.length(), which is 5..10 in the example above. Its inclusive start also colours
        // text inserted at that position.
        spannableString.setSpan(usernameColorSpan,
                hint.length(),
                hint.length() + username.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
    }

    private void onAvatarClick(View v) {
        if (listener != null) {
            listener.onUserClick();
        }
    }

}
