/*
 * Bottom panel for entering a six-digit payment password: a row of boxes filled from a number
 * keyboard, a close button and a forgot-password link. Keyboard digits go into
 * EnterPayPasswordAdapter. When the adapter's password reaches exactly six characters, the
 * listener gets onPasswordComplete once, and the commitPassword latch blocks further reports until
 * clearInput or setCommitPassword(false). show slides the panel up from viewHeight to 0. hide
 * slides it down by its current height, then sets it GONE and empties the boxes. hide leaves
 * commitPassword unchanged.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.pay.adapter.EnterPayPasswordAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.PaintFactory;

public class CommonPayEnterPasswordView extends BaseView {

    private TextView titleView;
    private TextView hintView;
    private ImageView closeButton;
    private TextView forgotPasswordView;
    private RecyclerView passwordBoxes;
    private EnterPayPasswordAdapter passwordAdapter;
    private NumberKeyboardView keyboardView;

    /**
     * Starting offset for show. It stays 0 unless setViewHeight is called, and then show animates
     * from 0 to 0, so no slide is visible.
     */
    private int viewHeight;

    private OnEnterPasswordListener listener;

    public CommonPayEnterPasswordView(@NonNull Context context) {
        super(context);
    }

    public CommonPayEnterPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPayEnterPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes2.layout_common_pay_enter_password, this);
        // Registering a click listener, even an empty one, makes the panel clickable, so taps on
        // its blank areas are consumed here.
        setOnClickListener(CommonPayEnterPasswordView::onRootClick);
        titleView = getView(view, IdRes.tv_title);
        hintView = getView(view, IdRes.tv_enter_password_hint);
        closeButton = getView(view, IdRes.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        forgotPasswordView = getView(view, IdRes.tv_forget_password);
        forgotPasswordView.setOnClickListener(this::onForgotClick);
        passwordBoxes = getView(view, IdRes.rv_password);
        ViewGroup.LayoutParams layoutParams = passwordBoxes.getLayoutParams();
        // Box height is a sixth of the window width minus 67 dp. For example, a 1080 px window at
        // density 3 gives (1080 - 201) / 6 = 146 px with integer division. The same value becomes
        // the item width, so the boxes are square.
        layoutParams.height = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 67)) / 6;
        passwordBoxes.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        passwordBoxes.setLayoutManager(linearLayoutManager);
        // Draws dividers between the boxes with a paint built from the fixed color string.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createColorPaint(context, "#FFE2E2E2", 1))
                .build();
        passwordBoxes.addItemDecoration(itemDecoration);
        passwordAdapter = new EnterPayPasswordAdapter(context);
        passwordAdapter.setItemWidth((BaseActivity.windowWidth - DensityUtil.dp2px(context, 67)) / 6);
        passwordBoxes.setAdapter(passwordAdapter);
        keyboardView = getView(view, IdRes.number_keyboard);
        keyboardView.setOnClickNumberKeyboardListener(new NumberKeyboardView.OnClickNumberKeyboardListener() {
            @Override
            public void onDelete() {
                if (passwordAdapter != null) {
                    // Deleting does not touch commitPassword, so after a report, deleting and
                    // retyping to six digits reports nothing.
                    passwordAdapter.deleteLast();
                }
            }

            @Override
            public void onNumberInput(String number) {
                if (passwordAdapter != null) {
                    passwordAdapter.appendDigit(number);
                    // The password is read after the append, so a sixth digit is counted in the
                    // same tap.
                    String currentPassword = passwordAdapter.getPassword();
                    // Once latched, digits are still added to the boxes, but no further callback
                    // is made.
                    if (commitPassword) return;
                    // Only a length of exactly six triggers the report.
                    if (currentPassword.length() == 6) {
                        // Without a listener the latch is not set, so a listener added later is
                        // called on the next digit that leaves the length at six.
                        if (listener != null) {
                            // The latch is set before the callback, so any input arriving while
                            // the listener runs cannot report a second time.
                            commitPassword = true;
                            listener.onPasswordComplete(currentPassword);
                        }
                    }
                }
            }
        });
    }

    private void onForgotClick(View view) {
        // Taps that come too quickly one after another on the link are dropped.
        if (CommonUtil.isFastClick(forgotPasswordView)) return;
        if (listener != null) {
            listener.onForgotPassword();
        }
    }

    private static void onRootClick(View view) {

    }

    private void onCloseClick(View view) {
        if (CommonUtil.isFastClick(closeButton)) return;
        // Closing only hides the panel; the listener is not told.
        hide();
    }

    /**
     * Empties the boxes and reopens the latch, which is what a new attempt needs, for example
     * after a rejected password.
     */
    public void clearInput() {
        if (passwordAdapter != null) {
            passwordAdapter.clear();
        }
        commitPassword = false;
    }

    public void hide() {
        // Translation runs from 0 to the current height over 300 ms. For example, at height 1200
        // px the panel ends 1200 px below its place. Before layout the height is 0, so nothing
        // moves.
        ValueAnimator hideAnimator = ValueAnimator.ofInt(0, getHeight());
        hideAnimator.addUpdateListener(this::applyHideOffset);
        hideAnimator.setTarget(this);
        hideAnimator.setDuration(300);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is hidden first and the boxes are emptied after it; commitPassword is
                // not reset here.
                setVisibility(View.GONE);
                if (passwordAdapter != null) {
                    passwordAdapter.clear();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
    }

    private void applyHideOffset(ValueAnimator valueAnimator) {
        int offset = (int) valueAnimator.getAnimatedValue();
        setTranslationY(offset);
    }

    public void show() {
        // The panel is made visible before the animation starts, so the slide can be seen.
        setVisibility(View.VISIBLE);
        ValueAnimator showAnimator = ValueAnimator.ofInt(viewHeight, 0);
        showAnimator.addUpdateListener(this::applyShowOffset);
        showAnimator.setTarget(this);
        showAnimator.setDuration(300);
        showAnimator.start();
    }

    /**
     * Latch that makes sure one six-digit entry is reported at most once.
     */
    private boolean commitPassword = false;

    private void applyShowOffset(ValueAnimator valueAnimator) {
        int offset = (int) valueAnimator.getAnimatedValue();
        setTranslationY(offset);
    }

    /**
     * Labels come from the config, or from local strings when it is null. The forgot-password
     * label always uses the local string.
     */
    public void refreshText(TextSiteConfigResp textConfig) {
        if (titleView != null) {
            titleView.setText(textConfig == null ? context.getString(StringRes.enter_pay_password) : textConfig.getTextEnterPayPassword());
        }
        if (hintView != null) {
            hintView.setText(textConfig == null ? context.getString(StringRes.enter_pay_password_hint) : textConfig.getTextEnterPayPasswordHint());
        }
        if (forgotPasswordView != null) {
            forgotPasswordView.setText(context.getString(StringRes.forget_password));
        }
        if (keyboardView != null) {
            keyboardView.refreshText(textConfig);
        }
    }

    public void setOnClickEnterPasswordListener(OnEnterPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Lets a caller open or close the latch without clearing the boxes.
     */
    public void setCommitPassword(boolean commitPassword) {
        this.commitPassword = commitPassword;
    }

    /**
     * Must be called before show for the slide-in to start below the panel's final place.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public interface OnEnterPasswordListener {
        void onPasswordComplete(String password);
        void onForgotPassword();
    }
}
