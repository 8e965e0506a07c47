/*
 * Shows a non-cancelable dialog asking the user to confirm giving up a payment or a reward, and
 * passes the button they choose to a GiveUpListener. newInstance puts the reward flag and the
 * remaining time into the arguments, and onCreate reads them back along with the context.
 * onCreateDialog then sizes the window, inflates the layout, loads the texts and binds the views,
 * in that order. Each text comes from the site config when one is returned, otherwise from bundled
 * strings. In reward mode the title and hint use reward wording; otherwise the hint depends on
 * whether the remaining time is positive.
 */
package cn.calsaza.uikit.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.DensityUtil;
import util.SiteConfigUtil;

public class GiveUpToPayDialogFragment extends BaseDialogFragment {


    /**
     * Selects reward wording for both the title and the hint; read from the arguments in onCreate,
     * and false when there are no arguments.
     */
    private boolean isReward = false;
    /**
     * Remaining time passed to newInstance as formatLeftTime; a value above zero selects the hint
     * with the time formatted in, while zero (the default when arguments are missing) or a
     * negative value selects the timeout hint.
     */
    private int leftTime;


    @Override
    protected void attachContentView(@NonNull View dialogView) {
        super.attachContentView(dialogView);

        titleView = dialogView.findViewById(IdRes.tv_title);
        titleView.setText(isReward ? rewardConfirmText : confirmText);

        hintView = dialogView.findViewById(IdRes.tv_hint);

        // Reward mode ignores leftTime entirely; only the payment path branches on it.
        if (isReward) {
            hintView.setText(rewardHintText);
        } else {
            if (leftTime > 0) {
                // hintWithLeftTimeText is used as a format pattern with leftTime as its only
                // argument, so with leftTime 15 a %d in the text becomes 15; a specifier that
                // cannot take an int makes String.format throw.
                hintView.setText(String.format(hintWithLeftTimeText, leftTime));
            } else {
                hintView.setText(hintWithTimeoutText);
            }
        }

        // 放弃支付
        giveUpButton = dialogView.findViewById(IdRes.tv_give_up);
        giveUpButton.setText(giveUpText);
        giveUpButton.setOnClickListener(this::onGiveUpClicked);

        // 继续支付
        continuePayButton = dialogView.findViewById(IdRes.tv_continue_pay);
        continuePayButton.setText(continuePayText);
        continuePayButton.setOnClickListener(this::onContinuePayClicked);
    }

    private void onGiveUpClicked(View view) {
        // When isFastClick reports a repeated tap on this button, the click is dropped so the
        // listener is not called twice. Neither handler dismisses the dialog; that is left to the
        // listener.
        if (CommonUtil.isFastClick(giveUpButton)) {
            return;
        }
        // With no listener set, the tap has no effect.
        if (listener != null) {
            listener.onGiveUp();
        }
    }

    private void onContinuePayClicked(View view) {
        if (CommonUtil.isFastClick(continuePayButton)) {
            return;
        }
        if (listener != null) {
            listener.onContinuePay();
        }
    }

    /**
     * Both values go into the arguments Bundle, so onCreate can read them back, also when the
     * framework recreates the fragment; the keys must match those used in onCreate.
     */
    public static GiveUpToPayDialogFragment newInstance(boolean isReward, int formatLeftTime) {
        Bundle args = new Bundle();
        args.putBoolean("GiveUpToPayDialogFragment.isReward", isReward);
        args.putInt("GiveUpToPayDialogFragment.formatLeftTime", formatLeftTime);

        GiveUpToPayDialogFragment fragment = new GiveUpToPayDialogFragment();
        // Cancelling is turned off here on the fragment and again on the Dialog in onCreateDialog,
        // so back presses and outside taps do not close it.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    public interface GiveUpListener {
        void onGiveUp();

        void onContinuePay();
    }

    private TextView titleView;

    private TextView hintView;

    private TextView giveUpButton;

    private TextView continuePayButton;

    private Context context;

    /**
     * Held only in a field and not in the arguments, so a fragment rebuilt by the framework has no
     * listener until setListener is called again.
     */
    private GiveUpListener listener;

    /**
     * Uses the site config when SiteConfigUtil returns one, otherwise the string resources; it
     * must run after onCreate has set context and before attachContentView, which reads these
     * fields.
     */
    private void loadTexts() {
        TextSiteConfigResp textConfig = SiteConfigUtil.getSiteConfig(context);

        confirmText = textConfig == null ? getString(StringRes.text_confirm_give_up_to_pay) : textConfig.getTextConfirmGiveUpToPay();

        hintWithLeftTimeText = textConfig == null ? getString(StringRes.text_confirm_give_up_to_pay_hint_with_left_time) : textConfig.getTextConfirmGiveUpToPayHintWithLeftTime();

        hintWithTimeoutText = textConfig == null ? getString(StringRes.text_confirm_give_up_to_pay_hint_with_to_timeout) : textConfig.getTextConfirmGiveUpToPayHintWithToTimeout();

        rewardConfirmText = textConfig == null ? getString(StringRes.text_confirm_give_up_to_reward) : textConfig.getTextConfirmGiveUpToReward();

        rewardHintText = textConfig == null ? getString(StringRes.text_give_up_to_reward_hint) : textConfig.getTextConfirmGiveUpToRewardHint();

        giveUpText = textConfig == null ? context.getString(StringRes.text_give_up) : textConfig.getTextGiveUp();

        continuePayText = textConfig == null ? context.getString(StringRes.text_continue_pay) : textConfig.getTextContinuePay();
    }

    /**
     * 确认放弃支付文字
     **/
    private String confirmText;
    /**
     * 确认放弃支付提示文字（包含剩余时间）
     **/
    private String hintWithLeftTimeText;
    /**
     * 确认放弃支付提示文字（包含超时时间）
     **/
    private String hintWithTimeoutText;
    /**
     * 确认放弃打赏文字
     **/
    private String rewardConfirmText;
    /**
     * 确认放弃打赏提示文字
     **/
    private String rewardHintText;
    /**
     * 放弃按钮文字
     **/
    private String giveUpText;

    /**
     * 继续支付按钮文字
     **/
    private String continuePayText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        Bundle args = getArguments();
        isReward = args != null && args.getBoolean("GiveUpToPayDialogFragment.isReward");
        leftTime = args == null ? 0 : args.getInt("GiveUpToPayDialogFragment.formatLeftTime", 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The themed Dialog is used only while attached to an activity; otherwise the superclass
        // dialog is used.
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.DialogStyle_GiveUpToPay);
        // 去标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = dialog.getWindow();
        ViewGroup decorView = null;
        // getWindow may return null; then no window layout is applied and the layout is inflated
        // without a parent.
        if (win != null) {
            decorView = (ViewGroup) win.getDecorView();

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.dimAmount = 0.3f;
            lp.gravity = Gravity.CENTER;
            // Width is the recorded window width minus the pixel size of 65dp, e.g. 1080 minus
            // that size; when the width is unknown (zero or less), a fixed 310dp is used instead.
            // Height is fixed at 165dp.
            lp.width = BaseActivity.windowWidth <= 0 ? DensityUtil.dpToPxRounded(context, 310f) : BaseActivity.windowWidth - DensityUtil.dpToPx(context, 65f);
            lp.height = DensityUtil.dpToPx(context, 165f);
            lp.windowAnimations = StyleIds.FragmentAnimationBottom;
            win.setAttributes(lp);
        }

        // decorView only supplies layout parameters for the inflated root; with attachToRoot
        // false, the view is attached later by setContentView.
        View dialogView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_give_up_to_pay, decorView, false);
        // Texts are loaded before binding because attachContentView copies them straight into the
        // views.
        loadTexts();
        attachContentView(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setListener(GiveUpListener listener) {
        this.listener = listener;
    }
}
