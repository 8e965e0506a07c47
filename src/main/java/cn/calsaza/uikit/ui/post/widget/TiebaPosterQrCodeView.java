/*
 * Fills a post poster's QR-code image and tells the caller when it is set. bindData first asks the
 * server client for a code image URL. If there is no client, the request fails or the result lacks
 * the expected marker, it encodes a QR bitmap locally on a background executor instead. That
 * bitmap returns to the main thread through QrCodeHandler, which loads it into the image view and
 * fires the stored callback one second later. The server path loads the URL and calls back at
 * once. initConfigBeforeView creates the handler and hint text that initView and the local path
 * use.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaPosterQrcodeBinding;

import api2.ServerApiClient;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import strings.AppStrings;

import error.ApiError;

import callback.ResultCallback;

import callback.BooleanCallback;

import executor.TaskExecutor;

import qrcode.QrCodeEncoder;

import config.AppConfig;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 帖子海报二维码
 */
public class TiebaPosterQrCodeView extends BaseBindingView<ViewTiebaPosterQrcodeBinding> {

    private QrCodeHandler handler;
    /**
     * Replaced on each bindData call; each call made to it here passes true.
     */
    private BooleanCallback<Boolean> callback;
    private String longPressHint;

    public TiebaPosterQrCodeView(@NonNull Context context) {
        super(context);
    }

    public TiebaPosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaPosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero delay means the encoding runs on the executor as soon as possible, off the calling
     * thread.
     */
    private void retryQrCode(String qrCode) {
        // 在后台生成二维码
        TaskExecutor.getInstance().schedule(() -> generateQrCode(qrCode), 0, TimeUnit.MILLISECONDS);
    }

    /**
     * An empty qrCode falls back to the default content from AppConfig, drawn at 72dp in pixels.
     * The bitmap, which may be null, is sent as message 100 to the main-thread handler.
     */
    private void generateQrCode(String qrCode) {
        Bitmap qrCodeImg = QrCodeEncoder.encode(
                TextUtils.isEmpty(qrCode) ? AppConfig.getInstance().getDefaultQrContent() : qrCode,
                DensityUtil.dp2px(context, 72));

        handler.sendMessage(Message.obtain(handler, 100, qrCodeImg));
    }

    /**
     * A null post sends empty strings for id, title and image; the title fills two fields of the
     * request.
     */
    public void bindData(ServerApiClient apiClient, PostDetailInfoResp tiebaPost, String qrCode, BooleanCallback<Boolean> callback) {
        this.callback = callback;

        if (apiClient == null) {
            retryQrCode(qrCode);
            return;
        }

        apiClient.getWeixinQrCode(
                "tieba",
                tiebaPost == null ? "" : tiebaPost.getId(),
                tiebaPost == null ? "" : tiebaPost.getTitle(),
                tiebaPost == null ? "" : tiebaPost.getTitle(),
                tiebaPost == null ? "" : tiebaPost.getFirstImage(),
                qrCode,
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        retryQrCode(qrCode);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result counts as a code image URL only if it is non-empty and
                        // contains "wxminProgram"; anything else falls back to local encoding.
                        if (TextUtils.isEmpty(result) || !result.contains("wxminProgram")) {
                            // 重试
                            retryQrCode(qrCode);
                            return;
                        }

                        ImageLoader.loadRoundUrl(context, result, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivQrCode);
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }
        );
    }

    @Override
    protected ViewTiebaPosterQrcodeBinding createBinding() {
        return ViewTiebaPosterQrcodeBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        handler = new QrCodeHandler(Looper.getMainLooper(), this);

        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        longPressHint = config == null ?
                context.getString(AppStrings.long_press_identify_qrcode) : config.getTextLongPressIdentifyQrcode();
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().ivQrCode.setBackground(DrawableUtil.createRoundRectDrawable(context, Color.WHITE, 0.0f, 0, 10f));
        getBinding().tvQrCodeHint.setText(longPressHint);
    }

    static class QrCodeHandler extends MessageHandler<TiebaPosterQrCodeView> {

        public QrCodeHandler(Looper looper, TiebaPosterQrCodeView possessObject) {
            super(looper, possessObject);
        }

        /**
         * Reads the view's callback field at the moment it fires, so it notifies whichever
         * callback the latest bindData stored.
         */
        private static void notifyCallback(TiebaPosterQrCodeView possessObject) {
            if (possessObject.callback != null) {
                possessObject.callback.onResult(true);
            }
        }

        @Override
        protected void handleMessage(TiebaPosterQrCodeView possessObject, Message msg) {
            // 100 is the code that generateQrCode sends; any other message is ignored.
            if (100 != msg.what) {
                return;
            }

            Bitmap qrCodeImg = (Bitmap) msg.obj;
            // Stops without loading or calling back when encoding returned no bitmap or the view
            // has no binding.
            if (qrCodeImg == null || possessObject == null || possessObject.getBinding() == null) {
                return;
            }
            ImageLoader.loadRoundBitmap(possessObject.context, qrCodeImg, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, possessObject.getBinding().ivQrCode);

            // 1秒后进行回调
            postDelayed(() -> notifyCallback(possessObject), 1000);
        }
    }
}
