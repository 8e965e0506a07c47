/*
 * Shows the header of a video news detail screen: the author's avatar, name, fan and work counts
 * with a follow box, the title, top and original tags, the source or editor, views and publish
 * time, a topic link, an expandable description, like, collect, comment and share controls, and a
 * row of users who liked the item. applyTextConfig loads the labels, then initView inflates the
 * layout and looks up every child. bindNewsDetail fills the views from one NewsDetailResp and
 * attaches click handlers that capture it. Likes and follows go through the NewsClient and change
 * their boxes only when the request succeeds, while collect, comment, share and the praise row are
 * handed to the OnNewsDetailListener. Pages and the topic screen open through the owning
 * BaseFragment, and praiseUsers holds the likers shown in the avatar row and hint.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;
import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import app.res2.ColorRes2;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsPraiseAvatarAdapter;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsPraiseUserResp;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import app.news.NewsClient;
import app.praise.UserInfo;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailVideoView extends BaseScrollView {
    /**
     * Callbacks for actions this view does not carry out itself; each call is skipped while no
     * listener is set.
     */
    public interface OnNewsDetailListener {


        void onCommentClick();

        /**
         * starState is the collect state being asked for, the opposite of what the bound response
         * held; the box and label are passed so the receiver can set them once its own request
         * ends.
         */
        void onStarClick(CheckBox starCb, TextView starResultTv, boolean starState);

        void onPraiseClick();


        void onShareClick();
    }


    /**
     * Held oldest first; refreshPraiseUsers shows the last entries but counts the whole list.
     */
    private List<NewsPraiseUserResp> praiseUsers = new ArrayList<>();
    /**
     * The label fields below are set by applyTextConfig, from the site config when one is given
     * and from string resources otherwise.
     */
    private String originalText;
    private String concernText;
    private String hasConcernText;
    private String praiseText;
    private String morePraiseHintText;
    private String onlyOnePraiseHintText;
    private String noPraiseHintText;
    private String sourceText;
    private String editorText;
    private String specificText;
    private String fansText;
    private String videoText;
    private String hasCollectText;
    private String collectText;
    private String topNewsText;
    private String shareText;

    /**
     * Host used for login checks, opening pages and showing the unfollow dialog; each of these is
     * skipped while it is null.
     */
    private BaseFragment possessFragment;
    /**
     * Sends like and follow requests; while null, those requests return without doing anything.
     */
    private NewsClient newsHomeClient;
    private OnNewsDetailListener onNewsDetailListener;


    private ViewGroup contentLayout;
    private ViewGroup headerLayout;
    private ImageView avatarIv;
    private TextView memberNameTV;
    private CheckBox followCB;
    private TextView fansCountTV;
    private TextView articleCountTV;

    private TextView titleTV;
    private TextView flagTV;// 头条标签

    private TextView specificTV;
    private TextView originalTV;
    private TextView sourceTextTV;
    private ViewGroup sourceLayout;
    private TextView sourceNameTV;
    private TextView editorNameTV;
    private TextView browseCountTV;
    private ViewGroup mediaLayout;
    // 详情描述
    private ExpandableTextView descriptionTV;

    private CheckBox upCB;
    private TextView upCountTV;

    private CheckBox starCB;
    private TextView starResultTV;

    private TextView commentCountTV;// 评论点击

    private TextView shareTV;


    private ViewGroup praiseLayout;
    private TextView praiseTV;

    private RecyclerView praiseAvatarRv;
    private NewsPraiseAvatarAdapter praiseAvatarAdapter;

    private TextView praiseHintTV;


    /**
     * Plays the check animation on a box; for the collect box, the label switches to the collected
     * text when the animation ends.
     */
    private void animateCheckBox(CheckBox check) {

        // 给某个 CheckBox 设置动画
        if (check == null) {
            return;
        }
        // 加载动画
        Animator animator = AnimatorInflater.loadAnimator(context, DrawableIds.check_box_anim);
        animator.setTarget(check);
        if (check == starCB) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    starResultTV.setText(hasCollectText);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // 启动动画
        animator.start();
    }

    /**
     * Hides only the inner content layout, not this view, and does nothing before initView has set
     * contentLayout.
     */
    public void hideContent() {
        if (contentLayout != null) {
            contentLayout.setVisibility(GONE);
        }
    }

    /**
     * Passes UserManager a callback that appends the returned user to the praise row as the newest
     * liker.
     */
    public void subscribePraise() {
        UserManager.getInstance().queryUserInfo(user -> addPraiseUser(user));
    }

    /**
     * Follow state as last set by bindFollowState or by a successful follow request; taps toggle
     * the box, so onFollowClick reads this field instead of the box.
     */
    private boolean isFollowed = false;

    /**
     * @param newsDetailResp 资讯信息
     */
    public void bindNewsDetail(NewsDetailResp newsDetailResp) {
        if (newsDetailResp == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 头像
        String memberAvatar = newsDetailResp.getMemberAvatar();
        ImageLoader.loadRoundImage(context,
                memberAvatar, 34.0F, 34.0F,
                22, Color.WHITE,
                avatarIv);
        mediaLayout.setOnClickListener(v -> onMediaLayoutClick(newsDetailResp, v));
        // 名字
        memberNameTV.setText(newsDetailResp.getMemberName());

        //粉丝数量
        fansCountTV.setText(newsDetailResp.getFansCount() + fansText);
        // 作品数量
        articleCountTV.setText(newsDetailResp.getTotalArticleCount() + videoText);

        // Runs before the text fields so that the follow box and isFollowed match this response.
        bindFollowState(newsDetailResp);

        // 标题
        titleTV.setText(newsDetailResp.getTitle());
        // 是否是头条
        String flag = newsDetailResp.getFlag();
        // Any flag value that contains the letter h, e.g. "ah", marks the item as a top story.
        if (!TextUtils.isEmpty(flag) && flag.contains("h")) {
            flagTV.setVisibility(VISIBLE);
        } else {
            flagTV.setVisibility(GONE);
        }

        //是否是原创
        if (newsDetailResp.isOriginal()) {
            // Original items show only the original tag. Otherwise the source appears as plain
            // text when there is no source URL, or as a tappable layout that opens that URL.
            originalTV.setVisibility(VISIBLE);
            sourceLayout.setVisibility(GONE);
            sourceTextTV.setVisibility(GONE);
        } else {
            originalTV.setVisibility(GONE);
            String sourceUrl = newsDetailResp.getSourceUrl();
            if (TextUtils.isEmpty(sourceUrl)) {
                sourceLayout.setVisibility(GONE);
                sourceTextTV.setVisibility(VISIBLE);
                // The label and the source are joined without a separator.
                sourceTextTV.setText(sourceText + newsDetailResp.getSource());
            } else {
                sourceTextTV.setVisibility(GONE);
                sourceLayout.setVisibility(VISIBLE);
                // 来源
                sourceNameTV.setText(newsDetailResp.getSource());
                // 编辑
                editorNameTV.setText(editorText + "/" + newsDetailResp.getWriter());
                sourceLayout.setOnClickListener(v -> onSourceClick(newsDetailResp, v));
            }
        }

        // 浏览 和时间
        browseCountTV.setText(newsDetailResp.getBrowseCount() + "    "
                + newsDetailResp.getPublishTime(context));

        // 所属专题
        if (newsDetailResp.isSpecificExist() && !TextUtils.isEmpty(newsDetailResp.getSpecificName())) {
            // The topic link shows only when the topic exists and its name is not empty.
            specificTV.setVisibility(VISIBLE);
            specificTV.setText(newsDetailResp.getSpecificName());
            specificTV.setOnClickListener(v -> onSpecificClick(newsDetailResp, v));
        } else {
            specificTV.setVisibility(GONE);
        }

        // 标题（HTML）
        titleTV.setText(Html.fromHtml(newsDetailResp.getTitle()));

        //作品描述
        descriptionTV.setText(TextUtils.isEmpty(newsDetailResp.getDescription()) ? "" : Html.fromHtml(newsDetailResp.getDescription()));
        // An empty description hides the view; otherwise the text is parsed as HTML so its markup
        // is rendered.
        descriptionTV.setVisibility(TextUtils.isEmpty(newsDetailResp.getDescription()) ? GONE : VISIBLE);
        // 点赞数
        upCountTV.setText(newsDetailResp.getUpCount());
        // Tapping the count acts as a tap on the like box.
        upCountTV.setOnClickListener(this::onUpCountClick);
        // 点赞
        upCB.setChecked(newsDetailResp.isUp());
        // The handler undoes the box's own toggle and then asks the server, so the box changes
        // only when that request succeeds.
        upCB.setOnClickListener(v -> onUpClick(newsDetailResp, v));
        // 是否收藏
        starResultTV.setText(newsDetailResp.isStar() ? hasCollectText : collectText);
        // Tapping the label is forwarded as a click on the collect box.
        starResultTV.setOnClickListener(v -> onStarTextClick(v));
        // 收藏
        starCB.setChecked(newsDetailResp.isStar());
        starCB.setOnClickListener(v -> onStarClick(newsDetailResp, v));

        // 评论个数
        commentCountTV.setText(newsDetailResp.getCommentCount());

    }


    private void onStarTextClick(View v) {
        // performClick toggles the box and runs its click listener, so the label behaves exactly
        // like the box.
        starCB.performClick();
    }

    private void onStarClick(NewsDetailResp newsDetailResp, View v) {
        // A CheckBox click has already toggled the box before this runs; flipping it back keeps
        // the shown state unchanged until the listener sets it.
        starCB.setChecked(!starCB.isChecked());

        if (onNewsDetailListener != null) {
            onNewsDetailListener.onStarClick(starCB, starResultTV, !newsDetailResp.isStar());
        }
    }

    private void onMediaLayoutClick(NewsDetailResp newsDetailResp, View v) {
        // Repeat taps that CommonUtil.isFastClick reports for this view are dropped.
        if (CommonUtil.isFastClick(mediaLayout)) {
            return;
        }
        if (possessFragment != null) {
            // Opens the media URL from the bound response in the host fragment.
            possessFragment.openLoadPage(
                    newsDetailResp.getMediaUrl()
            );
        }
    }

    /**
     * 点击资讯来源
     *
     * @param newsDetailResp
     * @param v
     */
    private void onSourceClick(NewsDetailResp newsDetailResp, View v) {

        if (CommonUtil.isFastClick(sourceLayout)) {
            return;
        }
        if (possessFragment != null) {
            // Opens the source URL; this layout only gets the handler when that URL is not empty.
            possessFragment.openLoadPage(
                    newsDetailResp.getSourceUrl()
            );
        }
    }

    /**
     * 点击所属专题
     *
     * @param newsDetailResp
     * @param v
     */
    private void onSpecificClick(NewsDetailResp newsDetailResp, View v) {
        if (CommonUtil.isFastClick(specificTV)) {
            return;
        }
        if (possessFragment != null) {
            // The topic screen opens from the host fragment's activity and receives the topic id.
            NewsSpecificDetailActivity.open(possessFragment.getActivity(), newsDetailResp.getSpecificId());
        }
    }

    private void onUpCountClick(View v) {
        // Routes the tap through upCB so that onUpClick undoes the toggle and sends the request.
        upCB.performClick();
    }

    private void onUpClick(NewsDetailResp newsDetailResp, View v) {
        // The tap already toggled the box; setting it back leaves requestUp's success callback as
        // the only place that changes it.
        upCB.setChecked(!upCB.isChecked());
        requestUp(newsDetailResp);
    }


    /**
     * @param cb      当前选择
     * @param checked 选择结果
     */
    private void onFollowCheckedChanged(CompoundButton cb, boolean checked) {

        // Keeps the look in step with the checked state: every setChecked that changes the box,
        // whether from a tap, a bind or a request result, restyles it here.
        if (checked) {
            applyFollowedStyle();
        } else {
            applyUnfollowedStyle();
        }
    }

    /**
     * 关注或取消关注作者，取消关注前先弹窗确认
     */
    private void onFollowClick(NewsDetailResp newsDetailResp, View v) {
        // Undoes the tap's toggle so the box still shows the confirmed state;
        // onFollowCheckedChanged fires twice and ends on the same style.
        followCB.setChecked(!followCB.isChecked());
        // With no signed-in user, the host is asked to handle login and nothing is sent.
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            if (possessFragment != null) {
                possessFragment.checkLogin();
            }
            return;
        }
        // Unfollowing needs confirmation in a dialog; following is sent at once.
        if (isFollowed) {
            ConfirmCancelFollowDialogFragment it = ConfirmCancelFollowDialogFragment.newInstance();
            it.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    // The dialog closes right after sending, and the box changes only when the
                    // request returns.
                    requestFollow(newsDetailResp, false);
                    it.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    it.dismissAllowingStateLoss();
                }
            });
            if (possessFragment != null) {
                // The dialog is added as a child fragment with an empty tag; with no host it is
                // created but never shown.
                possessFragment.getChildFragmentManager()
                        .beginTransaction()
                        .add(it, "")
                        .commitAllowingStateLoss();
            }
        } else {
            requestFollow(newsDetailResp, true);
        }
    }

    /**
     * 最多只展示最近8个用户头像，用户名过长时用 ... 截断
     */
    private void refreshPraiseUsers(NewsPraiseUserResp newsPraiseUserResp) {
        // count is the full list size, so the hint reports every liker even when fewer avatars are
        // shown.
        int count = praiseUsers.size();
        if (count <= 8) {
            praiseAvatarAdapter.refresh(praiseUsers);
        } else {
            // Only the newest 8 avatars are shown: with 11 users, subList(8 to 11 as 3, 11) passes
            // entries 3 to 10.
            praiseAvatarAdapter.refresh(praiseUsers.subList(count - 8, count));
        }
        praiseAvatarRv.setVisibility(VISIBLE);
        String username;
        // A null entry or a null name becomes an empty string, so the length checks and the format
        // never see null.
        if (newsPraiseUserResp == null) {
            username = "";
        } else {
            username = newsPraiseUserResp.getUsername();
        }
        if (username == null) {
            username = "";
        }
        int nameLength = username.length();
        String hint;
        // A single liker's name may have up to 10 characters, e.g. an 11-character name keeps its
        // first 8 plus "..."; with more likers, names over 8 characters keep their first 6 plus
        // "...", e.g. a 9-character name becomes 6 plus "...".
        if (count == 1) {
            if (nameLength > 10) {
                username = username.substring(0, 8) + "...";
            }
            hint = String.format(onlyOnePraiseHintText, username);
        } else {
            if (nameLength > 8) {
                username = username.substring(0, 6) + "...";
            }
            // The more-than-one hint is formatted with the name and the total count, in that
            // order.
            hint = String.format(morePraiseHintText, username, count);
        }
        praiseHintTV.setText(hint);
    }

    private void addPraiseUser(UserInfo user) {
        // A null user adds nothing and leaves the row as it was.
        if (user == null) {
            return;
        }
        final NewsPraiseUserResp newsPraiseUserResp = new NewsPraiseUserResp();
        newsPraiseUserResp.setId(user.getUserId());
        newsPraiseUserResp.setAvatar(user.getAvatarUrl());
        newsPraiseUserResp.setUsername(user.getNickName());
        // 删除旧用户
        if (!praiseUsers.isEmpty()) {
            // Looks for an existing entry with the same id; entries or users with an empty id
            // never match, so they are appended again.
            int existsPos = -1;
            for (int i = 0; i < praiseUsers.size(); i++) {
                NewsPraiseUserResp p = praiseUsers.get(i);
                if (p == null) {
                    continue;
                }
                String pid = p.getId();
                String id = newsPraiseUserResp.getId();
                if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(id)) {
                    continue;
                }
                if (pid.equals(id)) {
                    existsPos = i;
                    break;
                }
            }
            // Removing the old entry before appending moves a returning user to the end, the
            // newest slot, instead of listing them twice.
            if (existsPos >= 0) {
                praiseUsers.remove(existsPos);
            }
        }
        praiseUsers.add(newsPraiseUserResp);
        // The new user is passed on as the newest liker named in the hint.
        refreshPraiseUsers(newsPraiseUserResp);
    }


    public void applyTextConfig(TextSiteConfigResp textConfig) {
        // A null config falls back to string resources for every label; a non-null config supplies
        // each label as it is. initView reads topNewsText, shareText, praiseText and concernText,
        // so this must run before it.
        originalText = textConfig == null ? context.getString(StringIds.text_original) : textConfig.getTextOriginal();
        //textConfig remark : 关注
        concernText = textConfig == null ? context.getString(StringIds.text_concern) : textConfig.getTextConcern();
        //textConfig remark : 已关注
        hasConcernText = textConfig == null ? context.getString(StringIds.text_has_concern) : textConfig.getTextHasConcern();

        praiseText = textConfig == null ? context.getString(StringIds.text_praise) : textConfig.getTextPraise();
        morePraiseHintText = textConfig == null ? context.getString(StringIds.text_more_than_one_praise_hint) : textConfig.getTextMoreThanOnePraiseHint();
        onlyOnePraiseHintText = textConfig == null ? context.getString(StringIds.text_only_one_praise_hint) : textConfig.getTextOnlyOnePriseHint();
        noPraiseHintText = textConfig == null ? context.getString(StringIds.text_no_praise_hint) : textConfig.getTextNoPraiseHint();
        sourceText = textConfig == null ? context.getString(StringIds.text_source) : textConfig.getTextSource();
        editorText = textConfig == null ? context.getString(StringIds.text_editor) : textConfig.getTextEditor();
        specificText = textConfig == null ? context.getString(StringIds.text_specific) : textConfig.getTextSpecific();
        fansText = textConfig == null ? context.getString(StringIds.text_fans) : textConfig.getTextFans();
        videoText = textConfig == null ? context.getString(StringIds.text_video) : textConfig.getTextVideo();
        hasCollectText = textConfig == null ? context.getString(StringIds.text_has_collect) : textConfig.getTextHasCollect();
        collectText = textConfig == null ? context.getString(StringIds.text_collect) : textConfig.getTextCollect();
        topNewsText = textConfig == null ? context.getString(StringIds.text_top_news) : textConfig.getTextTopNews();
        shareText = textConfig == null ? context.getString(StringIds.text_share) : textConfig.getTextShare();
    }

    /**
     * 只点赞或取消 不进行关注
     */
    private void requestUp(NewsDetailResp newsDetailResp) {
        // Login, the response id and the client are checked in that order; the first one missing
        // ends the call, and only a missing login prompts the user.
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            if (possessFragment != null) {
                possessFragment.checkLogin();
            }
            return;
        }
        if (newsDetailResp == null || TextUtils.isEmpty(newsDetailResp.getId())) {
            return;
        }
        if (newsHomeClient == null) {
            return;
        }
        // The same call serves both liking and unliking; the success branch decides which one
        // happened from the response's current isUp value.
        newsHomeClient.updateNewsState(userId, newsDetailResp.getId(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String data) {
                        // 更新点赞数
                        if (newsDetailResp.isUp()) {
                            // 取消点赞
                            newsDetailResp.setUp(false);
                            // Unlike: the count drops by one, e.g. "12" becomes "11", and the
                            // response is updated so the next tap is treated as a like.
                            upCB.setChecked(false);
                            int resultUpCount = newsDetailResp.getUpCountValue() - 1;
                            newsDetailResp.setUpCount(String.valueOf(resultUpCount));
                            upCountTV.setText(String.valueOf(resultUpCount));
                        } else {
                            newsDetailResp.setUp(true);
                            upCB.setChecked(true);
                            // Like: the box is checked and animated, and the count rises by one,
                            // e.g. "11" becomes "12".
                            animateCheckBox(upCB);
                            int resultUpCount = newsDetailResp.getUpCountValue() + 1;
                            newsDetailResp.setUpCount(String.valueOf(resultUpCount));
                            upCountTV.setText(String.valueOf(resultUpCount));
                        }
                    }

                    @Override
                    public void onFail(ApiError failMsg) {
                        // Failures with no message are dropped without a toast.
                        if (failMsg == null || TextUtils.isEmpty(failMsg.getMessage())) {
                            return;
                        }
                        CommonUtil.showToast(context, failMsg.getMessage());
                    }
                });
    }

    private void bindFollowState(NewsDetailResp newsDetailResp) {
        String currentUserId = UserManager.getCurrentUserId(context);
        // When the signed-in user wrote the item, the follow box is hidden and isFollowed keeps
        // its earlier value.
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(newsDetailResp.getUserId())) {
            followCB.setVisibility(GONE);
        } else {
            isFollowed = newsDetailResp.isFollow();
            // setChecked triggers onFollowCheckedChanged, which applies the matching style.
            followCB.setChecked(isFollowed);
            followCB.setVisibility(VISIBLE);
            followCB.setOnClickListener(v -> onFollowClick(newsDetailResp, v));
        }
    }

    private void applyFollowedStyle() {
        // Followed style: centred grey text with no icon and the followed label.
        followCB.setGravity(Gravity.CENTER);
        followCB.setTextColor(Color.parseColor("#FFADAEB3"));
        followCB.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        followCB.setCompoundDrawablePadding(0);
        followCB.setText(hasConcernText);
    }


    private void applyUnfollowedStyle() {
        // Unfollowed style: text centred vertically after an add icon with 2.5dp spacing, showing
        // the follow label.
        followCB.setGravity(Gravity.CENTER_VERTICAL);
        followCB.setTextColor(DrawableUtil.getColor(context, ColorRes2.follow_text));
        followCB.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds2.follow_add_icon), null, null, null);
        followCB.setCompoundDrawablePadding(DensityUtil.dp2px(context, 2.5f));
        followCB.setText(concernText);
    }

    /**
     * 关注或取消关注作者
     */
    private void requestFollow(NewsDetailResp newsDetailResp, boolean isFollowed) {

        // Same checks as requestUp, except the response is only checked for null and the client is
        // checked before it.
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            if (possessFragment != null) {
                possessFragment.checkLogin();
            }
            return;
        }
        if (newsHomeClient == null) {
            return;
        }
        if (newsDetailResp == null) {
            return;
        }
        // Only the author's user id is sent; the isFollowed parameter is the state stored once the
        // call succeeds.
        newsHomeClient.followMember(
                newsDetailResp.getUserId(),
                new ResultCallback<String, ApiError>() {

                    @Override
                    public void onSuccess(String data) {
                        // The field is written through the outer instance because the parameter of
                        // the same name hides it.
                        NewsDetailVideoView.this.isFollowed = isFollowed;
                        // Setting the box restyles it through onFollowCheckedChanged.
                        followCB.setChecked(isFollowed);
                    }

                    @Override
                    public void onFail(ApiError failMsg) {
                        if (failMsg != null) {
                            CommonUtil.showToast(context, failMsg.getMessage());
                        }
                    }
                });
    }

    /**
     * Exposed so a listener can set the collect box and its label after its own request, the same
     * views that onStarClick passes.
     */
    public CheckBox getStarCB() {
        return starCB;
    }

    public TextView getStarResultTV() {
        return starResultTV;
    }

    public void showContent() {
        if (contentLayout != null) {
            contentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置点赞用户列表
     *
     */
    public void setPraiseUsers(List<NewsPraiseUserResp> praiseUsers) {
        // A null or empty list clears the held users, hides the avatars and shows the no-praise
        // hint.
        if (praiseUsers == null || praiseUsers.isEmpty()) {
            this.praiseUsers.clear();
            praiseAvatarRv.setVisibility(View.GONE);
            // 没有用户
            praiseHintTV.setText(noPraiseHintText);
        } else {
            // 展示用户
            this.praiseUsers.clear();
            // The entries are copied into this view's list, so later addPraiseUser calls change
            // that list and not the caller's.
            this.praiseUsers.addAll(praiseUsers);
            // The last entry is named in the hint as the newest liker.
            refreshPraiseUsers(praiseUsers.get(praiseUsers.size() - 1));
        }
    }

    @Override
    public void initConfigBeforeView() {
        // Loads the labels from the stored site config; a null config makes applyTextConfig use
        // string resources.
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }


    @Override
    public void initView() {
        // Inflates with this view as the parent, so the layout becomes its child.
        View root = View.inflate(context, LayoutIds.view_news_detail_video, this);
        contentLayout = requireViewById(root, ViewIds.layout_content);
        headerLayout = requireViewById(root, ViewIds.layout_header);
        avatarIv = requireViewById(root, ViewIds.iv_avatar);
        memberNameTV = requireViewById(root, ViewIds.tv_member_name);
        mediaLayout = requireViewById(root, ViewIds.layout_media);
        followCB = requireViewById(root, ViewIds.cb_follow);
        // The checked listener is attached before the first style is applied, so every later
        // setChecked keeps the style in step.
        followCB.setOnCheckedChangeListener((cb, checked) -> onFollowCheckedChanged(cb, checked));
        // The box starts in the unfollowed style until bindNewsDetail sets its state.
        applyUnfollowedStyle();
        fansCountTV = requireViewById(root, ViewIds.tv_fans_count);
        articleCountTV = requireViewById(root, ViewIds.tv_article_count);

        titleTV = requireViewById(root, ViewIds.tv_title);
        flagTV = requireViewById(root, ViewIds.tv_top_flag);
        // Labels are copied into views once here, so a later applyTextConfig does not update this
        // tag, the share text or the praise title.
        flagTV.setText(topNewsText);
        specificTV = requireViewById(root, ViewIds.tv_specific);
        originalTV = requireViewById(root, ViewIds.tv_original);
        sourceTextTV = requireViewById(root, ViewIds.tv_source_text);
        sourceLayout = requireViewById(root, ViewIds.layout_source);
        sourceNameTV = requireViewById(root, ViewIds.tv_source_name);
        editorNameTV = requireViewById(root, ViewIds.tv_editor_name);
        browseCountTV = requireViewById(root, ViewIds.tv_browse_count);

// 使用ExpandableTextView展开收起textview
        descriptionTV = requireViewById(root, ViewIds.tv_description);
        Typeface typeface = Typeface.DEFAULT;
        // The expand and shrink suffix spans use the same arguments apart from the icon bitmap.
        descriptionTV.setExpandSuffixSpan(descriptionTV.buildSuffixSpan(
                " ",
                11,
                typeface,
                Color.parseColor("#A6A6A6"),
                DrawableUtil.getDrawable(getContext(), DrawableIds2.expand_suffix_drawable),
                BitmapFactory.decodeResource(getContext().getResources(), DrawableIds2.expand_icon),
                DensityUtil.dp2px(getContext(), 12.00f),
                DensityUtil.dp2px(getContext(), 8.00f),
                DensityUtil.dp2px(getContext(), 20.00f),
                DensityUtil.dp2px(getContext(), 7.50f),
                DensityUtil.dp2px(getContext(), 0.00f),
                DensityUtil.dp2px(getContext(), 23.00f)
        ));
        descriptionTV.setShrinkSuffixSpan(descriptionTV.buildSuffixSpan(
                " ",
                11,
                typeface,
                Color.parseColor("#A6A6A6"),
                DrawableUtil.getDrawable(getContext(), DrawableIds2.expand_suffix_drawable),
                BitmapFactory.decodeResource(getContext().getResources(), DrawableIds2.shrink_icon),
                DensityUtil.dp2px(getContext(), 12.00f),
                DensityUtil.dp2px(getContext(), 8.00f),
                DensityUtil.dp2px(getContext(), 20.00f),
                DensityUtil.dp2px(getContext(), 7.50f),
                DensityUtil.dp2px(getContext(), 0.00f),
                DensityUtil.dp2px(getContext(), 23.00f)
        ));
        // 收起状态下的展示长度
        descriptionTV.setExpandLength(6);
        descriptionTV.setExpandViewWidth(DensityUtil.dp2px(getContext(), 30.00f));
        upCB = requireViewById(root, ViewIds.cb_up);
        upCountTV = requireViewById(root, ViewIds.tv_up_count);
        starCB = requireViewById(root, ViewIds.cb_star);
        starResultTV = requireViewById(root, ViewIds.tv_star_result);
        commentCountTV = requireViewById(root, ViewIds.tv_comment_count);
        // Comment, share and praise-row taps are passed to the listener after the fast-click
        // check.
        commentCountTV.setOnClickListener(v -> onCommentTextClick(v));

        shareTV = requireViewById(root, ViewIds.tv_share);
        shareTV.setText(shareText);
        shareTV.setOnClickListener(v -> onShareTextClick(v));
        praiseLayout = requireViewById(root, ViewIds.layout_praise);
        praiseLayout.setOnClickListener(v -> onPraiseLayoutClick(v));
        praiseTV = requireViewById(root, ViewIds.tv_praise);
        praiseTV.setText(praiseText);
        praiseAvatarRv = requireViewById(root, ViewIds.rv_praise_avatar);
        // The avatars run in a single horizontal row.
        praiseAvatarRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        praiseAvatarAdapter = new NewsPraiseAvatarAdapter(context);
        praiseAvatarRv.setAdapter(praiseAvatarAdapter);
        // Of the click's arguments, only the avatar URL is used; it is opened in the host
        // fragment.
        praiseAvatarAdapter.setClickListener((position, id, avatar) -> openPraiseUser(position, id, avatar));
        praiseHintTV = requireViewById(root, ViewIds.tv_praise_hint);
    }

    private void openPraiseUser(int position, int id, String url) {
        if (possessFragment != null) {
            possessFragment.openLoadPage(url);
        }
    }

    private void onPraiseLayoutClick(View v) {
        if (CommonUtil.isFastClick(praiseLayout)) {
            return;
        }
        if (onNewsDetailListener != null) {
            onNewsDetailListener.onPraiseClick();
        }
    }

    private void onShareTextClick(View v) {
        if (CommonUtil.isFastClick(shareTV)) {
            return;
        }
        if (onNewsDetailListener != null) {
            onNewsDetailListener.onShareClick();
        }
    }

    private void onCommentTextClick(View v) {
        if (CommonUtil.isFastClick(commentCountTV)) {
            return;
        }
        if (onNewsDetailListener != null) {
            onNewsDetailListener.onCommentClick();
        }
    }


    /**
     * Without a client, likes and follows send nothing.
     */
    public void setNewsHomeClientFactory(NewsClient newsHomeClient) {
        this.newsHomeClient = newsHomeClient;
    }

    public void setOnclickNewsDetailListener(OnNewsDetailListener onNewsDetailListener) {
        this.onNewsDetailListener = onNewsDetailListener;
    }

    /**
     * Without a host fragment, login prompts, page opens, the topic screen and the unfollow dialog
     * are skipped.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    /**
     * The three standard view constructors each pass their arguments to BaseScrollView.
     */
    public NewsDetailVideoView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
