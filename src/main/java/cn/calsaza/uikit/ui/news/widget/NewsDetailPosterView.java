/*
 * Builds a shareable poster bitmap for a news detail page. bindData fills the title and the
 * publish line, stores the given poster bitmap, sets the empty poster space to that bitmap's
 * height, and starts the QR code view. When the QR code view reports back, createPoster queues
 * drawPoster. drawPoster snapshots the whole scroll content at window width, paints the stored
 * bitmap over the poster space, and hands the result to the callback. The posterBitmap field links
 * bindData to drawPoster, so bindData must run before any draw.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import util.DensityUtil;

/**
 * 资讯详情分享海报
 */
public class NewsDetailPosterView extends BaseScrollView {

    private NestedScrollView scrollView;
    private UnderlineTextView titleView;
    private TextView infoView;
    private View posterView;
    private ViewGroup contentView;
    /**
     * Set only by bindData and read by drawPoster to fill the reserved poster space, so it must be
     * non-null before drawPoster runs.
     */
    private Bitmap posterBitmap;
    private PosterQrCodeView qrCodeView;
    private TextView moreNewsView;

    public NewsDetailPosterView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // The layout is inflated into this view itself, and each child reference below is taken
        // from it once.
        View rootView = inflate(context2, LayoutIds.view_news_detail_poster, this);
        scrollView = requireViewById(rootView, ViewIds.poster_scroll_view);
        titleView = requireViewById(rootView, ViewIds.title_text);
        infoView = requireViewById(rootView, ViewIds.info_text);
        posterView = requireViewById(rootView, ViewIds.poster_space);
        contentView = requireViewById(rootView, ViewIds.content_layout);
        qrCodeView = requireViewById(rootView, ViewIds.qr_code_view);
        moreNewsView = requireViewById(rootView, ViewIds.more_news_text);
    }

    /**
     * Draws on the main thread once a pending layout pass has run, so the snapshot sees the
     * poster space's new height. The callback runs there too.
     */
    public void createPoster(BooleanCallback<Bitmap> callback) {
        post(() -> drawPoster(callback));
    }

    /**
     * Height is the sum of the direct children's laid-out heights. For a scroll view, that is its
     * full content height, not the visible part: a single 2400px child gives a 2400px bitmap. If
     * nothing has been laid out, h is 0 and Bitmap.createBitmap throws, so this must run after
     * layout.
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
        // The white fill shows wherever the layout draws nothing.
        canvas.drawColor(Color.WHITE);
        viewGroup.draw(canvas);
        return bmp;
    }

    private void drawPoster(BooleanCallback<Bitmap> callback) {
        Bitmap snapShot = createBitmapFromGroup(scrollView);
        Canvas canvas = new Canvas(snapShot);

        // The source rect trims 13dp from each side of the bitmap and keeps its full height. The
        // destination is inset 33dp from each window edge, so only the width is scaled. At density
        // 3 with a 1080px bitmap and a 1080px window, src spans 39..1041 (1002px) and dst spans
        // 99..981 (882px).
        Rect src = new Rect(DensityUtil.dp2px(context2, 13.0F), 0, posterBitmap.getWidth() - DensityUtil.dp2px(context2, 13.0F), posterBitmap.getHeight());
        // contentView.getTop() is in its parent's coordinates. The 42dp offset places the bitmap
        // over the poster space in the snapshot.
        int top = contentView.getTop() + DensityUtil.dp2px(context2, 42.0F);
        int left = DensityUtil.dp2px(context2, 33.0F);
        int right = BaseActivity.windowWidth - left;
        Rect dst = new Rect(left, top, right, top + posterBitmap.getHeight());
        canvas.drawBitmap(posterBitmap, src, dst, null);

        if (callback != null) {
            callback.onResult(snapShot);
        }
    }

    public void bindData(NewsDetailResp data, Bitmap posterBitmap, BooleanCallback<Bitmap> callback) {
        if (data == null) {
            return;
        }
        // formatHtml runs before Html.fromHtml, so markup in the title renders as styled text.
        titleView.setText(Html.fromHtml(CommonUtil.formatHtml(data.getTitle())));
        infoView.setText(data.getPublishTime(context2) + "  ·  " + data.getSource());
        this.posterBitmap = posterBitmap;

        // Matching the space to the bitmap height makes the drawn destination rect exactly fill
        // it. The new layout params take effect on the next layout pass, which createPoster waits
        // for.
        ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
        layoutParams.height = posterBitmap.getHeight();
        posterView.setLayoutParams(layoutParams);

        // The caller's callback is not called here. It is passed on and fires only after the QR
        // code view reports back and the poster is drawn.
        qrCodeView.createPoster(data, loaded -> {
            onQrCodeLoaded(callback, loaded);
        });
    }

    public void setMoreNewsText(TextSiteConfigResp resp) {
        if (moreNewsView != null) {
            // With no site config, the text falls back to the string resource. A down arrow is
            // appended in both cases.
            String text = resp == null ? context2.getString(StringIds.more_news_content) : resp.getTextMoreNewsContent();
            moreNewsView.setText(text + "↓");
        }
    }

    /**
     * The loaded flag is not checked, so the poster is drawn on every QR callback.
     */
    private void onQrCodeLoaded(BooleanCallback<Bitmap> callback, Boolean loaded) {
        createPoster(callback);
    }

    public void setClientFactory(ServerApiClient clientFactory) {
        if (qrCodeView != null) {
            qrCodeView.setClientFactory(clientFactory);
        }
    }
}
