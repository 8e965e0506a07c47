/*
 * A keypad with ten digits, a decimal point, delete, a secondary action and a confirm button, each
 * reporting to one listener. Digit and dot presses send the key's text; delete goes straight
 * through, while confirm and secondary first skip taps that CommonUtil.isFastDoubleClick flags as
 * repeats. initView sizes the key cells from the window width so that the zero key spans two
 * columns and the dot and confirm cells span one each. show and hide slide the container in from
 * the bottom and out again, and hide sets the view to GONE when its animation ends.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;

public class NumberWithDecimalPointKeyboardView extends BaseView {
    private ViewGroup container;
    private ImageView deleteButton;
    private TextView confirmButton;
    private TextView secondaryButton;
    private List<TextView> keyButtons;
    private OnClickNumberWithDecimalPointKeyboardListener listener;

    public NumberWithDecimalPointKeyboardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Not filtered for repeat taps, so holding a pace of quick taps deletes once per tap.
     */
    private void onDeleteClick(View v) {
        if(null != listener) {
            listener.onDelete();
        }
    }

    private void onConfirmClick(View v) {
        // A tap that CommonUtil flags as a repeat on this button is dropped before it reaches the
        // listener.
        if(CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        if(null != listener) {
            listener.onConfirm();
        }
    }

    private void onSecondaryClick(View v) {
        // Same repeat filter as confirm, keyed on the secondary button.
        if(CommonUtil.isFastDoubleClick(secondaryButton)) {
            return;
        }
        if(null != listener) {
            listener.onSecondary();
        }
    }

    /**
     * Digits and the dot both come through here, so the listener tells them apart by the text.
     */
    private void onKeyClick(TextView keyTv, View v) {
        if(null != listener) {
            listener.onNumberInput(keyTv.getText().toString());
        }
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * Slides the container down by one window height over 200 ms, then sets the whole view to GONE
     * in the end callback.
     */
    public void hide() {
        ObjectAnimator translationHideAnim = ObjectAnimator.ofFloat(container, "translationY", new float[]{0f, BaseActivity.windowHeight});
        translationHideAnim.setDuration(200L);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translationHideAnim);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on every end of this animation, with no check of what has happened since.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animSet.start();
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes2.bd_view_number_with_decimal_point_keyboard, this);

        container = getView(rootView, IdRes.container);

        deleteButton = getView(rootView, IdRes.delete);
        deleteButton.setOnClickListener(this::onDeleteClick);

        confirmButton = getView(rootView, IdRes.confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);

        secondaryButton = getView(rootView, IdRes.secondary);
        secondaryButton.setOnClickListener(this::onSecondaryClick);

        keyButtons = new ArrayList<>();
        keyButtons.add(getView(rootView, IdRes.key_0));
        keyButtons.add(getView(rootView, IdRes.key_1));
        keyButtons.add(getView(rootView, IdRes.key_2));
        keyButtons.add(getView(rootView, IdRes.key_3));
        keyButtons.add(getView(rootView, IdRes.key_4));
        keyButtons.add(getView(rootView, IdRes.key_5));
        keyButtons.add(getView(rootView, IdRes.key_6));
        keyButtons.add(getView(rootView, IdRes.key_7));
        keyButtons.add(getView(rootView, IdRes.key_8));
        keyButtons.add(getView(rootView, IdRes.key_9));
        // The dot key joins the same list, so it gets the same handler as the digits and there are
        // eleven keys in all.
        keyButtons.add(getView(rootView, IdRes.key_dot));
        for (TextView keyButton : keyButtons) {
            keyButton.setOnClickListener((v) -> onKeyClick(keyButton, v));
        }

        // The window width less 24.5 dp of spacing, split into four columns and truncated. For
        // example, 1080 px with 74 px of spacing gives (1080 - 74) / 4 = 251.5, so 251.
        int keyWidth = (int)((BaseActivity.windowWidth - DensityUtil.dp2px(context, 24.5F)) / 4.0F);

        ViewGroup zeroKeyLayout = getView(rootView, IdRes.key_0_layout);
        ViewGroup.LayoutParams zeroKeyLayoutLp = zeroKeyLayout.getLayoutParams();
        // The zero key takes two columns plus the 3.5 dp gap between them: with keyWidth 251 and a
        // 10 px gap, 251 * 2 + 10 = 512.
        zeroKeyLayoutLp.width = (keyWidth * 2 + DensityUtil.dp2px(context, 3.5F));
        zeroKeyLayout.setLayoutParams(zeroKeyLayoutLp);

        ViewGroup dotKeyLayout = getView(rootView, IdRes.key_dot_layout);
        ViewGroup.LayoutParams dotKeyLayoutLp = dotKeyLayout.getLayoutParams();
        // The dot cell is one column wide.
        dotKeyLayoutLp.width = keyWidth;
        dotKeyLayout.setLayoutParams(dotKeyLayoutLp);

        ViewGroup confirmBtnLayout = getView(rootView, IdRes.confirm_btn_layout);
        ViewGroup.LayoutParams confirmBtnLayoutLp = confirmBtnLayout.getLayoutParams();
        // The confirm cell is also one column wide, which fills the row beside zero and dot.
        confirmBtnLayoutLp.width = keyWidth;
        confirmBtnLayout.setLayoutParams(confirmBtnLayoutLp);
    }

    /**
     * Becomes visible first, then slides up from one window height over 300 ms while it fades in
     * over the first 150 ms.
     */
    public void show() {
        setVisibility(VISIBLE);

        ObjectAnimator translationShowAnim = ObjectAnimator.ofFloat(container, "translationY", new float[]{BaseActivity.windowHeight, 0f});
        translationShowAnim.setDuration(300L);

        ObjectAnimator alphaShowAnim = ObjectAnimator.ofFloat(container, "alpha", new float[]{0f, 1f});
        alphaShowAnim.setDuration(150L);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translationShowAnim, alphaShowAnim);
        animSet.start();
    }

    /**
     * Sets clickable and enabled together, so confirm ignores taps while it is off, and switches
     * between two fixed text colors to show the state.
     */
    public void setConfirmClickable(boolean clickable) {
        confirmButton.setClickable(clickable);
        confirmButton.setEnabled(clickable);
        confirmButton.setTextColor(Color.parseColor(clickable ? "#FF18181A" : "#FFC5C5C5"));
    }

    public void setOnClickNumberWithDecimalPointKeyboardListener(OnClickNumberWithDecimalPointKeyboardListener listener) {
        this.listener = listener;
    }

    public NumberWithDecimalPointKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWithDecimalPointKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnClickNumberWithDecimalPointKeyboardListener {
        void onNumberInput(String number);

        void onDelete();

        void onSecondary();

        void onConfirm();
    }
}
