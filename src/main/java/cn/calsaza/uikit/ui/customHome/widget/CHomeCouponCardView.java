/*
 * Renders a configurable coupon card: a title as text or image, an optional subtitle, an optional
 * "more" button, a horizontal coupon list, and a background that is either a solid color or a
 * remote image. bindData applies one response object to the whole view. For image backgrounds it
 * hands off to BgImageListener and BgLayoutListener, which reach back into this class's binding,
 * context and handler. initConfigBeforeView creates that handler and loads defaultTitle, which
 * bindData and refreshText fall back on. setPossessActivity supplies the activity that both click
 * handlers need.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCouponCardBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCouponAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.HomeLinkRouter;
import app.res2.ColorRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class CHomeCouponCardView extends BaseBindingView<ViewCustomHomeCouponCardBinding> {

    /**
     * The last non-null response bound; refreshText reads it to retitle the card when site text
     * changes.
     */
    private CustomHomeCouponCardResp couponResp;
    /**
     * Rebuilt on every bindData; refreshText forwards text config to it when present.
     */
    private CHomeCouponAdapter adapter;
    /**
     * Set only through setPossessActivity; while null, both click handlers return without acting.
     */
    private BaseActivity activity;
    /**
     * Fallback title taken from site config or a string resource; it stays null until refreshText
     * runs.
     */
    private String defaultTitle;
    /**
     * Package-private so that BgLayoutListener can post its delayed image load; created on the
     * main looper in initConfigBeforeView.
     */
    CouponHandler handler;

    public CHomeCouponCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeCouponCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCouponCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * BgLayoutListener posts its delayed background load through this handler.
     */
    static class CouponHandler extends MessageHandler<CHomeCouponCardView> {

        public CouponHandler(Looper looper, CHomeCouponCardView container) {
            super(looper, container);
        }

        @Override
        protected void handleMessage(CHomeCouponCardView container, Message msg) {

        }
    }

    @Override
    protected ViewCustomHomeCouponCardBinding createBinding() {
        // Inflates with attachToRoot true, so the layout's views become children of this view.
        return ViewCustomHomeCouponCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Calling this again rebinds everything, but when a title, subtitle or more-text color is
     * empty, the text keeps whatever color it had before.
     */
    public void bindData(CustomHomeCouponCardResp data) {

        // Nothing can be bound before the binding exists.
        if (getBinding() == null){
            return;
        }

        // A null config hides the card but keeps the previous couponResp, so refreshText can still
        // retitle the hidden card.
        if (data == null){
            getBinding().layoutCard.setVisibility(GONE);
            return;
        }
        couponResp = data;
        getBinding().layoutCard.setVisibility(VISIBLE);
        float horizontalMargin = data.getHorizontalMargin();
        float marginTop = data.getMarginTop();

        // Margins come from the config in dp. The cast requires the card's parent to give it
        // margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        layoutParams.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);
        layoutParams.topMargin = DensityUtil.dpToPx(context, marginTop);
        getBinding().layoutCard.setLayoutParams(layoutParams);

        // An empty value makes both the fill and the border fall back to white.
        String bgColor = TextUtils.isEmpty(data.getBgColor()) ? "#ffffff" : data.getBgColor();
        String borderColor = TextUtils.isEmpty(data.getBorderColor()) ? "#ffffff" : data.getBorderColor();
        float borderRadius = data.getBorderRadius();

        // A null coupon list counts as zero, which keeps the mask hidden.
        int couponSize = data.getCouponList() == null ? 0 : data.getCouponList().size();

        if (data.isTitleImage()){
            getBinding().tvTitle.setVisibility(GONE);
            getBinding().ivTitle.setVisibility(VISIBLE);
            ImageLoader.loadRoundedImage(context, data.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivTitle);
        } else {
            getBinding().tvTitle.setVisibility(VISIBLE);
            getBinding().ivTitle.setVisibility(GONE);
            // Empty title text falls back to defaultTitle, which is still null if refreshText has
            // not run yet.
            getBinding().tvTitle.setText(TextUtils.isEmpty(data.getTitleText())?defaultTitle:data.getTitleText());
            if (!TextUtils.isEmpty(data.getTitleColor())){
                getBinding().tvTitle.setTextColor(Color.parseColor(data.getTitleColor()));
            }
        }
        if (TextUtils.isEmpty(data.getSubTitleText())){
            getBinding().tvSubTitle.setVisibility(GONE);
        } else {
            getBinding().tvSubTitle.setVisibility(VISIBLE);
            getBinding().tvSubTitle.setText(data.getSubTitleText());
            if (!TextUtils.isEmpty(data.getSubTitleColor())){
                getBinding().tvSubTitle.setTextColor(Color.parseColor(data.getSubTitleColor()));
            }
        }

        // The fade mask is only shown when there are more than two coupons
        if (data.isBgImage()){
            getBinding().viewMask.setVisibility(couponSize > 2?VISIBLE:GONE);
            // With an image background the card gets only the border; the fill stays transparent
            // so ivBg shows through.
            getBinding().layoutCard.setBackground(DrawableUtil.createRoundRectDrawable(context, Color.TRANSPARENT, 1, Color.parseColor(borderColor), borderRadius));
            // The preload only triggers BgImageListener. The image on screen is loaded into ivBg
            // later by BgLayoutListener.
            if (ImageLoader.isAvailable(context)){
                Glide.with(context).asBitmap().load(data.getBgImage())
                        .listener(new BgImageListener(this, data, borderRadius, couponSize))
                        .preload();
            }
        } else {
            if (couponSize > 2){
                getBinding().viewMask.setVisibility(VISIBLE);
                // The mask fades left to right from transparent into the card color. For example,
                // an empty bgColor gives a fade into white at the right edge.
                getBinding().viewMask.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{Color.TRANSPARENT, Color.parseColor(bgColor)},
                        GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 0, 0, 0, 0));
            } else {
                getBinding().viewMask.setVisibility(GONE);
            }

            getBinding().viewMask.setVisibility(couponSize > 2?VISIBLE:GONE);
            // The card gets the fill with a border width of 1, and ivBg gets a transparent rounded
            // shape with the same radius.
            getBinding().layoutCard.setBackground(DrawableUtil.createColorDrawable(context, bgColor, 1, borderColor, borderRadius));
            getBinding().ivBg.setBackground(DrawableUtil.createRoundRectDrawable(context, Color.TRANSPARENT, 0, Color.TRANSPARENT, borderRadius));
        }

        if (data.isShowMore()){
            getBinding().layoutMore.setVisibility(VISIBLE);
            getBinding().layoutMore.setOnClickListener(view -> onMoreClick(data, view));
            getBinding().tvMore.setText(data.getMoreText());
            String moreTextColor = data.getMoreTextColor();
            if (!TextUtils.isEmpty(moreTextColor)){
                getBinding().tvMore.setTextColor(Color.parseColor(moreTextColor));
            }

            if (!TextUtils.isEmpty(data.getMoreBtnBgColor())){
                // The gradient runs from the button color at 0.8 alpha on the left to the full
                // color on the right, with radius 12.5 passed for each corner.
                getBinding().layoutMore.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{DrawableUtil.withAlpha(0.8f, data.getMoreBtnBgColor()), Color.parseColor(data.getMoreBtnBgColor())},
                        GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 12.5f, 12.5f, 12.5f, 12.5f));
            }

            if (data.isShowMoreArrow()){
                getBinding().ivMoreArrow.setVisibility(VISIBLE);
                DrawableUtil.setTint(getBinding().ivMoreArrow, data.getMoreArrColor());
                // With the arrow shown, the end padding drops from 13.5 to 5.5 dp to leave room
                // for the arrow image.
                getBinding().layoutMore.setPaddingRelative(DensityUtil.dpToPx(context, 13.5f), 0, DensityUtil.dpToPx(context, 5.5f), 0);
            } else {
                getBinding().ivMoreArrow.setVisibility(GONE);
                getBinding().layoutMore.setPaddingRelative(DensityUtil.dpToPx(context, 13.5f), 0, DensityUtil.dpToPx(context, 13.5f), 0);
            }
        }
        else {
            getBinding().layoutMore.setVisibility(GONE);
        }

        getBinding().rvCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.coupon_divider, 7))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.coupon_divider, 10))
                .positionInsideItem(true)
                .build();
        // Each bind builds a new divider but adds it only when the list has no decoration yet, so
        // rebinding does not stack dividers.
        if (getBinding().rvCoupon.getItemDecorationCount() == 0){
            getBinding().rvCoupon.addItemDecoration(divider);
        }

        // A new adapter on every bind: it receives the config at construction and the coupon list
        // through setData.
        adapter = new CHomeCouponAdapter(context, data);
        getBinding().rvCoupon.setAdapter(adapter);
        adapter.setClickListener((groupPosition, childIndex, item) -> onCouponClick(groupPosition, childIndex, item));
        adapter.setData(true, data.getCouponList());
    }

    @Override
    public void initConfigBeforeView() {
        // The main-looper handler makes BgLayoutListener's delayed load run on the UI thread.
        handler = new CouponHandler(Looper.getMainLooper(), this);
        TextSiteConfigResp cfg = LanguagePrefs.getSiteConfig(context);
        refreshText(cfg);
    }

    @Override
    public void initView() {
        super.initView();

    }

    public void refreshText(TextSiteConfigResp cfg) {
        // Without a site config the string resource supplies the title. With one, its title text
        // is used even when it is empty.
        defaultTitle = cfg == null ? context.getString(StringRes.default_coupon_title) : cfg.getTextTitle();

        // Only retitles a card that is already bound and uses a text title; explicit title text
        // from the config still wins.
        if (couponResp != null && !couponResp.isTitleImage() && getBinding() != null){
            getBinding().tvTitle.setText(TextUtils.isEmpty(couponResp.getTitleText()) ? defaultTitle : couponResp.getTitleText());
        }
        if (adapter != null){
            adapter.applyTextConfig(cfg);
        }
    }

    public void setPossessActivity(BaseActivity context) {
        activity = context;
    }

    private void onMoreClick(CustomHomeCouponCardResp data, View view) {

        // The click is ignored when there is no binding, when it comes too soon after the last
        // one, or when no activity is set.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().layoutMore) || activity == null){
            return;
        }

        // When isDiyHomePreview is true, the link is not opened and a hint is shown instead.
        if (AppInfoUtils.isDiyHomePreview(context)){
            activity.showPreviewHint();
            return;
        }

        HomeLinkRouter.openHomeLink(activity, data.getMoreLinkInfo(), data.getMoreLink());
    }

    private void onCouponClick(int groupPosition, int childIndex, CustomHomeCouponCardResp.CouponInfo item) {

        // The preview check needs an activity to show its hint; without one the click is dropped
        // by the check below anyway.
        if (activity != null && AppInfoUtils.isDiyHomePreview(context)){
            activity.showPreviewHint();
            return;
        }

        if (activity != null){
            activity.openDetailPage(item.getLink());
        }
    }
}
