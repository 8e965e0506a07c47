/*
 * Shows a bottom dialog with a QR code for sharing a detail page. onCreate reads the
 * DetailQrCodeInfo argument and builds the server client and a main-thread handler. onCreateDialog
 * inflates the layout, binds the texts and starts loadQrCode. A mini program URL from the server
 * is loaded as an image. On failure, or for other URLs, a bitmap is encoded through TaskExecutor
 * and passed back to the image view through QrBitmapHandler. onDestroy clears the handler so that
 * late bitmaps are dropped.
 */
package cn.calsaza.uikit.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.DetailQrCodeInfo;

import api2.ServerApiClient;

import config.AppConfig;

import executor.TaskExecutor;

import error.ApiError;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import callback.ResultCallback;

import qrcode.QrCodeGenerator;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class DetailQrCodeDialogFragment extends BaseDialogFragment {

    /**
     * The argument key is prefixed with the class name to keep it distinct inside the arguments
     * bundle.
     */
    private static final String ARG_DETAIL_QR_CODE_INFO = DetailQrCodeDialogFragment.class.getSimpleName() + ".detailQrCodeInfo";
    private ImageView qrCodeImage;
    private TextView cancelButton;
    /**
     * Captured in onCreate and used later for texts, the server client, image loading and pixel
     * conversion.
     */
    private Context context;
    private DetailQrCodeInfo qrCodeInfo;
    private ServerApiClient qrCodeLoader;
    /**
     * Main-looper handler that moves generated bitmaps from the executor task to the view. It is
     * null after onDestroy.
     */
    private QrBitmapHandler handler;
    private TextView scanTipView;

    /**
     * The info travels as a Parcelable argument so it is restored with the fragment, and onCreate
     * reads it back.
     */
    public static DetailQrCodeDialogFragment newInstance(DetailQrCodeInfo info) {
        DetailQrCodeDialogFragment fragment = new DetailQrCodeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DETAIL_QR_CODE_INFO, info);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Each view is null-checked, because it is only set once attachContentView has run. A stored
     * site config takes precedence over string resources.
     */
    private void bindTexts() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (cancelButton != null) {
            cancelButton.setText(siteConfig == null ? getString(StringRes.cancel) : siteConfig.getTextCancel());
        }

        if (scanTipView != null) {
            scanTipView.setText(siteConfig == null ? getString(StringRes.ask_friends_to_scan_current_page) : siteConfig.getTextAskFriendsToScanCurrentPage());
        }
    }

    @Override
    protected void attachContentView(View content) {
        super.attachContentView(content);
        qrCodeImage = requireViewById(content, IdRes.qr_code_image);
        cancelButton = requireViewById(content, IdRes.cancel_button);
        // The cancel button only dismisses the dialog.
        cancelButton.setOnClickListener(this::onLayoutChanged);
        scanTipView = requireViewById(content, IdRes.scan_tip_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment runs onCreate before onCreateDialog, so these fields are ready when
        // loadQrCode first runs.
        context = getContext();
        handler = new QrBitmapHandler(Looper.getMainLooper(), this);
        qrCodeLoader = new ServerApiClient(context);
        Bundle arguments = getArguments();
        // Missing arguments leave qrCodeInfo null, which later turns every server parameter into
        // an empty string.
        qrCodeInfo = arguments == null ? null : arguments.getParcelable(ARG_DETAIL_QR_CODE_INFO);
    }

    private void onLayoutChanged(View v) {
        // dismissAllowingStateLoss does not throw when the fragment's state has already been
        // saved, which dismiss would.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Without an activity the base dialog is used; otherwise the dialog takes the bottom
        // dialog style.
        final Dialog dialog = activity == null
                ? super.onCreateDialog(savedInstanceState)
                : new Dialog(activity, StyleIds.bottom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //remove default title
        //设置对话框显示的View
        final Window window = dialog.getWindow();
        ViewGroup container = null;
        if (window != null) {
            // The decor view only serves as the parent for resolving the inflated root's layout
            // params. Because attachToRoot is false, setContentView attaches the root later.
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;//显示在底部
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.bottom_dialog_animation;

            //设置窗口背景色变暗
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(LayoutRes2.dialog_detail_qr_code, container, false);
        // Views must be bound before bindTexts runs and before any QR result targets qrCodeImage.
        attachContentView(rootView);
        bindTexts();
        reloadQrCode();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping queued messages and nulling the field keeps a bitmap that finishes after
            // destruction from reaching the view, since generateQrBitmap checks this field before
            // sending.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Prefers a code from the server. Without a server client, as when this is called before
     * onCreate, the info URL is encoded locally at once.
     */
    public void loadQrCode() {
        if (qrCodeLoader == null) {
            scheduleQrCodeGeneration(qrCodeInfo == null ? "" : qrCodeInfo.getInfoUrl());
            return;
        }

        qrCodeLoader.getWeixinQrCode(
                qrCodeInfo == null ? "" : qrCodeInfo.getModuleCode(),
                qrCodeInfo == null ? "" : qrCodeInfo.getInfoId(),
                qrCodeInfo == null ? "" : qrCodeInfo.getTitle(),
                qrCodeInfo == null ? "" : qrCodeInfo.getDescription(),
                qrCodeInfo == null ? "" : qrCodeInfo.getImgUrl(),
                qrCodeInfo == null ? "" : qrCodeInfo.getInfoUrl(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError Error) {
                        scheduleQrCodeGeneration(qrCodeInfo == null ? "" : qrCodeInfo.getInfoUrl());
                    }

                    @Override
                    public void onSuccess(String url) {
                        // a mini program code is loaded as an image, anything else is encoded locally
                        if (!TextUtils.isEmpty(url) && url.contains("wxminProgram"))
                            ImageLoader.loadRoundedUrl(
                                    context,
                                    url,
                                    6,
                                    RoundedCornersTransformation.CornerType.ALL,
                                    20,
                                    Color.WHITE,
                                    qrCodeImage);
                        else {
                            scheduleQrCodeGeneration(url);
                        }
                    }
                }
        );
    }

    private void scheduleQrCodeGeneration(String content) {
        // Encoding is handed to TaskExecutor with no delay, and its bitmap comes back through the
        // handler rather than to this caller.
        TaskExecutor.getInstance().schedule(() -> generateQrBitmap(content), 0, TimeUnit.MILLISECONDS);
    }

    private void reloadQrCode() {
        loadQrCode();
    }

    private void generateQrBitmap(String content) {
        // The bitmap is 100 dp square, converted to pixels for the current screen. Empty content
        // falls back to the default URL from AppConfig.
        int widthAndHeight = DensityUtil.dp2px(context, 100);
        Bitmap bitmap = QrCodeGenerator.createBitmap(
                TextUtils.isEmpty(content) ? AppConfig.getInstance().getDefaultUrl() : content,
                widthAndHeight);

        // The field is read once into a local, so a null set by onDestroy cannot land between the
        // check and the send.
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 100, bitmap));
        }
    }

    /**
     * Receives the owning fragment with each message and shows bitmaps sent with code 100 in its
     * QR image view. Null bitmaps are ignored.
     */
    static class QrBitmapHandler extends MessageHandler<DetailQrCodeDialogFragment> {

        QrBitmapHandler(Looper looper, DetailQrCodeDialogFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(DetailQrCodeDialogFragment owner, Message msg) {
            if (100 == msg.what) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null)
                    ImageLoader.loadRoundedBitmap(
                            owner.context,
                            bitmap,
                            0,
                            RoundedCornersTransformation.CornerType.ALL,
                            20,
                            Color.WHITE,
                            owner.qrCodeImage);
            }
        }
    }
}
