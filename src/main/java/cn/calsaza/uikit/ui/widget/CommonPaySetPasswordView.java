/*
 * Bottom panel for setting a new payment password. It has the same row of boxes and number
 * keyboard as the entry panel, plus a confirm button. Typing never reports anything: digits
 * collect in EnterPayPasswordAdapter. Confirm passes the adapter's current password, whatever its
 * length, to the listener. show slides the panel in from viewHeight, or from 529 dp when no height
 * was set. hide slides it out by its current height, sets it GONE and empties the boxes.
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

public class CommonPaySetPasswordView extends BaseView {

    private TextView titleView;
    private TextView hintView;
    private TextView reminderView;
    private ImageView closeButton;
    private RecyclerView passwordBoxes;
    private EnterPayPasswordAdapter passwordAdapter;
    private NumberKeyboardView keyboardView;
    private TextView confirmButton;

    /**
     * When this is 0, show uses 529 dp as the starting offset instead.
     */
    private int viewHeight;

    private OnSetPaymentPasswordListener listener;

    public CommonPaySetPasswordView(@NonNull Context context) {
        super(context);
    }

    public CommonPaySetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPaySetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes2.layout_common_pay_set_password, this);
        // Registering a click listener, even an empty one, makes the panel clickable, so taps on
        // its blank areas are consumed here.
        setOnClickListener(CommonPaySetPasswordView::onRootClick);
        titleView = getView(view, IdRes.tv_title);
        hintView = getView(view, IdRes.tv_set_password_hint);
        reminderView = getView(view, IdRes.tv_set_password_reminder);
        closeButton = getView(view, IdRes.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        passwordBoxes = getView(view, IdRes.rv_password);
        ViewGroup.LayoutParams layoutParams = passwordBoxes.getLayoutParams();
        // Box height is (window width - 67 dp) / 6 with integer division. For example, 1080 px at
        // density 3 gives 146 px. Reusing the value as the item width keeps the boxes square.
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
                    passwordAdapter.deleteLast();
                }
            }

            @Override
            public void onNumberInput(String number) {
                if (passwordAdapter != null) {
                    // Unlike the entry panel, there is no length check or callback here; the
                    // digits only build up until confirm is tapped.
                    passwordAdapter.appendDigit(number);
                }
            }
        });
        confirmButton = getView(view, IdRes.tv_confirm);
        // Confirm is the only path by which a password reaches the listener.
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private static void onRootClick(View view) {

    }

    private void onCloseClick(View view) {
        if (CommonUtil.isFastClick(closeButton)) return;
        hide();
    }

    private void onConfirmClick(View view) {
        // Taps that come too quickly one after another on confirm are dropped, so one password is
        // not reported twice.
        if (CommonUtil.isFastClick(confirmButton)) return;
        if (listener != null) {
            // The password is passed as it is, possibly empty or shorter than six, so the listener
            // has to check it.
            String password = passwordAdapter.getPassword();
            listener.onPasswordComplete(password);
        }
    }

    public void hide() {
        // Translation runs from 0 to the current height over 300 ms; at height 1500 px the panel
        // ends 1500 px lower. The height is 0 before layout.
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
                // The panel is hidden first, then the boxes are emptied, so a later show starts
                // with an empty entry.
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
        setVisibility(View.VISIBLE);
        // With no height set, the slide starts 529 dp below the panel's place. At density 3 that
        // is 1587 px, animated to 0 over 300 ms.
        ValueAnimator showAnimator = ValueAnimator.ofInt(viewHeight == 0 ? DensityUtil.dp2px(context, 529) : viewHeight, 0);
        showAnimator.addUpdateListener(this::applyShowOffset);
        showAnimator.setTarget(this);
        showAnimator.setDuration(300);
        showAnimator.start();
    }

    private void applyShowOffset(ValueAnimator valueAnimator) {
        int offset = (int) valueAnimator.getAnimatedValue();
        setTranslationY(offset);
    }

    /**
     * Each of the four labels takes the config's text, or a local string when the config is null.
     * The keyboard receives the config in both cases.
     */
    public void refreshText(TextSiteConfigResp textConfig) {
        if (titleView != null) {
            titleView.setText(textConfig == null ? context.getString(StringRes.set_payment_password) : textConfig.getTextSetPaymentPassword());
        }
        if (hintView != null) {
            hintView.setText(textConfig == null ? context.getString(StringRes.set_payment_password_hint) : textConfig.getTextSetPaymentPasswordHint());
        }
        if (reminderView != null) {
            reminderView.setText(textConfig == null ? context.getString(StringRes.set_payment_password_reminder) : textConfig.getTextSetPaymentPasswordReminder());
        }
        if (confirmButton != null) {
            confirmButton.setText(textConfig == null ? context.getString(StringRes.confirm_then_pay) : textConfig.getTextConfirmThenPay());
        }
        if (keyboardView != null) {
            keyboardView.refreshText(textConfig);
        }
    }

    public void setOnClickSetPaymentPasswordListener(OnSetPaymentPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Only affects later calls to show; a value of 0 brings back the 529 dp default.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public interface OnSetPaymentPasswordListener {
        void onPasswordComplete(String password);
    }
}
