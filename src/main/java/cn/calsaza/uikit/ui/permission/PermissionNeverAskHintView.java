/*
 * In-layout view version of the permanently-denied hint. It inflates the hint layout into itself
 * and hides itself with an animation. Tapping the background or cancel only dismisses. Tapping
 * settings dismisses and then asks the listener to open settings.
 */
package cn.calsaza.uikit.ui.permission;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res2.Anims;
import res.Ids;
import app.res2.LayoutRes2;

/**
 * 权限拒绝提示
 */
public class PermissionNeverAskHintView extends BaseView {

    /**
     * Assigned in initView but not read anywhere else in this class.
     */
    private ViewGroup      container;
    private TextView       titleView;
    private TextView       contentView;
    private TextView       cancelView;
    private TextView       settingView;
    private OnPermissionDeniedListener listener;

    public PermissionNeverAskHintView(@NonNull Context context) {
        super(context);
    }

    /**
     * Tapping the inflated root outside the buttons closes the hint without notifying anyone.
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onSettingClick(View view) {
        dismiss();
        if (listener != null) { listener.onGoSetting(); }
    }

    /**
     * Plays the dismiss animator on this view and sets it to GONE when the animation ends. The
     * view stays attached to its parent.
     */
    public void dismiss() {
        Animator animator = AnimatorInflater.loadAnimator(context, Anims.DISMISS);
        animator.setTarget(this);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        animator.start();
    }

    @Override
    public void initView() {
        View contentView = View.inflate(context, LayoutRes2.layout_permission_never_ask_hint, this);
        // The root view gets the cancel handler. The cancel button gets onConfirmClick, and both
        // just dismiss.
        contentView.setOnClickListener(this::onCancelClick);
        container = getView(contentView, Ids.layout_container);
        titleView = getView(contentView, Ids.tv_title);
        this.contentView = getView(contentView, Ids.tv_content);
        cancelView = getView(contentView, Ids.tv_cancel);
        cancelView.setOnClickListener(this::onConfirmClick);
        settingView = getView(contentView, Ids.tv_go_setting);
        // Only the settings button reaches the listener.
        settingView.setOnClickListener(this::onSettingClick);
    }

    public PermissionNeverAskHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionNeverAskHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickPermissionDeniedListener(OnPermissionDeniedListener listener) {
        this.listener = listener;
    }

    /**
     * Needs initView to have run first, since that is where contentView is assigned.
     */
    public void setPermissionDeniedContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void initConfigBeforeView() {
    }

    /**
     * Fired after dismiss starts, when the user chooses to go to settings.
     */
    public interface OnPermissionDeniedListener {
        void onGoSetting();
    }
}
