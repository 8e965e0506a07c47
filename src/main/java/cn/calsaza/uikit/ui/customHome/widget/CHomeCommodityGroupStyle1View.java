/*
 * Renders a custom home card with three commodity groups. Each group has a gradient background, a
 * title that is either text or an image, a clickable subtitle, a more button and item pages that
 * rotate in ViewFlippers. Callers fill each group with bindFirstGroup, bindSecondGroup and
 * bindThirdGroup, size the card with updateLayout, and pause or resume rotation with
 * stopAllFlipping and startAllFlipping. The first group splits its items across two flippers by
 * even and odd index and starts the odd one 500 ms later through a main-looper handler; the other
 * two groups each use a single flipper. Every tap goes through possessActivity, which shows a hint
 * in DIY home preview and otherwise opens a commodity detail page or routes the group's more link.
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
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle1Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import commodity.CommodityGroupStyle1LeftPresenter;
import commodity.CommodityGroupStyle1RightPresenter;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;

/**
 * All widgets are reached through getBinding(), and each public method returns early when it is
 * null.
 */
public class CHomeCommodityGroupStyle1View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle1Binding> {
    /**
     * Host activity that every click path uses. While it is null, more and subtitle taps do
     * nothing, and item taps neither show the preview hint nor open a detail page.
     */
    private BaseActivity possessActivity;
    /**
     * Fallback title for text-title groups whose title text is empty; refreshText sets it from the
     * site config or from a string resource.
     */
    private String defaultTitle;
    /**
     * Styles from the last bind of each group, kept so refreshText can reapply titles later; each
     * stays null until that group is bound.
     */
    private CustomHomeCommodityStyle1Resp firstGroup, secondGroup, thirdGroup;
    /**
     * Main-looper handler used only for the delayed start of the first group's odd flipper. It is
     * created in initConfigBeforeView or lazily in startAllFlipping, and stopAllFlipping clears
     * its pending runnables.
     */
    private ViewHandler uiHandler;


    public CHomeCommodityGroupStyle1View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle1Binding createBinding() {
        // The layout is attached to this view (attachToRoot is true), so its root becomes a child
        // of this view.
        return ViewCustomHomeCommodityGroupStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 第一个分组
     */
    public void bindFirstGroup(@NonNull CustomHomeCommodityGroupCardResp groupCard, @NonNull CustomHomeCommodityStyle1Resp groupStyle, List<CustomHomeCommodityGroupItemResp> itemList) {
        // Stored before the binding check, so refreshText can see this group even when the views
        // were not ready.
        firstGroup = groupStyle;

        if (getBinding() == null) return;

        //背景色
        float radius = groupCard.getBorderRadius();
        // Vertical gradient from the group's bgColor at the top to transparent at the bottom. The
        // first two corner arguments get the card's border radius and the last two get 0.
        // Color.parseColor throws on a string it cannot parse, so bgColor must be a valid color.
        getBinding().firstGroupBg.setBackground(DrawableUtil.createGradientDrawable(context,
                new int[]{Color.parseColor(groupStyle.getBgColor()), Color.TRANSPARENT},
                GradientDrawable.Orientation.TOP_BOTTOM, 0,
                Color.TRANSPARENT, radius, radius, 0, 0));

        //标题
        if (groupStyle.isTitleImage()) {
            // An image title skips the text path entirely, so the title TextView keeps whatever it
            // showed before.
            ImageLoader.loadRoundedImage(context, groupStyle.getTitleImage(), 0f,
                    RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().firstGroupTitleImage);
        } else {
            // Empty title text falls back to defaultTitle. The color changes only when one is
            // given; otherwise the layout's color stays.
            getBinding().firstGroupTitle.setText(TextUtils.isEmpty(groupStyle.getTitleText()) ? defaultTitle : groupStyle.getTitleText());
            if (!TextUtils.isEmpty(groupStyle.getTitleTextColor()))
                getBinding().firstGroupTitle.setTextColor(Color.parseColor(groupStyle.getTitleTextColor()));
        }

        //副标题
        getBinding().firstGroupSubtitle.setText(groupStyle.getSubtitleText());
        // Subtitle text is set even when null or empty, and its color follows the same
        // only-if-given rule as the title.
        if (!TextUtils.isEmpty(groupStyle.getSubtitleTextColor()))
            getBinding().firstGroupSubtitle.setTextColor(Color.parseColor(groupStyle.getSubtitleTextColor()));

        //更多
        getBinding().firstGroupMore.setOnClickListener(v -> onFirstMoreClick(groupStyle, v));

        //更多
        getBinding().firstGroupSubtitle.setOnClickListener(v -> onFirstSubtitleClick(groupStyle, v));

        // With no items, the item area is hidden and both flippers are emptied, so pages and
        // rotation from an earlier bind do not linger.
        if (itemList == null || itemList.isEmpty()) {
            getBinding().firstGroupItems.setVisibility(GONE);
            clearFlipper(getBinding().firstGroupFlipperEven);
            clearFlipper(getBinding().firstGroupFlipperOdd);
            return;
        }

        getBinding().firstGroupItems.setVisibility(VISIBLE);
        // Both flippers are emptied before refilling, so a rebind replaces the pages instead of
        // appending to them.
        clearFlipper(getBinding().firstGroupFlipperEven);
        clearFlipper(getBinding().firstGroupFlipperOdd);
        //如果商品只有一个,默认添加一次
        if (itemList.size() == 1) itemList.add(itemList.get(0));

        // A single item is first added again to the caller's list, so the even flipper gets index
        // 0 and the odd flipper gets the copy at index 1. Otherwise pages split by index: with 5
        // items the even flipper shows 0, 2 and 4 and the odd one shows 1 and 3, because each
        // subList(i, i + 1) holds exactly one item.
        for (int i = 0; i < itemList.size(); i += 2) {
            List<CustomHomeCommodityGroupItemResp> itemData = itemList.subList(i, i + 1);
            // Both columns use the left presenter with the group style; taps in the even column go
            // to openFirstGroupItem.
            View presenterView = new CommodityGroupStyle1LeftPresenter(context, groupStyle,
                    itemData, commodityId -> openFirstGroupItem(groupCard, groupStyle, commodityId)).createView();
            getBinding().firstGroupFlipperEven.addView(presenterView);
        }
        // Only the even flipper starts now. The odd one starts 500 ms later through uiHandler, so
        // the two columns change at staggered times.
        getBinding().firstGroupFlipperEven.startFlipping();

        for (int i = 1; i < itemList.size(); i += 2) {
            List<CustomHomeCommodityGroupItemResp> itemData = itemList.subList(i, i + 1);
            // Taps in the odd column go to openFirstGroupItemSecond, which takes the same steps as
            // openFirstGroupItem.
            View presenterView = new CommodityGroupStyle1LeftPresenter(context, groupStyle,
                    itemData, commodityId -> openFirstGroupItemSecond(groupCard, groupStyle, commodityId)).createView();
            getBinding().firstGroupFlipperOdd.addView(presenterView);
        }

        // Needs uiHandler to exist, so initConfigBeforeView or startAllFlipping must have run
        // first. If stopAllFlipping runs within the 500 ms, this runnable is removed.
        uiHandler.postDelayed(this::startSecondFlipper, 500);
    }

    /**
     * Drops the tap when CommonUtil.isFastClick is true for the more button. With a host activity
     * present, it then shows the preview hint in DIY home preview, or else routes moreLinkInfo and
     * moreLink through HomeLinkRouter.
     */
    private void onFirstMoreClick(CustomHomeCommodityStyle1Resp groupStyle, View v) {
        if (CommonUtil.isFastClick(getBinding().firstGroupMore)) return;
        if (possessActivity != null) {

            if (AppInfoUtils.isDiyHomePreview(context)) {
                possessActivity.showPreviewHint();
                return;
            }

            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * Same flow as onFirstMoreClick, but the fast-click check uses the subtitle view, so the
     * subtitle opens the same more link as the button.
     */
    private void onFirstSubtitleClick(CustomHomeCommodityStyle1Resp groupStyle, View v) {
        if (CommonUtil.isFastClick(getBinding().firstGroupSubtitle)) return;
        if (possessActivity != null) {

            if (AppInfoUtils.isDiyHomePreview(context)) {
                possessActivity.showPreviewHint();
                return;
            }

            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * Item tap. In DIY home preview with a host activity, only the hint is shown. Otherwise the
     * card flag isStyle1CanViewCommodityDetail chooses between the detail page for commodityId and
     * the group's more link. Unlike the header taps, there is no fast-click check here.
     */
    private void openFirstGroupItem(CustomHomeCommodityGroupCardResp groupCard, CustomHomeCommodityStyle1Resp groupStyle, String commodityId) {
        if (possessActivity != null && AppInfoUtils.isDiyHomePreview(context)) {
            possessActivity.showPreviewHint();
            return;
        }


        if (groupCard.isStyle1CanViewCommodityDetail()) {
            if (possessActivity != null)
                possessActivity.openDetailPage(commodityId);
        } else {
            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * Handles the first group's odd-column items with the same steps as openFirstGroupItem.
     */
    private void openFirstGroupItemSecond(CustomHomeCommodityGroupCardResp groupCard, CustomHomeCommodityStyle1Resp groupStyle, String commodityId) {
        if (possessActivity != null && AppInfoUtils.isDiyHomePreview(context)) {
            possessActivity.showPreviewHint();
            return;
        }

        if (groupCard.isStyle1CanViewCommodityDetail()) {
            if (possessActivity != null)
                possessActivity.openDetailPage(commodityId);
        } else {
            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * 第二个分组
     */
    public void bindSecondGroup(@NonNull CustomHomeCommodityGroupCardResp groupCard, @NonNull CustomHomeCommodityStyle1Resp groupStyle, List<CustomHomeCommodityGroupItemResp> itemList) {
        // Styling follows the same steps as bindFirstGroup. Items go into one flipper, each built
        // by the right presenter, instead of the even/odd split.
        secondGroup = groupStyle;

        if (getBinding() == null) return;

        //背景色
        float radius = groupCard.getBorderRadius();
        getBinding().secondGroupBg.setBackground(DrawableUtil.createGradientDrawable(context,
                new int[]{Color.parseColor(groupStyle.getBgColor()), Color.TRANSPARENT},
                GradientDrawable.Orientation.TOP_BOTTOM, 0,
                Color.TRANSPARENT, radius, radius, 0, 0));

        //标题
        if (groupStyle.isTitleImage()) {
            ImageLoader.loadRoundedImage(context, groupStyle.getTitleImage(), 0f,
                    RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().secondGroupTitleImage);
        } else {
            getBinding().secondGroupTitle.setText(TextUtils.isEmpty(groupStyle.getTitleText()) ? defaultTitle : groupStyle.getTitleText());
            if (!TextUtils.isEmpty(groupStyle.getTitleTextColor()))
                getBinding().secondGroupTitle.setTextColor(Color.parseColor(groupStyle.getTitleTextColor()));
        }

        //副标题
        getBinding().secondGroupSubtitle.setText(groupStyle.getSubtitleText());
        if (!TextUtils.isEmpty(groupStyle.getSubtitleTextColor()))
            getBinding().secondGroupSubtitle.setTextColor(Color.parseColor(groupStyle.getSubtitleTextColor()));

        //更多
        getBinding().secondGroupMore.setOnClickListener(v -> onSecondMoreClick(groupStyle, v));

        //更多
        getBinding().secondGroupSubtitle.setOnClickListener(v -> onSecondSubtitleClick(groupStyle, v));

        // With no items, the flipper is hidden and emptied so pages from an earlier bind are
        // removed.
        if (itemList == null || itemList.isEmpty()) {
            getBinding().secondGroupFlipper.setVisibility(GONE);
            clearFlipper(getBinding().secondGroupFlipper);
            return;
        }

        getBinding().secondGroupFlipper.setVisibility(VISIBLE);
        clearFlipper(getBinding().secondGroupFlipper);
        //如果商品只有一个,默认添加一次
        if (itemList.size() == 1) itemList.add(itemList.get(0));
        // A single item is first duplicated in the caller's list, so the flipper holds at least
        // two pages. Each item becomes one page in list order; for example, 3 items give 3 pages.
        for (CustomHomeCommodityGroupItemResp itemResp : itemList) {
            View presenterView = new CommodityGroupStyle1RightPresenter(context, itemResp, commodityId -> openSecondGroupItem(groupCard, groupStyle, commodityId)).createView();
            getBinding().secondGroupFlipper.addView(presenterView);
        }
        // Started at once, without the delay the first group's odd column has.
        getBinding().secondGroupFlipper.startFlipping();
    }

    /**
     * More button of the second group, with the same fast-click, preview and routing steps as
     * onFirstMoreClick.
     */
    private void onSecondMoreClick(CustomHomeCommodityStyle1Resp groupStyle, View v) {
        if (CommonUtil.isFastClick(getBinding().secondGroupMore)) return;
        if (possessActivity != null) {

            if (AppInfoUtils.isDiyHomePreview(context)) {
                possessActivity.showPreviewHint();
                return;
            }

            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * Subtitle of the second group; it opens the same more link as the button.
     */
    private void onSecondSubtitleClick(CustomHomeCommodityStyle1Resp groupStyle, View v) {
        if (CommonUtil.isFastClick(getBinding().secondGroupSubtitle)) return;
        if (possessActivity != null) {

            if (AppInfoUtils.isDiyHomePreview(context)) {
                possessActivity.showPreviewHint();
                return;
            }

            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * Same decision as openFirstGroupItem, using the second group's more link as the fallback.
     */
    private void openSecondGroupItem(CustomHomeCommodityGroupCardResp groupCard, CustomHomeCommodityStyle1Resp groupStyle, String commodityId) {
        if (possessActivity != null && AppInfoUtils.isDiyHomePreview(context)) {
            possessActivity.showPreviewHint();
            return;
        }

        if (groupCard.isStyle1CanViewCommodityDetail()) {
            if (possessActivity != null)
                possessActivity.openDetailPage(commodityId);
        } else {
            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * 第三个分组
     */
    public void bindThirdGroup(@NonNull CustomHomeCommodityGroupCardResp groupCard, @NonNull CustomHomeCommodityStyle1Resp groupStyle, List<CustomHomeCommodityGroupItemResp> itemList) {
        // Mirrors bindSecondGroup, using the third group's views and click handlers.
        this.thirdGroup = groupStyle;
        if (getBinding() == null) return;

        //背景色
        float radius = groupCard.getBorderRadius();
        getBinding().thirdGroupBg.setBackground(DrawableUtil.createGradientDrawable(context,
                new int[]{Color.parseColor(groupStyle.getBgColor()), Color.TRANSPARENT},
                GradientDrawable.Orientation.TOP_BOTTOM, 0,
                Color.TRANSPARENT, radius, radius, 0, 0));

        //标题
        if (groupStyle.isTitleImage()) {
            ImageLoader.loadRoundedImage(context, groupStyle.getTitleImage(), 0f,
                    RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().thirdGroupTitleImage);
        } else {
            getBinding().thirdGroupTitle.setText(TextUtils.isEmpty(groupStyle.getTitleText()) ? defaultTitle : groupStyle.getTitleText());
            if (!TextUtils.isEmpty(groupStyle.getTitleTextColor()))
                getBinding().thirdGroupTitle.setTextColor(Color.parseColor(groupStyle.getTitleTextColor()));
        }

        //副标题
        getBinding().thirdGroupSubtitle.setText(groupStyle.getSubtitleText());
        if (!TextUtils.isEmpty(groupStyle.getSubtitleTextColor()))
            getBinding().thirdGroupSubtitle.setTextColor(Color.parseColor(groupStyle.getSubtitleTextColor()));

        //更多
        getBinding().thirdGroupMore.setOnClickListener(v -> onThirdMoreClick(groupStyle, v));

        //更多
        getBinding().thirdGroupSubtitle.setOnClickListener(v -> onThirdSubtitleClick(groupStyle, v));

        if (itemList == null || itemList.isEmpty()) {
            getBinding().thirdGroupFlipper.setVisibility(GONE);
            clearFlipper(getBinding().thirdGroupFlipper);
            return;
        }

        getBinding().thirdGroupFlipper.setVisibility(VISIBLE);
        clearFlipper(getBinding().thirdGroupFlipper);
        //如果商品只有一个,默认添加一次
        if (itemList.size() == 1) itemList.add(itemList.get(0));
        for (CustomHomeCommodityGroupItemResp itemResp : itemList) {
            View presenterView = new CommodityGroupStyle1RightPresenter(context, itemResp, commodityId -> openThirdGroupItem(groupCard, groupStyle, commodityId)).createView();
            getBinding().thirdGroupFlipper.addView(presenterView);
        }
        getBinding().thirdGroupFlipper.startFlipping();
    }

    /**
     * More button of the third group, with the same steps as onFirstMoreClick.
     */
    private void onThirdMoreClick(CustomHomeCommodityStyle1Resp groupStyle, View v) {
        if (CommonUtil.isFastClick(getBinding().thirdGroupMore)) return;
        if (possessActivity != null) {

            if (AppInfoUtils.isDiyHomePreview(context)) {
                possessActivity.showPreviewHint();
                return;
            }

            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * Subtitle of the third group; it routes to the same more link as its button.
     */
    private void onThirdSubtitleClick(CustomHomeCommodityStyle1Resp groupStyle, View v) {
        if (CommonUtil.isFastClick(getBinding().thirdGroupSubtitle)) return;
        if (possessActivity != null) {

            if (AppInfoUtils.isDiyHomePreview(context)) {
                possessActivity.showPreviewHint();
                return;
            }

            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * Same decision as openFirstGroupItem, using the third group's more link as the fallback.
     */
    private void openThirdGroupItem(CustomHomeCommodityGroupCardResp groupCard, CustomHomeCommodityStyle1Resp groupStyle, String commodityId) {
        if (possessActivity != null && AppInfoUtils.isDiyHomePreview(context)) {
            possessActivity.showPreviewHint();
            return;
        }

        if (groupCard.isStyle1CanViewCommodityDetail()) {
            if (possessActivity != null)
                possessActivity.openDetailPage(commodityId);
        } else {
            HomeLinkRouter.openHomeLink(possessActivity, groupStyle.getMoreLinkInfo(), groupStyle.getMoreLink());
        }
    }

    /**
     * 调整布局
     */
    public void updateLayout(CustomHomeCommodityGroupCardResp groupCard) {
        // A null card hides this whole view. Otherwise the view is shown again, and its margins,
        // divider widths and the three group card backgrounds are set from groupCard.
        if (getBinding() == null) return;

        if (groupCard == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        getBinding().getRoot().setVisibility(VISIBLE);

        //调整分组外边距
        ViewGroup.MarginLayoutParams cardLP = (ViewGroup.MarginLayoutParams) getBinding().cardContainer.getLayoutParams();
        // groupCard values are in dp and are converted to pixels; the horizontal margin is applied
        // to both left and right. The cast requires cardContainer's layout params to be
        // MarginLayoutParams.
        cardLP.topMargin = DensityUtil.dp2px(context, groupCard.getMarginTop());
        cardLP.leftMargin = DensityUtil.dp2px(context, groupCard.getHorizontalMargin());
        cardLP.rightMargin = DensityUtil.dp2px(context, groupCard.getHorizontalMargin());
        getBinding().cardContainer.setLayoutParams(cardLP);

        //调整分隔线样式
        ViewGroup.LayoutParams firstLp = getBinding().firstDivider.getLayoutParams();
        // Both dividers get the same width from getDividerWidth. Only the width changes; the
        // height comes from the layout.
        firstLp.width = DensityUtil.dp2px(context, groupCard.getDividerWidth());
        getBinding().firstDivider.setLayoutParams((firstLp));

        ViewGroup.LayoutParams secondLp = getBinding().secondDivider.getLayoutParams();
        secondLp.width = DensityUtil.dp2px(context, groupCard.getDividerWidth());
        getBinding().secondDivider.setLayoutParams((secondLp));

        //调整分组圆角
        getBinding().firstGroupCard.setBackground(DrawableUtil.createRoundRectDrawable(context,
                Color.WHITE, 0f,
                Color.TRANSPARENT, groupCard.getBorderRadius()));

        // Each group card gets a white rounded rectangle using getBorderRadius, the same radius
        // the gradient backgrounds use on their first two corners.
        getBinding().secondGroupCard.setBackground(DrawableUtil.createRoundRectDrawable(context,
                Color.WHITE, 0f,
                Color.TRANSPARENT, groupCard.getBorderRadius()));

        getBinding().thirdGroupCard.setBackground(DrawableUtil.createRoundRectDrawable(context,
                Color.WHITE, 0f,
                Color.TRANSPARENT, groupCard.getBorderRadius()));
    }

    /**
     * 开启滚动
     */
    public void startAllFlipping() {
        // Resumes rotation and creates the handler if it is missing. The odd column starts 500 ms
        // after the even one again, which keeps the stagger.
        if (uiHandler == null) uiHandler = new ViewHandler(Looper.getMainLooper(), this);
        if (getBinding() != null) {
            getBinding().firstGroupFlipperEven.startFlipping();
            uiHandler.postDelayed(this::resumeSecondFlipper, 500);

            getBinding().secondGroupFlipper.startFlipping();

            getBinding().thirdGroupFlipper.startFlipping();
        }
    }

    /**
     * 关闭滚动
     */
    public void stopAllFlipping() {
        // Removing all pending callbacks cancels a delayed odd-flipper start, so it cannot restart
        // the odd column after this stop.
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        if (getBinding() != null) {
            getBinding().firstGroupFlipperEven.stopFlipping();
            getBinding().firstGroupFlipperOdd.stopFlipping();

            getBinding().secondGroupFlipper.stopFlipping();

            getBinding().thirdGroupFlipper.stopFlipping();
        }
    }

    @Override
    public void initConfigBeforeView() {
        // Creates the handler for delayed flipper starts, then loads the site text config so
        // defaultTitle is set before any group is bound.
        uiHandler = new ViewHandler(Looper.getMainLooper(), this);

        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfigResp);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Runnable posted by bindFirstGroup. The binding is not null-checked, so it must still exist
     * when the runnable fires.
     */
    private void startSecondFlipper() {
        getBinding().firstGroupFlipperOdd.startFlipping();
    }

    /**
     * Posted by startAllFlipping; it does the same as startSecondFlipper.
     */
    private void resumeSecondFlipper() {
        getBinding().firstGroupFlipperOdd.startFlipping();
    }

    /**
     * Stops the flipper and removes all its pages; a null flipper is ignored.
     */
    private void clearFlipper(ViewFlipper viewFlipper) {
        if (viewFlipper == null) return;
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        viewFlipper.removeAllViewsInLayout();
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        // A null config falls back to the string resource; otherwise the config's title text is
        // used as given.
        defaultTitle = textSiteConfigResp == null ? context.getString(StringRes.default_group_title) :
                textSiteConfigResp.getTextTitle();

        // Groups bound with a text title get their title set again, so those with empty title text
        // pick up the new defaultTitle. Groups with image titles or not yet bound are left alone.
        if (firstGroup != null && !firstGroup.isTitleImage() && getBinding() != null) {
            getBinding().firstGroupTitle.setText(TextUtils.isEmpty(firstGroup.getTitleText()) ?
                    defaultTitle : firstGroup.getTitleText());
        }

        if (secondGroup != null && !secondGroup.isTitleImage() && getBinding() != null) {
            getBinding().secondGroupTitle.setText(TextUtils.isEmpty(secondGroup.getTitleText()) ?
                    defaultTitle : secondGroup.getTitleText());
        }

        if (thirdGroup != null && !thirdGroup.isTitleImage() && getBinding() != null) {
            getBinding().thirdGroupTitle.setText(TextUtils.isEmpty(thirdGroup.getTitleText()) ?
                    defaultTitle : thirdGroup.getTitleText());
        }
    }

    /**
     * Must be set before any tap can open a detail page or show the preview hint; see
     * possessActivity.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * Handler tied to this view and the main looper. handleMessage does nothing, so it serves only
     * to run postDelayed runnables and to remove them.
     */
    static class ViewHandler extends MessageHandler<CHomeCommodityGroupStyle1View> {
        public ViewHandler(Looper looper, CHomeCommodityGroupStyle1View outInstance) {
            super(looper, outInstance);
        }

        @Override
        protected void handleMessage(@NonNull CHomeCommodityGroupStyle1View outInstance, @NonNull Message msg) {

        }
    }
}
