/*
 * Shows the new-version dialog: a header image, "V" plus the version name, an optional scrollable
 * update note, an upgrade button and a close button that is hidden for forced updates. newInstance
 * stores the AppVersion as a parcelable argument; onCreate reads it back, and onCreateDialog
 * inflates the layout, wires the views through attachContentView and then sets the texts. Clicks
 * are passed to the UpdateListener from setListener, which decides when to dismiss, because the
 * fragment never dismisses itself.
 */
package cn.calsaza.uikit.ui.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppVersion;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import res.StringIds;
import app.res2.StyleIds;
import res.ViewIds;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class UpdateDialogFragment extends BaseDialogFragment {

    private final static String ARG_APP_VERSION = UpdateDialogFragment.class.getSimpleName() + ".appVersion";
    /**
     * Set in onCreate and used by bindTexts and the image loader.
     */
    private Context context;
    private TextView upgradeText;
    private TextView titleText;
    private AppVersion appVersion;
    /**
     * May be null, in which case both buttons do nothing.
     */
    private UpdateListener listener;

    /**
     * Click handler for the close button; it only forwards to onCancel.
     */
    private void onLayoutChanged(View v) {
        if (null != listener) {
            listener.onCancel();
        }

    }

    /**
     * Click handler for the upgrade button; it forwards to onConfirm.
     */
    private void onUpgradeClick(View v) {
        if (null != listener) {
            listener.onConfirm();
        }
    }

    public interface UpdateListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * setCancelable(false) blocks closing by back press and by touching outside.
     */
    public static UpdateDialogFragment newInstance(AppVersion versionResp) {
        UpdateDialogFragment updateFragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_APP_VERSION, versionResp);
        updateFragment.setCancelable(false);
        updateFragment.setArguments(args);
        return updateFragment;
    }

    /**
     * Has to run after attachContentView, which assigns titleText and upgradeText; the null checks
     * skip views that were not found.
     */
    private void bindTexts() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (null != titleText) {
            titleText.setText(textSiteConfigResp == null ? getString(StringIds.discover_new_version) : textSiteConfigResp.getTextDiscoverNewVersion());
        }
        if (null != upgradeText) {
            upgradeText.setText(textSiteConfigResp == null ? getString(StringIds.upgrade_immediately) : textSiteConfigResp.getTextUpgradeImmediately());
        }
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        ImageView alertImage = contentView.findViewById(ViewIds.iv_update_header);
        // Loads the header drawable with rounded top corners.
        ImageLoader.loadRoundedImage(context, DrawableRes2.bg_update_header, 25f, RoundedCornersTransformation.CornerType.TOP, 22, 0xffffffff, alertImage);

        TextView versionText = contentView.findViewById(ViewIds.tv_version);
        // Without a version, only "V" is shown.
        versionText.setText("V" + (null == appVersion ? "" : appVersion.getVersionName()));

        TextView updateText = contentView.findViewById(ViewIds.tv_update_note);
        // Lets a long update note scroll inside its TextView.
        updateText.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (null != appVersion && !TextUtils.isEmpty(appVersion.getUpdateNote())) {
            updateText.setVisibility(View.VISIBLE);
            updateText.setText(appVersion.getUpdateNote());
        } else {
            updateText.setVisibility(View.GONE);
        }

        ImageView closeImage = contentView.findViewById(ViewIds.iv_close);
        closeImage.setOnClickListener(this::onLayoutChanged);
        // appVersion is never null here, because onCreate substitutes an empty AppVersion.
        if (appVersion.isForceUpdate()) {//强制升级，不能关闭弹窗
            closeImage.setVisibility(View.GONE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
        }

        upgradeText = contentView.findViewById(ViewIds.tv_upgrade);
        upgradeText.setOnClickListener(this::onUpgradeClick);

        titleText = (TextView) requireViewById(contentView, ViewIds.tv_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Missing arguments or a missing parcelable fall back to an empty AppVersion.
        Bundle bundle = getArguments();
        if (null == bundle) {
            appVersion = new AppVersion();
        } else {
            appVersion = null == bundle.getParcelable(ARG_APP_VERSION)
                    ? new AppVersion()
                    : bundle.getParcelable(ARG_APP_VERSION);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the faded dialog style when attached to an activity, otherwise the default dialog.
        Dialog dialog = (getActivity() == null ?
                super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.style_dialog_faded));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The decor view is only a parent for resolving layout params; the view is not attached to
        // it.
        ViewGroup ovd = null;
        Window window = dialog.getWindow();
        if (null != window) {
            ovd = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Dims the screen behind the centred, wrap-content dialog.
            params.dimAmount = 0.65f;
            params.windowAnimations = StyleIds.BottomDialogAnimation;
            window.setAttributes(params);
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.app_update, ovd, false);

        attachContentView(view);
        // Texts are bound after attachContentView has found titleText and upgradeText.
        bindTexts();

        dialog.setContentView(view);
        // Set on the dialog itself as well, so neither the back key nor an outside touch closes
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    /**
     * Package-private; AppUpdater calls it before adding the fragment.
     */
    void setListener(UpdateListener listener) {
        this.listener = listener;
    }
}
