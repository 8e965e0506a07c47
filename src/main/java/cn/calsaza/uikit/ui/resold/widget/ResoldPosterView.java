/*
 * Builds a shareable poster for a resold listing and returns it as a bitmap. bindPosterData fills
 * the inflated layout with the address, cover, tags, title, up to three info rows and the detail
 * address, then starts the QR step. When a ServerApiClient is set, the QR step asks the server for
 * a mini-program code. Otherwise it generates a QR bitmap through TaskExecutor and hands it to the
 * main looper through PosterHandler. A global layout listener on the scroll view waits until the
 * content height stops changing, then after 500 ms draws the whole scroll view into a bitmap for
 * the callback stored by bindPosterData. release clears the handler, which drops pending QR
 * results and a queued capture.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.ServerApiClient;

import callback.BooleanCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldPosterItemAdapter;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import config.AppConfig;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import error.ApiError;

import qrcode.QrCodeUtils;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import callback.ResultCallback;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.SiteCityUtils;

/**
 * 生成分享海报视图
 **/
public class ResoldPosterView extends BaseScrollView {

    private ImageView coverImage;
    private TextView addressText;
    private TextView titleText;
    private TextView shareTitleText;
    private TextView shareDescText;
    private ImageView qrImage;
    private SingleLineFlowLayout tagLayout;
    private RecyclerView infoList;
    private ResoldPosterItemAdapter infoAdapter;
    /**
     * Main-looper handler shared by QR delivery and the delayed capture; it is null before
     * initConfigBeforeView and after release, and both paths skip their work when it is null.
     */
    private PosterHandler handler;
    private TextView addressDetailText;
    private ImageView addressIcon;
    private NestedScrollView scrollView;
    /**
     * Content height seen on the previous layout pass. The capture waits until two consecutive
     * readings are equal, and the first comparison is against 0.
     */
    private int lastChildHeight = 0;
    private ViewGroup infoContainer;
    /**
     * Optional; when unset, the QR code is generated locally from the share URL.
     */
    private ServerApiClient clientFactory;
    /**
     * Set by bindPosterData and called at most once, when the layout listener sees a settled
     * height.
     */
    private BooleanCallback<Bitmap> resultCallback;

    public ResoldPosterView(@NonNull Context context) {
        super(context);
    }

    public ResoldPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Message 100 carries the generated QR bitmap, which is drawn into qrImage with rounded
     * corners. Other message codes are ignored, and a null bitmap leaves the QR image unchanged.
     */
    static class PosterHandler extends MessageHandler<ResoldPosterView> {
        PosterHandler(Looper looper, ResoldPosterView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(ResoldPosterView view, Message msg) {
            if (100 == msg.what) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (null != bitmap) {
                    ImageLoader.loadRoundedBitmap(view.context, bitmap, 6, RoundedCornersTransformation.CornerType.ALL, 20, -1, view.qrImage);
                }
            }
        }
    }

    /**
     * Renders the group onto a white ARGB_8888 bitmap as wide as the window and as tall as the sum
     * of its children's heights. For the scroll view that sum is its single child's full height,
     * e.g. 2400 px of content on a 1080 px window gives a 1080 x 2400 bitmap, so the part scrolled
     * out of sight is captured too.
     */
    private Bitmap drawGroupToBitmap(ViewGroup group) {
        if (null == group) {
            return null;
        }
        int w = BaseActivity.windowWidth;
        int h = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            h += child.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        group.draw(canvas);
        return bitmap;
    }

    /**
     * Asks the server for a mini-program code built from the listing's id, title, description and
     * first image plus the share URL; null data sends empty strings for those fields. A non-empty
     * answer containing "wxminProgram" is loaded as an image URL. Any other answer is encoded
     * locally as a QR code, so an empty answer falls back to the configured share URL in
     * generateQrBitmap. A failed request encodes the original share URL instead.
     */
    private void loadPosterImage(String url, ResoldDetailInfoResp data) {
        if (null == clientFactory) {
            scheduleBitmapLoad(url);
            return;
        }
        clientFactory.getWeixinQrCode("info", null != data ? data.getId() : "", data == null ? "" : data.getTitleNew(), null != data ? data.getDescription() : "", null != data ? data.getFirstImage() : "", url, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s) && s.contains("wxminProgram")) {
                    ImageLoader.loadRoundedUrl(context, s, 6, RoundedCornersTransformation.CornerType.ALL, 20, -1, qrImage);
                } else {
                    scheduleBitmapLoad(s);
                }
            }

            @Override
            public void onFail(ApiError error) {
                scheduleBitmapLoad(url);
            }
        });
    }

    /**
     * Hands QR generation to TaskExecutor with zero delay; the result comes back through
     * PosterHandler, not through this call.
     */
    private void scheduleBitmapLoad(String url) {
        TaskExecutor.getInstance().schedule(() -> {
            generateQrBitmap(url);
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Encodes the URL, or the configured share URL when it is empty, as a QR bitmap sized at 66
     * dp.
     */
    private void generateQrBitmap(String url) {
        Bitmap qrBitmap = QrCodeUtils.createQrBitmap(TextUtils.isEmpty(url) ? AppConfig.getInstance().getShareUrl(): url,
                DensityUtil.dpToPx(context, 66));
        // The view may have been released while the bitmap was being generated
        PosterHandler posterHandler = handler;
        if (null == posterHandler) {
            return;
        }
        // Code 100 is the one PosterHandler acts on; the bitmap is applied on the main looper.
        posterHandler.sendMessage(Message.obtain(posterHandler, 100, qrBitmap));
    }

    @Override
    public void release() {
        // Removes every pending message and posted runnable, including a queued poster capture.
        // The handler is then cleared, so later QR results and layout passes post nothing.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void initConfigBeforeView() {
        // Must exist before the layout listener from initView settles; without it the settled
        // layout delivers no bitmap.
        handler = new PosterHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes.view_resold_poster, this);
        scrollView = requireViewById(rootView, IdRes.scroll_view);
        // Re-requests layout until two consecutive passes report the same content height, then
        // unregisters itself and captures after 500 ms. Example: the first pass reads 1800
        // (differs from the initial 0), then 2100, then 2100. That requests two extra layouts, and
        // the third pass schedules the capture.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private void deliverBitmap() {
                Bitmap bitmap = drawGroupToBitmap(scrollView);
                if (null != resultCallback) {
                    resultCallback.onResult(bitmap);
                }
            }

            @Override
            public void onGlobalLayout() {
                View chileView = scrollView.getChildAt(0);
                int currentChildHeight = chileView.getHeight();
                if (lastChildHeight == currentChildHeight) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (null != handler) {
                        handler.postDelayed(this::deliverBitmap, 500);
                    }
                } else {
                    // Posted so the new layout request runs after the current pass has finished.
                    scrollView.post(scrollView::requestLayout);
                }
                lastChildHeight = currentChildHeight;
            }
        });
        addressText = requireViewById(rootView, IdRes.address_text);
        titleText = requireViewById(rootView, IdRes.home_text);
        shareTitleText = requireViewById(rootView, IdRes.share_title_text);
        shareDescText = requireViewById(rootView, IdRes.share_desc_text);
        // $city in the configured share title and description is replaced with the current site
        // city, or removed when no city is known. With no config or an empty text, the layout's
        // own text stays.
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String cityName = SiteCityUtils.getCityName(context);
        if (null != config) {
            if (!TextUtils.isEmpty(config.getShareTitle())) {
                shareTitleText.setText(config.getShareTitle().replace("$city", TextUtils.isEmpty(cityName) ? "" : cityName));
            }
            if (!TextUtils.isEmpty(config.getShareDesc())) {
                shareDescText.setText(config.getShareDesc().replace("$city", TextUtils.isEmpty(cityName) ? "" : cityName));
            }
        }
        coverImage = requireViewById(rootView, IdRes.cover_image);
        qrImage = requireViewById(rootView, IdRes.qr_image);
        tagLayout = requireViewById(rootView, IdRes.tag_layout);
        addressDetailText = requireViewById(rootView, IdRes.address_detail_text);
        addressIcon = requireViewById(rootView, IdRes.address_icon);
        infoContainer = requireViewById(rootView, IdRes.info_container);
        // The address banner is the window width minus 56 dp wide and that width times 0.17924528
        // high; a 1080 px window at density 3 gives 912 x 163 px.
        ViewGroup.LayoutParams layoutParams = addressIcon.getLayoutParams();
        layoutParams.width = BaseActivity.windowWidth - DensityUtil.dpToPx(context, 56);
        layoutParams.height = (int) ((BaseActivity.windowWidth - DensityUtil.dpToPx(context, 56)) * 0.17924528F);
        infoList = requireViewById(rootView, IdRes.info_list);
        infoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        infoAdapter = new ResoldPosterItemAdapter(context);
        infoList.setAdapter(infoAdapter);
        ImageLoader.loadRoundedResource(context, DrawableRes.poster_address_bg, 23, RoundedCornersTransformation.CornerType.TOP_LEFT, 22, -1, addressIcon);
    }

    public void setClientFactory(ServerApiClient clientFactory) {
        this.clientFactory = clientFactory;
    }

    /**
     * The callback is stored before the null check, so with null data it still receives the
     * captured layout, but nothing is filled and no QR step starts.
     */
    public void bindPosterData(String shareUrl, String localCity, ResoldDetailInfoResp data, BooleanCallback<Bitmap> callback) {
        this.resultCallback = callback;
        if (null == data) {
            return;
        }
        StringBuilder addrBuilder = new StringBuilder();
        // Keeps at most the last two space-separated parts and appends the local city: "A B C"
        // with city "X" gives "B C X". One or two parts are copied whole. split drops trailing
        // empty strings, so an empty address gives one empty part and only an all-space string
        // reaches the zero-length branch.
        String[] strings = data.getAddrArr().split(" ");
        if (strings.length == 0) {
            addrBuilder.append(localCity);
        } else if (strings.length <= 2) {
            addrBuilder.append(data.getAddrArr());
            addrBuilder.append(" ");
            addrBuilder.append(localCity);
        } else {
            addrBuilder.append(strings[strings.length - 2]);
            addrBuilder.append(" ");
            addrBuilder.append(strings[strings.length - 1]);
            addrBuilder.append(" ");
            addrBuilder.append(localCity);
        }
        addressText.setText(addrBuilder.toString());
        boolean hasCoverImage = false;
        if (null == data.getImageList() || data.getImageList().isEmpty()) {
            coverImage.setVisibility(GONE);
            hasCoverImage = false;
        } else {
            // Only the first image is used. It is center-cropped with 12 dp top corners and a 30
            // dp bottom-right corner, and the transformed resource is cached on disk.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
            RoundedCornersTransformation trans = new RoundedCornersTransformation(DensityUtil.dpToPx(context, 12), 0, RoundedCornersTransformation.CornerType.TOP);
            RoundedCornersTransformation trans2 = new RoundedCornersTransformation(DensityUtil.dpToPx(context, 30), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
            options = options.transform(new CenterCrop(), trans, trans2);
            Glide.with(context).asDrawable().load(data.getImageList().get(0)).apply(options).into(coverImage);
            coverImage.setVisibility(VISIBLE);
            hasCoverImage = true;
        }
        // With no tags the title gets a 26 dp top margin; with tags but no cover, the tag row gets
        // a 24 dp top margin instead.
        if (data.getTags() == null || data.getTags().isEmpty()) {
            tagLayout.setVisibility(GONE);
            ((ViewGroup.MarginLayoutParams) titleText.getLayoutParams()).topMargin = DensityUtil.dpToPx(context, 26);
        } else {
            if (!hasCoverImage) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tagLayout.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dpToPx(context, 24);
            }
            tagLayout.setVisibility(VISIBLE);
            addTags(data.getTags());
        }
        titleText.setText(CommonUtil.stripHtml(data.getHtmlTitle()));
        if (data.getInfoItemList() == null || data.getInfoItemList().isEmpty()) {
            infoList.setVisibility(GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) infoContainer.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dpToPx(context, 26);
        } else {
            infoList.setVisibility(VISIBLE);
            // Keeps the first three items that are non-null with a non-empty type and value; later
            // valid items are dropped.
            List<ResoldDetailInfoResp.InfoItem> items = new ArrayList<>();
            for (ResoldDetailInfoResp.InfoItem item : data.getInfoItemList()) {
                if (null == item || TextUtils.isEmpty(item.getType()) || TextUtils.isEmpty(item.getValue())) {
                    continue;
                }
                items.add(item);
                if (items.size() == 3) {
                    break;
                }
            }
            infoAdapter.refresh(items);
        }
        if (TextUtils.isEmpty(data.getAddress())) {
            addressDetailText.setVisibility(GONE);
            addressIcon.setVisibility(GONE);
        } else {
            addressDetailText.setVisibility(VISIBLE);
            addressDetailText.setText(data.getAddress());
            addressIcon.setVisibility(VISIBLE);
        }
        loadPosterImage(shareUrl, data);
    }

    /**
     * Rebuilds the tag row with one view per non-empty tag. A null or empty list returns before
     * clearing, so earlier tags stay.
     */
    public void addTags(List<String> tags) {
        if (null == context || null == tags || tags.isEmpty()) {
            return;
        }
        tagLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String text = tags.get(i);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            tagLayout.addView(ResoldPosterTag.createTag(context, text));
        }
    }
}
