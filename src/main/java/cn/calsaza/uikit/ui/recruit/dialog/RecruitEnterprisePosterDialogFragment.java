/*
 * Dialog that shows a generated recruitment poster for a set of position ids and a poster
 * template. newInstance parks both arguments in MemoryCache, onCreate takes them out or reads them
 * back from saved state, and onCreateDialog sizes the window, binds the views, sets the button
 * texts and asks RecruitRepository for the poster URL. When the URL arrives, Glide loads it as a
 * bitmap with rounded corners. On success the image is sized to the screen width, the loading
 * views are hidden and the poster click and save actions are switched on, forwarding to
 * PosterListener.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import api2.RecruitRepository;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import res.IdRes;
import res.LayoutRes;
import app.res4.ResourceIds;
import app.res4.PopupStyleIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

import callback.ResultCallback;

import error.ApiError;

public class RecruitEnterprisePosterDialogFragment extends BaseDialogFragment {
    /**
     * The arguments travel through MemoryCache under these class-scoped keys, not through the
     * Bundle; a re-created fragment reads them from its saved state under the same keys.
     */
    private static final String positionIdListKey = RecruitEnterprisePosterDialogFragment.class.getSimpleName() + ".positionIdList";
    private static final String posterTemplateIdKey = RecruitEnterprisePosterDialogFragment.class.getSimpleName() + ".posterTemplateId";

    /**
     * Host activity captured in onCreate, used as the Context for sizing, Glide and the
     * repository.
     */
    private Context activity;
    private ViewGroup contentContainer;
    private ImageView posterClickView;
    private ImageView posterImage;
    private ProgressBar loadingBar;
    private TextView generatingText;
    private TextView saveText;
    private RecruitRepository templateLoader;
    /**
     * Poster image URL from the last non-empty getShareUrl result.
     */
    private String posterUrl;
    /**
     * Cap on the poster area's height: 451 dp in pixels, set in onCreate.
     */
    private int maxHeightPx;
    private List<String> positionIdList;
    private String posterTemplateId;

    /**
     * Optional receiver of save and poster-click events, set by setListener and checked for null
     * at each use.
     */
    private PosterListener posterListener;

    /**
     * isFastClick drops rapid repeat taps on the root. dismissAllowingStateLoss avoids the
     * exception a plain dismiss throws when the tap lands after state was saved.
     */
    private void dismissIfOutside(ViewGroup root, View v) {
        if (CommonUtil.isFastClick(root)) return;
        dismissAllowingStateLoss();
    }

    public static RecruitEnterprisePosterDialogFragment newInstance(List<String> positionIdList, String posterTemplateId) {
        MemoryCache.getInstance().put(positionIdListKey, positionIdList);
        MemoryCache.getInstance().put(posterTemplateIdKey, posterTemplateId);

        RecruitEnterprisePosterDialogFragment fragment = new RecruitEnterprisePosterDialogFragment();
        // An empty Bundle is still set, because the values themselves live in MemoryCache.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void refreshButtonText() {
        // A null config falls back to string resources. This needs saveText and generatingText, so
        // it must run after attachContentView.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(activity);
        saveText.setText(siteConfig == null ? getString(ResourceIds.base_text_save_the_image) : siteConfig.getTextSaveTheImage());
        generatingText.setText(siteConfig == null ? getString(ResourceIds.base_text_processing) : siteConfig.getTextInGeneratePoster());
    }

    private void loadPoster() {
        // The 20 dp corner radius matches the outline clip set on the content container in
        // attachContentView.
        RequestOptions glideOpt = new RequestOptions().transform(new FitCenter(), new RoundedCornersTransformation(DensityUtil.dp2px(activity, 20.0F), 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(activity)
                .asBitmap()
                .load(posterUrl)
                .apply(glideOpt)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide's target handle the failure; nothing here
                        // hides the loading views or attaches the click and save listeners.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) return false;

                        posterImage.setImageBitmap(resource);

                        // Width is the window width less 86 dp, and height keeps the bitmap's
                        // aspect ratio. Example: a 1080 px window with 86 dp as 258 px gives 822;
                        // a 750x1334 bitmap then gives 822 / 750 * 1334 = 1462.1, cut to 1462.
                        float itemWidth = BaseActivity.windowWidth - DensityUtil.dp2px(activity, 86.0F);
                        float posterWidth = itemWidth;
                        float posterHeight = (int) (posterWidth / resource.getWidth() * resource.getHeight());

                        ViewGroup.LayoutParams imgLayParams = posterImage.getLayoutParams();
                        imgLayParams.width = (int) posterWidth;
                        imgLayParams.height = (int) posterHeight;

                        ViewGroup.LayoutParams contentLayParams = contentContainer.getLayoutParams();
                        // The container is capped at maxHeightPx: with 451 dp as 1353 px, the
                        // example's 1462 becomes a container height of 1353.
                        contentLayParams.height = (int) Math.min(maxHeightPx, posterHeight);

                        loadingBar.setVisibility(View.GONE);
                        generatingText.setVisibility(View.GONE);

                        // Full alpha and the click listener are set only here, after a successful
                        // load.
                        posterClickView.setAlpha(1f);
                        posterClickView.setOnClickListener(v -> handlePosterClick(v));

                        saveText.setAlpha(1f);
                        // The save action captures this loaded bitmap and hands it to the
                        // listener.
                        saveText.setOnClickListener(v -> handleSave(resource, v));
                        // Returning false also lets Glide deliver the resource to posterImage
                        // through into().
                        return false;
                    }

                    private void handlePosterClick(View v) {
                        if (posterListener != null) posterListener.onPosterClicked();
                    }

                    private void handleSave(Bitmap resource, View v) {
                        if (posterListener != null) posterListener.onSave(resource);
                    }
                }).into(posterImage);
    }

    private void requestPoster() {
        // Runs while the dialog is being created; the URL arrives later through the callback.
        templateLoader.getShareUrl(positionIdList, posterTemplateId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                // An empty URL is ignored, leaving the loading state as it is; onFail does the
                // same.
                if (TextUtils.isEmpty(result)) return;
                posterUrl = result;
                loadPoster();
            }

            @Override
            public void onFail(ApiError err) {
            }
        });
    }

    public void setListener(PosterListener listener) {
        this.posterListener = listener;
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        ViewGroup rootView = (ViewGroup) requireViewById(contentView, IdRes.layout_root);
        // Any click on the root dismisses the dialog, through dismissIfOutside.
        rootView.setOnClickListener(v -> dismissIfOutside(rootView, v));
        contentContainer = (ViewGroup) requireViewById(contentView, IdRes.layout_poster_content);
        // Clips the container to a 20 dp round rect of its current size, so its children,
        // including the resized poster, get rounded corners.
        contentContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = DensityUtil.dp2px(activity, 20.0F);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        contentContainer.setClipToOutline(true);
        loadingBar = (ProgressBar) requireViewById(contentView, IdRes.loading_bar);
        generatingText = (TextView) requireViewById(contentView, IdRes.tv_generating_poster);
        posterImage = (ImageView) requireViewById(contentView, IdRes.img_poster);
        posterClickView = (ImageView) requireViewById(contentView, IdRes.img_poster_click_view);
        saveText = (TextView) requireViewById(contentView, IdRes.tv_save_the_image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before onCreateDialog, so these fields are ready when the dialog
        // is built.
        activity = getActivity();
        maxHeightPx = DensityUtil.dp2px(activity, 451.0F);
        templateLoader = new RecruitRepository(activity);
        // getAndRemove consumes the values, so each newInstance pairs with one onCreate. A second
        // newInstance before this runs overwrites the first pair. A re-created fragment takes them
        // from its saved state, as the cache was already emptied.
        positionIdList = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(positionIdListKey)
                : (List<String>) MemoryCache.getInstance().getAndRemove(positionIdListKey, null);
        posterTemplateId = savedInstanceState != null
                ? savedInstanceState.getString(posterTemplateIdKey)
                : (String) MemoryCache.getInstance().getAndRemove(posterTemplateIdKey, null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putStringArrayList needs an ArrayList, so the list is copied; a null list is stored as
        // null.
        outState.putStringArrayList(positionIdListKey, positionIdList == null ? null : new ArrayList<>(positionIdList));
        outState.putString(posterTemplateIdKey, posterTemplateId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = null;
        // Without an activity the default dialog is used; otherwise a dialog with the custom
        // theme.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.dialog_theme);
        }
        // requestWindowFeature must be called before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // get the Window of the Dialog
        ViewGroup parent = null;
        Window window = dialog.getWindow();
        if (window != null) {
            parent = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The cast requires the host activity to be a BaseActivity. The window height leaves
            // out the status bar, and the screen behind is dimmed to 0.7.
            int statusBarHeight = ((BaseActivity) getActivity()).getStatusBarHeight();
            params.height = BaseActivity.windowHeight - statusBarHeight;
            params.dimAmount = 0.7f;
            // 设置窗口动画
            params.windowAnimations = PopupStyleIds.dialog_animation;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The decor view only supplies layout params for the root; attachToRoot is false, and
        // setContentView attaches the view later.
        View contentView = inflater.inflate(LayoutRes.dialog_recruit_enterprise_poster, parent, false);
        attachContentView(contentView);

        // Order matters: attachContentView binds the views before the texts are set and the poster
        // request starts.
        refreshButtonText();
        requestPoster();

        dialog.setContentView(contentView);
        // The back key and taps outside the window also dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Events from a loaded poster: onSave gets the displayed bitmap, and onPosterClicked reports a
     * tap on the image.
     */
    public interface PosterListener {
        void onSave(Bitmap bitmap);

        void onPosterClicked();
    }
}
