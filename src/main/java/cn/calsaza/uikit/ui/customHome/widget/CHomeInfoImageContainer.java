/*
 * Shows a home list item's images, either as one large rounded image or as a horizontal strip of
 * up to three thumbnails with a "+N" overflow count, plus an optional animated red-envelope tag.
 * bindImages picks the layout. The single-image path preloads the bitmap with Glide to learn its
 * size, resizes the ImageView, then posts the visible rounded load through a handler on the main
 * looper. initConfigBeforeView creates that handler and resolves the tag text, and initView sets
 * up the thumbnail list and tag icon. The text field carries the tag text from refreshText into
 * initView.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeInfoImageContainerBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListInfoImageAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.AnimConstants;
import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class CHomeInfoImageContainer extends BaseBindingView<ViewCustomHomeInfoImageContainerBinding> {
    /**
     * Created on the first bindImages call with that call's maxH and imgW; later calls reuse it,
     * so they keep the first sizes.
     */
    private CHomeListInfoImageAdapter adapter;
    /**
     * Posts the deferred single-image loads onto the main looper; it stays null until
     * initConfigBeforeView runs.
     */
    private ContainerHandler handler;
    /**
     * Latest red-envelope tag text, kept so that initView can apply it if refreshText ran before
     * the binding existed.
     */
    private String text;

    public CHomeInfoImageContainer(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ViewCustomHomeInfoImageContainerBinding createBinding() {
        return ViewCustomHomeInfoImageContainerBinding.inflate(LayoutInflater.from(context),this,true);
    }

    /**
     * 绑定图片
     * @param isUseCount 为true时显示红包标签并播放动画
     */
    public void bindImages(List<String> imgs, boolean isUseCount, float maxH, float imgW){
        // A null or empty list hides the whole container instead of leaving the previous images on
        // screen.
        if (imgs != null && !imgs.isEmpty() ){
            getBinding().getRoot().setVisibility(VISIBLE);
            if (adapter == null){
                adapter = new CHomeListInfoImageAdapter(context,maxH, imgW);
                getBinding().recyclerImages.setAdapter(adapter);
            }
            int size = imgs.size();
            // One url takes the large-image path; two or more go to the thumbnail strip.
            // layoutExtra is hidden in both branches.
            if (size == 1){
                getBinding().layoutMultiImages.setVisibility(GONE);
                getBinding().ivSingleImage.setVisibility(VISIBLE);
                getBinding().layoutExtra.setVisibility(GONE);
                loadSingleImage(imgs.get(0));
            }else {
                getBinding().layoutMultiImages.setVisibility(VISIBLE);
                getBinding().ivSingleImage.setVisibility(GONE);
                getBinding().layoutExtra.setVisibility(GONE);
                showImagesWithCount(size,imgs);
            }

            if (isUseCount){
                getBinding().layoutRedEnvelope.setVisibility(VISIBLE);
                // The tag animation restarts on every bind where isUseCount is true.
                getBinding().layoutRedEnvelope.startAnimation(AnimationUtils.loadAnimation(context, AnimConstants.red_envelope_tag ));
            }else {
                getBinding().layoutRedEnvelope.setVisibility(GONE);
            }
        }else{
            getBinding().getRoot().setVisibility(GONE);
        }
    }

    private void showImagesWithCount(int count,List<String> imgs){
        // Example: 5 urls show the first 3 thumbnails and a "+2" label; 2 urls show both
        // thumbnails and clear the label.
        int size = Math.min(count, 3);
        adapter.refresh(imgs.subList(0,size));
        getBinding().recyclerImages.setVisibility(VISIBLE);
        if (count > 3){
            getBinding().tvImageCount.setText("+" + (count-3));
            getBinding().tvImageCount.setVisibility(VISIBLE);
        }else {
            getBinding().tvImageCount.setText("");
            getBinding().tvImageCount.setVisibility(GONE);
        }
    }

    private void loadSingleImage(String url){
        // Loading is skipped when ImageLoader reports that the context cannot be used, so no Glide
        // request starts for it.
        if (!ImageLoader.isValidContext(context)){
            return;
        }
        RequestOptions options = new RequestOptions();
        options = options.transform(new RoundedCornersTransformation(DensityUtil.dp2px(context, 6),0, RoundedCornersTransformation.CornerType.ALL));
        // preload() fetches the bitmap without a display target. The listener only measures it,
        // and the visible load happens later through the handler.
        Glide.with(context).asBitmap()
                .load(url)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling, and the
                        // ImageView is left unchanged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null){
                            return false;
                        }

                        // 获取图片原始宽高
                        int originWidth = resource.getWidth();
                        int originHeight = resource.getHeight();
                        float w = DensityUtil.dp2px(context,150);

                        // 根据预设宽度计算高度
                        int h1 = (int)(originHeight * (w/originWidth));

                        // 预设最大最小高度
                        int max = DensityUtil.dp2px(context,210);
                        int min = DensityUtil.dp2px(context,114);

                        // Heights outside 114dp–210dp are clamped and center-cropped, so 300dp
                        // becomes 210dp and 75dp becomes 114dp. 150dp is kept and shown whole.
                        boolean flag = h1 > max || h1 < min;
                        if (flag ){
                            // 需要居中裁剪
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewGroup.LayoutParams params = getBinding().ivSingleImage.getLayoutParams();
                            params.width = (int) w;
                            params.height = h1 > max ? max : min;
                            getBinding().ivSingleImage.setLayoutParams(params);
                            // The handler is used here, so initConfigBeforeView must have run
                            // before any preload completes.
                            handler.post(() -> applyCroppedCorners(url));
                        }else {
                            // 显示完整图片
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams params = getBinding().ivSingleImage.getLayoutParams();
                            params.width = (int) w;
                            params.height = h1;
                            getBinding().ivSingleImage.setLayoutParams(params);
                            handler.post(() -> applyFitCorners(url));
                        }
                        // false lets the preload finish normally; the layout changes above are
                        // already applied either way.
                        return false;
                    }
                })
                .preload();
    }

    /** 显示完整的宽高是根据原始宽高计算出来的这种情况，加载图片圆角*/
    private void applyFitCorners(String url) {
        // Loads the same url straight into ivSingleImage, now sized by the listener. This call
        // differs from applyCroppedCorners only in its fifth argument.
        ImageLoader.loadRoundedImage(
                context,
                url,
                6f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                Color.WHITE,
                getBinding().ivSingleImage);
    }

    /** 显示指定的宽高，图片裁剪情况下，加载裁剪后的圆角*/
    private void applyCroppedCorners(String url) {
        ImageLoader.loadRoundedImage(
                context,
                url,
                6f,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                Color.WHITE,
                getBinding().ivSingleImage);
    }


    @Override
    public void initConfigBeforeView() {
        // Bound to the main looper, so the posted image loads run on the UI thread.
        handler = new ContainerHandler(Looper.getMainLooper(),this);
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Calls refreshText here. If the binding is not created yet, the text is only stored, and
        // initView applies it.
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().recyclerImages.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // showLastDivider(false) puts dividers only between thumbnails, with none after the last
        // one.
        getBinding().recyclerImages.addItemDecoration(new VerticalDividerItemDecoration
                .VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.image_divider,4))
                .showLastDivider(false)
                .build());
        ImageLoader.loadRoundedDrawable(
                context,
                DrawableRes2.ic_red_envelope,
                4f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                Color.WHITE,
                getBinding().ivRedEnvelope
        );
        getBinding().tvRedEnvelope.setText(text);
    }

    /**
     * 刷新红包提示文字
     * @param siteConfig nullable
     */
    public void refreshText(TextSiteConfigResp siteConfig){
        // A null config falls back to the bundled string resource; otherwise the site-configured
        // text is used as it is.
        text =  siteConfig == null ? context.getString(StringRes.red_envelopes_being_delivered) :siteConfig.getTextRedEnvelopesBeingDelivered();
        // Guards calls made before the binding exists, such as the one from initConfigBeforeView
        // if that runs first.
        if (getBinding() != null) {
            getBinding().tvRedEnvelope.setText(text);
        }
    }

    public CHomeInfoImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeInfoImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the container to MessageHandler. handleMessage does nothing, so this handler serves
     * only to post runnables.
     */
    static class ContainerHandler extends MessageHandler<CHomeInfoImageContainer> {

        public ContainerHandler(Looper looper, CHomeInfoImageContainer reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(CHomeInfoImageContainer reference, Message msg) {

        }
    }

}
