/*
 * Renders one business-group section of a custom home page: a title or title image, rotating
 * subtitles, an optional "more" link, an optional mask and a horizontal list of businesses over a
 * sized background. bindGroupData applies the group's style config and creates a new adapter, and
 * showBusinessItems then fills that adapter and paints the background once the list has been laid
 * out. Both methods read the businessGroup and styleConfig fields, so the list and background stay
 * empty until bindGroupData has run. refreshText sets the fallback title text and passes the site
 * text config to the adapter. Clicks only act after setPossessActivity has supplied an activity.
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
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle2Binding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeBusinessGroupStyle2Adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import commodity.TextLabelView;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;
import util.DensityUtil;

import app.transform.FitTopTransformation;

/**
 * Desc 自定义首页-商家分组样式二view
 */
public class CHomeBusinessGroupStyle2View extends BaseBindingView<ViewCustomHomeBusinessGroupStyle2Binding> {
    /**
     * Host used for opening detail pages, links and preview hints; while null, item and "more"
     * clicks do nothing.
     */
    private BaseActivity activity;
    private CHomeBusinessGroupStyle2Adapter adapter;
    private CustomHomeBusinessGroupResp businessGroup;
    private CustomHomeBusinessStyleResp styleConfig;
    /**
     * Fallback title shown when the style config has no title text of its own; set by refreshText.
     */
    private String titleText;

    public CHomeBusinessGroupStyle2View(@NonNull Context context) {
        super(context);
    }

    public CHomeBusinessGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeBusinessGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops auto-flipping before removing the children, so the flipper holds no views and is not
     * left running; a null flipper is ignored.
     */
    private void clearFlipper(ViewFlipper viewFlipper) {
        if (viewFlipper == null) return;
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        viewFlipper.removeAllViewsInLayout();
    }


    @Override
    public void initConfigBeforeView() {
        // Reads the site text config and passes it to refreshText, which sets the fallback title
        // before any group is bound.
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfig);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeBusinessGroupStyle2Binding createBinding() {
        return ViewCustomHomeBusinessGroupStyle2Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * A null or empty list hides the whole section. A non-empty list does not make the section
     * visible again; bindGroupData does that.
     */
    public void showBusinessItems(List<CustomHomeBusinessGroupItemResp> businessList) {
        if (getBinding() == null) return;
        if (businessList == null || businessList.isEmpty()) {
            getBinding().container.setVisibility(GONE);
            return;
        }

        // The adapter is created in bindGroupData, so items passed before the first bind are
        // dropped.
        if (adapter != null) {
            adapter.refresh(businessList);
        }

        // Background sizing needs the container's measured height, so it waits for the next layout
        // pass. The listener removes itself first so it runs once, and each call to this method
        // registers a new one.
        getBinding().rvBusinessGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().rvBusinessGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Without a bound group there is no style to draw, so the background is left as it
                // is.
                if (styleConfig == null || businessGroup == null) return;

                int bgStyle = styleConfig.getBgStyle();
                ViewGroup.LayoutParams lp = getBinding().ivBg.getLayoutParams();
                // Style 1 covers only the top 44% of the container; for example, a 500px container
                // gets a 220px background. Any other style covers the full height.
                lp.height = bgStyle == 1 ? (int) (getBinding().container.getHeight() * 0.44f) : getBinding().container.getHeight();
                getBinding().ivBg.setLayoutParams(lp);

                float borderRadius = businessGroup.getBorderRadius();
                // An image is used only when the config enables it and supplies a URL; otherwise a
                // rounded colour shape is drawn.
                if (styleConfig.isBgImage() && !TextUtils.isEmpty(styleConfig.getBgImage())) {
                    getBinding().ivBg.setVisibility(VISIBLE);
                    if (ImageLoader.canLoad(context, getBinding().ivBg)) {
                        // Crops the image from the top and rounds all corners by the group's
                        // radius, converted from dp to px.
                        RequestOptions options = new RequestOptions().transform(new FitTopTransformation(),
                                new RoundedCornersTransformation(DensityUtil.dp2px(context, borderRadius), 0, RoundedCornersTransformation.CornerType.ALL));
                        Glide.with(context)
                                .load(styleConfig.getBgImage())
                                .apply(options)
                                .into(getBinding().ivBg);
                    }
                    // Clears any colour shape left from an earlier colour-mode bind, so it cannot
                    // show behind the image.
                    getBinding().ivBg.setBackground(null);
                } else {
                    // Falls back to white when no colour is configured.
                    String bgColor = TextUtils.isEmpty(styleConfig.getBgColor()) ? "#ffffff" : styleConfig.getBgColor();

                    getBinding().ivBg.setBackground(DrawableUtil.createRoundDrawable(context, bgColor, 0.0f, "", borderRadius));
                    // Drops any image left from an earlier image-mode bind so the colour shape
                    // shows.
                    getBinding().ivBg.setImageDrawable(null);
                }
            }
        });

    }

    /**
     * Builds one label view per subtitle string in the given colour. A null or empty list hides
     * the flipper and empties it.
     */
    public void setSubtitles(List<String> subtitleList, String subtitleColor) {
        if (getBinding() == null) return;
        if (subtitleList == null || subtitleList.isEmpty()) {
            getBinding().subtitleFlipper.setVisibility(GONE);
            clearFlipper(getBinding().subtitleFlipper);
            return;
        }

        getBinding().subtitleFlipper.setVisibility(VISIBLE);
        getBinding().subtitleFlipper.setOnClickListener(CHomeBusinessGroupStyle2View::onSubtitleClick);
        // Old labels are removed before new ones are added, so repeated calls do not stack
        // subtitles.
        clearFlipper(getBinding().subtitleFlipper);
        for (int i = 0; i < subtitleList.size(); i++) {
            TextLabelView labelView = new TextLabelView(context, subtitleList.get(i), subtitleColor);
            View createView = labelView.createView();
            getBinding().subtitleFlipper.addView(createView);
        }
        getBinding().subtitleFlipper.startFlipping();
        // With one label there is nothing to rotate, so flipping is stopped right after it starts.
        if (getBinding().subtitleFlipper.getChildCount() <= 1) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    /**
     * A group without default style info hides the section. Otherwise the group and its style are
     * kept in fields for showBusinessItems and the click handlers.
     */
    public void bindGroupData(CustomHomeBusinessGroupResp businessGroup) {
        if (getBinding() == null) return;
        if (businessGroup == null || businessGroup.getDefaultBusinessGroupInfo() == null) {
            getBinding().container.setVisibility(GONE);
            return;
        }

        getBinding().container.setVisibility(VISIBLE);
        this.businessGroup = businessGroup;
        styleConfig = businessGroup.getDefaultBusinessGroupInfo();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
        // Top and side margins come from the group in dp and are converted to px; both side
        // margins use the same horizontal value.
        layoutParams.topMargin = DensityUtil.dp2px(context, businessGroup.getMarginTop());
        layoutParams.leftMargin = DensityUtil.dp2px(context, businessGroup.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, businessGroup.getHorizontalMargin());
        getBinding().container.setLayoutParams(layoutParams);

        float borderRadius = businessGroup.getBorderRadius();

        //蒙层
        if (styleConfig.getBgStyle() == 1) {
            getBinding().maskView.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().maskView.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(context, borderRadius);
            getBinding().maskView.setLayoutParams(lp);
            String bgMaskColor = TextUtils.isEmpty(styleConfig.getBgMaskColor()) ? "#ffffff" : styleConfig.getBgMaskColor();
            getBinding().maskView.setMaskStyle(0, Color.parseColor(bgMaskColor), 0.4f, 0, 0.0f, 0.0f, DensityUtil.dp2px(context, borderRadius), DensityUtil.dp2px(context, borderRadius));
        } else {
            getBinding().maskView.setVisibility(GONE);
        }

        if (styleConfig.isShowMore()) {
            getBinding().moreLayout.setVisibility(VISIBLE);
            getBinding().moreLayout.setOnClickListener(this::onMoreClick);
            getBinding().tvMore.setText(styleConfig.getMoreText());
            // The text colour is changed only when one is configured, so an earlier colour stays
            // otherwise.
            if (!TextUtils.isEmpty(styleConfig.getMoreTextColor())) {
                getBinding().tvMore.setTextColor(Color.parseColor(styleConfig.getMoreTextColor()));
            }
            if (styleConfig.isShowMoreArrow()) {
                getBinding().ivMoreArrow.setVisibility(View.VISIBLE);
                DrawableUtil.tintImage(getBinding().ivMoreArrow, styleConfig.getMoreArrowColor());
                // The arrow gets a rounded backing in its own colour at 15% opacity.
                getBinding().ivMoreArrow.setBackground(DrawableUtil.createSolidDrawable(context, DrawableUtil.withAlpha(0.15f, styleConfig.getMoreArrowColor()), 0.0f, 0, 9.5f));
            } else {
                getBinding().ivMoreArrow.setVisibility(View.GONE);
            }
        } else {
            getBinding().moreLayout.setVisibility(GONE);
        }

        if (styleConfig.isTitleImage()) {
            getBinding().tvTitle.setVisibility(GONE);
            getBinding().ivTitleImage.setVisibility(VISIBLE);
            // The title image replaces the text title, so the text view is hidden.
            ImageLoader.loadRoundedImage(context, styleConfig.getTitleImage(), 0.0f, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().ivTitleImage);
        } else {
            getBinding().tvTitle.setVisibility(VISIBLE);
            getBinding().ivTitleImage.setVisibility(GONE);
            // An empty config title falls back to the site title from refreshText.
            getBinding().tvTitle.setText(TextUtils.isEmpty(styleConfig.getTitleText()) ? titleText : styleConfig.getTitleText());
            String titleColor = styleConfig.getTitleTextColor();
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            }
        }

        setSubtitles(styleConfig.getSubtitleInfoList(), styleConfig.getSubtitleTextColor());

        // A new layout manager and adapter are created on every bind, so later showBusinessItems
        // calls refresh this adapter.
        getBinding().rvBusinessGroup.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CHomeBusinessGroupStyle2Adapter(context, businessGroup, styleConfig);
        getBinding().rvBusinessGroup.setAdapter(adapter);

        adapter.setOnClickItemListener((groupTitle, titleIndex, id) -> onItemClick(groupTitle, titleIndex, id));
    }

    /**
     * Only the id is used; it opens the detail page, except in home-config preview, where a hint
     * is shown instead.
     */
    private void onItemClick(int groupTitle, int titleIndex, String id) {
        if (activity != null) {
            //如果是预览首页配置，不需要进商品详情
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openDetailPage(id);
        }
    }

    private void onMoreClick(View view) {
        if (getBinding() == null) return;
        // Ignores rapid repeat taps on the "more" area before any navigation.
        if (CommonUtil.isFastClick(getBinding().moreLayout)) return;
        if (activity == null) return;

        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        // Opens the group's "more" target using both its link info and its link string.
        HomeLinkRouter.openHomeLink(activity, styleConfig.getMoreLinkInfo(), styleConfig.getMoreLink());
    }

    /**
     * Restarts rotation only when there are at least two labels; otherwise it makes sure flipping
     * is stopped.
     */
    public void resumeFlipping() {
        if (getBinding() == null) return;
        if (getBinding().subtitleFlipper.getChildCount() > 1) {
            getBinding().subtitleFlipper.startFlipping();
        } else {
            pauseFlipping();
        }
    }

    public void pauseFlipping() {
        if (getBinding() == null) return;
        getBinding().subtitleFlipper.stopFlipping();
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // Without a site config, the default title string resource is used.
        titleText = siteConfigResp == null ? context.getString(StringRes.default_title) : siteConfigResp.getTextTitle();

        // Updates a visible text title right away, but only once a group is bound and no title
        // image is in use.
        if (styleConfig != null && !styleConfig.isTitleImage() && getBinding() != null) {
            getBinding().tvTitle.setText(TextUtils.isEmpty(styleConfig.getTitleText()) ? titleText : styleConfig.getTitleText());//主标题
        }

        // Passes the site config on so the list can update its no-data text.
        if (adapter != null) {
            adapter.updateNoDataText(siteConfigResp);
        }
    }

    private static void onSubtitleClick(View v) {
    }
}
