/*
 * Shows a dialog that blocks the live page once the stream hits its time limit. newInstance stores
 * the limit in the fragment arguments, so it survives recreation, and onCreate reads it back.
 * onCreateDialog sizes the window, inflates the shared confirm-cancel layout and calls
 * attachContentView. That method formats the limit into the expiry message, hides the cancel
 * button, and makes confirm dismiss the dialog and finish the host activity. The back key and
 * outside taps cannot close it.
 */
package cn.calsaza.uikit.ui.live.dialog;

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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import net.daldedex.portal.R;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

import java.text.DecimalFormat;

/**
 * Tells the host that the live stream reached its time limit. The only button closes the live
 * page; the dialog cannot be dismissed otherwise.
 */
public class LiveTimeLimitDialogFragment extends BaseDialogFragment {

    /**
     * Argument key: newInstance writes the limit under it and onCreate reads it back.
     */
    private static final String LIMIT_HOURS = "LiveTimeLimitDialogFragment.limitHours";

    private Context context;
    private double limitHours;

    /**
     * @param limitHours the limit in hours, possibly fractional
     */
    public static LiveTimeLimitDialogFragment newInstance(double limitHours) {
        LiveTimeLimitDialogFragment fragment = new LiveTimeLimitDialogFragment();
        Bundle args = new Bundle();
        args.putDouble(LIMIT_HOURS, limitHours);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Missing arguments or a missing key give 0, which is shown as "0".
        limitHours = getArguments() == null ? 0 : getArguments().getDouble(LIMIT_HOURS, 0);
    }

    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        // 1.5 shows as "1.5" and 2.0 as "2".
        String hours = new DecimalFormat("0.##").format(limitHours);
        // The format may come from the site config and may be null, in which case an empty message
        // is shown instead of an exception. The hours are passed as a string, so the format must
        // take them with a string conversion such as %s. A numeric conversion such as %d would
        // throw.
        String format = textConfig == null ? getString(R.string.circle_live_time_expired) : textConfig.getTextLiveTimeExpired();
        TextView contentView = view.findViewById(IdRes.tv_content);
        contentView.setText(String.format(format == null ? "" : format, hours));
        // Leaves a single button: the shared layout's cancel view is hidden.
        view.findViewById(IdRes.tv_cancel).setVisibility(View.GONE);
        TextView confirmView = view.findViewById(IdRes.tv_confirm);
        confirmView.setText(textConfig == null ? getString(StringRes.confirm) : textConfig.getTextQueren());
        confirmView.setOnClickListener(v -> {
            // Dismisses first. The activity is finished only while the fragment is still attached.
            dismissAllowingStateLoss();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity the base dialog is used, and the custom theme is not applied.
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup container = null;
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            // Worked example: on a 1080px-wide window at 3x density, the width below is 1080 - 345
            // = 735px.
            params.gravity = Gravity.CENTER;
            // The window width less 115dp, or wrap content while the width is unknown.
            params.width = BaseActivity.windowWidth > 0 ? BaseActivity.windowWidth - DensityUtil.dp2px(context, 115) : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.2f;
            params.windowAnimations = StyleIds.dialog_animation;
            window.setAttributes(params);
        }
        View viewRoot = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_confirm_cancel_follow, container, false);
        attachContentView(viewRoot);
        dialog.setContentView(viewRoot);
        // Both calls are needed. The fragment-level setCancelable covers the back key, and
        // setCanceledOnTouchOutside covers taps outside the window.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
