/*
 * Shows a bottom-sheet dialog with the app's public account QR code, its name and two follow
 * texts. onCreate runs first: it captures the host context and resolves the three texts, so both
 * are ready by the time onCreateDialog builds the window. onCreateDialog then styles the window
 * and calls initBinding to fill the views from the app config. Last, it installs the binding root
 * as the dialog content.
 */
package cn.calsaza.uikit.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.databinding.DialogFragmentMinePublicAccountCodeBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StringRes;
import app.res2.StyleIds;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;

/**
 * APP公众号二维码窗
 */
public class MinePublicAccountCodeDialogFragment extends BaseDialogBindingFragment<DialogFragmentMinePublicAccountCodeBinding> {

    /**
     * Captured in onCreate and used by createBinding, the config lookups and the image loader; it
     * stays null until onCreate has run.
     */
    private Context hostContext;

    private String officialWechatText;

    private String followPublicAccountText;

    private String followPublicAccountHint;

    /**
     * The arguments Bundle is left empty, because the dialog takes no parameters and reads
     * everything from stored config.
     */
    public static MinePublicAccountCodeDialogFragment newInstance() {
        MinePublicAccountCodeDialogFragment dialogFragment = new MinePublicAccountCodeDialogFragment();
        Bundle bundle = new Bundle();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void loadTextConfig() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getTextSiteConfig(hostContext);
        // If a site text config exists, each of its three values is used exactly as returned. Only
        // a missing config as a whole falls back to the bundled string resources.
        this.officialWechatText = textSiteConfigResp == null ? getString(StringRes.official_wechat) : textSiteConfigResp.getTextOfficialWechat();
        this.followPublicAccountText = textSiteConfigResp == null ? getString(StringRes.follow_public_account) : textSiteConfigResp.getTextFollowPublicAccount();
        this.followPublicAccountHint = textSiteConfigResp == null ? getString(StringRes.follow_public_account_hint) : textSiteConfigResp.getTextFollowPublicAccountHint();
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);
        // Without an app config, the image URL and the account name both become empty strings.
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(hostContext);
        String wechatQrImageUrl = appConfigModel == null ? "" : appConfigModel.getWechatQrImage();
        // With no config the name is empty, so the name line shows only the official-wechat text
        // that follows it.
        String wechatName = appConfigModel == null ? "" : appConfigModel.getWechatName();
        //公众号名称 + 官方微信
        getBinding().tvWechatName.setText(wechatName + this.officialWechatText);
        getBinding().tvFollowTitle.setText(this.followPublicAccountText);
        getBinding().tvFollowHint.setText(this.followPublicAccountHint);
        // The QR image is loaded into ivQrCode from the config URL, which is the empty string when
        // no config exists.
        ImageLoader.loadRoundedImage(hostContext, wechatQrImageUrl, 0f, RoundedCornersTransformation.CornerType.ALL, 21, Color.WHITE, getBinding().ivQrCode);

        //背景样式
        getBinding().layoutContent.setBackground(DrawableUtil.createCornersDrawable(hostContext, "#FFFFFFFF", 0F, null, 20F, 20F, 0F, 0F));
        //二维码边框
        getBinding().ivQrCode.setBackground(DrawableUtil.createRoundRectDrawable(hostContext, "#FFFFFFFF", 0.5F, "#FFE4E4E4", 10F));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadTextConfig and before the binding is inflated, since both read
        // hostContext.
        this.hostContext = this.getContext();
        this.loadTextConfig();
    }

    @Override
    protected DialogFragmentMinePublicAccountCodeBinding createBinding(ViewGroup container) {
        // Inflated without attaching to the container; the root reaches the screen through
        // dialog.setContentView in onCreateDialog.
        return DialogFragmentMinePublicAccountCodeBinding.inflate(LayoutInflater.from(hostContext), container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog;
        // Without an activity the base-class dialog is used, which lacks the bottom_dialog style;
        // the window settings below are still applied.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottom_dialog);
        }

        // requestWindowFeature must run before any content is set on the dialog, so it comes ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        //底部显示
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Bottom gravity, full width and wrap-content height pin the window to the screen
            // bottom as a sheet. A dimAmount of 0.5 dims what lies behind it by half.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.windowAnimations = StyleIds.bottom_dialog_animation;
            wlp.dimAmount = 0.5F;
            window.setAttributes(wlp);
        }
        //初始化控件
        this.initBinding(dialog);
        // The root is installed only after initBinding has filled it with texts, the image and
        // backgrounds.
        dialog.setContentView(getBinding().getRoot());

        // Both the back key and a tap outside the window dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
