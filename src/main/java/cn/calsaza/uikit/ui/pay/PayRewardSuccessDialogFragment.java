/*
 * Shows a small non-cancelable dialog with a reward-success title and a thank-you line, then
 * closes itself one second after its views are bound. onCreate stores the context. onCreateDialog
 * styles a centered wrap-content window, loads both texts from the site config or the bundled
 * strings, binds them through attachContentView and sets the content view.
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

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.SiteConfigUtil;

public class PayRewardSuccessDialogFragment extends BaseDialogFragment {

    private TextView titleView;

    private TextView thankYouView;

    /**
     * 当前上下文
     */
    private Context context;

    /**
     * 打赏成功文字
     **/
    private String rewardSuccessText;
    /**
     * 谢谢您的支持
     **/
    private String thankYouText;

    /**
     * No arguments are needed; only cancelling is turned off, so the user cannot close the dialog
     * before it dismisses itself.
     */
    public static PayRewardSuccessDialogFragment newInstance() {
        PayRewardSuccessDialogFragment fragment = new PayRewardSuccessDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * 加载当前文字
     */
    private void loadTexts() {
        // Falls back to string resources when the site config is null; must run after onCreate has
        // set context and before attachContentView reads these fields.
        TextSiteConfigResp textConfig = SiteConfigUtil.getSiteConfig(context);

        rewardSuccessText = textConfig == null ? getString(StringRes.text_reward_success) : textConfig.getTextRewardSuccess();

        thankYouText = textConfig == null ? getString(StringRes.text_thank_you_for_your_support) : textConfig.getTextThankYouForYourSupport();
    }

    @Override
    protected void attachContentView(@NonNull View view) {
        super.attachContentView(view);

        titleView = view.findViewById(IdRes.tv_reward_success);
        titleView.setText(rewardSuccessText);
        thankYouView = view.findViewById(IdRes.tv_thank);
        thankYouView.setText(thankYouText);
        // Schedules dismissal 1000 ms after binding on the title view; dismissAllowingStateLoss
        // lets it go through even if the activity's state has been saved by then.
        titleView.postDelayed(this::dismissAllowingStateLoss, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity, the superclass dialog is used instead of the themed one.
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.DialogStyle_Related);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = dialog.getWindow();
        // Stays null when there is no window, so the layout is then inflated without parent layout
        // parameters.
        ViewGroup decorView = null;
        if (win != null) {
            decorView = (ViewGroup) win.getDecorView();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.FragmentAnimationScale;
            win.setAttributes(lp);
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_pay_reward_success, decorView, false);

        // Texts are loaded before attachContentView because it copies them straight into the
        // views.
        loadTexts();
        attachContentView(view);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
