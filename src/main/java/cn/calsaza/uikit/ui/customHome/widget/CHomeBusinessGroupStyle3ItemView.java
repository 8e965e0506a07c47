/*
 * Renders one card of a custom home business group: a title shown as text or image, an optional
 * "more" link, rotating subtitles in a ViewFlipper, and a vertical list of group items whose
 * insets and background depend on the style's bgStyle code. bindStyle must run first, since it
 * stores the style, corner radius and show count and builds a fresh adapter. bindGroupItems then
 * fills that adapter, cut to the show count, and measures the laid-out list once to size the card
 * and its background image. Taps on items and on "more" go to the activity given through
 * setPossessActivity, or show a preview hint in DIY home preview mode. refreshText updates the
 * fallback title when the text config changes.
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
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle3ItemBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeBusinessStyle3Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import commodity.TextLabelView;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import util.DrawableUtil;
import app.util.AppInfoUtils;
import app.util.ImageLoader;

import app.transform.FitTopTransformation;

public class CHomeBusinessGroupStyle3ItemView extends BaseBindingView<ViewCustomHomeBusinessGroupStyle3ItemBinding> {

    /**
     * Outer corner radius taken from bindStyle's outDistance and reused later by the deferred
     * background code in bindGroupItems.
     */
    private float cornerRadius;
    /**
     * Maximum number of group items handed to the adapter; stays 0 until bindStyle reads it from
     * the style.
     */
    private int showCount;
    /**
     * Fallback title text used when the style has no title text; set by refreshText.
     */
    private String defaultTitle;

    /**
     * Style from the last bindStyle call; the layout callback in bindGroupItems reads it without a
     * null check, so bindStyle must have run before bindGroupItems.
     */
    private CustomHomeBusinessStyleResp style;
    /**
     * Recreated on every bindStyle; while null, bindGroupItems skips filling the list.
     */
    private CHomeBusinessStyle3Adapter adapter;
    /**
     * Host used for navigation and preview hints; while it is null, both click handlers return
     * without acting.
     */
    private BaseActivity activity;

    public CHomeBusinessGroupStyle3ItemView(@NonNull Context context) {
        super(context);
    }

    public CHomeBusinessGroupStyle3ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeBusinessGroupStyle3ItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // If this runs before bindStyle, style and adapter are still null, so only defaultTitle
        // gets set.
        refreshText(LanguagePrefs.getTextConfig(context));
    }

    @Override
    protected ViewCustomHomeBusinessGroupStyle3ItemBinding createBinding() {
        // Inflates with attachToParent true, so the layout root becomes a child of this view.
        return ViewCustomHomeBusinessGroupStyle3ItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Called by bindStyle just before it adds its divider, so a rebound card drops the decoration
     * from the prior bind.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Null or empty input hides the whole card, and only bindStyle makes it visible again. The
     * list is cut to showCount, e.g. showCount 3 with 5 items passes items 0 to 2, and with 2
     * items passes both.
     */
    public void bindGroupItems(List<CustomHomeBusinessGroupItemResp> homeList) {
        if (getBinding() == null) {
            return;
        }
        if (homeList == null || homeList.isEmpty()) {
            getBinding().contentLayout.setVisibility(View.GONE);
            return;
        }
        if (adapter != null) {
            adapter.refresh(homeList.subList(0, Math.min(showCount, homeList.size())));
        }
        // The list height is only known after layout, so sizing waits for the next global layout
        // pass; the listener removes itself first so it runs once per call.
        getBinding().listContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().listContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 调整组的高度
                ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().listContainer.getLayoutParams();
                int titleHeight = DensityUtil.dp2px(context, 43);
                // Card height is the measured list container plus a fixed 43dp title row plus the
                // container's vertical margins, e.g. a 200px list, an 86px title at density 2 and
                // margins 0 and 12 give 298px.
                int innerListHeight = getBinding().listContainer.getHeight() + titleHeight + itemLayoutParams.topMargin + itemLayoutParams.bottomMargin;
                ViewGroup.LayoutParams typeParams = getBinding().contentLayout.getLayoutParams();
                typeParams.height = innerListHeight;
                getBinding().contentLayout.setLayoutParams(typeParams);
                int bgStyle = style.getBgStyle();
                // 调整背景图片的宽高
                ViewGroup.LayoutParams bgImageParams = getBinding().bgImage.getLayoutParams();
                // bgStyle 4 stretches the background image over the whole card; other styles cover
                // only the top 44%, e.g. 298px gives (int) 131.12 = 131px.
                if (bgStyle == 4) {
                    // 全部背景图
                    bgImageParams.height = innerListHeight;
                } else {
                    // 其他样式背景只占部分高度
                    bgImageParams.height = (int) (innerListHeight * 0.44f);
                }
                getBinding().bgImage.setLayoutParams(bgImageParams);
                // 开始设置背景图片
                if (style.isBgImage() && !TextUtils.isEmpty(style.getBgImage())) {
                    // 设置背景图片
                    if (ImageLoader.canLoad(context, getBinding().bgImage)) {
                        // The image is fitted to the top and rounded on all corners with the outer
                        // radius converted to px; ImageLoader.canLoad gates the request.
                        RequestOptions options = new RequestOptions()
                                .transform(
                                        new FitTopTransformation(),
                                        new RoundedCornersTransformation(DensityUtil.dp2px(context, cornerRadius), 0, RoundedCornersTransformation.CornerType.ALL)
                                );
                        Glide.with(context)
                                .load(style.getBgImage())
                                .apply(options)
                                .into(getBinding().bgImage);
                    }
                    // Clears a color background left by an earlier bind that took the color
                    // branch.
                    getBinding().bgImage.setBackground(null);
                } else {
                    // 设置背景色
                    String bgColor = TextUtils.isEmpty(style.getBgColor()) ? "#ffffff" : style.getBgColor();
                    // Without a usable image, a rounded color drawable fills the area, white when
                    // no color is set, and the image drawable is cleared so an earlier picture
                    // doesn't cover it.
                    getBinding().bgImage.setBackground(DrawableUtil.createRoundDrawable(context, bgColor, 0, "", cornerRadius));
                    getBinding().bgImage.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * Rebuilds the flipper from scratch on each call; a null or empty list hides it.
     */
    public void bindSubtitles(List<String> subtitles, String textColor) {
        if (getBinding() == null) {
            return;
        }
        if (subtitles == null || subtitles.isEmpty()) {
            getBinding().subtitleFlipper.setVisibility(View.GONE);
            resetFlipper(getBinding().subtitleFlipper);
            return;
        }
        getBinding().subtitleFlipper.setVisibility(View.VISIBLE);
        // A no-op listener makes the flipper clickable, so taps on the subtitles are consumed here
        // rather than reaching views behind it.
        getBinding().subtitleFlipper.setOnClickListener(view -> ignoreClick(view));
        // Old children must go before new ones are added, or subtitles from an earlier bind would
        // stay in the rotation.
        resetFlipper(getBinding().subtitleFlipper);
        //每条副标题生成一个视图加入轮播：
        for (int i = 0; i < subtitles.size(); i++) {
            View labelView = new TextLabelView(context, subtitles.get(i), textColor).createView();
            getBinding().subtitleFlipper.addView(labelView);
        }
        //添加完成，开始轮播
        getBinding().subtitleFlipper.startFlipping();
        //由于可能数据只有一条，所以针对此情况，不需要触发轮播：
        if (getBinding().subtitleFlipper.getChildCount() <= 1) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    /**
     * Applies all style-driven layout and creates the adapter; a null style hides the card. Sets
     * cornerRadius, style and showCount, which bindGroupItems relies on.
     */
    public void bindStyle(int dataPosition, boolean last, float outDistance, float rowMargin, float columnMargin, CustomHomeBusinessStyleResp style) {
        if (getBinding() == null) {
            return;
        }
        if (style == null) {
            getBinding().contentLayout.setVisibility(View.GONE);
            return;
        }
        getBinding().contentLayout.setVisibility(View.VISIBLE);
        this.cornerRadius = outDistance;
        this.style = style;
        showCount = style.getTotalShowCountValue();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
        // Start margin is reset first because a rebound view may still carry one from a
        // first-position bind. Example with rowMargin 12 and columnMargin 8: the first card gets
        // 12 start and 8 end, middle cards 0 and 8, the last card 0 and 12, and a single card with
        // position 0 and last true takes the first branch, 12 and 8.
        layoutParams.setMarginStart(0);
        if (dataPosition == 0) {
            // 第一个
            layoutParams.setMarginStart(DensityUtil.dp2px(context, rowMargin));
            layoutParams.setMarginEnd(DensityUtil.dp2px(context, columnMargin));
        } else if (last) {
            // 最后一个
            layoutParams.setMarginEnd(DensityUtil.dp2px(context, rowMargin));
        } else {
            layoutParams.setMarginEnd(DensityUtil.dp2px(context, columnMargin));
        }
        getBinding().contentLayout.setLayoutParams(layoutParams);

        // 更多功能
        if (style.isShowMore()) {
            getBinding().moreLayout.setVisibility(View.VISIBLE);
            getBinding().moreLayout.setOnClickListener(view -> onMoreClicked(style, view));
            getBinding().moreText.setText(style.getMoreText());
            // Text color changes only when one is given; Color.parseColor throws
            // IllegalArgumentException on a malformed string.
            if (!TextUtils.isEmpty(style.getMoreTextColor())) {
                getBinding().moreText.setTextColor(Color.parseColor(style.getMoreTextColor()));
            }
            // 判断是否有箭头
            if (style.isShowMoreArrow()) {
                getBinding().moreArrow.setVisibility(View.VISIBLE);
                DrawableUtil.setTint(getBinding().moreArrow, style.getMoreArrowColor());
                // The arrow gets a rounded backdrop in its own color at 15% alpha, radius 9.5.
                Drawable cornerDrawable = DrawableUtil.createColorDrawable(context, DrawableUtil.alphaColor(0.15f, style.getMoreArrowColor()), 0, 0, 9.5f);
                getBinding().moreArrow.setBackground(cornerDrawable);
            } else {
                getBinding().moreArrow.setVisibility(View.GONE);
            }
        } else {
            getBinding().moreLayout.setVisibility(View.GONE);
        }

        // 设置标题
        if (style.isTitleImage()) {
            getBinding().titleText.setVisibility(View.GONE);
            getBinding().titleImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(context, style.getTitleImage(), 0f, RoundedCornersTransformation.CornerType.ALL,
                    20, Color.WHITE, getBinding().titleImage);
        } else {
            getBinding().titleText.setVisibility(View.VISIBLE);
            getBinding().titleImage.setVisibility(View.GONE);
            // Empty title text falls back to defaultTitle, which refreshText keeps current.
            getBinding().titleText.setText(TextUtils.isEmpty(style.getTitleText()) ? defaultTitle : style.getTitleText());
            String titleTextColor = style.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().titleText.setTextColor(Color.parseColor(titleTextColor));
            }
        }

        // Runs on every bind, so a style without subtitles hides the flipper.
        bindSubtitles(style.getSubtitleInfoList(), style.getSubtitleTextColor());

        // 背景设置
        int bgStyle = style.getBgStyle();
        // Styles 1 to 3 show a gradient mask from transparent to the mask color (white by
        // default), pushed down by the corner radius in dp.
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            // 显示渐变遮罩
            getBinding().bgMask.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams headLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().bgMask.getLayoutParams();
            headLayoutParams.topMargin = DensityUtil.dp2px(context, outDistance);
            getBinding().bgMask.setLayoutParams(headLayoutParams);

            String bgheadColor = TextUtils.isEmpty(style.getBgMaskColor()) ? "#ffffff" : style.getBgMaskColor();
            getBinding().bgMask.setGradient(
                    Color.TRANSPARENT,
                    Color.parseColor(bgheadColor),
                    0.4f,
                    0, 0f, 0f,
                    DensityUtil.dp2px(context, outDistance),
                    DensityUtil.dp2px(context, outDistance)
            );
        } else {
            // 其他样式隐藏遮罩
            getBinding().bgMask.setVisibility(View.GONE);
        }

        // 设置列表样式和间隔
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Old decorations go before the new divider is added; showLastDivider(false) leaves no
        // line under the final item.
        clearItemDecorations();
        getBinding().recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.list_divider, 8))
                        .showLastDivider(false)
                        .build()
        );
        ViewGroup.MarginLayoutParams listParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) getBinding().listContainer.getLayoutParams();
        // The inner white panel's radius is 2 less than the outer one when that stays positive,
        // e.g. 10 gives 8, while 2 or less is kept as is.
        float midCornerRadius = outDistance > 2 ? outDistance - 2 : outDistance;

        switch (bgStyle) {
            // Style 2 floats an inset white panel: the container sits 6dp in from left, right and
            // bottom, and the list sits 7dp inside it.
            case 2: {
                listParams.leftMargin = DensityUtil.dp2px(context, 7);
                listParams.rightMargin = DensityUtil.dp2px(context, 7);
                listParams.topMargin = DensityUtil.dp2px(context, 7);
                listParams.bottomMargin = DensityUtil.dp2px(context, 7);
                getBinding().recyclerView.setLayoutParams(listParams);
                containerParams.leftMargin = DensityUtil.dp2px(context, 6);
                containerParams.rightMargin = DensityUtil.dp2px(context, 6);
                containerParams.topMargin = 0;
                containerParams.bottomMargin = DensityUtil.dp2px(context, 6);
                getBinding().listContainer.setLayoutParams(containerParams);
                Drawable listBgDrawableIn = DrawableUtil.createColorDrawable(
                        context, Color.WHITE, 0, Color.TRANSPARENT, midCornerRadius
                );
                getBinding().listContainer.setBackground(listBgDrawableIn);
                break;
            }
            // Style 3 uses a flush white panel with an uneven list inset, 12dp on the right and
            // 8dp elsewhere.
            case 3: {
                listParams.leftMargin = DensityUtil.dp2px(context, 8);
                listParams.rightMargin = DensityUtil.dp2px(context, 12);
                listParams.topMargin = DensityUtil.dp2px(context, 8);
                listParams.bottomMargin = DensityUtil.dp2px(context, 8);
                getBinding().recyclerView.setLayoutParams(listParams);
                containerParams.leftMargin = 0;
                containerParams.rightMargin = 0;
                containerParams.topMargin = 0;
                containerParams.bottomMargin = 0;
                getBinding().listContainer.setLayoutParams(containerParams);
                Drawable listBgDrawableIn = DrawableUtil.createColorDrawable(
                        context, Color.WHITE, 0, Color.TRANSPARENT, midCornerRadius
                );
                getBinding().listContainer.setBackground(listBgDrawableIn);
                break;
            }
            // Styles 1, 4 and any other code leave the container transparent, so the background
            // image or color drawn in bindGroupItems shows through.
            default: {
                // 使用外部背景
                listParams.leftMargin = DensityUtil.dp2px(context, 7);
                listParams.rightMargin = DensityUtil.dp2px(context, 7);
                listParams.topMargin = DensityUtil.dp2px(context, 0);
                listParams.bottomMargin = DensityUtil.dp2px(context, 7);
                getBinding().recyclerView.setLayoutParams(listParams);
                containerParams.leftMargin = 0;
                containerParams.rightMargin = 0;
                containerParams.topMargin = 0;
                containerParams.bottomMargin = 0;
                getBinding().listContainer.setLayoutParams(containerParams);
                getBinding().listContainer.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
        }

        // A new adapter per bind picks up the current style and margins; bindGroupItems fills it
        // afterwards.
        adapter = new CHomeBusinessStyle3Adapter(context, outDistance, rowMargin, columnMargin, style);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((groupPosition, pos, id) -> onItemClicked(groupPosition, pos, id));
    }

    /**
     * 开始轮播
     */
    public void startSubtitleFlipping() {
        // Rotation needs at least two subtitles; with fewer, or with no binding, this falls back
        // to stopping.
        if (getBinding() != null && getBinding().subtitleFlipper.getChildCount() > 1) {
            getBinding().subtitleFlipper.startFlipping();
        } else {
            stopSubtitleFlipping();
        }
    }

    /**
     * 结束轮播
     */
    public void stopSubtitleFlipping() {
        if (getBinding() != null) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    /**
     * A null config falls back to the default_title string resource. The title is rewritten only
     * for a bound text title, and the adapter gets the config for its no-data text.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        defaultTitle = (textSiteConfigResp == null) ? context.getString(StringRes.default_title) : textSiteConfigResp.getTextTitle();
        if (style != null && !style.isTitleImage() && getBinding() != null) {
            getBinding().titleText.setText(TextUtils.isEmpty(style.getTitleText()) ? defaultTitle : style.getTitleText());
        }
        if (adapter != null) {
            adapter.updateNoDataText(textSiteConfigResp);
        }
    }

    /**
     * Clicks do nothing until this is set, since both handlers return early while activity is
     * null.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Leaves the flipper stopped and empty, ready for bindSubtitles to add fresh children.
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
     * Empty body; used only as the subtitle flipper's click listener.
     */
    private static void ignoreClick(View view) {
    }



    /**
     * Guards run in order: no binding, a fast repeat tap, no activity. In DIY home preview mode a
     * hint replaces navigation; otherwise the style's more-link info and raw link go to
     * HomeLinkRouter.
     */
    private void onMoreClicked(CustomHomeBusinessStyleResp style, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(view)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }

        HomeLinkRouter.openHomeLink(activity, style.getMoreLinkInfo(), style.getMoreLink());
    }

    /**
     * Has no fast-click check; preview mode shows the hint, otherwise the item key from the
     * adapter opens the detail page.
     */
    private void onItemClicked(int groupPosition, int pos, String itemKey) {
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        activity.openDetailPage(itemKey);
    }

}
