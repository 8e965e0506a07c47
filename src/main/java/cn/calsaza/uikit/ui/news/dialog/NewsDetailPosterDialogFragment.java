/*
 * Shows a poster preview dialog for a news item and hands the finished poster bitmap to a callback
 * when the user saves it. newInstance parks the news detail and two webview bitmaps in the shared
 * MemoryCache under class-scoped keys, and onCreate reads them back, so newInstance must run
 * before the fragment is created. onCreateDialog sizes the window, inflates the layout, wires the
 * views in attachContentView and applies the site texts. Rendering runs in two stages: posterView
 * renders first and its bitmap is the one saved, then smallPosterView renders and its bitmap is
 * scaled and shown through Glide. Once that image is ready, the progress bar hides and the buttons
 * become fully opaque. onDestroy releases both poster views.
 */
package cn.calsaza.uikit.ui.news.dialog;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import res.LayoutIds;
import res.StringIds;
import app.res2.StyleIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.widget.NewsDetailPosterView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailSmallPosterView;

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

import util.DensityUtil;
import app.util.LanguagePrefs;

public class NewsDetailPosterDialogFragment extends BaseDialogFragment {

	/**
	 * Static keys shared by every instance of this dialog.
	 */
	private static final String newsDetailKey = NewsDetailPosterDialogFragment.class.getSimpleName() + ".newsDetail";
	private static final String smallWebviewBitmapKey = NewsDetailPosterDialogFragment.class.getSimpleName() + ".smallWebviewBitmap";
	private static final String fullWebviewBitmapKey = NewsDetailPosterDialogFragment.class.getSimpleName() + ".fullWebviewBitmap";

	private Context context;
    private ServerApiClient clientFactory;
	private NewsDetailResp newsDetail;
	private Bitmap smallWebviewBitmap, fullWebviewBitmap;

	private Bitmap smallPosterBitmap, fullPosterBitmap;
	private NewsDetailPosterView posterView;
    private NewsDetailSmallPosterView smallPosterView;
	/**
	 * Cap on the poster container height, 451dp converted to pixels in onCreate.
	 */
	private int maxPosterHeight;
	/**
	 * Caption drawn at the bottom of the saved poster; applySiteConfig fills it in onCreateDialog,
	 * before the save button can be tapped.
	 */
	private String identifyText; // 长按识别
	private PosterCallback callback;

	private ViewGroup posterContainer;
	private ProgressBar progressBar;
	private ImageView posterImage;
	private ImageView closeButton;
	private TextView saveButton;

	private void onCloseClick(View v) {
		if (callback != null) {
			callback.onClose();
		}
	}

	private void onSaveClick(View v) {
		// Nothing is saved until the first render has delivered smallPosterBitmap.
		if (CommonUtil.isFastClick(saveButton)) return;
		if (smallPosterBitmap == null) return;
		Canvas canvas = new Canvas(smallPosterBitmap);
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#212121"));
		mPaint.setTextSize(DensityUtil.dp2px(context, 12.0F));
		float textWidth = mPaint.measureText(identifyText);
		// The caption is centred on the window width: with a 1080px window and a 300px caption,
		// startX is (1080 - 300) / 2 = 390.
		int startX = (int) ((BaseActivity.windowWidth - textWidth) / 2);
		// The text baseline sits 15dp above the bottom edge of the bitmap.
		int startY = smallPosterBitmap.getHeight() - DensityUtil.dp2px(context, 15.0F);
		canvas.drawText(identifyText, startX, startY, mPaint);
		if (callback != null && smallPosterBitmap != null) {
			callback.onPosterSaved(smallPosterBitmap);
		}
	}

	public static NewsDetailPosterDialogFragment newInstance(NewsDetailResp newsDetail,
															 Bitmap smallWebviewBitmap,
															 Bitmap fullWebviewBitmap) {
		NewsDetailPosterDialogFragment fragment = new NewsDetailPosterDialogFragment();
		MemoryCache.getInstance().put(newsDetailKey, newsDetail);
		MemoryCache.getInstance().put(smallWebviewBitmapKey, smallWebviewBitmap);
		MemoryCache.getInstance().put(fullWebviewBitmapKey, fullWebviewBitmap);
		return fragment;
	}

	@Override
	protected void attachContentView(View view) {
		super.attachContentView(view);
		posterContainer = requireViewById(view, ViewIds.posterContainer);
		// 设置圆角
		posterContainer.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				int radius = DensityUtil.dp2px(context, 20.0F);
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
			}
		});
		posterContainer.setClipToOutline(true);
		progressBar = requireViewById(view, ViewIds.progressBar);

		// 加载数据至 PosterView
		posterView = requireViewById(view, ViewIds.posterView);
        posterView.setClientFactory(clientFactory);
		// clientFactory was created in onCreate, which runs before onCreateDialog reaches this
		// point; this render uses fullWebviewBitmap, and its result goes to onSmallPosterRendered.
		posterView.bindData(newsDetail, fullWebviewBitmap, this::onSmallPosterRendered);

		// 小容器
        smallPosterView = requireViewById(view, ViewIds.smallPosterView);
        // Only the client is set here; binding waits until renderFullPoster runs after the first
        // render.
        smallPosterView.setClientFactory(clientFactory);

		posterImage = requireViewById(view, ViewIds.posterImage);
		closeButton = requireViewById(view, ViewIds.closeButton);
		closeButton.setOnClickListener(this::onCloseClick);
		saveButton = requireViewById(view, ViewIds.saveButton);
		saveButton.setOnClickListener(this::onSaveClick);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
        clientFactory = new ServerApiClient(context);
		maxPosterHeight = DensityUtil.dp2px(context, 451.0F);
		// Each value is null when the cache holds nothing under its key.
		newsDetail = (NewsDetailResp) MemoryCache.getInstance().get(newsDetailKey, null);
		smallWebviewBitmap = (Bitmap) MemoryCache.getInstance().get(smallWebviewBitmapKey, null);
		fullWebviewBitmap = (Bitmap) MemoryCache.getInstance().get(fullWebviewBitmapKey, null);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog;
		if (getActivity() == null) {
			dialog = super.onCreateDialog(savedInstanceState);
		} else {
			dialog = new Dialog(getActivity(), StyleIds.posterDialogTheme);
		}
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup decorView = null;
		Window window = dialog.getWindow();
		if (window != null) {
			decorView = (ViewGroup) window.getDecorView();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			// The window height is the screen height minus the status bar, and the window is
			// anchored to the bottom with the background dimmed to 0.7.
			params.height = BaseActivity.windowHeight - ((BaseActivity)getActivity()).getStatusBarHeight();
			params.dimAmount = 0.7f;
			params.windowAnimations = StyleIds.posterAnimation;
			window.setAttributes(params);
			StatusBarUtil.makeStatusBarTransparent(window);
		}
		View rootView = LayoutInflater.from(getActivity())
				.inflate(LayoutIds.posterDialog, decorView, false);
		attachContentView(rootView);
		// Runs after attachContentView because it writes into saveButton and both poster views,
		// which are only found there.
		applySiteConfig();
		dialog.setContentView(rootView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (posterView != null) {
			posterView.release();
		}
		if (smallPosterView != null) {
			smallPosterView.release();
		}
	}

	private void applySiteConfig() {
		TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
		// Uses the built-in strings when no site config is stored, and the config's texts
		// otherwise.
		identifyText = siteConfig == null ?
				context.getString(StringIds.longPressIdentify) :
				siteConfig.getTextLongPressIdentifyQrcode();
		if (saveButton != null) {
			saveButton.setText(siteConfig == null ?
					getString(StringIds.saveImage) :
					siteConfig.getTextSaveTheImage());
		}
		if (smallPosterView != null) {
			smallPosterView.setMoreNewsText(siteConfig);
		}
		if (posterView != null) {
			posterView.setMoreNewsText(siteConfig);
		}
	}

	private void showFullPoster(Bitmap stream) {
		fullPosterBitmap = stream;

		// Width is the window width minus 86dp, and height keeps the bitmap's aspect ratio: on a
		// 1080px window at density 3, the width is 1080 - 258 = 822, and a 1000x2000 bitmap gives
		// 822 / 1000 * 2000 = 1644.
		float posterWidth = BaseActivity.windowWidth - DensityUtil.dp2px(context, 86.0F);
		float bitmapWidth = fullPosterBitmap.getWidth();
		float bitmapHeight = fullPosterBitmap.getHeight();
		float posterHeight = (int) (posterWidth / bitmapWidth * bitmapHeight);

		ViewGroup.LayoutParams imageParams = posterImage.getLayoutParams();
		imageParams.width = (int) posterWidth;
		imageParams.height = (int) posterHeight;
		posterImage.setLayoutParams(imageParams);

		ViewGroup.LayoutParams containerParams = posterContainer.getLayoutParams();
		// In the example, the container becomes min(1353, 1644) = 1353 while the image keeps 1644.
		containerParams.height = (int) Math.min(maxPosterHeight, posterHeight);
		posterContainer.setLayoutParams(containerParams);

		// Caches the transformed result on disk, then fits the image to centre and rounds all
		// corners by 20dp.
		RequestOptions requestOptions = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.transform(new FitCenter(), new RoundedCornersTransformation(DensityUtil.dp2px(context, 20.0F), 0,
						RoundedCornersTransformation.CornerType.ALL));
		Glide.with(context)
				.load(stream).apply(requestOptions)
				.addListener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model,
												Target<Drawable> target, boolean isFirstResource) {
						// Returning false lets Glide finish the failure normally; the progress bar
						// stays visible and the buttons keep their current alpha.
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model,
												   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// Returning false below still lets Glide set the drawable on posterImage.
						progressBar.setVisibility(View.GONE);
						saveButton.setAlpha(1f);
						closeButton.setAlpha(1f);
						return false;
					}
				}).into(posterImage);
	}

    /**
     * Called on the main thread. If the activity is gone, the second render never starts
     * and no poster is shown.
     */
    private void onSmallPosterRendered(Bitmap stream) {
        smallPosterBitmap = stream;

        if (getActivity() != null) {
            getActivity().runOnUiThread(this::renderFullPoster);
        }
    }

    private void onFullPosterRendered(Bitmap stream) {
        showFullPoster(stream);
    }

    /**
     * The second stage's result is posted to the UI thread; it is dropped if the activity is gone.
     */
    private void postFullPoster(Bitmap stream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onFullPosterRendered(stream));
        }
    }

    private void renderFullPoster() {
        // Uses smallWebviewBitmap and hands its result to postFullPoster, which displays it.
        smallPosterView.bindData(newsDetail, smallWebviewBitmap, this::postFullPoster);
    }

	public void setCallback(PosterCallback callback) {
		this.callback = callback;
	}

    /**
     * Receives the saved poster bitmap and close taps; the dialog does not dismiss itself on
     * close.
     */
    public interface PosterCallback {

        void onPosterSaved(Bitmap stream);

        void onClose();
    }
}
