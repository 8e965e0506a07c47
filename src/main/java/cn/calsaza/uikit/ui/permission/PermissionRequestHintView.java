/*
 * Top-of-screen banner version of the permission explanation. It adds itself to an activity's
 * content on the first show and animates in and out. The shown flag marks that it has been
 * attached. Later shows make it visible again instead of adding it a second time.
 */
package cn.calsaza.uikit.ui.permission;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import res2.Anims;
import res.Ids;
import app.res2.LayoutRes2;

/**
 * 权限申请说明
 */
public class PermissionRequestHintView extends BaseView {

    private TextView titleView;
    private TextView contentView;
    /**
     * Set to true when first attached to an activity and never reset in this class.
     */
    private boolean shown = false;

    public PermissionRequestHintView(@NonNull Context context) {
        super(context);
    }

    /**
     * Plays the show animator on this view. Visibility is not changed here, so show sets VISIBLE
     * before calling this.
     */
    public void showAnimated() {
        Animator animator = AnimatorInflater.loadAnimator(context, Anims.SHOW);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setTarget(this);
        animator.start();
    }

    public void hideAnimated() {
        // Skipped until the view has been attached by show.
        if (!shown) { return; }
        Animator animator = AnimatorInflater.loadAnimator(context, Anims.HIDE);
        animator.setTarget(this);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only hidden at the end, so it stays attached for the next show.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Needs initView to have run, since that is where both TextViews are assigned.
     */
    public void setTexts(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    /**
     * First call: adds this view to the activity content, below the status bar by the status bar
     * height. Later calls: the view is already attached, so only its visibility is restored.
     */
    public void show(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        if (!shown) {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).topMargin = activity.getStatusBarHeight();
            // addContentView adds a second layer over the activity layout without replacing it.
            activity.addContentView(this, params);
            shown = true;
        } else {
            setVisibility(VISIBLE);
        }
        // Runs in both branches, so every show animates.
        showAnimated();
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
    }

    @Override
    public void initView() {
        // Inflates the layout into this view, which becomes its parent.
        View contentView = View.inflate(context, LayoutRes2.layout_permission_request_hint, this);
        titleView = getView(contentView, Ids.tv_title);
        this.contentView = getView(contentView, Ids.tv_hint_content);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public PermissionRequestHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionRequestHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
