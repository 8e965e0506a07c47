/*
 * Draws the title bar of a news detail page in one of two looks: a guest look with a title text
 * and avatar, and a member look with the author's avatar, name and a follow toggle. The host wires
 * it up with setPossessFragment, setNewsHomeClientFactory and
 * setOnClickNewsDetailTitleBarListener. Each use of these is null-checked, so a missing one turns
 * that action into a no-op. A follow tap checks login through UserManager, asks for confirmation
 * before unfollowing, then sends followMember. The followed flag and the checkbox change only when
 * that request succeeds, and the checkbox's checked state sets its text, color and icon.
 */
package cn.calsaza.uikit.ui.news.widget;

import error.ApiError;

import callback.ResultCallback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import res.ColorRes;
import cn.calsaza.uikit.ui.news.DrawableIds;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;

import app.news.NewsClient;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;
import util.DrawableUtil;

public class NewsDetailTitleBar extends BaseView {

    /**
     * Local follow state of the author, seeded from the response in bindFollowState and changed
     * only by a successful follow request. onFollowConfirmed reads it to choose between following
     * and unfollowing.
     */
    private boolean followed = false;
    private boolean enabled = true;
    private ViewGroup container;
    private ViewGroup contentContainer;
    private TextView titleText;
    private ImageView titleAvatar;
    private TextView nameText;
    private ImageView avatarView;
    private CheckBox followButton;
    private String concernText;
    private String hasConcernText;
    private BaseFragment fragment;
    /**
     * Client used for the follow request; while it is null, requestFollow returns without doing
     * anything.
     */
    private NewsClient newsHomeClientFactory;
    private ImageView backButton;
    private CheckBox moreCheckBox;
    /**
     * Receiver for back and more taps; may be null, in which case those taps do nothing.
     */
    private TitleBarListener clickListener;

    public NewsDetailTitleBar(@NonNull Context context) {
        super(context);
    }

    public NewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sends followMember for the response's author and, on success, stores newIsCheck in followed
     * and checks or unchecks the button, which restyles it through onMoreCheckedChanged. Following
     * and unfollowing make the same call and differ only in newIsCheck. On failure the state is
     * left as it was and the error message is toasted, unless the error is null.
     */
    private void requestFollow(NewsDetailResp newsDetailResp, boolean newIsCheck) {
        if (newsHomeClientFactory == null || newsDetailResp == null) {
            return;
        }
        newsHomeClientFactory.followMember(newsDetailResp.getUserId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (apiError != null) {
                    CommonUtil.showToast(context, apiError.getMessage());
                }
            }

            @Override
            public void onSuccess(String data) {
                followed = newIsCheck;
                followButton.setChecked(newIsCheck);
            }
        });
    }

    // ==================== 一级行为方法 ====================

    private void onBackClicked(View v) {
        if (clickListener != null) {
            clickListener.onBack();
        }
    }

    private void onMoreClicked(View v) {
        if (clickListener != null) {
            clickListener.onMore();
        }
    }

    /**
     * Listens to followButton, not moreCheckBox: checked shows the followed look and unchecked the
     * unfollowed look, so every setChecked on the follow button also restyles it.
     */
    private void onMoreCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            showFollowedStyle();
        } else {
            showUnfollowedStyle();
        }
    }

    /**
     * Ignores repeated quick taps on the avatar, then opens the author's media URL through the
     * owning fragment; without a fragment nothing opens.
     */
    private void onAvatarClicked(NewsDetailResp data, View v) {
        if (CommonUtil.isFastClick(avatarView)) {
            return;
        }
        if (fragment != null) {
            fragment.openLoadPage(data.getMediaUrl());
        }
    }

    /**
     * Sends name taps through the avatar's click listener, so both share the quick-tap guard and
     * open the same page.
     */
    private void onNameClicked(View v) {
        avatarView.performClick();
    }

    // ==================== 二级行为方法 ====================

    private void onFollowConfirmed(NewsDetailResp data, Boolean isLogin) {
        // A user who is not logged in is sent to the fragment's login check and nothing is
        // followed.
        if (!isLogin) {
            if (fragment != null) {
                fragment.checkLogin();
            }
            return;
        } else {
            // Unfollowing needs confirmation in a dialog, and only its confirm button sends the
            // request with false; cancel just closes it. Following goes straight to the request
            // with true.
            if (followed) {
                // 取消关注
                ConfirmCancelFollowDialogFragment dlg = ConfirmCancelFollowDialogFragment.newInstance();
                dlg.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        requestFollow(data, false);
                        dlg.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        dlg.dismissAllowingStateLoss();
                    }
                });
                // The dialog is added through the fragment's child manager with state loss
                // allowed, so it can be committed even after state was saved. Without a fragment
                // the dialog is never shown.
                if (fragment != null) {
                    fragment.getChildFragmentManager()
                            .beginTransaction()
                            .add(dlg, "")
                            .commitAllowingStateLoss();
                }
            } else {
                // 关注
                requestFollow(data, true);
            }
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so flipping it back keeps the
     * shown state unchanged until requestFollow succeeds. The login check then decides what
     * happens next.
     */
    private void onFollowClicked(NewsDetailResp data, View v) {
        followButton.setChecked(!followButton.isChecked());
        UserManager.getInstance().queryUserExists(isLogin -> onFollowConfirmed(data, isLogin));
    }

    // ==================== 业务方法 ====================

    private void bindFollowState(NewsDetailResp data) {
        // The follow button is shown unless the logged-in user is the author, and it is also shown
        // when no user is logged in (empty id). Example: a current id equal to the response's user
        // id hides it.
        String id = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(id) || !id.equals(data.getUserId())) {
            followed = data.isFollow();
            followButton.setChecked(followed);
            followButton.setVisibility(View.VISIBLE);
            // The listener captures this response, so a later showMemberTitle call replaces it
            // with a listener for the new one.
            followButton.setOnClickListener(v -> onFollowClicked(data, v));
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * Followed look: centered text in a fixed color instead of the theme color, with no icon, no
     * icon padding and the followed label.
     */
    private void showFollowedStyle() {
        followButton.setGravity(Gravity.CENTER);
        followButton.setTextColor(Color.parseColor("#99666666"));
        final Drawable leftDrawable = null;
        followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
        followButton.setCompoundDrawablePadding(0);
        followButton.setPaddingRelative(DensityUtil.dpToPx(context, 7f), 0, DensityUtil.dpToPx(context, 7f), 0);
        followButton.setText(hasConcernText);
    }

    /**
     * Unfollowed look: theme-colored text after the follow icon, 1.5 dp between icon and text, and
     * the follow label; the 7 dp side padding matches the followed look.
     */
    private void showUnfollowedStyle() {
        followButton.setGravity(Gravity.CENTER_VERTICAL);
        followButton.setTextColor(DrawableUtil.getColor(context, ColorRes.themeColor));
        final Drawable leftDrawable = DrawableUtil.getDrawable(context, DrawableIds.followIcon);
        followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
        followButton.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 1.5f));
        followButton.setPaddingRelative(DensityUtil.dpToPx(context, 7f), 0, DensityUtil.dpToPx(context, 7f), 0);
        followButton.setText(concernText);
    }

    // ==================== BaseView 生命周期 ====================

    @Override
    public void initConfigBeforeView() {
        // Loads the site text config and fills both follow labels. This has to happen first
        // because initView applies the unfollowed label right away.
        final TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(textConfig);
    }

    @Override
    public void initView() {
        final View root = View.inflate(context, LayoutIds.newsDetailTitleBar, this);
        backButton = getView(root, ViewIds.backButton);
        backButton.setOnClickListener(this::onBackClicked);
        moreCheckBox = getView(root, ViewIds.moreCheckBox);
        moreCheckBox.setOnClickListener(this::onMoreClicked);
        container = getView(root, ViewIds.container);
        contentContainer = getView(root, ViewIds.contentContainer);
        titleText = getView(root, ViewIds.titleText);
        titleAvatar = getView(root, ViewIds.titleAvatar);
        nameText = getView(root, ViewIds.nameText);
        avatarView = getView(root, ViewIds.avatarView);
        followButton = getView(root, ViewIds.followButton);
        // The button starts in the unfollowed look; the checked listener attached next keeps the
        // look in step with the checked state from then on.
        showUnfollowedStyle();
        followButton.setOnCheckedChangeListener(this::onMoreCheckedChanged);
    }

    // ==================== 公共方法 ====================

    public void hideContent() {
        // hideContent and showContent change only the container's opacity; the views stay laid out
        // and still receive touches.
        if (container != null) {
            container.setAlpha(0f);
        }
    }

    public void refreshText(final TextSiteConfigResp siteConfig) {
        // A null config falls back to the string resources. New labels reach the button only at
        // its next style change.
        concernText = siteConfig == null ? context.getString(StringIds.concern) : siteConfig.getTextConcern();
        hasConcernText = siteConfig == null ? context.getString(StringIds.hasConcern) : siteConfig.getTextHasConcern();
    }

    public void setMoreChecked(boolean isChecked) {
        // Null before initView has run; then the call is ignored.
        if (moreCheckBox != null) {
            moreCheckBox.setChecked(isChecked);
        }
    }

    public void setNewsHomeClientFactory(NewsClient newsHomeClientFactory) {
        this.newsHomeClientFactory = newsHomeClientFactory;
    }

    public void setOnClickNewsDetailTitleBarListener(TitleBarListener listener) {
        clickListener = listener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Member look: title-bar background, member back and more icons, container hidden and
     * contentContainer shown. The author row is filled only when the response has a member name;
     * otherwise contentContainer is hidden again. This must run after initView, since the fields
     * are used without null checks.
     */
    public void showMemberTitle(NewsDetailResp data) {
        setBackgroundResource(DrawableIds.titleBarBackground);
        container.setAlpha(0f);
        contentContainer.setAlpha(1f);
        backButton.setImageResource(DrawableIds.memberBackIcon);
        final Drawable drawable = DrawableUtil.getDrawable(context, DrawableIds.memberMoreIcon);
        moreCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        if (data != null && !TextUtils.isEmpty(data.getMemberName())) {
            contentContainer.setAlpha(1f);
            ImageLoader.load(context, data.getMemberAvatar(), 24f, 24f, 22, -1, avatarView);
            nameText.setText(data.getMemberName());
            bindFollowState(data);
            avatarView.setOnClickListener(v -> onAvatarClicked(data, v));
            nameText.setOnClickListener(this::onNameClicked);
        } else {
            contentContainer.setAlpha(0f);
        }
    }

    public void setMoreEnabled(boolean enable) {
        enabled = enable;
        // When disabled, the more button becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (enable) {
            moreCheckBox.setEnabled(true);
            moreCheckBox.setVisibility(VISIBLE);
        } else {
            moreCheckBox.setEnabled(false);
            moreCheckBox.setVisibility(INVISIBLE);
        }
    }

    /**
     * Guest look: theme-colored background, contentContainer hidden, guest back and more icons.
     * With null data the title and avatar keep whatever they showed before.
     */
    public void showGuestTitle(NewsDetailResp data) {
        setBackgroundColor(DrawableUtil.getColor(context, ColorRes.themeColor));
        contentContainer.setAlpha(0f);
        backButton.setImageResource(DrawableIds.guestBackIcon);
        final Drawable drawable = DrawableUtil.getDrawable(context, DrawableIds.guestMoreIcon);
        moreCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        if (data != null) {
            titleText.setText(data.getMemberName());
            ImageLoader.load(context, data.getMemberAvatar(), 25f, 25f, 22, -1, titleAvatar);
        }
    }

    public void showContent() {
        if (container != null) {
            container.setAlpha(1f);
        }
    }

    // ==================== 回调接口 ====================

    public interface TitleBarListener {
        /**
         * Called for back taps; a tap on the more button calls onMore.
         */
        void onBack();

        void onMore();
    }
}
