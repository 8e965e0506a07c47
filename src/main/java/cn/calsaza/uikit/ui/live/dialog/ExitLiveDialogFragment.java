/*
 * Shows a centred confirm/cancel dialog that asks whether to leave the live stream. onCreate
 * captures the context. onCreateDialog then sizes the themed window, inflates the shared
 * confirm-cancel layout and calls attachContentView to fill in its texts and buttons. Labels come
 * from the saved site config when one exists and from bundled strings otherwise. Cancel and a tap
 * outside only dismiss the dialog, while confirm dismisses it and finishes the host activity.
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

/**
 * Asks before the live stream ends: confirm closes the live page, cancel keeps streaming.
 */
public class ExitLiveDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreate, which runs before onCreateDialog, so the config lookup and the dp
     * conversion there see it filled in.
     */
    private Context context;

    public static ExitLiveDialogFragment newInstance() {
        return new ExitLiveDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);
        // A null config means no site texts are saved, so all three labels fall back to their
        // bundled strings together.
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        TextView cancelView = view.findViewById(IdRes.tv_cancel);
        cancelView.setText(textConfig == null ? getString(StringRes.cancel) : textConfig.getTextCancel());
        cancelView.setOnClickListener(v -> dismissAllowingStateLoss());
        TextView contentView = view.findViewById(IdRes.tv_content);
        contentView.setText(textConfig == null ? getString(R.string.circle_live_exit_hint) : textConfig.getTextLiveExitHint());
        TextView confirmView = view.findViewById(IdRes.tv_confirm);
        confirmView.setText(textConfig == null ? getString(StringRes.confirm) : textConfig.getTextQueren());
        confirmView.setOnClickListener(v -> {
            // dismissAllowingStateLoss does not throw if the activity state was already saved.
            // getActivity can be null once the fragment is detached, so finish is skipped then.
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
        // Inflating against the decor view gives the root layout params from a parent without
        // attaching it. If there is no window, the container stays null.
        View viewRoot = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_confirm_cancel_follow, container, false);
        attachContentView(viewRoot);
        dialog.setContentView(viewRoot);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
