/*
 * Animated hint banner. updateHint decides whether to slide the container in at once or after 2 s,
 * and every show slides it out again 5 s after the entrance ends; both delays run through a
 * handler made on the current looper. That handler only carries posted runnables, so clearing it
 * at the start of updateHint cancels any pending show or dismissal. setHintTexts fills the three
 * text views. Tapping the action text opens a detail page, built from the app config, through the
 * activity given to setPossessActivity. hintPending lets the delayed logged-in show be scheduled
 * at most once per instance.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import res.LayoutIds;

import util.DensityUtil;
import app.util.AppInfoUtils;

public class RecruitHome2ResumeHintView extends BaseView {
    private TextView    titleText;
    private TextView    subtitleText;
    private TextView    actionText;
    private ViewGroup   container;
    /**
     * Created in initConfigBeforeView. Every timed show and dismiss is posted here, so updateHint
     * and the animation callbacks need it to be non-null.
     */
    private ResumeHintHandler handler;
    /**
     * Host used by openResumePage; while it is null, taps do nothing.
     */
    private BaseActivity        possessActivity;
    /**
     * Starts true and is cleared by the first logged-in updateHint; nothing sets it back.
     */
    private boolean             hintPending = true;

    public RecruitHome2ResumeHintView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2ResumeHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2ResumeHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // -------------------------------------------------------------------------
    // Animation Helpers
    // -------------------------------------------------------------------------

    private void slideIn(Animator.AnimatorListener afterShow) {
        // Made visible first so the entrance is drawn. The container starts 96 dp below its
        // resting place and fully transparent, and both values reach rest over the same 300 ms.
        setVisibility(View.VISIBLE);

        float slideDistance = DensityUtil.dp2px(context, 96f);
        ObjectAnimator enterY = ObjectAnimator.ofFloat(container, "translationY", slideDistance, 0f);
        enterY.setDuration(300);

        ObjectAnimator enterAlpha = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f);
        enterAlpha.setDuration(300);

        AnimatorSet showSet = new AnimatorSet();
        showSet.playTogether(enterY, enterAlpha);
        showSet.start();

        // The callers use afterShow's onAnimationEnd to start their 5 s countdown.
        showSet.addListener(afterShow);
    }

    private void dismiss() {
        // Only translationY is animated, so the container slides down 96 dp at whatever alpha it
        // has. The whole view becomes GONE when the slide ends.
        ObjectAnimator exitY = ObjectAnimator.ofFloat(
                container, "translationY", 0f, DensityUtil.dp2px(context, 96f));
        exitY.setDuration(300);

        AnimatorSet closeSet = new AnimatorSet();
        closeSet.playTogether(exitY);
        closeSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        closeSet.start();
    }

    // Shows the hint and hides it again 5 seconds after it is fully shown.
    private void showAndAutoDismiss() {
        slideIn(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) {
                // The countdown starts after the 300 ms entrance, so the exit begins about 5.3 s
                // after showAndAutoDismiss runs.
                handler.postDelayed(() -> dismiss(), 5000L);
            }
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
    }

    // -------------------------------------------------------------------------
    // Click Handler
    // -------------------------------------------------------------------------

    private void openResumePage(View clickedView) {
        // Repeat taps reported by CommonUtil.isFastClick are dropped before any config lookup.
        if (CommonUtil.isFastClick(actionText)) {
            return;
        }

        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // Without app config or a host activity there is no page to open, so the tap is ignored.
        if (config == null || possessActivity == null) {
            return;
        }

        // The target is the config's user index with the resume page path appended.
        possessActivity.openDetailPage(config.getUserIndex() + "/job-resume.html");
    }

    // -------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------

    public void setHintTexts(String headline, String description, String buttonText) {
        // Each text view is null until initView runs, so earlier calls are ignored and nothing is
        // kept for later.
        if (titleText != null) {
            titleText.setText(headline);
        }
        if (subtitleText != null) {
            subtitleText.setText(description);
        }
        if (actionText != null) {
            actionText.setText(buttonText);
        }
    }

    public void updateHint(boolean loggedIn) {
        // Removes every queued runnable, including a pending dismiss. A logged-in call made while
        // the hint is up can therefore leave it showing.
        handler.removeCallbacksAndMessages(null);

        // Not logged in: show at once on every call, then dismiss 5 s after the entrance finishes.
        if (!loggedIn) {
            slideIn(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    handler.postDelayed(() -> dismiss(), 5000L);
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
            return;
        }

        // Logged in: only the first such call schedules a show, 2 s later. Later calls only cancel
        // what was queued.
        if (!hintPending) {
            return;
        }
        hintPending = false;
        handler.postDelayed(() -> showAndAutoDismiss(), 2000L);
    }

    public void setPossessActivity(BaseActivity pageOwner) {
        this.possessActivity = pageOwner;
    }

    @Override
    public void initConfigBeforeView() {
        // Looper.myLooper() ties the handler to the thread running this setup; it returns null on
        // a thread without a looper.
        handler = new ResumeHintHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        // Inflated into this view itself. container is the target of both slide animations.
        View root = View.inflate(context, LayoutIds.onlineResumeHintLayout, this);
        titleText   = (TextView) getView(root, IdRes.resumeHintTitle);
        subtitleText = (TextView) getView(root, IdRes.resumeHintContent);
        actionText   = (TextView) getView(root, IdRes.resumeHintAction);
        actionText.setOnClickListener(this::openResumePage);
        container = (ViewGroup) getView(root, IdRes.resumeHintContainer);
    }

    // -------------------------------------------------------------------------
    // Handler
    // -------------------------------------------------------------------------

    static class ResumeHintHandler extends MessageHandler<RecruitHome2ResumeHintView> {
        public ResumeHintHandler(Looper looper, RecruitHome2ResumeHintView view) {
            super(looper, view);
        }

        /**
         * No Message is ever sent; the handler is used only for postDelayed runnables and
         * removeCallbacksAndMessages.
         */
        @Override
        protected void handleMessage(RecruitHome2ResumeHintView view, Message msg) { }
    }
}
