/*
 * Binds one resold listing to a staggered-grid cell. The cell shows the avatar, member name,
 * title, sticky and type labels and up to three tags. The cover's height follows the image's
 * aspect ratio. Either an animated red-packet badge or the address and distance row is shown. The
 * cover is first preloaded through Glide to learn its intrinsic size, and the sized load then runs
 * on the main looper through GridHandler. coverUrl lets that late step notice when the cell has
 * since been bound to another listing. The column width is fixed once in initConfigBeforeView from
 * the window width.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.resold.databinding.ViewResoldInfoStaggeredGridBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import javax.annotation.Nonnull;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.AnimRes;
import res.DrawableRes;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class ResoldStaggeredGridView extends BaseBindingView<ViewResoldInfoStaggeredGridBinding> {

    /**
     * Label texts set by refreshText, from site config or bundled strings.
     */
    private String stickyText;
    private String defaultMemberName;
    /**
     * Pixel bounds for the cover height, 125 dp and 223 dp, set in initConfigBeforeView.
     */
    private int maxImageHeight;
    private int minImageHeight;
    private GridHandler handler;
    private int imageWidthPx;
    /**
     * Cover height in dp from resizeImageHeight, or equal to the width for an empty URL.
     */
    private int imageHeightDp;
    private int imageWidthDp;
    /**
     * URL of the most recently bound cover; posted loads for any other URL are dropped.
     */
    private String coverUrl;


    /**
     * True only when excitation is on and showRed is set, and either the read reward is configured
     * or the share reward is configured with at least one share left.
     */
    private boolean shouldShowRedPacket(ResoldInfoItemResp data) {
        if (null == data || !data.isTurnOnExcitation() || !data.showRed()) {
            return false;
        }
        return data.isConfigReadRed() || (data.isConfigShareRed() && data.getShareLeftCountValue() > 0);
    }

    public ResoldStaggeredGridView(@NonNull Context context) {
        super(context);
    }

    public ResoldStaggeredGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldStaggeredGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales the image to the column width. Tall images are capped at maxImageHeight; wide or
     * square ones are raised to minImageHeight. Example at density 3 with a 480 px column:
     * 1000x2000 scales to 960 px, capped to 669 px (223 dp). 1000x500 scales to 240 px, raised to
     * 375 px (125 dp).
     */
    private void resizeImageHeight(@NonNull Drawable resource) {
        int originalHeight = resource.getIntrinsicHeight();
        int originalWidth = resource.getIntrinsicWidth();
        if (originalHeight > originalWidth) {
            int w = imageWidthPx;
            float scale = (float) w / (float) originalWidth;
            int resizeHeight = Math.round(originalHeight * scale);
            imageHeightDp = DensityUtil.pxToDp(context, Math.min(resizeHeight, maxImageHeight));
        } else {
            int w = imageWidthPx;
            float scaleValue = (float) w / (float) originalWidth;
            int resizeHeightValue = Math.round(originalHeight * scaleValue);
            imageHeightDp = DensityUtil.pxToDp(context, Math.max(resizeHeightValue, minImageHeight));
        }
    }

    /**
     * handleMessage does nothing; the handler is used only to post runnables on the main looper.
     */
    static class GridHandler extends MessageHandler<ResoldStaggeredGridView> {
        GridHandler(Looper looper, ResoldStaggeredGridView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(ResoldStaggeredGridView view, Message msg) {
        }
    }

    private void loadCover(Context context, String url) {
        if (null == getBinding()) {
            return;
        }
        coverUrl = url;
        // An empty URL gets a square placeholder cover, its height equal to the column width.
        if (TextUtils.isEmpty(url)) {
            imageHeightDp = DensityUtil.pxToDp(context, imageWidthPx);
            ImageLoader.loadResizedImage(context, url, imageWidthDp, imageHeightDp, 10, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes.cover_placeholder, getBinding().thirdImage);
        }
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The sized load is posted to the main looper. The binding and the bound
                        // cover are re-checked there because the view may be gone or rebound by then.
                        handler.post(() -> {
                            if (null == getBinding() || !TextUtils.equals(url, coverUrl)) {
                                return;
                            }
                            resizeImageHeight(resource);
                            ImageLoader.loadResizedImage(context, url, imageWidthDp, imageHeightDp, 10, RoundedCornersTransformation.CornerType.ALL, 22, -1, getBinding().thirdImage);
                        });
                        // Returning false lets Glide finish the preload normally.
                        return false;
                    }
                }).preload();
    }

    @Override
    protected ViewResoldInfoStaggeredGridBinding createBinding() {
        LayoutInflater inflater = LayoutInflater.from(context);
        return ViewResoldInfoStaggeredGridBinding.inflate(inflater, this, true);
    }

    @Override
    public void initConfigBeforeView() {

        // All sizes here are in pixels. A 1080 px window at density 3 gives bounds of 375 and 669
        // px and a column of (1080 − 120) / 2 = 480 px, which is 160 dp.
        minImageHeight = DensityUtil.dpToPx(context, 125);
        maxImageHeight = DensityUtil.dpToPx(context, 223);

        // 计算图片尺寸
        imageWidthPx = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 40)) / 2 ;
        imageWidthDp = DensityUtil.pxToDp(context, imageWidthPx);
        // Cover loads post their sized step onto this handler.
        handler = new GridHandler(Looper.getMainLooper(), this);
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();

    }

    /**
     * Null or empty tags hide the row. Otherwise the row is rebuilt with one view per non-empty
     * tag and shown, even when every tag was empty.
     */
    public void addTags(List<String> tags) {
        if (null == getBinding()) {
            return;
        }
        if (null == context || null == tags || tags.isEmpty()) {
            getBinding().tagFlowLayout.setVisibility(GONE);
            return;
        }
        getBinding().tagFlowLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String text = tags.get(i);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            getBinding().tagFlowLayout.addView(ResoldInfoTag.create(context, text));
        }
        getBinding().tagFlowLayout.setVisibility(VISIBLE);
    }

    public void bindItem(@Nonnull ResoldInfoItemResp data) {
        if (null == getBinding()) {
            return;
        }
        ImageLoader.loadCircleAvatar(context, data.getMemberAvatar(), 34, 34, 22, DrawableRes.avatar_placeholder, getBinding().firstImage);
        String memberName = data.getMemberName();
        getBinding().countText.setText(TextUtils.isEmpty(memberName) ? defaultMemberName : memberName);
        getBinding().dateText.setText(data.getTitleNew());
        if (data.isTop()) {
            getBinding().areaText.setText(stickyText);
            getBinding().areaText.setVisibility(VISIBLE);
        } else {
            getBinding().areaText.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(data.getType())) {
            getBinding().tagText.setVisibility(GONE);
        } else {
            getBinding().tagText.setText(data.getType());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().tagText.getLayoutParams();
            // The start margin is 4 dp when the sticky label precedes the type and 5 dp otherwise.
            layoutParams.setMarginStart(DensityUtil.dpToPx(context, data.isTop() ? 4 : 5));
            getBinding().tagText.setVisibility(VISIBLE);
        }
        if (null == data.getTags() || data.getTags().isEmpty()) {
            getBinding().tagFlowLayout.setVisibility(GONE);
        } else {
            int size = data.getTags().size();
            // Only the first three tags are passed on.
            addTags(data.getTags().subList(0, Math.min(size, 3)));
        }
        loadCover(context, data.getCover());
        // The badge and the address row are exclusive: the badge shows and animates shadowLayout
        // and hides contentLayout. Without the badge, the address row shows only when there is a
        // non-empty getDizhi value.
        if (shouldShowRedPacket(data)) {
            ImageLoader.loadRoundedResource(context, DrawableRes.red_packet_bg, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().secondImage);
            getBinding().shadowLayout.setVisibility(VISIBLE);
            getBinding().contentLayout.setVisibility(GONE);
            Animation anim = AnimationUtils.loadAnimation(context, AnimRes.redPacketAnim);
            getBinding().shadowLayout.startAnimation(anim);
        } else {
            getBinding().shadowLayout.setVisibility(GONE);
            if (TextUtils.isEmpty(data.getDizhi())) {
                getBinding().contentLayout.setVisibility(GONE);
            } else {
                getBinding().titleText.setText(data.getDizhi());
                getBinding().priceText.setText(data.getDistance());
                getBinding().contentLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void refreshText(TextSiteConfigResp config) {
        // Null config falls back to bundled strings. This runs from initConfigBeforeView, so the
        // labels are set before the first bind.
        stickyText = config == null ? context.getString(StringRes.sticky) : config.getTextSticky();
        defaultMemberName = config == null ? context.getString(StringRes.no_username_holder) : config.getTextNoUsernameHolder();
    }
}
