/*
 * Shows a near full-height bottom dialog that previews a share poster for a resale item. The
 * poster view builds the poster bitmap and returns it through applyPosterBitmap. That method sizes
 * the preview image and its container, then loads the bitmap into the preview with Glide and
 * rounded corners. Only after Glide shows the image does the method reveal the overlay, the hint
 * and the save button and attach their click handlers. Clicking the hint draws hint text onto a
 * copy of the poster and passes the copy to the listener. Clicking save asks the listener to save.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldPosterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import api2.ServerApiClient;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import config.AppConfig;

import util.DensityUtil;
import app.util.LanguagePrefs;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import res.ResStyles;
import app.res2.StringRes;

/**
 * 海报弹框
 */

public class ResoldPosterDialogFragment extends BaseDialogFragment {
    /**
     * The item detail is not stored in the arguments. newInstance puts it in MemoryCache, and
     * onCreate takes it back.
     */
    private Context context;
    private ServerApiClient imageClientFactory;

    private String saveImageText;
    private String qrcodeHintText;

    /**
     * Tallest allowed preview, 451dp. Taller posters are scaled down to this height.
     */
    private int posterMaxHeight;
    private String infoUrl;
    private String infoType;
    private ResoldDetailInfoResp infoDetail;

    private ViewGroup posterContainer;
    private ProgressBar loadingProgress;
    private ResoldPosterView posterView;
    private ImageView posterImage;
    /**
     * The latest bitmap from the poster view. drawHintAndNotify copies it each time the hint is
     * clicked.
     */
    private Bitmap posterBitmap;
    private ImageView saveImageButton;
    private TextView qrcodeHintView;
    private View posterOverlay;
    private PosterActionListener posterListener;

    /**
     * 弹框点击监听器
     */
    public interface PosterActionListener {
        // 海报图片准备完毕
        void onPosterBitmapReady(Bitmap poster);

        // 保存海报点击事件
        void onSaveImageRequested();
    }

    public static ResoldPosterDialogFragment newInstance(ResoldDetailInfoResp infoDetail, String infoUrl, String infoType) {
        ResoldPosterDialogFragment fragment = new ResoldPosterDialogFragment();
        // The key is the class's simple name plus ".infoDetail", the same key onCreate reads with
        // getAndRemove.
        MemoryCache.getInstance().put(ResoldPosterDialogFragment.class.getSimpleName() + ".infoDetail", infoDetail);

        Bundle args = new Bundle();
        args.putString(ResoldPosterDialogFragment.class.getSimpleName() + ".infoUrl", infoUrl);
        args.putString(ResoldPosterDialogFragment.class.getSimpleName() + ".infoType", infoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        imageClientFactory = new ServerApiClient(context);
        posterMaxHeight = DensityUtil.dpToPx(context, 451f);

        Bundle bundle = getArguments();
        // Without arguments, the URL falls back to the configured host URL and the type falls back
        // to an empty string.
        infoUrl = bundle == null ? AppConfig.getInstance().getHostUrl() : bundle.getString(ResoldPosterDialogFragment.class.getSimpleName() + ".infoUrl");
        infoType = bundle == null ? "" : bundle.getString(ResoldPosterDialogFragment.class.getSimpleName() + ".infoType");
        // Read through getAndRemove with null as the second argument, so a value put by
        // newInstance is taken back here.
        infoDetail = (ResoldDetailInfoResp) MemoryCache.getInstance().getAndRemove(ResoldPosterDialogFragment.class.getSimpleName() + ".infoDetail", null);

        // Sets the two texts before attachContentView in onCreateDialog uses saveImageText.
        loadTextResources();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), ResStyles.Body_Adaptive_BaseDialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        ViewGroup rootView = null;
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 高度是整个窗口高度减去状态栏高度
            params.height = BaseActivity.windowHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            params.dimAmount = 0.7f;
            params.windowAnimations = ResStyles.BaseUI_DownUpDialog;
            window.setAttributes(params);

            // 美化：透明状态栏
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        View rootLayout = LayoutInflater.from(getActivity()).inflate(LayoutRes2.adaptive_poster_view, rootView, false);
        attachContentView(rootLayout);

        dialog.setContentView(rootLayout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected void attachContentView(View rootView) {
        super.attachContentView(rootView);

        posterContainer = requireViewById(rootView, IdRes.poster_view_container);
        // Clips the container and its children to a rounded rectangle with a 20dp radius that
        // follows the view's current size.
        posterContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int cornerRadius = DensityUtil.dpToPx(context, 20f); // 20dp
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        posterContainer.setClipToOutline(true);

        loadingProgress = requireViewById(rootView, IdRes.poster_view_progress);
        posterView = requireViewById(rootView, IdRes.poster_view_master);
        posterView.setClientFactory(imageClientFactory);
        // Starts the poster build. The finished bitmap comes back through applyPosterBitmap.
        posterView.bindPosterData(infoUrl, infoType, infoDetail, this::applyPosterBitmap);

        posterImage = requireViewById(rootView, IdRes.poster_view_image);
        saveImageButton = requireViewById(rootView, IdRes.poster_view_save_image);
        qrcodeHintView = requireViewById(rootView, IdRes.poster_view_qrcode_hint);
        // The hint view shows the save text, while qrcodeHintText is only drawn into the bitmap
        // handed to the listener.
        qrcodeHintView.setText(saveImageText);
        posterOverlay = requireViewById(rootView, IdRes.poster_view_overlay);
    }

    private void loadTextResources() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // The site config wins when present, otherwise local strings are used.
        qrcodeHintText = config == null ? context.getString(StringRes.poster_qrcode_hint) : config.getTextLongPressIdentifyQrcode();
        saveImageText = config == null ? getString(StringRes.poster_save) : config.getTextSaveTheImage();
    }

    private void applyPosterBitmap(Bitmap bitmap) {
        this.posterBitmap = bitmap;

        ViewGroup.LayoutParams imageParam = posterImage.getLayoutParams();
        // Fits the width first, then scales the height to keep the aspect ratio. A 1080px window
        // at density 3 gives 822px; a 750x1500 bitmap then needs 1644px, which is over the 1353px
        // cap, so the width becomes 822 * 1353 / 1644 = 676px.
        float targetWidth = BaseActivity.windowWidth - DensityUtil.dpToPx(context, 86f);
        float targetHeight = (int) (targetWidth / this.posterBitmap.getWidth() * this.posterBitmap.getHeight());
        if (targetHeight > posterMaxHeight) {
            targetWidth = targetWidth * posterMaxHeight / targetHeight;
            targetHeight = posterMaxHeight;
        }
        imageParam.width = (int) targetWidth;
        imageParam.height = (int) targetHeight;

        ViewGroup.LayoutParams containerParams = posterContainer.getLayoutParams();
        // The container is capped at 451dp, which is 1353px at density 3. A taller image is
        // scaled down above, keeping its aspect ratio, so that it fits this height.
        containerParams.height = (int) Math.min(posterMaxHeight, targetHeight);

        // Results are cached on disk, and the image is fit-centered and then given 20dp rounded
        // corners to match the container's outline.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(DrawableRes2.adaptive_shape_small_placeholder)
                .transform(new FitCenter(),
                        new RoundedCornersTransformation(DensityUtil.dpToPx(context, 20f), 0, RoundedCornersTransformation.CornerType.ALL));

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its usual failure handling. The progress
                // bar and the hidden controls stay as they are.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false below still lets Glide put the drawable into posterImage. The
                // controls become visible and clickable only once the image is ready.
                loadingProgress.setVisibility(View.GONE);

                posterOverlay.setAlpha(1f);
                qrcodeHintView.setAlpha(1f);
                saveImageButton.setAlpha(1f);

                saveImageButton.setOnClickListener(this::onSaveClicked);
                qrcodeHintView.setOnClickListener(this::drawHintAndNotify);

                return false;
            }

            private void onSaveClicked(View view) {
                // The listener does the saving itself; the dialog only reports the click.
                if (posterListener != null) posterListener.onSaveImageRequested();
            }

            private void drawHintAndNotify(View view) {
                // The hint is drawn into a mutable copy of posterBitmap, and that copy is passed to
                // onPosterBitmapReady. A Canvas needs the bitmap to be mutable.
                Bitmap hintedBitmap = posterBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(hintedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#80FFFFFF"));
                paint.setTextSize(DensityUtil.dpToPx(context, 12f));
                float textWidth = paint.measureText(qrcodeHintText);
                // The text is centered against the bitmap width. A 300px text in a 750px bitmap
                // starts at x = 225. The baseline sits 15dp above the bitmap's bottom edge.
                int startLocationX = (int) ((hintedBitmap.getWidth() - textWidth) / 2f);
                // Text size is 12dp, so the hint scales with density.
                int startLocationY = hintedBitmap.getHeight() - DensityUtil.dpToPx(context, 15f);
                canvas.drawText(qrcodeHintText, startLocationX, startLocationY, paint);

                // Each click makes a fresh copy, so the hint is never drawn twice on one bitmap.
                if (posterListener != null && hintedBitmap != null) posterListener.onPosterBitmapReady(hintedBitmap);
            }
        };
        // The in-memory bitmap itself is the model Glide loads.
        Glide.with(context)
                .load(bitmap)
                .apply(options)
                .addListener(requestListener)
                .into(posterImage);
    }

    /**
     * Must be set for the save and hint clicks to reach anything; while it is null, both clicks do
     * nothing.
     */
    public void setPosterListener(PosterActionListener listener) {
        this.posterListener = listener;
    }
}
