/*
 * Renders a configurable home-page card with a title, a "more" link, rotating subtitles, a
 * horizontal commodity list and a background that is either an image or a rounded colour,
 * optionally with a gradient mask. setCardData must run before setCommodityItems, because it
 * stores the card and style that the layout listener, click handlers and refreshText read, and it
 * creates the adapter that setCommodityItems refreshes. Clicks only act once setPossessActivity
 * has supplied an activity, and in DIY home preview they show a hint instead of navigating. Site
 * text config feeds the fallback title and the adapter's texts.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle4Binding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityGroupStyle4Adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import commodity.TextLabelView;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;

import app.transform.FitTopTransformation;

public class CHomeCommodityGroupStyle4View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle4Binding> {

    //标题
    private String title;
    //所属Activity
    private BaseActivity activity;
    /**
     * Replaced with a new instance on every setCardData call and null before the first one, so
     * setCommodityItems and refreshText skip it until then.
     */
    private CHomeCommodityGroupStyle4Adapter adapter;
    /**
     * Set together with cardResp only when setCardData gets a card with a non-null style, and read
     * afterwards by the more-click handler and the background layout listener.
     */
    private CustomHomeCommodityStyle2Resp commodityStyle;
    private CustomHomeCommodityGroupCardResp cardResp;

    public CHomeCommodityGroupStyle4View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle4View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void onNoOpClick(View v) {
        // 空实现，仅用于消费点击事件
    }

    private void clearFlipper(ViewFlipper viewFlipper) {
        if (viewFlipper == null) {
            return;
        }
        // Stops rotation and drops every child so a rebuild starts empty; used both when hiding
        // subtitles and before refilling them.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        viewFlipper.removeAllViewsInLayout();
    }

    /**
     * 更多
     * @param v 点击的View
     */
    private void onMoreClick(View v) {
        if (getBinding() == null) {
            return;
        }
        // Debounced on llMore, so repeated quick taps on the more link open at most one page.
        if (CommonUtil.isFastClick(getBinding().llMore)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // In preview mode the link is not followed; the activity shows a hint instead, as
        // onItemClick also does.
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        // commodityStyle is non-null here because this handler is attached only in setCardData,
        // after the style has been stored.
        HomeLinkRouter.openHomeLink(activity, commodityStyle.getMoreLinkInfo(), commodityStyle.getMoreLink());
    }

    /**
     * item点击
     * @param type 类型
     * @param itemPosition 位置
     * @param id 详情页参数
     */
    private void onItemClick(int type, int itemPosition, String id) {
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        // Only the id from the adapter callback decides which detail page opens.
        activity.openDetailPage(id);
    }

    @Override
    public void initConfigBeforeView() {
        // refreshText handles a null config by falling back to the default title string.
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfigResp);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle4Binding createBinding() {
        // Inflated with attachToRoot true, so the bound layout becomes a child of this view.
        return ViewCustomHomeCommodityGroupStyle4Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 设置商品item数据
     *
     * @param items 数据
     */
    public void setCommodityItems(List<CustomHomeCommodityGroupItemResp> items) {
        if (getBinding() == null) {
            return;
        }
        // Null or empty items hide the whole card rather than showing an empty list.
        if (items == null || items.isEmpty()) {
            getBinding().layoutContainer.setVisibility(GONE);
            return;
        }
        getBinding().layoutContainer.setVisibility(VISIBLE);

        //更新数据
        if (adapter != null) {
            adapter.refresh(items);
        }
        // The container height is only known after layout, so background sizing waits for the next
        // global layout; the listener removes itself and runs once per call.
        getBinding().rvCommodity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().rvCommodity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int bgStyle = commodityStyle.getBgStyle();
                ViewGroup.LayoutParams imgLayoutParams = getBinding().ivBg.getLayoutParams();
                // With bgStyle 1 the background covers the top 44% of the container, e.g. 500 px
                // gives (int)(500 × 0.44) = 220 px; any other style uses the full 500 px.
                imgLayoutParams.height = (bgStyle == 1) ? (int) ((getBinding().layoutContainer.getHeight()) * 0.44f) : (getBinding().layoutContainer.getHeight());
                getBinding().ivBg.setLayoutParams(imgLayoutParams);

                // The card's corner radius is in dp and is converted to px for both background
                // variants, so image and colour corners match the card.
                float radius = cardResp.getBorderRadius();
                // An image is used only when the style enables it and gives a non-empty URL; the
                // background is cleared so no colour shows around it.
                if (commodityStyle.isBgImage() && !TextUtils.isEmpty(commodityStyle.getBgImage())) {
                    getBinding().ivBg.setVisibility(VISIBLE);
                    // Glide is only started when ImageLoader.canLoad allows loading into this
                    // view.
                    if (ImageLoader.canLoad(context, getBinding().ivBg)) {
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new FitTopTransformation(), new RoundedCornersTransformation(DensityUtil.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL));
                        Glide.with(context)
                                .load(commodityStyle.getBgImage())
                                .apply(requestOptions)
                                .into(getBinding().ivBg);
                    }
                    getBinding().ivBg.setBackground(null);
                } else {
                    // Without an image the background is a rounded colour, white when none is
                    // configured, and any earlier image is removed so the two variants never
                    // overlap.
                    String color = TextUtils.isEmpty(commodityStyle.getBgColor()) ? "#ffffff" : commodityStyle.getBgColor();
                    getBinding().ivBg.setBackground(DrawableUtil.createRoundBackground(context, color, 0.0F, "", radius));
                    getBinding().ivBg.setImageDrawable(null);
                }
            }
        });

    }

    public void setSubtitles(List<String> subtitles, String subtitleTextColor) {
        if (getBinding() == null) {
            return;
        }
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().flipperSubtitle.setVisibility(GONE);
            clearFlipper(getBinding().flipperSubtitle);
            return;
        }
        getBinding().flipperSubtitle.setVisibility(VISIBLE);
        // The no-op listener makes the flipper clickable, so taps on subtitles are consumed here.
        getBinding().flipperSubtitle.setOnClickListener(CHomeCommodityGroupStyle4View::onNoOpClick);
        clearFlipper(getBinding().flipperSubtitle);
        // One label view per subtitle, all drawn in the same subtitle colour.
        for (int i = 0; i < subtitles.size(); i++) {
            TextLabelView textLabelView = new TextLabelView(context,subtitles.get(i),subtitleTextColor);
            View view = textLabelView.createView();
            getBinding().flipperSubtitle.addView(view);
        }
        getBinding().flipperSubtitle.startFlipping();
        // Rotation is stopped when there is a single child, e.g. one subtitle stays still instead
        // of flipping to itself.
        if (getBinding().flipperSubtitle.getChildCount() <= 1) {
            getBinding().flipperSubtitle.stopFlipping();
        }
    }

    public void setCardData(CustomHomeCommodityGroupCardResp data) {
        if (getBinding() == null) {
            return;
        }
        // A null card or a card without its style hides the container and keeps the previously
        // stored card and style.
        if (data == null || data.getCommodityStyle2() == null) {
            getBinding().layoutContainer.setVisibility(GONE);
            return;
        }
        this.cardResp = data;
        this.commodityStyle = data.getCommodityStyle2();
        getBinding().layoutContainer.setVisibility(VISIBLE);
        // Margins are given in dp and converted to px; the cast needs the parent to provide margin
        // layout params.
        ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutContainer.getLayoutParams();
        linearLayoutParams.topMargin = DensityUtil.dp2px(context, data.getMarginTop());
        linearLayoutParams.leftMargin = DensityUtil.dp2px(context, data.getHorizontalMargin());
        linearLayoutParams.rightMargin = DensityUtil.dp2px(context, data.getHorizontalMargin());
        getBinding().layoutContainer.setLayoutParams(linearLayoutParams);

        if (commodityStyle.isShowMore()) {
            getBinding().llMore.setVisibility(VISIBLE);
            getBinding().llMore.setOnClickListener(this::onMoreClick);
            getBinding().tvMore.setText(commodityStyle.getMoreText());
            if (!TextUtils.isEmpty(commodityStyle.getMoreTextColor())) {
                // Colour strings must be in a form Color.parseColor accepts, such as "#RRGGBB"; an
                // empty value keeps the current text colour.
                getBinding().tvMore.setTextColor(Color.parseColor(commodityStyle.getMoreTextColor()));
            }
            if (commodityStyle.isShowMoreArrow()) {
                getBinding().ivMoreArrow.setVisibility(VISIBLE);
                DrawableUtil.setImageTint(getBinding().ivMoreArrow, commodityStyle.getMoreArrowColor());
                // The arrow sits on a rounded backing drawn in the arrow colour at 15% alpha.
                getBinding().ivMoreArrow.setBackground(DrawableUtil.createShapeBackground(context, DrawableUtil.getAlphaColor(0.15f, commodityStyle.getMoreArrowColor()), 0.0F, 0, 9.5F));
            } else {
                getBinding().ivMoreArrow.setVisibility(GONE);
            }
        } else {
            getBinding().llMore.setVisibility(GONE);
        }

        if (commodityStyle.isTitleImage()) {
            getBinding().tvTitle.setVisibility(GONE);
            getBinding().ivTitle.setVisibility(VISIBLE);
            // An image title hides the text title, so refreshText leaves the text alone in this
            // mode.
            ImageLoader.loadImage(context, commodityStyle.getTitleImage(), 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().ivTitle);
        } else {
            getBinding().tvTitle.setVisibility(VISIBLE);
            getBinding().ivTitle.setVisibility(GONE);
            // An empty configured title falls back to the title from site config.
            getBinding().tvTitle.setText(TextUtils.isEmpty(commodityStyle.getTitleText()) ? title : commodityStyle.getTitleText());
            String titleTextColor = commodityStyle.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleTextColor));
            }
        }
        setSubtitles(commodityStyle.getSubtitleInfoList(), commodityStyle.getSubtitleTextColor());

        float radius = data.getBorderRadius();
        // bgStyle 1 pairs the 44% background image with a gradient mask that begins one corner
        // radius below the top, e.g. an 8 dp radius moves it down by 8 dp converted to px.
        if (commodityStyle.getBgStyle() == 1) {
            getBinding().viewMask.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams linearLayoutParams2 = (ViewGroup.MarginLayoutParams) getBinding().viewMask.getLayoutParams();
            linearLayoutParams2.topMargin = DensityUtil.dp2px(context, radius);
            getBinding().viewMask.setLayoutParams(linearLayoutParams2);
            String color = TextUtils.isEmpty(commodityStyle.getBgMaskColor()) ? "#ffffff" : commodityStyle.getBgMaskColor();
            getBinding().viewMask.setGradient(0, Color.parseColor(color), 0.4f, 0, 0.0F, 0.0F, DensityUtil.dp2px(context, radius), DensityUtil.dp2px(context, radius));
        } else {
            getBinding().viewMask.setVisibility(GONE);
        }

        // A fresh layout manager and adapter are set on each call; the adapter gets its items
        // later through setCommodityItems.
        getBinding().rvCommodity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CHomeCommodityGroupStyle4Adapter(context, data, commodityStyle);
        getBinding().rvCommodity.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);

    }

    /**
     * 恢复轮播
     */
    public void resumeFlipping() {
        if (getBinding() == null) {
            return;
        }
        // Rotation resumes only with more than one subtitle; otherwise it is kept stopped.
        if (getBinding().flipperSubtitle.getChildCount() > 1) {
            getBinding().flipperSubtitle.startFlipping();
        } else {
            pauseFlipping();
        }
    }

    /**
     * 暂停轮播
     */
    public void pauseFlipping() {
        if (getBinding() == null) {
            return;
        }
        getBinding().flipperSubtitle.stopFlipping();
    }

    /**
     * 文字配置刷新
     * @param textSiteConfigResp 配置
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        // A null config uses the default title string; otherwise the config's title is used.
        title = textSiteConfigResp == null ? context.getString(StringRes.defaultTitle) : textSiteConfigResp.getTextTitle();
        // The visible title is rewritten only for a text title whose configured text is empty,
        // since a non-empty titleText still takes priority.
        if (commodityStyle != null && !commodityStyle.isTitleImage() && getBinding() != null) {
            getBinding().tvTitle.setText(TextUtils.isEmpty(commodityStyle.getTitleText()) ? title : commodityStyle.getTitleText());
        }
        if(adapter != null) {
            adapter.updateTexts(textSiteConfigResp);
        }
    }

    /**
     * 设置activity
     * @param activity 所属activity
     */
    public void setPossessActivity(BaseActivity activity) {
        // Both click handlers return early while this is null.
        this.activity = activity;
    }
}
