/*
 * Shows a consent dialog with an optional image, a message, and agree and back buttons.
 * newInstance stores the image id in the arguments and marks the fragment non-cancelable, and
 * onCreate reads the id back. onCreateDialog sizes the window and inflates the layout. It then
 * calls initViews, which finds the views and wires the clicks, followed by applyTexts, which fills
 * in the labels. Both buttons only call the AgreeListener.
 */
package cn.calsaza.uikit.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import net.daldedex.portal.R;

import app.util.LanguagePrefs;

/**
 * Asks the user to agree to the user agreement and privacy policy before signing in. The dialog
 * does not close itself: the host dismisses it from the listener.
 */
public class AgreePrivacyDialogFragment extends DialogFragment {

    /**
     * Argument key built from the class's simple name.
     */
    private static final String EXTRA_IMAGE = AgreePrivacyDialogFragment.class.getSimpleName() + ".image";

    private Context context;
    private int imageRes;
    /**
     * Set by the host. If it is unset, both buttons do nothing, and since the dialog cannot be
     * cancelled it stays on screen.
     */
    private AgreeListener agreeListener;

    /**
     * These three views are assigned in initViews and stay null before onCreateDialog runs.
     */
    private TextView contentView;
    private TextView agreeView;
    private TextView backView;

    public interface AgreeListener {
        void onAgree();

        void onBack();
    }

    public static AgreePrivacyDialogFragment newInstance() {
        return newInstance(0);
    }

    /**
     * imageRes 0 shows no image above the text.
     */
    public static AgreePrivacyDialogFragment newInstance(@DrawableRes int imageRes) {
        AgreePrivacyDialogFragment fragment = new AgreePrivacyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_IMAGE, imageRes);
        fragment.setArguments(bundle);
        // Marks the fragment non-cancelable before it is shown. onCreateDialog also sets the
        // dialog itself the same way.
        fragment.setCancelable(false);
        return fragment;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    private void onAgreeClick(View view) {
        // Rapid repeat taps on agree are dropped, so onAgree does not fire twice in a row.
        if (CommonUtil.isFastClick(agreeView)) {
            return;
        }
        if (agreeListener != null) {
            agreeListener.onAgree();
        }
    }

    private void onBackClick(View view) {
        if (agreeListener != null) {
            agreeListener.onBack();
        }
    }

    /**
     * Site texts when a site config is saved, the bundled strings otherwise.
     */
    private void applyTexts() {
        // A null config means none is saved, so all three labels use their bundled strings.
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        contentView.setText(textConfig == null ? getString(R.string.agree_privacy_and_protocol) : textConfig.getTextAgreePolicyAndUseFunction());
        agreeView.setText(textConfig == null ? getString(R.string.agree) : textConfig.getTextAgree());
        backView.setText(textConfig == null ? getString(R.string.cancel) : textConfig.getTextCancel());
    }

    protected void initViews(View root) {
        ImageView imageView = root.findViewById(R.id.iv_image);
        // 0 is the value the no-argument newInstance passes. GONE removes the image from the
        // layout rather than leaving a blank gap.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        contentView = root.findViewById(R.id.tv_content);
        agreeView = root.findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(this::onAgreeClick);
        backView = root.findViewById(R.id.tv_back);
        backView.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // Missing arguments fall back to 0, which means no image.
        imageRes = bundle == null ? 0 : bundle.getInt(EXTRA_IMAGE, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState)
                : new Dialog(getActivity(), R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The window is centred, full width and as tall as its content, with the background
            // dimmed by half.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_agree_privacy, decorView, false);
        // The order matters: applyTexts writes to the text views that initViews assigns.
        initViews(root);
        applyTexts();
        dialog.setContentView(root);
        // Neither the back key nor a tap outside closes the dialog, so only the host can dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
