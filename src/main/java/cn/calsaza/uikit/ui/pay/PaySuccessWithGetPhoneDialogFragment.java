/*
 * Shows a brief, undimmed pay-success notice in a dialog that cannot be cancelled and dismisses
 * itself half a second after its view is bound. onCreate stores the context. onCreateDialog sets
 * up a short centered window shifted down from the center, loads the success text from the site
 * config or the bundled string, and binds it through attachContentView.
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

import util.DensityUtil;
import util.SiteConfigUtil;

public class PaySuccessWithGetPhoneDialogFragment extends BaseDialogFragment {

    private Context context;

    private TextView titleView;

    public static PaySuccessWithGetPhoneDialogFragment newInstance() {
        PaySuccessWithGetPhoneDialogFragment fragment = new PaySuccessWithGetPhoneDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Filled by loadText and read by attachContentView, so it is set before the title view shows
     * it.
     */
    private String paySuccessText;

    private void loadText() {
        TextSiteConfigResp textConfig = SiteConfigUtil.getSiteConfig(context);

        // When SiteConfigUtil returns null, the bundled success string is used.
        paySuccessText = textConfig == null ? getString(StringRes.text_pay_success) : textConfig.getTextPaySuccess();
    }

    @Override
    protected void attachContentView(@NonNull View view) {
        super.attachContentView(view);

        titleView = view.findViewById(IdRes.tv_pay_success);
        titleView.setText(paySuccessText);
        // Dismisses 500 ms after binding; the allowing-state-loss variant avoids a failure if
        // state was saved during that interval.
        titleView.postDelayed(this::dismissAllowingStateLoss, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.DialogStyle_Related);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = dialog.getWindow();
        ViewGroup decorView = null;
        if (win != null) {
            decorView = (ViewGroup) win.getDecorView();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is 50dp tall with no dimming, and lp.y moves it 50dp vertically away from
            // the center chosen by the gravity.
            lp.height = DensityUtil.dpToPx(context, 50f);
            lp.dimAmount = 0f;
            lp.y = DensityUtil.dpToPx(context, 50f);
            lp.windowAnimations = StyleIds.FragmentAnimationFadeWithTransRightScale;
            win.setAttributes(lp);
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_pay_success_with_get_phone, decorView, false);

        // Must come before attachContentView, which sets paySuccessText on the title view.
        loadText();
        attachContentView(view);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
