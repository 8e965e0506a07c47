/*
 * Builds a share poster bitmap in which the poster image sits in an ImageView instead of being
 * painted in afterwards. bindData stores the result callback, fills the title, the publish line
 * and the image, and starts the QR code view. Each time the QR code view reports back, a snapshot
 * of the whole scroll content is taken 500 ms later on the main looper and handed to the stored
 * callback. The handler comes from initConfigBeforeView, and the callback comes from bindData.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import api2.ServerApiClient;
import callback.BooleanCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.widget.UnderlineTextView;

public class NewsDetailSmallPosterView extends BaseScrollView {

    private NestedScrollView scrollView;
    private UnderlineTextView titleView;
    private TextView infoView;
    private ImageView posterView;
    private PosterQrCodeView qrCodeView;
    private TextView moreNewsView;

    public NewsDetailSmallPosterView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailSmallPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailSmallPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // onQrCodeLoaded posts to this handler, so it must exist before any QR callback arrives.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initView() {
        View rootView = inflate(context2, LayoutIds.view_news_detail_small_poster, this);
        scrollView = requireViewById(rootView, ViewIds.poster_scroll_view);
        titleView = requireViewById(rootView, ViewIds.title_text);
        infoView = requireViewById(rootView, ViewIds.info_text);
        posterView = requireViewById(rootView, ViewIds.poster_image);
        qrCodeView = requireViewById(rootView, ViewIds.qr_code_view);
        moreNewsView = requireViewById(rootView, ViewIds.more_news_text);
    }

    /**
     * The bitmap is window-wide and as tall as the scroll view's children combined. With no
     * laid-out height, h is 0 and Bitmap.createBitmap throws.
     */
    private Bitmap createBitmapFromGroup(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        int w = BaseActivity.windowWidth;
        int h = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            h += viewGroup.getChildAt(i).getHeight();
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        viewGroup.draw(canvas);
        return bmp;
    }

    /**
     * Replaced on each bindData call. A pending snapshot goes to whichever callback is stored when
     * it fires.
     */
    private BooleanCallback<Bitmap> resultCallback;
    private int counter = 0;
    private Handler handler;

    private void notifyResult() {
        // The snapshot is taken when the delayed task runs, so it shows the views as they are
        // after the 500 ms wait.
        Bitmap snapShot = createBitmapFromGroup(scrollView);
        if (resultCallback != null) {
            resultCallback.onResult(snapShot);
        }
    }

    public void bindData(NewsDetailResp data, Bitmap posterBitmap, BooleanCallback<Bitmap> callback) {
        if (data == null) {
            return;
        }
        this.resultCallback = callback;
        titleView.setText(Html.fromHtml(CommonUtil.formatHtml(data.getTitle())));
        infoView.setText(data.getPublishTime(context2) + "  ·  " + data.getSource());
        // A null bitmap leaves the image view showing its previous content.
        if (posterBitmap != null) {
            posterView.setImageBitmap(posterBitmap);
        }
        qrCodeView.createPoster(data, loaded -> onQrCodeLoaded(loaded));
    }

    private void onQrCodeLoaded(Boolean loaded) {
        // The loaded flag is ignored. Each QR callback schedules its own snapshot, so two
        // callbacks give two results.
        handler.postDelayed(() -> notifyResult(), 500);
    }

    public void setMoreNewsText(TextSiteConfigResp resp) {
        if (moreNewsView != null) {
            // A null config falls back to the string resource. A down arrow is appended in both
            // cases.
            String text = resp == null ? context2.getString(StringIds.more_news_content) : resp.getTextMoreNewsContent();
            moreNewsView.setText(text + "↓");
        }
    }

    public void setClientFactory(ServerApiClient clientFactory) {
        // The call is skipped when the views have not been created yet.
        if (qrCodeView != null) {
            qrCodeView.setClientFactory(clientFactory);
        }
    }
}
