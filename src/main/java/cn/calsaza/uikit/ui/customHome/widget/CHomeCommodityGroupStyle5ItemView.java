/*
 * Renders one commodity group card on the custom home page, with a styled header, a rotating
 * subtitle, a vertical commodity list and a sized background. bindStyle applies the style
 * response: margins by position, title text or image, the "more" entry, subtitles, the background
 * mask and list insets chosen by background style. It also creates a new list adapter.
 * setCommodities then feeds that adapter and, once the content has laid out, sizes the container
 * and background image and draws the background. So bindStyle must come first, because
 * setCommodities reads the styleConfig, maxShowCount and adapter it sets. Item and "more" clicks
 * go through the owning activity, which shows a preview hint instead of navigating while the home
 * page is in preview mode.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle5ItemBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityStyle5Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.helper.HomeLinkRouter;
import app.res2.ColorRes2;
import app.res2.StringRes;
import app.transform.FitTopTransformation;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import commodity.TextLabelView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自定义首页-商品分组-样式5-单个商品分组
 */
public class CHomeCommodityGroupStyle5ItemView extends BaseBindingView<ViewCustomHomeCommodityGroupStyle5ItemBinding> {
    /**
     * Owning activity used for navigation and preview hints; both click handlers return early
     * while it is null, so setPossessActivity must be called for clicks to do anything.
     */
    private BaseActivity possessActivity;
    /**
     * Style of the current group, set by bindStyle and read later by the layout listener in
     * setCommodities and by refreshText.
     */
    private CustomHomeCommodityStyle2Resp styleConfig;
    /**
     * Replaced on every bindStyle; while it is null, setCommodities skips refreshing the list but
     * still runs the sizing listener.
     */
    private CHomeCommodityStyle5Adapter adapter;

    /**
     * Stored from bindStyle and used as a dp value for the background corner radius, the mask's
     * top margin and its corners.
     */
    private float density;
    /**
     * Upper limit on the commodities passed to the adapter, taken from the style's total show
     * count in bindStyle.
     */
    private int maxShowCount;
    /**
     * Fallback title used when the style has no title text; filled by refreshText from the site
     * text config, or from a string resource when that config is null.
     */
    private String defaultTitle;

    /**
     * Loads the stored site config into refreshText; if this runs before bindStyle, styleConfig
     * and adapter are still null, so only defaultTitle is set.
     */
    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Inflates with attachToParent true, so the inflated layout becomes a child of this view.
     */
    @Override
    protected ViewCustomHomeCommodityGroupStyle5ItemBinding createBinding() {
        return ViewCustomHomeCommodityGroupStyle5ItemBinding.inflate(
                LayoutInflater.from(context), this, true);
    }

    /**
     * A null or empty list hides the whole container; otherwise the list is trimmed, handed to the
     * adapter, and the layout is sized after the next layout pass.
     */
    public void setCommodities(List<CustomHomeCommodityGroupItemResp> commodities) {
        if (getBinding() == null) {
            return;
        }
        if (commodities == null || commodities.isEmpty()) {
            getBinding().layoutContainer.setVisibility(View.GONE);
        } else {
            getBinding().layoutContainer.setVisibility(View.VISIBLE);
            if (adapter != null) {
                // Example: with maxShowCount 3 and 5 commodities, the adapter gets the first 3 as
                // a subList view of the caller's list; with exactly 3 the subList covers the whole
                // list.
                if (commodities.size() >= maxShowCount) {
                    commodities = commodities.subList(0, maxShowCount);
                }
                adapter.refresh(commodities);
            }
            //等控制器有高度后再计算限制滚动容器的高度
            getBinding().layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself at once so this sizing runs one time per setCommodities call;
                    // each call registers a fresh listener.
                    getBinding().layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.MarginLayoutParams phMlp = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
                    // Container height is the content height plus 43 dp and the content's vertical
                    // margins; if the content is 400 px, dp2px(43) gives 129 and the margins are 0
                    // and 18, the result is 547.
                    int phHeight = getBinding().layoutContent.getHeight()
                            + DensityUtil.dp2px(context, 43F)
                            + phMlp.topMargin + phMlp.bottomMargin;
                    ViewGroup.LayoutParams lp = getBinding().layoutContainer.getLayoutParams();
                    lp.height = phHeight;
                    getBinding().layoutContainer.setLayoutParams(lp);
                    int bgStyle = styleConfig.getBgStyle();
                    ViewGroup.LayoutParams bgLp = getBinding().ivBg.getLayoutParams();
                    // Background style 4 makes the background span the full height; any other
                    // style uses 44%, so 547 px becomes (int) 240.68 = 240.
                    bgLp.height = bgStyle == 4 ? phHeight : (int) (phHeight * 0.44F);
                    getBinding().ivBg.setLayoutParams(bgLp);
                    // The image path needs both the image flag and a non-empty URL; otherwise it
                    // falls back to a color background.
                    if (styleConfig.isBgImage() && !TextUtils.isEmpty(styleConfig.getBgImage())) {
                        // The Glide load runs only when ImageLoader allows it for ivBg, and then
                        // applies fit-top before rounding the corners by density dp.
                        if (ImageLoader.canLoadImage(context, getBinding().ivBg)) {
                            RequestOptions requestOptions = new RequestOptions()
                                    .transform(new FitTopTransformation(),
                                            new RoundedCornersTransformation(DensityUtil.dp2px(context, density), 0, RoundedCornersTransformation.CornerType.ALL));
                            Glide.with(context)
                                    .load(styleConfig.getBgImage())
                                    .apply(requestOptions)
                                    .into(getBinding().ivBg);
                        }
                        // Clears the background so a color drawable from an earlier color-style
                        // bind does not show behind the image.
                        getBinding().ivBg.setBackground(null);
                    } else {
                        // An empty color falls back to white; the image is then cleared so an
                        // image from an earlier image-style bind does not cover the color.
                        String bgColor = TextUtils.isEmpty(styleConfig.getBgColor()) ? "#ffffff" : styleConfig.getBgColor();
                        getBinding().ivBg.setBackground(DrawableUtil.createRoundDrawableByHex(context, bgColor, 0.0F,
                                "", density));
                        getBinding().ivBg.setImageDrawable(null);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the flipper with one TextLabelView per subtitle, all in the same text color; a null
     * or empty list hides and empties it.
     */
    public void setSubtitles(List<String> subtitles, String subtitleTextColor) {
        if (getBinding() == null) {
            return;
        }
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().flipperSubtitle.setVisibility(View.GONE);
            resetFlipper(getBinding().flipperSubtitle);
        } else {
            getBinding().flipperSubtitle.setVisibility(View.VISIBLE);
            getBinding().flipperSubtitle.setOnClickListener(CHomeCommodityGroupStyle5ItemView::onSubtitleClick);
            // Resetting before adding keeps repeated calls from stacking old subtitle views on top
            // of new ones.
            resetFlipper(getBinding().flipperSubtitle);
            for (int i = 0; i < subtitles.size(); i++) {
                TextLabelView subtitleView = new TextLabelView(context, subtitles.get(i), subtitleTextColor);
                View view = subtitleView.createView();
                getBinding().flipperSubtitle.addView(view);
            }
            getBinding().flipperSubtitle.startFlipping();
            // With a single subtitle there is nothing to rotate, so flipping is stopped right
            // after starting and the one label stays still.
            if (getBinding().flipperSubtitle.getChildCount() <= 1) {
                getBinding().flipperSubtitle.stopFlipping();
            }
        }
    }

    /**
     * A null style hides the container and leaves the earlier fields unchanged. Otherwise this
     * configures the header, subtitles, mask, divider and list insets, and ends by creating the
     * adapter that setCommodities fills.
     */
    public void bindStyle(int position, boolean isLast, float density, float firstRightMargin, float itemMargin, CustomHomeCommodityStyle2Resp styleResp) {
        if (getBinding() == null) {
            return;
        }
        if (styleResp == null) {
            getBinding().layoutContainer.setVisibility(View.GONE);
            return;
        }
        this.density = density;
        this.styleConfig = styleResp;
        maxShowCount = styleResp.getTotalShowCountValue();
        ViewGroup.MarginLayoutParams controllerMlp = (ViewGroup.MarginLayoutParams) getBinding().layoutContainer.getLayoutParams();
        // The first card gets firstRightMargin at the start and itemMargin at the end, and a later
        // last card gets firstRightMargin at the end. Position 0 is checked first, so a single
        // card that is both first and last ends with itemMargin.
        if (position == 0) {
            controllerMlp.setMarginStart(DensityUtil.dp2px(context, firstRightMargin));
            controllerMlp.setMarginEnd(DensityUtil.dp2px(context, itemMargin));
        } else {
            controllerMlp.setMarginStart(0);
            if (isLast) {
                controllerMlp.setMarginEnd(DensityUtil.dp2px(context, firstRightMargin));
            } else {
                controllerMlp.setMarginEnd(DensityUtil.dp2px(context, itemMargin));
            }
        }
        getBinding().layoutContainer.setLayoutParams(controllerMlp);
        if (styleResp.isShowMore()) {
            getBinding().layoutMore.setVisibility(View.VISIBLE);
            getBinding().layoutMore.setOnClickListener(v -> onMoreClick(styleResp, v));
            getBinding().tvMore.setText(styleResp.getMoreText());
            if (!TextUtils.isEmpty(styleResp.getMoreTextColor())) {
                // The more-text color is parsed only when it is non-empty; otherwise tvMore keeps
                // its current color.
                getBinding().tvMore.setTextColor(Color.parseColor(styleResp.getMoreTextColor()));
            }
            if (styleResp.isShowMoreArrow()) {
                getBinding().ivMoreArrow.setVisibility(View.VISIBLE);
                DrawableUtil.tintImage(getBinding().ivMoreArrow, styleResp.getMoreArrowColor());
                // The arrow gets a round background of its own color passed through alphaColor
                // with 0.15, with a radius of 9.5.
                Drawable arrowBgDrawable = DrawableUtil.createRoundDrawable(context, DrawableUtil.alphaColor(0.15F,
                        styleResp.getMoreArrowColor()), 0.0F, 0, 9.5F);
                getBinding().ivMoreArrow.setBackground(arrowBgDrawable);
            } else {
                getBinding().ivMoreArrow.setVisibility(View.GONE);
            }
        } else {
            getBinding().layoutMore.setVisibility(View.GONE);
        }
        // Title image and title text are exclusive: the image hides tvTitle, and the text path
        // hides ivTitle and uses defaultTitle when the style's text is empty.
        if (styleResp.isTitleImage()) {
            getBinding().tvTitle.setVisibility(View.GONE);
            getBinding().ivTitle.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(context,
                    styleResp.getTitleImage(),
                    0.0F,
                    RoundedCornersTransformation.CornerType.ALL,
                    20,
                    Color.WHITE,
                    getBinding().ivTitle);
        } else {
            getBinding().tvTitle.setVisibility(View.VISIBLE);
            getBinding().ivTitle.setVisibility(View.GONE);
            getBinding().tvTitle.setText(TextUtils.isEmpty(styleResp.getTitleText()) ? defaultTitle : styleResp.getTitleText());
            String titleTextColor = styleResp.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleTextColor));
            }
        }
        List<String> subtitles = styleResp.getSubtitleInfoList();
        String subtitleTextColor = styleResp.getSubtitleTextColor();
        setSubtitles(subtitles, subtitleTextColor);
        int bgStyle = styleResp.getBgStyle();
        // Only background styles 1, 2 and 3 show the mask, offset from the top by density dp and
        // rounded by the same value; its color defaults to white when empty.
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            getBinding().viewBgMask.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams bgMaskMlp = (ViewGroup.MarginLayoutParams) getBinding().viewBgMask.getLayoutParams();
            bgMaskMlp.topMargin = DensityUtil.dp2px(context, density);
            getBinding().viewBgMask.setLayoutParams(bgMaskMlp);
            String bgMaskColor = TextUtils.isEmpty(styleResp.getBgMaskColor()) ? "#ffffff" : styleResp.getBgMaskColor();
            getBinding().viewBgMask.applyMaskStyle(0, Color.parseColor(bgMaskColor),
                    0.4F, 0, 0.0F, 0.0F,
                    DensityUtil.dp2px(context, density), DensityUtil.dp2px(context, density));
        } else {
            getBinding().viewBgMask.setVisibility(View.GONE);
        }
        //列表
        getBinding().rvCommodity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Clearing first keeps repeated binds on this view from piling up dividers before the new
        // one is added.
        clearItemDecorations();
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 8.0F))
                .showLastDivider(false)
                .build();
        getBinding().rvCommodity.addItemDecoration(dividerItemDecoration);
        ViewGroup.MarginLayoutParams phMlp = (ViewGroup.MarginLayoutParams) getBinding().rvCommodity.getLayoutParams();
        ViewGroup.MarginLayoutParams contentMlp = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        //商品内容氛围背景的圆角
        float contentRadius = density <= 2 ? density : (density - 2);
        // Style 3 removes the content margins, insets the list 8/12/8/8 dp and gives the content a
        // white rounded background. Style 2 insets the content 6 dp at the sides and bottom and
        // the list 7 dp all round. Style 1 and any other value use a transparent content
        // background, with the list inset 7 dp on three sides and no top margin.
        switch (bgStyle) {
            case 3:
                phMlp.leftMargin = DensityUtil.dp2px(context, 8F);
                phMlp.rightMargin = DensityUtil.dp2px(context, 12F);
                phMlp.topMargin = DensityUtil.dp2px(context, 8F);
                phMlp.bottomMargin = DensityUtil.dp2px(context, 8F);
                getBinding().rvCommodity.setLayoutParams(phMlp);
                contentMlp.leftMargin = 0;
                contentMlp.rightMargin = 0;
                contentMlp.topMargin = 0;
                contentMlp.bottomMargin = 0;
                getBinding().layoutContent.setLayoutParams(contentMlp);
                getBinding().layoutContent.setBackground(DrawableUtil.createRoundDrawable(context, Color.WHITE,
                        0.0F, 0, contentRadius));
                break;
            case 2:
                phMlp.leftMargin = DensityUtil.dp2px(context, 7F);
                phMlp.rightMargin = DensityUtil.dp2px(context, 7F);
                phMlp.topMargin = DensityUtil.dp2px(context, 7F);
                phMlp.bottomMargin = DensityUtil.dp2px(context, 7F);
                getBinding().rvCommodity.setLayoutParams(phMlp);
                contentMlp.leftMargin = DensityUtil.dp2px(context, 6F);
                contentMlp.rightMargin = DensityUtil.dp2px(context, 6F);
                contentMlp.topMargin = 0;
                contentMlp.bottomMargin = DensityUtil.dp2px(context, 6F);
                getBinding().layoutContent.setLayoutParams(contentMlp);
                getBinding().layoutContent.setBackground(DrawableUtil.createRoundDrawable(context, Color.WHITE,
                        0.0F, 0, contentRadius));
                break;
            case 1:
            default:
                phMlp.leftMargin = DensityUtil.dp2px(context, 7F);
                phMlp.rightMargin = DensityUtil.dp2px(context, 7F);
                phMlp.topMargin = DensityUtil.dp2px(context, 0F);
                phMlp.bottomMargin = DensityUtil.dp2px(context, 7F);
                getBinding().rvCommodity.setLayoutParams(phMlp);
                contentMlp.leftMargin = 0;
                contentMlp.rightMargin = 0;
                contentMlp.topMargin = 0;
                contentMlp.bottomMargin = 0;
                getBinding().layoutContent.setLayoutParams(contentMlp);
                getBinding().layoutContent.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        // A new adapter is built on each bind, so earlier items are gone until setCommodities
        // supplies a list, and the item click handler is attached again.
        adapter = new CHomeCommodityStyle5Adapter(context, density, firstRightMargin, itemMargin, styleResp);
        getBinding().rvCommodity.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
    }

    /**
     * Flips only when the flipper holds more than one subtitle; otherwise, or with no binding, it
     * makes sure flipping is stopped.
     */
    public void startSubtitleFlipping() {
        if (getBinding() != null && getBinding().flipperSubtitle.getChildCount() > 1) {
            getBinding().flipperSubtitle.startFlipping();
        } else {
            stopSubtitleFlipping();
        }
    }

    public void stopSubtitleFlipping() {
        if (getBinding() != null) {
            getBinding().flipperSubtitle.stopFlipping();
        }
    }

    /**
     * Updates defaultTitle and, when a text-style title is already bound, rewrites tvTitle with
     * it; the config, even when null, is also passed to the adapter if one exists.
     */
    public void refreshText(TextSiteConfigResp textSiteConfig) {
        defaultTitle = textSiteConfig == null ? context.getString(StringRes.custom_home_logo_text) : textSiteConfig.getTextTitle();
        if (styleConfig != null && !styleConfig.isTitleImage() && getBinding() != null) {
            getBinding().tvTitle.setText(TextUtils.isEmpty(styleConfig.getTitleText())
                    ? defaultTitle : styleConfig.getTitleText());
        }
        if (adapter != null) {
            adapter.applyTextConfig(textSiteConfig);
        }
    }

    /**
     * Has to be set before clicks can navigate or show the preview hint.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    public CHomeCommodityGroupStyle5ItemView(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle5ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle5ItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void onSubtitleClick(View view) {

    }

    /**
     * Called by bindStyle before its divider is added, to drop decorations left from earlier
     * binds; it returns early with no binding or no decorations.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().rvCommodity.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().rvCommodity.removeItemDecorationAt(i);
        }
    }

    /**
     * Stops flipping before removing the children, so no rotation continues over an empty flipper.
     */
    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * A fast repeat tap on the "more" area is ignored. In preview mode the activity shows a hint
     * instead, and otherwise the style's link info and link are passed to HomeLinkRouter.
     */
    private void onMoreClick(CustomHomeCommodityStyle2Resp styleResp, View view) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().layoutMore)) {
            return;
        }
        if (possessActivity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreview(context)) {
            possessActivity.showPreviewHint();
            return;
        }
        HomeLinkRouter.openHomeLink(possessActivity,
                styleResp.getMoreLinkInfo(), styleResp.getMoreLink());
    }

    /**
     * Follows the same preview rule as onMoreClick, then opens the detail page using only the item
     * id from the adapter callback.
     */
    private void onItemClick(int position, int type, String id) {
        if (possessActivity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreview(context)) {
            possessActivity.showPreviewHint();
            return;
        }
        possessActivity.openDetailPage(id);
    }
}
