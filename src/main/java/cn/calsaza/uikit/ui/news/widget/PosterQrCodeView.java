/*
 * Fills a share poster with a title, a description and a QR code for a news article, then reports
 * success through a callback. When a client has been set, createPoster asks the server for a QR
 * image URL. On failure, or when the reply lacks the expected marker, it falls back to encoding a
 * URL into a bitmap on a scheduled task. That task hands the bitmap to QrCodeHandler on the main
 * looper, which loads it into the image view and fires the callback. The handler comes from
 * initConfigBeforeView and the image view from initView, and both must exist before createPoster
 * runs.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.uikit.base.BaseView;
import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;

import api2.ServerApiClient;

import error.ApiError;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.SiteCityUtils;
import config.AppConfig;
import qrcode.QrCodeEncoder;
import executor.TaskExecutor;
import callback.ResultCallback;
import callback.BooleanCallback;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PosterQrCodeView extends BaseView {

    /**
     * Carries the generated bitmap from the scheduled task back to the main looper, where the
     * image view is updated.
     */
    static class QrCodeHandler extends MessageHandler<PosterQrCodeView> {
        QrCodeHandler(Looper looper, PosterQrCodeView parent) {
            super(looper, parent);
        }

        @Override
        protected void handleMessage(PosterQrCodeView target, Message msg) {
            // 100: generated QR code bitmap is ready
            if (100 == msg.what) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // A null bitmap leaves the image unchanged and the callback uncalled.
                if (bitmap != null) {
                    ImageLoader.loadRoundedBitmap(target.context, bitmap, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, target.qrCodeImage);
                    if (target.callback != null) {
                        target.callback.onResult(true);
                    }
                }
            }
        }
    }

    private ImageView qrCodeImage;
    private QrCodeHandler handler;
    /**
     * In this class it is only ever called with true.
     */
    private BooleanCallback<Boolean> callback;
    /**
     * Optional. While it is null, createPoster skips the server and encodes the article URL
     * locally.
     */
    private ServerApiClient clientFactory;

    public PosterQrCodeView(@NonNull Context context) {
        super(context);
    }

    public PosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void createPoster(NewsDetailResp newsDetailResp, BooleanCallback<Boolean> callback) {
        this.callback = callback;
        if (clientFactory == null) {
            // A null article yields an empty string, which generateQrCode replaces with the app's
            // default URL.
            loadQrCodeAsync(newsDetailResp == null ? "" : newsDetailResp.getUrl());
            return;
        }
        clientFactory.getWeixinQrCode("article",
                newsDetailResp == null ? "" : newsDetailResp.getId(),
                newsDetailResp == null ? "" : newsDetailResp.getTitle(),
                newsDetailResp == null ? "" : newsDetailResp.getDescription(),
                newsDetailResp == null ? "" : newsDetailResp.getImage(),
                newsDetailResp == null ? "" : newsDetailResp.getUrl(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        loadQrCodeAsync(newsDetailResp == null ? "" : newsDetailResp.getUrl());
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A reply that is empty or lacks the marker is treated as text to encode
                        // rather than as an image to load. An empty reply then becomes the default
                        // URL in generateQrCode.
                        if (TextUtils.isEmpty(result) || !result.contains("wxminProgram")) {
                            loadQrCodeAsync(result);
                        } else {
                            // Otherwise the reply is loaded directly as an image URL, and the
                            // callback fires at once without the encoding step.
                            ImageLoader.loadRoundedImage(context, result, 6, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, qrCodeImage);
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    }
                });
    }

    private void loadQrCodeAsync(String url) {
        // Encoding is handed to the shared TaskExecutor with no delay, and its result comes back
        // only through the handler message.
        TaskExecutor.getInstance().schedule(() -> {
            generateQrCode(url);
        }, 0, TimeUnit.MILLISECONDS);
    }

    private void generateQrCode(String url) {
        String qrCodeUrl = url;
        if (TextUtils.isEmpty(qrCodeUrl)) {
            qrCodeUrl = AppConfig.getInstance().getDefaultUrl();
        }
        // The bitmap side is 66 dp converted to pixels for the current screen density.
        Bitmap qrCode = QrCodeEncoder.encode(qrCodeUrl, DensityUtil.dp2px(context, 66));
        handler.sendMessage(Message.obtain(handler, 100, qrCode));
    }

    @Override
    public void initConfigBeforeView() {
        handler = new QrCodeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_poster_qr_code, this);
        TextView titleText = getView(view, ViewIds.tv_share_title);
        TextView descText = getView(view, ViewIds.tv_share_desc);

        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String cityName = SiteCityUtils.getCityName(context);
        if (config != null) {
            // Each text replaces every "$city" with the current city name, or removes it when the
            // city is empty. For example, "News from $city" with no city becomes "News from ". An
            // empty config text leaves the layout's own text in place.
            if (!TextUtils.isEmpty(config.getShareTitle())) {
                titleText.setText(config.getShareTitle().replace("$city",
                        TextUtils.isEmpty(cityName) ? "" : cityName));
            }
            if (!TextUtils.isEmpty(config.getShareDesc())) {
                descText.setText(config.getShareDesc().replace("$city",
                        TextUtils.isEmpty(cityName) ? "" : cityName));
            }
        }

        qrCodeImage = getView(view, ViewIds.iv_qr_code);
    }

    public void setClientFactory(ServerApiClient clientFactory) {
        this.clientFactory = clientFactory;
    }

}
