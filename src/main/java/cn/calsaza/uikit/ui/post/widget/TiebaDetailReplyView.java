/*
 * Shows one comment: avatar, name, time, IP city, level icon, like state and count, plus the
 * content. The content appears as a highlighted "reply to" line, as HTML in a BwvInfoView, or as
 * plain text. Clicks are debounced with CommonUtil.isFastClick and forwarded to an optional
 * ReplyListener; with no listener they do nothing. A like tap only flips the local state and
 * notifies the listener. The caller then reports the final state through updateUp, which plays the
 * like animation before the count changes.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailReplyBinding;
import cn.calsaza.uikit.ui.widget.BwvInfoView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.AnimatorRes;
import res.DrawableRes;
import app.res2.StringRes;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;
import util.DrawableUtil;
import app.util.AppInfoUtils;

public class TiebaDetailReplyView extends BaseScrollBindingView<ViewTiebaDetailReplyBinding> {

    /**
     * onMoreClick is reached from three places: the edit view, the comment count, and a blank area
     * of HTML content.
     */
    public interface ReplyListener {

        void onLinkClick(String url);

        void onReplyBoxClick();

        void onMoreClick();

        void onDislike(View target, ResoldCommentResp data);

        void onLike(View target, ResoldCommentResp data);

    }

    private ReplyListener listener;
    /**
     * Prefix written before the replied user's name, from the site config or, without one, from a
     * string resource.
     */
    private String replyText;

    public TiebaDetailReplyView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        replyText = config == null ? context.getString(StringRes.uikit_reply) : config.getTextReply();
    }

    @Override
    protected ViewTiebaDetailReplyBinding createBinding() {
        return ViewTiebaDetailReplyBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().tvReplyLabel.setText(replyText);
        getBinding().tvCommentHint.setBackground(DrawableUtil.createRoundedBackground(context, "#fff7f8fa", 0f, null, 17f));
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // The hint stays empty when no app config is available.
        getBinding().tvCommentHint.setText(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        // These two listeners are set once here. The count and like listeners are set again on
        // every bindComment, so they always refer to the latest comment.
        getBinding().replyBoxLayout.setOnClickListener(v -> onReplyEntryClick(v));
        getBinding().editView.setOnClickListener(v -> onEditClick(v));
    }

    /**
     * Chooses one of three layouts. A reply (sid differs from pid and a replied user exists)
     * becomes plain text with the name highlighted. Other HTML content goes to the web-capable
     * view. Anything else is plain text. getSid() must not be null, since equals is called on it.
     */
    private void bindContent(@NonNull ResoldCommentResp data, String reply) {
        if (getBinding() == null) {
            return;
        }
        String content = data.getContent();
        CharSequence finalContent = content;
        if (!data.getSid().equals(data.getPid()) && data.getRepliedUser() != null) {
            getBinding().bwvContent.setVisibility(View.GONE);
            getBinding().tvContent.setVisibility(View.VISIBLE);
            String username = data.getRepliedUserName();
            // Example: reply "Reply ", username "Ann", content "hi" gives "Reply Ann: hi", and the
            // span covers indices 6 to 9, exactly "Ann". HTML is converted to text in this branch.
            // getRepliedUserName must not be null, because its length is read for the span.
            String text = reply + username + ": " + (CommonUtil.isHtml(content) ? CommonUtil.htmlToText(content) : finalContent);
            SpannableString span = new SpannableString(text);
            // highlight the replied user's name
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#4A4B4D")), reply.length(), reply.length() + username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            getBinding().tvContent.setText(span);
        } else {
            if (CommonUtil.isHtml(content)) {
                getBinding().bwvContent.setVisibility(View.VISIBLE);
                getBinding().tvContent.setVisibility(View.GONE);
                getBinding().bwvContent.setHtmlContent(content);
                // The click listener is replaced on each bind. URL taps go to onLinkClick, and
                // taps on empty space go to onMoreClick.
                getBinding().bwvContent.setonBwvClickListener(new BwvInfoView.OnBwvClickListener() {
                    @Override
                    public void onUrlClick(String url) {
                        if (listener != null) {
                            listener.onLinkClick(url);
                        }
                    }

                    @Override
                    public void onBlankClick() {
                        if (listener != null) {
                            listener.onMoreClick();
                        }
                    }
                });
            } else {
                getBinding().tvContent.setVisibility(View.VISIBLE);
                getBinding().bwvContent.setVisibility(View.GONE);
                getBinding().tvContent.setText(finalContent);
            }
        }
    }

    /**
     * A new animator is inflated on every call and aimed at cbUp. Without a binding nothing runs,
     * so the passed listener never fires.
     */
    private void playAnimation(Animator.AnimatorListener l) {
        if (getBinding() == null) {
            return;
        }
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorRes.uikit_like);
        animator.setTarget(getBinding().cbUp);
        if (l != null) {
            animator.addListener(l);
        }
        animator.start();
    }

    /**
     * The fast-click check is keyed on the view that was tapped, so rapid repeated taps are
     * dropped before reaching the listener.
     */
    private void onReplyEntryClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().replyBoxLayout)) {
            return;
        }
        if (listener != null) {
            listener.onReplyBoxClick();
        }
    }

    private void onEditClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().editView)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    private void onCountClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().commentCountView)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    /**
     * Tapping the count acts like tapping the like control, since performClick runs onUpToggle.
     */
    private void onUpCountClick(View v) {
        getBinding().cbUp.performClick();
    }

    /**
     * The callback is chosen from data.isUp() as it was bound, not from the new checked state. A
     * comment bound as liked reports onLike, and one bound as not liked reports onDislike. data is
     * non-null because only bindComment registers this handler.
     */
    private void onUpToggle(ResoldCommentResp data, View view) {
        if (getBinding() == null) {
            return;
        }
        getBinding().cbUp.setChecked(!getBinding().cbUp.isChecked());
        if (listener == null) {
            return;
        }
        if (data.isUp()) {
            listener.onLike(getBinding().cbUp, data);
        } else {
            listener.onDislike(getBinding().cbUp, data);
        }
    }

    /**
     * Returns without changes when there is no binding or data is null. The lambdas below capture
     * data, so later like taps report this same object.
     */
    public void bindComment(ResoldCommentResp data) {
        if (getBinding() == null) {
            return;
        }
        if (data == null) {
            return;
        }
        ImageLoader.loadImage(context,
                data.getUserAvatar(),
                32f,
                32f,
                22,
                DrawableRes.uikit_header_default,
                getBinding().ivAvatar);
        getBinding().commentCountView.setOnClickListener(v -> onCountClick(v));
        // The count is shown only when above zero, matching the rule in setUpCount.
        if (data.getUpCount() > 0) {
            getBinding().tvUpCount.setText(String.valueOf(data.getUpCount()));
            getBinding().tvUpCount.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvUpCount.setVisibility(View.GONE);
        }
        getBinding().cbUp.setChecked(data.isUp());
        getBinding().tvUpCount.setOnClickListener(v -> onUpCountClick(v));
        getBinding().cbUp.setOnClickListener(v -> onUpToggle(data, v));
        getBinding().tvUsername.setText(data.getUsername());
        bindContent(data, replyText);

        getBinding().tvTime.setText(data.getCommentTime());
        String city = data.getIpCity();
        getBinding().tvIpCity.setText(city);
        getBinding().tvIpCity.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(data.getUserLevelIcon())) {
            getBinding().ivLevel.setVisibility(View.GONE);
        } else {
            ImageLoader.loadRoundedImage(context,
                    data.getUserLevelIcon(),
                    20,
                    20,
                    0f,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    0xFFFFFFFF,
                    getBinding().ivLevel);
            getBinding().ivLevel.setVisibility(View.VISIBLE);
        }
        // The current user's avatar loads asynchronously. A null user leaves ivMyAvatar as it was.
        UserManager.getInstance().queryUserInfo(user -> {
            if (user != null) {
                ImageLoader.loadImage(context,
                        user.getAvatarUrl(),
                        28f,
                        28f,
                        22,
                        DrawableRes.uikit_header_default,
                        getBinding().ivMyAvatar);
            }
        });
    }

    /**
     * Zero or negative counts hide the label instead of showing "0".
     */
    public void setUpCount(int count) {
        if (getBinding() == null) {
            return;
        }
        if (count > 0) {
            getBinding().tvUpCount.setText(String.valueOf(count));
            getBinding().tvUpCount.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvUpCount.setVisibility(View.GONE);
        }
    }

    /**
     * When liked, the count changes only after the like animation ends; when not liked, it changes
     * at once. Without a binding, neither path updates anything.
     */
    public void updateUp(boolean isUp, int count) {
        if (getBinding() != null) {
            getBinding().cbUp.setChecked(isUp);
        }
        if (isUp) {
            playAnimation(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setUpCount(count);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
        } else {
            setUpCount(count);
        }
    }

    /**
     * Only ever makes the reply box visible; nothing in this class hides it again.
     */
    public void showReplyBox() {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().replyBoxLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        getBinding().replyBoxLayout.setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        if (getBinding() != null) {
            getBinding().viewDivider.setVisibility(View.GONE);
        }
    }

    public void setOnClickTiebaDetailReplyListener(ReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the activity on to the HTML content view; without a binding the call is ignored.
     */
    public void setPossessActivity(BaseActivity activity) {
        if (getBinding() != null) {
            getBinding().bwvContent.setPossessActivity(activity);
        }
    }

    /**
     * Returns false when no binding exists.
     */
    public boolean isReplyBoxVisible() {
        return getBinding() != null && getBinding().replyBoxLayout.getVisibility() == View.VISIBLE;
    }

}
